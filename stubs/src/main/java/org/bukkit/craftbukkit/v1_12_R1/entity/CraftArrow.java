// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.projectiles.ProjectileSource;

public class CraftArrow extends CraftEntity implements Arrow {
    private ProjectileSource shooter;
    public CraftArrow(Location location) { super(location, EntityType.ARROW, UUID.randomUUID()); }
    @Override public ProjectileSource getShooter() { return shooter; }
    @Override public void setShooter(ProjectileSource shooter) { this.shooter = shooter; }
}
