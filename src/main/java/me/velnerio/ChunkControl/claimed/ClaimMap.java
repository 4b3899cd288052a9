/*
 * Builds the 54-slot chest menus of the chunk claiming interface and handles several of their
 * clicks. Pages are filled on an asynchronous Bukkit task, and a main-thread task scheduled one
 * tick later sets the contents and opens the inventory, since inventory and player calls belong on
 * the server thread. Claim rows are slash-separated strings: a millisecond timestamp, a bracketed
 * comma list of x_z chunk coordinates, the world name, the player UUID and a #-separated settings
 * field. Click handlers read item lore back by fixed line index, so the lore layouts built here
 * are the contract between the pages and their handlers.
 */
package me.velnerio.ChunkControl.claimed;

import java.text.DateFormat;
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
import me.velnerio.ChunkControl.notified.NotifyMap;
import me.velnerio.ChunkControl.players.PlayerHelpers;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds no state besides the plugin handle; each call creates its own helper objects and works on
 * the lists it is given and, in some methods, on the static MainClass.allClaimedChunks and
 * allUnclaimedChunks lists.
 */
public class ClaimMap {

	/**
	 * Plugin handle used to schedule the async and main-thread tasks and to construct MapItems,
	 * ClaimMaintain and the other helpers.
	 */
	public MainClass plugin;
	
	public ClaimMap(MainClass plugin){
		this.plugin = plugin;
	} 
	
