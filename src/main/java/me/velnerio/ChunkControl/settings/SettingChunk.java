/*
 * Rewrites stored per-chunk settings after a click in a settings inventory.
 * prepareUpdateChunkSettings maps the inventory's color-stripped title to a position from 1 to 25,
 * asks the matching settings helper for that part, and pads every other part with fixed defaults
 * to form two "#"- and "/"-delimited strings, one with zero defaults and one with one defaults.
 * Unless profile is set, it passes both strings and the position to
 * updateChunkSettingWithPartOfData. That method finds the player's flagged claim in
 * MainClass.allClaimedChunks, splices the position's tokens into the first matching stored chunk
 * string and writes the result to every chunk of the claim. Both methods run in asynchronous
 * Bukkit tasks.
 */
package me.velnerio.ChunkControl.settings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Keeps no per-call state in fields; each call builds its working data as locals inside its own
 * task, so separate clicks share only the static claimed-chunk list and the plugin's connection.
 */
public class SettingChunk {

    /**
     * Plugin instance used as the owner when scheduling both asynchronous tasks and passed to
     * every settings helper created in prepareUpdateChunkSettings; database access itself goes
     * through the static MainClass.plugin instead.
     */
    public MainClass plugin;

    /**
     * Only stores the given plugin, so both methods can be called right after construction.
     */
    public SettingChunk(MainClass plugin) {
        this.plugin = plugin;
    }

