// Stand-in for the server's Bukkit API: an item with its type, durability and enchantments.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {
	private final Material type;

	/**
	 * Always 0 here; Bukkit's ItemStack can change its durability.
	 */
	private final short durability = 0;

	private final Map<Enchantment, Integer> enchantments = new HashMap<>();

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return this.type;
	}

	public short getDurability() {
		return this.durability;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new HashMap<>(this.enchantments);
	}
}
