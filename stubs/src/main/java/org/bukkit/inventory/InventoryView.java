// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();
    public abstract Inventory getBottomInventory();
    public abstract HumanEntity getPlayer();
    public String getTitle() { return getTopInventory().getTitle(); }
}
