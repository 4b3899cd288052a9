/*
 * Keeps the plugin's static caches in MainClass filled from the SQL database using Bukkit
 * scheduler tasks. Most of these tasks run off the main thread. Repeating tasks reload world
 * settings, player groups, player settings and per-chunk settings. A chunk reload can also be
 * queued from MainClass.playerSaveQue, and each one then starts a one-shot cleanup that deletes
 * chunk_setting rows whose chunk no longer appears in any claim. Each cache is rebuilt as a new
 * list and then swapped in by assigning the MainClass static field, so readers see either the old
 * list or the finished new one. World creation is the exception: it runs on the main thread after
 * a delay.
 */
package me.velnerio.ChunkControl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import me.velnerio.ChunkControl.players.PlayerSettings;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitScheduler;

public class RunnersSetting {

	/**
	 * Plugin instance that owns every task scheduled here. Database access goes through the static
	 * MainClass.plugin instead.
	 */
	MainClass plugin;

	public RunnersSetting(MainClass instance) {
		plugin = instance;
	}

	/**
	 * Starts a repeating async task: first run after 60 ticks, then every 600 ticks (about 30
	 * seconds at 20 ticks per second). It rebuilds two caches from the database.
	 */
	public void loadAdminWorldSetting() {
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		scheduler.scheduleAsyncRepeatingTask(plugin, new Runnable() {
			public void run() {

				// valueList1 holds "name%plugin_enable%spawn_setting" rows from world_info, and
				// valueList2 holds "color%amount" rows from player_groups.
				List<String> valueList1 = new ArrayList<String>();
				List<String> valueList2 = new ArrayList<String>();
				try {
					String name, pluginSet, spawnSet;
					MainClass.plugin.openConnection(true,
							"MemberDatabase@removeMember");
					Connection c = MainClass.plugin.getConnection();
					String sql = ("select * from world_info");
					PreparedStatement stmt = c.prepareStatement(sql);
					ResultSet select = stmt.executeQuery();
					stmt.closeOnCompletion();
					while (select.next()) {
						name = select.getString("name");
						pluginSet = select.getString("plugin_enable");
						spawnSet = select.getString("spawn_setting");
						valueList1.add(name + "%" + pluginSet + "%"
								+ spawnSet);
					}
					select.close();
					// Closing the result also closes stmt. The cache is replaced after all rows are
					// read, also when world_info is empty.
					if (select.isClosed()) {
						// player_groups is only read after the world list has been swapped in.
						MainClass.allWorldSettings = valueList1;
						sql = ("select * from player_groups");
						stmt = c.prepareStatement(sql);
						select = stmt.executeQuery();
						stmt.closeOnCompletion();
						while (select.next()) {
							name = select.getString("color");
							pluginSet = select.getString("amount");
							valueList2.add(name + "%" + pluginSet);
						}
						select.close();
						if (select.isClosed()) {
							// If a query throws, the catch below prints the message and both
							// caches keep their previous lists until the next run.
							MainClass.limitGroupSettings = valueList2;
						}

						return;
					}

					return;
				} catch (ClassNotFoundException | SQLException e) {
					System.out.println(e.getLocalizedMessage());
				}

			}
		}, 60 * 1, 600 * 1);
	}

