// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

// Entities are in the world from their creation until remove().
public class CraftWorld implements World {
    private final String name;
    private final Map<UUID, Entity> entities = new ConcurrentHashMap<>();
    public CraftWorld(String name) { this.name = name; }
    @Override public String getName() { return name; }
    @Override public List<Entity> getEntities() { return new ArrayList<>(entities.values()); }
    public Entity getEntity(UUID uuid) { return entities.get(uuid); }
    public void addEntity(Entity entity) { entities.put(entity.getUniqueId(), entity); }
    public void removeEntity(Entity entity) { entities.remove(entity.getUniqueId()); }

    // The Item entity holds a copy of the stack.
    @Override public Item dropItem(Location location, ItemStack item) { return new CraftItem(location, item.clone()); }

    @Override
    public Entity spawnEntity(Location loc, EntityType type) {
        switch (type) {
            case ARROW:
                return new CraftArrow(loc);
            case DROPPED_ITEM:
            case PLAYER:
                throw new IllegalArgumentException("Cannot spawn an entity for " + type);
            default:
                return new CraftLivingEntity(loc, type, UUID.randomUUID());
        }
    }
}
