// Stand-in for Bukkit's BukkitScheduler
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Only three of Bukkit's scheduling methods.
 */
public interface BukkitScheduler {
	BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

	BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
