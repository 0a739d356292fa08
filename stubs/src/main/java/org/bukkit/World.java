// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();
    List<Entity> getEntities();
    Item dropItem(Location location, ItemStack item);
    Entity spawnEntity(Location loc, EntityType type);
}
