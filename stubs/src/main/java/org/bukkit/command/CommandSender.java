// Stand-in for the Bukkit API: no registry here serves it.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);
}
