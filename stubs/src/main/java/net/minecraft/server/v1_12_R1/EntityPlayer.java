// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_12_R1;

public class EntityPlayer extends EntityHuman {
    public PlayerConnection playerConnection;
    // Stand-in: the player of the stand-in server, whose client gets what the connection is sent.
    public EntityPlayer(org.bukkit.entity.Player bukkit) { playerConnection = new PlayerConnection(bukkit); }
}
