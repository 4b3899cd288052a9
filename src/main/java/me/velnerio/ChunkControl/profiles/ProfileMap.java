/*
 * Builds the chest menus for a player's setting profiles and creates new profile rows. Each public
 * method starts a BukkitRunnable that reads from the setting_profiles and chunk_setting tables,
 * from MainClass.allClaimedChunks or from the open view, and builds the item stacks. It then
 * schedules a sync task one tick later that sets the contents and opens the inventory. A profile's
 * status string has the form "checked/7_flags_active". Its first number at 7 marks a complete
 * profile. showScreenNewProfile inserts a fresh "0/7" row through addNewMemberData and then hands
 * off to SettingMap.
 */
package me.velnerio.ChunkControl.profiles;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.velnerio.ChunkControl.Helpers;
import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.settings.SettingMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class ProfileMap {
	/**
	 * Used as the owner for scheduling tasks; database access goes through the static
	 * MainClass.plugin instead.
	 */
	MainClass plugin;
	public ProfileMap(MainClass plugin) {
		this.plugin = plugin; 
	}

	/**
	 * Splits the clicker's profiles into complete ones (status 7), shown in slots 0 to 44, and
	 * unfinished ones, which only change the "Add Profile" text in slot 53.
	 */
	public void showAvailableSettingProfiles(InventoryClickEvent e, String sendBy) {
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {

				boolean foundIncompleteForLoreOnly = false;
				String loreStat = null;
				Player player = (Player) e.getWhoClicked();
				String p = player.getUniqueId().toString();

				try {
					MainClass.plugin.openConnection(true,"ProfileMap@showAvailableSettingProfiles");
					Connection connection = MainClass.plugin.getConnection();
					String sql = "select * from setting_profiles where owner = ?";
					PreparedStatement statement = connection.prepareStatement(sql);
					statement.setString(1, p);
					ResultSet resultSet = statement.executeQuery();
					// The statement closes itself once its result set is closed below.
					statement.closeOnCompletion();
					List<String> valueList = new ArrayList<>();

					// Each entry: datetime/nameLength/name/description#status
					while(resultSet.next()) {
						String valueDate = resultSet.getString("datetime");	
						String valueName = resultSet.getString("name");
						String valueDescription = resultSet.getString("description");
						String valueStatus = resultSet.getString("status");
						// The name length is stored so the name can be cut out later. Example:
						// datetime "1000", name "Farm", description "crops@only", status
						// "7/7_1,1,1,1,1,1,1_1" gives
						// "1000/4/Farm/crops@only#7/7_1,1,1,1,1,1,1_1". A null name becomes "null"
						// with length 4.
						valueList.add(valueDate + "/" + String.valueOf(valueName).length() + "/" + valueName + "/" + valueDescription + "#" + valueStatus);
					}

					// JDBC isAfterLast returns false when the result set held no rows, so a player
					// without profiles falls through to the plainer menu built below.
					boolean afterLast = resultSet.isAfterLast();
					resultSet.close();
					if(afterLast) {
						String statusParts, checksParts, checksPart;
						int stat = 0, incompleteStat = 0;
						List<String> completeProfiles = new ArrayList<>();

						for(int i = 0; i < valueList.size(); i++) {
							// Example: "...#3/7_1,1,1,0,0,0,0_1" gives "3/7_1,1,1,0,0,0,0_1", then
							// "3/7", then "3", so stat is 3 and the entry counts as unfinished.
							statusParts = valueList.get(i).split("#")[1];
							checksParts = statusParts.split("_")[0];
							checksPart = checksParts.split("/")[0];
							stat = Integer.parseInt(checksPart);
							// An entry above 7 lands in neither group. An entry below 7 sets the
							// flag for the lore only and is not drawn as a profile item.
							if(stat < 7) { foundIncompleteForLoreOnly = true; incompleteStat = stat; }
							if(stat == 7) completeProfiles.add(valueList.get(i));
						}

						// incompleteStat holds the value from the last unfinished entry parsed in the loop above.
						if(foundIncompleteForLoreOnly)loreStat = ChatColor.GRAY + "Status: " +ChatColor.WHITE + incompleteStat + "/" + 7;
						// 54 slots make six rows: 0 to 44 hold profiles, 45 is bottom left and 53
						// is bottom right.
						Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Setting Profiles");
						ItemStack[] itemstack = new ItemStack[54];

						for(int i = 0; i < itemstack.length; i++) { 
							switch(i) { 
							case 45: itemstack[i] = setLoreBack();
							break; 
							case 53: itemstack[i] = setLoreNewProfile(foundIncompleteForLoreOnly,loreStat);
							break;
							// The n-th complete profile goes into slot n, so only the first 45
							// complete profiles are shown.
							default: if(i < 45 &&completeProfiles.size() > i) {
								ItemStack profileItem = setLoreStoredProfile(completeProfiles,i);
								if(profileItem == null)break; 
								itemstack[i] = profileItem;
							}
							break;
							} 
						} 

						// The async task hands the finished contents to the server thread, where
						// the inventory is filled and opened one tick later.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								inventory.setContents(itemstack);
								player.openInventory(inventory); 
							}
						}, 1L);
						return;
					}

					// Reached only when the query returned no rows. foundIncompleteForLoreOnly is
					// still false here, so slot 53 shows the plain "Add a new profile" text.
					Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "          Setting Profiles");
					ItemStack[] itemstack = new ItemStack[54];

					for(int i = 0; i < itemstack.length; i++) { 
						switch(i) { 
						case 45: itemstack[i] = setLoreBack();
						break; 
						case 53: itemstack[i] = setLoreNewProfile(foundIncompleteForLoreOnly,loreStat);
						break;
						default:
						break;
						} 
					} 

					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							inventory.setContents(itemstack);
							player.openInventory(inventory); 
						}
					}, 1L);
					return;

				} catch (ClassNotFoundException | SQLException ex) {
					// On a database failure the stack trace is printed and no menu opens.
					ex.printStackTrace();
				}
			}

			private ItemStack setLoreStoredProfile(List<String> completeProfiles, int index) {
				// The entry has the form datetime/nameLength/name/description#status. The name
				// length marks where the name ends, so a "/" inside the name or description is kept.
				String[] entryParts = completeProfiles.get(index).split("/", 3);
				String valueDate = entryParts[0];
				int nameLength = Integer.parseInt(entryParts[1]);
				// With the example entry, split with limit 3 gives "1000", "4" and
				// "Farm/crops@only#7/7_...". The first 4 characters give "Farm", and the text from
				// index 5 onward gives "crops@only#7/7_...".
				String valueName = entryParts[2].substring(0, nameLength);
				// The description follows the name and ends before "#". The status is
				// dropped here.
				String valueDescription = entryParts[2].substring(nameLength + 1);
				valueDescription = valueDescription.split("#")[0];

				Calendar cal = Calendar.getInstance();
				// The datetime column is read as epoch milliseconds. A non-numeric value throws
				// NumberFormatException here.
				cal.setTimeInMillis(Long.parseLong(valueDate));
				Date date = cal.getTime();
				DateFormat format1 = new SimpleDateFormat("d MMM yyyy");
				DateFormat format2 = new SimpleDateFormat("HH:mm:ss");
				String timeValue = format1.format(date);
				// timeValue holds the "d MMM yyyy" text and dateValue holds the "HH:mm:ss" text.
				// The lore lists the clock-time line above the date line.
				String dateValue = format2.format(date);

				ItemStack profile = new ItemStack(Material.MAP);
				ItemMeta meta = profile.getItemMeta(); 
				// The number shown is the profile's position among the complete profiles plus one,
				// not a stored id.
				meta.setDisplayName(ChatColor.BLUE + "Profile: " + ChatColor.AQUA + (index+1));
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.DARK_GRAY + dateValue);
				lore.add(ChatColor.GRAY + timeValue);
				lore.add("");
				lore.add(ChatColor.BLUE + "Name:");
				lore.add(ChatColor.DARK_AQUA + valueName);
				lore.add("");
				lore.add(ChatColor.BLUE + "Description:");
				// "@" separates lines of the description, so "crops@only" becomes two grey lore
				// lines.
				String [] descriptionList = valueDescription.split("@");

				for(int i = 0; i < descriptionList.length; i++) {
					lore.add(ChatColor.GRAY + descriptionList[i]);
				} 
				meta.setLore(lore); 
				profile.setItemMeta(meta); 
				return profile;
			}

			// Slot 53 has two texts. If any unfinished profile was found, it offers to continue
			// and shows loreStat, for example "Status: 3/7". Otherwise it offers a fresh profile.
			private ItemStack setLoreNewProfile(boolean foundIncompleteForLoreOnly, String loreStat) {

				ItemStack profile = new ItemStack(Material.PAPER);
				ItemMeta meta = profile.getItemMeta(); 
				meta.setDisplayName(ChatColor.BLUE + "Add Profile");
				List<String> lore = new ArrayList<>();
				lore.add("");

				if(foundIncompleteForLoreOnly) {
					lore.add(ChatColor.GRAY + "Continue with the"); 
					lore.add(ChatColor.GRAY + "last unfinished"); 
					lore.add(ChatColor.GRAY + "new profile."); 
					lore.add(""); 
					lore.add(loreStat); 
					lore.add(""); 
					lore.add(ChatColor.DARK_GRAY + "Hint: Click any");
					lore.add(ChatColor.DARK_GRAY + "complete profile");
					lore.add(ChatColor.DARK_GRAY + "will delete this");
					lore.add(ChatColor.DARK_GRAY + "unfinished one.");	
				} else {
					lore.add(ChatColor.GRAY + "Add a new profile"); 
					lore.add(ChatColor.GRAY + "of settings. Can be");
					lore.add(ChatColor.GRAY + "used for members or"); 
					lore.add(ChatColor.GRAY + "any other group."); 
					lore.add(""); 
					lore.add(ChatColor.DARK_GRAY + "Hint: Latest used");
					lore.add(ChatColor.DARK_GRAY + "group will be used"); 
					lore.add(ChatColor.DARK_GRAY + "to copy the default"); 
					lore.add(ChatColor.DARK_GRAY + "settings from.");
				}
				meta.setLore(lore); 
				profile.setItemMeta(meta); 
				return profile;
			}

			// The back button for slot 45; its lore tells the player that a click goes back and a
			// shift click exits.
			private ItemStack setLoreBack() {

				ItemStack backButton = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta backMeta = backButton.getItemMeta(); 
				backMeta.setDisplayName(ChatColor.BLUE + "Click:");
				List<String> backLore = new ArrayList<>();  

				backLore.add(ChatColor.YELLOW + "Back");
				backLore.add("");
				backLore.add(ChatColor.BLUE + "Shift Click:");
				backLore.add(ChatColor.YELLOW + "Exit");
				backMeta.setLore(backLore); 
				backButton.setItemMeta(backMeta); 
				return backButton;
			}

		}; 

		task.runTaskAsynchronously(plugin); 
	}

	/**
	 * Needs at least one claimed chunk owned by the clicker. It then runs addNewMemberData on this
	 * same async thread, pauses 100 ms and opens SettingMap's first screen with the profile flag
	 * passed on.
	 */
	public void showScreenNewProfile(InventoryClickEvent e, boolean profile) {
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {

				// Each entry splits on "/" into group id, bracketed chunk list, world, owner UUID
				// and setting, in that order.
				List<String> claimedChunks = MainClass.allClaimedChunks; 			
				Player player = (Player) e.getWhoClicked(); 
				String p = player.getUniqueId().toString(); 
				boolean foundAnyClaimed = false;

				for(int i = 0; i < claimedChunks.size(); i++) { 
					// The loop does not stop at the first match; only whether any owned chunk
					// exists matters.
					if(claimedChunks.get(i).split("/")[3].equals(p)) {
						foundAnyClaimed = true;
					}
				} 

				if(foundAnyClaimed) {
					addNewMemberData(e,MainClass.allClaimedChunks);

					try {
						Thread.sleep(100);	
					} catch (InterruptedException interruptedEx) {
						interruptedEx.printStackTrace();
					}
					SettingMap settingMap = new SettingMap(plugin);
					settingMap.showFirstSettingScreen(e, MainClass.allClaimedChunks, profile);

				} else player.sendMessage("Need at last 1 Claimed Chunk!"); 

			}

			// Picks the owner's group whose setting starts with "1#" and reads the stored setting
			// of that group's first chunk. Then, if every active profile is complete, it inserts a
			// new profile row built from that setting.
			private void addNewMemberData(InventoryClickEvent e, List<String> allClaimedChunks) {
				Helpers helper = new Helpers(plugin);
				Player player = (Player) e.getWhoClicked(); 
				String p = player.getUniqueId().toString(); 
				String groupID = null;
				String playerValue, settingValue, chunkRow = null, world = null;
				String[] chunkList = null;

				for(int i = 0; i < allClaimedChunks.size(); i++) { 
					playerValue = allClaimedChunks.get(i).split("/")[3];
					settingValue = allClaimedChunks.get(i).split("/")[4];
					// The loop does not break, so when several groups match, the last one in the
					// list is used.
					if(playerValue.equals(p) && settingValue.startsWith("1#")) {
						groupID = allClaimedChunks.get(i).split("/")[0];
						chunkRow = allClaimedChunks.get(i).split("/")[1];
						world = allClaimedChunks.get(i).split("/")[2];
						// Turns a row such as "[a, b]" into "a,b" and then into the array
						// {"a","b"}.
						chunkRow = chunkRow.replace("[", "");
						chunkRow = chunkRow.replace("]", "");
						chunkRow = chunkRow.replace(" ", "");
						chunkList = chunkRow.split(",");
					}
				}

				String theSetting = null; 
				// The group's first chunk stands in for the whole group when looking up its
				// setting.
				String anyChunk = chunkList[0];

				try {
					MainClass.plugin.openConnection(true,"ProfileMap@addNewMemberData1");
					Connection chunkConnection = MainClass.plugin.getConnection();
					String chunkSql = "select setting from chunk_setting where player = ? and chunk = ? and world = ?";
					PreparedStatement chunkStatement = chunkConnection.prepareStatement(chunkSql);
					chunkStatement.setString(1, p);
					chunkStatement.setString(2,anyChunk);
					chunkStatement.setString(3,world);
					ResultSet chunkResult = chunkStatement.executeQuery();
					chunkStatement.closeOnCompletion();

					while(chunkResult.next()) {
						String dataSetting = chunkResult.getString("setting");
						// If several rows match, the last row's setting is kept.
						theSetting = dataSetting;
					}

					boolean chunkAfterLast = chunkResult.isAfterLast();
					chunkResult.close();
					// An empty chunk_setting result leaves chunkAfterLast false, so no profile is
					// created.
					if(chunkAfterLast) {
						List<String> profileList = new ArrayList<>();

						try {
							MainClass.plugin.openConnection(true,"ProfileMap@addNewMemberData2");
							Connection profileConnection = MainClass.plugin.getConnection();
							String profileSql = "select * from setting_profiles where owner = ?";
							PreparedStatement profileStatement = profileConnection.prepareStatement(profileSql);
							profileStatement.setString(1, p);
							ResultSet profileResult = profileStatement.executeQuery();
							profileStatement.closeOnCompletion();
							String statusParts, statusValues, statusActive, statusValue;

							while(profileResult.next()) {
								String dataStatus = profileResult.getString("status");
								profileList.add(dataStatus);
							}
							boolean complete = true; 

							boolean profileAfterLast = profileResult.isAfterLast();
							profileResult.close();
							// When the player has no profiles yet, profileAfterLast is false, and
							// the else branch below inserts at once without the completeness check
							// or the ProfileDatabase step.
							if(profileAfterLast) {
								// Only add a new profile when every active profile is complete
								for(int i = 0; i < profileList.size(); i++) {
									statusParts = profileList.get(i); 
									statusValues = statusParts.split("_")[0];
									statusActive = statusParts.split("_")[2];
									// Example: "3/7_1,1,1,0,0,0,0_1" gives "3/7", then "3", with
									// active flag "1". Profiles whose third part is not "1" are
									// skipped whatever their count.
									statusValue = statusValues.split("/")[0];
									if(statusActive.equals("1")) {
										int stat = Integer.parseInt(statusValue);
										if(stat < 7) complete = false;
									}
								}

								// If an active profile is still unfinished, no row is inserted.
								// showScreenNewProfile still opens SettingMap afterwards.
								if(complete) {
									List<String> valueList = new ArrayList<>();

									try {
										MainClass.plugin.openConnection(true,"ProfileMap@addNewMemberData3");
										Connection valueConnection = MainClass.plugin.getConnection();
										String valueSql = "select * from setting_profiles where owner = ?";
										PreparedStatement valueStatement = valueConnection.prepareStatement(valueSql);
										valueStatement.setString(1, p);
										ResultSet valueResult = valueStatement.executeQuery();
										valueStatement.closeOnCompletion();

										while(valueResult.next()) {
											String dataDatetime = valueResult.getString("datetime");	
											String dataStatus = valueResult.getString("status");
											// "&" joins each datetime with its status for
											// ProfileDatabase.setCompleteProfilesOnNoNActiveFirst,
											// which runs before the new row is inserted.
											valueList.add(dataDatetime + "&" + dataStatus);
										}

										boolean valueAfterLast = valueResult.isAfterLast();
										valueResult.close();
										if(valueAfterLast) {
											ProfileDatabase profileDatabase = new ProfileDatabase(plugin);
											profileDatabase.setCompleteProfilesOnNoNActiveFirst(p,valueList);
										}

									} catch (ClassNotFoundException | SQLException ex) {
										ex.printStackTrace();
									}
									try {
										Thread.sleep(500);
									} catch (InterruptedException interruptedEx) {
										interruptedEx.printStackTrace();
									}
									// The insert time in milliseconds becomes the datetime key.
									// setLoreStoredProfile later reads it back with
									// Long.parseLong.
									String datetime = Long.toString(helper.getTimeInMilli(0));

									try {
										// No openConnection call precedes this; the insert reuses
										// the connection opened for the profile queries above.
										Connection insertConnection = MainClass.plugin.getConnection();
										// The values go in table column order: chunk setting,
										// group id, owner UUID, datetime, then "none" for name and
										// description, then a fresh status.
										String insertSql = "insert into setting_profiles values(?,?,?,?,?,?,?)";
										PreparedStatement insertStatement = insertConnection.prepareStatement(insertSql);
										insertStatement.setString(1, theSetting);
										insertStatement.setString(2,groupID);
										insertStatement.setString(3, p);
										insertStatement.setString(4,datetime); 
										insertStatement.setString(5,"none"); 
										insertStatement.setString(6,"none"); 
										// Zero of seven checked, seven zero flags and active flag
										// 1. The profile menu therefore counts it as unfinished
										// and slot 53 offers to continue it.
										insertStatement.setString(7,"0/7_0,0,0,0,0,0,0_1"); 
										insertStatement.executeUpdate(); 
										insertStatement.close();

									} catch (SQLException ex) {
										ex.printStackTrace();
									} 
								}
							}

							else {

								String datetime = Long.toString(helper.getTimeInMilli(0));

								try {
									Connection insertConnection = MainClass.plugin.getConnection();
									insertConnection = MainClass.plugin.getConnection();
									String insertSql = "insert into setting_profiles values(?,?,?,?,?,?,?)";
									PreparedStatement insertStatement = insertConnection.prepareStatement(insertSql);
									insertStatement.setString(1, theSetting);
									insertStatement.setString(2,groupID);
									insertStatement.setString(3, p);
									insertStatement.setString(4,datetime); 
									insertStatement.setString(5,"none"); 
									insertStatement.setString(6,"none"); 
									// This status matches the one written in the branch above, so
									// both paths create the same kind of starting row.
									insertStatement.setString(7,"0/7_0,0,0,0,0,0,0_1"); 
									insertStatement.executeUpdate(); 
									insertStatement.close();

								} catch (SQLException ex) {
									ex.printStackTrace();
								} 
							}
						} catch (SQLException | ClassNotFoundException sqlEx) {
							sqlEx.printStackTrace();
						}
					}
				} catch (ClassNotFoundException | SQLException ex) {
					ex.printStackTrace();
				}

			}
		};
		task.runTaskAsynchronously(plugin); 
	}

	/**
	 * Runs on the server thread 4 ticks after the call and rewrites the second lore line of slot
	 * 53 in the player's open top inventory. For example, stat 3 gives "Checked: 3/7".
	 */
	public void updateStatusLore(InventoryClickEvent e, int stat, String sendBy) {

		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() { 
				Player player = (Player) e.getWhoClicked();

				InventoryView view = player.getOpenInventory();
				Inventory inventory = view.getTopInventory();
				ItemStack[] itemstack = inventory.getContents(); 
				// Slot 53 must hold an item whose lore has at least two lines, or the lookups
				// below fail.
				ItemStack item = itemstack[53];

				ItemMeta meta = item.getItemMeta();
				List<String> lore = meta.getLore();

				lore.set(1,ChatColor.GRAY + "Checked: " + ChatColor.WHITE + stat + "/" + 7);
				meta.setLore(lore); 
				item.setItemMeta(meta); 
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						inventory.setItem(53,item);
						// Reopening the same inventory makes the player see the changed item.
						player.openInventory(inventory); 
					}
				}, 1L);
			}
		};
		task.runTaskLater(plugin,4);
	}

	/**
	 * Builds the options screen for one profile: group, settings view and member buttons in the
	 * middle row, delete in slot 49 and info in slot 53.
	 */
	public void showScreenProfileOptions(InventoryClickEvent e) {
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() { 
				Player player = (Player) e.getWhoClicked(); 
				Inventory newInventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "           Profile Options"); 
				Inventory inventory = e.getClickedInventory();
				ItemStack[] content = new ItemStack[54];

				for(int i = 0; i < content.length; i++) {
					switch(i) { 
					case 20: content[i] = setLoreSetProfileGroup();
					break; 
					case 22: content[i] = setLoreShowProfileSettings();
					break; 
					case 24: content[i] = setLoreSetProfileMember();
					break;
					// Copies whatever sits in slot 45 of the clicked inventory, so the back button
					// from the profile list carries over.
					case 45: content[i] = inventory.getItem(i);
					break;
					case 53: content[i] = setLoreSetSchemaInfo();
					break;
					case 49: content[i] = setLoreDeleteProfile();
					break;
					default:
					break;
					}
				}

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						newInventory.setContents(content);
						player.openInventory(newInventory); 
					}
				}, 1L);
			}

			private ItemStack setLoreSetProfileGroup() {

				ItemStack group = new ItemStack(Material.DAYLIGHT_DETECTOR);
				ItemMeta meta = group.getItemMeta(); 
				meta.setDisplayName(ChatColor.BLUE + "Select Group"); 
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY + "Update any group"); 
				lore.add(ChatColor.GRAY + "with this profile."); 
				meta.setLore(lore);
				group.setItemMeta(meta); 
				return group;
			}

			private ItemStack setLoreShowProfileSettings() {

				ItemStack details = new ItemStack(Material.MAP);
				ItemMeta meta = details.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE + "Show Settings"); 
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY + "Show the settings"); 
				lore.add(ChatColor.GRAY + "of this profile"); 
				lore.add(ChatColor.GRAY + "in a single screen."); 
				meta.setLore(lore);
				details.setItemMeta(meta);
				return details;
			}

			private ItemStack setLoreSetProfileMember() {
				// The damage value comes from SkullType.PLAYER's ordinal and selects the
				// player-head variant of the skull item.
				ItemStack showMembers = new ItemStack(Material.SKULL_ITEM,1,(short)SkullType.PLAYER.ordinal());
				ItemMeta meta = showMembers.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE + "Select Member"); 
				List<String> lore = new ArrayList<>();
				lore.add(""); 
				lore.add(ChatColor.GRAY + "Give any member"); 
				lore.add(ChatColor.GRAY + "this profile per"); 
				lore.add(ChatColor.GRAY + "selected group."); 
				meta.setLore(lore);
				showMembers.setItemMeta(meta);
				return showMembers;

			}

			private ItemStack setLoreSetSchemaInfo() {
				ItemStack item = new ItemStack(Material.FEATHER);
				ItemMeta meta = item.getItemMeta(); 
				List<String> lore = new ArrayList<>();
				meta.setDisplayName(ChatColor.BLUE + "Set Info"); 
				lore.add(""); 
				lore.add(ChatColor.BLUE + "Required: "); 
				lore.add(ChatColor.YELLOW + "Book and Quill");
				lore.add("");
				lore.add(ChatColor.BLUE + "How to: ");
				lore.add(ChatColor.GRAY + "Write the name and"); 
				lore.add(ChatColor.GRAY + "description in any"); 
				lore.add(ChatColor.GRAY + "Book and Quill.");
				// These lines tell the player to write the name and description in one book text
				// with a "#" between them.
				lore.add(ChatColor.GRAY + "Separate them with a #");
				lore.add(ChatColor.GRAY + "in same order as below.");
				lore.add(ChatColor.DARK_GRAY + "*Dont need to sign it.");
				lore.add(ChatColor.DARK_GRAY + "*No enter for next line.");
				lore.add(ChatColor.GRAY + "");
				lore.add(ChatColor.BLUE + "Example:"); 
				lore.add(ChatColor.GRAY + "any Name#");
				lore.add(ChatColor.GRAY + "any Description");
				lore.add(ChatColor.GRAY + "");
				lore.add(ChatColor.BLUE + "Done:"); 
				lore.add(ChatColor.GRAY + "Open this screen again"); 
				lore.add(ChatColor.GRAY + "and click the book that"); 
				lore.add(ChatColor.GRAY + "has the info written in."); 
				meta.setLore(lore); 
				item.setItemMeta(meta); 
				return item;

			}

			private ItemStack setLoreDeleteProfile() {

				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
				// Data value 14 gives the red stained glass pane, matching the red display name.
				item.setDurability((short) 14);
				ItemMeta meta = item.getItemMeta();
				List<String> lore = new ArrayList<>();
				meta.setDisplayName(ChatColor.RED + "Delete Profile"); 
				lore.add("");
				lore.add(ChatColor.BLUE + "Shift Click:");
				lore.add(ChatColor.YELLOW + "Delete"); 
				meta.setLore(lore);
				item.setItemMeta(meta); 
				return item;

			}

		}; 
		// Nothing here touches the database. The inventory is still opened through the one-tick
		// sync task inside run.
		task.runTaskAsynchronously(plugin);
	}
}
