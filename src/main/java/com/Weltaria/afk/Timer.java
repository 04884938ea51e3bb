/*
 * Once a second (every 20 ticks), adds one to each online player's idle counter and sends those
 * reaching the configured threshold AFK; with a threshold of 300, that means five minutes without
 * moving.
 */
package com.Weltaria.afk;

import org.bukkit.Bukkit;

//AFK timer

public class Timer {
	public static void Timer(final AFK instance ){
		//Check at each player and increment their timer by one second
		instance.getServer().getScheduler().runTaskTimer(instance, new Runnable() {
			@Override
			public void run() {
				Run(instance);
			}
		}, 0L, 20L);
	}
	
	protected static void Run(AFK instance){ 
		 	int x = 0;
			for(;x < instance.online.size();x++){
			    String p = instance.online.get(x);
			    int a = instance.getConfig().getInt(p,0);
			    a++;
			    if(a >= instance.timer && !instance.afks.contains(p)){
			    	ToggleAfk.afk(Bukkit.getPlayer(p),instance);
			    }
			    instance.getConfig().set(p,a);
			}
				
		}
 
	
}
