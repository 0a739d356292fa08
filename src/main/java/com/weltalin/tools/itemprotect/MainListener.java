/*
 * Links the mob damage tracker to drop protection. Player hits on non-player mobs, direct or by a
 * projectile the player shot, add damage to MobDamageAPI. On death the top damager, if online,
 * gets protected copies of the drops, and the vanilla drop list is emptied. Player drops get the
 * shorter player-drop protection. On pickup, registered processors may take the item; otherwise
 * non-owners are blocked while protection lasts. Merges of protected stacks are blocked unless
 * both have the same owner and close remaining times.
 */
package com.weltalin.tools.itemprotect;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class MainListener implements Listener{

    @EventHandler(priority=EventPriority.MONITOR,ignoreCancelled=true)
    public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent e) {
        if(!DropItemProtectAPI.getInstance().isEnable()) return; 
        Damageable damager = null;
        Damageable victim = null;
        // In the projectile branch victim stays null until the check below sets it.
        if(e.getDamager() instanceof Projectile) {
            Projectile pro = (Projectile)e.getDamager();
            if(! (pro.getShooter() instanceof Player)) {
                return;
            }else {
                damager = (Damageable)pro.getShooter();
            }
        }else {
            if(! (e.getDamager() instanceof Damageable)) {
                return;
            }else {
                if(!(e.getEntity() instanceof Damageable)) {
                    return;
                }else {
                    // A melee hit counts only when both entities are Damageable and the damager is
                    // a Player.
                    if(!(e.getDamager() instanceof Player)) {
                        return;
                    }else {
                        damager = (Damageable)e.getDamager();
                        victim = (Damageable)e.getEntity();
                    }
                }
            }
        }

        // Player victims are never recorded.
        if(e.getEntity() instanceof Damageable && !(e.getEntity() instanceof Player)) {
            victim = (Damageable)e.getEntity();
            if(damager != null && victim != null) {
                UUID damagerUuid = damager.getUniqueId();
                UUID entityUuid = victim.getUniqueId();
                double damage = 0D;
                // Damage is capped at the victim's current health, e.g. health 4 and final damage
                // 10 records 4, so overkill does not inflate a share.
                if(victim.getHealth() >= e.getFinalDamage()){
                    damage = e.getFinalDamage();
                }else{
                    damage = victim.getHealth();
                }
                MobDamageAPI.getInstance().addDamage(damagerUuid, entityUuid, damage);
            }
        }else {
            return;
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onDrops(EntityDeathEvent e) {
    	if(!DropItemProtectAPI.getInstance().isEnable()) return;
        Entity v = e.getEntity();
        UUID     maxDamager = MobDamageAPI.getInstance().getMaxDamager(v.getUniqueId());
        // With no recorded damager, e.g. an environmental kill, the vanilla drops are left
        // untouched.
        if(maxDamager==null) return;
        Player player = Bukkit.getPlayer(maxDamager);
        if(player==null||!player.isOnline()) return;
        List<ItemStack> drops = e.getDrops();
        DropItemProtectAPI api = DropItemProtectAPI.getInstance();
        try {
        for(ItemStack itemStack : drops) {
            // Each stack is spawned as its own Item entity at the mob's location, so its UUID can
            // key the protection.
            Item dropItem = v.getWorld().dropItem(v.getLocation(), itemStack);
            api.createDropItemProtect(dropItem, player, api.getOriginalTime(), false);
        }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // The list is cleared in every case so the server does not also spawn the original
            // drops next to the copies.
            e.getDrops().clear();
        }


    }
    
    @EventHandler(priority=EventPriority.MONITOR)
    public void onPickUpItem(PlayerPickupItemEvent e) {
    	if(!DropItemProtectAPI.getInstance().isEnable()) return;
    	Item i = e.getItem();
    	Player p = e.getPlayer();
    	DropItemProtectAPI api = DropItemProtectAPI.getInstance();
    	if (api.hasProtect(i)){
    		DropItemProtectable ip = api.get(i);
    		// Processors are tried in map order and a throwing processor is skipped. The first
    		// matching one that returns true removes the entity and cancels the event, so the
    		// normal pickup does not also happen.
    		for(DropItemProcessor dip : api.getDropItemProcessors()) {
    			try{
    			if(!dip.isThisMode(ip,i,p))continue;
    			if (dip.pickUpItem(ip,i,p)){
    				if(i!=null&&!i.isDead()) {
    					i.remove();
    				}	
    				e.setCancelled(true);
    				return;
    			}else {
    				continue;
    			}
    			}catch(Exception ex) {
    				ex.printStackTrace();
    				continue;
    			}
    		}
    		// Reached only when no processor accepted the pickup.
    		if(ip.isProtect()){
    			// Owner is compared by UUID, so it still matches after the owner rejoins.
    			if(!ip.getPlayer().getUniqueId().equals(p.getUniqueId())){
    				e.setCancelled(true);
    				api.msgPlayer(i, p);
    			}
    		}
    		return;
    	}
    }

    @EventHandler(priority=EventPriority.MONITOR)
    public void onPlayerDropItemEvent(PlayerDropItemEvent e) {
    	if(!DropItemProtectAPI.getInstance().isEnable()) return;
        Item drop = e.getItemDrop();
        Player player = e.getPlayer();
        DropItemProtectAPI api = DropItemProtectAPI.getInstance();
        // Uses the shorter player-drop duration and marks the record as a player drop.
        api.createDropItemProtect(drop, player, api.getPlayerDropTime(), true);
    }
    @EventHandler(priority = EventPriority.MONITOR,ignoreCancelled=true)
    public void onItemMergeEvent(ItemMergeEvent e) {
    	try {
    	if(!DropItemProtectAPI.getInstance().isEnable()) return;
    	DropItemProtectAPI api = DropItemProtectAPI.getInstance();
    	DropItemProtectable ip1 = api.get(e.getEntity());
    	DropItemProtectable ip2 = api.get(e.getTarget());
    	// If neither stack is protected, the merge proceeds normally.
    	if(ip1==null&&ip2==null) {
    		return;
    	}
    	Player p1 = ip1==null?null:ip1.getPlayer();
    	Player p2 = ip2==null?null:ip2.getPlayer();
    	if(p1==null&&p2==null) {
    		return;
    	}
    	if(p1!=null&&p2!=null&&p1.getUniqueId().equals(p2.getUniqueId())) {
    		// Example with merge 1000: remaining times of 5000 and 4500 differ by 500, so the
    		// merge is allowed; 5000 and 3000 are cancelled.
    		if(Math.abs(ip1.getRemainingTime()-ip2.getRemainingTime())<=api.getMerge()) {
    			return;
    		}else {
    			e.setCancelled(true);
    		}
    	}else {
    		// Different owners, or only one stack protected, always cancels the merge.
    		e.setCancelled(true);
    	}
    	}catch(Exception ex) {
    		// On any exception the event keeps its current state.
    		return;
    	}
    }
}
