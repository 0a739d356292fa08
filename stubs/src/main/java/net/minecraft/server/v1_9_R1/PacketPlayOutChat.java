// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutChat extends standin.Chat implements Packet<Object> {
    public PacketPlayOutChat(IChatBaseComponent c) { super(c, false); }
    public PacketPlayOutChat(IChatBaseComponent c, byte position) { super(c, position == 2); }
}
