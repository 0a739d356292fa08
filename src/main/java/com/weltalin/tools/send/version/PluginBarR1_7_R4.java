/*
 * Sends bar and tellraw text on a v1_7_R4 server by parsing JSON with the top-level ChatSerializer
 * and writing a PacketPlayOutChat to the CraftPlayer's connection. The ChatComponent overload
 * passes its toString() to the String overload.
 */
package com.weltalin.tools.send.version;

import com.weltalin.tools.send.PluginBar;
import com.weltalin.tools.send.api.ChatComponent;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.PacketPlayOutChat;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PluginBarR1_7_R4 implements PluginBar {

	/**
	 * Translates '&' codes, then escapes the text for the quoted "text" field. The packet's second
	 * argument here is the boolean false rather than a message type.
	 */
	@Override
	public void sendBar(Player pp, String string) {
		IChatBaseComponent cbc = ChatSerializer
				.a("{\"text\": \""
						+ ChatComponent.escape(ChatColor.translateAlternateColorCodes('&', string))
						+ "\"}");
		PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc, false);
		((CraftPlayer) pp).getHandle().playerConnection.sendPacket(ppoc);

	}

	@Override
	public void sendTellraw(Player pp, ChatComponent tc) {
		sendTellraw(pp, tc.toString());
	}

	/**
	 * str is spliced unescaped after an empty-string element, so it must be JSON component
	 * elements: {"text":"&eA"} becomes ["",{"text":"§eA"}]. Malformed input fails in
	 * ChatSerializer.
	 */
	@Override
	public void sendTellraw(Player pp, String str) {
		IChatBaseComponent cbc = ChatSerializer.a("[\"\","
				+ ChatColor.translateAlternateColorCodes('&', str) + "]");

		PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc);
		((CraftPlayer) pp).getHandle().playerConnection.sendPacket(ppoc);
	}

}
