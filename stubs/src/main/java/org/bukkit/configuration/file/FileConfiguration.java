// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML configuration read with dotted paths, falling back to its defaults. */
public class FileConfiguration {
	private Map<?, ?> values;
	private FileConfiguration defaults;

	public FileConfiguration() {
		values = null;
	}

	public static FileConfiguration load(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			return load(in);
		}
	}

	public static FileConfiguration load(InputStream in) {
		FileConfiguration c = new FileConfiguration();
		Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
		Object loaded = new Yaml().load(r);
		c.values = loaded instanceof Map ? (Map<?, ?>) loaded : null;
		return c;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public Object get(String path) {
		Object node = values;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				node = null;
				break;
			}
			// A key that YAML reads as a number is never found here, while Bukkit turns every key
			// into a string.
			node = ((Map<?, ?>) node).get(key);
		}
		if (node == null && defaults != null) {
			return defaults.get(path);
		}
		return node;
	}

	public String getString(String path) {
		Object v = get(path);
		return v == null || v instanceof Map ? null : v.toString();
	}

	/**
	 * Parses numeric strings too, while Bukkit gives 0 for any value that is not a Number.
	 */
	public int getInt(String path) {
		Object v = get(path);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		try {
			return v == null ? 0 : Integer.parseInt(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean(String path) {
		Object v = get(path);
		return v instanceof Boolean ? (Boolean) v : false;
	}
}
