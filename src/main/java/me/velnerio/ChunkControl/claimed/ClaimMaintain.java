/*
 * Builds the chest-inventory screens for maintaining a player's claimed chunk groups, and the data
 * strings saved after a merge or split. Screens are assembled on an async BukkitRunnable and shown
 * by a sync task one tick later, since Bukkit inventories are opened from the main thread. The
 * shared input is a list of rows split on "/": creation time in milliseconds, a bracketed list of
 * "X_Z" coordinates, world name, owner UUID, and a setting whose part before "#" is "1" for the
 * group being maintained. getDateFromCheckedChunk and getMillieFromChunkDate turn a click back
 * into its row, matching rows by creation time at whole-second precision.
 */
package me.velnerio.ChunkControl.claimed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.Helpers;
import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersClaim;
import me.velnerio.ChunkControl.items.MapItems;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class ClaimMaintain {
	
	/**
	 * Plugin handed to every helper created here (MapItems, ClaimDatabase, ClaimMap, RunnersClaim,
	 * Helpers) and used as the owner of each scheduled task.
	 */
	public MainClass plugin;
	
	public ClaimMaintain(MainClass p) {
		plugin = p;
	}
	
	/**
	 * Entry point from a click. On an async task it reads the clicker's UUID and the clicked
	 * item's lore, then forwards the event, version and rows to showMaintainOptionsGroup with no
	 * button info. That call starts a second async task, so the options screen opens one tick
	 * after that second task finishes.
	 */
	public void showMaintainScreen(InventoryClickEvent e, int version, List<String> claimedChunks, boolean clearOnly) {
		
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				MapItems mapItem = new MapItems(plugin);
				@SuppressWarnings("unused")
				ClaimDatabase database = new ClaimDatabase(plugin);
				
				String p = e.getWhoClicked().getUniqueId().toString();
			  Player player = Bukkit.getPlayer(UUID.fromString(p));
			  
			  @SuppressWarnings("unused")
				Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "                Maintain");
				ItemStack backToMap = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
			
			  backToMap = mapItem.setLoreBackToMap(backToMap);

				List<String> lore = new ArrayList<String>();
				
				@SuppressWarnings("unused")
				String world = player.getWorld().getName();
		
				ItemStack item = null;
				ItemMeta meta = null; 

				item = e.getCurrentItem();
				meta = item.getItemMeta();
				lore = meta.getLore();
				
				// A fresh instance is used, so the forwarded call shares only the plugin reference
				// with this one.
				ClaimMaintain claimMaintain = new ClaimMaintain(plugin);
				claimMaintain.showMaintainOptionsGroup(e, p, null, version, claimedChunks);
			}
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Resolves the row behind the click, passes it to ClaimDatabase.addOrUpdateMaintainedGroup and
	 * then shows the group options screen. The row is confirmed by comparing the creation second
	 * parsed from its formatted date with the second taken from its stored id; a mismatch returns
	 * without opening anything.
	 */
	public void showMaintainOptionsGroup(InventoryClickEvent e, String p, String buttonInfo, int version, List<String> claimedChunks) {
		
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				MapItems mapItem = new MapItems(plugin);
				ClaimDatabase database = new ClaimDatabase(plugin);
				
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				
				Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "           Choose a Option");

				ItemStack[] itemStack = new ItemStack[54];
			
				String dateWithRow = null;
				String dateInMillie = null;
				
				// Version 1 asks getDateFromCheckedChunk with version 2 and a null item, the
				// branch that reads the clicker's maintained row. It then parses the date back
				// with version 1, which getMillieFromChunkDate treats the same as 2 and 3.
				if (version == 1) {
					dateWithRow = getDateFromCheckedChunk(null, e, 2, claimedChunks);
					if (dateWithRow == null) {
						return;
					}
					dateInMillie = getMillieFromChunkDate(dateWithRow, version);
				} else if (version == 2) {
					dateWithRow = getDateFromCheckedChunk(null, e, version, claimedChunks);
					dateInMillie = getMillieFromChunkDate(dateWithRow, version);
				} else if (version == 3) {
					// Version 3 passes the clicked item itself, whose "Group: n" name and chunk
					// count pick a group among the clicker's unmaintained rows.
					ItemStack currentChunk = e.getCurrentItem();
					dateWithRow = getDateFromCheckedChunk(currentChunk, e, version, claimedChunks);
					dateInMillie = getMillieFromChunkDate(dateWithRow, version);
				} else if (version == 4) {
					// Version 4 prepends two placeholder fields, so field 2 of the split is
					// buttonInfo's text up to its first "/". Both dateInMillie and dateFromData
					// then come from that one field, and the comparison below matches whenever it
					// has at least three characters.
					dateWithRow = "null/null/" + buttonInfo;
					dateInMillie = dateWithRow.split("/")[2];
				}
				
				// Compare at second precision, dropping the milliseconds
				dateInMillie = dateInMillie.substring(0, dateInMillie.length()-3);
				
				// Field 2 is the row's stored creation id, because getDateFromCheckedChunk puts
				// the date and time in front of the row. Example: id 1500000000123 parses back
				// from its formatted text as 1500000000000; cutting three digits from each gives
				// 1500000000 on both sides, so the row is confirmed.
				String dateFromData = dateWithRow.split("/")[2];
				
				String strippedDateFromData = dateFromData.substring(0, dateFromData.length()-3);
				
				if (dateInMillie.equals(strippedDateFromData)) {
					database.addOrUpdateMaintainedGroup(dateWithRow, "showMaintainOptionsGroup");
				} else {
					return;
				}
				
				
				ItemStack backToMap = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
			
				backToMap = mapItem.setLoreBackToMap(backToMap);
					
				ItemStack mergeGroups  = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
				ItemMeta mergeMeta = mergeGroups.getItemMeta();
				mergeMeta.setDisplayName(ChatColor.BLUE + "Merge Groups");
				mergeGroups.setItemMeta(mergeMeta);
					
				
				ItemStack splitGroup  = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 4);
				ItemMeta splitMeta = splitGroup.getItemMeta();
				splitMeta.setDisplayName(ChatColor.BLUE + "Split Group");
				splitGroup.setItemMeta(splitMeta);
			
				
				ItemStack shrinkGroup  = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
				ItemMeta shrinkMeta = shrinkGroup.getItemMeta();
				shrinkMeta.setDisplayName(ChatColor.BLUE + "Shrink Group");
				shrinkGroup.setItemMeta(shrinkMeta);
	
				ItemStack groupSettings  = new ItemStack(Material.BOOKSHELF);
				ItemMeta groupMeta = groupSettings.getItemMeta();
				groupMeta.setDisplayName(ChatColor.BLUE + "Settings");
				groupSettings.setItemMeta(groupMeta);
				
				
				// Only slots 20, 22 and 24 (merge, split, shrink), 45 (back to map) and 53
				// (settings) are filled; every other slot stays null, which shows as empty.
				for (int a = 0; a < itemStack.length; a++) {
					switch(a) {
						case 20:
							itemStack[a] = mergeGroups;
							break;
							
						case 22:
							itemStack[a] = splitGroup;
							break;
							
						case 24:
							itemStack[a] = shrinkGroup;
							break;
						case 45:
							itemStack[a] = backToMap;
							break;
							
						case 53:
							itemStack[a] = groupSettings;
							break;
							
							default:
								break;
					}
					
				}
				
				// Contents are set and the inventory opened in a sync task one tick later, because
				// this code runs on an async thread and Bukkit inventory actions belong on the
				// main thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
         	 @Override
  					public void run() {
				  	inventory.setContents(itemStack);
					  player.openInventory(inventory);
					}
         }, 1L);
			}
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Opens a screen with the same "Choose a Option" title as the group screen, holding only the
	 * back-to-map door in slot 45.
	 */
	public void showMaintainOptionsChunk(InventoryClickEvent e, String p, String buttonInfo) {
		
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				MapItems mapItem = new MapItems(plugin);
				
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				
				Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "           Choose a Option");
		
				// getContents of a new inventory gives a 54-slot array of empty slots, so slot 45
				// ends up as the only filled slot.
				ItemStack[] itemStack = inventory.getContents();
			
				ItemStack backToMap = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
			
				backToMap = mapItem.setLoreBackToMap(backToMap);
				
				for (int a = 0; a < itemStack.length; a++) {
					switch(a) {
						
						case 45:
							itemStack[a] = backToMap;
							break;
							
							default:
								break;
					}
					
				}
		
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
         	 @Override
  					public void run() {
				  	inventory.setContents(itemStack);
					  player.openInventory(inventory);
					}
         }, 1L);
				
			}
		};
		r.runTaskAsynchronously(plugin);

	}
	
	/**
	 * Lists the player's groups that are not maintained as merge candidates, one daylight detector
	 * per group named "Group: n", with n counting from 1 in row order. getDateFromCheckedChunk
	 * version 3 rebuilds the same filter and counter, so that name is how a clicked candidate is
	 * traced back to its row. An empty list returns before any screen opens.
	 */
	public void showMergeGroupsScreen(String p, List<String> claimedChunks) {
		
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				if (claimedChunks.isEmpty())
					return;
				
				MapItems mapItem = new MapItems(plugin);
				ClaimMap mapClaim = new ClaimMap(plugin);

				List<String> otherGroups = new ArrayList<String>();
				
				ItemStack backToMap = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				//Collect the player's groups except the one currently maintained
				for (int a = 0; a < claimedChunks.size(); a++) {
					// Field 4 holds the setting and field 3 the owner UUID string; the maintained
					// row and rows of other owners are skipped.
					String setting = claimedChunks.get(a).split("/")[4];
					String maintainedSetting = null;
					String playerID = claimedChunks.get(a).split("/")[3];
					
					maintainedSetting = setting.split("#")[0];
					
					if (maintainedSetting.equals("1")) {
						continue;
					}
					if (!playerID.equals(p)) {
						continue;
					}
					otherGroups.add(claimedChunks.get(a));
				}
				

				Inventory mergeScreen = Bukkit.createInventory(null, 54, ChatColor.GRAY + "             Merge with:");
		
				ItemStack[] itemStack = mergeScreen.getContents();
			
				itemStack[45] = mapItem.setLoreBackToMap(backToMap);
			
				// Only candidates 0 to 44 get a slot. The switch has no case for later indexes, so
				// candidates past the 45th are not shown and slot 45 keeps the back door.
				for (int b = 0; b < otherGroups.size(); b++) {
					switch (b) {
					
					case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28: case 29: case 30: case 31: case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39: case 40: case 41: case 42: case 43: case 44: 
						
						if (itemStack[b] != null) {
							if (!itemStack[b].getType().equals(Material.AIR))
								break;
						}
						
				
						ItemStack otherGroup = new ItemStack(Material.DAYLIGHT_DETECTOR);
						ItemMeta otherMeta = otherGroup.getItemMeta();
				
						otherMeta.setLore(mapClaim.setChunkGroupLore(otherGroups.get(b), p));
						otherMeta.setDisplayName(ChatColor.GRAY + "Group: " + (b+1));
				
						otherGroup.setItemMeta(otherMeta);
				
						itemStack[b] = otherGroup; 
					}
				}
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		      @Override
		    	public void run() {
		    		mergeScreen.setContents(itemStack);
				player.openInventory(mergeScreen);
		      	}
				}, 1L);
				
			}
		};
		r.runTaskAsynchronously(plugin);

	}
	
	/**
	 * Shows each chunk of the player's maintained group as a stained-glass item named "Chunk #n",
	 * up to 45 of them, with the back door in slot 45. An empty list returns without opening a
	 * screen.
	 */
	public void showSplitGroupsScreen(List<String> chunkList, String p) {
		
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				if (chunkList.isEmpty())
					return;
				
				MapItems mapItem = new MapItems(plugin);
				
				List<String> lossChunks = new ArrayList<String>();
				
				ItemStack backToMap = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				//Collect the chunks of the player's currently maintained group
				for (int a = 0; a < chunkList.size(); a++) {
					String playerId = chunkList.get(a).split("/")[3];
					String setting = chunkList.get(a).split("/")[4];
					String maintainedSetting = setting.split("#")[0];
					
					if (!maintainedSetting.equals("1"))
						continue;
					if (!playerId.equals(p))
						continue;
					
					// The coordinate list "[1_2, 3_4]" is reduced to "1_2,3_4" and split, so each
					// "X_Z" string becomes one item. If several rows of the player are maintained,
					// the chunks of all of them are appended in row order.
					String chunkRow = chunkList.get(a).split("/")[1];
					
					chunkRow = chunkRow.replace("[", "");
					chunkRow = chunkRow.replace("]", "");
					chunkRow = chunkRow.replace(" ", "");
					
					String[] chunkRowList = chunkRow.split(",");
					
					for (int c = 0; c < chunkRowList.length; c++) {
						lossChunks.add(chunkRowList[c]);
					}
				}
				

				Inventory mergeScreen = Bukkit.createInventory(null, 54, ChatColor.GRAY + "              Split Group");
		
				ItemStack[] itemStack = mergeScreen.getContents();
			
				itemStack[45] = mapItem.setLoreBackToMap(backToMap);
			
				// The items carry only a display name, so the number in "Chunk #n" is the only
				// link back to a coordinate in lossChunks.
				for (int b = 0; b < lossChunks.size(); b++) {
					switch (b) {
					
					case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28: case 29: case 30: case 31: case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39: case 40: case 41: case 42: case 43: case 44: 
						
						if (itemStack[b] != null) {
							if (!itemStack[b].getType().equals(Material.AIR))
								break;
						}
						
				
						ItemStack lossChunk = new ItemStack(Material.STAINED_GLASS);
						ItemMeta lossMeta = lossChunk.getItemMeta();
				
						lossMeta.setDisplayName(ChatColor.GRAY + "Chunk #" + (b+1));
				
						lossChunk.setItemMeta(lossMeta);
				
						itemStack[b] = lossChunk; 
					}
				}
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		      @Override
		    	public void run() {
		    		mergeScreen.setContents(itemStack);
				player.openInventory(mergeScreen);
		      	}
				}, 1L);
				
			}
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Builds the final merge confirmation: the clicker's maintained group is the one to expand,
	 * and the group matched by coordinates found in item lore on the clicked screen is the one to
	 * give up. The new screen shows both groups, the merged result and three date choices.
	 */
	public void showMergeDecision(InventoryClickEvent e, List<String> claimedChunks) {
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				ClaimMap mapclaim = new ClaimMap(plugin);
				MapItems mapitem = new MapItems(plugin);
				
				String p = e.getWhoClicked().getUniqueId().toString();
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Inventory inventory = e.getClickedInventory();
				
				ItemStack[] itemStack = inventory.getContents();
				
				List<String> chunks = new ArrayList<String>();
				String chunkRow = null;
				
				String expandGroup = null;
				String giveUpGroup = null;
				
				for (int a = 0; a < itemStack.length; a++) {
					if (a < 45) {
						if (itemStack[a] == null) {
							continue;
						}
						
						ItemStack item = itemStack[a];
						ItemMeta meta = item.getItemMeta();
						
						List<String> lores = meta.getLore();
						
						String lore = lores.get(4);
						
						lore = ChatColor.stripColor(lore);
						lore = lore.replace("X: ", "");
						lore = lore.replace("   Z: ", "_");
				
						chunks.add(lore);
					}
				}
				
				if (chunks.isEmpty())
					return;
				
				
				for (int b = 0; b < claimedChunks.size(); b++) {
					String playerID = claimedChunks.get(b).split("/")[3];
					String setting = claimedChunks.get(b).split("/")[4];
					String maintainSetting = setting.split("#")[0];
					
					// The clicker's maintained row becomes the group to expand; if several are
					// flagged, the last one in the list wins.
					if (maintainSetting.equals("1") && playerID.equals(p)) {
						expandGroup = claimedChunks.get(b);
					}
					
					// chunks.toString() minus its closing bracket gives a prefix: one coordinate
					// "1_2" yields "[1_2". That matches a row starting "[1_2]" or "[1_2, " but not
					// "[1_20, ", because the test requires "," or "]" right after the prefix.
					chunkRow = chunks.toString();
					chunkRow = chunkRow.substring(0, chunkRow.length()-1);
				
					String claimedRow = claimedChunks.get(b).split("/")[1];
					if (claimedRow.startsWith(chunkRow + ",") || claimedRow.startsWith(chunkRow + "]")) {
						giveUpGroup = claimedChunks.get(b);
					} else if (giveUpGroup == null) {
						String giveUprow = null;
						String[] giveUprowList = null;
						String[] chunkRowList = null;
						
						for (int c = 0; c < chunks.size(); c++) {
							giveUprow = claimedChunks.get(b).split("/")[1];
					
							giveUprow = giveUprow.replace("[", "");
							giveUprow = giveUprow.replace("]", "");
							giveUprow = giveUprow.replace(" ", "");
					
							giveUprowList = giveUprow.split(",");
					
							for (int d = 0; d < giveUprowList.length; d++) {
								chunkRow = chunkRow.replace("[", "");
								chunkRow = chunkRow.replace("]", "");
								chunkRow = chunkRow.replace(" ", "");
							
								chunkRowList = chunkRow.split(",");
							
								if (chunkRowList[0].equals(giveUprowList[d])) {
									giveUpGroup = claimedChunks.get(b);
								}
							}
						}
						if (claimedChunks.get(b).split("/")[1].endsWith(chunkRow)) {
							giveUpGroup = claimedChunks.get(b);
						}
					}
				}
			
				// Field 2 of the expand row is its world, shown as the merged group's world.
				String mergedWorld = expandGroup.split("/")[2];
				
				String expandRow = expandGroup.split("/")[1];
				expandRow = expandRow.replace("[", "");
				expandRow = expandRow.replace("]", "");
				expandRow = expandRow.replace(" ", "");
		
				String[]	expandList = expandRow.split(",");
				
				String giveUpRow = giveUpGroup.split("/")[1];
				
				giveUpRow = giveUpRow.replace("[", "");
				giveUpRow = giveUpRow.replace("]", "");
				giveUpRow = giveUpRow.replace(" ", "");
		
				String[]	giveUpList = giveUpRow.split(",");
		
			
				// The merged list concatenates both coordinate lists and keeps any duplicates, so
				// the "Chunks:" count below is the sum of both sizes.
				List<String> mergedList = new ArrayList<String>();
			
				for (int d = 0; d < expandList.length; d++) {
					mergedList.add(expandList[d]);
				}
			
				for (int f = 0; f < giveUpList.length; f++) {
					mergedList.add(giveUpList[f]);
				}
				
				ItemStack expandItem = new ItemStack(Material.DAYLIGHT_DETECTOR);
				ItemMeta expandMeta = expandItem.getItemMeta();
				String expandDisplay = ChatColor.BLUE + "To be expanded";
				List<String> expandLore = mapclaim.setChunkGroupLore(expandGroup, p);
				
				expandMeta.setDisplayName(expandDisplay);
				expandMeta.setLore(expandLore);
				
				expandItem.setItemMeta(expandMeta);
				
				ItemStack giveUpItem = new ItemStack(Material.DAYLIGHT_DETECTOR);
				ItemMeta giveUpMeta = giveUpItem.getItemMeta();
				String giveUpDisplay = ChatColor.BLUE + "To be removed";
				List<String> giveUpLore = mapclaim.setChunkGroupLore(giveUpGroup, p);
				
				giveUpMeta.setDisplayName(giveUpDisplay);
				giveUpMeta.setLore(giveUpLore);
				
				giveUpItem.setItemMeta(giveUpMeta);
				
				ItemStack endResultItem = new ItemStack(Material.DAYLIGHT_DETECTOR);
				ItemMeta endResultMeta = endResultItem.getItemMeta();
				String endResultDisplay = ChatColor.GOLD + "Merged Group";
				List<String> endResultLores = new ArrayList<String>();
				
				endResultLores.add("");
				endResultLores.add(ChatColor.BLUE + "Chunks: " + ChatColor.YELLOW + mergedList.size());
				endResultLores.add(ChatColor.BLUE + "World: " + ChatColor.YELLOW + mergedWorld);
				endResultLores.add("");
				endResultLores.add(ChatColor.DARK_GRAY + "none selected");
				endResultLores.add(ChatColor.GRAY + "none selected");
				endResultLores.add("");
				endResultLores.add(ChatColor.BLUE + "Click:");
				endResultLores.add(ChatColor.YELLOW + "Merge");
				
				endResultMeta.setDisplayName(endResultDisplay);
				endResultMeta.setLore(endResultLores);
				
				endResultItem.setItemMeta(endResultMeta);
				
				ItemStack backToMap = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
			
				backToMap = mapitem.setLoreBackToMap(backToMap);
				
				ItemStack keepDate  = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
				ItemMeta keepMeta = keepDate.getItemMeta();
				keepMeta.setDisplayName(ChatColor.BLUE + "Keep Date");
				keepDate.setItemMeta(keepMeta);
					
				
				ItemStack updateDate  = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 4);
				ItemMeta updateMeta = updateDate.getItemMeta();
				updateMeta.setDisplayName(ChatColor.BLUE + "Update Date");
				updateDate.setItemMeta(updateMeta);
			
				
				ItemStack newDate  = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 3);
				ItemMeta newMeta = newDate.getItemMeta();
				newMeta.setDisplayName(ChatColor.BLUE + "New Date");
				newDate.setItemMeta(newMeta);
				
				Inventory newInventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "            Last Question:");
				ItemStack[] newItemStack = new ItemStack[54];
				
				// Layout: expand group in slot 12, give-up group in 14, merged result in 22, date
				// panes in 30 to 32 and the back door in 45.
				for (int c = 0; c < newItemStack.length; c++) {
					switch (c) {
						case 12:
							newItemStack[c] = expandItem;
							break;
							
						case 14:
							newItemStack[c] = giveUpItem;
							break;
							
						case 22:
							newItemStack[c] = endResultItem;
							break;
							
						case 30:
							newItemStack[c] = keepDate;
							break;
							
						case 31:
							newItemStack[c] = updateDate;
							break;
						
						case 32:
							newItemStack[c] = newDate;
							break;
						
						case 45:
							newItemStack[c] = backToMap;
							break;
							
							default:
								break;
					}
				}
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		      @Override
		      public void run() {
		      	newInventory.setContents(newItemStack);
		      	player.openInventory(newInventory);
		      }
				}, 1L);
			}
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Finds the row behind a click and returns "d MMM yyyy/HH:mm:ss/<row>": the row's creation id
	 * formatted as date and time, followed by the whole row. It first works out one "X_Z"
	 * coordinate, then returns the first row listing it in the clicker's current world, or null if
	 * there is none.
	 */
	public String getDateFromCheckedChunk(ItemStack itemStack, InventoryClickEvent e, int version, List<String> claimedChunks) {
		
		String p = e.getWhoClicked().getUniqueId().toString();
		Player player = Bukkit.getPlayer(UUID.fromString(p));
		
		String world = player.getWorld().getName();

		String coords = null;
	
		String chunkRow = null;
		
		String[] chunkRowList = null;

		//First chunk of the currently maintained group
		if (itemStack == null && version == 2) {
			// There is no break, so the clicker's last maintained row wins. If none is maintained,
			// coords stays null and the search below returns null.
			for (int a = 0; a < claimedChunks.size(); a++) {
				String claimedSetting = claimedChunks.get(a).split("/")[4];
				String setting = claimedSetting.split("#")[0];
				
				if (setting.equals("1") && claimedChunks.get(a).split("/")[3].equals(p)) {
					chunkRow = claimedChunks.get(a).split("/")[1];
					chunkRowList = null;
					
					chunkRow = chunkRow.replace("[", "");
					chunkRow = chunkRow.replace("]", "");
					chunkRow = chunkRow.replace(" ", "");
					
					chunkRowList = chunkRow.split(",");
					
					coords = chunkRowList[0];
				}
			}
		} else {
			ItemMeta meta = itemStack.getItemMeta();
			
			List<String> itemLore = meta.getLore();
			String amount = null;
			int groupIndex = 0;
			int groupAmount = 0;
			
			//Coordinates from the item lore
			if (version == 1) {
				coords = itemLore.get(1);
				
				coords = ChatColor.stripColor(coords);
				coords = coords.replace("X: ", "");
				coords = coords.replace("   Z: ", "_");
			//Group matched by its displayed index and chunk amount
			} else if (version == 3) {
				// shownIndex counts the player's unmaintained rows in list order, the same filter
				// and order showMergeGroupsScreen uses when it numbers "Group: n".
				int shownIndex = -1;
				for (int a = 0; a < claimedChunks.size(); a++) {
					String rowSetting = claimedChunks.get(a).split("/")[4].split("#")[0];
					if (rowSetting.equals("1") || !claimedChunks.get(a).split("/")[3].equals(p)) {
						continue;
					}
					shownIndex++;
					
					chunkRow = claimedChunks.get(a).split("/")[1];
					chunkRowList = null;
					
					chunkRow = chunkRow.replace("[", "");
					chunkRow = chunkRow.replace("]", "");
					chunkRow = chunkRow.replace(" ", "");
					
					chunkRowList = chunkRow.split(",");
					
					ItemStack currentClickedGroupItem = e.getCurrentItem();
		
					ItemMeta currentGroupMeta = currentClickedGroupItem.getItemMeta();
					List<String> currentGroupLore = currentGroupMeta.getLore();
					
					amount = currentGroupLore.get(1);
					amount = ChatColor.stripColor(amount);
					amount = amount.replace("Chunks: ", "");
				
					String display = currentGroupMeta.getDisplayName();
					display = ChatColor.stripColor(display);
					display = display.replace("Group: ", "");
					
					// The name "Group: 3" gives index 2. The row at that index among p's unmaintained rows is
					// taken only if lore line 1 ("Chunks: n") also equals its chunk count. Text
					// that is not an int throws NumberFormatException.
					groupIndex = Integer.parseInt(display);
					groupIndex--;
					
					groupAmount = Integer.parseInt(amount);
				
					// shownIndex rises by one per row, so at most one row passes the index test.
					// If that row's chunk count differs from the lore, coords stays null and the
					// method returns null.
					if (groupIndex == shownIndex) {
						if (groupAmount == chunkRowList.length) {
							coords = chunkRowList[0];
						}
					} 
				}
			}
		}
		
		// Searches every owner's rows: the first row listing coords in the clicker's current world
		// wins. With coords still null, equals never matches and null is returned.
		for (int b = 0; b < claimedChunks.size(); b++) {
			String chunkID = claimedChunks.get(b).split("/")[0];
			String claimedCoords = claimedChunks.get(b).split("/")[1];
			String claimedWorld = claimedChunks.get(b).split("/")[2];
		
			claimedCoords = claimedCoords.replace("[", "");
			claimedCoords = claimedCoords.replace("]", "");
			claimedCoords = claimedCoords.replace(" ", "");
		
			String[] claimedCoordsList = claimedCoords.split(",");
		
			for (int c = 0; c < claimedCoordsList.length; c++) {
				if (claimedCoordsList[c].equals(coords)) {
					if (claimedWorld.equals(world)) {
						
						Calendar cal = Calendar.getInstance();
						
						// Field 0 is the creation time in epoch milliseconds. It is formatted in
						// the default time zone and locale, the same ones getMillieFromChunkDate
						// parses with, so the text leads back to the same second.
						cal.setTimeInMillis(Long.parseLong(chunkID));
						
						Date date = cal.getTime();
			
						DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
						DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
						
						String dateFormatted1 = formatter1.format(date);
						String dateFormatted2 = formatter2.format(date);
		
						return dateFormatted1 + "/" + dateFormatted2 + "/" + claimedChunks.get(b);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Turns the leading date and time fields of a string such as "d MMM yyyy/HH:mm:ss/..." back
	 * into epoch milliseconds, returned as text. Seconds are the finest unit parsed, so the result
	 * ends in "000", and callers cut those digits to compare at second precision.
	 */
	public String getMillieFromChunkDate(String chunkDate, int version) {
		
		Date millie = null;
		String date1 = null;
		String date2 = null;
		
		DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy HH:mm:ss");
		
		// Versions 1, 2 and 3 read the same two fields. Colour codes are stripped because the text
		// may come from item lore.
		switch(version) {
		
			case 1:
			case 2:
			case 3:	
				date1 = chunkDate.split("/")[0];
				date1 = ChatColor.stripColor(date1);
				
				date2 = chunkDate.split("/")[1];
				date2 = ChatColor.stripColor(date2);

				break;
		}
		try {
			millie = formatter1.parse(date1 + " " + date2);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		return millie.getTime() + "";
	}
	
	/**
	 * Returns the date, time and row of p's first maintained row, in the same form as
	 * getDateFromCheckedChunk. Returns null when no row of p is maintained.
	 */
	public String getButtonInfoBackToOptions(String p, List<String> claimedChunks) {
		
		for (int a = 0; a < claimedChunks.size(); a++) {
			String chunkID = claimedChunks.get(a).split("/")[0];
			String groupSetting = claimedChunks.get(a).split("/")[4];
			
			String setting = groupSetting.split("#")[0];
			
			if (setting.equals("1") && claimedChunks.get(a).split("/")[3].equals(p)) {
				
				// Unlike getCurrentMaintainRow, this returns on the first maintained row rather
				// than the last.
				Calendar cal = Calendar.getInstance();
						
				cal.setTimeInMillis(Long.parseLong(chunkID));
						
				Date date = cal.getTime();
			
				DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
				DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
				
				String dateFormatted1 = formatter1.format(date);
				String dateFormatted2 = formatter2.format(date);
		
				return dateFormatted1 + "/" + dateFormatted2 + "/" + claimedChunks.get(a);
			}
		}
		return null;
	}
	
	public String prepareMergeSaveData(String dateValues, List<String> lore, String p, List<String> claimedChunks) {
		
		RunnersClaim runnersClaim = new RunnersClaim(plugin); 
		
		// The passed claimedChunks is replaced by MainClass.allClaimedChunks after this call and a
		// 100 ms pause. An interrupt only prints its stack trace, and the method carries on.
		runnersClaim.getAllClaimedChunks("saveMergedChunks");
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		claimedChunks = MainClass.allClaimedChunks;
		
		List<String> mergedChunks = new ArrayList<String>();
		
		String dataRow = null;
		String chunkID = null;
		
		String expandDate = dateValues.split("/")[0];
		String expandTime = dateValues.split("/")[1];
		
		String expandID = getMillieFromChunkDate(expandDate + "/" + expandTime, 1);
	
		// Cutting three digits turns 1500000000000 into 1500000000, which matches any row id from
		// 1500000000000 to 1500000000999.
		expandID = expandID.substring(0, expandID.length()-3);
		
		String giveUpDate = dateValues.split("/")[2];
		String giveUpTime = dateValues.split("/")[3];
		
		String giveUpID = getMillieFromChunkDate(giveUpDate + "/" + giveUpTime, 1);
		giveUpID = giveUpID.substring(0, giveUpID.length()-3);
		
		String loreDate = lore.get(4);
		loreDate = ChatColor.stripColor(loreDate);
		
		String loreTime = lore.get(5);
		loreTime = ChatColor.stripColor(loreTime);
		
		String dateID = getMillieFromChunkDate(loreDate + "/" + loreTime, 1);
		dateID = dateID.substring(0, dateID.length()-3);
		
		String chunkRowExpand = null;
		String chunkRowGiveUp = null;
		
		String[] expandList = null;
		String[] giveUpList = null;
		
		
		// The last row whose id falls in the same second as expandID wins. Its full id is kept for
		// the output, and its coordinates become expandList.
		for (int a = 0; a < claimedChunks.size(); a++) {
			String listID = claimedChunks.get(a).split("/")[0];
			listID = listID.substring(0, listID.length()-3);
			
			if (listID.equals(expandID)) {
				chunkID = claimedChunks.get(a).split("/")[0];
				
				chunkRowExpand = claimedChunks.get(a).split("/")[1];
				
				chunkRowExpand = chunkRowExpand.replace("[", "");
				chunkRowExpand = chunkRowExpand.replace("]", "");
				chunkRowExpand = chunkRowExpand.replace(" ", "");
				
				expandList = chunkRowExpand.split(",");
			}
		}
		
		for (int a = 0; a < claimedChunks.size(); a++) {
			String listID = claimedChunks.get(a).split("/")[0];
			listID = listID.substring(0, listID.length()-3);
			
			if (listID.equals(giveUpID)) {
				chunkRowGiveUp = claimedChunks.get(a).split("/")[1];
				
				chunkRowGiveUp = chunkRowGiveUp.replace("[", "");
				chunkRowGiveUp = chunkRowGiveUp.replace("]", "");
				chunkRowGiveUp = chunkRowGiveUp.replace(" ", "");
				
				giveUpList = chunkRowGiveUp.split(",");
			}
		}
		
		// Expand coordinates come first, then the give-up ones.
		for (int b = 0; b < expandList.length; b++) {
			mergedChunks.add(expandList[b]);
		}
		
		for (int c = 0; c < giveUpList.length; c++) {
			mergedChunks.add(giveUpList[c]);
		}
		
		String toBeRemovedID = null;
		
		// All three branches choose giveUpID, so the removed id is the give-up group's whichever
		// date was picked.
		if (dateID.equals(expandID)) {
			toBeRemovedID = giveUpID;
		} else if (dateID.equals(giveUpID)) {
			toBeRemovedID = giveUpID;
		} else {
			toBeRemovedID = giveUpID;
		}
		
		// dateID + "000" restores millisecond length with zero milliseconds. List.toString gives
		// "[1_2, 3_4]", the bracketed, comma-space form the rows use, so the usual bracket and
		// space stripping reads it back.
		dataRow = dateID + "000" + "/" + mergedChunks.toString() + "/" + toBeRemovedID + "#" + chunkID;
		
		return dataRow;
	}
	
	/**
	 * Returns the player's maintained row, the last one if several are flagged. Otherwise it
	 * returns the player's last row of any setting. It returns null when the list is empty or
	 * holds no row of the player.
	 */
	public String getCurrentMaintainRow(String p, String calledBy, List<String> claimedChunks) {
		
		RunnersClaim runnersClaim = new RunnersClaim(plugin);
		String chunkPlayer = null;
		String chunkSetting = null;
		String setting = null;
		
		String sendBack = null;
		
		if (claimedChunks.size() == 0) {
			return null;
		}
		
		for (int a = 0; a < claimedChunks.size(); a++) {
			chunkPlayer = claimedChunks.get(a).split("/")[3];
			chunkSetting = claimedChunks.get(a).split("/")[4];
			setting = chunkSetting.split("#")[0];
			
			if (setting.equals("1")) {
				if (chunkPlayer.equals(p)) {
					sendBack = claimedChunks.get(a);
				} 
			}
		}
		
		// No maintained group: fall back to the player's last group
		if (sendBack == null) {
			for (int a = 0; a < claimedChunks.size(); a++) {
				chunkPlayer = claimedChunks.get(a).split("/")[3];
			
				if (chunkPlayer.equals(p)) {
					sendBack = claimedChunks.get(a);
				} 
			}
			// RunnersClaim.getAllClaimedChunks is called only on this fallback path, just before
			// returning.
			runnersClaim.getAllClaimedChunks("getCurrentMaintainRow");
			return sendBack;
		}
		return sendBack;
	}
	
	public void prepareSplitSaveData(InventoryClickEvent e, List<String> claimedChunks, List<String> splitGroup) {

		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				ItemStack item = e.getCurrentItem();
				Player player = (Player)e.getWhoClicked();
				String p = player.getUniqueId().toString();
					
				List<String> lores = new ArrayList<String>();
					
				ClaimDatabase database = new ClaimDatabase(plugin);
					
				ItemMeta meta = item.getItemMeta();
					
				lores = meta.getLore();
			
				String button = lores.get(0);
				button = ChatColor.stripColor(button);
			
				if (button.equals("Split")) {
					Helpers helper = new Helpers(plugin);
					ItemStack[] itemStack = new ItemStack[54];
					
					// The row being split comes from getCurrentMaintainRow: the maintained row, or
					// the player's last row when none is maintained.
					String currentRow = getCurrentMaintainRow(p, "prepareSplitSaveData", claimedChunks);
					String chunkID = currentRow.split("/")[0];
					String chunkRow = currentRow.split("/")[1];
					String chunkWorld = currentRow.split("/")[2];
						
					chunkRow = chunkRow.replace("[", "");
					chunkRow = chunkRow.replace("]", "");
					chunkRow = chunkRow.replace(" ", "");
						
					String[] chunkRowList = chunkRow.split(",");
						
					List<String> leftOvers = new ArrayList<String>();
					
					int playerSplit = 0;
					
					int selectedChunks = 0;
					// splitGroup entries have the form "X_Z/world/uuid", so a chunk counts as
					// selected only for this world and this player.
					for (int a = 0; a < chunkRowList.length; a++) {
						if (splitGroup.contains(chunkRowList[a] + "/" + chunkWorld + "/" + p))
							selectedChunks++;
					}
					// With nothing selected, or every chunk selected, the screen is left
					// unchanged, so a split must leave at least one chunk on each side.
					if (selectedChunks == 0) {
						return;
					}
					
					if (selectedChunks == chunkRowList.length) {
						return;
					}
					
			
					Calendar cal = Calendar.getInstance();
					Calendar now = Calendar.getInstance();
										
					cal.setTimeInMillis(Long.parseLong(chunkID));
					
					// The new group is dated by Helpers.getTimeInMilli(0), while the current and
					// remaining parts keep the row's creation date.
					now.setTimeInMillis(helper.getTimeInMilli(0));
										
					Date date = cal.getTime();
					Date date2 = now.getTime();
					
					DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
					DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
					
					String dateFormatted1 = formatter1.format(date);
					String dateFormatted2 = formatter2.format(date);
					
					String dateFormatted3 = formatter1.format(date2);
					String dateFormatted4 = formatter2.format(date2);

						
					// Example: a five-chunk row with two chunks selected leaves three left-overs,
					// so the preview shows "Chunks: 5" and then "Chunks: 3".
					for (int a = 0; a < chunkRowList.length; a++) {
						if (!splitGroup.contains(chunkRowList[a] + "/" + chunkWorld + "/" + p))
							leftOvers.add(chunkRowList[a]);
					}
					
					// playerSplit counts every splitGroup entry ending in the UUID, including
					// entries from other rows or worlds, and is shown as the new group's size.
					for (int a = 0; a < splitGroup.size(); a++) {
						if (splitGroup.get(a).endsWith(p))
							playerSplit++;
					}
					
					// lores, taken from the clicked item, is reused for the three preview items
					// and cleared before each one is filled.
					lores.clear();
					
					ItemStack splitGroup1  = new ItemStack(Material.DAYLIGHT_DETECTOR);
					ItemMeta meta1 = splitGroup1.getItemMeta();
					meta1.setDisplayName(ChatColor.BLUE + "Current Group");
					
					lores.add("");
					lores.add(ChatColor.GRAY + "Chunks: " + ChatColor.WHITE + chunkRowList.length);
					lores.add("");
					lores.add(ChatColor.DARK_GRAY + dateFormatted1);
					lores.add(ChatColor.GRAY + dateFormatted2);
					
					meta1.setLore(lores);
					
					splitGroup1.setItemMeta(meta1);
					
					itemStack[13] = splitGroup1;
					
					lores.clear();
					
					ItemStack splitGroup2  = new ItemStack(Material.DAYLIGHT_DETECTOR);
					ItemMeta meta2 = splitGroup2.getItemMeta();
					meta2.setDisplayName(ChatColor.BLUE + "After Split");
					
					lores.add("");
					lores.add(ChatColor.GRAY + "Chunks: " + ChatColor.WHITE + leftOvers.size());
					lores.add("");
					lores.add(ChatColor.DARK_GRAY + dateFormatted1);
					lores.add(ChatColor.GRAY + dateFormatted2);
					
					meta2.setLore(lores);
					
					splitGroup2.setItemMeta(meta2);
					
					itemStack[21] = splitGroup2;
					
					lores.clear();
					
					ItemStack splitGroup3  = new ItemStack(Material.DAYLIGHT_DETECTOR);
					ItemMeta meta3 = splitGroup2.getItemMeta();
					meta3.setDisplayName(ChatColor.BLUE + "New Formed");
					
					lores.add("");
					lores.add(ChatColor.GRAY + "Chunks: " + ChatColor.WHITE + playerSplit);
					lores.add("");
					lores.add(ChatColor.DARK_GRAY + dateFormatted3);
					lores.add(ChatColor.GRAY + dateFormatted4);
					
					meta3.setLore(lores);
					
					splitGroup3.setItemMeta(meta3);
					
					itemStack[23] = splitGroup3;
					
					// Slot 45 keeps the clicked screen's own back item, and slot 49 gets the
					// button built by saveSplitButton.
					itemStack[45] = e.getClickedInventory().getItem(45);
					
					ItemStack saveButton = new ItemStack(Material.STAINED_GLASS_PANE);
				
					saveButton.setDurability((short)4);
					
					itemStack[49] = saveSplitButton(saveButton);
					
					// The preview replaces the clicked inventory's contents in place instead of
					// opening a new inventory, then updateInventory resends the view to the
					// client.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			      @Override
			      public void run() {
		
					    	e.getClickedInventory().setContents(itemStack);
				        player.updateInventory();
			      }
					}, 1L);
				} else {
					// "Select" passes false and "Deselect" passes true as the second argument; any
					// other status does nothing.
					String status = lores.get(2);
					status = ChatColor.stripColor(status);
					
					if (status.equals("Select"))
						database.addOrRemoveSplitGroup(e, false, false, p, 1, "prepareSplitSaveData");
					else if (status.equals("Deselect"))
						database.addOrRemoveSplitGroup(e, true, false, p, 1, "prepareSplitSaveData");
				}
			}
		};
		r.runTaskAsynchronously(plugin);
	}
	
	private ItemStack saveSplitButton(ItemStack saveButton) {
		
		ItemMeta meta = saveButton.getItemMeta();
		
		meta.setDisplayName(ChatColor.BLUE + "Click:");
		
		List<String> lore = new ArrayList<String>();
	
		lore.add(ChatColor.YELLOW + "Split");
	
		meta.setLore(lore);
		
		saveButton.setItemMeta(meta);
		
		return saveButton;
	}
}
