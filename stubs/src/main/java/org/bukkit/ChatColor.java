// Stand-in for Bukkit's ChatColor
package org.bukkit;

public enum ChatColor {
	/**
	 * Only five of Bukkit's colors exist here.
	 */
	BLUE('9'), DARK_GREEN('2'), DARK_RED('4'), RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code) { this.code = code; }

	public String toString() { return "\u00A7" + code; }
}
