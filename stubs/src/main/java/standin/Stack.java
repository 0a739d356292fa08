// Stand-in for the Minecraft server (see README).
package standin;

import org.bukkit.Material;

/** An NMS item stack; the stand-in keeps the Bukkit material and amount. */
public class Stack<T> {
    final Material type;
    final int amount;
    Object tag;
    protected Stack(Material type, int amount) { this.type = type; this.amount = amount; }
    @SuppressWarnings("unchecked")
    public T getTag() { return (T) tag; }
    public void setTag(T tag) { this.tag = tag; }
}
