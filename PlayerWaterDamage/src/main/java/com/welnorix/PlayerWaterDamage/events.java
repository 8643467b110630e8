/*
 * Replaces a player's bare "<name> died" death message with a rain or water cause, once the config
 * flag and main's world, permission and armor checks pass; rain is checked first.
 */
package com.welnorix.PlayerWaterDamage;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class events implements Listener {
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		if(!main.config.getBoolean("death_message")) {return;}
		Player p = e.getEntity();
		if(!main.inWorld(p)) {return;}
		if (!main.hasPerm(p)) { return; }
		Location ploc = p.getLocation();
		// PLAINS is a fallback so the rain check can still run if the biome lookup throws.
		Biome b = Biome.PLAINS;
		try {
			b = ploc.getWorld().getBiome(ploc.getBlockX(), ploc.getBlockZ());
		}catch(Exception ex) {
			main.plugin.getLogger().severe("Unable to find biome at "+ploc.getBlockX()+", "+ploc.getBlockZ());
		}
		if (main.hasArmor(p)) { return; }
		// Only the generic default message is rewritten, so deaths with any other message keep it.
		if(!e.getDeathMessage().equals(p.getDisplayName()+" died")) {return;}
		if (main.config.getBoolean("rain_damage") && p.getWorld().hasStorm() && !b.equals(Biome.DESERT)
				&& !b.equals(Biome.DESERT_HILLS) && !b.equals(Biome.DESERT_LAKES)) {
			int highy = p.getWorld().getHighestBlockAt(ploc).getLocation().getBlockY();
			// Standing above the highest block means nothing overhead shelters the player from
			// rain.
			if(ploc.getY() > highy) {
				e.setDeathMessage(p.getDisplayName()+" was in the rain for too long");
				return;
			}
		}
		if (ploc.getBlock().getType().equals(Material.WATER)) {
			e.setDeathMessage(p.getDisplayName()+" was in the water for too long");
			return;
		}
	}
}
