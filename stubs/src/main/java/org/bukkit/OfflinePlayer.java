// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
