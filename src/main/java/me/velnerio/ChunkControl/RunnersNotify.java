/*
 * Keeps notified chunks alive while players hold a notify tool and expires them once their stored
 * time has passed. callMassNotifyDeleter drives both jobs on a repeating timer. keepChunkNotified
 * pushes the datetime forward for tool holders through updateNotifyTime.
 * checkOverTimeNotifications reloads MainClass.allNotifiedChunks through getAllNotifiedChunks and,
 * for an expired entry, calls deleteNotifiedChunk and resets that player's schematic state. Every
 * method hands its work to its own task, so they share data only through
 * MainClass.allNotifiedChunks and the notified_chunk table.
 */
package me.velnerio.ChunkControl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.items.CustomItems;
import me.velnerio.ChunkControl.notified.NotifyChunk;
import me.velnerio.ChunkControl.players.PlayerHelpers;
import me.velnerio.ChunkControl.players.PlayerSettings;
import me.velnerio.ChunkControl.schematic.SchematicChunk;
import me.velnerio.ChunkControl.schematic.SchematicDatabase;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class RunnersNotify {
	
	MainClass plugin;
	
	public RunnersNotify(MainClass pl) {
		this.plugin = pl;
	}
	//callMassNotifyDeleter//


	public void callMassNotifyDeleter() {
	    // The repeating task runs on the main thread every 80 ticks (4 s at 20 ticks per second),
	    // first after 80 ticks; each call inside starts its own task on a scheduler thread.
	    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
	    	
	    @Override
	    public void run() {
	    keepChunkNotified("RunnersNotify@callMassNotifyDeleter1");
	    checkOverTimeNotifications("RunnersNotify@callMassNotifyDeleter2");
	    }
	    }, 80L, 80L);
	}
	
	
	//keepChunkNotified//
	public void keepChunkNotified(String sendBy) {
		
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				
				PlayerHelpers playerHelper = new PlayerHelpers(plugin);
				List<Player> onlinePlayers = playerHelper.getOnlinePlayers();
				// With nobody online there is nothing to extend.
				if(onlinePlayers.isEmpty()) {						
					return;				
				}
				
				Helpers helper = new Helpers(plugin);
				CustomItems customItem = new CustomItems(plugin);
				ItemStack massTool = customItem.getNotifyMassTool();
				ItemStack tool = customItem.getNotifyTool();
				// Always false here, so keepChunkNotified always asks updateNotifyTime for the
				// 10-second offset.
				Boolean zero = false;
				
				//get the item in the hand and compare if equals notify item
				for (int i = 0; i < onlinePlayers.size(); i++) {
					
					
					Player onePlayer = onlinePlayers.get(i);
					String p = onePlayer.getUniqueId().toString();
					
					// A player counts only when the item in hand equals the mass tool or the
					// single notify tool as built by CustomItems.
					if(helper.getItemInHand(onePlayer).equals(massTool) || helper.getItemInHand(onePlayer).equals(tool)) {

						// return, not continue: an empty allNotifiedChunks ends the pass for all
						// remaining players.
						if(MainClass.allNotifiedChunks.isEmpty()) {
							return;
						}
						
						else {
							//update datetime in notified_chunk
							updateNotifyTime(p, zero, "RunnersNotify@keepChunkNotified");
							
						} // not-empty end
						
					} // item in hand true
					
				} // for end
				
			} // run end
			
		};
		r.runTaskAsynchronously(plugin);
		
	} //keepChunkNotified end//
	
	//updateNotifyTime//
	public void updateNotifyTime(String p, Boolean zero, String sendBy) {
				
		// Writes one value to the datetime column of every notified_chunk row for player p.
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				
			// With zero false the value comes from getTimeInMilli(10); with zero true from
			// getTimeInMilli(0). checkOverTimeNotifications expires a row once getTimeInMilli(0)
			// exceeds the stored value.
			int sec = 10;
			
			if(zero) {
				sec = 0;
			}
			
			Helpers helpers = new Helpers(MainClass.plugin);
			long updatedMili = helpers.getTimeInMilli(sec);
					
			try {	
				MainClass.plugin.openConnection(true, "RunnersNotify@updateNotifyTime");
				Connection connection = MainClass.plugin.getConnection();
				
			    String sql = "update notified_chunk set datetime = ? where player = ?";
			    
			    try (PreparedStatement preparedStatement = connection.prepareStatement(sql)) {
				// datetime is stored as text; checkOverTimeNotifications reads it back with
				// Long.parseLong.
				preparedStatement.setString(1, Long.toString(updatedMili));
				preparedStatement.setString(2, p);
				
				preparedStatement.executeUpdate();
				}
				
				
			} catch (ClassNotFoundException | SQLException e) {
				e.printStackTrace();
			}
		} // run end
			
		};
		r.runTaskAsynchronously(plugin);
		
	} //updateNotifyTime end//
	
	//checkOverTimeNotifications//
	public void checkOverTimeNotifications(String sendBy) {
		
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				
				Helpers helper = new Helpers(plugin);
				PlayerSettings settings = new PlayerSettings(plugin);
				SchematicDatabase database = new SchematicDatabase(plugin);
				SchematicChunk schemaChunk = new SchematicChunk(plugin);
				
				
				// This refresh runs as a separate task, so the list read next is whatever
				// MainClass.allNotifiedChunks held when this line ran.
				getAllNotifiedChunks("RunnersNotify@checkOverTimeNotifications");
				List<String> chunkList = MainClass.allNotifiedChunks;
				
				for(int i = 0; i < chunkList.size(); i++) {
					
					// Fields follow getAllNotifiedChunks' format chunk/world/player/datetime:
					// index 2 is the player UUID and index 3 the time.
					String playerID = chunkList.get(i).split("/")[2];
			        long datetime = Long.parseLong(chunkList.get(i).split("/")[3]);
			        long now = helper.getTimeInMilli(0);
				

					// Example: a stored 1000 and a now of 1001 expires the entry; equal values do
					// not.
					if(now > datetime) {
						
					//Remove notify effect from chunk and remove notified_chunk db entry
			        deleteNotifiedChunk(null, playerID, true, "RunnersNotify@checkOverTimeNotifications");
			        settings.resetPlayersNotifyType(playerID);
			        schemaChunk.setFullActiveSchemaOnNonPlaced(playerID, true);
			        database.setAllSchematicNotActive(playerID);
					// Handles only the first expired entry found; later expired entries wait for
					// the next cycle, 80 ticks on.
					return;
					
					}
					
			    }

				
			} // run end
			
		};
		r.runTaskAsynchronously(plugin);
		
	} //checkOverTimeNotifications end//
	
	
	//getAllNotifiedChunks//
	public void getAllNotifiedChunks(String sendBy) {
				
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
	    
				List<String> valueList = new ArrayList<String>();
				
				try {
						
				    // Reads the whole notified_chunk table; the try-with-resources closes the
				    // statement, and with it the result set, when the block ends.
				    plugin.openConnection(true, "RunnersNotify@getAllNotifiedChunks");
				    Connection connection = plugin.getConnection();
				    
					try (Statement st = connection.createStatement()) {
					
				    String sql = "select * from notified_chunk";

				    ResultSet rs = st.executeQuery(sql);
				    st.closeOnCompletion();
				    
				    String value4 = null;
				    
				    while (rs.next()) {
				    	String value1 = rs.getString("chunk");
				    	String value2 = rs.getString("world");
				    	String value3 = rs.getString("player");
				    	     value4 = rs.getString("datetime");
				    	valueList.add(value1+"/"+value2+"/"+value3+"/"+value4);
				    }
				    
				    // Swapped in as a new list so readers on other threads see either the old or
				    // the complete new one.
				    if(rs.isAfterLast()) {
					    
					    MainClass.allNotifiedChunks = valueList;
				    	
				    }
					}
					
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
				
				// Also runs after an exception, so a failed query leaves allNotifiedChunks empty
				// rather than stale.
				MainClass.allNotifiedChunks = valueList;
	
			}
			
		};
		
		r.runTaskAsynchronously(plugin);
		
	} //getAllNotifiedChunks End//
	
	
	//deleteNotifiedChunks//
	public void deleteNotifiedChunk(Chunk chunk, String p, boolean mass, String sendBy) {
				
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				
				NotifyChunk notify = new NotifyChunk(plugin);
				
				// Single mode: needs p non-null and a non-null chunk, and removes only that
				// chunk's row, keyed by coordinates and world name. When p is null and mass is
				// false, no row is deleted and only the final refresh runs.
				if(p != null && !mass) {
					
					// The key is "x_z" from the chunk coordinates, e.g. chunk (3, -7) gives
					// "3_-7".
					int x = chunk.getX();
					int z = chunk.getZ();
					String chunkString = x+"_"+z;

					try {
							
					    plugin.openConnection(true, "RunnersNotify@deleteNotifiedChunk1");
					    Connection connection = plugin.getConnection();
					    
					    //Delete chunk from database
					    String sql = "delete from notified_chunk where chunk = ? and world = ?";
					    PreparedStatement st = connection.prepareStatement(sql);
					    st.setString(1, chunkString);
					    st.setString(2, chunk.getWorld().getName());
					    st.execute();
					    st.close();
					    
						//call remove notify effect from chunk 
					    notify.removeNotifyEffectFromChunk(chunk, p, true);
									    	
						
					} catch (ClassNotFoundException | SQLException e) {
						e.printStackTrace();
					}
					
				}
				
				else if (mass) {
					
					//get all notified chunks
					getAllNotifiedChunks("deleteNotifiedChunk");
					// Captured before the delete, so massRemoveNotifyEffectFromChunks gets the
					// entries it filters by p; the refresh requested above runs as its own task
					// and may not have finished yet.
					List<String> chunkList = MainClass.allNotifiedChunks;

					try {
							
					    plugin.openConnection(true, "RunnersNotify@DeleteNotifiedChunk2");
					    Connection connection = plugin.getConnection();
	
					    //Delete all chunks of the player from database
					    String sql = "delete from notified_chunk where player = ?";
					    PreparedStatement st = connection.prepareStatement(sql);
					    // Mass mode deletes every row of player p in one statement, whatever the
					    // world.
					    st.setString(1, p);
					    st.execute();
					    st.close();
					    
						//call remove notify effect from chunk with massRemove Method 
					    notify.massRemoveNotifyEffectFromChunks(chunkList, p);
					} catch (ClassNotFoundException | SQLException e) {
						e.printStackTrace();
					}
					
				}
	
				// Runs in every mode, also after a failed delete, so the in-memory list is
				// reloaded from the table.
				getAllNotifiedChunks("deleteNotifiedChunk");
 
			}
			
		};
		
		r.runTaskAsynchronously(plugin);
		
	} //deleteNotifiedChunks End//

}
