// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
}
