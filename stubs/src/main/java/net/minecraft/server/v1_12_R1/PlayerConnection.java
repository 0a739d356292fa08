// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_12_R1;

public class PlayerConnection extends standin.Conn {
    public PlayerConnection(org.bukkit.entity.Player bukkit) { player = bukkit; }
    public void sendPacket(Packet<?> p) { got(p); }
}
