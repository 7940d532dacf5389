// Stand-in for the Bukkit API: no registry here serves it.
package org.bukkit;

public final class Bukkit {
	static Server server;

	/** The running server. */
	public static Server getServer() {
		return server;
	}
}
