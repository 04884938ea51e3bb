package com.Weltaria.afk;

import api.tstop.bukkit.UpdateCheck;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class; the lists below hold player names and are shared by every listener and task.
 */
public class AFK extends JavaPlugin {
	
	/**
	 * Names of players currently AFK.
	 */
	protected ArrayList <String> afks = new ArrayList<String>();
	/**
	 * Names that must wait before going AFK again.
	 */
	protected ArrayList <String> cooldown = new ArrayList<String>();
	/**
	 * Names of players who joined, removed again on quit.
	 */
	protected ArrayList <String> online = new ArrayList<String>();
	PluginManager pm;
	/**
	 * True only once Essentials was found in TestForEssentials.
	 */
	protected boolean es = false;
	/**
	 * -1 turns auto-AFK off; otherwise it is the idle seconds before a player goes AFK.
	 */
	protected int timer;
    
	
	public void onEnable() {
		
		// Get the plugin manager
		this.pm = this.getServer().getPluginManager();
		
		// Print that the plugin enabled to the console
        PluginDescriptionFile pdfFile = this.getDescription();
        System.out.println( pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!" );

        // Load and populate the config
		this.saveDefaultConfig();
	    // Fills keys missing from the config with the bundled defaults.
	    this.getConfig().options().copyDefaults(true);

		// If present get Essentials auto-afk timer settings
	    TestForEssentials();
        
	    // If enabled do updatecheck
	    if(this.getConfig().getBoolean("AFK.update-check")){
			// This check runs during startup and waits for the feed; an empty result prints a
			// blank line.
			String s = UpdateCheck
					.Check(pdfFile.getName(), pdfFile.getVersion(),
							"http://dev.bukkit.org/server-mods/afk-safe-zone/files.rss");
			System.out.println(s);
	    }
		
		// Register events
	    RegisterEvents();

	    // If auto AFK is on then start the function
	    if(timer != -1){ 
	    	System.out.println("[AFK Safe Zone] Auto-AFK Enabled");
	    	 
	    	// With Essentials, its own afk flag is polled instead of counting idle seconds.
	    	if(es)EssentialsBridge.EssentialsBridge(this);
	    	else  Timer.Timer(this);
	    }
	}
	
	// Register the base events
	private void RegisterEvents(){
		NoMove freeze    = new NoMove(this);
		OnDamage damage  = new OnDamage(this);
		OnLogin login    = new OnLogin(this);
	    OnBuild build    = new OnBuild(this);
		
	    // Prevents building
	    if(!this.getConfig().getBoolean("AFK.allow-build"))this.pm.registerEvents(build, this);
	    
		// Prevents moving through location update
	    this.pm.registerEvents(freeze, this);

	    // Prevents damage
	    if(!this.getConfig().getBoolean("AFK.allow-take-damage")||!this.getConfig().getBoolean("AFK.allow-deal-damage")) 
	    	this.pm.registerEvents(damage, this);
	    
	    // Handles OnLogin events
	    this.pm.registerEvents(login, this);
		
	}
	
	// Test for if Essentials is present and if they have an AFK timer configured
	private void TestForEssentials(){
		 try{
		    	// getPlugin returns null without Essentials, and the resulting
		    	// NullPointerException selects this plugin's own timer.
		    	this.timer = Bukkit.getServer().getPluginManager().getPlugin("Essentials").getConfig().getInt("auto-afk");
		       
		    	// With Essentials present, movement is disallowed so players cannot toggle their own afk status
		    	this.getConfig().set("only-use-these-settings-if-you-dont-have-Essentials.allow-movement", false);
		    	
		    	// es is set to true for other functions to know if essentials is present or not
		    	this.es = true;
		    	}
		    catch(NullPointerException e){
		        this.timer = this.getConfig().getInt("only-use-these-settings-if-you-dont-have-Essentials.auto-afk");
		        }
	}

    // Handles the commands of /afk and /setafkspawn
	public boolean onCommand(CommandSender sender, Command cmd,String commandLabel, String[] args) {
			 	Player player = (Player) sender;
			 	// Stays true unless the first argument is "list", which works even with
			 	// Essentials.
			 	boolean e = true;
			 	
			 	// Handle /setafkspawn
				if(cmd.getName().equalsIgnoreCase("setafkspawn")){
					AfkSpawn.Set(player,this);
			        
			        return true;
			        }
				
				// Handle /afk
				if(cmd.getName().equalsIgnoreCase("afk")){
					if(args.length > 0){
						if(args[0].equalsIgnoreCase("list"))e = false;
					}
					if(es&&e){player.sendMessage(ChatColor.DARK_RED + "Try using /eafk");
						return true;
					}
					if(args.length == 0){
						if(!this.afks.contains(player.getName())){
	 	 			        ToggleAfk.afk(player,this);
	 	 			       return true;
						}
	 			        else{ToggleAfk.notafk(player,this);
	 	 			       return true;
	 			        }
					}
					
					else if(args.length > 1){
						player.sendMessage(ChatColor.DARK_RED + "Too many arguments");
					}
					
					else if(args.length == 1 && args[0].equalsIgnoreCase("on")){ToggleAfk.afk(player,this);
					   return true;
					}
					else if(args.length == 1 && args[0].equalsIgnoreCase("list")){player.sendMessage(ChatColor.BLUE+"Players currently AFK: "+this.afks.toString());
				       return true;}
					else if(args.length == 1 && args[0].equalsIgnoreCase("off")){
						
						   // Only players with a saved return point (nonzero y) are moved back;
						   // otherwise nothing happens.
						   if(this.getConfig().getDouble("Player-returns."+player.getName()+".y")!=0){
							   ToggleAfk.notafk(player, this);
							   return true;
						   }else return true;
					}	
				}
			    
			    // Returning false makes Bukkit show the command's usage text.
			    return false;
	}

	public void onDisable() {}
}
