/*
 * Loads lang.yml from the plugin folder into a static config. get returns a key's value or the
 * given default, and it needs init to have run first.
 */
package com.weltalin.tools.send.itemstack;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * 物品名称, 读取插件目录下的 lang.yml
 */
public class Lang {
    private static YamlConfiguration lang;

    /**
     * 载入 lang.yml, 文件不存在时没有任何名称
     */
    public static void init(Plugin plugin) {
        lang = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "lang.yml"));
    }

    public static String get(String key, String defaultValue) {
        return lang.getString(key, defaultValue);
    }
}
