/*
 * Rebuilds stored per-player block lists into the world's chunks, either in place at a newly
 * chosen floor height or turned by 90, 180 or 270 degrees, and updates the related database rows
 * and in-memory state. Shared state lives in static string lists: MainClass.shortSchematicLists
 * and MainClass.allNotifiedChunks, whose entries are split on '#' or '/' and read by position,
 * plus this class's depth, floor, top and direction lists. Stored rows come from the
 * schematic_chunk table, keyed by player and timedate, and the schematic_chunk_gather table, keyed
 * by player and schemaID, whose flags decide whether a player counts as busy. The heavy methods
 * run as asynchronous BukkitRunnables that query the database and compute positions, then hand
 * each block write to a synchronous scheduler task a few ticks later. The inventory click that
 * triggers placement must carry the floor selector in slot 22, whose lore line "Selected: N" sets
 * the target floor.
 */
package me.velnerio.ChunkControl.schematic;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersNotify;
import me.velnerio.ChunkControl.notified.NotifyChunk;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds no per-instance state besides the plugin reference; every list it reads or writes is
 * static, so separate instances created by callers all see and change the same entries.
 */
public class SchematicChunk {

	/**
	 * Owner of every task this class schedules and, in the later methods, the source of
	 * getConnection; the connection itself is opened through the static MainClass.plugin before
	 * each query.
	 */
	public MainClass plugin;

	public SchematicChunk(MainClass plugin) {
		this.plugin = plugin;
	}

