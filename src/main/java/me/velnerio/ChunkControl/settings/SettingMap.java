/*
 * Builds and opens the 54-slot chest menus where a player edits settings for a group, for members
 * or for a new settings profile. Each public method does its work on a Bukkit asynchronous task:
 * it fills an ItemStack array slot by slot from SettingMapLores, then hands the array to a
 * one-tick synchronous task. That task sets the inventory contents, opens it for the player and
 * lets SettingDatabase rewrite the button lores. prepareSecondSettingScreen is the router. It maps
 * the clicked display text to a category screen, a specific-item screen, a SettingEvents screen or
 * a chunk save, and it checks a permission before opening any category. Two flags, profile and
 * member, travel with the calls and choose each screen's title and whether a save button is
 * placed. When a player lacks a category permission while building a profile, the matching row in
 * setting_profiles is updated and the Saving Status button is redrawn.
 */
package me.velnerio.ChunkControl.settings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * An instance holds only the plugin reference and the lore factory and no per-player data, so each
 * screen is rebuilt from the event, the flags and the factory on every call.
 */
public class SettingMap {

	/**
	 * Plugin handle passed to every scheduler call and to the SettingDatabase, SettingChunk and
	 * SettingEvents helpers, which are created fresh where needed. The profile status update does
	 * not use it for its connection; it reads the static MainClass.plugin instead.
	 */
	public MainClass plugin;

	public SettingMap(MainClass plugin) {
		this.plugin = plugin;
	}

	/**
	 * Item factory shared by all screens in this class. Each setLore call returns one ready
	 * button, and the array index it is stored at decides the chest slot where that button
	 * appears.
	 */
	SettingMapLores mapLore = new SettingMapLores(plugin);

