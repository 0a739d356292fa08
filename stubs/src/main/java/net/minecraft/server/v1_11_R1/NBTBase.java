// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_11_R1;

public interface NBTBase {
}
