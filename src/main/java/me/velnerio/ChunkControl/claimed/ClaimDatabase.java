/*
 * Writes claim-group changes to the SQL tables claimed_chunk, group_members, split_group and
 * unclaim_chunk, each inside a BukkitRunnable run off the main server thread. Each method parses a
 * row string by fixed field positions split on "/" (and "#"), opens the plugin's connection
 * through openConnection(true, tag), fetches it with getConnection and runs its updates. Some
 * methods then refresh shared in-memory lists: MainClass.allClaimedChunks through
 * RunnersClaim.getAllClaimedChunks, and MainClass.allSplitGroups through getSplitGroup. Calls made
 * from inside a task run as separate async tasks, not inline, so their order against the calling
 * task is not fixed.
 */
package me.velnerio.ChunkControl.claimed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersClaim;

import org.bukkit.ChatColor;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Callers return without waiting for the database work. SQL and driver-loading failures are caught
 * inside each task and only printed.
 */
public class ClaimDatabase {

    /**
     * Used to schedule tasks and to open and fetch the shared connection; some branches reach the
     * connection through the static MainClass.plugin instead.
     */
    public MainClass plugin;

    public ClaimDatabase(MainClass plugin){
        this.plugin = plugin;
    }

    /**
     * dataRow is read as "newID/chunks/removeID#oldID". The claim row keyed oldID gets the merged
     * chunk list and is re-keyed to newID, and its group members follow it. Then the claim whose
     * id, minus its last three characters, equals removeID is deleted if its setting is still
     * "0#0#0#0".
     */
    public void saveMergedChunks(String dataRow, String sendBy){

        BukkitRunnable r = new BukkitRunnable() {
            @Override
            public void run() {
                // The splits run inside the task, so a dataRow without "#" or "/" throws on the
                // async thread and the whole merge is skipped.
                String chunkRow = dataRow.split("#")[0];
                String chunkID = dataRow.split("#")[1];

                String newID = chunkRow.split("/")[0];
                String chunks = chunkRow.split("/")[1];

                try {
                    plugin.openConnection(true, "ClaimDatabase@saveMergedChunks");

                    Connection connection = plugin.getConnection();

                    // The row is re-keyed in the same statement that replaces its chunk list. The
                    // members update below must therefore find members by the old id (chunkID) and
                    // point them at newID.
                    PreparedStatement preparedStatement = connection.prepareStatement("update claimed_chunk set chunk = ?, id = ? where id = ?");
                    preparedStatement.setString(1, chunks);
                    preparedStatement.setString(2, newID);
                    preparedStatement.setString(3, chunkID);
                    preparedStatement.executeUpdate();
                    preparedStatement.close();

                    preparedStatement = connection.prepareStatement("update group_members set groupid = ? where groupid = ?");
                    preparedStatement.setString(1, newID);
                    preparedStatement.setString(2, chunkID);
                    preparedStatement.executeUpdate();

                    preparedStatement.close();
                }catch (ClassNotFoundException | SQLException e2) {
                    // Returning here skips the removal and both cache reloads, so a failed re-key
                    // leaves the second claim in place.
                    e2.printStackTrace();
                    return;
                }

                // Compared against ids with their last three characters cut off, so it must be
                // given without that suffix.
                String removeID = chunkRow.split("/")[2];

                String finalID = null;

                // Reloads the in-memory claim list so the search below can find the claim to
                // remove.
                RunnersClaim runnersClaim = new RunnersClaim(plugin);
                runnersClaim.getAllClaimedChunks("saveMergedChunks");

                // give the reload of the claimed chunks a moment before reading them
                try {
                    Thread.sleep(100);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }


                List<String> claimedChunks = MainClass.allClaimedChunks;
                // Every entry is checked, and if several trimmed ids equal removeID the last one
                // wins. Example: id "ABC001" trims to "ABC", so removeID "ABC" selects "ABC001".
                // An id shorter than three characters makes substring throw and ends the task.
                for(int i = 0; i < claimedChunks.size(); i++){
                    // compare the id without its last three characters
                    String currentID = claimedChunks.get(i).split("/")[0];
                    currentID = currentID.substring(0, currentID.length()-3);
                    if(removeID.equals(currentID)){
                        finalID = claimedChunks.get(i).split("/")[0];
                    }
                }

                // Stays null when no entry in the reloaded list matches removeID.
                String toBeRemoved = finalID;

                try {
                    plugin.openConnection(true, "ClaimDatabase@saveMergedChunks");

                    Connection connection = plugin.getConnection();

                    // The setting guard limits the delete to a claim still holding "0#0#0#0", so a
                    // claim marked "1#0#0#0" elsewhere in this class is kept.
                    PreparedStatement stmt = connection.prepareStatement("delete from claimed_chunk where id = ? and setting = '0#0#0#0'");
                    stmt.setString(1, toBeRemoved);
                    stmt.execute();
                    stmt.closeOnCompletion();

                }catch (ClassNotFoundException | SQLException e2) {
                    e2.printStackTrace();
                }

                // Second reload, so allClaimedChunks reflects the deletion.
                runnersClaim.getAllClaimedChunks("saveMergedChunks");
            }
        };
        r.runTaskAsynchronously(plugin);
    }

