// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM, ARROW, SKELETON, ZOMBIE, PIG, COW, PLAYER
}
