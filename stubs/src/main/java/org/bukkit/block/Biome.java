// Stand-in for Bukkit's Biome.
package org.bukkit.block;

public enum Biome {
	PLAINS, DESERT, DESERT_HILLS, DESERT_LAKES, SAVANNA, SAVANNA_PLATEAU, SHATTERED_SAVANNA, SHATTERED_SAVANNA_PLATEAU
}
