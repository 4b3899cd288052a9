// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** What a player sees: a top inventory over the player's own; raw slots count the top first. */
public abstract class InventoryView {
	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public String getTitle() {
		return getTopInventory().getTitle();
	}

	public int countSlots() {
		return getTopInventory().getSize() + getBottomInventory().getSize();
	}

	/** The inventory that holds the raw slot. */
	public Inventory getInventory(int rawSlot) {
		return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
	}

	/** The raw slot's index within its own inventory. */
	public int convertSlot(int rawSlot) {
		int top = getTopInventory().getSize();
		return rawSlot < top ? rawSlot : rawSlot - top;
	}

	public ItemStack getItem(int rawSlot) {
		return getInventory(rawSlot).getItem(convertSlot(rawSlot));
	}

	public void setItem(int rawSlot, ItemStack item) {
		getInventory(rawSlot).setItem(convertSlot(rawSlot), item);
	}
}
