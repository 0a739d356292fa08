// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_7_R4;

public class EntityPlayer {
    public PlayerConnection playerConnection;
}
