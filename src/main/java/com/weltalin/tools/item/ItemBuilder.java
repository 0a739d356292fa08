/*
 * Turns a config string into a Material. An all-digit string is read as a numeric id only on the
 * listed server package versions; any other string, or a failed parse, is upper-cased and looked
 * up by name.
 */
package com.weltalin.tools.item;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class ItemBuilder {
	public static Material createMaterial(String type) {
		if(type.matches("^\\d+$")) {
			// The token is the fourth dot-separated part of the server class's package, e.g.
			// "org.bukkit.craftbukkit.v1_8_R3" gives "v1_8_R3".
			String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
			// numeric ids are only supported on legacy servers
			switch(version) {
			case "v1_7_R1":
			case "v1_7_R2":
			case "v1_7_R3":
			case "v1_7_R4":
			case "v1_8_R1":
			case "v1_8_R2":
			case "v1_8_R3":
			case "v1_9_R1":
			case "v1_9_R2":
			case "v1_10_R1":
			case "v1_11_R1":
			case "v1_12_R1":
				try {
					// Digits that overflow int, e.g. "99999999999", throw here and fall through to
					// the name lookup.
					int id = Integer.valueOf(type);
					return Material.getMaterial(id);
				}catch (Exception e) {}
			}
		}
		return Material.getMaterial(type.toUpperCase());
	}
}
