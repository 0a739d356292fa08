/*
 * Runs PxTools inside one JVM the way a host server would. It starts a CraftServer in a fresh temp
 * directory, then loads and enables the plugin, and adds the players Alice and Bob. It then calls
 * the calculator, chat, book, window and item-drop parts in turn and prints what each player
 * received. enablePlugin comes first so that onEnable has made its init calls before any part is
 * used.
 */
package example;

import com.weltalin.tools.PxTools;
import com.weltalin.tools.book.BookBase;
import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.send.api.ChatComponent;
import com.weltalin.tools.send.api.SendAPI;
import com.weltalin.tools.window.Window;
import com.weltalin.tools.window.button.Button;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Plays the server's part, as no registry serves a real one: starts the stand-in server (stubs/), loads PxTools
 * from its plugin.yml and enables it, lets two players join, and calls each part as a plug-in using PxTools would.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        CraftServer server = CraftServer.start(Files.createTempDirectory("pxtools-example").toFile());
        PluginManager plugins = server.getPluginManager();
        // This code source location is the directory or jar that PxTools was loaded from, and
        // loadPlugin treats it as the plugin file.
        File classes = new File(PxTools.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Plugin pxTools = plugins.loadPlugin(classes);
        plugins.enablePlugin(pxTools);
        CraftPlayer alice = server.addPlayer("Alice");
        CraftPlayer bob = server.addPlayer("Bob");

        // The first ")" closes the bracket after Math.max, so "1,2*3" goes to the function named
        // Math.max first. The remaining "(4-1)" has an empty name before it.
        System.out.println("Math.max(1,2*3)+(4-1) = " + CalculatorAPI.conversionb("Math.max(1,2*3)+(4-1)"));

        SendAPI.sendBar(alice, "&aHello");
        SendAPI.sendTellraw(alice, ChatComponent.regHoverClickCmdEvent("[Shop]", "Open the shop", "/shop"));
        // The player's received-message accessors record what the plugin sent, so these prints
        // show the action bar text and the chat component.
        System.out.println("Alice's action bar: " + alice.getReceivedActionBars());
        System.out.println("Alice's chat: " + alice.getReceivedChat());

        BookBase book = new BookBase();
        book.addLine("Welcome, Alice");
        book.wrap();
        book.add("Page one ends here");
        book.changePage();
        book.addLine("Page two");
        book.open(alice);
        // The book may be recorded after open returns. This loop polls at most 100 times with 20
        // ms sleeps, about two seconds, and stops as soon as one book is present.
        for (int i = 0; i < 100 && alice.getOpenedBooks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        System.out.println("Alice's book: " + alice.getOpenedBooks());

        Window shop = new Window(alice, "&6Shop {current.page}/{max.page}");
        for (int i = 0; i < 60; i++) {
            shop.addButton(Button.itemSetDisplay(new Button(i), "&fItem " + i, null));
        }
        shop.open();
        System.out.println("Alice sees the window: " + alice.getOpenInventory().getTopInventory().getTitle());
        // The click is dispatched through the plugin manager, so the plugin's listeners handle it
        // like a real left click on the next-button slot.
        plugins.callEvent(new InventoryClickEvent(alice.getOpenInventory(), InventoryType.SlotType.CONTAINER,
                shop.getNext().getSlot(), ClickType.LEFT, InventoryAction.PICKUP_ALL));
        System.out.println("After a click on next: " + alice.getOpenInventory().getTopInventory().getTitle());
        alice.closeInventory();

        Item diamond = alice.getWorld().dropItem(alice.getLocation(), new ItemStack(Material.DIAMOND, 1));
        plugins.callEvent(new PlayerDropItemEvent(alice, diamond));
        PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(bob, diamond, 0);
        plugins.callEvent(pickup);
        // The pickup counts as allowed only if no listener cancelled the event.
        System.out.println("Bob may pick up Alice's diamond: " + !pickup.isCancelled());
        System.out.println("Bob was told: " + bob.getReceivedMessages());
        // Exits explicitly, which ends the JVM even if threads started by the server are still
        // running.
        System.exit(0);
    }
}
