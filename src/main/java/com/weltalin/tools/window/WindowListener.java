/*
 * Routes Bukkit inventory events to the Window each player has open, keyed by the player's UUID
 * string. Window.updata records the entry; closing the inventory calls onClose and drops it, and
 * quitting drops it too. Clicks go to WindowOperation and are then cancelled inside the window
 * except on empty slots, where changeItem is called. Drags touching the window are cancelled, and
 * a per-player flag cancels clicks that arrive while one is still being handled.
 */
package com.weltalin.tools.window;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class WindowListener implements Listener{
    void addWindow(Player p,Window window){
        map.put(p.getUniqueId().toString(), window);
    }

    private Map<String,Window> map=new HashMap<>();
    /**
     * True while a click of that player is inside WindowOperation. Any click arriving during that
     * time is cancelled.
     */
    private Map<String,Boolean> operation=new HashMap<>();
    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        map.remove(e.getPlayer().getUniqueId().toString());
        operation.remove(e.getPlayer().getUniqueId().toString());
    }

    /**
     * MONITOR with ignoreCancelled runs after other listeners, and only for close events no
     * listener cancelled.
     */
    @EventHandler(ignoreCancelled = true,priority = EventPriority.MONITOR)
    public void onInventoryCloseEvent(InventoryCloseEvent e){
        if(map.containsKey(e.getPlayer().getUniqueId().toString())){
            map.get(e.getPlayer().getUniqueId().toString()).onClose((Player) e.getPlayer());
            map.remove(e.getPlayer().getUniqueId().toString());
        }
    }

    @EventHandler(ignoreCancelled = true,priority = EventPriority.MONITOR)
    public void onInventoryDragEvent(InventoryDragEvent e){
        if (!(e.getWhoClicked() instanceof Player)){
            return;
        }
        Player p= (Player) e.getWhoClicked();
        if(!map.containsKey(p.getUniqueId().toString())){
            return;
        }
        Window window=map.get(p.getUniqueId().toString());
        // Raw slots below size are in the window, so a drag touching any of them, empty slots
        // included, is cancelled as a whole.
        for(Integer slot:e.getRawSlots()){
            if(slot<window.getSize()){
                e.setCancelled(true);
            }
        }
    }

    @EventHandler(ignoreCancelled = true,priority = EventPriority.MONITOR)
    public void onInventoryClickEvent(InventoryClickEvent e){
        if (!(e.getWhoClicked() instanceof Player)){
            return;
        }
        Player p= (Player) e.getWhoClicked();
        if(operation.containsKey(p.getUniqueId().toString())&&operation.get(p.getUniqueId().toString())){
            e.setCancelled(true);
            return;
        }
        if(!map.containsKey(p.getUniqueId().toString())){
            return;
        }
        Window window=map.get(p.getUniqueId().toString());
        // A shift-click from the player's inventory moves items into the window. It is cancelled
        // when prohibitShift is set, and changeItem is called either way. Shift-clicks inside the
        // window go on as normal clicks.
        if((e.getClick()==ClickType.SHIFT_LEFT||e.getClick()==ClickType.SHIFT_RIGHT)){
            if(e.getRawSlot()>=window.getSize()) {
                if (window.isProhibitShift()) {
                    e.setCancelled(true);
                }
                window.changeItem();
                return;
            }
        }else if(e.getClick()==ClickType.DOUBLE_CLICK){
            // Double clicks gather matching items from every slot, the window's included, so they
            // are always cancelled.
            e.setCancelled(true);
            return;
        }
        // The flag is set before dispatch and removed at the end. Exceptions from WindowOperation
        // are printed so the removal still runs.
        operation.put(p.getUniqueId().toString(),true);
        try{
            window.WindowOperation(e.getRawSlot(),e.getClick(),p);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Clicks inside the window are cancelled so its items can't be taken, except on empty
        // slots. Clicks in the player's own inventory are left alone.
        if(e.getRawSlot()<window.getSize()) {
            if (!window.isEmptySlot(e.getRawSlot())) {
                e.setCancelled(true);
            } else {
                window.changeItem();
            }
        }
        operation.remove(p.getUniqueId().toString());
    }
}
