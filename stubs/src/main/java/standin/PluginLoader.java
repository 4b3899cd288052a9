// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Finds plug-ins (plugins/*.jar, else a plugin.yml on the class path), reads plugin.yml, creates main classes. */
public final class PluginLoader {
	private static Description pending;
	private static final Map<JavaPlugin, Description> LOADED = new java.util.WeakHashMap<JavaPlugin, Description>();

	private PluginLoader() {
	}

	/** What plugin.yml says of a plug-in, and where it lives. */
	public static final class Description {
		public String name;
		public String version;
		public String main;
		public File dataFolder;
		public org.bukkit.Server server;
		public Logger logger;
		public File jar;
		public ClassLoader loader;
		public final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
		/** Permission node to its default: true, false, op or not op. */
		public final Map<String, String> permissionDefaults = new HashMap<String, String>();
		Map<?, ?> yaml;

		/** A resource of the plug-in's own jar (or of the class path when it has none). */
		public InputStream openResource(String name) {
			try {
				if (jar != null) {
					final JarFile jf = new JarFile(jar);
					ZipEntry e = jf.getEntry(name);
					if (e == null) {
						jf.close();
						return null;
					}
					return new java.io.FilterInputStream(jf.getInputStream(e)) {
						@Override
						public void close() throws IOException {
							super.close();
							jf.close();
						}
					};
				}
				return loader.getResourceAsStream(name);
			} catch (IOException e) {
				return null;
			}
		}
	}

	/** Handed to JavaPlugin's constructor: the description of the main class being created. */
	public static synchronized Description takePending(Class<?> mainClass) {
		if (pending == null || !pending.main.equals(mainClass.getName())) {
			throw new IllegalStateException("A plug-in's main class is created by the server only");
		}
		Description d = pending;
		pending = null;
		return d;
	}

	/** The description a plug-in was loaded with. */
	static synchronized Description description(JavaPlugin plugin) {
		return LOADED.get(plugin);
	}

	/** Loads every plug-in of the folder, or the one on the class path when the folder has no jar. */
	static List<JavaPlugin> loadAll(Server server, File pluginsDir) throws Exception {
		List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
		File[] jars = pluginsDir.listFiles((dir, n) -> n.endsWith(".jar"));
		if (jars != null && jars.length > 0) {
			// Jars load in file-name order here, and depend, softdepend and loadbefore are not
			// read, whereas Bukkit orders plug-ins by those dependencies.
			Arrays.sort(jars);
			for (File jar : jars) {
				Description d = new Description();
				d.jar = jar;
				d.loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, PluginLoader.class.getClassLoader());
				plugins.add(load(server, pluginsDir, d));
			}
		} else if (PluginLoader.class.getClassLoader().getResource("plugin.yml") != null) {
			Description d = new Description();
			d.loader = PluginLoader.class.getClassLoader();
			plugins.add(load(server, pluginsDir, d));
		}
		return plugins;
	}

	private static JavaPlugin load(Server server, File pluginsDir, Description d) throws Exception {
		try (InputStream in = d.openResource("plugin.yml")) {
			if (in == null) {
				throw new IllegalArgumentException("No plugin.yml in " + (d.jar == null ? "the class path" : d.jar));
			}
			d.yaml = (Map<?, ?>) new Yaml().load(in);
		}
		// A missing key becomes the text "null" here; Bukkit rejects a plugin.yml that lacks name,
		// version or main, or whose name is invalid, with an InvalidDescriptionException.
		d.name = String.valueOf(d.yaml.get("name"));
		d.version = String.valueOf(d.yaml.get("version"));
		d.main = String.valueOf(d.yaml.get("main"));
		d.server = server;
		d.dataFolder = new File(pluginsDir, d.name);
		d.logger = logger(server, d.name);
		Map<?, ?> perms = (Map<?, ?>) d.yaml.get("permissions");
		if (perms != null) {
			for (Map.Entry<?, ?> e : perms.entrySet()) {
				Object def = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get("default") : null;
				d.permissionDefaults.put(String.valueOf(e.getKey()).toLowerCase(), def == null ? "op" : String.valueOf(def).toLowerCase());
			}
		}
		Class<?> mainClass = Class.forName(d.main, true, d.loader);
		JavaPlugin plugin;
		synchronized (PluginLoader.class) {
			pending = d;
			try {
				plugin = (JavaPlugin) mainClass.getDeclaredConstructor().newInstance();
			} finally {
				pending = null;
			}
		}
		synchronized (PluginLoader.class) {
			LOADED.put(plugin, d);
		}
		Map<?, ?> cmds = (Map<?, ?>) d.yaml.get("commands");
		if (cmds != null) {
			for (Map.Entry<?, ?> e : cmds.entrySet()) {
				PluginCommand c = new PluginCommand(String.valueOf(e.getKey()), plugin);
				if (e.getValue() instanceof Map) {
					Map<?, ?> m = (Map<?, ?>) e.getValue();
					c.setUsage(m.get("usage") == null ? null : String.valueOf(m.get("usage")));
					c.setPermission(m.get("permission") == null ? null : String.valueOf(m.get("permission")));
					Object aliases = m.get("aliases");
					List<String> list = new ArrayList<String>();
					if (aliases instanceof List) {
						for (Object a : (List<?>) aliases) {
							list.add(String.valueOf(a));
						}
					} else if (aliases != null) {
						list.add(String.valueOf(aliases));
					}
					c.setAliases(list);
				}
				d.commands.put(c.getName().toLowerCase(), c);
			}
		}
		return plugin;
	}

	private static Logger logger(final Server server, final String name) {
		Logger logger = Logger.getLogger(name + "@" + System.identityHashCode(server));
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				server.out(r.getLevel() + " [" + name + "] " + r.getMessage()
						+ (r.getThrown() == null ? "" : " " + r.getThrown()));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return logger;
	}
}
