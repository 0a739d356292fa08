// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

// 36 storage slots (0-8 the hotbar), then 4 armour slots and the off hand.
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private int heldItemSlot;
    public CraftInventoryPlayer() { super(41, "container.inventory"); }
    @Override protected int getStorageSize() { return 36; }
    @Override public int getHeldItemSlot() { return heldItemSlot; }
    @Override public void setHeldItemSlot(int slot) { heldItemSlot = slot; }

    // An empty hand gives an AIR stack, not null.
    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    @Override public void setItemInMainHand(ItemStack item) { setItem(heldItemSlot, item); }
}
