package com.weltalin.tools.itemprotect;

import com.weltalin.tools.util.ContainerBuilder;
import com.weltalin.tools.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Per-victim damage totals by attacker. The instance is built at class loading, which schedules
 * the cleanup task, so ProtectMain.plugin must be set first.
 */
public class MobDamageAPI{
	private static MobDamageAPI instance = new MobDamageAPI();
	/*
	 * victim:Map<attacker,damage>
	 */
	private static Map<UUID, Map<UUID,Double>> damageData;
	private MobDamageAPI() {
		damageData = ContainerBuilder.createSafeMap();
		BukkitRunnable br = new BukkitRunnable() {
			
			@Override
			public void run() {
				// Every 100 ticks, drops data for victims whose entity no longer exists.
				for(UUID u : damageData.keySet()) {
					try{
						if(Bukkit.getEntity(u)==null) {
							damageData.remove(u);
						}
					}catch(Exception ex) {
						continue;
					}
				}
			}
		};
		br.runTaskTimerAsynchronously(ProtectMain.plugin, 100, 100);
	}
	
	/**
	 * Creates an empty entry, so the getters below also add entries for unknown victims.
	 */
	private void check(UUID victim) {
		if(!damageData.containsKey(victim)) {
			damageData.put(victim, new HashMap<UUID,Double>());
		}
			
	}
	private void check(UUID attacker,UUID victim) {
		check(victim);
		if(!damageData.get(victim).containsKey(attacker)) {
			damageData.get(victim).put(attacker, 0D);
		}
	}
	/**
	 * 增加伤害
	 * @param attacker 攻击者
	 * @param victim 受难者
	 * @param damage 伤害
	 */
	public void addDamage(UUID attacker,UUID victim,double damage) {
		// An attacker's first hit starts from 0, so repeated hits add up.
		check(attacker, victim);
		damageData.get(victim).put(attacker, damageData.get(victim).get(attacker)+damage);
	}

	public static MobDamageAPI getInstance(){
		return instance;
	}

	/**
	 * 获取最大贡献者
	 * @param uuid 受难者
	 */
	public UUID getMaxDamager(UUID uuid){
		check(uuid);
		return Util.getMax(damageData.get(uuid));
	}

	/**
	 * 获取最大贡献者
	 * @param uuid 受难者
	 */
	public UUID getMaximumDamager(UUID uuid){
		return getMaxDamager(uuid);
	}

	/**
	 * 获取所有攻击者->伤害
	 * @param uuid 受难者
	 */
	public Map<UUID,Double> getAllDamager(UUID uuid){
		// Returns the stored map itself; changes by the caller alter the totals.
		check(uuid);
		return damageData.get(uuid);
	}

	/**
	 * 攻击者是否存在
	 * @param entity 受难者
	 * @param p 攻击者
	 */
	public boolean existAttacker(UUID entity,UUID p){
		check(entity);
		return damageData.get(entity).containsKey(p);
	}

	/**
	 * 删除某攻击者
	 * @param entity 受难者
	 * @param p 攻击者
	 */
	public void deleteAttacker(UUID entity,UUID p){
		check(entity);
		damageData.get(entity).remove(p);
	}

	/**
	 * 删除受难者的伤害数据
	 * @param entity 受难者
	 */
	public void deleteAllDamager(UUID entity){
		if(!damageData.containsKey(entity)){
			return;
		}else{
			damageData.remove(entity);
		}
	}

	/**
	 * 获取攻击者造成的伤害
	 * @param entity 受难者
	 * @param p 攻击者
	 */
	public double getAttackerDamage(UUID entity,UUID p){
		// An unknown attacker-victim pair is recorded as 0 and returns 0.
		check(p, entity);
		return damageData.get(entity).get(p);
	}
}
