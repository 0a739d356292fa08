package com.weltalin.tools.window.button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A menu button: its slot, the item it shows and what each click type runs. An invalid button does
 * not count as handled.
 */
public class Button {
    private int slot;
    private Map<ClickType,Run> types=new HashMap<>();
    private ItemStack displayItem=new ItemStack(Material.STONE,1);
    private boolean invalid=false;

    public Button(int slot){
        this.slot=slot;
    }

    // An Integer, so that Window's List<Integer>.remove(getSlot()) removes the slot by value.
    public Integer getSlot(){
        return slot;
    }

    public void addRun(ClickType type,Run run){
        types.put(type,run);
    }

    public Map<ClickType,Run> getTypes(){
        return types;
    }

    public ItemStack getDisplayItem(){
        return displayItem;
    }

    public void setDisplayItem(ItemStack displayItem){
        this.displayItem=displayItem;
    }

    public boolean isInvalid(){
        return invalid;
    }

    public void setInvalid(boolean invalid){
        this.invalid=invalid;
    }

    /**
     * Sets the display item's name and lore with & colour codes translated. A null lore leaves the
     * lore alone.
     */
    public static Button itemSetDisplay(Button button,String name,List<String> lore){
        ItemMeta meta=button.getDisplayItem().getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',name));
        if(lore!=null){
            List<String> lines=new ArrayList<>();
            for(String line:lore){
                lines.add(ChatColor.translateAlternateColorCodes('&',line));
            }
            meta.setLore(lines);
        }
        button.getDisplayItem().setItemMeta(meta);
        return button;
    }
}
