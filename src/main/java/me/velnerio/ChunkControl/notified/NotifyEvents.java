package me.velnerio.ChunkControl.notified;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersClaim;
import me.velnerio.ChunkControl.RunnersNotify;
import me.velnerio.ChunkControl.claimed.ClaimChunk;
import me.velnerio.ChunkControl.claimed.ClaimDatabase;
import me.velnerio.ChunkControl.claimed.ClaimMaintain;
import me.velnerio.ChunkControl.claimed.ClaimMap;
import me.velnerio.ChunkControl.inventories.InventoryHelpers;
import me.velnerio.ChunkControl.items.MapItems;
import me.velnerio.ChunkControl.members.MemberMap;
import me.velnerio.ChunkControl.players.PlayerHelpers;
import me.velnerio.ChunkControl.players.PlayerSettings;
import me.velnerio.ChunkControl.profiles.ProfileMap;
import me.velnerio.ChunkControl.schematic.SchematicDatabase;
import me.velnerio.ChunkControl.schematic.SchematicMap;
import me.velnerio.ChunkControl.settings.SettingDatabase;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Click handlers for the notify, claim and unclaim inventories. Each handler identifies buttons by
 * stripped display name and by lore labels, so the texts here must stay in step with the screens
 * that build those items.
 */
public class NotifyEvents {

	public MainClass plugin;
	
	public NotifyEvents(MainClass thePlugin) {
		plugin = thePlugin;
	}
	
