// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_8_R3;

public class NBTTagCompound extends standin.Compound<NBTBase> implements NBTBase {
    protected NBTBase str(String s) { return new NBTTagString(s); }
}
