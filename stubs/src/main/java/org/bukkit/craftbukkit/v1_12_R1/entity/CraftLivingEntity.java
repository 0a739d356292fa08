// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private volatile double health = 20;
    public CraftLivingEntity(Location location, EntityType type, UUID uuid) { super(location, type, uuid); }
    @Override public double getHealth() { return health; }
    @Override public void setHealth(double health) { this.health = health; }
}
