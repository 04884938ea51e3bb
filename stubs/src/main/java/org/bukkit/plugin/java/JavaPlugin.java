// Stand-in for Bukkit's JavaPlugin
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private File dataFolder, file;
	private YamlConfiguration config;

	// Called by the server as it loads the plug-in
	public void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
		file = new File(dataFolder, "config.yml");
	}

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public Server getServer() { return Bukkit.getServer(); }

	public PluginDescriptionFile getDescription() { return description; }

	public File getDataFolder() { return dataFolder; }

	/**
	 * This reads only the file, whereas Bukkit also sets the plug-in's bundled config.yml as
	 * defaults, so a key missing from the file takes the bundled value there.
	 */
	public FileConfiguration getConfig() {
		if (config == null) config = YamlConfiguration.loadConfiguration(file);
		return config;
	}

	public void saveConfig() {
		try {
			getConfig();
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Copies config.yml out of the plug-in when the file is missing
	public void saveDefaultConfig() {
		if (!file.exists()) try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
