/*
 * Carries a projectile id and converts it to and from a one-entry map for configuration
 * serialization; MatchRecorderPlugin registers the class so the stored alias resolves on load.
 */
package ga.strikepractice.utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

/**
 * One projectile of a match, stored through Bukkit's configuration serialization under the alias
 * "ProjectileRecord".
 */
@SerializableAs("ProjectileRecord") public class ProjectileRecord implements ConfigurationSerializable {
	private final int id;

	public ProjectileRecord(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new HashMap<>();
		map.put("id", this.id);
		return map;
	}

	public static ProjectileRecord deserialize(Map<String, Object> map) {
		// A missing "id" fails on unboxing null, and a value that is not an Integer fails the
		// cast.
		return new ProjectileRecord((Integer)map.get("id"));
	}
}
