/*
 * Version-specific sender for tellraw components, plain tellraw text and bar messages.
 */
package com.weltalin.tools.send;

import com.weltalin.tools.send.api.ChatComponent;

import org.bukkit.entity.Player;

public interface PluginBar {
    void sendTellraw(Player p, ChatComponent bc);

    void sendTellraw(Player p, String title);

    void sendBar(Player p, String title);
}
