/*
 * Records a player's position under Player-returns.<name> in the plug-in config and writes it to
 * disk at once, then later rebuilds a Location from those keys so the player can be sent back.
 */
package com.Weltaria.afk;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerReturn {
	// Keep where the player stood, to bring them back there
	public static void Save(Player player, AFK instance){
		Location loc = player.getLocation();
		String p = "Player-returns."+player.getName();
		instance.getConfig().set(p+".x", loc.getX());
		instance.getConfig().set(p+".y", loc.getY());
		instance.getConfig().set(p+".z", loc.getZ());
		instance.getConfig().set(p+".w", player.getWorld().getName());
		instance.saveConfig();
	}

	public static Location GetReturn(Player player, AFK instance){
		String p = "Player-returns."+player.getName();
		// Facing direction is never stored, so only the world and the coordinates come back.
		return new Location(Bukkit.getWorld(instance.getConfig().getString(p+".w")),
				instance.getConfig().getDouble(p+".x"), instance.getConfig().getDouble(p+".y"), instance.getConfig().getDouble(p+".z"));
	}
}
