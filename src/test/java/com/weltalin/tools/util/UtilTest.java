/*
 * Checks the Util helpers on a test player: adding items with overflow dropped at the player,
 * counting similar stacks, player metadata, a scoreboard team prefix used as a title, bounded
 * random numbers, an inclusive range check and picking the key with the largest value.
 * Validator.isTrue is checked at the end.
 */
package com.weltalin.tools.util;

import static org.junit.jupiter.api.Assertions.*;

import com.weltalin.tools.TestServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

class UtilTest {
    @Test
    void addItemsDropsWhatDoesNotFitAndCountsSimilarStacks() {
        Player p = TestServer.join("UtilFull");
        // 35 full stacks of stone leave exactly one free slot in the 36-slot player storage.
        for (int n = 0; n < 35; n++) {
            Util.addItems(p, new ItemStack(Material.STONE, 64));
        }
        List<Entity> before = p.getWorld().getEntities();
        // 60 + 10 = 70 diamonds; the free slot holds 64 and the remaining 6 drop as one item
        // entity.
        Util.addItems(p, new ItemStack(Material.DIAMOND, 60), new ItemStack(Material.DIAMOND, 10));
        List<Entity> dropped = p.getWorld().getEntities();
        // Removing the earlier entities leaves only those the call dropped.
        dropped.removeAll(before);
        assertEquals(1, dropped.size());
        assertEquals(new ItemStack(Material.DIAMOND, 6), ((Item) dropped.get(0)).getItemStack());
        // getItemEqualsAmount adds up every similar stack, giving 64 diamonds and 35 × 64 = 2240
        // stone.
        assertEquals(64, Util.getItemEqualsAmount(p, new ItemStack(Material.DIAMOND, 1)));
        assertEquals(35 * 64, Util.getItemEqualsAmount(p, new ItemStack(Material.STONE, 1)));
    }

    @Test
    void metadataAndTitle() {
        Player p = TestServer.join("UtilMeta");
        Util.setMetadata(p, "rank", "gold");
        assertEquals("gold", Util.getMetadata(p, "rank"));
        assertEquals(Collections.singletonList("gold"), Util.getAllMetadata(p, "rank"));
        Util.removeMetadata(p, "rank");
        assertNull(Util.getMetadata(p, "rank"));
        Util.addMetaObject(p, "kills", 1);
        // addMetaObject appends rather than replaces, so both values stay, in order.
        Util.addMetaObject(p, "kills", 2);
        assertEquals(Arrays.asList(1, 2), Util.getAllMetaObject(p, "kills"));

        Util.setTitle(p, "[A]");
        // The second call replaces the prefix on the team named after the player.
        Util.setTitle(p, "[B]");
        Team team = Bukkit.getScoreboardManager().getMainScoreboard().getTeam(p.getName());
        assertEquals("[B]", team.getPrefix());
        assertTrue(team.hasPlayer(p));
    }

    @Test
    void numberRules() {
        Set<Integer> ints = new HashSet<>();
        for (int n = 0; n < 300; n++) {
            // nextInt includes both bounds, so 300 draws cover 3, 4 and 5, while nextDouble stays
            // in [1.0, 2.0).
            ints.add(Util.nextInt(3, 5));
            double d = Util.nextDouble(1.0, 2.0);
            assertTrue(d >= 1.0 && d < 2.0, "" + d);
        }
        assertEquals(new HashSet<>(Arrays.asList(3, 4, 5)), ints);
        // With the bounds reversed, both calls return their second argument: 3 and 1.0.
        assertEquals(3, Util.nextInt(5, 3));
        assertEquals(1.0, Util.nextDouble(2.0, 1.0));

        // A max of -1 leaves no upper bound (500 passes), and both bounds are inclusive (10 and 20
        // pass).
        assertTrue(Util.isAB(500, 10, -1) && Util.isAB(10, 10, 20) && Util.isAB(20, 10, 20));
        // 21 is above the max, and 9 is below the min even when there is no upper bound.
        assertFalse(Util.isAB(21, 10, 20) || Util.isAB(9, 10, -1));

        Map<String, Double> damage = new LinkedHashMap<>();
        damage.put("a", 1.0);
        damage.put("b", 3.0);
        damage.put("c", 3.0);
        // b and c tie at 3.0; the LinkedHashMap's insertion order puts b first, and b is returned.
        assertEquals("b", Util.getMax(damage));
        // A map whose only value is -1.0 gives null.
        assertNull(Util.getMax(Collections.singletonMap("x", -1.0)));

        Validator.isTrue(true, "holds");
        assertThrows(IllegalArgumentException.class, () -> Validator.isTrue(false, "fails"));
    }
}