	/**
	 * Opens the top menu of seven category buttons. The variant depends on the clicked inventory's
	 * title: a title that reduces to CCMap gives Member Settings. Any other title gives New
	 * Settings Profile when profile is true and Group Settings when it is false.
	 */
	public void showFirstSettingScreen(InventoryClickEvent e, List<String> claimedChunks, boolean profile) {

		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				// The clicked inventory is read inside the asynchronous task, so it is whatever
				// the event held when the click was fired; nothing here re-reads the player's
				// current view.
				Inventory clickedInventory = e.getClickedInventory();
				String clickedTitle = clickedInventory.getTitle();
				// Color codes and then spaces are removed so that the comparison ignores
				// formatting and padding; for example a gray title of CC Map reduces to CCMap and
				// takes the member branch.
				clickedTitle = ChatColor.stripColor(clickedTitle);
				clickedTitle = clickedTitle.replace(" ", "");

				Player player = (Player) e.getWhoClicked();

				Inventory inventory = null;

				// Only the map screen leads to member settings. Every other caller falls through
				// to the profile flag, which picks between the profile title and the group title.
				if (clickedTitle.equals("CCMap")) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					if (profile) {
						inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "        New Settings Profile");
					} else {
						inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "            Group Settings");
					}
				}

				// The array index is the chest slot, at 9 slots per row counting from 0. Slot 19
				// is row 2, column 1 (2 * 9 + 1), slot 45 is the bottom-left corner (5 * 9 + 0)
				// and slot 53 is the bottom-right (5 * 9 + 8). Any index that no case fills stays
				// null and shows as an empty slot.
				ItemStack itemStack[] = new ItemStack[54];

				// Walking all 54 indices through one switch places each button once. The category
				// buttons form two centered rows, slots 19, 21, 23 and 25 over slots 29, 31 and
				// 33, leaving a gap between neighbours.
				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 19:
						itemStack[a] = mapLore.setLoreAnimals();
						break;
					case 21:
						itemStack[a] = mapLore.setLoreHostile();
						break;
					case 23:
						itemStack[a] = mapLore.setLorePvp();
						break;
					case 25:
						itemStack[a] = mapLore.setLoreBlocks();
						break;
					case 29:
						itemStack[a] = mapLore.setLorePotions();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreVillagers();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreRedstone();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					// The Saving Status button at slot 53 is placed only while building a profile;
					// updateProfileCreateStatus later edits the item in this same slot of the
					// clicked inventory.
					case 53:
						if (profile) {
							itemStack[a] = mapLore.setLoreSavingStatus();
						}
						break;
					}
				}

				// A separate local is needed because the anonymous Runnable can capture only an
				// effectively final variable, and inventory is assigned in three branches above.
				Inventory currentInventory = inventory;

				// Filling and opening are deferred by one tick to a synchronous task, so the
				// inventory and player calls run on the main server thread rather than on this
				// asynchronous worker.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);

						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						// The lore refresh comes after setContents so it finds the buttons already
						// in place; it is given the new inventory, while the event still refers to
						// the inventory that was clicked.
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;

			}
		};
		// The caller returns at once; the menu appears on a later tick, after the worker has built
		// the items and the synchronous task has run.
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Routes a click, given as its display text, to the next step. Category names check a
	 * permission first. Names containing Specific open a list screen. Names containing All, and
	 * the two villager damage toggles, go to SettingEvents.inventoryThirdScreen. The four block
	 * behavior names go to inventoryBlockBehaviorScreen. Padded screen titles lead back to a
	 * category screen, and Save Settings stores group settings. Text that matches no case does
	 * nothing.
	 */
	public void prepareSecondSettingScreen(InventoryClickEvent e, String display, List<String> claimedChunks,
			boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				// Created before the switch because many cases hand the event straight to it;
				// those cases build no screen in this class.
				SettingEvents settingEvent = new SettingEvents(plugin);

				Player player = (Player) e.getWhoClicked();

				// The UUID string is passed to the specific screens, which look the player up
				// again from it, and it is the owner value used in the profile table queries.
				String p = player.getUniqueId().toString();

				// Matching is exact and case sensitive, leading spaces included. If a button label
				// in SettingMapLores or a title further down changes, the matching case here must
				// change with it, or that click goes nowhere.
				switch (display) {
				case "Animals":
					// With the permission the category screen opens. Without it, the player gets a
					// red message and, only when profile is true, slot 0 of the profile's status
					// list is set to 1.
					if (player.hasPermission("chunk_control.setting.animals")) {
						showAnimalSettings(e, profile, member);
					} else {
						if (!player.hasPermission("chunk_control.setting.animals") && profile) {
							// The status indexes follow the category order: Animals 0, Hostiles 1,
							// PvP 2, Blocks 3, Potions 4, Villagers 5, Redstone 6.
							// updateProfileCreateStatus uses the same order for the lore lines it
							// writes.
							updateProfileCreateStatus(0, p);
						}
						player.sendMessage(ChatColor.RED + "Missing required permission!");
					}
					return;
				case "Hostiles":
					// The permission node here is chunk_control.setting.hostile, singular,
					// although the display text is Hostiles.
					if (player.hasPermission("chunk_control.setting.hostile")) {
						showHostileSettings(e, profile, member);
					} else {
						if (!player.hasPermission("chunk_control.setting.hostile") && profile) {
							// Hostiles marks index 1 of the status list.
							updateProfileCreateStatus(1, p);
						}
						player.sendMessage(ChatColor.RED + "Missing required permission!");
					}
					return;
				case "PvP":
					if (player.hasPermission("chunk_control.setting.pvp")) {
						showPvPSettings(e, profile, member);
					} else {
						if (!player.hasPermission("chunk_control.setting.pvp") && profile) {
							// PvP marks index 2 of the status list.
							updateProfileCreateStatus(2, p);
						}
						player.sendMessage(ChatColor.RED + "Missing required permission!");
					}
					return;
				case "Blocks":
					if (player.hasPermission("chunk_control.setting.blocks")) {
						showBlockSettings(e, profile, member);
					} else {
						if (!player.hasPermission("chunk_control.setting.blocks") && profile) {
							// Blocks marks index 3 of the status list.
							updateProfileCreateStatus(3, p);
						}
						player.sendMessage(ChatColor.RED + "Missing required permission!");
					}
					return;
				case "Potions":
					if (player.hasPermission("chunk_control.setting.potions")) {
						showPotionSettings(e, profile, member);
					} else {
						if (!player.hasPermission("chunk_control.setting.potions") && profile) {
							// Potions marks index 4 of the status list.
							updateProfileCreateStatus(4, p);
						}
						player.sendMessage(ChatColor.RED + "Missing required permission!");
					}
					return;
				case "Villagers":
					if (player.hasPermission("chunk_control.setting.villagers")) {
						showVillagerSettings(e, profile, member);
					} else {
						if (!player.hasPermission("chunk_control.setting.villagers") && profile) {
							// Villagers marks index 5 of the status list.
							updateProfileCreateStatus(5, p);
						}
						player.sendMessage(ChatColor.RED + "Missing required permission!");
					}
					return;
				case "Redstone":
					if (player.hasPermission("chunk_control.setting.redstone")) {
						showRedstoneSettings(e, profile, member);
					} else {
						if (!player.hasPermission("chunk_control.setting.redstone") && profile) {
							// Redstone marks index 6, the last of the seven flags.
							updateProfileCreateStatus(6, p);
						}
						player.sendMessage(ChatColor.RED + "Missing required permission!");
					}
					return;
				case "Spawn Specific Animals":
					// Specific cases pass the UUID string so that the list screen, running on its
					// own asynchronous task, can resolve the player again.
					showSpawnSpecificAnimalScreen(p, e, profile, member);
					return;
				case "Kill All Animals":
					// All-variant toggles open nothing here; inventoryThirdScreen receives the
					// display text together with the event and the profile flag.
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Kill Specific Animals":
					showKillSpecificAnimalsScreen(p, e, profile, member);
					return;
				case "Interact All Animals":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Interact Specific Animals":
					showInteractSpecificAnimalScreen(p, e, profile, member);
					return;
				case "Spawn All Animals":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Attack Specific Hostile":
					showAttackSpecificHostileScreen(p, e, profile, member);
					return;
				case "Attack All Hostile":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Damage Specific Hostile":
					showDamageSpecificHostileScreen(p, e, profile, member);
					return;
				case "Damage All Hostile":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Spawn Specific Hostile":
					showSpawnSpecificHostileScreen(p, e, profile, member);
					return;
				case "Spawn All Hostile":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Shoot Specific Arrow":
					showShootSpecificArrowScreen(p, e, profile, member);
					return;
				case "Shoot All Arrows":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Use Specific Tool":
					showHitSpecificToolScreen(p, e, profile, member);
					return;
				case "Use All Tools":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Allow Specific Armor":
					showBlockSpecificArmorScreen(p, e, profile, member);
					return;
				case "Allow All Armor":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Player Damage":
					// The two villager damage toggles go to the same third screen as the All
					// variants, with their display text passed along.
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Zombie Damage":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Break Specific Block":
					showBreakSpecificBlockScreen(p, e, profile, member);
					return;
				case "Break All Blocks":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Place Specific Block":
					showPlaceSpecificBlockScreen(p, e, profile, member);
					return;
				case "Place All Blocks":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Interact Specific Block":
					showInteractSpecificBlockScreen(p, e, profile, member);
					return;
				case "Interact All Blocks":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Break Specific Redstone":
					showBreakSpecificRedstoneScreen(p, e, profile, member);
					return;
				case "Break All Redstone":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Place Specific Redstone":
					showPlaceSpecificRedstoneScreen(p, e, profile, member);
					return;
				case "Place All Redstone":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Interact Specific Redstone":
					showInteractSpecificRedstoneScreen(p, e, profile, member);
					return;
				case "Interact All Redstone":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Block Spread":
					// The four block behavior names share one screen. Only the event and the
					// profile flag are passed on, not the display text.
					settingEvent.inventoryBlockBehaviorScreen(e, profile);
					return;
				case "Fading Blocks":
					settingEvent.inventoryBlockBehaviorScreen(e, profile);
					return;
				case "Ignite Blocks":
					settingEvent.inventoryBlockBehaviorScreen(e, profile);
					return;
				case "Burning Blocks":
					settingEvent.inventoryBlockBehaviorScreen(e, profile);
					return;
				case "Trow Specific Potion":
					showTrowSpecificPotionScreen(p, e, profile, member);
					return;
				case "Trow All Potions":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Brew Specific Potion":
					showBrewSpecificPotionScreen(p, e, profile, member);
					return;
				case "Brew All Potions":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Effect Specific Potion":
					showEffectSpecificPotionScreen(p, e, profile, member);
					return;
				case "Effect All Potions":
					settingEvent.inventoryThirdScreen(e, display, profile);
					return;
				case "Group Block Behavior":
					// Group Block Behavior opens another block settings screen in SettingEvents,
					// again passing only the event and the profile flag.
					settingEvent.inventoryMoreBlockSettingsScreen(e, profile);
					return;
				// Cases written with leading spaces carry the exact padded titles created by the
				// specific screens below; for example this one matches the profile title of
				// showPlaceSpecificRedstoneScreen. Each such value reopens the matching category
				// screen with member forced to false.
				case " Place Specific Redstone Profile":
					showRedstoneSettings(e, profile, false);
					return;
				case " Break Specific Redstone Profile":
					showRedstoneSettings(e, profile, false);
					return;
				case "Interact Specific Redstone Profile":
					showRedstoneSettings(e, profile, false);
					return;
				// Matches the profile title of showBreakSpecificBlockScreen, three leading spaces
				// included, and returns to the Block screen.
				case "   Break Specific Block Profile":
					showBlockSettings(e, profile, false);
					return;
				case "  Interact Specific Block Profile":
					showBlockSettings(e, profile, false);
					return;
				case "   Place Specific Block Profile":
					showBlockSettings(e, profile, false);
					return;
				case "  Spawn Specific Hostile Profile":
					showHostileSettings(e, profile, false);
					return;
				case "  Damage Specific Hostile Profile":
					showHostileSettings(e, profile, false);
					return;
				case "  Attack Specific Hostile Profile":
					showHostileSettings(e, profile, false);
					return;
				case "   Shoot Specific Arrow Profile":
					showPvPSettings(e, profile, false);
					return;
				case "   Allow Specific Armor Profile":
					showPvPSettings(e, profile, false);
					return;
				case "  Trow Specific Potion Profile":
					showPotionSettings(e, profile, false);
					return;
				case "  Brew Specific Potion Profile":
					showPotionSettings(e, profile, false);
					return;
				case " Effect Specific Potion Profile":
					showPotionSettings(e, profile, false);
					return;
				case " Interact Specific Animal Profile":
					showAnimalSettings(e, profile, false);
					return;
				case "  Spawn Specific Animal Profile":
					showAnimalSettings(e, profile, false);
					return;
				// This is the non-profile title of showInteractSpecificRedstoneScreen, with four
				// leading spaces. It sits among the profile titles but routes back the same way.
				case "    Interact Specific Redstone":
					showRedstoneSettings(e, profile, false);
					return;
				case "     Use Specific Tool Profile":
					showPvPSettings(e, profile, false);
					return;
				// Save applies only to group or member settings; with profile true this case
				// returns without touching anything.
				case "Save Settings":
					if (!profile) {
						SettingChunk settingChunk = new SettingChunk(plugin);
						// profile is always false on this branch, so the chunk update is always
						// told it is not a profile save.
						settingChunk.prepareUpdateChunkSettings(e, profile);
						try {
							// This worker waits 200 ms between starting the chunk update and
							// refreshing the lores of the clicked inventory. Only this
							// asynchronous thread is held up; the main thread keeps running.
							Thread.sleep(200);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						// Here the refresh gets true as its third argument and the clicked
						// inventory; the category screens call the same method with false on the
						// inventory they have just opened.
						settingDatabase.updateSpecificatedLores(e, e.getClickedInventory(), true, profile);
					}
					return;
				// From here on the cases are the non-profile titles of the specific screens, each
				// with the padding it is created with below, and each leads back to its category
				// screen.
				case "        Shoot Specific Arrow":
					showPvPSettings(e, profile, false);
					return;
				case "          Use Specific Tool":
					showPvPSettings(e, profile, false);
					return;
				case "        Allow Specific Armor":
					showPvPSettings(e, profile, false);
					return;
				case "        Break Specific Block":
					showBlockSettings(e, profile, false);
					return;
				case "       Interact Specific Block":
					showBlockSettings(e, profile, false);
					return;
				case "        Place Specific Block":
					showBlockSettings(e, profile, false);
					return;
				case "      Damage Specific Hostile":
					showHostileSettings(e, profile, false);
					return;
				case "      Attack Specific Hostile":
					showHostileSettings(e, profile, false);
					return;
				case "       Spawn Specific Hostile":
					showHostileSettings(e, profile, false);
					return;
				case "       Trow Specific Potion":
					showPotionSettings(e, profile, false);
					return;
				case "       Brew Specific Potion":
					showPotionSettings(e, profile, false);
					return;
				case "      Effect Specific Potion":
					showPotionSettings(e, profile, false);
					return;
				case "      Interact Specific Animal":
					showAnimalSettings(e, profile, false);
					return;
				case "       Spawn Specific Animal":
					showAnimalSettings(e, profile, false);
					return;
				case "         Kill Specific Animal":
					showAnimalSettings(e, profile, false);
					return;
				case "      Place Specific Redstone":
					showRedstoneSettings(e, profile, false);
					return;
				case "      Break Specific Redstone":
					showRedstoneSettings(e, profile, false);
					return;
				// The profile title of the Kill Specific Animal screen also returns to the Animal
				// screen.
				case "     Kill Specific Animal Profile":
					showAnimalSettings(e, profile, false);
					return;
				}
			}

			// Marks category i as checked in one of the player's setting_profiles rows and redraws
			// the Saving Status button to match. It reads every row owned by p and keeps the last
			// row, in result order, whose status ends in _1. It sets position i of that row's
			// comma list to 1, recounts the ones and writes back a status of the form
			// count/7_list_third. With no matching row it returns with nothing changed; an
			// SQLException is printed and the method returns.
			private void updateProfileCreateStatus(int i, String p) {
				Connection connection;
				String sql;
				PreparedStatement preparedStatement;
				// Each row is flattened to status#datetime so that one list holds both values; the
				// split on # further down recovers them.
				List<String> settingProfiles = new ArrayList<String>();
				try {
					// The connection comes from the static MainClass.plugin and is not closed
					// here; only the result set and the statements are closed.
					connection = MainClass.plugin.getConnection();
					sql = "select * from setting_profiles where owner = ?";
					preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, p);
					ResultSet select = preparedStatement.executeQuery();
					// Every row is collected before any is chosen, because the choice needs the
					// last match rather than the first.
					while (select.next()) {
						String status = select.getString("status");
						String datetime = select.getString("datetime");
						settingProfiles.add(status + "#" + datetime);
						continue;
					}
					// isAfterLast is true once next() has moved past at least one row. For an
					// empty result JDBC returns false, so a player with no profile rows skips the
					// whole update.
					boolean afterLast = select.isAfterLast();
					select.close();
					preparedStatement.close();

					if (afterLast) {
						String fullStatus = null;
						String profileID = null;
						// After this loop, fullStatus and profileID hold the status and datetime
						// of the last row whose status ends in "_1".
						for (int a = 0; a < settingProfiles.size(); a++) {
							String rowStatus = settingProfiles.get(a).split("#")[0];
							if (rowStatus.endsWith("_1")) {
								fullStatus = rowStatus;
								profileID = settingProfiles.get(a).split("#")[1];
							}
						}
						if (fullStatus == null) {
							return;
						}
						// The status has three underscore-separated parts, and the middle one
						// holds the seven comma-separated flags. For example, 2/7_1,0,1,0,0,0,0_1
						// gives the list 1,0,1,0,0,0,0.
						String status = fullStatus.split("_")[1];
						String[] statusList = status.split(",");
						// i must be a valid index into the list; the router only passes 0 to 6.
						// Setting a flag that is already 1 leaves the list as it was, and the row
						// is still rewritten.
						statusList[i] = "1";

						List<String> newStatusList = new ArrayList<String>();
						// count is rebuilt from all the flags rather than increased by one, so
						// marking an already set flag keeps the total. With i = 3 on the example
						// above, the flags become 1,0,1,1,0,0,0 and count is 3.
						int count = 0;
						for (String stat : statusList) {
							if (stat.equals("1")) {
								count++;
							}
							newStatusList.add(stat);
						}

						// List.toString yields [1, 0, 1, 1, 0, 0, 0], and removing the brackets
						// and spaces restores the plain form 1,0,1,1,0,0,0.
						String newStatusString = newStatusList.toString();
						newStatusString = newStatusString.replace("[", "").replace(" ", "").replace("]", "");

						// The denominator is fixed at 7 and the third part is carried over
						// unchanged. The example therefore becomes 3/7_1,0,1,1,0,0,0_1, which
						// still ends in _1 and so stays selectable on the next call.
						String newStatus = count + "/7" + "_" + newStatusString + "_" + fullStatus.split("_")[2];

						// A second connection is fetched from the plugin for the update; the
						// statement it prepares is the one closed afterwards.
						connection = MainClass.plugin.getConnection();
						// The row is found again by its datetime together with the owner, so the
						// datetime read earlier works as the profile's key.
						sql = "update setting_profiles set status = ? where datetime = ? and owner = ?";
						preparedStatement = connection.prepareStatement(sql);
						preparedStatement.setString(1, newStatus);
						preparedStatement.setString(2, profileID);
						preparedStatement.setString(3, p);
						preparedStatement.executeUpdate();
						preparedStatement.close();
						// Copied into new locals because the delayed task below may capture only
						// effectively final variables, and count was changed in the loop.
						String currentNewStatus = newStatusString;
						int currentCount = count;
						
						// The button update is a separate task because it edits an inventory,
						// which this database worker does not do.
						BukkitRunnable r = new BukkitRunnable() {

							@Override
							public void run() {
								// The event's clicked inventory is the first setting screen, where
								// slot 53 holds the Saving Status button. That item is edited
								// through its meta and written back.
								Inventory inventory = e.getClickedInventory();
								ItemStack item = inventory.getItem(53);
								ItemMeta meta = item.getItemMeta();
								meta.setDisplayName(ChatColor.BLUE + "Saving Status");
								List<String> lore = new ArrayList<String>();
								lore.add("");
								// Checked shows the same count/7 value that was just written to
								// the database.
								lore.add(ChatColor.GRAY + "Checked: " + ChatColor.WHITE + currentCount + "/7");
								lore.add("");
								// One green line is added for each flag equal to 1, in flag order;
								// any position past 6 takes the default branch and adds nothing.
								// For 1,0,1,1,0,0,0 the lines are Animals, PvP and Blocks.
								String buttonStatus[] = currentNewStatus.split(",");
								for (int a = 0; a < buttonStatus.length; a++) {
									switch (a) {
									case 0:
										if (buttonStatus[a].equals("1")) {
											lore.add(ChatColor.DARK_GREEN + "- Animals");
										}
										break;
									case 1:
										if (buttonStatus[a].equals("1")) {
											lore.add(ChatColor.DARK_GREEN + "- Hostile");
										}
										break;
									case 2:
										if (buttonStatus[a].equals("1")) {
											lore.add(ChatColor.DARK_GREEN + "- PvP");
										}
										break;
									case 3:
										if (buttonStatus[a].equals("1")) {
											lore.add(ChatColor.DARK_GREEN + "- Blocks");
										}
										break;
									case 4:
										if (buttonStatus[a].equals("1")) {
											lore.add(ChatColor.DARK_GREEN + "- Potions");
										}
										break;
									case 5:
										if (buttonStatus[a].equals("1")) {
											lore.add(ChatColor.DARK_GREEN + "- Villagers");
										}
										break;
									case 6:
										if (buttonStatus[a].equals("1")) {
											lore.add(ChatColor.DARK_GREEN + "- Redstone");
										}
										break;
									default:
										continue;
									}
								}
								meta.setLore(lore);
								item.setItemMeta(meta);
								item.setDurability((short) 1);
								Player player = (Player) e.getWhoClicked();
								// The finished item goes back into the clicked inventory, so a
								// screen opened since then is left untouched.
								inventory.setItem(53, item);
							}
						};
						// Runs on the main thread 20 ticks after scheduling, after the database
						// update in this worker has finished.
						r.runTaskLater(plugin, 20);
						return;
					}

				} catch (SQLException e2) {
					// The exception is printed and the method returns; no status is changed, and
					// the button is not redrawn because its task was never scheduled.
					e2.printStackTrace();
					return;
				}
			}

			// Opens the Animal category screen. Three specific-list buttons sit at slots 11, 13
			// and 15, with the matching All toggles below them at 29, 31 and 33, Back at 45 and
			// Save at 53. profile is tested before member, so when both are true the profile title
			// is used. Unlike the specific screens, it fills the inventory in two main-thread
			// passes.
			private void showAnimalSettings(InventoryClickEvent e, boolean profile, boolean member) {
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "       Animal Profile Settings");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "           Animal Settings");
				}

				// The player is taken from the event, not looked up by UUID as on the specific
				// screens.
				Player player = (Player) e.getWhoClicked();

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreKillSpecificAnimals();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreInteractSpecificAnimals();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreSpawnSpecificAnimals();
						break;
					case 29:
						// setLoreKillAllAnimals is the one button factory on this screen that
						// takes the event.
						itemStack[a] = mapLore.setLoreKillAllAnimals(e);
						break;
					case 31:
						itemStack[a] = mapLore.setLoreInteractAllAnimals();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreSpawnAllAnimals();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// setLoreSave gets true as its first argument on the category screens that
						// have specific lists, and false on the Villager screen and on the
						// specific screens.
						itemStack[a] = mapLore.setLoreSave(true, profile, member);
						break;
					}
				}

				Inventory currentInventory = inventory;

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						// The first pass sets the items, opens the screen and applies
						// updateSettingButtonLores.
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);

				try {
					// The 100 ms pause on this worker comes before the second task is queued, so
					// that task is scheduled after the first. Both use a delay of one tick.
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				// The second pass applies updateSpecificatedLores to the same inventory once the
				// first pass has run. It passes false where the save path passes true.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSpecificatedLores(e, currentInventory, false, profile);
					}
				}, 1);
				return;

			}

			// Opens the Hostile category screen with the same layout and two-pass refresh as the
			// Animal screen; the columns, left to right, are attack, damage and spawn.
			private void showHostileSettings(InventoryClickEvent e, boolean profile, boolean member) {
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "       Hostile Profile Settings");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "           Hostile Settings");
				}

				Player player = (Player) e.getWhoClicked();

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						// Slots 11, 13 and 15 open the specific hostile lists. The router sends
						// their clicks to the attack, damage and spawn list screens, which share
						// one mob layout.
						itemStack[a] = mapLore.setLoreAttackSpecificHostile();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreDamageSpecificHostile();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreSpawnSpecificHostile();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreAttackAllHostile();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreDamageAllHostile();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreSpawnAllHostile();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						itemStack[a] = mapLore.setLoreSave(true, profile, member);
						break;
					}
				}

				Inventory currentInventory = inventory;

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);

				try {
					// Same pause as on the Animal screen, so the specific-lore pass is queued
					// after the opening pass.
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSpecificatedLores(e, currentInventory, false, profile);
					}
				}, 1);
				return;

			}

			// Opens the PvP category screen; the three columns are arrows, tools and armor, each
			// with a specific list above and an All toggle below.
			private void showPvPSettings(InventoryClickEvent e, boolean profile, boolean member) {
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "         PvP Profile Settings");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "             PvP Settings");
				}

				Player player = (Player) e.getWhoClicked();

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreShootSpecificArrow();
						break;
					case 13:
						// The tool list button sits in the middle column; the router sends it to
						// showHitSpecificToolScreen through the Use Specific Tool case.
						itemStack[a] = mapLore.setLoreHitSpecificTools();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreBlockSpecificArmor();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreShootAllArrow();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreHitAllTools();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreBlockAllArmor();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						itemStack[a] = mapLore.setLoreSave(true, profile, member);
						break;
					}
				}

				Inventory currentInventory = inventory;

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);

				try {
					// Same pause before queuing the specific-lore pass.
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSpecificatedLores(e, currentInventory, false, profile);
					}
				}, 1);
				return;

			}

			// Opens the Block category screen. Besides the usual six buttons it places a block
			// behavior button at slot 49, the middle of the bottom row, but only outside profile
			// mode.
			public void showBlockSettings(InventoryClickEvent e, boolean profile, boolean member) {
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "        Block Profile Settings");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "            Block Settings");
				}

				Player player = (Player) e.getWhoClicked();

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreBreakSpecificBlocks();
						break;
					case 13:
						itemStack[a] = mapLore.setLorePlaceSpecificBlocks();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreInteractSpecificBlocks();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreBreakAllBlocks();
						break;
					case 31:
						itemStack[a] = mapLore.setLorePlaceAllBlocks();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreInteractAllBlocks();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 49:
						// In profile mode slot 49 stays empty, so a profile's Block screen shows
						// only the break, place and interact buttons, Back and Save.
						if (!profile) {
							itemStack[a] = mapLore.setLoreBlockBehavior();
						}
						break;
					case 53:
						itemStack[a] = mapLore.setLoreSave(true, profile, member);
						break;
					}
				}

				Inventory currentInventory = inventory;

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);

				try {
					// Same pause before queuing the specific-lore pass.
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSpecificatedLores(e, currentInventory, false, profile);
					}
				}, 1);
				return;

			}

			// Opens the Potions category screen; the columns are throw, brew and effect, each with
			// a specific list above and an All toggle below.
			private void showPotionSettings(InventoryClickEvent e, boolean profile, boolean member) {
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "      Potions Profile Settings");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Potions Settings");
				}
				Player player = (Player) e.getWhoClicked();

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreTrowSpecificPotions();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreBrewSpecificPotions();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreSpecificPotionEffect();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreTrowAllPotions();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreBrewAllPotions();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreAllPotionEffect();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						itemStack[a] = mapLore.setLoreSave(true, profile, member);
						break;
					}
				}

				Inventory currentInventory = inventory;

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);

				try {
					// Same pause before queuing the specific-lore pass.
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSpecificatedLores(e, currentInventory, false, profile);
					}
				}, 1);
				return;

			}

			// The Villager screen holds two toggles at slots 21 and 23 rather than specific lists.
			// It passes false as the first argument to setLoreSave and runs only the first refresh
			// pass, so updateSpecificatedLores is never called for it.
			private void showVillagerSettings(InventoryClickEvent e, boolean profile, boolean member) {
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "      Villager Profile Settings");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Villager Settings");
				}
				Player player = (Player) e.getWhoClicked();

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 21:
						// The router sends both toggles to inventoryThirdScreen with their display
						// text.
						itemStack[a] = mapLore.setLoreZombieDamage();
						break;
					case 23:
						itemStack[a] = mapLore.setLorePlayerDamage();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						itemStack[a] = mapLore.setLoreSave(false, profile, member);
						break;
					}
				}

				Inventory currentInventory = inventory;

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;

			}

			// Opens the Redstone category screen, with place, break and interact in the three
			// columns. member still chooses the Member Settings title.
			private void showRedstoneSettings(InventoryClickEvent e, boolean profile, boolean member) {
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "      Redstone Profile Settings");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Redstone Settings");
				}
				Player player = (Player) e.getWhoClicked();

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreSpecificRedstonePlace();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreSpecificRedstoneBreak();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreSpecificRedstoneInteract();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreAllRedstonePlace();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreAllRedstoneBreak();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreAllRedstoneInteract();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// Unlike the other category screens, this one passes false for member to
						// setLoreSave whatever member was given.
						itemStack[a] = mapLore.setLoreSave(true, profile, false);
						break;
					}
				}

				Inventory currentInventory = inventory;

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);

				try {
					// Same pause before queuing the specific-lore pass.
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSpecificatedLores(e, currentInventory, false, profile);
					}
				}, 1);
				return;

			}

		};
		// The router and all the category screens it calls run on this one asynchronous task, so
		// their sleeps hold only this worker and not the server thread.
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Opens the Kill Specific Animal list of 16 animal buttons. Like every specific screen below,
	 * it runs on its own asynchronous task and resolves the player again from the UUID string p.
	 */
	public void showKillSpecificAnimalsScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				// Bukkit.getPlayer returns the online player with this UUID; UUID.fromString
				// throws on text that is not a UUID, so p must come from getUniqueId as the router
				// supplies it.
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "     Kill Specific Animal Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "         Kill Specific Animal");
				}

				ItemStack itemStack[] = new ItemStack[54];

				// Buttons sit on every other slot: 10 to 16 in row 1, 18 to 26 across the whole of
				// row 2, 28 to 34 in row 3 and 38 to 42 in row 4.
				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 10:
						itemStack[a] = mapLore.setLoreEggBat();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreEggChicken();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreEggCow();
						break;
					case 16:
						itemStack[a] = mapLore.setLoreEggMooshroom();
						break;
					case 18:
						itemStack[a] = mapLore.setLoreEggPig();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreEggRabbit();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreEggSheep();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreEggSkeletonHorse();
						break;
					case 26:
						itemStack[a] = mapLore.setLoreEggSquid();
						break;
					case 28:
						itemStack[a] = mapLore.setLoreEggDonkey();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreEggHorse();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreEggLlama();
						break;
					case 34:
						itemStack[a] = mapLore.setLoreEggMule();
						break;
					case 38:
						itemStack[a] = mapLore.setLoreEggOcelot();
						break;
					case 40:
						itemStack[a] = mapLore.setLoreEggParrot();
						break;
					case 42:
						itemStack[a] = mapLore.setLoreEggWolf();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// In profile mode slot 53 stays empty, so a profile's list offers only
						// Back.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}

				Inventory currentInventory = inventory;

				// The one-tick synchronous task does the opening and lore refresh on the main
				// thread. The specific screens have no second pass for updateSpecificatedLores.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;

			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Opens the Interact Specific Animal list of seven animals, at slots 10, 12, 14 and 16 in row
	 * 1 and 20, 22 and 24 in row 2.
	 */
	public void showInteractSpecificAnimalScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				// The player is resolved from the UUID string, as on the other list screens.
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + " Interact Specific Animal Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "      Interact Specific Animal");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 10:
						itemStack[a] = mapLore.setLoreEggMooshroom();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreEggSheep();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreEggParrot();
						break;
					case 16:
						itemStack[a] = mapLore.setLoreEggDonkey();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreEggHorse();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreEggLlama();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreEggMule();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// The save button is placed only outside profile mode, as on the other
						// animal lists.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}
				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread as the other specific
				// screens.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;
			}
		};
		r.runTaskAsynchronously(plugin);

	}

	/**
	 * Opens the Spawn Specific Animal list. It uses the same 16 buttons in the same slots as the
	 * kill list, so a slot number means the same animal on both screens; for example slot 24 is
	 * the skeleton horse on each.
	 */
	public void showSpawnSpecificAnimalScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "  Spawn Specific Animal Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "       Spawn Specific Animal");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 10:
						itemStack[a] = mapLore.setLoreEggBat();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreEggChicken();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreEggCow();
						break;
					case 16:
						itemStack[a] = mapLore.setLoreEggMooshroom();
						break;
					case 18:
						itemStack[a] = mapLore.setLoreEggPig();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreEggRabbit();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreEggSheep();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreEggSkeletonHorse();
						break;
					case 26:
						itemStack[a] = mapLore.setLoreEggSquid();
						break;
					case 28:
						itemStack[a] = mapLore.setLoreEggDonkey();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreEggHorse();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreEggLlama();
						break;
					case 34:
						itemStack[a] = mapLore.setLoreEggMule();
						break;
					case 38:
						itemStack[a] = mapLore.setLoreEggOcelot();
						break;
					case 40:
						itemStack[a] = mapLore.setLoreEggParrot();
						break;
					case 42:
						itemStack[a] = mapLore.setLoreEggWolf();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// The save button is placed only outside profile mode.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}

				Inventory currentInventory = inventory;

				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;
			}
		};
		r.runTaskAsynchronously(plugin);

	}

	/**
	 * Opens the Attack Specific Hostile list of 24 mob buttons in a packed block. Slots 11 to 15
	 * and 38 to 42 hold five each, and 19 to 25 and 28 to 34 hold seven each, so 5 + 7 + 7 + 5 =
	 * 24.
	 */
	public void showAttackSpecificHostileScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				// The player is resolved from the UUID string.
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "  Attack Specific Hostile Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "      Attack Specific Hostile");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreEggCaveSpider();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreEggEnderman();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreEggPolarBear();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreEggSpider();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreEggZombiePigman();
						break;
					case 19:
						itemStack[a] = mapLore.setLoreEggBlaze();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreEggCreeper();
						break;
					case 21:
						itemStack[a] = mapLore.setLoreEggElderGuardian();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreEggEndermite();
						break;
					case 23:
						itemStack[a] = mapLore.setLoreEggEvoker();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreEggGhast();
						break;
					case 25:
						itemStack[a] = mapLore.setLoreEggGuardian();
						break;
					case 28:
						itemStack[a] = mapLore.setLoreEggHusk();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreEggMagmaCube();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreEggShulker();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreEggSilverfish();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreEggSkeleton();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreEggSlime();
						break;
					case 34:
						itemStack[a] = mapLore.setLoreEggStray();
						break;
					case 38:
						itemStack[a] = mapLore.setLoreEggVex();
						break;
					case 39:
						itemStack[a] = mapLore.setLoreEggVindicator();
						break;
					case 40:
						itemStack[a] = mapLore.setLoreEggWitch();
						break;
					case 41:
						itemStack[a] = mapLore.setLoreEggWitherSkeleton();
						break;
					case 42:
						itemStack[a] = mapLore.setLoreEggZombie();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// In profile mode slot 53 stays empty.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}

				Inventory currentInventory = inventory;

				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;

			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Opens the Damage Specific Hostile list. Its 24 mob buttons and slots are the same as on the
	 * attack list, so any layout change has to be repeated on all three hostile lists.
	 */
	public void showDamageSpecificHostileScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "  Damage Specific Hostile Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "      Damage Specific Hostile");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreEggCaveSpider();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreEggEnderman();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreEggPolarBear();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreEggSpider();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreEggZombiePigman();
						break;
					case 19:
						itemStack[a] = mapLore.setLoreEggBlaze();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreEggCreeper();
						break;
					case 21:
						itemStack[a] = mapLore.setLoreEggElderGuardian();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreEggEndermite();
						break;
					case 23:
						itemStack[a] = mapLore.setLoreEggEvoker();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreEggGhast();
						break;
					case 25:
						itemStack[a] = mapLore.setLoreEggGuardian();
						break;
					case 28:
						itemStack[a] = mapLore.setLoreEggHusk();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreEggMagmaCube();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreEggShulker();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreEggSilverfish();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreEggSkeleton();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreEggSlime();
						break;
					case 34:
						itemStack[a] = mapLore.setLoreEggStray();
						break;
					case 38:
						itemStack[a] = mapLore.setLoreEggVex();
						break;
					case 39:
						itemStack[a] = mapLore.setLoreEggVindicator();
						break;
					case 40:
						itemStack[a] = mapLore.setLoreEggWitch();
						break;
					case 41:
						itemStack[a] = mapLore.setLoreEggWitherSkeleton();
						break;
					case 42:
						itemStack[a] = mapLore.setLoreEggZombie();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// The save button is placed only outside profile mode.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}

				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;
			}
		};
		r.runTaskAsynchronously(plugin);

	}

	/**
	 * Opens the Spawn Specific Hostile list, the third screen sharing the 24-mob hostile layout.
	 */
	public void showSpawnSpecificHostileScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "  Spawn Specific Hostile Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "       Spawn Specific Hostile");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreEggCaveSpider();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreEggEnderman();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreEggPolarBear();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreEggSpider();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreEggZombiePigman();
						break;
					case 19:
						itemStack[a] = mapLore.setLoreEggBlaze();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreEggCreeper();
						break;
					case 21:
						itemStack[a] = mapLore.setLoreEggElderGuardian();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreEggEndermite();
						break;
					case 23:
						itemStack[a] = mapLore.setLoreEggEvoker();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreEggGhast();
						break;
					case 25:
						itemStack[a] = mapLore.setLoreEggGuardian();
						break;
					case 28:
						itemStack[a] = mapLore.setLoreEggHusk();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreEggMagmaCube();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreEggShulker();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreEggSilverfish();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreEggSkeleton();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreEggSlime();
						break;
					case 34:
						itemStack[a] = mapLore.setLoreEggStray();
						break;
					case 38:
						itemStack[a] = mapLore.setLoreEggVex();
						break;
					case 39:
						itemStack[a] = mapLore.setLoreEggVindicator();
						break;
					case 40:
						itemStack[a] = mapLore.setLoreEggWitch();
						break;
					case 41:
						itemStack[a] = mapLore.setLoreEggWitherSkeleton();
						break;
					case 42:
						itemStack[a] = mapLore.setLoreEggZombie();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// The save button is placed only outside profile mode.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}
				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;
			}
		};
		r.runTaskAsynchronously(plugin);

	}

	/**
	 * Opens the Shoot Specific Arrow list of 16 arrow buttons arranged as a downward triangle:
	 * seven in slots 10 to 16, five in 20 to 24, three in 30 to 32 and one at 40.
	 */
	public void showShootSpecificArrowScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "   Shoot Specific Arrow Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "        Shoot Specific Arrow");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 10:
						itemStack[a] = mapLore.setLoreArrowNightVision();
						break;
					case 11:
						itemStack[a] = mapLore.setLoreArrowInvisibility();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreArrowLeapering();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreArrowFireResistance();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreArrowSwiftness();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreArrowSlowness();
						break;
					case 16:
						itemStack[a] = mapLore.setLoreArrowWaterBreath();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreArrowHarming();
						break;
					case 21:
						itemStack[a] = mapLore.setLoreArrowPoison();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreArrowRegeneration();
						break;
					case 23:
						itemStack[a] = mapLore.setLoreArrowStrength();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreArrowWeakness();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreArrowHealing();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreArrowSpectral();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreArrowLuck();
						break;
					case 40:
						// The plain arrow sits alone at slot 40, the tip of the triangle.
						itemStack[a] = mapLore.setLoreArrowNormal();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// The save button is placed only outside profile mode.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}

				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;

			}
		};
		r.runTaskAsynchronously(plugin);

	}

	/**
	 * Opens the Use Specific Tool list as a 5 by 5 grid. Rows are swords, pickaxes, axes, spades
	 * and hoes, starting at slots 2, 11, 20, 29 and 38. Columns 2 to 6 are wood, stone, iron,
	 * diamond and gold, so slot 22, where 22 mod 9 = 4, is the iron axe.
	 */
	public void showHitSpecificToolScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				// The player is resolved from the UUID string.
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "     Use Specific Tool Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Use Specific Tool");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 2:
						itemStack[a] = mapLore.setLoreToolWoodSword();
						break;
					case 3:
						itemStack[a] = mapLore.setLoreToolStoneSword();
						break;
					case 4:
						itemStack[a] = mapLore.setLoreToolIronSword();
						break;
					case 5:
						itemStack[a] = mapLore.setLoreToolDiamondSword();
						break;
					case 6:
						itemStack[a] = mapLore.setLoreToolGoldSword();
						break;
					case 11:
						itemStack[a] = mapLore.setLoreToolWoodPickaxe();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreToolStonePickaxe();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreToolIronPickaxe();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreToolDiamondPickaxe();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreToolGoldPickaxe();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreToolWoodAxe();
						break;
					case 21:
						itemStack[a] = mapLore.setLoreToolStoneAxe();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreToolIronAxe();
						break;
					case 23:
						itemStack[a] = mapLore.setLoreToolDiamondAxe();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreToolGoldAxe();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreToolWoodSpade();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreToolStoneSpade();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreToolIronSpade();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreToolDiamondSpade();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreToolGoldSpade();
						break;
					case 38:
						itemStack[a] = mapLore.setLoreToolWoodHoe();
						break;
					case 39:
						itemStack[a] = mapLore.setLoreToolStoneHoe();
						break;
					case 40:
						itemStack[a] = mapLore.setLoreToolIronHoe();
						break;
					case 41:
						itemStack[a] = mapLore.setLoreToolDiamondHoe();
						break;
					case 42:
						itemStack[a] = mapLore.setLoreToolGoldHoe();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// The save button is placed only outside profile mode.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}
				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Opens the Allow Specific Armor list as a grid of four rows and five columns. Rows start at
	 * slots 11, 20, 29 and 38 for helmets, chestplates, leggings and boots. Columns 2 to 6 are
	 * leather, chainmail, iron, diamond and gold, so slot 31, where 31 mod 9 = 4, is the iron
	 * leggings.
	 */
	public void showBlockSpecificArmorScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				// The player is resolved from the UUID string.
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "   Allow Specific Armor Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "        Allow Specific Armor");
				}
				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreArmorLeatherHelm();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreArmorChainmailHelm();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreArmorIronHelm();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreArmorDiamondHelm();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreArmorGoldHelm();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreArmorLeatherChest();
						break;
					case 21:
						itemStack[a] = mapLore.setLoreArmorChainmailChest();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreArmorIronChest();
						break;
					case 23:
						itemStack[a] = mapLore.setLoreArmorDiamondChest();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreArmorGoldChest();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreArmorLeatherPants();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreArmorChainmailPants();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreArmorIronPants();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreArmorDiamondPants();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreArmorGoldPants();
						break;
					case 38:
						itemStack[a] = mapLore.setLoreArmorLeatherBoots();
						break;
					case 39:
						itemStack[a] = mapLore.setLoreArmorChainmailBoots();
						break;
					case 40:
						itemStack[a] = mapLore.setLoreArmorIronBoots();
						break;
					case 41:
						itemStack[a] = mapLore.setLoreArmorDiamondBoots();
						break;
					case 42:
						itemStack[a] = mapLore.setLoreArmorGoldBoots();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// The save button is placed only outside profile mode.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}
				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Opens the Break Specific Block screen. Apart from Back at 45 and a save button at 53, every
	 * slot starts empty.
	 */
	public void showBreakSpecificBlockScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "   Break Specific Block Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "        Break Specific Block");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						if (!profile) {
							// This screen uses setLoreSaveDrag rather than setLoreSave, and only
							// outside profile mode; in profile mode only Back is placed.
							itemStack[a] = mapLore.setLoreSaveDrag();
						}
						break;
					}
				}
				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread; the lore refresh is the
				// only pass that can touch the empty slots.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Opens the Place Specific Block screen with the same near-empty layout as the break screen:
	 * Back at 45 and, outside profile mode, the drag-save button at 53.
	 */
	public void showPlaceSpecificBlockScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "   Place Specific Block Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "        Place Specific Block");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						if (!profile) {
							itemStack[a] = mapLore.setLoreSaveDrag();
						}
						break;
					}
				}
				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Opens the Interact Specific Block list of 17 buttons: seven in slots 10 to 16, seven in 19
	 * to 25 and three in 30 to 32.
	 */
	public void showInteractSpecificBlockScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				// The player is resolved from the UUID string.
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "  Interact Specific Block Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "       Interact Specific Block");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 10:
						itemStack[a] = mapLore.setLoreBlockInteractBeacon();
						break;
					case 11:
						itemStack[a] = mapLore.setLoreBlockInteractNoteBlock();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreBlockInteractJukebox();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreBlockInteractChest();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreBlockInteractCraftingTable();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreBlockInteractFurnace();
						break;
					case 16:
						itemStack[a] = mapLore.setLoreBlockInteractEndPortal();
						break;
					case 19:
						itemStack[a] = mapLore.setLoreBlockInteractFlowerPot();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreBlockInteractAnvil();
						break;
					case 21:
						itemStack[a] = mapLore.setLoreBlockInteractArmorStand();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreBlockInteractBrewingStand();
						break;
					case 23:
						itemStack[a] = mapLore.setLoreBlockInteractItemFrame();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreBlockInteractCauldron();
						break;
					case 25:
						itemStack[a] = mapLore.setLoreBlockInteractEnderChest();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreBlockInteractTrapDoor();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreBlockInteractFenceGate();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreBlockInteractDoor();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// The save button is placed only outside profile mode.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}
				Inventory currentInventory = inventory;

				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Opens the Place Specific Redstone list of 24 buttons: five in slots 11 to 15, five in 20 to
	 * 24, seven in 28 to 34 and seven in 37 to 43.
	 */
	public void showPlaceSpecificRedstoneScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				// The player is resolved from the UUID string.
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + " Place Specific Redstone Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "      Place Specific Redstone");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreRedstonePlaceStonePlate();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreRedstonePlaceWoodenPlate();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreRedstonePlaceIronPlate();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreRedstonePlaceGoldenPlate();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreRedstonePlaceStoneButton();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreRedstonePlaceLever();
						break;
					case 21:
						itemStack[a] = mapLore.setLoreRedstonePlaceTripwire();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreRedstonePlaceHopper();
						break;
					case 23:
						itemStack[a] = mapLore.setLoreRedstonePlaceDayLightSensor();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreRedstonePlaceWoodenButton();
						break;
					case 28:
						itemStack[a] = mapLore.setLoreRedstonePlaceRedstoneLamp();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreRedstonePlacePiston();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreRedstonePlaceStickyPiston();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreRedstonePlaceDispenser();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreRedstonePlaceDropper();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreRedstonePlaceObserver();
						break;
					case 34:
						itemStack[a] = mapLore.setLoreRedstonePlaceRedstoneBlock();
						break;
					case 37:
						itemStack[a] = mapLore.setLoreRedstonePlaceIronTrapdoor();
						break;
					case 38:
						itemStack[a] = mapLore.setLoreRedstonePlaceIronDoor();
						break;
					case 39:
						itemStack[a] = mapLore.setLoreRedstonePlaceTrappedChest();
						break;
					case 40:
						itemStack[a] = mapLore.setLoreRedstonePlaceRepeater();
						break;
					case 41:
						itemStack[a] = mapLore.setLoreRedstonePlaceComparator();
						break;
					case 42:
						itemStack[a] = mapLore.setLoreRedstonePlaceTorch();
						break;
					case 43:
						itemStack[a] = mapLore.setLoreRedstonePlaceRedstone();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// The save button is placed only outside profile mode.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}
				Inventory currentInventory = inventory;

				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Opens the Break Specific Redstone list. It uses the setLoreRedstonePlace factories in the
	 * same slots as the place list, so both screens show the same 24 buttons and differ only in
	 * their titles.
	 */
	public void showBreakSpecificRedstoneScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + " Break Specific Redstone Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "      Break Specific Redstone");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreRedstonePlaceStonePlate();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreRedstonePlaceWoodenPlate();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreRedstonePlaceIronPlate();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreRedstonePlaceGoldenPlate();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreRedstonePlaceStoneButton();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreRedstonePlaceLever();
						break;
					case 21:
						itemStack[a] = mapLore.setLoreRedstonePlaceTripwire();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreRedstonePlaceHopper();
						break;
					case 23:
						itemStack[a] = mapLore.setLoreRedstonePlaceDayLightSensor();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreRedstonePlaceWoodenButton();
						break;
					case 28:
						itemStack[a] = mapLore.setLoreRedstonePlaceRedstoneLamp();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreRedstonePlacePiston();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreRedstonePlaceStickyPiston();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreRedstonePlaceDispenser();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreRedstonePlaceDropper();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreRedstonePlaceObserver();
						break;
					case 34:
						itemStack[a] = mapLore.setLoreRedstonePlaceRedstoneBlock();
						break;
					case 37:
						itemStack[a] = mapLore.setLoreRedstonePlaceIronTrapdoor();
						break;
					case 38:
						itemStack[a] = mapLore.setLoreRedstonePlaceIronDoor();
						break;
					case 39:
						itemStack[a] = mapLore.setLoreRedstonePlaceTrappedChest();
						break;
					case 40:
						itemStack[a] = mapLore.setLoreRedstonePlaceRepeater();
						break;
					case 41:
						itemStack[a] = mapLore.setLoreRedstonePlaceComparator();
						break;
					case 42:
						itemStack[a] = mapLore.setLoreRedstonePlaceTorch();
						break;
					case 43:
						itemStack[a] = mapLore.setLoreRedstonePlaceRedstone();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// The save button is placed only outside profile mode.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}
				Inventory currentInventory = inventory;

				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Opens the Interact Specific Redstone list of 15 buttons in three rows of five, starting at
	 * slots 11, 20 and 29. The second row reuses the place factories, with repeater and comparator
	 * moved to slots 29 and 30.
	 */
	public void showInteractSpecificRedstoneScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					// The profile title has no leading space, unlike the other profile titles, and
					// the router matches it with that exact text.
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Interact Specific Redstone Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "    Interact Specific Redstone");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 11:
						itemStack[a] = mapLore.setLoreRedstonePlaceStonePlate();
						break;
					case 12:
						itemStack[a] = mapLore.setLoreRedstonePlaceWoodenPlate();
						break;
					case 13:
						itemStack[a] = mapLore.setLoreRedstonePlaceIronPlate();
						break;
					case 14:
						itemStack[a] = mapLore.setLoreRedstonePlaceGoldenPlate();
						break;
					case 15:
						itemStack[a] = mapLore.setLoreRedstonePlaceStoneButton();
						break;
					case 20:
						itemStack[a] = mapLore.setLoreRedstonePlaceLever();
						break;
					case 21:
						itemStack[a] = mapLore.setLoreRedstonePlaceTripwire();
						break;
					case 22:
						itemStack[a] = mapLore.setLoreRedstonePlaceHopper();
						break;
					case 23:
						itemStack[a] = mapLore.setLoreRedstonePlaceDayLightSensor();
						break;
					case 24:
						itemStack[a] = mapLore.setLoreRedstonePlaceWoodenButton();
						break;
					case 29:
						itemStack[a] = mapLore.setLoreRedstonePlaceRepeater();
						break;
					case 30:
						itemStack[a] = mapLore.setLoreRedstonePlaceComparator();
						break;
					case 31:
						itemStack[a] = mapLore.setLoreRedstonePlaceDispenser();
						break;
					case 32:
						itemStack[a] = mapLore.setLoreRedstonePlaceDropper();
						break;
					case 33:
						itemStack[a] = mapLore.setLoreRedstonePlaceObserver();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// The save button is placed only outside profile mode.
						if (!profile) {
							itemStack[a] = mapLore.setLoreSave(false, profile, member);
						}
						break;
					}
				}

				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Opens the Trow Specific Potion list of 14 buttons in two rows of seven, slots 19 to 25 and
	 * 28 to 34.
	 */
	public void showTrowSpecificPotionScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				// The player is resolved from the UUID string.
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "  Trow Specific Potion Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "       Trow Specific Potion");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 19:
						itemStack[a] = mapLore.setLorePotionTrowNightVision();
						break;
					case 20:
						itemStack[a] = mapLore.setLorePotionTrowInvisibility();
						break;
					case 21:
						itemStack[a] = mapLore.setLorePotionTrowLeaping();
						break;
					case 22:
						itemStack[a] = mapLore.setLorePotionTrowFireResistance();
						break;
					case 23:
						itemStack[a] = mapLore.setLorePotionTrowSwiftness();
						break;
					case 24:
						itemStack[a] = mapLore.setLorePotionTrowSlowness();
						break;
					case 25:
						itemStack[a] = mapLore.setLorePotionTrowWaterBreathing();
						break;
					case 28:
						itemStack[a] = mapLore.setLorePotionTrowHealing();
						break;
					case 29:
						itemStack[a] = mapLore.setLorePotionTrowHarming();
						break;
					case 30:
						itemStack[a] = mapLore.setLorePotionTrowPoison();
						break;
					case 31:
						itemStack[a] = mapLore.setLorePotionTrowRegeneration();
						break;
					case 32:
						itemStack[a] = mapLore.setLorePotionTrowStrength();
						break;
					case 33:
						itemStack[a] = mapLore.setLorePotionTrowWeakness();
						break;
					case 34:
						itemStack[a] = mapLore.setLorePotionTrowLuck();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 53:
						// Unlike most list screens, the three potion lists place the save button
						// at slot 53 in profile mode too.
						itemStack[a] = mapLore.setLoreSave(false, profile, member);
						break;
					}
				}

				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;

			}
		};
		r.runTaskAsynchronously(plugin);

	}

	/**
	 * Opens the Brew Specific Potion list of 42 buttons, three forms of 14 effects. Rows 0 and 1
	 * hold the plain potions, rows 2 and 3 the throw set and rows 4 and 5 the lingering set, each
	 * row in columns 1 to 7. A column keeps its effect across forms: slots 4, 22 and 40 are fire
	 * resistance in plain, throw and lingering form.
	 */
	public void showBrewSpecificPotionScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {

				// The player is resolved from the UUID string.
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "  Brew Specific Potion Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "       Brew Specific Potion");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 1:
						itemStack[a] = mapLore.setLorePotionNightVision();
						break;
					case 2:
						itemStack[a] = mapLore.setLorePotionInvisibility();
						break;
					case 3:
						itemStack[a] = mapLore.setLorePotionLeaping();
						break;
					case 4:
						itemStack[a] = mapLore.setLorePotionFireResistance();
						break;
					case 5:
						itemStack[a] = mapLore.setLorePotionSwiftness();
						break;
					case 6:
						itemStack[a] = mapLore.setLorePotionSlowness();
						break;
					case 7:
						itemStack[a] = mapLore.setLorePotionWaterBreathing();
						break;
					case 10:
						itemStack[a] = mapLore.setLorePotionHealing();
						break;
					case 11:
						itemStack[a] = mapLore.setLorePotionHarming();
						break;
					case 12:
						itemStack[a] = mapLore.setLorePotionPoison();
						break;
					case 13:
						itemStack[a] = mapLore.setLorePotionRegeneration();
						break;
					case 14:
						itemStack[a] = mapLore.setLorePotionStrength();
						break;
					case 15:
						itemStack[a] = mapLore.setLorePotionWeakness();
						break;
					case 16:
						itemStack[a] = mapLore.setLorePotionLuck();
						break;
					case 19:
						itemStack[a] = mapLore.setLorePotionTrowNightVision();
						break;
					case 20:
						itemStack[a] = mapLore.setLorePotionTrowInvisibility();
						break;
					case 21:
						itemStack[a] = mapLore.setLorePotionTrowLeaping();
						break;
					case 22:
						itemStack[a] = mapLore.setLorePotionTrowFireResistance();
						break;
					case 23:
						itemStack[a] = mapLore.setLorePotionTrowSwiftness();
						break;
					case 24:
						itemStack[a] = mapLore.setLorePotionTrowSlowness();
						break;
					case 25:
						itemStack[a] = mapLore.setLorePotionTrowWaterBreathing();
						break;
					case 28:
						itemStack[a] = mapLore.setLorePotionTrowHealing();
						break;
					case 29:
						itemStack[a] = mapLore.setLorePotionTrowHarming();
						break;
					case 30:
						itemStack[a] = mapLore.setLorePotionTrowPoison();
						break;
					case 31:
						itemStack[a] = mapLore.setLorePotionTrowRegeneration();
						break;
					case 32:
						itemStack[a] = mapLore.setLorePotionTrowStrength();
						break;
					case 33:
						itemStack[a] = mapLore.setLorePotionTrowWeakness();
						break;
					case 34:
						itemStack[a] = mapLore.setLorePotionTrowLuck();
						break;
					case 37:
						itemStack[a] = mapLore.setLorePotionLingeringNightVision();
						break;
					case 38:
						itemStack[a] = mapLore.setLorePotionLingeringInvisibility();
						break;
					case 39:
						itemStack[a] = mapLore.setLorePotionLingeringLeaping();
						break;
					case 40:
						itemStack[a] = mapLore.setLorePotionLingeringFireResistance();
						break;
					case 41:
						itemStack[a] = mapLore.setLorePotionLingeringSwiftness();
						break;
					case 42:
						itemStack[a] = mapLore.setLorePotionLingeringSlowness();
						break;
					case 43:
						itemStack[a] = mapLore.setLorePotionLingeringWaterBreathing();
						break;
					case 45:
						// Back keeps slot 45, the first column of the last row, between the
						// lingering buttons, which fill slots 46 to 52.
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 46:
						itemStack[a] = mapLore.setLorePotionLingeringHealing();
						break;
					case 47:
						itemStack[a] = mapLore.setLorePotionLingeringHarming();
						break;
					case 48:
						itemStack[a] = mapLore.setLorePotionLingeringPoison();
						break;
					case 49:
						itemStack[a] = mapLore.setLorePotionLingeringRegeneration();
						break;
					case 50:
						itemStack[a] = mapLore.setLorePotionLingeringStrength();
						break;
					case 51:
						itemStack[a] = mapLore.setLorePotionLingeringWeakness();
						break;
					case 52:
						itemStack[a] = mapLore.setLorePotionLingeringLuck();
						break;
					case 53:
						// Slot 53 takes the save button in every mode, closing the last row after
						// the lingering luck button at 52.
						itemStack[a] = mapLore.setLoreSave(false, profile, member);
						break;
					}
				}

				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;

			}
		};
		r.runTaskAsynchronously(plugin);

	}

	/**
	 * Opens the Effect Specific Potion list. Its 42 buttons, Back and Save use the same slots as
	 * the brew list, so the two screens differ only in their titles and in which router case
	 * reaches them.
	 */
	public void showEffectSpecificPotionScreen(String p, InventoryClickEvent e, boolean profile, boolean member) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				// The player is resolved from the UUID string.
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = null;
				if (profile) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + " Effect Specific Potion Profile");
				} else if (member) {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Member Settings");
				} else {
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "      Effect Specific Potion");
				}

				ItemStack itemStack[] = new ItemStack[54];

				for (int a = 0; a < itemStack.length; a++) {
					switch (a) {
					case 1:
						itemStack[a] = mapLore.setLorePotionNightVision();
						break;
					case 2:
						itemStack[a] = mapLore.setLorePotionInvisibility();
						break;
					case 3:
						itemStack[a] = mapLore.setLorePotionLeaping();
						break;
					case 4:
						itemStack[a] = mapLore.setLorePotionFireResistance();
						break;
					case 5:
						itemStack[a] = mapLore.setLorePotionSwiftness();
						break;
					case 6:
						itemStack[a] = mapLore.setLorePotionSlowness();
						break;
					case 7:
						itemStack[a] = mapLore.setLorePotionWaterBreathing();
						break;
					case 10:
						itemStack[a] = mapLore.setLorePotionHealing();
						break;
					case 11:
						itemStack[a] = mapLore.setLorePotionHarming();
						break;
					case 12:
						itemStack[a] = mapLore.setLorePotionPoison();
						break;
					case 13:
						itemStack[a] = mapLore.setLorePotionRegeneration();
						break;
					case 14:
						itemStack[a] = mapLore.setLorePotionStrength();
						break;
					case 15:
						itemStack[a] = mapLore.setLorePotionWeakness();
						break;
					case 16:
						itemStack[a] = mapLore.setLorePotionLuck();
						break;
					case 19:
						itemStack[a] = mapLore.setLorePotionTrowNightVision();
						break;
					case 20:
						itemStack[a] = mapLore.setLorePotionTrowInvisibility();
						break;
					case 21:
						itemStack[a] = mapLore.setLorePotionTrowLeaping();
						break;
					case 22:
						itemStack[a] = mapLore.setLorePotionTrowFireResistance();
						break;
					case 23:
						itemStack[a] = mapLore.setLorePotionTrowSwiftness();
						break;
					case 24:
						itemStack[a] = mapLore.setLorePotionTrowSlowness();
						break;
					case 25:
						itemStack[a] = mapLore.setLorePotionTrowWaterBreathing();
						break;
					case 28:
						itemStack[a] = mapLore.setLorePotionTrowHealing();
						break;
					case 29:
						itemStack[a] = mapLore.setLorePotionTrowHarming();
						break;
					case 30:
						itemStack[a] = mapLore.setLorePotionTrowPoison();
						break;
					case 31:
						itemStack[a] = mapLore.setLorePotionTrowRegeneration();
						break;
					case 32:
						itemStack[a] = mapLore.setLorePotionTrowStrength();
						break;
					case 33:
						itemStack[a] = mapLore.setLorePotionTrowWeakness();
						break;
					case 34:
						itemStack[a] = mapLore.setLorePotionTrowLuck();
						break;
					case 37:
						itemStack[a] = mapLore.setLorePotionLingeringNightVision();
						break;
					case 38:
						itemStack[a] = mapLore.setLorePotionLingeringInvisibility();
						break;
					case 39:
						itemStack[a] = mapLore.setLorePotionLingeringLeaping();
						break;
					case 40:
						itemStack[a] = mapLore.setLorePotionLingeringFireResistance();
						break;
					case 41:
						itemStack[a] = mapLore.setLorePotionLingeringSwiftness();
						break;
					case 42:
						itemStack[a] = mapLore.setLorePotionLingeringSlowness();
						break;
					case 43:
						itemStack[a] = mapLore.setLorePotionLingeringWaterBreathing();
						break;
					case 45:
						itemStack[a] = mapLore.setLoreBack();
						break;
					case 46:
						itemStack[a] = mapLore.setLorePotionLingeringHealing();
						break;
					case 47:
						itemStack[a] = mapLore.setLorePotionLingeringHarming();
						break;
					case 48:
						itemStack[a] = mapLore.setLorePotionLingeringPoison();
						break;
					case 49:
						itemStack[a] = mapLore.setLorePotionLingeringRegeneration();
						break;
					case 50:
						itemStack[a] = mapLore.setLorePotionLingeringStrength();
						break;
					case 51:
						itemStack[a] = mapLore.setLorePotionLingeringWeakness();
						break;
					case 52:
						itemStack[a] = mapLore.setLorePotionLingeringLuck();
						break;
					case 53:
						// The save button is placed in every mode, as on the brew list.
						itemStack[a] = mapLore.setLoreSave(false, profile, member);
						break;
					}
				}

				Inventory currentInventory = inventory;
				// Same one-tick open and lore refresh on the main thread, ending the chain that
				// began on this screen's asynchronous task.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentInventory.setContents(itemStack);
						player.openInventory(currentInventory);
						SettingDatabase settingDatabase = new SettingDatabase(plugin);
						settingDatabase.updateSettingButtonLores(e, currentInventory, profile);
					}
				}, 1);
				return;

			}
		};
		r.runTaskAsynchronously(plugin);

	}

}
