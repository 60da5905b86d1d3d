/*
 * Checks that a recording survives YAML: after the plug-in is enabled, the recording is dumped to
 * text and loaded into a fresh configuration, must come back as a RecordedPlayer, and must
 * describe exactly as the original.
 */
package ga.strikepractice.matchrecorder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class MatchRecorderPluginTest {
	@Test
	void recordingStoredAsYamlLoadsBackWithItsProjectiles() {
		World world = new World("world");
		// The world list is static, so it is cleared first.
		Bukkit.getWorlds().clear();
		Bukkit.getWorlds().add(world);
		new MatchRecorderPlugin().onEnable();
		RecordedPlayer player = MatchRecorderExample.record(world);
		YamlConfiguration config = new YamlConfiguration();
		config.set("recording", player);
		YamlConfiguration loaded = new YamlConfiguration();
		loaded.loadFromString(config.saveToString());
		assertTrue(loaded.get("recording") instanceof RecordedPlayer);
		assertEquals(MatchRecorderExample.describe(player), MatchRecorderExample.describe((RecordedPlayer)loaded.get("recording")));
	}
}
