// Stand-in for Bukkit's Server
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Only five of Bukkit's Server methods.
 */
public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	int broadcastMessage(String message);

	World getWorld(String name);

	Player getPlayer(String name);
}
