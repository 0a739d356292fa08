// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_13_R1;

public class PacketPlayOutCustomPayload extends standin.Payload implements Packet<Object> {
    public PacketPlayOutCustomPayload(MinecraftKey channel, PacketDataSerializer data) { super(channel, data); }
}
