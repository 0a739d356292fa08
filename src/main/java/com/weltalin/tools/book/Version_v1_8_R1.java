/*
 * Implements BookHandler with the v1_8_R1 server classes. openBook builds the pages as NBT on a
 * server-side stack and uses the held hotbar slot as a temporary place for the book.
 */
package com.weltalin.tools.book;

import com.weltalin.tools.send.api.ChatComponent;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.server.v1_8_R1.NBTTagCompound;
import net.minecraft.server.v1_8_R1.NBTTagList;
import net.minecraft.server.v1_8_R1.NBTTagString;
import net.minecraft.server.v1_8_R1.PacketDataSerializer;
import net.minecraft.server.v1_8_R1.PacketPlayOutCustomPayload;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Version_v1_8_R1 extends BookHandler {

    /**
     * Puts a written book with the pages into the held slot, tells the client to open it, then
     * gives the slot its item back.
     */
    @Override
    public void openBook(final Player t, final List<ChatComponent> list) {
        // asNMSCopy gives the server-side stack, whose tag can be set directly with the NBT types
        // below.
        final net.minecraft.server.v1_8_R1.ItemStack book = CraftItemStack.asNMSCopy(new ItemStack(Material.WRITTEN_BOOK));
        final NBTTagCompound tag = new NBTTagCompound();
        final NBTTagList pages = new NBTTagList();
        for (final ChatComponent c : list) {
            // Each component's toString becomes one page, in list order. An empty list yields a
            // book with no pages.
            pages.add(new NBTTagString(c.toString()));
        }
        tag.set("pages", pages);
        tag.setString("title", "PxTools");
        tag.setString("author", "PxTools");
        book.setTag(tag);
        final int slot = t.getInventory().getHeldItemSlot();
        // The held item is kept so it can be put back after the open packet. An empty slot is
        // written back exactly as it was read.
        final ItemStack old = t.getInventory().getItem(slot);
        t.getInventory().setItem(slot, CraftItemStack.asBukkitCopy(book));
        // 1.8 opens the held book on an empty MC|BOpen payload.
        ((CraftPlayer) t).getHandle().playerConnection.sendPacket(new PacketPlayOutCustomPayload("MC|BOpen", new PacketDataSerializer(Unpooled.buffer())));
        // This runs right after the send, so the book stays in the slot only for the length of
        // this call.
        t.getInventory().setItem(slot, old);
    }
}
