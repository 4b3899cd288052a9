// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** An online player, acted by the console. */
public final class SPlayer extends SEntity implements Player {
	private final String name;
	volatile boolean op;
	final Set<String> granted = ConcurrentHashMap.newKeySet();
	/** Nodes taken away with "perm NAME -NODE"; a taken node is refused even where its default is true. */
	final Set<String> denied = ConcurrentHashMap.newKeySet();
	volatile GameMode gameMode = GameMode.SURVIVAL;
	volatile boolean online = true;
	private final SPlayerInventory inventory;
	private final SView ownView;
	private volatile SView view;
	/** The block set by the look verb, in the player's world, or null. */
	volatile int[] look;

	SPlayer(Server server, String name, Location at) {
		super(server, EntityType.PLAYER, offlineUuid(name), at);
		this.name = name;
		this.self = this;
		this.inventory = new SPlayerInventory(this);
		this.ownView = new SView(new SInventory(this, 5, "container.crafting", InventoryType.CRAFTING), this);
		this.view = ownView;
	}

	/** The id an offline-mode server gives a name. */
	static UUID offlineUuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	/** Printed as "[Name] text" with the colour codes removed. */
	@Override
	public void sendMessage(String message) {
		for (String line : message.split("\n", -1)) {
			server.out("[" + name + "] " + ChatColor.stripColor(line));
		}
	}

	/** An op has every node; else a node taken away is refused; else a granted node, else the plugin.yml default (true, op, not op, false). */
	@Override
	public boolean hasPermission(String node) {
		if (op) {
			return true;
		}
		String n = node.toLowerCase();
		if (denied.contains(n)) {
			return false;
		}
		if (granted.contains(n)) {
			return true;
		}
		String def = server.permissionDefault(n);
		return "true".equals(def) || "not op".equals(def) || "notop".equals(def);
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public Player getPlayer() {
		return online ? this : null;
	}

	@Override
	public boolean canSee(Player player) {
		return true;
	}

	@Override
	public void updateInventory() {
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public SPlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public SPlayerInventory getEquipment() {
		return inventory;
	}

	@Override
	public InventoryView getOpenInventory() {
		return view;
	}

	boolean hasMenuOpen() {
		return view != ownView;
	}

	/** Closes an open menu first (InventoryCloseEvent), then opens this one and prints it. */
	@Override
	public InventoryView openInventory(Inventory inv) {
		closeMenu();
		view = new SView(inv, this);
		server.out("[" + name + "] opens \"" + ChatColor.stripColor(inv.getTitle()) + "\"");
		return view;
	}

	@Override
	public void closeInventory() {
		closeMenu();
	}

	private void closeMenu() {
		if (hasMenuOpen()) {
			SView old = view;
			server.events().callEvent(new InventoryCloseEvent(old));
			if (view == old) {
				view = ownView;
			}
		}
	}

	/** The looked-at block, else the air at eye height. */
	@Override
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		int[] l = look;
		if (l != null) {
			return getWorld().getBlockAt(l[0], l[1], l[2]);
		}
		return super.getTargetBlock(transparent, maxDistance);
	}

	@Override
	public void remove() {
	}

	@Override
	public String describe() {
		return name + " #" + getEntityId() + " at " + Server.coords(getLocation()) + " in " + getWorld().getName()
				+ " " + gameMode + (op ? " op" : "") + (online ? "" : " offline");
	}

	@Override
	public String toString() {
		return "CraftPlayer{name=" + name + "}";
	}
}
