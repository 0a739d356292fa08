// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_12_R1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Cooldowns per item in ticks of 50 ms: {start tick, end tick}. */
public class ItemCooldown {
    private final Map<Item, long[]> cooldowns = new ConcurrentHashMap<>();
    private static long now() { return System.currentTimeMillis() / 50; }
    public void a(Item item, int ticks) { cooldowns.put(item, new long[] {now(), now() + ticks}); }
    public float a(Item item, float partialTicks) {
        long[] c = cooldowns.get(item);
        float left = c == null ? 0 : c[1] - now() - partialTicks;
        return left <= 0 ? 0 : Math.min(1, left / (c[1] - c[0]));
    }
    public boolean a(Item item) { return a(item, 0F) > 0; }
}
