// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_14_R1;

public class PacketPlayOutOpenBook implements Packet<Object> {
    final EnumHand hand;
    public PacketPlayOutOpenBook(EnumHand hand) { this.hand = hand; }
}
