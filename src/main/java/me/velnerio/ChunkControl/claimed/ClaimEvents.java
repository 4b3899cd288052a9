/*
 * Handles clicks in the claimed-chunk maintenance menus. Each of the four public handlers takes an
 * InventoryClickEvent and the notified, claimed, split-group and unclaim lists, and moves its work
 * into an asynchronous BukkitRunnable. Inside that task, the clicked item's display name, with
 * colors stripped, picks the action, and lore lines such as Back, Exit, Split or Select narrow it
 * down. Actions either open another screen through ClaimMaintain, ClaimMap, NotifyMap or
 * SettingMap, or rewrite maintenance rows through ClaimDatabase. Closing inventories, delayed
 * screens and item edits are handed back to the main server thread through the scheduler.
 */
package me.velnerio.ChunkControl.claimed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersClaim;
import me.velnerio.ChunkControl.notified.NotifyMap;
import me.velnerio.ChunkControl.players.PlayerHelpers;
import me.velnerio.ChunkControl.settings.SettingDatabase;
import me.velnerio.ChunkControl.settings.SettingMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Stateless apart from the plugin reference. A new set of helper objects is built inside every
 * task run, so nothing carries over between clicks.
 */
public class ClaimEvents {

    /**
     * Handed to every helper constructor and used as the owner of every scheduled task.
     */
    public MainClass plugin;

    public ClaimEvents(MainClass plugin) {
        this.plugin = plugin;
    }

