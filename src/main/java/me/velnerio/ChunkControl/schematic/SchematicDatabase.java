/*
 * Stores each player's schematics as rows of the schematic_chunk table and their block-gathering
 * progress in schematic_chunk_gather, running almost every query inside an asynchronous Bukkit
 * task. getAllShortenedSchematics rebuilds the static MainClass.shortSchematicLists as '#'-joined
 * summaries, and the insert, save and import paths call it after they write. A row's active marker
 * moves through the methods: inserted as "1/0", saved as "0/0", picked by timedate as "0/1" and
 * promoted to "1/1", while cancel and delete remove "1/0" and "0/1" rows. prepareSaveNewSchematic
 * scans the player's notified chunks on the main thread and stores every block, and
 * addOrUpdateSchematicBlockGatherStatus later counts that list into "id@count" requirements shown
 * in the player's open inventory.
 */
package me.velnerio.ChunkControl.schematic;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.Helpers;
import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersNotify;
import me.velnerio.ChunkControl.notified.NotifyChunk;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class SchematicDatabase {
	/**
	 * Passed to the scheduler and to every helper built here; some queries take their connection
	 * from this instance and others from the static MainClass.plugin.
	 */
	public MainClass plugin;

	public SchematicDatabase(MainClass plugin) {
		this.plugin = plugin;
	}

	/**
	 * Each row becomes "player#timedate#active#name#amount#title#description#flag", where flag is
	 * "yes" only when backupchunk is non-null and non-empty, so a row with backupchunk "" ends in
	 * "#no".
	 */
	public void getAllShortenedSchematics() {
		// We get all schematic database values asynchronously and store them into a
		// text List, which is available for all classes
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
				List<String> valueList = new ArrayList<String>();
				try {
					MainClass.plugin.openConnection(true, "SchematicDatabase@getAllShortenedSchematics");
					Connection connection = MainClass.plugin.getConnection();
					String sql = "select player, timedate, active, name, amount, title, description, backupchunk from schematic_chunk";
					PreparedStatement st = connection.prepareStatement(sql);
					ResultSet select = st.executeQuery();
					// The statement closes itself once its result set is closed; it is also closed
					// explicitly after the loop.
					st.closeOnCompletion();
					String dataPlayer = null;
					String dataTime = null;
					String dataActive = null;
					String dataName = null;
					String dataAmount = null;
					String dataTitle = null;
					String dataDescription = null;
					String backupChunk = null;
					while (select.next()) {
						dataPlayer = select.getString("player");
						dataTime = select.getString("timedate");
						dataActive = select.getString("active");
						dataName = select.getString("name");
						dataAmount = select.getString("amount");
						dataTitle = select.getString("title");
						dataDescription = select.getString("description");
						backupChunk = select.getString("backupchunk");
						String newSelectionForSchema = "no";
						if (backupChunk != null && backupChunk.length() > 0) {
							newSelectionForSchema = "yes";
						}
						valueList.add(dataPlayer + "#" + dataTime + "#" + dataActive + "#" + dataName + "#"
								+ dataAmount + "#" + dataTitle + "#" + dataDescription + "#" + newSelectionForSchema);
					}
					// JDBC reports isAfterLast as true only when the result set had at least one
					// row, so this branch is skipped for an empty table.
					if (select.isAfterLast()) {
						MainClass.shortSchematicLists = valueList;
					}
					st.close();
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
				// Assigned again outside the try, so the shared list is replaced even after an
				// exception, holding whatever rows were read before it, or none.
				MainClass.shortSchematicLists = valueList;
			}

		};
		task.runTaskAsynchronously(plugin);
	}

	/**
	 * Inserts a new row for the player holding the current time from Helpers as text, "[]", the
	 * "1/0" marker that the save and cancel queries match, the given amount and "none" or empty
	 * placeholders, then refreshes the shared summary list.
	 */
	public void prepareAddingNewSchematic(String playerId, int amount) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
				Helpers helper = new Helpers(plugin);
				long time = helper.getTimeInMilli(0);
				try {
					Connection connection = MainClass.plugin.getConnection();
					String sql = "insert into schematic_chunk values(?,?,?,?,?,?,?,?,?)";
					PreparedStatement st = connection.prepareStatement(sql);
					st.setString(1, playerId);
					st.setString(2, time + "");
					st.setString(3, "[]");
					st.setString(4, "1/0");
					st.setString(5, "none");
					st.setString(6, amount + "");
					st.setString(7, "none");
					st.setString(8, "none");
					st.setString(9, "");
					st.executeUpdate();
					st.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// This queues another async task, so the summary list changes only some time after
				// this insert has finished.
				getAllShortenedSchematics();
				return;
			}

		};
		task.runTaskAsynchronously(plugin);
	}

	/**
	 * Clears the notify effect from the player's chunks, deletes the player's "1/0" row and all
	 * their notified_chunk rows, then closes the player's inventory 10 ticks later on the main
	 * thread.
	 */
	public void cancelAndRemoveSchematic(String playerId, boolean auto) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
				// We remove all notified chunks of player
				NotifyChunk notify = new NotifyChunk(plugin);
				List<String> chunkList = MainClass.allNotifiedChunks;
				// Bukkit returns null for a player who is offline; the delayed task checks for
				// that before touching the inventory.
				Player player = Bukkit.getPlayer(UUID.fromString(playerId));
				notify.massRemoveNotifyEffectFromChunks(chunkList, playerId);

				try {
					MainClass.plugin.openConnection(true, "SchematicDatabase@cancelAndRemoveSchematic1");
					Connection connection = plugin.getConnection();
					String sql = "delete from schematic_chunk where player = ? and active = '1/0'";
					PreparedStatement st = connection.prepareStatement(sql);
					st.setString(1, playerId);
					st.execute();
					st.closeOnCompletion();
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}

				try {
					plugin.openConnection(true, "SchematicDatabase@cancelAndRemoveSchematic2");
					Connection connection = plugin.getConnection();
					String sql = "delete from notified_chunk where player = ?";
					PreparedStatement st = connection.prepareStatement(sql);
					st.setString(1, playerId);
					st.execute();
					st.closeOnCompletion();
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
				// Inventory calls are made from a main-thread task scheduled with runTaskLater,
				// not from this async task.
				BukkitRunnable task = new BukkitRunnable() {

					@Override
					public void run() {
						if (player == null) {
							return;
						}
						if (player.getOpenInventory() != null) {
							player.closeInventory();
						}
					}

				};
				task.runTaskLater(plugin, 10);
			}

		};
		task.runTaskAsynchronously(plugin);
	}

	/**
	 * The selection's bottom/floor/top layers come from the clicked inventory's lore, or from
	 * manualValue as "bottom/floor/top". The scan runs on the main thread 20 ticks later, or 40
	 * without a manual value. Database writes happen in a main-thread task after that.
	 */
	public void prepareSaveNewSchematic(InventoryClickEvent event, List<String> notifiedChunks, String manualValue) {
		// Info: We only save schema if there is a schema block selection
		NotifyChunk notify = new NotifyChunk(plugin);
		// The clicker is cast to Player, and both the id and the player are captured by the
		// delayed task below.
		String playerId = event.getWhoClicked().getUniqueId().toString();
		Player player = (Player) event.getWhoClicked();
		// On an import (manualValue set) the chunk effects stay and no "Saving" message is sent.
		if (manualValue == null) {
			notify.massRemoveNotifyEffectFromChunks(notifiedChunks, playerId);
		}
		// Closing the view does not clear the event's clicked inventory, whose contents the
		// delayed task still reads.
		player.closeInventory();
		if (manualValue == null) {
			player.sendMessage("Saving schematic..");
		}
		// Without a manual value we wait an extra second (20 ticks) before reading the selection
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
				SchematicChunk schema = new SchematicChunk(plugin);
				Inventory inventory = event.getClickedInventory();
				ItemStack[] itemStack = inventory.getContents();
				ItemStack bottomItem = itemStack[20];
				ItemStack floorItem = itemStack[22];
				ItemStack topItem = itemStack[24];
				ItemMeta bottomMeta = bottomItem.getItemMeta();
				ItemMeta floorMeta = floorItem.getItemMeta();
				ItemMeta topMeta = topItem.getItemMeta();
				List<String> bottomLore = new ArrayList<String>();
				List<String> floorLore = new ArrayList<String>();
				List<String> topLore = new ArrayList<String>();
				bottomLore = bottomMeta.getLore();
				floorLore = floorMeta.getLore();
				topLore = topMeta.getLore();
				String bottomValue = null;
				String floorValue = null;
				String topValue = null;
				// Only the bottom item's lore length decides the source, so when it has more than
				// six lines all three values come from lore; otherwise manualValue "10/12/20"
				// gives bottom 10, floor 12 and top 20.
				if (bottomLore.size() > 6) {
					bottomValue = ChatColor.stripColor(bottomLore.get(6));
					floorValue = ChatColor.stripColor(floorLore.get(6));
					topValue = ChatColor.stripColor(topLore.get(6));
				} else {
					bottomValue = manualValue.split("/")[0];
					floorValue = manualValue.split("/")[1];
					topValue = manualValue.split("/")[2];
				}
				String world = event.getWhoClicked().getWorld().getName();
				// Removes the lore prefix, so "Selected: 64" becomes "64" for the Integer.parseInt
				// calls below.
				bottomValue = bottomValue.replace("Selected: ", "");
				floorValue = floorValue.replace("Selected: ", "");
				topValue = topValue.replace("Selected: ", "");
				// Any unset layer ends the task with no database write and no message, although
				// the notified chunks are still deleted by the call after scheduling.
				if (bottomValue.equals("none")) {
					return; // return if no selection has been saved
				}
				if (floorValue.equals("none")) {
					return;
				}
				if (topValue.equals("none")) {
					return;
				}
				List<String> manyBlocks = new ArrayList<String>();
				int chunkAmount = 0;
				// notifiedChunks entries are split on '/', with field 0 holding "chunkX_chunkZ"
				// and field 2 the owner's id; this counts the entries owned by this player.
				for (int i = 0; i < notifiedChunks.size(); i++) {
					if (notifiedChunks.get(i).split("/")[2].equals(playerId)) {
						chunkAmount++;
					}
				}
				int endBackup = 0;
				List<Integer> indexes1 = new ArrayList<Integer>();
				List<Integer> indexes2 = new ArrayList<Integer>();
				List<Integer> indexes3 = new ArrayList<Integer>();
				List<Integer> indexes4 = new ArrayList<Integer>();
				List<String> index1 = new ArrayList<String>();

				// First pass: for each of the player's chunks, every layer from bottom to top
				// inclusive is fetched from SchematicChunk and its AIR blocks are counted.
				for (int x = 0; x < notifiedChunks.size(); x++) {
					String chunkCol = notifiedChunks.get(x).split("/")[0];
					String playerID = notifiedChunks.get(x).split("/")[2];
					if (!player.getUniqueId().toString().equals(playerID)) {
						continue;
					}
					// We got ya sweet and delicious chunk blocks, lets see some stats
					int colX = Integer.parseInt(chunkCol.split("_")[0]);
					int colZ = Integer.parseInt(chunkCol.split("_")[1]);
					Chunk chunk = Bukkit.getWorld(world).getChunkAt(colX, colZ);
					int yStart = Integer.parseInt(bottomValue);
					int yEnd = Integer.parseInt(topValue);
					endBackup = yEnd;
					do {
						// Chunk coordinates times 16 give the chunk's lowest-corner block column,
						// for example chunk 3_-2 gives block x 48, z -32.
						Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX * 16, yStart, colZ * 16);
						Location loc = schema.getChunkStartLocation(playerId, fakeTarget, chunk, yStart);
						Location[] locArray = schema.getAllChunkBlocks(loc, playerId, yStart);
						int airCounter = 0;
						for (int y = 0; y < locArray.length; y++) {
							if (locArray[y].getBlock().getType().toString().equals("AIR")) {
								airCounter++;
							}
							// A fully empty layer is stored as "yStart/chunkIndex"
							if (airCounter == 256) {
								index1.add(yStart + "/" + x);
								indexes1.add(yStart);
							}
						}
						yStart += 1;
					} while (yStart <= yEnd);
				}
				String bestString = null;
				// Starting from the top layer, only a strictly lower empty layer replaces it,
				// leaving bestValue at the lowest empty y, or at the top layer when no layer was
				// empty.
				int bestValue = endBackup;
				for (int x = 0; x < indexes1.size(); x++) {
					if (bestValue > indexes1.get(x)) {
						bestString = index1.get(x);
						bestValue = indexes1.get(x);
					}
				} // Lowest y value found
				// Runs indexes1.size() passes, and at least one; each pass collects the entries
				// equal to "bestValue/x" for every chunk index x and then raises bestValue, so
				// startList is filled in rising y order, e.g. [70,71,70] from entries 0,0,1 gives
				// "70/0", "70/1", "71/0".
				List<String> startList = new ArrayList<String>();
				int subIndex = indexes1.size();
				do {
					for (int x = 0; x < notifiedChunks.size(); x++) {
						int xx = indexes1.size();
						String matchString = bestValue + "/" + x;
						// xx counts down from the list size; the -1 check covers an empty
						// indexes1, where the first decrement yields -1.
						do {
							xx--;
							// Checking where its actually matching in the string
							if (xx != -1 && matchString.equals(indexes1.get(xx) + "/" + x)
									&& !startList.contains(index1.get(xx))) {
								startList.add(index1.get(xx));
							}
						} while (xx > 0);
					}
					bestValue++;
				} while (--subIndex > 0);
				List<String> finalList = new ArrayList<String>();
				for (int x = 0; x < startList.size(); x++) {
					// Keeps entries whose text ends with the last owned index; with three owned
					// chunks, entries ending in "2".
					if (startList.get(x).endsWith((chunkAmount - 1) + "")) {
						finalList.add(startList.get(x));
					}
				}
				indexes2.clear();
				indexes3.clear();
				// indexes2 gets each distinct empty-layer y once, in first-seen order.
				for (int x = 0; x < indexes1.size(); x++) {
					if (!indexes2.contains(indexes1.get(x))) {
						indexes2.add(indexes1.get(x));
					}
				}
				// indexes3 collects the y values of finalList, and indexes4 then holds the
				// distinct empty-layer y values that are not among them.
				for (int x = 0; x < finalList.size(); x++) {
					if (!indexes2.contains(finalList.get(x).split("/")[0])) {
						indexes3.add(Integer.parseInt(finalList.get(x).split("/")[0]));
					}
				}
				for (int x = 0; x < indexes2.size(); x++) {
					if (!indexes3.contains(indexes2.get(x))) {
						indexes4.add(indexes2.get(x));
					}
				}
				chunkAmount = notifiedChunks.size();
				// Each pass removes one occurrence of every indexes4 value from indexes1; the pass
				// count equals the full notifiedChunks size, with at least one pass.
				do {
					for (int x = 0; x < indexes4.size(); x++) {
						if (indexes1.contains(indexes4.get(x))) {
							int ind = indexes1.indexOf(indexes4.get(x));
							indexes1.remove(ind);
						}
					}
				} while (--chunkAmount > 0);

				// Second pass walks the same chunks and layers in the same order and records every
				// block, air included, as "typeId#data".
				for (int x = 0; x < notifiedChunks.size(); x++) {
					String chunkCol = notifiedChunks.get(x).split("/")[0];
					String playerID = notifiedChunks.get(x).split("/")[2];
					if (!player.getUniqueId().toString().equals(playerID)) {
						continue;
					}
					int colX = Integer.parseInt(chunkCol.split("_")[0]);
					int colZ = Integer.parseInt(chunkCol.split("_")[1]);
					Chunk chunk = Bukkit.getWorld(world).getChunkAt(colX, colZ);
					int yStart = Integer.parseInt(bottomValue);
					int yEnd = Integer.parseInt(topValue);
					endBackup = yEnd;
					do {
						Block fakeTarget = Bukkit.getWorld(world).getBlockAt(colX * 16, yStart, colZ * 16);
						Location loc = schema.getChunkStartLocation(playerId, fakeTarget, chunk, yStart);
						Location[] locArray = schema.getAllChunkBlocks(loc, playerId, yStart);
						for (int y = 0; y < locArray.length; y++) {
							// The block data is taken from the sixth field of the block's string form
							String rawBlock = locArray[y].getBlock().toString();
							rawBlock = rawBlock.replace("CraftBlock{chunk=CraftChunk{", "");
							rawBlock = rawBlock.replace("}", "");
							rawBlock = rawBlock.replace("}", "");
							rawBlock = rawBlock.replace("data", "");
							rawBlock = rawBlock.replace("=", "");
							String[] rawBlockList = rawBlock.split(",");
							// The data field depends on the layout of the server block's toString
							// output after the listed substrings are stripped.
							manyBlocks.add(locArray[y].getBlock().getTypeId() + "#" + rawBlockList[5]);
						}
						yStart += 1;
					} while (yStart <= yEnd);
				}
				String bottom = bottomValue;
				String floor = floorValue;
				String top = topValue;
				// A normal save needs at least two recorded blocks; an import goes on even with
				// fewer.
				if (manyBlocks.size() < 2 && manualValue == null) {
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							player.sendMessage("Cant save schematic, no selection found!");
						}
					}, 10L);
				} else {
					// Writes run in a main-thread task 10 ticks later, and the list is stored in
					// List.toString form "[a, b, ...]" that readers parse by stripping brackets
					// and spaces and splitting on ','.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							SchematicDatabase schemaDatabase = new SchematicDatabase(plugin);
							// The "bottom#floor#top" trailer is always the last element; the
							// gather code sets it aside before counting blocks.
							manyBlocks.add(bottom + "#" + floor + "#" + top);
							if (manualValue != null) {
								// Imported schematics are saved to the backup column
								try {
									Connection connection = MainClass.plugin.getConnection();
									// An import stores the blocks in backupchunk of the player's
									// "1/1" row, leaving chunks and the marker as they are.
									String sql = "update schematic_chunk set backupchunk = ? where player = ? and active = '1/1'";
									PreparedStatement st = connection.prepareStatement(sql);
									st.setString(1, manyBlocks.toString());
									st.setString(2, playerId);
									st.executeUpdate();
									st.close();
								} catch (SQLException e) {
									e.printStackTrace();
								}
								schemaDatabase.getAllShortenedSchematics();
							} else {
								try {
									Connection connection = MainClass.plugin.getConnection();
									// A normal save fills chunks on the player's "1/0" row and
									// sets its marker to "0/0".
									String sql = "update schematic_chunk set chunks = ?, active = '0/0' where player = ? and active = '1/0'";
									PreparedStatement st = connection.prepareStatement(sql);
									st.setString(1, manyBlocks.toString());
									st.setString(2, playerId);
									st.executeUpdate();
									st.close();
								} catch (SQLException e) {
									e.printStackTrace();
									// A failed update skips the refresh, the "Saved" message and
									// the schematic screen.
									return;
								}
								schemaDatabase.getAllShortenedSchematics();
								player.sendMessage("Schematic Saved!");
								// The refresh runs as an async task, so the list is shown 10 ticks later.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										SchematicMap mapSchema = new SchematicMap(plugin);
										mapSchema.showSchematicScreen(playerId, MainClass.shortSchematicLists);
									}
								}, 10L);
							}
						}
					}, 10L);
				}
			}

		};
		// 40 ticks for a normal save, 20 for an import.
		task.runTaskLater(plugin, manualValue == null ? 40 : 20);
		RunnersNotify runners = new RunnersNotify(plugin);
		// This runs right away, before the delayed scan; the scan reads the notifiedChunks list
		// passed in, not the database rows.
		if (manualValue == null) { // Notified chunks are only deleted when not imported
			runners.deleteNotifiedChunk(null, playerId, true, "prepareSaveNewSchematic");
		}
	}

	/**
	 * Sets every row of the player to "0/0" with an empty backupchunk, deletes their notified
	 * chunks, and drops their entries from SchematicChunk.currentSchemaPlayerDirection.
	 */
	public void setAllSchematicNotActive(String playerId) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
				// Deletes any possible open schema
				try {
					RunnersNotify runners = new RunnersNotify(plugin);
					Connection connection = MainClass.plugin.getConnection();
					String sql = "update schematic_chunk set active = ?, backupchunk = ? where player = ?";
					PreparedStatement st = connection.prepareStatement(sql);
					st.setString(1, "0/0");
					st.setString(2, "");
					st.setString(3, playerId);
					st.executeUpdate();
					st.close();
					// Inside the try, so notified chunks are deleted only when the update
					// succeeded.
					runners.deleteNotifiedChunk(null, playerId, true, "setAllSchematicNotActive");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Entries are matched by the text before the first '/'; remove(i--) steps the
				// index back so the entry that shifts into slot i is checked too.
				for (int i = 0; i < SchematicChunk.currentSchemaPlayerDirection.size(); i++) {
					String playerID = SchematicChunk.currentSchemaPlayerDirection.get(i).split("/")[0];
					if (playerID.equals(playerId)) {
						SchematicChunk.currentSchemaPlayerDirection.remove(i--);
					}
				}
			}

		};
		task.runTaskAsynchronously(plugin);
	}

	/**
	 * Marks the one row whose timedate text equals cleanMillie as "0/1", two ticks later; other
	 * rows keep their markers.
	 */
	public void setSchematicActive(String playerId, String cleanMillie) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
				try {
					Connection connection = MainClass.plugin.getConnection();
					String sql = "update schematic_chunk set active = '0/1' where player = ? and timedate = ?";
					PreparedStatement st = connection.prepareStatement(sql);
					st.setString(1, playerId);
					st.setString(2, cleanMillie);
					st.executeUpdate();
					st.close();
				} catch (SQLException e) {
					e.printStackTrace();
					return;
				}
			}

		};
		task.runTaskLaterAsynchronously(plugin, 2);
	}

	/**
	 * Promotes the player's "0/1" row to "1/1"; with no "0/1" row nothing changes.
	 */
	public void updateSchematicStatus(String playerId) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
				try {
					Connection connection = MainClass.plugin.getConnection();
					String sql = "update schematic_chunk set active = '1/1' where player = ? and active = '0/1'";
					PreparedStatement st = connection.prepareStatement(sql);
					st.setString(1, playerId);
					st.executeUpdate();
					st.close();
				} catch (SQLException e) {
					e.printStackTrace();
					return;
				}
			}

		};
		task.runTaskAsynchronously(plugin);
	}

	/**
	 * Edits only the row currently marked "0/1", so setSchematicActive has to run first.
	 */
	public void updateSchematicInfo(String playerId, String title, String name, String description) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
				try {
					Connection connection = MainClass.plugin.getConnection();
					String sql = "update schematic_chunk set title = ?, name = ?, description = ? where player = ? and active = '0/1'";
					PreparedStatement st = connection.prepareStatement(sql);
					st.setString(1, title);
					st.setString(2, name);
					st.setString(3, description);
					st.setString(4, playerId);
					st.executeUpdate();
					st.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

		};
		task.runTaskAsynchronously(plugin);
	}

	/**
	 * Deletes only the player's "0/1" row; rows in other states stay.
	 */
	public void deleteSchematic(String playerId) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
				try {
					MainClass.plugin.openConnection(true, "SchematicDatabase@deleteSchematic");
					Connection connection = plugin.getConnection();
					String sql = "delete from schematic_chunk where player = ? and active = '0/1'";
					PreparedStatement st = connection.prepareStatement(sql);
					st.setString(1, playerId);
					st.execute();
					st.closeOnCompletion();
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
			}

		};
		task.runTaskAsynchronously(plugin);
	}

	/**
	 * Runs five ticks later, reads the top inventory the player has open and either refreshes from
	 * an existing gather row or builds a new one from the schematic's stored blocks.
	 */
	public void addOrUpdateSchematicBlockGatherStatus(String schemaID, String playerId) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
				Player player = Bukkit.getPlayer(UUID.fromString(playerId));
				InventoryView view = player.getOpenInventory();
				Inventory inventory = view.getTopInventory();
				List<String> valueList = new ArrayList<String>();
				try {
					MainClass.plugin.openConnection(true, "SchematicDatabase@addOrUpdateSchematicBlockGatherStatus");
					Connection connection = plugin.getConnection();
					String sql = "select allBlocks, gathered, isComplete, isPlaced from schematic_chunk_gather where schemaID = ? and player = ?";
					PreparedStatement st = connection.prepareStatement(sql);
					st.setString(1, schemaID);
					st.setString(2, playerId);
					ResultSet select = st.executeQuery();
					st.closeOnCompletion();
					while (select.next()) {
						valueList.add(select.getString("allBlocks") + "#" + select.getString("gathered") + "#"
								+ select.getString("isComplete") + "#" + select.getString("isPlaced"));
					}
					// Entered only when a gather row exists; only the first row found is used.
					if (select.isAfterLast()) {
						String allBlockRow = valueList.get(0).split("#")[0];
						String gatheredRow = valueList.get(0).split("#")[1];
						boolean isComplete = valueList.get(0).split("#")[2].equals("1");
						// A completed gather skips the buttons and opens the saved-schematic
						// option screen instead.
						if (isComplete) {
							SchematicMap schemaMap = new SchematicMap(plugin);
							schemaMap.showSavedSchematicOptionScreen(playerId, null, MainClass.shortSchematicLists,
									true);
							return;
						}
						allBlockRow = allBlockRow.replace("[", "").replace(" ", "").replace("]", "");
						String[] allBlockList = allBlockRow.split(",");
						if (inventory == null) {
							return;
						}
						// Slot 21 shows still-required blocks, 22 the sync hopper and 23 completed
						// blocks.
						inventory.setItem(21, showRequiredBlockLore(allBlockList, gatheredRow, 1));
						ItemMeta currentItem = inventory.getItem(21).getItemMeta();
						// A lore of one line holds only the leading blank line, meaning nothing is
						// outstanding, so slot 31 gets the start button and the row is marked
						// complete.
						if (currentItem.getLore().size() == 1) {
							inventory.setItem(31, showRequiredBlockLore(allBlockList, gatheredRow, 3));
							sql = "update schematic_chunk_gather set isComplete = '1' where player = ? and schemaID = ?";
							st = connection.prepareStatement(sql);
							st.setString(1, playerId);
							st.setString(2, schemaID);
							st.executeUpdate();
							st.close();
						}
						inventory.setItem(22, showRequiredBlockLore(allBlockList, gatheredRow, 4));
						inventory.setItem(23, showRequiredBlockLore(allBlockList, gatheredRow, 2));
						// The inventory is reopened from a main-thread task one tick later, and
						// players in creative mode are skipped.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							public void run() {
								if (!player.getGameMode().toString().equals("CREATIVE")) {
									player.openInventory(inventory);
								}
							}
						}, 1L);
					}
					// No gather row yet: the schematic's stored block list, found by timedate =
					// schemaID, is counted into a new one.
					if (valueList.isEmpty()) {
						sql = "select chunks from schematic_chunk where timedate = ? and player = ?";
						st = connection.prepareStatement(sql);
						st.setString(1, schemaID);
						st.setString(2, playerId);
						select = st.executeQuery();
						st.closeOnCompletion();
						while (select.next()) {
							valueList.add(select.getString("chunks"));
						}
						// With no matching schematic row this branch is skipped and the method
						// only closes the statement.
						if (select.isAfterLast()) {
							String chunkRow = valueList.get(0);
							chunkRow = chunkRow.replace("[", "").replace(" ", "").replace("]", "");
							String[] blockList = chunkRow.split(",");
							List<String> separatedBlock = new ArrayList<String>();
							List<String> allBlocks = new ArrayList<String>();
							boolean empty = false;
							// Each pass takes the first remaining id, counts every entry with that
							// id, nulls them, and appends "id@count". For example, three "5#0"
							// entries become "5@3".
							// The trailer is held aside as the first entry so it is never counted
							// as a block.
							allBlocks.add(blockList[blockList.length - 1]);
							blockList[blockList.length - 1] = null;
							while (true) {
								for (int i = 0; i < blockList.length; i++) {
									if (blockList[i] == null) {
										continue;
									}
									// Text after '@' and the data value after '#' are dropped, so
									// "5#0" and "5#2" count as the same id.
									String blockListPart = blockList[i].split("@")[0];
									String[] listParts = blockListPart.split("#");
									String blockID = listParts[0];
									// Map placed block ids to the ids of their items
									switch (blockID) {
									case "75":
										blockID = "76";
										break;
									case "93":
										blockID = "356";
										break;
									case "94":
										blockID = "356";
										break;
									case "149":
										blockID = "404";
										break;
									case "178":
										blockID = "151";
										break;
									}
									ItemStack item = new ItemStack(Material.STONE);
									item.setTypeId(Integer.parseInt(blockID));
									// Blocks of these materials are nulled and never become
									// requirements.
									if (item.getType().equals(Material.LONG_GRASS)
											|| item.getType().equals(Material.GRASS)
											|| item.getType().equals(Material.STONE)
											|| item.getType().equals(Material.BEDROCK)
											|| item.getType().equals(Material.RED_ROSE)
											|| item.getType().equals(Material.DIRT)
											|| item.getType().equals(Material.FIRE)
											|| item.getType().equals(Material.MONSTER_EGGS)
											|| item.getType().equals(Material.SKULL)
											|| item.getType().equals(Material.WALL_SIGN)
											|| item.getType().equals(Material.ACACIA_DOOR)
											|| item.getType().equals(Material.BIRCH_DOOR)
											|| item.getType().equals(Material.DARK_OAK_DOOR)
											|| item.getType().equals(Material.IRON_DOOR)
											|| item.getType().equals(Material.JUNGLE_DOOR)
											|| item.getType().equals(Material.SPRUCE_DOOR)
											|| item.getType().equals(Material.WOOD_DOOR)
											|| item.getType().equals(Material.STATIONARY_WATER)
											|| item.getType().equals(Material.AIR)) {
										blockList[i] = null;
										continue;
									}
									if (separatedBlock.isEmpty()) {
										separatedBlock.add(blockID);
										blockList[i] = null;
									} else {
										if (separatedBlock.contains(blockID)) {
											separatedBlock.add(blockID);
											blockList[i] = null;
										}
									}
								}
								// A pass with no countable block left adds nothing, and the loop
								// ends once every entry is null.
								if (!separatedBlock.isEmpty()) {
									allBlocks.add(separatedBlock.get(0) + "@" + separatedBlock.size());
								}
								separatedBlock.clear();
								empty = true;
								for (int i = 0; i < blockList.length; i++) {
									if (blockList[i] == null) {
										continue;
									} else {
										empty = false;
									}
								}
								if (empty) {
									PreparedStatement st2;
									// Drops the trailer held at index 0, so the stored list has
									// only "id@count" entries.
									allBlocks.remove(0);
									try {
										sql = "insert into schematic_chunk_gather values(?,?,?,?,?,?)";
										st2 = connection.prepareStatement(sql);
										st2.setString(1, playerId);
										st2.setString(2, schemaID);
										st2.setString(3, allBlocks.toString());
										// A fresh gather starts with "[]" gathered and "0" in the
										// last two columns, so every requirement shows 0.
										st2.setString(4, "[]");
										st2.setString(5, "0");
										st2.setString(6, "0");
										st2.executeUpdate();
										st2.close();
									} catch (SQLException e) {
										e.printStackTrace();
									}
									String blockRow = allBlocks.toString();
									blockRow = blockRow.replace("[", "").replace(" ", "").replace("]", "");
									String[] allBlockList = blockRow.split(",");
									inventory.setItem(21, showRequiredBlockLore(allBlockList, "[]", 1));
									inventory.setItem(22, showRequiredBlockLore(allBlockList, "[]", 4));
									inventory.setItem(23, showRequiredBlockLore(allBlockList, "[]", 2));
									Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
										public void run() {
											if (!player.getGameMode().toString().equals("CREATIVE")) {
												player.openInventory(inventory);
											}
										}
									}, 1L);
									return;
								}
							}
						}
						st.close();
						return;
					}
					return;
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
			}

			// For each "id@count" entry, finds a gathered "id@n" with the same id: n at or above
			// count lists it as completed, e.g. "id@10" with "id@12" shows 12/10; a lower n such
			// as 3 shows 3/10 as required; no match shows 0/10 as required.
			private ItemStack showRequiredBlockLore(String[] allBlockList, String gatheredRow, int button) {
				// Button types:
				// 1: Needed blocks
				// 2: Completed blocks
				// 3: Start placing blocks
				// 4: Open hopper option
				ItemStack needed = new ItemStack(Material.STAINED_GLASS_PANE);
				ItemMeta meta = null;
				switch (button) {
				case 1:
					needed.setDurability((short) 3);
					meta = needed.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE + "Required Blocks");
					break;
				case 2:
					needed.setDurability((short) 4);
					meta = needed.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE + "Completed Blocks");
					break;
				case 3:
					needed.setDurability((short) 5);
					meta = needed.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE + "Start Placing!");
					break;
				case 4:
					needed.setDurability((short) 5);
					meta = needed.getItemMeta();
					needed.setType(Material.HOPPER);
					meta.setDisplayName(ChatColor.BLUE + "Synchronize");
					break;
				}
				List<String> lore = new ArrayList<String>();
				List<String> lore2 = new ArrayList<String>();
				List<String> lore3 = new ArrayList<String>();
				lore.add("");
				lore2.add("");
				lore3.add("");
				lore3.add(ChatColor.GRAY + "Scan your inventory");
				lore3.add(ChatColor.GRAY + "to find and fill the");
				lore3.add(ChatColor.GRAY + "required blocks.");
				String[] gatherList = null;
				// "[]" means nothing gathered yet, and gatherList stays null.
				if (!gatheredRow.equals("[]")) {
					gatheredRow = gatheredRow.replace("[", "").replace(" ", "").replace("]", "");
					gatherList = gatheredRow.split(",");
				}
				for (int i = 0; i < allBlockList.length; i++) {
					// Entries with no '@' count are skipped.
					if (allBlockList[i].split("@").length <= 1) {
						continue;
					}
					String blockID = allBlockList[i].split("@")[0];
					String amountStr = allBlockList[i].split("@")[1];
					amountStr = amountStr.replace("#", "");
					int amount = Integer.parseInt(amountStr);
					int type = Integer.parseInt(blockID);
					ItemStack aBlock = new ItemStack(Material.STONE);
					aBlock.setTypeId(type);
					Material material = aBlock.getType();
					String name = material.name().toLowerCase();
					// Builds the display name from the material name, so "GOLD_ORE" becomes "Gold
					// ore".
					String first = name.substring(0, 1).toUpperCase();
					name = name.substring(1, name.length());
					name = first + name.replace("_", " ");
					boolean setLore = true;
					if (gatherList != null) {
						for (int x = 0; x < gatherList.length; x++) {
							String gatherAmount = gatherList[x].split("@")[1];
							String gatherID = gatherList[x].split("@")[0];
							if (gatherID.equals(blockID)) {
								int gatherA = Integer.parseInt(gatherAmount);
								if (gatherA >= amount) {
									lore2.add(ChatColor.DARK_AQUA + name + " " + ChatColor.WHITE + gatherA + "/"
											+ ChatColor.YELLOW + amount);
									setLore = false;
								} else {
									lore.add(ChatColor.DARK_AQUA + name + " " + ChatColor.WHITE + gatherA + "/"
											+ ChatColor.YELLOW + amount);
									setLore = false;
								}
							}
						}
					}
					if (setLore) {
						lore.add(ChatColor.DARK_AQUA + name + " " + ChatColor.GRAY + "0" + ChatColor.WHITE + "/"
								+ ChatColor.YELLOW + amount);
					}
				}
				// Picks the lore list that matches the button; the start button gets an empty
				// lore.
				switch (button) {
				case 1:
					meta.setLore(lore);
					break;
				case 2:
					meta.setLore(lore2);
					break;
				case 3:
					meta.setLore(new ArrayList<String>());
					break;
				case 4:
					meta.setLore(lore3);
					break;
				}
				needed.setItemMeta(meta);
				return needed;
			}

		};
		task.runTaskLaterAsynchronously(plugin, 5);
	}

}
