// Stand-in for the Bukkit server API and for the server that loads the plug-in: no registry here serves them.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A server in a folder, with one world and one player, who starts in SURVIVAL and not op. It prints
 * what it does to out. Its main loads a plug-in jar and reads console lines until "stop".
 */
public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<Recipe> recipes = new ArrayList<>();
	private final World world;
	private final Player player;
	private Map<String, Map<String, Object>> commands;
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("To the console: " + message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		world = new World(out);
		player = new Player(out);
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean addRecipe(Recipe recipe) {
		out.println("Recipe added: " + recipe);
		return recipes.add(recipe);
	}

	public List<Recipe> getRecipes() {
		return recipes;
	}

	/** Creates the main class that plugin.yml names on this class loader, and enables it. */
	public void enable(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		String name = (String) description.get("name");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name), out);
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	/** Runs one console line other than "stop". */
	public void console(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +");
		boolean slash = words[0].startsWith("/");
		if (slash || commands.containsKey(words[0].toLowerCase())) {
			CommandSender sender = slash ? player : console;
			String label = words[0].substring(slash ? 1 : 0), name = label.toLowerCase();
			Map<String, Object> command = commands.get(name);
			String[] args = Arrays.copyOfRange(words, 1, words.length);
			if (command == null) {
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
			} else if (!plugin.onCommand(sender, new Command(name), label, args)) {
				sender.sendMessage(((String) command.get("usage")).replace("<command>", label));
			}
		} else if (words[0].equals("break")) {
			Material material = Material.valueOf(words[1]);
			Block block = new Block(material, world, new Location(world, 0, 64, 0));
			BlockBreakEvent event = new BlockBreakEvent(block, player);
			// "break <MATERIAL> protected": a protection plug-in has already cancelled the break.
			event.setCancelled(words.length > 2);
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				out.println("Break of " + material + " cancelled, the block is now " + block.getType());
			} else {
				block.setType(Material.AIR);
				out.println("Broke " + material + " with the game's own drops");
			}
		} else if (words[0].equals("gamemode")) {
			player.setGameMode(GameMode.valueOf(words[1]));
		} else if (words[0].equals("op") || words[0].equals("deop")) {
			player.setOp(words[0].equals("op"));
		} else {
			out.println("Unknown console line: " + line);
		}
	}

	/** Arguments: the plug-in jar, and the server's folder. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[1]), System.out);
		server.enable(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.console(line);
			} catch (RuntimeException | ReflectiveOperationException e) {
				System.out.println("That line failed: " + e);
			}
		}
		server.disable();
	}
}
