/*
 * Runs a chest-style jukebox menu and the playback state stored behind it. handleJukeBox builds a
 * 54-slot menu around twelve empty record slots (11–15 and 19–25). The click handlers read those
 * slots, or the stored row for the jukebox, and write a changed row back through JukeDatabase.
 * switchToNextSongJukeBoxAutomatic picks and starts the next record, either in slot order or from
 * a shuffle list. A row is one slash-separated string in the order
 * player/x#y#z/flag#slot/world/time/records/S#n@R#n/shuffle, and every method other than
 * handleJukeBox splits or rebuilds it by position, so a change to that layout must reach all of
 * them.
 */
package me.velnerio.ChunkControl.jukebox;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Jukebox;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds only the plugin reference. Each call builds its own JukeDatabase and JukeHelpers from it,
 * and the stored rows are read from the static JukeDatabase.allJukeBoxes after getJukeBoxes fills
 * it.
 */
public class JukeHandle {

	public MainClass plugin;
	
	public JukeHandle(MainClass plg) {
		this.plugin = plg;
	}
	
	/**
	 * Opens the menu for the jukebox that the player with this UUID is looking at within 20
	 * blocks, and does nothing if that block is not a jukebox. The player must be online, because
	 * Bukkit.getPlayer's result is used without a check. With e null and extraItems given, the
	 * layout is drawn, extraItems are laid over it by index, and the menu always opens. In every
	 * other case e must be non-null, and the menu opens only on a left click on a block.
	 */
	public void handleJukeBox(String uuid, PlayerInteractEvent e, ItemStack[] extraItems) {
		
		Player player = Bukkit.getPlayer(UUID.fromString(uuid));
		Block block = player.getTargetBlock((Set<Material>) null,20);
		if (!block.getType().equals(Material.JUKEBOX)) {
			return;
		}
		Jukebox juke = (Jukebox) block.getState();
		// Created with a null holder, which prepareAfterRecordClick uses to tell clicks in this
		// menu from clicks in the player's own inventory.
		Inventory inventory = Bukkit.createInventory(null, 54,ChatColor.GRAY+"               JukeBox");
		
		//buttons
		ItemStack wall = new ItemStack(Material.STAINED_GLASS_PANE,1,(short) 7);
		ItemMeta meta = wall.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"JukeBox");
		wall.setItemMeta(meta);
		
		ItemStack wall2 = new ItemStack(Material.STAINED_GLASS_PANE,1,(short) 15);
		ItemMeta meta2 = wall2.getItemMeta();
		meta2.setDisplayName(ChatColor.GRAY+"JukeBox");
		wall2.setItemMeta(meta2);
		
		ItemStack wall3 = new ItemStack(Material.STAINED_GLASS_PANE,1,(short) 13);
		ItemMeta meta3 = wall3.getItemMeta();
		meta3.setDisplayName(ChatColor.GRAY+"JukeBox");
		wall3.setItemMeta(meta3);
		
		ItemStack nextButton = new ItemStack(Material.SLIME_BALL);
		ItemMeta nextMeta = nextButton.getItemMeta();
		nextMeta.setDisplayName(ChatColor.GRAY+"next song");
		nextButton.setItemMeta(nextMeta);
		
		ItemStack backButton = new ItemStack(Material.SLIME_BALL);
		ItemMeta backMeta = backButton.getItemMeta();
		backMeta.setDisplayName(ChatColor.GRAY+"previous song");
		backButton.setItemMeta(backMeta);
		
		ItemStack repeatButton = new ItemStack(Material.SLIME_BALL);
		ItemMeta repeatMeta = repeatButton.getItemMeta();
		repeatMeta.setDisplayName(ChatColor.GRAY+"repeat songs");
		repeatButton.setItemMeta(repeatMeta);
		
		ItemStack shuffleButton = new ItemStack(Material.SLIME_BALL);
		ItemMeta shuffleMeta = shuffleButton.getItemMeta();
		shuffleMeta.setDisplayName(ChatColor.GRAY+"shuffle songs");
		shuffleButton.setItemMeta(shuffleMeta);
		
		ItemStack mainButton = new ItemStack(Material.ENDER_PEARL);
		ItemMeta mainMeta = mainButton.getItemMeta();
		List<String> mainLore = new ArrayList<String>();
		// The name only shows whether the block holds a record; an active jukebox reads "wait.."
		// instead of naming its song.
		if (juke.getPlaying().equals(Material.AIR)) {
			mainMeta.setDisplayName(ChatColor.GRAY+"playing: "+ChatColor.DARK_GRAY+"none");
		} else {
			mainMeta.setDisplayName(ChatColor.GRAY+"playing: "+ChatColor.GOLD+"wait..");
		}
		mainLore.add("");
		if (juke.getPlaying().equals(Material.AIR)) {
			mainLore.add(ChatColor.DARK_GRAY+"power: "+ChatColor.RED+"off");
		} else {
			mainLore.add(ChatColor.DARK_GRAY+"power: "+ChatColor.GREEN+"on");
		}
		
