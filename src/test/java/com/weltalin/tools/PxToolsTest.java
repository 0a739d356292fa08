/*
 * Checks that enabling the plugin on the test server starts each module. Config files are read
 * with colour codes translated, and a player's drop gets protection. A menu window's onClose runs
 * when the inventory closes, and the bar implementation matching this server version is chosen.
 */
package com.weltalin.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weltalin.tools.config.ConfigAPI;
import com.weltalin.tools.itemprotect.DropItemProtectAPI;
import com.weltalin.tools.send.Send;
import com.weltalin.tools.send.version.PluginBarR1_12_R1;
import com.weltalin.tools.window.Window;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class PxToolsTest {

    @Test
    void enablingSetsEveryPartGoing() throws Exception {
        TestServer.get();
        CraftPlayer player = TestServer.join("EnableTester");

        File yml = new File(PxTools.plugin.getDataFolder(), "enable.yml");
        yml.getParentFile().mkdirs();
        // The yml is written before the first ConfigAPI.get for "enable", which then reads it and
        // turns &a into §a.
        Files.write(yml.toPath(), "greeting: '&aHi'".getBytes(StandardCharsets.UTF_8));
        assertEquals("\u00a7aHi", ConfigAPI.get("enable").getString("greeting"));

        Item drop = player.getWorld().dropItem(player.getLocation(), new ItemStack(Material.STONE, 1));
        // World.dropItem fires no PlayerDropItemEvent, so the test fires it itself for the
        // protection listener to see.
        Bukkit.getPluginManager().callEvent(new PlayerDropItemEvent(player, drop));
        assertTrue(DropItemProtectAPI.getInstance().hasProtect(drop));

        AtomicBoolean closed = new AtomicBoolean();
        new Window(player, "menu") {
            @Override
            public void onClose(Player p) {
                closed.set(true);
            }
        }.open();
        // Closing the player's inventory must reach the Window's close handling and set the flag.
        player.closeInventory();
        assertTrue(closed.get());

        assertTrue(Send.getPluginBar() instanceof PluginBarR1_12_R1);
    }
}
