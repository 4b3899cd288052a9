// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** A thrown potion and the item it was. */
public interface ThrownPotion extends Projectile {
	ItemStack getItem();
}
