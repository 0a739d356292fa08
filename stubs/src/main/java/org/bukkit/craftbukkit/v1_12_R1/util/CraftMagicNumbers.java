// Stand-in for the Minecraft server (see README).
package org.bukkit.craftbukkit.v1_12_R1.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.v1_12_R1.Item;
import org.bukkit.Material;

public final class CraftMagicNumbers {
    private static final Map<Material, Item> items = new ConcurrentHashMap<>();
    /**
     * Each material gets its own new Item on first use and never null here, whereas CraftBukkit
     * looks the item up in the server's registry.
     */
    public static Item getItem(Material material) { return items.computeIfAbsent(material, m -> new Item()); }
}
