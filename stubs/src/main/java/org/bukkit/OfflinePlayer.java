// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/** A player who has played here, online or not. */
public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	/** The online player, or null. */
	Player getPlayer();
}
