// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_14_R1;

public class EntityPlayer {
    public PlayerConnection playerConnection;
}
