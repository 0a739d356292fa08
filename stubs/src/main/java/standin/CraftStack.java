// Stand-in for the Minecraft server (see README).
package standin;

import org.bukkit.inventory.ItemStack;

/** A Bukkit stack mirroring its NMS stack, so the tag travels with it. */
public class CraftStack extends ItemStack {
    final Stack<?> handle;
    protected CraftStack(Stack<?> handle) { super(handle.type, handle.amount); this.handle = handle; }
    protected static <S extends Stack<?>> S copy(ItemStack from, S to) {
        if (from instanceof CraftStack) to.tag = ((CraftStack) from).handle.tag;
        return to;
    }
}
