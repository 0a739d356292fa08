// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.scoreboard;

public interface Team {
    String getName();
    String getPrefix();
    void setPrefix(String prefix);
}
