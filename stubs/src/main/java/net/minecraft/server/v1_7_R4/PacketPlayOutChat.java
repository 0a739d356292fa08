// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutChat extends standin.Chat implements Packet {
    public PacketPlayOutChat(IChatBaseComponent c) { super(c, false); }
    public PacketPlayOutChat(IChatBaseComponent c, boolean chat) { super(c, !chat); }
}
