// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.inventory.meta;

/** Meta of a skull item: its owner's name. */
public interface SkullMeta extends ItemMeta {
	boolean setOwner(String owner);

	SkullMeta clone();
}