    /**
     * Fields of dateWithRow by "/" index: 0 date, 1 time, 2 group id, 6 setting, 7 names, 8
     * members, 9 permission indexes. When date and time are both the literal text "null", the
     * row's own values are written. Otherwise the group is reset to "1#0#0#0" with empty lists.
     * The date and time themselves are never stored.
     */
    public void addOrUpdateMaintainedGroup(String dateWithRow, String sendBy){

        // These two splits run on the calling thread, so a dateWithRow with no "/" throws to the
        // caller rather than inside a task.
        String date = dateWithRow.split("/")[0];
        String time = dateWithRow.split("/")[1];

        if(date.equals("null") && time.equals("null")){

            BukkitRunnable r = new BukkitRunnable() {
                @Override
                public void run() {
                    // Fields 6 to 9 are read only in this branch, so the row needs at least ten
                    // segments here; the other branch needs three.
                    String groupId = dateWithRow.split("/")[2];
                    String newSetting = dateWithRow.split("/")[6];
                    String newNames = dateWithRow.split("/")[7];
                    String newMembers = dateWithRow.split("/")[8];
                    String newPerms = dateWithRow.split("/")[9];

                    try{
                        plugin.openConnection(true, "ClaimDatabase@addOrUpdateMaintainedGroup");

                        Connection connection = plugin.getConnection();

                        PreparedStatement preparedStatement = connection.prepareStatement("update claimed_chunk set setting = ?, names = ?, members = ?, indexes = ? where id = ?");
                        preparedStatement.setString(1, newSetting);
                        preparedStatement.setString(2, newNames);
                        preparedStatement.setString(3, newMembers);
                        preparedStatement.setString(4, newPerms);
                        preparedStatement.setString(5, groupId);
                        preparedStatement.executeUpdate();

                        preparedStatement.closeOnCompletion();

                    }catch (ClassNotFoundException | SQLException e2){
                        e2.printStackTrace();
                    }
                }
            };
            r.runTaskAsynchronously(plugin);

        }else{
            BukkitRunnable r = new BukkitRunnable() {
                @Override
                public void run() {
                    String groupId = dateWithRow.split("/")[2];
                    // Reset state: flag "1#0#0#0" and the name, member and permission lists each
                    // stored as the text "[]".
                    String newSetting = "1#0#0#0";
                    String newNames = "[]";
                    String newMembers = "[]";
                    String newPerms = "[]";

                    try{
                        plugin.openConnection(true, "ClaimDatabase@addOrUpdateMaintainedGroup");

                        Connection connection = plugin.getConnection();

                        PreparedStatement preparedStatement = connection.prepareStatement("update claimed_chunk set setting = ?, names = ?, members = ?, indexes = ? where id = ?");
                        preparedStatement.setString(1, newSetting);
                        preparedStatement.setString(2, newNames);
                        preparedStatement.setString(3, newMembers);
                        preparedStatement.setString(4, newPerms);
                        preparedStatement.setString(5, groupId);
                        preparedStatement.executeUpdate();

                        preparedStatement.closeOnCompletion();

                    }catch (ClassNotFoundException | SQLException e2){
                        e2.printStackTrace();
                    }
                }
            };
            // Unlike the other branch, this write starts only after a 2-tick delay.
            r.runTaskLaterAsynchronously(plugin,2);
        }
    }


