// Stand-in for the server's Bukkit API: a position with its facing in a world.
package org.bukkit;

import java.util.Objects;

/**
 * Immutable here, unlike Bukkit's Location, which has setters.
 */
public class Location {
	private final World world;

	private final double x;

	private final double y;

	private final double z;

	private final float yaw;

	private final float pitch;

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return this.world;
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

	public float getYaw() {
		return this.yaw;
	}

	public float getPitch() {
		return this.pitch;
	}

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof Location))
			return false;
		Location other = (Location)obj;
		return this.world == other.world && Double.compare(this.x, other.x) == 0 && Double.compare(this.y, other.y) == 0 && Double.compare(this.z, other.z) == 0 && Float.compare(this.yaw, other.yaw) == 0 && Float.compare(this.pitch, other.pitch) == 0;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.world, this.x, this.y, this.z, this.yaw, this.pitch);
	}
}
