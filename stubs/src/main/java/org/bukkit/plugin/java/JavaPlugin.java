// Stand-in for the server's Bukkit API: a plug-in's main class, which the server enables.
package org.bukkit.plugin.java;

public abstract class JavaPlugin {
	public void onEnable() {
	}
}
