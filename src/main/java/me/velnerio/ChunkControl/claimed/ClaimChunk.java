/*
 * Manages claimed chunk groups and a per-player list of pending unclaims, stored in the
 * claimed_chunk and unclaim_chunk tables. Callers pass in cached lists whose entries are
 * slash-separated rows: claimed rows hold the id at index 0, the bracketed chunk list at 1, the
 * world at 2 and the owner at 3, while unclaim rows hold chunk, world, group and player. Notified
 * and split entries also start with the chunk key. Most methods do their work in a BukkitRunnable
 * started off the main thread, and several end by asking RunnersClaim or RunnersNotify to reload
 * the cached lists. Chunk keys have the form X_Z and are built from the X and Z text of clicked
 * inventory items.
 */
package me.velnerio.ChunkControl.claimed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.Helpers;
import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersClaim;
import me.velnerio.ChunkControl.RunnersNotify;
import me.velnerio.ChunkControl.notified.NotifyChunk;
import me.velnerio.ChunkControl.notified.NotifyMap;
import me.velnerio.ChunkControl.players.PlayerSettings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class ClaimChunk {
	/**
	 * Plugin handle used for database connections and task scheduling, and passed to the helper
	 * classes that each method creates fresh.
	 */
	public MainClass plugin;
	
	public ClaimChunk(MainClass plugin) {
		this.plugin = plugin;
	}
	
   /**
    * Splits the notified chunks into single chunks and separate groups, and returns one of the two
    * lists. Singles come from checkForSeparateNotified with their '#' marker removed. Every entry
    * whose chunk key equals a single is then dropped from a copy, so checkForSeparateGroups works
    * only on the remainder. The caller's list is only read.
    */
   public List<String> getCheckedNotified(String p, boolean groups, List<String> notifiedChunks) { //P = player UUID, groups = true checks group notifies separate and false does it for single chunks.
        NotifyChunk notify = new NotifyChunk(plugin);
        List<String> preparedChunks = new ArrayList<String>();
        List<String> showWarning2 = new ArrayList<String>();
        List<String> showWarning1 = new ArrayList<String>();
 
        String warningString1 = null;
 
        // Works on a copy so the removals below leave the caller's notifiedChunks untouched.
        for(int e = 0; e < notifiedChunks.size(); e++) {
            preparedChunks.add(notifiedChunks.get(e));
        }    
 
        showWarning1 = notify.checkForSeparateNotified(notifiedChunks, p);
 
        for(int a = 0; a < showWarning1.size(); a++) { // Removes the part to know which one is group and which is single
            warningString1 = showWarning1.get(a);
            // Only entries ending in '#' are rewritten, and replace removes every '#' in them, not
            // just the trailing one.
            if(warningString1.endsWith("#")) {
                warningString1 = warningString1.replace("#", "");
                showWarning1.set(a, warningString1);
            }
        }
 
 
        // Entries whose chunk is a single chunk are removed so only the rest are checked for groups.
        for(int d = 0; d < showWarning1.size(); d++) {
            for(int e = 0; e < preparedChunks.size(); e++) {
                // The chunk key is the text before the first '/' of a notified entry, compared
                // with the cleaned single.
                if(preparedChunks.get(e).split("/")[0].equals(showWarning1.get(d))) {
                    preparedChunks.remove(e);
                }
            }
        }
 
        showWarning2 = notify.checkForSeparateGroups(preparedChunks, p);
        
        if(groups) {
        	return showWarning2;
        } else {
        	return showWarning1;
        }
    }
 
   /**
    * Decides, off the main thread, whether to show a choice screen or to claim right away. With
    * cal set, the notified chunks are divided into singles and groups as in getCheckedNotified.
    * With no click event, exactly one single or exactly one group (and none of the other kind)
    * leads to an immediate claim, and any other mix opens the separate-chunks page. With a click
    * event, the clicked item's name chooses which list to show. The claim block runs only when
    * calculate ends false and no event was given.
    */
   public void claimNotifiedChunks(String p, boolean cal, InventoryClickEvent e2, String sendBy, final List<String> notifiedChunks, final List<String> claimedChunks, final List<String> splitGroup, final List<String> unclaimChunks) { //Sender UUID
       BukkitRunnable r = new BukkitRunnable() {
           public void run() {
               // Looked up from the UUID string; only its world is read, on the claim path, to
               // name the world of the new row.
               Player player = Bukkit.getPlayer(UUID.fromString(p));
               Helpers helper = new Helpers(plugin);
               PlayerSettings setting = new PlayerSettings(plugin);
               NotifyChunk notify = new NotifyChunk(plugin);
               NotifyMap mapNotify = new NotifyMap(plugin);
               ClaimMap mapClaim = new ClaimMap(plugin);
               
               // Copied into a local because the logic below may switch from choosing to claiming,
               // and a captured parameter must stay effectively final.
               boolean calculate = cal;
               List<String> showWarning2 = new ArrayList<String>();
               List<String> showWarning1 = new ArrayList<String>();
               
               if(calculate) {
                   List<String> preparedChunks = new ArrayList<String>();
                   // With nothing notified there is nothing to split or claim, so the notify map
                   // is rebuilt from the current lists and the task stops here.
                   if(notifiedChunks.isEmpty()) {
                	   mapNotify.prepareMapNotifyContent(p, null, null, null, unclaimChunks, splitGroup, notifiedChunks, claimedChunks);
                       return;
                   }
                   String warningString1 = null;
                   for(int e = 0; e < notifiedChunks.size(); e++) {
                       preparedChunks.add(notifiedChunks.get(e));
                   }    
            
                   // The same '#' stripping and removal as in getCheckedNotified follow, so both
                   // methods divide the chunks the same way.
                   showWarning1 = notify.checkForSeparateNotified(notifiedChunks, p); // Gets the single chunks from all
            
                   for(int a = 0; a < showWarning1.size(); a++) { // Removes the part to know which one is group and which is single
                       warningString1 = showWarning1.get(a);
                       if(warningString1.endsWith("#")) {
                           warningString1 = warningString1.replace("#", ""); // Removes the part to know if its a group or a single as they both use the same space.
                           showWarning1.set(a, warningString1);
                       }
                   }
            
                   // After a removal, e-- revisits the element that moved into the freed slot and
                   // break stops comparing the removed one, so each of several adjacent matches is
                   // checked and removed.
                   for(int e = 0; e < preparedChunks.size(); e++) {
                       for(int d = 0; d < showWarning1.size(); d++) {
                           if(preparedChunks.get(e).split("/")[0].equals(showWarning1.get(d))) {
                               preparedChunks.remove(e);
                               e--;
                               break;
                           }
                       }
                   }
            
                   showWarning2 = notify.checkForSeparateGroups(preparedChunks, p); // Gets the group chunks from all
                
                   // Example: zero singles and one group, or one single and zero groups, is an
                   // unambiguous choice, so calculate turns false and the claim block below runs
                   // instead of opening a menu.
                   if(showWarning1.size() == 0 && showWarning2.size() == 1 && e2 == null) {
                       calculate = false;
                   } else if(showWarning1.size() == 1 && showWarning2.size() == 0 && e2 == null) {
                       calculate = false;
                   } else if(e2 == null) { //Showing notified chunks because doesnt have reference and have many options.
                       // The total number of notified entries is passed along with both lists.
                       mapClaim.showSeparateClaimedChunksPage(showWarning1, showWarning2, p, notifiedChunks.size());
                       return;
                  }
              }
               
               // Reached only from a menu click. The lists switched on here are filled only when
               // cal was true, because otherwise they stay empty.
               if(calculate && e2 != null) {
                   ItemStack item = e2.getCurrentItem();
                   ItemMeta meta = item.getItemMeta();
                   // Color codes are stripped so the switch compares plain text, and the case
                   // labels must equal the item names exactly.
                   String display = ChatColor.stripColor(meta.getDisplayName());
                    switch(display) { // Subtitle switch
                      case "Click:":
                    	  // The title is compared with its leading spaces, so '            Single
                    	  // Chunks' must match character for character once colors are stripped.
                    	  String title = ChatColor.stripColor(e2.getClickedInventory().getTitle());
                    	   switch(title) {
                    	   case "            Single Chunks":
                    		   mapClaim.showTheSingleNotifiedChunks(showWarning1, p);
                    		   break;
                    	   default:
                    		   break;
                    	   }
                    	  
                    	   break;
                       case "Single Chunks:":
                           mapClaim.showTheSingleNotifiedChunks(showWarning1, p);
                           break;
                       case "Separate Groups:":
                           mapClaim.showTheGroupedNotifiedChunks(showWarning2, p);
                           break;
                   }
               }
               
               // Claim path: every notified entry whose third slash field equals p contributes its
               // chunk key to one new claimed row, whether it came from a group or a single.
               if(!calculate && e2 == null) {
                   List<String> chunks = new ArrayList<String>();
                   for(int d = 0; d < notifiedChunks.size(); d++) {
                       if(notifiedChunks.get(d).split("/")[2].equals(p)) {
                           chunks.add(notifiedChunks.get(d).split("/")[0]);
                       }
                   }

                   try {
                       plugin.openConnection(true, "ClaimChunk@claimNotifiedChunks");
                       Connection connection = plugin.getConnection();
                       String sql = "insert into claimed_chunk values(?,?,?,?,?,?,?,?)";
                       PreparedStatement stmt = connection.prepareStatement(sql);
                       // The row id comes from helper.getTimeInMilli(0). The chunk column is the
                       // list's toString, e.g. '[1_2, 1_3]', which is the bracketed format the
                       // other methods strip and split.
                       stmt.setString(1, Long.toString(helper.getTimeInMilli(0)));
                       stmt.setString(2, chunks.toString());
                       stmt.setString(3, player.getWorld().getName());
                       stmt.setString(4, p);
                       stmt.setString(5, "0#0#0#0"); // Off the group
                       // Names, members and perms start as the literal text 'null', not SQL NULL.
                       stmt.setString(6, "null");
                       stmt.setString(7, "null");
                       stmt.setString(8, "null");
                       stmt.executeUpdate();
                       stmt.close();
                   } catch(ClassNotFoundException | SQLException e) {
                       e.printStackTrace();
                       // If the insert fails, the task stops before the notified chunks are
                       // deleted, so the notify list keeps them.
                       return;
                   }
                   
                   RunnersNotify runnersNotify = new RunnersNotify(plugin);
                   // Runs only after the row is written; the caller label is appended to this
                   // method's name as the origin text.
                   runnersNotify.deleteNotifiedChunk(null, p, true, "claimNotifiedChunks -> " + sendBy);
                   // Staged delays: 5 ticks later, off the main thread, the player's notify type
                   // is reset. 10 ticks after that, on the main thread, the claimed cache is
                   // reloaded and the quick claim menu is rebuilt from MainClass.allNotifiedChunks
                   // instead of the list passed in.
                   BukkitRunnable r = new BukkitRunnable() {
                       public void run() {
                           setting.resetPlayersNotifyType(p);
                           BukkitRunnable r = new BukkitRunnable() {
                               public void run() {
                                   RunnersClaim runnerClaim = new RunnersClaim(plugin);
                                   runnerClaim.getAllClaimedChunks("claimNotifiedChunks");
                                   mapNotify.prepareQuickClaimMenu(p, unclaimChunks, MainClass.allNotifiedChunks);
                               }
                           };
                           r.runTaskLater(plugin, 10);
                       }
                   };
                   r.runTaskLaterAsynchronously(plugin, 5);
               }
           }
       };
       r.runTaskAsynchronously(plugin);
    }
  
    /**
     * Applies the player's pending unclaims to the claimed rows. For each claimed row, the unclaim
     * entries tagged with that row's group are removed from its chunk list. An emptied row is
     * deleted, and a shortened row is rewritten, matched by its original chunk text and world.
     * After each deletion or rewrite, undoUnclaimChunk(null, null, p) clears all of p's unclaim
     * entries, and rows with no matching entries are left alone.
     */
    public void massRemoveClaimedChunks(String p, final List<String> notifiedChunks, final List<String> claimedChunks, final List<String> splitGroup, final List<String> unclaimChunks) {
        BukkitRunnable r = new BukkitRunnable() {
            public void run() {
                List<String> toBeRemoved = new ArrayList<String>();
                List<String> newRow = new ArrayList<String>();
                
                String oldRow = null;
                String chunkRow = null;
                String chunkWorld = null;
                String chunkGroup = null;
                String toBeRemovedString = null;
                String[] chunkSplitOld = null; // spilt row
                String[] chunkSplitNew = null; // spilt row
                String[] chunkSplitModify = null; // spilt row
            
                int chunkRowSize = 0;
                
                boolean oneGroup = false;
                boolean oneUpdate = false;
                
                for(int a = 0; a < claimedChunks.size(); a++) {
                    // Claimed row fields used here: the id at index 0, the bracketed chunk list at
                    // 1 and the world at 2.
                    chunkGroup = claimedChunks.get(a).split("/")[0];
                    chunkRow = claimedChunks.get(a).split("/")[1];
                    chunkWorld = claimedChunks.get(a).split("/")[2];
                    // Kept in its stored bracketed form because the delete and update below match
                    // the chunk column against this exact text.
                    oldRow = chunkRow;
                    
                   chunkRow = chunkRow.replace("[", "");
                   chunkRow = chunkRow.replace("]", "");
                   chunkRow = chunkRow.replace(" ", "");
                   chunkSplitOld = chunkRow.split(",");
                   // This is the same array as chunkSplitOld, not a copy, so nulling entries below
                   // also changes chunkSplitOld.
                   chunkSplitModify = chunkSplitOld;
                   
                   toBeRemoved.clear();
                   oneGroup = false;
                   oneUpdate = false;
                   
                   for(int b = 0; b < unclaimChunks.size(); b++) {
                       // Matches on the group field (index 2) of each unclaim entry, so unclaims
                       // are tied to a claimed row by its id, not by world or player.
                       if(unclaimChunks.get(b).split("/")[2].equals(chunkGroup)) {
                           toBeRemoved.add(unclaimChunks.get(b).split("/")[0]);
                       }
                   }
                     
                       
                   // The group id and the original chunk count are appended, then read back from
                   // the list's text. Example: with keys 1_2 and 3_4, group G and 5 chunks,
                   // toString gives '[1_2, 3_4, G, 5]'. The last comma piece, ' 5]', becomes 5,
                   // and the one before it, ' G', becomes G.
                   toBeRemoved.add(chunkGroup);
                   toBeRemoved.add(chunkSplitOld.length+"");
                   
                   toBeRemovedString = toBeRemoved.toString();
                   toBeRemovedString = toBeRemovedString.split(",")[toBeRemoved.size() - 1]; //end of array replaced
                   toBeRemovedString = toBeRemovedString.replace("]", "");
                   toBeRemovedString = toBeRemovedString.replace(" ", "");
                   
                   chunkRowSize = Integer.parseInt(toBeRemovedString);
                       
                   toBeRemovedString = toBeRemoved.toString().split(",")[toBeRemoved.size() - 2];
                   toBeRemovedString = toBeRemovedString.replace(" ", "");
                   
                   chunkGroup = toBeRemovedString;
                   // Both helper values are removed again so the list holds only chunk keys. With
                   // no unclaims, it prints as '[]', which splits into one empty string that
                   // matches no stored key.
                   toBeRemoved.remove(toBeRemoved.size() - 1);
                   toBeRemoved.remove(toBeRemoved.size() - 1);
                   toBeRemovedString = toBeRemoved.toString();
                   toBeRemovedString = toBeRemovedString.replace("[", "");
                   toBeRemovedString = toBeRemovedString.replace("]", "");
                   toBeRemovedString = toBeRemovedString.replace(" ", "");
                   chunkSplitNew = toBeRemovedString.split(",");
                   
                   newRow.clear();
                   
                   // Every old entry equal to any key marked for unclaim is set to null, and the
                   // null checks keep a cleared slot from being compared again.
                   for(int c = 0; c < chunkSplitOld.length; c++) { //Find the new split array
                       for(int d = 0; d < chunkSplitNew.length; d++) {
                           if(chunkSplitOld[c] != null && chunkSplitNew[d] != null && chunkSplitOld[c].equals(chunkSplitNew[d])) {
                               chunkSplitModify[c] = null;
                           }
                       }
                   }
                   
                   for(int e = 0; e < chunkSplitModify.length; e++) {
                       if(chunkSplitModify[e] != null) {
                           newRow.add(chunkSplitModify[e]);
                       }
                   }
                   
                   // Example: a 5-chunk row with 2 matches keeps 3 entries, and 5 > 3 triggers an
                   // update. With 5 matches nothing is left and the row is deleted. With no
                   // matches all 5 remain and nothing is written.
                   if(newRow.size() == 0) {
                       oneGroup = true;
                   } else if(chunkRowSize > newRow.size()) {
                           oneUpdate = true;
                   }
                   
                   if(oneGroup) {
                       try {
                           plugin.openConnection(true, "ClaimChunk@massRemoveClaimedChunks1");
                           Connection connection = plugin.getConnection();
                           // The delete is keyed on the stored chunk text plus the world rather
                           // than on the row id.
                           PreparedStatement stmt = connection.prepareStatement("delete from claimed_chunk where chunk = ? and world = ?");
                           stmt.setString(1, oldRow);
                           stmt.setString(2, chunkWorld);
                           stmt.execute();
                           stmt.close();
                        } catch(ClassNotFoundException | SQLException e2) {
                            e2.printStackTrace();
                        }
                       
                       // Clears all of p's pending unclaims, not only those applied to this row,
                       // and then reloads the unclaim cache.
                       undoUnclaimChunk(null, null, p);
                   } else if(oneUpdate) {
                       try {
                           plugin.openConnection(true, "ClaimChunk@massRemoveClaimedChunks2");
                           Connection connection = plugin.getConnection();
                           PreparedStatement preparedStatement = connection.prepareStatement("update claimed_chunk set chunk = ? where " + "chunk" + " = ? and world = ?");
                           // The new chunk text comes from List.toString, e.g. '[1_2, 3_4]', which
                           // keeps the comma-space bracketed format the parsers strip.
                           preparedStatement.setString(1, newRow.toString());
                           preparedStatement.setString(2, oldRow);
                           preparedStatement.setString(3, chunkWorld);
                           preparedStatement.executeUpdate();
                           preparedStatement.close();   
                        } catch(ClassNotFoundException | SQLException e2) {
                            e2.printStackTrace();
                        }
                       
                       undoUnclaimChunk(null, null, p);
                     }
                }
            }
        };
        r.runTaskAsynchronously(plugin);
    }
    
    /**
     * Toggles one chunk in the clicking player's pending unclaim list. If an unclaim entry with
     * the same key, the player's current world and the player already exists, it is undone.
     * Otherwise the owning claimed group is looked up and a new entry is saved. A reload of the
     * unclaim cache is requested at the end either way.
     */
    public void prepareSaveUnclaimChunk(final InventoryClickEvent e, final List<String> unclaimChunks, final List<String> claimedChunks) {
        BukkitRunnable r = new BukkitRunnable() {
            public void run() {
                String clicker = e.getWhoClicked().getUniqueId().toString();
                Player p = Bukkit.getPlayer(UUID.fromString(clicker));
                ItemStack item = e.getCurrentItem();
                ItemMeta meta = item.getItemMeta();
                String display = ChatColor.stripColor(meta.getDisplayName());
                boolean found = false;
                String listChunk;
                String listWorld;
                String listPlayer;
             
                // Turns the item name into a chunk key, e.g. 'X: 10 Z: -5' becomes '10 _-5' after
                // the two replacements, then '10_-5' once spaces are removed.
                display = display.replace("X: ", "");
                display = display.replace("Z: ", "_");
                display = display.replace(" ", "");
             
                final String chunk = display;
                final String world = p.getWorld().getName();
                String group = null;
                final String player = clicker;
             
                for(int i = 0; i < unclaimChunks.size(); i++) {
                    listChunk = unclaimChunks.get(i).split("/")[0];
                    listWorld = unclaimChunks.get(i).split("/")[1];
                    // Unclaim entry fields: chunk at index 0, world at 1, player at 3.
                    listPlayer = unclaimChunks.get(i).split("/")[3];
                    if(listChunk.equals(chunk) && p.getWorld().getName().equals(listWorld) && listPlayer.equals(player)) { //If present -> undo
                        found = true;
                    }
                }
             
                    if(found) {
                        undoUnclaimChunk(chunk, world, player);
                    } else if(chunk != null) {
                        String chunkRow = null;
                        String[] chunkRowList = null;
                        for(int a = 0; a < claimedChunks.size(); a++) {
                                chunkRow = claimedChunks.get(a).split("/")[1];
                                chunkRow = chunkRow.replace("[", "");
                                chunkRow = chunkRow.replace("]", "");
                                chunkRow = chunkRow.replace(" ", "");
                                chunkRowList = chunkRow.split(",");
                            
                                for(int b = 0; b < chunkRowList.length; b++) {
                                    // The chunk must appear in the row's list, and the row's world
                                    // (index 2) must equal the player's world.
                                    if(chunk.equals(chunkRowList[b]) && claimedChunks.get(a).split("/")[2].equals(world)) {
                                        // The last matching row in this world wins. If none
                                        // matches, group stays null and saveUnclaimChunk looks it
                                        // up with the world.
                                        group = claimedChunks.get(a).split("/")[0];
                                    }
                                }
                            }
                        
                        // claimedChunks is forwarded so that, for a null group, the fallback
                        // lookup scans the same rows.
                        saveUnclaimChunk(chunk, world, group, player, "prepareSaveUnclaimChunk", claimedChunks);
                    }
                
                // Requested right after the undo or save task is scheduled; those tasks also
                // request their own reload after writing.
                RunnersClaim runner = new RunnersClaim(plugin);
                runner.getAllUnclaimChunk("prepareSaveUnclaimChunk");
            }
        };
        r.runTaskAsynchronously(plugin);
    }
  
    /**
     * Deletes pending unclaim rows and then reloads the unclaim cache. Passing null for both chunk
     * and world removes every row of the player. Any other combination deletes only rows that
     * match all three values.
     */
    public void undoUnclaimChunk(String chunk, String world, String player) {
        BukkitRunnable r = new BukkitRunnable() {
            public void run() {
                if(chunk == null && world == null) {
                    try {
                        plugin.openConnection(true, "ClaimChunk@undoUnclaimChunk1");
                        Connection connection = plugin.getConnection();
                    
                        PreparedStatement stmt = connection.prepareStatement("delete from unclaim_chunk where player = ?");
                        stmt.setString(1, player);
                        stmt.execute();
                        stmt.close();
                    } catch (ClassNotFoundException | SQLException e) {
                        e.printStackTrace();
                    }
             } else {
                    try {
                        plugin.openConnection(true, "ClaimChunk@undoUnclaimChunk2");
                        Connection connection = plugin.getConnection();
                    
                        PreparedStatement stmt = connection.prepareStatement("delete from unclaim_chunk where chunk = ? and world = ? and player = ?");
                        stmt.setString(1, chunk);
                        stmt.setString(2, world);
                        stmt.setString(3, player);
                        stmt.execute();
                        stmt.close();
                    } catch (ClassNotFoundException | SQLException e) {
                        e.printStackTrace();
                    }
             }
                // Requested after the delete has run in this task, whichever branch was taken.
                RunnersClaim claimRunner = new RunnersClaim(plugin);
                claimRunner.getAllUnclaimChunk("undoUnclaimChunk");
            }
        };
        r.runTaskAsynchronously(plugin);
    }
  
    /**
     * Inserts one pending unclaim row (chunk, world, group, player) and then reloads the unclaim
     * cache. A null group is filled in by getGroupFromChunk, which takes the first row in that
     * world containing the chunk, and it stays null if no row matches.
     */
    public void saveUnclaimChunk(String chunk, String world, String group, String player, String sendBy, final List<String> claimedChunks) {
        BukkitRunnable r = new BukkitRunnable() {
            public void run() {
                RunnersClaim claimRunner = new RunnersClaim(plugin);
                // Copied into locals because strGroup may be reassigned below, while captured
                // parameters must stay effectively final.
                String strChunk = chunk;
                String strWorld = world;
                String strGroup = group;
                String strPlayer = player;

                if(strGroup == null) {
                    strGroup = getGroupFromChunk(strPlayer, strChunk, strWorld, claimedChunks);    
                }

                try {
                    plugin.openConnection(true, "ClaimChunk@saveUnclaimChunk");
                    Connection connection = plugin.getConnection();
                
                    String sql = "insert into unclaim_chunk values(?,?,?,?)";
                    PreparedStatement stmt = connection.prepareStatement(sql);
                    stmt.setString(1, strChunk);
                    stmt.setString(2, strWorld);
                    stmt.setString(3, strGroup);
                    stmt.setString(4, strPlayer);
                    stmt.executeUpdate();
                    stmt.close();
                } catch(ClassNotFoundException | SQLException e) {
                    // A failed insert is only printed, and the reload below still runs.
                    e.printStackTrace();
                }
                claimRunner.getAllUnclaimChunk("saveUnclaimChunk");
            }
        };
        r.runTaskAsynchronously(plugin);
    }
  
    /**
     * Moves the chunks the player marked in splitGroup out of their claimed row and into a new
     * row. Every claimed chunk with a splitGroup entry of the same key, world and player p goes
     * into newGroup, and index records the last claimed row that had such a match. The rest of
     * that row becomes oldGroup. The marked chunks are inserted as a new row and the old row is
     * rewritten. After 10 ticks addOrRemoveSplitGroup runs off the main thread, and 10 ticks after
     * that the group maintenance options reopen on the main thread.
     */
    public void splitTheGroupsForSave(final InventoryClickEvent e, final String p, final List<String> splitGroup, final List<String> claimedChunks) {
        BukkitRunnable r = new BukkitRunnable() {
            public void run() {
                ClaimDatabase database = new ClaimDatabase(plugin);
                List<String> oldGroup = new ArrayList<String>();
                List<String> newGroup = new ArrayList<String>();
                int index = -1;
                for(int a = 0; a < claimedChunks.size(); a++) {
                    String chunkRow = claimedChunks.get(a).split("/")[1];
                    chunkRow = chunkRow.replace("[", "");
                    chunkRow = chunkRow.replace("]", "");
                    chunkRow = chunkRow.replace(" ", "");
                    String[] chunkRowList = chunkRow.split(",");
                
                    String chunkWorld = claimedChunks.get(a).split("/")[2];
                    String splitChunk;
                    String splitWorld;
                    String splitPlayer;
                    for(int b = 0; b < chunkRowList.length; b++) {
                        for(int c = 0; c < splitGroup.size(); c++) {
                            // Split entry fields: chunk at index 0, world at 1, player at 2.
                            splitChunk = splitGroup.get(c).split("/")[0];
                            splitWorld = splitGroup.get(c).split("/")[1];
                            splitPlayer = splitGroup.get(c).split("/")[2];
                            if(splitWorld.equals(chunkWorld)) {
                                if(splitChunk.equals(chunkRowList[b])) {
                                    if(splitPlayer.equals(p)) {
                                        newGroup.add(chunkRowList[b]);
                                        index = a;
                                    }
                                }
                            }
                    }
                }
            }
            // No marked chunk was found in any row, so there is nothing to split: neither table
            // changes and no menu is reopened.
            if(index == -1) {
                return;
            }
            String dataRow = claimedChunks.get(index);
            String chunkRow = dataRow.split("/")[1];
            String currentId = dataRow.split("/")[0];
        
            chunkRow = chunkRow.replace("[", "");
            chunkRow = chunkRow.replace("]", "");
            chunkRow = chunkRow.replace(" ", "");
            String[] chunkRowList = chunkRow.split(",");
        
            // Example: for the row [1_1, 1_2, 2_2] with 1_2 marked, newGroup is [1_2] and oldGroup
            // is [1_1, 2_2].
            for(int b = 0; b < chunkRowList.length; b++) {
                if(!newGroup.contains(chunkRowList[b])) {
                    oldGroup.add(chunkRowList[b]);
                }
            }
               // The insert and the rewrite each start their own asynchronous task, and neither
               // waits for the other.
               saveSplittedGroup(dataRow, newGroup, p);
             updateSplitGroup(currentId, oldGroup, p);
               
               BukkitRunnable r2 = new BukkitRunnable() {
                   public void run() {
                // Runs 10 ticks after the split tasks were scheduled, off the main thread, with
                // the original click event and p.
                database.addOrRemoveSplitGroup(e, false, true, p, 1, "splitTheGroupsForSave");
                       BukkitRunnable r = new BukkitRunnable() {
                           public void run() {
                               ClaimMaintain maintain = new ClaimMaintain(plugin);

                     // Runs on the main thread, and the button info is built from the
                     // claimedChunks list passed into this method.
                     String buttonInfo = maintain.getButtonInfoBackToOptions(p, claimedChunks);
                maintain.showMaintainOptionsGroup(e, p, buttonInfo, 4, claimedChunks);
                           }
                       };
                       r.runTaskLater(plugin, 10);
                   }
                   
               };
               r2.runTaskLaterAsynchronously(plugin, 10);
            }
        };
        r.runTaskAsynchronously(plugin);
    }
  
   /**
    * Rewrites the chunk column of the row with the given id to oldGroup's text, e.g. '[1_1, 2_2]'.
    * It matches by id, so the old chunk text is not needed. If every chunk was marked, oldGroup is
    * empty and the row is left holding '[]' rather than being deleted.
    */
   private void updateSplitGroup(final String currentId, final List<String> oldGroup, String p) {
       BukkitRunnable r = new BukkitRunnable() {
           public void run() {
               try {
                   plugin.openConnection(true, "ClaimChunk@updateSplitGroup");
                   Connection connection = plugin.getConnection();
                   PreparedStatement preparedStatement = connection.prepareStatement("update claimed_chunk set " + "chunk" + " = ? where id = ?");
                   preparedStatement.setString(1, oldGroup.toString());
                   preparedStatement.setString(2, currentId);
                   preparedStatement.executeUpdate();
                   preparedStatement.close();
                } catch(ClassNotFoundException | SQLException e2) {
                    e2.printStackTrace();
                }
           }
       };
       r.runTaskAsynchronously(plugin);
    }  
  
    /**
     * Inserts the marked chunks as a new claimed row. It uses a fresh id from
     * helper.getTimeInMilli(0), newGroup's text as the chunk list, and world, owner, names,
     * members and perms copied from the source row at slash indexes 2, 3, 5, 6 and 7. Slash index
     * 4 is not read, so the new row always starts with the fixed '0#0#0#0' setting.
     */
    private void saveSplittedGroup(final String currentRow, final List<String> newGroup, String p) {
        BukkitRunnable r = new BukkitRunnable() {
            public void run() {
                Helpers helper = new Helpers(plugin);
                String id = helper.getTimeInMilli(0) + ""; //Id
                String chunks = newGroup.toString(); //Chunks
                String world = currentRow.split("/")[2]; //Get world from row
                String owner = currentRow.split("/")[3];
                String setting = "0#0#0#0"; //setting turned off in saveSplittedGroup
                String names = currentRow.split("/")[5]; //Get names from row
                String members = currentRow.split("/")[6]; //Get members from row
                String perms = currentRow.split("/")[7]; //Get perms from row
        
                try {
                    plugin.openConnection(true, "ClaimChunk@saveSplittedGroup");
                    Connection connection = plugin.getConnection();
                
                    String sql = "insert into claimed_chunk values(?,?,?,?,?,?,?,?)";
                    PreparedStatement stmt = connection.prepareStatement(sql);
                    stmt.setString(1, id);
                    stmt.setString(2, chunks);
                    stmt.setString(3, world);
                    stmt.setString(4, owner);
                    stmt.setString(5, setting);
                    stmt.setString(6, names);
                    stmt.setString(7, members);
                    stmt.setString(8, perms);
                    stmt.executeUpdate();
                    stmt.close();
                } catch(ClassNotFoundException | SQLException e2) {
                    e2.printStackTrace();
                }
            }
        };
        r.runTaskAsynchronously(plugin);
    }
 
   /**
    * Returns the id of the first claimed row whose chunk list contains c and whose world equals w,
    * or null when no row matches. Rows are scanned in list order, so if two rows in one world
    * share a chunk the earlier one wins, unlike the scan in prepareSaveUnclaimChunk, which keeps
    * the later one.
    */
   public String getGroupFromChunk(String p, String c, String w, List<String> claimedChunks) {
       // claimedchunks = all claimed chunks from the list
       for(int a = 0; a < claimedChunks.size(); a++) {
           String chunkRow = claimedChunks.get(a).split("/")[1];
           chunkRow = chunkRow.replace("[", "");
           chunkRow = chunkRow.replace("]", "");
           chunkRow = chunkRow.replace(" ", "");
           String[] chunkRowList = chunkRow.split(",");
        
           for(int b = 0; b < chunkRowList.length; b++) {
               if(chunkRowList[b].equals(c)){
                   if(claimedChunks.get(a).split("/")[2].equals(w)) {
                       return claimedChunks.get(a).split("/")[0];
                   }
               }
           }
       }
       return null;
   }
     
    /**
     * Marks every chunk shown in the clicked menu page as pending unclaim for p. For each chunk of
     * each claimed row, it scans the inventory slots for an item whose coordinate lore gives the
     * same key and whose world lore names the row's world. Each match yields an entry tagged with
     * the row's id. All entries are then inserted into unclaim_chunk in one pass, and no cache
     * reload is requested here.
     */
    public void massSaveUnclaimChunk(String p, final InventoryClickEvent e, final List<String> claimedChunks) {
        BukkitRunnable r = new BukkitRunnable() {
            public void run() {
                String worldLore = null;
                String dataRow = null;
                String chunkRow = null;
                String chunkCoord = null;
                String chunkWorld = null;
                String chunkGroup = null;
                String[] chunkRowList = null;
                List<String> newDataRow = new ArrayList<String>();
                List<String> lores = new ArrayList<String>();
             
                Inventory inventory = e.getClickedInventory();
                ItemStack[] itemStack = inventory.getContents();
                ItemMeta itemMeta = null;
                String lore = null;
             
                for(int b = 0; b < claimedChunks.size(); b++) {
                    dataRow = claimedChunks.get(b);
                    chunkWorld = dataRow.split("/")[2];
                    chunkRow = dataRow.split("/")[1];
                    chunkRow = chunkRow.replace("[", "");
                    chunkRow = chunkRow.replace("]", "");
                    chunkRow = chunkRow.replace(" ", "");
                    chunkRowList = chunkRow.split(",");
                        
                    for(int c = 0; c < chunkRowList.length; c++) { // Chunk coord
                        chunkCoord = chunkRowList[c];
             
                        for(int a = 0; a < itemStack.length; a++) { // Inventory row
                            if(itemStack[a] != null) {
                                // Only slots 0 to 44 are read, which are the first five nine-slot
                                // rows of the view.
                                if(a < 45 && itemStack.length >= a) {
                                    itemMeta = itemStack[a].getItemMeta();
             
                                    lores = itemMeta.getLore();
                                    lore = ChatColor.stripColor(lores.get(7)).replaceAll("X: ", "").replaceAll("   Z: ", "_");
                                    worldLore = ChatColor.stripColor(lores.get(8));
             
                                    if(lores.size() < 10) {
                                        if(lore.equals(chunkCoord) && worldLore.equals(chunkWorld)) {
                                            chunkGroup = dataRow.split("/")[0];
                                            // The four fields are joined with commas and split
                                            // apart again below, so none of them may contain a
                                            // comma.
                                            newDataRow.add(chunkCoord + "," + chunkWorld + "," + chunkGroup + "," + p);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                
                try {
                    plugin.openConnection(true, "ClaimChunk@massSaveUnclaimChunk");
                    Connection connection = plugin.getConnection();
                    String sql = null;
                    PreparedStatement stmt = null;
                    String chunk = null;
                    String world = null;
                    String group = null;
                    String player = null;
            
                    // One prepared statement per entry; an SQLException stops the remaining
                    // inserts and is only printed.
                    for(int d = 0; d < newDataRow.size(); d++) {
                        chunk = newDataRow.get(d).split(",")[0];
                        world = newDataRow.get(d).split(",")[1];
                        group = newDataRow.get(d).split(",")[2];
                        player = newDataRow.get(d).split(",")[3];

                        sql = "insert into unclaim_chunk values(?,?,?,?)";
                        stmt = connection.prepareStatement(sql);
             
                        stmt.setString(1, chunk);
                        stmt.setString(2, world);
                        stmt.setString(3, group);
                        stmt.setString(4, player);
                        stmt.executeUpdate();
                        stmt.close();
                    }
                } catch(ClassNotFoundException | SQLException e2) {
                    e2.printStackTrace();
                }
            }
        };
        r.runTaskAsynchronously(plugin);
    }
 
    public void massRemoveUnclaimChunk(String p, final InventoryClickEvent e, final boolean realMass) { // realMass = true = will remove all unclaim chunks.
        BukkitRunnable r = new BukkitRunnable() {
            public void run() {
                ItemMeta itemMeta = null;
                List<String> selected = new ArrayList<String>();
                List<String> lores = new ArrayList<String>();
                String lore = null;
                String world = null;
                if(!realMass) { // If false realMass for it to check the items in the inventory and get each chunk row.
                    Inventory inventory = e.getClickedInventory();
                    ItemStack[] itemStack = inventory.getContents();
                    for(int a = 0; a < itemStack.length; a++) {
                    if(itemStack[a] != null) {
                          // The case list admits only slots 0 to 44; any other slot has no
                          // matching case and is skipped.
                          switch(a) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35:
                            case 36:
                            case 37:
                            case 38:
                            case 39:
                            case 40:
                            case 41:
                            case 42:
                            case 43:
                            case 44:
                            
                            itemMeta = itemStack[a].getItemMeta(); 
                            lores = itemMeta.getLore();
                            lore = ChatColor.stripColor(lores.get(7)); // Removes minecraft template stuff to only get the chunk coords
                            // world is overwritten for each item, so all the deletes below use the
                            // world read from the last item in slots 0 to 44.
                            world = ChatColor.stripColor(lores.get(8));
                                 
                            lore = lore.replace("X: ", "");   
                            // Same conversion as in massSaveUnclaimChunk: '10   Z: -5' becomes
                            // '10_-5'.
                            lore = lore.replace("   Z: ", "_");
                               selected.add(lore);
                               break;
                         }
                      }
                   }    
                }
                try {
                    plugin.openConnection(true, "ClaimChunk@massRemoveUnclaimChunk");
                    Connection connection = plugin.getConnection();
                    PreparedStatement stmt = null;
                
                    if(!realMass) {
                        // If no item was read, selected is empty and nothing is deleted, although
                        // openConnection has still been called.
                        for(int b = 0; b < selected.size(); b++) {
                            stmt = connection.prepareStatement("delete from unclaim_chunk where chunk = ? and world = ? and player = ?");
                            stmt.setString(1, selected.get(b));
                            stmt.setString(2, world);
                            stmt.setString(3, p);
                            stmt.execute();
                            stmt.close();
                        }
                    } else {
                        stmt = connection.prepareStatement("delete from unclaim_chunk where player = ?");
                        stmt.setString(1, p);
                        stmt.execute();
                        stmt.close();
                    }
                } catch(ClassNotFoundException | SQLException e2) {
                    e2.printStackTrace();
                }
            }
        };
        r.runTaskAsynchronously(plugin);
    }  
}