		mainLore.add(ChatColor.DARK_GRAY+"repeat: "+ChatColor.RED+"off");
		mainLore.add(ChatColor.DARK_GRAY+"shuffle: "+ChatColor.RED+"off");
		mainLore.add("");
		mainLore.add(ChatColor.DARK_GRAY+"shift click:");
		mainLore.add(ChatColor.DARK_GRAY+"remove");
		
		mainMeta.setLore(mainLore);
		mainButton.setItemMeta(mainMeta);
		
		// getContents of a new inventory gives 54 empty entries. Indices missing from the switch
		// below (11–15 and 19–25) stay empty and become the twelve record slots that
		// prepareAfterRecordClick scans.
		ItemStack[] slots = inventory.getContents();
		
		//set items
		if (e == null && extraItems != null) {
			// Panes fill the edges and the rows around the record slots, and the bottom row
			// carries the controls at 47–51: shuffle, repeat, main, previous, next.
			for (int a = 0; a < slots.length; a++) {
				switch (a) {
				case 0:
					slots[a] = wall2;break;
				case 1:
					slots[a] = wall;break;

				case 2:
					slots[a] = wall;break;

				case 3:
					slots[a] = wall;break;

				case 4:
					slots[a] = wall;break;

				case 5:
					slots[a] = wall;break;

				case 6:
					slots[a] = wall;break;

				case 7:
					slots[a] = wall;break;

				case 8:
					slots[a] = wall2;break;

				case 9:
					slots[a] = wall2;break;

				case 10:
					slots[a] = wall;break;

				case 16:
					slots[a] = wall;break;

				case 17:
					slots[a] = wall2;break;

				case 18:
					slots[a] = wall2;break;

				case 26:
					slots[a] = wall2;break;

				case 27:
					slots[a] = wall;break;

				case 28:
					slots[a] = wall2;break;

				case 29:
					slots[a] = wall;break;

				case 30:
					slots[a] = wall;break;

				case 31:
					slots[a] = wall;break;

				case 32:
					slots[a] = wall;break;

				case 33:
					slots[a] = wall;break;

				case 34:
					slots[a] = wall2;break;

				case 35:
					slots[a] = wall;break;

				case 36:
					slots[a] = wall;break;

				case 37:
					slots[a] = wall2;break;

				case 38:
					slots[a] = wall2;break;

				case 39:
					slots[a] = wall2;break;

				case 40:
					slots[a] = wall2;break;

				case 41:
					slots[a] = wall2;break;

				case 42:
					slots[a] = wall2;break;

				case 43:
					slots[a] = wall2;break;

				case 44:
					slots[a] = wall;break;

				case 45:
					slots[a] = wall;break;

				case 46:
					slots[a] = wall2;break;
					
				case 47:
					slots[a] = shuffleButton;break;

				case 48:
					slots[a] = repeatButton;break;

				case 49:
					slots[a] = mainButton;break;

				case 50:
					slots[a] = backButton;break;

				case 51:
					slots[a] = nextButton;break;
					
				case 52:
					slots[a] = wall2;break;
					
				case 53:
					slots[a] = wall;break;
				}
			}
			// A non-null extraItems[b] replaces slot b, so it can also cover a pane or button. An
			// array longer than 54 throws ArrayIndexOutOfBoundsException. For example, a disc at
			// index 12 fills the second record slot.
			for (int b = 0; b < extraItems.length; b++) {
				if (extraItems[b] != null) {
					slots[b] = extraItems[b];
				}
			}
			inventory.setContents(slots);
			player.openInventory(inventory);
			return;
		}
		
		// This is the same layout as above, so a change to one copy must be made in the other.
		for (int a = 0; a < slots.length; a++) {
			switch (a) {
			case 0:
				slots[a] = wall2;break;
			case 1:
				slots[a] = wall;break;

			case 2:
				slots[a] = wall;break;

			case 3:
				slots[a] = wall;break;

			case 4:
				slots[a] = wall;break;

			case 5:
				slots[a] = wall;break;

			case 6:
				slots[a] = wall;break;

			case 7:
				slots[a] = wall;break;

			case 8:
				slots[a] = wall2;break;

			case 9:
				slots[a] = wall2;break;

			case 10:
				slots[a] = wall;break;

			case 16:
				slots[a] = wall;break;

			case 17:
				slots[a] = wall2;break;

			case 18:
				slots[a] = wall2;break;

			case 26:
				slots[a] = wall2;break;

			case 27:
				slots[a] = wall;break;

			case 28:
				slots[a] = wall2;break;

			case 29:
				slots[a] = wall;break;

			case 30:
				slots[a] = wall;break;

			case 31:
				slots[a] = wall;break;

			case 32:
				slots[a] = wall;break;

			case 33:
				slots[a] = wall;break;

			case 34:
				slots[a] = wall2;break;

			case 35:
				slots[a] = wall;break;

			case 36:
				slots[a] = wall;break;

			case 37:
				slots[a] = wall2;break;

			case 38:
				slots[a] = wall2;break;

			case 39:
				slots[a] = wall2;break;

			case 40:
				slots[a] = wall2;break;

			case 41:
				slots[a] = wall2;break;

			case 42:
				slots[a] = wall2;break;

			case 43:
				slots[a] = wall2;break;

			case 44:
				slots[a] = wall;break;

			case 45:
				slots[a] = wall;break;

			case 46:
				slots[a] = wall2;break;
				
			case 47:
				slots[a] = shuffleButton;break;

			case 48:
				slots[a] = repeatButton;break;

			case 49:
				slots[a] = mainButton;break;

			case 50:
				slots[a] = backButton;break;

			case 51:
				slots[a] = nextButton;break;
				
			case 52:
				slots[a] = wall2;break;
				
			case 53:
				slots[a] = wall;break;
			}
		}
		
