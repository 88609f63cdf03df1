// Stand-in for the game server's plugin API: runs tasks once the server's clock reaches them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Map<Runnable, Long> dueTicks = new LinkedHashMap<>();
    private long tick;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        // Scheduling the same Runnable again replaces its earlier run here; Bukkit runs both.
        dueTicks.put(task, tick + delay);
    }

    /** Advances the clock tick by tick and runs each task, in the order given, once it is due. */
    public void advance(long ticks) {
        for (long end = tick + ticks; tick < end; ) {
            tick++;
            for (Runnable task : new ArrayList<>(dueTicks.keySet())) {
                if (dueTicks.get(task) <= tick) {
                    dueTicks.remove(task);
                    task.run();
                }
            }
        }
    }
}
