// Stand-in for the Minecraft server (Bukkit API), not the real one; see README.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final JavaPluginLoader loader;
    private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    // The stand-in keeps each plug-in's data folder under pluginFolder.
    public SimplePluginManager(Server server, File pluginFolder) {
        this.server = server;
        this.loader = new JavaPluginLoader(server, pluginFolder);
    }

    @Override public Plugin getPlugin(String name) { return plugins.get(name); }

    @Override
    public Plugin loadPlugin(File file) throws InvalidPluginException {
        Plugin plugin = loader.loadPlugin(file);
        plugins.put(plugin.getName(), plugin);
        return plugin;
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        // An exception from onEnable reaches the caller here; Bukkit catches and logs it.
        if (!plugin.isEnabled()) {
            loader.enablePlugin(plugin);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // No enabled check here; Bukkit throws IllegalPluginAccessException for a plug-in that is
        // not enabled.
        Set<Method> methods = new HashSet<>();
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                EventHandler eh = m.getAnnotation(EventHandler.class);
                if (eh != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0]) && methods.add(m)) {
                    m.setAccessible(true);
                    handlers.add(new Handler(listener, m, eh, plugin));
                }
            }
        }
    }

    // Handlers run in priority order (LOWEST first), in registration order within one priority.
    @Override
    public void callEvent(Event event) {
        // No thread check here; Bukkit throws IllegalStateException for a synchronous event called
        // off the main thread.
        for (EventPriority priority : EventPriority.values()) {
            for (Handler h : handlers) {
                if (h.eh.priority() != priority || !h.method.getParameterTypes()[0].isInstance(event) || !h.plugin.isEnabled()
                        || h.eh.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                    continue;
                }
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getName(),
                            e instanceof InvocationTargetException ? e.getCause() : e);
                }
            }
        }
    }

    private static final class Handler {
        final Listener listener;
        final Method method;
        final EventHandler eh;
        final Plugin plugin;

        Handler(Listener listener, Method method, EventHandler eh, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.eh = eh;
            this.plugin = plugin;
        }
    }
}
