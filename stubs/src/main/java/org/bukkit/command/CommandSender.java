// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.command;

/** Who runs a command: a player or the console. */
public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);
}
