// Stand-in for Bukkit's Player
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * A small subset of Bukkit's Player.
 */
public interface Player extends CommandSender, Entity {
	boolean isOp();

	boolean hasPermission(String permission);

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	Location getBedSpawnLocation();
}
