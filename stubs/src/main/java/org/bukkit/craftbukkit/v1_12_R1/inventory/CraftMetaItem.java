// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * Only a display name and lore are kept and compared here, whereas CraftBukkit's item meta also
 * holds enchantments, flags and more, and compares them in equals.
 */
public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    @Override public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public CraftMetaItem clone() {
        CraftMetaItem meta = new CraftMetaItem();
        meta.displayName = displayName;
        meta.setLore(lore);
        return meta;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CraftMetaItem && Objects.equals(displayName, ((CraftMetaItem) obj).displayName)
                && Objects.equals(lore, ((CraftMetaItem) obj).lore);
    }

    @Override public int hashCode() { return Objects.hash(displayName, lore); }
}
