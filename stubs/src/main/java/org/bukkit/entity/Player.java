// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final Location location;
	private final UUID uuid;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean insideVehicle;
	private double health = 20;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	public UUID getUniqueId() { return uuid; }
	public String getDisplayName() { return name; }
	public boolean isInsideVehicle() { return insideVehicle; }
	public void setInsideVehicle(boolean insideVehicle) { this.insideVehicle = insideVehicle; }
	/**
	 * Only names passed to addPermission count here; Bukkit also applies permission defaults.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void addPermission(String permission) { permissions.add(permission); }
	public PlayerInventory getInventory() { return inventory; }
	public double getHealth() { return health; }

	/**
	 * A death here fires the event, prints its message and restores 20 health at once, whereas a
	 * Bukkit player stays dead until respawn.
	 */
	public void damage(double amount) {
		health -= amount;
		if(health <= 0) {
			PlayerDeathEvent e = new PlayerDeathEvent(this, name + " died");
			server.getPluginManager().callEvent(e);
			System.out.println(e.getDeathMessage());
			health = 20;
		}
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}
}
