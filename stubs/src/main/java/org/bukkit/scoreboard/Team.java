// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Team {
    String getName();
    String getPrefix();
    void setPrefix(String prefix);
    void addPlayer(OfflinePlayer player);
    boolean hasPlayer(OfflinePlayer player);
}