	//shows groups
	public  void showTheGroupedNotifiedChunks(List<String> groupChunks, String playerId){
		// Lists one daylight detector per selected group of notified chunks. Each groupChunks
		// entry is the string form of a chunk list, such as "[1_2, 3_4]"; slot n shows entry n
		// labelled "Group #" n+1, and slot 45 holds the back door instead.
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {	
				// The title is padded with leading spaces; the page is identified by this text, so
				// changing it can affect any code that compares inventory titles.
				Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "         Separated Groups");
				// A new inventory's contents are all empty, so this only supplies a 54-element
				// array to fill; the real contents are applied later by setContents.
				ItemStack[] itemStack = inventory.getContents();
								
				for (int slot=0; slot<itemStack.length; slot++) {
					
					switch (slot) {	     	
					
				      case 45 : //back to map				      
				    	ItemStack backToMap = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				    	MapItems mapItems = new MapItems(plugin);
				    	// setLoreBackToMap is applied to the door first and the lines below append
				    	// to the lore it set; ItemMeta.getLore returns null when an item has no
				    	// lore, so these adds rely on that call having set one.
				    	backToMap = mapItems.setLoreBackToMap(backToMap);
				    	ItemMeta meta2 = backToMap.getItemMeta();
			    	    List<String>lore2 = meta2.getLore();
			    	    lore2.add(""); 
			    	    lore2.add(ChatColor.GRAY + "After closing " + ChatColor.DARK_GRAY + "this");
			    	    lore2.add(ChatColor.DARK_GRAY + "it is" + ChatColor.GRAY + " not " + ChatColor.DARK_GRAY + "possible");
			    	    lore2.add(ChatColor.DARK_GRAY + "to" + ChatColor.GRAY + " select " + ChatColor.DARK_GRAY + "them " + ChatColor.GRAY + "back");
			    	    meta2.setLore(lore2); 
			    	    backToMap.setItemMeta(meta2);
			    	    itemStack[slot] = backToMap;
					    	    
				    	break; 
				    	
					default: //one item per group
						// Slots beyond the number of groups stay empty.
						if (groupChunks.size() > slot) {
							
							ItemStack item = new ItemStack(Material.DAYLIGHT_DETECTOR);
				    	    ItemMeta meta = item.getItemMeta();					
							String warning = null;
							String[] warningParts = null;
							for (int groupIdx = 0; groupIdx < groupChunks.size(); groupIdx++) {								
								// Brackets and spaces are stripped and the rest split on commas to
								// count the chunks: "[1_2, 3_4]" becomes "1_2,3_4" and splits into
								// 2 parts. An empty list "[]" becomes "" and still splits into one
								// part, so it would show 1 chunk.
								warning = groupChunks.get(slot);
								
								warning = warning.replace("[", "");
								warning = warning.replace("]", "");
								warning = warning.replace(" ", "");
								warningParts = warning.split(",");
								
								// The group number shown is the slot plus one, so it matches the
								// entry's position in groupChunks.
								String display = ChatColor.GRAY + "Group: " + ChatColor.WHITE + "#" + (slot + 1);		
								List<String>lore = new ArrayList<String>();
								
								lore.add("");
								lore.add(ChatColor.BLUE + "Click:" );
								lore.add(ChatColor.YELLOW + "Show Group" );		
								lore.add("");
								lore.add(ChatColor.BLUE + "Shift Click:");
								lore.add(ChatColor.YELLOW + "Deselect");
								lore.add("");
								lore.add(ChatColor.GRAY + "Chunks: " + ChatColor.WHITE + warningParts.length );
								
								meta.setLore(lore);
								meta.setDisplayName(display);
								item.setItemMeta(meta);
						    	itemStack[slot] = item;	
							}
							
						}	
					break;
					}
				}					
				
				// Contents are set and the inventory opened in a main-thread task one tick later;
				// Bukkit.getPlayer returns null for an offline UUID, so the player must still be
				// online when it runs.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {  

					@Override
					public void run() {
						inventory.setContents(itemStack);
						Player player = Bukkit.getPlayer(UUID.fromString(playerId));
						player.openInventory(inventory);
					
					}
				}, 1);				 
									
			}
						
		};
		
		// Starts the builder off the main thread; the method returns before the page is shown.
		task.runTaskAsynchronously(plugin);
	}
	
	//shows singles
	public  void showTheSingleNotifiedChunks(List<String> singleChunks, String playerId){
		// Lists one stained glass item per single chunk with the same door in slot 45. Each
		// singleChunks entry must be "x_z" with integer parts, such as "-2_5", or parseInt throws
		// and the page is never opened.
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {	
				Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "            Single Chunks");
				ItemStack[] itemStack = inventory.getContents();
								
				for (int slot=0; slot<itemStack.length; slot++) {
					
					switch (slot) {	     	
					
				      case 45 : //back to map				      
				    	ItemStack backToMap = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				    	MapItems mapItems = new MapItems(plugin);
				    	backToMap = mapItems.setLoreBackToMap(backToMap);
				    	ItemMeta meta2 = backToMap.getItemMeta();
			    	    List<String>lore2 = meta2.getLore();
			    	    lore2.add(""); 
			    	    lore2.add(ChatColor.GRAY + "After closing " + ChatColor.DARK_GRAY + "this");
			    	    lore2.add(ChatColor.DARK_GRAY + "it is" + ChatColor.GRAY + " not " + ChatColor.DARK_GRAY + "possible");
			    	    lore2.add(ChatColor.DARK_GRAY + "to " + ChatColor.GRAY + "select" + ChatColor.DARK_GRAY + " them " + ChatColor.GRAY + "back");
			    	    meta2.setLore(lore2); 
			    	    backToMap.setItemMeta(meta2);
			    	    itemStack[slot] = backToMap;
					    	    
				    	break; 
				    	
					default: //one item per single chunk
						if (singleChunks.size() > slot) {
							
							ItemStack item = new ItemStack(Material.STAINED_GLASS);
				    	    ItemMeta meta = item.getItemMeta();					
							List<String> lore = new ArrayList<String>();
							// The entry is split twice, once per coordinate; the first part is x
							// and the second z.
							int x = Integer.parseInt(singleChunks.get(slot).split("_")[0]);
							int z = Integer.parseInt(singleChunks.get(slot).split("_")[1]);
							String display = ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z;		
							
							lore.add("");
							lore.add(ChatColor.BLUE + "Click:" );
							lore.add(ChatColor.YELLOW + "Deselect" );		
							lore.add("");
							lore.add(ChatColor.BLUE + "Shift Click:");
							lore.add(ChatColor.YELLOW + "Teleport");
							lore.add("");
							lore.add(ChatColor.BLUE + "Blocks:");
							// A chunk covers 16 blocks per axis, from coordinate*16 to
							// coordinate*16+15. For x = -2 the range is -32 until -17; for z = 5
							// it is 80 until 95.
							lore.add(ChatColor.GRAY + "x: " + ChatColor.WHITE + (x*16) + "   " + ChatColor.GRAY + "z: " + ChatColor.WHITE + (z*16));
							lore.add(ChatColor.DARK_GRAY +  "until");
							lore.add(ChatColor.GRAY + "x: " + ChatColor.WHITE + ((x*16)+15) + "   " + ChatColor.GRAY + "z: " + ChatColor.WHITE + ((z*16)+15));
							
							meta.setLore(lore);
							meta.setDisplayName(display);
							item.setItemMeta(meta);
					    	itemStack[slot] = item;
							
						}	
					break;
					}
				}					
				
				// Same hand-off as the group page: contents are set and the inventory opened on
				// the main thread one tick later.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {  

					@Override
					public void run() {
						inventory.setContents(itemStack);
						Player player = Bukkit.getPlayer(UUID.fromString(playerId));
						player.openInventory(inventory);						
					}
				}, 1);				 
									
			}
						
		};
		
		task.runTaskAsynchronously(plugin);
	}
	
	//shows the three claim options: singles, groups or claim together
	public  void showSeparateClaimedChunksPage(List<String> singleChunks, List<String> groupChunks, String playerId, int size){
		// Shows the choice between claiming singles, claiming separated groups, or claiming
		// everything together; size is printed as the overall total on option 3 and is not derived
		// here.
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {		
				// MapItems only supplies the back-to-map door lore on this page.
				MapItems mapItems = new MapItems(plugin);
				Player player = Bukkit.getPlayer(UUID.fromString(playerId));			  
				Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Select Claim Type");
				ItemStack[] itemStack = inventory.getContents();
				
				//back button
				ItemStack backToMap = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				backToMap = mapItems.setLoreBackToMap(backToMap);	
				
				ItemStack option1 = null;
				ItemStack option2 = null;
				ItemStack option3 = null;
				
				//pick the pane colors depending on which options are available
				if (singleChunks.size() > 0 && groupChunks.size() > 1) {
					option1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 4);
					option2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 4);
					option3 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);	
				}
				else if (singleChunks.size() > 0 && groupChunks.size() == 1) {
					option1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 4);
					option2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);	
					option3 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);	
				}
				else if (singleChunks.size() == 0 && groupChunks.size() > 0) {
					option1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
					option2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 4);	
					option3 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);	
				}
				else if (singleChunks.size() > 0 && groupChunks.size() == 0) {
					option1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 4);
					option2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);	
					option3 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);	
				}		
				
				// Only slots 20, 24, 31 and 45 get items; every other slot is set to null so the
				// options sit alone on the page.
				for (int slot=0; slot<itemStack.length; slot++) {
										
					switch (slot) {	     	
				      case 45 : //back to map				      
				    	itemStack[slot] = backToMap;				    	    
				    	break;    	
				      case 20 : 
				    	// Each claimOption builder writes its display name and lore onto the pane
				    	// chosen above and returns that same item.
				    	itemStack[slot] = claimOption1(option1, singleChunks);				    	    
				    	break; 	    	          	
				      case 24 : 
				    	itemStack[slot] = claimOption2(option2, groupChunks);				    	    
				    	break; 	
				      case 31 : 
				    	itemStack[slot] = claimOption3(option3, singleChunks, groupChunks, size);				    	    
				    	break; 	  			    	  
					default: 
						itemStack[slot] = null;						
					break;
					}
				}				
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {  

					@Override
					public void run() {
						inventory.setContents(itemStack);
						player.openInventory(inventory);
					
					}
				}, 1);				 
									
			}
						
		};
		
		task.runTaskAsynchronously(plugin);
		
	}
	
	//shows the options how the selected chunks should be unclaimed
	public  void showUnclaimOptions(InventoryClickEvent e, List<String> unclaimChunks, List<String> claimedChunks){
		// Decides what the unclaim button opens from the current selection and the click kind: no
		// selection with a plain click opens the unclaim type page, a selection with a shift click
		// redraws the grouped map as version 1, and a selection with a plain click opens the
		// confirm page. A shift click with no selection opens nothing.
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {	
				String playerId = e.getWhoClicked().getUniqueId().toString();		
				if (unclaimChunks.isEmpty() && !e.isShiftClick()) {					
					
					Player player = Bukkit.getPlayer(UUID.fromString(playerId));			  
					Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "        Select Unclaim Type");				
					// A fresh array rather than inventory contents; slots that are never filled
					// remain null and show as empty.
					ItemStack[] itemStack = new ItemStack[54];
					
					ItemMeta itemMeta = null;		
					
					for (int i=0; i<itemStack.length; i++) {
								
						String display = null;
						// A new pane is built on every iteration, but only slots 21 and 23 keep
						// theirs.
						ItemStack unclaimButton = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
						ArrayList<String> lores = new ArrayList<String>(); 	
						
						switch (i) {
							case 21:
								display = ChatColor.BLUE + "Per chunk:";		
								lores.add("");						
								lores.add(ChatColor.GRAY + "This removes a single");
								lores.add(ChatColor.GRAY + "chunk from a group.");
								
								itemMeta = unclaimButton.getItemMeta();
								itemMeta.setDisplayName(display);
								itemMeta.setLore(lores);
								unclaimButton.setItemMeta(itemMeta);		
								itemStack[i] = unclaimButton;
								
								break;					
							case 23:
								display = ChatColor.BLUE + "Per group:";			
								lores.add("");				
								lores.add(ChatColor.GRAY + "This removes all");
								lores.add(ChatColor.GRAY + "chunks from the group.");
								
								itemMeta = unclaimButton.getItemMeta();
								itemMeta.setDisplayName(display);
								itemMeta.setLore(lores);
								unclaimButton.setItemMeta(itemMeta);		
								itemStack[i] = unclaimButton;
								
								break;
							case 45 :									
								// The back door here leads to the quick menu, not to the map, via
								// setLoreBackToQuickMenu.
								ItemStack backToQuick = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
								MapItems mapItems = new MapItems(plugin);
								backToQuick = mapItems.setLoreBackToQuickMenu(backToQuick);
								itemStack[i] = backToQuick;	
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
					}, 1);
				}
				else if (!unclaimChunks.isEmpty() && e.isShiftClick()) { // go back to the claims grouped map
					
					//rerenders the whole grouped map
					showClaimedGroups(playerId, 1, claimedChunks, unclaimChunks);
					
				}
				//confirm the removal of the selected chunks
				else if (!unclaimChunks.isEmpty() && !e.isShiftClick()) {	
					
					Player player = Bukkit.getPlayer(UUID.fromString(playerId));			  
					// The confirm page has its own title and a single prompt in slot 22 next to
					// the door.
					Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "           Confirm Unclaim");				
					ItemStack[] itemStack = new ItemStack[54];
					
					ItemMeta itemMeta = null;		
					
					for (int i=0; i<itemStack.length; i++) {
								
						String display = null;
						ItemStack unclaimButton = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
						ArrayList<String> lores = new ArrayList<String>(); 	
						
						switch (i) { 
							// This page only shows the prompt; nothing in this method removes
							// chunks.
							case 22:
								display = ChatColor.GOLD + "Are you sure?";		
								lores.add("");						
								lores.add(ChatColor.BLUE + "Shift Click:");
								lores.add(ChatColor.YELLOW + "Yes, Remove");
								
								itemMeta = unclaimButton.getItemMeta();
								itemMeta.setDisplayName(display);
								itemMeta.setLore(lores);
								unclaimButton.setItemMeta(itemMeta);		
								itemStack[i] = unclaimButton;
								
								break;				
							case 45 :									
								ItemStack backToQuick = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
								MapItems mapItems = new MapItems(plugin);
								backToQuick = mapItems.setLoreBackToQuickMenu(backToQuick);
								itemStack[i] = backToQuick;	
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
					}, 1);	
					
				}					
									
			}
						
		};		
		task.runTaskAsynchronously(plugin);	
		
	}
	
	//shows all claimed groups of the player in his current world
	public  void showClaimedGroups(String playerId, int version, List<String> claimedChunks, List<String> unclaimChunks){

		// Lists the player's claimed groups in the current world, one daylight detector per group
		// in slots 0-44, labelled by position in the filtered list; groups past the 45th are not
		// shown. showCurrentMaintainedGroupDetail maps a clicked "Group: N" back to filtered entry
		// N-1, so both sides must filter the same claimedChunks in the same order.
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {		
				ClaimMaintain maintain = new ClaimMaintain(plugin);
				Player player = Bukkit.getPlayer(UUID.fromString(playerId));
				// Requires the player to be online, since filterPlayersClaims reads the world from
				// the live Player.
				List<String> filteredClaimedChunks = filterPlayersClaims(claimedChunks, playerId);
				
//				The version determines the variation of the page
//				1 - opened by grouped chunks menu
//				2 - opened by the total button in the quick menu
//				3 - opened by the last maintained button in the quick menu				
					
				String inventoryTitle = null;
				// Any version other than 1, 2 or 3 leaves the title null.
				if (version == 1) {
					inventoryTitle = ChatColor.GRAY + "           Select a Group";
				}
				else if (version == 2 || version == 3) {
					inventoryTitle = ChatColor.GRAY + "             Total Claims";
				}				
			
				Inventory inventory = Bukkit.createInventory(null, 54, inventoryTitle);				
				ItemStack[] content = new ItemStack[54];		
				// Fetched for every version but only read by version 3, which splits it on "/" and
				// needs at least three fields there.
				String lastUsed = maintain.getCurrentMaintainRow(playerId, "showClaimedGroups", filteredClaimedChunks);
			
				// With no claims in this world only the back door in slot 45 is placed.
				if(filteredClaimedChunks.isEmpty()){
					for(int i =0; i<content.length; i++)
						switch (i) {				      
					      case 45 :  
					    	ItemStack backToQuick = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
					    	MapItems mapItems = new MapItems(plugin);
					    	backToQuick = mapItems.setLoreBackToQuickMenu(backToQuick);
					    	content[i] = backToQuick;
					    	break; 		
					    default:
							
						break;
						}			  
				}
				else if(!filteredClaimedChunks.isEmpty()){
					
					for(int j = 0; j < filteredClaimedChunks.size(); j++) { 
						
						// Rows from index 45 on are skipped because slots 45-53 hold the controls.
						if (j < 45) {
							content[j] = new ItemStack(Material.DAYLIGHT_DETECTOR);
							ItemMeta itemMeta = content[j].getItemMeta();			
							// setChunkGroupLore gives every group the same six-line lore whatever
							// the version.
							itemMeta.setLore(setChunkGroupLore(filteredClaimedChunks.get(j), playerId));// version not necessary, always group		
							itemMeta.setDisplayName(ChatColor.GRAY + "Group: " + (j+1));
							content[j].setItemMeta(itemMeta);
						}				
					}
					MapItems mapItems = new MapItems(plugin);
					ItemStack backToQuick = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
					backToQuick = mapItems.setLoreBackToQuickMenu(backToQuick);
					content[45] = backToQuick;					
					// Slot 53 depends on the version: 1 shows the totals item, 3 shows the last
					// used group, 2 leaves it empty.
					if (version == 1) {
						//group detail
						ItemStack groupTotal = new ItemStack(Material.EYE_OF_ENDER);
						groupTotal = totalGroupDetailLore(groupTotal, playerId, filteredClaimedChunks, unclaimChunks);	
						content[53] = groupTotal;
					}	
					else if (version == 3) {
						//last used
						String[] chunkRowList = null;
						// lastUsed has the claim row layout: field 0 is the millisecond timestamp
						// formatted below, field 1 the chunk list counted after stripping
						// brackets, field 2 the world.
						String chunkID = lastUsed.split("/")[0];
						String chunkRow = lastUsed.split("/")[1];
						String chunkWorld = lastUsed.split("/")[2];
						
						chunkRow = chunkRow.replace("[", "");
						chunkRow = chunkRow.replace("]", "");
						chunkRow = chunkRow.replace(" ", "");
						chunkRowList = chunkRow.split(",");
						
						Calendar cal = Calendar.getInstance();
					    cal.setTimeInMillis(Long.parseLong(chunkID));
					    Date date = cal.getTime();
					    // Date and time go on separate lore lines at the same positions as in
					    // setChunkGroupLore.
					    DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
					    DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
					    String dateFormatted1 = formatter1.format(date);
					    String dateFormatted2 = formatter2.format(date);
						
						List<String> lores = new ArrayList<String>(); 
						ItemStack lastMaintain = new ItemStack(Material.FEATHER);
						ItemMeta lastMeta = lastMaintain.getItemMeta();
						lastMeta.setDisplayName(ChatColor.BLUE + "Back to last used");
						
						lores.add("");
						lores.add(ChatColor.BLUE + "Chunks: " + ChatColor.YELLOW + chunkRowList.length);
						lores.add(ChatColor.BLUE + "World: " + ChatColor.YELLOW + chunkWorld);
						lores.add("");
						lores.add(ChatColor.DARK_GRAY + dateFormatted1);
						lores.add(ChatColor.GRAY + dateFormatted2);
						
						lastMeta.setLore(lores);						
						lastMaintain.setItemMeta(lastMeta);
						
						content[53] = lastMaintain;	
					}					
				}
						
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {  
					@Override
					public void run() {						
						inventory.setContents(content);
						player.openInventory(inventory);
					
					}
				}, 1);				
			}
		 };
	task.runTaskAsynchronously(plugin);		
	}	
	//filters the claims by the player's unique id and current world name
	public List<String> filterPlayersClaims(List<String> claimedChunks, String playerId){
		// Needs the player online, since the world comes from the live Player. Keeps rows whose
		// field 3 equals playerId and whose field 2 equals that world, in input order, which keeps
		// group numbers stable between the list page and the click handler.
		Player player = Bukkit.getPlayer(UUID.fromString(playerId));
		String worldName = player.getWorld().getName();
		List<String> filtered = new ArrayList<String>();
		for(int i=0; i<claimedChunks.size(); i++){
			// Every row needs at least four "/" fields or the index access throws.
			String claimWorld = claimedChunks.get(i).split("/")[2];
			if (claimedChunks.get(i).split("/")[3].equals(playerId) && claimWorld.equals(worldName))
				filtered.add(claimedChunks.get(i));					
		}
		return filtered;
	}
	
	//handles clicks inside a chunk group detail page
	public void showChunkGroupDetail(InventoryClickEvent e, int version, List<String> claimedChunks, List<String> unclaimChunkss, List<String> splitGroup){ 
		
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {	
				RunnersClaim runners = new RunnersClaim(plugin);
				String playerId = e.getWhoClicked().getUniqueId().toString();
				// Asks RunnersClaim for the unclaim rows, then pauses this async thread for 50 ms
				// before the static MainClass.allUnclaimedChunks list is read below.
				runners.getAllUnclaimChunk("ClaimMap@showChunkGroupDetail");
				try { Thread.sleep(50); } catch (InterruptedException ex) { ex.printStackTrace(); }
				
				List<String> unclaimChunks = new ArrayList<String>();
				List<String> unclaimChunksOverPass = MainClass.allUnclaimedChunks;
				
				// Keeps only this player's unclaim rows, matched on field 3.
				for(int i = 0; i < unclaimChunksOverPass.size(); i++){
					String playerID = unclaimChunksOverPass.get(i).split("/")[3];
					if(playerID.equals(playerId))
						unclaimChunks.add(unclaimChunksOverPass.get(i));				
				}										
				
				// The clicked item is read here off the main thread; its meta and lore are copies
				// that are edited and written back later.
				ItemStack item = e.getCurrentItem();
				ItemMeta meta = item.getItemMeta();
				List<String>lore = meta.getLore();
				boolean done = false;
				if (meta.hasLore()) {					
					String selectAll = null;
					String deselectAll = null;
					String select = null;
					String deselect = null;					
					if (lore.size() > 3) {
						selectAll = ChatColor.stripColor(lore.get(0));
						deselectAll = ChatColor.stripColor(lore.get(3));
					}
					if (lore.size() > 7) {
						select = ChatColor.stripColor(lore.get(2));
						deselect = ChatColor.stripColor(lore.get(2));			
					}
					
					// Shift click on the control pane resets every non-empty chunk slot 0-44 to
					// the unselected state.
					if (deselectAll != null && deselectAll.equals("Deselect All") && e.isShiftClick()) {
												
						Inventory inventory = e.getClickedInventory();
						ItemStack[] itemStack = inventory.getContents();	
						
						//reset all chunk items to unselected			
						for(int slot = 0; slot < itemStack.length; slot++){	
							if (itemStack[slot] != null) {
								switch (slot) {	
							      case 0  : 
							      case 1  : 
							      case 2  :
							      case 3  : 
							      case 4  : 
							      case 5  : 
							      case 6  : 
							      case 7  :
							      case 8  : 
							      case 9  : 
							      case 10 : 
							      case 11 : 
							      case 12 :
							      case 13 : 
							      case 14 : 
							      case 15 : 
							      case 16 : 
							      case 17 : 
							      case 18 : 
							      case 19 : 
							      case 20 : 
							      case 21 : 
							      case 22 : 
							      case 23 : 
							      case 24 : 
							      case 25 : 
							      case 26 : 
							      case 27 : 
							      case 28 : 
							      case 29 : 
							      case 30 : 
							      case 31 : 
							      case 32 : 
							      case 33 : 
							      case 34 : 
							      case 35 : 
							      case 36 :
							      case 37 :
							      case 38 :
							      case 39 :
							      case 40 :
							      case 41 :
							      case 42 :
							      case 43 :
							      case 44 :
							    	  // Works on a clone, and the whole array is written back
							    	  // through setContents on the main thread. A selected item
							    	  // has 11 lines ending in a blank and Selected!; removing
							    	  // index 9 twice drops both, since the first removal shifts
							    	  // Selected! into index 9.
							    	  itemStack[slot] = itemStack[slot].clone();
							    	  ItemMeta allMeta = itemStack[slot].getItemMeta();
							    	  List<String> allLore = allMeta.getLore();
							    	  if (allLore.size() > 9) {
							    		  allLore.set(2, ChatColor.YELLOW + "Select");
							    		  allLore.remove(9);
							    		  allLore.remove(9);
							    		  allMeta.setLore(allLore);	
							    	  }
							    	  itemStack[slot].setItemMeta(allMeta);
							    	  // Durability 0 is the unselected value; 14 is the value the
							    	  // select paths set.
							    	  itemStack[slot].setDurability((short) 0);
							    	  done = true;
							    	break; 		
							    default:
									
								break;
								}	
							}
						}
						// With no delay argument the task runs on the next server tick;
						// updateInventory resends the changed slots to the client.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								e.getClickedInventory().setContents(itemStack);
								Player player = (Player) e.getWhoClicked();
								player.updateInventory();
							}
						});
						return;
						
					} 
					else if (selectAll != null && selectAll.equals("Select All") && !e.isShiftClick()) {
						
						Inventory inventory = e.getClickedInventory();
						ItemStack[] itemStack = inventory.getContents();	
						
						//mark all chunk items as selected			
						for(int slot = 0; slot < itemStack.length; slot++){	
							if (itemStack[slot] != null) {
								switch (slot) {	
							      case 0  :
							      case 1  : 
							      case 2  : 
							      case 3  : 
							      case 4  :
							      case 5  : 
							      case 6  : 
							      case 7  : 
							      case 8  : 
							      case 9  :
							      case 10 : 
							      case 11 : 
							      case 12 : 
							      case 13 :
							      case 14 :
							      case 15 : 
							      case 16 : 
							      case 17 :
							      case 18 :
							      case 19 :
							      case 20 :
							      case 21 : 
							      case 22 : 
							      case 23 :
							      case 24 : 
							      case 25 : 
							      case 26 :
							      case 27 : 
							      case 28 : 
							      case 29 : 
							      case 30 :
							      case 31 : 
							      case 32 : 
							      case 33 :
							      case 34 : 
							      case 35 : 
							      case 36 : 
							      case 37 : 
							      case 38 :
							      case 39 : 
							      case 40 :
							      case 41 :
							      case 42 : 
							      case 43 : 
							      case 44 :
							    	  itemStack[slot] = itemStack[slot].clone();
							    	  ItemMeta allMeta = itemStack[slot].getItemMeta();
							    	  List<String> allLore = allMeta.getLore();
							    	  allLore.set(2, ChatColor.YELLOW + "Deselect");
							    	  // Items already at 11 lines carry the marker, so the blank
							    	  // and Selected! lines are added only once.
							    	  if(allLore.size() < 11){
								    	  allLore.add("");
								    	  allLore.add(ChatColor.DARK_AQUA + "Selected!");
							    	  }							    	  
							    	  allMeta.setLore(allLore);	
							    	  itemStack[slot].setItemMeta(allMeta);
							    	  itemStack[slot].setDurability((short) 14);
							    	  done = true;
							    	break; 		
							    default:
									
								break;
								}	
							}
						}
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								e.getClickedInventory().setContents(itemStack);
								Player player = (Player) e.getWhoClicked();
								player.updateInventory();
							}
						});
						return;
					} 
					else if(select != null && select.equals("Select")){
						lore.set(2, ChatColor.YELLOW + "Deselect");
						lore.add("");
						lore.add(ChatColor.DARK_AQUA + "Selected!");
						meta.setLore(lore);
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								item.setItemMeta(meta);
								item.setDurability((short) 14);
								Player player = (Player) e.getWhoClicked();
								player.updateInventory();
							}
						});
						done = true;
					
					} else if (deselect != null && deselect.equals("Deselect")){
						// Toggles one chunk off; the two appended lines exist only when the lore
						// has more than 9 lines, so shorter lore keeps all its lines.
						lore.set(2, ChatColor.YELLOW + "Select"); 
						if(lore.size() > 9){
							lore.remove(9);
							lore.remove(9);
						}						
						meta.setLore(lore);	
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								item.setItemMeta(meta);
								item.setDurability((short) 0);
								Player player = (Player) e.getWhoClicked();
								player.updateInventory();
							}
						});
						done = true;
					} 
					else if (!done) {
						
						String theLore = null;
						if (meta.getLore().size() > 2)
							theLore = ChatColor.stripColor(meta.getLore().get(2));		
						showCurrentMaintainedGroupDetail(e, claimedChunks, unclaimChunks, splitGroup, version, theLore, "showChunkGroupDetail");
					}
				} 
				else if (!done) {
								
					// The clicked item has no lore: opens the first of this player's claim rows
					// whose settings field 4 has "1" before its first "#". Returns without opening
					// anything when no row matches.
					for(int i=0; i<claimedChunks.size(); i++){
						
						String chunkSetting = claimedChunks.get(i).split("/")[4];
						String playerID =     claimedChunks.get(i).split("/")[3];
						String setting = chunkSetting.split("#")[0];
						
						if (setting.equals("1") && playerID.equals(playerId)){
							showGroupDetailContent(claimedChunks.get(i), playerId, version, claimedChunks, unclaimChunks, splitGroup);	
							return;
						}						
					}
					return;
				}	
			}
		 };
	task.runTaskAsynchronously(plugin);				
	}
	//opens the shrink, split or the clicked group detail page
	private void showCurrentMaintainedGroupDetail(InventoryClickEvent e, List<String> claimedChunks, List<String> unclaimChunks, List<String> splitGroup, int version, String theLore, String calledBy){
		
		// Chooses which detail page to open. With a shrink selection and no split selection, a
		// version other than 3 and theLore "Menu", the group holding a selected chunk opens as
		// version 4; the mirror case with a split selection opens as version 5. Otherwise the
		// clicked item's "Group: N" name selects filtered entry N-1 and the given version is kept.
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {	
				String currentWorld = e.getWhoClicked().getWorld().getName();
				String playerId = e.getWhoClicked().getUniqueId().toString();
				
					// When splitGroup is empty, unclaimChunks is not and the version is not 3,
					// theLore is dereferenced, so in that state it must not be null.
					if (splitGroup.isEmpty() && !unclaimChunks.isEmpty() && version != 3 && theLore.equals("Menu")) {
						
						// A return of -1 means no claimed row contains a selected chunk in this
						// world, and no page is opened.
						int index = getCurrentShrinkIndex(claimedChunks, unclaimChunks, currentWorld);			
						if (index == -1) {
							return;
						}
						//groupCoords = version 4
						showGroupDetailContent(claimedChunks.get(index), playerId, 4, claimedChunks, unclaimChunks, splitGroup);
					} 
					else if (unclaimChunks.isEmpty() && !splitGroup.isEmpty() && version != 3 && theLore.equals("Menu")) {
						
						int index = getCurrentSplitIndex(claimedChunks, splitGroup, currentWorld, playerId);
						if (index == -1) {
							return;
						}
						//groupCoords = version 5
						showGroupDetailContent(claimedChunks.get(index), playerId, 5, claimedChunks, unclaimChunks, splitGroup);						
					} 
					else {
						for(int i = 0; i < claimedChunks.size(); i++){	
							ItemStack item = e.getCurrentItem();
							if (item.hasItemMeta()) {
								ItemMeta meta = item.getItemMeta();
								String groupIndex = ChatColor.stripColor(meta.getDisplayName());
								// A name of "Group: 3" gives index 2, the third row of the
								// filtered list; a name that is not "Group: " followed by a number
								// makes parseInt throw.
								groupIndex = groupIndex.replace("Group: ", "");
								
								int index = (Integer.parseInt(groupIndex) - 1);
								List<String> filtered = filterPlayersClaims(claimedChunks, playerId);
								showGroupDetailContent(filtered.get(index), playerId, version, claimedChunks, unclaimChunks, splitGroup);
							}							
						}
						return;
					}					
			}
		 };
	task.runTaskAsynchronously(plugin);				
	}
	
	/**
	 * Finds the claimed row that contains a chunk selected for unclaiming in the current world.
	 * Unclaim rows start as "x_z/world", with a "[" before x and a "]" after the world stripped.
	 * Only the chunk coordinates and the unclaim row's world are compared. Each match overwrites
	 * index, so with "3_4" listed in rows 0 and 2 the result is 2; no match returns -1.
	 */
	private int getCurrentShrinkIndex(List<String> claimedChunks, List<String> unclaimChunks, String currentWorld) {
		int index = -1;
		String[] chunkRowList = null;
		for (int i = 0; i < claimedChunks.size(); i++) {
			
			String chunkRow = claimedChunks.get(i).split("/")[1];
			chunkRow = chunkRow.replace("[", "");
			chunkRow = chunkRow.replace("]", "");
			chunkRow = chunkRow.replace(" ", "");
			chunkRowList = chunkRow.split(",");
			
			for(int j = 0; j < unclaimChunks.size(); j++){				
				String shrinkChunk = unclaimChunks.get(j).split("/")[0];
				String shrinkWorld = unclaimChunks.get(j).split("/")[1];
				shrinkChunk = shrinkChunk.replace("[", "");
				shrinkWorld = shrinkWorld.replace("]", "");
				
				if (shrinkWorld.equals(currentWorld)) {
					for(int k = 0; k < chunkRowList.length; k++){
						if (shrinkChunk.equals(chunkRowList[k])) {
							index = i;							
						}
					}					
				}
			}
		}
		return index;
	}
	
	/**
	 * Same search as getCurrentShrinkIndex over the split selection, whose rows must also carry
	 * playerId in field 2; returns the last matching claimed row index, or -1 when none match.
	 */
	private int getCurrentSplitIndex(List<String> claimedChunks, List<String> splitGroup, String currentWorld, String playerId) {
		//	split rows: [x_z/worldName/playerId]
		int index = -1;
		String[] chunkRowList = null;
		for (int i = 0; i < claimedChunks.size(); i++) {
			
			String chunkRow = claimedChunks.get(i).split("/")[1];
			chunkRow = chunkRow.replace("[", "");
			chunkRow = chunkRow.replace("]", "");
			chunkRow = chunkRow.replace(" ", "");
			chunkRowList = chunkRow.split(",");
			
			for(int j = 0; j < splitGroup.size(); j++){				
				String splitChunk = splitGroup.get(j).split("/")[0];
				String splitWorld = splitGroup.get(j).split("/")[1];
				String splitPlayer = splitGroup.get(j).split("/")[2];								
				splitChunk = splitChunk.replace("[", "");
				splitWorld = splitWorld.replace("]", "");
				
				if (splitWorld.equals(currentWorld) && splitPlayer.equals(playerId)) {
					for(int k = 0; k < chunkRowList.length; k++){
						if (splitChunk.equals(chunkRowList[k])) {
							index = i;							
						}
					}					
				}
			}
		}
		return index;
	}
	
	//shows the detail of claimed chunks from opened group chunk
	public void showGroupDetailContent(String dataRow, String playerId, int version, List<String> claimedChunks, List<String> unclaimChunks, List<String> splitGroup){

		// Shows the first page of one group's chunks: one item per chunk in slots 0-44, the door
		// in 45, a page ladder in 53 and a control pane in 49. The version picks the title, the
		// door label and the pane with its label: Select All for 1, Merge for 2, Shrink for 4,
		// Split for 5 and no pane for 3.
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {	
				MapItems mapItems =  new MapItems(plugin);
				ClaimMaintain maintain = new ClaimMaintain(plugin);
				// dataRow uses the claim row layout; field 1 is stripped and split into x_z
				// strings, and their order fixes each chunk's slot.
				String chunkRow = dataRow.split("/")[1];
				String chunkWorld = dataRow.split("/")[2];
				chunkRow = chunkRow.replace("[", "");
				chunkRow = chunkRow.replace("]", "");
				chunkRow = chunkRow.replace(" ", "");
				String[] chunks = chunkRow.split(",");
				
				String title = null;
				if (version == 1) {
					title = "        Chunk Group Details";
					}
				else if (version == 2) {
					title = "            Group Details";
					}
				else if (version == 3) {
					title = "             Total Claims";
					}
				else if (version == 4) {
					title = "             Shrink Group";
					}
				else if (version == 5) {
					title = "              Split Group";
					}
				
				Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + title);					
				ItemStack[] itemStack = new ItemStack[54];					
				
				// Returns without opening a page when there is no current maintain row; that row's
				// settings field supplies the split flag (part 2) and the shrink flag (part 3)
				// used below.
				String currentMaintain = maintain.getCurrentMaintainRow(playerId, "showGroupDetailContent", MainClass.allClaimedChunks);
				
				if (currentMaintain == null) {
					return;				
				}					
				
				for(int i = 0; i < itemStack.length; i++){
						
					switch (i) {				      
					  
				      case 45 : //back to group page	
				    	ItemStack doorItem = new ItemStack(Material.DARK_OAK_DOOR_ITEM);	
				    	ArrayList<String> lores = new ArrayList<String>();
				    	ItemMeta itemMeta = doorItem.getItemMeta();
				    	String itemDisplay = ChatColor.BLUE + "Click:";
				    	if (version == 1) {
				    		lores.add(ChatColor.YELLOW + "Select Group");
				    	}
				    	else if (version == 2 || version == 3 || version == 4 || version == 5) {
				    		lores.add(ChatColor.YELLOW + "Back");
				    	}
				    	lores.add("");	
				    	lores.add(ChatColor.BLUE + "Shift Click:");
				    	lores.add(ChatColor.YELLOW + "Exit");
				    	itemMeta.setDisplayName(itemDisplay);
				    	itemMeta.setLore(lores);
				    	doorItem.setItemMeta(itemMeta);
						itemStack[45] = doorItem;
				    	break;
				    	
				      	// Slots 46-52 are left empty here; slot 49 is filled after the loop.
				      	case 46 :
				      	case 47 :
				      	case 48 :
				      	case 49 :
				      	case 50 :
				      	case 51 :
				      	case 52 :
				      	
				    	break;
				      	
				      	case 53 :	//page item
				      		
			      	    	ItemStack nextPage = new ItemStack(Material.LADDER);
				      	    ItemMeta pageMeta = nextPage.getItemMeta();
				      	    ArrayList<String> lore = new ArrayList<String>(); 
				      	    
				      	    // Only the first page is built here; with more than 45 chunks the
				      	    // ladder offers Next Page, which showGroupDetailNextPage serves.
				      	    if (chunks.length > 45) {
				      	    	pageMeta.setDisplayName(ChatColor.DARK_GRAY + "Page: " + ChatColor.GRAY + 1);
								lore.add(ChatColor.BLUE + "Right Click:");
								lore.add(ChatColor.YELLOW + "Next Page");	
							} else {
								pageMeta.setDisplayName(ChatColor.BLUE + "page: " + 1);
							}
				      	    pageMeta.setLore(lore);
				      		nextPage.setItemMeta(pageMeta);
				      		itemStack[53] = nextPage;	
				      		
				      	break;				      	
					default: //one item per chunk of the group	
						
						// currentMaintain field 4 needs at least four "#" parts. When both flags
						// are 1 the split branch runs and the shrink selection is not shown.
						String currentSetting = currentMaintain.split("/")[4];				
						
						String shrinkSetting = currentSetting.split("#")[3];
						String splitSetting = currentSetting.split("#")[2];
						boolean shrink = shrinkSetting.equals("1");
						boolean split = splitSetting.equals("1");
						// Only slots 0-44 reach this default case, so at most 45 chunks appear;
						// both branches fill slot i from chunk i when it exists.
						if (chunks.length > 44) {							
							//first page of a group with more chunks than fit on one page
							if (chunks.length > i && i < 45) {
								ItemStack chunk = new ItemStack(Material.STAINED_GLASS);										
								// setLoreGroupDetail gives the base item; the loops below replace
								// it with a marked item when the chunk is in the current
								// selection.
								chunk = mapItems.setLoreGroupDetail(chunks[i], chunkWorld, chunk, i, playerId, version, unclaimChunks, splitGroup);
								itemStack[i] = chunk;
								
								if (split && version != 3) {	
									for(int k = 0; k < splitGroup.size(); k++){
										//[x_z/worldName/playerId]
										String chunkCoord = splitGroup.get(k).split("/")[0];
										String playerSplitID = splitGroup.get(k).split("/")[2];
										
										// A split row is x_z/world/playerId. A match replaces the
										// item with data value 4 and the 11-line selected lore;
										// for chunks "0_0","1_0" with a split row for 1_0 owned by
										// this player, slot 1 becomes "Chunk #2".
										if (chunks[i].equals(chunkCoord) && playerSplitID.equals(playerId)){
											chunk = new ItemStack(Material.STAINED_GLASS);	
											chunk.setDurability((short) 4);
											// itemMeta and lores are the variables declared under
											// case 45; a switch body is one scope, so they are
											// assigned here rather than redeclared.
											itemMeta = chunk.getItemMeta();
											lores = new  ArrayList<String>();
											
											int x = Integer.parseInt(chunkCoord.split("_")[0]);
											int z = Integer.parseInt(chunkCoord.split("_")[1]);
											
											String notifiedString = ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z;
											
											itemMeta.setDisplayName(ChatColor.GRAY +"Chunk #" + (i+1));
											lores.add("");
											lores.add(ChatColor.BLUE + "Click:"); 
											lores.add(ChatColor.YELLOW + "Deselect");
											lores.add("");
											lores.add(ChatColor.BLUE + "Shift Click:"); 
											lores.add(ChatColor.YELLOW + "Show on Map");
											lores.add("");
											// The coordinate line sits at index 7 and the world at
											// 8; showGroupDetailNextPage and the version 1 loop
											// below read them from those positions.
											lores.add(notifiedString);
											lores.add(ChatColor.WHITE + chunkWorld); 
											lores.add("");
											lores.add(ChatColor.DARK_AQUA + "Selected!");
											itemMeta.setLore(lores);
											chunk.setItemMeta(itemMeta);
											
											itemStack[i] = chunk;
										}
									}	
									
								} else if (shrink && version != 3) {								
									for(int k = 0; k < unclaimChunks.size(); k++){
										String chunkCoord = null;
										chunkCoord = unclaimChunks.get(k).split("/")[0];
										
										// Shrink rows are matched on the coordinate field only,
										// then marked with data value 14 and the same selected
										// lore.
										if (chunks[i].equals(chunkCoord)){
											chunk = new ItemStack(Material.STAINED_GLASS);	
											chunk.setDurability((short) 14);
											itemMeta = chunk.getItemMeta();
											lores = new  ArrayList<String>();
											
											int x = Integer.parseInt(chunkCoord.split("_")[0]);
											int z = Integer.parseInt(chunkCoord.split("_")[1]);
											
											String notifiedString = ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z;
											
											itemMeta.setDisplayName(ChatColor.GRAY +"Chunk #" + (i+1));
											lores.add("");
											lores.add(ChatColor.BLUE + "Click:"); 
											lores.add(ChatColor.YELLOW + "Deselect");
											lores.add("");
											lores.add(ChatColor.BLUE + "Shift Click:"); 
											lores.add(ChatColor.YELLOW + "Show on Map");
											lores.add("");
											lores.add(notifiedString);
											lores.add(ChatColor.WHITE + chunkWorld); 
											lores.add("");
											lores.add(ChatColor.DARK_AQUA + "Selected!");
											itemMeta.setLore(lores);
											chunk.setItemMeta(itemMeta);
											
											itemStack[i] = chunk;
										}
									}
									
								} else if (version == 3 && chunks.length > i) {								
									
									// Version 3 only rebuilds the plain item; selections are never
									// overlaid for it.
									chunk = new ItemStack(Material.STAINED_GLASS);										
									chunk = mapItems.setLoreGroupDetail(chunks[i], chunkWorld, chunk, i, playerId, version, unclaimChunks, splitGroup);
									itemStack[i] = chunk;
									
								}		
							}
							
						} else {
							//group fits on a single page
							if (chunks.length > i) {
								// The same overlay as above, for groups of at most 44 chunks.
								ItemStack chunk = new ItemStack(Material.STAINED_GLASS);										
								chunk = mapItems.setLoreGroupDetail(chunks[i], chunkWorld, chunk, i, playerId, version, unclaimChunks, splitGroup);
								itemStack[i] = chunk;
								
								if (split && version != 3) {	
									for(int k = 0; k < splitGroup.size(); k++){
										//[x_z/worldName/playerId]
										String chunkCoord = splitGroup.get(k).split("/")[0];
										String playerSplitId = splitGroup.get(k).split("/")[2];
										
										if (chunks[i].equals(chunkCoord) && playerSplitId.equals(playerId)){
											chunk = new ItemStack(Material.STAINED_GLASS);	
											chunk.setDurability((short) 4);
											itemMeta = chunk.getItemMeta();
											lores = new  ArrayList<String>();
											
											int x = Integer.parseInt(chunkCoord.split("_")[0]);
											int z = Integer.parseInt(chunkCoord.split("_")[1]);
											
											String notifiedString = ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z;
											
											itemMeta.setDisplayName(ChatColor.GRAY +"Chunk #" + (i+1));
											lores.add("");
											lores.add(ChatColor.BLUE + "Click:"); 
											lores.add(ChatColor.YELLOW + "Deselect");
											lores.add("");
											lores.add(ChatColor.BLUE + "Shift Click:"); 
											lores.add(ChatColor.YELLOW + "Show on Map");
											lores.add("");
											lores.add(notifiedString);
											lores.add(ChatColor.WHITE + chunkWorld); 
											lores.add("");
											lores.add(ChatColor.DARK_AQUA + "Selected!");
											itemMeta.setLore(lores);
											chunk.setItemMeta(itemMeta);
											
											itemStack[i] = chunk;
											
										}
									}	
									
								} else if (shrink && version != 3) {								
									for(int k = 0; k < unclaimChunks.size(); k++){
										String chunkCoord = null;
										chunkCoord = unclaimChunks.get(k).split("/")[0];
										
										if (chunks[i].equals(chunkCoord)){
											chunk = new ItemStack(Material.STAINED_GLASS);	
											chunk.setDurability((short) 14);
											itemMeta = chunk.getItemMeta();
											lores = new  ArrayList<String>();
											
											int x = Integer.parseInt(chunkCoord.split("_")[0]);
											int z = Integer.parseInt(chunkCoord.split("_")[1]);
											
											String notifiedString = ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z;
											
											itemMeta.setDisplayName(ChatColor.GRAY +"Chunk #" + (i+1));
											lores.add("");
											lores.add(ChatColor.BLUE + "Click:"); 
											lores.add(ChatColor.YELLOW + "Deselect");
											lores.add("");
											lores.add(ChatColor.BLUE + "Shift Click:"); 
											lores.add(ChatColor.YELLOW + "Show on Map");
											lores.add("");
											lores.add(notifiedString);
											lores.add(ChatColor.WHITE + chunkWorld); 
											lores.add("");
											lores.add(ChatColor.DARK_AQUA + "Selected!");
											itemMeta.setLore(lores);
											chunk.setItemMeta(itemMeta);
											
											itemStack[i] = chunk;
										}
									}
									
								} else if (version == 3 && chunks.length > i) {								
									
									chunk = new ItemStack(Material.STAINED_GLASS);										
									chunk = mapItems.setLoreGroupDetail(chunks[i], chunkWorld, chunk, i, playerId, version, unclaimChunks, splitGroup);
									itemStack[i] = chunk;									
								}
							}
						}						
					break;
					}
				}				
				
				//pane color per version
				int data = 0;
				// Pane data value per version: 14 for 1 and 4, 5 for 2, 4 for 3 and 5; version 3
				// never places the pane.
				if (version == 1 || version == 4) {
					data = 14;
				} else if (version == 2) {
					data = 5;
				}
				else if (version == 3 || version == 5) {
					data = 4;
				}
				
				ItemStack unClaimGroup = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)data);	
				ItemMeta itemMeta = unClaimGroup.getItemMeta();					
				itemMeta.setDisplayName(ChatColor.BLUE + "Click:");	
				List<String>lores = new ArrayList<String>();
				
				if (version != 3) {
					if (version == 1) {
						
						lores.add(ChatColor.YELLOW + "Select All");										
						lores.add("");										
						lores.add(ChatColor.BLUE + "Shift Click:");
						lores.add(ChatColor.YELLOW + "Deselect All");
						itemMeta.setLore(lores);
										
						unClaimGroup.setItemMeta(itemMeta);
						itemStack[49] = unClaimGroup;
						
						List<String> onlyCoords = new ArrayList<String>();
						
						for(int idx = 0; idx < unclaimChunks.size(); idx++){
							onlyCoords.add(unclaimChunks.get(idx).split("/")[0]);
						}
						
						//mark the chunks that are already selected for unclaiming
						for(int slot = 0; slot < itemStack.length; slot++){
							
							if (slot < 45 && itemStack[slot] != null) {
								
								ItemMeta updateMeta = itemStack[slot].getItemMeta();
								// Every chunk item must have at least eight lore lines for this
								// read.
								String coordLore = updateMeta.getLore().get(7);
								coordLore = ChatColor.stripColor(coordLore);
								coordLore = coordLore.replace("X: ", "");
								coordLore = coordLore.replace("   Z: ", "_");
								if(onlyCoords.contains(coordLore)) {
									 List<String> updateLore = updateMeta.getLore();
									 itemStack[slot].setDurability((short) 14);									 
									 
									 updateLore.add("");
									 updateLore.add(ChatColor.DARK_AQUA + "Selected!");
									 updateMeta.setLore(updateLore);					
									 
								} else {
									 List<String> updateLore = updateMeta.getLore();
									 itemStack[slot].setDurability((short) 0);
									 
									 if(updateLore.size() > 10){
										 updateLore.remove(updateLore.size() - 1);
										 updateLore.remove(updateLore.size() - 1);
										 updateMeta.setLore(updateLore);
									 }			
								}						
								itemStack[slot].setItemMeta(updateMeta);
							}	
						}	
						
					} else if (version == 2){
						
						lores.add(ChatColor.YELLOW + "Merge");
						itemMeta.setLore(lores);
										
						unClaimGroup.setItemMeta(itemMeta);
						itemStack[49] = unClaimGroup;
						
					} else if (version == 5) {
						lores.add(ChatColor.YELLOW + "Split");	
						lores.add(" ");		
						lores.add(ChatColor.BLUE + "Shift Click:");
						lores.add(ChatColor.YELLOW + "Deselect All");
						itemMeta.setLore(lores);
										
						unClaimGroup.setItemMeta(itemMeta);
						itemStack[49] = unClaimGroup;
						
					} else if (version == 4) {
						lores.add(ChatColor.YELLOW + "Shrink");	
						lores.add(" ");		
						lores.add(ChatColor.BLUE + "Shift Click:");
						lores.add(ChatColor.YELLOW + "Deselect All");
						itemMeta.setLore(lores);
										
						unClaimGroup.setItemMeta(itemMeta);
						itemStack[49] = unClaimGroup;
					}
				}
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {  
					@Override					
					public void run() {
						// The player is looked up only now, on the main thread, just before the
						// page opens.
						Player player = Bukkit.getPlayer(UUID.fromString(playerId));	
						inventory.setContents(itemStack);	
						player.openInventory(inventory);				
					}
				}, 1);	
				
			}
		 };
	task.runTaskAsynchronously(plugin);			
	}	
	
	/**
	 * Rebuilds a group detail page for the previous (left click) or next (right click) 45 chunks.
	 * It recovers the coordinates shown on the clicked page from lore, finds which of the player's
	 * groups in that world holds them, slices that group's chunk list and redraws the page with
	 * overlays for the unclaim selection.
	 */
	public void showGroupDetailNextPage(InventoryClickEvent e, int version, List<String> unclaimChunks, List<String> splitGroup, List<String> claimedChunks){
		
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {							
				String playerId = e.getWhoClicked().getUniqueId().toString();
				Player player = Bukkit.getPlayer(UUID.fromString(playerId));	
				MapItems mapItems =  new MapItems(plugin);
				// A second instance is made only to call filterPlayersClaims, which needs the
				// player online.
				ClaimMap mapClaim =  new ClaimMap(plugin);
				
				List<String> currentData = new ArrayList<String>();
				List<String> newPage = new ArrayList<String>();
				List<String> filtered = new ArrayList<String>();
				
				filtered = mapClaim.filterPlayersClaims(claimedChunks, playerId);	
				
				String[] chunkSplitList = null;
				List<String> lores = null;
				String chunkRow = null;
				String chunkWorld = null;
				String world = null;
				String coord = null;
				int pageNumber = 0;
				int index = 0;
				int newIndex = 0;
				
				Inventory inventory = e.getClickedInventory();
				ItemStack[] chunks = inventory.getContents();
				
				//collect the coordinates shown on the current page
				for(int i = 0; i < chunks.length; i++){
					
					if (chunks[i] != null && chunks[i].hasItemMeta() && i < 45) {
						ItemMeta chunkMeta = chunks[i].getItemMeta();						
						if (chunkMeta.hasLore()) {
							lores = chunkMeta.getLore();
							if(lores.size() > 1){
								if (version == 1 || version == 3 || version == 4 || version == 5) {
									coord = ChatColor.stripColor(lores.get(7));
									world = ChatColor.stripColor(lores.get(8));
								}
								else if (version == 2) {
									coord = ChatColor.stripColor(lores.get(4));
									world = ChatColor.stripColor(lores.get(5));
								}						
								
								coord = coord.replace("X: ", "");
								coord = coord.replace("   Z: ", "_");
								currentData.add(coord);						
							}
						}							
					}
				}	
				//find the group the current page belongs to
				List<String> indexCoord = new ArrayList<String>();
				List<String> indexList = new ArrayList<String>();
				// Only groups in that world with more than 45 chunks are searched. Matches are
				// collected in the group's own chunk order, so indexCoord.get(0) is the page's
				// earliest chunk and its last entry the latest; index keeps the filtered position
				// of the group, 0 when nothing matches.
				for(int i = 0; i < filtered.size(); i++){
					
					chunkRow = filtered.get(i).split("/")[1];
					chunkWorld = filtered.get(i).split("/")[2];
					chunkRow = chunkRow.replace("[", "");
					chunkRow = chunkRow.replace("]", "");
					chunkRow = chunkRow.replace(" ", "");
					chunkSplitList = chunkRow.split(",");
					
					if (chunkWorld.equals(world)) {
						if(chunkSplitList.length > 45){
							for(int j = 0; j < chunkSplitList.length; j++){
								
								for(int cd = 0; cd < currentData.size(); cd++){
									//compare current item to all current claim data
									if (currentData.get(cd).equals(chunkSplitList[j])) {
										//this item is a member of the current group
										indexCoord.add(currentData.get(cd));
										indexList.add("" + j);
										index = i;
									}										
								}				
							}		
						}	
					}						
				}				
				
				//collect the chunks of the previous or next page
				for(int i = 0; i < filtered.size(); i++){
					
					int count = 45;
					chunkRow = filtered.get(i).split("/")[1];
					chunkWorld = filtered.get(i).split("/")[2];
					chunkRow = chunkRow.replace("[", "");
					chunkRow = chunkRow.replace("]", "");
					chunkRow = chunkRow.replace(" ", "");
					chunkSplitList = chunkRow.split(",");
					
					for(int j = 0; j < chunkSplitList.length; j++){
						
						// Left click: when the group's j-th chunk is the page's first, the
						// previous page is chunks j-45 to j-1, added as count runs from 45 down to
						// 1. A page starting at chunk 90 gives newIndex 45 and chunks 45-89. j
						// must be at least 45 for these indexes to be valid.
						if (e.isLeftClick() && i == index && indexCoord.get(0).equals(chunkSplitList[j])) {
							newIndex = (j - count);
							do {	newPage.add(chunkSplitList[(j - count)]);					            
				            } while(--count > 0);
						}
						
						// Right click: when the group's j-th chunk is the page's last and more
						// chunks follow, up to 45 chunks from j+1 are collected. Page 1 ends at
						// chunk 44, so newIndex is 45 and chunks 45-89 follow, fewer if the group
						// ends sooner. j advances inside the loop, so the outer scan resumes after
						// the collected chunks.
						if (e.isRightClick() && i == index && indexCoord.get(indexCoord.size() - 1).equals(chunkSplitList[j]) && chunkSplitList.length > (j+1)) {
							newIndex = j+1;
			            	 count = 0;
							 do {            		
								 j++;
								 count++;
								 newPage.add(chunkSplitList[j]);					            
							 } while(index == i && count <= 44 && chunkSplitList.length > (j+1));					            
						}
					}
				}
				
				// Converts the first chunk index to a zero-based page number for multiples of 45
				// up to 450; any other value leaves 0. newIndex 90 gives page 2, labelled "Page:
				// 3".
				switch (newIndex) {
				case 45:
				case 90:
				case 135:
				case 180:
				case 225:
				case 270:
				case 315:
				case 360:
				case 405:
				case 450:					
					pageNumber = (newIndex / 45);
					break;
				default:
					break;
				}					
				
				String title = null;
				if (version == 1) {
					title = "        Chunk Group Details";
					}
				else if (version == 2) {
					title = "            Group Details";
					}
				else if (version == 3) {
					title = "             Total Claims";
					}				
				else if (version == 4) {
					title = "             Shrink Group";
					}
				else if (version == 5) {
					title = "              Split Group";
					}					
				
				Inventory inventory2 = Bukkit.createInventory(null, 54, ChatColor.GRAY + title);					
				ItemStack[] itemStack = new ItemStack[54];					
					
				for(int i = 0; i < itemStack.length; i++){
					
					switch (i) {				      
					  
				      case 45 : //back to group page	
				    	ItemStack doorItem = new ItemStack(Material.DARK_OAK_DOOR_ITEM);	
				    	lores = new ArrayList<String>();
				    	ItemMeta itemMeta = doorItem.getItemMeta();
				    	String itemDisplay = ChatColor.BLUE + "Click:";
				    	if (version == 1) {
				    		lores.add(ChatColor.YELLOW + "Select Group");
				    	}
				    	else if (version == 2 || version == 4 || version == 3 || version == 5) {
				    		lores.add(ChatColor.YELLOW + "Back");
				    	}
				    	lores.add("");	
				    	lores.add(ChatColor.BLUE + "Shift Click:");
				    	lores.add(ChatColor.YELLOW + "Exit");
				    	itemMeta.setDisplayName(itemDisplay);
				    	itemMeta.setLore(lores);
				    	doorItem.setItemMeta(itemMeta);
						itemStack[45] = doorItem;
				    	break;
				    	
				      	case 46 :
				      	case 47 :
				      	case 48 :
				      	case 49 :
				      	case 50 :
				      	case 51 :
				      	case 52 :
				      	
				    	break;
				      	
				      	case 53 :	//page item
				      		
			      	    	ItemStack nextPage = new ItemStack(Material.LADDER);				      	    
				      	    ItemMeta pageMeta = nextPage.getItemMeta();
				      	    ArrayList<String> lore = new ArrayList<String>(); 	
				      	    pageMeta.setDisplayName(ChatColor.DARK_GRAY + "Page: " + ChatColor.GRAY + (pageNumber+1));
				      	    
				      	    // Recounts the group's chunks to decide which directions the ladder
				      	    // offers; chunkWorld set here is also the world used for the chunk
				      	    // items below.
				      	    chunkRow = filtered.get(index).split("/")[1];
				      	    chunkWorld = filtered.get(index).split("/")[2];
							chunkRow = chunkRow.replace("[", "");
							chunkRow = chunkRow.replace("]", "");
							chunkRow = chunkRow.replace(" ", "");
							chunkSplitList = chunkRow.split(",");
				      	    				      	    
				      	    int chunkSplitSize = chunkSplitList.length;
				      	    
				      	    // A page counts as a middle page when chunks remain after it and it is
				      	    // not the first page. Example with 150 chunks: pages 2 and 3 end at 90
				      	    // and 135, so both offer both directions. Page 4 ends at 180, so it
				      	    // only offers "Page Back".
				      	    if ((chunkSplitSize > ((pageNumber + 1) * 45)) && ((pageNumber + 1) > 1)) {
				      	    	//page in the middle
								lore.add(ChatColor.BLUE + "Right Click:");
								lore.add(ChatColor.YELLOW + "Next Page");
								lore.add("");	
								lore.add(ChatColor.BLUE + "Left Click:");
								lore.add(ChatColor.YELLOW + "Page Back");
							} 
				      	    else if ((pageNumber + 1) == 1) {
								lore.add(ChatColor.BLUE + "Right Click:");
								lore.add(ChatColor.YELLOW + "Next Page");	
							} else {
								lore.add(ChatColor.BLUE + "Left Click:");
								lore.add(ChatColor.YELLOW + "Page Back");
							}
				      	    
				      	    pageMeta.setLore(lore);
				      		nextPage.setItemMeta(pageMeta);
				      		itemStack[53] = nextPage;	
				      		
				      	break;				      	
					default: //one item per chunk of the page	
						
						// Both branches fill slot i from newPage entry i; a page holds at most 45
						// chunks, so chunk slots 0-44 cover it.
						if (newPage.size() > 44) {
							
							if (newPage.size() > i) {
								
								int displayNum = 0;
								// displayNum is the chunk's position in the whole group; the
								// selected item shows newIndex+i+1, so slot 0 after newIndex 45
								// reads "Chunk #46".
								displayNum = newIndex + i;
								
								ItemStack chunk = new ItemStack(Material.STAINED_GLASS);										
								chunk = mapItems.setLoreGroupDetail(newPage.get(i), chunkWorld, chunk, displayNum, playerId, version, unclaimChunks, splitGroup);
								itemStack[i] = chunk;
									
								String chunkCoord = null;
								String dataWorld = null;
								
								for(int k = 0; k < unclaimChunks.size(); k++){
									chunkCoord = unclaimChunks.get(k).split("/")[0];
									dataWorld = unclaimChunks.get(k).split("/")[1];
									
									// Here a selected chunk must also match the unclaim row's
									// world in field 1, not only its coordinates.
									if (chunkCoord.equals(newPage.get(i)) && chunkWorld.equals(dataWorld)){
										chunk = new ItemStack(Material.STAINED_GLASS);	
										chunk.setDurability((short) 14);
										itemMeta = chunk.getItemMeta();
										lores = new  ArrayList<String>();
										
										int x = Integer.parseInt(chunkCoord.split("_")[0]);
										int z = Integer.parseInt(chunkCoord.split("_")[1]);
										
										//find current total index				
										displayNum = 0;
										displayNum = newIndex + (i+1);
										
										String notifiedString = ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z;
										
										itemMeta.setDisplayName(ChatColor.GRAY +"Chunk #" + displayNum);
										lores.add("");
										lores.add(ChatColor.BLUE + "Click:"); 
										lores.add(ChatColor.YELLOW + "Deselect");
										lores.add("");
										lores.add(ChatColor.BLUE + "Shift Click:"); 
										lores.add(ChatColor.YELLOW + "Teleport");
										lores.add("");
										lores.add(notifiedString);
										lores.add(ChatColor.WHITE + chunkWorld); 
										lores.add("");
										lores.add(ChatColor.DARK_AQUA + "Selected!");
										itemMeta.setLore(lores);
										chunk.setItemMeta(itemMeta);
										
										itemStack[i] = chunk;
									}
								}																	
							}						
							
						}
						else {
							
							// Same overlay for a page with 44 chunks or fewer.
							if (newPage.size() > i) {
								
								int displayNum = 0;
								displayNum = newIndex + i;
								
								ItemStack chunk = new ItemStack(Material.STAINED_GLASS);										
								chunk = mapItems.setLoreGroupDetail(newPage.get(i), chunkWorld, chunk, displayNum, playerId, version, unclaimChunks, splitGroup);
								itemStack[i] = chunk;
									
								String chunkCoord = null;
								String dataWorld = null;
								
								for(int k = 0; k < unclaimChunks.size(); k++){
									chunkCoord = unclaimChunks.get(k).split("/")[0];
									dataWorld = unclaimChunks.get(k).split("/")[1];
									
									if (chunkCoord.equals(newPage.get(i)) && chunkWorld.equals(dataWorld)){
										chunk = new ItemStack(Material.STAINED_GLASS);	
										chunk.setDurability((short) 14);
										itemMeta = chunk.getItemMeta();
										lores = new  ArrayList<String>();
										
										int x = Integer.parseInt(chunkCoord.split("_")[0]);
										int z = Integer.parseInt(chunkCoord.split("_")[1]);
										
										//find current total index				
										displayNum = 0;
										displayNum = newIndex + (i+1);
										
										String notifiedString = ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z;
										
										itemMeta.setDisplayName(ChatColor.GRAY +"Chunk #" + displayNum);
										lores.add("");
										lores.add(ChatColor.BLUE + "Click:"); 
										lores.add(ChatColor.YELLOW + "Deselect");
										lores.add("");
										lores.add(ChatColor.BLUE + "Shift Click:"); 
										lores.add(ChatColor.YELLOW + "Teleport");
										lores.add("");
										lores.add(notifiedString);
										lores.add(ChatColor.WHITE + chunkWorld); 
										lores.add("");
										lores.add(ChatColor.DARK_AQUA + "Selected!");
										itemMeta.setLore(lores);
										chunk.setItemMeta(itemMeta);
										
										itemStack[i] = chunk;
									}
								}						
								
							}							
						}
					break;
					}
				}				
				
				//pane color per version
				int data2 = 0;
				// unClaimGroup stays null for version 3, which is why the block below is skipped
				// for that version.
				ItemStack unClaimGroup = null;
				if (version == 1 || version == 4) {
					data2 = 14;
					unClaimGroup = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)data2);	
				} else if (version == 2) {
					data2 = 5;
					unClaimGroup = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)data2);	
				}
				else if (version == 5) {
					data2 = 4;
					unClaimGroup = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)data2);	
				}
				
				if (version != 3) {
					ItemMeta itemMeta2 = unClaimGroup.getItemMeta();					
					itemMeta2.setDisplayName(ChatColor.BLUE + "Click:");	
					lores = new ArrayList<String>();	
					if (version == 1) {
						
						lores.add(ChatColor.YELLOW + "Select All");										
						lores.add("");										
						lores.add(ChatColor.BLUE + "Shift Click:");
						lores.add(ChatColor.YELLOW + "Deselect All");
						itemMeta2.setLore(lores);
										
						unClaimGroup.setItemMeta(itemMeta2);
						itemStack[49] = unClaimGroup;		
						
					} 
					else if (version == 5) {		
						lores.add(ChatColor.YELLOW + "Split");										
						lores.add("");										
						lores.add(ChatColor.BLUE + "Shift Click:");
						lores.add(ChatColor.YELLOW + "Deselect All");
						itemMeta2.setLore(lores);
										
						unClaimGroup.setItemMeta(itemMeta2);
						itemStack[49] = unClaimGroup;	
					}
					else if (version == 4) {		
						lores.add(ChatColor.YELLOW + "Shrink");										
						lores.add("");										
						lores.add(ChatColor.BLUE + "Shift Click:");
						lores.add(ChatColor.YELLOW + "Deselect All");
						itemMeta2.setLore(lores);
										
						unClaimGroup.setItemMeta(itemMeta2);
						itemStack[49] = unClaimGroup;	
					}
					else if (version == 2){
						lores.add(ChatColor.YELLOW + "Merge");										
						itemMeta2.setLore(lores);		
						unClaimGroup.setItemMeta(itemMeta2);
						itemStack[49] = unClaimGroup;	
					}
				}
					   
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {  
					@Override
					public void run() {
						inventory2.setContents(itemStack);
						player.openInventory(inventory2);	
					}
				}, 1);							
			}
		 };
	task.runTaskAsynchronously(plugin);		
	}
	
	//shows all total claims
	private ItemStack totalGroupDetailLore(ItemStack groupTotal, String playerId, List<String> claimedChunks, List<String> unclaimChunks){
	
		// Adds one block of lore per distinct world in claimedChunks, summing chunk counts over
		// every row of that world; the Selected line repeats the full unclaimChunks size in each
		// block. Rows in world A with 2 and 1 chunks and one in B with 1 chunk give A: 3 and B: 1.
		// showClaimedGroups passes its filtered list, which holds one world.
		ItemMeta itemMeta = groupTotal.getItemMeta();	
		List<String> lores = new ArrayList<String>(); 
		
		List<String> worlds = new ArrayList<String>();
		String chunkWorld;
		
		for(int i = 0; i < claimedChunks.size(); i++){
			
			chunkWorld = claimedChunks.get(i).split("/")[2];			
			
			if (!worlds.contains(chunkWorld)) {	
				
				worlds.add(chunkWorld);
				
				List<String> currentList = claimedChunks;
				String currentChunkRow;
				int amount = 0;
				
				for(int k = 0; k < currentList.size(); k++){
					
					if (currentList.get(k).split("/")[2].equals(chunkWorld)){
						currentChunkRow = currentList.get(k).split("/")[1];
						currentChunkRow = currentChunkRow.replace("[", "");
						currentChunkRow = currentChunkRow.replace("]", "");
						currentChunkRow = currentChunkRow.replace(" ", "");						
						String[] currentChunks = currentChunkRow.split(",");	
						
						amount = amount + currentChunks.length;
					}
				}
				
				lores.add("");	
				lores.add(ChatColor.BLUE + "World: " + ChatColor.YELLOW + chunkWorld);	
				lores.add(ChatColor.BLUE + "Chunks: " + ChatColor.YELLOW + amount);	
				lores.add(ChatColor.DARK_GRAY + "Selected: " + ChatColor.GRAY + unclaimChunks.size());	
				lores.add("");	
				lores.add(ChatColor.BLUE + "Shift Click:");	
				lores.add(ChatColor.YELLOW + "Clear All");	
				// The lore is set inside the loop with the list accumulated so far, so the last
				// write holds every world's block.
				itemMeta.setLore(lores);	
				itemMeta.setDisplayName(ChatColor.GRAY + "Total:");
				groupTotal.setItemMeta(itemMeta);	
				
			}	
		}
		
		return groupTotal;
	}
	
	//builds the lore of a claimed group item	
	public List<String> setChunkGroupLore(String chunkList, String playerId) {
		
		// Builds the six-line group lore: blank, chunk count, world, blank, date, time. A row
		// whose field 1 is "[1_1, 1_2]" gets a count of 2.
		ArrayList<String>lores = new ArrayList<String>(); 	
		
		String chunkID = chunkList.split("/")[0];
		String chunks = chunkList.split("/")[1];
		String world = chunkList.split("/")[2];		
		
		//the group id is the claim time in milliseconds
		Calendar cal = Calendar.getInstance();
	    // Long.parseLong needs field 0 to be a plain number; the date and time are formatted with
	    // the default time zone and locale.
	    cal.setTimeInMillis(Long.parseLong(chunkID));
	    Date date = cal.getTime();
	    DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
	    DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
	    String dateFormatted1 = formatter1.format(date);
	    String dateFormatted2 = formatter2.format(date);		
		
		chunks = chunks.replace("[", "");
		chunks = chunks.replace("]", "");
		chunks = chunks.replace(" ", "");	
		int amount = chunks.split(",").length;
		
		lores.add("");
		lores.add(ChatColor.BLUE + "Chunks: " + ChatColor.YELLOW + amount);
		lores.add(ChatColor.BLUE + "World: " + ChatColor.YELLOW + world);
		lores.add("");		
		lores.add(ChatColor.DARK_GRAY + dateFormatted1);
		lores.add(ChatColor.GRAY + dateFormatted2);
		
		return lores;		
	}
	
	//claim variations items - popups
	private ItemStack claimOption3(ItemStack item, List<String> singleChunks, List<String> groupChunks, int size){
		
		// Fills the option 3 pane: the singles count with a singular or plural label, one line per
		// group with its chunk count, and size as the total. groupChunks "[1_1, 1_2]" and "[5_5]"
		// give "Group1: 2" and "Group2: 1".
		ItemMeta meta = item.getItemMeta();					
		List<String>lore = new ArrayList<String>();	
		
		String display = ChatColor.BLUE + "Ignore and Claim:";
		
		lore.add(" ");
		lore.add(ChatColor.BLUE + "Click:" );
		lore.add(ChatColor.YELLOW + "Claim together" );		
		lore.add(" ");	
		if (singleChunks.size() == 1) {
			lore.add(ChatColor.GRAY + "Single: " + ChatColor.AQUA + singleChunks.size());
		} else {
			lore.add(ChatColor.GRAY + "Singles: " + ChatColor.AQUA + singleChunks.size());
		}
		
		lore.add("");	
		String warningString;
		String[] warningStringList = null;
		
		for(int i = 0; i <  groupChunks.size(); i++){
			warningString = groupChunks.get(i);
			warningString = warningString.replace("[", "");
			warningString = warningString.replace("]", "");
			warningString = warningString.replace(" ", "");
			
			warningStringList = warningString.split(",");
			lore.add(ChatColor.GRAY + "Group" + ChatColor.WHITE + (i+1) + ChatColor.GRAY + ": " + ChatColor.AQUA + warningStringList.length);	
		}							
		lore.add("");
		lore.add(ChatColor.GRAY + "Total: " + ChatColor.AQUA + size);
		
		meta.setDisplayName(display);
		meta.setLore(lore);
		item.setItemMeta(meta);
	
		return item;
	}
		
	/**
	 * With one group or none the pane only states that no separated groups are selected; the count
	 * and the Show grouped prompt need at least two.
	 */
	private ItemStack claimOption2(ItemStack item, List<String> groupChunks){
		
		ItemMeta meta = item.getItemMeta();					
		List<String>lore = new ArrayList<String>();	
		
		String display = ChatColor.BLUE + "Separate Groups:";
		
		if (groupChunks.size() > 1) {	
			lore.add(" ");
			lore.add(ChatColor.BLUE + "Click:" );
			lore.add(ChatColor.YELLOW + "Show grouped" );		
			lore.add(" ");
			lore.add(ChatColor.GRAY + "There are " + ChatColor.AQUA + groupChunks.size() + ChatColor.GRAY + " separated");
			lore.add(ChatColor.GRAY + "groups found!");
																
		} else {
			lore.add(" ");
			lore.add(ChatColor.GRAY + "No separated groups selected.");
		}
		
		meta.setDisplayName(display);
		meta.setLore(lore);
		item.setItemMeta(meta);
	
		return item;
	}
	
	/**
	 * Singular wording for exactly one single chunk, plural for more; an empty list gets the
	 * none-selected text instead of a click prompt.
	 */
	private ItemStack claimOption1(ItemStack item, List<String> singleChunks){
		
		ItemMeta meta = item.getItemMeta();					
		List<String>lore = new ArrayList<String>();	
		
		String display = ChatColor.BLUE + "Single Chunks:";
		
		if (singleChunks.size() > 0) {	
			lore.add(" ");
			lore.add(ChatColor.BLUE + "Click:" );
			lore.add(ChatColor.YELLOW + "Show singles" );		
			lore.add(" ");	
			if (singleChunks.size() > 1) {
				lore.add(ChatColor.GRAY + "There are " + ChatColor.AQUA + singleChunks.size() + ChatColor.GRAY + " single");
				lore.add(ChatColor.GRAY + "chunks found!");
			} else {
				lore.add(ChatColor.GRAY + "There is " + ChatColor.AQUA + singleChunks.size() + ChatColor.GRAY + " single");
				lore.add(ChatColor.GRAY + "chunk found!");
			}
									
		} else {
			lore.add(" ");
			lore.add(ChatColor.GRAY + "No single chunks selected.");
		}
		
		meta.setDisplayName(display);
		meta.setLore(lore);
		item.setItemMeta(meta);
	
		return item;
	}
	
	//set item lore for unclaim notified chunk items for chunk command
	public ItemStack setLoreUnclaimNotified(ItemStack unClaimNotified, String playerId, List<String> unclaimChunks){
		
		// Title and lore depend only on unclaimChunks: an empty list offers Start with 0 selected,
		// otherwise Continue, Shift Click Select and the list size. An empty list gets the plural
		// title, since only a size of exactly 1 is singular.
		List<String>lores = new ArrayList<String>();
		ItemMeta itemMeta = unClaimNotified.getItemMeta();
		String itemDisplay = null;		
		if (unclaimChunks.size() == 1) {
			itemDisplay = ChatColor.RED + "Unclaim Chunk";	
		} else {
			itemDisplay = ChatColor.RED + "Unclaim Chunks";
		}
		
		if (unclaimChunks.isEmpty()) {	
			lores.add("");			
			lores.add(ChatColor.BLUE + "Click: ");
			lores.add(ChatColor.YELLOW + "Start");		
			lores.add(""); 
			lores.add(ChatColor.DARK_GRAY + "Selected: " + ChatColor.GRAY + "0");
			
		} else {
			lores.add("");
			lores.add(ChatColor.BLUE + "Click: ");
			lores.add(ChatColor.YELLOW + "Continue");
			lores.add("");
			lores.add(ChatColor.BLUE + "Shift Click: ");
			lores.add(ChatColor.YELLOW + "Select");
			lores.add("");
			lores.add(ChatColor.DARK_GRAY + "Selected: " + ChatColor.GRAY + unclaimChunks.size());
		}
		itemMeta.setLore(lores);
		itemMeta.setDisplayName(itemDisplay);
		unClaimNotified.setItemMeta(itemMeta);	
		
		return unClaimNotified;	
	}
	
	//set item lore for claim notified chunk items for chunk command
	public ItemStack setLoreClaimNotified(ItemStack claimNotified, String playerId, List<String> notifiedChunks){
		
		List<String>lores = new ArrayList<String>();
		ItemMeta itemMeta = claimNotified.getItemMeta();
		String itemDisplay = null;
		
		//keeps only the player's own notified chunks
		List<String> ownChunks = new ArrayList<String>();
		// Notified rows carry the player UUID in field 2, not in field 3 as claim rows do.
		for(int i=0; i<notifiedChunks.size(); i++){
			if (notifiedChunks.get(i).split("/")[2].equals(playerId))
				ownChunks.add(notifiedChunks.get(i));
		}
		notifiedChunks = ownChunks;
		
		//strip the list brackets
		String notifiedChunk = notifiedChunks.toString();
		notifiedChunk = notifiedChunk.replace("[", "");
		notifiedChunk = notifiedChunk.replace("]", "");
		notifiedChunk = notifiedChunk.replace(" ", "");		
		
		String[] notifiedChunkList = notifiedChunk.split(",");
		
		// The title uses the filtered list, so rows of other players never affect it.
		if (notifiedChunks.size() == 1) {
			itemDisplay = ChatColor.DARK_GREEN + "Claim Chunk";	
		} else {
			itemDisplay = ChatColor.DARK_GREEN + "Claim Chunks";	
		}
		
		if (notifiedChunks.isEmpty()) {	
			lores.add("");			
			lores.add(ChatColor.BLUE + "Click: ");
			lores.add(ChatColor.YELLOW + "Start");			
			lores.add("");
			lores.add(ChatColor.DARK_GRAY + "Selected: " + ChatColor.GRAY + "0");
			
		} else {
			lores.add("");
			lores.add(ChatColor.BLUE + "Click: ");
			lores.add(ChatColor.YELLOW + "Continue");	
			lores.add("");
			lores.add(ChatColor.BLUE + "Shift Click: ");
			lores.add(ChatColor.YELLOW + "Clear All");	
			lores.add("");
			lores.add(ChatColor.DARK_GRAY + "Selected: " + ChatColor.GRAY + (notifiedChunkList.length));
		}
		itemMeta.setLore(lores);
		itemMeta.setDisplayName(itemDisplay);
		claimNotified.setItemMeta(itemMeta);	

		return claimNotified;	
	}
	
		//handles clicks in the merge date selection page
		public void updateMergedDateItem(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks){
			
			BukkitRunnable task = new BukkitRunnable() {
				@Override
				public void run() {	
					e.setCancelled(true);
					Helpers helper = new Helpers(plugin);
					PlayerHelpers playerHelper = new PlayerHelpers(plugin);
					ClaimEvents claimEvent = new ClaimEvents(plugin);
					ClaimMaintain maintain = new ClaimMaintain(plugin);
					ClaimDatabase database = new ClaimDatabase(plugin);
					
					Inventory inventory = e.getClickedInventory();
					ItemStack[] itemStack = inventory.getContents();		
					String playerId = e.getWhoClicked().getUniqueId().toString();
					Player player = Bukkit.getPlayer(UUID.fromString(playerId));
					
					// Slots 12 and 14 must hold items with at least six lore lines, or these reads
					// throw before any action runs.
					ItemStack expandItem = itemStack[12];
					ItemMeta expandMeta = expandItem.getItemMeta();
					List<String> expandLore = expandMeta.getLore();
					String expandDate = ChatColor.stripColor(expandLore.get(4));
					String expandTime = ChatColor.stripColor(expandLore.get(5));
					
					ItemStack giveUpItem = itemStack[14];
					ItemMeta giveUpMeta = giveUpItem.getItemMeta();
					List<String> giveUpLore = giveUpMeta.getLore();
					String giveUpDate = ChatColor.stripColor(giveUpLore.get(4));
					String giveUpTime = ChatColor.stripColor(giveUpLore.get(5));
					
					ItemStack updateItem = null;
					if (itemStack[22] != null) {
						updateItem = itemStack[22];
					}
					
					ItemMeta updateMeta = null;
					List<String> updateLore = new ArrayList<String>();	
					if (updateItem != null && updateItem.hasItemMeta()) {
						updateMeta = updateItem.getItemMeta();
					}
					
					if (updateMeta != null && updateMeta.hasLore()) {
						updateLore = updateMeta.getLore();
					}
					
					// getTimeInMilli(0) supplies the time written by the New Date option,
					// formatted like the other dates.
					long timeInMilli = helper.getTimeInMilli(0);
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(timeInMilli);
					Date date = cal.getTime();
					DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
					DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
				
					List<String> lore = new ArrayList<String>(); 					
					ItemStack item = e.getCurrentItem();
					ItemMeta meta = null;					
					
					String display = null;
					String underLore = null;
					
					if (item.hasItemMeta()) {
						meta = item.getItemMeta();	
						display = ChatColor.stripColor(meta.getDisplayName());
					}					
					
					if (meta != null && meta.hasLore()) {	
						
						lore = meta.getLore();
						underLore = ChatColor.stripColor(lore.get(0));					
					}	
					
					if (display != null) {
					// A name matching no case leaves the lore unchanged, and it is still written
					// back below.
					switch (display) {						
					case "Click:" :						
						// Shift click on the door closes the inventory on the main thread and then
						// calls scanPlayersInventoryForMalware; a plain click whose first lore
						// line is Back returns to the merge group page.
						if (e.isShiftClick()) {
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									player.closeInventory();
								}
							});
							playerHelper.scanPlayersInventoryForMalware(playerId);
							return;							
						} else if (underLore.equals("Back")) {
							
							//reopen last page						
							claimEvent.inventoryMergeGroup(e, notifiedChunks, claimedChunks, splitGroup, unclaimChunks);	
							
							return;
							
						}
						return;
					case "Keep Date" :	
						
						updateLore.set(4, ChatColor.DARK_GRAY + expandDate); 
						updateLore.set(5, ChatColor.GRAY + expandTime);
						break;	
						
					case "Update Date" :
						updateLore.set(4, ChatColor.DARK_GRAY + giveUpDate); 
						updateLore.set(5, ChatColor.GRAY + giveUpTime);
						break;	
						
					case "New Date" :
							updateLore.set(4, ChatColor.DARK_GRAY + formatter1.format(date)); 
							updateLore.set(5, ChatColor.GRAY + formatter2.format(date));
						break;	
						
					case "Merged Group" :
						
						String isSelected = ChatColor.stripColor(lore.get(4));
						if (!isSelected.equals("none selected")) {
							
							String dataValues = expandDate + "/" + expandTime + "/" + giveUpDate  + "/" + giveUpTime;
							
							String dataRow = maintain.prepareMergeSaveData(dataValues, lore, playerId, claimedChunks);
							database.saveMergedChunks(dataRow, "updateMergedDateItem");							
							
							// Waits 200 ms on this async thread after the save before the map is
							// redrawn from MainClass.allClaimedChunks.
							try { Thread.sleep(200);} catch (InterruptedException ex) { ex.printStackTrace(); }
							
							NotifyMap mapNotify = new NotifyMap(plugin);
							mapNotify.prepareMapNotifyContent(playerId, null, null, null, unclaimChunks, splitGroup, notifiedChunks, MainClass.allClaimedChunks);
							
						}							
						return;
					}
					
					// Reached only by the three date cases and unmatched names; slot 22 must then
					// hold an item whose lore has at least six lines.
					updateMeta.setLore(updateLore);	
					updateItem.setItemMeta(updateMeta);					
					inventory.setItem(22, updateItem);
					
					// updateInventory runs 10 ticks later to resend the changed slot to the
					// client.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {  
						@Override
						public void run() {							
							player.updateInventory();
						}
					}, 10);	
					
				}
			}
			}; 
			task.runTaskAsynchronously(plugin);			
	}


}
