/*
 * Fixes an item's material, enchanted flag and durability when it is built, taking them either
 * from a live ItemStack or from the parts given.
 */
package ga.strikepractice.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * An item as a recording keeps it: its material, whether it is enchanted, and its durability.
 */
public class ItemSnapshot {
	private final Material material;

	private final boolean enchanted;

	private final short durability;

	public ItemSnapshot(ItemStack item) {
		// Any enchantment at all counts; which ones and their levels are not kept.
		this(item.getType(), !item.getEnchantments().isEmpty(), item.getDurability());
	}

	public ItemSnapshot(Material material, short durability) {
		// Parts given without a flag are stored as not enchanted.
		this(material, false, durability);
	}

	public ItemSnapshot(Material material, boolean enchanted, short durability) {
		this.material = material;
		this.enchanted = enchanted;
		this.durability = durability;
	}

	public Material getMaterial() {
		return this.material;
	}

	public boolean isEnchanted() {
		return this.enchanted;
	}

	public short getDurability() {
		return this.durability;
	}
}
