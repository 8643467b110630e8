/*
 * Hurts players one health point a second while they stand in water and, with rain_damage on,
 * while they stand under open sky in a storm outside desert and savanna biomes. onEnable loads
 * config.yml into the static config, registers the listener and the command, then schedules the
 * tasks. Each task filters the online players through inWorld, hasPerm and hasArmor before calling
 * damage. reload swaps config for later runs without rescheduling anything.
 */
package com.welnorix.PlayerWaterDamage;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin{
	public static Plugin plugin;
	public static FileConfiguration config;
	
	public void onEnable() {
        plugin = this;
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
        config = getConfig();
        getServer().getPluginManager().registerEvents(new events(), this);
        getLogger().info("Enabled PlayerWaterDamage "+getDescription().getVersion()); //Use this to print into the console
        if(config.get("players_with_effect")!=null) {
        	plugin.getLogger().info("*************************************************************");
        	plugin.getLogger().info(" You need to update your config.yml it is from an old version");
        	plugin.getLogger().info("*************************************************************");
        }
        getCommand("playerwaterdamage").setExecutor(new commands());
        // Start the loop
        if(config.getBoolean("rain_damage")) {
        	startLoop();
        }
        // The first run is at once, then every 20 ticks, which is one second at normal server
        // speed.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
        	@Override
            public void run() {
        		waterTick();
        	}
        },0L,20L);
    }
 
    public void onDisable() {
        getLogger().info("Disabled PlayerWaterDamage "+getDescription().getVersion()); //Use this to print into the console
    }
 
    // Run every second
    private void startLoop() {
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
    	@Override
            public void run() {
        		if(config.getBoolean("rain_damage")) {
        			raintick();
        		}
        	}
        },0L,20L);
    }
    
    /**
     * Only the block holding the player's feet counts, and vehicle riders are skipped before the
     * water check.
     */
    private void waterTick() {
    	for(Player p : plugin.getServer().getOnlinePlayers()) {
    		if(!inWorld(p)) {continue;}
    		if(p.isInsideVehicle()) {continue;}
    		Location ploc = p.getLocation();
    		Material m = ploc.getBlock().getType();
    		if(m.equals(Material.WATER)) {
    			if (hasPerm(p)) {
    				if(!hasArmor(p)) {
    					p.damage(1.0);
    				}
    			}
    		}
    	}
    }
    
    /**
     * Unlike waterTick, riding a vehicle does not spare a player here.
     */
    private void raintick() {
	    	for(Player p : plugin.getServer().getOnlinePlayers()) {
	    		if(!inWorld(p)) {continue;}
	    		Location ploc = p.getLocation();
	    		if(p.getWorld().hasStorm()) {
	    			if(hasPerm(p)) {
	    				if(!hasArmor(p)) {
	    					// This fallback makes a failed lookup still count as a rainy biome.
	    					Biome b = Biome.PLAINS;
	    					try {
	    						b = ploc.getWorld().getBiome(ploc.getBlockX(), ploc.getBlockZ());
	    					}catch(Exception e) {
	    						plugin.getLogger().severe("Unable to find biome at "+ploc.getBlockX()+", "+ploc.getBlockZ());
	    					}
	    					
	    					if (b.equals(Biome.DESERT)) {continue;}
	    					if (b.equals(Biome.DESERT_HILLS)) {continue;}
	    					if (b.equals(Biome.DESERT_LAKES)) {continue;}
	    					if (b.equals(Biome.SAVANNA)) {continue;}
	    					if (b.equals(Biome.SAVANNA_PLATEAU)) {continue;}
	    					if (b.equals(Biome.SHATTERED_SAVANNA)) {continue;}
	    					if (b.equals(Biome.SHATTERED_SAVANNA_PLATEAU)) {continue;}
	    					
	    					// The feet must be strictly above the highest block: on stone at y 63,
	    					// feet at y 64 are hit, while a roof at y 70 spares them.
	    					int highy = p.getWorld().getHighestBlockAt(ploc).getLocation().getBlockY();
							if(ploc.getY() > highy) {
								p.damage(1.0);
							}
	    				}
	    			}
	    			
	    		}
	    	}
	}
    
    public static void reload() {
    	plugin.reloadConfig();
    	config = plugin.getConfig();
    }
    
	/**
	 * With no worlds key every world is allowed; otherwise the world's name must be listed, so
	 * worlds: [nether] spares a player in world.
	 */
	public static boolean inWorld(Player p) {
		if(config.get("worlds")!=null) {
			String world = p.getLocation().getWorld().getName();
			if(config.getList("worlds").contains(world)) {
				return true;
			}
			return false;
		}
		return true;
	}
    
	/**
	 * The checks run in order: use_permissions alone when true, then the old players_with_effect
	 * list as a whitelist, then playermode over players; a UUID matches in dashed or undashed
	 * form. Any exception, such as a missing playermode or players key, is logged and means the
	 * player is unaffected.
	 */
	public static boolean hasPerm(Player p) {
		if(config.getBoolean("use_permissions")) {
			return p.hasPermission("playerwaterdamage.use");
		}
		try {
			if(config.get("players_with_effect")!=null) {
				//Old code
				if(config.getList("players_with_effect").contains(p.getUniqueId().toString())) {
					return true;
				}
				//Old code missing -
				if(config.getList("players_with_effect").contains(p.getUniqueId().toString().replace("-", ""))) {
					return true;
				}
				return false;
			}
			// This is a case-insensitive substring test; any other value, including whitelist,
			// means whitelist mode.
			if(config.getString("playermode").toLowerCase().contains("blacklist")) {
				//blacklist mode
				if(config.getList("players").contains(p.getUniqueId().toString())) {
					return false;
				}
				//blacklist mode missing -
				if(config.getList("players").contains(p.getUniqueId().toString().replace("-", ""))) {
					return false;
				}
				return true;
			}else {
				//whitelist mode
				if(config.getList("players").contains(p.getUniqueId().toString())) {
					return true;
				}
				if(!config.getList("players").contains(p.getUniqueId().toString().replace("-", ""))) {
					return false;
				}
				return true;
			}
		}catch(Exception e) {
			plugin.getLogger().severe(e.getMessage());
			return false;
		}
	}
	
	/**
	 * All four slots must hold some item, and ignore_armor true means armor never protects.
	 */
	public static boolean hasArmor(Player p) {
		if (config.getBoolean("ignore_armor")) { return false; }
		if (p.getInventory().getHelmet() == null) { return false; }
		if (p.getInventory().getChestplate() == null) { return false; }
		if (p.getInventory().getLeggings() == null) { return false; }
		if (p.getInventory().getBoots() == null) { return false; }
		return true;
	}
}
