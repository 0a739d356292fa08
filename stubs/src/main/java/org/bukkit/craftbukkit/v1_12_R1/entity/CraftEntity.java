// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

// Metadata keeps one value per key and owning plug-in.
public abstract class CraftEntity implements Entity {
    private final UUID uuid;
    private final EntityType type;
    private final Location location;
    private volatile boolean dead;
    private final Map<String, Map<Plugin, MetadataValue>> metadata = new HashMap<>();

    protected CraftEntity(Location location, EntityType type, UUID uuid) {
        this.location = location.clone();
        this.type = type;
        this.uuid = uuid;
        ((CraftWorld) location.getWorld()).addEntity(this);
    }

    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public EntityType getType() { return type; }
    @Override public boolean isDead() { return dead; }

    @Override
    public void remove() {
        dead = true;
        ((CraftWorld) getWorld()).removeEntity(this);
    }

    @Override
    public synchronized void setMetadata(String metadataKey, MetadataValue newMetadataValue) {
        Map<Plugin, MetadataValue> values = metadata.get(metadataKey);
        if (values == null) {
            metadata.put(metadataKey, values = new LinkedHashMap<>());
        }
        // A value whose owning plugin is null is stored here; Bukkit's metadata store rejects it
        // with IllegalArgumentException.
        values.put(newMetadataValue.getOwningPlugin(), newMetadataValue);
    }

    @Override
    public synchronized List<MetadataValue> getMetadata(String metadataKey) {
        Map<Plugin, MetadataValue> values = metadata.get(metadataKey);
        return values == null ? Collections.<MetadataValue>emptyList() : Collections.unmodifiableList(new ArrayList<>(values.values()));
    }

    @Override public synchronized boolean hasMetadata(String metadataKey) { return metadata.containsKey(metadataKey); }

    @Override
    public synchronized void removeMetadata(String metadataKey, Plugin owningPlugin) {
        Map<Plugin, MetadataValue> values = metadata.get(metadataKey);
        if (values != null) {
            values.remove(owningPlugin);
            if (values.isEmpty()) {
                metadata.remove(metadataKey);
            }
        }
    }
}
