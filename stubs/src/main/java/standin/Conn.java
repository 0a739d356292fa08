// Stand-in for the Minecraft server (see README).
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Keeps what the client was sent: chat and action-bar JSON, and (with a player) the pages of opened books. */
public class Conn {
    protected Player player;
    private final List<String> chat = new CopyOnWriteArrayList<>(), bars = new CopyOnWriteArrayList<>();
    private final List<List<String>> books = new CopyOnWriteArrayList<>();
    public List<String> getChat() { return chat; }
    public List<String> getActionBars() { return bars; }
    public List<List<String>> getBooks() { return books; }

    protected void got(Object p) {
        if (p instanceof Chat) (((Chat) p).bar ? bars : chat).add(((Chat) p).text.json().toString());
        if (!(p instanceof Payload) || player == null || !String.valueOf(((Payload) p).channel).matches("MC\\|BOpen|minecraft:book_open")) return;
        // The client opens the book it holds at that moment.
        ItemStack held = player.getInventory().getItemInMainHand();
        Object tag = held instanceof CraftStack ? ((CraftStack) held).handle.tag : null;
        Object pages = tag instanceof Compound ? ((Compound<?>) tag).get("pages") : null;
        if (pages instanceof TagList) books.add(((TagList<?>) pages).strings());
    }
}
