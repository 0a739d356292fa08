// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_13_R2;

public interface NBTBase {
}
