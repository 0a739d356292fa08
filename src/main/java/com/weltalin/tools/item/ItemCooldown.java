/*
 * Reads, sets and tests per-player item cooldowns by calling the server's internal cooldown
 * tracker through reflection. init() must run first: it resolves the player-handle getter, the
 * Material-to-item converter, the tracker getter and the three tracker methods, picking names that
 * exist on the running server. Each public method then goes from player to handle to tracker,
 * converts the stack's Material to the internal item, and invokes the matching tracker method.
 * Null arguments or a null method give 0, false or no action. Reflection errors are printed and
 * give the same fallback.
 */
package com.weltalin.tools.item;

import com.weltalin.tools.PxTools;
import com.weltalin.tools.Reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemCooldown {
	private static Class<?> craftMagicNumbers;
	private static Class<?> entityHuman;
	private static Class<?> itemCooldown;
	private static Class<?> craftPlayer;
	private static Method getHandle;
	private static Method getItem;
	private static Method setCooldown;
	private static Method getCooldown;
	private static Method hasCooldown;
	private static Method getItemCooldown;
	/**
	 * Computed when the class loads, so the Bukkit server must already exist then. The token is
	 * the fourth part of the server package name, as in ItemBuilder.
	 */
	@SuppressWarnings("deprecation")
	private static String serverVersion = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
	private static boolean enable = true;
	public static void init(){
        Reflection reflection = PxTools.getReflection();
        craftMagicNumbers = reflection.getOBCClass("util.CraftMagicNumbers");
        getItem  = reflection.getMethod(craftMagicNumbers, "getItem", Material.class);
        craftPlayer = reflection.getOBCClass("entity.CraftPlayer");
        getHandle = reflection.getMethod(craftPlayer, "getHandle");
        entityHuman = reflection.getNMSClass("EntityHuman");          
        itemCooldown = reflection.getNMSClass("ItemCooldown");
        Class<?> itemClass = reflection.getNMSClass("Item");
        // Each lookup tries the readable name first and otherwise takes "a" with the same
        // parameters. The three "a" candidates differ only by parameter list: (Item, int) sets,
        // (Item, float) reads and (Item) tests.
        if(reflection.hasMethod(itemCooldown, "setCooldown", itemClass, int.class)) {
        	setCooldown = reflection.getMethod(itemCooldown, "setCooldown", itemClass, int.class);
        }else {
        	setCooldown = reflection.getMethod(itemCooldown, "a", itemClass, int.class);
        }
        if(reflection.hasMethod(itemCooldown, "getCooldown", itemClass, float.class)) {
        	getCooldown = reflection.getMethod(itemCooldown, "getCooldown", itemClass, float.class);
        }else {
        	getCooldown = reflection.getMethod(itemCooldown, "a", itemClass, float.class);
        }
        if(reflection.hasMethod(itemCooldown, "hasCooldown", itemClass)) {
        	hasCooldown = reflection.getMethod(itemCooldown, "hasCooldown", itemClass);
        }else {
        	hasCooldown = reflection.getMethod(itemCooldown, "a", itemClass);
        }
        
        // obfuscated name of the cooldown tracker getter per server version
        switch(serverVersion) {
        case "v1_9_R1":
        	getItemCooldown = reflection.getMethod(entityHuman, "da");
        	return;
        case "v1_9_R2":
        	getItemCooldown = reflection.getMethod(entityHuman, "db");
        	return;  
        case "v1_11_R1":
        	getItemCooldown = reflection.getMethod(entityHuman, "di");
        	return;
        case "v1_10_R1":
        case "v1_10_R2":
        case "v1_10_R3":
        	getItemCooldown = reflection.getMethod(entityHuman, "df");
        	return;
        default: 
        	getItemCooldown = reflection.getMethod(entityHuman, "getCooldownTracker");
        	return;
        }
	}

	public static boolean isEnable() {
		return enable;
	}
	
    @SuppressWarnings("deprecation")
	private static Object getEntityHuman(Player p) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Returns null when the player is not a CraftPlayer instance.
        return craftPlayer.isInstance(p) ? getHandle.invoke(p) : null;
    }

	    @SuppressWarnings("deprecation")
		private static Object getCooldownTracker(Player p) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
	        return getItemCooldown.invoke(getEntityHuman(p));
	    }
	    
	    private static Object getItem(ItemStack item) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
	        // The converter is static, so it is invoked with a null receiver and the stack's
	        // Material.
	        return getItem.invoke(null, item.getType());
	    }

	    public static float getCooldown(Player p, ItemStack item, float f) {
	        if (p == null || item == null)
	            return 0.0F;
	        try {
	        	if(getCooldown==null) return 0.0F;
	            // A negative f is clamped to 0, e.g. -1.5 is sent as 0.0. The boxed result is
	            // unboxed to float.
	            return (Float) getCooldown.invoke(getCooldownTracker(p), getItem(item), Math.max(f, 0.0F));
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (InvocationTargetException e) {
	            e.printStackTrace();
	        }
	        return 0.0F;
	    }

	    /**
	     * Passes 0 as the float argument to the three-argument overload.
	     */
	    public static float getCooldown(Player p, ItemStack item) {
	        return getCooldown(p, item, 0.0F);
	    }

	    public static void setCooldown(Player p, ItemStack item, int cooldown) {
	        if (p == null || item == null)
	            return;
	        try {
	        	if(setCooldown==null) return;
	            // A negative cooldown is clamped to 0, e.g. -20 becomes 0.
	            setCooldown.invoke(getCooldownTracker(p), getItem(item),Math.max(cooldown, 0));
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (InvocationTargetException e) {
	            e.printStackTrace();
	        }
	    }

	    public static boolean hasCooldown(Player p, ItemStack item) {
	        if (p == null || item == null)
	            return false;
	        try {
	        	if(hasCooldown==null) return false;
	            // The boxed Boolean from the tracker is unboxed as the result.
	            return (Boolean) hasCooldown.invoke(getCooldownTracker(p), getItem(item));
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (InvocationTargetException e) {
	            e.printStackTrace();
	        }
	        return false;
	    }
	}
