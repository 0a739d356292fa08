// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * Only part of Bukkit's ConfigurationSection; contains and createSection, among others, are
 * absent.
 */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    Object get(String path);
    Object get(String path, Object def);
    void set(String path, Object value);
    String getString(String path);
    String getString(String path, String def);
    int getInt(String path);
    int getInt(String path, int def);
    boolean getBoolean(String path);
    boolean getBoolean(String path, boolean def);
    double getDouble(String path);
    double getDouble(String path, double def);
    List<String> getStringList(String path);
    boolean isConfigurationSection(String path);
    ConfigurationSection getConfigurationSection(String path);
}
