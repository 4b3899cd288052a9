// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import standin.PluginLoader;

/** Base of a plug-in's main class; the server creates it from plugin.yml's main. */
public abstract class JavaPlugin implements Plugin {
	private final PluginLoader.Description description;
	private FileConfiguration config;
	private boolean enabled;

	protected JavaPlugin() {
		description = PluginLoader.takePending(getClass());
	}

	@Override
	public String getName() {
		return description.name;
	}

	@Override
	public File getDataFolder() {
		return description.dataFolder;
	}

	@Override
	public Server getServer() {
		return description.server;
	}

	@Override
	public Logger getLogger() {
		return description.logger;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/** Called by the server around onEnable and onDisable. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	/** A resource of the plug-in's jar, or null. */
	public InputStream getResource(String name) {
		return description.openResource(name);
	}

	/** The command of this plug-in declared in plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		return description.commands.get(name.toLowerCase());
	}

	/** config.yml of the data folder, with the jar's config.yml as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		File file = new File(getDataFolder(), "config.yml");
		try {
			config = file.exists() ? FileConfiguration.load(file) : new FileConfiguration();
		} catch (IOException e) {
			getLogger().severe("Cannot load " + file + ": " + e);
			config = new FileConfiguration();
		}
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			config.setDefaults(FileConfiguration.load(defaults));
		}
	}

	/** Copies the jar's config.yml to the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists()) {
			return;
		}
		InputStream in = getResource("config.yml");
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
		}
		try {
			getDataFolder().mkdirs();
			Files.copy(in, file.toPath());
			in.close();
		} catch (IOException e) {
			getLogger().severe("Could not save config.yml to " + file + ": " + e);
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	@Override
	public String toString() {
		return getName() + " v" + description.version;
	}
}
