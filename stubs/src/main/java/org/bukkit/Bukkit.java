// Stand-in for the server's Bukkit API: the server's loaded worlds. The server loads a world by adding it to getWorlds().
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class Bukkit {
	private static final List<World> worlds = new ArrayList<>();

	private Bukkit() {
	}

	/**
	 * The loaded worlds, the main world first.
	 */
	public static List<World> getWorlds() {
		// The live list here; Bukkit returns a copy.
		return worlds;
	}

	/**
	 * The loaded world of that name, or null.
	 */
	public static World getWorld(String name) {
		for(World world : worlds)
			if(world.getName().equals(name))
				return world;
		return null;
	}
}
