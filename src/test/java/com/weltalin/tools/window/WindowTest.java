/*
 * Checks the paged inventory menu Window by opening it for a test player, firing click and drag
 * events through the plugin manager, and reading the top inventory and its title. Buttons made by
 * button() log their name on a left click into the log field, which JUnit 5 starts empty in each
 * test because it creates a new instance per test method. The tests cover page layout around
 * fixed, empty and keyed slots, event cancelling, page turning at both ends and clamping,
 * forgetting the menu on close or quit, and assertAgree, which checks that display, click handling
 * and getSlotButton agree on every page.
 */
package com.weltalin.tools.window;

import static org.junit.jupiter.api.Assertions.*;

import com.weltalin.tools.TestServer;
import com.weltalin.tools.window.button.Button;
import com.weltalin.tools.window.button.NextRun;
import com.weltalin.tools.window.button.UpRun;

import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class WindowTest {
    /**
     * Names of the buttons run, in click order.
     */
    private final List<String> log = new ArrayList<>();

    /** A button named name whose left click logs that name. */
    private Button button(int slot, String name) {
        // For addButton the slot argument is ignored because the button is placed by position; for
        // putButton it is used as the key.
        Button b = Button.itemSetDisplay(new Button(slot), name, null);
        b.addRun(ClickType.LEFT, (w, bt, t, p) -> log.add(name));
        return b;
    }

    private static InventoryClickEvent click(Player p, int slot, ClickType type) {
        // The event is dispatched so the Window's listener can handle or cancel it, and it is
        // returned so the test can read isCancelled.
        InventoryClickEvent e = new InventoryClickEvent(p.getOpenInventory(), InventoryType.SlotType.CONTAINER, slot,
                type, InventoryAction.PICKUP_ALL);
        Bukkit.getPluginManager().callEvent(e);
        return e;
    }

    private static String shown(Player p, int slot) {
        ItemStack item = p.getOpenInventory().getTopInventory().getItem(slot);
        // null stands for an empty slot.
        return item == null ? null : item.getItemMeta().getDisplayName();
    }

    private static String title(Player p) {
        return p.getOpenInventory().getTitle();
    }

    @Test
    void opensFirstPageWithTitle() {
        CraftPlayer p = TestServer.join("WinOpen");
        Window w = new Window(p, "&6Shop {current.page}/{max.page}");
        for (int i = 0; i < 60; i++) {
            w.addButton(button(0, "B" + i));
        }
        w.addFixedButton(button(4, "F"));
        // Slot 8 is left empty and gets no button.
        w.addEmptySlot(8);
        w.putButton(button(2, "K"));
        w.open();
        // 50 capacity slots hold 61 buttons
        assertEquals("\u00a76Shop 1/2", title(p));
        // 54 slots minus the page buttons at 45 and 53, the fixed slot 4 and the empty slot 8
        // leave 50 slots; K is keyed at 2, so the positional buttons flow around it, F and the
        // empty slot 8.
        String[] expect = {"B0", "B1", "K", "B2", "F", "B3", "B4", "B5", null, "B6"};
        for (int s = 0; s < expect.length; s++) {
            assertEquals(expect[s], shown(p, s), "slot " + s);
        }
        // Slot 45 turns back and slot 53 turns forward, as turnsPagesToTheLastAndBack shows.
        assertEquals("\u00a77上一页", shown(p, 45));
        assertEquals("\u00a77下一页", shown(p, 53));
    }

    @Test
    void clicksRunTheirTypeAndAreCancelledOutsideEmptySlots() {
        CraftPlayer p = TestServer.join("WinClick");
        Window w = new Window(p, "menu");
        Button b = button(0, "L");
        b.addRun(ClickType.RIGHT, (win, bt, t, pl) -> log.add("R" + (pl == p)));
        w.addButton(b);
        w.addEmptySlot(9);
        w.open();
        // Clicks on menu slots are cancelled whatever the type, but only LEFT and RIGHT have runs,
        // so middle, double and the empty slot 1 log nothing.
        assertTrue(click(p, 0, ClickType.LEFT).isCancelled());
        assertTrue(click(p, 0, ClickType.RIGHT).isCancelled());
        assertTrue(click(p, 0, ClickType.MIDDLE).isCancelled());
        assertTrue(click(p, 1, ClickType.LEFT).isCancelled());
        assertTrue(click(p, 0, ClickType.DOUBLE_CLICK).isCancelled());
        // The right run is called with the clicking player.
        assertEquals(Arrays.asList("L", "Rtrue"), log);
        // Slot 9 is a declared empty slot and 60 lies in the player's own inventory, so plain
        // clicks there go through.
        assertFalse(click(p, 9, ClickType.LEFT).isCancelled());
        assertFalse(click(p, 60, ClickType.LEFT).isCancelled());
        // Shift-clicks are cancelled even in the player's inventory until setProhibitShift(false).
        assertTrue(click(p, 60, ClickType.SHIFT_LEFT).isCancelled());
        w.setProhibitShift(false);
        assertFalse(click(p, 60, ClickType.SHIFT_RIGHT).isCancelled());
        // A drag that touches top-inventory slot 3 is cancelled.
        InventoryDragEvent in = new InventoryDragEvent(p.getOpenInventory(), null, new ItemStack(Material.STONE, 1),
                false, Collections.singletonMap(3, new ItemStack(Material.STONE, 1)));
        Bukkit.getPluginManager().callEvent(in);
        assertTrue(in.isCancelled());
    }

    @Test
    void turnsPagesToTheLastAndBack() {
        CraftPlayer p = TestServer.join("WinPages");
        List<Integer> hooked = new ArrayList<>();
        Window w = new Window(p, "{current.page}/{max.page}") {
            @Override
            protected void windowOperation(int slot, ClickType t, Player pl) {
                // Records each click the window handles itself, here the page buttons.
                hooked.add(slot);
            }
        };
        for (int i = 0; i < 120; i++) {
            w.addButton(button(0, "B" + i));
        }
        w.putButton(button(51, "K"));
        w.open();
        // 52 capacity slots, key 51 ends page 1, which the page buttons never run; turning stops
        // at either end
        String[] seen = {"1/3 B0", "2/3 B51", "3/3 B103", "3/3 B103", "2/3 B51", "1/3 B0", "1/3 B0"};
        // 52 slots and 121 buttons make 3 pages; page 1 holds B0–B50 plus K, page 2 holds
        // B51–B102, and page 3 starts at B103.
        for (int i = 0; i < seen.length; i++) {
            assertEquals(seen[i], title(p) + " " + shown(p, 0));
            // The first three clicks hit next (53), the rest hit previous (45).
            click(p, i < 3 ? 53 : 45, ClickType.LEFT);
        }
        // Page buttons run no button callbacks, yet every click reaches windowOperation, seven in
        // all.
        assertTrue(log.isEmpty());
        assertEquals(Arrays.asList(53, 53, 53, 45, 45, 45, 45), hooked);
    }

    @Test
    void smallMenuWithMovedPageButtonsTurnsPages() {
        CraftPlayer p = TestServer.join("WinSmall");
        Window w = new Window(p, "{current.page}/{max.page}");
        // 27 slots, that is three rows.
        w.setSize(27);
        Button next = new Button(26);
        next.addRun(ClickType.LEFT, new NextRun());
        Button up = new Button(18);
        up.addRun(ClickType.LEFT, new UpRun());
        w.setNext(new Button(17));
        // Setting null releases slot 17, so it counts as a menu slot again.
        w.setNext(null);
        w.setNext(next);
        w.setUp(up);
        for (int i = 0; i < 30; i++) {
            w.addButton(button(0, "B" + i));
        }
        // 27 − 2 = 25 slots and 30 buttons make 2 pages, and page 2 starts at B25.
        w.open();
        // 25 capacity slots: slot 17 was released again, 18 and 26 hold the page buttons
        String[] seen = {"1/2 B0", "2/2 B25", "1/2 B0"};
        for (int i = 0; i < seen.length; i++) {
            assertEquals(seen[i], title(p) + " " + shown(p, 0));
            click(p, i == 0 ? 26 : 18, ClickType.LEFT);
        }
    }

    @Test
    void openClampsToThePagesAfterFixedButtons() {
        CraftPlayer p = TestServer.join("WinClamp");
        Window w = new Window(p, "{current.page}/{max.page}");
        for (int i = 0; i < 100; i++) {
            w.addButton(button(0, "B" + i));
        }
        // Fixed buttons take slots 0–3, leaving 54 − 4 − 2 = 48 slots for 100 buttons: 48, 48 and
        // 4.
        for (int s = 0; s < 4; s++) {
            w.addFixedButton(button(s, "F" + s));
        }
        // 48 capacity slots from slot 4 on: page 3 starts at B96
        w.open(3);
        assertEquals("3/3 B96", title(p) + " " + shown(p, 4));
        // Page 9 is past the end, so it is clamped to the last page, 3.
        w.open(9);
        assertEquals("3/3 B96", title(p) + " " + shown(p, 4));
    }

    @Test
    void closeAndQuitForgetTheMenu() {
        // One pass closes the inventory, the other fires a quit.
        for (boolean quit : new boolean[] {false, true}) {
            CraftPlayer p = TestServer.join("WinClose" + quit);
            int[] closed = {0};
            Window w = new Window(p) {
                @Override
                public void onClose(Player pl) {
                    closed[0]++;
                }
            };
            w.addButton(button(0, "A"));
            w.open();
            if (quit) {
                Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(p, "bye"));
            } else {
                p.closeInventory();
                // onClose runs once on close; the quit pass does not check it.
                assertEquals(1, closed[0]);
            }
            // Once the menu is forgotten, clicks are no longer cancelled and no button runs.
            assertFalse(click(p, 0, ClickType.LEFT).isCancelled());
            assertTrue(log.isEmpty());
        }
    }

    /**
     * On every page, every capacity slot shows the button a click there runs, which getSlotButton
     * also gives for that index, and every button is shown once.
     */
    private void assertAgree(CraftPlayer p, Window w, int buttons) {
        List<String> all = new ArrayList<>();
        // Each page is opened in turn, and the k-th slot of the page maps to the overall index (pg
        // − 1) × slots + k; with 52 slots, page 2 slot index 0 is index 52.
        for (int pg = 1; pg <= w.getMaxPage(); pg++) {
            w.open(pg);
            List<Integer> cap = w.getCapacity();
            for (int k = 0; k < cap.size(); k++) {
                // Cleared before each click, so log.get(0) is only that click's run.
                log.clear();
                click(p, cap.get(k), ClickType.LEFT);
                String s = shown(p, cap.get(k));
                Button b = w.getSlotButton((pg - 1) * cap.size() + k);
                String where = "page " + pg + " slot " + cap.get(k);
                assertEquals(s, log.isEmpty() ? null : log.get(0), where);
                assertEquals(s, b == null ? null : shown(b), where);
                if (s != null) {
                    all.add(s);
                }
            }
        }
        // The set size catches duplicates and the list size catches missing buttons.
        assertEquals(buttons, new HashSet<>(all).size());
        assertEquals(buttons, all.size());
    }

    private static String shown(Button b) {
        return b.getDisplayItem().getItemMeta().getDisplayName();
    }

    @Test
    void shownButtonIsTheClickedOneOnEverySlotAndPage() {
        CraftPlayer p = TestServer.join("WinIndex");
        // bottom row and second page: 60 positional buttons in 52 slots
        Window w = new Window(p);
        for (int i = 0; i < 60; i++) {
            w.addButton(button(0, "B" + i));
        }
        assertAgree(p, w, 60);
        // keyed beside positional, around a fixed and an empty slot (50 capacity slots): key 49 is
        // raw slot 52, key 50 starts page 2, key 100 starts page 3
        w = new Window(p);
        w.addFixedButton(button(4, "F"));
        w.addEmptySlot(8);
        for (int i = 0; i < 60; i++) {
            w.addButton(button(0, "B" + i));
        }
        for (int k : new int[] {0, 3, 49, 50, 100}) {
            w.putButton(button(k, "K" + k));
        }
        assertAgree(p, w, 65);
        // keyed buttons push the last positional one onto a second page
        w = new Window(p);
        // One keyed and 52 positional buttons make 53 for 52 slots, so B51 moves to page 2.
        w.putButton(button(0, "K"));
        for (int i = 0; i < 52; i++) {
            w.addButton(button(0, "B" + i));
        }
        assertAgree(p, w, 53);
    }
}
