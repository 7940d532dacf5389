// Stand-in for the Bukkit API: no registry here serves it.
package org.bukkit.configuration.file;

import java.util.Map;

/** A plug-in's config.yml as read, over the bundled config.yml as its defaults. */
public class FileConfiguration {
	private final Map<?, ?> values;
	private final Map<?, ?> defaults;

	public FileConfiguration(Map<?, ?> values, Map<?, ?> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	/** The file's boolean, else the default's, else false. */
	public boolean getBoolean(String key) {
		Object value = values.get(key);
		if (!(value instanceof Boolean)) {
			value = defaults.get(key);
		}
		return Boolean.TRUE.equals(value);
	}
}
