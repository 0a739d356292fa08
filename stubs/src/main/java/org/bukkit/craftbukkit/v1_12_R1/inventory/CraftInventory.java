// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

// Slots hold the very ItemStack objects given to them; an empty slot is null.
public class CraftInventory implements Inventory {
    protected final ItemStack[] items;
    private final String title;

    public CraftInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override public int getSize() { return items.length; }
    @Override public String getTitle() { return title; }
    @Override public ItemStack getItem(int index) { return items[index]; }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    protected int getStorageSize() { return items.length; }

    // Tops up similar stacks to their max stack size, then fills empty slots (the last part is the
    // given object itself); what did not fit is returned by argument index, its amount cut to it.
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            ItemStack item = add[i];
            int max = item.getMaxStackSize();
            int amount = item.getAmount();
            for (int slot = 0; slot < getStorageSize() && amount > 0; slot++) {
                ItemStack partial = items[slot];
                if (partial != null && partial.getAmount() < max && partial.isSimilar(item)) {
                    int moved = Math.min(max - partial.getAmount(), amount);
                    partial.setAmount(partial.getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < getStorageSize() && amount > 0; slot++) {
                if (items[slot] == null) {
                    ItemStack stack = amount <= max ? item : item.clone();
                    stack.setAmount(Math.min(amount, max));
                    items[slot] = stack;
                    amount -= stack.getAmount();
                }
            }
            if (amount > 0) {
                item.setAmount(amount);
                leftover.put(i, item);
            }
        }
        return leftover;
    }

    @Override public ListIterator<ItemStack> iterator() { return Arrays.asList(items.clone()).listIterator(); }
}
