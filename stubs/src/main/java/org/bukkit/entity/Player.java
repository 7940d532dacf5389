// Stand-in for the Bukkit API: no registry here serves it.
package org.bukkit.entity;

import java.io.PrintStream;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** The one online player. Every permission is granted while the player is op. */
public class Player implements CommandSender {
	private final PrintStream out;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;

	public Player(PrintStream out) {
		this.out = out;
	}

	public void sendMessage(String message) {
		out.println("To the player: " + message);
	}

	public boolean hasPermission(String name) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/** Opens a crafting table view; a null location means at the player. */
	public void openWorkbench(Location location, boolean force) {
		out.println("Opened a crafting table view for the player");
	}
}
