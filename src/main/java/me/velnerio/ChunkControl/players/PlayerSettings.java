/*
 * Keeps the plugin's cached player settings and player info in step with the players_setting and
 * players_info tables, and reads players_inventory when a player skull is clicked. Each cached row
 * is one string of columns joined by "/", such as "uuid/n=95_7,rn=1/1", and callers split it by
 * "/" and "," to read fields. Write methods run as asynchronous Bukkit tasks: they issue an update
 * or insert, then schedule loadPlayersSettings or loadPlayersInfo, which replace
 * plugin.playerSettingList or plugin.playersInfoList after scanning the whole table. Lookups read
 * those cached lists, not the database, so a write is seen by them only after the delayed reload
 * has run.
 */
package me.velnerio.ChunkControl.players;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.Helpers;
import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.inventories.InventoryHelpers;
import me.velnerio.ChunkControl.notified.NotifyChunk;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerSettings 
{
	/**
	 * Gives access to the connection and the cached lists; some methods below use the static
	 * MainClass.plugin instead.
	 */
	MainClass plugin;

	
	public PlayerSettings(MainClass plugin) 
	{
		this.plugin = plugin;
	}

	/**
	 * Every cached row whose first field equals player adds one entry "player/MATERIAL/data". For
	 * example, row "abc/n=20_3,rn=0/1" gives settingType "20_3", id 20 and data "3", and emits
	 * "abc/<material of id 20>/3". Each matching row must start its second field with
	 * "n=<int>_<data>", or the split index or parseInt throws.
	 */
	public List<String> calculatePlayerNotifyData(String player, List<String> settings) 
    {      	//Calculates all data of the clicked player on whatever we displayed
            Material notifyBlock = Material.STAINED_GLASS;
            List<String> notifyData = new ArrayList<String>();
            
            for(int i = 0; i < settings.size(); i++)
            {
            	String playerDB = settings.get(i).split("/")[0];
            	if(playerDB.equals(player))
                {
    				String settingDB = settings.get(i).split("/")[1];
    				// Only the first comma field is used here, so the "rn=" field cannot be
    				// affected by removing "n=".
    				String settingType = settingDB.split(",")[0].replaceAll("n=", "");
    				String settingData = settingType.split("_")[1];
    				String settingID = settingType.split("_")[0];
    				int notifyId = Integer.parseInt(settingID);
    				// Setting a legacy numeric type id on an item and reading getType back turns
    				// the stored number into a Material.
    				ItemStack item = new ItemStack(Material.AIR);
	    			item.setTypeId(notifyId);
	    				
	    			notifyBlock = item.getType();
    				notifyData.add(player + "/" + notifyBlock + "/" + settingData);
                }	
            }
            
        return notifyData;
    } 
    
    public void resetPlayersNotifyType(String playerID)
    {
    	//Resets the notify type to the default setting, unless the player's reset flag (rn) is already set
    	BukkitRunnable r = new BukkitRunnable()
        {	
			@Override
        	public void run()
        	{	
				// The player's reset flag is read from the cache, so a flag written moments ago
				// counts only after a reload has finished.
				List<String> playerSettings = plugin.playerSettingList;
				
				for(int i = 0; i < playerSettings.size(); i++)
	    		{
					String player = playerSettings.get(i).split("/")[0];
					String setting = playerSettings.get(i).split("/")[1];
					// The second comma field is read for every row, not only the player's, so each
					// cached row must have at least two comma fields or this task throws and
					// stops.
					setting = setting.split(",")[1].replaceAll("rn=", "");
					if(playerID.equals(player))
					{
						int value = Integer.parseInt(setting);
						// "rn=1" returns without writing anything, while "rn=0" lets the loop go
						// on; a player with no cached row also reaches the update below.
						if(value != 0)
						{
		    				return;
						}
		    		}	
				}

				try 
				{
					// The string names this method as the caller for openConnection.
					plugin.openConnection(true, "PlayerSettings@resetPlayersNotifyType");
					
		        	Connection connection = plugin.getConnection();

					String sql = "update players_setting set settings = ? where player = ?";
						
			    	PreparedStatement stmt = connection.prepareStatement(sql);

			    	// This is the same default string that checkPlayersExistence inserts.
			    	stmt.setString(1, "n=95_7,rn=1");
			    	stmt.setString(2, playerID);
			    	stmt.executeUpdate();
			    	stmt.close();
			    	
			    	//Triggers the reloading of the data 
			    	loadPlayersSettings("resetPlayersNotifyType");
				} 
				catch (ClassNotFoundException | SQLException e) 
				{
					e.printStackTrace();
				}	
        	}
        };
        // Runs 4 ticks later, off the main thread.
        r.runTaskLaterAsynchronously(plugin, 4L);
    }
	
	/**
	 * When the cache holds a row for p and settings is not null, updates that row and reloads.
	 * Otherwise control falls through to insert a new row built from NotifyChunk's notify block,
	 * with data 7, rn=0 and claim limit "1".
	 */
	public void handlePlayersSetting(String p, String settings) 
    {    //Handles the setting of the clicked player on a new one that gets passed on
		BukkitRunnable r = new BukkitRunnable()
        {
        	@Override
        	public void run()
        	{ 
        		List<String> playersSettings = plugin.playerSettingList;
        		for(int i = 0; i < playersSettings.size(); i++)
                {
                	String valuePlayer = playersSettings.get(i).split("/")[0];
                	if(valuePlayer.equals(p))
                	{    		
                		if(settings != null)
                		{
				    		try 
							{
				    			plugin.openConnection(true, "PlayerSettings@handlePlayerSetting1");
				    			
				    			Connection connection = plugin.getConnection();

				    			String sql = "update players_setting set settings = ? where player = ?";
		
				    	    	PreparedStatement stmt = connection.prepareStatement(sql);

				    	    	stmt.setString(1, settings);
				    	    	stmt.setString(2, p);
				    			stmt.executeUpdate();
				    			stmt.close();
				    			
							
								//Triggers the reloading of the data 
				    			loadPlayersSettings("handlePlayersSetting");
				    			
				    			// Returning here skips the insert below, which runs only when no
				    			// update went through.
				    			return;
							} 
							catch (ClassNotFoundException | SQLException e) 
							{
								e.printStackTrace();
							}
				    			
                		}
                	}
                }

				try
				{
					NotifyChunk notify = new NotifyChunk(plugin);
                    org.bukkit.Material notifyBlock = notify.getNotifyBlock(p);
                    int notifyId = notifyBlock.getId();
                    
		    		// Example: a block with id 20 gives "n=20_7,rn=0".
		    		String settingString = "n=" + notifyId + "_7" + ",rn=0";
		    		
		    		plugin.openConnection(true, "PlayerSettings@handlePlayerSetting2");
		    			
		    		Connection connection = plugin.getConnection();

		    		String sql = "insert into players_setting values(?,?,?)";
	    			
					PreparedStatement stmt = connection.prepareStatement(sql);

		    	    stmt.setString(1, p);
		    	    stmt.setString(2, settingString);
		    	    // Same starting claim limit as checkPlayersExistence inserts.
		    	    stmt.setString(3, "1");
		    		stmt.executeUpdate();
		    		stmt.close();
		    		
					//Triggers the reloading of the data 
		    		loadPlayersSettings("handlePlayersSetting");

                } 
				catch (ClassNotFoundException | SQLException e) 
				{
					e.printStackTrace();
				}
            }
        };
		r.runTaskAsynchronously(this.plugin);
    }
    
	/**
	 * Builds cached rows in the column order uuid/display/last_online/online/prefix/color;
	 * updateClaimLimit reads the colour at index 5. sendBy is added to the connection label.
	 */
	public void loadPlayersInfo(String sendBy) 
    {         	//Loads players info from DB

    	BukkitRunnable r = new BukkitRunnable()
        {
            @Override
            public void run()
            {	
            	String value1 = null;
            	String value2 = null;
            	String value3 = null;
            	String value4 = null;
            	String value5 = null;
            	String value6 = null;
            	
            	List<String> playersInfo = new ArrayList<String>();
				try 
				{
					plugin.openConnection(true, "PlayerSettings@loadPlayersInfo -> " + sendBy);
					
					Connection connection = plugin.getConnection();
				    
					Statement stmt = connection.createStatement();
					
					String sql = "select * from players_info";
					
					ResultSet select = stmt.executeQuery(sql);
					// The statement closes once its result set is closed below.
					stmt.closeOnCompletion();
					
					while (select.next())
					{
						value1 = select.getString("uuid");
					    value2 = select.getString("display");
					    value3 = select.getString("last_online");
					    value4 = select.getString("online");
					    value5 = select.getString("prefix");
					    value6 = select.getString("color");
					    
					    // A SQL null becomes the text "null". An empty prefix keeps its slot, as
					    // in "u/Steve/t/1//White", because split drops only trailing empty
					    // strings.
					    playersInfo.add(value1 + "/" + value2 + "/" + value3 + "/" + value4 + "/" + value5 + "/" + value6);
					}
					
					// isAfterLast is true only when the result had at least one row, so an empty
					// table leaves the old cache in place.
					if(select.isAfterLast()) 
					{
						// A new list replaces the reference instead of refilling the old one, so a
						// task already looping over the previous list sees no change.
						plugin.playersInfoList = playersInfo;
					}
					select.close();
					
				} 
				catch (ClassNotFoundException | SQLException e) 
				{

					e.printStackTrace();
				}
            }
        };
        // Waits 20 ticks before reading.
        r.runTaskLaterAsynchronously(plugin, 20L);  
    }
    
	/**
	 * p must be a UUID string, or UUID.fromString throws. A player already cached gets last_online
	 * and online updated. A new player gets a row with the Bukkit name, an empty prefix and colour
	 * "White", and then the info cache is reloaded. The update path does not reload.
	 */
	public void handlePlayersInfo(String p, String sendBy) 
    {    
		//Handles the data and saves the players name and uuid. if already existent, updates the existent row with recent data
		BukkitRunnable r = new BukkitRunnable()
        {
        	@Override
        	public void run()
        	{ 
        		List<String> playersInfo = plugin.playersInfoList;
        		Helpers helper = new Helpers(plugin);
        		boolean found = false;
        		for(int i = 0; i < playersInfo.size(); i++)
                {
                	String valuePlayer = playersInfo.get(i).split("/")[0];
                	if(valuePlayer.equals(p))
                	{    		
                		found = true;
                     	break;
                	}
                }
	    		
        		if(found)   //Checks for existence, based on UUID
        		{
        			//Updates existent player info
		    		try 
					{	
						// Stored as the text "1" when Bukkit finds the player online and "0"
						// otherwise.
						int online = Bukkit.getPlayer(UUID.fromString(p)) != null ? 1 : 0;
		    			String status = online + "";
		    			plugin.openConnection(true, "PlayerSettings@handlePlayersInfo1");
		    			
		    			Connection connection = plugin.getConnection();

		    			String sql = "update players_info set last_online = ?, online = ? where uuid = ?";
		    			
						PreparedStatement stmt = connection.prepareStatement(sql);
		    			
	    				stmt.setString(1, helper.getFullDatetime());
	    				stmt.setString(2, status);
	    		    	stmt.setString(3, p);

	    		    	stmt.executeUpdate();
	    		    	stmt.close();
					} 
					catch (ClassNotFoundException | SQLException e) 
					{
						e.printStackTrace();
					}
        		}
        		else
        		{
        			//Saves new player info
					try 
					{
	            		Player player = Bukkit.getPlayer(UUID.fromString(p));
	            		int online = Bukkit.getPlayer(UUID.fromString(p)) != null ? 1 : 0;
		    			String status = online + "";
		    			plugin.openConnection(true, "PlayerSettings@handlePlayersInfo2");
		    			
		    			Connection connection = plugin.getConnection();

		    			String sql = "insert into players_info values(?,?,?,?,?,?)";
		    			
						PreparedStatement stmt = connection.prepareStatement(sql);

			    	    stmt.setString(1, p);
			    	    stmt.setString(2, Bukkit.getOfflinePlayer(UUID.fromString(p)).getName());
			    	    stmt.setString(3, helper.getFullDatetime());
			    	    stmt.setString(4, status);
			    	    stmt.setString(5, "");
			    	    // "White" matches the fallback colour of getColorFromPermission.
			    	    stmt.setString(6, "White");
			    		stmt.executeUpdate();
			    		stmt.close();
						
						//Triggers the reloading of the data, so the next login or logout finds the new row
						loadPlayersInfo("handlePlayersInfo");
					} 
					catch (ClassNotFoundException | SQLException e) 
					{
						e.printStackTrace();
					}
        		}
            }
        };
		// Runs 10 ticks later.
		r.runTaskLaterAsynchronously(this.plugin, 10L);
    }
	
    /**
     * For each cached row of the player, builds a new setting string with as many comma fields as
     * that row. Field 0 is "n=<clicked item id>_<durability>", field 1 is "rn=0" on a plain click
     * or "rn=1" on a shift click, and handlePlayersSetting then writes it. Example: row
     * "n=95_7,rn=1" with a plain click on id 20, durability 3, gives "n=20_3,rn=0".
     */
    public void setNewNotifyType(String player, InventoryClickEvent e)
	 {  	//Stores the clicked item as the block that shows up when a chunk is notified to the player
		 BukkitRunnable r = new BukkitRunnable()
	     {
			 @Override
			 public void run()
			 {	
				 StringBuilder newSetting = new StringBuilder();
		    	 List<String> playerSettings = plugin.playerSettingList;
		    	 for(int i = 0; i < playerSettings.size(); i++)
		    	 {
		    		 String playerID = playerSettings.get(i).split("/")[0];
		    		 String settingStr = playerSettings.get(i).split("/")[1];
		    		 // The array length follows the comma count of the stored setting. A third
		    		 // field would keep null and be appended as "null".
		    		 String[] settings = new String[settingStr.split(",").length];
		    		 int notifyId = 0;
		    		
					if (player.equals(playerID))
                    {
						notifyId = e.getCurrentItem().getTypeId();
						if(!e.isShiftClick())
                     	{				
		                     for(int j = 0; j < settings.length; j++)
		                     { 
		                     	switch (j) 
				         		{
				 	    			case 0:
				 	    				//Block ids 99 and 100 always use data value 14
				 	    				if(notifyId == 100 || notifyId == 99)
		 	    						{
		 	    							// For these two ids the data part is always 14,
		 	    							// whatever the item's durability.
		 	    							settings[j] = "n=" + notifyId + "_" + 14;
		 	    						}
		 	    						else
		 	    						{
		 	    							settings[j] = "n=" + notifyId + "_" + e.getCurrentItem().getDurability();
		 	    						}
			 	    			break;
				 	    			
		 	    			case 1:
		 	    				settings[j] = "rn=0";
		 	    			break;	
				         		
				         	default:
					 	    	break;	    			
				         	}
		                     // Each field is followed by a comma; the substring below drops the
		                     // last one, so "n=20_3,rn=0," becomes "n=20_3,rn=0".
		                     newSetting.append(settings[j] + ",");
		                 }
		                 
		                 String newCleanSetting = newSetting.toString().substring(0, newSetting.length() - 1).toString();
		                 handlePlayersSetting(player, newCleanSetting);
                 	}
					else if(e.isShiftClick()) 
                 	{
                		 for(int j = 0; j < settings.length; j++)
                         { 
                         	switch (j) 
                 		{
                 			case 0:
		 	    				//Block ids 99 and 100 always use data value 14
		 	    				if(notifyId == 100 || notifyId == 99)
		 	    				{
		 	    					settings[j] = "n=" + notifyId + "_" + 14;
		 	    				}
		 	    				else
		 	    				{
		 	    					settings[j] = "n=" + notifyId + "_" + e.getCurrentItem().getDurability();
		 	    				}
	 	    				break;
                 			
	                 		case 1:	
	                 			// A shift click stores the reset flag as 1, which
	                 			// resetPlayersNotifyType treats as a reason to return without
	                 			// writing.
	                 			settings[j] = "rn=1";
                     		break;
                     		
                     		default:
                 	    	break;
                 		}
	                     newSetting.append(settings[j] + ",");
                       	}
         		     
                 		String newCleanSetting = newSetting.toString().substring(0, newSetting.length() - 1).toString();
                 		handlePlayersSetting(player, newCleanSetting);  		   
                 	}
                }
            }
		}};
		r.runTaskAsynchronously(this.plugin);
    }

    /**
     * Caches rows as "player/settings/claim_limit", for example "uuid/n=95_7,rn=1/1". The table is
     * read 10 ticks after the call.
     */
    public void loadPlayersSettings(String sendBy) 
    {         	//Loads players settings from DB

    	BukkitRunnable r = new BukkitRunnable()
        {
            @Override
            public void run()
            {
            	String value1 = null;
            	String value2 = null;
            	String value3 = null;
            	
            	List<String> playerSettings = new ArrayList<String>();
				try 
				{
					plugin.openConnection(true, "PlayerSettings@loadPlayersSettings");
					
					Connection connection = plugin.getConnection();
				    
					Statement stmt = connection.createStatement();
					
					String sql = "select * from players_setting";
					
					ResultSet select = stmt.executeQuery(sql);
					stmt.closeOnCompletion();
					
					while (select.next())
					{
						value1 = select.getString("player");
					    value2 = select.getString("settings");
					    value3 = select.getString("claim_limit");
					    
					    playerSettings.add(value1 + "/" + value2 + "/" + value3);
					}
					
					// An empty table leaves the previous list in place.
					if(select.isAfterLast()) 
					{
						plugin.playerSettingList = playerSettings;
					}
					select.close();
				
				} 
				catch (ClassNotFoundException | SQLException e) 
				{
					e.printStackTrace();
				}
            }
        };
        r.runTaskLaterAsynchronously(plugin, 10L);  
    }
    
	/**
	 * Inserts the default setting "n=95_7,rn=1" with claim limit "1" for a player the cache
	 * doesn't hold. A player whose insert is still waiting to be reloaded looks unknown to a
	 * second call.
	 */
	public void checkPlayersExistence(String p) 
    {         	//If the player isn't already existent, creates a new one

		BukkitRunnable r = new BukkitRunnable()
        {
			@Override
        	public void run()
        	{  
				List<String> playerSettings = plugin.playerSettingList;
				boolean knownPlayer = false;
				String player = null;
				
	 	    	for(int i = 0; i < playerSettings.size(); i++)
	 	    	{
					player = playerSettings.get(i).split("/")[0];
					if(player.equals(p))
		 	    	{
						knownPlayer = true;
						break;
		 	    	}
					player = null;
	 	    	}
				
	 	    	if(!knownPlayer)
	 	    	{
	 	    		try 
					{
		    			plugin.openConnection(true, "PlayerSettings@checkPlayersExistence");
		    			
		    			Connection connection = plugin.getConnection();

						String sql = "insert into players_setting values(?,?,?)";
						
						PreparedStatement stmt = connection.prepareStatement(sql);

		    	    	stmt.setString(1, p);
		    	    	stmt.setString(2, "n=95_7,rn=1");
		    	    	stmt.setString(3, "1");
		    	    	stmt.executeUpdate();
						stmt.close();
						
					} 
					catch (ClassNotFoundException | SQLException e) 
					{

						e.printStackTrace();
					}

					// Called after the try, so the cache is reloaded even when the insert threw.
					loadPlayersSettings("checkPlayersExistence");
	 	    	}
        	}
        };
        r.runTaskAsynchronously(this.plugin);
    }

	/**
	 * Runs on the caller's thread, not as a task. It takes the owner name from the text form of
	 * the block's drops, finds the player online or among offline players, and then passes every
	 * players_inventory row, the clicker p and the owner's UUID to fillInventoryFromDeath.
	 */
	public void handleClickedPlayerSkull(Block b, String p) 
	{      //Handles the clicks onto player skulls in the world
    	BlockState state = b.getState();
	
    	if(state instanceof Skull)
    	{
    		// The owner name is the fourth comma token, so fewer than four tokens leaves nothing
    		// to read.
    		if(b.getDrops().toString().split(",").length < 4)
			{
       			return;
			}
			InventoryHelpers inventoryHelper = new InventoryHelpers(plugin);
			// Example: a token " skull-owner=Steve}}]" becomes "Steve" after both replacements.
			String playerName = b.getDrops().toString().split(",")[3];
			String rawPlayerName = playerName.replaceAll(" skull-owner=", "");
			playerName = rawPlayerName.replaceAll("}}]", "");

			OfflinePlayer player = Bukkit.getPlayer(playerName);
    		List<String> valueList = new ArrayList<String>();

			if(player == null)
			{
				OfflinePlayer[] offlinePlayers =  Bukkit.getOfflinePlayers();
				String offlineUUID = null;
				// Bukkit.getPlayer returns only online players, so an offline owner is matched by
				// name among the offline players.
				for(int i = 0; i < offlinePlayers.length; i++)
			 	{
					offlineUUID = offlinePlayers[i].getUniqueId().toString();
					if(playerName.equals(offlinePlayers[i].getName()))
					{
						// The loop has no break, so when several offline players share the name,
						// the last one in the array is kept.
						player = offlinePlayers[i];
					}
					offlinePlayers[i] = null;
			 	}
			}
    		
    		if(player == null)
    		{return;} 
    						
    		try 
			{
    			MainClass.plugin.openConnection(true, "PlayerSettings@handleClickedPlayerSkull");
    			
		    	Connection connection = MainClass.plugin.getConnection();
		    	
				String sql = "select * from players_inventory";

				PreparedStatement stmt = connection.prepareStatement(sql);
				
				ResultSet select = stmt.executeQuery();
				
		    	String dataPlayer = null;
		    	String dataLocation = null;
		    	String nowPlaying = null;
		    	String dataWorld = null;

		    	while (select.next())
				{	
		    		dataPlayer = select.getString("player");
		    		dataLocation = select.getString("inventory");
		    		// The inventory column goes into dataLocation and the location column into
		    		// nowPlaying, so each row reads "player/inventory/location/world".
		    		nowPlaying = select.getString("location");
					dataWorld = select.getString("world");
		    		
		    		valueList.add(dataPlayer + "/" + dataLocation + "/" + nowPlaying + "/" + dataWorld);
				}
								
				stmt.closeOnCompletion();
		    	
		    	// With no inventory rows isAfterLast is false, and fillInventoryFromDeath is not
		    	// called.
		    	if(select.isAfterLast()) 
				{
					inventoryHelper.fillInventoryFromDeath(valueList, p, player.getUniqueId().toString());
				}
		    	select.close();
		    	
			}
			catch (ClassNotFoundException | SQLException e) 
			{
				e.printStackTrace();
			}	

    	}		
	}

	/**
	 * Each limitGroupSettings entry "colour%limit" sets claim_limit on players_setting for every
	 * cached info row with that colour. Example: "Gold%5" and row "u1/Name/t/1//Gold" write "5"
	 * for u1. If several entries name the same colour, the last one written wins. The settings
	 * cache is not reloaded here.
	 */
	public void updateClaimLimit(String sendBy) 
    {    
		//Updates the claim limit of a player
		BukkitRunnable r = new BukkitRunnable()
        {
        	@Override
        	public void run()
        	{ 
        		List<String> playersInfo = MainClass.plugin.playersInfoList;
        		List<String> playerGroup = MainClass.plugin.limitGroupSettings;
        		
        		for(int groupIndex = 0; groupIndex < playerGroup.size(); groupIndex++)
        		{
        			String colorSetting = playerGroup.get(groupIndex).split("%")[0];
        			
        			for(int infoIndex = 0; infoIndex < playersInfo.size(); infoIndex++)
	                {
	                	// Split drops trailing empty strings, so a row with an empty colour has
	                	// only five parts and is skipped.
	                	if(playersInfo.get(infoIndex).split("/").length > 5)
	                	{
		                	String playerColor = playersInfo.get(infoIndex).split("/")[5];
		                	
		                	if(playerColor.equals(colorSetting))
		                	{    	
		                		String limitSetting = playerGroup.get(groupIndex).split("%")[1];
		                		String playerUUID = playersInfo.get(infoIndex).split("/")[0];
	
					    		try 
								{	
					    			MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
					    			
					    			Connection connection = MainClass.plugin.getConnection();

					    			String sql = "update players_setting set claim_limit = ? where player = ?";
	
							    	PreparedStatement stmt = connection.prepareStatement(sql);
									
						    		stmt.setString(1, limitSetting);
						    		stmt.setString(2, playerUUID);
						    		stmt.executeUpdate();
						    		stmt.close();
						    		
									
								} 
								catch (ClassNotFoundException | SQLException e) 
								{
									// Failures print only the exception message.
									System.out.println(e.getLocalizedMessage());
								}
		                	}
	                	}
	                }
        		}
        		
            }
        };
		r.runTaskLaterAsynchronously(this.plugin, 40L);
    }

	/**
	 * Goes through all sixteen colour permissions in list order. Each one the player has writes
	 * its colour and schedules an info reload, so with several the last in the list wins. Example:
	 * holding black and red writes "Black", then "Red".
	 */
	public void handlePlayersDefaultColorPermission(Player player) 
    {    	
		//Ustawia wyświetlany kolor gracza w oparciu o posiadane uprawnienia
		BukkitRunnable r = new BukkitRunnable()
        {
        	@Override
        	public void run()
        	{ 
        		for(String permission : permissionColorList() )
        		{
        			if(player.hasPermission(permission))
        			{
        				String colorFromPerm = getColorFromPermission(permission);
        				
        				if(colorFromPerm != null)
        				{
        					String playerID = player.getUniqueId().toString();
        					
				    		try 
							{	
				    			MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
				    			
				    			Connection connection = MainClass.plugin.getConnection();

				    			String sql = "update players_info set color = ? where uuid = ?";
			    	    	
						    	PreparedStatement stmt = connection.prepareStatement(sql);
								
					    		stmt.setString(1, colorFromPerm);
					    		stmt.setString(2, playerID);
					    		stmt.executeUpdate();
					    		stmt.close();
					    		
								
							} 
							catch (ClassNotFoundException | SQLException e) 
							{
								System.out.println(e.getLocalizedMessage());
							}
				    		
				    		loadPlayersInfo("handlePlayersDefaultPermission");
        				}
        			}
        		}
            }
			
			// Maps each listed permission to the colour text stored in players_info, and uses
			// "White" for any other string.
			private String getColorFromPermission(String permission)
			{
				switch (permission)
				{
				case "chunk_control.color.black":
					return "Black";

				case "chunk_control.color.dark_blue":
					return "Dark Blue";
					
				case "chunk_control.color.dark_green":
					return "Dark Green";
					
				case "chunk_control.color.dark_aqua":
					return "Dark Aqua";
					
				case "chunk_control.color.dark_red":
					return "Dark Red";
					
				case "chunk_control.color.dark_purple":
					return "Dark Purple";
					
				case "chunk_control.color.gold":
					return "Gold";
					
				case "chunk_control.color.dark_gray":
					return "Dark Gray";
					
				case "chunk_control.color.white":
					return "White";
					
				case "chunk_control.color.blue":
					return "Blue";
					
				case "chunk_control.color.green":
					return "Green";
					
				case "chunk_control.color.aqua":
					return "Aqua";
					
				case "chunk_control.color.red":
					return "Red";
					
				case "chunk_control.color.pink":
					return "Pink";
					
				case "chunk_control.color.yellow":
					return "Yellow";
					
				case "chunk_control.color.gray":
					return "Gray";

				default:
					return "White";
				}
			}
			
			// The list order sets which matching permission is written last, and so which colour
			// stays.
			public List<String> permissionColorList()
			{
				List<String> valueList = new ArrayList<String>();
				
				valueList.add("chunk_control.color.black");
				valueList.add("chunk_control.color.dark_blue");
				valueList.add("chunk_control.color.dark_green");
				valueList.add("chunk_control.color.dark_aqua");
				valueList.add("chunk_control.color.dark_red");
				valueList.add("chunk_control.color.dark_purple");
				valueList.add("chunk_control.color.gold");
				valueList.add("chunk_control.color.dark_gray");
				valueList.add("chunk_control.color.white");
				valueList.add("chunk_control.color.blue");
				valueList.add("chunk_control.color.green");
				valueList.add("chunk_control.color.aqua");
				valueList.add("chunk_control.color.red");
				valueList.add("chunk_control.color.pink");
				valueList.add("chunk_control.color.yellow");
				valueList.add("chunk_control.color.gray");
				
				return valueList;
			}
        };
		// After handlePlayersInfo's 10 ticks, so that a new player's row exists when its colour is set
		r.runTaskLaterAsynchronously(this.plugin, 20L);
    }

}
