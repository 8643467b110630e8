// The example: does a Minecraft server's part.
package example;

import java.io.File;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Sets up a stormy world with three players, one in water and one armoured, loads plugin jars,
 * runs 600 ticks, prints health, then a command.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		World world = new World("world");
		world.setStorm(true);
		for(int x = 0; x < 3; x++) {
			world.getBlockAt(x, 63, 0).setType(Material.STONE);
		}
		world.getBlockAt(0, 64, 0).setType(Material.WATER);
		server.addPlayer("Swimmer", new Location(world, 0.5, 64, 0.5));
		server.addPlayer("Walker", new Location(world, 1.5, 64, 0.5));
		Player knight = server.addPlayer("Knight", new Location(world, 2.5, 64, 0.5));
		knight.getInventory().setArmorContents(new ItemStack[] {new ItemStack(Material.IRON_BOOTS), new ItemStack(Material.IRON_LEGGINGS),
				new ItemStack(Material.IRON_CHESTPLATE), new ItemStack(Material.IRON_HELMET)});

		for(File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.getPluginManager().loadPlugin(jar).onEnable();
		}
		for(int i = 0; i < 30 * 20; i++) {
			server.getScheduler().tick();
		}
		for(Player p : server.getOnlinePlayers()) {
			System.out.println(p.getDisplayName() + " has " + p.getHealth() + " health");
		}
		System.out.println("> playerwaterdamage");
		server.dispatchCommand(server.getConsoleSender(), "playerwaterdamage");
		for(JavaPlugin plugin : server.getPluginManager().getPlugins()) {
			plugin.onDisable();
		}
	}
}
