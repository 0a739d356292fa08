// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
