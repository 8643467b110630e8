/*
 * Reloads the config for any sender and any arguments, then confirms in chat; returning true keeps
 * Bukkit from printing the usage text.
 */
package com.welnorix.PlayerWaterDamage;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class commands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		main.reload();
		sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "PlayerWaterDamage" + ChatColor.GRAY + "] " + ChatColor.GOLD + " Plugin reloaded");
		return true;
	}

}
