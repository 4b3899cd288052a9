/*
 * Helpers for the jukebox GUI and for the flattened rows kept by JukeDatabase. Record strings such
 * as "[11#null, 12#RECORD_3]" are parsed by stripping "[", "]" and spaces and then splitting on
 * "," and "#". That is the List.toString form of what getAllJukeDiscs builds from GUI slots 11 to
 * 15 and 19 to 25. Other methods find the cached row for the jukebox a player is looking at, give
 * time and disc length in milliseconds, and change the inventory or the world when the GUI is
 * clicked.
 */
package me.velnerio.ChunkControl.jukebox;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class JukeHelpers {
	public MainClass plugin;
	
	public JukeHelpers(MainClass plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Returns the list position as a string, or "null" when the player is not looking at a stored
	 * jukebox. player must be the UUID of an online player, because only IllegalStateException is
	 * caught around the trace.
	 */
	public String getDataIndex(List<String> jukeBoxes, String player) {
		String index = "null";
		Player p = Bukkit.getPlayer(UUID.fromString(player));
		Block b = null;
		try {
			b = p.getTargetBlock(null, 20);
		}
		catch(IllegalStateException e) {		}
		if(b == null) {
			return index;
		}
		
		if(!b.getType().equals(Material.JUKEBOX)) {
			return index;
		}
		
		int x, y, z;
		x = b.getX();
		y = b.getY();
		z = b.getZ();
		String world = b.getWorld().getName();
		String location = x + "#" + y + "#" + z;
		
		String jukeLocation, jukeWorld, jukeRecords;
		for(int a = 0; a < jukeBoxes.size(); a++) {
			jukeLocation = jukeBoxes.get(a).split("/")[1];
			jukeWorld = jukeBoxes.get(a).split("/")[3];
			jukeRecords = jukeBoxes.get(a).split("/")[5];
			jukeRecords = jukeRecords.replace("[","");
			jukeRecords = jukeRecords.replace("]","");
			jukeRecords = jukeRecords.replace(" ","");
			// Matches on location and world only, not player, and the first hit wins. Example: if
			// row 1 holds "10#64#-3" in the same world, the result is "1".
			if(jukeLocation.equals(location) && jukeWorld.equals(world)) {
				index = a + "";
				return index;
			}
		}
		//No stored jukebox matches the targeted block
		return index;		
	}
	
	/**
	 * Now plus addSec*1000 milliseconds; getTimeInMilli(5) is now + 5000. The product is int
	 * arithmetic, so addSec must stay below about 2147483.
	 */
	public long getTimeInMilli(int addSec) {
		Calendar cal = Calendar.getInstance();
		long milli = cal.getTimeInMillis();
		long wait = addSec * 1000;
		
		return milli + wait;
	}
	
	/**
	 * Keeps only filled slots as "slot#MATERIAL". "[11#null, 12#RECORD_3, 13#GOLD_RECORD]" gives
	 * [12#RECORD_3, 13#GOLD_RECORD], and with reverse set the order is flipped. An entry without
	 * "#", as in an empty string, throws.
	 */
	public List<String> getAvailableJukeDiscs(String dataRow, boolean reverse) {
		dataRow = dataRow.replace("[", "");
		dataRow = dataRow.replace("]", "");
		dataRow = dataRow.replace(" ", "");
		List<String> available = new ArrayList<String>();
		String[] records = dataRow.split(",");
		String slot, song;
		slot = song = null;
		if(reverse) {
			for(int b = records.length - 1; b > - 1; b--) {
				slot = records[b].split("#")[0];
				song = records[b].split("#")[1];
				if(!song.equals("null")) {
					available.add(slot + "#" + song);
				}
			}
			return available;
		}
		
		for(int a = 0; a < records.length; a++) {
			slot = records[a].split("#")[0];
			song = records[a].split("#")[1];
			if(!song.equals("null")) {
				available.add(slot + "#" + song);
			}
		}
		return available;
	}
	
	/**
	 * The loop never breaks, so the last slot holding newSong wins; null when no slot holds it.
	 */
	public String getDiscSlotNumber(String recordRow, String newSong) {
		String slot = null;
		recordRow = recordRow.replace("[", "");
		recordRow = recordRow.replace("]", "");
		recordRow = recordRow.replace(" ", "");
		String[] recordList = recordRow.split(",");
		
		for(int a = 0; a < recordList.length; a++) {
			if(recordList[a].split("#")[1].equals(newSong)) {
				slot = recordList[a].split("#")[0];
			}
		}
		return slot;
	}
	
	/**
	 * Shows the clicked button as a snowball, then after 10 ticks reads the event's current item
	 * again and turns it into a slime ball in the same slot.
	 */
	public void clickedJukeBoxButton(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		ItemStack eventItem = e.getCurrentItem();
		int slot = e.getSlot();
		eventItem.setType(Material.SNOW_BALL);
		e.getInventory().setItem(slot, eventItem);
		player.updateInventory();
										
		BukkitRunnable r = new BukkitRunnable() {
												
			@Override
			public void run() {
				ItemStack eventItem = e.getCurrentItem();
				eventItem.setType(Material.SLIME_BALL);
				e.getInventory().setItem(slot, eventItem);
				player.updateInventory();
												
				}
		};
		r.runTaskLater(plugin, 10);
	}
	
	/**
	 * Returns itemStack when any "slot#MATERIAL" entry already names its material, otherwise null.
	 */
	public ItemStack doubleRecord(List<String> recordList, ItemStack itemStack) {
		for(int a = 0; a < recordList.size(); a++) {
			if(recordList.get(a).split("#")[1].equals(itemStack.getType().toString())) {
				return itemStack;
			}
		}
		return null;
	}
	
	/**
	 * Removes only the first stack in the top inventory that equals item, which the set flag
	 * enforces, and puts item in the first empty slot of the bottom inventory. If the clicked slot
	 * is empty, itemStack is used instead. With no empty bottom slot, nothing is given.
	 */
	public void restoreJuke(InventoryClickEvent e, ItemStack itemStack) {
		Player player = (Player)e.getWhoClicked();														
		ItemStack item = e.getCurrentItem();
		InventoryView view = e.getView();
		Inventory upper = view.getTopInventory();
		Inventory bottom = view.getBottomInventory();
		ItemStack[] upperStack = upper.getContents();
		ItemStack[] bottomStack = bottom.getContents();
		boolean set = true;
		if(item.getType().toString().equals("AIR")) {
			item = itemStack;
		}
		for(int a = 0; a < upperStack.length; a++) {
			if(upperStack[a] != null) {
				if(upperStack[a].equals(item) && set) {
					upperStack[a] = null;
					set = false;
					upper.setContents(upperStack);
				}
			}
		}
		for(int b = 0; b < bottomStack.length; b++) {
			if(bottomStack[b] == null) {
				bottomStack[b] = item;
				bottom.setContents(bottomStack);
				player.updateInventory();
								
				return;
			}
		}
	}
	
	/**
	 * True when any of the twelve disc slots holds an item. A shorter array is checked only up to
	 * its length.
	 */
	public boolean holdsDiscsBeforeRemove(ItemStack[] itemStack) {
		int amountOfDiscs = 0;
		for(int b = 0; b < itemStack.length; b++) {
			switch(b) {
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
					if(itemStack[b] != null) {
						amountOfDiscs++;	
					}
			}
		}
		if(amountOfDiscs > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Closes the GUI and puts a jukebox item back into the player's inventory. The passed array is
	 * replaced by the player's own contents. Slots 36 to 40 are never chosen, and with no free slot
	 * (or in creative) none is given.
	 */
	public void giveJukeboxBack(InventoryClickEvent e, ItemStack[] itemStack) {
		Player player = (Player) e.getWhoClicked();
		player.closeInventory();
		itemStack = player.getInventory().getContents();
		int itemIndex = -1;
		List<Integer> slotList = new ArrayList<Integer>();
		slotList.add(40);
		slotList.add(39);
		slotList.add(38);
		slotList.add(37);
		slotList.add(36);
		for(int a = 0; a < itemStack.length; a++) {
			// Outside creative, each free slot overwrites itemIndex, so the highest free slot not
			// in 36 to 40 wins; with free slots 5 and 30, slot 30 gets the jukebox. In creative
			// the clicked item is cleared and the event cancelled, and itemIndex stays -1.
			if(!player.getGameMode().toString().contains("CREATIVE")) {
				if(itemStack[a] == null && !slotList.contains(a) ) {
					itemIndex = a;
				}
			}
			else {
				e.getCurrentItem().setType(Material.AIR);
				e.setCancelled(true);
				player.updateInventory();
			}
		}
		if(itemIndex != -1) itemStack[itemIndex] = new ItemStack(Material.JUKEBOX);
		player.getInventory().setContents(itemStack);
		player.updateInventory();

		// After 4 ticks the block the player then targets within 20 blocks is set to air, so it is
		// traced again at that moment, not at the click.
		BukkitRunnable r2 = new BukkitRunnable() {
			
			@Override
			public void run() {
				Block block = e.getWhoClicked().getTargetBlock(null, 20);
				block.getWorld().getBlockAt(block.getLocation()).setType(Material.AIR);
			}
		};
		r2.runTaskLater(plugin, 4);
	}
	
	/**
	 * UUID strings of the players online at call time, in the collection's iteration order.
	 */
	public List<String> getOnlinePlayersID(){
		Collection<? extends Player> onlinePlayers = Bukkit.getOnlinePlayers();
		List<Player> players = new ArrayList<Player>();
		List<String> playerIDS = new ArrayList<String>();
		for(int b = 0; b < onlinePlayers.size(); b++) {
			players.add((Player) onlinePlayers.toArray()[b]);
		}
		for(int c = 0; c < players.size(); c++) {
			playerIDS.add(players.get(c).getUniqueId().toString());
		}
		return playerIDS;
	}
	
	/**
	 * One "slot#MATERIAL" or "slot#null" entry for each disc slot in slot order. An array of 26 or
	 * more gives all twelve, and its toString matches the default records string in JukeDatabase.
	 */
	public List<String> getAllJukeDiscs(ItemStack[] itemStack) {
		List<String> list = new ArrayList<String>();
		for(int a = 0; a < itemStack.length; a++) {
			switch(a) {
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
					if(itemStack[a] == null) {
						list.add(a + "#" + "null");
						break;
					}
					list.add(a + "#" + itemStack[a].getType().toString());
					break;
			}
		}
		return list;
	}
	
	/**
	 * A non-null jukeRecordsClean takes precedence over recordList. Both paths return only
	 * material names, so "[11#null, 12#RECORD_3]" gives [RECORD_3]. Null for both inputs returns
	 * null.
	 */
	public List<String> filterOutNull(List<String> recordList, String jukeRecordsClean){
		List<String> list = new ArrayList<String>();
		String replacedJukeRecords = null;
		String[] replacedRecordsList = null;
		
		if(jukeRecordsClean != null) {
			replacedJukeRecords = jukeRecordsClean;
			replacedJukeRecords = replacedJukeRecords.replace("[", "");
			replacedJukeRecords = replacedJukeRecords.replace("]", "");
			replacedJukeRecords = replacedJukeRecords.replace(" ", "");
			replacedRecordsList = replacedJukeRecords.split(",");
			for(int b = 0; b < replacedRecordsList.length; b++) {
				if(!replacedRecordsList[b].split("#")[1].equals("null")) {
					list.add(replacedRecordsList[b].split("#")[1]);
				}
			}
			return list;
		}
		else {
			if(recordList == null) {
				return null;
			}
			for(int a = 0; a < recordList.size(); a++) {
				if(!recordList.get(a).split("#")[1].equals("null")) {
					list.add(recordList.get(a).split("#")[1]);
				}
			}
			return list;
		}
		
	}
	
	/**
	 * Disc play time in milliseconds, e.g. "RECORD_7" gives 96000, or 96 seconds. Any other name
	 * gives 0.
	 */
	public long getCurrentPlayingRecordLength(String currentPlaying) {
		long recordLength = 0; //milliseconds
		switch(currentPlaying) {
			case "GOLD_RECORD": recordLength = 178000; break;
			case "GREEN_RECORD": recordLength = 185000; break;
			case "RECORD_3": recordLength = 345000; break;
			case "RECORD_4": recordLength = 185000; break;
			case "RECORD_5": recordLength = 174000; break;
			case "RECORD_6": recordLength = 197000; break;
			case "RECORD_7": recordLength = 96000; break;
			case "RECORD_8": recordLength = 150000; break;
			case "RECORD_9": recordLength = 188000; break;
			case "RECORD_10": recordLength = 251000; break;
			case "RECORD_11": recordLength = 71000; break;
			case "RECORD_12": recordLength = 238000; break;
		}
		return recordLength; 
	}
	
	/**
	 * Material names of the filled slots as a List.toString, e.g. "[RECORD_3, GOLD_RECORD]". With
	 * no filled slot it returns "[]", the default shuffle value.
	 */
	public String fillShuffleValue(String jukeRecordsClean) {
		String[] jukeRecordsList;
		String jukeRecords = jukeRecordsClean;
		jukeRecords = jukeRecords.replace("[", "");
		jukeRecords = jukeRecords.replace("]", "");
		jukeRecords = jukeRecords.replace(" ", "");
		jukeRecordsList = jukeRecords.split(",");
		
		List<String> newShuffleList = new ArrayList<String>();
		for(int a = 0; a < jukeRecordsList.length; a++) {
			if(!jukeRecordsList[a].split("#")[1].equals("null")) {
				newShuffleList.add(jukeRecordsList[a].split("#")[1]);
			}
		}
		return newShuffleList.toString();
	}
}
