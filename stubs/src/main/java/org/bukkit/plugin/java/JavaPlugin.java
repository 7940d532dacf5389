// Stand-in for the Bukkit API: no registry here serves it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private File configFile;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the server that loads the plug-in, before it is enabled. */
	public final void init(Server server, String name, File dataFolder, final PrintStream out) {
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		logger = new Logger(name, null) {
			public void log(LogRecord record) {
				out.println("[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage());
			}
		};
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/** Copies the bundled config.yml to the data folder, unless one is there already. */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try (InputStream in = bundledConfig()) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** The data folder's config.yml, read once, with the bundled one as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				Map<?, ?> values = configFile.exists() ? read(new FileInputStream(configFile)) : Collections.emptyMap();
				config = new FileConfiguration(values, read(bundledConfig()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	private InputStream bundledConfig() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}

	private static Map<?, ?> read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			Object yaml = new Yaml().load(stream);
			return yaml instanceof Map ? (Map<?, ?>) yaml : Collections.emptyMap();
		}
	}
}
