// Stand-in for the Bukkit API: no registry here serves it.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private Material type;
	private final World world;
	private final Location location;

	public Block(Material type, World world, Location location) {
		this.type = type;
		this.world = world;
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Sets only this field; Bukkit changes the block in-world.
	 */
	public void setType(Material type) {
		this.type = type;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}
}
