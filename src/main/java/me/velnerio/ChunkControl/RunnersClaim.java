/*
 * Keeps in-memory copies of the claim tables in step with the database by reading them on
 * background scheduler threads. getAllClaimedChunks and getAllUnclaimChunk each read a whole
 * table, join every row's columns with "/" and swap the result into a static list on MainClass.
 * loadClaimedData repeats these reads every cycle, together with the schematic and group
 * refreshes. cleanNonExistingSchematicGatherList runs on its own timer. It deletes
 * schematic_chunk_gather rows whose schemaID no longer appears in MainClass.shortSchematicLists.
 */
package me.velnerio.ChunkControl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.claimed.ClaimDatabase;
import me.velnerio.ChunkControl.schematic.SchematicDatabase;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class RunnersClaim {
	
	MainClass plugin;
	
	public RunnersClaim(MainClass pl) {
		this.plugin = pl;
	}
	
	//Get all claimed chunks
	public void getAllClaimedChunks(String sendby) {
				
		// The query runs in a task on a scheduler thread, so the caller returns at once; the new
		// list shows up in MainClass.allClaimedChunks only once the task has finished.
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
	    
				List<String> valueList = new ArrayList<String>();
				
				try {
						
				    plugin.openConnection(true, "RunnersClaim@getAllClaimedChunks");
				    Connection connection = plugin.getConnection();
				    
					Statement st = connection.createStatement();
					
				    String sql = "select * from claimed_chunk";

				    ResultSet rs = st.executeQuery(sql);
				    // The statement closes itself once the result set is closed.
				    st.closeOnCompletion();
				    
				    String value8 = null;
				    
				    while (rs.next()) {
				    	String value1 = rs.getString("id");
				    	String value2 = rs.getString("chunk");
				    	String value3 = rs.getString("world");
				    	String value4 = rs.getString("owner");
				    	String value5 = rs.getString("setting");
				    	String value6 = rs.getString("names");
				    	String value7 = rs.getString("members");
				    	     value8 = rs.getString("indexes");
				    	// Each row becomes one string with eight "/"-separated fields in a fixed
				    	// order: id/chunk/world/owner/setting/names/members/indexes. Readers of
				    	// allClaimedChunks split on "/" by position, so any column whose text
				    	// holds "/" shifts the later fields.
				    	valueList.add(value1+"/"+value2+"/"+value3+"/"+value4+"/"+value5+"/"+value6+"/"+value7+"/"+value8);
				    }
				    
				    // The list is swapped in whole rather than edited in place, so other threads
				    // see either the old list or the complete new one.
				    if(rs.isAfterLast()) {
					    
					    MainClass.allClaimedChunks = valueList;
					    st.closeOnCompletion();
				    	
				    }
					
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
					return;
				}
				
				// Runs after a complete read (an empty table gives an empty list); a failed query
				// returns above and keeps the previous list.
				MainClass.allClaimedChunks = valueList;
	
			}
			
		};
		
		// sendby is not read; it only labels the call site.
		r.runTaskAsynchronously(plugin);
		
	} //getAllClaimedChunks End//
	
	/**
	 * Mirrors getAllClaimedChunks for the unclaim_chunk table and fills
	 * MainClass.allUnclaimedChunks with chunk/world/groupid/player strings.
	 */
	public void getAllUnclaimChunk(String calledBy) {
					        				       
				BukkitRunnable r = new BukkitRunnable() {
					@Override
					public void run() {
			    
						List<String> chunks = new ArrayList<String>();
						
						try {
								
						    plugin.openConnection(true, "ClaimChunk@getAllUnclaimChunk");
						    Connection connection = plugin.getConnection();
						    
							Statement st = connection.createStatement();
							
						    String sql = "select * from unclaim_chunk";

						    ResultSet rs = st.executeQuery(sql);
						    st.closeOnCompletion();
						    
						    String player = null;
						    
						    while (rs.next()) {
						    	String chunk = rs.getString("chunk");
						    	String world = rs.getString("world");
						    	String group = rs.getString("groupid");
						    	player = rs.getString("player");
						    	chunks.add(chunk+"/"+world+"/"+group+"/"+player);
						    }
						    
						    if(rs.isAfterLast()) {
							    
							    MainClass.allUnclaimedChunks = chunks;
						    	
						    }
						    
						    else {
						    	// clear() empties the list that MainClass.allUnclaimedChunks
						    	// currently points to, so anyone holding that list also sees it
						    	// empty.
						    	if(chunks.isEmpty()) {
						    		MainClass.allUnclaimedChunks.clear();
						    	}
						    }
							
							
						} catch (ClassNotFoundException | SQLException e) {
							e.printStackTrace();
							return;
						}
						
						// Reached only when no exception was thrown; a failed query returns above
						// and keeps the previous list.
						MainClass.allUnclaimedChunks = chunks;
			
					}
					
				};
				
				r.runTaskAsynchronously(plugin);
		
		}
	
	  //Run a cyclic timer which executes every 10min for updating claimed chunk list 
	  public void loadClaimedData() {
				
		    // At 20 ticks per second, the first run comes after 60 ticks (3 s) and then every
		    // 12000 ticks (10 min). The body runs off the main thread.
		    Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(plugin, new Runnable() {
		    	
		    @Override
		    public void run() {
		    	
		        //Create SchematicDatabase instance
		        SchematicDatabase schemaDatabase = new SchematicDatabase(plugin);
				    	
				//Create claimDataBase instance
				ClaimDatabase claimDatabase = new ClaimDatabase(plugin);
				
				schemaDatabase.getAllShortenedSchematics();
				// Each of these calls starts its own task, so the four refreshes run independently
				// and finish in no fixed order.
				getAllClaimedChunks("RunnersClaim@loadClaimedData");
				getAllUnclaimChunk("RunnersClaim@loadClaimedData");
				claimDatabase.getSplitGroup("getAllDataAsyncAndProceed");   	
		    }

		      }, 60L, 12000L);
		    
	  } //loadClaimedData End//
	
	
	  //Remove unused schematicgatherlist entries
	  public void cleanNonExistingSchematicGatherList() {
				
		    // First run after 1200 ticks (60 s), then every 12000 ticks (10 min), off the main
		    // thread.
		    Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(plugin, new Runnable() {
		    	
			    @Override
			    public void run() {
				   
					List<String> valueList = new ArrayList<String>();	
			
					try {
						
					    // Uses the static MainClass.plugin, not the plugin field; the connection
					    // label passed here is only a tag for the call.
					    MainClass.plugin.openConnection(true, "SchematicDatabase@getAllShortenedSchematics");
					    Connection connection = MainClass.plugin.getConnection();
						
					    String sql = "select schemaID from schematic_chunk_gather";		    

					    PreparedStatement ps = connection.prepareStatement(sql);
					    
					    ResultSet rs = ps.executeQuery();
					    ps.closeOnCompletion();
					    
					    String schemaID = null;
					    
					    while (rs.next()) {
					    	schemaID = rs.getString("schemaID");
					    	valueList.add(schemaID);

					    }
					    
					    // Stale IDs are worked out and deleted only after every gather row has
					    // been read.
					    if(rs.isAfterLast()) {
						    		  					  					    											
							    List<String> shortSchematicList = MainClass.shortSchematicLists;
							    List<String> existingIdList = new ArrayList<String>();
							    List<String> oldSchemaGather = new ArrayList<String>();
								
								for (int i = 0; i < shortSchematicList.size(); i++) {
									// The schematic ID is the second "#"-separated field of each
									// shortSchematicLists entry. An entry with no "#" throws
									// ArrayIndexOutOfBoundsException, which neither catch block
									// handles.
									String shortID = shortSchematicList.get(i).split("#")[1];
									existingIdList.add(shortID);
								}
								
								for(int i = 0; i < valueList.size(); i++) {
									
									// An ID is stale when no loaded schematic has it. If
									// shortSchematicLists is empty, every gather row counts as
									// stale and is deleted.
									if(!existingIdList.contains(valueList.get(i))) {
										oldSchemaGather.add(valueList.get(i));
									}
								
								
								}
										
								try {						
									    					    
								    // One prepared statement is reused for each stale ID. A
								    // failing delete stops the remaining deletes, and the next
								    // cycle retries them.
								    MainClass.plugin.openConnection(true, "SchematicDatabase@cancelAndRemoveSchematic1");
								    Connection connection1 = plugin.getConnection();
								    
									//Remove schema from schematic_chunk_gather table
								    sql = "delete from schematic_chunk_gather where schemaID = ?";
									PreparedStatement st1 = connection1.prepareStatement(sql);
								    									
									for(int i = 0; i < oldSchemaGather.size(); i++) {
							  							    
									    st1.setString(1, oldSchemaGather.get(i));
									    st1.execute();
									    
									}
									// With an empty oldSchemaGather the loop makes no database
									// call.
									st1.closeOnCompletion();
											
								} catch (ClassNotFoundException | SQLException e) {
									e.printStackTrace();
								}	    	
							    
					    } //rs.isAfterLast() End//
					    
						
					} catch (ClassNotFoundException | SQLException e) {
						e.printStackTrace();
					}
					
				   
			    } //public void run() End//
			    
		      }, 1200L, 12000L);
		    
	  } //cleanNonExistingSchematicGatherList End//	
	
}
