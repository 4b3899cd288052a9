// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit;

/** A 16 x 16 column of a world; equal by world and coordinates. */
public interface Chunk {
	int getX();

	int getZ();

	World getWorld();

	boolean isLoaded();

	boolean load();
}
