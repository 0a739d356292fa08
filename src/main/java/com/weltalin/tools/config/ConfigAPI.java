/*
 * Keeps a static registry of Config objects keyed by name, each backed by "<name>.yml" in the
 * plugin's data folder. init must run before any load or save, because the file paths and bundled
 * resources come from the stored plugin. get loads a name on first use and caches it, reload
 * always replaces the cached entry, and save writes the cached configuration back. It also
 * converts colour codes in strings and lists.
 */
package com.weltalin.tools.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class ConfigAPI {

    /**
     * 配置文件集合
     */
    private static final Map<String, Config> CONFIGS = new HashMap<>();
    /**
     * 插件底层
     */
    private static Plugin plugin;

    public static Plugin getPlugin() {
        return plugin;
    }

    /**
     * @param plugin 插件
     */
    public static void init(Plugin plugin) {
        ConfigAPI.plugin = plugin;
    }

    public static void reloadMessage() {
        ConfigAPI.reload("message");
    }

    public static void reloadConfig() {
        ConfigAPI.reload("config");
    }

    public static void reload(String save) {
        reload(save, save);
    }

    public static void save(String save, String file) {
        save(save, new File(file));
    }

    /**
     * The name must already be registered through get or reload, because the cached Config is
     * looked up directly. Write errors are printed, not thrown.
     */
    public static void save(String save, File file) {
        try {
            CONFIGS.get(save).getConfig().save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void save(String save) {
        save(save, new File(plugin.getDataFolder(), save + ".yml"));
    }

    /**
     * A missing file is first copied from the plugin's bundled resource of the same name; if that
     * throws, an empty file is created instead. The new Config replaces any earlier one, so
     * references to the old object keep its old values.
     */
    public static void reload(String save, String name) {
        File f = new File(plugin.getDataFolder(), save + ".yml");
        if (!f.exists()) {
            try {
                plugin.saveResource(save + ".yml", true);
                f = new File(f.getPath());
            } catch (Exception e) {
                try {
                    f.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        CONFIGS.put(save, new Config(f));
    }

    /**
     * Returns the live map, so changes made through it affect the registry.
     */
    public static Map<String, Config> getConfigs() {
        return CONFIGS;
    }

    public static Config getConfig() {
        return get("config");
    }

    public static Config getMessageConfig() {
        return get("message");
    }

    public static Config get(String name) {
        if (!CONFIGS.containsKey(name)) {
            ConfigAPI.reload(name);
        }
        return CONFIGS.get(name);
    }

    /**
     * "&" followed by a valid colour code character becomes a "§" code. Null stays null.
     */
    public static String reColor(String s) {
        return s == null ? null : ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * Builds a new list. The input list must be non-null, while null items stay null.
     */
    public static List<String> reColor(List<String> list) {
        List<String> result = new ArrayList<>();
        for (String s : list) {
            result.add(reColor(s));
        }
        return result;
    }

    /**
     * Removes section-sign colour codes, the form that reColor produces.
     */
    public static String deColor(String s) {
        return ChatColor.stripColor(s);
    }

    public static List<String> deColor(List<String> list) {
        List<String> result = new ArrayList<>();
        for (String s : list) {
            result.add(deColor(s));
        }
        return result;
    }

}
