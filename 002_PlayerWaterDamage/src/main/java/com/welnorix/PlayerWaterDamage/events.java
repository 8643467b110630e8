/*
 * Rewords a player's death message to blame rain or water, using the same config and the same
 * permission and armor checks from main that the damage loops use.
 */
package com.welnorix.PlayerWaterDamage;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class events implements Listener {

@EventHandler
public void onDeath(PlayerDeathEvent e) {
	if(!main.config.getBoolean("death_message")) {
		return;
	}

	Player p = e.getEntity();

	if(!main.hasPerm(p)) {
		return;
	}

	Location ploc = p.getLocation();

	if(main.hasArmor(p)) {
		return;
	}

	// Only the plain generic death message is replaced, so any other cause keeps its text.
	if(!e.getDeathMessage().equals(p.getDisplayName() + " died")) {
		return;
	}

	// Rain is tested first, so a player in water under open sky during a storm gets the rain
	// message.
	if(main.config.getBoolean("rain_damage")) {
		if(p.getWorld().hasStorm()) {
			// Above the highest block means nothing is overhead
			int highy = p.getWorld().getHighestBlockAt(ploc).getLocation().getBlockY();
			if(ploc.getY() > highy) {
				e.setDeathMessage(p.getDisplayName() + " was in the rain for too long");
				return;
			}
		}
	}
	Material m = ploc.getBlock().getType();
	if(!m.equals(Material.WATER)) {
		return;
	}

	e.setDeathMessage(p.getDisplayName() + " was in the water for too long");

}

}
