// Stand-in for the server's Bukkit API: the registry of classes that configuration serialization loads by alias.
package org.bukkit.configuration.serialization;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ConfigurationSerialization {
	/**
	 * The key of a stored map that holds its class's alias.
	 */
	public static final String SERIALIZED_TYPE_KEY = "==";

	private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<>();

	private ConfigurationSerialization() {
	}

	public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
		aliases.put(getAlias(clazz), clazz);
	}

	/**
	 * The class's @SerializableAs alias.
	 */
	public static String getAlias(Class<?> clazz) {
		// Without the annotation this throws; Bukkit falls back to the class name.
		return clazz.getAnnotation(SerializableAs.class).value();
	}

	/**
	 * Turns a stored map into an object through the static deserialize(Map) of the class registered
	 * under the alias that the map holds.
	 */
	public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
		Class<? extends ConfigurationSerializable> clazz = aliases.get(args.get(SERIALIZED_TYPE_KEY));
		if(clazz == null)
			throw new IllegalArgumentException("No class is registered under the alias " + args.get(SERIALIZED_TYPE_KEY));
		try {
			// Only deserialize(Map) is tried here; Bukkit also tries valueOf(Map) and a Map
			// constructor.
			return (ConfigurationSerializable)clazz.getMethod("deserialize", Map.class).invoke(null, args);
		} catch(NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalArgumentException("Could not deserialize " + clazz.getName(), e);
		}
	}
}
