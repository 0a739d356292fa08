// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.plugin;

public class InvalidPluginException extends Exception {
    public InvalidPluginException(String message, Throwable cause) { super(message, cause); }
}
