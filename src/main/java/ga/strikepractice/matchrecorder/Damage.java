/*
 * Holds the three flags of one hit and converts them to and from the comma-joined text a recording
 * stores, so fromString(toString()) gives back the same flags.
 */
package ga.strikepractice.matchrecorder;

/**
 * The details of one hit that the player took. Its string is "critical,blocked,projectile", never
 * empty and without '-', since took-damage entries are "tick-" + toString().
 */
public class Damage {
	private final boolean critical;

	private final boolean blocked;

	private final boolean projectile;

	public Damage(boolean critical, boolean blocked, boolean projectile) {
		this.critical = critical;
		this.blocked = blocked;
		this.projectile = projectile;
	}

	/**
	 * Fewer than three parts throw; any part other than "true", ignoring case, reads as false.
	 */
	public static Damage fromString(String text) {
		String[] split = text.split(",");
		return new Damage(Boolean.parseBoolean(split[0]), Boolean.parseBoolean(split[1]), Boolean.parseBoolean(split[2]));
	}

	@Override
	public String toString() {
		return this.critical + "," + this.blocked + "," + this.projectile;
	}
}
