// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_13_R1;

public class MinecraftKey {
    private final String key;
    public MinecraftKey(String key) { this.key = key; }
    @Override
    public String toString() { return key; }
}