	/**
	 * Handles clicks in the three map screens: default, unclaim and split. The shared
	 * unclaimChunks list is rebuilt first to hold only the clicking player's entries. Clicks
	 * closer than 500 ms are cancelled instead of handled.
	 */
	public void inventoryMapEvent(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks) {
		String p = e.getWhoClicked().getUniqueId().toString();
		final ClaimChunk claim = new ClaimChunk(plugin);
		final RunnersClaim runnerClaim = new RunnersClaim(plugin);
		runnerClaim.getAllUnclaimChunk("inventoryMapEvent");
		runnerClaim.getAllClaimedChunks("inventoryMapEvent");
		// resets list
		unclaimChunks.clear();
		// loads all open unclaimed chunks
		for(int a = 0; a < MainClass.allUnclaimedChunks.size(); a++) {
			// Entries of allUnclaimedChunks are "/"-separated with the owner's UUID in field 3. An
			// entry with fewer than four fields throws ArrayIndexOutOfBoundsException.
			String playerID = MainClass.allUnclaimedChunks.get(a).split("/")[3];
			// filters for only those of the player who is clicking the inventory
			if(playerID.equals(p)) {
				unclaimChunks.add(MainClass.allUnclaimedChunks.get(a));
			}
		}
		// final for later usage
		final Player player = Bukkit.getPlayer(UUID.fromString(p));
		// avoiding spamming and too many clicks
		if(PlayerHelpers.checkPlayersClickSpeed(p, 500)) {
			List<String> lores = new ArrayList<String>();
			// gets proper data
			ItemStack clickedItem = e.getCurrentItem();
			if(clickedItem == null) {
				return;
			}
			// checks if item has item meta
			if(!clickedItem.hasItemMeta()) {
				return;
			}
			// Matched on the coloured name, not the stripped one, so the colour prefix must match
			// exactly. Handling goes on after the abort.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+"Abort Teleport") &&
					InventoryHelpers.continueTeleportList.contains(e.getWhoClicked().getUniqueId().toString())) {
				int index = InventoryHelpers.continueTeleportList.indexOf(e.getWhoClicked().getUniqueId().toString());
				// Removes the first occurrence only. Any later duplicates of the UUID stay in the
				// list.
				InventoryHelpers.continueTeleportList.remove(index);
				e.getWhoClicked().sendMessage("Teleport aborted");
			}
			// checks if item has item meta lore
			if(!clickedItem.hasItemMeta() && !clickedItem.getItemMeta().hasLore()) {
				return;
			}
			// final initiating - notify chunk
			final NotifyChunk notify = new NotifyChunk(plugin);
			// final initiating - notify map
			final NotifyMap mapNotify = new NotifyMap(plugin);
			// final initiating claim database
			final ClaimDatabase database = new ClaimDatabase(plugin);
			// final initiating ClaimMap
			final ClaimMap mapClaim = new ClaimMap(plugin);
			// stores map display name
			String mapDisplayName = "                CC Map", 
					mapDisplayUnclaim = "            CC Map Unclaim", mapDisplaySplit = "             CC Map Split", eventInventory = ChatColor.stripColor(e.getInventory().getTitle());
			// gets meta of item
			ItemMeta itemMeta = clickedItem.getItemMeta();
			// gets lore lines
			lores = itemMeta.getLore();
			if(lores != null && lores.size() > 0) {
				for(int l = 0; l < lores.size(); l++) {
					String lore = ChatColor.stripColor(lores.get(l));
					String underLore = null;
					switch (lore) {
						case "Click:":
							// Every "Click:" or "Shift Click:" label must be followed by its
							// action line. A label in the last lore position makes get(l+1) throw.
							underLore = ChatColor.stripColor(lores.get(l+1));
							// filters for permission
							if(e.getWhoClicked().hasPermission("chunk_control.basic.menu")) {
								if(!e.isShiftClick() && underLore.equals("Menu")) {
									// if in split mode
									if(!splitGroup.isEmpty()) {
										// shows the split group map
										mapClaim.showChunkGroupDetail(e, 5, claimedChunks, unclaimChunks, splitGroup);
									} else if(!unclaimChunks.isEmpty()) {
										// Split mode takes precedence. Mode 5 is used whenever
										// splitGroup is non-empty, mode 4 only when it is empty
										// and there is an unclaim selection. With neither, the
										// quick claim menu opens.
										mapClaim.showChunkGroupDetail(e, 4, claimedChunks, unclaimChunks, splitGroup);
									} else {
										// shows the claim quick menu
										mapNotify.prepareQuickClaimMenu(p, unclaimChunks, notifiedChunks);
									}
								} else if(!e.isShiftClick() && underLore.equals("Deselect")) {
									// if in default mode
									if(mapDisplayName.equals(eventInventory)) {
										// updates notified chunk
										notify.prepareNotifyChunk(p, e, claimedChunks, notifiedChunks, splitGroup, unclaimChunks, null, false);
										// The lore refresh runs 10 ticks later on the main thread,
										// after this handler has returned.
										BukkitRunnable r = new BukkitRunnable() {
										    @Override
										    public void run() {
										    	// updates map lore
												mapNotify.updateMapNotifyLore(e);
										    }
										};
										r.runTaskLater(plugin, 10l);
									} else if(mapDisplayUnclaim.equals(eventInventory)) {
										claim.prepareSaveUnclaimChunk(e, unclaimChunks, claimedChunks);
										BukkitRunnable r = new BukkitRunnable() {
										    @Override
										    public void run() {
										    	// updates lore differently this time
												mapNotify.prepareMapNotifyContent(player.getUniqueId().toString(), null, "remove chunk", null, MainClass.allUnclaimedChunks, splitGroup, notifiedChunks, MainClass.allClaimedChunks);
										    }
										};
										r.runTaskLater(plugin, 10l);
										// Returns so that later lore lines of this item are not
										// processed after an unclaim-mode deselect.
										return;
									} else if(mapDisplaySplit.equals(eventInventory)) {
										// removes group from split group
										database.addOrRemoveSplitGroup(e, false, false, p, 2, "inventoryMapEvent");
										// changes chunk item model
										e.getCurrentItem().setDurability((short)0);
										// Lore index 1 is "Click:" and index 2 its action, so
										// setting index 2 flips the action text. The two removals
										// at 6 drop the blank line and "Selected!" appended by
										// Select, because the list shifts after each removal.
										ItemMeta current = e.getCurrentItem().getItemMeta();
										// sets lore
										List<String> currentlore = current.getLore();
										currentlore.set(2, ChatColor.YELLOW+"Select");
										currentlore.remove(6);
										currentlore.remove(6);
										current.setLore(currentlore);
										// sets current meta
										e.getCurrentItem().setItemMeta(current);
										player.updateInventory();
									}
								} else if(!e.isShiftClick() && underLore.equals("Select")) {
									// if in default mode
									if(mapDisplayName.equals(eventInventory)) {
										// updates notified chunk
										notify.prepareNotifyChunk(p, e, claimedChunks, notifiedChunks, splitGroup, MainClass.allUnclaimedChunks, null, false);
										// updates map lore
										mapNotify.updateMapNotifyLore(e);
									} else if(mapDisplayUnclaim.equals(eventInventory)) {
										claim.prepareSaveUnclaimChunk(e, MainClass.allUnclaimedChunks, claimedChunks);
										BukkitRunnable r = new BukkitRunnable() {
										    @Override
										    public void run() {
										    	// updates map lore differently this time, from this player's unclaim rows only
										    	List<String> ownUnclaimChunks = new ArrayList<String>();
										    	for(int a = 0; a < MainClass.allUnclaimedChunks.size(); a++) {
										    		if(MainClass.allUnclaimedChunks.get(a).split("/")[3].equals(p)) {
										    			ownUnclaimChunks.add(MainClass.allUnclaimedChunks.get(a));
										    		}
										    	}
										    	disableOtherGroupsOnceStartShrinking(ownUnclaimChunks, claimedChunks, e, null);
										    	// changes chunk item model
										    	e.getCurrentItem().setDurability((short)14);
										    	ItemMeta current = e.getCurrentItem().getItemMeta();
										    	// sets lore
										    	List<String> currentlore = current.getLore();
										    	// removes info if already selected
										    	if(currentlore.size() > 6) {
										    		// More than 6 lines means an earlier marker block is
										    		// present. Three lines are removed from index 6
										    		// before the two-line marker is added again.
										    		currentlore.remove(6);
										    		currentlore.remove(6);
										    		currentlore.remove(6);
										    	}
										    	// Sets the action line to "Deselect" so the next
										    	// click on this item takes the Deselect branch.
										    	currentlore.set(2, ChatColor.YELLOW+"Deselect");
										    	currentlore.add("");
										    	currentlore.add(ChatColor.DARK_AQUA+"Selected!");
										    	current.setLore(currentlore);
										    	// sets current meta
										    	e.getCurrentItem().setItemMeta(current);
										    	BukkitRunnable r = new BukkitRunnable() {
												    @Override
												    public void run() {
												    	player.updateInventory();
												    }
												};
												r.runTaskLater(plugin, 10l);
										    }
										};
										// The item edits run on the main thread 10 ticks later. The
										// final updateInventory is a separate main-thread task
										// another 10 ticks after that.
										r.runTaskLater(plugin, 10l);
									} else if(mapDisplaySplit.equals(eventInventory)) {
										// adds group to split group
										database.addOrRemoveSplitGroup(e, true, false, p, 2, "inventoryMapEvent");
										// changes chunk item model
										e.getCurrentItem().setDurability((short)4);
										ItemMeta current = e.getCurrentItem().getItemMeta();
										// sets lore
										List<String> currentlore = current.getLore();
										// Same lore layout as the split-mode Deselect branch: the
										// action at 2, and the blank line plus "Selected!"
										// appended at 6 and 7.
										currentlore.set(2, ChatColor.YELLOW+"Deselect");
										currentlore.add("");
										currentlore.add(ChatColor.DARK_AQUA+"Selected!");
										current.setLore(currentlore);
										// sets current meta
										e.getCurrentItem().setItemMeta(current);
										player.updateInventory();
									}
									// Any "Select" click ends the handler here, whichever screen
									// it came from.
									return;
								} else {
									if(e.getCurrentItem().hasItemMeta()) {
										// Lore line 2 reading "Menu" reopens the default map with
										// "no extra". The item must have at least three lore
										// lines.
										if(ChatColor.stripColor(e.getCurrentItem().getItemMeta().getLore().get(2)).equals("Menu")) {
											mapNotify.prepareMapNotifyContent(player.getUniqueId().toString(), null, "no extra", null, unclaimChunks, splitGroup, notifiedChunks, MainClass.allClaimedChunks);
											return;
										} else if(!e.isShiftClick()) {
											// gets ALL player chunks
									    	List<String> filtered = mapClaim.filterPlayersClaims(MainClass.allClaimedChunks, p);
											// gets clicked item
									    	ItemStack item = e.getCurrentItem();
									    	// gets item meta
									    	ItemMeta meta = item.getItemMeta();
									    	// gets name of clicked item
									    	String display = ChatColor.stripColor(meta.getDisplayName());
									    	// The item name "X: 3   Z: -5" becomes "3_-5" after
									    	// the two replacements. That is the x_z form used
									    	// inside stored chunk rows, so a change to the name
									    	// format must be matched here.
									    	display = display.replace("X: ", "");
									    	display = display.replace("   Z: ", "_");
											String filteredChunkRow = null;
											String[] filteredChunkRowList = null;
											int filteredChunkIndex = 0;
											// loops all claimed chunks
											for(int a = 0; a < filtered.size(); a++) {
												// Field 1 of a claimed entry holds a row like "[1_2,
												// 3_4]". Stripping brackets and spaces gives
												// "1_2,3_4", and the split gives ["1_2", "3_4"].
												filteredChunkRow = filtered.get(a).split("/")[1];
												filteredChunkRow = filteredChunkRow.replace("[", "");
												filteredChunkRow = filteredChunkRow.replace("]", "");
												filteredChunkRow = filteredChunkRow.replace(" ", "");
												filteredChunkRowList = filteredChunkRow.split(",");
												for(int b = 0; b < filteredChunkRowList.length; b++) {
													if(filteredChunkRowList[b].equals(display)) {
														// The last group whose row contains the coordinate
														// wins. If no row matches, the index stays 0 and the
														// first group is used. If filtered is empty, the get
														// below throws.
														filteredChunkIndex = a;
													}
												}
											}
									    	// resets maintain mode - choose current
									    	final String dateWithRow = "null/null/"+filtered.get(filteredChunkIndex);
									    	// The row goes into
									    	// firstClearOtherMaintainAndUpdateCurrent with two
									    	// literal "null" fields in front of it.
									    	database.firstClearOtherMaintainAndUpdateCurrent(dateWithRow, p, filtered);
									    	// shows the maintain screen
									    	BukkitRunnable r = new BukkitRunnable() {
											    @Override
											    public void run() {
											    	final ClaimMaintain maintain = new ClaimMaintain(plugin);
											    	maintain.showMaintainScreen(e, 1, MainClass.allClaimedChunks, false);
											    }
											};
											// The maintain screen opens 10 ticks after the current
											// maintain entry is updated.
											r.runTaskLater(plugin, 10l);
										}
									}
								}
							} else {
								player.sendMessage(ChatColor.RED+"Missing required permission!");
							}
							break;
						case "Shift Click:":
							// gets shift click sub text
							underLore = ChatColor.stripColor(lores.get(l+1));
							if(e.isShiftClick() && underLore.equals("Teleport")) {
								// starts teleportation
								final InventoryHelpers inventoryHelper = new InventoryHelpers(plugin);
								// The map screen always passes mode 1 to the teleport helper.
								inventoryHelper.mapTeleportToChunk(itemMeta, p, e, 1);
							} else if(e.isShiftClick() && underLore.equals("Hide")) {
								// updates the notification map to hide unclaimed chunks
								mapNotify.prepareMapNotifyContent(p, e, null, null, unclaimChunks, splitGroup, notifiedChunks, claimedChunks);
								// disables claimed chunks on chunk map once shrinking started
								BukkitRunnable r = new BukkitRunnable() {
								    @Override
								    public void run() {
								    	disableOtherGroupsOnceStartShrinking(unclaimChunks, claimedChunks, e, null);
								    	// updates the player's inventory
								    	BukkitRunnable r = new BukkitRunnable() {
										    @Override
										    public void run() {
										    	player.updateInventory();
										    }
										};
										r.runTaskLater(plugin, 10l);
								    }
								};
								// Marks other groups asynchronously 10 ticks later, then refreshes
								// the client another 10 ticks after that on the main thread.
								r.runTaskLaterAsynchronously(plugin, 10l);
							} else if(e.isShiftClick() && underLore.equals("Exit")) {
								// closes inventory
								e.getWhoClicked().closeInventory();
								// checks for malware in player's inventory
								final PlayerHelpers playerHelper = new PlayerHelpers(plugin);
								// Exit closes the inventory before the player's inventory is
								// scanned.
								playerHelper.scanPlayersInventoryForMalware(p);
		        			}
							break;
					}
				}
			} else {
				// cancels all if lore is null
				return;
			}
		} else {
			// cancels any click if to fast
			e.setCancelled(true);
		}
	}
	
	/**
	 * Marks map items that lie in the player's other claimed groups with an "Other Group" lore,
	 * using the group of the first unclaim entry as the current group. The work runs on an async
	 * task. With e null, the player comes from interactEvent and the shared lists are reloaded
	 * first; one of the two events must be non-null.
	 */
	public void disableOtherGroupsOnceStartShrinking(List<String> unclaimChunks, List<String> claimedChunks, InventoryClickEvent e, PlayerInteractEvent interactEvent) {
		BukkitRunnable r = new BukkitRunnable() {
		    @Override
		    public void run() {
				List<String> claimChunks = claimedChunks;
				// gets open inventory
				Inventory inventory = null;
				Player player = null;
				ItemStack item = null;
				String p = null;
				// checks type of listener
				if(e == null) {
	    			// Interact path: the lists are reloaded here because no inventory click
	    			// supplied them.
	    			player = interactEvent.getPlayer();
	    			p = player.getUniqueId().toString();
					// final initiating claim runner
					RunnersClaim runnersClaim = new RunnersClaim(plugin);
					// stores ALL claimed chunks
					runnersClaim.getAllClaimedChunks("disableOtherGroupsOnceStartShrinking");
					runnersClaim.getAllUnclaimChunk("disableOtherGroupsOnceStartShrinking");
					try {
						// Pauses the async task 100 ms between the runner calls and the reads of
						// the MainClass lists below.
						Thread.sleep(100);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
					claimChunks = MainClass.allClaimedChunks;
					for(int a = 0; a < MainClass.allUnclaimedChunks.size(); a++) {
						String playerID = MainClass.allUnclaimedChunks.get(a).split("/")[3];
						// filters for only those of the player who is clicking the inventory
						if(playerID.equals(p)) {
							// Entries are appended to the caller's list; it is not cleared in this
							// path.
							unclaimChunks.add(MainClass.allUnclaimedChunks.get(a));
						}
					}
	    			// The top inventory is used because an interact event has no clicked
	    			// inventory.
	    			inventory = player.getOpenInventory().getTopInventory();
				} else {
					player = (Player) e.getWhoClicked();
					// stores item
					item = e.getCurrentItem();
					p = player.getUniqueId().toString();
					// checks if decided to show map
					if(ChatColor.stripColor(item.getItemMeta().getDisplayName()).equals("Click:")) {
						try {
							// When the clicked item is named "Click:", the task waits 400 ms
							// before reading the top inventory. A newly opened screen is then read
							// instead of the one clicked.
							Thread.sleep(400);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
						// uses top inventory if click
						inventory = player.getOpenInventory().getTopInventory();
					} else {
						// stores inventory if other method called this function
						inventory = e.getClickedInventory();
					}
				}
				// returns if none is located anymore
				if(unclaimChunks.isEmpty()) {
					return;
				}
				// gets coordinate of the first unclaimed entry, its row stripped like the rows below
				String displayCoord = unclaimChunks.get(0).split("/")[0].replace("[", "").replace("]", "").replace(" ", "").split(",")[0];
				// For unclaim entries, field 0 is the coordinate row and field 2 is the group.
				// Claimed entries differ: field 0 is the group and field 1 is the row.
				String chunkGroup = null;
				String chunkRow = null;
				String[] chunkRowList = null;
				// checks for all unclaimed chunks the same group as chunk of opened map
				for(int a = 0; a < unclaimChunks.size(); a++) {
					// gets the chunk row
					chunkRow = unclaimChunks.get(a).split("/")[0];
					// Same bracket and space stripping as for claimed rows: "[1_2, 3_4]" becomes
					// ["1_2", "3_4"].
					chunkRow = chunkRow.replace("[", "");
					chunkRow = chunkRow.replace("]", "");
					chunkRow = chunkRow.replace(" ", "");
					// turns chunk row into list
					chunkRowList = chunkRow.split(",");
					// loops chunk row
					for(int b = 0; b < chunkRowList.length; b++) {
						// checks for same coordinate
						if(chunkRowList[b].equals(displayCoord)) {
							// gets group of given coordinate
							chunkGroup = unclaimChunks.get(a).split("/")[2];
						}
					}
				}
				// gets inventory contents
				final ItemStack[] itemstack = inventory.getContents();
				// loops items in itemstack
				for(int c = 0; c < itemstack.length; c++) {
					// Slots 45 and 53 are never changed. Slot 31 is skipped only when its lore
					// line 5 reads "Hide". Otherwise it falls through into the default branch,
					// because that case has no break.
					switch (c) {
						case 45:
							break;
						case 53:
							break;
						case 31:
							// Slot 31 must hold an item with meta and at least six lore lines, or
							// this read throws and the whole task ends.
							ItemMeta possibleSkullItemMeta = itemstack[c].getItemMeta();
							String possibleHideLore = ChatColor.stripColor(possibleSkullItemMeta.getLore().get(5));
							if(possibleHideLore.equals("Hide")) {
								break;
							}
						default:
							if(itemstack[c] != null) {
								if(itemstack[c].hasItemMeta()) {
									// gets item meta
									ItemMeta meta = itemstack[c].getItemMeta();
									// gets the display name
				    				displayCoord = ChatColor.stripColor(meta.getDisplayName());
				    				displayCoord = displayCoord.replace("X: ", "");
				    				displayCoord = displayCoord.replace("   Z: ", "_");
									// prepares for other group check
									String otherGroup = null;
									// loops all claimed chunks
									for(int d = 0; d < claimChunks.size(); d++) {
										// gets current group
										otherGroup = claimChunks.get(d).split("/")[0];
										// Only the player's own groups other than the unclaim
										// group are parsed. chunkRowList is reset per entry, so
										// a skipped entry is not checked.
										String playerID = claimChunks.get(d).split("/")[3];
										chunkRowList = null;
										// compares unclaimed chunk group with other claimed group
										if(!otherGroup.equals(chunkGroup) && playerID.equals(p)) {
											// gets the chunk row
											chunkRow = claimChunks.get(d).split("/")[1];
											chunkRow = chunkRow.replace("[", "");
											chunkRow = chunkRow.replace("]", "");
											chunkRow = chunkRow.replace(" ", "");
											// turns chunk row into list
											chunkRowList = chunkRow.split(",");
										}
										// An entry whose row was not parsed is skipped.
										if(chunkRowList == null) {
											continue;
										}
										// loops rows
										for(int chunkIndex = 0; chunkIndex < chunkRowList.length; chunkIndex++) {
											// checks for same row
											if(chunkRowList[chunkIndex].equals(displayCoord)) {
												// The lore is replaced by just a blank line and
												// "Other Group". The item then has no "Click:" or
												// "Shift Click:" labels, and the click handlers find
												// no action on it.
												meta = itemstack[c].getItemMeta();
												List<String> lore = new ArrayList<String>();
												lore.add("");
												lore.add(ChatColor.GRAY + "Other Group");
												meta.setLore(lore);
												// sets new lore
												itemstack[c].setItemMeta(meta);
											}
										}
	        						}
								}
	        				}
							break;
					}
				}
				// gets player
				final Player currentPlayer = player;
				final Inventory currentInventory = inventory;
				// The item edits above run on the async task. Writing them back and calling
				// updateInventory is scheduled on the main thread one tick later, where Bukkit
				// inventory calls belong.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
					@Override
				    public void run() {
				        // sets items to inventory
						currentInventory.setContents(itemstack);
						// updates inventory
					  	currentPlayer.updateInventory();
					  	return;
					} 
				}, 1L);
		    }
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Runs on the calling thread with no click-speed check. It dispatches on the stripped display
	 * name first, then scans the lore for the shift-click exit.
	 */
	public void inventoryMenuEvent(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks) {
		// final initiating the runners notify
		final RunnersNotify runners = new RunnersNotify(plugin);
		// final initiating - notify map
		final NotifyMap mapNotify = new NotifyMap(plugin);
		// final initiating ClaimMap
		final ClaimMap mapClaim = new ClaimMap(plugin);
		// final initiating ClaimChunk
		final ClaimChunk claim = new ClaimChunk(plugin);
		// final initiating MapItems
		final MapItems mapItems = new MapItems(plugin);
		final String p = e.getWhoClicked().getUniqueId().toString();
		List<String> lores = new ArrayList<String>();
		// gets proper data
		ItemStack clickedItem = e.getCurrentItem();
		// gets item meta
		ItemMeta itemMeta = clickedItem.getItemMeta();
		// gets player
		final Player player = (Player) e.getWhoClicked();
		// checks if item has meta
		if(itemMeta == null) {
			// Only the meta is checked here. The clicked item itself is dereferenced above without
			// a null check.
			return;
		}
		// checks if item has meta lore or display name
		if(itemMeta.hasLore() || itemMeta.getDisplayName() != null) {
			// lores may be null when only a name is set. The name switch still runs, and the
			// method returns afterwards at the lore check.
			lores = itemMeta.getLore();
			String itemDisplay = ChatColor.stripColor(itemMeta.getDisplayName());
			// checks if item has no display name
			if(itemDisplay == null) {
				// sets default text
				itemDisplay = clickedItem.getType().name();
			}
			// filters by item type
			switch (itemDisplay) {
				// Shift-click on either claim button calls deleteNotifiedChunk with no chunk and
				// true, then closes the inventory 10 ticks later. A plain click claims the
				// notified chunks.
				case "Claim Chunk":
				case "Claim Chunks":
					// filters permission
					if(player.hasPermission("chunk_control.chunks.claim")) {
						// checks for shift click
						if(e.isShiftClick()) {
							runners.deleteNotifiedChunk(null, p, true, "inventoryMenuEvent");
							// closes inventory
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
								@Override
							    public void run() {
									e.getWhoClicked().closeInventory();
									return;
								}
							}, 10L);
						} else {
							claim.claimNotifiedChunks(p, true, null, "inventoryMenuEvent", notifiedChunks, claimedChunks, splitGroup, unclaimChunks);
						}
					} else {
						player.sendMessage(ChatColor.RED+"Missing required permission!");
					}
					break;
				case "Set Notify Type":
					// filters by permission
					if(player.hasPermission("chunk_control.basic.notify_type")) {
						mapItems.fillNotifyBlockDisplay(p, e);
					} else {
						player.sendMessage(ChatColor.RED+"Missing required permission!");
					}
					break;
				case "Profiles":
					// filters by permission
					if(player.hasPermission("chunk_control.basic.profile")) {
						// shows all available profiles
						final ProfileMap profileMap = new ProfileMap(plugin);
						profileMap.showAvailableSettingProfiles(e, "inventoryMenuEvent");
					} else {
						player.sendMessage(ChatColor.RED+"Missing required permission!");
					}
					break;
				case "Members":
					// filters by permission
					if(player.hasPermission("chunk_control.basic.member")) {
						// shows member screen
						final MemberMap memberMap = new MemberMap(plugin);
						memberMap.showMemberScreen(p, e);
					} else {
						player.sendMessage(ChatColor.RED+"Missing required permission!");
					}
					break;
				case "Schematics":
					// final initiating database
					final SchematicDatabase schemaDatabase = new SchematicDatabase(plugin);
					// Called before shortSchematicLists is read on the next line.
					schemaDatabase.getAllShortenedSchematics();
					// loads schematic lists
					List<String> schematics = MainClass.shortSchematicLists;
					// final initiating schematic map
					final SchematicMap mapSchema = new SchematicMap(plugin);
					// shows schematics
					mapSchema.showSchematicScreen(p, schematics);
					break;
				case "Claimed":
					// refreshes settings of all available chunks and shows claimed groups
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						@Override
					    public void run() {
							final SettingDatabase settingDatabase = new SettingDatabase(plugin);
							settingDatabase.prepareCheckingSettingExistence(p, claimedChunks);
							// shows all available claims
							mapClaim.showClaimedGroups(p, 3, claimedChunks, unclaimChunks);
					    }
					}, 10L);
					break;
				case "Unclaim Chunk":
					// filters by permission
					if(player.hasPermission("chunk_control.chunks.unclaim")) {
						mapClaim.showUnclaimOptions(e, unclaimChunks, claimedChunks);
					} else {
						player.sendMessage(ChatColor.RED+"Missing required permission!");
					}
					break;
				case "Unclaim Chunks":
					// filters by permission
					if(player.hasPermission("chunk_control.chunks.unclaim")) {
						mapClaim.showUnclaimOptions(e, unclaimChunks, claimedChunks);
					} else {
						player.sendMessage(ChatColor.RED+"Missing required permission!");
					}
					break;
				case "Click:":
					// gets first line of lore
					String underLore = ChatColor.stripColor(lores.get(0));
					// On items named "Click:", the action is lore line 0 and not the line after a
					// label.
					if(!e.isShiftClick() && underLore.equals("Back")) {
						mapNotify.prepareMapNotifyContent(p, null, null, null, unclaimChunks, splitGroup, notifiedChunks, claimedChunks);
						// disables claimed chunks on chunk map once shrinking started
						disableOtherGroupsOnceStartShrinking(unclaimChunks, claimedChunks, e, null);
					}
					break;
			}
			if(lores != null && lores.size() > 0) {
				for(int l = 0; l < lores.size(); l++) {
					String lore = ChatColor.stripColor(lores.get(l));
					String underLore = null;
					switch (lore) {
						case "Shift Click:":
							// gets shift click sub text
							underLore = ChatColor.stripColor(lores.get(l+1));
							if(e.isShiftClick() && underLore.equals("Exit")) {
								// closes inventory
								e.getWhoClicked().closeInventory();
								// checks for malware in player's inventory
								PlayerHelpers playerHelper = new PlayerHelpers(plugin);
								playerHelper.scanPlayersInventoryForMalware(p);
		        			}
							break;
					}
				}
			} else {
				// cancels all if lore is null
				return;
			}
		} else {
			// cancels if item meta has neither lore nor display name
			return;
		}
	}
	
	public void inventoryChangeNotifyEvent(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks) {
		// Uses a 200 ms click interval. A click that is too fast closes the inventory instead of
		// being cancelled.
		final String p = e.getWhoClicked().getUniqueId().toString();
		List<String> lores = new ArrayList<String>();
		// avoiding spamming and too many clicks
		if(PlayerHelpers.checkPlayersClickSpeed(p, 200)) {
			// final initiating notify map
			final NotifyMap mapNotify = new NotifyMap(plugin);
			// final initiating PlayerSettings
			final PlayerSettings playerSetting = new PlayerSettings(plugin);
			// gets proper data
			ItemStack clickedItem = e.getCurrentItem();
			// stores item meta
			ItemMeta itemMeta = clickedItem.getItemMeta();
			// checks if item has meta
			if(itemMeta == null) {
				return;
			}
			// checks if item meta has lore
			if(itemMeta.hasLore()) {
				lores = itemMeta.getLore();
			} else {
				return;
			}
			String underLore = null;
			// stores item name
			String itemDisplay = ChatColor.stripColor(itemMeta.getDisplayName());
			// checks if item has no display name
			if(itemDisplay == null) {
				// sets default text
				itemDisplay = e.getCurrentItem().getType().name();
			}
			// filters by item type
			switch (itemDisplay) {
				case "Click:":
					// gets first line of lore
					underLore = ChatColor.stripColor(lores.get(0));
					if(!e.isShiftClick() && underLore.equals("Back")) {
						mapNotify.prepareQuickClaimMenu(p, unclaimChunks, notifiedChunks);
						return;
					}
					break;
			}
			for(int l = 0; l < lores.size(); l++) {
				String lore = ChatColor.stripColor(lores.get(l));
				String underLore2 = null;
				switch (lore) {
					case "Shift Click:":
						// gets shift click sub text
						underLore2 = ChatColor.stripColor(lores.get(l+1));
						if(e.isShiftClick() && underLore2.equals("Exit")) {
							// closes inventory
							e.getWhoClicked().closeInventory();
							// checks for malware in player's inventory
							PlayerHelpers playerHelper = new PlayerHelpers(plugin);
							playerHelper.scanPlayersInventoryForMalware(p);
		        		} else if(e.isShiftClick() && underLore2.equals("Always")) {
		        			// "Always" is handled on shift-click and "One Time" on a plain click;
		        			// both call setNewNotifyType with the event. The quick claim menu is
		        			// rebuilt 10 ticks later.
		        			playerSetting.setNewNotifyType(p, e);
		        			// refreshes quick claim menu
		        			BukkitRunnable r = new BukkitRunnable() {
					            public void run() {
					            	mapNotify.prepareQuickClaimMenu(e.getWhoClicked().getUniqueId().toString(), unclaimChunks, notifiedChunks);
					            }
					        };
					        r.runTaskLater(plugin, 10l);
		        		}
						break;
					case "Click:":
						// gets click sub text
						underLore2 = ChatColor.stripColor(lores.get(l+1));
						if(!e.isShiftClick() && underLore2.equals("One Time")) {
							playerSetting.setNewNotifyType(p, e);
		        			// refreshes quick claim menu
		        			BukkitRunnable r = new BukkitRunnable() {
					            public void run() {
					            	mapNotify.prepareQuickClaimMenu(e.getWhoClicked().getUniqueId().toString(), unclaimChunks, notifiedChunks);
					            }
					        };
					        r.runTaskLater(plugin, 10l);
						}
						break;
				}
			}
		} else {
			// cancels any click if to fast and closes inventory
			e.getWhoClicked().closeInventory();
		}
	}
	
	/**
	 * The whole handler runs on an async task. Only the "Per group:" screen is opened through a
	 * main-thread task, one tick later.
	 */
	public void inventoryUnclaimStyleEvent(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup,
			List<String> unclaimChunks) {
		BukkitRunnable r = new BukkitRunnable() {
		    @Override
		    public void run() {
		    	final String p = e.getWhoClicked().getUniqueId().toString();
		    	List<String> lores = new ArrayList<String>();
		    	// gets proper data
				ItemStack clickedItem = e.getCurrentItem();
				// stores item meta
				ItemMeta itemMeta = clickedItem.getItemMeta();
				// final initiating notify map
				final NotifyMap mapNotify = new NotifyMap(plugin);
				// final initiating ClaimMap
				final ClaimMap mapClaim = new ClaimMap(plugin);
				// checks if item has meta
				if(itemMeta == null) {
					return;
				}
				// checks if item meta has lore
				if(itemMeta.hasLore()) {
					lores = itemMeta.getLore();
				}
				String underLore = null;
				// stores item name
				String itemDisplay = ChatColor.stripColor(itemMeta.getDisplayName());
				// checks if item has no display name
				if(itemDisplay == null) {
					// sets default text
					itemDisplay = e.getCurrentItem().getType().name();
				}
				// filters by item type
				switch (itemDisplay) {
					// Opens the map in "remove chunk" mode for choosing single chunks to unclaim.
					case "Per chunk:":
						// sets map to unclaim-mode
						mapNotify.prepareMapNotifyContent(p, null, "remove chunk", null, unclaimChunks, splitGroup, notifiedChunks, claimedChunks);
						break;
					case "Per group:":
						// shows all group modes to choose
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
							@Override
						    public void run() {
								mapClaim.showClaimedGroups(p, 1, claimedChunks, unclaimChunks);
							}
						}, 1L);
						break;
					case "Click:":
						// gets first line of lore
						underLore = ChatColor.stripColor(lores.get(0));
						if(!e.isShiftClick() && underLore.equals("Back")) {
							mapNotify.prepareQuickClaimMenu(p, unclaimChunks, notifiedChunks);
							return;
						}
						break;
				}
				for(int l = 0; l < lores.size(); l++) {
					String lore = ChatColor.stripColor(lores.get(l));
					switch (lore) {
						case "Shift Click:":
							// gets shift click sub text
							underLore = ChatColor.stripColor(lores.get(l+1));
							if(e.isShiftClick() && underLore.equals("Exit")) {
								// closes inventory
								e.getWhoClicked().closeInventory();
								// checks for malware in player's inventory
								PlayerHelpers playerHelper = new PlayerHelpers(plugin);
								playerHelper.scanPlayersInventoryForMalware(p);
			        		}
							break;
					}
				}
		    }
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Runs asynchronously. The claim call fires once for each "Click:" lore line found on an item
	 * named with one of the three claim styles.
	 */
	public void inventoryClaimStyleEvent(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks) {
		BukkitRunnable r = new BukkitRunnable() {
		    @Override
		    public void run() {
		    	String p = e.getWhoClicked().getUniqueId().toString();
		    	List<String> lores = new ArrayList<String>();
		    	// gets proper data
				ItemStack clickedItem = e.getCurrentItem();
				// stores item meta
				ItemMeta itemMeta = clickedItem.getItemMeta();
				// final initiating notify map
				final NotifyMap mapNotify = new NotifyMap(plugin);
				// final initiating claim chunk
				final ClaimChunk claim = new ClaimChunk(plugin);
				
				p = e.getWhoClicked().getUniqueId().toString();
				// checks if item has meta
				if(itemMeta == null) {
					return;
				}
				// checks if item meta has lore
				if(itemMeta.hasLore()) {
					lores = itemMeta.getLore();
				}
				String underLore = null;
				// stores item name
				String itemDisplay = ChatColor.stripColor(itemMeta.getDisplayName());
				// checks if item has no display name
				if(itemDisplay == null) {
					// sets default text
					itemDisplay = e.getCurrentItem().getType().name();
				}
				// filters by item type
				switch (itemDisplay) {
					case "Click:":
						// gets first line of lore
						underLore = ChatColor.stripColor(lores.get(0));
						if(!e.isShiftClick() && underLore.equals("Back")) {
							mapNotify.prepareQuickClaimMenu(p, unclaimChunks, notifiedChunks);
							return;
						}
						break;
				}
				if(lores != null && lores.size() > 0) {
					for(int l = 0; l < lores.size(); l++) {
						String lore = ChatColor.stripColor(lores.get(l));
						switch (lore) {
							case "Click:":
								switch (itemDisplay) {
									// "Separate Groups:" and "Single Chunks:" make the same call,
									// with true and the event. Only "Ignore and Claim:" passes
									// false and no event.
									case "Separate Groups:":
										// calls the ClaimChunk method to save chunk entry
										claim.claimNotifiedChunks(p, true, e, "inventoryClaimStyleEvent", notifiedChunks, claimedChunks, splitGroup, unclaimChunks);
										break;
									case "Single Chunks:":
										// calls the ClaimChunk method to save chunk entry
										claim.claimNotifiedChunks(p, true, e, "inventoryClaimStyleEvent", notifiedChunks, claimedChunks, splitGroup, unclaimChunks);
										break;
									case "Ignore and Claim:":
										// calls the ClaimChunk method to save chunk entry
										claim.claimNotifiedChunks(p, false, null, "inventoryClaimStyleEvent", notifiedChunks, claimedChunks, splitGroup, unclaimChunks);
										break;
								}
								break;
							case "Shift Click:":
								underLore = ChatColor.stripColor(lores.get(l+1));
								if(underLore.equals("Exit") && e.isShiftClick()) {
									// closes inventory
									e.getWhoClicked().closeInventory();
									// checks for malware in player's inventory
									PlayerHelpers playerHelper = new PlayerHelpers(plugin);
									playerHelper.scanPlayersInventoryForMalware(p);
				        		}
								break;
						}
					}
				} else {
					// cancels all if lore is null
					return;
				}
		    }
		};
		r.runTaskAsynchronously(plugin);
	}
	
	public void inventoryUnclaimConfirmEvent(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks) {
		BukkitRunnable r = new BukkitRunnable() {
		    @Override
		    public void run() {
		    	final String p = e.getWhoClicked().getUniqueId().toString();
		    	List<String> lores = new ArrayList<String>();
		    	// gets proper data
				ItemStack clickedItem = e.getCurrentItem();
				// stores item meta
				ItemMeta itemMeta = clickedItem.getItemMeta();
				// final initiating notify map
				final NotifyMap mapNotify = new NotifyMap(plugin);
				// final initiating claim chunk class
				final ClaimChunk claim = new ClaimChunk(plugin);
				// checks if item has meta
				if(itemMeta == null) {
					return;
				}
				// checks if item meta has lore
				if(itemMeta.hasLore()) {
					lores = itemMeta.getLore();
				}
				String underLore = null;
				// stores item name
				String itemDisplay = ChatColor.stripColor(itemMeta.getDisplayName());
				// checks if item has no display name
				if(itemDisplay == null) {
					// sets default text
					itemDisplay = e.getCurrentItem().getType().name();
				}
				// filters by item type
				switch (itemDisplay) {
					case "Click:":
						// gets first line of lore
						underLore = ChatColor.stripColor(lores.get(0));
						if(!e.isShiftClick() && underLore.equals("Back")) {
							mapNotify.prepareQuickClaimMenu(p, unclaimChunks, notifiedChunks);
							return;
						}
						break;
					case "Are you sure?":
						// Mass removal needs a shift-click. The inventory closes 10 ticks later.
						if(e.isShiftClick()) {
							// removes the claimed chunks
							claim.massRemoveClaimedChunks(p, notifiedChunks, claimedChunks, splitGroup, unclaimChunks);
							// closes inventory
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
								@Override
							    public void run() {
									e.getWhoClicked().closeInventory();
									return;
								}
							}, 10L);
						} else {
							e.isShiftClick();
						}
						break;
				}
				if(lores != null && lores.size() > 0) {
					for(int l = 0; l < lores.size(); l++) {
						String lore = ChatColor.stripColor(lores.get(l));
						switch (lore) {
							case "Shift Click:":
								underLore = ChatColor.stripColor(lores.get(l+1));
								if(underLore.equals("Exit") && e.isShiftClick()) {
									// closes inventory
									e.getWhoClicked().closeInventory();
									// checks for malware in player's inventory
									PlayerHelpers playerHelper = new PlayerHelpers(plugin);
									playerHelper.scanPlayersInventoryForMalware(p);
				        		}
								break;
						}
					}
				} else {
					// cancels all if lore is null
					return;
				}
		    }
		};
		r.runTaskAsynchronously(plugin);
	}
	
	public void inventorySelectGroupEvent(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks) {
		BukkitRunnable r = new BukkitRunnable() {
		    @Override
		    public void run() {
		    	String p = e.getWhoClicked().getUniqueId().toString();
		    	List<String> lores = new ArrayList<String>();
		    	// gets proper data
				ItemStack clickedItem = e.getCurrentItem();
				// stores item meta
				ItemMeta itemMeta = clickedItem.getItemMeta();
				// final initiating claim map
				final ClaimMap mapClaim = new ClaimMap(plugin);
				// final initiating notify map
				final NotifyMap mapNotify = new NotifyMap(plugin);
				// final initiating claim chunk
				final ClaimChunk claim = new ClaimChunk(plugin);
				// checks if item has meta
				if(itemMeta == null) {
					return;
				}
				// checks if item meta has lore
				if(!itemMeta.hasLore()) {
					return;
				}
				String underLore = null;
				// stores item name
				String itemDisplay = ChatColor.stripColor(itemMeta.getDisplayName());
				// checks if item has no display name
				if(itemDisplay == null) {
					// sets default text
					itemDisplay = e.getCurrentItem().getType().name();
				}
				lores = itemMeta.getLore();
				// filters by item type
				switch (itemDisplay) {
					case "Click:":
						// gets first line of lore
						underLore = ChatColor.stripColor(lores.get(0));
						if(!e.isShiftClick() && underLore.equals("Back")) {
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
								@Override
							    public void run() {
									mapNotify.prepareQuickClaimMenu(p, unclaimChunks, notifiedChunks);
									return;
								}
							}, 1L);
							return;
						}
						break;
				}
				// A "Group: " item opens detail mode 1, limited to the clicking player's claims.
				if(itemDisplay.startsWith("Group: ")) {
					// get player's groups
					List<String> filtered = new ArrayList<String>();
					filtered = mapClaim.filterPlayersClaims(claimedChunks, p);
					// sets group details menu for chosen group
					mapClaim.showChunkGroupDetail(e, 1, filtered, unclaimChunks, splitGroup);
				}
				for(int l = 0; l < lores.size(); l++) {
					String lore = ChatColor.stripColor(lores.get(l));
					switch (lore) {
						case "Click:":
							String underLore1 = ChatColor.stripColor(lores.get(l+1));
							if(!e.isShiftClick() && underLore1.equals("Show Map")) {
								String coord = null;
								// coord is null, so no single chunk is passed to the map.
								mapNotify.prepareMapNotifyContent(p, null, "remove chunk", coord, unclaimChunks, splitGroup, notifiedChunks, claimedChunks);
							}
							break;
						case "Shift Click:":
							// gets shift click sub text
							underLore = ChatColor.stripColor(lores.get(l+1));
							if(e.isShiftClick() && underLore.equals("Exit")) {
								// closes inventory
								e.getWhoClicked().closeInventory();
								// checks for malware in player's inventory
								PlayerHelpers playerHelper = new PlayerHelpers(plugin);
								playerHelper.scanPlayersInventoryForMalware(p);
			        		} else if(e.isShiftClick() && underLore.equals("Clear All")) {
			        			// remove all unclaim chunks group
								claim.massRemoveUnclaimChunk(p, e, true);
								// The player's unclaim list is rebuilt from
								// MainClass.allUnclaimedChunks right after the mass removal. Field
								// 3 is the owner's UUID.
								List<String> unclaimChunks1 = MainClass.allUnclaimedChunks;
								List<String> unclaimChunks2 = new ArrayList<String>();
								// loads all open unclaimed chunks
								for(int uc = 0; uc < unclaimChunks1.size(); uc++) {
									String playerID = unclaimChunks1.get(uc).split("/")[3];
									// filters for only those of the player who is clicking the inventory
									if(playerID.equals(p)) {
										unclaimChunks2.add(unclaimChunks1.get(uc));
									}
								}
								// goes back to quick claim menu
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
									@Override
								  	public void run() {
										// shows quick menu
										mapNotify.prepareQuickClaimMenu(p, unclaimChunks2, notifiedChunks);
										return;
						            }
								}, 1L);
			        		}
							break;
					}
				}
		    }
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * version sets where "Back" leads: 2 opens the merge screen, 3 the claimed groups or the quick
	 * claim menu, 4 the maintain options. In version 2 "Show on Map" reads the coordinate from
	 * lore line 4, otherwise from line 7.
	 */
	public void inventoryGroupDetailEvent(InventoryClickEvent e, int version, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup,
			List<String> unclaimChunks) {
		BukkitRunnable r = new BukkitRunnable() {
		    @Override
		    public void run() {
		    	final String p = e.getWhoClicked().getUniqueId().toString();
		    	List<String> lores = new ArrayList<String>();
		    	// gets proper data
				ItemStack clickedItem = e.getCurrentItem();
				// stores item meta
				ItemMeta itemMeta = clickedItem.getItemMeta();
				// final initiating claim chunks
				final ClaimChunk claim = new ClaimChunk(plugin);
				// final initiating maintain map
				final ClaimMaintain maintain = new ClaimMaintain(plugin);
				// initiating claim map
				final ClaimMap mapClaim = new ClaimMap(plugin);
				// final initiating notify map
				final NotifyMap mapNotify = new NotifyMap(plugin);
				final RunnersClaim runners = new RunnersClaim(plugin);
				// runs claims runner
				runners.getAllClaimedChunks("NotifyEvents@inventoryGroupDetailEvent");
				runners.getAllUnclaimChunk("NotifyEvents@inventoryGroupDetailEvent");
				// waits for the runners
				try {
					// Pauses the async task 100 ms after the two runner calls, before anything
					// below reads the MainClass lists.
					Thread.sleep(100);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				// checks if item has meta
				if(itemMeta == null) {
					return;
				}
				// stores item name
				String itemDisplay = ChatColor.stripColor(itemMeta.getDisplayName());
				// checks if item has no display name
				if(itemDisplay == null) {
					// sets default text
					itemDisplay = e.getCurrentItem().getType().name();
				}
				// "Back to last used" does not return after scheduling. It also reaches the
				// clearing of the unclaim selection and split group below.
				if(itemDisplay.equals("Back to last used")) {
					// finds current group row
					final String currentMaintain = maintain.getCurrentMaintainRow(p, "inventoryGroupDetailEvent", claimedChunks);
					// cancels further actions when there is no maintain entry
					if(currentMaintain == null) {
						return;
					}
					// loads maintain menu
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						@Override
					    public void run() {
							// shows loaded maintain group options of current stored
							maintain.showMaintainOptionsGroup(null, p, currentMaintain, 4, claimedChunks);
							return;
					    }
					}, 4L);
				}
				// checks if has meta lore
				if(!itemMeta.hasLore()) {
					return;
				}
				lores = itemMeta.getLore();
				String lore = ChatColor.stripColor(lores.get(0));
				// filters by item type
				switch (itemDisplay) {
					case "Click:":
						if(!e.isShiftClick() && lore.equals("Select Group")) {
							mapClaim.showClaimedGroups(p, 1, claimedChunks, unclaimChunks);
						} else if(lores.size() > 3 && ChatColor.stripColor(lores.get(0)).equals("Select All") && !e.isShiftClick()) {
							// Checked before the "Deselect All" branch. "Select All" is read from
							// lore line 0 on a plain click, "Deselect All" from line 3 on a
							// shift-click.
							claim.massSaveUnclaimChunk(p, e, claimedChunks);
							// updates inventory
							mapClaim.showChunkGroupDetail(e, version, claimedChunks, unclaimChunks, splitGroup);
						} else if(lores.size() > 3 && ChatColor.stripColor(lores.get(3)).equals("Deselect All") && e.isShiftClick()) {
							claim.massRemoveUnclaimChunk(p, e, false);
							// updates inventory
							mapClaim.showChunkGroupDetail(e, version, claimedChunks, unclaimChunks, splitGroup);
						} else if(e.isShiftClick() && lores.size() > 3) {
							// Any other shift-click with at least four lore lines reads line 3.
							// Only "Exit" acts on it.
							lore = ChatColor.stripColor(lores.get(3));
							// if to exit
							if(lore.equals("Exit")) {
								// closes inventory
								e.getWhoClicked().closeInventory();
								// checks for malware in player's inventory
								PlayerHelpers playerHelper = new PlayerHelpers(plugin);
								playerHelper.scanPlayersInventoryForMalware(p);
							}
						} else if(!e.isShiftClick() && lore.equals("Back")) {
							// shows proper maintain merge groups screen
							if(version == 2) {
								maintain.showMergeGroupsScreen(p, claimedChunks);
							} else if(version == 3) {
								// checks for proper method caller
								final ItemStack backToLast = e.getClickedInventory().getItem(53);
								// checks if item exists
								if(backToLast != null) {
									ItemMeta backMeta = backToLast.getItemMeta();
									if(backMeta != null) {
										final String theDisplay = ChatColor.stripColor(backMeta.getDisplayName());
										// In version 3, the item in slot 53 tells the two callers
										// apart. A slot 53 named "Back to last used" leads to the
										// quick claim menu, and any other name to the claimed
										// groups. An empty slot 53 also leads to the quick claim
										// menu.
										switch(theDisplay) {
											case "Back to last used":
												// shows quick claim menu
												mapNotify.prepareQuickClaimMenu(p, unclaimChunks, notifiedChunks);
												break;
											default:
												// checks existence of player and set setting file
												final SettingDatabase settingDatabase = new SettingDatabase(plugin);
												List<String> claimedChunks1 = MainClass.allClaimedChunks;
												settingDatabase.prepareCheckingSettingExistence(p, claimedChunks1);
												// shows all available claims
												mapClaim.showClaimedGroups(p, 3, claimedChunks1, unclaimChunks);
												break;
										}
									}
								} else {
									// jumps to notify chunk if quick claim mode
									mapNotify.prepareQuickClaimMenu(p, unclaimChunks, notifiedChunks);
								}
							} else if(version == 4) {
								// gets current info
								String buttonInfo = maintain.getButtonInfoBackToOptions(p, claimedChunks);
								// shows options for current claims
								maintain.showMaintainOptionsGroup(e, p, buttonInfo, 2, claimedChunks);
							}
						} else if(!e.isShiftClick() && lore.equals("Merge")) {
							// opens merge mode
							maintain.showMergeDecision(e, claimedChunks);
						} else if(!e.isShiftClick() && lore.equals("Shrink")) {
							// opens shrink mode
							mapClaim.showUnclaimOptions(e, unclaimChunks, claimedChunks);
						}
						break;
				}
				// Choosing a group or going back to the last used one drops the player's unclaim
				// selection and clears the split group.
				if(itemDisplay.equals("Back to last used") || itemDisplay.startsWith("Group: ")) {
					final ClaimDatabase database = new ClaimDatabase(plugin);
					claim.massRemoveUnclaimChunk(p, e, true);
					// clears the split group
					database.addOrRemoveSplitGroup(null, false, true, p, version, "inventoryGroupDetailEvent");
				}
				
				if(itemDisplay.startsWith("Group: ")) {
					if(version == 1) {
						// sets the proper claim map
						mapClaim.showChunkGroupDetail(e, version, claimedChunks, unclaimChunks, splitGroup);
					} else if(version == 3) {
						final ClaimDatabase database = new ClaimDatabase(plugin);
						// get player's groups
						final List<String> filtered = mapClaim.filterPlayersClaims(claimedChunks, p);
						// gets maintain details if maintain mode
						ItemStack item = e.getCurrentItem();
						ItemMeta meta = item.getItemMeta();
						// "Group: 3" gives index 2 into the player's groups. A non-numeric name
						// throws NumberFormatException, and a number past the list size throws
						// IndexOutOfBoundsException.
						String groupDisplay = meta.getDisplayName();
						// removes displays colors
						groupDisplay = ChatColor.stripColor(groupDisplay);
						// removes data chars
						groupDisplay = groupDisplay.replace("Group: ", "");
						// parses group number to index
						int groupIndex = (Integer.parseInt(groupDisplay)-1);
						String dateWithRow = "null/null/"+filtered.get(groupIndex);
						// sets new current maintain entry
						database.firstClearOtherMaintainAndUpdateCurrent(dateWithRow, p, filtered);
						// shows group detail
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
						    public void run() {
								// sets the proper claim map
								mapClaim.showChunkGroupDetail(e, version, filtered, unclaimChunks, splitGroup);
								return;
							}
						}, 4L);
					}
				}
				// checks for next page item and sets according mode
				if(itemDisplay.startsWith("Page: ")) {
					// The page item must carry the label matching the mouse button used. Each
					// matching label line triggers one page change.
					if(e.isLeftClick()) {
						for(int l = 0; l < lores.size(); l++) {
							if(ChatColor.stripColor(lores.get(l)).equals("Left Click:")) {
								mapClaim.showGroupDetailNextPage(e, version, unclaimChunks, splitGroup, claimedChunks);
							}
						}
					} else if(e.isRightClick()) {
						for(int l = 0; l < lores.size(); l++) {
							if(ChatColor.stripColor(lores.get(l)).equals("Right Click:")) {
								mapClaim.showGroupDetailNextPage(e, version, unclaimChunks, splitGroup, claimedChunks);
							}
						}
					}
				}
				
				for(int l = 0; l < lores.size(); l++) {
					lore = ChatColor.stripColor(lores.get(l));
					if(itemDisplay.startsWith("Chunk #")) {
						String chunk = null, world = null;
						switch (lore) {
							case "Shift Click:":
								if(e.isShiftClick()) {
									// gets shift click sub text
									lore = ChatColor.stripColor(lores.get(l+1));
									switch (lore) {
										case "Show on Map":
											// Computed again inside the delayed task below, which
											// reads the current item's lore again when it runs.
											int loreIndex = 0;
											if(version == 2) {
												loreIndex = 4;
											} else {
												loreIndex = 7;
											}
											lores = e.getCurrentItem().getItemMeta().getLore();
											// gets loc
											String coord = ChatColor.stripColor(lores.get(loreIndex));
									    	coord = coord.replace("X: ", "");
									    	coord = coord.replace("   Z: ", "_");
									    	// gets opened inventory title
									    	String title = e.getClickedInventory().getTitle();
									    	title = ChatColor.stripColor(title);
									    	final String runCoord = coord;
									    	// The stripped title with its leading spaces selects
									    	// the shrink-mode map ("no extra remove chunk") over
									    	// the plain group map.
									    	if(title.equals("             Shrink Group")) {
									    		// shows single chunk to delete if unclaim mode
												Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
													@Override
												    public void run() {
														mapNotify.prepareMapNotifyContent(p, null, "no extra remove chunk", runCoord, unclaimChunks, splitGroup, notifiedChunks, claimedChunks);
														return;
												    }
												}, 1L);
									    	} else {
									    		// opens map group screen
												Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
													@Override
												    public void run() {
														int loreIndex = 0;
														if(version == 2) {
															loreIndex = 4;
														} else {
															loreIndex = 7;
														}
														List<String> lores = e.getCurrentItem().getItemMeta().getLore();
														// gets loc
														String coord = ChatColor.stripColor(lores.get(loreIndex));
												    	coord = coord.replace("X: ", "");
												    	coord = coord.replace("   Z: ", "_");
														mapNotify.prepareMapNotifyContent(p, null, "no extra", coord, unclaimChunks, splitGroup, notifiedChunks, claimedChunks);
														return;
												    }
												}, 1L);
									    	}
											break;
									}
									return;
								}
								break;
							case "Click:":
								if(!e.isShiftClick()) {
									// gets click sub text
									lore = ChatColor.stripColor(lores.get(l+1));
									switch (lore) {
										case "Maintain":
											// shows maintain screen if maintain mode
											maintain.showMaintainScreen(e, 1, MainClass.allClaimedChunks, false);
											break;
										case "Select":
											// Lore offsets count from the "Click:" label. In the
											// chunk item layout built by the separated group
											// screen, "Click:" sits at index 1, so l+6 = 7 is the
											// "X: …   Z: …" line and l+7 = 8 is the world name.
											// Moving or adding a lore line there breaks both
											// reads.
											chunk = ChatColor.stripColor(lores.get(l+6));
											chunk = chunk.replaceAll("X: ", "").replaceAll("   Z: ", "_");
											world = ChatColor.stripColor(lores.get(l+7));
											// adds unclaim chunk
											claim.saveUnclaimChunk(chunk, world, null, p, "inventoryGroupDetailEvent", claimedChunks);
											// resets list
											unclaimChunks.clear();
											// loads all open unclaimed chunks
											for(int a = 0; a < MainClass.allUnclaimedChunks.size(); a++) {
												String playerID = MainClass.allUnclaimedChunks.get(a).split("/")[3];
												// filters for only those of the player who is clicking the inventory
												if(playerID.equals(p)) {
													unclaimChunks.add(MainClass.allUnclaimedChunks.get(a));
												}
											}
											// reopens chunk group detail delayed
											Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
												@Override
											    public void run() {
													// Reopens the group detail two ticks later, with the
													// rebuilt unclaim list.
													mapClaim.showChunkGroupDetail(e, version, claimedChunks, unclaimChunks, splitGroup);
													return;
												}
											}, 2L);
											break;
										case "Deselect":
											chunk = ChatColor.stripColor(lores.get(l+6));
											chunk = chunk.replaceAll("X: ", "").replaceAll("   Z: ", "_");
											world = ChatColor.stripColor(lores.get(l+7));
											// adds coord to claim chunks
											claim.undoUnclaimChunk(chunk, world, p);
											// resets list
											unclaimChunks.clear();
											// reloads all unclaimed chunks of player
											for(int a = 0; a < MainClass.allUnclaimedChunks.size(); a++) {
												String playerID = MainClass.allUnclaimedChunks.get(a).split("/")[3];
												// filters for only those of the player who is clicking the inventory
												if(playerID.equals(p)) {
													unclaimChunks.add(MainClass.allUnclaimedChunks.get(a));
												}
											}
											// reopens chunk group detail delayed
											Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
												@Override
											    public void run() {
													mapClaim.showChunkGroupDetail(e, version, claimedChunks, unclaimChunks, splitGroup);
													return;
												}
											}, 1L);
											break;
									}
									// Any plain click on a chunk item ends the handler here, even
									// when its action is not handled.
									return;
								}
								break;
						}
					} else {
						switch (lore) {
							case "Click:":
								// gets click sub text
								lore = ChatColor.stripColor(lores.get(l+1));
								if(e.isShiftClick() && lore.equals("Exit")) {
									// closes inventory
									e.getWhoClicked().closeInventory();
									// checks for malware in player's inventory
									PlayerHelpers playerHelper = new PlayerHelpers(plugin);
									playerHelper.scanPlayersInventoryForMalware(p);
				        		}
								break;
						}
					}
				}
		    }
		};
		r.runTaskAsynchronously(plugin);
	}
	
	public void inventorySingleChunksEvent(InventoryClickEvent e, int version, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup,
			List<String> unclaimChunks) {
		BukkitRunnable r = new BukkitRunnable() {
		    @Override
		    public void run() {
		    	String p = e.getWhoClicked().getUniqueId().toString();
		    	List<String> lores = new ArrayList<String>();
		    	// gets proper data
				ItemStack clickedItem = e.getCurrentItem();
				// stores item meta
				ItemMeta itemMeta = clickedItem.getItemMeta();
				// final initiating claim chunks
				final ClaimChunk claim = new ClaimChunk(plugin);
				// final initiating NotifyChunk
				final NotifyChunk notify = new NotifyChunk(plugin);
				// final initiating NotifyMap
				final NotifyMap mapNotify = new NotifyMap(plugin);
				p = e.getWhoClicked().getUniqueId().toString();
				// checks if item has meta
				if(itemMeta == null) {
					return;
				}
				if(itemMeta.hasLore()) {
					lores = itemMeta.getLore();
				}
				String underLore = null;
				// stores item name
				String itemDisplay = ChatColor.stripColor(itemMeta.getDisplayName());
				// checks if item has no display name
				if(itemDisplay == null) {
					// sets default text
					itemDisplay = e.getCurrentItem().getType().name();
				}
				// filters by item type
				switch (itemDisplay) {
					case "Click:":
						// gets first line of lore
						underLore = ChatColor.stripColor(lores.get(0));
						if(!e.isShiftClick() && underLore.equals("Back")) {
							// gets all notified chunks which are grouped of player
							List<String> warningGroup = claim.getCheckedNotified(p, true, notifiedChunks);
							// gets all notified chunks which are single of player
							List<String> warningChunk = claim.getCheckedNotified(p, false, notifiedChunks);
							// With exactly one grouped and no single notified chunks left, "Back"
							// returns to the quick claim menu. Otherwise it goes back into the
							// claim flow.
							if(warningGroup.size() == 1 && warningChunk.size() == 0) {
								mapNotify.prepareQuickClaimMenu(p, unclaimChunks, notifiedChunks);
							} else {
								// updates menu if finished with group decisions
								claim.claimNotifiedChunks(p, true, null, "inventorySingleChunksEvent", notifiedChunks, claimedChunks, splitGroup, unclaimChunks);
							}
							return;
						}
						break;
				}
				if(lores != null && lores.size() > 0) {
					for(int l = 0; l < lores.size(); l++) {
						String lore = ChatColor.stripColor(lores.get(l));
						switch (lore) {
							case "Click:":
								if(!e.isShiftClick()) {
									// gets click sub text
									lore = ChatColor.stripColor(lores.get(l+1));
									switch (lore) {
										case "Deselect":
											// removes chunk from list
											notify.prepareNotifyChunk(p, e, claimedChunks, notifiedChunks, splitGroup, unclaimChunks, null, false);
											// calls the ClaimChunk method to save chunk entry
											claim.claimNotifiedChunks(p, true, e, "inventorySingleChunksEvent", notifiedChunks, claimedChunks, splitGroup, unclaimChunks);
											// changes chunk item model
											ItemStack item = e.getCurrentItem();
									    	// gets player by uuid
									    	Player player = Bukkit.getPlayer(UUID.fromString(p));
									    	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									    		@Override
									    		public void run() {
									    			// The data value flips between 14 and 0. Any value
									    			// other than 14 becomes 14.
									    			int data = item.getDurability();
									    			if(data == 14) {
									    				item.setDurability((short)0);
									    			} else {
									    				item.setDurability((short)14);
									    			}
									    			// updates player's open inventory
									    			player.updateInventory();
									    		}
									    	}, 1L);
											break;
									}
								}
								break;
							case "Shift Click:":
								// gets shift click sub text
								underLore = ChatColor.stripColor(lores.get(l+1));
								if(e.isShiftClick()) {
									switch (underLore) {
										case "Teleport":
											// final initiating inventory helper
											final InventoryHelpers inventoryHelper = new InventoryHelpers(plugin);
											inventoryHelper.mapTeleportToChunk(itemMeta, p, e, version);
											break;
										case "Exit":
											// closes inventory
											e.getWhoClicked().closeInventory();
											// checks for malware in player's inventory
											PlayerHelpers playerHelper = new PlayerHelpers(plugin);
											playerHelper.scanPlayersInventoryForMalware(p);
											break;
									}
								}
								break;
						}
					}
				} else {
					// cancels all if lore is null
					return;
				}
		    }
		};
		r.runTaskAsynchronously(plugin);
	}
	
	public void inventorySeparatedGroupsEvent(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks) {
		BukkitRunnable r = new BukkitRunnable() {
		    @Override
		    public void run() {
		    	String p = e.getWhoClicked().getUniqueId().toString();
		    	List<String> lores = new ArrayList<String>();
		    	// gets proper data
				ItemStack clickedItem = e.getCurrentItem();
				// stores item meta
				ItemMeta itemMeta = clickedItem.getItemMeta();
				// final initiating claim chunks
				final ClaimChunk claim = new ClaimChunk(plugin);
				p = e.getWhoClicked().getUniqueId().toString();
				// checks if item has meta
				if(itemMeta == null) {
					return;
				}
				if(itemMeta.hasLore()) {
					lores = itemMeta.getLore();
				}
				String underLore = null;
				// stores item name
				String itemDisplay = ChatColor.stripColor(itemMeta.getDisplayName());
				// checks if item has no display name
				if(itemDisplay == null) {
					// sets default text
					itemDisplay = e.getCurrentItem().getType().name();
				}
				// filters by item type
				switch (itemDisplay) {
					case "Click:":
						// gets first line of lore
						underLore = ChatColor.stripColor(lores.get(0));
						if(!e.isShiftClick() && underLore.equals("Back")) {
							// final initiating runnersNotify
							final RunnersNotify runners = new RunnersNotify(plugin);
							// final initiating notify map
							final NotifyMap mapNotify = new NotifyMap(plugin);
							// deletes selected groups of player from notified chunks
							final Player player = Bukkit.getPlayer(UUID.fromString(p));
							Inventory inventory = e.getClickedInventory();
							ItemStack[] itemStack = inventory.getContents();
							for(int b = 0; b < itemStack.length; b++) {
								ItemStack item = itemStack[b];
								if(item != null) {
									if(item.hasItemMeta()) {
										// Slots 0 to 44 hold group items; slots 45 and up are
										// control buttons. A name like "Group: #2" gives index 1
										// into the player's grouped notified chunks.
										if(b < 45) {
											ItemMeta meta = item.getItemMeta();
											String display = ChatColor.stripColor(meta.getDisplayName());
											display = display.replace("Group: #", "");
											// gets all groups which are grouped of player
											List<String> groups = claim.getCheckedNotified(p, true, notifiedChunks);
											// A slot under 45 whose stripped name is not "Group:
											// #" plus a number makes parseInt throw
											// NumberFormatException.
											int index = Integer.parseInt(display)-1;
											if(groups.size() > index) {
												// stores the current group row list
												String groupString = groups.get(index);
												groupString = groupString.replace("[", "");
												groupString = groupString.replace("]", "");
												groupString = groupString.replace(" ", "");
												// turns group string into list with coords
												String[] groupList = groupString.split(",");
												// A group item with more than 8 lore lines carries
												// the selection marker. Only for those groups is
												// every x_z coordinate turned into a chunk of the
												// player's current world, and that chunk's notified
												// entry deleted.
												List<String> lore2 = meta.getLore();
												// checks if item isn't a deselected item
												if(lore2.size() > 8) {
													for(int a = 0; a < groupList.length; a++) {
														// Each group entry must be "x_z" with integer parts,
														// or parseInt throws and the task stops.
														int x = Integer.parseInt(groupList[a].split("_")[0]);
														int z = Integer.parseInt(groupList[a].split("_")[1]);
														Chunk chunk = player.getWorld().getChunkAt(x, z);
														runners.deleteNotifiedChunk(chunk, p, false, "inventorySeparatedGroupsEvent");
													}
												}
											}
										}
									}
								}
							}
							// gets all notified chunks which are grouped of player
							List<String> warningGroup = claim.getCheckedNotified(p, true, notifiedChunks);
							// gets all notified chunks which are single of player
							List<String> warningChunk = claim.getCheckedNotified(p, false, notifiedChunks);
							if(warningGroup.size() == 1 && warningChunk.size() == 0) {
								mapNotify.prepareQuickClaimMenu(p, unclaimChunks, notifiedChunks);
							} else {
								// calls the ClaimChunk method to update map
								claim.claimNotifiedChunks(p, true, null, "inventorySeparatedGroupsEvent", notifiedChunks, claimedChunks, splitGroup, unclaimChunks);
							}
							return;
						}
						break;
				}
				if(lores != null && lores.size() > 0) {
					for(int l = 0; l < lores.size(); l++) {
						String lore = ChatColor.stripColor(lores.get(l));
						switch (lore) {
							case "Click:":
								// gets next lore line
								underLore = ChatColor.stripColor(lores.get(l+1));
								if(!e.isShiftClick() && underLore.equals("Show Group")) {
									// final initiating mapItems
									final MapItems mapItems = new MapItems(plugin);
									// The new 54-slot screen puts the group's chunk a into slot a.
									// Slot 45 holds the back door instead, so chunk 45 and any
									// chunk past slot 53 get no item.
									final Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY +"          Separated Group");
									ItemStack[] itemStack = inventory.getContents();
									// gets player
									final Player player = Bukkit.getPlayer(UUID.fromString(p));
									final ItemMeta meta = e.getCurrentItem().getItemMeta();
									String display = ChatColor.stripColor(meta.getDisplayName());
									display = display.replace("Group: #", "");
									int index = Integer.parseInt(display)-1;
									// gets all groups which are grouped of player
									List<String> groups = claim.getCheckedNotified(p, true, notifiedChunks);
									// loops slot
									for(int b = 0; b < itemStack.length; b++) {
										switch (b) {
											case 45:
												// The extra lore warns that a deselected chunk
												// cannot be selected again once this screen is
												// closed.
												ItemStack backToMap = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
												backToMap = mapItems.setLoreBackToMap(backToMap);
												// adds warning lore
												ItemMeta meta2 = backToMap.getItemMeta();
												List<String> lore2 = meta2.getLore();
												lore2.add("");
												lore2.add(ChatColor.GRAY + "After closing " + ChatColor.DARK_GRAY + "this");
												lore2.add(ChatColor.DARK_GRAY + "it is" + ChatColor.GRAY + " not " + ChatColor.DARK_GRAY + "possible");
												lore2.add(ChatColor.DARK_GRAY + "to " + ChatColor.GRAY + " select " + ChatColor.DARK_GRAY + "them " + ChatColor.GRAY + "back");
												meta2.setLore(lore2);
												backToMap.setItemMeta(meta2);
												itemStack[b] = backToMap;
												break;
											default:
												if(itemStack.length > b) {
													// stores the current group row list
													String groupString = groups.get(index);
													groupString = groupString.replace("[", "");
													groupString = groupString.replace("]", "");
													groupString = groupString.replace(" ", "");
													// turns group string into list with coords
													String[] groupList = groupString.split(",");
													// gets players world
													String world = player.getWorld().getName();
													ItemStack item = null;
													// loops grouplist
													for(int a = 0; a < groupList.length; a++) {
														// Only the chunk whose position equals the slot is
														// placed. A slot past the group's length stays
														// empty.
														if(a == b) {
															// gets single chunks item stack
															item = new ItemStack(Material.STAINED_GLASS);
															itemMeta = item.getItemMeta();
											   				lores = new ArrayList<String>();
											   				int x = Integer.parseInt(groupList[a].split("_")[0]);
											   				int z = Integer.parseInt(groupList[a].split("_")[1]);
											   				// This lore layout is read back by position
											   				// elsewhere. "Click:" at 1 and "Deselect" at 2,
											   				// "Shift Click:" at 4 and "Teleport" at 5, the
											   				// coordinate line at 7 and the world at 8. The l+6
											   				// and l+7 offsets and the lore index 7 for "Show on
											   				// Map" depend on these positions.
											   				String notifiedString = ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z;
											   				itemMeta.setDisplayName(ChatColor.GRAY+"Chunk #"+(a+1));
											   				lores.add("");
															lores.add(ChatColor.BLUE+"Click:");
															lores.add(ChatColor.YELLOW+"Deselect");
															lores.add("");
															lores.add(ChatColor.BLUE+"Shift Click:");
															lores.add(ChatColor.YELLOW+"Teleport");
															lores.add("");
															lores.add(notifiedString);
															lores.add(ChatColor.WHITE+world);
															itemMeta.setLore(lores);
															item.setItemMeta(itemMeta);
															itemStack[b] = item;
														}
													}
												}
												break;
										}
									}
									Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
										@Override
									    public void run() {
											// The screen is filled and opened on the main thread
											// one tick later, because this handler runs
											// asynchronously.
											inventory.setContents(itemStack);
											// opens the separated group inventory
											player.openInventory(inventory);
											return;
									    }
									}, 1L);
								}
								break;
							case "Shift Click:":
								// gets next lore line
								underLore = ChatColor.stripColor(lores.get(l+1));
								switch (underLore) {
									case "Exit":
										if(e.isShiftClick()) {
											// closes inventory
											e.getWhoClicked().closeInventory();
											// checks for malware in player's inventory
											PlayerHelpers playerHelper = new PlayerHelpers(plugin);
											playerHelper.scanPlayersInventoryForMalware(p);
										}
										break;
									case "Deselect":
										if(e.isShiftClick()) {
											// gets player by uuid
											Player player = Bukkit.getPlayer(UUID.fromString(p));
											// This toggles the marker pair. More than 8 lines
											// means the blank line and "Selected!" sit at 8 and 9.
											// Removing index 8 twice drops both, because the list
											// shifts after the first removal. Otherwise the pair
											// is appended.
											ItemStack item = e.getCurrentItem();
											ItemMeta meta = item.getItemMeta();
											List<String> lore2 = meta.getLore();
											// checks if item isn't a deselected item
											if(lore2.size() > 8) {
												lore2.remove(8);
												lore2.remove(8);
												meta.setLore(lore2);
											} else {
												lore2.add("");
												lore2.add(ChatColor.DARK_AQUA+"Selected!");
												meta.setLore(lore2);
											}
											e.getCurrentItem().setItemMeta(meta);
									    	// updates player's open inventory
									    	player.updateInventory();
										}
										break;
								}
								break;
						}
					}
				} else {
					// cancels all if lore is null
					return;
				}
		    }
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Runs asynchronously. "Deselect Chunk:" removes the clicked chunk from the notified list and
	 * refreshes the claim flow without the event.
	 */
	public void inventorySingleChunkOptionEvent(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, 
			List<String> unclaimChunks) {
		BukkitRunnable r = new BukkitRunnable() {
		    @Override
		    public void run() {
		    	String p = e.getWhoClicked().getUniqueId().toString();
		    	List<String> lores = new ArrayList<String>();
		    	// gets proper data
				ItemStack clickedItem = e.getCurrentItem();
				// stores item meta
				ItemMeta itemMeta = clickedItem.getItemMeta();
				// final initiating claim chunks
				final ClaimChunk claim = new ClaimChunk(plugin);
				// final initiating NotifyChunk
				final NotifyChunk notify = new NotifyChunk(plugin);
				p = e.getWhoClicked().getUniqueId().toString();
				// checks if item has meta
				if(itemMeta == null) {
					return;
				}
				if(itemMeta.hasLore()) {
					lores = itemMeta.getLore();
				}
				String underLore = null;
				// stores item name
				String itemDisplay = ChatColor.stripColor(itemMeta.getDisplayName());
				// checks if item has no display name
				if(itemDisplay == null) {
					// sets default text
					itemDisplay = e.getCurrentItem().getType().name();
				}
				// filters by item type
				switch (itemDisplay) {
					case "Click:":
						// gets first line of lore
						underLore = ChatColor.stripColor(lores.get(0));
						if(!e.isShiftClick() && underLore.equals("Back")) {
							// calls the ClaimChunk method to save chunk entry
							claim.claimNotifiedChunks(p, true, e, "inventorySingleChunkOptionEvent", notifiedChunks, claimedChunks, splitGroup, unclaimChunks);
							return;
						}
						break;
					case "Deselect Chunk:":
						// removes chunk from list
						notify.prepareNotifyChunk(p, e, claimedChunks, notifiedChunks, splitGroup, unclaimChunks, null, false);
						// calls the ClaimChunk method to save chunk entry
						claim.claimNotifiedChunks(p, true, null, "inventorySingleChunkOptionEvent", notifiedChunks, claimedChunks, splitGroup, unclaimChunks);
						break;
				}
				if(lores != null && lores.size() > 0) {
					for(int l = 0; l < lores.size(); l++) {
						String lore = ChatColor.stripColor(lores.get(l));
						switch (lore) {
							case "Click:":
								break;
							case "Shift Click:":
								// gets shift click sub text
								underLore = ChatColor.stripColor(lores.get(l+1));
								switch (underLore) {
									case "Exit":
										if(e.isShiftClick()) {
											// closes inventory
											e.getWhoClicked().closeInventory();
											// checks for malware in player's inventory
											PlayerHelpers playerHelper = new PlayerHelpers(plugin);
											playerHelper.scanPlayersInventoryForMalware(p);
				        				}
										break;
								}
								break;
						}
					}
				} else {
					// cancels all if lore is null
					return;
				}
		    }
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Handles clicks in a single separated group screen. "Back" returns to the grouped notified
	 * chunks, and version is passed on to the teleport helper.
	 */
	public void inventorySeparatedGroupEvent(InventoryClickEvent e, int version, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, 
			List<String> unclaimChunks) {
		BukkitRunnable r = new BukkitRunnable() {
		    @Override
		    public void run() {
		    	String p = e.getWhoClicked().getUniqueId().toString();
		    	List<String> lores = new ArrayList<String>();
		    	// gets proper data
				ItemStack clickedItem = e.getCurrentItem();
				// stores item meta
				ItemMeta itemMeta = clickedItem.getItemMeta();
				// final initiating claim chunks
				final ClaimChunk claim = new ClaimChunk(plugin);
				// final initiating claim map
				final ClaimMap mapClaim = new ClaimMap(plugin);
				p = e.getWhoClicked().getUniqueId().toString();
				// checks if item has meta
				if(itemMeta == null) {
					return;
				}
				if(itemMeta.hasLore()) {
					lores = itemMeta.getLore();
				}
				String underLore = null;
				// stores item name
				String itemDisplay = ChatColor.stripColor(itemMeta.getDisplayName());
				// checks if item has no display name
				if(itemDisplay == null) {
					// sets default text
					itemDisplay = e.getCurrentItem().getType().name();
				}
				// filters by item type
				switch (itemDisplay) {
					case "Click:":
						// gets first line of lore
						underLore = ChatColor.stripColor(lores.get(0));
						if(!e.isShiftClick() && underLore.equals("Back")) {
							List<String> showWarning2 = new ArrayList<String>();
							// gets grouped notified chunks of player
							showWarning2 = claim.getCheckedNotified(p, true, notifiedChunks);
							// shows grouped notified chunks
							mapClaim.showTheGroupedNotifiedChunks(showWarning2, p);
							return;
						}
						break;
				}
				if(lores != null && lores.size() > 0) {
					for(int l = 0; l < lores.size(); l++) {
						String lore = ChatColor.stripColor(lores.get(l));
						switch (lore) {
							case "Click:":
								// gets next lore line
								underLore = ChatColor.stripColor(lores.get(l+1));
								if(!e.isShiftClick()) {
									switch (underLore) {
										case "Deselect":
											// final initiating notify chunk
											final NotifyChunk notify = new NotifyChunk(plugin);
											// removes chunk from list
											notify.prepareNotifyChunk(p, e, claimedChunks, notifiedChunks, splitGroup, unclaimChunks, null, false);
											// calls the ClaimChunk method to save chunk entry
											claim.claimNotifiedChunks(p, true, e, "inventorySeparatedGroupEvent", notifiedChunks, claimedChunks, splitGroup, unclaimChunks);
											// changes chunk item model
											ItemStack item = e.getCurrentItem();
									    	// Same toggle as in the single chunks screen: 14
									    	// becomes 0, anything else becomes 14.
									    	int data = item.getDurability();
									    	if(data == 14) {
									    		item.setDurability((short)0);
									    	} else {
									    		item.setDurability((short)14);
									    	}
									    	// gets player by uuid
									    	Player player = Bukkit.getPlayer(UUID.fromString(p));
									    	// updates player's open inventory
									    	player.updateInventory();
											break;
									}
								}
								break;
							case "Shift Click:":
								// gets shift click sub text
								underLore = ChatColor.stripColor(lores.get(l+1));
								if(e.isShiftClick()) {
									switch (underLore) {
										case "Teleport":
											// final initiating inventory helper
											final InventoryHelpers inventoryHelper = new InventoryHelpers(plugin);
											inventoryHelper.mapTeleportToChunk(itemMeta, p, e, version);
											break;
										case "Exit":
											// closes inventory
											e.getWhoClicked().closeInventory();
											// checks for malware in player's inventory
											PlayerHelpers playerHelper = new PlayerHelpers(plugin);
											playerHelper.scanPlayersInventoryForMalware(p);
											break;
									}
								}
								break;
						}
					}
				} else {
					// cancels all if lore is null
					return;
				}
		    }
		};
		r.runTaskAsynchronously(plugin);
	}
}
