// Stand-in for the Minecraft server (see README).
package org.bukkit.craftbukkit.v1_13_R1.inventory;

import net.minecraft.server.v1_13_R1.ItemStack;

public final class CraftItemStack extends standin.CraftStack {
    private CraftItemStack(ItemStack s) { super(s); }
    /**
     * A null item throws NullPointerException in this stub, since getType is called first;
     * CraftBukkit's asNMSCopy checks for null.
     */
    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack i) { return copy(i, new ItemStack(i.getType(), i.getAmount())); }
    public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack s) { return new CraftItemStack(s); }
}
