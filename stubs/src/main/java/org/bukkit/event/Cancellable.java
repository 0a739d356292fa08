// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
    void setCancelled(boolean cancel);
}
