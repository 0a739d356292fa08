// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Damageable, ProjectileSource {
}
