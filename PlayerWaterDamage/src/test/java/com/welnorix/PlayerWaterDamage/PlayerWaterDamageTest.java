/*
 * JUnit tests that load the built plugin from target/classes into the stub server and read health
 * after ticking its scheduler. start builds a fresh stormy world with water at block (0, 64, 0),
 * puts Steve in it, writes config.yml when given one, then loads and enables the plugin. Players
 * start at 20 health, so 19 means one hit and 20 means spared.
 */
package com.welnorix.PlayerWaterDamage;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class PlayerWaterDamageTest {
	/**
	 * The stub JavaPlugin keeps the config of a plugin loaded from target/classes here: beside
	 * that folder, under the plugin's name.
	 */
	static final File CONFIG = new File("target/PlayerWaterDamage/config.yml");
	static final String ID = "5627dd98-e6be-3c21-b8a8-e92344183641", NODASH = ID.replace("-", "");
	/**
	 * Blacklist mode with an empty list affects every player.
	 */
	static final String ALL = "playermode: blacklist\nplayers: []\n";
	Server server;
	World world;

	// Steve in water, in a storm
	Player start(String yml) throws Exception {
		server = new Server();
		world = new World("world");
		world.setStorm(true);
		world.getBlockAt(0, 64, 0).setType(Material.WATER);
		Player p = player("Steve", 0);
		if(yml != null) {
			// The file is written before enable, so saveDefaultConfig keeps it and reloadConfig
			// reads it.
			write(yml);
		}
		server.getPluginManager().loadPlugin(new File("target/classes")).onEnable();
		return p;
	}

	void write(String yml) throws Exception {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), yml.getBytes("UTF-8"));
	}

	// On stone at x
	Player player(String name, int x) {
		// Stone at y 63 becomes the highest block, so a player standing at y 64 is under open sky.
		world.getBlockAt(x, 63, 0).setType(Material.STONE);
		return server.addPlayer(name, new Location(world, x + 0.5, 64, 0.5));
	}

	/**
	 * Each task runs once per call: scheduled at tick 0, the first call covers ticks 0 to 19 and
	 * the second covers 20 to 39.
	 */
	double health(Player p) {
		for(int i = 0; i < 20; i++) {
			server.getScheduler().tick();
		}
		return p.getHealth();
	}

	String death(Player p, String message) {
		PlayerDeathEvent e = new PlayerDeathEvent(p, message);
		server.getPluginManager().callEvent(e);
		return e.getDeathMessage();
	}

	@Test
	void enableSavesDefaultConfigAndRegistersCommand() throws Exception {
		CONFIG.delete();
		start(null);
		assertTrue(CONFIG.exists());
		assertTrue(server.dispatchCommand(server.getConsoleSender(), "playerwaterdamage"));
	}

	@Test
	void waterTakesOnePointASecond() throws Exception {
		Player p = start(ALL);
		assertEquals(19, health(p));
		assertEquals(18, health(p));
	}

	@Test
	void rainHurtsUnderTheSkyOnly() throws Exception {
		start(ALL + "rain_damage: true\n");
		Player walker = player("Walker", 1);
		world.getBlockAt(2, 70, 0).setType(Material.STONE);
		// Walker is hit once while Roofed's second is ticked and once more here, hence 18; the
		// stone at y 70 shields Roofed.
		assertEquals(20, health(player("Roofed", 2)));
		assertEquals(18, health(walker));
	}

	@Test
	void deathsInWaterAndRainGetTheirMessages() throws Exception {
		Player p = start(ALL + "rain_damage: true\ndeath_message: true\n");
		assertEquals("Steve was in the water for too long", death(p, "Steve died"));
		assertEquals("Walker was in the rain for too long", death(player("Walker", 1), "Walker died"));
	}

	@Test
	void commandReloadsConfig() throws Exception {
		Player p = start(ALL);
		write("playermode: whitelist\nplayers: []\n");
		StringBuilder said = new StringBuilder();
		assertTrue(server.dispatchCommand(said::append, "playerwaterdamage"));
		assertEquals("§7[§aPlayerWaterDamage§7] §6 Plugin reloaded", said.toString());
		// The reload left Steve off the now empty whitelist, so the next second leaves him at 20.
		assertEquals(20, health(p));
	}

	@Test
	void selection() throws Exception {
		assertEquals(20, health(start("use_permissions: true\n")));
		Player p = start("use_permissions: true\n");
		p.addPermission("playerwaterdamage.use");
		assertEquals(19, health(p));
		assertEquals(20, health(start("playermode: blacklist\nplayers: ['" + ID + "']\n")));
		assertEquals(20, health(start("playermode: blacklist\nplayers: ['" + NODASH + "']\n")));
		assertEquals(19, health(start("playermode: whitelist\nplayers: ['" + NODASH + "']\n")));
		assertEquals(20, health(start("playermode: whitelist\nplayers: []\n")));
		// The old players_with_effect list wins over playermode, even over an empty whitelist.
		assertEquals(19, health(start("players_with_effect: ['" + NODASH + "']\nplayermode: whitelist\nplayers: []\n")));
		assertEquals(20, health(start("players_with_effect: []\n" + ALL)));
	}

	@Test
	void armorAndVehiclesProtect() throws Exception {
		ItemStack i = new ItemStack(Material.IRON_HELMET);
		Player p = start(ALL);
		// Any item counts as armor; a null in one slot removes the protection.
		p.getInventory().setArmorContents(new ItemStack[] {i, i, i, i});
		assertEquals(20, health(p));
		p.getInventory().setArmorContents(new ItemStack[] {i, i, i, null});
		assertEquals(19, health(p));
		p = start(ALL + "ignore_armor: true\n");
		p.getInventory().setArmorContents(new ItemStack[] {i, i, i, i});
		assertEquals(19, health(p));
		p = start(ALL);
		// Vehicles spare players only from water damage; rain is off here.
		p.setInsideVehicle(true);
		assertEquals(20, health(p));
	}

	@Test
	void worldsDryBiomesAndRainOffAtStart() throws Exception {
		assertEquals(20, health(start(ALL + "worlds: [nether]\n")));
		Player p = start(ALL + "worlds: [world]\n");
		// This extra player stands at Steve's spot and its sendMessage fails the test, so the
		// plugin must message no one during that second.
		server.getOnlinePlayers().add(new Player(server, "", p.getLocation()) {
			public void sendMessage(String message) { fail(); }
		});
		assertEquals(19, health(p));
		start(ALL + "rain_damage: true\n");
		// Dry biomes are skipped even on open ground in a storm.
		world.setBiome(1, 0, Biome.DESERT);
		world.setBiome(2, 0, Biome.SHATTERED_SAVANNA);
		assertEquals(20, health(player("Desert", 1)));
		assertEquals(20, health(player("Savanna", 2)));
		// Rain off at enable means no rain task exists, so turning it on later through the
		// command's reload leaves Walker unhurt.
		start(ALL + "rain_damage: false\n");
		write(ALL + "rain_damage: true\n");
		server.dispatchCommand(server.getConsoleSender(), "playerwaterdamage");
		assertEquals(20, health(player("Walker", 1)));
	}

	@Test
	void deathMessagesLeftAlone() throws Exception {
		assertEquals("Steve died", death(start(ALL + "death_message: false\n"), "Steve died"));
		assertEquals("Steve drowned", death(start(ALL + "death_message: true\n"), "Steve drowned"));
	}
}