    /**
     * Applies one settings-screen change to all chunks of the player's flagged claim. setting and
     * setting2 are full strings built by prepareUpdateChunkSettings in which only the part for
     * position may differ from the defaults; setting carries zero defaults and setting2 one
     * defaults, the latter used only by shift-click resets. position selects which tokens of the
     * stored string are replaced, and e is read only for isShiftClick. Errors are only printed, so
     * the caller never learns whether rows were written.
     */
    public void updateChunkSettingWithPartOfData(String playerId, String setting, String setting2, int position, InventoryClickEvent e) {
        // Everything below, including the select, the updates and the per-row sleeps, runs off the
        // main server thread once the task is scheduled at the end of this method.
        BukkitRunnable task = new BukkitRunnable() {

            @Override
            public void run() {

                // Each claim entry is a "/"-delimited string: index 1 holds a bracketed coordinate
                // list, index 2 the world, index 3 the owner id compared with playerId, and index
                // 4 a "#"-delimited settings string whose first group acts as a flag.
                List<String> claimedChunks = MainClass.allClaimedChunks;

                // Declared outside the loop so the values from the last qualifying entry survive
                // it.
                String playerID = null;
                String theSetting = null;
                String theWorld = null;
                String theCoordRow = null;
                String[] coordRowList = null;

                // The loop never breaks, so if several entries of the player carry the flag, the
                // last one in list order decides theWorld and theCoordRow.
                for (int i = 0; i < claimedChunks.size(); i++) {
                    // Each field is re-split from the raw entry on every access; an entry with
                    // fewer than five "/" fields throws ArrayIndexOutOfBoundsException here or two
                    // lines down.
                    playerID = claimedChunks.get(i).split("/")[3];
                    if (playerID.equals(playerId)) {
                        theSetting = claimedChunks.get(i).split("/")[4];
                        // Only the first "#" group is checked, and it must be exactly "1": for
                        // example "1#..." qualifies while "0#..." or "10#..." does not.
                        String splittedSetting = theSetting.split("#")[0];
                        if (splittedSetting.equals("1")) {
                            // World and coordinate list are taken only when the flag matches,
                            // while theSetting is overwritten for every entry of the player.
                            theWorld = claimedChunks.get(i).split("/")[2];
                            theCoordRow = claimedChunks.get(i).split("/")[1];
                        }
                    }
                }
                // At least one qualifying entry must have been found by now, because theCoordRow
                // is dereferenced without a null check. Removing brackets and spaces turns a value
                // such as "[a, b, c]" into "a,b,c".
                theCoordRow = theCoordRow.replace("[", "");
                theCoordRow = theCoordRow.replace("]", "");
                theCoordRow = theCoordRow.replace(" ", "");
                // Gives one coordinate key per element, compared verbatim with the chunk column
                // below; an empty coordinate list yields a single empty string rather than an
                // empty array.
                coordRowList = theCoordRow.split(",");

                // valueList holds every row read for this player and world; markedChunks and
                // markedCoords are parallel lists, index i of each describing the same matched
                // chunk.
                List<String> valueList = new ArrayList<>();
                List<String> markedChunks = new ArrayList<>();
                List<String> markedCoords = new ArrayList<>();

                try {
                    // The connection must be opened before getConnection is used. The
                    // ClassNotFoundException caught at the end of this block comes from the calls
                    // in this try.
                    MainClass.plugin.openConnection(true, "SettingChunk@updateChunkSettingWithPartOfData");
                    Connection connection = MainClass.plugin.getConnection();
                    // Restricts rows to this player and the world taken from the claim entry; the
                    // coordinates that survive this select are the ones later written.
                    String sql = "select chunk, setting from chunk_setting where player = ? and world = ?";
                    PreparedStatement stmt = connection.prepareStatement(sql);
                    stmt.setString(1, playerId);
                    stmt.setString(2, theWorld);
                    ResultSet select = stmt.executeQuery();
                    // The statement is also closed explicitly after the loop, so statement and
                    // result set are released once reading ends.
                    stmt.closeOnCompletion();
                    String dataChunk = null;
                    String dataSetting = null;

                    while (select.next()) {
                        dataChunk = select.getString("chunk");
                        dataSetting = select.getString("setting");
                        // Joins chunk, setting and world with "%" so the first two fields can be
                        // recovered by splitting later; this relies on neither stored value
                        // containing "%".
                        valueList.add(dataChunk + "%" + dataSetting + "%" + theWorld);
                    }
                    // Must be read before the statement is closed on the next line, because
                    // closing the statement also closes its result set. Per JDBC, isAfterLast is
                    // false for a result set with no rows, so when the player has no stored chunks
                    // in this world nothing below runs and nothing is written.
                    boolean readRows = select.isAfterLast();
                    stmt.close();
                    if (readRows) {
                        // Compares every stored row with every claim coordinate, so the work grows
                        // as rows times coordinates; the order of the marked lists follows the
                        // query's row order.
                        for (int i = 0; i < valueList.size(); i++) {
                            String coord = valueList.get(i).split("%")[0];
                            for (int j = 0; j < coordRowList.length; j++) {
                                // A coordinate listed twice in the claim marks the same row twice,
                                // and that chunk is then updated twice with the same value.
                                if (coordRowList[j].equals(coord)) {
                                    markedChunks.add(valueList.get(i).split("%")[1]);
                                    markedCoords.add(valueList.get(i).split("%")[0]);
                                }
                            }
                        }

                        // Splits setting into its seven "#" groups in fixed order, read into
                        // animalRow through redstoneRow. Each group is still "/"-delimited, so
                        // split("/")[k] on a group is the token at offset k inside that group.
                        String animalRow = setting.split("#")[0];
                        String hostileRow = setting.split("#")[1];
                        String pvpRow = setting.split("#")[2];
                        String blockRow = setting.split("#")[3];
                        String potionRow = setting.split("#")[4];
                        String villageRow = setting.split("#")[5];
                        String redstoneRow = setting.split("#")[6];
                        // Only the groups whose toggle screens reset lists from the one defaults
                        // are read from setting2; offset 3 (block) and offset 5 (villager) are
                        // never needed from it.
                        String animalRow2 = setting2.split("#")[0];
                        String hostileRow2 = setting2.split("#")[1];
                        String pvpRow2 = setting2.split("#")[2];
                        String potionRow2 = setting2.split("#")[4];
                        String redstoneRow2 = setting2.split("#")[6];
                        String finalRow = null;
                        // The first matched chunk's stored string is the base for the new value,
                        // so markedChunks must not be empty here; any differences between chunks
                        // of the same claim are replaced by this one chunk's values plus the
                        // change.
                        String dataString = markedChunks.get(0);
                        // Turning "#" into "/" flattens the seven groups into one token list so a
                        // single absolute index addresses each part.
                        dataString = dataString.replace("#", "/");
                        // With the layout built by prepareUpdateChunkSettings this gives 38
                        // tokens: 0-5 animal, 6-11 hostile, 12-17 PvP, 18-23 block, 24-29 potion,
                        // 30-31 villager and 32-37 redstone. In each six-token group the first
                        // three are lists and the last three are "[0]" or "[1]" toggles.
                        String[] dataRows = dataString.split("/");
                        // Copied into an ArrayList so tokens can be replaced with set; set never
                        // grows the list, so a stored string with fewer tokens than an index used
                        // below throws IndexOutOfBoundsException.
                        List<String> dataRow = new ArrayList<>();
                        for (int k = 0; k < dataRows.length; k++) {
                            dataRow.add(dataRows[k]);
                        }
                        // Each case replaces only tokens of one group, taking them from setting at
                        // the same offset inside that group; for example position 6 copies
                        // hostileRow token 1 into absolute index 7.
                        switch (position) {
                            // Positions 1 to 3 replace a single animal list token, indices 0 to 2,
                            // with the part the helper just built.
                            case 1:
                                dataRow.set(0, animalRow.split("/")[0]);
                                break;
                            case 2:
                                dataRow.set(1, animalRow.split("/")[1]);
                                break;
                            case 3:
                                dataRow.set(2, animalRow.split("/")[2]);
                                break;
                            // Group toggle screen: for each toggle at offsets 3 to 5 the new value
                            // is written only when it is exactly "[0]" or "[1]"; any other value
                            // leaves the stored toggle unchanged.
                            case 4:
                                if (animalRow.split("/")[3].equals("[0]")) {
                                    dataRow.set(3, animalRow.split("/")[3]);
                                    // A shift click also resets the list controlled by this
                                    // toggle. Because only position 4's part was computed,
                                    // animalRow's offset 0 is the all-zero default here, so a
                                    // shift click that sets "[0]" writes a list of zeros into
                                    // index 0.
                                    if (e.isShiftClick()) {
                                        dataRow.set(0, animalRow.split("/")[0]);
                                    }
                                } else if (animalRow.split("/")[3].equals("[1]")) {
                                    dataRow.set(3, animalRow.split("/")[3]);
                                    if (e.isShiftClick()) {
                                        // For "[1]" the reset comes from setting2, whose offset 0
                                        // is the all-one default, so every entry of that list
                                        // becomes 1.
                                        dataRow.set(0, animalRow2.split("/")[0]);
                                    }
                                }
                                // Second toggle, paired with list index 1, following the same
                                // zero-or-one rule.
                                if (animalRow.split("/")[4].equals("[0]")) {
                                    dataRow.set(4, animalRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(1, animalRow.split("/")[1]);
                                    }
                                } else if (animalRow.split("/")[4].equals("[1]")) {
                                    dataRow.set(4, animalRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(1, animalRow2.split("/")[1]);
                                    }
                                }
                                // Third toggle, paired with list index 2.
                                if (animalRow.split("/")[5].equals("[0]")) {
                                    dataRow.set(5, animalRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(2, animalRow.split("/")[2]);
                                    }
                                } else if (animalRow.split("/")[5].equals("[1]")) {
                                    dataRow.set(5, animalRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(2, animalRow2.split("/")[2]);
                                    }
                                }
                                break;
                            // Positions 5 to 7 map to hostile offsets 0 to 2, absolute indices 6
                            // to 8.
                            case 5:
                                dataRow.set(6, hostileRow.split("/")[0]);
                                break;
                            case 6:
                                dataRow.set(7, hostileRow.split("/")[1]);
                                break;
                            case 7:
                                dataRow.set(8, hostileRow.split("/")[2]);
                                break;

                            // Hostile toggles at indices 9 to 11; shift clicks reset indices 6 to
                            // 8 from the zero or one defaults, as for position 4.
                            case 8:
                                if (hostileRow.split("/")[3].equals("[0]")) {
                                    dataRow.set(9, hostileRow.split("/")[3]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(6, hostileRow.split("/")[0]);
                                    }
                                } else if (hostileRow.split("/")[3].equals("[1]")) {
                                    dataRow.set(9, hostileRow.split("/")[3]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(6, hostileRow2.split("/")[0]);
                                    }
                                }
                                if (hostileRow.split("/")[4].equals("[0]")) {
                                    dataRow.set(10, hostileRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(7, hostileRow.split("/")[1]);
                                    }
                                } else if (hostileRow.split("/")[4].equals("[1]")) {
                                    dataRow.set(10, hostileRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(7, hostileRow2.split("/")[1]);
                                    }
                                }
                                if (hostileRow.split("/")[5].equals("[0]")) {
                                    dataRow.set(11, hostileRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(8, hostileRow.split("/")[2]);
                                    }
                                } else if (hostileRow.split("/")[5].equals("[1]")) {
                                    dataRow.set(11, hostileRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(8, hostileRow2.split("/")[2]);
                                    }
                                }
                                break;
                            // Positions 9 to 11 replace PvP list tokens at indices 12 to 14.
                            case 9:
                                dataRow.set(12, pvpRow.split("/")[0]);
                                break;
                            case 10:
                                dataRow.set(13, pvpRow.split("/")[1]);
                                break;
                            case 11:
                                dataRow.set(14, pvpRow.split("/")[2]);
                                break;
                            // PvP toggles at indices 15 to 17; shift clicks reset indices 12 to 14
                            // from the matching defaults.
                            case 12:
                                if (pvpRow.split("/")[3].equals("[0]")) {
                                    dataRow.set(15, pvpRow.split("/")[3]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(12, pvpRow.split("/")[0]);
                                    }
                                } else if (pvpRow.split("/")[3].equals("[1]")) {
                                    dataRow.set(15, pvpRow.split("/")[3]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(12, pvpRow2.split("/")[0]);
                                    }
                                }
                                if (pvpRow.split("/")[4].equals("[0]")) {
                                    dataRow.set(16, pvpRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(13, pvpRow.split("/")[1]);
                                    }
                                } else if (pvpRow.split("/")[4].equals("[1]")) {
                                    dataRow.set(16, pvpRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(13, pvpRow2.split("/")[1]);
                                    }
                                }
                                if (pvpRow.split("/")[5].equals("[0]")) {
                                    dataRow.set(17, pvpRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(14, pvpRow.split("/")[2]);
                                    }
                                } else if (pvpRow.split("/")[5].equals("[1]")) {
                                    dataRow.set(17, pvpRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(14, pvpRow2.split("/")[2]);
                                    }
                                }
                                break;

                            // Positions 13 to 15 replace block list tokens at indices 18 to 20.
                            case 13:
                                dataRow.set(18, blockRow.split("/")[0]);
                                break;
                            case 14:
                                dataRow.set(19, blockRow.split("/")[1]);
                                break;
                            case 15:
                                dataRow.set(20, blockRow.split("/")[2]);
                                break;
                            // Block toggles at indices 21 to 23. Unlike the other groups, the
                            // shift-click reset edits the stored lists in place rather than
                            // copying defaults, and both default strings hold "[]" for the first
                            // two block lists.
                            case 16:
                                if (blockRow.split("/")[3].equals("[0]")) {
                                    dataRow.set(21, blockRow.split("/")[3]);
                                    if (e.isShiftClick()) {
                                        // Every "@1" in the stored list becomes "@0"; the rest of
                                        // each entry is kept and entries without such a marker are
                                        // untouched.
                                        String resetBlock = dataRow.get(18);
                                        resetBlock = resetBlock.replace("@1", "@0");
                                        dataRow.set(18, resetBlock);
                                    }
                                } else if (blockRow.split("/")[3].equals("[1]")) {
                                    dataRow.set(21, blockRow.split("/")[3]);
                                    if (e.isShiftClick()) {
                                        String resetBlock = dataRow.get(18);
                                        // Reverse swap: every "@0" becomes "@1".
                                        resetBlock = resetBlock.replace("@0", "@1");
                                        dataRow.set(18, resetBlock);
                                    }
                                }
                                if (blockRow.split("/")[4].equals("[0]")) {
                                    dataRow.set(22, blockRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        String resetBlock = dataRow.get(19);
                                        resetBlock = resetBlock.replace("@1", "@0");
                                        dataRow.set(19, resetBlock);
                                    }
                                } else if (blockRow.split("/")[4].equals("[1]")) {
                                    dataRow.set(22, blockRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        String resetBlock = dataRow.get(19);
                                        resetBlock = resetBlock.replace("@0", "@1");
                                        dataRow.set(19, resetBlock);
                                    }
                                }
                                if (blockRow.split("/")[5].equals("[0]")) {
                                    dataRow.set(23, blockRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        String resetBlock = dataRow.get(20);
                                        // Replaces every "1" character in the token, not whole
                                        // entries, so "[1,0,1]" becomes "[0,0,0]".
                                        resetBlock = resetBlock.replace("1", "0");
                                        dataRow.set(20, resetBlock);
                                    }
                                } else if (blockRow.split("/")[5].equals("[1]")) {
                                    dataRow.set(23, blockRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        String resetBlock = dataRow.get(20);
                                        // Every "0" character becomes "1", so "[1,0,1]" becomes
                                        // "[1,1,1]".
                                        resetBlock = resetBlock.replace("0", "1");
                                        dataRow.set(20, resetBlock);
                                    }
                                }
                                break;

                            // Positions 17 to 19 replace potion list tokens at indices 24 to 26.
                            case 17:
                                dataRow.set(24, potionRow.split("/")[0]);
                                break;
                            case 18:
                                dataRow.set(25, potionRow.split("/")[1]);
                                break;
                            case 19:
                                dataRow.set(26, potionRow.split("/")[2]);
                                break;
                            // Potion toggles at indices 27 to 29; shift clicks reset indices 24 to
                            // 26 from the matching defaults.
                            case 20:
                                if (potionRow.split("/")[3].equals("[0]")) {
                                    dataRow.set(27, potionRow.split("/")[3]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(24, potionRow.split("/")[0]);
                                    }
                                } else if (potionRow.split("/")[3].equals("[1]")) {
                                    dataRow.set(27, potionRow.split("/")[3]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(24, potionRow2.split("/")[0]);
                                    }
                                }
                                if (potionRow.split("/")[4].equals("[0]")) {
                                    dataRow.set(28, potionRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(25, potionRow.split("/")[1]);
                                    }
                                } else if (potionRow.split("/")[4].equals("[1]")) {
                                    dataRow.set(28, potionRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(25, potionRow2.split("/")[1]);
                                    }
                                }
                                if (potionRow.split("/")[5].equals("[0]")) {
                                    dataRow.set(29, potionRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(26, potionRow.split("/")[2]);
                                    }
                                } else if (potionRow.split("/")[5].equals("[1]")) {
                                    dataRow.set(29, potionRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(26, potionRow2.split("/")[2]);
                                    }
                                }
                                break;

                            // The villager screen covers both villager tokens, so one click
                            // rewrites indices 30 and 31 together, with no toggle check.
                            case 21:
                                dataRow.set(30, villageRow.split("/")[0]);
                                dataRow.set(31, villageRow.split("/")[1]);
                                break;

                            // Positions 22 to 24 replace redstone list tokens at indices 32 to 34.
                            case 22:
                                dataRow.set(32, redstoneRow.split("/")[0]);
                                break;
                            case 23:
                                dataRow.set(33, redstoneRow.split("/")[1]);
                                break;
                            case 24:
                                dataRow.set(34, redstoneRow.split("/")[2]);
                                break;
                            // Redstone toggles at indices 35 to 37, the last three tokens; shift
                            // clicks reset indices 32 to 34.
                            case 25:
                                if (redstoneRow.split("/")[3].equals("[0]")) {
                                    dataRow.set(35, redstoneRow.split("/")[3]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(32, redstoneRow.split("/")[0]);
                                    }
                                } else if (redstoneRow.split("/")[3].equals("[1]")) {
                                    dataRow.set(35, redstoneRow.split("/")[3]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(32, redstoneRow2.split("/")[0]);
                                    }
                                }
                                if (redstoneRow.split("/")[4].equals("[0]")) {
                                    dataRow.set(36, redstoneRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(33, redstoneRow.split("/")[1]);
                                    }
                                } else if (redstoneRow.split("/")[4].equals("[1]")) {
                                    dataRow.set(36, redstoneRow.split("/")[4]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(33, redstoneRow2.split("/")[1]);
                                    }
                                }
                                if (redstoneRow.split("/")[5].equals("[0]")) {
                                    dataRow.set(37, redstoneRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(34, redstoneRow.split("/")[2]);
                                    }
                                } else if (redstoneRow.split("/")[5].equals("[1]")) {
                                    dataRow.set(37, redstoneRow.split("/")[5]);
                                    if (e.isShiftClick()) {
                                        dataRow.set(34, redstoneRow2.split("/")[2]);
                                    }
                                }
                                break;

                            // Any other position, including 0 when the title matched nothing,
                            // changes no token, yet the first matched chunk's value is still
                            // written to all marked chunks below.
                            default:
                                break;
                        }

                        // Reassembles the tokens in the stored layout: "#" after the last token of
                        // each group and "/" between tokens inside a group.
                        StringBuilder finalBuild = new StringBuilder();

                        for (int c = 0; c < dataRow.size(); c++) {
                            switch (c) {
                                // These indices end a group in the 38-token layout, so a "#"
                                // follows them; the villager group ends at 31 because it has only
                                // two tokens.
                                case 5:
                                case 11:
                                case 17:
                                case 23:
                                case 29:
                                case 31:
                                    finalBuild.append(dataRow.get(c) + "#");
                                    break;
                                // Index 37 is the final token, so nothing is appended after it and
                                // a 38-token list ends without a trailing separator.
                                case 37:
                                    finalBuild.append(dataRow.get(c));
                                    break;
                                default:
                                    finalBuild.append(dataRow.get(c) + "/");
                                    break;
                            }
                        }

                        // finalRow is a single string written unchanged to every marked chunk.
                        finalRow = finalBuild.toString();

                        // One update per marked coordinate, in the order the rows were read.
                        for (int m = 0; m < markedCoords.size(); m++) {
                            try {
                                // Pauses 10 ms before each update, so a claim of 50 chunks adds
                                // about half a second; this happens on the async task thread, not
                                // the main server thread.
                                Thread.sleep(10);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            try {
                                // Fetches the plugin connection again each round instead of
                                // reusing the local from the select.
                                connection = MainClass.plugin.getConnection();
                                // The filter is chunk and world only, without the player column
                                // used in the select.
                                sql = "update chunk_setting set setting = ? where chunk = ? and world = ?";
                                PreparedStatement preparedStatement = connection.prepareStatement(sql);
                                preparedStatement.setString(1, finalRow);
                                preparedStatement.setString(2, markedCoords.get(m));
                                preparedStatement.setString(3, theWorld);
                                preparedStatement.executeUpdate();
                                preparedStatement.close();
                            } catch (SQLException ex) {
                                ex.printStackTrace();
                            }
                        }


                    }

                } catch (ClassNotFoundException | SQLException ex) {
                    // A failure while opening the connection or running the select is printed and
                    // ends the task before any update is sent.
                    ex.printStackTrace();
                }
            }
        };
        // Scheduling returns immediately, so the caller cannot wait for or observe the write.
        task.runTaskAsynchronously(this.plugin);
    }

    /**
     * Handles a click in one of the settings inventories. The screen is recognized from its
     * color-stripped title, the part for that screen is built by the matching settings helper,
     * every other part is padded with defaults, and when profile is false the result goes to
     * updateChunkSettingWithPartOfData. When profile is true the computed strings are discarded.
     */
    public void prepareUpdateChunkSettings(InventoryClickEvent e, boolean profile) {
        // Runs off the main thread, so the event and its inventory are read from the async task.
        BukkitRunnable task = new BukkitRunnable() {

            @Override
            public void run() {
                // Get player and UUID of him
                Player player = (Player) e.getWhoClicked();
                // This id string is what updateChunkSettingWithPartOfData compares with field 3 of
                // each claim entry.
                String playerId = player.getUniqueId().toString();
                // Get content of inventory
                Inventory inventory = e.getClickedInventory();
                // Slot contents of the clicked inventory, passed to whichever helper handles the
                // screen.
                ItemStack[] itemstack = inventory.getContents();
                // Color codes are removed so the switch can match plain text; the match is exact,
                // including each title's leading spaces.
                String title = ChatColor.stripColor(inventory.getTitle());
                // Shared by whichever helper call runs; only one case runs per click, so a single
                // helper receives it.
                List<String> lore = new ArrayList<>();
                StringBuilder buildTheString = new StringBuilder();
                // Passed to the helper while still null.
                ItemMeta meta = null;
                // Stays 0 when the title matches no case or is the Block Behavior screen; 0
                // reaches the update's default branch, which changes no token.
                int position = 0;  // Set position = 0
                // A new helper of each kind is created on every click, though only the one
                // matching the title is used.
                SettingsAnimal settingAnimal = new SettingsAnimal(plugin);
                SettingsHostile settingHostile = new SettingsHostile(plugin);
                SettingsPvP settingPvP = new SettingsPvP(plugin);
                SettingsBlocks settingBlock = new SettingsBlocks(plugin);
                SettingsPotions settingPotion = new SettingsPotions(plugin);
                SettingsVillager settingVillager = new SettingsVillager(plugin);
                SettingsRedstone settingRedstone = new SettingsRedstone(plugin);
                // Passed to each helper while still null.
                String setting = null;
                // Parts of the zero-default string; part N is filled by the case whose position is
                // N, for example the "Spawn Specific Hostile" screen sets part 7.
                String settingPart1of25 = null;
                String settingPart2of25 = null;
                String settingPart3of25 = null;
                String settingPart4of25 = null;
                String settingPart5of25 = null;
                String settingPart6of25 = null;
                String settingPart7of25 = null;
                String settingPart8of25 = null;
                String settingPart9of25 = null;
                String settingPart10of25 = null;
                String settingPart11of25 = null;
                String settingPart12of25 = null;
                String settingPart13of25 = null;
                String settingPart14of25 = null;
                String settingPart15of25 = null;
                String settingPart16of25 = null;
                String settingPart17of25 = null;
                String settingPart18of25 = null;
                String settingPart19of25 = null;
                String settingPart20of25 = null;
                String settingPart21of25 = null;
                String settingPart22of25 = null;
                String settingPart23of25 = null;
                String settingPart24of25 = null;
                String settingPart25of25 = null;
                // Parts of the one-default string; no case assigns them, so each always ends as
                // its fixed default below.
                String setting1Part1of25 = null;
                String setting1Part2of25 = null;
                String setting1Part3of25 = null;
                String setting1Part4of25 = null;
                String setting1Part5of25 = null;
                String setting1Part6of25 = null;
                String setting1Part7of25 = null;
                String setting1Part8of25 = null;
                String setting1Part9of25 = null;
                String setting1Part10of25 = null;
                String setting1Part11of25 = null;
                String setting1Part12of25 = null;
                String setting1Part13of25 = null;
                String setting1Part14of25 = null;
                String setting1Part15of25 = null;
                String setting1Part16of25 = null;
                String setting1Part17of25 = null;
                String setting1Part18of25 = null;
                String setting1Part19of25 = null;
                String setting1Part20of25 = null;
                String setting1Part21of25 = null;
                String setting1Part22of25 = null;
                String setting1Part23of25 = null;
                String setting1Part24of25 = null;
                String setting1Part25of25 = null;

                // Detect which inventory is opened and perform settings part for it
                switch (title) {
                    // Each case sets position to the number the update switch expects and stores
                    // the helper's result in the part with that same number; the other 24 parts
                    // stay null until the defaults are applied.
                    case "        Allow Specific Armor":
                        buildTheString = new StringBuilder();
                        position = 11;
                        settingPart11of25 = settingPvP.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    // Position 4 is a toggle screen, so its part is three "/"-separated toggles
                    // rather than one list.
                    case "           Animal Settings":
                        buildTheString = new StringBuilder();
                        position = 4;
                        settingPart4of25 = settingAnimal.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "      Attack Specific Hostile":
                        buildTheString = new StringBuilder();
                        position = 5;
                        settingPart5of25 = settingHostile.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "       Brew Specific Potion":
                        buildTheString = new StringBuilder();
                        position = 18;
                        settingPart18of25 = settingPotion.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "            Block Behavior":
                        // Hands the event to SettingEvents with the profile flag and produces no
                        // part, so position stays 0.
                        SettingEvents settingEvent = new SettingEvents(plugin);
                        settingEvent.inventoryBlockBehaviorScreen(e, profile);
                        break;
                    case "            Block Settings":
                        buildTheString = new StringBuilder();
                        position = 16;
                        settingPart16of25 = settingBlock.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "        Break Specific Block":
                        buildTheString = new StringBuilder();
                        position = 13;
                        settingPart13of25 = settingBlock.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "      Break Specific Redstone":
                        buildTheString = new StringBuilder();
                        position = 23;
                        settingPart23of25 = settingRedstone.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "      Interact Specific Animal":
                        buildTheString = new StringBuilder();
                        position = 2;
                        settingPart2of25 = settingAnimal.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "       Interact Specific Block":
                        buildTheString = new StringBuilder();
                        position = 15;
                        settingPart15of25 = settingBlock.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "    Interact Specific Redstone":
                        buildTheString = new StringBuilder();
                        position = 24;
                        settingPart24of25 = settingRedstone.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "      Damage Specific Hostile":
                        buildTheString = new StringBuilder();
                        position = 6;
                        settingPart6of25 = settingHostile.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "        Place Specific Block":
                        buildTheString = new StringBuilder();
                        position = 14;
                        settingPart14of25 = settingBlock.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "      Place Specific Redstone":
                        buildTheString = new StringBuilder();
                        position = 22;
                        settingPart22of25 = settingRedstone.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "             PvP Settings":
                        buildTheString = new StringBuilder();
                        position = 12;
                        settingPart12of25 = settingPvP.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "      Effect Specific Potion":
                        buildTheString = new StringBuilder();
                        position = 19;
                        settingPart19of25 = settingPotion.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    // Position 1 is the first list of the animal group, written to index 0 by the
                    // update.
                    case "         Kill Specific Animal":
                        buildTheString = new StringBuilder();
                        position = 1;
                        settingPart1of25 = settingAnimal.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "          Potions Settings":
                        buildTheString = new StringBuilder();
                        position = 20;
                        settingPart20of25 = settingPotion.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "          Redstone Settings":
                        buildTheString = new StringBuilder();
                        position = 25;
                        settingPart25of25 = settingRedstone.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "          Villager Settings":
                        buildTheString = new StringBuilder();
                        position = 21;
                        settingPart21of25 = settingVillager.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "           Hostile Settings":
                        buildTheString = new StringBuilder();
                        position = 8;
                        settingPart8of25 = settingHostile.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "       Spawn Specific Animal":
                        buildTheString = new StringBuilder();
                        position = 3;
                        settingPart3of25 = settingAnimal.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "       Spawn Specific Hostile":
                        buildTheString = new StringBuilder();
                        position = 7;
                        settingPart7of25 = settingHostile.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    // Matched exactly as spelled here.
                    case "       Trow Specific Potion":
                        buildTheString = new StringBuilder();
                        position = 17;
                        settingPart17of25 = settingPotion.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "          Use Specific Tool":
                        buildTheString = new StringBuilder();
                        position = 10;
                        settingPart10of25 = settingPvP.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    case "        Shoot Specific Arrow":
                        buildTheString = new StringBuilder();
                        position = 9;
                        settingPart9of25 = settingPvP.getPositionSetting(buildTheString, itemstack, meta, lore, setting, position);
                        break;
                    // Unknown titles set nothing; when profile is false the update still runs,
                    // with position 0.
                    default:
                        break;
                }

                // Fill every part that was not set with its 0 default
                if (settingPart1of25 == null) {
                    // Each part not computed above gets an all-zero default; these are what the
                    // update copies on a shift click that sets a toggle to "[0]".
                    settingPart1of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart2of25 == null) {
                    settingPart2of25 = "[0,0,0,0,0,0,0]";
                }
                if (settingPart3of25 == null) {
                    settingPart3of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart4of25 == null) {
                    // Toggle parts default to three "[0]" tokens, keeping the group's six-token
                    // shape.
                    settingPart4of25 = "[0]/[0]/[0]";
                }
                if (settingPart5of25 == null) {
                    settingPart5of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart6of25 == null) {
                    settingPart6of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart7of25 == null) {
                    settingPart7of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart8of25 == null) {
                    settingPart8of25 = "[0]/[0]/[0]";
                }
                if (settingPart9of25 == null) {
                    settingPart9of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart10of25 == null) {
                    settingPart10of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart11of25 == null) {
                    settingPart11of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart12of25 == null) {
                    settingPart12of25 = "[0]/[0]/[0]";
                }
                if (settingPart13of25 == null) {
                    // Parts 13 and 14 default to an empty list.
                    settingPart13of25 = "[]";
                }
                if (settingPart14of25 == null) {
                    settingPart14of25 = "[]";
                }
                if (settingPart15of25 == null) {
                    settingPart15of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart16of25 == null) {
                    settingPart16of25 = "[0]/[0]/[0]";
                }
                if (settingPart17of25 == null) {
                    settingPart17of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart18of25 == null) {
                    settingPart18of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart19of25 == null) {
                    settingPart19of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart20of25 == null) {
                    settingPart20of25 = "[0]/[0]/[0]";
                }
                if (settingPart21of25 == null) {
                    // The villager part has only two toggles, which is why its group spans two
                    // tokens.
                    settingPart21of25 = "[0]/[0]";
                }
                if (settingPart22of25 == null) {
                    settingPart22of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart23of25 == null) {
                    settingPart23of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart24of25 == null) {
                    settingPart24of25 = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";
                }
                if (settingPart25of25 == null) {
                    settingPart25of25 = "[0]/[0]/[0]";
                }

                // Fill every part that was not set with its 1 default
                if (setting1Part1of25 == null) {
                    // One defaults mirror the zero defaults' shapes with every list entry set to
                    // 1; they feed shift-click resets to "[1]".
                    setting1Part1of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part2of25 == null) {
                    setting1Part2of25 = "[1,1,1,1,1,1,1]";
                }
                if (setting1Part3of25 == null) {
                    setting1Part3of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part4of25 == null) {
                    // Toggle parts stay "[0]" even in the one-default string; the update reads
                    // toggles only from the zero-default string.
                    setting1Part4of25 = "[0]/[0]/[0]";
                }
                if (setting1Part5of25 == null) {
                    setting1Part5of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part6of25 == null) {
                    setting1Part6of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part7of25 == null) {
                    setting1Part7of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part8of25 == null) {
                    setting1Part8of25 = "[0]/[0]/[0]";
                }
                if (setting1Part9of25 == null) {
                    setting1Part9of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part10of25 == null) {
                    setting1Part10of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part11of25 == null) {
                    setting1Part11of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part12of25 == null) {
                    setting1Part12of25 = "[0]/[0]/[0]";
                }
                if (setting1Part13of25 == null) {
                    // Empty lists as in the zero-default string; the update never reads block
                    // tokens from setting2.
                    setting1Part13of25 = "[]";
                }
                if (setting1Part14of25 == null) {
                    setting1Part14of25 = "[]";
                }
                if (setting1Part15of25 == null) {
                    setting1Part15of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part16of25 == null) {
                    setting1Part16of25 = "[0]/[0]/[0]";
                }
                if (setting1Part17of25 == null) {
                    setting1Part17of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part18of25 == null) {
                    setting1Part18of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part19of25 == null) {
                    setting1Part19of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part20of25 == null) {
                    setting1Part20of25 = "[0]/[0]/[0]";
                }
                if (setting1Part21of25 == null) {
                    setting1Part21of25 = "[0]/[0]";
                }
                if (setting1Part22of25 == null) {
                    setting1Part22of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part23of25 == null) {
                    setting1Part23of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part24of25 == null) {
                    setting1Part24of25 = "[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]";
                }
                if (setting1Part25of25 == null) {
                    setting1Part25of25 = "[0]/[0]/[0]";
                }

                // Join the created parts into the setting strings
                String newIncompleteSettingString = settingPart1of25 + "/" + settingPart2of25 + "/" + settingPart3of25 + "/" + settingPart4of25 + "#" +
                        settingPart5of25 + "/" + settingPart6of25 + "/" + settingPart7of25 + "/" + settingPart8of25 + "#" +
                        settingPart9of25 + "/" + settingPart10of25 + "/" + settingPart11of25 + "/" + settingPart12of25 + "#" +
                        settingPart13of25 + "/" + settingPart14of25 + "/" + settingPart15of25 + "/" + settingPart16of25 + "#" +
                        settingPart17of25 + "/" + settingPart18of25 + "/" + settingPart19of25 + "/" + settingPart20of25 + "#" +
                        settingPart21of25 + "#" + settingPart22of25 + "/" + settingPart23of25 + "/" + settingPart24of25 + "/" + settingPart25of25;

                // Both strings join their parts the same way: "/" inside a group and "#" between
                // the seven groups, with part 21 forming a group of its own; built from defaults,
                // each string flattens to the 38 tokens the update indexes.
                String newIncompleteSetting1String = setting1Part1of25 + "/" + setting1Part2of25 + "/" + setting1Part3of25 + "/" + setting1Part4of25 + "#" +
                        setting1Part5of25 + "/" + setting1Part6of25 + "/" + setting1Part7of25 + "/" + setting1Part8of25 + "#" +
                        setting1Part9of25 + "/" + setting1Part10of25 + "/" + setting1Part11of25 + "/" + setting1Part12of25 + "#" +
                        setting1Part13of25 + "/" + setting1Part14of25 + "/" + setting1Part15of25 + "/" + setting1Part16of25 + "#" +
                        setting1Part17of25 + "/" + setting1Part18of25 + "/" + setting1Part19of25 + "/" + setting1Part20of25 + "#" +
                        setting1Part21of25 + "#" + setting1Part22of25 + "/" + setting1Part23of25 + "/" + setting1Part24of25 + "/" + setting1Part25of25;

                // With profile true the two strings are built but not used.
                if (!profile) {
                    // The zero-default string goes in as setting and the one-default string as
                    // setting2, matching the roles the update gives them; this schedules a second
                    // asynchronous task.
                    updateChunkSettingWithPartOfData(playerId, newIncompleteSettingString, newIncompleteSetting1String, position, e);
                }
            }
        };
        // Returns at once; the click is processed later on an async thread.
        task.runTaskAsynchronously(this.plugin);
    }
}
