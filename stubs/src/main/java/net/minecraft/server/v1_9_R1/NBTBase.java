// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_9_R1;

public interface NBTBase {
}
