// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
    Location getLocation();
    World getWorld();
    UUID getUniqueId();
    EntityType getType();
    boolean isDead();
    void remove();
}
