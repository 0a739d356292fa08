// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_8_R2;

public class PacketPlayOutCustomPayload extends standin.Payload implements Packet<Object> {
    public PacketPlayOutCustomPayload(String channel, PacketDataSerializer data) { super(channel, data); }
}
