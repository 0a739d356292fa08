package com.weltalin.tools.itemprotect;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

/**
 * Pickup rule selected by getType(); registration keeps only the first processor for each type.
 */
public interface DropItemProcessor {
	/**
	 * 当前模式
	 * @return 类型
	 */
	String getType();
	/**
	 * 是否是当前模式
	 * @param d 保护数据
	 * @param i 掉落物
	 * @param p 玩家
	 * @return 是否是此模式
	 */
	boolean isThisMode(DropItemProtectable d,Item i, Player p);
	/**
	 * 玩家是否可以捡起掉落物
	 * @param d 保护数据
	 * @param i 掉落物
	 * @param p 玩家
	 * @return 是否允许捡起
	 */
	boolean pickUpItem(DropItemProtectable d,Item i, Player p);
}