    /**
     * Makes one claim the player's single maintained group. Every claim owned by player is set to
     * "0#0#0#0", then the claim whose id is field 2 of dateWithRow is set to "1#0#0#0". The clear
     * must run first; in the reverse order the owner-wide update would also reset the chosen
     * claim.
     */
    public void firstClearOtherMaintainAndUpdateCurrent(String dateWithRow, String player, List<String> claimedChunkss){

        BukkitRunnable r = new BukkitRunnable() {
            @Override
            public void run() {
                try{
                    plugin.openConnection(true, "ClaimDatabase@firstClearOtherMaintainAndUpdateCurrent1");

                    Connection connection = plugin.getConnection();

                    PreparedStatement preparedStatement = connection.prepareStatement("update claimed_chunk set setting = ? where owner = ?");
                    preparedStatement.setString(1, "0#0#0#0");
                    preparedStatement.setString(2, player);
                    preparedStatement.executeUpdate();

                    preparedStatement.closeOnCompletion();

                }catch (SQLException | ClassNotFoundException e2){
                    e2.printStackTrace();
                }

                String dateWithRowID = dateWithRow.split("/")[2];

                try {
                    Thread.sleep(50);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }

                try{
                    plugin.openConnection(true, "ClaimDatabase@firstClearOtherMaintainAndUpdateCurrent2");

                    Connection connection = plugin.getConnection();

                    PreparedStatement preparedStatement = connection.prepareStatement("update claimed_chunk set setting = ? where id = ?");
                    preparedStatement.setString(1, "1#0#0#0");
                    preparedStatement.setString(2, dateWithRowID);
                    preparedStatement.executeUpdate();

                    preparedStatement.closeOnCompletion();

                }catch (ClassNotFoundException | SQLException e2){
                    e2.printStackTrace();
                }

                // mass=true with a null event takes the delete-all branch, removing every
                // split_group row for player. It runs as its own async task.
                addOrRemoveSplitGroup(null, false, true, player, 1, "firstClearOtherMaintainAndUpdateCurrent -> Async");

                // Separate task from the split-group delete above, so this reload is not ordered
                // after it.
                RunnersClaim runnersClaim = new RunnersClaim(plugin);
                runnersClaim.getAllClaimedChunks("firstClearOtherMaintainAndUpdateCurrent");

            }
        };
        r.runTaskAsynchronously(plugin);
    }

