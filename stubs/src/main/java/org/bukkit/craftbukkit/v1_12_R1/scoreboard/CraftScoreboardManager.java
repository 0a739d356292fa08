// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1.scoreboard;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public final class CraftScoreboardManager implements ScoreboardManager {
    private final Scoreboard mainScoreboard = new CraftScoreboard();
    @Override public Scoreboard getMainScoreboard() { return mainScoreboard; }

    static final class CraftScoreboard implements Scoreboard {
        private final Map<String, Team> teams = new ConcurrentHashMap<>();
        @Override public Team getTeam(String teamName) { return teams.get(teamName); }

        @Override
        public Team registerNewTeam(String name) {
            // No length check on the name here, whereas CraftBukkit 1.12 rejects names over 16
            // characters with IllegalArgumentException; a null name throws NullPointerException
            // from the map in this stub.
            if (teams.containsKey(name)) {
                throw new IllegalArgumentException("Team name '" + name + "' is already in use");
            }
            Team team = new CraftTeam(name);
            teams.put(name, team);
            return team;
        }
    }

    static final class CraftTeam implements Team {
        private final String name;
        private String prefix = "";
        // The team's entries, by player name, as a server keeps them.
        private final Set<String> entries = ConcurrentHashMap.newKeySet();
        CraftTeam(String name) { this.name = name; }
        @Override public String getName() { return name; }
        @Override public String getPrefix() { return prefix; }
        @Override public void addPlayer(OfflinePlayer player) { entries.add(player.getName()); }
        @Override public boolean hasPlayer(OfflinePlayer player) { return entries.contains(player.getName()); }

        // A 1.12 server allows at most 16 characters.
        @Override
        public void setPrefix(String prefix) {
            if (prefix.length() > 16) {
                throw new IllegalArgumentException("Prefix '" + prefix + "' is longer than the limit of 16 characters");
            }
            this.prefix = prefix;
        }
    }
}
