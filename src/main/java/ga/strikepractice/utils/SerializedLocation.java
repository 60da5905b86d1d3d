/*
 * Copies a location's world name, coordinates and facing, writes them as comma-joined text, reads
 * that text back, and rebuilds a Location by finding the world by name. Only the world can change
 * afterwards, through setWorld.
 */
package ga.strikepractice.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * A location kept as its world's name and its numbers. Its string is "world,x,y,z,yaw,pitch", with an
 * empty world when it is cleared, and holds no ':' so that recording entries can be split on ':'.
 */
public class SerializedLocation {
	private String world;

	private final double x;

	private final double y;

	private final double z;

	private final float yaw;

	private final float pitch;

	public SerializedLocation(Location loc) {
		// Throws if the location has no world.
		this(loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
	}

	private SerializedLocation(String world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public static SerializedLocation fromString(String text) {
		String[] split = text.split(",");
		// Split keeps a leading empty part, so ",1.0,2.0,3.0,0.0,0.0" gives a null world at (1, 2,
		// 3); fewer than six parts or a part that is not a number throws.
		return new SerializedLocation(split[0].isEmpty() ? null : split[0], Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3]), Float.parseFloat(split[4]), Float.parseFloat(split[5]));
	}

	public void setWorld(String world) {
		this.world = world;
	}

	/**
	 * A Location in the loaded world of this name.
	 */
	public Location toLocation() {
		// A name with no loaded world gives a Location without a world.
		return new Location(Bukkit.getWorld(this.world), this.x, this.y, this.z, this.yaw, this.pitch);
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public double getZ() {
		return this.z;
	}

	@Override
	public String toString() {
		return (this.world == null ? "" : this.world) + "," + this.x + "," + this.y + "," + this.z + "," + this.yaw + "," + this.pitch;
	}
}
