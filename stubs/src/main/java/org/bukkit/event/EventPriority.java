// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
