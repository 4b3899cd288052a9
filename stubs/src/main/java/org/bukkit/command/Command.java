// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** A command by name, with its usage text and aliases. */
public abstract class Command {
	private final String name;
	private String usage = "";
	private List<String> aliases = new ArrayList<String>();
	private String permission;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	public Command setUsage(String usage) {
		this.usage = usage == null ? "" : usage;
		return this;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public Command setAliases(List<String> aliases) {
		this.aliases = aliases;
		return this;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
