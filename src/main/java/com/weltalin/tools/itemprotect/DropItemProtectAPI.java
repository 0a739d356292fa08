/*
 * Keeps one shared registry of dropped-item protections, keyed by item entity UUID, plus per-item,
 * per-player timestamps that throttle warning messages. reload() reads the message, throttle
 * interval, protection durations, merge tolerance and enable flag from config. enable is false
 * until reload runs, and while it is false lookups return null or false and changes are skipped.
 * Processors registered by type are read by the pickup listener. An asynchronous task periodically
 * removes entries whose entity no longer exists.
 */
package com.weltalin.tools.itemprotect;

import com.weltalin.tools.config.ConfigAPI;
import com.weltalin.tools.util.ContainerBuilder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class DropItemProtectAPI {
	/**
	 * Keyed by getType(). The first processor registered for a type is kept and later ones are
	 * ignored.
	 */
	private final Map<String, DropItemProcessor> processors = new HashMap<String, DropItemProcessor>();
	/**
	 * Both concurrent because the cleanup task changes them off the main thread.
	 */
	private final Map<UUID, DropItemProtectable> map = new ConcurrentHashMap<UUID, DropItemProtectable>();
	private final Map<UUID,Map<UUID,Long>> playerMsgMap = new ConcurrentHashMap<UUID,Map<UUID,Long>>();

	public boolean isEnable() {
		return enable;
	}
	
	public void reload() {
		// <TIME> is replaced with the remaining protection time in msgPlayer.
		msg = ConfigAPI.getConfig().getString("itemprotect.not-pick-up","§c该物品不属于你,剩余保护时间:§f <TIME> §c毫秒");
		// Minimum milliseconds between two warnings to the same player about the same item.
		interval = ConfigAPI.getConfig().getInt("itemprotect.interval",2000);
		playerDropTime = ConfigAPI.getConfig().getInt("itemprotect.player-drop",2000);
		merge = ConfigAPI.getConfig().getInt("itemprotect.merge", 1000);
		enable = ConfigAPI.getConfig().getBoolean("itemprotect.enable",true);
		// Protection length for mob drops given to the top damager, 45000 by default.
		originalTime = ConfigAPI.getConfig().getInt("itemprotect.original-time", 45000);
	}
	public long getOriginalTime() {
		return originalTime;
	}
	public long getPlayerDropTime() {
		return playerDropTime;
	}

	public long getMerge() {
		return merge;
	}	

	public Collection<DropItemProcessor> getDropItemProcessors(){
		return processors.values();
	}
	/**
	 * Runs during class loading, so ProtectMain.plugin must already be set. cleanupTask is static,
	 * so any earlier cleanup task is cancelled before a new one starts. The new task runs every 100
	 * ticks, asynchronously.
	 */
	private DropItemProtectAPI(){
		if(cleanupTask != null) {
			cleanupTask.cancel();
		}
		cleanupTask = new BukkitRunnable() {
			@Override
			public void run() {
				try {
					// A ConcurrentHashMap key set can be iterated while entries are removed.
					for(UUID u : map.keySet()) {
						if(Bukkit.getEntity(u)==null) {
							map.remove(u);
							// playerMsgMap is also keyed by item UUID, so both entries for a
							// vanished item go together.
							Map<UUID, Long> msgs = playerMsgMap.get(u);
							if(msgs != null) {
								msgs.clear();
							}
							playerMsgMap.remove(u);
						}
					}
				}catch(Exception ex) {
					ex.printStackTrace();
				}

			}};
			cleanupTask.runTaskTimerAsynchronously(ProtectMain.plugin, 20, 100);
	}
	
	public void registerDropItemProcessor(DropItemProcessor dropItemProcessor) {
		if(processors.containsKey(dropItemProcessor.getType())) {
			return;
		}
		processors.put(dropItemProcessor.getType(), dropItemProcessor);
	}
	
	private static DropItemProtectAPI instance = new DropItemProtectAPI();
	private String msg;
	private long interval;
	private long playerDropTime;
	private long originalTime;
	private long merge;
	private boolean enable;
	private static BukkitRunnable cleanupTask;
	
	public static DropItemProtectAPI getInstance() {
		return instance;
	}
	/**
	 * 创建保护
	 */
	public DropItemProtectable createDropItemProtect(Item item,Player p,long time,boolean playerDrop) {
		// Returns null when disabled. The listeners that call this ignore the result.
		if(!enable) return null;
		DropItemProtectable ip = new DropItemProtectable(item,p);
		ip.setProtectTime(time);
		ip.setPlayerDrop(playerDrop);
		ip.startProtect();
		addDropItemProtect(ip);
		return ip;
	}
	/**
	 * 是否有保护
	 */
	public boolean hasProtect(Item item) {
		if(!enable) return false;
		return map.containsKey(item.getUniqueId());
	}
	/**
	 * 获取保护类
	 */
	public DropItemProtectable get(Item item) {
		if(!enable) return null;
		return map.get(item.getUniqueId());
	}
	/**
	 * 添加保护物品类
	 */
	private void addDropItemProtect(DropItemProtectable dropItemProtectable) {
		if(!enable) return;
		map.put(dropItemProtectable.getItem().getUniqueId(), dropItemProtectable);
	}
	/**
	 * 删除物品保护
	 */
	public void removeItemProtect(Item item) {
		if(!enable) return;
		// The throttle timestamps are dropped as well, so a later protection on the same item
		// starts with no message history.
		if(map.containsKey(item.getUniqueId())) {
			map.remove(item.getUniqueId());
		}
		if(playerMsgMap.containsKey(item.getUniqueId())) {
			playerMsgMap.remove(item.getUniqueId());
		}
	}
	/**
	 * 向玩家发送保护物品的提示(冷却)
	 */
	public void msgPlayer(Item item,Player p) {
		if(!enable) return;
		if(!playerMsgMap.containsKey(item.getUniqueId())) {
			// The inner per-player map is created on the first warning for this item.
			playerMsgMap.put(item.getUniqueId(), ContainerBuilder.createSafeMap());
		}
		if(playerMsgMap.get(item.getUniqueId()).containsKey(p.getUniqueId())) {
			long time = playerMsgMap.get(item.getUniqueId()).get(p.getUniqueId());
			// Example with interval 2000: the last warning was at 10000 and now is 11500, so 1500
			// < 2000 and the warning is skipped.
			if(System.currentTimeMillis() - time < interval) {
				return;
			}
		}
		// The timestamp is stored before the protection lookup, so the throttle window starts even
		// when no protection is found.
		playerMsgMap.get(item.getUniqueId()).put(p.getUniqueId(),System.currentTimeMillis());
		DropItemProtectable ip = get(item);
		if(ip==null) return;
		long t = ip.getRemainingTime();
		// '&' colour codes are translated after substitution, e.g. a remaining time of 1200 turns
		// "<TIME>" into "1200".
		String m = ChatColor.translateAlternateColorCodes('&',msg.replace("<TIME>", t+""));
		p.sendMessage(m);
	}
}