    /**
     * Branch order: add inserts one row; otherwise mass deletes every row for player; otherwise
     * the one row matching the clicked chunk is deleted. When add is true, mass only decides
     * whether chunk, world and player are read from e. Afterwards getSplitGroup refreshes the
     * cache.
     */
    public void addOrRemoveSplitGroup(InventoryClickEvent e, boolean add, boolean mass, String player, int version, String sendBy){

        BukkitRunnable r = new BukkitRunnable() {
            @Override
            public void run() {
                String chunkLore = null;
                String worldLore = null;
                String playerID = null;

                // e is read only when mass is false. Callers passing mass=true may pass null; in
                // every other case e must carry the clicked item.
                if(!mass){
                    ItemStack currentItem = e.getCurrentItem();
                    ItemMeta meta = currentItem.getItemMeta();

                    String metaDis = ChatColor.stripColor(meta.getDisplayName());

                    if(version == 1){
                        worldLore = meta.getLore().get(8);
                        worldLore = ChatColor.stripColor(worldLore);

                        chunkLore = meta.getLore().get(7);
                        chunkLore = ChatColor.stripColor(chunkLore);
                        // Turns "X: 3   Z: -5" into "3_-5". The three spaces before "Z:" must
                        // match the item text exactly, or the label stays in the key.
                        chunkLore = chunkLore.replace("X: ", "");
                        chunkLore = chunkLore.replace("   Z: ", "_");

                        playerID = e.getWhoClicked().getUniqueId().toString();

                    }else if(version == 2){
                        worldLore = e.getWhoClicked().getWorld().getName();

                        chunkLore = metaDis;
                        chunkLore = ChatColor.stripColor(chunkLore);
                        chunkLore = chunkLore.replace("X: ", "");
                        chunkLore = chunkLore.replace("   Z: ", "_");

                        playerID = e.getWhoClicked().getUniqueId().toString();
                    }
                }

                if(add){

                    try{
                        MainClass.plugin.openConnection(true, "ClaimDatabase@addOrRemoveSplitGroup");

                        Connection connection = MainClass.plugin.getConnection();

                        // Positional insert, so the table's columns must be ordered chunks, world,
                        // player, as bound below.
                        String sql = "insert into split_group values(?,?,?)";

                        PreparedStatement stmt = connection.prepareStatement(sql);
                        stmt.setString(1, chunkLore);
                        stmt.setString(2, worldLore);
                        stmt.setString(3, playerID);
                        stmt.executeUpdate();

                        stmt.closeOnCompletion();

                    }catch (ClassNotFoundException | SQLException e2){
                        e2.printStackTrace();
                    }
                }else if(mass){
                    try {
                        MainClass.plugin.openConnection(true, "ClaimDatabase@addOrRemoveSplitGroup1");

                        Connection connection = plugin.getConnection();

                        // Uses the player argument, while the single-row delete below uses the
                        // clicker's UUID string.
                        String sql = "delete from split_group where player = ?";
                        PreparedStatement stmt = connection.prepareStatement(sql);
                        stmt.setString(1, player);
                        stmt.execute();

                        stmt.closeOnCompletion();

                    }catch (ClassNotFoundException | SQLException e2){
                        e2.printStackTrace();
                    }
                }else{
                    try{
                        MainClass.plugin.openConnection(true,"ClaimDatabase@addOrRemoveSplitGroup2");

                        Connection connection = plugin.getConnection();

                        String sql = "delete from split_group where player = ? and chunks = ? and world = ?";
                        PreparedStatement stmt = connection.prepareStatement(sql);
                        stmt.setString(1, playerID);
                        stmt.setString(2, chunkLore);
                        stmt.setString(3, worldLore);
                        stmt.execute();

                        stmt.closeOnCompletion();

                    }catch (ClassNotFoundException | SQLException e2){
                        e2.printStackTrace();
                    }
                }

                // Runs after this task's write has finished, so the reload sees it.
                getSplitGroup("ClaimDatabase@addOrRemoveSplitGroup");

            }
        };
        r.runTaskAsynchronously(plugin);
    }

    /**
     * Reads the whole split_group table into "chunks/world/player" strings and swaps them into
     * MainClass.allSplitGroups.
     */
    public void getSplitGroup(String calledBy){
        BukkitRunnable r = new BukkitRunnable() {
            @Override
            public void run() {
                List<String> splitGroup = new ArrayList<>();
                String playerName = null;

                try{
                    plugin.openConnection(true, "ClaimDatabase@getSplitGroup");
                    Connection connection = plugin.getConnection();

                    String sql = "select * from split_group";

                    PreparedStatement stmt = connection.prepareStatement(sql);

                    ResultSet select = stmt.executeQuery();

                    // The statement closes once its ResultSet is closed, so it stays usable while
                    // rows are read.
                    stmt.closeOnCompletion();

                    while(select.next()){
                        String chunks = select.getString("chunks");
                        String world = select.getString("world");
                        playerName = select.getString("player");

                        splitGroup.add(chunks+"/"+world+"/"+playerName);
                    }

                    // After the loop, isAfterLast is true only if the result had rows. For an
                    // empty table it is false, so the shared list is cleared instead of replaced.
                    // Example: 0 rows gives clear(), 3 rows assigns a 3-element list.
                    if(!select.isAfterLast()){
                        MainClass.allSplitGroups.clear();
                    }else {
                        // Replaces the reference rather than refilling the old list, so code still
                        // holding the old list sees its previous contents.
                        MainClass.allSplitGroups = splitGroup;
                    }

                    select.close();

                }catch (ClassNotFoundException | SQLException e){
                    e.printStackTrace();
                }
            }
        };
        r.runTaskAsynchronously(plugin);
    }

