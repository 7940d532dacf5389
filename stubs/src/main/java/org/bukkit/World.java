// Stand-in for the Bukkit API: no registry here serves it.
package org.bukkit;

import java.io.PrintStream;
import org.bukkit.inventory.ItemStack;

public class World {
	private final PrintStream out;

	public World(PrintStream out) {
		this.out = out;
	}

	public void dropItem(Location location, ItemStack item) {
		out.println("Dropped " + item + " at " + location);
	}
}
