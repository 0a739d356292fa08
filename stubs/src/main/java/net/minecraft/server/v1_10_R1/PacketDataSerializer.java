// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_10_R1;

public class PacketDataSerializer extends standin.Data {
    public PacketDataSerializer(io.netty.buffer.ByteBuf buf) { super(buf); }
    public PacketDataSerializer a(Enum<?> e) {
        varInt(e.ordinal());
        return this;
    }
}
