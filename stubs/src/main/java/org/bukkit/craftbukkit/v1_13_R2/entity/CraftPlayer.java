// Stand-in for the Minecraft server (see README).
package org.bukkit.craftbukkit.v1_13_R2.entity;

public abstract class CraftPlayer implements org.bukkit.entity.Player {
    public abstract net.minecraft.server.v1_13_R2.EntityPlayer getHandle();
}
