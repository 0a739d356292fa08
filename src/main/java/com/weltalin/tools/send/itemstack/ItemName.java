/*
 * Looks up a display name for an item stack through Lang, keyed by its material name and, when
 * durability is positive, by that name plus "_" and the durability.
 */
package com.weltalin.tools.send.itemstack;

import org.bukkit.inventory.ItemStack;

public class ItemName {

    public static String getName(ItemStack i) {
        String n = i.getType().name();
        short d = i.getDurability();
        String name = get(n, n);
        // With STONE and durability 3, "STONE_3" is looked up, falling back to the result already
        // found for "STONE".
        if (d > 0) {
            name = get(n + "_" + d, name);
        }
        return name;
    }

    public static String get(String key, String defaultValue) {
        return Lang.get(key, defaultValue);
    }


}
