// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_8_R3;

public interface NBTBase {
}
