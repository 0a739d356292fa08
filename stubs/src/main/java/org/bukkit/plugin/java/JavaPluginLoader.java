// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {
    private final Server server;
    private final File pluginFolder;

    public JavaPluginLoader(Server server, File pluginFolder) {
        this.server = server;
        this.pluginFolder = pluginFolder;
    }

    static URL url(File file, String name) throws IOException {
        return file.isDirectory() ? new File(file, name).toURI().toURL() : new URL("jar:" + file.toURI() + "!/" + name);
    }

    // Reads plugin.yml of a folder of classes or a jar and makes its main class, looked up first
    // through the context class loader.
    public Plugin loadPlugin(File file) throws InvalidPluginException {
        try (InputStream in = url(file, "plugin.yml").openStream()) {
            Map<?, ?> description = new Yaml().load(in);
            String name = String.valueOf(description.get("name"));
            ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Thread.currentThread().getContextClassLoader());
            JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(server, name, file, new File(pluginFolder, name));
            return plugin;
        } catch (Exception e) {
            throw new InvalidPluginException("Cannot load plugin from " + file, e);
        }
    }

    public void enablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(true); }
}
