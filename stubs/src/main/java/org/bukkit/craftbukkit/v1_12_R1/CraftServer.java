// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_12_R1.scoreboard.CraftScoreboardManager;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

// The running stand-in server: one per JVM, one world "world", plug-in folders under folder/plugins.
public final class CraftServer implements Server {
    private static CraftServer running;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final SimplePluginManager pluginManager;
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftScoreboardManager scoreboardManager = new CraftScoreboardManager();
    private final CraftWorld world = new CraftWorld("world");
    private final Map<UUID, CraftPlayer> players = new ConcurrentHashMap<>();

    private CraftServer(File folder) {
        pluginManager = new SimplePluginManager(this, new File(folder, "plugins"));
        Bukkit.setServer(this);
    }

    public static synchronized CraftServer start(File folder) {
        if (running == null) {
            running = new CraftServer(folder);
        }
        return running;
    }

    // An online player in world "world"; a name already online gives that player.
    public synchronized CraftPlayer addPlayer(String name) {
        for (CraftPlayer player : players.values()) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        CraftPlayer player = new CraftPlayer(this, world, name);
        players.put(player.getUniqueId(), player);
        return player;
    }

    // The player leaves: the open inventory is closed, PlayerQuitEvent fires, the player goes offline.
    public synchronized void removePlayer(Player player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player, "\u00a7e" + player.getName() + " left the game"));
        players.remove(player.getUniqueId());
        world.removeEntity(player);
    }

    @Override public Logger getLogger() { return logger; }
    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public BukkitScheduler getScheduler() { return scheduler; }
    @Override public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    @Override public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    @Override public Player getPlayer(UUID id) { return players.get(id); }
    @Override public Entity getEntity(UUID uuid) { return world.getEntity(uuid); }

    /**
     * The owner is ignored and the size is not checked, while CraftBukkit gives the inventory that
     * holder and rejects a size that is not a multiple of 9.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new CraftInventory(size, title); }
}
