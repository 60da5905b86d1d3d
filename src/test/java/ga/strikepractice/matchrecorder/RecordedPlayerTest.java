/*
 * Tests RecordedPlayer's map form without YAML: a new recording's slots, a save and load, lenient
 * loading of bad entries, defaults from a null or empty map, and a number that fails to parse.
 */
package ga.strikepractice.matchrecorder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ga.strikepractice.utils.ItemSnapshot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RecordedPlayerTest {
	private final World world = new World("world");

	private final World arena = new World("arena");

	@BeforeEach
	void loadWorlds() {
		// The list is static, so each test resets it to "world" then "arena".
		Bukkit.getWorlds().clear();
		Bukkit.getWorlds().add(this.world);
		Bukkit.getWorlds().add(this.arena);
	}

	@Test
	void newRecordingHoldsAirInEverySlot() {
		RecordedPlayer player = new RecordedPlayer(UUID.randomUUID(), "Alex");
		assertEquals(5, player.equipment.size());
		for(ItemSnapshot item : player.equipment.values()) {
			assertEquals(Material.AIR, item.getMaterial());
			assertFalse(item.isEnchanted());
		}
	}

	@Test
	void savedRecordingLoadsBackWithLocationsInTheFirstWorld() {
		// Recording in "arena", the second world, shows that reloaded locations land in the first
		// world.
		RecordedPlayer player = MatchRecorderExample.record(this.arena);
		Map<String, Object> map = player.serialize();
		assertTrue(((List<?>)map.get("took-damage")).contains("1-true,false,true"));
		assertTrue(((List<?>)map.get("hands")).contains("2:DIAMOND_SWORD:true:2"));
		// Tick 0's location with its world emptied: (10.5, 64, -2.5), yaw -90, pitch -12.5.
		assertEquals(",10.5,64.0,-2.5,-90.0,-12.5", ((List<?>)map.get("locations")).get(0));
		String expected = MatchRecorderExample.describe(player);
		// Locations and velocities are saved without their world; the blocks keep theirs.
		String loaded = MatchRecorderExample.describe(RecordedPlayer.deserialize(map));
		// Only location lines change world; the placed and broken blocks still print "arena".
		assertEquals(expected.replace("location arena", "location world"), loaded);
	}

	@Test
	void loadSkipsWrongTypesAndReadsPartialEntries() {
		Map<String, Object> map = new HashMap<>();
		// Each entry is wrong in type or shape, or names an unknown material.
		map.put("name", 7);
		map.put("locations", "arena,1.0,2.0,3.0,0.0,0.0");
		map.put("swung", List.of("3", 4));
		map.put("took-damage", List.of("5", "6-false,true,false"));
		map.put("blocks-placed", List.of("2:BEDROCK_X:0:arena,1.0,2.0,3.0,0.0,0.0"));
		RecordedPlayer player = RecordedPlayer.fromMap(map);
		assertNull(player.getName());
		assertTrue(player.getLocations().isEmpty());
		// The String "3" is skipped, not parsed; only the Integer 4 stays.
		assertEquals(List.of(4), player.getSwung());
		// A tick with no flags gets an all-false Damage; strings are compared because Damage has
		// no equals.
		assertEquals(new Damage(false, false, false).toString(), player.getTookDamage().get(5).toString());
		assertEquals("false,true,false", player.getTookDamage().get(6).toString());
		ItemSnapshot block = player.getBlocksPlaced().get(2).values().iterator().next();
		assertNull(block.getMaterial());
		assertFalse(block.isEnchanted());
	}

	@Test
	void nullOrEmptyMapLeavesTheDefaults() {
		Bukkit.getWorlds().clear();
		// Unlike the UUID constructor, a null or empty map leaves no equipment slots.
		for(RecordedPlayer player : List.of(new RecordedPlayer((Map<String, Object>)null), new RecordedPlayer(new HashMap<>()))) {
			assertNull(player.getUuid());
			assertTrue(player.getLocations().isEmpty() && player.getTookDamage().isEmpty() && player.equipment.isEmpty());
			assertEquals(0, player.getDeath());
		}
	}

	@Test
	void malformedNumberThrows() {
		// A tick that is not a number throws instead of being skipped like a wrongly typed entry.
		assertThrows(NumberFormatException.class, () -> RecordedPlayer.deserialize(Map.of("sneaks", List.of("two:true"))));
	}
}
