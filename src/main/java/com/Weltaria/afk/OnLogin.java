/*
 * Tracks who is online and their idle counters. Joining adds the name to the online list read by
 * the timer tasks, zeroes the counter, and optionally checks for updates in the background and
 * messages the player. Quitting removes the name from both lists and deletes the counter entry.
 */
package com.Weltaria.afk;

import api.tstop.bukkit.UpdateCheck;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;

public class OnLogin implements Listener{
    public AFK plugin;
    public OnLogin(AFK instance) {
        plugin = instance;
    }
    
    @EventHandler
   public void onPlayerJoin(PlayerJoinEvent e){
       Player player = e.getPlayer();
       
       this.plugin.online.add(player.getName());
       this.plugin.getConfig().set(player.getName(), 0);
       
       
       
	   PluginDescriptionFile pdfFile = this.plugin.getDescription();
	   
	   // Check for update and if there is one notify the player
	   if(this.plugin.getConfig().getBoolean("AFK.update-check")){
	   // Off the main thread, so the fetch does not stall the server
	   this.plugin.getServer().getScheduler().runTaskAsynchronously(this.plugin, new Runnable() {
		   @Override
		   public void run() {
	   String s = UpdateCheck.Check(pdfFile.getName(), pdfFile.getVersion(), "http://dev.bukkit.org/server-mods/afk-safe-zone/files.rss");
		// Check returns "" when there is no update or the check failed, so only a real notice is
		// sent.
		if (!s.contentEquals(""))
            player.sendMessage(ChatColor.DARK_RED+s);	
		   }
	   });
			}
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e){
    	   Player player = e.getPlayer();
    	   
    	   this.plugin.afks.remove(player.getName());
    	   this.plugin.online.remove(player.getName());
    	   // Setting null removes the key from the config rather than leaving a zero.
    	   this.plugin.getConfig().set(player.getName(), null);
    	   
    }
    	   
}
