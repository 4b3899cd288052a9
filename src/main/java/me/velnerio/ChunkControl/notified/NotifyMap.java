/*
 * Builds the chunk map and quick-claim inventories for a player given as a UUID string, and reacts
 * to clicks on map tiles. prepareMapNotifyContent names 54 tiles after chunks through
 * calculateDirectionForContent, and setMapContentWithNotified gives them notify or terrain types.
 * openMapInventory then picks a title, runs addMapItemsLore passes in a fixed order, places the
 * player's skull and hands off to openInventorySync. Each tile's chunk travels only in its "X: x
 * Z: z" display name, which later steps parse back. Shared records are "/"-separated strings read
 * by field index. Work hops between async runnables and tick-delayed sync tasks, and both
 * inventory opens happen in sync tasks.
 */
package me.velnerio.ChunkControl.notified;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.claimed.ClaimChunk;
import me.velnerio.ChunkControl.claimed.ClaimDatabase;
import me.velnerio.ChunkControl.claimed.ClaimMap;
import me.velnerio.ChunkControl.items.CustomItems;
import me.velnerio.ChunkControl.items.MapItems;
import me.velnerio.ChunkControl.players.PlayerHelpers;
import me.velnerio.ChunkControl.players.PlayerSettings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class NotifyMap {
	
	/**
	 * The plugin handle passed to every helper this class creates and to each scheduler call; the
	 * nested NotifyMap built in updateMapNotifyLore receives the same one.
	 */
	public MainClass plugin;
	
	public NotifyMap(MainClass plugin) {
		this.plugin = plugin;
	}

	/**
	 * Builds the quick-claim menu off the main thread, then opens it from a synchronous task. p is
	 * a player UUID string. notifiedChunks entries are read as "chunk/world/player", and both
	 * lists go to ClaimMap to fill the claim and unclaim button lore.
	 */
	public void prepareQuickClaimMenu(String p, List<String> unclaimChunks, List<String> notifiedChunks) {
		
		BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				
	    		// Bukkit.getPlayer returns null for an offline UUID; inside this runnable the
	    		// player is only used by the delayed task at the end.
	    		Player player = Bukkit.getPlayer(UUID.fromString(p));
	        	String quickMenuName = ChatColor.GRAY + "                 Menu";
	        	// 54 slots make six rows of nine, and the switch below addresses buttons by their
	        	// index in that grid.
	        	Inventory inventory = Bukkit.createInventory(null, 54, quickMenuName);
	    		
	    		// Buttons are placed into this array and are only written back with setContents in
	    		// the synchronous task below.
	    		ItemStack[] items = inventory.getContents();
	    		
	    		ClaimMap mapClaim = new ClaimMap(plugin);
	    		List<String> setting = MainClass.playerSettingList;
	    		
	    		ItemStack backToMap = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
    			MapItems mapItems = new MapItems(plugin);
	    		backToMap = mapItems.setLoreBackToMap(backToMap);
	    		
	    		// The two panes differ only by data value and by the lore ClaimMap adds from the
	    		// notified and unclaim lists.
	    		ItemStack claimNotified = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
	    		claimNotified = mapClaim.setLoreClaimNotified(claimNotified, p, notifiedChunks);
	    		
				ItemStack unClaimNotified = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
	    		unClaimNotified = mapClaim.setLoreUnclaimNotified(unClaimNotified, p, unclaimChunks);
	    		
	    		// The icon is the player's configured notify material; changeNotifyType then
	    		// replaces its name and clears its lore.
	    		ItemStack otherNotifyType = new ItemStack(getNotifyBlock(p));
	    		otherNotifyType = changeNotifyType(otherNotifyType);
				
				ItemStack totalClaims = new ItemStack(Material.SIGN);
	    		ItemMeta totalMeta = totalClaims.getItemMeta();
	    		totalMeta.setDisplayName(ChatColor.BLUE + "Claimed");
	    		totalClaims.setItemMeta(totalMeta);
		    		
				// SkullType.PLAYER.ordinal() used as the data value selects the player-head
				// variant of SKULL_ITEM.
				ItemStack showMembers = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
	    		ItemMeta showMeta = showMembers.getItemMeta();
	    		showMeta.setDisplayName(ChatColor.BLUE + "Members");
	    		showMembers.setItemMeta(showMeta);
				
	    		ItemStack schematic = new ItemStack(Material.PAINTING);
	    		ItemMeta schemMeta = schematic.getItemMeta();
	    		schemMeta.setDisplayName(ChatColor.BLUE + "Schematics");
	    		schematic.setItemMeta(schemMeta);
	    		
	    		ItemStack profiles = new ItemStack(Material.MAP);
	    		ItemMeta profileMeta = profiles.getItemMeta();
	    		profileMeta.setDisplayName(ChatColor.BLUE + "Profiles");
	    		profiles.setItemMeta(profileMeta);
	    		
	    		//content
	    		
	    		for (int i = 0; i < items.length; i++) {
	    			
	    			// Slots 11 and 21 share one claim button instance, and slots 15 and 23 share
	    			// one unclaim instance, so a change to either stack shows in both slots. Slots
	    			// not listed stay empty.
	    			switch (i) {
					
					case 45:
						items[i] = backToMap;
						break;
						
					case 13:
						items[i] = totalClaims;
						break;
						
					case 53:
						// The notify-type button in slot 53 only appears while p has no
						// notified chunk.
						int ownNotified = 0;
						// Only the third field, the player, is compared, so notified chunks in
						// every world count.
						for (int j = 0; j < notifiedChunks.size(); j++) {
							if (notifiedChunks.get(j).split("/")[2].equals(p)) {
								ownNotified++;
							}
						}
						if (ownNotified == 0) {
							
			        		// Stays 0 when p has no matching settings entry, so the button then
			        		// gets data value 0.
			        		short datashort = 0;
			        		
			        		//Check DataByte
			    			
			    			PlayerSettings playerSettings = new PlayerSettings(plugin);
				    		// Settings entries are read as "player/block/data"; when several match
				    		// p, the last one wins.
				    		List<String> settings = playerSettings.calculatePlayerNotifyData(p, setting);
				    		
				    		for (int j = 0; j < settings.size(); j++) {
				    			
				    			String playerID = settings.get(j).split("/")[0];
		        				String data = settings.get(j).split("/")[2];
		        				
		        				if (p.equals(playerID)) {
		        					datashort = Short.parseShort(data);
		        				}
		        			}
				    		
				    		items[i] = otherNotifyType;
				    		// The stored data is narrowed to byte before it becomes the
				    		// durability, so a stored "5" gives durability 5.
				    		items[i].setDurability((byte) datashort);
						}
						break;
						
					case 31:
						items[i] = schematic;
						break;
						
					case 21:
						items[i] = claimNotified;
						break;
						
					case 23:
						items[i] = unClaimNotified;
						break;
						
					case 11:
						items[i] = claimNotified;
						break;
						
					case 15:
						items[i] = unClaimNotified;
						break;
						
					case 41:
						items[i] = showMembers;
						break;
						
					case 39:
						items[i] = profiles;
						break;
						
					default:
						break;
					}
	    		}
	    		
	    		// setContents and openInventory run on the main thread through a synchronous task
	    		// delayed 10 ticks, because the surrounding runnable is asynchronous.
	    		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	                public void run() {
	                	
	                	inventory.setContents(items);
	                	player.openInventory(inventory);
	                }
	          }, 10L);
				
			}
		};
		
		// Runs the builder on a Bukkit async thread, so this method returns before the menu
		// exists.
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Reuses the given stack, gives it the name "Set Notify Type" and an empty lore list, and
	 * returns the same instance.
	 */
	private ItemStack changeNotifyType(ItemStack otherNotifyType) {
		
		List<String> lores = new ArrayList<String>();
		ItemMeta itemMeta = otherNotifyType.getItemMeta();
		String itemDisplay = ChatColor.BLUE + "Set Notify Type";
		itemMeta.setLore(lores);
		itemMeta.setDisplayName(itemDisplay);
		otherNotifyType.setItemMeta(itemMeta);
		
		return otherNotifyType;
	}

	/**
	 * Starts the map flow. It builds the 54 chunk tiles on the calling thread, then one tick later
	 * hands them to openMapInventory with the lists unchanged. setting, manual and e may be null:
	 * a null manual centres the map on the player's current chunk, and updateMapNotifyLore passes
	 * null for all three.
	 */
	public void prepareMapNotifyContent(String p, InventoryClickEvent e, String setting, String manual, List<String> unclaimChunks, List<String> splitGroup, List<String> notifiedChunks, List<String> claimChunks) {

		ItemStack[] items = new ItemStack[54];
		
		ItemStack item;
		// Every slot gets this same GRASS instance. The layout step replaces each slot with a
		// fresh stack, so the later per-slot setType calls do not leak into other slots.
		item = new ItemStack(Material.GRASS);
		
        for (int i = 0; i < items.length; i++) {
            items[i] = item;
        }
		
		// Names every tile after a chunk; calculateDirectionForContent decides which chunk each
		// slot shows.
		ItemStack[] directionCalculatedContent = calculateDirectionForContent(items, p, manual);
		
		ItemStack[] notifiedMapContent = setMapContentWithNotified(directionCalculatedContent, p, notifiedChunks, e);
		
		BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				
		    	// setMapContentWithNotified returns the array it was given, so this check passes
		    	// whenever the steps above finished.
		    	if (notifiedMapContent != null) {

		    		openMapInventory(p, notifiedMapContent, e, setting, unclaimChunks, splitGroup, notifiedChunks, claimChunks, "prepareMapNotifyContent");
		    	}
				
			}
		};
		
		// Runs one tick later on the main thread; openMapInventory then moves to an async thread
		// itself.
		r.runTaskLater(plugin, 1);
	}

	/**
	 * Returns the notify Material for p from the shared settings list, or null when no entry
	 * matches. Entries are "player/block/data", and the last matching entry wins. A block name
	 * that is not a Material constant makes valueOf throw IllegalArgumentException, which this
	 * catch does not cover, so it reaches the caller.
	 */
	public Material getNotifyBlock(String p) {
		
		Material material = null;
		PlayerSettings playerSettings = new PlayerSettings(plugin);
		List<String> setting = MainClass.playerSettingList;
		List<String> settings = playerSettings.calculatePlayerNotifyData(p, setting);
		
		for (int i = 0; i < settings.size(); i++) {
			
			String player = settings.get(i).split("/")[0];
			String block = settings.get(i).split("/")[1];
			
			if (p.equals(player)) {
				
				try {
					
					// Material.valueOf needs the exact enum constant name, for example "WOOL".
					material = Material.valueOf(block);
					
				} catch (NullPointerException e) {
					
					System.out.println(e);
				}
				
			}
		}
		
		return material;
	}
	
	//Alternative for Color in HighAdjustment
	private ItemStack setFinalTypeBlockHighAdjustment (ItemStack itemStack, String p) {
		
		// Replaces a tile's type with the surface block of the chunk it names, unless the tile
		// already has the notify material. p must be online, because the player's world is the
		// world used for the lookup.
		Player player = Bukkit.getPlayer(UUID.fromString(p));
		String world = player.getWorld().getName();
		
		Material itemMaterial = itemStack.getType();
		Material notifyBlock = getNotifyBlock(p);
		
		// Tiles already set to the notify block by setMapContentWithNotified are skipped, so the
		// selection stays visible.
		if (!itemMaterial.equals(notifyBlock)) {
			
			ItemMeta itemMeta = itemStack.getItemMeta();
			String displayname = ChatColor.stripColor(itemMeta.getDisplayName());
			
			// Parses the tile name back into chunk coordinates. "X: 3   Z: -5" without colours
			// becomes "3_-5", giving x 3 and z -5. The name must match setChunkItemDisplay's
			// format exactly or parseInt throws.
			String clearedItemName = displayname.replaceAll("X: ", "").replaceAll("   Z: ", "_");
			int x = Integer.parseInt(clearedItemName.split("_")[0]);
			int z = Integer.parseInt(clearedItemName.split("_")[1]);
			
			// x*16+8 and z*16+8 pick a block near the middle of the chunk; for chunk (3,-5) that
			// is block x 56, z -72. The y of 20 only serves to locate the column.
			Block block = Bukkit.getServer().getWorld(world).getBlockAt(x * 16 + 8, 20, z * 16 + 8);
			
			// The tile takes the type of the block one below the block getHighestBlockAt reports
			// for that column.
			int y = Bukkit.getWorld(block.getWorld().getName()).getHighestBlockAt(block.getLocation()).getY() - 1;
    		Location loc = new Location(block.getWorld(), block.getX(), y, block.getZ());
    		
    		block = Bukkit.getWorld(block.getWorld().getName()).getBlockAt(loc);
			itemStack.setType(block.getType());
			
			// Still lava and still water both end up as LAPIS_BLOCK, so neither liquid remains the
			// tile type.
			switch (block.getType().toString()) {
			
				case "STATIONARY_LAVA":
					itemStack.setType(Material.LAPIS_BLOCK);
					break;
					
				case "STATIONARY_WATER":
					itemStack.setType(Material.LAPIS_BLOCK);
					break;

					
				default:
					break;
			}
		}
		
		return	itemStack;
	}

	/**
	 * Paints notified chunks with the player's notify material, then sends every tile through
	 * setFinalTypeBlockHighAdjustment. Matching uses only the "X: x   Z: z" name, so a notified
	 * chunk in another world with the same coordinates also matches.
	 */
	private ItemStack[] setMapContentWithNotified(ItemStack[] mapContent, String p, List<String> notifiedChunks, InventoryClickEvent e) {
		
		if (e != null) {
			// Prints the event's asynchronous flag to standard output; this does not affect the
			// result.
			System.out.println(e.isAsynchronous());
		}
		
		ItemStack[] notifiedMapContent = null;
		// This array is refilled on every pass of the outer loop, so afterwards it reflects only
		// the last notified chunk. With no notified chunks it stays all null.
		ItemStack[] unclaimedMapContent = new ItemStack[54];
		Material material = getNotifyBlock(p);
		
		for (int j = 0; j < notifiedChunks.size(); j++) {
			
			String chunk = notifiedChunks.get(j).split("/")[0];
			String x = chunk.split("_")[0];
			String z = chunk.split("_")[1];
			// Rebuilds the exact coloured name setChunkItemDisplay gives the tile, so a plain
			// equals can find it.
			String notifiedString = ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z;
			
			for (int i = 0; i < mapContent.length; i++) {
				
				String inventoryString = mapContent[i].getItemMeta().getDisplayName();
				
				if (notifiedString.equals(inventoryString)) {
					
					mapContent[i].setType(material);
					unclaimedMapContent[i] = null;
					
				} else {
					
					unclaimedMapContent[i] = mapContent[i];
				}
			}
		}
		
		// Both branches pass the same ItemStack object, because unclaimedMapContent only ever
		// holds references taken from mapContent, so every tile is adjusted. Notified tiles come
		// back unchanged because their type now equals the notify block.
		for (int i = 0; i < unclaimedMapContent.length; i++) {
			
			if (unclaimedMapContent[i] != null) {
				
				mapContent[i] = setFinalTypeBlockHighAdjustment(unclaimedMapContent[i], p);
				
			} else {
				
				mapContent[i] = setFinalTypeBlockHighAdjustment(mapContent[i], p);
			}
		}
		
		notifiedMapContent = mapContent;
		
		return notifiedMapContent;
	}
	
	/**
	 * Runs asynchronously. It picks the inventory title from settings, fills lore through a fixed
	 * sequence of addMapItemsLore passes, puts the player's skull on the tile of their chunk, then
	 * hands off to openInventorySync.
	 */
	private void openMapInventory(String p, ItemStack[] inventoryContents, InventoryClickEvent e, String settings, List<String> unclaimChunks, List<String> splitGroup, List<String> notifiedChunks, List<String> claimChunks, String sendBy) {
		
		BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				ItemStack[] inventoryContent = new ItemStack[54];
				// inventoryContent ends up as the caller's array itself, so the lore passes below
				// modify the tiles built in prepareMapNotifyContent.
				inventoryContent = inventoryContents;
				
				String setting = settings;	
				Inventory surround = null;
				
				// A null setting is inferred from the pending lists: a non-empty unclaim list wins
				// over a non-empty split list, and with both empty it stays null.
				if (setting == null) {
					
					if (!unclaimChunks.isEmpty()) {
				    	//Only Unclaim Chunks
						setting = "remove chunk";
						
					} else if (!splitGroup.isEmpty()) {
						
						setting = "split group";
					}
				}
				
		    	// updateMapNotifyLore later compares titles with colours and spaces removed, so "
		    	// CC Map" is seen there as "CCMap". The "no extra ..." settings reuse the Unclaim
		    	// and Split titles, and a plain "no extra" falls through to "CC Map".
		    	if (setting == null) {
		        	
		        	surround = Bukkit.createInventory(null, 54, ChatColor.GRAY + "                CC Map");
		        	
		        } else if (setting.equals("remove chunk")) {
		        	
		        	surround = Bukkit.createInventory(null, 54, ChatColor.GRAY + "            CC Map Unclaim");
		        
		        } else if (setting.equals("split group")) {
		        	
	        		surround = Bukkit.createInventory(null, 54, ChatColor.GRAY + "             CC Map Split");
		        	
		        } else if (setting.equals("no extra remove chunk")) {
		        	
		        	surround = Bukkit.createInventory(null, 54, ChatColor.GRAY + "            CC Map Unclaim");
		        
		        } else if (setting.equals("no extra and split")) {

	        		surround = Bukkit.createInventory(null, 54, ChatColor.GRAY + "             CC Map Split");
	        		
	        	} else if (setting.equals("schematic")) {

	        		surround = Bukkit.createInventory(null, 54, ChatColor.GRAY + "         Maintain Schematic");
	        		
		        } else {
		        	
		        	surround = Bukkit.createInventory(null, 54, ChatColor.GRAY + "                CC Map");
		        }
		    	
		        
		        //LORES before Clicking
		        
		        // CALCULATE ORDER !!!
		        // 1. BASIC
		        // 2. SELECTED
		        // 3. COLOR
				// 4. TAKEN
		        // 5. CLAIMED
				
		        
		        //NORMAL CC Map Lores
		        if (setting == null) {
		        	
		        	// Later passes overwrite the lore of the tiles they match, so "taken" replaces
		        	// "selected" on other players' chunks, and "claimed" replaces both on claimed
		        	// chunks.
		        	if (unclaimChunks.isEmpty()) {

						
				        //LORES
				        inventoryContent = addMapItemsLore(p, inventoryContent, "basic", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
						inventoryContent = addMapItemsLore(p, inventoryContent, "selected", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
				    	inventoryContent = addMapItemsLore(p, inventoryContent, "color", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
						inventoryContent = addMapItemsLore(p, inventoryContent, "taken", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
				        inventoryContent = addMapItemsLore(p, inventoryContent, "claimed", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
				        
		        	} else {


				        //LORES
				        inventoryContent = addMapItemsLore(p, inventoryContent, "color", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
				        inventoryContent = addMapItemsLore(p, inventoryContent, "claimed", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
			            inventoryContent = addMapItemsLore(p, inventoryContent, "unclaim", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
		        	}
		            
		        } else {
		        	
		        	// The split cases end with "splitted", which rewrites the lore of every tile,
		        	// so it decides their final lore. "schematic" gets only the basic lore, and an
		        	// unknown setting gets the full normal sequence.
		        	switch (setting) {
					
					case "no extra remove chunk":


						//LORES
			            inventoryContent = addMapItemsLore(p, inventoryContent, "color", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
			            inventoryContent = addMapItemsLore(p, inventoryContent, "claimed", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
			            inventoryContent = addMapItemsLore(p, inventoryContent, "unclaim", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
						
						break;
					
					case "no extra and split":


						//LORES
			            inventoryContent = addMapItemsLore(p, inventoryContent, "color", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
			            inventoryContent = addMapItemsLore(p, inventoryContent, "claimed", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
			            inventoryContent = addMapItemsLore(p, inventoryContent, "splitted", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
					
						break;
						
					case "split group":
						

						//LORES
			    		inventoryContent = addMapItemsLore(p, inventoryContent, "color", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
			        	inventoryContent = addMapItemsLore(p, inventoryContent, "claimed", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
			        	inventoryContent = addMapItemsLore(p, inventoryContent, "splitted", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
			        	
						break;
						
					case "remove chunk":


						//LORES
			            inventoryContent = addMapItemsLore(p, inventoryContent, "color", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
			            inventoryContent = addMapItemsLore(p, inventoryContent, "claimed", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
			            inventoryContent = addMapItemsLore(p, inventoryContent, "unclaim", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
            			
		    	        
						break;
						
					case "schematic":
						
						inventoryContent = addMapItemsLore(p, inventoryContent, "basic", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
						
						break;
					
					default:
						
						inventoryContent = addMapItemsLore(p, inventoryContent, "basic", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
						inventoryContent = addMapItemsLore(p, inventoryContent, "selected", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
				    	inventoryContent = addMapItemsLore(p, inventoryContent, "color", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
						inventoryContent = addMapItemsLore(p, inventoryContent, "taken", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
				        inventoryContent = addMapItemsLore(p, inventoryContent, "claimed", e, notifiedChunks, claimChunks, unclaimChunks, splitGroup, "openMapInventory");
						
						break;
					}
					
		        }

		    	//PutItemInMid
		        ItemStack skull = setSkullItemDisplay(p, inventoryContent[31]);
		    	
				surround.setContents(inventoryContent);
				
				// The three "no extra" settings share these steps. Slot 31's data value is saved
				// and set to 7, the tile naming the player's own chunk is swapped for the skull,
				// and two delayed tasks later put the saved value back.
				if (setting != null && setting.equals("no extra")) {

					short backupData = surround.getItem(31).getDurability();
					surround.getItem(31).setDurability((short) 7);
					
					// Uses the player's live chunk rather than the manual centre, so with a manual
					// centre elsewhere the skull lands on whichever tile names the player's chunk,
					// or on none.
					int cX = player.getLocation().getChunk().getX();
					int cZ = player.getLocation().getChunk().getZ();
					
					for (int a = 0; a < inventoryContent.length; a++) {
						
						ItemStack inventoryItem = inventoryContent[a];
						String itemDisplay = ChatColor.stripColor(inventoryItem.getItemMeta().getDisplayName());
						itemDisplay = itemDisplay.replace("X: ", "");
						itemDisplay = itemDisplay.replace("   Z: ", "_");
						// Tile names go from "X: 3   Z: -5" to "3_-5" and are compared with cX +
						// "_" + cZ.
						boolean isOwnChunk = itemDisplay.equals(cX + "_" + cZ) ? true : false;
						
						if (isOwnChunk) {
							
							surround.setItem(a, skull);
						}
					}
					
					// Opening happens after openInventorySync's own async hop plus four ticks. The
					// restore tasks count from now: the data goes back after 20 ticks, is set to 7
					// again at 40, and goes back at 60.
					openInventorySync(player, surround, unclaimChunks, splitGroup, claimChunks);
					
					setItemDataBackAfterShowing(player, surround, backupData);
					
					repeatItemDataBackAfterShowing(player, surround, backupData);
					
				} else if (setting != null && setting.equals("no extra remove chunk")) {

					// Same steps as the "no extra" branch for the remove-chunk view, so a change
					// to one of the three branches usually has to be repeated in the others.
					short backupData = surround.getItem(31).getDurability();
					surround.getItem(31).setDurability((short) 7);
					
					//Instant Lore update
					int cX = player.getLocation().getChunk().getX();
					int cZ = player.getLocation().getChunk().getZ();
					
					for (int a = 0; a < inventoryContent.length; a++) {
						
						ItemStack inventoryItem = inventoryContent[a];
						String itemDisplay = ChatColor.stripColor(inventoryItem.getItemMeta().getDisplayName());
						itemDisplay = itemDisplay.replace("X: ", "");
						itemDisplay = itemDisplay.replace("   Z: ", "_");
						boolean isOwnChunk = itemDisplay.equals(cX + "_" + cZ) ? true : false;
						
						if (isOwnChunk) {
							
							surround.setItem(a, skull);
						}
					}
					
					openInventorySync(player, surround, unclaimChunks, splitGroup, claimChunks);
					
					setItemDataBackAfterShowing(player, surround, backupData);
					
					repeatItemDataBackAfterShowing(player, surround, backupData);
					
				} else if (setting != null && setting.equals("no extra and split")) {
					
					short backupData = surround.getItem(31).getDurability();
					surround.getItem(31).setDurability((short) 7);
					
					//Instant Lore update
					int cX = player.getLocation().getChunk().getX();
					int cZ = player.getLocation().getChunk().getZ();
					
					for (int a = 0; a < inventoryContent.length; a++) {
						
						ItemStack inventoryItem = inventoryContent[a];
						String itemDisplay = ChatColor.stripColor(inventoryItem.getItemMeta().getDisplayName());
						itemDisplay = itemDisplay.replace("X: ", "");
						itemDisplay = itemDisplay.replace("   Z: ", "_");
						boolean isOwnChunk = itemDisplay.equals(cX + "_" + cZ) ? true : false;
						
						if (isOwnChunk) {
							
							surround.setItem(a, skull);
						}
					}
					
					openInventorySync(player, surround, unclaimChunks, splitGroup, claimChunks);
					
					setItemDataBackAfterShowing(player, surround, backupData);
					
					repeatItemDataBackAfterShowing(player, surround, backupData);
					
				} else {
		    		
		    		// For all other settings the skull simply replaces the centre tile, with no
		    		// saving or restoring of its data value.
		    		surround.setItem(31, skull);
		    		
		    		openInventorySync(player, surround, unclaimChunks, splitGroup, claimChunks);
				}
			}
			
		};
		
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * After 40 ticks, sets data value 7 on slot 31 again unless a skull sits there, resends the
	 * view, then schedules the restore once more, 20 ticks later. The skull check leaves the
	 * head's own data unchanged.
	 */
	private void repeatItemDataBackAfterShowing(Player player, Inventory surround, short backupData) {
		
		BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {

				if (surround.getItem(31).getType() != Material.SKULL_ITEM) {
					surround.getItem(31).setDurability((short) 7);
				}
				// Resends the player's inventory view so the changed data value shows while the
				// menu is open.
				player.updateInventory();
				setItemDataBackAfterShowing(player, surround, backupData);
			}        		
		};
		
		r.runTaskLater(plugin, 40);
	}
	
	/**
	 * Puts slot 31's saved data value back 20 ticks after being scheduled; a skull in slot 31 is
	 * left untouched.
	 */
	private void setItemDataBackAfterShowing(Player player, Inventory surround, short backupData) {
		
		BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {

				if (surround.getItem(31).getType() != Material.SKULL_ITEM) {
					surround.getItem(31).setDurability(backupData);
				}
				player.updateInventory();
			}        		
		};
		
		r.runTaskLater(plugin, 20);
	}
	
	/**
	 * Async step before opening. It writes the group setting back through restoreSetting, then
	 * sets data value 7 on every STAINED_GLASS tile whose lore has exactly three lines, then opens
	 * the inventory from a synchronous task four ticks later.
	 */
	private void openInventorySync(Player player, Inventory surround, List<String> unclaimChunks, List<String> splitGroup, List<String> claimChunks) {
		
		BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				
				restoreSetting(player, unclaimChunks, splitGroup, claimChunks);
				
				//Change DataByte on Notify Items
				
				ItemStack[] content = surround.getContents();
				
				for (ItemStack item : content) {
					
					if (item.hasItemMeta() && item.getType().equals(Material.STAINED_GLASS)) {
						
						ItemMeta meta = item.getItemMeta();
						
						if (meta.hasLore()) {
							
							// A three-line lore is what the "claimed" pass gives a chunk owned by
							// another player whose name resolves (" ", "Claimed by:", name), so
							// those tiles get data 7.
							if (meta.getLore().size() == 3) {
								item.setDurability((short) 7);
							}
						}
					}
				}
				
				//Open Inventory
	    		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	                public void run() {
	                	
	                	player.openInventory(surround);
	                	
	                }
	          }, 4L);
	    		
			}

			// Builds a setting string from the pending lists and stores it for the claim group
			// that contains the first pending chunk. Shrink alone gives "1#0#0#1", split alone
			// "1#0#1#0", and neither "0#0#0#0". With both pending, the player's pending unclaim
			// chunks go through massRemoveUnclaimChunk first and the split setting is stored.
			private void restoreSetting(Player player, List<String> unclaimChunks, List<String> splitGroup, List<String> claimChunks) {
				
				ClaimChunk claim = new ClaimChunk(plugin);
				
				ClaimDatabase database = new ClaimDatabase(plugin);
				
				boolean shrink = unclaimChunks.isEmpty() ? false : true;
				boolean split = splitGroup.isEmpty() ? false : true;
				String setting = "0#0#0#0";
				
				if (shrink && !split) {
					
					setting = "1#0#0#1";
					
				} else if (split && !shrink) {
					
					setting = "1#0#1#0";
					
				} else if (!split && !shrink) {
					
					setting = "0#0#0#0";
					
				} else if (split && shrink) {
					
					claim.massRemoveUnclaimChunk(player.getUniqueId().toString(), null, true);
					setting = "1#0#1#0";
				}
				
				String dateWithRow = null;
				int index = -1;
				
				//CheckShrinkingChunk
				
				for (int a = 0; a < claimChunks.size(); a++) {
					
					String value2 = claimChunks.get(a).split("/")[1];
					String value3 = claimChunks.get(a).split("/")[2];
					
					
				    String chunkRow = value2;
		    		chunkRow = chunkRow.replace("[", "");
		    		chunkRow = chunkRow.replace("]", "");
		    		chunkRow = chunkRow.replace(" ", "");
		    		
		    		String[] chunkRowList = chunkRow.split(",");
		    		
		    		if (!unclaimChunks.isEmpty()) {
			    		
			    		String lossUnclaimChunk = unclaimChunks.get(0).split("/")[0];
			    		// Unclaim entries are read as chunk in field 0 and world in field 1. A
			    		// trailing "]" is removed from the world before comparing.
			    		String lossUnclaimWorld = unclaimChunks.get(0).split("/")[1];
			    		lossUnclaimWorld = lossUnclaimWorld.replace("]", "");
			    		
			    		for (int b = 0; b < chunkRowList.length; b++) {
			    			
			    			if (lossUnclaimChunk.equals(chunkRowList[b]) && lossUnclaimWorld.equals(value3)) {
			    				
			    				index = a;
			    			}
			    		}
		    		}
				}
				
				//Check SplitGroup
				
				for (int c = 0; c < claimChunks.size(); c++) {
					
					String value2 = claimChunks.get(c).split("/")[1];
					String value3 = claimChunks.get(c).split("/")[2];
					
					String chunkRow = value2;
		    		chunkRow = chunkRow.replace("[", "");
		    		chunkRow = chunkRow.replace("]", "");
		    		chunkRow = chunkRow.replace(" ", "");
		    		String[] chunkRowList = chunkRow.split(",");
		    		
		    		// The split group is searched only when no unclaim match was found, so an
		    		// unclaim match takes priority.
		    		if (index == -1 && !splitGroup.isEmpty()) {
						
		    			String lossSplitChunk = splitGroup.get(0).split("/")[0];
			    		String lossSplitWorld = splitGroup.get(0).split("/")[1];
			    		lossSplitWorld = lossSplitWorld.replace("]", "");
			    		
			    		for (int b = 0; b < chunkRowList.length; b++) {
			    			
			    			if (lossSplitChunk.equals(chunkRowList[b]) && lossSplitWorld.equals(value3)) {
			    				
			    				index = c;
			    			}
			    		}
		    		}
				}
				
				// Nothing is written when no group holds the pending chunk.
				if (index == -1) {
					
					return;
				}
				
				// Rebuilds the record with field 4 replaced by the computed setting and two "null"
				// fields in front, and passes it to addOrUpdateMaintainedGroup.
				String value1 = claimChunks.get(index).split("/")[0];
				String value2 = claimChunks.get(index).split("/")[1];
				String value3 = claimChunks.get(index).split("/")[2];
				String value4 = claimChunks.get(index).split("/")[3];
				String value5 = setting;
				String value6 = claimChunks.get(index).split("/")[5];
				String value7 = claimChunks.get(index).split("/")[6];
				String value8 = claimChunks.get(index).split("/")[7];
				
				dateWithRow = "null/null/" + value1 + "/" + value2 + "/" + value3 + "/" + value4 + "/" + value5 + "/" + value6 + "/" + value7 + "/" + value8;
				database.addOrUpdateMaintainedGroup(dateWithRow, "restore setting");
				
			}
		};
		
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Makes a fresh stack of the same material with only a display name, for example "X: 3   Z:
	 * -5" with grey labels and white numbers. Any lore or data value of the input is dropped. This
	 * name is the only link between a tile and its chunk, and several methods parse it back.
	 */
	private ItemStack setChunkItemDisplay(ItemStack itemStack, int x, int z) {

		ItemStack item = new ItemStack(itemStack.getType());
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName(ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z);
		item.setItemMeta(itemMeta);
		
		
		return item;
	}

	/**
	 * Returns a new head of the online player p with a fixed click and shift-click lore and the
	 * given tile's display name. The player must be online because their name is read.
	 */
	public ItemStack setSkullItemDisplay(String p, ItemStack notifyGuiItemStack) {
		
		CustomItems customItems = new CustomItems(plugin);
		Player player = Bukkit.getPlayer(UUID.fromString(p));
		
		List<String> lores = new ArrayList<String>();
		lores.add("");
		lores.add(ChatColor.BLUE + "Click:");
		lores.add(ChatColor.YELLOW + "Menu");
		lores.add("");
		lores.add(ChatColor.BLUE + "Shift Click:");
		lores.add(ChatColor.YELLOW + "Hide");
		
		//CheckStatusType
		ItemStack notify = notifyGuiItemStack;
		ItemMeta notifyMeta;
		notifyMeta = notify.getItemMeta();
		// Sets the name to itself, so the tile's meta is written back unchanged.
		notifyMeta.setDisplayName(notify.getItemMeta().getDisplayName());
		notify.setItemMeta(notifyMeta);
		
		//Set Skull
		ItemStack skull = customItems.playersSkull(player.getName(), 1);
		SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
		skullMeta.setLore(lores);
		skullMeta.setDisplayName(notify.getItemMeta().getDisplayName());
		skull.setItemMeta(skullMeta);
		
		return skull;
	}

	/**
	 * Keeps, in order, only the notified entries whose third field is a player other than p. An
	 * empty list gives an empty list.
	 */
	private List<String> filterTakenChunks(String p, List<String> takenNotifiedChunks) {
		
		List<String> clearedOut = new ArrayList<String>();
		
		for (int i = 0; i < takenNotifiedChunks.size(); i++) {
			
			String player = takenNotifiedChunks.get(i).split("/")[2];
			
			if (!player.equals(p)) {
				
				clearedOut.add(takenNotifiedChunks.get(i));
			}
		}
		
		return clearedOut;
	}

	/**
	 * Applies one lore pass, chosen by infoType, to all 54 tiles in place and returns the same
	 * array. Tiles are matched by display name and, where a world is stored, by the world p is
	 * currently in, so p must be online.
	 */
	private ItemStack[] addMapItemsLore(String p, ItemStack[] notifyGuiItemStack, String infoType, InventoryClickEvent e, List<String> notifiedChunks, List<String> claimChunks, List<String> unclaimChunks, List<String> splitGroup, String sendBy) {
		
	    PlayerHelpers playerHelper = new PlayerHelpers(plugin);
		List<String> setting = MainClass.playerSettingList;
		List<String> lores = new ArrayList<String>();
		
		ItemStack item;
		ItemMeta itemMeta;
		String world = null;
		Player otherWorldPlayer = Bukkit.getPlayer(UUID.fromString(p));
		
		switch (infoType) {
		
		// Gives tiles of any player's notified chunk in p's world the Deselect/Teleport lore plus
		// "Selected!". The "taken" pass that runs later rewrites the tiles that belong to other
		// players.
		case "selected":

    		for (int i = 0; i < notifyGuiItemStack.length; i++) {
    			
    			lores = new ArrayList<String>();
    			item = notifyGuiItemStack[i];
    			itemMeta = item.getItemMeta();
    			
    			for (int j = 0; j < notifiedChunks.size(); j++) {
    				
    				world = notifiedChunks.get(j).split("/")[1];
    				String realW = otherWorldPlayer.getWorld().getName();
					String chunk = notifiedChunks.get(j).split("/")[0];
					
					int x = Integer.parseInt(chunk.split("_")[0]);
					int z = Integer.parseInt(chunk.split("_")[1]);
					
					if (itemMeta.getDisplayName().equals(ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z) && (world.equals(realW) || world.equals(realW))) {

	            		lores.add("");
	            		lores.add(ChatColor.BLUE + "Click:");
						lores.add(ChatColor.YELLOW + "Deselect");
						lores.add("");
						lores.add(ChatColor.BLUE + "Shift Click:");
						lores.add(ChatColor.YELLOW + "Teleport");
	            		lores.add("");
	            		lores.add(ChatColor.AQUA + "Selected!");
		            	itemMeta.setLore(lores);
		            	item.setItemMeta(itemMeta);
					}
    				
    			}
    		}
    		
			break;
		
		case "claimed":
			

    		for (int i = 0; i < notifyGuiItemStack.length; i++) {
    			
    			itemMeta = notifyGuiItemStack[i].getItemMeta();
    			lores = new ArrayList<String>();
    			item = notifyGuiItemStack[i];
            	// The display "X: 3   Z: -5" becomes "3   _-5", and then "3_-5" once the spaces
            	// are removed.
            	String display = ChatColor.stripColor(itemMeta.getDisplayName());
        		display = display.replace("X: ", "");
				display = display.replace("Z: ", "_");
				display = display.replace(" ", "");
				
            	for (int j = 0; j < claimChunks.size(); j++) {
                	
                	String chunkID = claimChunks.get(j).split("/")[0];
        			String chunkRow = claimChunks.get(j).split("/")[1];
        			String playerID = claimChunks.get(j).split("/")[3];
        			world = claimChunks.get(j).split("/")[2];
        			String realW = otherWorldPlayer.getWorld().getName();

        			chunkRow = chunkRow.replace("[", "");
        			chunkRow = chunkRow.replace("]", "");
        			chunkRow = chunkRow.replace(" ", "");
        			
        			String[] chunkList = chunkRow.split(",");
        			
        			// Size counts the chunks listed in the group's row, so "[3_4, 3_5]" gives 2.
        			int groupSize = chunkList.length;
        			
        			//Format Date
        			
        			Calendar cal = Calendar.getInstance();
        			// The first field is read as epoch milliseconds and shown as a date and a time
        			// in the JVM's default locale and time zone.
        			cal.setTimeInMillis(Long.parseLong(chunkID));
        			Date date = cal.getTime();
        			DateFormat formatter1, formatter2;
        			formatter1 = new SimpleDateFormat("d MMM yyyy");
        			formatter2 = new SimpleDateFormat("HH:mm:ss");
        			String dateFormatted1 = formatter1.format(date);
        			String dateFormatted2 = formatter2.format(date);
        			
            		for (int k = 0; k < chunkList.length; k++) {
            			
    					if (chunkList[k].equals(display) && (world.equals(realW) || world.equals(realW))) {
            			
    						// Claimed tiles become STAINED_GLASS and keep their previous data
    						// value. The owner gets maintain and teleport lore with date, time and
    						// size; anyone else gets the owner's name.
    						item.setType(Material.STAINED_GLASS);
    						lores.add(" ");
    						
    						if (p.equals(playerID)) {
    							
	    		                lores.add(ChatColor.BLUE + "Click:");
	    		                lores.add(ChatColor.YELLOW + "Maintain");
	    		                lores.add("");
	    		                lores.add(ChatColor.BLUE + "Shift Click:");
	    		                lores.add(ChatColor.YELLOW + "Teleport");
	    		                lores.add("");
	    						lores.add(ChatColor.GRAY + dateFormatted1);
	    		                lores.add(ChatColor.WHITE + dateFormatted2);
	    		                lores.add(ChatColor.GRAY + "Size: " + ChatColor.WHITE + groupSize);
	    		                
    						} else {
    							
    							// When the name lookup returns null, the lore holds only two
    							// lines, so openInventorySync's three-line rule does not apply to
    							// the tile.
    							String playerName = playerHelper.getPlayerNameFromStoredID(playerID, "addMapItemsLore");
	    						
    							lores.add(ChatColor.DARK_AQUA + "Claimed by:");
	    						if (playerName != null) {
	    							
	    							lores.add(ChatColor.GOLD + playerName);
	    						}
    						}

    				        itemMeta.setLore(lores);
    				        item.setItemMeta(itemMeta);
            			}
            		}
            	}
			}
    		
			break;
			
		case "splitted":
    			
    		for (int k = 0; k < notifyGuiItemStack.length; k++) {

			    itemMeta = notifyGuiItemStack[k].getItemMeta();
			    lores = new ArrayList<String>();
				item = notifyGuiItemStack[k];
				
            	String display = ChatColor.stripColor(itemMeta.getDisplayName());
        		display = display.replace("X: ", "");
				// Here "   Z: " is replaced by "_", which gives the same "3_-5" as the claimed
				// pass.
				display = display.replace("   Z: ", "_");
        		
    			// Both branches first give p's own claimed tiles in p's world the Select lore.
    			// Only with a non-empty split group are p's split chunks then given data value 4
    			// and the Deselect lore.
    			if (splitGroup.isEmpty()) {

                	for (int a = 0; a < claimChunks.size(); a++) {
                    	
                    	String chunkID = claimChunks.get(a).split("/")[0];
            			String chunkRow = claimChunks.get(a).split("/")[1];
            			String playerID = claimChunks.get(a).split("/")[3];
            			world = claimChunks.get(a).split("/")[2];
            			String realW = otherWorldPlayer.getWorld().getName();

            			chunkRow = chunkRow.replace("[", "");
            			chunkRow = chunkRow.replace("]", "");
            			chunkRow = chunkRow.replace(" ", "");
            			
            			String[] chunkList = chunkRow.split(",");
            			
                		for (int b = 0; b < chunkList.length; b++) {
                			
                			if (chunkList[b].equals(display) && playerID.equals(p) && world.equals(realW)) {
                    			
        						item.setType(Material.STAINED_GLASS);
        						lores = new ArrayList<String>();
        						lores.add(" ");
        						lores.add(ChatColor.BLUE + "Click:");
        			            lores.add(ChatColor.YELLOW + "Select");
        			            lores.add("");
        						lores.add(ChatColor.BLUE + "Shift Click:");
        						lores.add(ChatColor.YELLOW + "Teleport");
                			}
                		}
                	}
            		
    			} else {
    				
                	for (int a = 0; a < claimChunks.size(); a++) {
                    	
                    	String chunkID = claimChunks.get(a).split("/")[0];
            			String chunkRow = claimChunks.get(a).split("/")[1];
            			String playerID = claimChunks.get(a).split("/")[3];
            			world = claimChunks.get(a).split("/")[2];
            			String realW = otherWorldPlayer.getWorld().getName();

            			chunkRow = chunkRow.replace("[", "");
            			chunkRow = chunkRow.replace("]", "");
            			chunkRow = chunkRow.replace(" ", "");
            			
            			String[] chunkList = chunkRow.split(",");
            			
                		for (int b = 0; b < chunkList.length; b++) {
                			
                			if (chunkList[b].equals(display) && playerID.equals(p) && world.equals(realW)) {

        						item.setType(Material.STAINED_GLASS);
        						lores = new ArrayList<String>();
        						lores.add(" ");
        						lores.add(ChatColor.BLUE + "Click:");
        			            lores.add(ChatColor.YELLOW + "Select");
        			            lores.add("");
        						lores.add(ChatColor.BLUE + "Shift Click:");
        						lores.add(ChatColor.YELLOW + "Teleport");
                			}
                		}
                	}
                	
	            	// Split entries are read as "chunk/world/player", and only p's own entries are
	            	// shown.
	            	for (int s = 0; s < splitGroup.size(); s++) {
	            		
	            		String player = splitGroup.get(s).split("/")[2];
	            		
	            		if (player.equals(p)) {
		            		
		        			String chunkDataRow = splitGroup.get(s).split("/")[0];
		        			world = splitGroup.get(s).split("/")[1];
		        			String realW = otherWorldPlayer.getWorld().getName();
		        			
		        			if (chunkDataRow.equals(display) && (realW.equals(world))) {
		            			
								item.setType(Material.STAINED_GLASS);
								item.setDurability((short) 4);
		        				lores = new ArrayList<String>();
                				lores.add(" ");
                				lores.add(ChatColor.BLUE + "Click:");
    				            lores.add(ChatColor.YELLOW + "Deselect");
    				            lores.add("");
    							lores.add(ChatColor.BLUE + "Shift Click:");
    							lores.add(ChatColor.YELLOW + "Teleport");
    							lores.add("");
    							lores.add(ChatColor.DARK_AQUA + "Selected!");
		                	}
	            		}
	            	}
    			}
    			
		        // This runs for every tile, so a tile that matches nothing ends with an empty lore
		        // list, which wipes what earlier passes wrote.
		        itemMeta.setLore(lores);
		        item.setItemMeta(itemMeta);
    		}
    		
			break;
			
		// Gives every tile already of the notify material the data value stored in p's settings
		// entry, or 0 if there is none, narrowed to byte. The settings lookup sits inside the tile
		// loop, so it repeats for each of the 54 tiles.
		case "color": {
			
			PlayerSettings playerSettings = new PlayerSettings(plugin);
			List<String> settings = playerSettings.calculatePlayerNotifyData(p, setting);
			Material material = getNotifyBlock(p);
    		
			for (int i = 0; i < notifyGuiItemStack.length; i++) {
				
				item = notifyGuiItemStack[i];
				short datashort = 0;
				
				for (int j = 0; j < settings.size(); j++) {
	    			
	    			String playerID = settings.get(j).split("/")[0];
    				String data = settings.get(j).split("/")[2];
    				
    				if (p.equals(playerID)) {
    					//ADD DataByteNr
    					datashort = Short.parseShort(data);
    				}
    			}
				
				// After setMapContentWithNotified these are the notified chunks, plus any terrain
				// tile whose surface block happens to be the same material.
				if (item.getType().equals(material)) {
					
					item.setDurability((byte) datashort);
				}
				
			}
		break;
		}
			
		// Resets every tile to the 6-line Select/Teleport lore. updateMapNotifyLore relies on that
		// length and on "Select" being at index 2.
		case "basic":

    		for (int i = 0; i < notifyGuiItemStack.length; i++) {
    			
    			lores = new ArrayList<String>();
    			item = notifyGuiItemStack[i];
    			itemMeta = item.getItemMeta();
    			lores.add("");
    			lores.add(ChatColor.BLUE + "Click:");
    			lores.add(ChatColor.YELLOW + "Select");
    			lores.add("");
    			lores.add(ChatColor.BLUE + "Shift Click:");
    			lores.add(ChatColor.YELLOW + "Teleport");
		        itemMeta.setLore(lores);
		        item.setItemMeta(itemMeta);
    		}
    		
		break;

		case "taken": {
			
			//NotifiedChunks FILTER
			List<String> takenNotified = new ArrayList<String>();
			// Only other players' notified chunks are kept; p's own ones are handled by the
			// "selected" pass.
			takenNotified = filterTakenChunks(p, notifiedChunks);
	    	
    		for (int i = 0; i < notifyGuiItemStack.length; i++) {
    			
    			lores = new ArrayList<String>();
    			item = notifyGuiItemStack[i];
    			itemMeta = item.getItemMeta();
    			
    			for (int j = 0; j < takenNotified.size(); j++) {
    				
    				world = takenNotified.get(j).split("/")[1];
    				String realW = otherWorldPlayer.getWorld().getName();
					String otherPlayer = takenNotified.get(j).split("/")[2];
					Player player = Bukkit.getPlayer(UUID.fromString(otherPlayer));
					
					String chunk = takenNotified.get(j).split("/")[0];
					
					int x = Integer.parseInt(chunk.split("_")[0]);
					int z = Integer.parseInt(chunk.split("_")[1]);
					
					if (itemMeta.getDisplayName().equals(ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z) && (realW.equals(world))) {

		        		short datashort = 0;
		        		//Check DataByte
		    			PlayerSettings playerSettings = new PlayerSettings(plugin);
			    		// The other player's settings are used, so the tile shows their notify
			    		// block and data value instead of p's.
			    		List<String> settings = playerSettings.calculatePlayerNotifyData(otherPlayer, setting);
			    		
			    		for (int k = 0; k < settings.size(); k++) {
			    			
			    			String playerid = settings.get(k).split("/")[0];
	        				String data = settings.get(k).split("/")[2];
	        				
	        				if (otherPlayer.equals(playerid)) {
	        					//ADD DataByteNr
	        					datashort = Short.parseShort(data);
	        				}
	        			}
			    		
						Material otherPlayerMaterial;
						
						// A block name that is not a Material constant leaves the tile's type as
						// it was; the lore below is still added.
						try {
							
							otherPlayerMaterial = getNotifyBlock(otherPlayer);
							item.setType(otherPlayerMaterial);
							item.setDurability((byte) datashort);
						} catch (IllegalArgumentException e1) {
						}
			    		
						lores.add("");
						lores.add(ChatColor.AQUA + "Already selected");
						// This three-line lore triggers openInventorySync's data change only if
						// the other player's notify block is STAINED_GLASS.
						lores.add(ChatColor.AQUA + "by: " + ChatColor.GOLD + playerHelper.getPlayerNameFromStoredID(otherPlayer, "addMapItemsLore"));
						
			            itemMeta.setLore(lores);
			            item.setItemMeta(itemMeta);
					}
    			}
    		}
			
			break;
		}
			
		case "unclaim":
			
    		for (int i = 0; i < notifyGuiItemStack.length; i++) {
    			
    			itemMeta = notifyGuiItemStack[i].getItemMeta();
    			lores = new ArrayList<String>();
    			item = notifyGuiItemStack[i];
            	String display = ChatColor.stripColor(itemMeta.getDisplayName());
        		display = display.replace("X: ", "");
				display = display.replace("Z: ", "_");
				display = display.replace(" ", "");
            	
				// With pending unclaim chunks, claimed tiles become STAINED_GLASS, and p's groups
				// get the Select lore with date and time. Then each pending unclaim tile gets data
				// value 14 and, if p queued it, the Deselect lore with "Selected!".
				if (unclaimChunks.size() > 0) {

	            	for (int j = 0; j < claimChunks.size(); j++) {
	                	
	                	String chunkID = claimChunks.get(j).split("/")[0];
	        			String chunkRow = claimChunks.get(j).split("/")[1];
	        			String playerID = claimChunks.get(j).split("/")[3];
	        			world = claimChunks.get(j).split("/")[2];
	        			String realW = otherWorldPlayer.getWorld().getName();

	        			chunkRow = chunkRow.replace("[", "");
	        			chunkRow = chunkRow.replace("]", "");
	        			chunkRow = chunkRow.replace(" ", "");
	        			
	        			String[] chunkList = chunkRow.split(",");
	        			
	        			Calendar cal = Calendar.getInstance();
	        			cal.setTimeInMillis(Long.parseLong(chunkID));
	        			Date date = cal.getTime();
	        			DateFormat formatter1, formatter2;
	        			formatter1 = new SimpleDateFormat("d MMM yyyy");
	        			formatter2 = new SimpleDateFormat("HH:mm:ss");
	        			String dateFormatted1 = formatter1.format(date);
	        			String dateFormatted2 = formatter2.format(date);
	        			
	            		for (int k = 0; k < chunkList.length; k++) {
	            			
	    					if (chunkList[k].equals(display) && (world.equals(realW) || world.equals(realW))) {
	            			
	    						item.setType(Material.STAINED_GLASS);
	    						
		    					if (playerID.equals(p)) {
		    						
	    							lores.add(" ");
			    		            lores.add(ChatColor.BLUE + "Click:");
			    		            lores.add(ChatColor.YELLOW + "Select");
			    		            lores.add("");
			    		            lores.add(ChatColor.BLUE + "Shift Click:");
			    		            lores.add(ChatColor.YELLOW + "Teleport");
		    						lores.add("");
			    		            lores.add(ChatColor.GRAY + dateFormatted1);
			    		            lores.add(ChatColor.GRAY + dateFormatted2);
		    					}
		    					
		    					itemMeta.setLore(lores);
		    					item.setItemMeta(itemMeta);
	            			}
	            		}
	            	}
	            	
					
	            	
	            	for (int j = 0; j < unclaimChunks.size(); j++) {
	                
					String chunk = unclaimChunks.get(j).split("/")[0];
					// Unclaim entries give the chunk in field 0, the world in field 1 and the
					// player UUID in field 3.
					String player = unclaimChunks.get(j).split("/")[3];
					world = unclaimChunks.get(j).split("/")[1];
					String realW = otherWorldPlayer.getWorld().getName();
					
					if (chunk.equals(display) && (world.equals(realW) || world.equals(realW))) {
						
						//Check if Player is own
						Player storedPlayer = Bukkit.getPlayer(UUID.fromString(player));
						Player currentPlayer = Bukkit.getPlayer(UUID.fromString(p));
						
						item.setType(Material.STAINED_GLASS);
						item.setDurability((short) 14);
						
						lores = new ArrayList<String>();

						// Compares online Player objects. Bukkit.getPlayer returns null for an
						// offline UUID, so a chunk queued by an offline player gets an empty lore.
						if (currentPlayer.equals(storedPlayer)) {
							
							lores.add(" ");
							lores.add(ChatColor.BLUE + "Click:");
		    				lores.add(ChatColor.YELLOW + "Deselect");
		    				lores.add("");
		    				lores.add(ChatColor.BLUE + "Shift Click:");
		    				lores.add(ChatColor.YELLOW + "Teleport");
		    				lores.add("");
							lores.add(ChatColor.DARK_AQUA + "Selected!");
						}
						
						itemMeta.setLore(lores);
						item.setItemMeta(itemMeta);
					}
				}
				} else {
					
		        	// Without pending unclaim chunks, only the claimed-tile marking runs.
		        	for (int j = 0; j < claimChunks.size(); j++) {
		            	
		            	String chunkID = claimChunks.get(j).split("/")[0];
		    			String chunkRow = claimChunks.get(j).split("/")[1];
		    			String playerID = claimChunks.get(j).split("/")[3];
		    			world = claimChunks.get(j).split("/")[2];
		    			String realW = otherWorldPlayer.getWorld().getName();

		    			chunkRow = chunkRow.replace("[", "");
		    			chunkRow = chunkRow.replace("]", "");
		    			chunkRow = chunkRow.replace(" ", "");
		    			
		    			String[] chunkList = chunkRow.split(",");
		    			
		    			//Format Date
		    			
		    			Calendar cal = Calendar.getInstance();
		    			cal.setTimeInMillis(Long.parseLong(chunkID));
		    			Date date = cal.getTime();
		    			DateFormat formatter1, formatter2;
		    			formatter1 = new SimpleDateFormat("d MMM yyyy");
		    			formatter2 = new SimpleDateFormat("HH:mm:ss");
		    			String dateFormatted1 = formatter1.format(date);
		    			String dateFormatted2 = formatter2.format(date);
		    			
		        		for (int k = 0; k < chunkList.length; k++) {
		        			
		    				if (chunkList[k].equals(display) && (world.equals(realW) || world.equals(realW))) {
		        			
		    					item.setType(Material.STAINED_GLASS);
		    					
		    					if (playerID.equals(p)) {
		    						
		    						lores.add(" ");
		    						lores.add(ChatColor.BLUE + "Click:");
		    			            lores.add(ChatColor.YELLOW + "Select");
		    			            lores.add("");
		    			            lores.add(ChatColor.BLUE + "Shift Click:");
		    			            lores.add(ChatColor.YELLOW + "Teleport");
		    			            lores.add("");
		    						lores.add(ChatColor.GRAY + dateFormatted1);
		    			            lores.add(ChatColor.GRAY + dateFormatted2);
		    					}
		    					
		    			        itemMeta.setLore(lores);
		    			        item.setItemMeta(itemMeta);
		        			}
		        		}
		        	}
				}
		        
    		}
    		
			break;
		}
		
		
		return notifyGuiItemStack;
	}
	
	// Lays out a 9x6 grid of chunks around the centre chunk, oriented by the player's facing direction
    public ItemStack[] calculateDirectionForContent(ItemStack[] items, String p, String manual) {
    	
		PlayerHelpers helper = new PlayerHelpers(plugin);
		Player player = Bukkit.getPlayer(UUID.fromString(p));
		
		int ownX = 0, ownZ = 0;
		
		// manual is "x_z" in chunk coordinates, for example "10_20".
		if (manual != null) {
			
			ownX = Integer.parseInt(manual.split("_")[0]);
			ownZ = Integer.parseInt(manual.split("_")[1]);
			
		} else {
		
			ownX = player.getLocation().getChunk().getX();
			ownZ = player.getLocation().getChunk().getZ();
		}
		
	    int x = 0;
	    int z = 0;
	    String own = ownX + "_" + ownZ;
	    // The direction picks the start corner and the stepping so that the top row lies farthest
	    // in the facing direction. For each of the four directions, slot 31 gets the centre chunk.
	    String direction = helper.getPlayersDirection(p);
    	
    	switch (direction) {
		
		// With centre (10, 20), rows run from x 13 down to 8 and columns from z 16 to 24. So slot
		// 0 is (13,16), slot 8 is (13,24), slot 31 is (10,20) and slot 53 is (8,24).
		case "east":
			
	    	z = Integer.parseInt(own.split("_")[1]);
	    	x = Integer.parseInt(own.split("_")[0]);
	        x = x + 3;
	    	z = z - 4;
	    	
	    	for (int i = 0; i < items.length; i++) {
				
				if (i <= 8) {
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					// z moves one column right per slot. It jumps back 9 at the start of each
					// later row, and x steps one row at each row's last slot.
					z++;
					if (i == 8) {
						
						x = x - 1;
					}
					
				} else if (i >= 9 && i <= 17) {
					
					if (i == 9) {
						
						z = z - 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					z++;
					
					if (i == 17) {
						
						x = x - 1;
					}
					
				} else if (i >= 18 && i <= 26) {
					
					if (i == 18) {
						
						z = z - 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					z++;
					
					if (i == 26) {
						
						x = x - 1;
					}
					
				} else if (i >= 27 && i <= 35) {
					
					if (i == 27) {
						
						z = z - 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					z++;
					
					if (i == 35) {
						
						x = x - 1;
					}
					
				} else if (i >= 36 && i <= 44) {
					
					if (i == 36) {
						
						z = z - 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					z++;

					if (i == 44) {
						
						x = x - 1;
					}
					
				} else if (i >= 45 && i <= 53) {
					
					if (i == 45) {
						
						z = z - 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					z++;
				}
			}

	    	break;
	    	
		// Mirrors east: rows run from x own-3 up to own+2, and columns from z own+4 down to own-4.
		case "west":
			
	    	z = Integer.parseInt(own.split("_")[1]);
	    	x = Integer.parseInt(own.split("_")[0]);
	        x = x - 3;
	    	z = z + 4;
	    	
	    	for (int i = 0; i < items.length; i++) {
				
				if (i <= 8) {
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					z--;
					if (i == 8) {
						
						x = x + 1;
					}
					
				} else if (i >= 9 && i <= 17) {
					
					if (i == 9) {
						
						z = z + 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					z--;
					
					if (i == 17) {
						
						x = x + 1;
					}
					
				} else if (i >= 18 && i <= 26) {
					
					if (i == 18) {
						
						z = z + 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					z--;
					
					if (i == 26) {
						
						x = x + 1;
					}
					
				} else if (i >= 27 && i <= 35) {
					
					if (i == 27) {
						
						z = z + 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					z--;
					
					if (i == 35) {
						
						x = x + 1;
					}
					
				} else if (i >= 36 && i <= 44) {
					
					if (i == 36) {
						
						z = z + 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					z--;

					if (i == 44) {
						
						x = x + 1;
					}
					
				} else if (i >= 45 && i <= 53) {
					
					if (i == 45) {

						z = z + 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					z--;
				}
			}

	    	break;
			
		// Rows run from z own+3 down to own-2, and columns from x own+4 down to own-4.
		case "south":

	    	z = Integer.parseInt(own.split("_")[1]);
	    	x = Integer.parseInt(own.split("_")[0]);
	        x = x + 4;
	    	z = z + 3;
	    	
	    	for (int i = 0; i < items.length; i++) {
				
				if (i <= 8) {
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x--;
					if (i == 8) {
						
						z = z - 1;
					}
					
				} else if (i >= 9 && i <= 17) {
					
					if (i == 9) {
						
						x = x + 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x--;
					
					if (i == 17) {
						
						z = z - 1;
					}
					
				} else if (i >= 18 && i <= 26) {
					
					if (i == 18) {

						x = x + 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x--;
					
					if (i == 26) {
						
						z = z - 1;
					}

					
				} else if (i >= 27 && i <= 35) {
					
					if (i == 27) {

						x = x + 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x--;
					
					if (i == 35) {
						
						z = z - 1;
					}
					
				} else if (i >= 36 && i <= 44) {
					
					if (i == 36) {

						x = x + 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x--;

					if (i == 44) {
						
						z = z - 1;
					}
					
				} else if (i >= 45 && i <= 53) {
					
					if (i == 45) {

						x = x + 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x--;
				}
			}

	    	break;
	    	
			
		// Rows run from z own-3 up to own+2, and columns from x own-4 up to own+4.
		case "north":
			
	    	z = Integer.parseInt(own.split("_")[1]);
	    	x = Integer.parseInt(own.split("_")[0]);
	        x = x - 4;
	    	z = z - 3;
	    	
	    	for (int i = 0; i < items.length; i++) {
				
				if (i <= 8) {
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x++;
					if (i == 8) {
						
						z = z + 1;
					}
					
				} else if (i >= 9 && i <= 17) {
					
					if (i == 9) {
						
						x = x - 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x++;
					
					if (i == 17) {
						
						z = z + 1;
					}
					
				} else if (i >= 18 && i <= 26) {
					
					if (i == 18) {
						
						x = x - 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x++;
					
					if (i == 26) {
						
						z = z + 1;
					}
					
				} else if (i >= 27 && i <= 35) {
					
					if (i == 27) {
						
						x = x - 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x++;
					
					if (i == 35) {
						
						z = z + 1;
					}
					
				} else if (i >= 36 && i <= 44) {
					
					if (i == 36) {
						
						x = x - 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x++;

					if (i == 44) {
						
						z = z + 1;
					}
					
				} else if (i >= 45 && i <= 53) {
					
					if (i == 45) {
						
						x = x - 9;
					}
					
					items[i] = setChunkItemDisplay(items[i], x, z);
					x++;
				}
			}
	    	
	    	break;
		}
		
		
    	// Any direction other than the four leaves the array as it was passed in.
    	return items;
    }
	


	/**
	 * Asynchronously toggles selection on the clicked map tile, or rebuilds the map when the
	 * clicked inventory's title reduces to "LastQuestion:". The rebuild uses the shared chunk
	 * lists from MainClass's static fields.
	 */
	public void updateMapNotifyLore(InventoryClickEvent e) {
			
			BukkitRunnable r = new BukkitRunnable() {
					   
					@Override
					public void run() {
						
						NotifyMap mapNotify = new NotifyMap(plugin);
						ClaimDatabase database = new ClaimDatabase(plugin);
						
						String p = e.getWhoClicked().getUniqueId().toString();
						Player player = (Player) e.getWhoClicked();
						ItemStack item = e.getCurrentItem();
						ItemMeta meta = item.getItemMeta();
						String display = ChatColor.stripColor(meta.getDisplayName());

						List<String> lores = meta.getLore();
						Material material = getNotifyBlock(p);
						database.getSplitGroup("updateMapNotifyLore");
						PlayerSettings playerSettings = new PlayerSettings(plugin);
						List<String> setting = MainClass.playerSettingList;
						List<String> settings = playerSettings.calculatePlayerNotifyData(p, setting);
						
						try {
							
							// Pauses this worker thread for 100 ms before the settings entry is
							// read; the main thread is not blocked.
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							
							e1.printStackTrace();
						}
						
						// Takes the data value from the first entry returned for p; an empty list
						// throws here.
						String data = settings.get(0).split("/")[2];
						int dataNr = Integer.parseInt(data);
						
						display = display.replace("X: ", "");
						display = display.replace("   Z: ", "_");

						
						String select = ChatColor.YELLOW + "Select";
						String deselect = ChatColor.YELLOW + "Deselect";
						String selected = ChatColor.AQUA + "Selected!";
						
						String inventoryTitle = ChatColor.stripColor(e.getClickedInventory().getTitle());
						// Titles are compared with colours and spaces removed, so "CC Map" matches
						// "CCMap". The Unclaim, Split and Maintain Schematic titles match no case,
						// so the click changes nothing here.
						inventoryTitle = inventoryTitle.replaceAll(" ", ""); 

						List<String> notifiedChunks = MainClass.allNotifiedChunks;
						List<String> claimChunks = MainClass.allClaimedChunks;
						List<String> unclaimChunks = MainClass.allUnclaimedChunks;
						List<String> splitGroup = MainClass.allSplitGroups;
						
						switch (inventoryTitle) {

						case "CCMap":

							if (lores.size() > 5 && lores.size() < 8) {
								
								lores.set(2, deselect);
								
								lores.add(" ");
								lores.add(selected);
								
								// Selecting shows the notify material with p's data value.
								// Deselecting restores the block below the highest block at the
								// chunk centre, with its data; unlike
								// setFinalTypeBlockHighAdjustment, this applies no liquid
								// substitution.
								item.setType(material);
								item.setDurability((short) dataNr);
								
							} else if (lores.size() > 7) {
								
								int x = Integer.parseInt(display.split("_")[0]);
								int z = Integer.parseInt(display.split("_")[1]);
								
								lores.set(2, select);
								lores.remove(6);
								lores.remove(6);
								
								Block b = player.getWorld().getHighestBlockAt(x * 16 + 8, z * 16 + 8);
								Location l = b.getLocation();
								Location loc = new Location(l.getWorld(), l.getX(), l.getY() - 1, l.getZ());
								short oldData = loc.getBlock().getData();
								item.setType(loc.getBlock().getType());
								item.setDurability(oldData);
							}
							// Writes the lore back to the clicked stack and resends the view, all
							// from this async thread.
							meta.setLore(lores);
							e.getCurrentItem().setItemMeta(meta);
							player.updateInventory();
							
							break;
						
						case "LastQuestion:":

							// Rebuilds and reopens the whole map with no event, setting or manual
							// centre, so it centres on the player's chunk and infers the setting
							// from the lists.
							mapNotify.prepareMapNotifyContent(player.getUniqueId().toString(), null, null, null, unclaimChunks, splitGroup, notifiedChunks, claimChunks);
							
							break;
						}
					};
			};
			
			r.runTaskAsynchronously(plugin);
	}

}
