// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
