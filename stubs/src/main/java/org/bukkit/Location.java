// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit;

public class Location implements Cloneable {
    private final World world;
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    @Override public Location clone() { return new Location(world, x, y, z); }
}
