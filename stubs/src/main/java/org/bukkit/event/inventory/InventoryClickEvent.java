// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click in a view, at a raw slot (the top inventory first, then the player's). */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int rawSlot;
	private final boolean right;
	private final boolean shift;
	private boolean cancel;

	public InventoryClickEvent(InventoryView view, int rawSlot, boolean right, boolean shift) {
		super(view);
		this.rawSlot = rawSlot;
		this.right = right;
		this.shift = shift;
	}

	public final HumanEntity getWhoClicked() {
		return transaction.getPlayer();
	}

	/** The inventory that holds the clicked slot, or null outside the view. */
	public Inventory getClickedInventory() {
		if (rawSlot < 0 || rawSlot >= transaction.countSlots()) {
			return null;
		}
		return transaction.getInventory(rawSlot);
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/** The slot's index within the clicked inventory. */
	public int getSlot() {
		return transaction.convertSlot(rawSlot);
	}

	/** The live item in the clicked slot. */
	public ItemStack getCurrentItem() {
		if (getClickedInventory() == null) {
			return null;
		}
		// an empty slot of an inventory reads as AIR, which the plug-in compares with
		ItemStack item = transaction.getItem(rawSlot);
		return item == null ? new ItemStack(org.bukkit.Material.AIR) : item;
	}

	public boolean isRightClick() {
		return right;
	}

	public boolean isLeftClick() {
		return !right;
	}

	public boolean isShiftClick() {
		return shift;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
