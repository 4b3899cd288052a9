/*
 * Handles clicks in the schematic menus: each public handler takes an InventoryClickEvent plus the
 * chunk and schematic lists, reads the clicked item's color-stripped display name and lore, and
 * dispatches to SchematicDatabase, SchematicMap, SchematicChunk or the notify classes. Three of
 * the four public handlers do their work in a BukkitRunnable started asynchronously, while closing
 * inventories, reopening screens and writing inventory slots are scheduled back onto the main
 * server thread. Screen-reopening tasks read MainClass.shortSchematicLists ten ticks after
 * getAllShortenedSchematics is called. The options handler also holds private helpers that query
 * the schematic tables directly, all keyed by the player's UUID string.
 */
package me.velnerio.ChunkControl.schematic;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.notified.NotifyChunk;
import me.velnerio.ChunkControl.notified.NotifyMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds only the plugin reference; every handler builds new helper objects for each click instead
 * of keeping them between clicks.
 */
public class SchematicEvent {

	/**
	 * Passed to each helper constructed here and used as the owning plugin for every scheduler
	 * call; the private helpers also take their database connection from it.
	 */
	public MainClass plugin;
	
	public SchematicEvent(MainClass plugin) {
		this.plugin = plugin;
	}
	
	
    /**
     * On a click with item meta, first marks all of the player's schematics not active, then
     * routes by the display name. A 'Category:' prefix opens the saved-schematic option screen,
     * 'Add Schematic' opens the chunk-size choice, and a 'Click:' item whose first lore line reads
     * 'Back' either closes the inventory (shift-click) or opens the quick-claim menu.
     */
    @SuppressWarnings("unused")
	public void inventorySchematics(final InventoryClickEvent e, final List<String> notifiedChunks, final List<String> claimChunks, final List<String> splitGroup, final List<String> unclaimChunks, final List<String> schematics) {
 		// Cancelled here, on the event thread, because the asynchronous task below runs only after
 		// the event has been processed, and cancelling from there would have no effect on the
 		// click.
 		e.setCancelled(true);
		BukkitRunnable r = new BukkitRunnable() {
    	  @SuppressWarnings("deprecation")
		@Override
    	  public void run() {
    		  //find all the parts
    		  List<String> lore = new ArrayList<String>();
	    	  Player player = (Player) e.getWhoClicked();
	    	  String p = player.getUniqueId().toString();
	    	  ItemStack item = e.getCurrentItem();
	    	  ItemMeta meta = null;
	    	  
	    	  //check for stuff
				if(item == null) {
					// An empty slot ends the task before any database call, so clicking empty
					// space changes no state.
					return;
				}
				if(item.hasItemMeta()) {
					meta = item.getItemMeta();
					if(meta.hasLore()) lore = meta.getLore();
				}
				// Items without meta (plain items with no name or lore) are ignored the same way.
				if(meta == null) {
					return;
				}
	    	  // Color codes are stripped so the comparisons below can match the plain labels.
	    	  String display = ChatColor.stripColor(meta.getDisplayName());
	    	  
	    	  //connections
	    	  NotifyMap mapNotify = new NotifyMap(plugin);
	    	  SchematicDatabase schemaDatabase = new SchematicDatabase(plugin);
	    	  // Runs for every click that passed the checks above, before any branch is chosen, so
	    	  // even 'Add Schematic' and 'Back' clicks reset the player's active schematics first.
	    	  schemaDatabase.setAllSchematicNotActive(p);

	  		  
	    	  //press on the category blocks, shows all schematic frames in that category
 				if(display.startsWith("Category:")) {
 					SchematicMap schemaMap = new SchematicMap(plugin);
 					// The game mode is compared by its enum name; the resulting boolean is passed
 					// as the last argument of the option screen call and is the only difference
 					// between the two calls.
 					if(player.getGameMode().name().equals("CREATIVE")) {
 						schemaMap.showSavedSchematicOptionScreen(p, e, schematics, true);
 					} else {	
 						schemaMap.showSavedSchematicOptionScreen(p, e, schematics, false);
 					}
 					return;
 				}
	    	  
	    	  //press add schematic
	    	  switch(display) {
	    	  	case "Add Schematic": 
	    	  		// Players without this permission node only get a red message, and no screen
	    	  		// is opened.
	    	  		if(player.hasPermission("chunk_control.schematic.create")) {
	    	  			SchematicMap mapSchema = new SchematicMap(plugin);
	    	  			mapSchema.showSchematicChunkSizeOption(e);
	    	  		} else {
	    	  			player.sendMessage(ChatColor.RED + "Missing required permission!");
	    	  		}
	    	  		break;
	    	  	// 'Click:' items are told apart by their first lore line; an item with this name
	    	  	// but no lore ends the task.
	    	  	case "Click:": if(lore.isEmpty()) return;
	    	  				   String underLore = ChatColor.stripColor(lore.get(0));
	    	  				   if(underLore.equals("Back")) {
	    	  					   if(e.isShiftClick()) {
	    	  						   // Closing the inventory is handed to the main thread; with
	    	  						   // no delay argument the task runs on the next server tick.
	    	  						   Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	    	  							   @Override
	    	  							   public void run() {
	    	  								   e.getWhoClicked().closeInventory();
	    	  							   }
	    	  						   });
	    	  						   return;
	    	  					   }
	    	  					   //can Quick Claim
 					    		   mapNotify.prepareQuickClaimMenu(p, unclaimChunks, notifiedChunks);
	    	  				   }
	    	  }

    	  }
		};
		// Everything inside run(), including the database calls, executes off the main server
		// thread.
		r.runTaskAsynchronously(plugin);
	}
    
    
    /**
     * Routes clicks by display name on an asynchronous task: saving, the 'Exit' lore action, the
     * three level items and cancelling the schematic. Unlike the other asynchronous handlers it
     * does not cancel the click event.
     */
    public void inventoryMaintainSchema(final InventoryClickEvent e, final List<String> notifiedChunks, final List<String> claimChunks, final List<String> splitGroup, final List<String> unclaimChunks, final List<String> schematics) {
    	BukkitRunnable r = new BukkitRunnable() {
      	  @SuppressWarnings("deprecation")
		@Override
      	  public void run() {
      		  //find all the parts
      		  List<String> lore = new ArrayList<String>();
  	    	  String p = e.getWhoClicked().getUniqueId().toString();
  	    	  ItemStack item = e.getCurrentItem();
  	    	  ItemMeta meta = null;
  	    	  
  	    	  //check for stuff
				if(item == null) {
					return;
				}
				if(item.hasItemMeta()) {
					meta = item.getItemMeta();
					if(meta.hasLore()) lore = meta.getLore();
				}
				if(meta == null) {
					return;
				}
  	    	  String display = ChatColor.stripColor(meta.getDisplayName());
  	    	  
  	    	  //connections
  	    	  SchematicDatabase database = new SchematicDatabase(plugin);
  	    	  SchematicChunk schema = new SchematicChunk(plugin);
  	    	  
  	    	  // 'Set Max Depth', 'Set Floor Level' and 'Set Top Level' all make the same call; the
  	    	  // helper receives the whole event and reads the clicked item from it.
  	    	  switch(display) {
  	    	  	case "Save Schematic": database.prepareSaveNewSchematic(e, notifiedChunks, null);
  	    	  						   break;
  	    	  	case "Click:": if(lore.isEmpty()) return;
		  				  String underLore = ChatColor.stripColor(lore.get(0));
		  				  if(underLore.equals("Exit")) {
		  					  e.getWhoClicked().closeInventory();
		  				  }
		  				break;
  	    	  	case "Set Max Depth": schema.setNewSchemaBlockDepthLore(e);
						   			  break;
  	    	  	case "Set Floor Level": schema.setNewSchemaBlockDepthLore(e);
		   			  				    break;
  	    	  	case "Set Top Level": schema.setNewSchemaBlockDepthLore(e);
		   			  				  break;
  	    	  	// Removes the schematic with false as its flag, pauses 10 ms on this worker
  	    	  	// thread, then reloads the shortened schematic list.
  	    	  	case "Cancel Schematic": database.cancelAndRemoveSchematic(p, false);
  	    								 try {
											Thread.sleep(10);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
  	    								 database.getAllShortenedSchematics();
  	    								 break;
  	    								 
  	    	  }

      	  }
    	};
    	r.runTaskAsynchronously(plugin);
    }

    
    /**
     * Runs synchronously on the event thread. Lore lines are scanned for 'Back' first; the
     * chunk-size buttons are only evaluated when the clicked item has at least one lore line,
     * because the display-name switch sits inside the non-empty-lore branch.
     */
    @SuppressWarnings("unused")
	public void inventoryAddSchema(InventoryClickEvent click, List<String> allNotifiedChunks, List<String> claimChunks, List<String> splitGroup, List<String> unclaimChunks, List<String> schematics) {
		SchematicChunk schemaChunk = new SchematicChunk(plugin);
		ItemStack item = click.getCurrentItem();
		ItemMeta meta = null;
		List<String> lore = new ArrayList<String>();
		Player player = (Player) click.getWhoClicked();
		String p = player.getUniqueId().toString();
		String display = null;

   	  if(item != null && item.hasItemMeta()) {
   		  meta = item.getItemMeta();
   		  if(meta.hasDisplayName()) display = ChatColor.stripColor(meta.getDisplayName());
			if(meta.hasLore()) lore = meta.getLore();
	   		if(!lore.isEmpty()) {
	   			for(int a = 0; a < lore.size(); a++) {
	   				String oneLore = ChatColor.stripColor(lore.get(a));
	   				switch(oneLore) {
	   					// The break below leaves only the lore switch, so the loop still checks
	   					// the remaining lore lines and the size switch still runs afterwards.
	   					case "Back": 
	   							if(click.isShiftClick()) {
		   							player.closeInventory();
		   							break;
	   							}
	   							// Non-shift 'Back': resets active schematics and reloads the
	   							// shortened list, then reopens the schematic screen after 10 ticks
	   							// (half a second at 20 ticks per second).
	   							SchematicDatabase schemaDatabase = new SchematicDatabase(plugin);
	   							schemaDatabase.setAllSchematicNotActive(p);
	   							schemaDatabase.getAllShortenedSchematics();
	   							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
	   								new Runnable() {
		            		   			
	   									@Override
	   				            			public void run() {
			   				            	   			// Shadows the schematics parameter and reads the
			   				            	   			// static list when the task runs, so the screen
			   				            	   			// shows the list as it is after the reload above.
			   				            	   			List<String> schematics = MainClass.shortSchematicLists;
			   				            				SchematicMap mapSchema = new SchematicMap(plugin);
			   				            				mapSchema.showSchematicScreen(p, schematics);
			   				            	   			}
	   				        			}, 10L);
							}
	   				}
	   				// The chosen label fixes the schematic size passed on: '1 Chunk' gives 1, '4
	   				// Chunks' gives 4 and '9 Chunks' gives 9; any other name does nothing.
	   				switch(display) {
	   						case "1 Chunk":
	   							schemaChunk.prepareAddingNewSchematic(p, 1);
	   							break;
	   						case "4 Chunks":
	   							schemaChunk.prepareAddingNewSchematic(p, 4);
	   							break;
	   						case "9 Chunks":
	   							schemaChunk.prepareAddingNewSchematic(p, 9);
	   	   
	   				}
	   		}else return;
   		  }
	}
    
    
    /**
     * Handles the schematic option screen on an asynchronous task. A book-and-quill item first
     * updates the schematic's title, name and description. Then a 'Back' lore line returns to the
     * schematic list, and the display name chooses among synchronizing gathered blocks, deleting,
     * floor height, location selection, undoing or starting placement, and placing or rotating.
     */
    public void inventoryOptionsSchema(final InventoryClickEvent click, final List<String> allNotifiedChunks, final List<String> claimChunks, final List<String> splitGroup, final List<String> unclaimChunks, final List<String> schematics, final Block targetBlock) {
    	click.setCancelled(true);
		BukkitRunnable r = new BukkitRunnable() {
    	  @SuppressWarnings("unused")
		@Override
    	  public void run() {
			  NotifyChunk notify = new NotifyChunk(plugin);
			  SchematicDatabase schemaDatabase = new SchematicDatabase(plugin);
			  SchematicMap schemaMap = new SchematicMap(plugin);
			  
			  ItemStack item = click.getCurrentItem();
			  ItemMeta meta = null;
			  List<String> lore = new ArrayList<String>();
			  Player player = (Player) click.getWhoClicked();
			  String p = player.getUniqueId().toString();
			  String display = null;

		  	  	 ///from book settings
					if(item != null && item.getType().equals(Material.BOOK_AND_QUILL)) {
						// The book's first page carries all three fields; other pages are ignored.
						BookMeta bookMeta = (BookMeta) item.getItemMeta();
						List<String> bookLore = bookMeta.getPages();
							if(!bookLore.isEmpty()) {
								// Only a first page that splits into exactly three parts on '#' is
								// used, e.g. 'Title#Name#Some description' gives title 'Title',
								// name 'Name' and the description; any other count skips the
								// update entirely.
								if(bookLore.get(0).split("#").length == 3) {
									player.closeInventory();
									String title = ChatColor.stripColor(bookLore.get(0).split("#")[0]);
									String name = ChatColor.stripColor(bookLore.get(0).split("#")[1]);
									String description = ChatColor.stripColor(bookLore.get(0).split("#")[2]);
									
									title = title.replace("\n", "");
									name = name.replace("\n", "");
									description = description.replace("\n", "");
									// '@' is removed from all three fields because the description
									// lines are joined with '@' below, so a user-typed '@' would
									// otherwise be read as a line break.
									title = title.replace("@", "");
									name = name.replace("@", "");
									description = description.replace("@", "");
									
									
									// Wraps the description into lines of roughly 20 characters.
									// Words are appended with a trailing space, and the buffer is
									// emitted once it exceeds 20 characters. E.g. 'a quick brown
									// fox jumps over' builds 'a quick brown fox ' (18), then
									// adding 'jumps ' reaches 24 and emits that line; 'over ' is
									// then the last word and is emitted as the final line.
									String[] descriptionList = description.split(" ");
									StringBuilder newDescription = new StringBuilder();
									StringBuilder finalDescription = new StringBuilder();
									List<String> descriptionArray = new ArrayList<String>();
									int maxLoreSize = 20;
									for(int a = 0; a < descriptionList.length; a++) {
										newDescription.append(descriptionList[a] + " ");
										if(newDescription.toString().length() > maxLoreSize) {
											descriptionArray.add(newDescription.toString());
											newDescription = new StringBuilder();
										} else {
											// Emits whatever remains after the last word; if that
											// word pushed the buffer past 20, the branch above has
											// already emitted it and the buffer is empty.
											if(a+1 == descriptionList.length) {
												if(newDescription.toString().length() <= maxLoreSize) {
													descriptionArray.add(newDescription.toString());
													newDescription = new StringBuilder();
												}
											} 
										}
									}
									
									// Each line is followed by '@', so the stored description
									// always ends with '@', e.g. 'a quick brown fox jumps @over
									// @'.
									for(int b = 0; b < descriptionArray.size(); b++) {
										String oneLine = descriptionArray.get(b);
										finalDescription.append(oneLine + "@");
									}
									
									// The 100 ms pauses run on this worker thread, so they delay
									// only this task; they space the info update, the list reload
									// and the active reset apart in that order.
									schemaDatabase.updateSchematicInfo(p, title, name, finalDescription.toString());
									try {
										Thread.sleep(100);
									} catch (InterruptedException e2) {
										e2.printStackTrace();
									}
									schemaDatabase.getAllShortenedSchematics();
									
									try {
										Thread.sleep(100);
									} catch (InterruptedException e2) {
										e2.printStackTrace();
									}
									schemaDatabase.setAllSchematicNotActive(p);
		   							// The book branch does not return, so after scheduling the
		   							// screen the task continues into the lore and display-name
		   							// handling below.
		   							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
		   								new Runnable() {
			            		   			
		   									@Override
		   				            			public void run() {
				   				            	   			List<String> schematics = MainClass.shortSchematicLists;
				   				            				SchematicMap mapSchema = new SchematicMap(plugin);
				   				            				mapSchema.showSchematicScreen(p, schematics);
				   				            	   			}
		   				        			}, 10L);
								}
							}
					}
		  	  
		  
  	    	  // Only items with meta get a display name; without one the task stops at the null
  	    	  // check further down.
  	    	  if(item != null && item.hasItemMeta()) {
  	    		  meta = item.getItemMeta();
  	    		  display = ChatColor.stripColor(meta.getDisplayName());
  	    	  }
  	    	  if(meta != null && meta.hasDisplayName() && display == null) display = ChatColor.stripColor(meta.getDisplayName());
  	    	  
  				if(meta != null && meta.hasLore()) lore = meta.getLore();
  		   		if(!lore.isEmpty()) {
  		   			for(int a = 0; a < lore.size(); a++) {
  		   				String oneLore = ChatColor.stripColor(lore.get(a));
  		   				switch(oneLore) {
  		   					// A 'Back' lore line can be combined with a display name; after this
  		   					// branch the display-name switch below still runs for the same item.
  		   					case "Back": 
  		   							if(click.isShiftClick()) {
 		   							// Shift-click closes on the next tick via the main thread; the
 		   							// break leaves only the lore switch, not the loop.
 		   							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
 		   								@Override
 		   								public void run() {
 		   									player.closeInventory();
 		   								}
 		   							});
 		   							break;
  		   							}
  		   							// Non-shift 'Back' reloads the list, resets active schematics
  		   							// and calls setFullActiveSchemaOnNonPlaced with true before
  		   							// reopening the list after 10 ticks.
  		   							schemaDatabase.getAllShortenedSchematics();
  		   						    schemaDatabase.setAllSchematicNotActive(p);
  		   						    SchematicChunk schemaChunk = new SchematicChunk(plugin);
  		   						    schemaChunk.setFullActiveSchemaOnNonPlaced(p, true);
  		   	   							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
  		   	   								new Runnable() {
  			            		   			
  		   	   									@Override
  		   	   				            			public void run() {
  				   				            	   			List<String> schematics = MainClass.shortSchematicLists;
  				   				            				SchematicMap mapSchema = new SchematicMap(plugin);
  				   				            				mapSchema.showSchematicScreen(p, schematics);
  				   				            	   			}
  		   	   				        			}, 10L);
 								}
  		   				}
  		   			}
  	    	  
  	    	  // Items without a name end here, after any book or 'Back' handling has already run.
  	    	  if(display == null) return;
  	    	  	
  	    	  SchematicChunk schemaChunk = new SchematicChunk(plugin);
  	    	  switch(display) {
  	    	  	// When the helper reports that at least one inventory slot held a needed block
  	    	  	// type, the button is renamed 'Synchronice' and put back in slot 22, so a further
  	    	  	// click on it no longer matches this case.
  	    	  	case "Synchronize": if(inventorySynchronizeSchematicBlocks(click) == true) {
  	    	  							ItemStack currentItem = click.getCurrentItem();
										ItemMeta currentMeta = currentItem.getItemMeta();
										currentMeta.setDisplayName(ChatColor.BLUE + "Synchronice");
										currentItem.setItemMeta(currentMeta);
										
										click.getClickedInventory().setItem(22, currentItem);
										player.updateInventory();
										schemaDatabase.getAllShortenedSchematics();
  	    	  					  	}
  	    	  						break;
  	    	  		// Only a shift-click deletes, and only when the trade check passes; a plain
  	    	  		// click skips deletion but still reloads the list and returns to the schematic
  	    	  		// screen below.
  	    	  		case "Delete Schematic": if(click.isShiftClick()) {
  	    	  									if(schematicIsNotBeingTraded(click)) {
  	    	  										schemaDatabase.deleteSchematic(p);
  	    	  									} else {
  	    	  										player.sendMessage("This schematic can not be deleted at this time.");
  	    	  									}
  	    	  								 }
  	    	  								 try {
  	    	  									Thread.sleep(100);
  	    	  								 } catch (InterruptedException e) {
  	    	  									e.printStackTrace();
  	    	  								 }
  	    	  								 schemaDatabase.getAllShortenedSchematics();
  	    	  								 schemaDatabase.setAllSchematicNotActive(p);
  	    	  								 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
  	    	  									new Runnable() {
  	    	  									
  	    	  										@Override
  	    	  										public void run() {
  	    	  											List<String> schematics = MainClass.shortSchematicLists;
  	    	  											SchematicMap mapSchema = new SchematicMap(plugin);
  	    	  											mapSchema.showSchematicScreen(p, schematics);
  	    	  										}
  	    	  									}, 10L);
  	    	  								 break;
  	    	  		// The floor height lore is only changed when the busy check returns true.
  	    	  		case "Set Floor Height": if(playerIsNotBusyWithActiveSchema(p) == true) {
  	    	  							 		schemaChunk.setNewSchemaBlockDepthLore(click);
  	    	  								 }
  	    	  								 break;
  	    	  		// Closes the menu, updates the schematic's status, waits 100 ms on this worker
  	    	  		// thread, then starts chunk notification with the block passed in as target
  	    	  		// and true as the last flag.
  	    	  		case "Select Location": player.closeInventory();
  	    	  								schemaDatabase.updateSchematicStatus(p);
  	    	  								try {
												Thread.sleep(100);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
							   				notify.prepareNotifyChunk(player.getUniqueId().toString(), null, claimChunks, allNotifiedChunks, splitGroup, unclaimChunks, targetBlock, true);
							   				break;
  	    	  		// Reverts placement with true as the flag, marks the schematic not placed,
  	    	  		// then clears the clicked slot so the undo button disappears.
  	    	  		case "Undo Placement": schemaChunk.turnPlacedActiveSchema(click, true);
  	    	  							  schemaChunk.setFullActiveSchemaOnNonPlaced(p, false);
  	    	  							  click.getClickedInventory().setItem(click.getSlot(), null);
  	    	  							  break;
  	    	  		// Passes no event, so the option screen is opened for the player id alone.
  	    	  		case "Start Placing!": schemaMap.showSavedSchematicOptionScreen(p, null, schematics, true);
  	    	  								  break;
  	    	  		case "Place Schematic": if(player.hasPermission("chunk_control.schematic.place")) {
  	    	  							 // Shift-click runs the placement sequence in a fixed
  	    	  							 // order with pauses of 200, 500, 1500 and 100 ms (2.3 s
  	    	  							 // in total on this worker thread): remove notify effects
  	    	  							 // from all notified chunks, mark the schematic placed,
  	    	  							 // back up the current chunk, then call
  	    	  							 // turnPlacedActiveSchema with false twice.
  	    	  							 if(click.isShiftClick()) {
  	    	  							notify.massRemoveNotifyEffectFromChunks(MainClass.allNotifiedChunks, p);
  	    	  							try {
											Thread.sleep(200);
										} catch (InterruptedException e2) {
											e2.printStackTrace();
										}
	    								 schemaChunk.setFullActiveSchemaOnPlaced(p);
	    								 try {
	 										Thread.sleep(500);
	 									} catch (InterruptedException e2) {
	 										e2.printStackTrace();
	 									}
	    								 schemaChunk.firstMakeBackupOfCurrentChunk(click, MainClass.allNotifiedChunks, p);
  	    	  							try {
  											Thread.sleep(1500);
  										} catch (InterruptedException e2) {
  											e2.printStackTrace();
  										}
  	    	  							schemaChunk.turnPlacedActiveSchema(click, false);
  	    	  							try {
											Thread.sleep(100);
										} catch (InterruptedException e2) {
											e2.printStackTrace();
										}
  	    	  							schemaChunk.turnPlacedActiveSchema(click, false);
  	    	  					 		break;
  	    	  							 }
  	    	  							 if (click.isShiftClick()) return;
  	    	  							item = click.getCurrentItem();
  	    	  							meta = item.getItemMeta();
  	    	  							lore = meta.getLore();
  	    	  							
  	    	  							// A plain click rotates instead: the third lore line,
  	    	  							// stripped of color, reads like '90 degrees clockwise',
  	    	  							// and removing the suffix leaves the number.
  	    	  							String valueLine = ChatColor.stripColor(lore.get(2));
  	    	  							valueLine = valueLine.replace(" degrees clockwise", "");
  	    	  							// The value steps by 90 degrees: 90 becomes 180, 180
  	    	  							// becomes 270, 270 becomes 0, and any other value, such as
  	    	  							// 0, becomes 90.
  	    	  							int value = Integer.parseInt(valueLine);
  	    	  							
  	    	  							//rotate 90 degrees
  	    	  							switch(value) {
  	    	  								case 90: lore.set(2, ChatColor.WHITE + "180" + ChatColor.GRAY + " degrees clockwise");
  														break;
  	    	  								case 180: lore.set(2, ChatColor.WHITE + "270" + ChatColor.GRAY + " degrees clockwise");
														break;
  	    	  								case 270: lore.set(2, ChatColor.WHITE + "0" + ChatColor.GRAY + " degrees clockwise");
														break;
											default: lore.set(2, ChatColor.WHITE + "90" + ChatColor.GRAY + " degrees clockwise");
													 break;
  	    	  								
										}
  	    	  							
  	    	  							meta.setLore(lore);
  	    	  							item.setItemMeta(meta);
  	    	  							
  	    	  							// The rotated item is always written to slot 24, whichever
  	    	  							// slot was clicked.
  	    	  							click.getClickedInventory().setItem(24, item);
  	    	  							player.updateInventory();
  	    	  					} else {
  	    	  						player.sendMessage(ChatColor.RED + "Missing required permission!");
  	    	  					}
  	    	  								 break;
  	    	  }

  		   				}
      	  
      	  
      	  
      	  
      	 
      	     // Returns false when the timedate of the player's '0/1' schematic appears in any
      	     // trade_inventory row, in either the player_schemas or the member_schemas list;
      	     // otherwise returns true. It always ends with a 500 ms pause on the calling worker
      	     // thread.
      	     private boolean schematicIsNotBeingTraded(InventoryClickEvent e) 
      	     {
	      		List<String> valueList = new ArrayList<String>();
	     		Player player = (Player) e.getWhoClicked();
	     		String deleterID = player.getUniqueId().toString();
	     		boolean notFound = true;
	     		
	     		String millie = null;
	    		try {
					MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
					Connection connection = plugin.getConnection();
					String sql = "select * from schematic_chunk where player = ? and active = ?";
					PreparedStatement stmt1 = connection.prepareStatement(sql);
					stmt1.setString(1, deleterID);
					stmt1.setString(2, "0/1");
					ResultSet select = stmt1.executeQuery();
					
					// With several '0/1' rows, the last one read decides which timedate is
					// searched for.
					while(select.next()) {
						millie = select.getString("timedate");
					}
					// JDBC's isAfterLast is false for a result with no rows, so the trade table is
					// only scanned when the player has a '0/1' schematic; without one the method
					// returns true.
					if(select.isAfterLast()) {
						connection = plugin.getConnection();
						stmt1.close();
						sql = "select * from trade_inventory";
						stmt1 = connection.prepareStatement(sql);
						select = stmt1.executeQuery();
						
						while(select.next()) {
							String playerSchemas = select.getString("player_schemas");
							String memberSchemas = select.getString("member_schemas");
							// Both columns of a row are joined with '%' and split back apart in
							// the loop below.
							valueList.add(playerSchemas + "%" + memberSchemas);
						}
						if(select.isAfterLast()) {
							for(String value : valueList) {
								String playerSchemas = value.split("%")[0];
								String memberSchemas = value.split("%")[1];
								
								// The stored lists look like a Java List's toString output, e.g.
								// '[123, 456]', so brackets and spaces are stripped before
								// splitting on commas.
								playerSchemas = playerSchemas.replace("[", "").replace(" ", "").replace("]", "");
								memberSchemas = memberSchemas.replace("[", "").replace(" ", "").replace("]", "");
								
								String playerSchemaList[] = playerSchemas.split(",");
								String memberSchemaList[] = memberSchemas.split(",");
								
								for(String playerSchemaPart : playerSchemaList) {
									// A match in any row and in either column sets the result to
									// false; later rows cannot set it back to true.
									if(playerSchemaPart.equals(millie)) notFound = false;
								}
								for(String memberSchemaPart : memberSchemaList) {
									if(memberSchemaPart.equals(millie)) notFound = false;
								}
							}
						}
					}
					stmt1.close();
				} catch (ClassNotFoundException | SQLException e2) {
				} 
	    		try {
					Thread.sleep(500);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
	    		
		    	return notFound;
      	    }
      	  
      	     // Returns false when the player's active '1/1' schematic has a stored backup chunk,
      	     // and true otherwise. If completed gather rows exist, the check looks at the '1/1'
      	     // schematic whose timedate equals the last placed gather row's schemaID; if none
      	     // exist, it looks at any '1/1' schematic of the player.
      	     private boolean playerIsNotBusyWithActiveSchema(String p) {
		      	  List<String> valueList = new ArrayList<String>();
		      	  boolean notBusy = true;
		      	  try {
		      		  MainClass.plugin.openConnection(true, "SchematicEvent@inventorySynchronizeSchematicBlocks");
		      		  Connection connection = plugin.getConnection();
		      		  String sql = "select schemaID, isPlaced from schematic_chunk_gather where player = ? and isComplete = '1'";
		      		  PreparedStatement stmt = connection.prepareStatement(sql);
		      		  stmt.setString(1, p);
		      		  ResultSet select = stmt.executeQuery();
		      		  while(select.next()) {
		      			  String schemaID = select.getString("schemaID");
		      			  String isPlaced = select.getString("isPlaced");
		      			  valueList.add(schemaID + "%" + isPlaced);
		      		  }
		      		  // This branch runs only when at least one completed gather row was read,
		      		  // because isAfterLast is false for an empty result.
		      		  if(select.isAfterLast()) {
		      			  //new select
		      			  System.out.println("pass?1");
		      			  String schemaID = null;
		      			  boolean backup = false;
		      			  for(String value : valueList) {
		      				  // The last row with isPlaced equal to '1' decides the schemaID; if
		      				  // none is placed it stays null and the next query matches no
		      				  // timedate.
		      				  if(value.split("%")[1].equals("1")) schemaID = value.split("%")[0];
		      			  }
		      			  
		      			  sql = "select backupchunk from schematic_chunk where player = ? and active = ? and timedate = ?";
			      		  stmt = connection.prepareStatement(sql);
			      		  stmt.setString(1, p);
			      		  stmt.setString(2, "1/1");
			      		  stmt.setString(3, schemaID);
			      		  select = stmt.executeQuery();
			      		  stmt.closeOnCompletion();
			      		  while(select.next()) {
			      			  String _backup = select.getString("backupchunk");
			      			  // A backupchunk value longer than two characters counts as a backup;
			      			  // with several rows the last row decides.
			      			  backup = _backup.length() > 2;
			      		  }
			      		  if(select.isAfterLast()) {
			      			  if(backup) {
			      				  notBusy = false;
			      			  }
			      		  }
			      		  
		      		  } else {
		      			  // No completed gather rows: every '1/1' schematic of the player is
		      			  // checked instead, the last row again deciding.
		      			  boolean backup = false;
		      			  sql = "select * from schematic_chunk where player = ? and active = ?";
		      			  PreparedStatement stmt2 = connection.prepareStatement(sql);
		      			  stmt2.setString(1, p);
		      			  stmt2.setString(2, "1/1");
		      			  ResultSet select2 = stmt2.executeQuery();
		      			  stmt2.closeOnCompletion();
		      			  while(select2.next()) {
		      				  if(select2.getString("player").equals(p) && select2.getString("active").equals("1/1")) {
		      					  String _backup = select2.getString("backupchunk");
		      					  backup = _backup.length() > 2;
		      				  }
		      			  }
		      			  
		      			  if(select2.isAfterLast()) {
			      			  if(backup) {
			      				  //has backup
			      				  notBusy = false;
			      			  }
		      			  } else {
		      				  // No '1/1' schematic at all means the player is not busy.
		      				  notBusy = true;
		      			  }
		      		  }
		      		  
		      	  } catch (SQLException | ClassNotFoundException e) {
					e.printStackTrace();
				}
		      	  try {
					// The result is returned only after this 500 ms pause on the worker thread.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
  	    	    
  	    	    return notBusy;
      	    
      	  }
      	  
      	  // Moves blocks from the player's inventory into the gather record of their incomplete
      	  // '0/1' schematic, capped at the amount each ID needs. Returns true when any slot
      	  // held a needed ID.
      	  private boolean inventorySynchronizeSchematicBlocks(final InventoryClickEvent click) {
      		  Player player = (Player) click.getWhoClicked();
      		  String p = player.getUniqueId().toString();
      		  boolean actualTransfer = false;
      		  boolean transferred = false;
      		   
      		  
      		  //collect the schematics whose blocks are not fully gathered yet
      		  List<String> valueList = new ArrayList<String>();
      		  String currentID = null;
      		  
      		 
      		  try {
      			  MainClass.plugin.openConnection(true, "SchematicEvent@inventorySynchronizeSchematicBlocks");
      			  Connection connection = plugin.getConnection();
      			  // Only rows with isComplete '0' are collected, so schematics whose blocks are
      			  // all gathered are never synchronized.
      			  String sql = "select schemaID from schematic_chunk_gather where player = ? and isComplete = '0'";
      			  PreparedStatement stmt = connection.prepareStatement(sql);
      			  stmt.setString(1, p);
      			  ResultSet select = stmt.executeQuery();
      			  stmt.closeOnCompletion();
      			  while(select.next()) {
      				  valueList.add(select.getString("schemaID"));
      			  }
      			  // Entered only when at least one incomplete row exists; otherwise the method
      			  // returns false without touching the inventory.
      			  if(select.isAfterLast()) {
      				  sql = "select timedate from schematic_chunk where player = ? and active = '0/1'";
      				  stmt = connection.prepareStatement(sql);
          			  stmt.setString(1, p);
          			  select = stmt.executeQuery();
          			  stmt.closeOnCompletion();
          			  // currentID becomes the timedate of the player's '0/1' schematic that also
          			  // has an incomplete gather row; the last match wins, and without a match it
          			  // stays null.
          			  while(select.next()) {
          				  for(int a = 0; a < valueList.size(); a++) {
          					  if(valueList.get(a).equals(select.getString("timedate"))) {
          						  currentID = select.getString("timedate");
          					  }
          				  }
          			  }
          			  if(select.isAfterLast()) {
          				 
          				  //If Everything is ok:
          				  List<String> allBlocks = new ArrayList<String>();
          				  List<String> gathered = new ArrayList<String>();
          				  
          				  sql = "select allBlocks, gathered from schematic_chunk_gather where player = ? and schemaID = ?";
          				  stmt = connection.prepareStatement(sql);
          				  stmt.setString(1, p);
          				  stmt.setString(2, currentID);
          				  select = stmt.executeQuery();
          				  stmt.closeOnCompletion();
          				  while(select.next()) {
          					  String allBlocksRow = select.getString("allBlocks");
          					  String gatheredRow = select.getString("gathered");
          					  
          					  // Both columns are stored as lists of 'id@amount' entries, e.g.
          					  // '[4@20, 12@5]', the same form gathered.toString() writes back
          					  // below.
          					  allBlocksRow = allBlocksRow.replace("[", "").replace(" ", "").replace("]", "");
          					  gatheredRow = gatheredRow.replace("[", "").replace(" ", "").replace("]", "");
          					  
          					  String[] allBlocksArray = allBlocksRow.split(",");
          					  String[] gatheredArray = gatheredRow.split(",");
          					  
          					  for(String blockListStr : allBlocksArray) {
          						  allBlocks.add(blockListStr);
          					  }

          					  for(String gatheredStr : gatheredArray) {
          						  // An empty gathered column splits into one empty string, which
          						  // is skipped so the list stays empty and the first transfer
          						  // takes the empty-gathered branch.
          						  if(gatheredStr.length() > 0) {
              						gathered.add(gatheredStr);
              					  }
          					  }
          					
          				  }
          				  if(select.isAfterLast()) {
          					  //loop through player inventory and compare with allBlocks
          					int allId = 0;
          					int countNewId = 0;
          					
          					// While a menu is open, the bottom inventory of the view is the
          					// player's own inventory. Changes go into this content array, and the
          					// main-thread task at the end writes back only the slots whose stack was
          					// taken or cut (marked in changed), so other slots keep what the player
          					// picks up or drops meanwhile.
          					InventoryView view = player.getOpenInventory(); 
          					Inventory playerInventory = view.getBottomInventory(); 
          					ItemStack content[] = playerInventory.getContents();
          					boolean changed[] = new boolean[content.length];
          					// allBlocks is empty only when no gather row matched currentID, and
          					// then false is returned before any inventory change.
          					if(allBlocks.isEmpty()) return actualTransfer;
          					//repeat whole passes over allBlocks until at least 8 entries have been handled
          					int doLoops = 8;
          					do {
          					for(int a = 0; a < allBlocks.size(); a++) {
          						//split string
          						String strId = allBlocks.get(a).split("@")[0];
          						String strAm = allBlocks.get(a).split("@")[1];
          						// Each required entry is 'id@amount', e.g. '4@20' means 20 blocks
          						// of type ID 4 are needed.
          						allId = Integer.parseInt(strId);
          						int allAm = Integer.parseInt(strAm);
          						
          						for(int b = 0; b < content.length; b++) {
          							if(content[b] == null) continue;
          							if(content[b].getType().equals(Material.AIR)) continue;
          							// Air and stone stacks are skipped, so stone is never taken
          							// from the inventory even when a schematic lists it.
          							if(content[b].getType().equals(Material.STONE)) continue;
          								actualTransfer = false;
          								ItemStack newItem = content[b];
          								// Items are matched by numeric type ID only, not by data
          								// value or meta.
          								int newId = newItem.getTypeId();
          								if(allId == newId) {
          									countNewId = newItem.getAmount();
          									// transferred becomes true as soon as any slot holds a
          									// required type, even if nothing more can be taken,
          									// and it is the method's return value.
          									transferred = true;
          									if(!gathered.isEmpty()) {
          	          						for(int c = 0; c < gathered.size(); c++) {
          	          							//check if this ID
          	          							String gatIdStr = gathered.get(c).split("@")[0];
          	          							String gatAmStr = gathered.get(c).split("@")[1];
          	          							int gatId = Integer.parseInt(gatIdStr);
          	          							int gatAm = Integer.parseInt(gatAmStr);
          	          							// An existing gathered entry for this ID is topped
          	          							// up, capped at the required amount.
          	          							if(gatId == allId) {
          	          								actualTransfer = true;
          	          								//check if there is any over amount That will be sent back to the inventory
          	          							int leftOver = 0;
        	          								// Example: needed 20, gathered 15, slot holds 10: 10
        	          								// + 15 = 25 exceeds 20, so gathered becomes '4@20'
        	          								// and the slot keeps the leftover 5. On later passes
        	          								// this leftover stack finds gathered already at 20
        	          								// and keeps all 5.
        	          								if(countNewId + gatAm > allAm) {
        	          									//newblockamount + gatamount is more than the allam, then latt it return left overs.
        	          									leftOver = countNewId + gatAm - allAm; //how mush is leftover
        	          									gatAm = allAm; //allam
        	          									content[b] = newItem; //adds original because it has left-overs
        	          									content[b].setAmount(leftOver); //change the new amount after gatam reached all am
        	          									gathered.set(c, allId + "@" + gatAm);
        	          								} else {
        	          									// Example: needed 20, gathered 5, slot holds 10: 15
        	          									// is below 20, so gathered becomes '4@15' and the
        	          									// slot is emptied; with exactly 15 gathered it
        	          									// becomes '4@20' and the slot is emptied too.
        	          									if(countNewId + gatAm < allAm) {
        	          										//newblockamount + gatamount is NOT enough yet. +++ add the newAm to the gatAm to push it towards allAm
        	          										gatAm = gatAm + countNewId;
        	          										content[b] = null;
        	          										gathered.set(c, allId + "@" + gatAm);
        	          									} else if(countNewId + gatAm == allAm) {
        	          										//newblockamount + gatamount is enough. Just set it up.
        	          										gatAm = allAm; //is enough so set it to max
        	          										content[b] = null;
        	          										gathered.set(c, allId + "@" + gatAm);
        	          									}
        	          								}
        	          								try {
	          									// The whole gathered list is written back after
	          									// every single change, so the database matches the
	          									// in-memory list after each slot is processed.
	          									String sqlSave = "update schematic_chunk_gather set gathered = ? where player = ? and schemaID = ?";
	          									PreparedStatement stmtSave = connection.prepareStatement(sqlSave);
	          									stmtSave.setString(1, gathered.toString());
	          									stmtSave.setString(2, p);
	          									stmtSave.setString(3, currentID);
	          										
	          									stmtSave.executeUpdate();
	          									stmtSave.close();
        	          								} catch(SQLException e) {
        	          								e.printStackTrace();
        	          								} 
        	          								stmt.closeOnCompletion();
          	          								continue; //next one
          	          							}
          											
          	          						}
          	          						
          										// No gathered entry had this ID, so a new
          										// 'id@amount' entry is appended, capped at the
          										// required amount.
          										if(actualTransfer == false) {
          											//did not find id in second array, so this is a new one
          											int maxAm = 0;
          											int leftOver = 0;
          											
          											// Example: needed 20, slot holds 32: '4@20' is added
          											// and the slot keeps 12; with 8 in the slot, '4@8'
          											// is added and the slot is emptied.
          											if(countNewId > allAm) {
          												//allam < newblock, so latt it return left overs.
          												maxAm = allAm;
          												leftOver = countNewId - allAm;
          												content[b] = newItem;
          												content[b].setAmount(leftOver);
          												gathered.add(allId + "@" + maxAm);
          											} else if(countNewId < allAm) {
          												//newblockam < allam still has left to know
          												maxAm = countNewId;
          												content[b] = null;
          												gathered.add(allId + "@" + maxAm);
          											} else if(countNewId == allAm) {
          												maxAm = countNewId;
          												content[b] = null;
          												gathered.add(allId + "@" + maxAm);
          											}
          											
          											actualTransfer = true;
      	          									try {
      		          									String sqlSave = "update schematic_chunk_gather set gathered = ? where player = ? and schemaID = ?";
      		          									PreparedStatement stmtSave = connection.prepareStatement(sqlSave);
      		          									stmtSave.setString(1, gathered.toString());
      		          									stmtSave.setString(2, p);
      		          									stmtSave.setString(3, currentID);
      		          										
      		          									stmtSave.executeUpdate();
      		          									stmtSave.close();
      	          									} catch(SQLException e) {
      	          									e.printStackTrace();
      	          									} 
      	          									stmt.closeOnCompletion();
          											
          										}
          									} else {
      									//gathered is empty
      									int maxAm = 0;
      									int leftOver = 0;
      									
      									// Same capping rules as above; once this entry is added,
      									// later slots and passes take the existing-entry branch
      									// because gathered is no longer empty.
      									if(countNewId > allAm) {
      										//allam < newblock, so latt it return left overs.
      										maxAm = allAm;
      										leftOver = countNewId - allAm;
      										content[b] = newItem;
      										content[b].setAmount(leftOver);
      										gathered.add(allId + "@" + maxAm);
      									} else if(countNewId < allAm) {
      										//newblockam < allam, nothing left over
      										maxAm = countNewId;
      										content[b] = null;
      										gathered.add(allId + "@" + maxAm);
      									} else if(countNewId == allAm) {
      										maxAm = countNewId;
      										content[b] = null;
      										gathered.add(allId + "@" + maxAm);
      									}
      									try {
      									String sqlSave = "update schematic_chunk_gather set gathered = ? where player = ? and schemaID = ?";
      									PreparedStatement stmtSave = connection.prepareStatement(sqlSave);
      									stmtSave.setString(1, gathered.toString());
      									stmtSave.setString(2, p);
      									stmtSave.setString(3, currentID);
      										
      									stmtSave.executeUpdate();
      									stmtSave.close();
      									} catch(SQLException e) {
      									e.printStackTrace();
      									} 
      									stmt.closeOnCompletion();
          								 
          									}
          									// A slot is marked for write-back when it was emptied
          									// or its amount changed, so untouched matching stacks
          									// are not rewritten.
          									if(content[b] == null || content[b].getAmount() != countNewId) changed[b] = true;
          								}
          							
          						}
          						doLoops--;
          					}
          					} while(doLoops > 0);
          					// The pauses before and after the list reload run on the worker
          					// thread, before the inventory write-back is scheduled.
          					try {
      							Thread.sleep(500);
      						} catch (InterruptedException e) {
      							e.printStackTrace();
      						}
          					SchematicDatabase schemaDatabase = new SchematicDatabase(plugin);
      						schemaDatabase.getAllShortenedSchematics();
      						try {
      							Thread.sleep(500);
      						} catch (InterruptedException e) {
      							e.printStackTrace();
      						}
      					 
      	  					// currentID is reassigned above and so cannot be captured by the
      	  					// anonymous class; this final-by-use copy can.
      	  					String schemaID = currentID;
      		   				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
      	   						new Runnable() {
         		   			
  	   									@Override
  	   				            			public void run() {
														// Runs on the main thread one tick later and writes
														// back only the marked slots, then refreshes the
														// client view and updates the gather status for the
														// schematic.
														for(int b = 0; b < content.length; b++) {
															if(changed[b]) playerInventory.setItem(b, content[b]);
														}
														player.updateInventory();
														schemaDatabase.addOrUpdateSchematicBlockGatherStatus(schemaID, p);
  	   				            	   			}
  	   				        			}, 1L);
					

				}
          			  }
      			  }
      			  
      		  } catch (ClassNotFoundException | SQLException e) {
      			  e.printStackTrace();
      		  }
			

      		  // Any SQL or driver-class failure is printed and the method still returns whatever
      		  // transferred held at that point.
      		  return transferred;
      	  }
      	  
		};
		// Starts the option handling, including the private helpers' database work and pauses, off
		// the main server thread.
		r.runTaskAsynchronously(plugin);
    }
    
}
