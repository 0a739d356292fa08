// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit;

import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Declares only a handful of the methods of Bukkit's Server interface.
 */
public interface Server {
    Logger getLogger();
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ScoreboardManager getScoreboardManager();
    World getWorld(String name);
    Player getPlayer(UUID id);
    Entity getEntity(UUID uuid);
    Inventory createInventory(InventoryHolder owner, int size, String title);
}
