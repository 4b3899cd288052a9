/*
 * Stores jukebox rows in the table jukebox_chunk and keeps a copy of them in the static list
 * allJukeBoxes. Each row is flattened into one string of eight fields joined by "/", in the order
 * player, location, playing, world, time, records, setting, shuffle, and JukeHelpers reads fields
 * by those positions. All database work runs in Bukkit async tasks. getJukeBoxes replaces the
 * cached list after a full read, removeJukeBox deletes one row, and addOrUpdateJukeBox either
 * inserts a default row for the targeted jukebox or merges given rows into the stored ones. The
 * insert and merge paths call getConnection without opening it first, so they rely on a connection
 * that is already open.
 */
package me.velnerio.ChunkControl.jukebox;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class JukeDatabase {
	/**
	 * Used to schedule the read task and, in removeJukeBox, to fetch the connection; the other
	 * tasks use the static MainClass.plugin instead.
	 */
	public MainClass plugin;
    
    public JukeDatabase(MainClass plugin) {
    	this.plugin = plugin;
    }
	
	/**
	 * The whole list is replaced by a new reference and never changed in place here. volatile lets
	 * main-thread readers see a list that an async task has just assigned.
	 */
	public static volatile List<String> allJukeBoxes = new ArrayList<String>();
	/**
	 * Only schedules the read and returns at once, so a caller that reads allJukeBoxes straight
	 * after this may still see the previous list.
	 */
	public void getJukeBoxes(String sendBy) {
		BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				List<String> valueList = new ArrayList<String>();
				String dataPlayer, dataLocation, dataWorld, dataTime, dataRecord, dataSetting, dataShuffle, nowPlaying;
				dataPlayer = dataLocation = nowPlaying = dataWorld = dataTime = dataRecord = dataSetting = dataShuffle = null;
				
				ResultSet select;
				PreparedStatement stmt;
				try {
					MainClass.plugin.openConnection(true, "JukeDatabase@getJukeBoxes");	
					Connection connection = MainClass.plugin.getConnection();
					String sql = "select * from jukebox_chunk";
					stmt = connection.prepareStatement(sql);
					select = stmt.executeQuery();
					// The statement closes by itself once its result set is closed below.
					stmt.closeOnCompletion();
					
					while(select.next()) {
						dataPlayer = select.getString("player");
						dataLocation = select.getString("location");
						nowPlaying = select.getString("playing");
						dataWorld = select.getString("world");
						dataTime = select.getString("time");
						dataRecord = select.getString("records");
						dataSetting = select.getString("setting");
						dataShuffle = select.getString("shuffle");
						// Field positions hold only while no field contains "/". Records use ","
						// and "#" instead, for example
						// "uuid/10#64#-3/0#11/world/<millis>/[11#null, ...]/S#0@R#0/[]". A null
						// column becomes the text "null".
						valueList.add(dataPlayer + "/" + dataLocation + "/" + nowPlaying + "/" + dataWorld + "/" + dataTime + "/" + dataRecord + "/" + dataSetting + "/" + dataShuffle);
					}
					
					// For an empty result isAfterLast returns false, so nothing is assigned here;
					// the assignment after the try then stores the empty list.
					if(select.isAfterLast()) {
						allJukeBoxes = valueList;
					}
					select.close();
				}
				catch (ClassNotFoundException | SQLException e2) {					e2.printStackTrace(); return;				}
				// Reached only when the query succeeded; after an SQLException the task returns
				// and the previous cache is kept.
				allJukeBoxes = valueList;
				
			}
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Deletes every row that matches all three keys. The cache is not refreshed here, so
	 * allJukeBoxes keeps the row until getJukeBoxes runs again.
	 */
	public void removeJukeBox(String player, String location, String world) {
		BukkitRunnable r = new BukkitRunnable() {
			
			@Override
			public void run() {
				PreparedStatement updateStatement;

				try {
					MainClass.plugin.openConnection(true, "JukeDatabase@removeJukeBox");	
					Connection connection = plugin.getConnection();
					String sql = "delete from jukebox_chunk where player = ? and location = ? and world = ?";
					updateStatement = connection.prepareStatement(sql);
					updateStatement.setString(1, player);
					updateStatement.setString(2, location);
					updateStatement.setString(3, world);
					// A failure is only printed, and the row stays.
					updateStatement.execute();
					updateStatement.close();
				}
				catch (ClassNotFoundException | SQLException e2) {					e2.printStackTrace();				}			
			}
		};
		r.runTaskAsynchronously(MainClass.plugin);
	}
	
	/**
	 * A null dataValues creates a fresh row for the jukebox the player is looking at. Otherwise
	 * the given flattened rows are matched against the stored rows and either update a row or are
	 * inserted.
	 */
	public void addOrUpdateJukeBox(List<String> dataValues, String playerID) {
    	// The player and the block must be read on the main thread, so this check is done before
    	// any task is scheduled.
    	if(dataValues == null) {
    		// The target block is read on the calling main thread; only the insert runs async.
    		Player player = Bukkit.getPlayer(UUID.fromString(playerID));
    		// An offline player gives no row.
    		if(player == null) return;
    		// Traces up to 20 blocks along the player's line of sight. Nothing is stored
    		// unless that block is a jukebox.
    		Block targetBlock = player.getTargetBlock(null, 20);
    		if(targetBlock == null) return;
    		if(!targetBlock.getType().equals(Material.JUKEBOX)) return;
    		// The async task uses only the captured block's coordinates and world name.
    		BukkitRunnable r = new BukkitRunnable() {
    			
    			@Override
                public void run() {
    				int locX, locY, locZ;
    				locX = targetBlock.getX();
    				locY = targetBlock.getY();
    				locZ = targetBlock.getZ();
    				
    				JukeHelpers helper = new JukeHelpers(plugin);
    				
    				PreparedStatement stmt;
    				String storageLocation, storageWorld, storagePlayerID, storageRecord, storageTime, storagePlaying, storageSetting, storageShuffle;
    				storageLocation = storageWorld = storagePlayerID = storageRecord = storageTime = storagePlaying = storageSetting = storageShuffle = null;
    				
    				storagePlayerID = playerID;
    				// Same "x#y#z" form that getDataIndex builds for lookups, e.g. a block at 10,
    				// 64, -3 gives "10#64#-3".
    				storageLocation = locX + "#" + locY + "#" + locZ;
    				storagePlaying = "0#11";
    				storageWorld = targetBlock.getWorld().getName();
    				// The current time in epoch milliseconds, stored as text.
    				storageTime = helper.getTimeInMilli(0) + "";
    				// One entry for each disc slot: 11 to 15 and 19 to 25. These are the same
    				// twelve slots read by getAllJukeDiscs and holdsDiscsBeforeRemove, and all start
    				// empty ("null").
    				storageRecord = "[11#null, 12#null, 13#null, 14#null, 15#null, 19#null, 20#null, 21#null, 22#null, 23#null, 24#null, 25#null]";
    				storageSetting = "S#0@R#0";
    				// "[]" is what List.toString gives for an empty list, the same form
    				// fillShuffleValue returns.
    				storageShuffle = "[]";
    												
					try {
						Connection connection = MainClass.plugin.getConnection();
						// The insert lists no columns, so the table's column order must be player,
						// location, playing, world, time, records, setting, shuffle, which is the
						// order the flattened strings use.
						String sql = "insert into jukebox_chunk values(?,?,?,?,?,?,?,?)";
						stmt = connection.prepareStatement(sql);
						stmt.setString(1,storagePlayerID);
						stmt.setString(2, storageLocation);
						stmt.setString(3, storagePlaying);
						stmt.setString(4, storageWorld);
						stmt.setString(5, storageTime);
						stmt.setString(6, storageRecord);
						stmt.setString(7, storageSetting);
						stmt.setString(8, storageShuffle);
						
						stmt.executeUpdate();
						stmt.close();
						// the next click looks the new row up in the cache
						getJukeBoxes("JukeDatabase@addOrUpdateJukeBox");
					}
					catch (SQLException e2) {	e2.printStackTrace();				}
                }
    		};
    		r.runTaskAsynchronously(MainClass.plugin);
    		return;
    	}
    	
    	// Merge path: dataValues holds flattened rows in the same eight-field form as
    	// allJukeBoxes.
    	BukkitRunnable r = new BukkitRunnable() {
	    	@Override
	        public void run() {
				// one update at a time, so that two of them never both insert the same jukebox
				synchronized(JukeDatabase.class) {
				
				// Starts a separate async refresh and does not wait for it; the rows compared
				// below come from the direct query instead.
				getJukeBoxes("JukeDatabase@addOrUpdateJukeBox");
				
				// the rows as stored now: the cache may not hold yet a row inserted a moment ago
				List<String> jukeBoxesOld = new ArrayList<String>();
				try {
					Connection connection = MainClass.plugin.getConnection();
					PreparedStatement select = connection.prepareStatement("select * from jukebox_chunk");
					ResultSet stored = select.executeQuery();
					while(stored.next()) {
						jukeBoxesOld.add(stored.getString("player") + "/" + stored.getString("location") + "/" + stored.getString("playing") + "/" + stored.getString("world") + "/" + stored.getString("time") + "/" + stored.getString("records") + "/" + stored.getString("setting") + "/" + stored.getString("shuffle"));
					}
					select.close();
				}
				catch (SQLException e2) {	e2.printStackTrace(); return;	}
				// Aliases the caller's list. It is only read here, because removals go to the copy
				// held in unmatched.
				List<String> jukeBoxesNew = dataValues;
				
				PreparedStatement stmt;
				
				String storageLocation, storageWorld, storagePlayerID, storageRecord, storageTime, currentPlaying, storageSetting, storageShuffle;
				storageLocation = storageWorld = storagePlayerID = storageRecord = storageTime = currentPlaying = storageSetting = storageShuffle = null;
				
				String dataPlayerID, dataLocation, dataWorld, dataRecord, dataTime, dataSetting, dataShuffle, dataPlaying;
				dataPlayerID = dataLocation = dataWorld = dataRecord = dataTime = dataSetting = dataShuffle = dataPlaying = null;
				
				// With no stored rows, every given row is inserted as a new row.
				if(jukeBoxesOld.isEmpty()) {
					for(int b = 0; b < jukeBoxesNew.size(); b++) {
						// Each given row must split into at least eight parts. A shorter row
						// throws ArrayIndexOutOfBoundsException, which the SQLException handlers
						// do not catch, and that ends the task.
						storagePlayerID = jukeBoxesNew.get(b).split("/")[0];
						storageLocation = jukeBoxesNew.get(b).split("/")[1];
						currentPlaying = jukeBoxesNew.get(b).split("/")[2];
						storageWorld = jukeBoxesNew.get(b).split("/")[3];
						storageTime = jukeBoxesNew.get(b).split("/")[4];
						storageRecord = jukeBoxesNew.get(b).split("/")[5];
						storageSetting = jukeBoxesNew.get(b).split("/")[6];
						storageShuffle = jukeBoxesNew.get(b).split("/")[7];
						
						try {
							Connection connection = MainClass.plugin.getConnection();
							String sql = "insert into jukebox_chunk values(?,?,?,?,?,?,?,?)";
							stmt = connection.prepareStatement(sql);
							stmt.setString(1,storagePlayerID);
							stmt.setString(2, storageLocation);
							stmt.setString(3, currentPlaying);
							stmt.setString(4, storageWorld);
							stmt.setString(5, storageTime);
							stmt.setString(6, storageRecord);
							stmt.setString(7, storageSetting);
							stmt.setString(8, storageShuffle);
							
							stmt.executeUpdate();
							stmt.close();
						}
						catch (SQLException e2) {	e2.printStackTrace();				}
					}
					// Returns inside the synchronized block, so the lock is released here as well.
					return;
				}
				
				// Starts with every given row and loses one equal string for each match. With
				// duplicate given strings, each match removes only one copy.
				List<String> unmatched = new ArrayList<String>(jukeBoxesNew);
				for(int a = 0; a < jukeBoxesNew.size(); a++) {
					dataPlayerID = jukeBoxesNew.get(a).split("/")[0];
					dataLocation = jukeBoxesNew.get(a).split("/")[1];
					dataPlaying = jukeBoxesNew.get(a).split("/")[2];
					dataWorld = jukeBoxesNew.get(a).split("/")[3];
					dataTime = jukeBoxesNew.get(a).split("/")[4];
					dataRecord = jukeBoxesNew.get(a).split("/")[5];
					dataSetting = jukeBoxesNew.get(a).split("/")[6];
					dataShuffle = jukeBoxesNew.get(a).split("/")[7];
					
					for(int b = 0; b < jukeBoxesOld.size(); b++) {

						storagePlayerID = jukeBoxesOld.get(b).split("/")[0];
						storageLocation = jukeBoxesOld.get(b).split("/")[1];
						currentPlaying = jukeBoxesOld.get(b).split("/")[2];
						storageWorld = jukeBoxesOld.get(b).split("/")[3];
						storageTime = jukeBoxesOld.get(b).split("/")[4];
						storageRecord = jukeBoxesOld.get(b).split("/")[5];
						storageSetting = jukeBoxesOld.get(b).split("/")[6];
						storageShuffle = jukeBoxesOld.get(b).split("/")[7];
						
						// A stored row counts as the same jukebox only when player, location and
						// world all match. Each matched row is updated and the loop moves on to
						// the next given row.
						if(storagePlayerID.equals(dataPlayerID) && (storageLocation.equals(dataLocation)) && storageWorld.equals(dataWorld)) {
							try {
								Connection connection = MainClass.plugin.getConnection();
								// Keyed by the same three fields as the match test, so every
								// stored row with those keys receives the new records, playing,
								// time, setting and shuffle values.
								String sql = "update jukebox_chunk set records = ?, playing = ?, time = ?, setting = ?, shuffle = ? where location = ? and player = ? and world = ?";
								PreparedStatement preparedStatement = connection.prepareStatement(sql);
								preparedStatement.setString(1, dataRecord);
								preparedStatement.setString(2, dataPlaying);
								preparedStatement.setString(3, dataTime);
								preparedStatement.setString(4, dataSetting);
								preparedStatement.setString(5, dataShuffle);
								preparedStatement.setString(6, dataLocation);
								preparedStatement.setString(7, dataPlayerID);
								preparedStatement.setString(8, dataWorld);
								
								preparedStatement.executeUpdate();
								preparedStatement.close();
							}
							catch (SQLException e2) {	e2.printStackTrace();				}
							
							unmatched.remove(jukeBoxesNew.get(a));
							// Only the first matching stored row is checked for each given row,
							// but the update above has already written every row with those keys.
							break;
						}
					}
				}


				// Only given rows with no stored match are left. Example: given rows for jukeboxes
				// P and Q with only P stored, P is updated and Q is inserted.
				jukeBoxesNew = unmatched;
				// Given rows that matched no stored row are inserted here using one statement,
				// and all eight parameters are set again on each pass.
				try {
					Connection connection = MainClass.plugin.getConnection();
					String sql = "insert into jukebox_chunk values(?,?,?,?,?,?,?,?)";
					stmt = connection.prepareStatement(sql);
					for(int b = 0; b < jukeBoxesNew.size(); b++) {
						storagePlayerID = jukeBoxesNew.get(b).split("/")[0];
						storageLocation = jukeBoxesNew.get(b).split("/")[1];
						currentPlaying = jukeBoxesNew.get(b).split("/")[2];
						storageWorld = jukeBoxesNew.get(b).split("/")[3];
						storageTime = jukeBoxesNew.get(b).split("/")[4];
						storageRecord = jukeBoxesNew.get(b).split("/")[5];
						storageSetting = jukeBoxesNew.get(b).split("/")[6];
						storageShuffle = jukeBoxesNew.get(b).split("/")[7];
						
						stmt.setString(1,storagePlayerID);
						stmt.setString(2, storageLocation);
						stmt.setString(3, currentPlaying);
						stmt.setString(4, storageWorld);
						stmt.setString(5, storageTime);
						stmt.setString(6, storageRecord);
						stmt.setString(7, storageSetting);
						stmt.setString(8, storageShuffle);
						
						stmt.executeUpdate();
						stmt.closeOnCompletion();
					}
					stmt.close();
				}
				catch (SQLException e2) {	e2.printStackTrace();				}
				}
	        }
		};
		// The lock on JukeDatabase.class serializes only these merge tasks; getJukeBoxes,
		// removeJukeBox and the default-row insert do not take it.
		r.runTaskAsynchronously(MainClass.plugin);
	}
}
