// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_12_R1;

public abstract class EntityHuman {
    private final ItemCooldown cooldowns = new ItemCooldown();
    public ItemCooldown getCooldownTracker() { return cooldowns; }
}
