// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** A menu (or the player's crafting grid) over the player's own inventory. */
public final class SView extends InventoryView {
	private final Inventory top;
	private final SPlayer player;

	SView(Inventory top, SPlayer player) {
		this.top = top;
		this.player = player;
	}

	@Override
	public Inventory getTopInventory() {
		return top;
	}

	@Override
	public Inventory getBottomInventory() {
		return player.getInventory();
	}

	@Override
	public HumanEntity getPlayer() {
		return player;
	}
}
