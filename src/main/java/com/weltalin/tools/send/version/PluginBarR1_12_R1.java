/*
 * Sends action-bar and tellraw text on a v1_12_R1 server by serializing JSON to an
 * IChatBaseComponent and pushing a PacketPlayOutChat through the player's connection. From this
 * version the bar message is typed with the ChatMessageType enum. A ChatComponent is sent through
 * its toString() form by the String overload.
 */
package com.weltalin.tools.send.version;

import com.weltalin.tools.send.PluginBar;
import com.weltalin.tools.send.api.ChatComponent;

import net.minecraft.server.v1_12_R1.ChatMessageType;
import net.minecraft.server.v1_12_R1.IChatBaseComponent;
import net.minecraft.server.v1_12_R1.PacketPlayOutChat;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PluginBarR1_12_R1 implements PluginBar {

	/**
	 * Escaping comes after color translation, so the translated text stays valid inside the quoted
	 * "text" field. The packet is typed GAME_INFO.
	 */
	@Override
	public void sendBar(Player pp, String string) {
		IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer
				.a("{\"text\": \""
						+ ChatComponent.escape(ChatColor.translateAlternateColorCodes('&', string))
						+ "\"}");
		PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc, ChatMessageType.GAME_INFO);
		((CraftPlayer) pp).getHandle().playerConnection.sendPacket(ppoc);

	}

	@Override
	public void sendTellraw(Player pp, ChatComponent tc) {
		sendTellraw(pp, tc.toString());
	}

	/**
	 * str is inserted raw after an empty-string element, e.g. {"text":"x"} gives
	 * ["",{"text":"x"}]. Malformed JSON fails in the serializer, and a player that is not a
	 * CraftPlayer fails the cast.
	 */
	@Override
	public void sendTellraw(Player pp, String str) {
		IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer.a("[\"\","
				+ ChatColor.translateAlternateColorCodes('&', str) + "]");

		PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc);
		((CraftPlayer) pp).getHandle().playerConnection.sendPacket(ppoc);
	}



}
