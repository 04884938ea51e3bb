/*
 * Listens for player movement, and each move resets the player's idle counter, the config entry
 * named after the player that Timer counts up. An AFK player is either held in place and sent back
 * to the AFK spawn or, when movement is allowed, taken out of AFK.
 */
package com.Weltaria.afk;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoMove implements Listener{
    public AFK plugin;
    public NoMove(AFK instance) {
        plugin = instance;
    }
    
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true) 
    public void onPlayerMove(PlayerMoveEvent e) {
       Player player = e.getPlayer();
       this.plugin.getConfig().set(player.getName(), 0);	
       
       // If they are in the AFKSpawn do not allow the player to move
       if(this.plugin.afks.contains(e.getPlayer().getName())){
    	   // When Essentials is found at startup this setting is set to false, so AFK players are
    	   // held.
    	   if(!this.plugin.getConfig().getBoolean("only-use-these-settings-if-you-dont-have-Essentials.allow-movement")){
    	   e.setCancelled(true);
    	
    	   Location loc = AfkSpawn.GetSpawn(player, this.plugin);    
           e.getPlayer().teleport(loc);
    	   e.getPlayer().sendMessage(ChatColor.DARK_RED +"You cannot move while AFK");
    	   }
    	   else ToggleAfk.notafk(player, this.plugin);
       }
       
    }
}
