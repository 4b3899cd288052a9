/*
 * Teleports a player to a chunk picked in a map-style inventory GUI, and moves stored inventory
 * contents into the inventory of a player looking at their chunk. mapTeleportToChunk reads "X: a
 * Z: b" text from an item's name or lore, adds the player's UUID to continueTeleportList, shows an
 * abort button for 50 ticks and, after 60 ticks, hands off to checkIfChunkIsLoadedBeforeTeleport.
 * That method polls until the chunk is loaded and teleports only if the UUID is still listed.
 * fillInventoryFromDeath decodes stored inventories with stringToInventory, the reverse of
 * inventoryToString's format, and deletes the matching database rows.
 */
package me.velnerio.ChunkControl.inventories;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.velnerio.ChunkControl.Helpers;
import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class InventoryHelpers {
	
	public MainClass plugin = null;
	public InventoryHelpers(MainClass plugin) {
		this.plugin = plugin;
	}
	public Helpers helper = new Helpers(plugin);
	//Variable to check if player is still waiting for teleport
		public static List<String> continueTeleportList = new ArrayList<>();
		
		
		/**
		 * p must be a UUID string of an online player. version picks which lore line holds the
		 * coordinates when no itemMeta is passed: 1, 3, 4 and 5 read index 7 and 2 reads index 4,
		 * each from the clicked item.
		 */
		public void mapTeleportToChunk(ItemMeta itemMeta, String p, InventoryClickEvent e, int version) {
			String ItemMetaDisplay = null;
			Player player = Bukkit.getPlayer(UUID.fromString(p));
			String chunkCoord = null;
			String titleCoord = null;
			if(player.hasPermission("chunk_control.basic.teleport")) {
			
				//Teleport for ChunkControl Map
				if(itemMeta != null) {
					 ItemMetaDisplay = itemMeta.getDisplayName();
					 ItemMetaDisplay = ChatColor.stripColor(ItemMetaDisplay);
					 titleCoord = ItemMetaDisplay;
					 
					// Items titled "Chunk #..." carry their coordinates in lore index 7, the
					// others in the display name; both forms turn "X: 3   Z: -2" into "3_-2".
					if(titleCoord.startsWith("Chunk #")) {
						List<String> lore = itemMeta.getLore();
						chunkCoord = ChatColor.stripColor(lore.get(7));
						chunkCoord = chunkCoord.replace("X: ", "").replace("   Z: ", "_");
					}else {
						chunkCoord = titleCoord.replaceAll("X: ", "").replaceAll("   Z: ", "_");
					}
				}
				
				// Only reached when itemMeta was null, so the clicked item from the event is read
				// instead.
				if(chunkCoord == null) {
					//Ignore clicks on the abort button
					itemMeta = e.getCurrentItem().getItemMeta();
					// Leaves before anything is queued, so clicking the abort button never starts
					// a teleport.
					if(ChatColor.stripColor(itemMeta.getDisplayName()).startsWith("Abort")) return;
					//Teleport with version parameter
					if(version == 1 || version == 3 || version == 5 || version == 4) {
						titleCoord = ChatColor.stripColor(itemMeta.getLore().get(7));
					}else if(version == 2) {
						titleCoord = ChatColor.stripColor(itemMeta.getLore().get(4));
					}
					
					chunkCoord = titleCoord.replaceAll("X: ", "").replaceAll("   Z: ", "_");
				}

				
				//Getting location for teleport
				World w = player.getWorld();
		
				
				// Chunk coordinate times 16 plus 8 gives the middle block of the chunk: "3_-2"
				// yields x = 56 and z = -24.
				int x = Integer.parseInt(chunkCoord.split("_")[0])*16+8;
		   	    // Provisional height only; the delayed task replaces it with the highest block at
		   	    // that column plus one.
		   	    double y = player.getLocation().getBlockY()+2;
		   	    int z = Integer.parseInt(chunkCoord.split("_")[1])*16+8;
		   	    float f = player.getLocation().getYaw();
		   	    float p2 = player.getLocation().getPitch();
		   	    Location loc = new Location(w, x, y, z, f, p2);
		   	    
		   	    player.sendMessage("Teleporting dont move..");
		   	    
		   	    // Registering the UUID here is what lets the later check decide whether the
		   	    // teleport still goes ahead.
		   	    continueTeleportList.add(player.getUniqueId().toString());
		   	    
		   	    addAbortButtonToScreen(player);
		   	    
		   	    
		   	    //Run BukkitRunnable to check after 3 seconds if the Chunk is loaded yet
		   	    BukkitRunnable r = new BukkitRunnable() {
					
					@Override
					public void run() {
						Block block = loc.getBlock();
						
						World world = loc.getWorld();
						int x = block.getX();
						int z = block.getZ();
						// The new Location built below carries no yaw or pitch, so the player
						// arrives facing yaw 0 and pitch 0 rather than the angles captured above.
						int y = world.getHighestBlockYAt(loc)+1;
						Location loc = new Location(world, x, y, z);
						
						checkIfChunkIsLoadedBeforeTeleport(player, loc);
		   	    
						
					}
				};
				// 60 ticks is about three seconds at 20 ticks per second; the abort button is
				// scheduled to vanish after 50 ticks, before this check starts.
				r.runTaskLater(plugin, 60);
				
			}
						
			
			
			
		}
		
		
		/**
		 * Puts a barrier named "Abort Teleport" into slot 49 of the open top inventory, so that
		 * inventory needs at least 50 slots. Titles are compared after removing colours and
		 * spaces, so "CC Map" matches "CCMap"; other titles keep slot 49 unchanged.
		 */
		private void addAbortButtonToScreen(Player player) {
			
			Inventory topInventory = player.getOpenInventory().getTopInventory();
			ItemStack[] itemStack = topInventory.getContents();
			ItemStack backupItem = itemStack[49];
			
			//Create ItemStack for abort button
			ItemStack abortTeleport = new ItemStack(Material.BARRIER);
			ItemMeta abortMeta = abortTeleport.getItemMeta();
			abortMeta.setDisplayName(ChatColor.YELLOW+"Abort Teleport");
			abortTeleport.setItemMeta(abortMeta);
			
			
			String title = ChatColor.stripColor(topInventory.getTitle());
			title = title.replaceAll(" ", "");
			switch(title) {
			case "CCMap":itemStack[49] = abortTeleport;break;
			case "CCMapUnclaim":itemStack[49] = abortTeleport;break;
			case "GroupDetails":itemStack[49] = abortTeleport;break;
			case "ChunkGroupDetails":itemStack[49] = abortTeleport;break;
			case "SplitGroup":itemStack[49] = abortTeleport;break;
			case "ShrinkGroup":itemStack[49] = abortTeleport;break;
			case "CCMapSplit":itemStack[49] = abortTeleport;break;
			case "TotalClaims":itemStack[49] = abortTeleport;break;
			default: ;
			}
			
			topInventory.setContents(itemStack);
			player.updateInventory();
			
			//Run BukkitRunnable that removes abort button
			BukkitRunnable r = new BukkitRunnable() {
				
				@Override
				public void run() {
					// Writes back the whole array captured earlier, so the top inventory returns
					// to its contents from when the button was added.
					itemStack[49] = backupItem;
					topInventory.setContents(itemStack);
					player.updateInventory();
					
				}
			};
			r.runTaskLater(plugin, 50);
			
		}
		/**
		 * Polls every 4 ticks, asking the chunk to load each time, until it reports loaded; then
		 * waits 10 more ticks and teleports. Removing the UUID before teleporting means one queued
		 * request gives at most one teleport, and indexOf removes only the first occurrence if the
		 * UUID was added twice.
		 */
		private void checkIfChunkIsLoadedBeforeTeleport(Player player, Location loc) {
			
			
			if(loc.getChunk().isLoaded()) {
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				    @Override
				    public void run() {
				    	// If the UUID was removed from the list meanwhile, the player stays where
				    	// they are.
				    	if(continueTeleportList.contains(player.getUniqueId().toString())) {
							
				    		int index = continueTeleportList.indexOf(player.getUniqueId().toString());
				    		continueTeleportList.remove(index);
				    		player.teleport(loc);
							
							
				    	}
				    	
				    }
				}, 10L);

			}else {
				loc.getChunk().load();
				BukkitRunnable r = new BukkitRunnable() {
					
					@Override
					public void run() {
						
						checkIfChunkIsLoadedBeforeTeleport(player, loc);

					}
				};
				r.runTaskLater(plugin, 4);
			}
			
			
		}
		
		
		
		
		/**
		 * Each valueList entry is split on "/": part 1 is a serialized inventory, part 2 the "x_z"
		 * chunk and part 3 the world name. Only entries for the chunk of the block the player
		 * looks at (within 20 blocks) are moved. Each item goes into the first empty slot.
		 * Afterwards the skull owner's rows (ownerID) at that chunk and world are deleted.
		 */
		@SuppressWarnings("deprecation")
		public void fillInventoryFromDeath(List<String> valueList, String p, String ownerID) {
			
			Player player = Bukkit.getPlayer(UUID.fromString(p));
			PlayerInventory findersInventory = player.getInventory();
			
					ItemStack[] findersItemStack = findersInventory.getContents();
					List<ItemStack> leftoverItems = new ArrayList<>();
					Block targetBlock;
					try {
						// A null transparent set treats only air as see-through; a failed ray
						// trace is turned into null so the method can leave below.
						targetBlock = player.getTargetBlock((Set<Material>) null, 20);
					} catch (IllegalStateException ex) {
						targetBlock = null;
					}
				
					// Without a target block nothing is moved and no rows are deleted.
					if (targetBlock == null) return;
					Chunk chunk = targetBlock.getChunk();
					
					int x = chunk.getX();
					int z = chunk.getZ();
					
					String playersLoc = x+"_"+z;
					String playersWorld = player.getWorld().getName();
					
					for(int i = 0; i < valueList.size(); i++) {
						
						String storageLoc = valueList.get(i).split("/")[2];
						String storageWorld = valueList.get(i).split("/")[3];
						
						
						String inventoryString = valueList.get(i).split("/")[1];
						ItemStack[] foundItemStack = stringToInventory(inventoryString).getContents();
						
						for(int j = 0; j < foundItemStack.length; j++ ) {
							if(foundItemStack[j] == null) continue;
							// When the finder's array has no empty slot left at the moment an item
							// from the target chunk is checked, that item goes to leftoverItems
							// and is dropped on the ground later.
							if(storageLoc.equals(playersLoc) && storageWorld.equals(playersWorld) && !Arrays.asList(findersItemStack).contains(null)) leftoverItems.add(foundItemStack[j]);
							for(int k = 0; k < findersItemStack.length; k++) {
								if(findersItemStack[k] == null ) {
									
									// Entries for another chunk or world are still decoded but
									// none of their items are copied.
									if(storageLoc.equals(playersLoc) && storageWorld.equals(playersWorld)) {
										
										
										findersItemStack[k] = foundItemStack[j];
										foundItemStack[j] = null;
										
									}
								}
								
								
							}
							
							
						}
						
						
					}
					
					try {
						// The delete runs before the finder's inventory is written, so on a
						// ClassNotFoundException or SQLException the method returns with the rows
						// kept and the player's inventory unchanged.
						MainClass.plugin.openConnection(true, "InventoryHelpers@fillInventoryFromDeath");
						Connection connection = plugin.getConnection();

						String sql = "delete from players_inventory where player = ? and location = ? and world = ?";
						try (PreparedStatement stmt = connection.prepareStatement(sql)) {
						stmt.setString(1, ownerID);
						stmt.setString(2, playersLoc);
						stmt.setString(3, playersWorld);

						stmt.execute();
						stmt.closeOnCompletion();
						}
					} catch (ClassNotFoundException | SQLException exp) {
						exp.printStackTrace();
						return;
					}
					

					// The filled array replaces the whole player inventory, and every leftover
					// stack drops at the player's feet.
					player.getInventory().setContents(findersItemStack);
					for(ItemStack leftover : leftoverItems) player.getWorld().dropItemNaturally(player.getLocation(), leftover);
			
			
		}
		
		
		
		/**
		 * Encodes as "size;" followed, for each non-empty slot, by "slot#t@typeId" with optional
		 * ":d@durability", ":a@amount" and ":e@enchantId@level" parts and a closing ";".
		 * Durability 0 and amount 1 are left out as defaults. Example: three items of type id 1 in
		 * slot 2 of a 54-slot inventory give "54;2#t@1:a@3;". Display names and lore are not
		 * encoded.
		 */
		public static String inventoryToString(Inventory invInventory)
	        {
	            String serialization = invInventory.getSize() + ";";   
	            for (int i = 0; i < invInventory.getSize(); i++) {
	                ItemStack is = invInventory.getItem(i);
	                if (is != null) {
	                    String serializedItemStack = new String();
	                   
	                    String isType = String.valueOf(is.getType().getId());
	                    serializedItemStack += "t@" + isType;
	                   
	                    if (is.getDurability() != 0) {
	                        String isDurability = String.valueOf(is.getDurability());
	                        serializedItemStack += ":d@" + isDurability;
	                    }
	                   
	                    if (is.getAmount() != 1) {
	                        String isAmount = String.valueOf(is.getAmount());
	                        serializedItemStack += ":a@" + isAmount;
	                    }
	                   
	                    Map<Enchantment,Integer> isEnch = is.getEnchantments();
	                    if (isEnch.size() > 0) {
	                        for (Map.Entry<Enchantment,Integer> ench : isEnch.entrySet()) {
	                            serializedItemStack += ":e@" + ench.getKey().getId() + "@" + ench.getValue();
	                        }
	                    }
	                   
	                    serialization += i + "#" + serializedItemStack + ";";
	                }
	            }
	            return serialization;
	        }
		
		 /**
		  * Always builds a 54-slot inventory with no holder, whatever size the string records.
		  * Parts before the "t@" attribute are ignored because no stack exists yet.
		  * "54;2#t@1:a@3;" puts three items of type id 1 into slot 2.
		  */
		 public static Inventory stringToInventory(String invString) {
			 
		        String[] serializedBlocks = invString.split(";"); 
		        Inventory deserializedInventory = Bukkit.getServer().createInventory(null, 54); 
		       
		        // Starts at 1 to skip the leading size field.
		        for (int i = 1; i < serializedBlocks.length; i++) {
		        	
		            String[] serializedBlock = serializedBlocks[i].split("#");
		            int stackPosition = Integer.valueOf(serializedBlock[0]);
		           
		            // Slots beyond the 54-slot inventory are dropped silently.
		            if (stackPosition >= deserializedInventory.getSize()) {
		                continue;
		            }

		            ItemStack is = null;
		            Boolean createdItemStack = false;

		            String[] serializedItemStack = serializedBlock[1].split(":");
		            
		            for (String itemInfo : serializedItemStack) {

		                String[] itemAttribute = itemInfo.split("@");
		       
		                if (itemAttribute[0].equals("t")) {
		                	is = new ItemStack(Material.getMaterial(Integer.valueOf(itemAttribute[1])));
		                    createdItemStack = true;
		                	
		                }else if (itemAttribute[0].equals("d") && createdItemStack) {
		                    is.setDurability(Short.valueOf(itemAttribute[1]));
		                }else if (itemAttribute[0].equals("a") && createdItemStack) {
		                    is.setAmount(Integer.valueOf(itemAttribute[1]));
		                }else if (itemAttribute[0].equals("e") && createdItemStack) {
		                    is.addUnsafeEnchantment(Enchantment.getById(Integer.valueOf(itemAttribute[1])), Integer.valueOf(itemAttribute[2]));
		                }
		            }
		           
		            deserializedInventory.setItem(stackPosition, is);
		        }
		       
		        return deserializedInventory;
		    }

}
