// Stand-in for the Bukkit API: no registry here serves it.
package org.bukkit.inventory;

/** A crafting recipe, as the server keeps it. */
public interface Recipe {
}
