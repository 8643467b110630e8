// Stand-in for Bukkit's BukkitScheduler.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long tick;

	/**
	 * The plugin argument is ignored, and ids just count tasks.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {tick + delay, period});
		return tasks.size();
	}

	public void tick() {
		for(Map.Entry<Runnable, long[]> e : tasks.entrySet()) {
			if(e.getValue()[0] <= tick) {
				e.getValue()[0] += e.getValue()[1];
				e.getKey().run();
			}
		}
		tick++;
	}
}
