// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    private final Inventory crafting = new CraftInventory(5, "container.crafting");
    private volatile InventoryView view = new CraftInventoryView(this, crafting, inventory);
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final EntityPlayer handle;

    public CraftPlayer(CraftServer server, World world, String name) {
        super(new Location(world, 0, 64, 0), EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.server = server;
        this.name = name;
        this.handle = new EntityPlayer(this);
    }

    public EntityPlayer getHandle() { return handle; }
    @Override public String getName() { return name; }
    @Override public boolean isOnline() { return server.getPlayer(getUniqueId()) == this; }
    /**
     * The text is only stored, so it appears in getReceivedMessages but not in getReceivedChat;
     * CraftBukkit turns it into chat packets sent on the player's connection.
     */
    @Override public void sendMessage(String message) { messages.add(message); }
    @Override public PlayerInventory getInventory() { return inventory; }

    // A container already open is closed first, firing InventoryCloseEvent, as on the server.
    @Override
    public InventoryView openInventory(Inventory inv) {
        if (view.getTopInventory() != crafting) {
            closeInventory();
        }
        // No InventoryOpenEvent is fired, unlike CraftBukkit, where a listener can cancel the
        // opening.
        return view = new CraftInventoryView(this, inv, inventory);
    }

    @Override public InventoryView getOpenInventory() { return view; }

    @Override
    public void closeInventory() {
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        view = new CraftInventoryView(this, crafting, inventory);
    }

    // Stand-in only: what the client got (sendMessage texts; JSON of chat and of action-bar packets; pages of opened books).
    public List<String> getReceivedMessages() { return messages; }
    public List<String> getReceivedChat() { return handle.playerConnection.getChat(); }
    public List<String> getReceivedActionBars() { return handle.playerConnection.getActionBars(); }
    public List<List<String>> getOpenedBooks() { return handle.playerConnection.getBooks(); }
}
