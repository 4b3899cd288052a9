/*
 * Keeps stored jukebox entries in step with the jukebox blocks and with the menu that players see.
 * Each method wraps its work in a one-shot BukkitRunnable and runs it on the main thread through
 * runTask. The first method reads each slash-separated entry and finds its jukebox block. If the
 * disc stopped, it restarts that disc or picks one from the shuffle list and saves the rebuilt
 * entry through JukeDatabase; if the disc has played past its length, it hands the entry to
 * JukeHandle. The second method reads the same entry format for each online player and, when that
 * player is looking at a jukebox with the 54-slot JukeBox menu open, rewrites the menu's main
 * button and border panes.
 */
package me.velnerio.ChunkControl.jukebox;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Jukebox;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds only the plugin reference. Each call builds its own JukeDatabase, JukeHandle and
 * JukeHelpers inside the scheduled task, so no state carries over from one scan to the next.
 */
public class JukeChecks {

    /**
     * Passed to every helper built inside the tasks and used as the owning plugin for runTask; it
     * is public and not final, so it can be replaced after construction.
     */
    public MainClass plugin;

    public JukeChecks(MainClass plugin) {
        this.plugin = plugin;
    }

    /**
     * Scans every stored jukebox entry once, on the main thread. It restarts or reshuffles
     * jukeboxes that stopped while marked playing, and advances those whose disc has played past
     * its length. Each entry is "player/location/playing/world/time/records/setting/shuffle".
     */
    public void checkIfJukeBoxIsPlaying(List<String> jukeBoxes) {

        // The scan is deferred into a one-shot task. The anonymous class captures the list
        // reference, so it sees the list as it is when the task runs, not as it was when this
        // method was called.
        BukkitRunnable task = new BukkitRunnable() {

            @Override
            public void run() {

                // Fresh helpers for each run; they are given only the plugin, so nothing is cached
                // between scans.
                JukeDatabase database = new JukeDatabase(plugin);
                JukeHandle handle = new JukeHandle(plugin);
                JukeHelpers helper = new JukeHelpers(plugin);

               // entry: player/location/playing/world/time/records/setting/shuffle
               for (int i = 0; i < jukeBoxes.size(); i++) {

                   // Each field is taken by splitting the whole entry again. An entry with fewer
                   // than eight slash-separated parts throws ArrayIndexOutOfBoundsException here,
                   // which ends the whole scan and not just this entry. Example entry:
                   // "p/10#64#-5/1#2/world/5000/[1#RECORD_3, 2#GOLD_RECORD]/a#1@b#1/[RECORD_3]".
                   String jukePlayer = jukeBoxes.get(i).split("/")[0];
                   String jukeLocation = jukeBoxes.get(i).split("/")[1];
                   String jukePlaying = jukeBoxes.get(i).split("/")[2];
                   String jukeWorld = jukeBoxes.get(i).split("/")[3];
                   // The stored start time in milliseconds, compared against
                   // helper.getTimeInMilli(0) below. A value that is not numeric throws
                   // NumberFormatException.
                   long jukeTime = Long.valueOf(jukeBoxes.get(i).split("/")[4]);
                   String jukeRecords = jukeBoxes.get(i).split("/")[5];
                   String jukeSetting = jukeBoxes.get(i).split("/")[6];
                   String jukeShuffle = jukeBoxes.get(i).split("/")[7];
                   // A second copy of the records field. jukeRecords is stripped below, while the
                   // saved entry and filterOutNull still need the original bracketed text.
                   String jukeRecordsClean = jukeBoxes.get(i).split("/")[5];

                   // The location is "x#y#z" in block coordinates, so "10#64#-5" gives
                   // getBlockAt(10, 64, -5).
                   int realX = Integer.parseInt(jukeLocation.split("#")[0]);
                   int realY = Integer.parseInt(jukeLocation.split("#")[1]);
                   int realZ = Integer.parseInt(jukeLocation.split("#")[2]);

                   World realW = Bukkit.getWorld(jukeWorld);
                   // Entries whose world is not loaded are skipped and left unchanged.
                   if (realW == null) continue;
                   Block realB = realW.getBlockAt(realX, realY, realZ);

                   // Entries whose block is no longer a jukebox are skipped; the cast to Jukebox
                   // on the next line depends on this check.
                   if (!realB.getType().equals(Material.JUKEBOX)) continue;

                   Jukebox juke = (Jukebox) realB.getState();
                   // The name of the disc now in the block, such as "AIR" for an empty jukebox,
                   // decides which branch below runs.
                   String state = juke.getPlaying().toString();

                   // Turns "[1#RECORD_3, 2#GOLD_RECORD]" into "1#RECORD_3,2#GOLD_RECORD" so it can
                   // be split into slot#material pairs.
                   jukeRecords = jukeRecords.replace("[", "");
                   jukeRecords = jukeRecords.replace("]", "");
                   jukeRecords = jukeRecords.replace(" ", "");

                   // The playing field is "flag#slot": flag "1" marks the entry as playing and
                   // slot names the current record. The settings field is "x#shuffle@y#repeat",
                   // and only the flag after each '#' is read.
                   String playing = jukePlaying.split("#")[0];
                   String disc = jukePlaying.split("#")[1];
                   String shuffle = jukeSetting.split("@")[0];
                   String repeat = jukeSetting.split("@")[1];

                   // The entry is marked playing but the jukebox is empty, so the disc ended or
                   // was taken out. The loop looks for the current slot among the stored pairs.
                   if (playing.equals("1") && state.equals("AIR")) {

                       String[] jukeRecordsList = jukeRecords.split(",");

                       for (int j = 0; j < jukeRecordsList.length; j++){

                           // Each pair is "slot#material"; a pair without '#' throws at this line.
                           String jukeSlotSplit = jukeRecordsList[j].split("#")[0];
                           String jukeRecordSplit = jukeRecordsList[j].split("#")[1];

                           // With shuffle off, the same disc from the current slot is put back and
                           // the search stops. Material.valueOf throws IllegalArgumentException
                           // for a name that is not a Material constant.
                           if (jukeSlotSplit.equals(disc) && shuffle.split("#")[1].equals("0")){

                               juke.setPlaying(Material.valueOf(jukeRecordSplit));
                               break;
                           } else if (jukeSlotSplit.equals(disc) && shuffle.split("#")[1].equals("1")){

                               // With shuffle on, the shuffle field lists the material names still
                               // to play; "[RECORD_3, GOLD_RECORD]" is stripped here to
                               // "RECORD_3,GOLD_RECORD".
                               jukeShuffle = jukeShuffle.replace("[", "");
                               jukeShuffle = jukeShuffle.replace("]", "");
                               jukeShuffle = jukeShuffle.replace(" ", "");

                               String[] jukeShuffleList = jukeShuffle.split(",");

                               // Picks uniformly among the names left in the stripped shuffle
                               // list.
                               Random rand = new Random();

                               String randomSong = null;
                               String randomSlot = null;
                               int random = 0;

                               // The start time is reset to now, so the length checks in the other
                               // branch count from this pick.
                               jukeTime = helper.getTimeInMilli(0);
                               List<String> newShuffleList = new ArrayList<>();

                               // With one name left, nextInt is skipped and index 0 is taken. An
                               // empty field "[]" strips to "", which splits to one empty string,
                               // so randomSong becomes "" and no slot matches it further down.
                               if (jukeShuffleList.length > 1){
                                   random = rand.nextInt(jukeShuffleList.length);
                               } else {
                                   random = 0;
                               }
                               randomSong = jukeShuffleList[random];

                               // Every copy of the picked name is removed, not just one. For
                               // example, RECORD_3,GOLD_RECORD,RECORD_3 with RECORD_3 picked
                               // leaves [GOLD_RECORD].
                               for (int k = 0; k < jukeShuffleList.length; k++){
                                   if (jukeShuffleList[k].equals(randomSong)){
                                       jukeShuffleList[k] = null;
                                   }
                               }

                               for (int k = 0; k < jukeShuffleList.length; k++){
                                   if (jukeShuffleList[k] != null){
                                       newShuffleList.add(jukeShuffleList[k]);
                                   }
                               }

                               // Finds the slot that holds the picked disc. If several slots hold
                               // it, the last one wins; if none does, randomSlot stays null.
                               for (int l = 0; l < jukeRecordsList.length; l++){
                                   if (jukeRecordsList[l].split("#")[1].equals(randomSong)){
                                       randomSlot = jukeRecordsList[l].split("#")[0];
                                   }
                               }

                               // List.toString writes "[a, b]", the same bracketed comma-space
                               // form that the stripping above undoes on the next scan.
                               jukeShuffle = newShuffleList.toString();
                               jukePlaying = "1#" + randomSlot;

                               // With repeat on and a slot found, an emptied shuffle list is
                               // replaced with what helper.filterOutNull builds from the original
                               // records text, and the playing field is set to the picked slot.
                               if (randomSlot != null && repeat.split("#")[1].equals("1")){

                                   if (newShuffleList.size() == 0){

                                       newShuffleList = helper.filterOutNull(null, jukeRecordsClean);
                                   }

                                   jukeShuffle = newShuffleList.toString();

                                   for (int l = 0; l < jukeRecordsList.length; l++){
                                       if (jukeRecordsList[l].split("#")[1].equals(randomSong)){
                                           randomSlot = jukeRecordsList[l].split("#")[0];
                                       }
                                   }

                                   jukePlaying = "1#" + randomSlot;

                               } else if (randomSlot == null){

                                   // No stored slot holds the pick, for example "" from an empty
                                   // list. The entry is marked not playing with a fixed slot value
                                   // and an empty shuffle list, and AIR is set, which leaves the
                                   // jukebox empty.
                                   jukePlaying = "0#11";
                                   jukeShuffle = "[]";
                                   randomSong = "AIR";
                               }

                               List<String> newJukeList = new ArrayList<>();

                               // Rebuilds the entry in the same eight-field order it was read in.
                               // It carries the new time, playing and shuffle fields, the original
                               // records text and the unchanged settings.
                               newJukeList.add(jukePlayer + "/" + jukeLocation + "/" + jukePlaying + "/" + jukeWorld + "/"
                                       + jukeTime + "/" + jukeRecordsClean + "/" + jukeSetting + "/" + jukeShuffle);

                               // The entry is saved before the block is touched, so the stored
                               // pick and time are written even if setting the disc throws.
                               database.addOrUpdateJukeBox(newJukeList, null);

                               // A pick that is the text "null" stops here without changing the
                               // block.
                               if (randomSong.equals("null")) break;

                               // Plays the picked disc. The break means only the first pair whose
                               // slot matches the current one is ever handled.
                               juke.setPlaying(Material.valueOf(randomSong));
                               break;
                           }
                       }
                   } else if (playing.equals("1") && !state.equals("AIR")) {

                       // The entry is marked playing and a disc is in, so difference is how long
                       // ago, in milliseconds, the stored time was set.
                       long current = helper.getTimeInMilli(0);
                       long difference = current - jukeTime;
                       // The slot part of the playing field, passed on so JukeHandle knows which
                       // record is current.
                       String discOrSlot = jukePlaying.split("#")[1];

                       // Each case waits out that disc's length in milliseconds; RECORD_11 at
                       // 72000 moves on once more than 72 s have passed since the stored time.
                       // Each threshold is 1000 ms above the length the menu method shows for the
                       // same disc, for example 179000 against 178000 for GOLD_RECORD. A state
                       // name not listed here does nothing.
                       switch (state) {
                           case "GOLD_RECORD":
                               if (difference > 179000L) {

                                   // JukeHandle gets both the stripped and the original records
                                   // text plus every other field of the entry, so it has all it
                                   // needs to rebuild the entry.
                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                           case "GREEN_RECORD":
                               if (difference > 186000L) {

                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                           case "RECORD_3":
                               if (difference > 346000L) {

                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                           case "RECORD_4":
                               if (difference > 186000L) {

                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                           case "RECORD_5":
                               if (difference > 175000L) {

                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                           case "RECORD_6":
                               if (difference > 198000L) {

                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                           case "RECORD_7":
                               if (difference > 97000L) {

                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                           case "RECORD_8":
                               if (difference > 151000L) {

                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                           case "RECORD_9":
                               if (difference > 189000L) {

                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                           case "RECORD_10":
                               if (difference > 252000L) {

                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                           case "RECORD_11":
                               if (difference > 72000L) {

                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                           case "RECORD_12":
                               if (difference > 239000L) {

                                   handle.switchToNextSongJukeBoxAutomatic(juke, jukeRecords, discOrSlot, jukePlaying,
                                           jukePlayer, jukeLocation, jukeWorld, jukeRecordsClean, jukeSetting, jukeShuffle);
                               }

                               break;
                       }
                   }

               }

            }
        };

        // Scheduled for a later tick rather than run inline, so this method returns before any
        // jukebox is checked.
        task.runTask(plugin);
    }

    /**
     * Refreshes the jukebox menu for each online player who has an entry in list. The timer,
     * on/off lore and border pane colours are rewritten to match the jukebox the player is looking
     * at. Runs once, on the main thread.
     */
    public void checkAndUpdateJukeInventory(List<String> list) {

        // Run through runTask, so the block, inventory and lore calls happen on the main thread.
        BukkitRunnable rAsync = new BukkitRunnable() {

            @Override
            public void run() {

                JukeHelpers helper = new JukeHelpers(plugin);

                // Returns at once when nobody is online or when there are no entries.
                List<String> onlineIds = helper.getOnlinePlayersID();

                if (onlineIds.isEmpty()) return;
                if (list.isEmpty()) return;

                for (int j = 0; j < onlineIds.size(); j++) {

                    Player player = Bukkit.getPlayer(UUID.fromString(onlineIds.get(j)));

                    // getDataIndex looks up this player's entry in list. The text "null" means no
                    // entry; any other value is parsed as an index into list.
                    String indexString = helper.getDataIndex(list, onlineIds.get(j));

                    if (indexString.equals("null")) continue;

                    int index = Integer.parseInt(indexString);

                    // The block in the player's line of sight, up to 20 blocks away; null leaves
                    // the set of see-through blocks to Bukkit's default.
                    Block targetBlock = player.getTargetBlock(null, 20);

                    // Same slash-separated layout as in the scan, read by position: 2 is playing,
                    // 4 is time, 5 is records, 6 is settings and 7 is shuffle.
                    String jukePlaying = list.get(index).split("/")[2];
                    String jukeTime = list.get(index).split("/")[4];
                    String jukeRecords = list.get(index).split("/")[5];
                    String jukeSetting = list.get(index).split("/")[6];
                    String jukeShuffle = list.get(index).split("/")[7];

                    // The shuffle field is split with its brackets still on, so "[RECORD_3,
                    // GOLD_RECORD]" gives two pieces. Only the count and the first piece's length
                    // are used below.
                    String[] shuffleList = jukeShuffle.split(",");

                    String recordsRow = jukeRecords;

                    recordsRow = recordsRow.replace("[", "");
                    recordsRow = recordsRow.replace("]", "");
                    recordsRow = recordsRow.replace(" ", "");

                    if (targetBlock == null) continue;

                    // The menu refreshes only while the player is looking at a jukebox. The disc
                    // checked is the one in the block looked at, not the block at the entry's
                    // stored location.
                    if (!targetBlock.getType().equals(Material.JUKEBOX)) continue;

                    Jukebox juke = (Jukebox) targetBlock.getState();
                    String jukeState = juke.getPlaying().toString();

                    InventoryView inventoryView = player.getOpenInventory();
                    Inventory inventory = inventoryView.getTopInventory();

                    String inventoryTitle = ChatColor.stripColor(inventory.getTitle());

                    // Colour codes are stripped so the match is on plain text; the title has to
                    // match exactly, leading spaces included.
                    if (!inventoryTitle.equals("               JukeBox")) continue;

                    // cal1 holds the stored start time and cal2 the current time; only the
                    // difference of their milliseconds is used.
                    Calendar cal1 = Calendar.getInstance();
                    Calendar cal2 = Calendar.getInstance();

                    cal1.setTimeInMillis(Long.parseLong(jukeTime));
                    cal2.setTimeInMillis(helper.getTimeInMilli(0));

                    // An inventory with no holder and 54 slots, together with the title check
                    // above, is what marks the jukebox menu.
                    if (inventory.getHolder() == null && inventory.getContents().length == 54){

                        String[] recordsList = recordsRow.split(",");

                        // Same field layout as in the scan: "flag#slot" for playing and
                        // "x#shuffle@y#repeat" for settings, with each flag read as "1" or "0".
                        String currentPlaying = jukePlaying.split("#")[0];
                        String currentDisc = jukePlaying.split("#")[1];
                        String listShuffle = jukeSetting.split("@")[0];
                        String listRepeat = jukeSetting.split("@")[1];
                        String currentShuffle = listShuffle.split("#")[1];
                        String currentRepeat = listRepeat.split("#")[1];

                        String recordLoc = null;
                        String recordDisc = null;
                        String secString = null;
                        String secString2 = null;

                        int duration = 0;
                        int sec = 0;
                        int min = 0;
                        int sec2 = 0;
                        int min2 = 0;

                        // Playing with a disc in: every stored pair is visited, but only the pair
                        // whose slot matches the current slot redraws the menu.
                        if (currentPlaying.equals("1") && !jukeState.equals("AIR")) {

                            for (int k = 0; k < recordsList.length; k++){

                                recordLoc = recordsList[k].split("#")[0];
                                recordDisc = recordsList[k].split("#")[1];

                                // Maps each disc material to a label and its length in
                                // milliseconds, which becomes the full-length part of the timer. A
                                // material not listed keeps its material name as the label and the
                                // duration left from the previous pair, which starts at 0.
                                switch (recordDisc) {
                                    case "GOLD_RECORD":
                                        recordDisc = "gold";
                                        duration = 178000;

                                        break;
                                    case "GREEN_RECORD":
                                        recordDisc = "cat";
                                        duration = 185000;

                                        break;
                                    case "RECORD_3":
                                        recordDisc = "blocks";
                                        duration = 345000;

                                        break;
                                    case "RECORD_4":
                                        recordDisc = "chirp";
                                        duration = 185000;

                                        break;
                                    case "RECORD_5":
                                        recordDisc = "far";
                                        duration = 174000;

                                        break;
                                    case "RECORD_6":
                                        recordDisc = "mall";
                                        duration = 197000;

                                        break;
                                    case "RECORD_7":
                                        recordDisc = "mellohi";
                                        duration = 96000;

                                        break;
                                    case "RECORD_8":
                                        recordDisc = "stal";
                                        duration = 150000;

                                        break;
                                    case "RECORD_9":
                                        recordDisc = "strad";
                                        duration = 188000;

                                        break;
                                    case "RECORD_10":
                                        recordDisc = "ward";
                                        duration = 251000;

                                        break;
                                    case "RECORD_11":
                                        recordDisc = " e o r ne";
                                        duration = 71000;

                                        break;
                                    case "RECORD_12":
                                        recordDisc = "wait";
                                        duration = 238000;

                                        break;
                                }

                                // Elapsed milliseconds since the stored time. The round trip
                                // through Long.toString and parseInt throws NumberFormatException
                                // once the gap is larger than Integer.MAX_VALUE.
                                sec2 = Integer.parseInt(Long.toString(cal2.getTimeInMillis() - cal1.getTimeInMillis()));

                                // Splits the elapsed time into minutes and seconds: 125000 ms
                                // gives 125 s, then min2 2 and sec2 5, shown as "2:05" after
                                // padding.
                                sec2 = sec2 / 1000;
                                min2 = sec2 / 60;
                                sec2 = sec2 - min2 * 60;
                                secString2 = sec2 + "";

                                // Pads single-digit seconds with a leading zero. A negative value,
                                // from a stored time in the future, is left unpadded.
                                if (sec2 == 0 || sec2 == 1 || sec2 == 2 || sec2 == 3 || sec2 == 4 || sec2 == 5 || sec2 == 6 || sec2 == 7 || sec2 == 8 || sec2 == 9) {
                                    secString2 = "0" + sec2 + "";
                                }

                                // The same conversion for the disc length: 345000 ms gives 5 min
                                // 45 s, shown as "5:45".
                                sec = duration;
                                sec = sec / 1000;
                                min = sec / 60;
                                sec = sec - min * 60;
                                secString = sec + "";

                                if (sec == 0 || sec == 1 || sec == 2 || sec == 3 || sec == 4 || sec == 5 || sec == 6 || sec == 7 || sec == 8 || sec == 9) {
                                    secString = "0" + sec + "";
                                }

                                if (recordLoc.equals(currentDisc)){

                                    ItemStack[] itemStack = inventory.getContents();
                                    ItemStack mainButton = null;


                                    int shortData = 0;
                                    // Counts the pieces of the raw shuffle field. A first piece
                                    // shorter than four characters, such as "[]", is treated as an
                                    // empty list and gives 0, while "[RECORD_3]" gives 1.
                                    int shuffleAmount = shuffleList.length;

                                    if (shuffleList[0].length() < 4) shuffleAmount = 0;

                                    String nowLength = min2 + ":" + secString2;
                                    String fullLength = min + ":" + secString;

                                    // The lore line reads "full / elapsed", for example "5:45 /
                                    // 2:05".
                                    String timer = ChatColor.DARK_GRAY + fullLength + " / " + ChatColor.GRAY + nowLength;
                                    // The defaults show shuffle and repeat off. The three if
                                    // blocks below cover the other combinations, and amount stays
                                    // null unless shuffle is on.
                                    String power = ChatColor.DARK_GRAY + "power: " + ChatColor.GREEN + "on";
                                    String repeat = ChatColor.DARK_GRAY + "repeat: " + ChatColor.RED + "off";
                                    String shuffle = ChatColor.DARK_GRAY + "shuffle: " + ChatColor.RED + "off";
                                    String amount = null;

                                    if (currentShuffle.equals("1") && currentRepeat.equals("1")){
                                        power = ChatColor.DARK_GRAY + "power: " + ChatColor.GREEN + "on";
                                        repeat = ChatColor.DARK_GRAY + "repeat: " + ChatColor.GREEN + "on";
                                        shuffle = ChatColor.DARK_GRAY + "shuffle: " + ChatColor.GREEN + "on";
                                        amount = ChatColor.DARK_GRAY + "" + shuffleAmount + " left";
                                    }

                                    if (currentShuffle.equals("0") && currentRepeat.equals("1")){
                                        power = ChatColor.DARK_GRAY + "power: " + ChatColor.GREEN + "on";
                                        repeat = ChatColor.DARK_GRAY + "repeat: " + ChatColor.GREEN + "on";
                                        shuffle = ChatColor.DARK_GRAY + "shuffle: " + ChatColor.RED + "off";
                                    }

                                    if (currentShuffle.equals("1") && currentRepeat.equals("0")){
                                        power = ChatColor.DARK_GRAY + "power: " + ChatColor.GREEN + "on";
                                        repeat = ChatColor.DARK_GRAY + "repeat: " + ChatColor.RED + "off";
                                        shuffle = ChatColor.DARK_GRAY + "shuffle: " + ChatColor.GREEN + "on";
                                        amount = ChatColor.DARK_GRAY + "" + shuffleAmount + " left";
                                    }

                                    // Walks every slot: the switch sends the border slots to
                                    // recolouring and slot 49 to the main button.
                                    for (int io = 0; io < itemStack.length; io++) {

                                        ItemStack wall3 = null;
                                        ItemMeta meta3 = null;

                                        String itemStackIndex = null;

                                        // Border slots are recoloured only when they already hold
                                        // an item. The pane data value follows the current disc
                                        // label, so "strad" gives 0 and "cat" gives 13. A label
                                        // not listed leaves itemStackIndex null, and that slot is
                                        // skipped.
                                        switch (io) {
                                            case 29:
                                            case 30:
                                            case 31:
                                            case 32:
                                            case 33:
                                            case 36:
                                            case 44:
                                            case 45:
                                            case 53:

                                                if (itemStack[io] != null) {
                                                    switch (recordDisc) {
                                                        case "strad":
                                                            shortData = 0;
                                                            itemStackIndex = io + "";
                                                            break;
                                                        case "blocks":
                                                            shortData = 1;
                                                            itemStackIndex = io + "";
                                                            break;
                                                        case "mellohi":
                                                            shortData = 2;
                                                            itemStackIndex = io + "";
                                                            break;
                                                        case "gold":
                                                            shortData = 4;
                                                            itemStackIndex = io + "";
                                                            break;
                                                        case "far":
                                                            shortData = 5;
                                                            itemStackIndex = io + "";
                                                            break;
                                                        case "cat":
                                                            shortData = 13;
                                                            itemStackIndex = io + "";
                                                            break;
                                                        case "ward":
                                                            shortData = 9;
                                                            itemStackIndex = io + "";
                                                            break;
                                                        case "mall":
                                                            shortData = 10;
                                                            itemStackIndex = io + "";
                                                            break;
                                                        case "wait":
                                                            shortData = 11;
                                                            itemStackIndex = io + "";
                                                            break;
                                                        case " e o r ne":
                                                            shortData = 7;
                                                            itemStackIndex = io + "";
                                                            break;
                                                        case "chirp":
                                                            shortData = 14;
                                                            itemStackIndex = io + "";
                                                            break;
                                                        case "stal":
                                                            shortData = 15;
                                                            itemStackIndex = io + "";
                                                            break;
                                                    }
                                                }

                                                break;
                                            case 49:

                                                // The item in slot 49 is renamed "playing: <label>".
                                                // Its lore becomes the timer, a blank line, the
                                                // three toggles, the remaining count when shuffle is
                                                // on, and the shift-click hint.
                                                mainButton = itemStack[io];
                                                ItemMeta mainMeta = mainButton.getItemMeta();

                                                List<String> mainLore = new ArrayList<>();

                                                mainMeta.setDisplayName(ChatColor.GRAY + "playing: " + ChatColor.GOLD + recordDisc);

                                                mainLore.add(timer);
                                                mainLore.add("");
                                                mainLore.add(power);
                                                mainLore.add(repeat);
                                                mainLore.add(shuffle);

                                                if (currentShuffle.equals("1")){
                                                    mainLore.add(amount);
                                                }

                                                mainLore.add("");
                                                mainLore.add(ChatColor.DARK_GRAY + "shift click:");
                                                mainLore.add(ChatColor.DARK_GRAY + "remove");
                                                mainMeta.setLore(mainLore);
                                                // The meta is set back on the item and written
                                                // through the view, then updateInventory pushes the
                                                // change to the client.
                                                itemStack[io].setItemMeta(mainMeta);
                                                inventoryView.setItem(49, itemStack[io]);
                                                player.updateInventory();

                                                break;
                                        }

                                        // Only border slots that matched a label get past this
                                        // check.
                                        if (itemStackIndex == null) continue;

                                        int itemIndex = Integer.parseInt(itemStackIndex);

                                        // Each such slot gets a new one-pane stack with the chosen
                                        // data value and the name "JukeBox", replacing whatever
                                        // item was there.
                                        wall3 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) shortData);
                                        meta3 = wall3.getItemMeta();
                                        meta3.setDisplayName(ChatColor.GRAY + "JukeBox");
                                        wall3.setItemMeta(meta3);

                                        inventoryView.setItem(itemIndex, wall3);
                                        player.updateInventory();
                                    }
                                }
                            }

                        } else if (currentPlaying.equals("0") && jukeState.equals("AIR")) {

                            // Stopped and empty: the button reads "playing: none" with no timer or
                            // count, and every filled border slot gets data value 7. Other mixes
                            // of flag and block state, such as flag 1 with an empty jukebox,
                            // change nothing in the menu.
                            ItemStack[] itemStack = inventory.getContents();
                            ItemStack mainButton = null;

                            // Power always reads off in this branch; only the repeat and shuffle
                            // words follow the settings.
                            String power = ChatColor.DARK_GRAY + "power: " + ChatColor.RED + "off";
                            String repeat = ChatColor.DARK_GRAY + "repeat: " + ChatColor.RED + "off";
                            String shuffle = ChatColor.DARK_GRAY + "shuffle: " + ChatColor.RED + "off";

                            if (currentShuffle.equals("1") && currentRepeat.equals("1")){
                                power = ChatColor.DARK_GRAY + "power: " + ChatColor.RED + "off";
                                repeat = ChatColor.DARK_GRAY + "repeat: " + ChatColor.GREEN + "on";
                                shuffle = ChatColor.DARK_GRAY + "shuffle: " + ChatColor.GREEN + "on";
                            }

                            if (currentShuffle.equals("0") && currentRepeat.equals("1")){
                                power = ChatColor.DARK_GRAY + "power: " + ChatColor.RED + "off";
                                repeat = ChatColor.DARK_GRAY + "repeat: " + ChatColor.GREEN + "on";
                                shuffle = ChatColor.DARK_GRAY + "shuffle: " + ChatColor.RED + "off";
                            }

                            if (currentShuffle.equals("1") && currentRepeat.equals("0")){
                                power = ChatColor.DARK_GRAY + "power: " + ChatColor.RED + "off";
                                repeat = ChatColor.DARK_GRAY + "repeat: " + ChatColor.RED + "off";
                                shuffle = ChatColor.DARK_GRAY + "shuffle: " + ChatColor.GREEN + "on";
                            }

                            for (int io = 0; io < itemStack.length; io++) {

                                ItemStack wall3 = null;
                                ItemMeta meta3 = null;

                                switch (io) {
                                    case 29:
                                    case 30:
                                    case 31:
                                    case 32:
                                    case 33:
                                    case 36:
                                    case 44:
                                    case 45:
                                    case 53:

                                        // Empty border slots are left empty; only slots that
                                        // already hold an item are replaced.
                                        if (itemStack[io] != null) {

                                            wall3 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
                                            meta3 = wall3.getItemMeta();
                                            meta3.setDisplayName(ChatColor.GRAY + "JukeBox");
                                            wall3.setItemMeta(meta3);
                                            inventoryView.setItem(io, wall3);
                                            player.updateInventory();
                                        }

                                        break;
                                    case 49:

                                        // Same rename and write-back as in the playing branch, but
                                        // with no timer line or shuffle count in the lore.
                                        mainButton = itemStack[io];
                                        ItemMeta mainMeta = mainButton.getItemMeta();

                                        List<String> mainLore = new ArrayList<>();

                                        mainMeta.setDisplayName(ChatColor.GRAY + "playing: " + ChatColor.DARK_GRAY + "none");

                                        mainLore.add("");
                                        mainLore.add(power);
                                        mainLore.add(repeat);
                                        mainLore.add(shuffle);
                                        mainLore.add("");
                                        mainLore.add(ChatColor.DARK_GRAY + "shift click:");
                                        mainLore.add(ChatColor.DARK_GRAY + "remove");
                                        mainMeta.setLore(mainLore);
                                        itemStack[io].setItemMeta(mainMeta);
                                        inventoryView.setItem(49, itemStack[io]);
                                        player.updateInventory();

                                        break;
                                }
                            }
                        }
                    }
                }
            }
        };

        // A single run on a later tick; the timer in the menu changes only when this method is
        // called again.
        rAsync.runTask(plugin);
    }
}
