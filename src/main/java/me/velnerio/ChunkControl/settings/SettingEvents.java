/*
 * Handles clicks in the chunk-settings inventory menus. Each handler routes a click to the next
 * screen, flips a Yes/No value kept in item lore, or saves values to the profile store or the
 * database. Most handlers do their work in an asynchronous BukkitRunnable. They then schedule a
 * short delayed task on the main thread to open an inventory or call updateInventory. The screens
 * share state through static lists on MainClass: allClaimedChunks, preloadedSettingData and
 * preloadedMemberSettingData. The lore lines are themselves the stored state, since the save paths
 * read "Current Setting: Yes/No" back from fixed lore positions.
 */
package me.velnerio.ChunkControl.settings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersClaim;
import me.velnerio.ChunkControl.claimed.ClaimMaintain;
import me.velnerio.ChunkControl.profiles.ProfileDatabase;
import me.velnerio.ChunkControl.profiles.ProfileEvents;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Stateless apart from the plugin handle; each handler builds its helper objects fresh for every
 * click.
 */
public class SettingEvents {
	/**
	 * Passed to each helper constructed here and used as the owner of every task this class
	 * schedules.
	 */
	public MainClass plugin;
	
	public SettingEvents (MainClass plugin) {
		this.plugin = plugin;
	}
	/**
	 * Handles a click on the first settings screen. Back ("Click:") either closes the menu on
	 * shift-click or opens the maintain options. Any other named item opens the second screen
	 * whose key is that item's plain display name.
	 */
	public void inventoryFirstScreen(InventoryClickEvent e, List<String> claimedChunks) {
		// Taken on the event thread before the task starts, so the asynchronous run works on the
		// stack that was clicked.
		ItemStack item = e.getCurrentItem();


		// The whole handler body runs off the main thread; only the maintain screen is handed back
		// to the main thread.
		BukkitRunnable task = new BukkitRunnable() {
			public void run() {
				if(item == null) {
					return;
				}else {
					Player player = (Player) e.getWhoClicked();
					String p = player.getUniqueId().toString();
					ItemMeta meta = item.getItemMeta();
					if(meta == null) {
						return;
					}
					// Colour codes are stripped so the switch below compares plain names such as
					// "Click:".
					String display = ChatColor.stripColor(meta.getDisplayName());
					if(display == null) {
						return;
					}
					// Only the back button is handled in the switch; every other display name
					// falls through to the second-screen call below.
					switch(display) {
					case "Click:":
						if(e.isShiftClick()) {
							player.closeInventory();
							return;
						}else {
							ClaimMaintain maintain = new ClaimMaintain(plugin);
							// A null row means the player has nothing to maintain from this
							// screen, so the click does nothing.
							String currentMaintain = maintain.getCurrentMaintainRow(p, "inventoryFirstScreen", claimedChunks);
							if(currentMaintain == null) {
								return;
							}else {
								// Opening an inventory goes through the main-thread scheduler; the
								// 4-tick delay is 200 ms at the standard 20 ticks per second.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			 						public void run(){
			 							maintain.showMaintainOptionsGroup(null, p, currentMaintain, 4, claimedChunks);
			 						}
			 					}, 4);
							}
							return;
						}				
					}
					SettingMap settingMap = new SettingMap(plugin);
			 		// Fixed 200 ms pause on this worker thread before the shared static list is
			 		// read; no lock or signal orders the read, only this wait.
			 		try {Thread.sleep(200);} catch (InterruptedException ex) {ex.printStackTrace();}
			 		List<String> allClaimedChunks = MainClass.allClaimedChunks;
			 		// The clicked item's name doubles as the screen key, and profile is always
			 		// false from the first screen.
			 		settingMap.prepareSecondSettingScreen(e, display, allClaimedChunks, false, false);
				}
			}
		};
		task.runTaskAsynchronously(plugin);
	}
	/**
	 * This method runs directly on the caller's thread, the main server thread, unlike the other
	 * screens, so it does not pause to wait for the claimed-chunk refresh.
	 */
	public void inventorySecondScreen(InventoryClickEvent e, boolean profile) {
		// Title normalised so the checks below ignore padding and colour, e.g. "      Villager
		// Profile Settings" becomes "VillagerProfileSettings".
		ItemStack item = e.getCurrentItem();
		String title = e.getClickedInventory().getTitle();
		title = ChatColor.stripColor(title);
		title = title.replace(" ", "");
    	if(item == null) {
    		return;
    	}else {
    		// Cast is unchecked; the handler assumes only players click these menus.
    		Player player = (Player) e.getWhoClicked();
    		ItemMeta meta = item.getItemMeta();
    		if(meta == null) {
    			return;
    		}
    		String display = ChatColor.stripColor(meta.getDisplayName());
    		if(display == null) {
    			return;
    		}
    		// Only the back button and the saving-status button have fixed behaviour; all other
    		// names fall through to the shared refresh-and-open path.
    		switch(display) {
    		case "Click:":
    			// Shift-click on the back button exits the menu instead of going back.
    			if(e.isShiftClick()) {
    				player.closeInventory();
    				return;
    			}else {
			 		SettingMap settingMap = new SettingMap(plugin);	
			 		RunnersClaim runnersClaim = new RunnersClaim(plugin);
			 		runnersClaim.getAllClaimedChunks("inventorySecondScreen");
			 		// The refresh lands after this click; the screens below do not read the list.
			 		// Back goes to the Blocks screen when slot 11 of the clicked inventory is
			 		// empty, except on the villager screens. Otherwise it goes to the first
			 		// settings screen.
			 		if(e.getClickedInventory().getItem(11) == null 
			 		&& !title.equals("VillagerSettings") 
			 		&& !title.equals("VillagerProfileSettings")) {
			 			List<String> claimedChunks = MainClass.allClaimedChunks;
			 			settingMap.prepareSecondSettingScreen(e, "Blocks", claimedChunks, profile, false);
			 		}else {
			 			List<String> claimedChunks = MainClass.allClaimedChunks;
			 			settingMap.showFirstSettingScreen(e, claimedChunks, profile);
			 		}
			 		return;
    			}
    		// The saving-status button only refreshes itself inside the clicked inventory and
    		// never changes screen.
    		case "Saving Status":
    			ProfileEvents profileEvent = new ProfileEvents(plugin);
    			profileEvent.updateStatusButtonClean(e, e.getClickedInventory(), "inventorySecondScreen", true);
    			return;
    		}
    		// Any other item refreshes the claimed chunks and opens its second screen.
    		SettingMap settingMap = new SettingMap(plugin);
	 		RunnersClaim runnersClaim = new RunnersClaim(plugin);
	 		runnersClaim.getAllClaimedChunks("inventorySecondScreen");
	 		// Read straight after the refresh call with no pause, so it holds whatever the shared
	 		// list contains at this moment.
	 		List<String> claimedChunks = MainClass.allClaimedChunks;
	 		// As on the first screen, the clicked item's name is the key of the screen to open.
	 		settingMap.prepareSecondSettingScreen(e, display, claimedChunks, profile, false);
    	}
	}
	/**
	 * Handles clicks on the third-level screens in two modes. With display null, one entry on a
	 * profile's specific screen is toggled, addressed by category, group and position. With a
	 * display name, an "All" toggle is flipped and, for profiles only, the matching specific array
	 * is reset to all 0 or all 1.
	 */
	public void inventoryThirdScreen(InventoryClickEvent e, String display, boolean profile) {
		BukkitRunnable task = new BukkitRunnable() {
			public void run() {
				ProfileDatabase profileDatabase = new ProfileDatabase(plugin);
				if(display == null) {
					ItemStack currentItem = e.getCurrentItem();
					if(currentItem == null) {
						return;
					}
					// The list is built fresh per call and holds the 18 space-stripped titles of
					// the profile specific screens; each has a case in the title switch below.
					List<String> allSpecificTitles = getAllSpecificProfileTitles();
					Inventory currentInventory = e.getClickedInventory();
					String title = currentInventory.getTitle();
					title = ChatColor.stripColor(title);
					title = title.replace(" ", "");
					// Only profile specific screens reach the per-entry update; a click on any
					// other inventory falls out of this branch and the task ends.
					if(allSpecificTitles.contains(title) && !currentItem.equals(Material.AIR)) {
						if(!currentItem.hasItemMeta()) {
							return;
						}
						ItemMeta meta = currentItem.getItemMeta();
						List<String> lore = meta.getLore();
						// The final lore line carries the entry's value; it is sent as shown at
						// click time, ending in "Yes" or not.
						String settingPart = lore.get(lore.size()-1);
						settingPart = ChatColor.stripColor(settingPart);
						boolean blocked = settingPart.endsWith("Yes");
						String display = meta.getDisplayName();
						display = ChatColor.stripColor(display);
						// index1 picks the category, index2 the group inside it and index3 the
						// entry. A slot missing from a table leaves index3 at 0, the same as the
						// table's first entry.
						int index1 = 0, index2 = 0, index3 = 0;
						// Control buttons on the specific screens share this inventory, so they
						// are skipped before any index is worked out.
						switch(display) {
						case "Saving Status":
							return;
						case "Checked!":
							return;
						case "Click:":
							return;
						}
						switch(title) {
						// Animal screens fill every second slot, so index3 is the rank of the slot
						// among the used ones: slot 10 gives 0, slot 26 gives 8, slot 28 gives 9
						// and slot 42 gives 15.
						case "KillSpecificAnimalProfile": index1 = 0; index2 = 0;
							switch(e.getSlot()) {
							case 10: index3 = 0; break;
							case 12: index3 = 1; break;
							case 14: index3 = 2; break;
							case 16: index3 = 3; break;
							case 18: index3 = 4; break;
							case 20: index3 = 5; break;
							case 22: index3 = 6; break;
							case 24: index3 = 7; break;
							case 26: index3 = 8; break;
							case 28: index3 = 9; break;
							case 30: index3 = 10; break;
							case 32: index3 = 11; break;
							case 34: index3 = 12; break;
							case 38: index3 = 13; break;
							case 40: index3 = 14; break;
							case 42: index3 = 15; break;
							}
							break;
						// Seven entries in slots 10–16 and 20–24; for example slot 20 gives 4,
						// because four used slots come before it.
						case "InteractSpecificAnimalProfile": index1 = 0; index2 = 1;
							switch(e.getSlot()) {
							case 10: index3 = 0; break;
							case 12: index3 = 1; break;
							case 14: index3 = 2; break;
							case 16: index3 = 3; break;
							case 20: index3 = 4; break;
							case 22: index3 = 5; break;
							case 24: index3 = 6; break;
							}
							break;
						case "SpawnSpecificAnimalProfile": index1 = 0; index2 = 2;
							switch(e.getSlot()) {
							case 10: index3 = 0; break;
							case 12: index3 = 1; break;
							case 14: index3 = 2; break;
							case 16: index3 = 3; break;
							case 18: index3 = 4; break;
							case 20: index3 = 5; break;
							case 22: index3 = 6; break;
							case 24: index3 = 7; break;
							case 26: index3 = 8; break;
							case 28: index3 = 9; break;
							case 30: index3 = 10; break;
							case 32: index3 = 11; break;
							case 34: index3 = 12; break;
							case 38: index3 = 13; break;
							case 40: index3 = 14; break;
							case 42: index3 = 15; break;
							}
							break;
						// Hostile screens use runs of adjacent slots: 11–15, 19–25, 28–34 and
						// 38–42, 24 entries in all. Slot 19 gives 5, because the five slots 11–15
						// precede it.
						case "AttackSpecificHostileProfile": index1 = 1; index2 = 0;
							switch(e.getSlot()) {
							case 11: index3 = 0; break;
							case 12: index3 = 1; break;
							case 13: index3 = 2; break;
							case 14: index3 = 3; break;
							case 15: index3 = 4; break;
							case 19: index3 = 5; break;
							case 20: index3 = 6; break;
							case 21: index3 = 7; break;
							case 22: index3 = 8; break;
							case 23: index3 = 9; break;
							case 24: index3 = 10; break;
							case 25: index3 = 11; break;
							case 28: index3 = 12; break;
							case 29: index3 = 13; break;
							case 30: index3 = 14; break;
							case 31: index3 = 15; break;
							case 32: index3 = 16; break;
							case 33: index3 = 17; break;
							case 34: index3 = 18; break;
							case 38: index3 = 19; break;
							case 39: index3 = 20; break;
							case 40: index3 = 21; break;
							case 41: index3 = 22; break;
							case 42: index3 = 23; break;
							}
							break;
						case "DamageSpecificHostileProfile": index1 = 1; index2 = 1;
							switch(e.getSlot()) {
							case 11: index3 = 0; break;
							case 12: index3 = 1; break;
							case 13: index3 = 2; break;
							case 14: index3 = 3; break;
							case 15: index3 = 4; break;
							case 19: index3 = 5; break;
							case 20: index3 = 6; break;
							case 21: index3 = 7; break;
							case 22: index3 = 8; break;
							case 23: index3 = 9; break;
							case 24: index3 = 10; break;
							case 25: index3 = 11; break;
							case 28: index3 = 12; break;
							case 29: index3 = 13; break;
							case 30: index3 = 14; break;
							case 31: index3 = 15; break;
							case 32: index3 = 16; break;
							case 33: index3 = 17; break;
							case 34: index3 = 18; break;
							case 38: index3 = 19; break;
							case 39: index3 = 20; break;
							case 40: index3 = 21; break;
							case 41: index3 = 22; break;
							case 42: index3 = 23; break;
							}
							break;
						case "SpawnSpecificHostileProfile": index1 = 1; index2 = 2;
							switch(e.getSlot()) {
							case 11: index3 = 0; break;
							case 12: index3 = 1; break;
							case 13: index3 = 2; break;
							case 14: index3 = 3; break;
							case 15: index3 = 4; break;
							case 19: index3 = 5; break;
							case 20: index3 = 6; break;
							case 21: index3 = 7; break;
							case 22: index3 = 8; break;
							case 23: index3 = 9; break;
							case 24: index3 = 10; break;
							case 25: index3 = 11; break;
							case 28: index3 = 12; break;
							case 29: index3 = 13; break;
							case 30: index3 = 14; break;
							case 31: index3 = 15; break;
							case 32: index3 = 16; break;
							case 33: index3 = 17; break;
							case 34: index3 = 18; break;
							case 38: index3 = 19; break;
							case 39: index3 = 20; break;
							case 40: index3 = 21; break;
							case 41: index3 = 22; break;
							case 42: index3 = 23; break;
							}
							break;
						// Sixteen entries in rows of 7, 5 and 3 and a single slot 40, which gives
						// 15.
						case "ShootSpecificArrowProfile": index1 = 2; index2 = 0;
							switch(e.getSlot()) {
							case 10: index3 = 0; break;
							case 11: index3 = 1; break;
							case 12: index3 = 2; break;
							case 13: index3 = 3; break;
							case 14: index3 = 4; break;
							case 15: index3 = 5; break;
							case 16: index3 = 6; break;
							case 20: index3 = 7; break;
							case 21: index3 = 8; break;
							case 22: index3 = 9; break;
							case 23: index3 = 10; break;
							case 24: index3 = 11; break;
							case 30: index3 = 12; break;
							case 31: index3 = 13; break;
							case 32: index3 = 14; break;
							case 40: index3 = 15; break;
							}
							break;
						// Twenty-five entries, five per row starting at slot 2; slot 11 gives 5
						// and slot 42 gives 24.
						case "UseSpecificToolProfile": index1 = 2; index2 = 1;
							switch(e.getSlot()) {
							case 2: index3 = 0; break;
							case 3: index3 = 1; break;
							case 4: index3 = 2; break;
							case 5: index3 = 3; break;
							case 6: index3 = 4; break;
							case 11: index3 = 5; break;
							case 12: index3 = 6; break;
							case 13: index3 = 7; break;
							case 14: index3 = 8; break;
							case 15: index3 = 9; break;
							case 20: index3 = 10; break;
							case 21: index3 = 11; break;
							case 22: index3 = 12; break;
							case 23: index3 = 13; break;
							case 24: index3 = 14; break;
							case 29: index3 = 15; break;
							case 30: index3 = 16; break;
							case 31: index3 = 17; break;
							case 32: index3 = 18; break;
							case 33: index3 = 19; break;
							case 38: index3 = 20; break;
							case 39: index3 = 21; break;
							case 40: index3 = 22; break;
							case 41: index3 = 23; break;
							case 42: index3 = 24; break;
							}
							break;
						// Twenty entries, five per row from slot 11; slot 20 gives 5.
						case "AllowSpecificArmorProfile": index1 = 2; index2 = 2;
							switch(e.getSlot()) {
							case 11: index3 = 0; break;
							case 12: index3 = 1; break;
							case 13: index3 = 2; break;
							case 14: index3 = 3; break;
							case 15: index3 = 4; break;
							case 20: index3 = 5; break;
							case 21: index3 = 6; break;
							case 22: index3 = 7; break;
							case 23: index3 = 8; break;
							case 24: index3 = 9; break;
							case 29: index3 = 10; break;
							case 30: index3 = 11; break;
							case 31: index3 = 12; break;
							case 32: index3 = 13; break;
							case 33: index3 = 14; break;
							case 38: index3 = 15; break;
							case 39: index3 = 16; break;
							case 40: index3 = 17; break;
							case 41: index3 = 18; break;
							case 42: index3 = 19; break;
							}
							break;
						// The block lists are not fixed tables: the raw slot number is the index,
						// so slot 20 sends 20.
						case "BreakSpecificBlockProfile": index1 = 3; index2 = 0;
							index3 = e.getSlot();
							break;
						case "PlaceSpecificBlockProfile": index1 = 3; index2 = 1;
							index3 = e.getSlot();
							break;
						// Seventeen entries: two full rows of seven (10–16, 19–25) and then slots
						// 30–32, which give 14–16.
						case "InteractSpecificBlockProfile": index1 = 3; index2 = 2;
							switch(e.getSlot()) {
							case 10: index3 = 0; break;
							case 11: index3 = 1; break;
							case 12: index3 = 2; break;
							case 13: index3 = 3; break;
							case 14: index3 = 4; break;
							case 15: index3 = 5; break;
							case 16: index3 = 6; break;
							case 19: index3 = 7; break;
							case 20: index3 = 8; break;
							case 21: index3 = 9; break;
							case 22: index3 = 10; break;
							case 23: index3 = 11; break;
							case 24: index3 = 12; break;
							case 25: index3 = 13; break;
							case 30: index3 = 14; break;
							case 31: index3 = 15; break;
							case 32: index3 = 16; break;
							}
							break;
						// Fourteen entries starting at slot 19, which gives 0; slot 28 gives 7.
						case "TrowSpecificPotionProfile": index1 = 4; index2 = 0;
							switch(e.getSlot()) {
							case 19: index3 = 0; break;
							case 20: index3 = 1; break;
							case 21: index3 = 2; break;
							case 22: index3 = 3; break;
							case 23: index3 = 4; break;
							case 24: index3 = 5; break;
							case 25: index3 = 6; break;
							case 28: index3 = 7; break;
							case 29: index3 = 8; break;
							case 30: index3 = 9; break;
							case 31: index3 = 10; break;
							case 32: index3 = 11; break;
							case 33: index3 = 12; break;
							case 34: index3 = 13; break;
							}
							break;
						// Forty-two entries, seven per row in slots 1–7, 10–16, 19–25, 28–34,
						// 37–43 and 46–52; slot 46 gives 35, as 5 × 7 entries come before it.
						case "BrewSpecificPotionProfile": index1 = 4; index2 = 1;
							switch(e.getSlot()) {
							case 1: index3 = 0; break;
							case 2: index3 = 1; break;
							case 3: index3 = 2; break;
							case 4: index3 = 3; break;
							case 5: index3 = 4; break;
							case 6: index3 = 5; break;
							case 7: index3 = 6; break;
							case 10: index3 = 7; break;
							case 11: index3 = 8; break;
							case 12: index3 = 9; break;
							case 13: index3 = 10; break;
							case 14: index3 = 11; break;
							case 15: index3 = 12; break;
							case 16: index3 = 13; break;
							case 19: index3 = 14; break;
							case 20: index3 = 15; break;
							case 21: index3 = 16; break;
							case 22: index3 = 17; break;
							case 23: index3 = 18; break;
							case 24: index3 = 19; break;
							case 25: index3 = 20; break;
							case 28: index3 = 21; break;
							case 29: index3 = 22; break;
							case 30: index3 = 23; break;
							case 31: index3 = 24; break;
							case 32: index3 = 25; break;
							case 33: index3 = 26; break;
							case 34: index3 = 27; break;
							case 37: index3 = 28; break;
							case 38: index3 = 29; break;
							case 39: index3 = 30; break;
							case 40: index3 = 31; break;
							case 41: index3 = 32; break;
							case 42: index3 = 33; break;
							case 43: index3 = 34; break;
							case 46: index3 = 35; break;
							case 47: index3 = 36; break;
							case 48: index3 = 37; break;
							case 49: index3 = 38; break;
							case 50: index3 = 39; break;
							case 51: index3 = 40; break;
							case 52: index3 = 41; break;
							}
							break;
						case "EffectSpecificPotionProfile": index1 = 4; index2 = 2;
							switch(e.getSlot()) {
							case 1: index3 = 0; break;
							case 2: index3 = 1; break;
							case 3: index3 = 2; break;
							case 4: index3 = 3; break;
							case 5: index3 = 4; break;
							case 6: index3 = 5; break;
							case 7: index3 = 6; break;
							case 10: index3 = 7; break;
							case 11: index3 = 8; break;
							case 12: index3 = 9; break;
							case 13: index3 = 10; break;
							case 14: index3 = 11; break;
							case 15: index3 = 12; break;
							case 16: index3 = 13; break;
							case 19: index3 = 14; break;
							case 20: index3 = 15; break;
							case 21: index3 = 16; break;
							case 22: index3 = 17; break;
							case 23: index3 = 18; break;
							case 24: index3 = 19; break;
							case 25: index3 = 20; break;
							case 28: index3 = 21; break;
							case 29: index3 = 22; break;
							case 30: index3 = 23; break;
							case 31: index3 = 24; break;
							case 32: index3 = 25; break;
							case 33: index3 = 26; break;
							case 34: index3 = 27; break;
							case 37: index3 = 28; break;
							case 38: index3 = 29; break;
							case 39: index3 = 30; break;
							case 40: index3 = 31; break;
							case 41: index3 = 32; break;
							case 42: index3 = 33; break;
							case 43: index3 = 34; break;
							case 46: index3 = 35; break;
							case 47: index3 = 36; break;
							case 48: index3 = 37; break;
							case 49: index3 = 38; break;
							case 50: index3 = 39; break;
							case 51: index3 = 40; break;
							case 52: index3 = 41; break;
							}
							break;
						// Redstone uses category 6; category 5 has no specific screen here and
						// appears only in the villager resets further down.
						case "PlaceSpecificRedstoneProfile": index1 = 6; index2 = 0;
							switch(e.getSlot()) {
							case 11: index3 = 0; break;
							case 12: index3 = 1; break;
							case 13: index3 = 2; break;
							case 14: index3 = 3; break;
							case 15: index3 = 4; break;
							case 20: index3 = 5; break;
							case 21: index3 = 6; break;
							case 22: index3 = 7; break;
							case 23: index3 = 8; break;
							case 24: index3 = 9; break;
							case 28: index3 = 10; break;
							case 29: index3 = 11; break;
							case 30: index3 = 12; break;
							case 31: index3 = 13; break;
							case 32: index3 = 14; break;
							case 33: index3 = 15; break;
							case 34: index3 = 16; break;
							case 37: index3 = 17; break;
							case 38: index3 = 18; break;
							case 39: index3 = 19; break;
							case 40: index3 = 20; break;
							case 41: index3 = 21; break;
							case 42: index3 = 22; break;
							case 43: index3 = 23; break;
							}
							break;
						case "BreakSpecificRedstoneProfile": index1 = 6; index2 = 1;
							switch(e.getSlot()) {
							case 11: index3 = 0; break;
							case 12: index3 = 1; break;
							case 13: index3 = 2; break;
							case 14: index3 = 3; break;
							case 15: index3 = 4; break;
							case 20: index3 = 5; break;
							case 21: index3 = 6; break;
							case 22: index3 = 7; break;
							case 23: index3 = 8; break;
							case 24: index3 = 9; break;
							case 28: index3 = 10; break;
							case 29: index3 = 11; break;
							case 30: index3 = 12; break;
							case 31: index3 = 13; break;
							case 32: index3 = 14; break;
							case 33: index3 = 15; break;
							case 34: index3 = 16; break;
							case 37: index3 = 17; break;
							case 38: index3 = 18; break;
							case 39: index3 = 19; break;
							case 40: index3 = 20; break;
							case 41: index3 = 21; break;
							case 42: index3 = 22; break;
							case 43: index3 = 23; break;
							}
							break;
						case "InteractSpecificRedstoneProfile": index1 = 6; index2 = 2;
							switch(e.getSlot()) {
							case 11: index3 = 0; break;
							case 12: index3 = 1; break;
							case 13: index3 = 2; break;
							case 14: index3 = 3; break;
							case 15: index3 = 4; break;
							case 20: index3 = 5; break;
							case 21: index3 = 6; break;
							case 22: index3 = 7; break;
							case 23: index3 = 8; break;
							case 24: index3 = 9; break;
							case 29: index3 = 10; break;
							case 30: index3 = 11; break;
							case 31: index3 = 12; break;
							case 32: index3 = 13; break;
							case 33: index3 = 14; break;
							}
							break;
						}
						// One entry is written per click, using the three indices worked out above
						// and the value the item showed.
						profileDatabase.updateSpecificProfileSetting(e, index1, index2, index3, blocked);
						return;
					}
				}else {
					// The toggle's lore is read before inventorySetAllSettings switches it on
					// another thread, so the reset below follows the value that was clicked.
					ItemStack item = e.getCurrentItem();
			    	// Lore is taken before inventorySetAllSettings runs, because that method edits
			    	// the same item on another thread.
			    	ItemMeta meta = item.getItemMeta();
			    	List<String> lore = meta.getLore();
					// Every "All" toggle name first has its lore flipped. e.getInventory() is the
					// top inventory, and its colour-stripped but still padded title is what
					// inventorySetAllSettings matches on.
					switch(display) {
					case "Player Damage":
					case "Zombie Damage":
					case "Kill All Animals":
					case "Interact All Animals":
					case "Spawn All Animals":
					case "Attack All Hostile":
					case "Damage All Hostile":
					case "Spawn All Hostile":
					case "Shoot All Arrows":
					case "Use All Tools":
					case "Allow All Armor":
					case "Break All Blocks":
					case "Place All Blocks":
					case "Interact All Blocks":
					case "Trow All Potions":
					case "Brew All Potions":
					case "Effect All Potions":
					case "Place All Redstone":
					case "Break All Redstone":
					case "Interact All Redstone":
						String title = e.getInventory().getTitle();
						title = ChatColor.stripColor(title);
						inventorySetAllSettings(e, title, profile);
						break;
					}
					// Non-profile screens stop here; only profiles keep specific per-entry arrays
					// that need resetting.
					if(profile == false) return;
					Player player = (Player) e.getWhoClicked();
					String p = player.getUniqueId().toString();
			    	// For the "All" toggles the value sits on the second-last lore line; the two
			    	// villager damage toggles read the last line instead.
			    	String setting = lore.get(lore.size()-2);
			    	setting = ChatColor.stripColor(setting);
			    	String newValues = null;
			    	// The reset call takes the group first and the category second, the reverse
			    	// order of the per-entry update. For example, "Spawn All Hostile" sends (2,
			    	// 1), matching SpawnSpecificHostileProfile's index1 = 1 and index2 = 2.
			    	switch(display) {
					case "Attack All Hostile":
						if(setting.endsWith("Yes")) {
							// A shown "Yes" gives all zeros, anything else all ones. The array
							// length, 24 here, equals the number of slots in that screen's table
							// above.
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 0, 1, p, display);
						break;
					case "Spawn All Hostile":
						if(setting.endsWith("Yes")) {
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 2, 1, p, display);
						break;
					case "Damage All Hostile":
						if(setting.endsWith("Yes")) {
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 1, 1, p, display);
						break;
					case "Zombie Damage": 
						// Villager damage has no specific screen; its one-element array is driven
						// by the last lore line.
						if(lore.get(lore.size()-1).endsWith("Yes")) {
							newValues = "[0]";
						}else {
							newValues = "[1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 0, 5, p, display);
						break;
					case "Player Damage": 
						if(lore.get(lore.size()-1).endsWith("Yes")) {
							newValues = "[0]";
						}else {
							newValues = "[1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 1, 5, p, display);
						break;
					case "Interact All Animals":
						if(setting.endsWith("Yes")) {
							// Seven elements, one per slot in the InteractSpecificAnimalProfile
							// table.
							newValues = "[0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 1, 0, p, display);
						break;
					case "Spawn All Animals":
						if(setting.endsWith("Yes")) {
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 2, 0, p, display);
						break;
					case "Kill All Animals":
						if(setting.endsWith("Yes")) {
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 0, 0, p, display);
						break;
					case "Use All Tools":
						if(setting.endsWith("Yes")) {
							// Twenty-five elements, matching the tool table.
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 1, 2, p, display);
						break;
					case "Shoot All Arrows":
						if(setting.endsWith("Yes")) {
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 0, 2, p, display);
						break;
					case "Allow All Armor":
						if(setting.endsWith("Yes")) {
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 2, 2, p, display);
						break;
					case "Place All Blocks": 
						if(setting.endsWith("Yes")) {
							// Block lists use "slot@value" elements instead of a plain 0/1 list,
							// so their reset has a different shape from the fixed screens.
							newValues = "[1@0, 2@0]";
						}else {
							newValues = "[1@1, 2@1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 1, 3, p, display);
						break;
					case "Break All Blocks": 
						if(setting.endsWith("Yes")) {
							newValues = "[1@0, 2@0]";
						}else {
							newValues = "[1@1, 2@1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 0, 3, p, display);
						break;
					case "Interact All Blocks":
						if(setting.endsWith("Yes")) {
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 2, 3, p, display);
						break;
					case "Trow All Potions":
						if(setting.endsWith("Yes")) {
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 0, 4, p, display);
						break;
					case "Brew All Potions":
						if(setting.endsWith("Yes")) {
							// Forty-two elements, matching the brew and effect potion tables.
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 1, 4, p, display);
						break;
					case "Effect All Potions":
						if(setting.endsWith("Yes")) {
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 2, 4, p, display);
						break;
					case "Place All Redstone":
						if(setting.endsWith("Yes")) {
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 0, 6, p, display);
						break;
					case "Break All Redstone":
						if(setting.endsWith("Yes")) {
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 1, 6, p, display);
						break;
					case "Interact All Redstone":
						if(setting.endsWith("Yes")) {
							// Fifteen elements, matching the three five-slot rows of the redstone
							// interact table.
							newValues = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
						}else {
							newValues = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
						}
						profileDatabase.resetSpecificProfileSettings(newValues, 2, 6, p, display);
						break;
			    	}	
			 		return;
				}
			}
			
			private List<String> getAllSpecificProfileTitles() {
				List<String> title = new ArrayList<String>();
				title.add("KillSpecificAnimalProfile");
				title.add("InteractSpecificAnimalProfile");
				title.add("SpawnSpecificAnimalProfile");
				title.add("AttackSpecificHostileProfile");
				title.add("DamageSpecificHostileProfile");
				title.add("SpawnSpecificHostileProfile");
				title.add("ShootSpecificArrowProfile");
				title.add("UseSpecificToolProfile");
				title.add("AllowSpecificArmorProfile");
				title.add("BreakSpecificBlockProfile");
				title.add("PlaceSpecificBlockProfile");
				title.add("InteractSpecificBlockProfile");
				title.add("TrowSpecificPotionProfile");
				title.add("BrewSpecificPotionProfile");
				title.add("EffectSpecificPotionProfile");
				title.add("PlaceSpecificRedstoneProfile");
				title.add("BreakSpecificRedstoneProfile");
				title.add("InteractSpecificRedstoneProfile");
				return title;
			}
		};
		task.runTaskAsynchronously(plugin);
	}
	/**
	 * Handles clicks on the specific (non-"All") screens. Items without a display name are raw
	 * items and are used to edit the block lists. Back returns to the second screen named by
	 * eventInventory, and any other named item is passed to inventorySetSpecificSettings.
	 */
	public void inventoryThirdSpecificScreen(InventoryClickEvent e, String eventInventory, boolean profile) {
		BukkitRunnable task = new BukkitRunnable() {
			public void run() {
				ItemStack item = e.getCurrentItem();
				if(item != null) {
					Player player = (Player) e.getWhoClicked();				    		
					ItemMeta meta = item.getItemMeta();
					if(meta == null) {
						return;
					}
					
			    	// An item with no display name strips to null; that is how a player's own item
			    	// or an entry added to a block list is told apart from a menu button.
			    	String display = ChatColor.stripColor(meta.getDisplayName());
			    	if(display == null) {
		 		    	InventoryView inventoryView = e.getView();
			    		// Block-list edits always target the top inventory, whichever half of the
			    		// view was clicked.
			    		Inventory specificBlocks = inventoryView.getTopInventory();
			    		String title = specificBlocks.getTitle();
			    		title = ChatColor.stripColor(title);
			    		if(title.equals("   Break Specific Block Profile")
			    		|| title.equals("   Place Specific Block Profile")
			    		|| title.equals("        Place Specific Block")
			    		|| title.equals("        Break Specific Block")) {
				    		ItemStack specificBlock = e.getCurrentItem();	
				    		if(specificBlock.hasItemMeta()) {
					    		ItemMeta newAddedBlockMeta = specificBlock.getItemMeta();
					    		List<String> lore = newAddedBlockMeta.getLore();
					    		if(e.isShiftClick() && e.getClickedInventory().getHolder() == null) {
							    	e.getClickedInventory().setItem(e.getSlot(), null);
			    				}else if(e.getClickedInventory().getHolder() == null) {
			    					String currentSetting = ChatColor.stripColor(lore.get(4));
			    					if(currentSetting.endsWith(" No")) {
			    						lore.set(4, ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			    					}else {
			    						lore.set(4, ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			    					}
			    				}
		    					newAddedBlockMeta.setLore(lore);
		    					e.getCurrentItem().setItemMeta(newAddedBlockMeta);
					    		return;
				    		}
			    		}
			    		// Clicks in the player's own inventory are cancelled, so the item stays
			    		// put and only its type is copied into the list below.
			    		if(e.getClickedInventory().getHolder() != null) {
				    		e.setCancelled(true);	
			    		}
			    		if(title.equals("        Break Specific Block") || title.equals("   Break Specific Block Profile")) {
				    		ItemStack specificBlock = e.getCurrentItem();
					    	// Only placeable block types are added; other items are ignored.
					    	if(specificBlock.getType().isBlock()) {
						    	ItemStack[] itemstack = addAClickSpecificBlock(specificBlocks, specificBlock.getTypeId());
						    	specificBlocks.setContents(itemstack);
						    	player.updateInventory();
					    	}
			    		}
			    		if(title.equals("        Place Specific Block") || title.equals("   Place Specific Block Profile")) {
				    		ItemStack specificBlock = e.getCurrentItem();
					    	if(specificBlock.getType().isBlock()) {
						    	ItemStack[] itemstack = addAClickSpecificBlock(specificBlocks, specificBlock.getTypeId());
						    	specificBlocks.setContents(itemstack);
						    	player.updateInventory();
					    	}
			    		}
			    		return;
			    	}
			    	// Only the back button has fixed handling here; every other named item is
			    	// treated as a toggle or a save button.
			    	switch(display) {
			    	case "Click:":
		    			if(e.isShiftClick()) {
		    				player.closeInventory();
		    				return;
		    			}else {
		    				// The click is cancelled before the screen is swapped, so the button
		    				// cannot be picked up.
		    				e.setCancelled(true);
			    			// Runs as a separate async task, so the 200 ms pause inside holds no
			    			// main server thread.
			    			Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable(){
								public void run(){
									SettingMap settingMap = new SettingMap(plugin);	
							 		RunnersClaim runnersClaim = new RunnersClaim(plugin);
							 		runnersClaim.getAllClaimedChunks("inventorySecondScreen");
							 		try {Thread.sleep(200);} catch (InterruptedException ex) {ex.printStackTrace();}
							 		List<String> claimedChunks = MainClass.allClaimedChunks;
							 		// eventInventory names the second screen to return to.
							 		settingMap.prepareSecondSettingScreen(e, eventInventory, claimedChunks, profile, false);
								}
							});
		    				return;
		    			}
			    	}
			    	inventorySetSpecificSettings(e, display, profile);
				}
			}
			
	    	// Walks the contents in slot order, skipping 45 and 53. The first empty slot receives
	    	// a new entry only if no earlier slot already holds the same type id. For example,
	    	// with slots 0–2 filled by other types and slot 3 empty, the new block lands in slot
	    	// 3. When no slot is empty, the contents come back unchanged.
	    	private ItemStack[] addAClickSpecificBlock(Inventory specificBlocks, int typeId) {
	    		ItemStack[] itemstack = specificBlocks.getContents();
    			boolean foundSpot = false;
	    		for(int i=0;i<itemstack.length;i++) {
	    			switch(i) {
	    			case 45: break;
	    			case 53: break;
	    			default:
	    				if(itemstack[i] != null) {
	    					int itemTypeId = itemstack[i].getTypeId();
	    					if(itemTypeId == typeId) {
	    						foundSpot = true;
	    					}
	    				}
	    				if(itemstack[i] == null) {
		    				if(foundSpot == false) {
		    					foundSpot = true;
		    					itemstack[i] = setNewSpecificBlock(typeId);
		    				}
		    			}
	    			}
	    		}
	    		return itemstack;
			}

			// New entries start as "No". The five-line lore puts "Current Setting" at index 4,
			// which the toggle code above reads.
			private ItemStack setNewSpecificBlock(int typeId) {
				ItemStack block = new ItemStack(Material.STONE);
				ItemMeta meta = block.getItemMeta();
				List<String> lore = new ArrayList<String>();
				lore.add("");
				lore.add(ChatColor.BLUE + "Shift Click:");
				lore.add(ChatColor.YELLOW + "Remove");
				lore.add("");
				lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
				meta.setLore(lore);
				// The stack is built as stone and only then given the requested type id.
				block.setTypeId(typeId);
				block.setItemMeta(meta);
				return block;
			}
		};
		task.runTaskAsynchronously(plugin);
	}
	/**
	 * Flips "All" toggles and saves the second-level screens. Here display is the padded inventory
	 * title, not an item name, so each case lists the plain and the profile variant of one screen
	 * title.
	 */
	public void inventorySetAllSettings(InventoryClickEvent e, String display, boolean profile) {
		BukkitRunnable task = new BukkitRunnable() {
			public void run() {
				SettingChunk settingChunk = new SettingChunk(plugin);
				SettingDatabase settingDatabase = new SettingDatabase(plugin);
				
				Player player = (Player) e.getWhoClicked();
				Inventory inventory = e.getClickedInventory();
				ItemStack item = e.getCurrentItem();
				int slot = e.getSlot();
				if(item != null) {
		    		ItemMeta meta = item.getItemMeta();
		    		// The item's meta is used without a null check, so only named menu items are
		    		// expected here.
		    		String itemDisplay = ChatColor.stripColor(meta.getDisplayName());
					switch(display) {

				    //Animal Settings	
					case "           Animal Settings": case "       Animal Profile Settings":
					switch(itemDisplay) {
					// Save writes the chunk settings, waits 200 ms, then refreshes the
					// "Specificated" lines on this inventory; the pause is the only ordering
					// between the two steps.
					case "Save Settings": settingChunk.prepareUpdateChunkSettings(e, profile);
					try {Thread.sleep(200);} catch (InterruptedException ex) {ex.printStackTrace();}
					settingDatabase.updateSpecificatedLores(e, inventory, true, profile);
					break;
					case "Interact All Animals": inventory.setItem(slot, switchLore(e, profile)); break;
					case "Spawn All Animals": inventory.setItem(slot, switchLore(e, profile)); break;
					case "Kill All Animals": inventory.setItem(slot, switchLore(e, profile)); break;
					}
					break;
					//Hostile Settings	
					case "           Hostile Settings": case "       Hostile Profile Settings":
					switch(itemDisplay) {
					case "Save Settings": settingChunk.prepareUpdateChunkSettings(e, profile);
					try {Thread.sleep(200);} catch (InterruptedException ex) {ex.printStackTrace();}
					settingDatabase.updateSpecificatedLores(e, inventory, true, profile);
					break;
					case "Attack All Hostile": inventory.setItem(slot, switchLore(e, profile)); break;
					case "Damage All Hostile": inventory.setItem(slot, switchLore(e, profile)); break;
					case "Spawn All Hostile": inventory.setItem(slot, switchLore(e, profile)); break;
					}
					break;
				    //PvP Settings
					case "             PvP Settings": case "         PvP Profile Settings":
					switch(itemDisplay) {
					case "Save Settings": settingChunk.prepareUpdateChunkSettings(e, profile);
					try {Thread.sleep(200);} catch (InterruptedException ex) {ex.printStackTrace();}
					settingDatabase.updateSpecificatedLores(e, inventory, true, profile);
					break;
					case "Shoot All Arrows": inventory.setItem(slot, switchLore(e, profile)); break;
					case "Allow All Armor": inventory.setItem(slot, switchLore(e, profile)); break;
					case "Use All Tools": inventory.setItem(slot, switchLore(e, profile)); break;
					}
					break;
				    //Block Settings
					case "            Block Settings": case "        Block Profile Settings":
					switch(itemDisplay) {
					case "Save Settings": settingChunk.prepareUpdateChunkSettings(e, profile);
					try {Thread.sleep(200);} catch (InterruptedException ex) {ex.printStackTrace();}
					settingDatabase.updateSpecificatedLores(e, inventory, true, profile);
					break;
					case "Place All Blocks": inventory.setItem(slot, switchLore(e, profile)); break;
					case "Break All Blocks": inventory.setItem(slot, switchLore(e, profile)); break;
					case "Interact All Blocks": inventory.setItem(slot, switchLore(e, profile)); break;
					}
					break;
				    //Potions Settings
					case "          Potions Settings": case "      Potions Profile Settings":
						switch(itemDisplay) {
						case "Save Settings": settingChunk.prepareUpdateChunkSettings(e, profile);
						try {Thread.sleep(200);} catch (InterruptedException ex) {ex.printStackTrace();}
						settingDatabase.updateSpecificatedLores(e, inventory, true, profile);
						break;
						case "Brew All Potions": inventory.setItem(slot, switchLore(e, profile)); break;
						case "Trow All Potions": inventory.setItem(slot, switchLore(e, profile)); break;
						case "Effect All Potions": inventory.setItem(slot, switchLore(e, profile)); break;
					}
					break;
					//Villager Settings
					case "          Villager Settings": case "      Villager Profile Settings":
						switch(itemDisplay) {
						case "Save Settings": settingChunk.prepareUpdateChunkSettings(e, profile);
						try {Thread.sleep(200);} catch (InterruptedException ex) {ex.printStackTrace();}
						// Villager save skips the lore refresh that the other categories run after
						// saving.
						break;
						case "Player Damage": inventory.setItem(slot, switchLore(e, profile)); break;
						case "Zombie Damage": inventory.setItem(slot, switchLore(e, profile)); break;
					}
					break;
				    //Redstone Settings
					case "          Redstone Settings": case "      Redstone Profile Settings":
						switch(itemDisplay) {
						case "Interact All Redstone": inventory.setItem(slot, switchLore(e, profile)); break;
						case "Place All Redstone": inventory.setItem(slot, switchLore(e, profile)); break;
						case "Break All Redstone": inventory.setItem(slot, switchLore(e, profile)); break;
						case "Save Settings": settingChunk.prepareUpdateChunkSettings(e, profile);
						try {Thread.sleep(200);} catch (InterruptedException ex) {ex.printStackTrace();}
						settingDatabase.updateSpecificatedLores(e, inventory, true, profile);
						break;
					}
					break;
					}
					// Slot changes were made off the main thread, so the client is resynced one
					// tick later on the main thread.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
						public void run(){
							player.updateInventory();
						}
					},  1);
				}
			}

			// Two lore layouts occur. Profile items end with "Current Setting" followed by a
			// "Specificated" line, while plain items end with "Current Setting". If the last two
			// lines both reduce to a bare Yes or No, the second-last is dropped first so only one
			// value line is left.
			private ItemStack switchLore(InventoryClickEvent e, boolean profile) {
				ItemStack item = e.getCurrentItem();
				ItemMeta meta = item.getItemMeta();
				List<String> lore = meta.getLore();
				String setting = null;
				setting = ChatColor.stripColor(lore.get(lore.size()-2));
				String doubleSetting = ChatColor.stripColor(lore.get(lore.size()-1));
				doubleSetting = doubleSetting.replace("Current Setting: ", "");
				if((doubleSetting.equals("No") || doubleSetting.equals("Yes")) 
				&& (setting.equals("No") || setting.equals("Yes"))){
					lore.remove(lore.size()-2);
					setting = ChatColor.stripColor(lore.get(lore.size()-2));
				}
				// Whichever line carries "Current Setting" is flipped: "No" becomes green "Yes",
				// and any other value becomes red "No".
				if(setting.startsWith("Current Setting: ")) {
					setting = setting.replace("Current Setting: ", "");
					if(setting.equals("No")) {
						setting = ChatColor.GREEN + "Yes";
					}else {
						setting = ChatColor.RED + "No";
					}
					lore.set(lore.size()-2, ChatColor.GRAY + "Current Setting: " + setting);
				}else {
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ", "");
					if(setting.equals("No")) {
						setting = ChatColor.GREEN + "Yes";
					}else {
						setting = ChatColor.RED + "No";
					}
					lore.set(lore.size()-1, ChatColor.GRAY + "Current Setting: " + setting);
				}
				// On profile screens other than villager, the last line is rewritten as
				// "Specificated: 0". It turns green when that line's last colour code was red (§c)
				// and red otherwise.
				if(profile == true && display.equals("      Villager Profile Settings") == false) {
					String specificated = lore.get(lore.size()-1);
					String specy = null;
					if(ChatColor.getLastColors(specificated).endsWith("c")) {
						specy = ChatColor.GRAY + "Specificated: " + ChatColor.GREEN + "0";
					}else {
						specy = ChatColor.GRAY + "Specificated: " + ChatColor.RED + "0";
					}
					lore.set(lore.size()-1, specy);
				}
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
		};
		task.runTaskAsynchronously(plugin);
	}
	/**
	 * Flips or removes single entries on the specific screens. The inventory title, stripped of
	 * colour but keeping its padding, picks the screen group, and the item name picks the action.
	 */
	private void inventorySetSpecificSettings(InventoryClickEvent e, String itemDisplay, boolean profile) {
		BukkitRunnable task = new BukkitRunnable() {
			public void run() {
				SettingChunk settingChunk = new SettingChunk(plugin);
				Player player = (Player) e.getWhoClicked();
				Inventory inventory = e.getClickedInventory();
				ItemStack item = e.getCurrentItem();
				int slot = e.getSlot();
				if(item != null) {
		    		String display = ChatColor.stripColor(inventory.getTitle());
					switch(display) {
					case "         Kill Specific Animal":
					case "     Kill Specific Animal Profile":
					case "      Interact Specific Animal":
					case " Interact Specific Animal Profile":
					case "       Spawn Specific Animal":
					case "  Spawn Specific Animal Profile":
					case "      Attack Specific Hostile":
					case "  Attack Specific Hostile Profile":
					case "      Damage Specific Hostile":
					case "  Damage Specific Hostile Profile":
					case "       Spawn Specific Hostile":
					case "  Spawn Specific Hostile Profile":
					case "        Shoot Specific Arrow":
					case "   Shoot Specific Arrow Profile":
					case "          Use Specific Tool":
					case "     Use Specific Tool Profile":
					case "        Allow Specific Armor":
					case "   Allow Specific Armor Profile":
					case "       Interact Specific Block":
					case "  Interact Specific Block Profile":
					case "       Trow Specific Potion":
					case "  Trow Specific Potion Profile":
					case "       Brew Specific Potion":
					case "  Brew Specific Potion Profile":
					case "      Effect Specific Potion":
					case " Effect Specific Potion Profile":
					case "      Place Specific Redstone":
					case " Place Specific Redstone Profile":
					case "      Break Specific Redstone":
					case " Break Specific Redstone Profile":
					case "    Interact Specific Redstone":
					case "Interact Specific Redstone Profile":
						// Status buttons are ignored, Save only writes the chunk settings, and any
						// other item has its last lore line flipped.
						switch(itemDisplay) {
						case "Checked!":
						case "Saving Status": break;
						case "Save Settings": settingChunk.prepareUpdateChunkSettings(e, profile); break;
						default: inventory.setItem(slot, switchLore(e)); break;
						}
						break;
					//Block lists can have entries removed by shift click
					case "        Place Specific Block":
					case "   Place Specific Block Profile":
					case "        Break Specific Block":
					case "   Break Specific Block Profile":
						switch(itemDisplay) {
						case "Checked!":
						case "Saving Status": break;
						case "Save Settings": settingChunk.prepareUpdateChunkSettings(e, profile); break;
						// Block lists alone allow shift-click removal; on the fixed screens
						// shift-click just toggles.
						default: if(e.isShiftClick()) {
				    				e.getClickedInventory().setItem(slot, null);
				    			}else {
				    				inventory.setItem(slot, switchLore(e));
				    			} break;
						}
						break;
				    }
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
						public void run(){
							player.updateInventory();
						}
					},  1);
				}
			}
		
			// Only the last lore line is read and rewritten; a value other than exactly "No" flips
			// to "No".
			private ItemStack switchLore(InventoryClickEvent e) {
				ItemStack item = e.getCurrentItem();
				ItemMeta meta = item.getItemMeta();
				List<String> lore = meta.getLore();
				String setting = ChatColor.stripColor(lore.get(lore.size()-1));
				setting = setting.replace("Current Setting: ", "");
				if(setting.equals("No")) {
					setting = ChatColor.GREEN + "Yes";
				}else {
					setting = ChatColor.RED + "No";
				}
				lore.set(lore.size()-1, ChatColor.GRAY + "Current Setting: " + setting);
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
		};
		task.runTaskAsynchronously(plugin);
	}
	/**
	 * Finds the row for one chunk and world in the preloaded data. Each row has '%' fields chunk,
	 * world, setting and owner, and the setting holds seven '#' sections: animals, hostiles, pvp,
	 * blocks, potions, villager, redstone. For example, "c%w%A#B#C#D#E#F#G%o" with category "pvp"
	 * gives "C#o". When several rows match, the last one wins, because the loop never breaks.
	 */
	public String getRightSettingPart(String chunk, String world, String category) {
		String theSetting = null;
		String theOwner = null;
		List<String> loadedData = MainClass.preloadedSettingData;
		for(String settingRow : loadedData) {
			String dataChunk = settingRow.split("%")[0];
			String dataWorld = settingRow.split("%")[1];
			if(dataChunk.equals(chunk) && dataWorld.equals(world)) {
				theSetting = settingRow.split("%")[2];
				theOwner = settingRow.split("%")[3];
			}
		}
		// No matching row yields null; callers have to handle it before splitting the result on
		// '#'.
		if(theSetting  == null) {
			return null;
		}
		String[] settingPart = theSetting.split("#");
		// An unknown category leaves the whole '#'-joined setting in place, so the owner is
		// appended to all seven sections.
		switch(category) {
		case "animals":
			theSetting = settingPart[0];
			break;
		case "hostiles":
			theSetting = settingPart[1];
			break;
		case "pvp":
			theSetting = settingPart[2];
			break;
		case "blocks":
			theSetting = settingPart[3];
			break;
		case "potions":
			theSetting = settingPart[4];
			break;
		case "villager":
			theSetting = settingPart[5];
			break;
		case "redstone":
			theSetting = settingPart[6];
			break;
		}
		return theSetting + "#" + theOwner;
	}
	
	/**
	 * Rows have the same layout, but field 3 is the member, compared after brackets and spaces are
	 * removed. The chunk field is a comma list and is matched by whole entries. The first
	 * matching row is returned, and null when none matches.
	 */
	public String getRightMemberSettingPart(String chunk, String world, String category, String member) {
		// The result keeps the same "section#owner" shape as the chunk lookup, with the member in
		// place of the owner.
		String[] settingPart = null;
		String theSetting = null;
		String theOwner = null;
		for(int i=0;i<MainClass.preloadedMemberSettingData.size();i++) {
			
			theOwner = MainClass.preloadedMemberSettingData.get(i).split("%")[3];
			theOwner = theOwner.replace("[", "").replace(" ", "").replace("]", "");

			String dataChunk = MainClass.preloadedMemberSettingData.get(i).split("%")[0];
			String dataWorld = MainClass.preloadedMemberSettingData.get(i).split("%")[1];
			// Brackets and spaces are removed before wrapping the list in commas. For example,
			// "[3:4, 12:1]" becomes ",3:4,12:1,", so chunk "2:1" does not match inside "12:1".
			dataChunk = dataChunk.replace("[", "").replace(" ", "").replace("]", "");
			if(member.equals(theOwner) && ("," + dataChunk + ",").contains("," + chunk + ",") && dataWorld.equals(world)) {

				theSetting = MainClass.preloadedMemberSettingData.get(i).split("%")[2];
				settingPart = theSetting.split("#");
				if(theSetting != null) {
					// As in the chunk lookup, an unknown category returns the full setting string.
					switch(category) {
					case "animals":
						theSetting = settingPart[0];
						break;
					case "hostiles":
						theSetting = settingPart[1];
						break;
					case "pvp":
						theSetting = settingPart[2];
						break;
					case "blocks":
						theSetting = settingPart[3];
						break;
					case "potions":
						theSetting = settingPart[4];
						break;
					case "villager":
						theSetting = settingPart[5];
						break;
					case "redstone":
						theSetting = settingPart[6];
						break;
					}
				}else {
					continue;
				}
				return theSetting + "#" + theOwner;
			}
		}
		return null;
	}
	/**
	 * Builds the 54-slot Block Behavior menu off the main thread, with four toggles that all start
	 * at "No", a back button and a save button. One tick later, on the main thread, it is opened
	 * and handed to updateSettingButtonLores along with the original click.
	 */
	public void inventoryMoreBlockSettingsScreen(InventoryClickEvent e, boolean profile) {
		
		final BukkitRunnable task = new BukkitRunnable() {
			public void run() {
				Player player = (Player) e.getWhoClicked();
				// The null holder marks this as a plugin menu, which is the test the block-list
				// code uses to tell a menu from a player inventory.
				Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "            Block Behavior");
				ItemStack[] newItemstack = new ItemStack[54];
				for(int i=0;i<newItemstack.length;i++) {
					switch(i) {
					// Toggle slots 19, 21, 23 and 25 are the fixed positions saveBlockBehavior
					// reads back.
					case 19: newItemstack[i] = setLoreBlockFade(); break;
					case 21: newItemstack[i] = setLoreBlockBurn(); break;
					case 23: newItemstack[i] = setLoreBlockIgnite(); break;
					case 25: newItemstack[i] = setLoreBlockSpread(); break;
					case 45: newItemstack[i] = setLoreBack(); break;
					case 53: newItemstack[i] = setLoreSave(); break;
					}
				}
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					public void run(){
						inventory.setContents(newItemstack);
						player.openInventory(inventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, inventory, profile);
					}
				}, 1);
			}

			// Named "Click:" so the back-button handling keyed on that name applies: click goes
			// back, shift-click exits.
			private ItemStack setLoreBack() {
				ItemStack backButton = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta backMeta = backButton.getItemMeta();
				backMeta.setDisplayName(ChatColor.BLUE + "Click:");
				List<String> backLore = new ArrayList<String>();
				backLore.add(ChatColor.YELLOW + "Back");
				backLore.add("");
				backLore.add(ChatColor.BLUE + "Shift Click:");
				backLore.add(ChatColor.YELLOW + "Exit");
				backMeta.setLore(backLore);
				backButton.setItemMeta(backMeta);
				return backButton;
			}
			
			private ItemStack setLoreSave() {
				ItemStack backButton = new ItemStack(Material.STAINED_GLASS_PANE);
				backButton.setDurability((short)5);
				ItemMeta backMeta = backButton.getItemMeta();
				List<String> lore = new ArrayList<String>();
				backMeta.setDisplayName(ChatColor.GREEN + "Save Settings");
				backMeta.setLore(lore);
				backButton.setItemMeta(backMeta);
				return backButton;
			}
			
			// Each behavior toggle has six lore lines with "Current Setting" at index 5, the last
			// line; changeLore flips the last line and saveBlockBehavior reads index 5, so both
			// hit the same line.
			private ItemStack setLoreBlockBurn() {
				ItemStack item = new ItemStack(Material.NETHERRACK);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE + "Burning Blocks");
				List<String> lore = new ArrayList<String>();
				lore.add(ChatColor.GRAY + "");
				lore.add(ChatColor.GRAY + "Allow to let blocks");
				lore.add(ChatColor.GRAY + "burn after they set");
				lore.add(ChatColor.GRAY + "on fire.");
				lore.add(ChatColor.GRAY + "");
				lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			
			private ItemStack setLoreBlockFade() {
				ItemStack item = new ItemStack(Material.SNOW);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE + "Fading Blocks");
				List<String> lore = new ArrayList<String>();
				lore.add(ChatColor.GRAY + "");
				lore.add(ChatColor.GRAY + "Allow to let blocks");
				lore.add(ChatColor.GRAY + "fade away like when");
				lore.add(ChatColor.GRAY + "snow melts by heat.");
				lore.add(ChatColor.GRAY + "");
				lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			
			private ItemStack setLoreBlockIgnite() {
				ItemStack item = new ItemStack(Material.FLINT_AND_STEEL);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE + "Ignite Blocks");
				List<String> lore = new ArrayList<String>();
				lore.add(ChatColor.GRAY + "");
				lore.add(ChatColor.GRAY + "Allow to let blocks");
				lore.add(ChatColor.GRAY + "being set on fire like");
				lore.add(ChatColor.GRAY + "flint & steel or ligntning.");
				lore.add(ChatColor.GRAY + "");
				lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			
			private ItemStack setLoreBlockSpread() {
				ItemStack item = new ItemStack(Material.BROWN_MUSHROOM);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE + "Block Spread");
				List<String> lore = new ArrayList<String>();
				lore.add(ChatColor.GRAY + "");
				lore.add(ChatColor.GRAY + "Allow to let blocks");
				lore.add(ChatColor.GRAY + "spread around just");
				lore.add(ChatColor.GRAY + "like expanding grass.");
				lore.add(ChatColor.GRAY + "");
				lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			
		};
		task.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Handles clicks on the Block Behavior menu. Toggles flip their last lore line in place, and
	 * Save writes all four values to every chunk of the player's matching claim in the current
	 * world.
	 */
	@SuppressWarnings("deprecation")
	public void inventoryBlockBehaviorScreen(InventoryClickEvent e, boolean profile) {
		BukkitRunnable task = new BukkitRunnable() {

			public void run() {
				ItemStack item = e.getCurrentItem();
				if(item != null) {
					ItemMeta meta = item.getItemMeta();
					if(meta == null) {
						return;
					}
					String display = meta.getDisplayName();
					display = ChatColor.stripColor(display);
					if(display == null) {
						return;
					}
					switch(display) {
					case "Save Settings": saveBlockBehavior(e); break;
					case "Burning Blocks":
					case "Ignite Blocks":
					case "Fading Blocks":
					// The edited stack is put back into the clicked slot; no updateInventory is
					// scheduled on this path.
					case "Block Spread": item = changeLore(item); e.getClickedInventory().setItem(e.getSlot(), item); break;
					}
				}else {
					return;
				}
			}
			

			private ItemStack changeLore(ItemStack item) {
				ItemMeta meta = item.getItemMeta();
				List<String> lore = meta.getLore();
				String current = ChatColor.stripColor(lore.get(lore.size()-1));
				if(current.endsWith(" No")) {
					lore.set(lore.size()-1, ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
				}else {
					lore.set(lore.size()-1, ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
				}
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}

			// Claimed-chunk rows are '/'-separated: field 1 is the chunk list, field 3 the owner's
			// UUID and field 4 the setting. Only rows whose setting starts with "1#" qualify, and
			// the last qualifying row for this player is used. With no such row nothing is saved.
			private void saveBlockBehavior(InventoryClickEvent e) {
				List<String> claimedChunks = MainClass.allClaimedChunks;
				Player player = (Player) e.getWhoClicked();
				String p = player.getUniqueId().toString();
				String chunkRow = null;
				for(int i=0;i<claimedChunks.size();i++) {
					String playerID = claimedChunks.get(i).split("/")[3];
					String setting = claimedChunks.get(i).split("/")[4];
					if(playerID.equals(p) && setting.startsWith("1#")) {
						chunkRow = claimedChunks.get(i).split("/")[1];
					}
				}
				if(chunkRow == null) {
					return;
				}
				Inventory inventory = e.getClickedInventory();
				ItemStack[] itemstack = inventory.getContents();
				// Read in slot order 19, 21, 23, 25 (fade, burn, ignite, spread), so the stored
				// list follows that same order.
				ItemStack fading = itemstack[19];
				ItemStack burning = itemstack[21];
				ItemStack ignite = itemstack[23];
				ItemStack spread = itemstack[25];

				List<String> behaviorSettings = new ArrayList<String>();
				ItemMeta meta = fading.getItemMeta();
				List<String> lore = meta.getLore();
				// Index 5 is the "Current Setting" line built by the More Block Settings screen; a
				// value of exactly "Yes" stores 1 and anything else 0.
				String value = ChatColor.stripColor(lore.get(5));
				value = value.replace("Current Setting: ", "");
				if(value.equals("Yes")) {
					behaviorSettings.add("1");
				}else {
					behaviorSettings.add("0");
				}
				meta = burning.getItemMeta();
				lore = meta.getLore();
				value = ChatColor.stripColor(lore.get(5));
				value = value.replace("Current Setting: ", "");
				if(value.equals("Yes")) {
					behaviorSettings.add("1");
				}else {
					behaviorSettings.add("0");
				}
				meta = ignite.getItemMeta();
				lore = meta.getLore();
				value = ChatColor.stripColor(lore.get(5));
				value = value.replace("Current Setting: ", "");
				if(value.equals("Yes")) {
					behaviorSettings.add("1");
				}else {
					behaviorSettings.add("0");
				}
				meta = spread.getItemMeta();
				lore = meta.getLore();
				value = ChatColor.stripColor(lore.get(5));
				value = value.replace("Current Setting: ", "");
				if(value.equals("Yes")) {
					behaviorSettings.add("1");
				}else {
					behaviorSettings.add("0");
				}
				// List.toString gives the stored form, e.g. "[1, 0, 0, 1]" for fade on, burn off,
				// ignite off and spread on.
				String behavior = behaviorSettings.toString();
				chunkRow = chunkRow.replace("[", "");
				chunkRow = chunkRow.replace("]", "");
				chunkRow = chunkRow.replace(" ", "");
				// The chunk list, stripped of brackets and spaces, becomes one id per array entry;
				// each id gets its own update, limited to the player's current world.
				String[] chunks = chunkRow.split(",");
				String world = player.getWorld().getName();
				Connection connection = MainClass.plugin.getConnection();
				PreparedStatement preparedStatement = null;	
				String sql = "update chunk_setting set behavior = ? where chunk = ? and world = ?";
				for(int j=0 ; j<chunks.length ; j++) {
					// A 10 ms pause comes before each update, so a claim of n chunks takes at
					// least n × 10 ms on this worker thread.
					try {Thread.sleep(10);} catch (InterruptedException ie) {ie.printStackTrace();}
					try {
						// The connection is fetched from the plugin on each pass and never closed
						// here; only the statements are, each before the next one is prepared.
						connection = MainClass.plugin.getConnection();			
						if(preparedStatement != null) preparedStatement.close();
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, behavior);
						preparedStatement.setString(2, chunks[j]);
						preparedStatement.setString(3, world);
						// SQL errors are printed per chunk and the loop goes on, so one failed
						// chunk does not stop the others.
						preparedStatement.executeUpdate();
					} catch (SQLException ex) { ex.printStackTrace(); }
				}
				try {
					preparedStatement.close();
				} catch (SQLException ex) {ex.printStackTrace(); }
			}
		};
		task.runTaskAsynchronously(plugin);
	}
}
