// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_13_R1;

public final class ItemStack extends standin.Stack<NBTTagCompound> {
    public ItemStack(org.bukkit.Material type, int amount) { super(type, amount); }
}
