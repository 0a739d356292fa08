// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.scoreboard;

public interface Scoreboard {
    Team getTeam(String teamName);
    Team registerNewTeam(String name);
}
