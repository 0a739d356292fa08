// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_12_R1;

public class NBTTagString extends standin.Str implements NBTBase {
    public NBTTagString(String s) { super(s); }
}
