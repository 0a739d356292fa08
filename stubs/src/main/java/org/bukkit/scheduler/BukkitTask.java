// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {
    int getTaskId();
    void cancel();
}
