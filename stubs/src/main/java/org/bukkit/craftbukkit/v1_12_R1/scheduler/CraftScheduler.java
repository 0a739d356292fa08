// Stand-in for the Minecraft server (CraftBukkit v1_12_R1, the running server), not the real one; see README.
package org.bukkit.craftbukkit.v1_12_R1.scheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

// Asynchronous tasks on daemon threads; a tick is 50 ms.
public class CraftScheduler implements BukkitScheduler {
    /**
     * Timings follow the wall clock at 50 ms a tick, whereas CraftBukkit counts server ticks, so
     * its delays stretch when the server lags.
     */
    private final ScheduledExecutorService pool = Executors.newScheduledThreadPool(16, r -> {
        Thread t = new Thread(r, "Craft Scheduler Thread");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    @Override public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, -1); }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // A period of zero or less repeats every tick here; CraftBukkit also turns zero into one
        // tick, but a negative period makes its task run only once.
        return schedule(plugin, task, delay, Math.max(period, 1));
    }

    @Override
    public void cancelTask(int taskId) {
        Task task = tasks.get(taskId);
        if (task != null) {
            task.cancel();
        }
    }

    private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(ids.incrementAndGet(), plugin, runnable, period < 0);
        tasks.put(task.id, task);
        long start = Math.max(delay, 0) * 50;
        task.future = period < 0 ? pool.schedule(task, start, TimeUnit.MILLISECONDS)
                : pool.scheduleAtFixedRate(task, start, period * 50, TimeUnit.MILLISECONDS);
        return task;
    }

    private final class Task implements BukkitTask, Runnable {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final boolean once;
        volatile boolean cancelled;
        volatile Future<?> future;

        Task(int id, Plugin owner, Runnable runnable, boolean once) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.once = once;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            try {
                runnable.run();
            } catch (Throwable t) {
                Bukkit.getLogger().log(Level.WARNING, "Plugin " + owner.getName() + " generated an exception while executing task " + id, t);
            }
            if (once) {
                tasks.remove(id);
            }
        }

        @Override public int getTaskId() { return id; }

        @Override
        public void cancel() {
            cancelled = true;
            tasks.remove(id);
            synchronized (CraftScheduler.this) { future.cancel(false); }
        }
    }
}
