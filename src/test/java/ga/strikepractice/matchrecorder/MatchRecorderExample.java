/*
 * Runs one full round trip: main loads a world, enables the plug-in so the aliases are registered,
 * dumps a recorded player to YAML text and loads it back, printing both. record builds a fixed
 * three-tick recording; describe flattens any recording into sorted lines, so recordings holding
 * the same data give equal strings, which is how the tests compare them.
 */
package ga.strikepractice.matchrecorder;

import ga.strikepractice.utils.ItemSnapshot;
import ga.strikepractice.utils.ProjectileRecord;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Does the server's part: loads a world, enables the plug-in, records a player over a few ticks, stores
 * the recording as YAML and loads it back.
 */
public class MatchRecorderExample {
	public static void main(String[] args) {
		World world = new World("world");
		Bukkit.getWorlds().add(world);
		// Without this, loadFromString throws because no class is registered for the stored alias.
		new MatchRecorderPlugin().onEnable();
		YamlConfiguration config = new YamlConfiguration();
		config.set("recording", record(world));
		String text = config.saveToString();
		System.out.println(text);
		YamlConfiguration loaded = new YamlConfiguration();
		loaded.loadFromString(text);
		System.out.println(describe((RecordedPlayer)loaded.get("recording")));
	}

	/**
	 * Records a player over three ticks, as the match recorder does through the recording's accessors.
	 */
	static RecordedPlayer record(World world) {
		RecordedPlayer player = new RecordedPlayer(UUID.fromString("6f1c3a52-9d4e-4b7a-8e21-0c5d7f3b9a14"), "Steve");
		for(int tick = 0; tick < 3; tick++) {
			// Ticks 0 to 2 step one block along -x and -z and turn yaw by one degree: (10.5, 64,
			// -2.5, -90), (9.5, 64, -3.5, -89), (8.5, 64, -4.5, -88).
			player.getLocations().add(new Location(world, 10.5 - tick, 64, -2.5 - tick, -90f + tick, -12.5f));
			player.getVelocities().add(new Vector(0.25 * tick, -0.0784, -0.5));
			player.getSwung().add(tick);
			// The sword is enchanted from tick 1 on, and its durability equals the tick.
			player.getHands().put(tick, new ItemSnapshot(Material.DIAMOND_SWORD, tick > 0, (short)tick));
			// Goes through ItemStack, so the flag and durability come from that fresh stack.
			player.getHelmets().put(tick, new ItemSnapshot(new ItemStack(Material.IRON_HELMET)));
			// Chestplate durability runs 3, 4, 5; the boots below run 0, 7, 14.
			player.getChestplates().put(tick, new ItemSnapshot(Material.IRON_CHESTPLATE, true, (short)(3 + tick)));
			player.getLeggings().put(tick, new ItemSnapshot(new ItemStack(Material.IRON_LEGGINGS)));
			player.getBoots().put(tick, new ItemSnapshot(Material.IRON_BOOTS, false, (short)(7 * tick)));
			// Sneaks and sprints are both true on ticks 0 and 2 and false on tick 1.
			player.getSneaks().put(tick, tick % 2 == 0);
			player.getSprints().put(tick, tick != 1);
		}
		// Only ticks 1 and 2 take damage; tick 1 is stored as "1-true,false,true".
		player.getTookDamage().put(1, new Damage(true, false, true));
		player.getTookDamage().put(2, new Damage(false, true, false));
		Map<Location, ItemSnapshot> placed = new HashMap<>();
		// The two blocks of tick 1 differ only in y, so Location's equality keeps both keys.
		placed.put(new Location(world, 9, 63, -2, 0f, 0f), new ItemSnapshot(Material.COBBLESTONE, (short)0));
		placed.put(new Location(world, 9, 64, -2, 0f, 0f), new ItemSnapshot(Material.WOOL, (short)14));
		player.getBlocksPlaced().put(1, placed);
		player.getBlocksBroken().put(2, new AbstractMap.SimpleEntry<>(new Location(world, 9, 64, -2, 0f, 0f), 1));
		player.getProjectiles().put(4, new ProjectileRecord(4));
		player.getProjectiles().put(5, new ProjectileRecord(5));
		player.setDeath(3);
		return player;
	}

	/**
	 * Everything a recording holds, in tick order.
	 */
	static String describe(RecordedPlayer player) {
		StringBuilder text = new StringBuilder(player.getName() + " " + player.getUuid() + " died at tick " + player.getDeath());
		for(Location loc : player.getLocations())
			text.append("\nlocation ").append(describe(loc));
		for(Vector vel : player.getVelocities())
			text.append("\nvelocity ").append(vel.getX()).append(" ").append(vel.getY()).append(" ").append(vel.getZ());
		text.append("\nswung ").append(player.getSwung());
		// Copying into a TreeMap sorts by tick, so the text does not depend on hash order and
		// equal recordings give equal strings.
		for(Map.Entry<Integer, Damage> entry : new TreeMap<>(player.getTookDamage()).entrySet())
			text.append("\ntook damage ").append(entry.getKey()).append(" ").append(entry.getValue());
		for(Map.Entry<Integer, Map<Location, ItemSnapshot>> entry : new TreeMap<>(player.getBlocksPlaced()).entrySet()) {
			// The blocks of one tick have no order, so their descriptions are sorted as strings;
			// identical descriptions collapse into one.
			TreeSet<String> blocks = new TreeSet<>();
			for(Map.Entry<Location, ItemSnapshot> block : entry.getValue().entrySet())
				blocks.add(describe(block.getKey()) + " " + describe(block.getValue()));
			text.append("\nplaced ").append(entry.getKey()).append(" ").append(blocks);
		}
		for(Map.Entry<Integer, Map.Entry<Location, Integer>> entry : new TreeMap<>(player.getBlocksBroken()).entrySet())
			text.append("\nbroke ").append(entry.getKey()).append(" ").append(describe(entry.getValue().getKey())).append(" ").append(entry.getValue().getValue());
		// Map.of has no fixed order either, so the kinds are sorted by name: boots, chestplate,
		// hand, helmet, leggings.
		Map<String, Map<Integer, ItemSnapshot>> items = Map.of("hand", player.getHands(), "helmet", player.getHelmets(), "chestplate", player.getChestplates(), "leggings", player.getLeggings(), "boots", player.getBoots());
		for(Map.Entry<String, Map<Integer, ItemSnapshot>> kind : new TreeMap<>(items).entrySet())
			for(Map.Entry<Integer, ItemSnapshot> entry : new TreeMap<>(kind.getValue()).entrySet())
				text.append("\n").append(kind.getKey()).append(" ").append(entry.getKey()).append(" ").append(describe(entry.getValue()));
		// For the example this prints {0=true, 1=false, 2=true} for both.
		text.append("\nsneaks ").append(new TreeMap<>(player.getSneaks())).append("\nsprints ").append(new TreeMap<>(player.getSprints()));
		text.append("\nprojectiles");
		for(Map.Entry<Integer, ProjectileRecord> entry : new TreeMap<>(player.getProjectiles()).entrySet())
			text.append(" ").append(entry.getKey()).append(":").append(entry.getValue().getId());
		return text.toString();
	}

	private static String describe(Location loc) {
		// A location without a world throws a NullPointerException here.
		return loc.getWorld().getName() + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ() + " " + loc.getYaw() + " " + loc.getPitch();
	}

	private static String describe(ItemSnapshot item) {
		return item.getMaterial() + (item.isEnchanted() ? " enchanted" : "") + " durability " + item.getDurability();
	}
}
