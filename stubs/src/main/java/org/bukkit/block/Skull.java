// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.block;

/** A placed skull. */
public interface Skull extends BlockState {
	boolean setOwner(String name);
}
