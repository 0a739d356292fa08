/*
 * Protection record for one dropped item entity: the item, the owning player and whether a player
 * dropped it. Protect time, remaining time and active state come from Protectable.
 */
package com.weltalin.tools.itemprotect;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class DropItemProtectable extends Protectable{
	private final Item item;
	private final Player player;
	private boolean isPlayerDrop;
	public DropItemProtectable(Item item,Player player) {
		this.item = item;
		this.player = player;
	}
	
	public boolean isPlayerDrop() {
		return isPlayerDrop;
	}
	
	public void setPlayerDrop(boolean isPlayerDrop) {
		this.isPlayerDrop = isPlayerDrop;
	}

	public Item getItem() {
		return item;
	}
	public Player getPlayer() {
		return player;
	}
}
