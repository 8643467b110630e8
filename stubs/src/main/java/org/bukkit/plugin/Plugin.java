// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Only five of Bukkit's Plugin methods.
 */
public interface Plugin {
	Server getServer();
	Logger getLogger();
	FileConfiguration getConfig();
	void saveDefaultConfig();
	void reloadConfig();
}
