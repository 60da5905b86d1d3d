// Stand-in for the server's Bukkit API: a YAML configuration whose paths are plain keys. The YAML work
// is handed on to SnakeYAML.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void set(String path, Object value) {
		// A null value is stored here; Bukkit's set removes the path.
		this.values.put(path, value);
	}

	public Object get(String path) {
		return this.values.get(path);
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(toYaml(this.values));
	}

	public void loadFromString(String contents) {
		// Empty text loads as null here and makes entrySet throw; Bukkit leaves the configuration
		// empty.
		Map<?, ?> loaded = new Yaml().load(contents);
		this.values.clear();
		for(Map.Entry<?, ?> entry : loaded.entrySet())
			this.values.put(String.valueOf(entry.getKey()), fromYaml(entry.getValue()));
	}

	/**
	 * Writes a serializable object as its map with its alias under "==".
	 */
	private static Object toYaml(Object value) {
		if(value instanceof ConfigurationSerializable) {
			Map<String, Object> map = new LinkedHashMap<>();
			map.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(value.getClass()));
			map.putAll(((ConfigurationSerializable)value).serialize());
			value = map;
		}
		if(value instanceof Map) {
			Map<Object, Object> map = new LinkedHashMap<>();
			for(Map.Entry<?, ?> entry : ((Map<?, ?>)value).entrySet())
				map.put(entry.getKey(), toYaml(entry.getValue()));
			return map;
		}
		if(value instanceof List) {
			List<Object> list = new ArrayList<>();
			for(Object obj : (List<?>)value)
				list.add(toYaml(obj));
			return list;
		}
		return value;
	}

	/**
	 * Reads a map that holds "==" back through configuration serialization, its nested ones first.
	 */
	private static Object fromYaml(Object value) {
		if(value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<>();
			for(Map.Entry<?, ?> entry : ((Map<?, ?>)value).entrySet())
				map.put(String.valueOf(entry.getKey()), fromYaml(entry.getValue()));
			return map.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY) ? ConfigurationSerialization.deserializeObject(map) : map;
		}
		if(value instanceof List) {
			List<Object> list = new ArrayList<>();
			for(Object obj : (List<?>)value)
				list.add(fromYaml(obj));
			return list;
		}
		return value;
	}
}
