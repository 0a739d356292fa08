// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_9_R2;

public class NBTTagList extends standin.TagList<NBTBase> implements NBTBase {
}
