/*
 * Tests item helpers on the test server. Cooldowns are set and read per material, not per stack.
 * createMaterial accepts a lower-case name or a legacy numeric id and gives null when neither
 * matches.
 */
package com.weltalin.tools.item;

import static org.junit.jupiter.api.Assertions.*;

import com.weltalin.tools.TestServer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ItemTest {
    @Test
    void cooldownIsSharedByMaterial() {
        Player p = TestServer.join("CooldownUser");
        ItemCooldown.setCooldown(p, new ItemStack(Material.DIAMOND_SWORD, 1), 40);
        ItemStack other = new ItemStack(Material.DIAMOND_SWORD, 1);
        assertTrue(ItemCooldown.hasCooldown(p, other));
        // Right after setting 40 the reported cooldown is above 0.5, while a material without one
        // reports 0.
        assertTrue(ItemCooldown.getCooldown(p, other) > 0.5F);
        assertFalse(ItemCooldown.hasCooldown(p, new ItemStack(Material.DIAMOND, 1)));
        assertEquals(0F, ItemCooldown.getCooldown(p, new ItemStack(Material.DIAMOND, 1)));
    }

    @Test
    void materialByNameOrLegacyId() {
        TestServer.get();
        assertEquals(Material.DIAMOND, ItemBuilder.createMaterial("diamond"));
        assertEquals(Material.WOOL, ItemBuilder.createMaterial("35"));
        assertNull(ItemBuilder.createMaterial("no_such_item"));
    }
}
