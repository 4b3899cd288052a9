// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.block;

import org.bukkit.Material;

/** A snapshot of a block; update() writes it back. */
public interface BlockState {
	Block getBlock();

	Material getType();

	boolean update();
}
