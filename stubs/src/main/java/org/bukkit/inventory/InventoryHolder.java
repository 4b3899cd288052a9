// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.inventory;

/** What owns an inventory. */
public interface InventoryHolder {
	Inventory getInventory();
}
