// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/** A player who is online. */
public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
	String getName();

	String getDisplayName();

	void updateInventory();

	boolean isOnline();

	boolean canSee(Player player);
}
