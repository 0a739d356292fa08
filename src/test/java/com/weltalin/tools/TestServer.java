package com.weltalin.tools;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.plugin.Plugin;

/**
 * Starts the stand-in server once for the test run, and loads and enables PxTools on it the way a
 * server does: from plugin.yml in the plug-in's classes.
 */
public final class TestServer {
    private static CraftServer server;

    private TestServer() {
    }

    public static synchronized CraftServer get() {
        if (server == null) {
            try {
                server = CraftServer.start(Files.createTempDirectory("pxtools-server").toFile());
                File classes = new File(PxTools.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                Plugin plugin = server.getPluginManager().loadPlugin(classes);
                server.getPluginManager().enablePlugin(plugin);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static CraftPlayer join(String name) {
        return get().addPlayer(name);
    }
}
