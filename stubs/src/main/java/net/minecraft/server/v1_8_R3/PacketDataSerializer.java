// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_8_R3;

public class PacketDataSerializer extends standin.Data {
    public PacketDataSerializer(io.netty.buffer.ByteBuf buf) { super(buf); }
}
