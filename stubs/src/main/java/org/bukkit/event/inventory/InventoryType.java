// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.event.inventory;

/** Kinds of inventory. */
public enum InventoryType {
	CHEST, DISPENSER, DROPPER, FURNACE, WORKBENCH, CRAFTING, ENCHANTING, BREWING, PLAYER, CREATIVE, MERCHANT,
	ENDER_CHEST, ANVIL, BEACON, HOPPER, SHULKER_BOX
}
