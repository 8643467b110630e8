// Stand-in for Bukkit's World: air and plains where unset.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/**
 * A concrete class made from a name, whereas Bukkit's World is an interface supplied by the
 * server.
 */
public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final Map<String, Biome> biomes = new HashMap<>();
	private boolean storm;

	public World(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public boolean hasStorm() { return storm; }
	public void setStorm(boolean storm) { this.storm = storm; }
	public void setBiome(int x, int z, Biome biome) { biomes.put(x + "," + z, biome); }

	public Biome getBiome(int x, int z) {
		return biomes.getOrDefault(x + "," + z, Biome.PLAINS);
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(new Location(this, x, y, z)));
	}

	public Block getHighestBlockAt(Location l) {
		int y = 255;
		while(y > 0 && getBlockAt(l.getBlockX(), y, l.getBlockZ()).getType() == Material.AIR) {
			y--;
		}
		return getBlockAt(l.getBlockX(), y, l.getBlockZ());
	}
}