	/**
	 * p is the player's UUID in string form and must belong to an online player, because the
	 * looked-up Player is used without a null check for the message and for the delayed close. The
	 * database side of the setup is passed to SchematicDatabase.prepareAddingNewSchematic with the
	 * same id and amount.
	 */
	public void prepareAddingNewSchematic(String p, int amount) {
		SchematicDatabase database = new SchematicDatabase(plugin);
		final Player player = Bukkit.getPlayer(UUID.fromString(p));
		player.sendMessage("CC: " + "Hold the spade and select one claimed chunk");
		
		database.prepareAddingNewSchematic(p, amount);
		
		
		final BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				player.closeInventory();
			}

		};
		// The inventory is closed 20 ticks after this call, on the main thread through
		// runTaskLater, rather than at once.
		r.runTaskLater(plugin, 20L);

	}
	
	
	/**
	 * Returns true when any entry of shortSchematicLists for player p has "1/0" in field 2;
	 * entries are '#'-separated with the player UUID in field 0. For example "uuid#id#1/0#..."
	 * gives true, while an empty list or only "1/1" and "0/1" entries give false. Every entry
	 * needs at least three fields, or the split indexing throws ArrayIndexOutOfBoundsException.
	 */
	public boolean checkIfPlayerIsBusy(String p){
		boolean busy = false;
		
		for(int a = 0; a < MainClass.shortSchematicLists.size(); a++){
			String id = MainClass.shortSchematicLists.get(a).split("#")[0];
			String actives = MainClass.shortSchematicLists.get(a).split("#")[2];
			
			if(id.equals(p)){
				if(actives.equals("1/0")){
					busy = true;
				}
			}
		}
		return busy;
	}
	
	/**
	 * Decides whether a click by player p on their active schematic should be treated as busy.
	 * Matching entries of shortSchematicLists are checked in turn and each may overwrite the
	 * result of an earlier one, so the last matching entry decides. Field 7 switches between a
	 * plain check of field 2 and a lookup in schematic_chunk_gather, so entries need at least
	 * eight '#'-separated fields. The event e may be null; that only matters in the branch that
	 * reads its action.
	 */
	public boolean checkIfPlayerIsPlacing(String p, PlayerInteractEvent e){
		boolean busy = false;
		
		for(int a = 0; a < MainClass.shortSchematicLists.size(); a++){
			String id = MainClass.shortSchematicLists.get(a).split("#")[0];
			String schemaID = MainClass.shortSchematicLists.get(a).split("#")[1];
			String actives = MainClass.shortSchematicLists.get(a).split("#")[2];
			String nextSelection = MainClass.shortSchematicLists.get(a).split("#")[7];
			// With field 7 set to "no" only the active state counts: "1/1" marks the player busy
			// and no database work is done.
			if(nextSelection.equals("no")){
				if(id.equals(p)){
					if(actives.equals("1/1")){
						busy = true;
					}
				}
			} else {
				if(id.equals(p)){
					if(actives.equals("1/1")){
						Player player = Bukkit.getPlayer(UUID.fromString(p));
						// Creative mode short-circuits: the method returns true at once, skipping
						// the remaining entries and the database lookup.
						if(player.getGameMode().name().equals("CREATIVE")){
							return true;
						} else {
							// Resetting here discards a busy result set by an earlier entry once a
							// non-creative "1/1" entry with a selection is reached; the gather
							// rows below decide afresh.
							busy = false;
							try {
								List<String> gatheredList = new ArrayList<String>();
								// The connection is opened with the caller's label before
								// getConnection is read; the same open-then-get pair comes before
								// every query in this class.
								MainClass.plugin.openConnection(true, "SchematicChunk@checkIfPlayerIsPlacing");
								Connection connection = MainClass.plugin.getConnection();
								
								String sql = "select schemaID, gathered, isComplete, isPlaced from schematic_chunk_gather where player = ?";
								PreparedStatement stmt = connection.prepareStatement(sql);
								stmt.setString(1, p);
				
								ResultSet select = stmt.executeQuery();
								// closeOnCompletion makes the statement close itself once its
								// result set closes, which happens at select.close() below after
								// all rows are copied out.
								stmt.closeOnCompletion();
								
								// Every gather row of the player is read, not only the active
								// schematic's; matching on schemaID happens in the loop below.
								while(select.next()){
									String gatherID = select.getString("schemaID");
									String gathered = select.getString("gathered");
									String complete = select.getString("isComplete");
									String placed = select.getString("isPlaced");
									
									// Rows are copied into '#'-joined strings so the result set
									// can be closed before any update statements run; the loop
									// below splits them back by position.
									gatheredList.add(gatherID+"#"+gathered+"#"+complete+"#"+placed);
								}
								select.close();
								
								for(int b = 0; b < gatheredList.size(); b++){
									String gatherID = gatheredList.get(b).split("#")[0];
									String gathered = gatheredList.get(b).split("#")[1];
									String complete = gatheredList.get(b).split("#")[2];
									String placed = gatheredList.get(b).split("#")[3];
									
									// A gathered value of length 2 matches the "[]" that
									// setFullActiveSchemaOnPlaced writes, so this branch covers a
									// schematic whose blocks are all gathered, complete and
									// placed. Only the row whose schemaID equals field 1 of the
									// entry acts here.
									if(gathered.length() == 2 && complete.equals("1") && placed.equals("1")){
										if(gatherID.equals(schemaID)){
											if(e != null){
												// A right click keeps the player busy, a left click
												// releases the placed schematic, and a null event
												// counts as busy.
												if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
													busy = true;
												} else if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
													// Resetting both flags to "0" returns the gather row
													// to not complete and not placed; on a later call
													// such a row with "[]" gathered falls to the final
													// else branch and marks the player busy.
													sql = "update schematic_chunk_gather set isComplete = ?, isPlaced = ? where player = ? and schemaID = ?";
													stmt = connection.prepareStatement(sql);
													stmt.setString(1, "0");
													stmt.setString(2, "0");
													stmt.setString(3, p);
													stmt.setString(4, schemaID);
													stmt.executeUpdate();
													stmt.closeOnCompletion();
													
													// The gather row's schemaID matches the timedate
													// column of schematic_chunk, so this clears the
													// stored backup of the same schematic to an empty
													// string. turnPlacedActiveSchema treats a backup
													// shorter than two characters as absent, and
													// firstMakeBackupOfCurrentChunk treats an empty one
													// as no backup and saves a new one.
													sql = "update schematic_chunk set backupchunk = ? where player = ? and timedate = ?";
									                PreparedStatement stmt2 = connection.prepareStatement(sql);
									                stmt2.setString(1, "");
									                stmt2.setString(2, p);
									                stmt2.setString(3, schemaID);                 
									                stmt2.executeUpdate();
									                stmt2.closeOnCompletion();
									                
									                final RunnersNotify notifyRunner = new RunnersNotify(plugin);
									                // RunnersNotify receives the player id with a null
									                // first argument, a true flag and this method's name
									                // as a label.
									                notifyRunner.deleteNotifiedChunk(null, p, true, "checkIfPlayerIsPlacing");
									                
									                try {
														// This pause blocks whichever thread called the
														// method for 400 ms before busy is set to false; an
														// interrupt only prints a stack trace and the method
														// carries on.
														Thread.sleep(400);
													} catch (InterruptedException e1) {
														e1.printStackTrace();
													}
													
													busy = false;
												}
											} else {
												busy = true;
											}
										}
									} else if(gathered.length() > 2 && complete.equals("1") && placed.equals("0")){
										if(gatherID.equals(schemaID)){
											busy = true;
										}
									} else if(gathered.length() == 2 && complete.equals("1") && placed.equals("0")){
										if(gatherID.equals(schemaID)){
											player = Bukkit.getPlayer(UUID.fromString(p));
											if(player.getGameMode().toString().equals("CREATIVE")){
												busy = true;
											} else {
												busy = false;
											}
										}
									} else {
										// Every other flag combination makes the player busy, and
										// unlike the branches above this one does not compare
										// gatherID with schemaID, so a row of any other schematic
										// in such a state also sets busy.
										busy = true;
									}
								}
								
							} catch (SQLException | ClassNotFoundException e2) {
								e2.printStackTrace();
							}
						}
					} else if(actives.equals("0/1")){
						try {
							MainClass.plugin.openConnection(true, "SchematicChunk@checkIfPlayerIsPlacing");
							Connection connection = MainClass.plugin.getConnection();
							
							String sql = "update schematic_chunk set backupchunk = ? where player = ? and timedate = ?";
							PreparedStatement stmt = connection.prepareStatement(sql);
			                stmt.setString(1, "");
			                stmt.setString(2, p);
			                stmt.setString(3, schemaID);                 
			                stmt.executeUpdate();
			                stmt.closeOnCompletion();
						} catch (SQLException | ClassNotFoundException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		}
		return busy;
	}
	
	/**
	 * Per-player selections from the lore menu, one "uuid/y" string per player in each list: depth
	 * from slot 20, floor from slot 22, top from slot 24. They are static, so every instance and
	 * thread shares them, and entries stay until overwritten.
	 */
	public static List<String> newSchematicDepth = new ArrayList<String>();
	public static List<String> newSchematicFloor = new ArrayList<String>();
	public static List<String> newSchematicTop = new ArrayList<String>();
	
	/**
	 * Records the height of the block under the player's feet as the selection for whichever of
	 * slots 20, 22 or 24 was clicked, and writes it into the clicked item's lore. The item must
	 * carry lore, since getLore is used without a null check. Lore longer than five lines gets the
	 * value at index 6 in white, shorter lore at index 1 in green; the index 1 form "Selected: N"
	 * is what placement later reads back from slot 22.
	 */
	public void setNewSchemaBlockDepthLore(InventoryClickEvent e){
		Player player = (Player)e.getWhoClicked();
		String p = player.getUniqueId().toString();
		Block b = player.getLocation().getBlock();
		// Standing at y 65 puts the feet in block 65, so y becomes 64, the block underneath.
		int y = b.getY() - 1;
		
		boolean found1 = false;
		boolean found2 = false;
		boolean found3 = false;
		
		ItemStack item = e.getCurrentItem();
		ItemMeta meta = item.getItemMeta();
		
		List<String> lore = meta.getLore();
		
		if(lore.size() > 5){
			lore.set(6, ChatColor.DARK_GRAY + "Selected: " + ChatColor.WHITE + y);
		} else {
			lore.set(1, ChatColor.DARK_GRAY + "Selected: " + ChatColor.GREEN + y);
		}
		
		meta.setLore(lore);
		item.setItemMeta(meta);
		
		if(e.getSlot() == 20){
			// Upsert by player id: every existing entry for p is replaced with the new height and
			// a new entry is appended only if none matched, so a player normally has one entry per
			// list. Example: "uuid/60" becomes "uuid/64" after the player stands at y 65 and
			// clicks slot 20.
			for(int a = 0; a < newSchematicDepth.size(); a++){
				String id = newSchematicDepth.get(a).split("/")[0];
				if(id.equals(p)){
					newSchematicDepth.set(a, (p + "/" + y));
					found1 = true;
				}
			}
			if(!found1){
				newSchematicDepth.add(p + "/" + y);
			}
			
			// Writing the stack back into the same slot and calling updateInventory makes the
			// client show the changed lore.
			e.getClickedInventory().setItem(20, item);
			player.updateInventory();
		}
		if(e.getSlot() == 22){
			for(int a = 0; a < newSchematicFloor.size(); a++){
				String id = newSchematicFloor.get(a).split("/")[0];
				if(id.equals(p)){
					newSchematicFloor.set(a, (p + "/" + y));
					found2 = true;
				}
			}
			if(!found2){
				newSchematicFloor.add(p + "/" + y);
			}
			
			e.getClickedInventory().setItem(22, item);
			player.updateInventory();
		}
		if(e.getSlot() == 24){
			for(int a = 0; a < newSchematicTop.size(); a++){
				String id = newSchematicTop.get(a).split("/")[0];
				if(id.equals(p)){
					newSchematicTop.set(a, (p + "/" + y));
					found3 = true;
				}
			}
			if(!found3){
				newSchematicTop.add(p + "/" + y);
			}
			
			e.getClickedInventory().setItem(24, item);
			player.updateInventory();
		}
	}
	
	
	/**
	 * The result is the chunk's lowest-x, lowest-z corner at the given height, built from the
	 * chunk coordinates times 16 in the chunk's world: chunk (3, -2) at y 70 gives (48, 70, -32).
	 */
	public Location getChunkStartLocation(String p, Block targetBlock, Chunk chunk, int yCoord){
	      
      	int x = chunk.getX() * 16;
      	int z = chunk.getZ() * 16;
      	World w = chunk.getWorld();
      	
	    Location loc = new Location(w, x, yCoord, z);

		return loc;
	}
	
	/**
	 * Returns all 256 columns of the chunk at height yCoord in x-major order: index k = xOffset *
	 * 16 + zOffset, so index 0 is the corner given as loc, index 17 lies one block further in both
	 * x and z, and index 255 is the opposite corner. A null loc yields null. Callers step through
	 * the stored block list in exactly this order, so it fixes which column each entry lands in.
	 */
	public Location[] getAllChunkBlocks(Location loc, String p, int yCoord) {
		if(loc == null){
			return null;
		}
		Location locArrayZ[] = new Location[256];
		Location locArray[] = new Location[256];
		
		// Only the length of the x row, 16, drives the outer loop; each row's run along z comes
		// from getZlocations with the row index.
		Location locArrayX[] = getXlocations(loc, p, yCoord);
		int k = 0;
		for(int i=0; i < locArrayX.length; i++){
			locArrayZ = getZlocations(loc, i, p, yCoord);
			for(int j=0; j < locArrayZ.length; j++){
				locArray[k] = locArrayZ[j];
				k++;
			}
		}
		
		return locArray;
	}
	
	/**
	 * Sixteen locations stepping one block along +x from loc, each with its height replaced by
	 * yCoord.
	 */
	private Location[] getXlocations(Location loc, String p, int yCoord){
		
		Location locArray[] = new Location[16];
		for(int i=0; i < locArray.length; i++){
			Location locX = new Location(loc.getWorld(), loc.getX()+i, loc.getY(), loc.getZ());
			locArray[i] = new Location(loc.getWorld(), locX.getX(), yCoord, locX.getZ());
		}
		
		return locArray;
	}
	
	/**
	 * Sixteen locations stepping along +z at x offset index from loc, all at height yCoord; index
	 * 2 from corner (48, y, -32) gives (50, y, -32) through (50, y, -17).
	 */
	private Location[] getZlocations(Location loc, int index, String p, int yCoord){
		
		Location locArray[] = new Location[16];
		for(int i=0; i < locArray.length; i++){
			Location locZ = new Location(loc.getWorld(), loc.getX()+index, loc.getY(), loc.getZ()+i);
			locArray[i] = new Location(loc.getWorld(), locZ.getX(), yCoord, locZ.getZ());
		}
		
		return locArray;
	}
	
	
	/**
	 * Rebuilds the player's active schematic, unturned, into every chunk the player has selected,
	 * shifted vertically to the floor chosen in slot 22. The work runs on an asynchronous task and
	 * each block change is queued as a synchronous task 4 ticks later. With backup true the stored
	 * backup column is placed instead of the schematic, and afterwards the notify effect is
	 * applied to the notified chunks again. The event e is captured by the task, which reads the
	 * clicked player and inventory when it runs.
	 */
	public void placeCurrentActiveSchema(final InventoryClickEvent e, final boolean backup){
		
		
		final BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				List<String> notifiedChunks = MainClass.allNotifiedChunks;
				List<String> schematics = MainClass.shortSchematicLists;
				Player player = (Player)e.getWhoClicked();
				World realW = player.getWorld();
				String p = player.getUniqueId().toString();
				String world = player.getWorld().getName();
				
				// Item entities in the player's selected chunks are removed 20 ticks from now, on
				// the main thread.
				cleanDroppedItemsAfterSomeTime(notifiedChunks, realW, p);
				
				String schemaActive = null;
				String schemaPlayer = null;
				String schemaId = null;
				
				// The last "1/1" entry of the player wins; if none matches, schemaId stays null,
				// and since an SQL comparison with NULL matches nothing, the query below returns
				// no row.
				for(int a = 0; a < schematics.size(); a++){
					schemaPlayer = schematics.get(a).split("#")[0];
					schemaActive = schematics.get(a).split("#")[2];
					
					if(schemaPlayer.equals(p) && schemaActive.equals("1/1")){
						// The chained assignment also overwrites schemaPlayer, which the loop
						// reassigns before its next check, so the matching is unaffected.
						schemaId = schemaPlayer = schematics.get(a).split("#")[1];
					}
				}
				
				
				List<String> valueList = new ArrayList<String>();
				
				
				try {
					MainClass.plugin.openConnection(true, "SchematicChunk@placeCurrentActiveSchema");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = null;

					// Both columns hold the same list format and are parsed the same way below.
					if(backup){
						sql = "select backupchunk from schematic_chunk where timedate = ? and player = ?";
					} else{
						sql = "select chunks from schematic_chunk where timedate = ? and player = ?";
					}
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, schemaId);
					stmt.setString(2, p);
	
					ResultSet select = stmt.executeQuery();
					stmt.closeOnCompletion();
					
					
					String chunks = null;
					
					while(select.next()){
						if(backup){
							chunks = select.getString("backupchunk");
						} else {
							chunks = select.getString("chunks");
						}
						valueList.add(chunks);
					}
					
					// isAfterLast is false for a result set with no rows, so nothing is placed
					// when no schematic row matched; with several rows only the first one's value
					// is used.
					if(select.isAfterLast()){
						String bottomValue = null;
						String floorValue = null;
						String topValue = null;
						String bigSetting = null;
						int bigListCount = 0;
						
						Inventory inventory = e.getClickedInventory();
						ItemStack contents[] = inventory.getContents();
						// Slot 22 holds the floor selector; lore index 1 is read in the short
						// "Selected: N" form that setNewSchemaBlockDepthLore writes.
						ItemStack floorItem = contents[22];
						ItemMeta meta = floorItem.getItemMeta();
						List<String> lore = meta.getLore();
						String newFloor = null;
						
						newFloor = ChatColor.stripColor(lore.get(1));
						newFloor = newFloor.replace("Selected: ", "");
						
						String bigString = valueList.get(0);
						
						// The stored value is a list printed as text. After brackets and spaces
						// are removed and the rest is split on commas, every element but the last
						// is a "type#data" block entry and the last is "bottom#floor#top".
						// Example: "[1#0, 5#2, 60#64#70]" gives the block entries 1#0 and 5#2 and
						// the setting 60#64#70.
						bigString = bigString.replace("[", "");
						bigString = bigString.replace("]", "");
						bigString = bigString.replace(" ", "");
						
						String bigList[] = bigString.split(",");
						List<String> newBigList = new ArrayList<String>();
						int listSize = bigList.length;
						// The setting element is taken out by nulling its slot, and the loop
						// copies the remaining entries in order into newBigList.
						listSize--;
						bigSetting = bigList[listSize];
						bigList[listSize] = null;
						
						for(int bl = 0; bl < bigList.length; bl++){
							if(bigList[bl] != null){				
								bigListCount++;
								newBigList.add(bigList[bl]);
							}
						}
						listSize = bigListCount;
						
						bottomValue = bigSetting.split("#")[0];
						floorValue = bigSetting.split("#")[1];
						topValue = bigSetting.split("#")[2];
						
						
						int newBottom = 0;
						int newTop = 0;
						
						// "none" means no floor has been chosen; returning here leaves run()
						// entirely, so the backup notify step at its end is skipped as well.
						if(newFloor.equals("none")){
							return;
						}
						
						// All four values must be whole numbers; a NumberFormatException is not
						// covered by the catch below and ends the task.
						int newFloorDigit = Integer.parseInt(newFloor);
						int floorDigit = Integer.parseInt(floorValue);
						int bottomDigit = Integer.parseInt(bottomValue);
						int topDigit = Integer.parseInt(topValue);
						
						// The schematic keeps its height and moves with the floor: stored 60#64#70
						// with a new floor of 80 gives a difference of 16, so layers 76 through 86
						// are filled.
						int floorDifference = newFloorDigit - floorDigit;
						
						newTop = (topDigit + floorDifference); 		
						newBottom = (bottomDigit + floorDifference); 
						
						
						int startDigit = 0;
						
						// Notified chunk entries are '/'-separated: field 0 is "x_z" in chunk
						// coordinates and field 2 is the owning player's UUID. Only this player's
						// chunks are filled, in list order.
						List<String> cleanNotified = new ArrayList<String>();
						String playerID = null;
						for(int e1 = 0; e1 < notifiedChunks.size(); e1++){
							playerID = notifiedChunks.get(e1).split("/")[2];
							if(p.equals(playerID)){
								cleanNotified.add(notifiedChunks.get(e1));
							}
						}
						
						
						for(int e2 = 0; e2 < cleanNotified.size(); e2++){
							String chunkCol = cleanNotified.get(e2).split("/")[0];
							int colX = Integer.parseInt(chunkCol.split("_")[0]);
							int colZ = Integer.parseInt(chunkCol.split("_")[1]);
							
							Chunk chunk = Bukkit.getWorld(world).getChunkAt(colX, colZ);
							
							// every layer is placed at least once, even if bottom lies above top
							int yStart = newBottom;
							// startDigit is never reset between layers or chunks, so the block
							// list is consumed in one pass: chunk by chunk, bottom layer first,
							// 256 columns per layer in getAllChunkBlocks order. With 2 chunks and
							// 3 layers, entries 0 to 255 fill the first chunk's bottom layer and
							// entry 768 starts the second chunk.
							do {
								
								Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX*16, yStart, colZ*16);
			                    
			                    Location loc = getChunkStartLocation(p, fakeTarget, chunk, yStart);
			                    
			                    Location locArray[] = getAllChunkBlocks(loc, p, yStart);
			                    
			                    for(int d = 0; d < locArray.length; d++){            		
			                    	
			                    		Block block = locArray[d].getBlock();
			                    		
			                    		// An empty block list places nothing; otherwise every
			                    		// column gets an entry, because startDigit wraps back to
			                    		// the start.
			                    		if(newBigList.size() > startDigit){
			                    			
			                    			String itemStr = newBigList.get(startDigit).split("#")[0];
			                    			String dataStr = newBigList.get(startDigit).split("#")[1];
			                    			
			                    			World sameW = block.getWorld();
			                    			int newX = block.getX();
			                    			int sameY = block.getY();
			                    			int newZ = block.getZ();
			                    			
			                    			// newLoc copies the block's coordinates and is used
			                    			// only by the door task.
			                    			final Location newLoc = new Location(sameW, newX, sameY, newZ);
			                    			
			                    			final int itemDigit = Integer.parseInt(itemStr);
			                    			int dataDigit = Integer.parseInt(dataStr);
			                    			
											// Ids 64, 71 and 193 to 197 are the ones labelled
											// Doors further down. For these a second task checks,
											// when it runs, whether the block one below is air
											// (type id 0), and then writes both halves with data 8
											// above and 4 below; the stored data is also stepped
											// within 0-3 and 4-7 before the general write.
											switch(itemDigit){
												case 64:
												case 71:
												case 193:
												case 194: 
												case 195:
												case 196:
												case 197:
													
													// The lower half goes one block below the entry's
													// position, so a door entry on the bottom layer
													// writes into the layer under newBottom.
													final Location newLocLower = new Location(sameW, newX, sameY-1, newZ);
			                    					final Block lowerBlock = newLocLower.getBlock();
			                    					
			                    					
			                    					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				        								public void run() {	
			
															if(lowerBlock.getTypeId() == 0){
																int data1 = 8;
																int data2 = 4;
																
																newLoc.getBlock().setTypeId(itemDigit);
																newLoc.getBlock().setData((byte)data1);
																lowerBlock.setTypeId(itemDigit);		
																lowerBlock.setData((byte)data2);			
															}
			        										
			        								}
			        								}, 4);
			                    					
			                    					// One step forward within each group of four: 0
			                    					// becomes 1, 3 wraps to 0, 4 becomes 5 and 7 wraps
			                    					// to 4; values from 8 upward stay as stored.
			                    					switch(dataDigit){
														case 0:
															dataDigit = 1;
															break;
														case 1:
															dataDigit = 2;
															break;
														case 2:
															dataDigit = 3;
															break;
														case 3:
															dataDigit = 0;
															break;
														case 4:
															dataDigit = 5;
															break;
														case 5:
															dataDigit = 6;
															break;
														case 6:
															dataDigit = 7;
															break;
														case 7:
															dataDigit = 4;
															break;
											    	}
			                    		
											}
													
											final int finalDataDigit = dataDigit;
			                    			
			                    			// Every entry, doors included, is written by this
			                    			// task: block type and data are set on the main thread
			                    			// 4 ticks after being queued, not from the
			                    			// asynchronous loop.
			                    			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
        								public void run() {	
        									block.setTypeId(itemDigit);
                                			block.setData((byte)finalDataDigit);
        										
        								}
        								}, 4);
			                    			
			                    			// Wrap-around: a list shorter than the filled volume
			                    			// repeats from its start, and entries beyond the
			                    			// filled volume are never used.
			                    			startDigit++;
			                    			if(startDigit == newBigList.size()){
			                    				startDigit = 0;
			                    			}
			                    			
			        					}
			                    	}
			                    	
							} while(++yStart <= newTop);
												
						}	
					}
					
				} catch (ClassNotFoundException | SQLException e3) {
					e3.printStackTrace();
				}
				
				
				// After a backup placement the asynchronous task pauses 400 ms, re-reads the
				// shared list and calls setNotifyEffectForNewChunk for each entry.
				if(backup){
					
					NotifyChunk notify = new NotifyChunk(plugin);
					
					try {
						Thread.sleep(400);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					
					notifiedChunks = MainClass.allNotifiedChunks;
					
                    // The loop covers every entry of allNotifiedChunks, not only this player's,
                    // and looks all of them up in the clicking player's world.
                    for(int a1 = 0; a1 < notifiedChunks.size(); a1++) {
    	                String chunkStr = notifiedChunks.get(a1).split("/")[0];
    	                int x = Integer.parseInt(chunkStr.split("_")[0]);
    	                int z = Integer.parseInt(chunkStr.split("_")[1]);
    	                
    	                Chunk chunk = e.getWhoClicked().getWorld().getChunkAt(x, z);
    	                notify.setNotifyEffectForNewChunk(chunk, p);
                    }
				}
			}
			
		};
		// The whole body runs off the main thread, including the chunk and block lookups; only the
		// block writes go through the scheduled synchronous tasks.
		r.runTaskAsynchronously(plugin);
	}
	
	
	/**
	 * "uuid/degrees" entries per player; the default branches below reset the player's entries to
	 * "/0", while the rotation branches only look up the index of the first matching entry.
	 */
	public static List<String> currentSchemaPlayerDirection = new ArrayList<String>();
	
	/**
	 * Rebuilds the player's active schematic turned by the angle on the clicked item, into the
	 * player's selected chunks at the floor chosen in slot 22. Positions inside each chunk are
	 * turned, the order in which chunks take portions of the block list is permuted for 4- and
	 * 9-chunk schematics, and orientation data is remapped by updateDataDigit. Each block is
	 * written by a synchronous task one tick later. With backup true no angle is read; the value 0
	 * falls to the default branch, which hands over to placeCurrentActiveSchema.
	 */
	public void turnPlacedActiveSchema(final InventoryClickEvent e, final boolean backup){
		
		
		final BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				List<String> turnedChunks = new ArrayList<String>();
				List<String> cleanNotified = new ArrayList<String>();
				List<String> notifiedChunks = MainClass.allNotifiedChunks;
				List<String> schematics = MainClass.shortSchematicLists;
				Player player = (Player)e.getWhoClicked();
				String p = player.getUniqueId().toString();
				String world = player.getWorld().getName();
				World realW = player.getWorld();
				
				ItemStack item = null;
				ItemMeta meta = null;
				List<String> lore = new ArrayList<String>();
				
				// Stays 0 for backup, which selects the default branch of each angle switch.
				int itemValue = 0;
				
				if(backup){
					itemValue = 0;
				} else {
					item = e.getCurrentItem();
					meta = item.getItemMeta();
					lore = meta.getLore();
				
					// Lore index 2 reads like "90 degrees clockwise"; after colours and the suffix
					// are stripped, "90" is parsed. Text that doesn't reduce to a number throws
					// NumberFormatException outside the try block and ends the task.
					String degrees = ChatColor.stripColor(lore.get(2));
					degrees = degrees.replace(" degrees clockwise", "");
					itemValue = Integer.parseInt(degrees);
				}
				
				String schemaId = null;
				
				int chunkAmount = 0;
				
				// The last matching "1/1" entry gives both chunkAmount and schemaId; without one,
				// chunkAmount stays 0 and schemaId null, so the query finds no row.
				for(int b = 0; b < schematics.size(); b++){
					String playerID = schematics.get(b).split("#")[0];
					String active = schematics.get(b).split("#")[2];
					// Field 4 of the entry is the number of chunks the schematic covers; only 1, 4
					// and 9 have branches below.
					String amount = schematics.get(b).split("#")[4];
									

					if(playerID.equals(p) && active.equals("1/1")){			
						chunkAmount = Integer.parseInt(amount);
						schemaId = schematics.get(b).split("#")[1];
					}
				}
				
				
				List<String> valueList = new ArrayList<String>();
				
				
				try {
					MainClass.plugin.openConnection(true, "SchematicChunk@turnPlacedActiveSchema");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = null;

					if(backup){
						sql = "select backupchunk from schematic_chunk where timedate = ? and player = ?";
					} else{
						sql = "select chunks from schematic_chunk where timedate = ? and player = ?";
					}
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, schemaId);
					stmt.setString(2, p);
	
					ResultSet select = stmt.executeQuery();
					stmt.closeOnCompletion();
					
					String chunks = null;
					
					while(select.next()){
						if(backup){
							chunks = select.getString("backupchunk");
							// A backup shorter than two characters, such as the empty string
							// written when backups are cleared, ends the task without placing
							// anything; a null backup throws NullPointerException on length().
							if(chunks.length() < 2){
								return;
							}
						} else {
							chunks = select.getString("chunks");
						}
						valueList.add(chunks);
					}
					
					// Item cleanup is scheduled only once a row has been found, whereas
					// placeCurrentActiveSchema schedules it before querying.
					if(select.isAfterLast()){
						cleanDroppedItemsAfterSomeTime(notifiedChunks, realW, p);
						
						String bottomValue = null;
						String floorValue = null;
						String topValue = null;
						String bigSetting = null;
						String newFloor = null;
						int bigListCount = 0;
						
						Inventory inventory = e.getClickedInventory();
						ItemStack contents[] = inventory.getContents();
						// The same slot 22 floor selector as in placement; "none" ends the task
						// below.
						ItemStack floorItem = contents[22];
						meta = floorItem.getItemMeta();
						lore = meta.getLore();
						
						newFloor = ChatColor.stripColor(lore.get(1));
						newFloor = newFloor.replace("Selected: ", "");
						
						String bigString = null;
						
						bigString = valueList.get(0);
						
						bigString = bigString.replace("[", "");
						bigString = bigString.replace("]", "");
						bigString = bigString.replace(" ", "");
						
						String bigList[] = bigString.split(",");
						List<String> newBigList = new ArrayList<String>();
						int listSize = bigList.length;
						listSize--;
						bigSetting = bigList[listSize];
						bigList[listSize] = null;
						
						for(int bl = 0; bl < bigList.length; bl++){
							if(bigList[bl] != null){				
								bigListCount++;
								newBigList.add(bigList[bl]);
							}
						}
						listSize = bigListCount;
						
						bottomValue = bigSetting.split("#")[0];
						floorValue = bigSetting.split("#")[1];
						topValue = bigSetting.split("#")[2];
						
						
						int newBottom = 0;
						int newTop = 0;
						
						if(newFloor.equals("none")){
							return;
						}
						
						int newFloorDigit = Integer.parseInt(newFloor);
						int floorDigit = Integer.parseInt(floorValue);
						int bottomDigit = Integer.parseInt(bottomValue);
						int topDigit = Integer.parseInt(topValue);
						
						// Same vertical shift as placement: stored 60#64#70 with floor 80 fills
						// layers 76 to 86.
						int floorDifference = newFloorDigit - floorDigit;
						
						newTop = (topDigit + floorDifference); 		
						newBottom = (bottomDigit + floorDifference); 
						
						
						int startDigit = 0;
						
						String playerID = null;
						// Same filtering as placement: field 2 of each '/'-separated entry must
						// equal the player's UUID.
						for(int a = 0; a < notifiedChunks.size(); a++){
							playerID = notifiedChunks.get(a).split("/")[2];
							if(playerID.equals(p)){
								cleanNotified.add(notifiedChunks.get(a));
							}
						}
						
						
						// Without selected chunks there is nothing to fill, and the task ends
						// before the player's inventory is updated.
						if(cleanNotified.size() == 0){
							return;
						}
						
						int currentSlot = 0;
						
						
						// Any other chunk amount matches no case; nothing is placed and control
						// goes on to the inventory update.
						switch(chunkAmount){
							case 1:
								// A one-chunk schematic needs exactly one selected chunk; any
								// other count ends the task.
								if(cleanNotified.size() != 1){
									return;
								}
								switch(itemValue){
									case 90:
										String chunkCol = cleanNotified.get(0).split("/")[0];
										int colX = Integer.parseInt(chunkCol.split("_")[0]);
										int colZ = Integer.parseInt(chunkCol.split("_")[1]);
										
										Chunk chunk = Bukkit.getWorld(world).getChunkAt(colX, colZ);
									
										int yStart = newBottom;
										int yEnd = newTop;
										
										do {
											
											Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX*16, yStart, colZ*16);
                                            
											Location loc = getChunkStartLocation(p, fakeTarget, chunk, yStart);
                                            
											Location locArray[] = getAllChunkBlocks(loc, p, yStart);
                                            
											for(int d = 0; d < locArray.length; d++){            		
			                    	
			                    			if(newBigList.size() > startDigit){
			                    			
			                    				String itemStr = newBigList.get(startDigit).split("#")[0];
			                    				String dataStr = newBigList.get(startDigit).split("#")[1];
			                    			
												World sameW = locArray[d].getWorld();
												int sameY = locArray[d].getBlockY();
													                    			
												int oldX = locArray[d].getBlockX();
												int oldZ= locArray[d].getBlockZ();
													                    		
												// Turning inside the chunk works on offsets from its
												// corner: (dx, dz) goes to (15 - dz, dx), a quarter
												// turn of the 16 by 16 square. Offset (3, 5) lands
												// on (10, 3), (0, 0) on (15, 0) and (15, 0) on (15,
												// 15). The corner comes from the location's own
												// chunk times 16, so negative chunk coordinates
												// work: chunk -1 starts at -16.
												int startX = locArray[d].getChunk().getX() * 16;
												int startZ = locArray[d].getChunk().getZ() * 16;
													                    		
												int diffX = oldX - startX;
												int diffZ = oldZ - startZ;
													                    		
												int newX = (15-diffZ) + startX;
												int newZ = diffX + startZ;
													                    		
												final Location newLoc = new Location(sameW, newX, sameY, newZ);
													                    			
												final int itemDigit = Integer.parseInt(itemStr);
												int dataDigit = Integer.parseInt(dataStr);
												
												
												// Orientation data is remapped for the angle by the
												// lookup tables in updateDataDigit; block ids
												// without a table keep their data.
												dataDigit = updateDataDigit(itemDigit, dataDigit, realW, newLoc, newX, sameY, newZ, itemValue);
												
												final int runItem = itemDigit;
												final int runData = dataDigit;
												final Location finalLoc = newLoc;
												
												// Unlike placement, the write is queued with a
												// 1-tick delay, while the door task queued inside
												// updateDataDigit waits 4 ticks and so runs after
												// the write of the same block.
												Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
													public void run() {
														finalLoc.getBlock().setTypeId(runItem);
								                		finalLoc.getBlock().setData((byte)runData);			      		
													}
												
												}, 1);
											
													startDigit++;
													if(startDigit == newBigList.size()){
														startDigit = 0;
													}
											        					
											}
												                    	
										}  
										// The single-chunk cases increment at the end of the body
										// and compare with yEnd, equivalent to the ++yStart <=
										// newTop form used elsewhere: at least one layer is always
										// filled.
										yStart++;             
                       				} while(yStart <= yEnd);
										
										
										// Finds the index of the player's first direction entry
										// into currentSlot; later matches for the same player are
										// passed over.
										Boolean found1 = false;
										for(int sd = 0; sd < currentSchemaPlayerDirection.size(); sd++){
											String currentP = currentSchemaPlayerDirection.get(sd).split("/")[0];
											if(currentP.equals(p) && !found1){
												found1 = true;
												currentSlot = sd;
											} else if(currentP.equals(p)){
											}
										}
										
										break;
									// Applying the quarter-turn step twice sends (dx, dz) to (15 -
									// dx, 15 - dz): offset (3, 5) goes to (10, 3) and then to (12,
									// 10).
									case 180:
										String chunkCol1 = cleanNotified.get(0).split("/")[0];
										int colX1 = Integer.parseInt(chunkCol1.split("_")[0]);
										int colZ1 = Integer.parseInt(chunkCol1.split("_")[1]);
										
										Chunk chunk1 = Bukkit.getWorld(world).getChunkAt(colX1, colZ1);
									
										int yStart1 = newBottom;
										int yEnd1 = newTop;
										
										do {
											
											Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX1*16, yStart1, colZ1*16);
                                            
											Location loc = getChunkStartLocation(p, fakeTarget, chunk1, yStart1);
                                            
											Location locArray[] = getAllChunkBlocks(loc, p, yStart1);
                                            
											for(int d = 0; d < locArray.length; d++){            		
			                    	
			                    			if(newBigList.size() > startDigit){
			                    			
			                    				String itemStr = newBigList.get(startDigit).split("#")[0];
			                    				String dataStr = newBigList.get(startDigit).split("#")[1];
			                    			
												World sameW = locArray[d].getWorld();
												int sameY = locArray[d].getBlockY();
													                    			
												int oldX = locArray[d].getBlockX();
												int oldZ= locArray[d].getBlockZ();
													                    		
												int startX = locArray[d].getChunk().getX() * 16;
												int startZ = locArray[d].getChunk().getZ() * 16;
													                    		
												int diffX = oldX - startX;
												int diffZ = oldZ - startZ;
													                    		
												int newX = (15-diffZ) + startX;
												int newZ = diffX + startZ;
												
												diffX = newX - startX;
												diffZ = newZ - startZ;
													                    		
												newX = (15-diffZ) + startX;
												newZ = diffX + startZ;
													                    		
												final Location newLoc = new Location(sameW, newX, sameY, newZ);
													                    			
												final int itemDigit = Integer.parseInt(itemStr);
												int dataDigit = Integer.parseInt(dataStr);
												
												
												dataDigit = updateDataDigit(itemDigit, dataDigit, realW, newLoc, newX, sameY, newZ, itemValue);
												
												final int runItem = itemDigit;
												final int runData = dataDigit;
												final Location finalLoc = newLoc;
												
												Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
													public void run() {
								                		finalLoc.getBlock().setTypeId(runItem);
								                		finalLoc.getBlock().setData((byte)runData);
								           							
								       				}
												}, 1);
											
													startDigit++;
													if(startDigit == newBigList.size()){
														startDigit = 0;
													}
	                       									
											}
											      
										}
											
										yStart1++;
                       								} while(yStart1 <= yEnd1);
										
										break;
									// Three quarter-turn steps send (dx, dz) to (dz, 15 - dx):
									// offset (3, 5) passes (10, 3) and (12, 10) and ends at (5,
									// 12).
									case 270:
										String chunkCol3 = cleanNotified.get(0).split("/")[0];
										int colX3 = Integer.parseInt(chunkCol3.split("_")[0]);
										int colZ3 = Integer.parseInt(chunkCol3.split("_")[1]);
										
										Chunk chunk3 = Bukkit.getWorld(world).getChunkAt(colX3, colZ3);
									
										int yStart3 = newBottom;
										int yEnd3 = newTop;
										
										do {
											
											Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX3*16, yStart3, colZ3*16);
                                            
											Location loc = getChunkStartLocation(p, fakeTarget, chunk3, yStart3);
                                            
											Location locArray[] = getAllChunkBlocks(loc, p, yStart3);
                                            
											for(int d = 0; d < locArray.length; d++){            		
			                    	
			                    			if(newBigList.size() > startDigit){
			                    			
			                    				String itemStr = newBigList.get(startDigit).split("#")[0];
			                    				String dataStr = newBigList.get(startDigit).split("#")[1];
			                    			
												World sameW = locArray[d].getWorld();
												int sameY = locArray[d].getBlockY();
													                    			
												int oldX = locArray[d].getBlockX();
												int oldZ= locArray[d].getBlockZ();
													                    		
												int startX = locArray[d].getChunk().getX() * 16;
												int startZ = locArray[d].getChunk().getZ() * 16;
													                    		
												int diffX = oldX - startX;
												int diffZ = oldZ - startZ;
													                    		
												int newX = (15-diffZ) + startX;
												int newZ = diffX + startZ;
												
												diffX = newX - startX;
												diffZ = newZ - startZ;
													                    		
												newX = (15-diffZ) + startX;
												newZ = diffX + startZ;
												
												diffX = newX - startX;
												diffZ = newZ - startZ;
													                    		
												newX = (15-diffZ) + startX;
												newZ = diffX + startZ;
													                    		
												final Location newLoc = new Location(sameW, newX, sameY, newZ);
													                    			
												final int itemDigit = Integer.parseInt(itemStr);
												int dataDigit = Integer.parseInt(dataStr);
												
												
												dataDigit = updateDataDigit(itemDigit, dataDigit, realW, newLoc, newX, sameY, newZ, itemValue);
												
												final int runItem = itemDigit;
												final int runData = dataDigit;
												final Location finalLoc = newLoc;
												
												Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
													public void run() {
														finalLoc.getBlock().setTypeId(runItem);
								                		finalLoc.getBlock().setData((byte)runData);				      		
								       				}
												}, 1);
											
													startDigit++;
													if(startDigit == newBigList.size()){
														startDigit = 0;
													}
                       									
											}
												                    	
										}   
										yStart3++;
                       								} while(yStart3 <= yEnd3);
										
										break;
									// Any other angle, including 0 when backup is set: the
									// player's direction entries are reset to "/0", the task
									// pauses 200 ms, and placeCurrentActiveSchema starts its own
									// asynchronous task to place the schematic unturned.
									default:
										for(int sd = 0; sd < currentSchemaPlayerDirection.size(); sd++){
											if(currentSchemaPlayerDirection.get(sd).split("/")[0].equals(p)){
												currentSchemaPlayerDirection.set(sd, p + "/0");
											}
										}
										
										try {
											Thread.sleep(200);
										} catch (InterruptedException e3) {
											e3.printStackTrace();
										}
										
										placeCurrentActiveSchema(e, backup);
										
										break;
								}
								break;
							// For four chunks the selected chunks are read from cleanNotified in
							// the order 2, 0, 3, 1, so the first portion of the block list goes to
							// selected chunk 2. Sizes are not checked: fewer than four selected
							// chunks throws IndexOutOfBoundsException, which the SQL catch below
							// does not cover.
							case 4:
								switch(itemValue){
									case 90:
										turnedChunks.add(cleanNotified.get(2));
										turnedChunks.add(cleanNotified.get(0));
										turnedChunks.add(cleanNotified.get(3));
										turnedChunks.add(cleanNotified.get(1));
										
										for(int e2 = 0; e2 < turnedChunks.size(); e2++){
											String chunkCol = turnedChunks.get(e2).split("/")[0];
											int colX = Integer.parseInt(chunkCol.split("_")[0]);
											int colZ = Integer.parseInt(chunkCol.split("_")[1]);
											
											Chunk chunk = Bukkit.getWorld(world).getChunkAt(colX, colZ);
									
											// Each chunk fills layers newBottom to newTop,
											// continuing through the block list where the previous
											// chunk stopped, and positions inside the chunk use
											// the same single quarter-turn step as the one-chunk
											// case.
											int yStart = newBottom;
											do {
												
												Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX*16, yStart, colZ*16);
                                                
												Location loc = getChunkStartLocation(p, fakeTarget, chunk, yStart);
                                                
												Location locArray[] = getAllChunkBlocks(loc, p, yStart);
                                                
												for(int d = 0; d < locArray.length; d++){            		
			                    	
			                    					if(newBigList.size() > startDigit){
			                    			
			                    						String itemStr = newBigList.get(startDigit).split("#")[0];
			                    						String dataStr = newBigList.get(startDigit).split("#")[1];
			                    			
														World sameW = locArray[d].getWorld();
														int sameY = locArray[d].getBlockY();
													                    			
														int oldX = locArray[d].getBlockX();
														int oldZ= locArray[d].getBlockZ();
													                    		
														int startX = locArray[d].getChunk().getX() * 16;
														int startZ = locArray[d].getChunk().getZ() * 16;
													                    		
														int diffX = oldX - startX;
														int diffZ = oldZ - startZ;
													                    		
														int newX = (15-diffZ) + startX;
														int newZ = diffX + startZ;
													                    		
														final Location newLoc = new Location(sameW, newX, sameY, newZ);
													                    			
														final int itemDigit = Integer.parseInt(itemStr);
														int dataDigit = Integer.parseInt(dataStr);
														
														
														dataDigit = updateDataDigit(itemDigit, dataDigit, realW, newLoc, newX, sameY, newZ, itemValue);
														
														final int runItem = itemDigit;
														final int runData = dataDigit;
														final Location finalLoc = newLoc;
														
														Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
															public void run() {
								                				finalLoc.getBlock().setTypeId(runItem);
								                				finalLoc.getBlock().setData((byte)runData);
								           							
								       						}
														}, 1);
														
														startDigit++;
														if(startDigit == newBigList.size()){
															startDigit = 0;
														}
	                       									
				        							}
	                       									
												}
													                    	
											} while(++yStart <= newTop);
	                       								
										}	
										
										
										Boolean found4 = false;
										for(int sd = 0; sd < currentSchemaPlayerDirection.size(); sd++){
											String currentP = currentSchemaPlayerDirection.get(sd).split("/")[0];
											if(currentP.equals(p) && !found4){
												found4 = true;
												currentSlot = sd;
											} else if(currentP.equals(p)){
											}
										}
										
										break;
									// Half turn: chunks are visited in reverse order 3, 2, 1, 0,
									// which is the 90-degree order applied twice, and positions
									// inside each use (dx, dz) to (15 - dx, 15 - dz).
									case 180:
										turnedChunks.add(cleanNotified.get(3));
										turnedChunks.add(cleanNotified.get(2));
										turnedChunks.add(cleanNotified.get(1));
										turnedChunks.add(cleanNotified.get(0));
										
										for(int e2 = 0; e2 < turnedChunks.size(); e2++){
											String chunkCol = turnedChunks.get(e2).split("/")[0];
											int colX = Integer.parseInt(chunkCol.split("_")[0]);
											int colZ = Integer.parseInt(chunkCol.split("_")[1]);
											
											Chunk chunk = Bukkit.getWorld(world).getChunkAt(colX, colZ);
									
											int yStart = newBottom;
											do {
												
												Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX*16, yStart, colZ*16);
                                                
												Location loc = getChunkStartLocation(p, fakeTarget, chunk, yStart);
                                                
												Location locArray[] = getAllChunkBlocks(loc, p, yStart);
                                                
												for(int d = 0; d < locArray.length; d++){      			                    	
			                    	
													if(newBigList.size() > startDigit){
			                    			
														String itemStr = newBigList.get(startDigit).split("#")[0];
														String dataStr = newBigList.get(startDigit).split("#")[1];
			                    			
														World sameW = locArray[d].getWorld();
														int sameY = locArray[d].getBlockY();
													                    			
														int oldX = locArray[d].getBlockX();
														int oldZ= locArray[d].getBlockZ();
													                    		
														int startX = locArray[d].getChunk().getX() * 16;
														int startZ = locArray[d].getChunk().getZ() * 16;
													                    		
														int diffX = oldX - startX;
														int diffZ = oldZ - startZ;
													                    		
														int newX = (15-diffZ) + startX;
														int newZ = diffX + startZ;
													
														diffX = newX - startX;
														diffZ = newZ - startZ;
													                    		
														newX = (15-diffZ) + startX;
														newZ = diffX + startZ;
													
														final Location newLoc = new Location(sameW, newX, sameY, newZ);
													                    			
														final int itemDigit = Integer.parseInt(itemStr);
														int dataDigit = Integer.parseInt(dataStr);
														
														dataDigit = updateDataDigit(itemDigit, dataDigit, realW, newLoc, newX, sameY, newZ, itemValue);
														
														final int runItem = itemDigit;
														final int runData = dataDigit;
														final Location finalLoc = newLoc;
														
														Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
															public void run() {
								                				finalLoc.getBlock().setTypeId(runItem);
								                				finalLoc.getBlock().setData((byte)runData);
								           							
								       						}
														}, 1);
														
														startDigit++;
														if(startDigit == newBigList.size()){
															startDigit = 0;
														}
							       					
													}
		       									
												}
	
											} while(++yStart <= newTop);
	                       	
										}	
										
										Boolean found5 = false;
										for(int sd = 0; sd < currentSchemaPlayerDirection.size(); sd++){
											String currentP = currentSchemaPlayerDirection.get(sd).split("/")[0];
											if(currentP.equals(p) && !found5){
												found5 = true;
												currentSlot = sd;
											} else if(currentP.equals(p)){
											}
										}
										
										break;
									// Three-quarter turn: chunks are visited in the order 1, 3, 0,
									// 2, the inverse of the 90-degree order 2, 0, 3, 1, and
									// positions use three quarter-turn steps.
									case 270:
										turnedChunks.add(cleanNotified.get(1));
										turnedChunks.add(cleanNotified.get(3));
										turnedChunks.add(cleanNotified.get(0));
										turnedChunks.add(cleanNotified.get(2));
										
										for(int e2 = 0; e2 < turnedChunks.size(); e2++){
											String chunkCol = turnedChunks.get(e2).split("/")[0];
											int colX = Integer.parseInt(chunkCol.split("_")[0]);
											int colZ = Integer.parseInt(chunkCol.split("_")[1]);
											
											Chunk chunk = Bukkit.getWorld(world).getChunkAt(colX, colZ);
									
											int yStart = newBottom;
											do {
												
												Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX*16, yStart, colZ*16);
                                                
												Location loc = getChunkStartLocation(p, fakeTarget, chunk, yStart);
                                                
												Location locArray[] = getAllChunkBlocks(loc, p, yStart);
                                                
												for(int d = 0; d < locArray.length; d++){            		
				                    	
				                    				if(newBigList.size() > startDigit){
				                    			
				                    					String itemStr = newBigList.get(startDigit).split("#")[0];
				                    					String dataStr = newBigList.get(startDigit).split("#")[1];
				                    			
													World sameW = locArray[d].getWorld();
													int sameY = locArray[d].getBlockY();
														                    			
													int oldX = locArray[d].getBlockX();
													int oldZ= locArray[d].getBlockZ();
														                    		
													int startX = locArray[d].getChunk().getX() * 16;
													int startZ = locArray[d].getChunk().getZ() * 16;
														                    		
													int diffX = oldX - startX;
													int diffZ = oldZ - startZ;
														                    		
													int newX = (15-diffZ) + startX;
													int newZ = diffX + startZ;
													
													diffX = newX - startX;
													diffZ = newZ - startZ;
														                    		
													newX = (15-diffZ) + startX;
													newZ = diffX + startZ;
												    
													diffX = newX - startX;
													diffZ = newZ - startZ;
														                    		
													newX = (15-diffZ) + startX;
													newZ = diffX + startZ;
														                    		
													final Location newLoc = new Location(sameW, newX, sameY, newZ);
														                    			
													final int itemDigit = Integer.parseInt(itemStr);
													int dataDigit = Integer.parseInt(dataStr);
													
													
													dataDigit = updateDataDigit(itemDigit, dataDigit, realW, newLoc, newX, sameY, newZ, itemValue);
													
													final int runItem = itemDigit;
													final int runData = dataDigit;
													final Location finalLoc = newLoc;
													
													Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
														public void run() {
															finalLoc.getBlock().setTypeId(runItem);
									                		finalLoc.getBlock().setData((byte)runData);
									           							
									       				}
													}, 1);
													
													startDigit++;
													if(startDigit == newBigList.size()){
														startDigit = 0;
													}
		       								
					       						}
														                    	
											}
	                       										
											} while(++yStart <= newTop);
										}   
										
										Boolean found6 = false;
										for(int sd = 0; sd < currentSchemaPlayerDirection.size(); sd++){
											String currentP = currentSchemaPlayerDirection.get(sd).split("/")[0];
											if(currentP.equals(p) && !found6){
												found6 = true;
												currentSlot = sd;
											} else if(currentP.equals(p)){
											}
										}
										
										break;
									// Same fallback as in the one-chunk case: reset the direction
									// entries, pause 200 ms and place unturned.
									default:
										for(int sd = 0; sd < currentSchemaPlayerDirection.size(); sd++){
											if(currentSchemaPlayerDirection.get(sd).split("/")[0].equals(p)){
												currentSchemaPlayerDirection.set(sd, p + "/0");
											}
										}
										
										try {
											Thread.sleep(200);
										} catch (InterruptedException e3) {
											e3.printStackTrace();
										}
										
										placeCurrentActiveSchema(e, backup);
										
										break;
								}
								break;
							// For nine chunks, selected chunk 0 is always read first and entries 1
							// to 8 are read as a cycle shifted by two: 3, 4, 5, 6, 7, 8, 1, 2. At
							// least nine selected chunks are needed for these indexes.
							case 9:
								switch(itemValue){
									case 90:
										turnedChunks.add(cleanNotified.get(0));
										turnedChunks.add(cleanNotified.get(3));
										turnedChunks.add(cleanNotified.get(4));
										turnedChunks.add(cleanNotified.get(5));
										turnedChunks.add(cleanNotified.get(6));
										turnedChunks.add(cleanNotified.get(7));
										turnedChunks.add(cleanNotified.get(8));
										turnedChunks.add(cleanNotified.get(1));
										turnedChunks.add(cleanNotified.get(2));
										
										for(int e2 = 0; e2 < turnedChunks.size(); e2++){
											String chunkCol = turnedChunks.get(e2).split("/")[0];
											int colX = Integer.parseInt(chunkCol.split("_")[0]);
											int colZ = Integer.parseInt(chunkCol.split("_")[1]);
											
											Chunk chunk = Bukkit.getWorld(world).getChunkAt(colX, colZ);
									
											int yStart = newBottom;
											do {
												
												Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX*16, yStart, colZ*16);
                                                
												Location loc = getChunkStartLocation(p, fakeTarget, chunk, yStart);
                                                
												Location locArray[] = getAllChunkBlocks(loc, p, yStart);
                                                
												for(int d = 0; d < locArray.length; d++){            		
				                    	
				                    				if(newBigList.size() > startDigit){
				                    			
				                    					String itemStr = newBigList.get(startDigit).split("#")[0];
				                    					String dataStr = newBigList.get(startDigit).split("#")[1];
				                    			
													World sameW = locArray[d].getWorld();
													int sameY = locArray[d].getBlockY();
														                    			
													int oldX = locArray[d].getBlockX();
													int oldZ= locArray[d].getBlockZ();
														                    		
													int startX = locArray[d].getChunk().getX() * 16;
													int startZ = locArray[d].getChunk().getZ() * 16;
														                    		
													int diffX = oldX - startX;
													int diffZ = oldZ - startZ;
														                    		
													int newX = (15-diffZ) + startX;
													int newZ = diffX + startZ;
														                    		
													final Location newLoc = new Location(sameW, newX, sameY, newZ);
														                    			
													final int itemDigit = Integer.parseInt(itemStr);
													int dataDigit = Integer.parseInt(dataStr);
													
													dataDigit = updateDataDigit(itemDigit, dataDigit, realW, newLoc, newX, sameY, newZ, itemValue);
													
													final int runItem = itemDigit;
													final int runData = dataDigit;
													final Location finalLoc = newLoc;
													
													Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
														public void run() {
								                			finalLoc.getBlock().setTypeId(runItem);
								                			finalLoc.getBlock().setData((byte)runData);
								           							
								       					}
													}, 1);
											                    			
													startDigit++;
													if(startDigit == newBigList.size()){
														startDigit = 0;
													}
													
				        							}
	                       									
					       						}
														                    	
											} while(++yStart <= newTop);
		                       										
										} 
										
										Boolean found7 = false;
										for(int sd = 0; sd < currentSchemaPlayerDirection.size(); sd++){
											String currentP = currentSchemaPlayerDirection.get(sd).split("/")[0];
											if(currentP.equals(p) && !found7){
												found7 = true;
												currentSlot = sd;
											} else if(currentP.equals(p)){
											}
										}
										
										break;
									// For a half turn the cycle of entries 1 to 8 is shifted by
									// four: 5, 6, 7, 8, 1, 2, 3, 4, with entry 0 still read first.
									case 180:
										turnedChunks.add(cleanNotified.get(0));
										turnedChunks.add(cleanNotified.get(5));
										turnedChunks.add(cleanNotified.get(6));
										turnedChunks.add(cleanNotified.get(7));
										turnedChunks.add(cleanNotified.get(8));
										turnedChunks.add(cleanNotified.get(1));
										turnedChunks.add(cleanNotified.get(2));
										turnedChunks.add(cleanNotified.get(3));
										turnedChunks.add(cleanNotified.get(4));
										
										for(int e2 = 0; e2 < turnedChunks.size(); e2++){
											String chunkCol = turnedChunks.get(e2).split("/")[0];
											int colX = Integer.parseInt(chunkCol.split("_")[0]);
											int colZ = Integer.parseInt(chunkCol.split("_")[1]);
											
											Chunk chunk = Bukkit.getWorld(world).getChunkAt(colX, colZ);
									
											int yStart = newBottom;
											do {
												
												Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX*16, yStart, colZ*16);
                                                
												Location loc = getChunkStartLocation(p, fakeTarget, chunk, yStart);
                                                
												Location locArray[] = getAllChunkBlocks(loc, p, yStart);
                                                
												for(int d = 0; d < locArray.length; d++){            		
				                    	
				                    				if(newBigList.size() > startDigit){
				                    			
				                    					String itemStr = newBigList.get(startDigit).split("#")[0];
				                    					String dataStr = newBigList.get(startDigit).split("#")[1];
				                    			
													World sameW = locArray[d].getWorld();
													int sameY = locArray[d].getBlockY();
														                    			
													int oldX = locArray[d].getBlockX();
													int oldZ= locArray[d].getBlockZ();
														                    		
													int startX = locArray[d].getChunk().getX() * 16;
													int startZ = locArray[d].getChunk().getZ() * 16;
														                    		
													int diffX = oldX - startX;
													int diffZ = oldZ - startZ;
														                    		
													int newX = (15-diffZ) + startX;
													int newZ = diffX + startZ;
													
													diffX = newX - startX;
													diffZ = newZ - startZ;
														                    		
													newX = (15-diffZ) + startX;
													newZ = diffX + startZ;
													                    		
													final Location newLoc = new Location(sameW, newX, sameY, newZ);
														                    			
													final int itemDigit = Integer.parseInt(itemStr);
													int dataDigit = Integer.parseInt(dataStr);
													
													dataDigit = updateDataDigit(itemDigit, dataDigit, realW, newLoc, newX, sameY, newZ, itemValue);
													
													final int runItem = itemDigit;
													final int runData = dataDigit;
													final Location finalLoc = newLoc;
													
													Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
														public void run() {
								                			finalLoc.getBlock().setTypeId(runItem);
								                			finalLoc.getBlock().setData((byte)runData);
								           							
								       					}
													}, 1);
											                    			
													startDigit++;
													if(startDigit == newBigList.size()){
														startDigit = 0;
													}
		       								
							       					}
																                    	
												}
		                  	
											} while(++yStart <= newTop);
										}
										
										Boolean found8 = false;
										for(int sd = 0; sd < currentSchemaPlayerDirection.size(); sd++){
											String currentP = currentSchemaPlayerDirection.get(sd).split("/")[0];
											if(currentP.equals(p) && !found8){
												found8 = true;
												currentSlot = sd;
											} else if(currentP.equals(p)){
											}
										}
										
										break;
									// For a three-quarter turn the cycle is shifted by six: 7, 8,
									// then 1 to 6, with entry 0 still read first.
									case 270:
										turnedChunks.add(cleanNotified.get(0));
										turnedChunks.add(cleanNotified.get(7));
										turnedChunks.add(cleanNotified.get(8));
										turnedChunks.add(cleanNotified.get(1));
										turnedChunks.add(cleanNotified.get(2));
										turnedChunks.add(cleanNotified.get(3));
										turnedChunks.add(cleanNotified.get(4));
										turnedChunks.add(cleanNotified.get(5));
										turnedChunks.add(cleanNotified.get(6));
										
										for(int e2 = 0; e2 < turnedChunks.size(); e2++){
											String chunkCol = turnedChunks.get(e2).split("/")[0];
											int colX = Integer.parseInt(chunkCol.split("_")[0]);
											int colZ = Integer.parseInt(chunkCol.split("_")[1]);
											
											Chunk chunk = Bukkit.getWorld(world).getChunkAt(colX, colZ);
									
											int yStart = newBottom;
											do {
												
												Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX*16, yStart, colZ*16);
                                                
												Location loc = getChunkStartLocation(p, fakeTarget, chunk, yStart);
                                                
												Location locArray[] = getAllChunkBlocks(loc, p, yStart);
                                                
												for(int d = 0; d < locArray.length; d++){            		
				                    	
				                    				if(newBigList.size() > startDigit){
				                    			
				                    					String itemStr = newBigList.get(startDigit).split("#")[0];
				                    					String dataStr = newBigList.get(startDigit).split("#")[1];
				                    			
													World sameW = locArray[d].getWorld();
													int sameY = locArray[d].getBlockY();
														                    			
													int oldX = locArray[d].getBlockX();
													int oldZ= locArray[d].getBlockZ();
														                    		
													int startX = locArray[d].getChunk().getX() * 16;
													int startZ = locArray[d].getChunk().getZ() * 16;
														                  		
													int diffX = oldX - startX;
													int diffZ = oldZ - startZ;
														                    		
													int newX = (15-diffZ) + startX;
													int newZ = diffX + startZ;
													
													diffX = newX - startX;
													diffZ = newZ - startZ;
														                    		
													newX = (15-diffZ) + startX;
													newZ = diffX + startZ;
													
													diffX = newX - startX;
													diffZ = newZ - startZ;
														                    		
													newX = (15-diffZ) + startX;
													newZ = diffX + startZ;
													                    		
													final Location newLoc = new Location(sameW, newX, sameY, newZ);
														                    			
													final int itemDigit = Integer.parseInt(itemStr);
													int dataDigit = Integer.parseInt(dataStr);
													
													dataDigit = updateDataDigit(itemDigit, dataDigit, realW, newLoc, newX, sameY, newZ, itemValue);
													
													final int runItem = itemDigit;
													final int runData = dataDigit;
													final Location finalLoc = newLoc;
													
													Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
														public void run() {
															finalLoc.getBlock().setTypeId(runItem);
									                		finalLoc.getBlock().setData((byte)runData);
									           							
									       				}
													}, 1);
													
													startDigit++;
													if(startDigit == newBigList.size()){
														startDigit = 0;
													}

							       					}
																                    	
												}
		                        					                    	
											} while(++yStart <= newTop);
										}
										
										Boolean found9 = false;
										for(int sd = 0; sd < currentSchemaPlayerDirection.size(); sd++){
											String currentP = currentSchemaPlayerDirection.get(sd).split("/")[0];
											if(currentP.equals(p) && !found9){
												found9 = true;
												currentSlot = sd;
											} else if(currentP.equals(p)){
											}
										}
										
										break;
									// Same fallback as in the other chunk amounts.
									default:
										for(int sd = 0; sd < currentSchemaPlayerDirection.size(); sd++){
											if(currentSchemaPlayerDirection.get(sd).split("/")[0].equals(p)){
												currentSchemaPlayerDirection.set(sd, p + "/0");
											}
										}
										
										try {
											Thread.sleep(200);
										} catch (InterruptedException e3) {
											e3.printStackTrace();
										}
										
										placeCurrentActiveSchema(e, backup);
										
										break;
								}
								break;
						}
						
		                // Reached after every handled chunk amount and after an unmatched one; the
		                // inventory update is sent from the asynchronous task.
		                player.updateInventory();
						
						return;
					}
				} catch (ClassNotFoundException | SQLException e3) {
					// A database or driver failure prints the trace and ends the task before any
					// block has been queued.
					e3.printStackTrace();
					
					return;
				}
				
			}

			// Returns the data value for a block turned by itemValue degrees, picked by angle and
			// then by block id through a chain of switches; an angle other than 90, 180 or 270, or
			// an id without a table, returns dataDigit unchanged. The switches on itemDigit run
			// one after another, but no id appears in more than one group, so at most one table
			// changes the value. For door ids it also queues the door task 4 ticks ahead, using
			// sameW and the passed coordinates for the block below.
			private int updateDataDigit(int itemDigit, int dataDigit, World sameW, final Location newLoc, int newX, int sameY, int newZ, int itemValue) {
				
				switch (itemValue) {
					case 90: // Block Rotation 90
						// Stairs, 90 degrees: 0 goes to 2, 2 to 1, 1 to 3 and 3 back to 0, and
						// likewise 4 to 6 to 5 to 7 to 4, so values stay inside their group of
						// four; values above 7 are kept.
						switch (itemDigit) {					
					    	case 53: 		//Wood Stairs
					    	case 67: 		//Cobblestone Stairs
					    	case 108: 		//Brick Stairs
					    	case 109: 		//Stone Brick Stairs
					    	case 114: 		//Nether Brick Stairs
					    	case 128: 		//Sandstone Stairs
					    	case 134: 		//Spruce Wood Stairs
					    	case 135: 		//Birch Wood Stairs
					    	case 136: 		//Jungle Wood Stairs
					    	case 156:		//Quartz Stairs
					    	case 163:		//Acacia Wood Stairs
					    	case 164:		//Dark Oak Wood Stairs
					    	case 180:		//Red Sandstone Stairs
					    	case 203:		//Purpur Stairs
					    		
						    		switch(dataDigit){
						    			case 0:
						    				dataDigit = 2;
						    				break;
						    			case 1:
						    				dataDigit = 3;
						    				break;
						    			case 2:
						    				dataDigit = 1;
						    				break;
						    			case 3:
						    				dataDigit = 0;
						    				break;
						    			case 4:
						    				dataDigit = 6;
						    				break;
						    			case 5:
						    				dataDigit = 7;
						    				break;
						    			case 6:
						    				dataDigit = 5;
						    				break;
						    			case 7:
						    				dataDigit = 4;
						    				break;	
							    	}
						    		
						    		break;
						    		
						    	default:
						    		break;
					    	}
					    	
					    	
					    	// Doors, 90 degrees: the pair task is queued at the turned position,
					    	// then the data advances one step within 0-3 and within 4-7; 8 and
					    	// above are kept.
					    	switch(itemDigit){
					        	case 64:		//Doors
					        	case 71:
						    	case 193:
						    	case 194: 
						    	case 195:
						    	case 196:
						    	case 197:
					    		
					    			// The block below the new position is fetched now, on the
					    			// asynchronous thread, but its type is tested only when the
					    			// task runs.
					    			final Location newLocLower = new Location(sameW, newX, sameY-1, newZ);
									final Block lowerBlock = newLocLower.getBlock();
									
									
									Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	        							public void run() {	

											if(lowerBlock.getTypeId() == 0){
												int data1 = 8;
												int data2 = 4;
		        								
												newLoc.getBlock().setTypeId(itemDigit);
		        								newLoc.getBlock().setData((byte)data1);
		        								lowerBlock.setTypeId(itemDigit);		
		        								lowerBlock.setData((byte)data2);			
											}
	        										
	        								}
	        								}, 4);
							    		
								    		switch(dataDigit){
								    			case 0:
								    				dataDigit = 1;
								    				break;
								    			case 1:
								    				dataDigit = 2;
								    				break;
								    			case 2:
								    				dataDigit = 3;
								    				break;
								    			case 3:
								    				dataDigit = 0;
								    				break;
								    			case 4:
								    				dataDigit = 5;
								    				break;
								    			case 5:
								    				dataDigit = 6;
								    				break;
								    			case 6:
								    				dataDigit = 7;
								    				break;
								    			case 7:
								    				dataDigit = 4;
								    				break;	
									    	}
			                    			
							    	default:
							    		break;
							    	
							    	}
					    	
			                    	
			                    	// Fence gates, 90 degrees: one step forward within 0-3 and
			                    	// within 4-7, so 0 becomes 1, 3 wraps to 0 and 7 wraps to 4.
			                    	switch(itemDigit){
			                    	
								    	case 107:		//Fence Gate
								    	case 183:		//Spruce Fence Gate
								    	case 184:		//Birch Fence Gate
								    	case 185:		//Jungle Fence Gate
								    	case 186:		//Dark Oak Fence Gate
								    	case 187:		//Acacia Fence Gate
								    		switch(dataDigit){
								    		
								    			case 0:
								    				dataDigit = 1;
								    				break;
								    			case 1:
								    				dataDigit = 2;
								    				break;
								    			case 2:
								    				dataDigit = 3;
								    				break;
								    			case 3:
								    				dataDigit = 0;
								    				break;
								    			case 4:
								    				dataDigit = 5;
								    				break;
								    			case 5:
								    				dataDigit = 6;
								    				break;
								    			case 6:
								    				dataDigit = 7;
								    				break;
								    			case 7:
								    				dataDigit = 4;
								    				break;
								    			default:
								    				break;
									    	}
			                    			
								    	default:
								    		break;
			                    	}
				                    	
					            	
					            	// Redstone torches, 90 degrees: 1 goes to 3, 3 to 2, 2 to 4
					            	// and 4 to 1; 0 and values from 5 up are kept.
					            	switch(itemDigit){
						            	case 75:		//Unlit Redstone Torch
						            	case 76:		//Lit Redstone Torch
						            		
									    	switch(dataDigit){
									    		case 1:
									    			dataDigit = 3;
									    			break;
									    		case 2:
									    			dataDigit = 4;
									    			break;
									    		case 3:
									    			dataDigit = 2;
									    			break;
									    		case 4:
									    			dataDigit = 1;
									    			break;
									    		default:
									    			break;
										    }
						            	default:
								    		break;
					            	}
					            	
				                    	
			                    	// Repeaters and comparators, 90 degrees: one step forward
			                    	// inside each group of four, 0-3, 4-7, 8-11 and 12-15; for
			                    	// example 6 becomes 7 and 15 becomes 12.
			                    	switch(itemDigit){			                    	
								    	case 93:		//Unpowered Redstone Repeater
								    	case 149:		//Unpowered Redstone Comparator
								    		
									    	switch(dataDigit){
										    	
									    		case 0:
									    			dataDigit = 1;
									    			break;
									    		case 1:
									    			dataDigit = 2;
									    			break;
									    		case 2:
									    			dataDigit = 3;
									    			break;
									    		case 3:
									    			dataDigit = 0;
									    			break;
									    		case 4:
									    			dataDigit = 5;
									    			break;
									    		case 5:
									    			dataDigit = 6;
									    			break;
									    		case 6:
									    			dataDigit = 7;
									    			break;
									    		case 7:
									    			dataDigit = 4;
									    			break;
									    		case 8:
									    			dataDigit = 9;
									    			break;
									    		case 9:
									    			dataDigit = 10;
									    			break;
									    		case 10:
									    			dataDigit = 11;
									    			break;
									    		case 11:
									    			dataDigit = 8;
									    			break;
									    		case 12:
									    			dataDigit = 13;
									    			break;
									    		case 13:
									    			dataDigit = 14;
									    			break;
									    		case 14:
									    			dataDigit = 15;
									    			break;
									    		case 15:
									    			dataDigit = 12;
									    			break;
									    			
										    	default:
										    		break;
									    }
					            	default:
								    		break;
									    	
			                    	}
		                    	
		                    	
			                    	// Dispensers, pistons, hoppers and droppers, 90 degrees: 0, 1,
			                    	// 8 and 9 are kept, 2 goes to 5, 5 to 3, 3 to 4 and 4 to 2,
			                    	// and the same cycle 8 higher for 10 to 13; 6, 7, 14 and 15
			                    	// have no entry and are kept.
			                    	switch(itemDigit){
			                    	
								    	case 23:		//Dispenser
								    	case 29:		//Sticky Piston
								    	case 33: 		//Piston
								    	case 34:		//Piston Head
								    	case 154:		//Hopper
								    	case 158: 		//Dropper
								    		
									    	switch(dataDigit){
									    		case 0:
									    			dataDigit = 0;
									    			break;
									    		case 1:
									    			dataDigit = 1;
									    			break;
									    		case 2:
									    			dataDigit = 5;
									    			break;
									    		case 3:
									    			dataDigit = 4;
									    			break;
									    		case 4:
									    			dataDigit = 2;
									    			break;
									    		case 5:
									    			dataDigit = 3;
									    			break;
									    		case 8:
									    			dataDigit = 8;
									    			break;
									    		case 9:
									    			dataDigit = 9;
									    			break;
									    		case 10:
									    			dataDigit = 13;
									    			break;
									    		case 11:
									    			dataDigit = 12;
									    			break;
									    		case 12:
									    			dataDigit = 10;
									    			break;
									    		case 13:
									    			dataDigit = 11;
									    			break;
									    			
										    	default:
									    		break;
									    }
					            	default:
								    		break;
						            	
			                    	}
		                    	
			                    	
			                    	// Observer, 90 degrees: the same mapping as the dispenser
			                    	// group for 0 to 5; higher values are kept.
			                    	switch(itemDigit){
			                    	
			                    		case 218:		//Observer
			                    	
									    	switch(dataDigit){
									    	
									    		case 0:
									    			dataDigit = 0;
									    			break;
									    		case 1:
									    			dataDigit = 1;
									    			break;
									    		case 2:
									    			dataDigit = 5;
									    			break;
									    		case 3:
									    			dataDigit = 4;
									    			break;
									    		case 4:
									    			dataDigit = 2;
									    			break;
									    		case 5:
									    			dataDigit = 3;
									    			break;
									    		default:
									    			break;
									    }
			                    			
					            	default:
					            		break;
			                    	}
		                    	
			                    	
				                    // Trapdoors, 90 degrees: inside each group of four, offset 0
				                    // goes to 3, 3 to 1, 1 to 2 and 2 to 0; for example 5 becomes
				                    // 6 and 14 becomes 12.
				                    switch(itemDigit){
					            	
						            	case 96:		//Wooden Trapdoor
						            	case 167:		//Iron Trapdoor
							            		
									    	switch(dataDigit){
									    		case 0:
									    			dataDigit = 3;
									    			break;
									    		case 1:
									    			dataDigit = 2;
									    			break;
									    		case 2:
									    			dataDigit = 0;
									    			break;
									    		case 3:
									    			dataDigit = 1;
									    			break;
									    			
									    		case 4:
									    			dataDigit = 7;
									    			break;
									    		case 5:
									    			dataDigit = 6;
									    			break;
									    		case 6:
									    			dataDigit = 4;
									    			break;
									    		case 7:
									    			dataDigit = 5;
									    			break;

									    		case 8:
									    			dataDigit = 11;
									    			break;
									    		case 9:
									    			dataDigit = 10;
									    			break;
									    		case 10:
									    			dataDigit = 8;
									    			break;
									    		case 11:
									    			dataDigit = 9;
									    			break;
									    		case 12:
									    			dataDigit = 15;
									    			break;
									    		case 13:
									    			dataDigit = 14;
									    			break;
									    		case 14:
									    			dataDigit = 12;
									    			break;
									    		case 15:
									    			dataDigit = 13;
									    			break;
									    		default:
									    			break;
										    }

					            	default:
								    	break;
				                    }
		                    	
				                    
				                    // Rails, 90 degrees: 0 and 1 swap, 2 goes to 5, 5 to 3, 3 to 4
				                    // and 4 to 2, and 6 to 7 to 8 to 9 back to 6.
				                    switch(itemDigit){
				                    
				                    	case 27:		//Powered Rail
				                    	case 28:		//Detector Rail
				                    	case 66:		//Rail
				                    	case 157:		//Activator Rail
				                    	
									    	switch(dataDigit){
									    		case 0:
									    			dataDigit = 1;
									    			break;
									    		case 1:
									    			dataDigit = 0;
									    			break;
									    		case 2:
									    			dataDigit = 5;
									    			break;
									    		case 3:
									    			dataDigit = 4;
									    			break;
									    		case 4:
									    			dataDigit = 2;
									    			break;
									    		case 5:
									    			dataDigit = 3;
									    			break;
									    		case 6:
									    			dataDigit = 7;
									    			break;
									    		case 7:
									    			dataDigit = 8;
									    			break;
									    		case 8:
									    			dataDigit = 9;
									    			break;
									    		case 9:
									    			dataDigit = 6;
									    			break;
									    		default:
									    			break;
										    }
				                     	
						            	default:
						            		break;
				                    }
				                    
				                    // Lever, 90 degrees: 0 and 7 swap, 5 and 6 swap, and 1 goes to
				                    // 3, 3 to 2, 2 to 4, 4 to 1; the 8 to 15 range follows the
				                    // same pattern, with 8 and 15 and 13 and 14 swapping and 9 to
				                    // 11 to 10 to 12 back to 9.
				                    switch(itemDigit){
				                    
				                    	case 69:		//Lever
				                    		
									    	switch(dataDigit){
									    		
									    		case 0:
									    			dataDigit = 7;
									    			break;
									    		case 1:
									    			dataDigit = 3;
									    			break;
									    		case 2:
									    			dataDigit = 4;
									    			break;
									    		case 3:
									    			dataDigit = 2;
									    			break;
									    		case 4:
									    			dataDigit = 1;
									    			break;
									    		case 5:
									    			dataDigit = 6;
									    			break;
									    		case 6:
									    			dataDigit = 5;
									    			break;
									    		case 7:
									    			dataDigit = 0;
									    			break;
									    		case 8:
									    			dataDigit = 15;
									    			break;
									    		case 9:
									    			dataDigit = 11;
									    			break;
									    		case 10:
									    			dataDigit = 12;
									    			break;
									    		case 11:
									    			dataDigit = 10;
									    			break;
									    		case 12:
									    			dataDigit = 9;
									    			break;
									    		case 13:
									    			dataDigit = 14;
									    			break;
									    		case 14:
									    			dataDigit = 13;
									    			break;
									    		case 15:
									    			dataDigit = 8;
									    			break;
									    		default:
									    			break;
										    }
				                     	
						            	default:
						            		break;
				                    }
				                    
				                    // Buttons, 90 degrees: 0 and 5 are kept and 1 goes to 3, 3 to
				                    // 2, 2 to 4, 4 to 1; values of 6 and above have no entry and
				                    // are kept.
				                    switch(itemDigit){
				                    
				                    	case 77:		//Stone Button
				                    	case 143:		//Wooden Button
				                    		
									    	switch(dataDigit){
									    		
									    		case 0:
									    			dataDigit = 0;
									    			break;
									    		case 1:
									    			dataDigit = 3;
									    			break;
									    		case 2:
									    			dataDigit = 4;
									    			break;
									    		case 3:
									    			dataDigit = 2;
									    			break;
									    		case 4:
									    			dataDigit = 1;
									    			break;
									    		case 5:
									    			dataDigit = 5;
									    			break;
									    		default:
									    			break;
									    	}
						            	default:
						            		break;
				                    }
				                    
				                    // Tripwire hook, 90 degrees: one step forward within 0-3;
				                    // higher values are kept.
				                    switch(itemDigit){
		                    
				                    	case 131:		//Tripwire Hook
				                    		
									    	switch(dataDigit){
									    		
									    		case 0:
									    			dataDigit = 1;
									    			break;
									    		case 1:
									    			dataDigit = 2;
									    			break;
									    		case 2:
									    			dataDigit = 3;
									    			break;
									    		case 3:
									    			dataDigit = 0;
									    			break;
									    		default:
									    			break;
									    	}
						            	default:
						            		break;
				                    }
									
						break;
						
						
					case 180: // Block Rotation 180
						
						// Stairs, 180 degrees: neighbouring pairs swap, 0 and 1, 2 and 3, 4 and 5,
						// 6 and 7. The case 180 just below is the Red Sandstone Stairs id, not the
						// angle; this switch tests itemDigit, the enclosing one itemValue.
						switch(itemDigit){
					    	case 53: 		//Wood Stairs
					    	case 67: 		//Cobblestone Stairs
					    	case 108: 		//Brick Stairs
					    	case 109: 		//Stone Brick Stairs
					    	case 114: 		//Nether Brick Stairs
					    	case 128: 		//Sandstone Stairs
					    	case 134: 		//Spruce Wood Stairs
					    	case 135: 		//Birch Wood Stairs
					    	case 136: 		//Jungle Wood Stairs
					    	case 156:		//Quartz Stairs
					    	case 163:		//Acacia Wood Stairs
					    	case 164:		//Dark Oak Wood Stairs
					    	case 180:		//Red Sandstone Stairs
					    	case 203:		//Purpur Stairs
					    		
						    		switch(dataDigit){
						    			case 0:
						    				dataDigit = 1;
						    				break;
						    			case 1:
						    				dataDigit = 0;
						    				break;
						    			case 2:
						    				dataDigit = 3;
						    				break;
						    			case 3:
						    				dataDigit = 2;
						    				break;
						    			case 4:
						    				dataDigit = 5;
						    				break;
						    			case 5:
						    				dataDigit = 4;
						    				break;
						    			case 6:
						    				dataDigit = 7;
						    				break;
						    			case 7:
						    				dataDigit = 6;
						    				break;	
							    	}
						    		
						    		break;
						    		
						    	default:
						    		break;
					    	}
					    	
					    	
					    	// Doors, 180 degrees: 0-3 and 4-7 each advance one step, the same as
					    	// the 90-degree table, and 8 and 9 swap.
					    	switch(itemDigit){
					        	case 64:		//Doors
					        	case 71:
						    	case 193:
						    	case 194: 
						    	case 195:
						    	case 196:
						    	case 197:
					    		
					    			final Location newLocLower = new Location(sameW, newX, sameY-1, newZ);
									final Block lowerBlock = newLocLower.getBlock();
									
									
									Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	        							public void run() {	

											if(lowerBlock.getTypeId() == 0){
												int data1 = 8;
												int data2 = 4;
		        								
												newLoc.getBlock().setTypeId(itemDigit);
		        								newLoc.getBlock().setData((byte)data1);
		        								lowerBlock.setTypeId(itemDigit);		
		        								lowerBlock.setData((byte)data2);			
											}
	        										
	        								}
	        								}, 4);
							    		
								    		switch(dataDigit){
								    			case 0:
								    				dataDigit = 1;
								    				break;
								    			case 1:
								    				dataDigit = 2;
								    				break;
								    			case 2:
								    				dataDigit = 3;
								    				break;
								    			case 3:
								    				dataDigit = 0;
								    				break;
								    			case 4:
								    				dataDigit = 5;
								    				break;
								    			case 5:
								    				dataDigit = 6;
								    				break;
								    			case 6:
								    				dataDigit = 7;
								    				break;
								    			case 7:
								    				dataDigit = 4;
								    				break;	
									    		case 8:
									    			dataDigit = 9;
									    			break;
									    		case 9:
									    			dataDigit = 8;
									    			break;
									    	}
			                    			
							    	default:
							    		break;
							    	
							    	}
					    	
			                    	
			                    	// Fence gates, 180 degrees: two steps within each group of
			                    	// four, so 0 and 2, 1 and 3, 4 and 6, 5 and 7 swap.
			                    	switch(itemDigit){
			                    	
								    	case 107:		//Fence Gate
								    	case 183:		//Spruce Fence Gate
								    	case 184:		//Birch Fence Gate
								    	case 185:		//Jungle Fence Gate
								    	case 186:		//Dark Oak Fence Gate
								    	case 187:		//Acacia Fence Gate
								    		switch(dataDigit){
								    		
								    			case 0:
								    				dataDigit = 2;
								    				break;
								    			case 1:
								    				dataDigit = 3;
								    				break;
								    			case 2:
								    				dataDigit = 0;
								    				break;
								    			case 3:
								    				dataDigit = 1;
								    				break;
								    			case 4:
								    				dataDigit = 6;
								    				break;
								    			case 5:
								    				dataDigit = 7;
								    				break;
								    			case 6:
								    				dataDigit = 4;
								    				break;
								    			case 7:
								    				dataDigit = 5;
								    				break;
								    			default:
								    				break;
									    	}
			                    			
								    	default:
								    		break;
			                    	}
				                    	
					            	
					            	// Redstone torches, 180 degrees: 1 and 2 swap and 3 and 4
					            	// swap; other values are kept.
					            	switch(itemDigit){
						            	case 75:		//Unlit Redstone Torch
						            	case 76:		//Lit Redstone Torch
						            		
									    	switch(dataDigit){
									    		case 1:
									    			dataDigit = 2;
									    			break;
									    		case 2:
									    			dataDigit = 1;
									    			break;
									    		case 3:
									    			dataDigit = 4;
									    			break;
									    		case 4:
									    			dataDigit = 3;
									    			break;
									    		default:
									    			break;
										    }
						            	default:
								    		break;
					            	}
					            	
				                    	
			                    	// Repeaters and comparators, 180 degrees: two steps inside
			                    	// each group of four, so 9 becomes 11 and 14 becomes 12.
			                    	switch(itemDigit){			                    	
								    	case 93:		//Unpowered Redstone Repeater
								    	case 149:		//Unpowered Redstone Comparator
								    		
									    	switch(dataDigit){
									    	
									    		case 0:
									    			dataDigit = 2;
									    			break;
									    		case 1:
									    			dataDigit = 3;
									    			break;
									    		case 2:
									    			dataDigit = 0;
									    			break;
									    		case 3:
									    			dataDigit = 1;
									    			break;
									    		case 4:
									    			dataDigit = 6;
									    			break;
									    		case 5:
									    			dataDigit = 7;
									    			break;
									    		case 6:
									    			dataDigit = 4;
									    			break;
									    		case 7:
									    			dataDigit = 5;
									    			break;
									    		case 8:
									    			dataDigit = 10;
									    			break;
									    		case 9:
									    			dataDigit = 11;
									    			break;
									    		case 10:
									    			dataDigit = 8;
									    			break;
									    		case 11:
									    			dataDigit = 9;
									    			break;
									    		case 12:
									    			dataDigit = 14;
									    			break;
									    		case 13:
									    			dataDigit = 15;
									    			break;
									    		case 14:
									    			dataDigit = 12;
									    			break;
									    		case 15:
									    			dataDigit = 13;
									    			break;
									    		default:
									    			break;
										    }
									    	
		            					default:
								    		break;
			                    	}
		                    	
		                    	
			                    	// Dispenser group, 180 degrees: 2 and 3, 4 and 5, 10 and 11,
			                    	// 12 and 13 swap; 0, 1, 8 and 9 are kept.
			                    	switch(itemDigit){
			                    	
								    	case 23:		//Dispenser
								    	case 29:		//Sticky Piston
								    	case 33: 		//Piston
								    	case 34:		//Piston Head
								    	case 154:		//Hopper
								    	case 158: 		//Dropper
								    		
									    	switch(dataDigit){
									    		case 0:
									    			dataDigit = 0;
									    			break;
									    		case 1:
									    			dataDigit = 1;
									    			break;
									    		case 2:
									    			dataDigit = 3;
									    			break;
									    		case 3:
									    			dataDigit = 2;
									    			break;
									    		case 4:
									    			dataDigit = 5;
									    			break;
									    		case 5:
									    			dataDigit = 4;
									    			break;
									    		case 8:
									    			dataDigit = 8;
									    			break;
									    		case 9:
									    			dataDigit = 9;
									    			break;
									    		case 10:
									    			dataDigit = 11;
									    			break;
									    		case 11:
									    			dataDigit = 10;
									    			break;
									    		case 12:
									    			dataDigit = 13;
									    			break;
									    		case 13:
									    			dataDigit = 12;
									    			break;
									    			
										    	default:
									    		break;
									    }
					            	default:
								    		break;
						            	
			                    	}
		                    	
			                    	
			                    	// Observer, 180 degrees: 2 and 3 swap and 4 and 5 swap; 0 and
			                    	// 1 are kept.
			                    	switch(itemDigit){
			                    	
			                    		case 218:		//Observer
			                    	
									    	switch(dataDigit){
									    	
									    		case 0:
									    			dataDigit = 0;
									    			break;
									    		case 1:
									    			dataDigit = 1;
									    			break;
									    		case 2:
									    			dataDigit = 3;
									    			break;
									    		case 3:
									    			dataDigit = 2;
									    			break;
									    		case 4:
									    			dataDigit = 5;
									    			break;
									    		case 5:
									    			dataDigit = 4;
									    			break;
									    		default:
									    			break;
									    }
			                    			
					            	default:
					            		break;
			                    	}
		                    	
			                    	
				                    // Trapdoors, 180 degrees: in each group of four the first two
				                    // values swap and the last two swap, for example 8 and 9, 10
				                    // and 11.
				                    switch(itemDigit){
					            	
						            	case 96:		//Wooden Trapdoor
						            	case 167:		//Iron Trapdoor
							            		
									    	switch(dataDigit){
									    		case 0:
									    			dataDigit = 1;
									    			break;
									    		case 1:
									    			dataDigit = 0;
									    			break;
									    		case 2:
									    			dataDigit = 3;
									    			break;
									    		case 3:
									    			dataDigit = 2;
									    			break;
									    		case 4:
									    			dataDigit = 5;
									    			break;
									    		case 5:
									    			dataDigit = 4;
									    			break;
									    			
									    		case 6:
									    			dataDigit = 7;
									    			break;
									    		case 7:
									    			dataDigit = 6;
									    			break;
									    		case 8:
									    			dataDigit = 9;
									    			break;
									    		case 9:
									    			dataDigit = 8;
									    			break;
									    		case 10:
									    			dataDigit = 11;
									    			break;
									    		case 11:
									    			dataDigit = 10;
									    			break;
									    		case 12:
									    			dataDigit = 13;
									    			break;
									    		case 13:
									    			dataDigit = 12;
									    			break;
									    		case 14:
									    			dataDigit = 15;
									    			break;
									    		case 15:
									    			dataDigit = 14;
									    			break;
									    		default:
									    			break;
										    }

					            	default:
								    	break;
				                    }
		                    	
				                    
				                    // Rails, 180 degrees: 0 and 1, 2 and 3, 4 and 5 swap, and so
				                    // do 6 and 8 and 7 and 9.
				                    switch(itemDigit){
				                    
				                    	case 27:		//Powered Rail
				                    	case 28:		//Detector Rail
				                    	case 66:		//Rail
				                    	case 157:		//Activator Rail
				                    	
									    	switch(dataDigit){
									    		case 0:
									    			dataDigit = 1;
									    			break;
									    		case 1:
									    			dataDigit = 0;
									    			break;
									    		case 2:
									    			dataDigit = 3;
									    			break;
									    		case 3:
									    			dataDigit = 2;
									    			break;
									    		case 4:
									    			dataDigit = 5;
									    			break;
									    		case 5:
									    			dataDigit = 4;
									    			break;
									    		case 6:
									    			dataDigit = 8;
									    			break;
									    		case 7:
									    			dataDigit = 9;
									    			break;
									    		case 8:
									    			dataDigit = 6;
									    			break;
									    		case 9:
									    			dataDigit = 7;
									    			break;
									    		default:
									    			break;
										    }
				                     	
						            	default:
						            		break;
				                    }
				                    
				                    // Lever, 180 degrees: 0, 5, 6 and 7 are kept; 1 and 2, 3 and
				                    // 4, 9 and 10, 11 and 12, 13 and 14, and 8 and 15 swap.
				                    switch(itemDigit){
				                    
				                    	case 69:		//Lever
				                    		
									    	switch(dataDigit){
									    		
									    		case 0:
									    			dataDigit = 0;
									    			break;
									    		case 1:
									    			dataDigit = 2;
									    			break;
									    		case 2:
									    			dataDigit = 1;
									    			break;
									    		case 3:
									    			dataDigit = 4;
									    			break;
									    		case 4:
									    			dataDigit = 3;
									    			break;
									    		case 5:
									    			dataDigit = 5;
									    			break;
									    		case 6:
									    			dataDigit = 6;
									    			break;
									    		case 7:
									    			dataDigit = 7;
									    			break;
									    		case 8:
									    			dataDigit = 15;
									    			break;
									    		case 9:
									    			dataDigit = 10;
									    			break;
									    		case 10:
									    			dataDigit = 9;
									    			break;
									    		case 11:
									    			dataDigit = 12;
									    			break;
									    		case 12:
									    			dataDigit = 11;
									    			break;
									    		case 13:
									    			dataDigit = 14;
									    			break;
									    		case 14:
									    			dataDigit = 13;
									    			break;
									    		case 15:
									    			dataDigit = 8;
									    			break;
									    		default:
									    			break;
										    }
				                     	
						            	default:
						            		break;
				                    }
				                    
				                    // Buttons, 180 degrees: 1 and 2 swap and 3 and 4 swap; 0 and 5
				                    // are kept.
				                    switch(itemDigit){
				                    
				                    	case 77:		//Stone Button
				                    	case 143:		//Wooden Button
				                    		
									    	switch(dataDigit){
									    		
									    		case 0:
									    			dataDigit = 0;
									    			break;
									    		case 1:
									    			dataDigit = 2;
									    			break;
									    		case 2:
									    			dataDigit = 1;
									    			break;
									    		case 3:
									    			dataDigit = 4;
									    			break;
									    		case 4:
									    			dataDigit = 3;
									    			break;
									    		case 5:
									    			dataDigit = 5;
									    			break;
									    		default:
									    			break;
									    	}
						            	default:
						            		break;
				                    }
				                    
				                    // Tripwire hook, 180 degrees: two steps within 0-3, so 0 and 2
				                    // swap and 1 and 3 swap.
				                    switch(itemDigit){
		                    
				                    	case 131:		//Tripwire Hook
				                    		
									    	switch(dataDigit){
									    		
									    		case 0:
									    			dataDigit = 2;
									    			break;
									    		case 1:
									    			dataDigit = 3;
									    			break;
									    		case 2:
									    			dataDigit = 0;
									    			break;
									    		case 3:
									    			dataDigit = 1;
									    			break;
									    		default:
									    			break;
									    	}
						            	default:
						            		break;
				                    }
									
						break;
						
					case 270: // Block Rotation 270
							
							// Stairs, 270 degrees: the inverse of the 90-degree cycle, 0 to 3 to 1
							// to 2 back to 0 and 4 to 7 to 5 to 6 back to 4, so applying the 90
							// table and then this one restores the value.
							switch(itemDigit){
						    	case 53: 		//Wood Stairs
						    	case 67: 		//Cobblestone Stairs
						    	case 108: 		//Brick Stairs
						    	case 109: 		//Stone Brick Stairs
						    	case 114: 		//Nether Brick Stairs
						    	case 128: 		//Sandstone Stairs
						    	case 134: 		//Spruce Wood Stairs
						    	case 135: 		//Birch Wood Stairs
						    	case 136: 		//Jungle Wood Stairs
						    	case 156:		//Quartz Stairs
						    	case 163:		//Acacia Wood Stairs
						    	case 164:		//Dark Oak Wood Stairs
						    	case 180:		//Red Sandstone Stairs
						    	case 203:		//Purpur Stairs
						    		
							    		switch(dataDigit){
							    			case 0:
							    				dataDigit = 3;
							    				break;
							    			case 1:
							    				dataDigit = 2;
							    				break;
							    			case 2:
							    				dataDigit = 0;
							    				break;
							    			case 3:
							    				dataDigit = 1;
							    				break;
							    			case 4:
							    				dataDigit = 7;
							    				break;
							    			case 5:
							    				dataDigit = 6;
							    				break;
							    			case 6:
							    				dataDigit = 4;
							    				break;
							    			case 7:
							    				dataDigit = 5;
							    				break;	
								    	}
							    		
							    		break;
							    		
							    	default:
							    		break;
						    	}
						    	
						    	
						    	// Doors, 270 degrees: 0-3 step back (0 to 3, 1 to 0), 4-7 step
						    	// forward as in the other door tables, and 8 and 9 swap.
						    	switch(itemDigit){
						        	case 64:		//Doors
						        	case 71:
							    	case 193:
							    	case 194: 
							    	case 195:
							    	case 196:
							    	case 197:
						    		
						    			final Location newLocLower = new Location(sameW, newX, sameY-1, newZ);
										final Block lowerBlock = newLocLower.getBlock();
										
										
										Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		        							public void run() {	

												if(lowerBlock.getTypeId() == 0){
													int data1 = 8;
													int data2 = 4;
			        								
													newLoc.getBlock().setTypeId(itemDigit);
			        								newLoc.getBlock().setData((byte)data1);
			        								lowerBlock.setTypeId(itemDigit);		
			        								lowerBlock.setData((byte)data2);			
												}
		        										
			        								}
			        								}, 4);
								    		
									    		switch(dataDigit){
									    			case 0:
									    				dataDigit = 3;
									    				break;
									    			case 1:
									    				dataDigit = 0;
									    				break;
									    			case 2:
									    				dataDigit = 1;
									    				break;
									    			case 3:
									    				dataDigit = 2;
									    				break;
									    			case 4:
									    				dataDigit = 5;
									    				break;
									    			case 5:
									    				dataDigit = 6;
									    				break;
									    			case 6:
									    				dataDigit = 7;
									    				break;
									    			case 7:
									    				dataDigit = 4;
									    				break;	
										    		case 8:
										    			dataDigit = 9;
										    			break;
										    		case 9:
										    			dataDigit = 8;
										    			break;
										    	}
				                    			
								    	default:
								    		break;
								    	
								    	}
                    	
				                    	// Fence gates, 270 degrees: one step back within each
				                    	// group of four, so 0 becomes 3, 1 becomes 0, 4 becomes 7
				                    	// and 5 becomes 4.
				                    	switch(itemDigit){
				                    	
									    	case 107:		//Fence Gate
									    	case 183:		//Spruce Fence Gate
									    	case 184:		//Birch Fence Gate
									    	case 185:		//Jungle Fence Gate
									    	case 186:		//Dark Oak Fence Gate
									    	case 187:		//Acacia Fence Gate
									    		switch(dataDigit){
									    		
									    			case 0:
									    				dataDigit = 3;
									    				break;
									    			case 1:
									    				dataDigit = 0;
									    				break;
									    			case 2:
									    				dataDigit = 1;
									    				break;
									    			case 3:
									    				dataDigit = 2;
									    				break;
									    			case 4:
									    				dataDigit = 7;
									    				break;
									    			case 5:
									    				dataDigit = 4;
									    				break;
									    			case 6:
									    				dataDigit = 5;
									    				break;
									    			case 7:
									    				dataDigit = 6;
									    				break;
									    			default:
									    				break;
										    	}
				                    			
									    	default:
									    		break;
				                    	}
					                    	
						            	
						            	// Redstone torches, 270 degrees: the inverse of the
						            	// 90-degree mapping, 1 to 4, 4 to 2, 2 to 3, 3 to 1.
						            	switch(itemDigit){
							            	case 75:		//Unlit Redstone Torch
							            	case 76:		//Lit Redstone Torch
							            		
										    	switch(dataDigit){
										    		case 1:
										    			dataDigit = 4;
										    			break;
										    		case 2:
										    			dataDigit = 3;
										    			break;
										    		case 3:
										    			dataDigit = 1;
										    			break;
										    		case 4:
										    			dataDigit = 2;
										    			break;
										    		default:
										    			break;
											    }
							            	default:
									    		break;
						            	}
						            	
					                    	
				                    	// Repeaters and comparators, 270 degrees: one step back in
				                    	// each group of four, so 8 becomes 11 and 13 becomes 12.
				                    	switch(itemDigit){			                    	
									    	case 93:		//Unpowered Redstone Repeater
									    	case 149:		//Unpowered Redstone Comparator
									    		
										    	switch(dataDigit){
										    	
										    		case 0:
										    			dataDigit = 3;
										    			break;
										    		case 1:
										    			dataDigit = 0;
										    			break;
										    		case 2:
										    			dataDigit = 1;
										    			break;
										    		case 3:
										    			dataDigit = 2;
										    			break;
										    		case 4:
										    			dataDigit = 7;
										    			break;
										    		case 5:
										    			dataDigit = 4;
										    			break;
										    		case 6:
										    			dataDigit = 5;
										    			break;
										    		case 7:
										    			dataDigit = 6;
										    			break;
										    		case 8:
										    			dataDigit = 11;
										    			break;
										    		case 9:
										    			dataDigit = 8;
										    			break;
										    		case 10:
										    			dataDigit = 9;
										    			break;
										    		case 11:
										    			dataDigit = 10;
										    			break;
										    		case 12:
										    			dataDigit = 15;
										    			break;
										    		case 13:
										    			dataDigit = 12;
										    			break;
										    		case 14:
										    			dataDigit = 13;
										    			break;
										    		case 15:
										    			dataDigit = 14;
										    			break;
										    		default:
										    			break;
											    }
										    	
			            					default:
									    		break;
				                    	}
			                    	
			                    	
				                    	// Dispenser group, 270 degrees: the inverse of the
				                    	// 90-degree cycle, 2 to 4 to 3 to 5 back to 2 and 10 to 12
				                    	// to 11 to 13 back to 10; 0, 1, 8 and 9 are kept.
				                    	switch(itemDigit){
				                    	
									    	case 23:		//Dispenser
									    	case 29:		//Sticky Piston
									    	case 33: 		//Piston
									    	case 34:		//Piston Head
									    	case 154:		//Hopper
									    	case 158: 		//Dropper
									    		
										    	switch(dataDigit){
										    		case 0:
										    			dataDigit = 0;
										    			break;
										    		case 1:
										    			dataDigit = 1;
										    			break;
										    		case 2:
										    			dataDigit = 4;
										    			break;
										    		case 3:
										    			dataDigit = 5;
										    			break;
										    		case 4:
										    			dataDigit = 3;
										    			break;
										    		case 5:
										    			dataDigit = 2;
										    			break;
										    		case 8:
										    			dataDigit = 8;
										    			break;
										    		case 9:
										    			dataDigit = 9;
										    			break;
										    		case 10:
										    			dataDigit = 12;
										    			break;
										    		case 11:
										    			dataDigit = 13;
										    			break;
										    		case 12:
										    			dataDigit = 11;
										    			break;
										    		case 13:
										    			dataDigit = 10;
										    			break;
										    			
											    	default:
										    		break;
										    }
						            	default:
									    		break;
							            	
				                    	}
			                    	
				                    	
				                    	// Observer, 270 degrees: the same mapping as the dispenser
				                    	// group for 0 to 5.
				                    	switch(itemDigit){
				                    	
				                    		case 218:		//Observer
				                    	
										    	switch(dataDigit){
										    	
										    		case 0:
										    			dataDigit = 0;
										    			break;
										    		case 1:
										    			dataDigit = 1;
										    			break;
										    		case 2:
										    			dataDigit = 4;
										    			break;
										    		case 3:
										    			dataDigit = 5;
										    			break;
										    		case 4:
										    			dataDigit = 3;
										    			break;
										    		case 5:
										    			dataDigit = 2;
										    			break;
										    		default:
										    			break;
										    }
				                    			
						            	default:
						            		break;
				                    	}
			                    	
				                    	
					                    // Trapdoors, 270 degrees: in each group of four offset 0
					                    // goes to 2, 2 to 1, 1 to 3 and 3 to 0, the inverse of the
					                    // 90-degree table.
					                    switch(itemDigit){
						            	
							            	case 96:		//Wooden Trapdoor
							            	case 167:		//Iron Trapdoor
								            		
										    	switch(dataDigit){
										    		case 0:
										    			dataDigit = 2;
										    			break;
										    		case 1:
										    			dataDigit = 3;
										    			break;
										    		case 2:
										    			dataDigit = 1;
										    			break;
										    		case 3:
										    			dataDigit = 0;
										    			break;
										    			
										    		case 4:
										    			dataDigit = 6;
										    			break;
										    		case 5:
										    			dataDigit = 7;
										    			break;
										    		case 6:
										    			dataDigit = 5;
										    			break;
										    		case 7:
										    			dataDigit = 4;
										    			break;

										    		case 8:
										    			dataDigit = 10;
										    			break;
										    		case 9:
										    			dataDigit = 11;
										    			break;
										    		case 10:
										    			dataDigit = 9;
										    			break;
										    		case 11:
										    			dataDigit = 8;
										    			break;
										    		case 12:
										    			dataDigit = 14;
										    			break;
										    		case 13:
										    			dataDigit = 15;
										    			break;
										    		case 14:
										    			dataDigit = 13;
										    			break;
										    		case 15:
										    			dataDigit = 12;
										    			break;
										    		default:
										    			break;
											    }

						            	default:
									    	break;
					                    }
			                    	
					                    
					                    // Rails, 270 degrees: 0 and 1 swap, 2 to 4 to 3 to 5 back
					                    // to 2, and 6 to 9 to 8 to 7 back to 6.
					                    switch(itemDigit){
					                    
					                    	case 27:		//Powered Rail
					                    	case 28:		//Detector Rail
					                    	case 66:		//Rail
					                    	case 157:		//Activator Rail
					                    	
										    	switch(dataDigit){
										    		case 0:
										    			dataDigit = 1;
										    			break;
										    		case 1:
										    			dataDigit = 0;
										    			break;
										    		case 2:
										    			dataDigit = 4;
										    			break;
										    		case 3:
										    			dataDigit = 5;
										    			break;
										    		case 4:
										    			dataDigit = 3;
										    			break;
										    		case 5:
										    			dataDigit = 2;
										    			break;
										    		case 6:
										    			dataDigit = 9;
										    			break;
										    		case 7:
										    			dataDigit = 6;
										    			break;
										    		case 8:
										    			dataDigit = 7;
										    			break;
										    		case 9:
										    			dataDigit = 8;
										    			break;
										    		default:
										    			break;
											    }
					                     	
							            	default:
							            		break;
					                    }
					                    
					                    // Lever, 270 degrees: 0 and 7, 5 and 6, 8 and 15, 13 and
					                    // 14 swap; 1 goes to 4, 4 to 2, 2 to 3, 3 to 1, and 9 to
					                    // 12 to 10 to 11 back to 9.
					                    switch(itemDigit){
					                    
					                    	case 69:		//Lever
					                    		
										    	switch(dataDigit){
										    		
										    		case 0:
										    			dataDigit = 7;
										    			break;
										    		case 1:
										    			dataDigit = 4;
										    			break;
										    		case 2:
										    			dataDigit = 3;
										    			break;
										    		case 3:
										    			dataDigit = 1;
										    			break;
										    		case 4:
										    			dataDigit = 2;
										    			break;
										    		case 5:
										    			dataDigit = 6;
										    			break;
										    		case 6:
										    			dataDigit = 5;
										    			break;
										    		case 7:
										    			dataDigit = 0;
										    			break;
										    		case 8:
										    			dataDigit = 15;
										    			break;
										    		case 9:
										    			dataDigit = 12;
										    			break;
										    		case 10:
										    			dataDigit = 11;
										    			break;
										    		case 11:
										    			dataDigit = 9;
										    			break;
										    		case 12:
										    			dataDigit = 10;
										    			break;
										    		case 13:
										    			dataDigit = 14;
										    			break;
										    		case 14:
										    			dataDigit = 13;
										    			break;
										    		case 15:
										    			dataDigit = 8;
										    			break;
										    		default:
										    			break;
											    }
					                     	
							            	default:
							            		break;
					                    }
					                    
					                    // Buttons, 270 degrees: 1 to 4, 4 to 2, 2 to 3, 3 to 1,
					                    // with 0 and 5 kept.
					                    switch(itemDigit){
					                    
					                    	case 77:		//Stone Button
					                    	case 143:		//Wooden Button
					                    		
										    	switch(dataDigit){
										    		
										    		case 0:
										    			dataDigit = 0;
										    			break;
										    		case 1:
										    			dataDigit = 4;
										    			break;
										    		case 2:
										    			dataDigit = 3;
										    			break;
										    		case 3:
										    			dataDigit = 1;
										    			break;
										    		case 4:
										    			dataDigit = 2;
										    			break;
										    		case 5:
										    			dataDigit = 5;
										    			break;
										    		default:
										    			break;
										    	}
							            	default:
							            		break;
					                    }
					                    
					                    // Tripwire hook, 270 degrees: one step back within 0-3, so
					                    // 0 becomes 3 and 1 becomes 0.
					                    switch(itemDigit){
			                    
					                    	case 131:		//Tripwire Hook
					                    		
										    	switch(dataDigit){
										    		
										    		case 0:
										    			dataDigit = 3;
										    			break;
										    		case 1:
										    			dataDigit = 0;
										    			break;
										    		case 2:
										    			dataDigit = 1;
										    			break;
										    		case 3:
										    			dataDigit = 2;
										    			break;
										    		default:
										    			break;
										    	}
							            	default:
							            		break;
					                    }
									
						break;
					// Any angle other than 90, 180 or 270 leaves the value unchanged.
					default:
						break;
					
				}
				
				return dataDigit;
			}
			
		};
		// As in placement, the body runs asynchronously and only the block writes go through
		// synchronous tasks.
		r.runTaskAsynchronously(plugin);
	}
	
	
	/**
	 * Removes every dropped item entity in each of player p's selected chunks, on the main thread
	 * 20 ticks after the call. The passed list is read only when the task runs, so entries it
	 * gains or loses in the meantime are taken into account.
	 */
	private void cleanDroppedItemsAfterSomeTime(final List<String> notifiedChunks, final World realW, final String p) {
		
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			
			@Override
			public void run() {
				
				String dataChunkList[] = null;
				String dataChunk = null;
				String dataPlayer = null;
				
				// Each entry needs at least three '/'-separated fields, with the player UUID in
				// field 2 as in the placement code.
				for(int a = 0; a < notifiedChunks.size(); a++){
					dataChunk = notifiedChunks.get(a).split("/")[0];
					dataPlayer = notifiedChunks.get(a).split("/")[2];
					
					if(dataPlayer.equals(p)){
					
						// Field 0 may hold a single "x_z" or a bracketed comma list of them;
						// brackets and spaces are removed so both forms split into single
						// coordinate pairs.
						dataChunk = dataChunk.replace("[", "");
						dataChunk = dataChunk.replace("]", "");
						dataChunk = dataChunk.replace(" ", "");
				
						dataChunkList = dataChunk.split(",");
			
						
						for(int b = 0; b < dataChunkList.length; b++){
							
							String dataX = dataChunkList[b].split("_")[0];
							String dataZ = dataChunkList[b].split("_")[1];
							
							int intX = Integer.parseInt(dataX);
        					int intZ = Integer.parseInt(dataZ);
							
							Chunk chunk = realW.getChunkAt(intX, intZ);
							
							// The world's whole entity list is scanned once per chunk, and only
							// Item entities whose current chunk equals the selected one are
							// removed.
							List<Entity> entList = realW.getEntities();
							for(Entity current : entList){
								if(current instanceof Item) {
									if(current.getLocation().getChunk().equals(chunk)) {
										current.remove();
									}
								}
							}
						}
					}
				}
				
			}
			
		
		}, 20);
	}
	
	/**
	 * Saves a backup before the active schematic is placed, but only when its schematic_chunk row
	 * has no backup yet (null or empty); an existing backup is left alone. The shortened schematic
	 * list is refreshed first, then the active "1/1" id is looked up, the stored heights are
	 * shifted to the floor from slot 22, and the save goes to
	 * SchematicDatabase.prepareSaveNewSchematic with a "bottom/floor/top" string.
	 */
	public void firstMakeBackupOfCurrentChunk(final InventoryClickEvent e, final List<String> allNotifiedChunks, final String p){
		
		
		final BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				
				SchematicDatabase database = new SchematicDatabase(plugin);
                database.getAllShortenedSchematics();
                
				try {
					// The 200 ms pause separates the refresh call from the read of
					// shortSchematicLists below.
					Thread.sleep(200);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				List<String> schematics = MainClass.shortSchematicLists;
				String schemaID = null;
		
				
				// The last "1/1" entry of the player wins; with none, schemaID stays null and the
				// query finds no row.
				for(int a = 0; a < schematics.size(); a++){
					String playerID = schematics.get(a).split("#")[0];
					String active = schematics.get(a).split("#")[2];
					
					if(playerID.equals(p) && active.equals("1/1")){
						schemaID = schematics.get(a).split("#")[1];           					
					}
				}
				
				String bigString = null;
				String bigSetting = null;
				String bottomValue = null;
				String floorValue = null;
				String topValue = null;
				List<String> valueList = new ArrayList<String>();
				String backupChunks = null;
				
				try {
					MainClass.plugin.openConnection(true, "SchematicChunk@firstMakeBackupOfCurrentChunk");
					Connection connection = plugin.getConnection();
					
					String sql = "select * from schematic_chunk where timedate = ? and player = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, schemaID);
					stmt.setString(2, p);
	
					ResultSet select = stmt.executeQuery();
					stmt.closeOnCompletion();
					
					// With several rows valueList collects every chunks value but backupChunks
					// keeps only the last row's backup, and the first row's chunks are parsed
					// below.
					while(select.next()){
						valueList.add(select.getString("chunks"));
						backupChunks = select.getString("backupchunk");
					}
					if(select.isAfterLast()){
						// Both null and the empty string, which the backup-clearing code writes,
						// count as no backup.
						boolean boo = backupChunks == null;
						if(!boo){
							boo = backupChunks.isEmpty();
						}

						if(boo){		
							
							// Same parsing as placement, but only the final "bottom#floor#top"
							// element is used here.
							bigString = valueList.get(0);
							int listSize = 0;
							
							String bigList[] = null;
								
							bigString = bigString.replace("[", "");
							bigString = bigString.replace("]", "");
							bigString = bigString.replace(" ", "");
							
							bigList = bigString.split(",");
							listSize = bigList.length;
							listSize--;
							bigSetting = bigList[listSize];
							
							bottomValue = bigSetting.split("#")[0];
							floorValue = bigSetting.split("#")[1];
							topValue = bigSetting.split("#")[2];	
	               					
							ItemStack item = e.getClickedInventory().getItem(22);
							ItemMeta meta = item.getItemMeta();
							String value = meta.getLore().get(1);
							value = ChatColor.stripColor(value);
	    							
							value = value.replace("Selected: ", "");
							
							// The floor lore must hold a number here; there is no "none" check as
							// in the placement methods, and a NumberFormatException is not covered
							// by the catch below.
							int newFloor = Integer.parseInt(value);
							int floorDigit = Integer.parseInt(floorValue);
							int bottomDigit = Integer.parseInt(bottomValue);
							int topDigit = Integer.parseInt(topValue);
							
							// Example: stored 60#64#70 with a floor of 80 gives a difference of 16
							// and the string "76/80/86"; the floor part always ends up equal to
							// the selected value.
							int difference = newFloor - floorDigit;
							
							floorDigit = floorDigit + difference;
							bottomDigit = bottomDigit + difference;
							topDigit = topDigit + difference;
							
	   						String manualValue = bottomDigit + "/" + floorDigit + "/" + topDigit;
	    					
	    					SchematicDatabase schemaDatabase = new SchematicDatabase(plugin);
	    					schemaDatabase.prepareSaveNewSchematic(e, MainClass.allNotifiedChunks, manualValue);
	    					
						}
					}
    			} catch (SQLException | ClassNotFoundException e2) {
					e2.printStackTrace();
				}
				
			}
			
		};
		r.runTaskAsynchronously(plugin);
	}	
	
	
	/**
	 * Marks the player's active schematic as placed in schematic_chunk_gather, setting isPlaced to
	 * "1" and gathered to "[]", the two-character value that checkIfPlayerIsPlacing treats as
	 * fully gathered. Runs asynchronously; if several rows are active the last one read wins, and
	 * with none isAfterLast is false and no update runs.
	 */
	public void setFullActiveSchemaOnPlaced(final String p){
		
		
		final BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				
				String schemaID = null;
				try {
					MainClass.plugin.openConnection(true, "SchematicChunk@setFullActiveSchemaOnPlaced");
					Connection connection = plugin.getConnection();

					// The active value '1/1' is part of the SQL text; only the player id is bound.
					String sql = "select * from schematic_chunk where player = ? and active = '1/1'";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, p);
			
					ResultSet select = stmt.executeQuery();
			
					while(select.next()){		
						schemaID = select.getString("timedate");
					}
					if(select.isAfterLast()){
						sql = "update schematic_chunk_gather set isPlaced = ?, gathered = ? where player = ? and schemaID = ?";
						PreparedStatement stmt1 = connection.prepareStatement(sql);
						stmt1.setString(1, "1");
						stmt1.setString(2, "[]");
						stmt1.setString(3, p);
						stmt1.setString(4, schemaID);
						stmt1.executeUpdate();
						stmt1.closeOnCompletion();
					}
					select.close();
					stmt.close();
					
				} catch (ClassNotFoundException | SQLException e2) {
					e2.printStackTrace();
				}
				
				
			}

		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Clears the placed flag of the player's current schematic four ticks after the call, on an
	 * asynchronous task. With complete true the gather row is reset to not complete; with complete
	 * false it is marked complete and gathered is refilled from allBlocks, which
	 * checkIfPlayerIsPlacing reports as busy while that value is longer than "[]".
	 */
	public void setFullActiveSchemaOnNonPlaced(final String p, final boolean complete){
		
		
		final BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				
				String active = null;
				String schemaID = null;
				String completeList = null;
				List<String> schemaList = new ArrayList<String>();
				try {
					MainClass.plugin.openConnection(true, "SchematicChunk@setFullActiveSchemaOnNonPlaced");
					Connection connection = plugin.getConnection();

					// All of the player's schematic rows are read and packed as "timedate#active"
					// strings.
					String sql = "select * from schematic_chunk where player = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, p);
			
					ResultSet select = stmt.executeQuery();
			
					while(select.next()){		
						
						schemaID = select.getString("timedate");
						active = select.getString("active");
						
						schemaList.add(schemaID + "#" + active);
						
					}
					if(select.isAfterLast()){
						
						// The last row whose active value is "1/1" or "0/1" gives the id; if none
						// qualifies, schemaID keeps the timedate of the last row read by the loop
						// above.
						for(String schemaRow : schemaList){
							active = schemaRow.split("#")[1];
							
							if(active.equals("1/1") || active.equals("0/1")){
								schemaID = schemaRow.split("#")[0];
							}
						}
						
						
						// Closing the first statement also closes its result set before the
						// variables are reused for the gather query.
						stmt.close();
						sql = "select * from schematic_chunk_gather where player = ? and schemaID = ?";
						stmt = connection.prepareStatement(sql);
						stmt.setString(1, p);
						stmt.setString(2, schemaID);
				
						select = stmt.executeQuery();
				
						while(select.next()){		
							
							// With several gather rows the last allBlocks value is kept; with
							// none, isAfterLast is false and no update runs.
							completeList = select.getString("allBlocks");
							
						}
						
						if(select.isAfterLast()){
							
							// complete true resets both flags to "0" and leaves gathered as it is.
							if(complete){
								sql = "update schematic_chunk_gather set isPlaced = ?, isComplete = ? where player = ? and schemaID = ?";
								PreparedStatement stmt1 = connection.prepareStatement(sql);
								stmt1.setString(1, "0");
								stmt1.setString(2, "0");
								stmt1.setString(3, p);
								stmt1.setString(4, schemaID);
								stmt1.executeUpdate();
								stmt1.closeOnCompletion();
								
							} else {
								// complete false copies allBlocks back into gathered, so the whole
								// block list counts as still to be gathered.
								sql = "update schematic_chunk_gather set isPlaced = ?, isComplete = ?, gathered = ? where player = ? and schemaID = ?";
								PreparedStatement stmt1 = connection.prepareStatement(sql);
								stmt1.setString(1, "0");
								stmt1.setString(2, "1");
								stmt1.setString(3, completeList);
								stmt1.setString(4, p);
								stmt1.setString(5, schemaID);
								stmt1.executeUpdate();
								stmt1.closeOnCompletion();
							}
							
						}
						
					}
					// Closes the gather statement, or the first statement when no schematic row
					// was found.
					stmt.close();
					
				} catch (ClassNotFoundException | SQLException e2) {
					e2.printStackTrace();
				}
				
				
			}

		};
		// The database work starts four ticks after the call, on a worker thread rather than the
		// main thread.
		r.runTaskLaterAsynchronously(plugin, 4);
	}
	

}
