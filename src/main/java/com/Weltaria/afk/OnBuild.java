/*
 * Cancels block placing and breaking for any player whose name is in the plug-in's shared afks
 * collection; the listener keeps the plug-in only to read that collection on each event.
 */
package com.Weltaria.afk;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class OnBuild implements Listener{
    public AFK plugin;
    public OnBuild(AFK instance) {
        plugin = instance;
    }
    
    // AFK players cannot place blocks
    @EventHandler
    public void onPlace(BlockPlaceEvent e){
       if(this.plugin.afks.contains(e.getPlayer().getName()))e.setCancelled(true);
    }
    
    // AFK players cannot break blocks
    @EventHandler
    public void onBreak(BlockBreakEvent e){
       if(this.plugin.afks.contains(e.getPlayer().getName()))e.setCancelled(true);
    }
}
