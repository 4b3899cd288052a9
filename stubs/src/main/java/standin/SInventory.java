// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/** Slots of stacks: getItem and getContents give the stored stacks, setItem and setContents store copies. */
public class SInventory implements Inventory {
	private final InventoryHolder holder;
	private final String title;
	private final InventoryType type;
	final ItemStack[] slots;

	SInventory(InventoryHolder holder, int size, String title, InventoryType type) {
		this.holder = holder;
		this.title = title;
		this.type = type;
		this.slots = new ItemStack[size];
	}

	/** An inventory of createInventory: a chest of rows of nine. */
	static SInventory chest(InventoryHolder holder, int size, String title) {
		if (size % 9 != 0 || size <= 0) {
			throw new IllegalArgumentException("Chest inventories must have a size that is a multiple of 9!");
		}
		return new SInventory(holder, size, title, InventoryType.CHEST);
	}

	@Override
	public int getSize() {
		return slots.length;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public InventoryHolder getHolder() {
		return holder;
	}

	@Override
	public InventoryType getType() {
		return type;
	}

	@Override
	public ItemStack getItem(int index) {
		return slots[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	@Override
	public ItemStack[] getContents() {
		return slots.clone();
	}

	@Override
	public void setContents(ItemStack[] items) {
		if (items.length > slots.length) {
			throw new IllegalArgumentException("Invalid inventory size; expected " + slots.length + " or less");
		}
		for (int i = 0; i < slots.length; i++) {
			setItem(i, i < items.length ? items[i] : null);
		}
	}

	/** The slots addItem fills, in order. */
	int storageSize() {
		return slots.length;
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			if (item == null || item.getType() == Material.AIR) {
				continue;
			}
			int amount = item.getAmount();
			for (int s = 0; s < storageSize() && amount > 0; s++) {
				ItemStack in = slots[s];
				// Stacks here always fill up to 64, unlike Bukkit, which stops at the item's own
				// maximum (1 for a tool, 16 for an ender pearl) and at the inventory's maximum
				// stack size.
				if (in != null && similar(in, item) && in.getAmount() < 64) {
					int move = Math.min(amount, 64 - in.getAmount());
					in.setAmount(in.getAmount() + move);
					amount -= move;
				}
			}
			for (int s = 0; s < storageSize() && amount > 0; s++) {
				if (slots[s] == null) {
					ItemStack copy = item.clone();
					copy.setAmount(Math.min(amount, 64));
					slots[s] = copy;
					amount -= copy.getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	private static boolean similar(ItemStack a, ItemStack b) {
		ItemStack one = a.clone();
		one.setAmount(b.getAmount());
		return one.equals(b);
	}

	/** The first empty slot of the storage part, or -1. */
	int firstEmpty() {
		for (int s = 0; s < storageSize(); s++) {
			if (slots[s] == null) {
				return s;
			}
		}
		return -1;
	}

	@Override
	public String toString() {
		return "CraftInventory{type=" + type + ",title=" + title + ",size=" + slots.length + "}";
	}

	/** The five slots of a brewing stand: three bottles, the ingredient, the fuel. */
	static final class Brewer extends SInventory implements BrewerInventory {
		Brewer(InventoryHolder holder, String title) {
			super(holder, 5, title, InventoryType.BREWING);
		}
	}
}