	/**
	 * Starts a repeating async task, first run after 40 ticks and then every 600 ticks. Each run
	 * builds a fresh PlayerSettings and makes its three load and update calls in this order.
	 */
	public void loadAllPlayerSettingsTimed() {

		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				PlayerSettings playerSetting = new PlayerSettings(plugin);
				playerSetting
						.loadPlayersSettings("RunnersSetting@loadSettingsAtStartup");
				playerSetting
						.loadPlayersInfo("RunnersSetting@loadSettingsAtStartup");
				playerSetting
						.updateClaimLimit("RunnersSetting@loadSettingsAtStartup");
			}
		};
		r.runTaskTimerAsynchronously(this.plugin, 40 * 1, 600 * 1);
	}

	/**
	 * Starts a repeating async task, first run after 100 ticks and then every 6000 ticks (about
	 * five minutes). It rebuilds the chunk setting, chunk behavior and member rule caches from the
	 * chunks currently loaded in every world.
	 */
	public void loadSettingsAtStartup() {
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {

				List<World> worlds = Bukkit.getServer().getWorlds();
				String sql;
				PreparedStatement stmt;
				Connection connection = MainClass.plugin.getConnection();
				List<String> loadedSetting = new ArrayList<String>();
				List<String> memberSetting = new ArrayList<String>();
				List<String> loadedBehavior = new ArrayList<String>();
				// chunksAndWorlds holds "chunk%world" keys for loaded chunks that have a stored
				// setting. The member rule pass below checks claim chunks against it.
				List<String> chunksAndWorlds = new ArrayList<String>();

				try {

					MainClass.plugin
							.openConnection(true,
									"RunnersSetting@LOAD_SETTINGS_AT_STARTUP");

					sql = "select * from chunk_setting where chunk = ? and world = ?";
					stmt = connection.prepareStatement(sql);
					for (World world : worlds) {

						// The loaded chunks are read on the main server thread; this task waits for them.
						Chunk[] chunks = Bukkit.getScheduler().callSyncMethod(plugin, new Callable<Chunk[]>() {
							public Chunk[] call() {
								return world.getLoadedChunks();
							}
						}).get();
						for (Chunk chunk : chunks) {

							int x = chunk.getX();
							int z = chunk.getZ();

							// Chunks are keyed as "x_z", for example chunk (4, -7) becomes "4_-7",
							// matching the chunk column of chunk_setting.
							String coord = x + "_" + z;

							stmt.setString(1, coord);
							stmt.setString(2, world.getName());

							ResultSet select = stmt.executeQuery();
							stmt.closeOnCompletion();

							String datachunk = null;
							String dataworld = null;
							String datasetting = null;
							String dataplayer = null;
							String databehavior = null;

							// If several rows match, only the last row's values survive the loop.
							while (select.next()) {
								datachunk = select.getString("chunk");
								dataworld = select.getString("world");
								datasetting = select.getString("setting");
								dataplayer = select.getString("player");
								databehavior = select.getString("behavior");
							}

							// Under JDBC, isAfterLast is false for a result with no rows, so a
							// loaded chunk without a stored setting adds nothing to any list.
							if (select.isAfterLast()) {
								loadedSetting.add(datachunk + "%" + dataworld
										+ "%" + datasetting + "%" + dataplayer);
								loadedBehavior.add(datachunk + "%" + dataworld
										+ "%" + databehavior);
								chunksAndWorlds.add(datachunk + "%" + dataworld);
							}
						}

					}

					MainClass.preloadedSettingData = loadedSetting;
					MainClass.chunkBehaviorList = loadedBehavior;

					// Each allClaimedChunks entry is read as "groupID/[chunk, chunk,
					// ...]/world/owner", split on "/".
					if (!MainClass.allClaimedChunks.isEmpty()) {

						sql = "select * from group_members where groupid = ?";
						stmt = connection.prepareStatement(sql);
						for (String claimedRow : MainClass.allClaimedChunks) {

							String groupID = claimedRow.split("/")[0];
							String claimCoord = claimedRow.split("/")[1];
							String claimWorld = claimedRow.split("/")[2];
							String claimOwner = claimedRow.split("/")[3];

							claimCoord = claimCoord.replace("[", "")
									.replace(" ", "").replace("]", "");
							// For example "[1_2, 1_3]" is stripped to "1_2,1_3" and split into
							// "1_2" and "1_3".
							String[] chunkList = claimCoord.split(",");

							for (String claimChunk : chunkList) {
								if (claimChunk.length() < 3) {
									continue;
								}
								// same chunk with its last three characters replaced by "000"
								String otherClaimChunk = claimChunk.substring(
										0, claimChunk.length() - 3);
								// For example "12_345" becomes "12_000". A chunk string shorter
								// than three characters, including the empty one left by a "[]"
								// claim, is skipped above.
								otherClaimChunk += "000";
								// A claim's group rules are loaded only when one of its chunks, or
								// its "000" variant, is loaded and has a setting in that world.
								if (chunksAndWorlds.contains(claimChunk + "%"
										+ claimWorld)
										|| chunksAndWorlds
												.contains(otherClaimChunk + "%"
														+ claimWorld)) {

									stmt.setString(1, groupID);
									ResultSet select = stmt.executeQuery();
									stmt.closeOnCompletion();

									while (select.next()) {
										String rules = select.getString("rules");
										String member = select
												.getString("member");
										String memberOwner = select
												.getString("player");
										
										// Only rows whose player column equals the claim owner are
										// kept, and a rules value of exactly "[]" is skipped. Each
										// kept entry carries the claim's whole stripped chunk
										// list, not just the matched chunk.
										if (memberOwner.equals(claimOwner)) {
											if (!(rules.equals("[]"))) {
												memberSetting.add(claimCoord
														+ "%"
														+ claimWorld
														+ "%"
														+ rules
														+ "%"
														+ member
														);
											}
										}
									}

								}
							}
						}
					}

					MainClass.preloadedMemberSettingData = memberSetting;

					// Schedules the cleanup task. This call is reached only when every query above
					// succeeded.
					cleanDatabaseFromSetting();

				} catch (ClassNotFoundException | SQLException | InterruptedException | ExecutionException e) {
					e.printStackTrace();
				}
			}
		};

		r.runTaskTimerAsynchronously(plugin, 100 * 1, 6000 * 1);
	}

	/**
	 * Starts an async task that runs every 20 ticks (about once a second) and works through
	 * MainClass.playerSaveQue. Each entry starts with a millisecond timestamp followed by "%".
	 */
	public void checkAsyncSettingsToUpdate() {
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {

				// This is the same list object as the static field, so the remove below changes
				// the shared queue directly.
				List<String> playerQue = MainClass.playerSaveQue;

				Helpers helper = new Helpers(plugin);

				long currentMillie = helper.getTimeInMilli(0);

				for (int index = 0; index < playerQue.size(); index++) {

					String millieStr = playerQue.get(index).split("%")[0];
					// A prefix that is not a number throws NumberFormatException, which ends this
					// run of the task.
					long storedMillie = Long.parseLong(millieStr);

					// An entry triggers a reload only after more than 3000 ms: stored 10000 and
					// now 13500 gives 3500, so it fires; a difference of exactly 3000 waits for a
					// later run.
					long difference = currentMillie - storedMillie;
					if (difference > 3000) {
						// Each call schedules one reload, 5 seconds later.
						loadSettingsManuallyTimed();

						if (playerQue.size() > index)
							playerQue.remove(index);
					}
				}

				MainClass.playerSaveQue = playerQue;
			}
		};

		r.runTaskTimerAsynchronously(this.plugin, 20 * 1, 20 * 1);
	}

	/**
	 * One-shot version of the startup chunk reload, run asynchronously after 100 ticks. It
	 * rebuilds the same three caches in the same way and then schedules the cleanup.
	 */
	public void loadSettingsManuallyTimed() {
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {

				List<World> worlds = Bukkit.getServer().getWorlds();
				String sql;
				Connection connection = MainClass.plugin.getConnection();
				PreparedStatement stmt;
				List<String> loadedSetting = new ArrayList<String>();
				List<String> memberSetting = new ArrayList<String>();
				List<String> loadedBehavior = new ArrayList<String>();
				List<String> chunksAndWorlds = new ArrayList<String>();
				try {
					MainClass.plugin.openConnection(true,
							"RunnersSetting@loadSettingsManuallyTimed");

					sql = "select * from chunk_setting where chunk = ? and world = ?";
					stmt = connection.prepareStatement(sql);

					for (World world : worlds) {

						// The loaded chunks are read on the main server thread; this task waits for them.
						Chunk[] chunks = Bukkit.getScheduler().callSyncMethod(plugin, new Callable<Chunk[]>() {
							public Chunk[] call() {
								return world.getLoadedChunks();
							}
						}).get();
						for (Chunk chunk : chunks) {

							int x = chunk.getX();
							int z = chunk.getZ();

							String coord = x + "_" + z;

							stmt.setString(1, coord);
							stmt.setString(2, world.getName());

							ResultSet select = stmt.executeQuery();
							stmt.closeOnCompletion();

							String datachunk = null;
							String dataworld = null;
							String datasetting = null;
							String dataplayer = null;
							String databehavior = null;

							while (select.next()) {
								datachunk = select.getString("chunk");
								dataworld = select.getString("world");
								datasetting = select.getString("setting");
								dataplayer = select.getString("player");

								databehavior = select.getString("behavior");

							}

							if (select.isAfterLast()) {
								loadedSetting.add(datachunk + "%" + dataworld
										+ "%" + datasetting + "%" + dataplayer);
								loadedBehavior.add(datachunk + "%" + dataworld
										+ "%" + databehavior);
								// These keys decide below which claims get their group member
								// rules loaded.
								chunksAndWorlds.add(datachunk + "%" + dataworld);
							}
						}
					}

					MainClass.preloadedSettingData = loadedSetting;
					MainClass.chunkBehaviorList = loadedBehavior;

					if (!MainClass.allClaimedChunks.isEmpty()) {

						sql = "select * from group_members where groupid = ?";
						stmt = connection.prepareStatement(sql);
						for (String claimedRow : MainClass.allClaimedChunks) {

							String groupID = claimedRow.split("/")[0];
							String claimCoord = claimedRow.split("/")[1];
							String claimWorld = claimedRow.split("/")[2];
							String claimOwner = claimedRow.split("/")[3];

							claimCoord = claimCoord.replace("[", "")
									.replace(" ", "").replace("]", "");
							String[] chunkList = claimCoord.split(",");

							for (String claimChunk : chunkList) {
								if (claimChunk.length() < 3) {
									continue;
								}
								// same chunk with its last three characters replaced by "000"
								String otherClaimChunk = claimChunk.substring(
										0, claimChunk.length() - 3);
								otherClaimChunk += "000";
								if (chunksAndWorlds.contains(claimChunk + "%"
										+ claimWorld)
										|| chunksAndWorlds
										.contains(otherClaimChunk + "%"
												+ claimWorld)) {

									stmt.setString(1, groupID);
									ResultSet select = stmt.executeQuery();
									stmt.closeOnCompletion();

									while (select.next()) {
										String rules = select.getString("rules");
										String member = select
												.getString("member");
										String memberOwner = select
												.getString("player");
										

										// Same filter as the startup load: the row's player must
										// be the claim owner and the rules must not be "[]".
										if (memberOwner.equals(claimOwner)) {
											if (!(rules.equals("[]"))) {
												memberSetting.add(claimCoord
														+ "%"
														+ claimWorld
														+ "%"
														+ rules
														+ "%"
														+ member);
											}
										}
									}

								}
							}
						}
					}

					MainClass.preloadedMemberSettingData = memberSetting;

					// Runs only when no exception was thrown above.
					cleanDatabaseFromSetting();

				} catch (ClassNotFoundException | SQLException | InterruptedException | ExecutionException e) {
					e.printStackTrace();
				}

			}
		};

		r.runTaskLaterAsynchronously(plugin, 100 * 1);
	}

	/**
	 * Returns nine "x_z" strings: the given chunk first, then its eight neighbours, starting at
	 * z-1 and going round through x+1. For "3_-2" the list begins "3_-2", "3_-3", "4_-3", "4_-2".
	 */
	public List<String> getConnectedChunks(String chunk, String sendBy) {

		List<String> chunkList = new ArrayList<String>();

		int x, z;
		// Input must be "x_z" with integer parts: without an "_" the index 1 lookup throws, and a
		// non-number throws NumberFormatException.
		x = Integer.parseInt(chunk.split("_")[0]);
		z = Integer.parseInt(chunk.split("_")[1]);

		chunkList.add(x + "_" + z);

		int pos1x = x, pos1z = z - 1;
		chunkList.add(pos1x + "_" + pos1z);

		int pos2x = x + 1, pos2z = z - 1;
		chunkList.add(pos2x + "_" + pos2z);

		int pos3x = x + 1, pos3z = z;
		chunkList.add(pos3x + "_" + pos3z);

		int pos4x = x + 1, pos4z = z + 1;
		chunkList.add(pos4x + "_" + pos4z);

		int pos5x = x, pos5z = z + 1;
		chunkList.add(pos5x + "_" + pos5z);

		int pos6x = x - 1, pos6z = z + 1;
		chunkList.add(pos6x + "_" + pos6z);

		int pos7x = x - 1, pos7z = z;
		chunkList.add(pos7x + "_" + pos7z);

		int pos8x = x - 1, pos8z = z - 1;
		chunkList.add(pos8x + "_" + pos8z);

		return chunkList;
	}

	/**
	 * Schedules a one-shot async task 5 ticks later that deletes chunk_setting rows whose chunk
	 * and world match no claimed_chunk row.
	 */
	private void cleanDatabaseFromSetting() {

		BukkitRunnable r = new BukkitRunnable() {
			public void run() {

				// Entries are "chunkList/world", with chunkList still in its bracketed form from
				// the database.
				List<String> claimedChunks = new ArrayList<String>();
				try {
					plugin.openConnection(true,
							"RunnersSetting@cleanDatabaseFromSetting1");
					Connection connection = plugin.getConnection();
					Statement stmt = connection.createStatement();
					String sql = "select * from claimed_chunk";
					String value1, value2 = null;
					ResultSet select = stmt.executeQuery(sql);
					stmt.closeOnCompletion();
					while (select.next()) {

						value1 = select.getString("chunk");
						value2 = select.getString("world");

						claimedChunks.add(value1 + "/" + value2);
					}

					if (select.isAfterLast()) {
						stmt.close();
					}

				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
					// Stopping here when the claim read fails keeps an empty claim list from
					// marking every setting for deletion.
					return;
				}

				// If the claimed_chunk read returns no rows, claimedChunks stays empty
				// and every chunk_setting row is treated as left over and deleted below.
				List<String> valueList = new ArrayList<String>();

				try {
					plugin.openConnection(true,
							"RunnersSetting@cleanDatabaseFromSetting2");
					Connection connection = plugin.getConnection();
					Statement stmt = connection.createStatement();
					String sql = "select * from chunk_setting";

					String value1, value2 = null;
					ResultSet select = stmt.executeQuery(sql);
					stmt.closeOnCompletion();
					while (select.next()) {

						value1 = select.getString("chunk");
						value2 = select.getString("world");

						// chunk_setting is read into "chunk/world" entries. If this read fails,
						// valueList holds only the rows read so far and the deletions shrink to
						// match.
						valueList.add(value1 + "/" + value2);
					}
					if (select.isAfterLast()) {
						stmt.close();
					}

				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}

				// settings whose chunk is no longer part of any claim
				List<String> leftOver = new ArrayList<String>();
				// A setting is kept when some claim in the same world lists its chunk. For example
				// claim "[1_2, 1_3]" in world "w" keeps "1_2/w" and "1_3/w", but not "1_2/v".
				for (int index = 0; index < valueList.size(); index++) {
					boolean value = false;
					String str1 = valueList.get(index);
					// The setting's chunk gets the same bracket and space stripping, so both sides
					// compare in the "x_z/world" form.
					str1 = str1.replace("[", "").replace(" ", "")
							.replace("]", "");
					for (int index2 = 0; index2 < claimedChunks.size(); index2++) {
						String str2 = claimedChunks.get(index2).split("/")[0];
						String world = claimedChunks.get(index2).split("/")[1];
						str2 = str2.replace("[", "").replace(" ", "")
								.replace("]", "");
						String[] parts = str2.split(",");
						for (int partIndex = 0; partIndex < parts.length; partIndex++) {
							if ((parts[partIndex] + "/" + world).equals(str1)) {
								value = true;
							}
						}

					}
					if (!value) {
						leftOver.add(str1);
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				try {

					MainClass.plugin.openConnection(true,
							"RunnersSetting@cleanDatabaseFromSetting3");

					Connection connection = plugin.getConnection();

					// Each left-over entry is removed with its own delete statement, keyed by
					// chunk and world. A failure stops the remaining deletions.
					for (int index = 0; index < leftOver.size(); index++) {
						String str1 = leftOver.get(index).split("/")[0];
						String wrld = leftOver.get(index).split("/")[1];

						String sql = "delete from chunk_setting where chunk = ? and world = ?";
						PreparedStatement stmt = connection.prepareStatement(sql);
						stmt.setString(1, str1);
						stmt.setString(2, wrld);

						stmt.execute();
						stmt.closeOnCompletion();
						stmt.close();

					}

				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}

			}
		};

		r.runTaskLaterAsynchronously(plugin, 5 * 1);
	}

	/**
	 * Schedules an async task after 40 ticks. That task only queues a main-thread task 200 more
	 * ticks later, because Bukkit world creation belongs on the server thread.
	 */
	public void loadWorldsIfEnabled() {
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {

				Bukkit.getServer()
						.getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {
							public void run() {

								try {
									MainClass.plugin.openConnection(true,
											"WorldMaintain@updateInterfaceButtons");
									Connection c = MainClass.plugin
											.getConnection();
									String sql = ("select * from world_info");
									PreparedStatement stmt = c
											.prepareStatement(sql);
									ResultSet select = stmt.executeQuery();
									String name, envStat, worldType, customSeed, createSet;
									// Each entry is
									// "name%environment_status%world_type%custom_seed%create_status",
									// read back below by index.
									List<String> dataWorlds = new ArrayList<String>();
									while (select.next()) {
										name = select.getString("name");
										envStat = select
												.getString("environment_status");
										worldType = select
												.getString("world_type");
										customSeed = select
												.getString("custom_seed");
										createSet = select
												.getString("create_status");

										dataWorlds.add(name + "%" + envStat
												+ "%" + worldType + "%"
												+ customSeed + "%" + createSet);
									}

									// The flag is taken before closing, since isAfterLast cannot
									// be called on a closed result.
									boolean allRead = select.isAfterLast();
									select.close();
									stmt.close();
									if (allRead) {

										for (int index = 0; index < dataWorlds
												.size(); index++) {
											String create = dataWorlds.get(
													index).split("%")[4];
											// Only rows whose create_status is exactly "0#1#1"
											// lead to a world being created.
											if (create.equals("0#1#1")) {
												name = dataWorlds.get(index)
														.split("%")[0];
												envStat = dataWorlds
														.get(index).split("%")[1];
												worldType = dataWorlds
														.get(index).split("%")[2];
												customSeed = dataWorlds
														.get(index).split("%")[3];
												// Stored type names are passed to WorldType.valueOf,
												// which has NORMAL but no DEFAULT, so "DEFAULT" is
												// mapped first.
												if (worldType.equals("DEFAULT")) {
													worldType = "NORMAL";
												}

												WorldCreator worldCreat = new WorldCreator(
														name);
												// The seed must parse as a long, and valueOf throws
												// IllegalArgumentException for unknown environment
												// or type names. None of these are caught here, so
												// such an error ends the loop.
												worldCreat.seed(Long
														.parseLong(customSeed));
												World.Environment env = World.Environment
														.valueOf(envStat);
												worldCreat.environment(env);
												WorldType type = WorldType
														.valueOf(worldType);
												worldCreat.type(type);
												Bukkit.getServer().createWorld(
														worldCreat);
											}
										}

										return;
									}
									return;
								} catch (ClassNotFoundException | SQLException e) {
									System.out.println(e.getMessage());
								}
							}
						}, 200 * 1);

			}
		};

		r.runTaskLaterAsynchronously(plugin, 40 * 1);
	}

}
