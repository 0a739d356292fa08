// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only some of Bukkit's materials, so getMaterial gives null for the names and ids of the
 * rest, which Bukkit resolves.
 */
public enum Material {
    AIR(0, 0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), LOG(17), GLASS(20), WOOL(35), CHEST(54),
    STAINED_GLASS_PANE(160), APPLE(260), BOW(261, 1), ARROW(262), COAL(263), DIAMOND(264), IRON_INGOT(265),
    GOLD_INGOT(266), DIAMOND_SWORD(276, 1), FEATHER(288), PAPER(339), BOOK(340), BONE(352), ROTTEN_FLESH(367),
    ENDER_PEARL(368, 16), BOOK_AND_QUILL(386, 1), WRITTEN_BOOK(387, 16), EMERALD(388);
    private static final Map<String, Material> BY_NAME = new HashMap<>();
    private static final Map<Integer, Material> BY_ID = new HashMap<>();
    private final int id;
    private final int maxStack;

    static {
        for (Material m : values()) {
            BY_NAME.put(m.name(), m);
            BY_ID.put(m.id, m);
        }
    }

    Material(int id) { this(id, 64); }

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    @Deprecated
    public int getId() { return id; }
    public int getMaxStackSize() { return maxStack; }

    @Deprecated
    public static Material getMaterial(int id) { return BY_ID.get(id); }
    public static Material getMaterial(String name) { return BY_NAME.get(name); }
}
