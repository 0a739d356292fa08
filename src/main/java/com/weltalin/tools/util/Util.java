/*
 * Gathers Bukkit helpers: giving items with overflow dropped at the player's feet, random numbers
 * in a range, counting similar items, reading and writing entity metadata, scoreboard-team name
 * prefixes, and picking the key with the largest value. The metadata methods use the plugin stored
 * by init as owner, so init must run first. addMetaObject and getAllMetaObject keep a whole List
 * as a single metadata value, built on getMetadata returning the last value under a key.
 */
package com.weltalin.tools.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Util {
    private static Plugin plugin;
    public static void init(Plugin plugin){
        Util.plugin=plugin;
    }
    /**
     * add items to player's inventory,if inventory is full,will be dropped onto the ground
     */
    @SuppressWarnings("deprecation")
    public static void addItems(Player p,ItemStack items){
        // addItem returns the stacks that did not fit, and each one is dropped at the player's
        // location.
        HashMap<Integer,ItemStack> map=p.getInventory().addItem(items);
        for(ItemStack i:map.values()){
            p.getWorld().dropItem(p.getLocation(), i);
        }
    }
    /**
     * add items to player's inventory,if inventory is full,will be dropped onto the ground
     */
    public static void addItems(Player p,ItemStack... items){
        for(ItemStack item:items){
            addItems(p, item);
        }
    }

    /**
     * Generate a number between min and max
     */
    public static Double nextDouble(Double min,Double max){
        // When min is not below max there is no range, so max is returned instead of a random
        // value.
        if(min>=max){
            return max;
        }

        // nextDouble lies in [0,1), so the result lies in [min, max). For example, min 2, max 4
        // and a draw of 0.5 give 3.
        return min+(max-min)*new Random().nextDouble();
    }

    public static Integer nextInt(Integer max){
        return nextInt(0, max);
    }

    /**
     * Generate a integer number between min and max
     */
    public static Integer nextInt(Integer min,Integer max){
        // Both bounds are inclusive. nextInt(max-min+1) yields 0..max-min, so min 3 and max 5 give
        // 3, 4 or 5. Reversed bounds return max.
        if(min>max){
            return max;
        }
        if(min==max){
            return min;
        }
        return new Random().nextInt(max-min+1)+min;
    }

    public static void addItems(Player p, List<ItemStack> items){
        for(ItemStack item:items){
            addItems(p, item);
        }
    }

    /**
     * calculate the total number of specified items in the player's inventory
     */
    public static int getItemEqualsAmount(Player p,ItemStack item){
        int amount=0;
        for(ItemStack i:p.getInventory()){
            // isSimilar ignores stack size, so stacks of the same item with different amounts are
            // all summed.
            if(i!=null&&i.isSimilar(item)){
                amount+=i.getAmount();
            }
        }
        return amount;
    }

    //BASE META
    public static void setMetadata(Metadatable p, String id, Object value){
        // The plugin passed to init is handed over with the value. It is null until init runs.
        p.setMetadata(id, new BaseMetaDataValue(value,plugin));
    }

    public static boolean hasMetadata(Metadatable p, String id){
        return p.hasMetadata(id);
    }

    public static List<Object> getAllMetadata(Metadatable p, String id){
        List<Object> returnList=new ArrayList<>();
        if(!hasMetadata(p, id)){
            return returnList;
        }
        List<MetadataValue> list=p.getMetadata(id);
        if(!list.isEmpty()){
            for(MetadataValue m:list){
                returnList.add(m.value());
            }
            return returnList;
        }
        return returnList;
    }

    public static Object getMetadata(Metadatable p, String id){
        if(!hasMetadata(p, id)){
            return null;
        }
        List<MetadataValue> list=p.getMetadata(id);
        if(list.isEmpty()){
            return null;
        }
        // Several plugins can hold values under one key. Only the value of the last entry in the
        // list is returned.
        return list.get(list.size()-1).value();
    }

    public static void removeMetadata(Metadatable p, String id){
        if(p.hasMetadata(id)){
            // Removes only the value owned by the plugin from init. Values other plugins set under
            // the key remain.
            p.removeMetadata(id, plugin);
        }
    }

    /**
     * An existing value under id must be a List, since it is cast to one. The new value is
     * appended, and the list is stored again as one metadata value.
     */
    public static void addMetaObject(Metadatable p,String id,Object value){
        List<Object> list=new ArrayList<>();
        if(p.hasMetadata(id)){
            list=(List<Object>) getMetadata(p, id);
        }
        list.add(value);
        setMetadata(p, id,list);
    }

    public static List<Object> getAllMetaObject(Metadatable p, String id){
        List<Object> list=new ArrayList<>();
        if(p.hasMetadata(id)){
            list=(List<Object>) getMetadata(p, id);
        }
        return list;
    }

    /** check if the value is between a and b
     */
    public static boolean isAB(double check,double a,double b){
        // Both bounds are inclusive, and a b of -1.0 means no upper limit. For example, isAB(100,
        // 10, -1) is true.
        if(a<=check&&(check<=b||b==-1.0)){
            return true;
        }
        return false;
    }

    public static void setTitle(Player p,String title){
        // Uses a team named after the player on the main scoreboard and creates it on first use.
        // The title becomes that team's prefix.
        Scoreboard board=Bukkit.getScoreboardManager().getMainScoreboard();
        Team team=board.getTeam(p.getName());
        if(team==null){
            team=board.registerNewTeam(p.getName());
        }
        team.setPrefix(title);
        team.addPlayer(p);
    }

    /** Gets the maximum element according to the value
     */
    public static <T> T getMax(Map<T, Double> o){
        T t=null;
        // max starts at 0.0, so only positive values can win: for {a=-1, b=-2} the result is null.
        // On a tie, the first entry met in iteration order is kept.
        Double max=0.0;
        for(Map.Entry<T,Double> e:o.entrySet()){
            if(e.getValue()>max){
                max=e.getValue();
                t=e.getKey();
            }
        }
        return t;
    }
}
