/*
 * Builds the schematic chest menus for a player: the list of their saved schematics, the maintain
 * screen for a schematic being set up, the chunk size picker, and the options screen for one saved
 * schematic. Each public method builds its items inside an asynchronous Bukkit task, then
 * schedules a main-thread task one tick later that opens the 54-slot inventory. Saved schematics
 * are '#'-separated strings with these fields: owner UUID, creation time in milliseconds, a
 * status, name, chunk count, category and an '@'-separated description. The options screen finds
 * the clicked schematic again by parsing the date and time lore lines that the list screen writes.
 * Several screens read per-player 'uuid/value' entries from static lists on SchematicChunk and
 * MainClass, and the placement button rewrites one of them.
 */
package me.velnerio.ChunkControl.schematic;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.claimed.ClaimMaintain;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * All four screens use the same 54-slot layout of six rows of nine. Slot 45 is the first slot of
 * the bottom row, 49 is its middle and 53 is its last. Slots 20, 22 and 24 are the third, fifth
 * and seventh columns of the third row.
 */
public class SchematicMap {
	/**
	 * Passed to every runTaskAsynchronously and scheduleSyncDelayedTask call as the owning plugin,
	 * and to the database helpers.
	 */
	public MainClass plugin;
	public SchematicMap(MainClass plugin) {
		this.plugin=plugin;
	}
	/**
	 * Shows the player's own schematics as paintings in the top five rows, with back and add
	 * buttons in the bottom row. Entries in schematics that belong to other owners are filtered
	 * out here, so callers may pass the full list.
	 */
	public void showSchematicScreen(final String playerUuid, final List<String> schematics) {
		BukkitRunnable task = new BukkitRunnable() {
			public void run() {
				
				
				
				// playerUuid must be a valid UUID string, or UUID.fromString throws inside the
				// async task.
				Player player=Bukkit.getPlayer(UUID.fromString(playerUuid));
				Inventory inventory=Bukkit.createInventory(null, 54, ChatColor.GRAY+"              Schematics");
				ItemStack[] itemstack=new ItemStack[54];
				
				
				ItemStack backButton=new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta backMeta=backButton.getItemMeta();
				backMeta.setDisplayName(ChatColor.BLUE+"Click:");
				List<String> backLore=new ArrayList<>();
				backLore.add(ChatColor.YELLOW+"Back");
				backLore.add("");
				backLore.add(ChatColor.BLUE+"Shift Click:");
				backLore.add(ChatColor.YELLOW+"Exit");
				backMeta.setLore(backLore);
				backButton.setItemMeta(backMeta);
				// The back button's lore describes two actions, click and shift click. The click
				// handler must tell them apart.
				itemstack[45]=backButton;
				
				
				
				
				ItemStack addButton=new ItemStack(Material.STAINED_GLASS_PANE);
				addButton.setDurability((short) 5);
				ItemMeta addMeta=addButton.getItemMeta();
				addMeta.setDisplayName(ChatColor.DARK_GREEN+"Add Schematic");
				addButton.setItemMeta(addMeta);
				// This is the only button in the bottom row on the right. The options screen uses
				// the same durability-5 pane for its place button and the maintain screen for its
				// save button.
				itemstack[53]=addButton;
			
				
				
				// With no schematics at all, only the two buttons are shown.
				if(schematics.isEmpty()==false) {
					
					
					
					String ownerId=null;
					List<String> playersSchematics=new ArrayList<>();
					for(int i=0; i<schematics.size(); i++) {
						// Field 0 of each record is the owner UUID. It is compared as a string, so
						// the case must match the form that playerUuid is passed in.
						ownerId=schematics.get(i).split("#")[0];
						
						if(playerUuid.equals(ownerId)) {
							playersSchematics.add(schematics.get(i));
						}
					}
					if(playersSchematics.isEmpty()==false) {
						// Holds the toString of each painting already placed. A schematic whose
						// built item prints the same as an earlier one is shown only once.
						List<String> addedItem=new ArrayList<>();
							
							// For each slot, every schematic's item is built in turn. The first
							// one whose toString is not yet in addedItem fills the empty slot, and
							// later ones see the slot as occupied. With schematics X and Y, slot 0
							// gets X and slot 1 gets Y, because X is already recorded. From slot 2
							// up to slot 44 nothing new is placed.
							for(int slot=0; slot<itemstack.length; slot++) {
								
									for(int j=0; j<playersSchematics.size(); j++) {
										
										
										
										
										
							  			ItemStack schematicItem=new ItemStack(Material.PAINTING);
							  			ItemMeta schemaMeta=schematicItem.getItemMeta();
							  			
							  			
							  			// Field 2 is not read here. Fields 1, 3, 4, 5 and 6 hold
							  			// time, name, chunk count, category and description. A
							  			// record with fewer than seven fields throws
							  			// ArrayIndexOutOfBoundsException.
							  			String timeDate=playersSchematics.get(j).split("#")[1];
							  			String name=playersSchematics.get(j).split("#")[3];
							  			String amount=playersSchematics.get(j).split("#")[4];
							  			String title=playersSchematics.get(j).split("#")[5];
							  			String description=playersSchematics.get(j).split("#")[6];
							  			// '@' marks line breaks in the stored description. Each
							  			// part becomes its own gray lore line, so "a@b" shows as
							  			// two lines.
							  			String[] descriptionList=description.split("@");
							  			
							  			String chunkWord=null;
							  			
							  			Calendar cal=Calendar.getInstance();
							  			// Field 1 must parse as a long in milliseconds, or
							  			// NumberFormatException ends the task before anything
							  			// opens.
							  			cal.setTimeInMillis(Long.parseLong(timeDate));
							  			Date date = cal.getTime();
							  			// The date goes to lore index 1 and the time to index 2,
							  			// with index 0 left blank. The options screen reads
							  			// exactly those two indexes back. Because the time has no
							  			// milliseconds, that lookup can only match at second
							  			// precision.
							  			DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
							  			DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
							  			String dateFormatted1 = formatter1.format(date);
							  			String dateFormatted2 = formatter2.format(date);
							  			
							  			// The literal "none" marks an unset category or name. It
							  			// stays visible but is grayed out instead of colored.
							  			if(title.equals("none")) {
							  				title=ChatColor.GRAY+title;
							  			}else {
							  				title=ChatColor.AQUA+title;
							  			}
							  			if(name.equals("none")) {
							  				name=ChatColor.GRAY+name;
							  			}else {
							  				name=ChatColor.DARK_AQUA+name;
							  			}
							  			// The singular is used only for exactly "1". "0" and any
							  			// other count get "chunks".
							  			if(amount.equals("1")) {
							  				chunkWord="chunk";
							  			}else {
							  				chunkWord="chunks";
							  			}
							  				
							  			
							  			// The category (field 5) becomes the item title. The name
							  			// and description go into the lore below.
							  			schemaMeta.setDisplayName(ChatColor.BLUE+"Category: "+title);
							  			List<String> schemaItemLore=new ArrayList<>();
							  			schemaItemLore.add("");
							  			schemaItemLore.add(ChatColor.DARK_GRAY+dateFormatted1);
							  			schemaItemLore.add(ChatColor.GRAY+dateFormatted2);
							  			schemaItemLore.add("");
							  			schemaItemLore.add(ChatColor.BLUE+"Size: "+ChatColor.WHITE+amount+ChatColor.GRAY+" "+chunkWord);
							  			schemaItemLore.add("");
							  			schemaItemLore.add(ChatColor.BLUE+"Name:");
							  			schemaItemLore.add(name);
							  			schemaItemLore.add("");
							  			schemaItemLore.add(ChatColor.BLUE+"Description:");
							  			
							  			
							  			for(int line=0; line<descriptionList.length; line++) {
							  				schemaItemLore.add(ChatColor.GRAY+descriptionList[line]);
							  			}
							  			schemaMeta.setLore(schemaItemLore);
							  			schematicItem.setItemMeta(schemaMeta);
							  			
							  			
							  			// A slot is filled only while it is empty and below 45.
							  			// The bottom row 45–53 stays reserved for buttons, so at
							  			// most 45 schematics appear.
							  			if(itemstack[slot]==null) {
							  				if(slot<45) {
							  					
							  					if(addedItem.contains(schematicItem.toString())==false) {
							  						itemstack[slot]=schematicItem;
								  					addedItem.add(schematicItem.toString());
							  					}
							  				}
							  			}
							  			
										
									}
								
							
							}
					}
				}
			    
				
				
				
				
				
				// The finished array is handed to the inventory and opened one tick later on the
				// main server thread. Only item building runs on the async thread.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				     @Override
				     public void run() {
				    	 
				    	 		inventory.setContents(itemstack);
								player.openInventory(inventory);
							
				    	 
				    }
				 }, 1L);
				
				
			}
		};
		// The whole build runs off the main thread. Callers return at once, and the screen appears
		// at least a tick later.
		task.runTaskAsynchronously(plugin);
	}
	
	
	/**
	 * Opens the maintain screen with three level buttons, each showing the player's currently
	 * selected value from SchematicChunk's static lists, plus back, save and cancel buttons.
	 */
	public void showCurrentSchemaProcess(final String playerUuid, final List<String> notifiedChunks, final List<String> schematics) {
		BukkitRunnable task = new BukkitRunnable() {
			public void run() {
				
				
				
				Player player=Bukkit.getPlayer(UUID.fromString(playerUuid));
				Inventory inventory=Bukkit.createInventory(null, 54, ChatColor.GRAY+"         Maintain Schematic");
				
				ItemStack[] itemStack=new ItemStack[54];
				// Slots 20, 22 and 24 hold the max depth, floor and top buttons. Their "Selected:"
				// lines reflect the lists at the moment the screen is built, not later changes.
				itemStack[20]=setMaxDepthLore();
				itemStack[22]=setFloorDepthLore();
				itemStack[24]=setTopLevelLore();
				itemStack[45]=setLoreBack();
				itemStack[49]=setLoreSave();
				itemStack[53]=setLoreCancel();
				
				// Unlike the list screen, the contents are set on the async thread and only the
				// opening is moved to the main thread.
				inventory.setContents(itemStack);
				
				
				
				
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				     @Override
				     public void run() {
				    	 openInventorySync(player, inventory);
				 			
				     }

					private void openInventorySync(Player player, Inventory inventory) {
						
						player.openInventory(inventory);
					}
				 }, 1L);
				
			}
			
			
			// This back button offers a single click action, Exit. It has none of the shift-click
			// lore used by the other screens' back buttons.
			private ItemStack setLoreBack() {
				ItemStack backButton=new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta backMeta=backButton.getItemMeta();
				backMeta.setDisplayName(ChatColor.BLUE+"Click:");
				List<String> backLore=new ArrayList<>();
				backLore.add(ChatColor.YELLOW+"Exit");
				backMeta.setLore(backLore);
				backButton.setItemMeta(backMeta);
				return backButton;
				
			}
			
			// Durability 14 here is shared by the options screen's delete button.
			private ItemStack setLoreCancel() {
				ItemStack cancelSchema=new ItemStack(Material.STAINED_GLASS_PANE);
				cancelSchema.setDurability((short) 14);
				ItemMeta cancelMeta=cancelSchema.getItemMeta();
				cancelMeta.setDisplayName(ChatColor.RED+"Cancel Schematic");
				cancelSchema.setItemMeta(cancelMeta);
				return cancelSchema;
			}
			
			// Shares durability 5 with the list screen's add button and the options screen's place
			// button.
			private ItemStack setLoreSave() {
				ItemStack saveSchema=new ItemStack(Material.STAINED_GLASS_PANE);
				saveSchema.setDurability((short) 5);
				ItemMeta saveMeta=saveSchema.getItemMeta();
				saveMeta.setDisplayName(ChatColor.GREEN+"Save Schematic");
				saveSchema.setItemMeta(saveMeta);
				return saveSchema;
			}
			
			
			
			
			
			// Scans SchematicChunk.newSchematicDepth for 'uuid/value' entries of this player. The
			// loop does not stop early, so with ["p/12", "p/8"] the last match, "8", is shown.
			private ItemStack setMaxDepthLore() {
				String depth=null;
				for(int i=0; i<SchematicChunk.newSchematicDepth.size(); i++) {
					String id=SchematicChunk.newSchematicDepth.get(i).split("/")[0];
					if(id.equals(playerUuid)) {
						depth=SchematicChunk.newSchematicDepth.get(i).split("/")[1];
					}
				}
				
				ItemStack maxDepth=new ItemStack(Material.STONE);
				
				ItemMeta maxMeta=maxDepth.getItemMeta();
				maxMeta.setDisplayName(ChatColor.BLUE+"Set Max Depth");
				List<String> lores=new ArrayList<>();
				lores.add("");
				lores.add(ChatColor.GRAY+"Stand on the lowest");
				lores.add(ChatColor.GRAY+"layer of blocks that");
				lores.add(ChatColor.GRAY+"has to be saved and");
				lores.add(ChatColor.GRAY+"click this button.");
				lores.add("");
				
				// With no entry for the player, the line reads "none" instead of a number.
				if(depth==null) {
					lores.add(ChatColor.DARK_GRAY+"Selected: "+ChatColor.WHITE+"none");
				}else {
					lores.add(ChatColor.DARK_GRAY+"Selected: "+ChatColor.WHITE+depth);
				}
				
				maxMeta.setLore(lores);
				maxDepth.setItemMeta(maxMeta);
				return maxDepth;
			}
			
			// Same lookup as the depth button, but over SchematicChunk.newSchematicFloor. The last
			// matching entry wins.
			private ItemStack setFloorDepthLore() {
				String floor=null;
				for(int i=0; i<SchematicChunk.newSchematicFloor.size(); i++) {
					String id=SchematicChunk.newSchematicFloor.get(i).split("/")[0];
					if(id.equals(playerUuid)) {
						floor=SchematicChunk.newSchematicFloor.get(i).split("/")[1];
					}
				}
				ItemStack floorDepth=new ItemStack(Material.GRASS);
				ItemMeta floorMeta=floorDepth.getItemMeta();
				floorMeta.setDisplayName(ChatColor.BLUE+"Set Floor Level");
				List<String> lores=new ArrayList<>();
				lores.add("");
				lores.add(ChatColor.GRAY+"Stand on the floor");
				lores.add(ChatColor.GRAY+"to use that level");
				lores.add(ChatColor.GRAY+"when placing, then");
				lores.add(ChatColor.GRAY+"click this button.");
				lores.add("");
				if(floor==null) {
					lores.add(ChatColor.DARK_GRAY+"Selected: "+ChatColor.WHITE+"none");
				}else {
					lores.add(ChatColor.DARK_GRAY+"Selected: "+ChatColor.WHITE+floor);
				}
				
				floorMeta.setLore(lores);
				floorDepth.setItemMeta(floorMeta);
				return floorDepth;
			}
			// Same lookup over SchematicChunk.newSchematicTop. The local names say floor, but this
			// builds the top-level button.
			private ItemStack setTopLevelLore() {
				String top=null;
				for(int i=0; i<SchematicChunk.newSchematicTop.size(); i++) {
					String id=SchematicChunk.newSchematicTop.get(i).split("/")[0];
					if(id.equals(playerUuid)) {
						top=SchematicChunk.newSchematicTop.get(i).split("/")[1];
					}
				}
				ItemStack floorDepth=new ItemStack(Material.ENDER_STONE);
				ItemMeta floorMeta=floorDepth.getItemMeta();
				floorMeta.setDisplayName(ChatColor.BLUE+"Set Top Level");
				List<String> lores=new ArrayList<>();
				lores.add("");
				lores.add(ChatColor.GRAY+"Stand on the top");
				lores.add(ChatColor.GRAY+"to.. yea you know");
				lores.add(ChatColor.GRAY+"to get max height.");
				lores.add(ChatColor.GRAY+"Click this button.");
				lores.add("");
				if(top==null) {
					lores.add(ChatColor.DARK_GRAY+"Selected: "+ChatColor.WHITE+"none");
				}else {
					lores.add(ChatColor.DARK_GRAY+"Selected: "+ChatColor.WHITE+top);
				}
				
				floorMeta.setLore(lores);
				floorDepth.setItemMeta(floorMeta);
				return floorDepth;
			}
			
			
			
		};task.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Opens a picker with three square sizes. Size n covers n × n chunks with a side of 16·n
	 * blocks, so 2 gives 4 chunks of 32 × 32.
	 */
	public void showSchematicChunkSizeOption(final InventoryClickEvent e) {
		BukkitRunnable task= new BukkitRunnable() {
			public void run() {
				Inventory inventory=Bukkit.createInventory(null, 54, ChatColor.GRAY+"       Schematic Chunk Size");
				ItemStack[] itemstack=new ItemStack[54];
				
				// The click must come from a player, since getWhoClicked is cast straight to
				// Player.
				Player player=(Player) e.getWhoClicked();
				// Walks every slot but fills only 20, 22, 24 and 45. The rest stay null and show
				// as empty.
				for(int i=0; i<itemstack.length; i++) {
					switch(i) {
					case 45:itemstack[i]=setLoreBack();break;
					case 20:itemstack[i]=setSizeLore(1);break;
					case 22:itemstack[i]=setSizeLore(2);break;
					case 24:itemstack[i]=setSizeLore(3);break;
					}
				}
				
				inventory.setContents(itemstack);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				     @Override
				     public void run() {
				    	 player.openInventory(inventory);
				     }
				 }, 1L);
				
			}
			
			// size selects one of four fixed labels. Case 4 (16 chunks, 64 × 64) is not requested
			// by this screen.
			private ItemStack setSizeLore(int size) {
				
				ItemStack item=new ItemStack(Material.GRASS);
				ItemMeta meta=item.getItemMeta();
				List<String> lore=new ArrayList<>();
				switch(size) {
				case 1:lore.clear();
					meta.setDisplayName(ChatColor.BLUE+"1 Chunk");
					lore.add("");
					lore.add(ChatColor.DARK_GRAY+"16 x 16");
					meta.setLore(lore);
					meta.setLore(lore);
					item.setItemMeta(meta);
					break;
				case 2: lore.clear();
					meta.setDisplayName(ChatColor.BLUE+"4 Chunks");
					lore.add("");
					lore.add(ChatColor.DARK_GRAY+"32 x 32");
					meta.setLore(lore);
					item.setItemMeta(meta);
					break;
				case 3: lore.clear();
					meta.setDisplayName(ChatColor.BLUE+"9 Chunks");
					lore.add("");
					lore.add(ChatColor.DARK_GRAY+"48 x 48");
					meta.setLore(lore);
					item.setItemMeta(meta);
					break;
				case 4: lore.clear();
					meta.setDisplayName(ChatColor.BLUE+"16 Chunks");
					lore.add("");
					lore.add(ChatColor.DARK_GRAY+"64 x 64");
					meta.setLore(lore);
					item.setItemMeta(meta);
					break;
				// Any other size gives a grass item with empty lore and no display name.
				default: meta.setLore(lore);
						 item.setItemMeta(meta);
						
				}
				
				return item;
			}
			// Same click/shift-click back button as the list screen.
			private ItemStack setLoreBack() {
				ItemStack item=new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta meta=item.getItemMeta();
				List<String> lore=new ArrayList<>();
				meta.setDisplayName(ChatColor.BLUE+"Click:");
				lore.add(ChatColor.YELLOW+"Back");
				lore.add("");
				lore.add(ChatColor.BLUE+"Shift Click:");
				lore.add(ChatColor.YELLOW+"Exit");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			
		};task.runTaskAsynchronously(plugin);
		
	}
	
	
	
	
	/**
	 * Opens the options for one saved schematic. Called from a click, e carries the player and the
	 * clicked painting. With e null, the player is looked up by UUID and the schematic comes from
	 * MainClass.shortSchematicLists. creative adds the placement controls; without it, a
	 * block-gather status is recorded and only back, delete and info appear.
	 */
	public void showSavedSchematicOptionScreen(final String playerUuid, final InventoryClickEvent e, final List<String> schematics, boolean creative) {
		BukkitRunnable task= new BukkitRunnable() {
			public void run() {
				
				Inventory inventory=Bukkit.createInventory(null, 54, ChatColor.GRAY+"          Schematic Options");
				ItemStack[] itemStack=new ItemStack[54];
				// Both stay unset until the branch below chooses a source, so item is null
				// whenever e is null.
				Player player=null;
				ItemStack item=null;
				if(e!=null) {
					player=(Player) e.getWhoClicked();
					item=e.getCurrentItem();
				}else {
					player=Bukkit.getPlayer(UUID.fromString(playerUuid));
				}
				// A final copy lets the delayed main-thread runnables reach the player chosen in
				// either branch.
				final Player syncPlayer=player;
				
				ClaimMaintain claimMaintain=new ClaimMaintain(plugin);
				SchematicDatabase schemaDatabase=new SchematicDatabase(plugin);
				
				
				
				// Clicked-item path. The painting's lore is assumed to have the list screen's
				// layout, with the date at index 1 and the time at index 2.
				if(item!=null) {
					String dataMillie=null;
					String cleanMillie=null;
					String dataPlayer=null;
					
					
					ItemMeta meta=item.getItemMeta();
					List<String> lore=meta.getLore();
					
					
					// Color codes are stripped so the text matches what the formatters produced,
					// for example "d MMM yyyy" then "HH:mm:ss".
					String date=ChatColor.stripColor(lore.get(1));
					String time=ChatColor.stripColor(lore.get(2));
					
					// The date and time are joined with '/' and turned back into a millisecond
					// string that ends in "000", because seconds were the smallest unit displayed.
					String millie=claimMaintain.getMillieFromChunkDate(date+"/"+time, 3);
					int amount=0;
					for(int i=0; i<schematics.size(); i++) {
						
						dataPlayer=schematics.get(i).split("#")[0];
						dataMillie=schematics.get(i).split("#")[1];
						// cleanMillie keeps the full stored timestamp for the database calls,
						// while dataMillie is cut to seconds only for matching.
						cleanMillie=schematics.get(i).split("#")[1];
						// the displayed date has no milliseconds, so compare at second precision
						dataMillie=dataMillie.substring(0, dataMillie.length()-3);
						
						
						
						
						if(dataPlayer.equals(playerUuid)) {
							// Worked case: stored "12345678" becomes "12345", then "12345000",
							// which equals a millie of "12345000". Two schematics of one player
							// saved in the same second both match, and the first one wins because
							// of the break.
							if((dataMillie+"000").equals(millie)) {
								// The matched schematic is marked active using its full
								// millisecond key before any screen is built.
								schemaDatabase.setSchematicActive(playerUuid, cleanMillie);
								if(!creative) {
									schemaDatabase.addOrUpdateSchematicBlockGatherStatus(cleanMillie, playerUuid);
								}
								
								
								
								// Field 4 is the chunk count. The placement buttons compare it
								// with the number of chunks the player has marked.
								amount=Integer.parseInt(schematics.get(i).split("#")[4]);
								
								
								// Creative adds placement select (20), height (22), place (24)
								// and, when enabled, undo (4) to back (45), delete (49) and info
								// (53).
								if(creative) {
								for(int slot=0; slot<itemStack.length; slot++) {
									
									switch(slot) {
									case 45:itemStack[slot]=setLoreBack();break;
									case 49:itemStack[slot]=setLoreRemoveSchema();break;
									case 53:itemStack[slot]=setLoreSetSchemaInfo();break;
									case 20:itemStack[slot]=setLorePlaceSelect(amount);break;
									case 24:itemStack[slot]=setLorePlaceSchema();break;
									case 22:itemStack[slot]=setLoreHeightSelect();break;
									case 4:
										// setLoreBackupButton returns null unless the marked chunk
										// count matches, so slot 4 stays empty in that case.
										ItemStack backupButton=setLoreBackupButton(amount);
										if(backupButton!=null) {
											itemStack[slot]=backupButton;
										}
										break;
									}
								}
								inventory.setContents(itemStack);
								
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								     @Override
								     public void run() {
								    	 syncPlayer.openInventory(inventory);
								    }
								 }, 1L);
								
								}else {
									for(int slot=0; slot<itemStack.length; slot++) {
										switch(slot) {
										case 45:itemStack[slot]=setLoreBack();break;
										case 49:itemStack[slot]=setLoreRemoveSchema();break;
										case 53:itemStack[slot]=setLoreSetSchemaInfo();break;
										}
									}
								}
								
								// This runs after both branches, so the non-creative screen is
								// also opened here.
								inventory.setContents(itemStack);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								     @Override
								     public void run() {
								    	 syncPlayer.openInventory(inventory);
								 			
								     }
								 }, 1L);
								
									// Stops at the first matching schematic, so records later in
									// the list are not examined.
									break;
								
							}
						}
					}
				}else if(item==null) {
					// No-click path. The schematic comes from the shortened list that is read
					// below.
					schemaDatabase.getAllShortenedSchematics();
				
					// Sleeping blocks only this asynchronous worker for half a second before
					// MainClass.shortSchematicLists is read. The main server thread is not held
					// up.
					try {
						Thread.sleep(500);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
					
					// This list is a static field, so it holds whatever the latest fill put there
					// when this line runs.
					List<String> schematics1 = MainClass.shortSchematicLists;
					
					String dataPlayer=null;
					String dataStatus=null;
					String cleanMillie=null;
					int amount=0;
					for(int i=0; i<schematics1.size(); i++) {
						
						dataPlayer=schematics1.get(i).split("#")[0];
						dataStatus=schematics1.get(i).split("#")[2];
						
						// Only this player's entries whose status field is "1/1" or "0/1" are
						// used. Any other status is ignored.
						if((dataStatus.equals("1/1") && dataPlayer.equals(playerUuid)) ||
								(dataStatus.equals("0/1") && dataPlayer.equals(playerUuid))) {
							
								// As in the click path, field 4 gives the chunk count and field 1
								// the full timestamp.
								amount=Integer.parseInt(schematics1.get(i).split("#")[4]);
								
								cleanMillie=schematics1.get(i).split("#")[1];
								
								if(!creative) {
									schemaDatabase.addOrUpdateSchematicBlockGatherStatus(cleanMillie, playerUuid);
								}
								
								
								// This loop has no break. Each matching entry refills the shared
								// itemStack array and schedules its own open.
								if(creative) {
								for(int slot=0; slot<itemStack.length; slot++) {
									
									switch(slot) {
									case 45:itemStack[slot]=setLoreBack();break;
									case 49:itemStack[slot]=setLoreRemoveSchema();break;
									case 53:itemStack[slot]=setLoreSetSchemaInfo();break;
									case 20:itemStack[slot]=setLorePlaceSelect(amount);break;
									case 24:itemStack[slot]=setLorePlaceSchema();break;
									case 22:itemStack[slot]=setLoreHeightSelect();break;
									case 4:
										ItemStack backupButton=setLoreBackupButton(amount);
										if(backupButton!=null) {
											itemStack[slot]=backupButton;
										}
										break;
									}
								}
								inventory.setContents(itemStack);
								
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								     @Override
								     public void run() {
								    	 syncPlayer.openInventory(inventory);
								 			
								     }
								 }, 1L);
								// Skips the shared setContents and open below, since the creative
								// screen has already been scheduled.
								continue;
								
								}else {
									for(int slot=0; slot<itemStack.length; slot++) {
										switch(slot) {
										case 45:itemStack[slot]=setLoreBack();break;
										case 49:itemStack[slot]=setLoreRemoveSchema();break;
										case 53:itemStack[slot]=setLoreSetSchemaInfo();break;
										}
									}
								}
								
								// Reached only in non-creative mode here, because the creative
								// branch ends with continue.
								inventory.setContents(itemStack);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								     @Override
								     public void run() {
								    	 syncPlayer.openInventory(inventory);
								 			
								     }
								 }, 1L);
								
								
						}
						
					}
				}
			
				
				
				
				
			}
			
			// Builds the undo button only when the player's marked chunks fit the schematic. It
			// counts MainClass.allNotifiedChunks entries whose third '/' field is this player. For
			// a 4-chunk schematic with 4 marked chunks it returns the item; with 3, or with a
			// count of 0, it returns null.
			private ItemStack setLoreBackupButton(int amount) {
				ItemStack item=new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short) 7);
				ItemMeta meta=item.getItemMeta();
				List<String> lore=new ArrayList<>();
				meta.setDisplayName(ChatColor.DARK_RED+"Undo Placement");
				lore.add("");
				lore.add(ChatColor.GRAY+"Will restore the");
				lore.add(ChatColor.GRAY+"affected chunks");
				lore.add(ChatColor.GRAY+"back to the state");
				lore.add(ChatColor.GRAY+"before placing.");
				meta.setLore(lore);
				item.setItemMeta(meta);
				int count=0;
				for(int k=0; k<MainClass.allNotifiedChunks.size(); k++) {
					if(MainClass.allNotifiedChunks.get(k).split("/")[2].equals(playerUuid)) {
						count++;
					}
				}
				// amount != 0 keeps a zero-chunk record from matching a player who has no marked
				// chunks.
				if(amount==count && amount!=0) {
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item; 
				}else {
					return null;
				}
				
			}
			
			// The lore lists only a shift-click action, so a plain click is expected to do nothing
			// here.
			private ItemStack setLoreRemoveSchema() {
				ItemStack item=new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short) 14);
				ItemMeta meta=item.getItemMeta();
				List<String> lore=new ArrayList<>();
				meta.setDisplayName(ChatColor.RED+"Delete Schematic");
				lore.add("");
				
				lore.add(ChatColor.BLUE+"Shift Click: ");
				lore.add(ChatColor.YELLOW+"Delete");
				
				meta.setLore(lore);
				item.setItemMeta(meta);
				
				return item;
			}
			// The lore explains the book format: category, name and description in that order,
			// separated by '#', the same order the list screen displays them in.
			private ItemStack setLoreSetSchemaInfo() {
				ItemStack item=new ItemStack(Material.FEATHER);
				ItemMeta meta=item.getItemMeta();
				List<String> lore=new ArrayList<>();
				meta.setDisplayName(ChatColor.BLUE+"Set Info");
				lore.add("");
				lore.add(ChatColor.BLUE+"Required: ");
				lore.add(ChatColor.YELLOW+"Book and Quill");
				lore.add("");
				lore.add(ChatColor.BLUE+"How to: ");
				lore.add(ChatColor.GRAY+"Write the category, name");
				lore.add(ChatColor.GRAY+"and description in");
				lore.add(ChatColor.GRAY+"any Book and Quill.");
				lore.add(ChatColor.GRAY+"Separate them with a #");
				lore.add(ChatColor.GRAY+"in same order as below.");
				lore.add(ChatColor.DARK_GRAY+"*Dont need to sign it.");
				lore.add(ChatColor.DARK_GRAY+"*No enter for next line.");
				lore.add(ChatColor.GRAY+"");
				lore.add(ChatColor.BLUE+"Example:");
				lore.add(ChatColor.GRAY+"any Category#");
				lore.add(ChatColor.GRAY+"any Name#");
				lore.add(ChatColor.GRAY+"any Description");
				lore.add(ChatColor.GRAY+"");
				lore.add(ChatColor.BLUE+"Done:");
				lore.add(ChatColor.GRAY+"Open this screen again");
				lore.add(ChatColor.GRAY+"and click the book that");
				lore.add(ChatColor.GRAY+"has the info written in.");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			
			// Shows the player's current rotation and normalizes
			// SchematicChunk.currentSchemaPlayerDirection as a side effect. Afterwards the player
			// has exactly one 'uuid/degrees' entry, holding 0, 90, 180 or 270.
			private ItemStack setLorePlaceSchema() {
				ItemStack item=new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short) 5);
				ItemMeta meta=item.getItemMeta();
				List<String> lore=new ArrayList<>();
				meta.setDisplayName(ChatColor.BLUE+"Place Schematic");
				lore.add("");
				lore.add(ChatColor.GRAY+"Place the schematic");
				String currentD=null;
				int currentSlot=0;
				boolean found=false;
				
				// keep the first direction entry of this player, drop later duplicates
				for(int dirIndex=0; dirIndex<SchematicChunk.currentSchemaPlayerDirection.size(); dirIndex++) {
					// Worked case: with ["A/90", "B/0", "A/180"] and player A, index 0 is kept
					// with "90". Index 2 is removed and dirIndex steps back so the element that
					// shifts into the removed slot is still checked.
					String currentP=SchematicChunk.currentSchemaPlayerDirection.get(dirIndex).split("/")[0];
					if(currentP.equals(playerUuid) && !found) {
						found=true;
						currentSlot=dirIndex;
						currentD=SchematicChunk.currentSchemaPlayerDirection.get(dirIndex).split("/")[1];
					}else if(currentP.equals(playerUuid) && found) {
						SchematicChunk.currentSchemaPlayerDirection.remove(dirIndex);
						dirIndex--;
					}
				}
					// currentSlot points at the kept entry, so the set calls below rewrite it in
					// place.
					if(currentD!=null) {
						switch(currentD){
						case "270":lore.add(ChatColor.WHITE+"270"+ChatColor.GRAY+" degrees clockwise");
									SchematicChunk.currentSchemaPlayerDirection.set(currentSlot, playerUuid+"/270");
									break;
						case "180":lore.add(ChatColor.WHITE+"180"+ChatColor.GRAY+" degrees clockwise");
									SchematicChunk.currentSchemaPlayerDirection.set(currentSlot, playerUuid+"/180");
									break;
						case "90":lore.add(ChatColor.WHITE+"90"+ChatColor.GRAY+" degrees clockwise");
								SchematicChunk.currentSchemaPlayerDirection.set(currentSlot, playerUuid+"/90");
								break;
						// Any other stored value, including "0" or unexpected text, is shown as 0
						// and rewritten to '/0'.
						default:lore.add(ChatColor.WHITE+"0"+ChatColor.GRAY+" degrees clockwise");
							SchematicChunk.currentSchemaPlayerDirection.set(currentSlot, playerUuid+"/0");
						}
					}else {
						lore.add(ChatColor.WHITE+"0"+ChatColor.GRAY+" degrees clockwise");
						SchematicChunk.currentSchemaPlayerDirection.add(playerUuid+"/0");
					}
					lore.add(ChatColor.GRAY+"from saved state.");
				lore.add(ChatColor.GRAY+"");
				lore.add(ChatColor.BLUE+"Click:");
				lore.add(ChatColor.YELLOW+"Add 90 degrees");
				lore.add(ChatColor.GRAY+"");
				lore.add(ChatColor.BLUE+"Shift Click:");
				lore.add(ChatColor.YELLOW+"Place Schematic");
				lore.add("");
				lore.add(ChatColor.GRAY+"After placing keep");
				lore.add(ChatColor.GRAY+"holding this spade if");
				lore.add(ChatColor.GRAY+"you like to turn the");
				lore.add(ChatColor.GRAY+"schematic later still.");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			
			// Uses the same test as the undo button. The label reads "Selected!" only when the
			// player's marked chunk count equals the schematic's nonzero chunk count.
			private ItemStack setLorePlaceSelect(int amount) {
				ItemStack item=new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short) 3);
				ItemMeta meta=item.getItemMeta();
				List<String> lore=new ArrayList<>();
				meta.setDisplayName(ChatColor.BLUE+"Select Location");
				
				int count=0;
				for(int k=0; k<MainClass.allNotifiedChunks.size(); k++) {
					if(MainClass.allNotifiedChunks.get(k).split("/")[2].equals(playerUuid)) {
						count++;
					}
				}
				// Worked case: amount 9 with 9 matching entries shows "Selected!". With 8, or with
				// amount 0, it shows "Not Selected!".
				if(amount==count && amount!=0) {
					
					lore.add("");
					lore.add(ChatColor.GREEN+"Selected!");
				}else {
					
					lore.add("");
					lore.add(ChatColor.WHITE+"Not Selected!");
				}
				meta.setLore(lore);
				item.setItemMeta(meta);
				
				return item;
			}
			// Reads SchematicChunk.newSchematicFloor like the maintain screen's floor button,
			// keeping the last match, but shows the value in green.
			private ItemStack setLoreHeightSelect() {
				ItemStack item=new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short) 4);
				ItemMeta meta=item.getItemMeta();
				List<String> lore=new ArrayList<>();
				meta.setDisplayName(ChatColor.BLUE+"Set Floor Height");
				String floor=null;
				for(int i=0; i<SchematicChunk.newSchematicFloor.size(); i++) {
					String id=SchematicChunk.newSchematicFloor.get(i).split("/")[0];
					if(id.equals(playerUuid)) {
						floor=SchematicChunk.newSchematicFloor.get(i).split("/")[1];
					}
				}
				lore.add("");
				if(floor==null) {
					lore.add(ChatColor.DARK_GRAY+"Selected: "+ChatColor.WHITE+"none");
				}else {
					lore.add(ChatColor.DARK_GRAY+"Selected: "+ChatColor.GREEN+floor);
				}
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			// Same click/shift-click back button as the list and size screens.
			private ItemStack setLoreBack() {
				ItemStack item=new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta meta=item.getItemMeta();
				List<String> lore=new ArrayList<>();
				meta.setDisplayName(ChatColor.BLUE+"Click:");
				lore.add(ChatColor.YELLOW+"Back");
				lore.add("");
				lore.add(ChatColor.BLUE+"Shift Click:");
				lore.add(ChatColor.YELLOW+"Exit");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			
			
		};
		
		task.runTaskAsynchronously(plugin);
		
		
		
	}
	
	
	
	
	
}
