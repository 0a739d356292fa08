/*
 * Wraps one Bukkit FileConfiguration and reads from it, turning '&' colour codes into section-sign
 * codes through ConfigAPI.reColor on every string read. String reads can also fill MessageFormat
 * arguments or apply PHD replacements in the order they are given. Numeric, boolean and section
 * reads pass straight through to the wrapped configuration, which setConfig can replace.
 */
package com.weltalin.tools.config;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * 配置文件结构
 */

public class Config {

    private FileConfiguration config = null;

    public Config(File file) {
        config = YamlConfiguration.loadConfiguration(file);
    }

    public Config(FileConfiguration fileConfig) {
        this.config = fileConfig;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * With no default, a missing path gives null.
     */
    public String getString(String path) {
        return ConfigAPI.reColor(getConfig().getString(path));
    }

    public String getString(String path, String def) {
        return ConfigAPI.reColor(getConfig().getString(path, def));
    }

    /**
     * The stored or default text is coloured first, then MessageFormat fills {0}, {1} and so on,
     * and the result is coloured again, so '&' codes inside the arguments are converted too.
     * MessageFormat treats single quotes as escapes, so an apostrophe in the text must be doubled
     * to appear.
     */
    public String getString(String path, String def, String... args) {
        return ConfigAPI.reColor(MessageFormat.format(getString(path, def), args));
    }

    /**
     * Replacements run after the first colour pass and before the last, so '&' codes in
     * replacement values are converted as well. The text must be non-null when any PHD is given,
     * because handle calls replace on it.
     */
    public String getString(String path, String def, PHD... args) {
        String s = getString(path, def);
        for (PHD phd : args) {
            s = phd.handle(s);
        }
        return ConfigAPI.reColor(s);
    }

    public void set(String path, Object value) {
        getConfig().set(path, value);
    }

    public List<String> getStringList(String path) {
        return ConfigAPI.reColor(getConfig().getStringList(path));
    }

    public List<String> getStringList(String path, PHD... args) {
        // Each item receives every replacement in argument order and is coloured before and after.
        // A missing path yields an empty list.
        List<String> s = getStringList(path);
        List<String> newList = new ArrayList<>();
        for (String item : s) {
            for (PHD phd : args) {
                item = phd.handle(item);
            }
            newList.add(item);
        }
        return ConfigAPI.reColor(newList);
    }

    /**
     * Reads from the given configuration rather than the wrapped one; with no default, a missing
     * path gives null.
     */
    public String getString(FileConfiguration fc, String path, PHD... args) {
        String s = fc.getString(path);
        for (PHD phd : args) {
            s = phd.handle(s);
        }
        return ConfigAPI.reColor(s);
    }

    public String getString(ConfigurationSection cs, String path, String def, PHD... args) {
        String s = cs.getString(path, def);
        for (PHD phd : args) {
            s = phd.handle(s);
        }
        return ConfigAPI.reColor(s);
    }

    public List<String> getStringList(FileConfiguration fc, String path, PHD... args) {
        List<String> s = fc.getStringList(path);
        List<String> newList = new ArrayList<>();
        for (String item : s) {
            for (PHD phd : args) {
                item = phd.handle(item);
            }
            newList.add(item);
        }
        return ConfigAPI.reColor(newList);
    }

    public int getInt(String path, int def) {
        return config.getInt(path, def);
    }

    public boolean getBoolean(String path, boolean def) {
        return config.getBoolean(path, def);
    }

    public double getDouble(String path, double def) {
        return config.getDouble(path, def);
    }

    public Object get(String path, Object def) {
        return this.config.get(path, def);
    }

    public Object get(String path) {
        return this.config.get(path);
    }

    public boolean isConfigurationSection(String path) {
        return config.isConfigurationSection(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return config.getConfigurationSection(path);
    }

    /**
     * A null or empty path lists the root keys, and flag asks for nested keys as well. A path that
     * is not a section yields a new empty set rather than null.
     */
    public Set<String> getKeys(String path, boolean flag) {
        if (path == null || path.equals("")) {
            return config.getKeys(flag);
        } else {
            if (config.isConfigurationSection(path)) {
                return config.getConfigurationSection(path).getKeys(flag);
            }
            return new HashSet<>();
        }
    }

    @Override
    public String toString() {
        return "Config [config=" + config + "]";
    }

    public void setConfig(FileConfiguration config) {
        this.config = config;
    }

}
