/*
 * Serves as the entry point the server enables. onEnable stores the instance in the static plugin
 * field and then runs each module's init in a fixed order. Item cooldowns are started only when
 * Send reports a version number of 9 or more.
 */
package com.weltalin.tools;

import com.weltalin.tools.config.ConfigAPI;
import com.weltalin.tools.item.ItemCooldown;
import com.weltalin.tools.itemprotect.ProtectMain;
import com.weltalin.tools.send.Send;
import com.weltalin.tools.util.Util;
import com.weltalin.tools.window.Window;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * 插件主类, 服务端通过 plugin.yml 加载并启用
 */
public class PxTools extends JavaPlugin {
    /**
     * 已启用的插件实例
     */
    public static PxTools plugin;
    /**
     * Created once when the class loads and shared through getReflection.
     */
    private static final Reflection REFLECTION = new Reflection();

    public static Reflection getReflection() {
        return REFLECTION;
    }

    @Override
    public void onEnable() {
        // This is set before the init calls, so code they run can already read the instance from
        // PxTools.plugin.
        plugin = this;
        ConfigAPI.init(this);
        Util.init(this);
        Window.init(this);
        Send.onEnable(this);
        ProtectMain.init(this);
        Reflection.init();
        // 物品冷却从 1.9 开始才有
        if (Send.getVersionInt() >= 9) {
            ItemCooldown.init();
        }
    }
}
