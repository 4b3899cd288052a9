// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player's 41 slots: 0-8 the hot bar, 9-35 the rest, 36-39 boots to helmet, 40 the off hand. */
public final class SPlayerInventory extends SInventory implements PlayerInventory, EntityEquipment {
	private final SPlayer player;
	int heldSlot;

	SPlayerInventory(SPlayer player) {
		super(player, 41, "container.inventory", InventoryType.PLAYER);
		this.player = player;
	}

	@Override
	int storageSize() {
		return 36;
	}

	@Override
	public SPlayer getHolder() {
		return player;
	}

	private ItemStack orAir(int slot) {
		ItemStack s = getItem(slot);
		return s == null ? new ItemStack(Material.AIR) : s;
	}

	/** The held stack itself, or a new AIR stack when the hand is empty. */
	@Override
	public ItemStack getItemInMainHand() {
		return orAir(heldSlot);
	}

	@Override
	public void setItemInMainHand(ItemStack item) {
		setItem(heldSlot, item);
	}

	@Override
	public ItemStack getHelmet() {
		return orAir(39);
	}

	@Override
	public void setHelmet(ItemStack item) {
		setItem(39, item);
	}

	@Override
	public ItemStack getChestplate() {
		return orAir(38);
	}

	@Override
	public void setChestplate(ItemStack item) {
		setItem(38, item);
	}

	@Override
	public ItemStack getLeggings() {
		return orAir(37);
	}

	@Override
	public void setLeggings(ItemStack item) {
		setItem(37, item);
	}

	@Override
	public ItemStack getBoots() {
		return orAir(36);
	}

	@Override
	public void setBoots(ItemStack item) {
		setItem(36, item);
	}
}
