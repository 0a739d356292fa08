/*
 * Exercises drop protection end to end by firing Bukkit events by hand. A test config.yml sets 600
 * ms protection, a 100 ms merge window, a 200 ms warning interval and a <TIME> message, and the
 * original file is written back afterwards. Tests cover owner-only pickup with throttled warnings,
 * mob loot going to the top damager, owner-bound merging, custom processors and cleanup of removed
 * items.
 */
package com.weltalin.tools.itemprotect;

import static org.junit.jupiter.api.Assertions.*;

import com.weltalin.tools.TestServer;
import com.weltalin.tools.config.ConfigAPI;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemProtectTest {
    /**
     * Shared by all tests: the API singleton, config.yml, its bytes before the test settings, and
     * two joined players.
     */
    private static DropItemProtectAPI api;
    private static File config;
    private static byte[] original;
    private static CraftPlayer a, b;

    @BeforeAll
    static void setUp() throws Exception {
        a = TestServer.join("ProtOwner");
        b = TestServer.join("ProtOther");
        api = DropItemProtectAPI.getInstance();
        config = new File(ConfigAPI.getPlugin().getDataFolder(), "config.yml");
        original = Files.readAllBytes(config.toPath());
        configure(("itemprotect:\n  player-drop: 600\n  original-time: 600\n  merge: 100\n  interval: 200\n"
                + "  not-pick-up: 'left <TIME>'\n").getBytes("UTF-8"));
    }

    @AfterAll
    static void restore() throws Exception {
        // Puts the original config.yml back so later test classes see the real settings.
        configure(original);
    }

    private static void configure(byte[] yaml) throws Exception {
        Files.write(config.toPath(), yaml);
        // The file is reread first so that api.reload picks up the new values.
        ConfigAPI.reloadConfig();
        api.reload();
    }

    private static Item drop(Player p) {
        Item i = p.getWorld().dropItem(p.getLocation(), new ItemStack(Material.DIAMOND, 1));
        // dropItem fires no drop event, so the helper fires it for the listener to bind the item
        // to p.
        Bukkit.getPluginManager().callEvent(new PlayerDropItemEvent(p, i));
        return i;
    }

    private static boolean pickUp(Player p, Item i) {
        PlayerPickupItemEvent e = new PlayerPickupItemEvent(p, i, 0);
        Bukkit.getPluginManager().callEvent(e);
        return !e.isCancelled();
    }

    private static boolean merge(Item x, Item y) {
        ItemMergeEvent e = new ItemMergeEvent(x, y);
        Bukkit.getPluginManager().callEvent(e);
        return !e.isCancelled();
    }

    private static void hit(Entity damager, Entity victim, double damage) {
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(damager, victim, DamageCause.ENTITY_ATTACK, damage));
    }

    @Test
    void playerDropIsKeptForOwnerWithThrottledWarning() throws Exception {
        Item i = drop(a);
        List<String> msgs = b.getReceivedMessages();
        int seen = msgs.size();
        assertFalse(pickUp(b, i));
        assertFalse(pickUp(b, i));
        // Two blocked tries send one warning, since the 200 ms interval has not passed.
        assertEquals(seen + 1, msgs.size());
        // The warning is the template with <TIME> replaced by the remaining milliseconds, within
        // 1..600.
        long left = Long.parseLong(msgs.get(seen).substring("left ".length()));
        assertTrue(left > 0 && left <= 600, msgs.get(seen));
        assertTrue(pickUp(a, i));
        Thread.sleep(250);
        // At about 250 ms protection still holds and the interval has passed, so b gets a second
        // message.
        assertFalse(pickUp(b, i));
        assertEquals(seen + 2, msgs.size());
        Thread.sleep(400);
        // At about 650 ms the 600 ms protection is over, and the remaining time clamps to 0.
        assertTrue(pickUp(b, i));
        assertEquals(0, api.get(i).getRemainingTime());
    }

    @Test
    void mobLootGoesToTopDamagerWithCappedCredit() {
        LivingEntity zombie = (LivingEntity) a.getWorld().spawnEntity(a.getLocation(), EntityType.ZOMBIE);
        Arrow arrow = (Arrow) a.getWorld().spawnEntity(a.getLocation(), EntityType.ARROW);
        arrow.setShooter(b);
        // Arrow damage is credited to its shooter b, but the 50 counts as only 20, so a's three
        // hits of 8 (24) make a the top damager.
        hit(arrow, zombie, 50);
        for (int n = 0; n < 3; n++) {
            hit(a, zombie, 8);
        }
        assertEquals(20, MobDamageAPI.getInstance().getAttackerDamage(zombie.getUniqueId(), b.getUniqueId()));
        List<ItemStack> drops = new ArrayList<>(Collections.singletonList(new ItemStack(Material.ROTTEN_FLESH, 2)));
        // The listener empties the event's drop list and spawns the stacks as loot bound to a,
        // marked as not a player drop.
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(zombie, drops));
        assertTrue(drops.isEmpty());
        Item loot = null;
        // Finds the loot by its protection record, since items from other tests share this world.
        for (Entity e : a.getWorld().getEntities()) {
            if (e instanceof Item && api.get((Item) e) != null && api.get((Item) e).getPlayer() == a
                    && !api.get((Item) e).isPlayerDrop()) {
                loot = (Item) e;
            }
        }
        assertEquals(new ItemStack(Material.ROTTEN_FLESH, 2), loot.getItemStack());
        assertFalse(pickUp(b, loot));
        assertTrue(pickUp(a, loot));

        LivingEntity unhurt = (LivingEntity) a.getWorld().spawnEntity(a.getLocation(), EntityType.ZOMBIE);
        drops.add(new ItemStack(Material.ROTTEN_FLESH, 1));
        // A zombie nobody hurt leaves its drops in the list.
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(unhurt, drops));
        assertEquals(1, drops.size());
    }

    @Test
    void stacksMergeOnlyWithSameOwnerWithinWindow() throws Exception {
        Item first = drop(a);
        // Two drops by a merge within the 100 ms window; a drop by b will not join a's stack.
        assertTrue(merge(first, drop(a)));
        assertFalse(merge(first, drop(b)));
        Thread.sleep(150);
        // 150 ms later, first no longer merges even with a's new drop.
        assertFalse(merge(first, drop(a)));
        Item free = a.getWorld().dropItem(a.getLocation(), new ItemStack(Material.DIAMOND, 1));
        // An unprotected item merges in neither direction.
        assertFalse(merge(first, free));
        assertFalse(merge(free, first));
    }

    @Test
    void registeredProcessorTakesPickUpsInItsMode() {
        Player c = TestServer.join("ProtProcessor");
        // Both processors share the type protect-test. The test expects the first one, matching c,
        // to stay in force.
        api.registerDropItemProcessor(processor(c));
        api.registerDropItemProcessor(processor(b));
        Item i = drop(a);
        assertFalse(pickUp(b, i));
        assertFalse(i.isDead());
        assertFalse(pickUp(c, i));
        // c's pickup goes through the processor, and the item entity ends up dead.
        assertTrue(i.isDead());
    }

    private static DropItemProcessor processor(final Player mode) {
        return new DropItemProcessor() {
            public String getType() {
                return "protect-test";
            }

            public boolean isThisMode(DropItemProtectable d, Item i, Player p) {
                // Identity check: this processor claims only the player it was built for.
                return p == mode;
            }

            public boolean pickUpItem(DropItemProtectable d, Item i, Player p) {
                return true;
            }
        };
    }

    @Test
    void removedItemsAreForgottenByCleanup() throws Exception {
        Item i = drop(a);
        i.remove();
        long end = System.currentTimeMillis() + 6000;
        // Polls for up to 6 s until the cleanup task drops the removed entity's record.
        while (api.hasProtect(i) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse(api.hasProtect(i));
    }
}
