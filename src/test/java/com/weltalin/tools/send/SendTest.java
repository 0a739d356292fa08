/*
 * Checks that SendAPI turns & colour codes into section signs and delivers action bars and tellraw
 * chat to a test player joined through TestServer, and that ChatComponent builds the click and
 * hover JSON. Each test sends something, then parses what the player recorded with Gson. The last
 * test swaps the private static Send.version field by reflection to check the unquoted-key form,
 * and restores it in a finally block so later tests see the running version again.
 */
package com.weltalin.tools.send;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltalin.tools.PxTools;
import com.weltalin.tools.TestServer;
import com.weltalin.tools.send.api.ChatComponent;
import com.weltalin.tools.send.api.SendAPI;
import com.weltalin.tools.send.itemstack.Lang;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class SendTest {

    /**
     * Parses the player's newest chat entry as a JSON array and returns element i; the callers
     * pass 1, where the sent component sits.
     */
    private static JsonObject last(List<String> json, int i) {
        return JsonParser.parseString(json.get(json.size() - 1)).getAsJsonArray().get(i).getAsJsonObject();
    }

    @Test
    void actionBarTranslatesColours() {
        CraftPlayer p = TestServer.join("SendBar");
        SendAPI.sendBar(p, "&aHello");
        assertEquals("\u00a7aHello", JsonParser.parseString(p.getReceivedActionBars().get(0)).getAsJsonObject().get("text").getAsString());
        assertEquals(0, p.getReceivedChat().size());
        // Quotes and a trailing backslash must come back unchanged, so the text is escaped when
        // written and unescaped when parsed.
        SendAPI.sendBar(p, "say \"hi\" C:\\");
        assertEquals("say \"hi\" C:\\", JsonParser.parseString(p.getReceivedActionBars().get(1)).getAsJsonObject().get("text").getAsString());
    }

    @Test
    void tellrawCarriesClickAndHover() {
        CraftPlayer p = TestServer.join("SendChat");
        ChatComponent c = new ChatComponent("&eHi ");
        // The built component becomes the first entry of c's extra array, which is why the test
        // reads extra[0].
        c.addExtra(ChatComponent.regHoverClickCmdEvent("[go]", "tip", "/spawn"));
        SendAPI.sendTellraw(p, c);
        JsonObject go = last(p.getReceivedChat(), 1).getAsJsonArray("extra").get(0).getAsJsonObject();
        assertEquals("\u00a7eHi ", last(p.getReceivedChat(), 1).get("text").getAsString());
        assertEquals("{\"action\":\"run_command\",\"value\":\"/spawn\"}", go.get("clickEvent").toString());
        // The hover value is an array holding one text object, not a plain string.
        assertEquals("{\"action\":\"show_text\",\"value\":[{\"text\":\"tip\"}]}", go.get("hoverEvent").toString());
        // The raw JSON string overload translates & colours inside the text as well.
        SendAPI.sendTellraw(p, "{\"text\":\"&cplain\"}");
        assertEquals("\u00a7cplain", last(p.getReceivedChat(), 1).get("text").getAsString());
    }

    @Test
    void fromItemNamesAndLoreHover() throws Exception {
        CraftPlayer p = TestServer.join("SendItem");
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
        ItemMeta m = sword.getItemMeta();
        // The surrounding spaces are trimmed, so the assert expects "Blade".
        m.setDisplayName(" Blade ");
        m.setLore(Arrays.asList("sharp", "", "old"));
        sword.setItemMeta(m);
        SendAPI.sendTellraw(p, ChatComponent.fromItem(sword));
        JsonObject c = last(p.getReceivedChat(), 1);
        assertEquals("Blade", c.get("text").getAsString());
        // The hover text joins the name and each lore line with newlines, and the empty lore line
        // becomes a single space.
        assertEquals("Blade\nsharp\n \nold", c.getAsJsonObject("hoverEvent").getAsJsonArray("value").get(0).getAsJsonObject().get("text").getAsString());
        // Quotes and backslashes in a name or lore stay text
        m.setDisplayName("a\"b\\");
        m.setLore(Arrays.asList("\"x\""));
        sword.setItemMeta(m);
        SendAPI.sendTellraw(p, ChatComponent.fromItem(sword));
        c = last(p.getReceivedChat(), 1);
        assertEquals("a\"b\\", c.get("text").getAsString());
        assertEquals("a\"b\\\n\"x\"", c.getAsJsonObject("hoverEvent").getAsJsonArray("value").get(0).getAsJsonObject().get("text").getAsString());
        // Without a name: the lang.yml name, for a damage value its own key first, else the material's name.
        File dir = PxTools.plugin.getDataFolder();
        dir.mkdirs();
        // Lang.init reads this file from the plugin data folder; a MATERIAL_damage key such as
        // WOOL_14 is tried before the bare material key.
        Files.write(new File(dir, "lang.yml").toPath(), "WOOL: Wolle\nWOOL_14: Rote Wolle\n".getBytes("UTF-8"));
        Lang.init(PxTools.plugin);
        assertEquals("Wolle", ChatComponent.fromItem(new ItemStack(Material.WOOL, 1)).getText());
        assertEquals("Rote Wolle", ChatComponent.fromItem(new ItemStack(Material.WOOL, 1, (short) 14)).getText());
        // Damage 3 has no key of its own, so it falls back to the WOOL entry.
        assertEquals("Wolle", ChatComponent.fromItem(new ItemStack(Material.WOOL, 1, (short) 3)).getText());
        // STONE has no entry at all, so the material's enum name is used.
        assertEquals("STONE", ChatComponent.fromItem(new ItemStack(Material.STONE, 1)).getText());
    }

    @Test
    void jsonFormFollowsTheServerVersion() throws Exception {
        // Starting the server first fills Send.version with the running version, which gives the
        // quoted-key form asserted next.
        TestServer.get();
        ChatComponent c = ChatComponent.regHoverClickCmdEvent("x", "y", "/a b");
        // Only the text entries carry a space after the colon.
        assertEquals("{\"text\": \"x\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/a b\"}"
                + ",\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\": \"y\"}]}}", c.toString());
        // Before 1.9 the keys are unquoted, which the server's lenient parser reads.
        Field version = Send.class.getDeclaredField("version");
        version.setAccessible(true);
        // The running value is kept so the finally block can put it back.
        Object running = version.get(null);
        version.set(null, "v1_8_R3");
        try {
            assertEquals("{text: \"x\",clickEvent:{action:\"run_command\",value:\"/a b\"}"
                    + ",hoverEvent:{action:\"show_text\",value:[{text: \"y\"}]}}", c.toString());
            // The server's parser reads the unquoted form, and the parsed tree gives back the
            // original command.
            JsonObject o = IChatBaseComponent.ChatSerializer.a(c.toString()).json().getAsJsonObject();
            assertEquals("/a b", o.getAsJsonObject("clickEvent").get("value").getAsString());
            // Quotes and backslashes in the text and command are escaped, so even the lenient
            // parse returns them exactly.
            o = IChatBaseComponent.ChatSerializer.a(ChatComponent.regHoverClickCmdEvent("a\"b\\", "y", "/say \"c\"").toString()).json().getAsJsonObject();
            assertEquals("a\"b\\", o.get("text").getAsString());
            assertEquals("/say \"c\"", o.getAsJsonObject("clickEvent").get("value").getAsString());
        } finally {
            version.set(null, running);
        }
    }
}
