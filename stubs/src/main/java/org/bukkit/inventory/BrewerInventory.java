// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.inventory;

/** The five slots of a brewing stand. */
public interface BrewerInventory extends Inventory {
}
