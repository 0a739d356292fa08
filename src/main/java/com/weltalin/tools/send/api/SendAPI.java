package com.weltalin.tools.send.api;

import com.weltalin.tools.send.Send;

import org.bukkit.entity.Player;

/**
 * 发送Tellraw或Bar的API
 */
public class SendAPI {
    /**
     * 发送Tellraw消息
     *
     * @param p 玩家
     * @param bc 消息
     */
    public static void sendTellraw(Player p, ChatComponent bc) {
        Send.getPluginBar().sendTellraw(p, bc);
    }
    /**
     * 发送Tellraw消息
     *
     * @param p 玩家
     * @param title 消息
     */
    public static void sendTellraw(Player p, String title) {
        Send.getPluginBar().sendTellraw(p, title);
    }
    /**
     * 发送Bar消息
     *
     * @param p 玩家
     * @param title 消息
     */
    public static void sendBar(Player p, String title) {
        Send.getPluginBar().sendBar(p, title);
    }
}
