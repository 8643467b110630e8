// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	AIR, STONE, WATER, IRON_BOOTS, IRON_LEGGINGS, IRON_CHESTPLATE, IRON_HELMET
}
