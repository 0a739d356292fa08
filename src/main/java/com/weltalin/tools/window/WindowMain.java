package com.weltalin.tools.window;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Text helpers for menus.
 */
public class WindowMain {
    /**
     * The text with & colour codes translated.
     */
    public static String ph(Player player,String text){
        return ChatColor.translateAlternateColorCodes('&',text);
    }
}
