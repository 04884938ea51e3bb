/*
 * Cancels damage involving AFK players unless the config allows it: a victim on the AFK list is
 * shielded unless AFK.allow-take-damage is true, and an attacker on it is blocked unless
 * AFK.allow-deal-damage is true.
 */
package com.Weltaria.afk;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class OnDamage implements Listener{
    public AFK plugin;
    public OnDamage(AFK instance) {
        plugin = instance;
    }
    
    // AFK players take no damage
    @EventHandler
    public void onDamage(EntityDamageEvent e){
       if(!this.plugin.getConfig().getBoolean("AFK.allow-take-damage") && IsAfk(e.getEntity(), this.plugin))e.setCancelled(true);
    }
    
    // AFK players deal no damage
    @EventHandler
    public void onAttack(EntityDamageByEntityEvent e){
       if(!this.plugin.getConfig().getBoolean("AFK.allow-deal-damage") && IsAfk(e.getDamager(), this.plugin))e.setCancelled(true);
    }
    
    /**
     * Only players can count as AFK, so mobs and other entities are never matched, whether they
     * are victims or attackers.
     */
    private static boolean IsAfk(Entity entity, AFK instance){
       return entity instanceof Player && instance.afks.contains(((Player) entity).getName());
    }
}
