package com.weltalin.tools.window.button;

import com.weltalin.tools.window.Window;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

/**
 * Turns the window to its previous page. Window.open keeps the page in range.
 */
public class UpRun implements Run {
    @Override
    public void run(Window window, Button button, ClickType type, Player player) {
        window.open(window.getPage()-1);
    }
}
