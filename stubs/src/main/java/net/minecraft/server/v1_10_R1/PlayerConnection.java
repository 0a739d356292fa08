// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_10_R1;

public class PlayerConnection extends standin.Conn {
    public void sendPacket(Packet<?> p) { got(p); }
}
