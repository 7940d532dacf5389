// Stand-in for the Bukkit API: no registry here serves it.
package org.bukkit;

public class Location {
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public String toString() {
		return x + ", " + y + ", " + z;
	}
}
