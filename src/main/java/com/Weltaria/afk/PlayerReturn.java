package com.Weltaria.afk;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class PlayerReturn {
	// Keep where the player stood, to bring them back there
	public static void Save(Player player, AFK instance){
		Location loc = player.getLocation();
		instance.getConfig().set("Player-returns."+player.getName()+".x", loc.getX());
		instance.getConfig().set("Player-returns."+player.getName()+".y", loc.getY());
		instance.getConfig().set("Player-returns."+player.getName()+".z", loc.getZ());
		instance.getConfig().set("Player-returns."+player.getName()+".w", player.getWorld().getName());
		instance.saveConfig();
	}

	public static Location GetReturn(Player player, AFK instance){
		double x = instance.getConfig().getDouble("Player-returns."+player.getName()+".x");
		double y = instance.getConfig().getDouble("Player-returns."+player.getName()+".y");
		double z = instance.getConfig().getDouble("Player-returns."+player.getName()+".z");
		World  w = Bukkit.getWorld(instance.getConfig().getString("Player-returns."+player.getName()+".w"));
		return new Location(w, x, y, z);
	}
}
