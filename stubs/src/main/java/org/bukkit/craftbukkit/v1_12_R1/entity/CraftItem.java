// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private volatile ItemStack item;

    public CraftItem(Location location, ItemStack item) {
        super(location, EntityType.DROPPED_ITEM, UUID.randomUUID());
        this.item = item;
    }

    @Override public ItemStack getItemStack() { return item; }
    @Override public void setItemStack(ItemStack stack) { item = stack; }
}
