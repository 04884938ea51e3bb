/*
 * Resolves where AFK players are sent, and lets permitted players store that point. Set writes
 * block coordinates and the world name under the same AFK.AFK-spawn keys that GetSpawn reads.
 */
package com.Weltaria.afk;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class AfkSpawn {
	

	 public  static Location GetSpawn(Player player, AFK instance){
			Location loc;
			double x = 0, y = 0, z = 0;
			World w = null;
			
			try{
			    x = instance.getConfig().getDouble("AFK.AFK-spawn.x");
			    y = instance.getConfig().getDouble("AFK.AFK-spawn.y");
			    z = instance.getConfig().getDouble("AFK.AFK-spawn.z");
			    w = Bukkit.getWorld((String) instance.getConfig().get("AFK.AFK-spawn.world"));
			    // A missing key reads as 0, so a y above zero marks a configured spawn; otherwise
			    // the player's world spawn is used.
			    if(y > 0)loc = new Location(w, x, y, z); else loc = player.getWorld().getSpawnLocation();
			   
			    
			}catch(NullPointerException e){
				loc=player.getBedSpawnLocation();
			}
			   // A null location or a y at or below zero yields null, which callers treat as
			   // having no destination.
			   if(loc != null && loc.getBlockY() > 0)return loc; else return null;    
		}

	    public static void Set(Player player, AFK instance){
	    	boolean hp = player.hasPermission("afk.setafkspawn");
			// Ops pass even without the permission.
			if(!player.isOp()&&!hp)player.sendMessage(ChatColor.DARK_RED + "You don't have permission for that");
			else{
				Location loc = player.getLocation();
				String w = player.getWorld().getName();
				double x = loc.getBlockX();
				double y = loc.getBlockY();
				double z = loc.getBlockZ();
				instance.getConfig().set("AFK.AFK-spawn.x",x);
				instance.getConfig().set("AFK.AFK-spawn.y",y);
				instance.getConfig().set("AFK.AFK-spawn.z", z);
				instance.getConfig().set("AFK.AFK-spawn.world", w);
				instance.saveConfig();
				player.sendMessage(ChatColor.DARK_GREEN + "AFK Spawn Set!");
			}
	    }
}
