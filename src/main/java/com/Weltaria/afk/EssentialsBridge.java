package com.Weltaria.afk;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class EssentialsBridge {

	 public static void EssentialsBridge(final AFK instance ){
		//Check at each player and move them if they are set as AFK in Essentials
		instance.getServer().getScheduler().runTaskTimer(instance, new Runnable() {
			@Override
			public void run() {
				Ess(instance);
			}
		}, 0L, 20L);
	}
	 
	 protected static void Ess(AFK instance){ 
		 	int x = 0;
			boolean a;
			
			for(;x < instance.online.size();x++){
			    String p = instance.online.get(x);
			    FileConfiguration u;
			    // Essentials file name is the lowercased name plus .yml, so Steve reads steve.yml.
			    p = p + ".yml";
			    p = p.toLowerCase();
			    Player player = Bukkit.getPlayer(instance.online.get(x));
			    
			    File file = new File(Bukkit.getServer().getPluginManager().getPlugin("Essentials").getDataFolder()+"/userdata/"+p);
			    u = YamlConfiguration.loadConfiguration(file);
			    // A missing file or key reads as false, i.e. not AFK.
			    a = u.getBoolean("afk");
			    
			    // If Essentials says player is afk and they are not already afk then go afk
			    if(a)eafk(player, instance);
			    // If Essentials says player is not afk and they aren't not afk then return to previous location
			    else if(instance.afks.contains(instance.online.get(x)))enotafk(player, instance);
			}
				
		}
	 // Move player back to their saved location
		private static void enotafk(Player player, AFK instance){
			// Unlike ToggleAfk.notafk, this starts no cooldown and sends no broadcast.
			Location loc = PlayerReturn.GetReturn(player, instance);
			player.teleport(loc);
			instance.afks.remove(player.getName());
		}
		// Move player to AFKSpawn
		private static void eafk(Player player, AFK instance){
			if(!instance.afks.contains(player.getName())){
				Location loc = AfkSpawn.GetSpawn(player, instance);
				// Nothing is saved or marked AFK when no spawn can be found.
				if(loc != null){
				PlayerReturn.Save(player, instance);
				player.teleport(loc);
				instance.afks.add(player.getName());}
			}
			
		}	
	 
		
}
