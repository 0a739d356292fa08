// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    @Override
    String getName();
    boolean isOnline();
}
