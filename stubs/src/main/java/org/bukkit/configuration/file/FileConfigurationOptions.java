// Stand-in for Bukkit's FileConfigurationOptions
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	/**
	 * The flag is ignored here, while in Bukkit it makes saving write the defaults too.
	 */
	public FileConfigurationOptions copyDefaults(boolean value) { return this; }
}
