/*
 * Defines the per-version book opener and static helpers that build clickable or hoverable
 * ChatComponents, translating '&' colour codes through Bukkit's ChatColor. The three-argument
 * regClickCmdEvent builds the click component first, then attaches hover text to that same object.
 * itemToChatComponent turns an item's name and lore into a component with hover text.
 */
package com.weltalin.tools.book;

import com.weltalin.tools.send.api.ChatComponent;
import com.weltalin.tools.send.api.ClickEvent;
import com.weltalin.tools.send.api.HoverEvent;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class BookHandler {
    public abstract void openBook(Player t, List<ChatComponent> list);

    public static String reColor(final String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public static ChatComponent regClickCmdEvent(final String text, final String hover, final String command) {
        return regHoverEvent(regClickCmdEvent(text, command), hover);
    }

    public static ChatComponent regClickCmdEvent(final String text, final String command) {
        final ChatComponent t = new ChatComponent(reColor(text));
        t.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, reColor(command)));
        return t;
    }

    /**
     * Unlike the String overload, this passes the command on without '&' translation, and it
     * modifies and returns the given component.
     */
    public static ChatComponent regClickCmdEvent(final ChatComponent t, final String command) {
        t.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
        return t;
    }

    public static ChatComponent regHoverEvent(final String text, final String hover) {
        final ChatComponent t = new ChatComponent(reColor(text));
        t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ChatComponent[]{new ChatComponent(reColor(hover))}));
        return t;
    }

    public static ChatComponent regHoverEvent(final ChatComponent t, final String hover) {
        t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ChatComponent[]{new ChatComponent(reColor(hover))}));
        return t;
    }

    public static ChatComponent itemToChatComponent(final ItemStack item) {
        final ChatComponent t = new ChatComponent();
        // Without lore the component gets no hover event and carries only the display name, if one
        // is set.
        if (item.getItemMeta().hasDisplayName()) {
            t.setText(item.getItemMeta().getDisplayName());
        }
        if (item.getItemMeta().hasLore()) {
            // Hover text is the display name, a newline, then the lore lines joined by newlines,
            // e.g. name "Sword" with lore ["A","B"] gives "Sword\nA\nB"; regHoverEvent then
            // colour-translates it.
            String lore = t.getText() + "\n";
            for (int i = 0; i < item.getItemMeta().getLore().size(); i++) {
                final String s = item.getItemMeta().getLore().get(i);
                if (i != 0) {
                    lore += "\n";
                }
                lore += s;
            }
            regHoverEvent(t, lore);
        }
        return t;
    }
}
