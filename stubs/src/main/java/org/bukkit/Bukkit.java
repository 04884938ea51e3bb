// Stand-in for Bukkit's static access to the running server
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }

	/**
	 * A second call replaces the server; Bukkit would throw.
	 */
	public static void setServer(Server server) { Bukkit.server = server; }

	public static World getWorld(String name) { return server.getWorld(name); }

	public static Player getPlayer(String name) { return server.getPlayer(name); }

	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
}