		// Reaching here with e null throws NullPointerException, so a null event needs a non-null
		// extraItems. Any other action, such as a right click, builds the menu without opening it.
		if (e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			inventory.setContents(slots);
			player.openInventory(inventory);			
		}
			
	}

	/**
	 * Moves the given jukebox on to its next record. It stops the block, finds the current entry,
	 * chooses the next record by shuffle or by slot order under the repeat setting, starts it, and
	 * stores the row with a fresh time. jukeRecords must be twelve slot#record entries with no
	 * brackets or spaces. jukeRecordsClean goes to the helpers and is stored unchanged as the
	 * records field.
	 */
	public void switchToNextSongJukeBoxAutomatic(final Jukebox juke, String jukeRecords, String discOrSlot, String jukePlaying, String jukePlayer, String jukeLocation, String jukeWorld, String jukeRecordsClean, String jukeSetting, String jukeShuffle) {
		
		JukeDatabase database = new JukeDatabase(plugin);
		JukeHelpers helper = new JukeHelpers(plugin);
		
		// Stopped first, so the block stays silent on any path below that does not start another
		// record.
		juke.setPlaying(Material.AIR);
		
		//find current record
		String[] jukeRecordsList = jukeRecords.split(",");
		// discOrSlot is replaced by the slot part of jukePlaying; for example, "1#13" gives "13".
		discOrSlot = jukePlaying.split("#")[1];
		String jukeSlotSplit = null;
		String jukeRecordSplit = null;
		int recordIndex = 0;
		Random rand = new Random();
		int random = 0;
		// The last entry whose slot equals the playing slot wins. If none matches, recordIndex
		// stays 0 and the first entry is treated as current.
		for (int b = 0; b < jukeRecordsList.length; b++) {
			jukeSlotSplit = jukeRecordsList[b].split("#")[0];
			jukeRecordSplit = jukeRecordsList[b].split("#")[1];
			if (jukeSlotSplit.equals(discOrSlot)) {
				recordIndex = b;
			}
		}
		
		// Read again because the loop leaves both variables at the last entry, not at the current
		// one.
		jukeSlotSplit = jukeRecordsList[recordIndex].split("#")[0];
		jukeRecordSplit = jukeRecordsList[recordIndex].split("#")[1];
		
		// The setting "S#1@R#0" splits into "S#1" and "R#0", which gives shuffleSetting "1" and
		// repeatSetting "0".
		String shuffle = jukeSetting.split("@")[0];
		String repeat = jukeSetting.split("@")[1];
		String shuffleSetting = shuffle.split("#")[1];
		String repeatSetting = repeat.split("#")[1];
		
		if (shuffleSetting.equals("1")) {
			
			String newSong = null;
			String newSlot = null;
			String [] jukeShuffleList = null;
			
			// An emptied list is stored as "[]", whose length is 2, and is refilled here.
			if (jukeShuffle.length() < 4) {
				jukeShuffle = helper.fillShuffleValue(jukeRecordsClean);
			}
			// The stored list comes from List.toString, for example "[A, B, C]", so brackets and
			// spaces are stripped before it is split into A, B and C.
			jukeShuffle = jukeShuffle.replace("[", "");
			jukeShuffle = jukeShuffle.replace("]", "");
			jukeShuffle = jukeShuffle.replace(" ", "");
			jukeShuffleList = jukeShuffle.split(",");
			List<String> newJukeShuffle = new ArrayList<String>();
			List<String> oldJukeShuffle = new ArrayList<String>();
			
			// Every entry equal to the current record goes to oldJukeShuffle and the rest go to
			// newJukeShuffle. The playing record therefore cannot be chosen again in this pass,
			// and the same holds for its duplicates.
			for (int c = 0; c < jukeShuffleList.length; c++) {
				if (jukeShuffleList[c].equals(jukeRecordSplit)) {
					oldJukeShuffle.add(jukeShuffleList[c]);
				} else {
					newJukeShuffle.add(jukeShuffleList[c]);
				}
			}
			
			
			if (newJukeShuffle.size()>0) {
				boolean single = false;
				if (newJukeShuffle.size()==1) {
					newSong = newJukeShuffle.get(0);
					newSlot = helper.getDiscSlotNumber(jukeRecordsClean, newSong);
					single = true;
				} else {
					
					// newJukeShuffle holds no entry equal to the current record, and
					// oldJukeShuffle holds only such entries, so the while test is false and
					// exactly one random pick is made. The picked entry is then removed so later
					// calls draw from what is left. For example, with [A, B, C] and B playing,
					// picking C stores [A].
					do {
						random = rand.nextInt(newJukeShuffle.size());
						newSong = newJukeShuffle.get(random);
						newSlot = helper.getDiscSlotNumber(jukeRecordsClean, newSong);
					} while(oldJukeShuffle.contains(newSong));
					newJukeShuffle.remove(random);
					
				}
				// With one song left and repeat on, the list is emptied so the branch below refills
				// it; with repeat off the song stays listed and the pass stops after it.
				if (single && repeatSetting.equals("1")) {
					newJukeShuffle.clear();
				}
				// Material.valueOf throws IllegalArgumentException unless the stored name is an
				// exact Material constant.
				juke.setPlaying(Material.valueOf(newSong));
			}

			// The list is empty here when no other record was left, or when a single last one was
			// cleared under repeat.
			if (newJukeShuffle.isEmpty()) {
				if (repeatSetting.equals("1")) {
					// newSong is null only when every entry was the current record, for example a
					// list of just [A] while A plays. That same record is then started again.
					if (newSong == null) {
						newSlot = jukeSlotSplit;
						juke.setPlaying(Material.valueOf(jukeRecordSplit));
					}
					jukePlaying = "1#"+newSlot;
					// The refilled list is stored whole, so the record just started can be picked
					// again on the next call.
					jukeShuffle = helper.fillShuffleValue(jukeRecordsClean);
					
					List<String> newNextList = new ArrayList<String>();
					newNextList.add(jukePlayer+"/"+jukeLocation+"/"+jukePlaying+"/"+jukeWorld+"/"+helper.getTimeInMilli(0)+"/"+jukeRecordsClean+"/"+jukeSetting+"/"+jukeShuffle);
					database.addOrUpdateJukeBox(newNextList, null);	
					
					return;
				} else {
					// Without repeat the jukebox is stored as off, flag 0 with slot 11 (the first
					// record slot), along with an empty list that the next shuffle pass refills.
					jukeShuffle = "[]";
					jukePlaying = "0#11";
					juke.setPlaying(Material.valueOf("AIR"));
				}
				List<String> newNextList = new ArrayList<String>();
				newNextList.add(jukePlayer+"/"+jukeLocation+"/"+jukePlaying+"/"+jukeWorld+"/"+helper.getTimeInMilli(0)+"/"+jukeRecordsClean+"/"+jukeSetting+"/"+jukeShuffle);
				database.addOrUpdateJukeBox(newNextList, null);	
				return;
			} else {
				// The remaining list is stored in List.toString form, which the strip steps above
				// expect on the next call.
				jukePlaying = "1#"+newSlot;
				jukeShuffle = newJukeShuffle.toString();
				List<String> newNextList = new ArrayList<String>();
				newNextList.add(jukePlayer+"/"+jukeLocation+"/"+jukePlaying+"/"+jukeWorld+"/"+helper.getTimeInMilli(0)+"/"+jukeRecordsClean+"/"+jukeSetting+"/"+jukeShuffle);
				database.addOrUpdateJukeBox(newNextList, null);	
				return;				
			}
						
		} else {
			
			String jukeSlotNext = null;
			String jukeRecordNext = null;
			
			// Walks forward through indices 0–11 and skips entries whose record is "null". For
			// example, with the current index at 10, entry 11 null and repeat on: index 11 is
			// skipped, 12 wraps to 0, and entry 0 is started. With repeat on, the loop only ends
			// at a non-null entry, so one must exist. jukeRecords must hold twelve entries, or the
			// index runs past the array.
			while (true) {	
				recordIndex++;
				if (recordIndex > 11) {
					// Past the last slot without repeat, the row is stored as off, and
					// runTaskLater sets the block to AIR again 8 ticks later on the main thread.
					if (!repeatSetting.equals("1")) {
						jukePlaying = "0#11";
						List<String> newNextList = new ArrayList<String>();
						newNextList.add(jukePlayer+"/"+jukeLocation+"/"+jukePlaying+"/"+jukeWorld+"/"+helper.getTimeInMilli(0)+"/"+jukeRecordsClean+"/"+jukeSetting+"/"+jukeShuffle);
						database.addOrUpdateJukeBox(newNextList, null);
						BukkitRunnable r = new BukkitRunnable() {public void run() {juke.setPlaying(Material.AIR);}};
						r.runTaskLater(plugin, 8);
						return;
					}
					else {recordIndex=0;}
				}
				jukeSlotNext = jukeRecordsList[recordIndex].split("#")[0];
				jukeRecordNext = jukeRecordsList[recordIndex].split("#")[1];
				
				if (jukeRecordNext.equals("null")) {
					continue;
				} else {
					juke.setPlaying(Material.valueOf(jukeRecordNext));
					break;				
				}
				
			}

			// jukeSlotNext was set in the iteration that broke out of the loop, so it names the
			// slot of the record just started.
			jukePlaying = "1#"+jukeSlotNext;
			
			List<String> newNextList = new ArrayList<String>();
			newNextList.add(jukePlayer+"/"+jukeLocation+"/"+jukePlaying+"/"+jukeWorld+"/"+helper.getTimeInMilli(0)+"/"+jukeRecordsClean+"/"+jukeSetting+"/"+jukeShuffle);
			database.addOrUpdateJukeBox(newNextList, null);
			
		}
		
	}
	
	
	/**
	 * Stores the twelve record slots for the jukebox the clicker is looking at. The stored rows
	 * and the target block are taken at click time. The slot scan runs one tick later through
	 * runTask, after Bukkit has applied the click to the inventory contents.
	 */
	public void prepareAfterRecordClick(final InventoryClickEvent e) {
		JukeDatabase database = new JukeDatabase(plugin);
		JukeHelpers helper = new JukeHelpers(plugin);
		
		//load stored jukeboxes
		database.getJukeBoxes("JukeHandle@prepareAfterRecordClick");
		// A static list that getJukeBoxes fills just above. It is read once here and used later
		// inside the task.
		List<String> valueList = JukeDatabase.allJukeBoxes;
		List<String>  newValues = new ArrayList<String>();
		Block block = e.getWhoClicked().getTargetBlock((Set<Material>)null, 20);
		
		BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				
				// The menu has a null holder, so a null holder means the click landed in the menu,
				// and a non-null one means the player's own inventory.
				InventoryHolder holder = e.getClickedInventory().getHolder();
				InventoryView inventoryView = e.getView();
				Inventory eventsInventory = inventoryView.getTopInventory();
				ItemStack[] slots = eventsInventory.getContents();
				List<String> recordList = new ArrayList<String>();
				ItemStack checkItem = null;
				String dataValue = null;
				boolean empty = true;
				boolean giveBack = false;
				
				// Only the twelve record slots are handled; every other index matches no case.
				// Each handled slot adds an entry "slot#MATERIAL" or "slot#null".
				for (int a = 0; a < slots.length; a++) {
					
					switch (a) {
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
						
						if (slots[a] != null) {
							
							//doubleRecord check
							checkItem = helper.doubleRecord(recordList,slots[a]);
							//handle error restore
							if (checkItem != null) {
								helper.restoreJuke(e,checkItem);
								return;
							}
							// There are four cases, by where the click landed and whether shift
							// was held. A shift-click from the player's inventory or a plain click
							// in the menu records the disc. A plain click in the player's
							// inventory only marks the menu as non-empty, which leaves dataValue
							// null so nothing is stored. A shift-click in the menu gives the
							// clicked disc back and records its slot as null.
							if (holder != null && e.isShiftClick()) {
								recordList.add(a+"#"+slots[a].getType().toString());
								empty = false;
								
							} else if (holder == null && !e.isShiftClick()) {
								recordList.add(a+"#"+slots[a].getType().toString());
								empty = false;
							} else if (holder != null && !e.isShiftClick()){
								//slot occupied, record not stored
								empty = false;
								
							} else if (holder == null && e.isShiftClick()) {
								//remove and give back item
								if (a == e.getSlot()) {
									recordList.add(a+"#null");
									giveBack = true;
								} else {
									recordList.add(a+"#"+slots[a].getType().toString());
									empty = false;
								}
								
							}
							
						} else {
							recordList.add(a+"#null");
						}
						
						break;
						
					}
									
				}
				
				// giveBack is set only by a shift-click on an occupied menu slot, and the disc is
				// moved before the row is written.
				if (giveBack) {
					removeAndGiveBackDisc(e);
				}
				
				// empty stays true when no slot counted as filled, which includes the case where
				// the only disc was the one given back. The fixed string then marks all twelve
				// slots null, in the same form that recordList.toString() gives.
				if (empty) {
					dataValue = "[11#null, 12#null, 13#null, 14#null, 15#null, 19#null, 20#null, 21#null, 22#null, 23#null, 24#null, 25#null]";
				} else if (e.getClickedInventory().getHolder() == null || e.isShiftClick()) {
					dataValue = recordList.toString();
				}
				if (dataValue == null) {
					return;
				}
				
				// Finds the row whose world and x#y#z equal the target block and replaces only its
				// records field; the other seven fields are written back as read. Both locations
				// carry zero yaw and pitch, so Location.equals compares world and coordinates.
				for (int b = 0; b < valueList.size(); b++) {

					String valuePlayer = valueList.get(b).split("/")[0];
					String valueLocation = valueList.get(b).split("/")[1];
					String valuePlaying = valueList.get(b).split("/")[2];
					String valueWorld = valueList.get(b).split("/")[3];
					String valueTime = valueList.get(b).split("/")[4];
					String valueRecords = valueList.get(b).split("/")[5];
					String valueSetting = valueList.get(b).split("/")[6];
					String valueShuffle = valueList.get(b).split("/")[7];
					valueRecords = valueRecords.replace("[","");
					valueRecords = valueRecords.replace("]","");
					valueRecords = valueRecords.replace(" ","");
					int valueX = Integer.parseInt(valueLocation.split("#")[0]);
					int valueY = Integer.parseInt(valueLocation.split("#")[1]);
					int valueZ = Integer.parseInt(valueLocation.split("#")[2]);
					
					World realWorld = Bukkit.getWorld(valueWorld);
					Location realLocation = new Location(realWorld,valueX,valueY,valueZ);
					Location loc = block.getLocation();
					if (realLocation.equals(loc)) {
						newValues.add(valuePlayer+"/"+valueLocation+"/"+valuePlaying+"/"+valueWorld+"/"+valueTime+"/"+dataValue+"/"+valueSetting+"/"+valueShuffle);
						database.addOrUpdateJukeBox(newValues, null);
						return;
					}
					
				}
				
				// No row matched this block, so the clicker's UUID is passed in place of a list.
				database.addOrUpdateJukeBox(null, e.getWhoClicked().getUniqueId().toString());
				
			}
			
			// Moves the clicked menu disc (e.getCurrentItem()) into the player's inventory, or
			// drops it if there is no room. It then clears that menu slot and writes both
			// inventories back, and updateInventory resends the contents to the client.
			private void removeAndGiveBackDisc(InventoryClickEvent e) {
				Player player = (Player) e.getWhoClicked();
				InventoryView view = e.getView();
				Inventory topInventory = view.getTopInventory();
				Inventory bottomInventory = view.getBottomInventory();
				ItemStack[] content1 = bottomInventory.getContents();
				ItemStack[] content2 = topInventory.getContents();
				ItemStack item = e.getCurrentItem();
				
				int index = -1;
				// Takes the highest empty slot among indices 0 to 35 of the bottom inventory. When
				// none of them is empty, the disc is dropped at the player's feet.
				for (int a = 0; a < content1.length; a++) {
					if (a < 36) {
						if (content1[a] == null) {
							index = a;
						}
					}
				}
				if (index < 0) {
					player.getWorld().dropItemNaturally(player.getLocation(), item);
				} else {
					content1[index] = item;
				}
				// e.getSlot() is the index within the clicked inventory, which here is the menu,
				// since this runs only for shift-clicks with a null holder.
				content2[e.getSlot()] = null;
				topInventory.setContents(content2);
				bottomInventory.setContents(content1);
				player.updateInventory();
			}
		};	r.runTask(plugin);
		
	}
	
	/**
	 * Marks the row as on at its first disc. The menu's record slots are read, and the first
	 * non-null entry in list order sets playing to "1#slot" with a fresh time. The records field
	 * is stored without brackets or spaces. If every slot is null, nothing is written, and no
	 * record is started on the block here.
	 */
	public void prepareAfterPlayClickTurnOn(String jukeRow,InventoryClickEvent e) {
		JukeHelpers helper = new JukeHelpers(plugin);
		JukeDatabase database = new JukeDatabase(plugin);
		
		Inventory inventory = e.getClickedInventory();
		ItemStack[] slots = inventory.getContents();
		List<String> newJukeList = new ArrayList<String>();
		
		String jukePlayer = jukeRow.split("/")[0];
		String jukeLocation = jukeRow.split("/")[1];
		String jukePlaying = jukeRow.split("/")[2];
		String jukeWorld = jukeRow.split("/")[3];
		String jukeTime = ""+helper.getTimeInMilli(0);
		String jukeSetting = jukeRow.split("/")[6];
		String shuffleSetting = jukeSetting.split("@")[0];
		String shuffle = shuffleSetting.split("#")[1];
		
		String jukeRecords = helper.getAllJukeDiscs(slots).toString();
		// filterOutNull builds the shuffle list from the records. The list is kept only when the
		// shuffle setting is not "0"; otherwise "[]" is stored.
		String jukeShuffle = helper.filterOutNull(null,jukeRecords).toString();
		String[] jukeRecordList = null;
		jukeRecords = jukeRecords.replace("[", "");
		jukeRecords = jukeRecords.replace("]", "");
		jukeRecords = jukeRecords.replace(" ", "");
		jukeRecordList = jukeRecords.split(",");
		String jukeRecordSplit = null;
		String jukeSlotSplit = null;
		
		for (int b = 0; b < jukeRecordList.length; b++) {
			jukeSlotSplit = jukeRecordList[b].split("#")[0];
			jukeRecordSplit = jukeRecordList[b].split("#")[1];
			if (shuffle.equals("0")) {
				jukeShuffle = "[]";
			}
			if (!jukeRecordSplit.equals("null")) {
				jukePlaying = "1#"+jukeSlotSplit;
				newJukeList.add(jukePlayer+"/"+jukeLocation+"/"+jukePlaying+"/"+jukeWorld+"/"+jukeTime+"/"+jukeRecords+"/"+jukeSetting+"/"+jukeShuffle);
				database.addOrUpdateJukeBox(newJukeList, null);
				return;
			}
		}
		
	}
	
	/**
	 * Marks the row as off and stops the block. Each non-null disc adds a row with "0#slot" and an
	 * empty shuffle list to newJukeList, and the whole list is written again each time. The block
	 * is set to AIR even when no disc is found.
	 */
	public void prepareAfterPlayClickTurnOff(String jukeRow,InventoryClickEvent e,Jukebox juke) {
		JukeHelpers helper = new JukeHelpers(plugin);
		JukeDatabase database = new JukeDatabase(plugin);
		
		Inventory inventory = e.getClickedInventory();
		ItemStack[] slots = inventory.getContents();
		List<String> newJukeList = new ArrayList<String>();
		
		String jukePlayer = jukeRow.split("/")[0];
		String jukeLocation = jukeRow.split("/")[1];
		String jukePlaying = jukeRow.split("/")[2];
		String jukeWorld = jukeRow.split("/")[3];
		String jukeTime = ""+helper.getTimeInMilli(0);
		String jukeSetting = jukeRow.split("/")[6];
	
		String jukeRecords = helper.getAllJukeDiscs(slots).toString();
		String jukeShuffle = helper.filterOutNull(null,jukeRecords).toString();
		String[] jukeRecordList = null;
		jukeRecords = jukeRecords.replace("[", "");
		jukeRecords = jukeRecords.replace("]", "");
		jukeRecords = jukeRecords.replace(" ", "");
		jukeRecordList = jukeRecords.split(",");
		String jukeRecordSplit = null;
		String jukeSlotSplit = null;
		
		for (int b = 0; b < jukeRecordList.length; b++) {
			jukeSlotSplit = jukeRecordList[b].split("#")[0];
			jukeRecordSplit = jukeRecordList[b].split("#")[1];
			
			if (!jukeRecordSplit.equals("null")) {
				jukePlaying = "0#"+jukeSlotSplit;
				jukeShuffle = "[]";
				newJukeList.add(jukePlayer+"/"+jukeLocation+"/"+jukePlaying+"/"+jukeWorld+"/"+jukeTime+"/"+jukeRecords.toString()+"/"+jukeSetting+"/"+jukeShuffle);
				database.addOrUpdateJukeBox(newJukeList, null);
				
			}
		}
		juke.setPlaying(Material.AIR);
		
	}
	
	/**
	 * Toggles the repeat flag of every stored row at the block the clicker is looking at within 20
	 * blocks. The work runs through runTaskAsynchronously, off the main server thread. Any value
	 * other than "1" becomes "R#1", while the shuffle part, playing field and time are kept.
	 */
	public void prepareAfterRepeatClick(final InventoryClickEvent e) {
		
		BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				
				JukeDatabase database = new JukeDatabase(plugin);
				
				Player player = (Player) e.getWhoClicked();
				Block targetBlock = player.getTargetBlock((Set<Material>) null, 20);
				World realWorld = targetBlock.getWorld();
				Location realLocation = new Location(realWorld, targetBlock.getX(), targetBlock.getY(), targetBlock.getZ());
				
				database.getJukeBoxes("JukeHandle@prepareAfterRepeatClick");
				List<String> jukeBoxes = JukeDatabase.allJukeBoxes;
				
				String jukePlayer = null;
				String jukeLocation = null;
				String jukePlaying = null;
				String jukeWorld = null;
				String jukeTime = null;
				String jukeRecords = null;
				String jukeSetting = null;
				String jukeShuffle = null;
				int jukeX = 0;
				int jukeY = 0;
				int jukeZ = 0;
				
				for (int a = 0; a < jukeBoxes.size(); a++) {
					
					jukePlayer = jukeBoxes.get(a).split("/")[0];
					jukeLocation = jukeBoxes.get(a).split("/")[1];
					jukePlaying = jukeBoxes.get(a).split("/")[2];
					jukeWorld = jukeBoxes.get(a).split("/")[3];
					jukeTime = jukeBoxes.get(a).split("/")[4];
					jukeRecords = jukeBoxes.get(a).split("/")[5];
					jukeSetting = jukeBoxes.get(a).split("/")[6];
					jukeShuffle = jukeBoxes.get(a).split("/")[7];
					jukeX = Integer.parseInt(jukeLocation.split("#")[0]);
					jukeY = Integer.parseInt(jukeLocation.split("#")[1]);
					jukeZ = Integer.parseInt(jukeLocation.split("#")[2]);
					World realJukeWorld = Bukkit.getWorld(jukeWorld);
					Location realJukeLocation = new Location(realJukeWorld,jukeX,jukeY,jukeZ);
				
					// Bukkit.getWorld returns null for an unknown world name, and equals against
					// null is false, so such rows never match.
					if (realWorld.equals(realJukeWorld) && realLocation.equals(realJukeLocation)) {
					
						String jukeShuffleSettingRow = jukeSetting.split("@")[0];
						String jukeRepeatSettingRow = jukeSetting.split("@")[1];
						String jukeRepeatSetting = jukeRepeatSettingRow.split("#")[1];
						
						if (jukeRepeatSetting.equals("1")) {
							jukeSetting = jukeShuffleSettingRow+"@R#0";
						} else {
							jukeSetting = jukeShuffleSettingRow+"@R#1";
						}
						List<String> newJukeBoxData = new ArrayList<String>();
						newJukeBoxData.add(jukePlayer+"/"+jukeLocation+"/"+jukePlaying+"/"+jukeWorld+"/"+jukeTime+"/"+jukeRecords+"/"+jukeSetting+"/"+jukeShuffle);
						database.addOrUpdateJukeBox(newJukeBoxData, null);
					}
					
				}
			}
			
		};	r.runTaskAsynchronously(plugin);
		
	}
	
	/**
	 * Uses the same lookup as the repeat toggle but with a 10-block reach. It flips the shuffle
	 * flag and keeps the repeat part as stored.
	 */
	public void prepareAfterShuffleClick(final InventoryClickEvent e) {
		
		BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				
				JukeDatabase database = new JukeDatabase(plugin);
				
				Player player = (Player) e.getWhoClicked();
				Block targetBlock = player.getTargetBlock((Set<Material>) null, 10);
				World realWorld = targetBlock.getWorld();
				Location realLocation = new Location(realWorld, targetBlock.getX(), targetBlock.getY(), targetBlock.getZ());
				
				database.getJukeBoxes("JukeHandle@prepareAfterShuffleClick");
				List<String> jukeBoxes = JukeDatabase.allJukeBoxes;
				
				String jukePlayer = null;
				String jukeLocation = null;
				String jukePlaying = null;
				String jukeWorld = null;
				String jukeTime = null;
				String jukeRecords = null;
				String jukeSetting = null;
				String jukeShuffle = null;
				int jukeX = 0;
				int jukeY = 0;
				int jukeZ = 0;
				
				for (int a = 0; a < jukeBoxes.size(); a++) {
					
					jukePlayer = jukeBoxes.get(a).split("/")[0];
					jukeLocation = jukeBoxes.get(a).split("/")[1];
					jukePlaying = jukeBoxes.get(a).split("/")[2];
					jukeWorld = jukeBoxes.get(a).split("/")[3];
					jukeTime = jukeBoxes.get(a).split("/")[4];
					jukeRecords = jukeBoxes.get(a).split("/")[5];
					jukeSetting = jukeBoxes.get(a).split("/")[6];
					jukeShuffle = jukeBoxes.get(a).split("/")[7];
					jukeX = Integer.parseInt(jukeLocation.split("#")[0]);
					jukeY = Integer.parseInt(jukeLocation.split("#")[1]);
					jukeZ = Integer.parseInt(jukeLocation.split("#")[2]);
					World realJukeWorld = Bukkit.getWorld(jukeWorld);
					Location realJukeLocation = new Location(realJukeWorld,jukeX,jukeY,jukeZ);
				
					if (realWorld.equals(realJukeWorld) && realLocation.equals(realJukeLocation)) {
					
						String jukeShuffleSettingRow = jukeSetting.split("@")[0];
						String jukeRepeatSettingRow = jukeSetting.split("@")[1];
						String jukeShuffleSetting = jukeShuffleSettingRow.split("#")[1];
						
						// The shuffle list is reset to "[]" in both cases.
						// switchToNextSongJukeBoxAutomatic refills any list shorter than 4
						// characters on its next shuffle pass.
						if (jukeShuffleSetting.equals("1")) {
							jukeSetting = "S#0@"+jukeRepeatSettingRow;
							jukeShuffle = "[]";
						} else {
							jukeSetting = "S#1@"+jukeRepeatSettingRow;
							jukeShuffle = "[]";
						}
						
						List<String> newJukeBoxData = new ArrayList<String>();
						newJukeBoxData.add(jukePlayer+"/"+jukeLocation+"/"+jukePlaying+"/"+jukeWorld+"/"+jukeTime+"/"+jukeRecords+"/"+jukeSetting+"/"+jukeShuffle);
						database.addOrUpdateJukeBox(newJukeBoxData, null);
					}
					
				}
			}
			
		};	r.runTaskAsynchronously(plugin);
		
	}
	
}
