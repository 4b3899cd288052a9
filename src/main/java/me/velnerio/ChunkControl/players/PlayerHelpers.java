/*
 * Player utilities shared by the plugin: live and offline player lists, per-player chunk-entry
 * tracking, a skull placed where a player died, a click-rate check, an inventory sweep and lookups
 * between stored names and UUIDs. Two static lists hold state across calls. playerLocs stores
 * "uuid/x_z/world" entries and clickTime stores "uuid/millis" entries. The death mark and
 * inventory sweep both run as tasks 10 ticks after being called. Name and UUID lookups read
 * MainClass.playersInfoList, whose entries are "uuid/name".
 */
package me.velnerio.ChunkControl.players;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerHelpers {

	public PlayerHelpers(MainClass pm) {
		this.plugin = pm;
	}

	public MainClass plugin;

	public List<Player> getOnlinePlayers() {
		Collection<? extends Player> onlineCollection = Bukkit.getServer().getOnlinePlayers();
		List<Player> onlinePlayers = new ArrayList<Player>();
		for(int on = 0; on < onlineCollection.size(); on++) {
			onlinePlayers.add((Player) onlineCollection.toArray()[on]);
		}

		return onlinePlayers;
	}

	/**
	 * With raw set the list holds UUID strings, otherwise player names, in the server's
	 * offline-player order.
	 */
	public List<String> getOfflinePlayers(boolean raw) {
		OfflinePlayer[] offlineCollection = Bukkit.getServer().getOfflinePlayers();
		List<String> offlinePlayers = new ArrayList<String>();
		for(int off = 0; off < offlineCollection.length; off++) {
			String offlinePlayer = null;
			if(raw) {
				offlinePlayer = offlineCollection[off].getUniqueId().toString();
			}else {
				offlinePlayer = offlineCollection[off].getName();
			}

			offlinePlayers.add(offlinePlayer);
			offlineCollection[off] = null;

		}
		return offlinePlayers;
	}

	public static ArrayList<String> playerLocs = new ArrayList<String>();

	/**
	 * Returns true only when this player/chunk/world entry was not yet stored. After adding it,
	 * the last stored entry for the same player with different coordinates is removed. Example:
	 * with "u/1_2/world" stored, entering chunk 1_3 adds "u/1_3/world", removes the 1_2 entry and
	 * returns true. A repeat call for 1_3 then returns false.
	 */
	public boolean checkPlayerMovement(Player player, Chunk chunk) {
		boolean newMovement = true;
		int index = -1;

		int x = chunk.getX();
		int z = chunk.getZ();
		String coords = x + "_" + z;
		String world = chunk.getWorld().getName();
		String playerID = player.getUniqueId().toString();

		if(playerLocs.contains(playerID + "/" + coords + "/" + world) == true) {
			newMovement = false;
		}else {
			playerLocs.add(playerID + "/" + coords + "/" + world);
		}
		for(int a = 0; a < playerLocs.size(); a++) {
			String id = playerLocs.get(a).split("/")[0];
			String ch = playerLocs.get(a).split("/")[1];
			if(playerID.equals(id)) {
				if(!ch.equals(coords)) {
					index = a;
				}
			}
		}
		if(index!=-1) {
			if(playerLocs.size()>index) {
				playerLocs.remove(index);
			}
		}
		return newMovement;
	}

	/**
	 * The player object is captured now, but direction and position are read when the task runs 10
	 * ticks later.
	 */
	public void setDeathMark(String p) {
		final Player player = Bukkit.getPlayer(UUID.fromString(p));
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				String direction = getPlayersDirection(p);
				int direct = 0;
				// Maps the facing to skull block data: north 2, south 3, west 4, east 5.
				switch(direction) {
				case "south":direct = 3; break;
				case "east": direct = 5; break;
				case "west": direct = 4; break;
				case "north": direct = 2; break;
				}
				
				// set death location
				Location loc = player.getLocation().getWorld().getHighestBlockAt(player.getLocation()).getLocation();
				
				// The skull replaces the highest block in the player's column, and its owner name
				// sets the head shown.
				loc.getBlock().setType(Material.SKULL);
				loc.getBlock().setData((byte) direct);
				Skull s = (Skull) loc.getBlock().getState();
				s.setOwner(player.getName());
				s.update();
				
				
				
			}
		};
		r.runTaskLater(plugin, 10);
	}

	/**
	 * Sorts yaw into four 90° sectors, for both positive and negative yaw. For example, 100 gives
	 * west and -90 gives east. Yaw exactly on a sector edge, such as 135, falls through to the
	 * last branch and gives south.
	 */
	public String getPlayersDirection(String p) {
		Player player = Bukkit.getPlayer(UUID.fromString(p));
		float degrees = player.getLocation().getYaw();
		String direction = null;
		if(degrees>315 && degrees < 45) {
			direction = "south";
		}else if(degrees > 225 && degrees < 315) {
			direction = "east";
		}else if(degrees > 135 && degrees < 225) {
			direction = "north";
		}else if(degrees > 45 && degrees < 135) {
			direction = "west";
		}else if(degrees > -45 && degrees < 45) {
			direction = "south";
		}else if(degrees < -45 && degrees > -135) {
			direction = "east";
		}else if(degrees < -135 && degrees > -225) {
			direction = "north";
		}else if(degrees < -225 && degrees > -315) {
			direction = "west";
		}else if(degrees > -360) {
			direction = "south";
		}

		return direction;
	}


	public static ArrayList<String> clickTime = new ArrayList<String>();

	/**
	 * Returns true and records the time for a player with no entry. With an entry, it returns true
	 * and removes the entry once the stored time is older than now minus wait. Example: wait 500
	 * and stored 1000 give true at 1600 (1600-500=1100 > 1000) and false at 1400.
	 */
	public static boolean checkPlayersClickSpeed(String p, long wait) {
		Calendar cal = Calendar.getInstance();
		long milli = cal.getTimeInMillis();

		long difference = milli - wait;

		Boolean found = false;
		String millis = null;
		String player = null;
		int index = 0;
		if(clickTime.size()>0) {
			for(int i = 0; i < clickTime.size(); i++) {
				player = clickTime.get(i).split("/")[0];
				millis = clickTime.get(i).split("/")[1];
				if(p.equals(player)) {
					found = true;
					index = i;
				}
			}
			if(found) {
				long longMillie = Long.parseLong(millis);

				if(longMillie<difference) {
					clickTime.remove(index);
					return true;
				}else {
					return false;
				}
			}else {
				clickTime.add(p + "/" + milli);
				return true;
			}
		}else {
			clickTime.add(p+ "/" + milli);
			return true;
		}


	}

	/**
	 * Runs on the main thread after 10 ticks and clears items whose stripped lore line is "Click:" or
	 * "Shift Click:". Display names are only checked on items without lore. Changes are written
	 * back in the same tick, and only if something was cleared.
	 */
	public void scanPlayersInventoryForMalware(final String p) {

		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = Bukkit.getPlayer(UUID.fromString(p));
				// The player may have left during the 10-tick delay.
				if(player == null) {
					return;
				}
				player.updateInventory();
				boolean found = false;
				final ItemStack[] playerContents = player.getInventory().getContents();

				for(int i = 0; i < playerContents.length; i++) {
					if(playerContents[i]!=null) {
						if(playerContents[i].hasItemMeta()) {
							ItemMeta playerContentMeta = playerContents[i].getItemMeta();
							if(playerContentMeta.hasLore()) {
								List<String> playerContentLore = playerContentMeta.getLore();

								for(int j = 0; j < playerContentLore.size(); j++) {
									// Colour codes are stripped so coloured lore still matches the
									// plain text.
									String lore = ChatColor.stripColor(playerContentLore.get(j));
									if(lore.equals("Click:")) {
										found = true;
										// Setting the slot to null clears it when the array is
										// written back with setContents.
										playerContents[i] = null;
									}else if(lore.equals("Shift Click:")) {
										found = true;
										playerContents[i] = null;
									}
								}
							}else if(playerContentMeta.hasDisplayName()){
								String display = ChatColor.stripColor(playerContentMeta.getDisplayName());
								if(display.equals("Set Notify Type") || display.startsWith("Claim") ||
										display.startsWith("Unclaim") || display.equals("Click:")) {
									found = true;
									playerContents[i] = null;
								}
							}
						}
					}
				}
				final boolean fixedContents = found;
				if(fixedContents) {
					// write the cleaned inventory back on the main thread
					player.getInventory().setContents(playerContents);
					player.updateInventory();
				}
			}

		};
		r.runTaskLater(plugin, 10);

	}

	/**
	 * Returns the online Player for that UUID string, or null when the UUID is unknown or the
	 * player is offline, since getPlayer gives null for offline players.
	 */
	public Player getOfflinePlayer(String playerStr) {
		OfflinePlayer[] offlinePlayers = Bukkit.getOfflinePlayers();

		for(int i = 0; i < offlinePlayers.length; i++) {
			if(offlinePlayers[i].getUniqueId().toString().equals(playerStr)) {
				return offlinePlayers[i].getPlayer();
			}
		}

		return null;
	}

	/**
	 * Scans every entry without stopping, so the last entry whose name matches wins. Returns null
	 * when none match.
	 */
	public String getPlayerIDFromStoredName(String p, String sendBy) {
		List<String> playersInfo = MainClass.playersInfoList;
		String playerID = null;

		for(int a = 0; a < playersInfo.size(); a++) {
			String name = playersInfo.get(a).split("/")[1];
			if(name.equals(p)) {
				playerID = playersInfo.get(a).split("/")[0];
			}
		}

		return playerID;
	}

	/**
	 * Reverse of the name lookup: the last entry with a matching UUID gives the name, or null when
	 * none match.
	 */
	public String getPlayerNameFromStoredID(String id, String sendBy) {
		String playerName = null;
		List<String> playersInfo = MainClass.playersInfoList;
		for(int a = 0; a < playersInfo.size(); a++) {
			String playerID = playersInfo.get(a).split("/")[0];
			if(playerID.equals(id)) {
				playerName = playersInfo.get(a).split("/")[1];
			}
		}

		return playerName;
	}
}
