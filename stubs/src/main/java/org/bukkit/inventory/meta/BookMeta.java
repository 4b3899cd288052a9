// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.inventory.meta;

import java.util.List;

/** Meta of a book: its pages. */
public interface BookMeta extends ItemMeta {
	List<String> getPages();

	BookMeta clone();
}
