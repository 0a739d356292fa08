package com.weltalin.tools.window.button;

import com.weltalin.tools.window.Window;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

/**
 * What a click of one type on a button does.
 */
public interface Run {
    void run(Window window, Button button, ClickType type, Player player);
}
