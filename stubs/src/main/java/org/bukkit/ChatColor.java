// Stand-in for Bukkit's ChatColor.
package org.bukkit;

/**
 * Only three colours, unlike Bukkit's full set.
 */
public enum ChatColor {
	GRAY('7'), GREEN('a'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
