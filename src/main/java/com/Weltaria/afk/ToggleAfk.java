/*
 * Moves players into and out of AFK. Going AFK saves the return point and teleports to the AFK
 * spawn unless the player is on cooldown. Leaving starts the cooldown, teleports back, and clears
 * the saved return and the idle counter.
 */
package com.Weltaria.afk;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ToggleAfk {
	public static void ToggleAfk(AFK instance){
		
	}
	public static void afk(Player player, AFK instance){
		// If the player is on cooldown
		if(instance.cooldown.contains(player.getName())){ 
			player.sendMessage("You must wait "+instance.getConfig().getString("AFK.cooldown-time")+" seconds between uses of /afk");
			}
		// Otherwise go afk
		else{ 
			Location loc = AfkSpawn.GetSpawn(player, instance);    
			// With no resolvable spawn, nothing happens and no message is sent.
			if(loc !=null){
			PlayerReturn.Save(player, instance);
			player.teleport(loc);
			instance.afks.add(player.getName());
			Bukkit.getServer().broadcastMessage(ChatColor.RED+player.getName()+ChatColor.WHITE+" is now AFK");
			}
		}
	}
	
	// Return player from AFK
	public static void notafk(final Player player, final AFK instance){
	
	// Start the cooldown
		instance.cooldown.add(player.getName());
		// The delay is cooldown-time seconds times 20 ticks, so a value of 10 waits 200 ticks
		// before the player can go AFK again.
		Bukkit.getScheduler().runTaskLater(instance, new Runnable() {
		    @Override
		    public void run() {
		    	instance.cooldown.remove(player.getName());    }
		}, instance.getConfig().getInt("AFK.cooldown-time")*20);
   
			Location loc = PlayerReturn.GetReturn(player, instance);  
			player.teleport(loc);
			instance.afks.remove(player.getName());
			instance.getConfig().set("Player-returns." + player.getName(), null);
			instance.saveConfig();
			// Broadcast that the player returned
			Bukkit.getServer().broadcastMessage(ChatColor.RED+player.getName()+ChatColor.WHITE +" is no longer AFK");
			 // Zeroing the counter keeps the timer from sending the player straight back to AFK.
			 instance.getConfig().set(player.getName(), 0);
		
	}
}
