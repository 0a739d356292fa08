/*
 * Opens a written-book view for a player from a list of page components by delegating to a
 * BookHandler chosen for the running server version. The handler is picked lazily on the first
 * openBook call from the package of the server implementation class, then cached in a static field
 * that every later call shares.
 */
package com.weltalin.tools.book;

import com.weltalin.tools.PxTools;
import com.weltalin.tools.send.api.ChatComponent;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Book {
    /**
     * Stays null until init matches a version; a server version not listed in the switch leaves it
     * null.
     */
    private static BookHandler api;

    private static void init() {
        final String packageName = Bukkit.getServer().getClass().getPackage().getName();
        // Takes the fourth dotted segment of the server class's package, e.g.
        // "org.bukkit.craftbukkit.v1_12_R1" gives "v1_12_R1".
        final String version = packageName.replace(".", ",").split(",")[3];
        switch (version) {
            case "v1_8_R1":
                api = new Version_v1_8_R1();
                break;
            case "v1_8_R2":
                api = new Version_v1_8_R2();
                break;
            case "v1_8_R3":
                api = new Version_v1_8_R3();
                break;
            case "v1_9_R1":
                api = new Version_v1_9_R1();
                break;
            case "v1_9_R2":
                api = new Version_v1_9_R2();
                break;
            case "v1_10_R1":
                api = new Version_v1_10_R1();
                break;
            case "v1_11_R1":
                api = new Version_v1_11_R1();
                break;
            case "v1_12_R1":
                api = new Version_v1_12_R1();
                break;
            case "v1_13_R1":
                api = new Version_v1_13_R1();
                break;
            case "v1_13_R2":
                api = new Version_v1_13_R2();
                break;
            case "v1_14_R1":
                api = new Version_v1_14_R1();
                break;
        }
    }

    public static void openBook(final Player p, final List<ChatComponent> texts) {
        if (api == null) init();
        // With no handler for this server the call silently does nothing, and init is retried on
        // every later call because api is still null.
        if (api == null) return;

        // The handler's openBook runs on a Bukkit asynchronous task, not on the calling thread.
        new BukkitRunnable() {
            @Override
            public void run() {
                api.openBook(p, texts);
            }
        }.runTaskAsynchronously(PxTools.plugin);
    }
}
