/*
 * Damages listed players each second while they stand in water or, during a storm, under open sky.
 * onEnable stores the plugin and config in static fields that events and commands read, so those
 * rely on onEnable having run first. reload swaps that shared config, and every check rereads it
 * on each call.
 */
package com.welnorix.PlayerWaterDamage;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	
	public static Plugin plugin;
	public static FileConfiguration config;
	
	
	@Override
	public void onEnable() {
		plugin = this;
		plugin.saveDefaultConfig();
		plugin.reloadConfig();
		config = getConfig();
		getServer().getPluginManager().registerEvents(new events(), this);
		getLogger().info("Enabled PlayerWaterDamage " + getDescription().getVersion());
		getCommand("playerwaterdamage").setExecutor(new commands());
		// The rain loop is scheduled only here, so turning rain_damage on through a reload alone
		// starts no rain damage; the loop's own flag check does let a reload turn it off.
		if(config.getBoolean("rain_damage")) {
			startLoop();
		}
		// Starts with no delay and then repeats every 20 ticks, about once a second at full server
		// speed.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				waterTick();
			}

		}, 0L, 20L);
	}

	@Override
	public void onDisable() {
		getLogger().info("Disabled PlayerWaterDamage " + getDescription().getVersion());
	}

	
	private void startLoop() {
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				if(config.getBoolean("rain_damage")) {
					raintick();
				}
			}

		}, 0L, 20L);
	}
	private void waterTick() {
		for(Player p: plugin.getServer().getOnlinePlayers()) {
			Location ploc = p.getLocation();
			Material m = ploc.getBlock().getType();
			if(!m.equals(Material.WATER)) {
				continue;
			}
			if(!hasPerm(p)) {
				continue;
			}
			if(hasArmor(p)) {
				continue;
			}
			p.damage(1);
		}
	}
	
	private void raintick() {
		for(Player p: plugin.getServer().getOnlinePlayers()) {
			Location ploc = p.getLocation();
			if(!p.getWorld().hasStorm()) {
				continue;
			}
			if(!hasPerm(p)) {
				continue;
			}
			if(hasArmor(p)) {
				continue;
			}
			// Above the highest block means nothing is overhead
			int highy = p.getWorld().getHighestBlockAt(ploc).getLocation().getBlockY();
			// Standing on the highest block at Y 64 puts the feet at 65.0, which exceeds 64, so
			// damage applies; under a roof, the roof is the highest block.
			if(ploc.getY() > highy) {
				p.damage(1);
			}
		}
	}
	public static void reload() {
		plugin.reloadConfig();
		config = plugin.getConfig();
	}

	public static boolean hasPerm(Player p) {
		// Matches the UUID whether it is listed with or without dashes.
		if(config.getList("players_with_effect").contains(p.getUniqueId().toString())) {
			return true;
		}
		if(config.getList("players_with_effect").contains(p.getUniqueId().toString().replace("-", ""))) {
			return true;
		}

		return false;
	}
	
	public static boolean hasArmor(Player p) {
		// Only a full set of four non-null armor slots protects a player; with ignore_armor on,
		// armor protects no one.
		if(config.getBoolean("ignore_armor")) {
			return false;
		}
		if(p.getInventory().getHelmet() == null) {
			return false;
		}
		
		if(p.getInventory().getChestplate() == null) {
			return false;
		}
		
		if(p.getInventory().getLeggings() == null) {
			return false;
		}
		
		if(p.getInventory().getBoots() == null) {
			return false;
		}
		
		
		return true;
	}

}
