// Stand-in for the server's Bukkit API: AIR and the materials that the example and tests name.
package org.bukkit;

public enum Material {
	AIR,
	COBBLESTONE,
	WOOL,
	DIAMOND_SWORD,
	IRON_HELMET,
	IRON_CHESTPLATE,
	IRON_LEGGINGS,
	IRON_BOOTS;

	/**
	 * The material of that name, or null for an unknown name.
	 */
	public static Material getMaterial(String name) {
		for(Material material : values())
			if(material.name().equals(name))
				return material;
		return null;
	}
}