    /**
     * Fields of dataRow by "/" index: 4 setting, 5 names, 6 members, 7 permission indexes, two
     * positions earlier than in addOrUpdateMaintainedGroup. The row to update is chosen by
     * groupId, not by a field of dataRow.
     */
    public void updateMaintainSetting(String player, String groupId, String dataRow, String sendBy){

        BukkitRunnable r = new BukkitRunnable() {
            @Override
            public void run() {
                String newSetting = dataRow.split("/")[4];
                String newNames = dataRow.split("/")[5];
                String newMembers = dataRow.split("/")[6];
                String newPerms = dataRow.split("/")[7];

                try {
                    plugin.openConnection(true, "ClaimDatabase@updateMaintainSetting");

                    Connection connection = plugin.getConnection();

                    PreparedStatement preparedStatement = connection.prepareStatement("update claimed_chunk set setting = ?, names = ?, members = ?, indexes = ? where id = ?");
                    preparedStatement.setString(1, newSetting);
                    preparedStatement.setString(2, newNames);
                    preparedStatement.setString(3, newMembers);
                    preparedStatement.setString(4, newPerms);
                    preparedStatement.setString(5, groupId);
                    preparedStatement.executeUpdate();

                    preparedStatement.closeOnCompletion();

                }catch (ClassNotFoundException | SQLException e2){
                    e2.printStackTrace();
                }
            }
        };
        r.runTaskAsynchronously(plugin);
    }

    /**
     * string selects what is cleared for player: "split" or "merge" deletes unclaim_chunk rows,
     * "shrink" deletes split_group rows, and any other value does nothing.
     */
    public void removeOtherMaintainData(String player, String string, String sendBy){
        BukkitRunnable r = new BukkitRunnable() {
            @Override
            public void run() {
                if(string.equals("split") || string.equals("merge")){
                    try {
                        MainClass.plugin.openConnection(true, "ClaimDatabase@removeOtherMaintainData1");

                        Connection connection = plugin.getConnection();

                        String sql = "delete from unclaim_chunk where player = ?";
                        PreparedStatement stmt = connection.prepareStatement(sql);
                        stmt.setString(1, player);
                        stmt.execute();

                        stmt.closeOnCompletion();

                    }catch (ClassNotFoundException | SQLException e2){
                        e2.printStackTrace();
                    }
                }else if(string.equals("shrink") || string.equals("merge")){
                    // Reached only for "shrink", because "merge" is already taken by the first
                    // branch.
                    try {
                        MainClass.plugin.openConnection(true, "ClaimDatabase@removeOtherMaintainData2");

                        Connection connection = plugin.getConnection();

                        // Same delete as the mass branch of addOrRemoveSplitGroup, but
                        // allSplitGroups is not reloaded afterwards.
                        String sql = "delete from split_group where player = ?";
                        PreparedStatement stmt = connection.prepareStatement(sql);
                        stmt.setString(1, player);
                        stmt.execute();

                        stmt.closeOnCompletion();

                    }catch (ClassNotFoundException | SQLException e2){
                        e2.printStackTrace();
                    }
                }
            }
        };
        r.runTaskAsynchronously(plugin);
    }
}
