// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaItem;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    protected ItemStack() {
    }

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(ItemStack stack) {
        this(stack.getType(), stack.getAmount(), stack.getDurability());
        if (stack.hasItemMeta()) {
            setItemMeta(stack.getItemMeta());
        }
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public int getMaxStackSize() { return getType().getMaxStackSize(); }
    public boolean hasItemMeta() { return meta != null; }
    /**
     * Never null here, even for air; Bukkit hands back null for air.
     */
    public ItemMeta getItemMeta() { return meta == null ? new CraftMetaItem() : meta.clone(); }

    // An empty meta is kept as none, as the server does.
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null || !itemMeta.hasDisplayName() && !itemMeta.hasLore() ? null : itemMeta.clone();
        // Always true here; Bukkit returns false for a meta that does not fit the material.
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        if (stack == this) {
            return true;
        }
        return stack != null && getType() == stack.getType() && getDurability() == stack.getDurability()
                && hasItemMeta() == stack.hasItemMeta() && (!hasItemMeta() || getItemMeta().equals(stack.getItemMeta()));
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || obj instanceof ItemStack && getAmount() == ((ItemStack) obj).getAmount() && isSimilar((ItemStack) obj);
    }

    @Override
    public int hashCode() { return Objects.hash(getType(), getAmount(), getDurability(), hasItemMeta() ? getItemMeta() : null); }

    @Override
    public ItemStack clone() {
        try {
            ItemStack stack = (ItemStack) super.clone();
            stack.meta = meta == null ? null : meta.clone();
            return stack;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    /**
     * Omits the meta, which Bukkit appends when one is set.
     */
    @Override public String toString() { return "ItemStack{" + getType() + " x " + getAmount() + "}"; }
}
