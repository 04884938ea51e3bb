// Stand-in for Bukkit's FileConfigurationOptions: the stand-in keeps no defaults beside the copied config.yml
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	public FileConfigurationOptions copyDefaults(boolean value) { return this; }
}
