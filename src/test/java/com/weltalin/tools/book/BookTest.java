/*
 * Tests BookBase on the test server. Opening a book shows its pages and leaves the held stack in
 * the main hand. A book opened by several players shows its unfinished page once each time. wrap
 * starts a new page when a page holds thirteen lines. The text helper flattens page JSON to plain
 * text.
 */
package com.weltalin.tools.book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltalin.tools.TestServer;
import com.weltalin.tools.send.api.ChatComponent;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class BookTest {

    /** The text a page shows: its own text and that of its extras, depth first. */
    private static String text(JsonElement e) {
        JsonObject o = e.getAsJsonObject();
        String s = o.get("text").getAsString();
        // Recurses into extra, so nested components such as the clickable part add their text
        // after the parent's.
        if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) s += text(x);
        return s;
    }

    @Test
    void openShowsPagesFromTheHeldSlot() throws Exception {
        CraftPlayer p = TestServer.join("BookReader");
        ItemStack held = new ItemStack(Material.DIAMOND, 3);
        p.getInventory().setItem(p.getInventory().getHeldItemSlot(), held);
        BookBase b = new BookBase();
        b.addLine("Rules");
        b.add(BookHandler.regClickCmdEvent("&a[ok]", "tip", "/ok"));
        b.changePage();
        b.addPage(new ChatComponent("last"));
        b.open(p);
        // Opening is not immediate: waits up to 100 × 20 ms, about 2 s, until a book has arrived
        // and the main hand holds the original stack.
        for (int i = 0; i < 100 && (p.getOpenedBooks().isEmpty() || p.getInventory().getItemInMainHand() != held); i++) Thread.sleep(20);
        assertSame(held, p.getInventory().getItemInMainHand());
        List<String> pages = p.getOpenedBooks().get(0);
        assertEquals(2, pages.size());
        // Page one joins "Rules" and the button with a newline, with &a turned into §a; text reads
        // only text and extra fields.
        assertEquals("Rules\n\u00a7a[ok]", text(JsonParser.parseString(pages.get(0))));
        assertTrue(pages.get(0).contains(",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/ok\"}"));
        assertEquals("last", text(JsonParser.parseString(pages.get(1))));
    }

    /** The pages of the first book the player's client opened, once it has arrived. */
    private static List<String> firstBook(CraftPlayer p) throws Exception {
        // Waits at most 100 × 20 ms; if no book arrived, get(0) throws and the test fails.
        for (int i = 0; i < 100 && p.getOpenedBooks().isEmpty(); i++) Thread.sleep(20);
        return p.getOpenedBooks().get(0);
    }

    @Test
    void openingAgainShowsTheUnfinishedPageOnce() throws Exception {
        CraftPlayer ann = TestServer.join("BookAnn");
        CraftPlayer ben = TestServer.join("BookBen");
        BookBase b = new BookBase();
        b.addLine("Welcome");
        b.open(ann);
        b.open(ben);
        assertEquals(1, firstBook(ann).size());
        assertEquals(firstBook(ann), firstBook(ben));
        b.addLine("More");
        CraftPlayer cid = TestServer.join("BookCid");
        b.open(cid);
        List<String> pages = firstBook(cid);
        // After "More" is added, a new reader still sees one page holding both lines, so the
        // unfinished page is not shown twice.
        assertEquals(1, pages.size());
        assertEquals("Welcome\nMore\n", text(JsonParser.parseString(pages.get(0))));
    }

    @Test
    void pageBreaksAtThirteenLines() {
        BookBase b = new BookBase();
        b.addLine("a");
        b.changePage();
        for (int i = 0; i < 12; i++) b.addLine("l" + i);
        b.add("no line");
        // The page being filled stays outside list until wrap, so only the page closed by
        // changePage is counted here.
        assertEquals(1, b.list.size());
        b.wrap();
        // wrap closes the full page into list and resets the line count to 0; that page holds
        // thirteen newlines.
        assertEquals(2, b.list.size());
        assertEquals(0, b.getLine());
        assertEquals(13, text(JsonParser.parseString(b.list.get(1).toString())).split("\n", -1).length - 1);
    }
}