    /**
     * Handles the first maintenance screen for claimed chunks. It either leaves that screen (Back
     * or Exit) or opens the single-chunk or whole-group options.
     */
    public void inventoryMaintainClaimed(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks) {
        // The whole handler body runs off the main thread. Helper calls below run on that worker
        // unless they are wrapped in a scheduler call.
        BukkitRunnable task = new BukkitRunnable() {
            @Override
            public void run() {
                ClaimMaintain claimMaintain = new ClaimMaintain(plugin);
                NotifyMap mapNotify = new NotifyMap(plugin);
                // The clicker's UUID is kept as a string because the helper methods take the
                // player key in that form. It is parsed back only to look up the online Player.
                String p = e.getWhoClicked().getUniqueId().toString();
                Player player = Bukkit.getPlayer(UUID.fromString(p));

                // An empty slot or a plain item without meta matches no case, so the click does
                // nothing.
                ItemStack item = e.getCurrentItem();

                if (item != null && item.hasItemMeta()) {

                    ItemMeta meta = item.getItemMeta();
                    // Colors are stripped so the case labels match the plain text whatever
                    // formatting the button was built with.
                    String display = ChatColor.stripColor(meta.getDisplayName());

                    switch (display) {

                        // -------------------------------------------------------------------------------------------------------------------------------------------------------- Claimed Facing Buttons

                        case "Click:":
                            // A "Click:" button without lore carries no action and falls through
                            // to the break below.
                            if (meta.hasLore()) {

                                List<String> lores = meta.getLore();
                                // The first lore line names the action. Back is the only one
                                // handled in this menu.
                                String underDisplay = ChatColor.stripColor(lores.get(0));

                                if (underDisplay.equals("Back")) {

                                    // Shift-click on Back means exit. The loop searches every lore
                                    // line for "Exit", and the return ends the task after the
                                    // inventory close is scheduled on the main server thread.
                                    if (e.isShiftClick()) {
                                                    /* close everything
                                                       since we are on main map of all claimed chunks
                                                       we have to close everything
                                                    */
                                        for (int i = 0; i < lores.size(); i++) {
                                            String lore = ChatColor.stripColor(lores.get(i));
                                            switch (lore) {
                                                case "Exit":
                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            player.closeInventory();
                                                        }
                                                    });
                                                    return;
                                            }
                                        }
                                        // Reached only when no lore line reads "Exit". The
                                        // shift-click then ends without any action.
                                        break;
                                    } // shift click!

                                /* if not shift click
                                   go back to first map with all notified chunks */
                                    mapNotify.prepareMapNotifyContent(p, null, null, null, unclaimChunks, splitGroup, notifiedChunks, claimedChunks);
                                    // Returns so the non-shift Back path does not fall into the
                                    // break that ends the case.
                                    return;

                                } // if click lore holding Back

                            } // holding lore
                            break;

                            // -------------------------------------------------------------------------------------------------------------------------------------------------------- End Claimed Facing Buttons

                        case "Only this Chunk":
                            // Passes null where the group handlers pass button info. The
                            // single-chunk view needs no return target.
                            claimMaintain.showMaintainOptionsChunk(e, p, null);
                            break;

                        case "The whole Group":
                            // Mode 1 here, while the Back buttons of the merge and split screens
                            // reopen this view with mode 2 and button info that points back to the
                            // options.
                            claimMaintain.showMaintainOptionsGroup(e, p, null, 1, claimedChunks);
                            break;
                    }
                }
            }
        };
        // The click event is captured by the task. Its item is read on the worker after the click
        // has already been dispatched.
        task.runTaskAsynchronously(plugin);
    }

    /**
     * Handles the group options screen: Split, Shrink and Merge (each behind its own permission),
     * Settings, and Back/Exit. The first three rewrite the player's current maintenance row before
     * they open their follow-up screen.
     */
    public void inventoryGroupOptions(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks) {
        BukkitRunnable task = new BukkitRunnable() {
            @Override
            public void run() {
                ClaimMap mapClaim = new ClaimMap(plugin);
                PlayerHelpers playerHelper = new PlayerHelpers(plugin);
                ClaimMaintain maintain = new ClaimMaintain(plugin);
                ClaimDatabase database = new ClaimDatabase(plugin);
                RunnersClaim runnersClaim = new RunnersClaim(plugin);
                String p = e.getWhoClicked().getUniqueId().toString();
                Player player = Bukkit.getPlayer(UUID.fromString(p));
                ItemStack item = e.getCurrentItem();

                if (item != null && item.hasItemMeta()) {

                    ItemMeta meta = item.getItemMeta();
                    String display = ChatColor.stripColor(meta.getDisplayName());

                    // Every case reads the static MainClass.allClaimedChunks list except Back,
                    // which uses the claimedChunks argument.
                    switch (display) {

                        case "Split Group":

                            // Without the permission, the player only gets a red message. No row
                            // is touched and no screen opens.
                            if (player.hasPermission("chunk_control.chunks.split")) {

                                // The row is expected to have at least eight "/"-separated fields.
                                // Fewer would throw here, and any fields after the eighth are
                                // dropped when the row is rebuilt.
                                String currentMaintain = maintain.getCurrentMaintainRow(p,"inventoryGroupOptions", MainClass.allClaimedChunks);
                                String value1 = currentMaintain.split("/")[0];
                                String value2 = currentMaintain.split("/")[1];
                                String value3 = currentMaintain.split("/")[2];
                                String value4 = currentMaintain.split("/")[3];
                                // Only the fifth field (index 4) is replaced. The three buttons
                                // each write their own fixed four-part "#"-separated value into
                                // it.
                                String value5 = "1#0#1#0";
                                String value6 = currentMaintain.split("/")[5];
                                String value7 = currentMaintain.split("/")[6];
                                String value8 = currentMaintain.split("/")[7];
                                // Example: the row "a/b/c/d/e/f/g/h" becomes
                                // "a/b/c/d/1#0#1#0/f/g/h" for Split.
                                String dataRow = (value1 + "/" + value2 + "/" + value3 + "/" + value4 + "/" + value5 + "/" + value6 + "/" + value7 + "/" + value8);
                                // The first field serves as the key of the row being updated.
                                database.updateMaintainSetting(p, value1, dataRow, "inventoryGroupOptions");

                                // Called after the update with the "split" mode, so the cleanup
                                // sees the row that was just written.
                                database.removeOtherMaintainData(p, "split", "inventoryGroupOptions");

                                // The detail screen opens on the main thread 10 ticks later, which
                                // is half a second at the normal 20 ticks per second. It is
                                // scheduled only after both database calls above have returned.
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask
                                        (plugin, new Runnable() {
                                    @Override
                                    public void run() {

                                        // Mode 5 opens the group detail for splitting, the same
                                        // mode the split screen uses when it redraws itself.
                                        mapClaim.showChunkGroupDetail(e, 5, MainClass.allClaimedChunks, unclaimChunks, splitGroup);

                                    }
                                }, 10);

                            } else {
                                player.sendMessage(ChatColor.RED + "Missing required permission!");
                            }
                            break;

                        case "Shrink Group":

                            // Shrinking is gated by the unclaim permission, not by its own
                            // permission node.
                            if (player.hasPermission("chunk_control.chunks.unclaim")) {

                                String currentMaintain = maintain.getCurrentMaintainRow(p,"inventoryGroupOptions", MainClass.allClaimedChunks);
                                String value1 = currentMaintain.split("/")[0];
                                String value2 = currentMaintain.split("/")[1];
                                String value3 = currentMaintain.split("/")[2];
                                String value4 = currentMaintain.split("/")[3];
                                // Same rebuild as Split, but with the Shrink marker in the fifth
                                // field.
                                String value5 = "1#0#0#1";
                                String value6 = currentMaintain.split("/")[5];
                                String value7 = currentMaintain.split("/")[6];
                                String value8 = currentMaintain.split("/")[7];
                                String dataRow = (value1 + "/" + value2 + "/" + value3 + "/" + value4 + "/" + value5 + "/" + value6 + "/" + value7 + "/" + value8);
                                database.updateMaintainSetting(p, value1, dataRow, "inventoryGroupOptions");

                                // Cleanup runs with the "shrink" mode, after the shrink row has
                                // been written.
                                database.removeOtherMaintainData(p, "shrink", "inventoryGroupOptions");

                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask
                                        (plugin, new Runnable() {
                                            @Override
                                            public void run() {

                                                // Mode 4 is the shrink variant of the same detail
                                                // screen.
                                                mapClaim.showChunkGroupDetail(e, 4, MainClass.allClaimedChunks, unclaimChunks, splitGroup);

                                            }
                                        }, 10);

                            } else {
                                player.sendMessage(ChatColor.RED + "Missing required permission!");
                            }
                            break;

                        case "Merge Groups":

                            // Merge follows the same update-then-cleanup order, but it opens the
                            // merge screen through ClaimMaintain instead of ClaimMap.
                            if (player.hasPermission("chunk_control.chunks.merge")) {

                                String currentMaintain = maintain.getCurrentMaintainRow(p,"inventoryGroupOptions", MainClass.allClaimedChunks);
                                String value1 = currentMaintain.split("/")[0];
                                String value2 = currentMaintain.split("/")[1];
                                String value3 = currentMaintain.split("/")[2];
                                String value4 = currentMaintain.split("/")[3];
                                // Same rebuild as Split and Shrink, with the Merge marker in the
                                // fifth field.
                                String value5 = "1#1#0#0";
                                String value6 = currentMaintain.split("/")[5];
                                String value7 = currentMaintain.split("/")[6];
                                String value8 = currentMaintain.split("/")[7];
                                String dataRow = (value1 + "/" + value2 + "/" + value3 + "/" + value4 + "/" + value5 + "/" + value6 + "/" + value7 + "/" + value8);
                                database.updateMaintainSetting(p, value1, dataRow, "inventoryGroupOptions");

                                database.removeOtherMaintainData(p, "merge", "inventoryGroupOptions");

                                // Delayed by only one tick, unlike the 10-tick delay of Split and
                                // Shrink.
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask
                                        (plugin, new Runnable() {
                                            @Override
                                            public void run() {
                                                maintain.showMergeGroupsScreen(p, MainClass.allClaimedChunks);
                                            }
                                        }, 1);

                            } else {
                                player.sendMessage(ChatColor.RED + "Missing required permission!");
                            }
                            break;

                        case "Settings":
                            SettingMap settingMap = new SettingMap(plugin);
                            // The settings screen opens first, with the list as it is at click
                            // time. The refresh and the existence check follow on this worker.
                            settingMap.showFirstSettingScreen(e, MainClass.allClaimedChunks, false);

                            // -------------------------------------------------------------------------------------------------------------------------------------------------------- Get Claimed Chunks
                            SettingDatabase settingDatabase = new SettingDatabase(plugin);
                            // Keeps the current list object so the loop below can tell when the
                            // refresh has replaced it. The check is by reference, so a refresh
                            // that only changed the same list in place would not end the wait
                            // early.
                            List<String> claimedChunks0 = MainClass.allClaimedChunks;
                            // Starts a reload of the claimed chunks. The loop below assumes the
                            // reload stores a new list object in MainClass.allClaimedChunks.
                            runnersClaim.getAllClaimedChunks("inventoryGroupDetailEvent");
                            try {
                                // This async worker waits in 10 ms steps until the refresh has put
                                // its new list in place. A failed refresh keeps the old list, so
                                // the wait ends after five seconds.
                                for (int wait = 0; wait < 500 && MainClass.allClaimedChunks == claimedChunks0; wait++) {
                                    // With 500 steps of 10 ms, the wait lasts at most about five
                                    // seconds, blocking only this async worker.
                                    Thread.sleep(10);
                                }
                            } catch (InterruptedException ex) {
                                // An interrupt ends the wait early. The code then goes on with
                                // whatever list the static field holds at that moment.
                                ex.printStackTrace();
                            }
                            // Read again after the wait, so it is the new list when the refresh
                            // finished in time and the old one otherwise.
                            List<String> claimedChunks1 = MainClass.allClaimedChunks;
                            // Checks setting existence against the refreshed list.
                            settingDatabase.prepareCheckingSettingExistence(p, claimedChunks1);
                            break;

                        case "Click:":
                            if (meta.hasLore()) {

                                List<String> lores = meta.getLore();
                                // Same Back/Exit layout as the first maintenance screen: the first
                                // lore line names the action, and the later lines may offer Exit.
                                String underDisplay = ChatColor.stripColor(lores.get(0));

                                if (underDisplay.equals("Back")) {

                                    // Shift-click closes the menu, while a plain click goes back
                                    // to the overview of claimed groups.
                                    if (e.isShiftClick()) {
                                                    /*
                                                    close the inventory and then
                                                    scan the player's inventory
                                                     */
                                        for (int i = 0; i < lores.size(); i++) {
                                            String lore = ChatColor.stripColor(lores.get(i));
                                            switch (lore) {

                                                case "Exit":
                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            player.closeInventory();
                                                        }
                                                    });
                                                    // The scan runs on this worker right after the close
                                                    // is queued. It does not wait for the close to
                                                    // happen on the main thread.
                                                    playerHelper.scanPlayersInventoryForMalware(p);
                                                    return;
                                            }
                                        }
                                        // Reached only when no lore line reads "Exit". The case
                                        // then ends without action.
                                        break;
                                    }
                                    /*
                                    go back to main map of all chunks
                                     */
                                    mapClaim.showClaimedGroups(p, 3, claimedChunks, unclaimChunks);
                                    // Mode 3 of the claimed-groups overview, fed from the
                                    // claimedChunks argument rather than the static list.
                                    return;
                                }
                            }
                            break;
                    }
                }
            }
        };
        task.runTaskAsynchronously(plugin);
    }

    /**
     * Handles the merge screen: Back/Exit buttons and clicks on group items. A group item is
     * matched back to its row in claimedChunks by chunk count, trimmed id and world.
     */
    public void inventoryMergeGroup(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks) {
        BukkitRunnable task = new BukkitRunnable() {
            @Override
            public void run() {
                PlayerHelpers playerHelper = new PlayerHelpers(plugin);
                ClaimMaintain maintain = new ClaimMaintain(plugin);
                ClaimMap mapClaim = new ClaimMap(plugin);
                String p = e.getWhoClicked().getUniqueId().toString();
                Player player = Bukkit.getPlayer(UUID.fromString(p));

                // Starts as an empty list, so a button without lore leaves no null behind for the
                // checks below.
                List<String> lore = new ArrayList<>();

                ItemStack item = e.getCurrentItem();
                ItemMeta meta = null;
                String display = null;

                // Reads the meta of the clicked slot. Items without meta leave display as null and
                // skip every branch.
                if (item.hasItemMeta()) {
                    meta = item.getItemMeta();
                    display = ChatColor.stripColor(meta.getDisplayName());
                }

                if (meta != null && meta.hasLore()) {
                    lore = meta.getLore();
                }

                if (display != null) {

                    switch (display) {

                        case "Click:":
                            // The first lore line decides the action. Only Back is handled on this
                            // screen.
                            if (ChatColor.stripColor(lore.get(0)).equals("Back")) {

                                if (e.isShiftClick()) {
                                                    /*
                                                    close the inventory and then
                                                    scan the player's inventory
                                                     */
                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                        @Override
                                        public void run() {
                                            player.closeInventory();
                                        }
                                    });
                                    // As on the options screen, the scan is not held back until
                                    // the close has run.
                                    playerHelper.scanPlayersInventoryForMalware(p);
                                    return;
                                }
                                // Works out where Back should lead, so the options view can be
                                // rebuilt in mode 2 for the group the player came from.
                                String buttonInfo = maintain.getButtonInfoBackToOptions(p, claimedChunks);
                                maintain.showMaintainOptionsGroup(e, p, buttonInfo, 2, claimedChunks);
                            }
                            break;
                    }

                    // ------------------------------------------------------------------------------------------------- Clicked a group item
                    if (display.startsWith("Group: ")) {

                        // -------------------------------------------------------------------------------------------------------------------------------------------------------- Detect Which Chunks
                        ItemStack groupItem = e.getCurrentItem();
                        // Reads the group's facts from fixed lore positions: index 1 holds
                        // "Chunks: N", 2 holds "World: W", and 4 and 5 hold the date and time
                        // shown for the group.
                        ItemMeta groupMeta = groupItem.getItemMeta();
                        List<String> groupLore = new ArrayList<>();
                        groupLore = groupMeta.getLore();
                        String chunkLore = ChatColor.stripColor(groupLore.get(1));
                        String worldLore = ChatColor.stripColor(groupLore.get(2));
                        String dateLore = ChatColor.stripColor(groupLore.get(4));
                        String timeLore = ChatColor.stripColor(groupLore.get(5));
                        chunkLore = chunkLore.replace("Chunks: ", "");
                        worldLore = worldLore.replace("World: ", "");

                        // Throws NumberFormatException if the "Chunks:" line holds anything but an
                        // integer after its prefix is removed.
                        int amount = Integer.parseInt(chunkLore);
                        // Date and time are joined with "/" before conversion. Mode 1 of
                        // getMillieFromChunkDate turns that text into the value compared with the
                        // row ids below.
                        String chunkDate = (dateLore + "/" + timeLore);
                        String millieFromDate = maintain.getMillieFromChunkDate(chunkDate, 1);
                        // The last three characters are dropped here and from each row id below.
                        // Values that differ only in those characters still match, for example
                        // "1234567890123" and "1234567890999" both become "1234567890".
                        millieFromDate = millieFromDate.substring(0, millieFromDate.length()-3);

                        // -------------------------------------------------------------------------------------------------------------------------------------------------------- Compare the Chunks
                        for (int j = 0; j < claimedChunks.size(); j++) {
                            // Each claimed row is read as "/"-separated fields: the group id
                            // first, then the bracketed chunk list, then the world name.
                            String groupId = claimedChunks.get(j).split("/")[0];
                            groupId = groupId.substring(0, groupId.length()-3);
                            String chunkRow = claimedChunks.get(j).split("/")[1];
                            String chunkWorld = claimedChunks.get(j).split("/")[2];
                            // Brackets and spaces are removed so the list splits on commas. For
                            // example, "[1_2, 1_3]" becomes "1_2,1_3", which counts as 2 chunks.
                            chunkRow = chunkRow.replace("[", "");
                            chunkRow = chunkRow.replace("]", "");
                            chunkRow = chunkRow.replace(" ", "");

                            // An empty list "[]" becomes "", which split still counts as one
                            // entry, so it matches a lore count of 1, not 0.
                            if (chunkRow.split(",").length == amount && groupId.equals(millieFromDate) && chunkWorld.equals(worldLore)) {
                                // Called once for each matching row, so rows that agree on count,
                                // trimmed id and world each open the detail view.
                                mapClaim.showGroupDetailContent(claimedChunks.get(j), p, 2, claimedChunks, unclaimChunks, splitGroup);
                            }
                        }
                        // Ends the task after a group click whether or not any row matched.
                        return;
                    }
                }
            }
        };
        task.runTaskAsynchronously(plugin);
    }

    /**
     * Handles the split screen: Back/Exit, Split (with three variants), selecting chunks, showing
     * a chunk on the map, and paging. Most screen work is passed to ClaimMap, ClaimMaintain and
     * ClaimChunk.
     */
    public void inventorySplitGroup(InventoryClickEvent e, List<String> notifiedChunks, List<String> claimedChunks, List<String> splitGroup, List<String> unclaimChunks) {
        BukkitRunnable task = new BukkitRunnable() {
            @Override
            public void run() {
                PlayerHelpers playerHelper = new PlayerHelpers(plugin);
                ClaimMaintain maintain = new ClaimMaintain(plugin);
                ClaimDatabase database = new ClaimDatabase(plugin);
                ClaimChunk claim = new ClaimChunk(plugin);
                ClaimMap mapClaim = new ClaimMap(plugin);
                String p = e.getWhoClicked().getUniqueId().toString();
                Player player = Bukkit.getPlayer(UUID.fromString(p));

                // Defaults to an empty list when the button has no lore, like the merge handler.
                List<String> lore = new ArrayList<>();

                ItemStack item = e.getCurrentItem();
                ItemMeta meta = null;
                String display = null;

                if (item.hasItemMeta()) {
                    meta = item.getItemMeta();
                    display = ChatColor.stripColor(meta.getDisplayName());
                }

                if (meta != null && meta.hasLore()) {
                    lore = meta.getLore();
                }

                if (display != null) {

                    switch (display) {

                        case "Click:":
                                                // -------------------------------------------------------------------------------------------------------------------------------------------------------- Back buttons

                            if (ChatColor.stripColor(lore.get(0)).equals("Back")) {

                                // Shift-click on Back queues a close and scans the inventory. A
                                // plain click returns to the group options in mode 2.
                                if (e.isShiftClick()) {
                                                    /*
                                                    close the inventory and then
                                                    scan the player's inventory
                                                     */
                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                        @Override
                                        public void run() {
                                            player.closeInventory();
                                        }
                                    });
                                    playerHelper.scanPlayersInventoryForMalware(p);
                                    return;
                                }
                                String buttonInfo = maintain.getButtonInfoBackToOptions(p, claimedChunks);
                                maintain.showMaintainOptionsGroup(e, p, buttonInfo, 2, claimedChunks);
                            // Ends the case after Back, so the Split check below only sees buttons
                            // whose first lore line is not Back.
                            break; // end back to options

                            } // ---------------------------------------------------------------------------------------- end back to options
                                                // -------------------------------------------------------------------------------------------------------------------------------------------------------- Back buttons

                            if (ChatColor.stripColor(lore.get(0)).equals("Split")) {

                                // Shift-click on Split updates the split-group data through
                                // addOrRemoveSplitGroup and then redraws the detail screen in mode
                                // 5.
                                if (e.isShiftClick()) {
                                    database.addOrRemoveSplitGroup(e, false, true, p, 1, "prepareSplitSaveData");
                                    // Redrawn right away on this worker, unlike the delayed
                                    // redraws on the options screen.
                                    mapClaim.showChunkGroupDetail(e, 5, claimedChunks, unclaimChunks, splitGroup);
                                break; // end split but inventory + current group

                                } // --------------------------------------------------------------------------------- end split but inventory + current group

                                /*
                                only the current Split Group
                                 */
                                ItemStack nextpage = e.getClickedInventory().getContents()[13];
                                // The item in slot index 13 of the clicked inventory tells the two
                                // plain-click cases apart. A "Current Group" title there means the
                                // current group view is open.
                                if (nextpage != null && nextpage.hasItemMeta()) {
                                    ItemMeta nextMeta = nextpage.getItemMeta();
                                    String nextDisplay = ChatColor.stripColor(nextMeta.getDisplayName());

                                    if (nextDisplay.equals("Current Group")) {
                                        // Splits the groups and saves the result, then returns
                                        // without the break used by the other paths.
                                        claim.splitTheGroupsForSave(e, p, splitGroup, claimedChunks);
                                        return;
                                    } else {
                                        /* we are at split inventory */
                                        maintain.prepareSplitSaveData(e, claimedChunks, splitGroup);
                                        // Any other titled item in slot 13 is treated as the split
                                        // inventory, and the selection data is prepared.
                                        break; // end split but only inventory
                                    }
                                } else {
                                // An empty slot 13, or one without meta, takes the same path as
                                // the split inventory.
                                maintain.prepareSplitSaveData(e, claimedChunks, splitGroup);
                                } // --------------------------------------------------------------------------------- end split but only inventory
                            }
                            break;
                    } // ---------------------------------------------------------------------------------------------------------------------------------- Back buttons

                    // ============================================================================================================================ Select the Chunks to see if they are touching
                    if (display.startsWith("Chunk #")) {
                        // Shift-click on a chunk shows it on the map. A plain click toggles its
                        // selection.
                        if (e.isShiftClick()) {

                            String coord = null;
                                                    // -------------------------------------------------------------------------------------------------------------------------------------------------------- Map show
                            NotifyMap mapNotify = new NotifyMap(plugin);
                            ItemStack item2 = e.getCurrentItem();
                            ItemMeta meta2 = item2.getItemMeta();
                            List<String> lores = meta2.getLore();
                            // Lore index 7 holds the coordinates as "X: a   Z: b", with three
                            // spaces before Z. The two replacements turn "X: 12   Z: -4" into
                            // "12_-4".
                            coord = ChatColor.stripColor(lores.get(7));
                            coord = coord.replace("X: ", "");
                            coord = coord.replace("   Z: ", "_");

                            // Copied into a final local so the anonymous runnable can capture it.
                            final String runCoord = coord;
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask
                                    (plugin, new Runnable() {
                                        @Override
                                        public void run() {
                                            // Opens the map one tick later on the main thread,
                                            // with "no extra and split" as the mode text and the
                                            // chunk key as the focus.
                                            mapNotify.prepareMapNotifyContent(p, null, "no extra and split", runCoord, unclaimChunks, splitGroup, notifiedChunks, claimedChunks);
                                        }
                                    }, 1);
                                                    // -------------------------------------------------------------------------------------------------------------------------------------------------------- End Map show
                            return;
                        }
                        // The lore toggle runs on the main server thread at the next tick. The
                        // split data task is scheduled from there, so it sees the toggled item.
                        final List<String> toggleLore = lore;
                        // The lore list and meta come from the click time, so the toggle edits the
                        // same item the player clicked.
                        final ItemMeta toggleMeta = meta;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                            @Override
                            public void run() {
                                // Lore index 2 holds the current toggle label. "Select" means the
                                // chunk is not yet selected.
                                if (ChatColor.stripColor(toggleLore.get(2)).equals("Select")) {
                                    // The durability value switches between 4 when selected and 0
                                    // when not, along with the lore labels.
                                    e.getCurrentItem().setDurability((short) 4);
                                    toggleLore.set(2, ChatColor.YELLOW + "Deselect");
                                    toggleLore.set(5, ChatColor.YELLOW + "Show on Map");
                                    // Selecting appends two lines: an empty line and "Selected!".
                                    toggleLore.add("");
                                    toggleLore.add(ChatColor.DARK_AQUA + "Selected!");
                                    toggleMeta.setLore(toggleLore);
                                    e.getCurrentItem().setItemMeta(toggleMeta);
                                    player.updateInventory();
                                } else {
                                    e.getCurrentItem().setDurability((short) 0);
                                    toggleLore.set(2, ChatColor.YELLOW + "Select");
                                    toggleLore.set(5, ChatColor.YELLOW + "Show on Map");
                                    // Removes the two lines that selecting appended. With a
                                    // nine-line base lore they sit at indices 9 and 10, and
                                    // removing index 9 twice deletes both: for example, 11 lines
                                    // go back to 9.
                                    if (toggleLore.size() > 9) {
                                        toggleLore.remove(9);
                                        toggleLore.remove(9);
                                    }
                                    toggleMeta.setLore(toggleLore);
                                    e.getCurrentItem().setItemMeta(toggleMeta);
                                    player.updateInventory();
                                }
                                // Runs after the item has been rewritten, so the split data is
                                // built from the updated selection.
                                maintain.prepareSplitSaveData(e, claimedChunks, splitGroup);
                            }
                        });
                    } // ------------------------------------------------------------------------------------------------------------------------------------------ end Select the Chunks to see if they are touching

                    // ----------------------------------------------------------------------------------------------------------------------------------------------------------- NEXT PREVIOUS PAGE
                    if (display.startsWith("Page: ")) {

                        // Each paging branch returns, so a page click that is neither left nor
                        // right does nothing.
                        if (e.isLeftClick()) {

                            // Calls showGroupDetailNextPage once for each lore line reading "Left
                            // Click:", so a button without that line does not turn the page.
                            for (int l = 0; l < lore.size(); l++) {
                                if (ChatColor.stripColor(lore.get(l)).equals("Left Click:")) {
                                    mapClaim.showGroupDetailNextPage(e, 5, unclaimChunks, splitGroup, claimedChunks);
                                }
                            }
                            return;
                        }
                        // Same method and arguments as the left-click branch. Only the lore line
                        // it looks for differs, and the event itself is passed along.
                        if (e.isRightClick()) {

                            for (int l = 0; l < lore.size(); l++) {
                                if (ChatColor.stripColor(lore.get(l)).equals("Right Click:")) {
                                    mapClaim.showGroupDetailNextPage(e, 5, unclaimChunks, splitGroup, claimedChunks);
                                }
                            }
                            return;
                        }
                        // ------------------------------------------------------------------------------------------------------------------------------------------------------ end NEXT PREVIOUS PAGE
                    }
                }
            }
        };
        // As in the other handlers, the task holds the event, and it runs after the click has
        // already been dispatched.
        task.runTaskAsynchronously(plugin);
    }
}
