// Stand-in for the server's Bukkit API: an enchantment, here only the key of ItemStack's enchantments.
package org.bukkit.enchantments;

public abstract class Enchantment {
}
