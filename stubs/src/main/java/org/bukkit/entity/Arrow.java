// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.entity;

public interface Arrow extends Projectile {
}
