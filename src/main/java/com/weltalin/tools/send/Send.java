/*
 * Chooses a version-specific PluginBar from the server's package segment at each onEnable call and
 * keeps it in the static pb, through which sendTellraw and sendBar are dispatched. The stored
 * version string also feeds getVersionInt, which the chat JSON builders read to pick their format.
 * onEnable must run before any send method or version getter.
 */
package com.weltalin.tools.send;

import com.weltalin.tools.send.api.ChatComponent;
import com.weltalin.tools.send.itemstack.Lang;
import com.weltalin.tools.send.version.PluginBarR1_10_R1;
import com.weltalin.tools.send.version.PluginBarR1_11_R1;
import com.weltalin.tools.send.version.PluginBarR1_12_R1;
import com.weltalin.tools.send.version.PluginBarR1_13_R1;
import com.weltalin.tools.send.version.PluginBarR1_13_R2;
import com.weltalin.tools.send.version.PluginBarR1_14_R1;
import com.weltalin.tools.send.version.PluginBarR1_15_R1;
import com.weltalin.tools.send.version.PluginBarR1_7_R4;
import com.weltalin.tools.send.version.PluginBarR1_8_R1;
import com.weltalin.tools.send.version.PluginBarR1_8_R2;
import com.weltalin.tools.send.version.PluginBarR1_8_R3;
import com.weltalin.tools.send.version.PluginBarR1_9_R1;
import com.weltalin.tools.send.version.PluginBarR1_9_R2;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * 发送标题展示
 */
public class Send {
    /**
     * Package segment such as v1_8_R3, set by onEnable.
     */
    private static String version;
    /**
     * Null until onEnable matches a known version.
     */
    private static PluginBar pb;

    public static PluginBar getPluginBar(){
        return pb;
    }

    /**
     * 启用本插件
     * @param plugin 使用者插件
     */
    public static void onEnable(Plugin plugin) {
        // Same parsing as Reflection.init: org.bukkit.craftbukkit.v1_8_R3 yields v1_8_R3.
        version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
        switch (version) {
            case "v1_10_R1":
                pb = new PluginBarR1_10_R1();
                break;
            case "v1_11_R1":
                pb = new PluginBarR1_11_R1();
                break;
            case "v1_12_R1":
                pb = new PluginBarR1_12_R1();
                break;
            case "v1_13_R1":
                pb = new PluginBarR1_13_R1();
                break;
            case "v1_13_R2":
                pb = new PluginBarR1_13_R2();
                break;
            case "v1_14_R1":
                pb = new PluginBarR1_14_R1();
                break;
            case "v1_15_R1":
                pb = new PluginBarR1_15_R1();
                break;
            case "v1_7_R4":
                pb = new PluginBarR1_7_R4();
                break;
            case "v1_8_R1":
                pb = new PluginBarR1_8_R1();
                break;
            case "v1_8_R2":
                pb = new PluginBarR1_8_R2();
                break;
            case "v1_8_R3":
                pb = new PluginBarR1_8_R3();
                break;
            case "v1_9_R1":
                pb = new PluginBarR1_9_R1();
                break;
            case "v1_9_R2":
                pb = new PluginBarR1_9_R2();
                break;
            // An unlisted version returns here, leaving pb unchanged (null on a first call) and
            // skipping Lang.init, so the send methods then throw NullPointerException.
            default:
                return;
        }
        // Lang.init runs only once a sender has been chosen.
        Lang.init(plugin);
    }

    /**
     * 发送Tellraw消息
     */
    public static void sendTellraw(Player p, ChatComponent title) {
        pb.sendTellraw(p, title);
    }
    /**
     * 发送Tellraw消息
     */
    public static void sendTellraw(Player p, String title) {
        pb.sendTellraw(p, title);
    }

    /**
     * 发送Bar消息
     * @param p 玩家
     * @param title 消息
     */
    public static void sendBar(Player p, String title) {
        pb.sendBar(p, title);
    }
    /**
     * 获取当前服务端版本
     */
    public static String getVersion(){
        return version;
    }
    /**
     * 获取当前服务端版本号
     */
    public static Integer getVersionInt(){
        // Takes the second underscore-separated part: v1_8_R3 splits into v1, 8 and R3 and yields
        // 8, and v1_15_R1 yields 15; a null version throws NullPointerException.
        Integer v = Integer.valueOf(version.split("_")[1]);
        return v==null?9:v;
    }
}
