// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_11_R1;

public class PlayerConnection extends standin.Conn {
    public void sendPacket(Packet<?> p) { got(p); }
}
