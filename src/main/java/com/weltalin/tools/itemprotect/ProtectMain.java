/*
 * Sets up the drop-protection module: stores the plugin for scheduling, registers MainListener,
 * then loads DropItemProtectAPI's settings.
 */
package com.weltalin.tools.itemprotect;

import org.bukkit.plugin.Plugin;

/**
 * 掉落物保护模块的入口
 */
public class ProtectMain {
	/**
	 * 两个 API 的清理任务用它调度, 所以要在它们的类加载前设置
	 */
	public static Plugin plugin;

	public static void init(Plugin plugin) {
		ProtectMain.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(new MainListener(), plugin);
		DropItemProtectAPI.getInstance().reload();
	}
}
