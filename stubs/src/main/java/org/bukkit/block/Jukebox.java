// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.block;

import org.bukkit.Material;

/** A jukebox and the record in it. */
public interface Jukebox extends BlockState {
	Material getPlaying();

	void setPlaying(Material record);
}
