/*
 * Reads and rewrites each player's rows in the setting_profiles table, keyed by the owner's UUID
 * and by a datetime column used as the profile id, and copies a profile's setting into
 * group_members. A status string such as "7/7_1,1,1,1,1,1,1_1" holds the completion progress as
 * its first number (7 is complete, below 7 is in progress) and an active flag as its third
 * underscore part. The setting string is nested by "#", "/" and ",". When a player picks a profile
 * in an inventory menu, every complete profile is first reset to inactive, and then
 * setProfileOnActive marks the chosen one active. Setting edits, info edits and member copies run
 * as asynchronous tasks that read the whole setting string, rebuild it and write it back, while
 * every method prints and swallows its SQL errors.
 */
package me.velnerio.ChunkControl.profiles;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;
import org.bukkit.Bukkit;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class ProfileDatabase {

	/**
	 * Plugin instance used to schedule the asynchronous tasks, and by the two delete methods to
	 * fetch the connection; the other methods go through the static MainClass.plugin.
	 */
	MainClass plugin;

	public ProfileDatabase(MainClass plugin) {
		this.plugin = plugin;
	}

	/**
	 * Returns the datetime id of the owner's active profile, or null when the player has no rows,
	 * no row is active, or a query fails. If several rows carry the active flag, the last one in
	 * query order wins.
	 */
	public String getCurrentActiveProfileID(final InventoryClickEvent e) {
		final Player player = (Player) e.getWhoClicked();
		String p = player.getUniqueId().toString();
		String dataDatetime, dataStatus;
		String[] statusParts;
		String activePart;
		List<String> valueList = new ArrayList<String>();
		String currentProfile = null;
		try {
			MainClass.plugin.openConnection(true,
					"ProfileDatabase@getCurrentActiveProfileID");
			Connection connection = MainClass.plugin.getConnection();
			String sql = "select * from setting_profiles where owner = ?";
			PreparedStatement stmt = connection.prepareStatement(sql);
			stmt.setString(1, p);
			ResultSet select = stmt.executeQuery();
			stmt.closeOnCompletion();
			while (select.next()) {
				dataDatetime = select.getString("datetime");
				dataStatus = select.getString("status");
				// Each row is packed as "datetime&status" so the later loop can split it back into
				// its two fields.
				valueList.add(dataDatetime + "&" + dataStatus);
			}
			// Under JDBC, isAfterLast is true only if the result set had at least one row, so an
			// owner with no profiles falls through to the null return.
			boolean afterLast = select.isAfterLast();
			select.close();
			if (afterLast) {
				for (int a = 0; a < valueList.size(); a++) {
					dataStatus = valueList.get(a).split("&")[1];
					statusParts = dataStatus.split("_");
					// The third underscore part is the active flag; for "7/7_1,1,1,1,1,1,1_1" it
					// is "1".
					activePart = statusParts[2];
					if (activePart.equals("1")) {
						currentProfile = valueList.get(a).split("&")[0];
					}
				}
				return currentProfile;
			} else {
				return currentProfile;
			}
		} catch (ClassNotFoundException | SQLException e2) {
			e2.printStackTrace();
		}
		return currentProfile;
	}

	/**
	 * Maps the clicked item to a profile by its position: a display name of "Profile: 3" becomes
	 * index 2 into the owner's rows in query order, and that row's datetime is returned. As a side
	 * effect, every complete profile is reset to inactive and an incomplete one is deleted, which
	 * setProfileOnActive relies on. A name that is not a number once stripped throws
	 * NumberFormatException before any query runs.
	 */
	public String getCurrentClickedProfileID(final InventoryClickEvent e) {
		final Player player = (Player) e.getWhoClicked();
		String p = player.getUniqueId().toString();
		ItemStack item = e.getCurrentItem();
		ItemMeta meta = item.getItemMeta();
		String display = meta.getDisplayName();
		display = ChatColor.stripColor(display);
		display = display.replace("Profile: ", "");
		// The stripped display name must be "Profile: " followed by a 1-based number.
		int dataIndex = Integer.parseInt(display) - 1;
		String dataDatetime, dataStatus;
		List<String> valueList = new ArrayList<String>();
		String currentProfile = null;
		try {
			MainClass.plugin.openConnection(true,
					"ProfileDatabase@getCurrentClickedProfileID");
			Connection connection = MainClass.plugin.getConnection();
			String sql = "select * from setting_profiles where owner = ?";
			PreparedStatement stmt = connection.prepareStatement(sql);
			stmt.setString(1, p);
			ResultSet select = stmt.executeQuery();
			stmt.closeOnCompletion();
			while (select.next()) {
				dataDatetime = select.getString("datetime");
				dataStatus = select.getString("status");
				valueList.add(dataDatetime + "&" + dataStatus);
			}
			if (select.isAfterLast()) {
				// The position comes from the result order, so it picks the intended row only when
				// the menu lists profiles in the same order the query returns them. An index past
				// the list size throws IndexOutOfBoundsException, which is not caught here.
				currentProfile = valueList.get(dataIndex).split("&")[0];
				// The reset runs here, before the caller's activation update, so the chosen
				// profile's flag is set only after all the others were cleared.
				setCompleteProfilesOnNoNActiveFirst(p, valueList);
				return currentProfile;
			} else {
				return currentProfile;
			}
		} catch (ClassNotFoundException | SQLException e2) {
			e2.printStackTrace();
		}
		return currentProfile;
	}

	/**
	 * Activates the clicked profile by writing a complete status with active flag 1 for its
	 * datetime and owner. Returns without writing when no id could be found.
	 */
	public void setProfileOnActive(final InventoryClickEvent e) {
		String profileID = getCurrentClickedProfileID(e);
		if (profileID == null) {
			return;
		}
		try {
			// Pauses the calling thread for 200 ms between the deactivating updates made by
			// getCurrentClickedProfileID and this activating update.
			Thread.sleep(200);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// This is the same status a reset profile gets, but with the final active flag set to 1.
		String newSetting = "7/7_1,1,1,1,1,1,1_1";
		try {
			Connection connection = MainClass.plugin.getConnection();
			connection = MainClass.plugin.getConnection();
			String sql = "update setting_profiles set status = ? where datetime = ? and owner = ?";
			PreparedStatement preparedStatement = connection
					.prepareStatement(sql);
			preparedStatement.setString(1, newSetting);
			preparedStatement.setString(2, profileID);
			preparedStatement.setString(3, e.getWhoClicked().getUniqueId().toString());
			preparedStatement.executeUpdate();
			preparedStatement.closeOnCompletion();
			preparedStatement.close();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Sorts the packed "datetime&status" rows by progress: a numerator of 7 counts as complete,
	 * and anything else as incomplete. Incomplete rows are passed on for deletion. Each complete
	 * row gets its status rewritten to the full, inactive form, which resets its sub-flags as
	 * well. Status text whose first part is not an integer throws NumberFormatException.
	 */
	public void setCompleteProfilesOnNoNActiveFirst(String p,
			List<String> valueList) {
		String newSetting = "7/7_1,1,1,1,1,1,1_0";
		String dataID, dataStatus;
		String[] statusParts;
		int status;
		List<String> uniqueID = new ArrayList<String>();
		List<String> incompleteUniqueID = new ArrayList<String>();
		for (int a = 0; a < valueList.size(); a++) {
			dataID = valueList.get(a).split("&")[0];
			dataStatus = valueList.get(a).split("&")[1];
			statusParts = dataStatus.split("_");
			// For "3/7_..." the first "_" part is "3/7", and its numerator 3 puts the row in the
			// incomplete list.
			status = Integer.parseInt(statusParts[0].split("/")[0]);
			if (status == 7) {
				uniqueID.add(dataID);
			} else {
				incompleteUniqueID.add(dataID);
			}
		}
		// Deletion runs before the updates; the delete method opens the connection, which the
		// update loop below then reuses.
		deleteIncompleteProfiles(incompleteUniqueID, p);
		try {
			Connection connection = MainClass.plugin.getConnection();
			connection = MainClass.plugin.getConnection();
			PreparedStatement preparedStatement;
			String sql = "update setting_profiles set status = ? where datetime = ? and owner = ?";
			for (int a = 0; a < uniqueID.size(); a++) {
				// One statement is prepared for each complete profile and closed after its update.
				preparedStatement = connection.prepareStatement(sql);
				preparedStatement.setString(1, newSetting);
				preparedStatement.setString(2, uniqueID.get(a));
				preparedStatement.setString(3, p);
				preparedStatement.executeUpdate();
				preparedStatement.closeOnCompletion();
				preparedStatement.close();
			}
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Deletes one incomplete profile row of the owner, the one named by the first id in the list.
	 * An empty list returns before the database is touched.
	 */
	private void deleteIncompleteProfiles(List<String> incompleteUniqueID,
			String p) {
		if (incompleteUniqueID.isEmpty()) {
			return;
		}
		try {
			MainClass.plugin.openConnection(true,
					"ProfileDatabase@deleteIncompleteProfiles");
			Connection connection = plugin.getConnection();
			String sql = "delete from setting_profiles where owner = ? and datetime = ?";
			PreparedStatement stmt = connection.prepareStatement(sql);
			stmt.setString(1, p);
			stmt.setString(2, incompleteUniqueID.get(0));
			stmt.execute();
			stmt.closeOnCompletion();
			stmt.close();
		} catch (ClassNotFoundException | SQLException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Performs the same single-row delete on the first id of a list of complete profile ids; an
	 * empty list is ignored.
	 */
	public void deleteCompleteProfile(List<String> completeUniqueID, String p) {
		if (completeUniqueID.isEmpty()) {
			return;
		}
		try {
			MainClass.plugin.openConnection(true,
					"ProfileDatabase@deleteCompleteProfile");
			Connection connection = plugin.getConnection();
			String sql = "delete from setting_profiles where owner = ? and datetime = ?";
			PreparedStatement stmt = connection.prepareStatement(sql);
			stmt.setString(1, p);
			stmt.setString(2, completeUniqueID.get(0));
			stmt.execute();
			stmt.closeOnCompletion();
			stmt.close();
		} catch (ClassNotFoundException | SQLException e2) {
			e2.printStackTrace();
		}
	}

	public void updateSpecificProfileSetting(final InventoryClickEvent e,
			final int index1, final int index2, final int index3,
			final boolean blocked) {
		final Inventory clickedInventory = e.getClickedInventory();
		// The title is read now, on the calling thread, because the task keeps only the inventory
		// reference.
		final String clickedTitle = clickedInventory.getTitle();
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				// The clicked screen is copied on the main server thread; this task waits for it.
				final ItemStack[] clickedContent;
				try {
					// callSyncMethod returns a future, and get blocks this worker until the main
					// thread returns the cloned contents. An interruption or a failure ends the
					// task without writing anything.
					clickedContent = Bukkit.getScheduler().callSyncMethod(plugin, new Callable<ItemStack[]>() {
						public ItemStack[] call() {
							ItemStack[] content = clickedInventory.getContents();
							for (int a = 0; a < content.length; a++) {
								if (content[a] != null) {
									// Cloning each stack lets the worker read item data after the
									// main thread has moved on.
									content[a] = content[a].clone();
								}
							}
							return content;
						}
					}).get();
				} catch (InterruptedException | ExecutionException ex) {
					ex.printStackTrace();
					return;
				}
				final Player player = (Player) e.getWhoClicked();
				String p = player.getUniqueId().toString();
				String profileStatus;
				String profileSetting;
				String profileID;
				int status;
				List<String> allPlayersProfiles = new ArrayList<String>();
				try {
					MainClass.plugin.openConnection(true,
							"ProfileDatabase@updateSpecificProfileSetting");
					Connection connection = MainClass.plugin.getConnection();
					String sql1 = "select * from setting_profiles where owner = ?";
					PreparedStatement stmt1 = connection.prepareStatement(sql1);
					stmt1.setString(1, p);
					ResultSet select1 = stmt1.executeQuery();
					stmt1.closeOnCompletion();
					while (select1.next()) {
						// Packed as "status&datetime&setting", which is the reverse of the field
						// order used by the earlier methods.
						allPlayersProfiles.add(select1.getString("status") + "&"
								+ select1.getString("datetime") + "&"
								+ select1.getString("setting"));
					}
					boolean afterLast = select1.isAfterLast();
					select1.close();
					if (afterLast) {
						profileSetting = null;
						profileID = null;
						String statusParts;
						String settingRows;
						String[] settingRowParts;
						for (int a = 0; a < allPlayersProfiles.size(); a++) {
							profileStatus = allPlayersProfiles.get(a).split("&")[0];
							statusParts = profileStatus.split("_")[0];
							status = Integer.parseInt(statusParts.split("/")[0]);
							// Progress below 7 marks a profile that is still being built; if more
							// than one qualifies, the last in query order is edited.
							if (status < 7) {
								profileID = allPlayersProfiles.get(a).split("&")[1];
								profileSetting = allPlayersProfiles.get(a).split("&")[2];
							}
						}
						// With no profile in progress there is no setting to edit.
						if (profileSetting == null) {
							return;
						}
						Inventory inventory = clickedInventory;
						ItemStack[] content = clickedContent;
						String title = clickedTitle;
						title = ChatColor.stripColor(title);
						// Spaces are removed too, so "Place Specific Block Profile" matches
						// "PlaceSpecificBlockProfile".
						title = title.replace(" ", "");
						String newSetting = null;
						// Rebuilds the whole row from the first 45 slots, writing each non-empty
						// item as "typeId@flag". If the fifth lore line ends in "No" the flag is
						// 0, and otherwise it is 1, so an item with id 1 and "No" gives "1@0". An
						// item with fewer than five lore lines throws.
						if (title.equals("PlaceSpecificBlockProfile")) {
							List<String> builder = new ArrayList<String>();
							for (int a = 0; a < content.length; a++) {
								if (a < 45) {
									if (content[a] != null) {
										ItemMeta meta = content[a].getItemMeta();
										List<String> lore = meta.getLore();
										String setting = lore.get(4);
										setting = ChatColor.stripColor(setting);
										if (setting.endsWith("No")) {
											builder.add(content[a].getTypeId() + "@0");
										} else {
											builder.add(content[a].getTypeId() + "@1");
										}
									}
								}
							}
							// List toString gives "[1@0, 4@1]"; removing the brackets and spaces
							// leaves "1@0,4@1" for the split below.
							newSetting = builder.toString();
							newSetting = newSetting.replace("[", "");
							newSetting = newSetting.replace("]", "");
							newSetting = newSetting.replace(" ", "");
						}
						// Same rebuild as for the place screen, applied to the break screen.
						if (title.equals("BreakSpecificBlockProfile")) {
							List<String> builder = new ArrayList<String>();
							for (int a = 0; a < content.length; a++) {
								if (a < 45) {
									if (content[a] != null) {
										ItemMeta meta = content[a].getItemMeta();
										List<String> lore = meta.getLore();
										String setting = lore.get(4);
										setting = ChatColor.stripColor(setting);
										if (setting.endsWith("No")) {
											builder.add(content[a].getTypeId() + "@0");
										} else {
											builder.add(content[a].getTypeId() + "@1");
										}
									}
								}
							}
							newSetting = builder.toString();
							newSetting = newSetting.replace("[", "");
							newSetting = newSetting.replace("]", "");
							newSetting = newSetting.replace(" ", "");
						}
						String[] settingParts = profileSetting.split("#");
						// For a setting "A#B#..." with index1 1 this picks "B", which is then
						// split into its "/" rows.
						settingRows = settingParts[index1];
						settingRowParts = settingRows.split("/");
						String settingRow = settingRowParts[index2];
						settingRow = settingRow.replace("[", "");
						settingRow = settingRow.replace("]", "");
						settingRow = settingRow.replace(" ", "");
						String[] rowParts = null;
						if (!title.equals("BreakSpecificBlockProfile")
								&& !title.equals("PlaceSpecificBlockProfile")) {
							// Generic rows are flag lists such as "[1,1,0]"; index3 2 with blocked
							// false turns it into "1,1,1".
							rowParts = settingRow.split(",");
							if (blocked) {
								rowParts[index3] = "0";
							} else {
								rowParts[index3] = "1";
							}
						} else {
							// On the specific-block screens the stored row is replaced wholesale
							// by the one rebuilt from the screen, and entry index3 is then
							// overwritten. Entries here are counted over non-empty slots only,
							// while the id is read from the raw slot e.getSlot().
							rowParts = newSetting.split(",");
							if (blocked) {
								if (rowParts[index3] != null) {
									rowParts[index3] = content[e.getSlot()].getTypeId()
											+ "@0";
								}
							} else {
								if (rowParts[index3] != null) {
									rowParts[index3] = content[e.getSlot()].getTypeId()
											+ "@1";
								}
							}
						}
						StringBuilder builder = new StringBuilder();
						for (int a = 0; a < rowParts.length; a++) {
							builder.append(rowParts[a]);
							builder.append(",");
						}
						String buildingSetting = builder.toString();
						// Drops the trailing comma before the row is wrapped back in brackets.
						buildingSetting = buildingSetting.substring(0, buildingSetting
								.length() - 1);
						String newSettingPart1 = "[" + buildingSetting + "]";
						settingRowParts[index2] = newSettingPart1;
						builder = new StringBuilder();
						for (int a = 0; a < settingRowParts.length; a++) {
							builder.append(settingRowParts[a]);
							// "/" follows only parts 0 to 4, so six rows rejoin with five
							// separators and nothing trailing.
							if (a < 5) {
								builder.append("/");
							}
						}
						buildingSetting = builder.toString();
						settingParts[index1] = buildingSetting;
						builder = new StringBuilder();
						for (int a = 0; a < settingParts.length; a++) {
							builder.append(settingParts[a]);
							// "#" follows parts 0 to 6; with seven categories this leaves a
							// trailing "#", which String.split drops when the setting is read
							// again.
							if (a < 7) {
								builder.append("#");
							}
						}
						String newStringSetting = builder.toString();
						try {
							Connection connection2 = MainClass.plugin.getConnection();
							connection2 = MainClass.plugin.getConnection();
							String sql2 = "update setting_profiles set setting = ? where datetime = ? and owner = ?";
							PreparedStatement preparedStatement = connection2
									.prepareStatement(sql2);
							// Each edit writes back the entire setting string that this task read
							// earlier, not just the changed entry.
							preparedStatement.setString(1, newStringSetting);
							preparedStatement.setString(2, profileID);
							preparedStatement.setString(3, p);
							preparedStatement.executeUpdate();
							preparedStatement.closeOnCompletion();
							preparedStatement.close();
						} catch (SQLException e2) {
							e2.printStackTrace();
						}
					} else {
						return;
					}
				} catch (ClassNotFoundException | SQLException e2) {
					e2.printStackTrace();
				}
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Resets one part of a category in owner p's profile setting. It picks the profile the same
	 * way updateSpecificProfileSetting does, but falls back to the owner's last row when none is
	 * in progress. rawIndex picks the "#" category and index one of its first three "/" parts,
	 * while allIndex, three higher, is the matching summary part. display decides how newSetting
	 * is applied, and everything runs as an asynchronous task.
	 */
	public void resetSpecificProfileSettings(final String newSetting,
			final int index, final int rawIndex, final String p,
			final String display) {
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				int a;
				String datetime;
				List<String> allPlayersProfiles = new ArrayList<String>();
				String settingString = null;
				String[] pieceList = null;
				String piece = null;
				String uniqueProfileID = null;
				try {
					MainClass.plugin.openConnection(true,
							"ProfileDatabase@resetSpecificProfileSettings");
					Connection connection = MainClass.plugin.getConnection();
					String sql = "select * from setting_profiles where owner = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, p);
					ResultSet select = stmt.executeQuery();
					stmt.closeOnCompletion();
					while (select.next()) {
						allPlayersProfiles.add(select.getString("status") + "&"
								+ select.getString("datetime") + "&"
								+ select.getString("setting"));
					}
					boolean afterLast = select.isAfterLast();
					select.close();
					// afterLast holds only when the query returned rows, so the fallback to the
					// last row below never sees an empty list.
					if (afterLast) {
						for (a = 0; a < allPlayersProfiles.size(); a++) {
							String statusParts = allPlayersProfiles.get(a)
									.split("&")[0];
							String statusPart = statusParts.split("_")[0];
							String status = statusPart.split("/")[0];
							int stat = Integer.parseInt(status);
							if (stat < 7) {
								datetime = allPlayersProfiles.get(a).split("&")[1];
								settingString = allPlayersProfiles.get(a).split("&")[2];
								// datetime has already been split out on "&", so this keeps it
								// whole and uses it as the profile id.
								uniqueProfileID = datetime.split("&")[0];
							}
						}
						// When no profile is in progress, the owner's last row in query order is
						// edited instead.
						if (settingString == null) {
							datetime = allPlayersProfiles.get(
									allPlayersProfiles.size() - 1).split("&")[1];
							settingString = allPlayersProfiles.get(
									allPlayersProfiles.size() - 1).split("&")[2];
							uniqueProfileID = datetime.split("&")[0];
						}
						int allIndex = 0;
						// Indexes 0, 1 and 2 map to 3, 4 and 5; any other index leaves allIndex at
						// 0, the first part.
						switch (index) {
						case 0:
							allIndex = 3;
							break;
						case 1:
							allIndex = 4;
							break;
						case 2:
							allIndex = 5;
							break;
						}
						String[] settingStringList, categoryParts, customBlocks;
						String categorySetting, customBlocksString;
						StringBuilder builder;
						List<String> newCustomSettingList = new ArrayList<String>();
						// On whole-category screens every entry in part index keeps its block id
						// and takes the flag of newSetting's first entry, and that same flag fills
						// the summary part. For newSetting "[5@0, 7@0]" the flag is "0", so the
						// summary becomes "[0]".
						if (display.equals("Break All Blocks")
								|| display.equals("Place All Blocks")) {
							piece = newSetting.replace("[", "");
							piece = piece.replace("]", "");
							piece = piece.replace(" ", "");
							pieceList = piece.split(",");
							settingStringList = settingString.split("#");
							categorySetting = settingStringList[rawIndex];
							categoryParts = categorySetting.split("/");
							customBlocksString = categoryParts[index];
							customBlocks = customBlocksString.split(",");
							for (a = 0; a < customBlocks.length; a++) {
								newCustomSettingList.add(customBlocks[a].split("@")[0]
										+ "@" + pieceList[0].split("@")[1]);
							}
							categoryParts[index] = newCustomSettingList.toString();
							categoryParts[allIndex] = "["
									+ pieceList[0].split("@")[1] + "]";
						} else if (display.equals("Zombie Damage")
								|| display.equals("Player Damage")) {
							settingStringList = settingString.split("#");
							categorySetting = settingStringList[rawIndex];
							categoryParts = categorySetting.split("/");
							categoryParts[index] = newSetting;
						} else {
							piece = newSetting.replace("[", "");
							piece = piece.replace("]", "");
							piece = piece.replace(" ", "");
							pieceList = piece.split(",");
							settingStringList = settingString.split("#");
							categorySetting = settingStringList[rawIndex];
							categoryParts = categorySetting.split("/");
							categoryParts[index] = newSetting;
							categoryParts[allIndex] = "[" + pieceList[0] + "]";
						}
						builder = new StringBuilder();
						for (a = 0; a < categoryParts.length; a++) {
							builder.append(categoryParts[a]);
							// "/" follows parts 0 to 4, matching the six-part layout that the
							// indexes assume.
							if (a < 5) {
								builder.append("/");
							}
						}
						categorySetting = builder.toString();
						settingStringList[rawIndex] = categorySetting;
						builder = new StringBuilder();
						for (a = 0; a < settingStringList.length; a++) {
							builder.append(settingStringList[a]);
							// No "#" follows part 6, so seven categories rejoin with no trailing
							// separator.
							if (a != 6) {
								builder.append("#");
							}
						}
						String newStringSetting = builder.toString();
						try {
							Connection connection2 = MainClass.plugin
									.getConnection();
							connection2 = MainClass.plugin.getConnection();
							String sql2 = "update setting_profiles set setting = ? where datetime = ? and owner = ?";
							PreparedStatement preparedStatement = connection2
									.prepareStatement(sql2);
							preparedStatement.setString(1, newStringSetting);
							preparedStatement.setString(2, uniqueProfileID);
							preparedStatement.setString(3, p);
							preparedStatement.executeUpdate();
							preparedStatement.closeOnCompletion();
							preparedStatement.close();
						} catch (SQLException e2) {
							e2.printStackTrace();
						}
					} else {
						return;
					}
				} catch (ClassNotFoundException | SQLException e2) {
					e2.printStackTrace();
				}
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Overwrites the name and description of one profile, matched by its datetime id and owner, on
	 * an asynchronous task. It does not call openConnection and uses whatever connection the
	 * plugin already holds.
	 */
	public void updateProfileInfo(final String p, final String name,
			final String description, final String profileID) {
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				try {
					Connection connection = MainClass.plugin.getConnection();
					connection = MainClass.plugin.getConnection();
					String sql = "update setting_profiles set name = ?, description = ? where datetime = ? and owner = ?";
					PreparedStatement preparedStatement = connection
							.prepareStatement(sql);
					preparedStatement.setString(1, name);
					preparedStatement.setString(2, description);
					preparedStatement.setString(3, profileID);
					preparedStatement.setString(4, p);
					preparedStatement.executeUpdate();
					preparedStatement.closeOnCompletion();
					preparedStatement.close();
				} catch (SQLException e2) {
					e2.printStackTrace();
				}
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Copies a profile's setting string into the rules of one group member, on an asynchronous
	 * task. The profile is looked up by owner p and datetime id, and nothing is written if no row
	 * matches. A member already listed in the group has its rules updated, and otherwise a new row
	 * is inserted.
	 */
	public void createMemberSettingsFromProfile(final String memberID,
			final String profileID, final String groupID, final String p) {
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				String profileSetting = null;
				try {
					MainClass.plugin.openConnection(true,
							"ProfileDatabase@createMemberSettingsFromProfile");
					Connection connection = MainClass.plugin.getConnection();
					String sql1 = "select * from setting_profiles where owner = ? and datetime = ?";
					PreparedStatement stmt1 = connection.prepareStatement(sql1);
					stmt1.setString(1, p);
					stmt1.setString(2, profileID);
					ResultSet select1 = stmt1.executeQuery();
					stmt1.closeOnCompletion();
					while (select1.next()) {
						// If several rows match the owner and id, the setting read last is the one
						// used.
						profileSetting = select1.getString("setting");
					}
					boolean afterLast = select1.isAfterLast();
					select1.close();
					if (afterLast) {
						List<String> groupMembers = new ArrayList<String>();
						sql1 = "select * from group_members where member = ? and groupid = ?";
						stmt1 = connection.prepareStatement(sql1);
						stmt1.setString(1, memberID);
						stmt1.setString(2, groupID);
						select1 = stmt1.executeQuery();
						stmt1.closeOnCompletion();
						while (select1.next()) {
							groupMembers.add(select1.getString("rules"));
						}
						boolean membersAfterLast = select1.isAfterLast();
						select1.close();
						// Rows exist for this member and group, so the rules are updated in place,
						// matched by player, member and group id.
						if (membersAfterLast) {
							String sql2 = "update group_members set rules = ? where player = ? and member = ? and groupid = ?";
							PreparedStatement stmt2 = connection
									.prepareStatement(sql2);
							stmt2.setString(1, profileSetting);
							stmt2.setString(2, p);
							stmt2.setString(3, memberID);
							stmt2.setString(4, groupID);
							stmt2.executeUpdate();
							stmt2.closeOnCompletion();
							stmt2.close();
						} else {
							// A positional insert whose values go in as owner, member, group id,
							// profile setting and "0", in the table's own column order.
							String sql = "insert into group_members values(?,?,?,?,?)";
							PreparedStatement stmt = connection.prepareStatement(sql);
							stmt.setString(1, p);
							stmt.setString(2, memberID);
							stmt.setString(3, groupID);
							stmt.setString(4, profileSetting);
							stmt.setString(5, "0");
							stmt.executeUpdate();
							stmt.closeOnCompletion();
							stmt.close();
						}
					} else {
						return;
					}
				} catch (SQLException | ClassNotFoundException e2) {
					e2.printStackTrace();
				}
			}
		};
		r.runTaskAsynchronously(plugin);
	}

}
