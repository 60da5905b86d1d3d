/*
 * On enable, registers RecordedPlayer and ProjectileRecord with configuration serialization; this
 * must happen before stored recordings are loaded, since their "==" aliases are resolved against
 * the registered classes.
 */
package ga.strikepractice.matchrecorder;

import ga.strikepractice.utils.ProjectileRecord;

import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class. Enabling it registers the recording classes with Bukkit's configuration
 * serialization, so that stored recordings load back by their aliases.
 */
public class MatchRecorderPlugin extends JavaPlugin {
	@Override
	public void onEnable() {
		ConfigurationSerialization.registerClass(RecordedPlayer.class);
		ConfigurationSerialization.registerClass(ProjectileRecord.class);
	}
}
