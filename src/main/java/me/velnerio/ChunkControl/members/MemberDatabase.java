/*
 * Runs the member and trade features of a Bukkit plugin against the SQL tables players_info,
 * group_members, trade_inventory and schematic_chunk. Clicks in trade screens are encoded into
 * strings, written to a trade_inventory row and read back to repaint both traders' screens.
 * Meanwhile trade_status moves between 1#0#0, 1#1#0 and 1#1#1, and freeze_switch and
 * confirm_sender mark the final confirmation. A row names one trader as playerID and the other as
 * memberID, so most methods look for the clicker in both roles. Database work mostly runs in
 * asynchronous tasks; inventories are opened from one-tick synchronous tasks.
 */
package me.velnerio.ChunkControl.members;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.velnerio.ChunkControl.Helpers;
import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class MemberDatabase {

	/**
	 * Plugin that schedules every task here; openConnection is always called on the static
	 * MainClass.plugin, while some statements take their connection from this field instead.
	 */
	MainClass plugin;

	public MemberDatabase(MainClass plugin) {
		this.plugin = plugin;
	}

	/**
	 * Removes the member whose display name equals memberName from the caller's group_members
	 * rows. Everything runs in one async task: the name is resolved to a UUID by scanning
	 * players_info, the member screen is requested for the caller, then the pair's row is deleted.
	 * Nothing happens when players_info has no rows or no display name matches.
	 */
	public void removeMember(final String playerUuid, final String memberName, final InventoryClickEvent e) {

		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				MemberMap memberMap = new MemberMap(plugin);

				String memberUUID = null;
				// Each entry is 'uuid/display'; when several rows share a display name, the last
				// one read wins because later matches overwrite memberUUID.
				List<String> valueList = new ArrayList<String>();

				try {
					MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
					Connection connection = MainClass.plugin.getConnection();
					// Reads every players_info row; the name match is done in Java below rather
					// than in the SQL.
					String sql = "select * from players_info";
					PreparedStatement stmt = connection.prepareStatement(sql);
					ResultSet select = stmt.executeQuery();

					// The statement closes itself once its result set is closed, so it is not
					// closed explicitly here.
					stmt.closeOnCompletion();
					while (select.next()) {
						String valueUUID = select.getString("uuid");
						String valueDisplay = select.getString("display");
						valueList.add(valueUUID + "/" + valueDisplay);
					}
					// isAfterLast is false for a result set with no rows, so this branch runs only
					// when at least one row was read; an empty players_info returns early.
					if (select.isAfterLast()) {
						for (int i = 0; i < valueList.size(); i++) {
							String valueName = valueList.get(i).split("/")[1];
							if (valueName.equals(memberName)) {
								memberUUID = valueList.get(i).split("/")[0];
							}
						}
					} else {
						return;
					}
					if (memberUUID == null) {
						return;
					}

					// The screen is requested before the delete below; both happen in this same
					// async task.
					memberMap.showMemberScreen(playerUuid, e);

					// delete member
					try {
						// The connection is opened again before the delete, which uses its own
						// statement that is closed right after.
						MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
						connection = plugin.getConnection();

						// Deletes only the pair (caller as player, resolved UUID as member),
						// whatever group id the row carries.
						String sqld = "delete from group_members where player = ? and member = ?";
						PreparedStatement stmtd = connection.prepareStatement(sqld);
						stmtd.setString(1, playerUuid);
						stmtd.setString(2, memberUUID);
						stmtd.execute();

						stmtd.close();
					} catch (ClassNotFoundException | SQLException ex) {
						ex.printStackTrace();
					}

				} catch (ClassNotFoundException | SQLException ex) {
					ex.printStackTrace();
				}
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Adds targetPlayer to player's group_members and reports whether that happened inside one of
	 * player's claimed chunks. The claim list in MainClass.allClaimedChunks decides the group id.
	 * A duplicate check runs synchronously on the caller's thread and the insert is scheduled
	 * asynchronously after it. Returns true only when the player stands in an own claimed chunk
	 * and the pair is new; a new pair added outside own chunks is still inserted but yields false.
	 */
	public boolean addNewMember(final Player player, final Player targetPlayer) {
		// Shared claim list; entries are only read here.
		List<String> claimedChunks = MainClass.allClaimedChunks;
		boolean returnValue = false;
		boolean standingInOwnChunk = false;
		Location loc = player.getLocation();
		int x = loc.getChunk().getX();
		int z = loc.getChunk().getZ();
		// Chunk key in the same 'x_z' form as the claim lists, e.g. chunk x 3, z -7 gives '3_-7'.
		String coord = x + "_" + z;
		String[] chunkList = null;
		String groupID = null;

		// check if target player is given
		if (targetPlayer == null) {
			return false;
		}

		// The loop walks every claim entry with i counting from 1, so entry i-1 is read and the
		// loop stops after the last one; the empty check above keeps get(0) from failing on an
		// empty list.
		int i = 0;
		if (claimedChunks.isEmpty()) {
			return false;
		}
		while (true) {
			i++;

			// Claim entries are '/'-joined: field 0 is the group id, field 1 the chunk list and
			// field 3 the owner's UUID.
			String dataPlayer = claimedChunks.get(i - 1).split("/")[3];

			if (dataPlayer.equals(player.getUniqueId().toString())) {
				String chunkRow = claimedChunks.get(i - 1).split("/")[1];
				// Turns list text like '[1_2, 3_4]' into '1_2,3_4', so split(",") yields the bare
				// keys '1_2' and '3_4' for comparison with coord.
				chunkRow = chunkRow.replace("[", "").replace("]", "").replace(" ", "");
				chunkList = chunkRow.split(",");

				for (int j = 0; j < chunkList.length; j++) {
					String chunk = chunkList[j];
					if (chunk.equals(coord)) {
						returnValue = true;
						standingInOwnChunk = true;
						// If several of the player's claim entries contain this chunk, the group
						// id of the last such entry is kept.
						groupID = claimedChunks.get(i - 1).split("/")[0];
					}
				}
			}
			if (i >= claimedChunks.size()) {
				break;
			}
		}

		// Standing in an own chunk binds the new member to that chunk's group id; the other branch
		// stores an empty group id instead.
		if (standingInOwnChunk) {

			boolean alreadySaved = false;

			List<String> valueList = new ArrayList<String>();

			String playerID = null;
			playerID = player.getUniqueId().toString();

			// This duplicate check runs on the calling thread, unlike the insert; it also opens
			// the connection that the async insert later reuses without opening its own.
			try {
				MainClass.plugin.openConnection(true, "MemberDatabase@addNewMember");
				Connection connection = MainClass.plugin.getConnection();
				// Reads the whole table and filters in Java; player, member and group id are
				// joined with '/' for the check below.
				String sql = "select * from group_members";
				PreparedStatement stmt = connection.prepareStatement(sql);
				ResultSet select = stmt.executeQuery();

				stmt.closeOnCompletion();
				while (select.next()) {
					String valuePlayer = select.getString("player");
					String valueMember = select.getString("member");
					String valueGroup = select.getString("groupid");
					valueList.add(valuePlayer + "/" + valueMember + "/" + valueGroup);
				}
				if (select.isAfterLast()) {
					for (int k = 0; k < valueList.size(); k++) {
						// Rows with fewer than three parts are skipped, such as an empty groupid,
						// because String.split drops trailing empty fields: 'p/m/' splits into
						// just 'p' and 'm'.
						if (valueList.get(k).split("/").length > 2) {
							String valuePlayer = valueList.get(k).split("/")[0];
							String valueMember = valueList.get(k).split("/")[1];
							String valueGroup = valueList.get(k).split("/")[2];
							// A duplicate needs the same owner, member and group id; the same
							// member already in another group of this owner is still added.
							if (valueMember.equals(targetPlayer.getUniqueId().toString()) && groupID.equals(valueGroup)
									&& valuePlayer.equals(playerID)) {
								alreadySaved = true;
							}
						}
					}
				}

			} catch (ClassNotFoundException | SQLException ex) {
				ex.printStackTrace();
			}

			if (!alreadySaved) {
				// Copied into a final local so the anonymous task can capture the group id.
				final String id = groupID;
				BukkitRunnable r = new BukkitRunnable() {
					@Override
					public void run() {
						// save the new member
						try {
							Connection connection = MainClass.plugin.getConnection();
							// group_members takes five values in table order: owner UUID, member
							// UUID, group id, '[]' and '0'.
							String sql = "insert into group_members values(?,?,?,?,?)";
							PreparedStatement stmt = connection.prepareStatement(sql);
							stmt.setString(1, player.getUniqueId().toString());
							stmt.setString(2, targetPlayer.getUniqueId().toString());
							stmt.setString(3, id);
							stmt.setString(4, "[]");
							stmt.setString(5, "0");
							stmt.executeUpdate();

							stmt.closeOnCompletion();

						} catch (SQLException ex) {
							ex.printStackTrace();
						}
					}
				};
				r.runTaskAsynchronously(plugin);
			} else {
				return false;
			}

		} else {
			// Outside own chunks the duplicate check ignores group id and matches owner and member
			// alone, so a chunk-bound membership of the same pair also counts as already saved.
			boolean alreadySaved = false;

			List<String> valueList = new ArrayList<String>();

			String playerID = null;
			playerID = player.getUniqueId().toString();
			try {
				MainClass.plugin.openConnection(true, "MemberDatabase@addNewMember");
				Connection connection = MainClass.plugin.getConnection();
				String sql = "select * from group_members";
				PreparedStatement stmt = connection.prepareStatement(sql);
				ResultSet select = stmt.executeQuery();
				stmt.closeOnCompletion();
				while (select.next()) {
					String valuePlayer = select.getString("player");
					String valueMember = select.getString("member");
					valueList.add(valuePlayer + "/" + valueMember);
				}
				if (select.isAfterLast()) {
					for (int k = 0; k < valueList.size(); k++) {
						String valuePlayer = valueList.get(k).split("/")[0];
						String valueMember = valueList.get(k).split("/")[1];
						if (valueMember.equals(targetPlayer.getUniqueId().toString())
								&& valuePlayer.equals(playerID)) {
							alreadySaved = true;
						}
					}
				}

			} catch (ClassNotFoundException | SQLException ex) {
				ex.printStackTrace();
			}

			if (!alreadySaved) {
				BukkitRunnable r = new BukkitRunnable() {
					@Override
					public void run() {
						// save the new member
						try {
							Connection connection = MainClass.plugin.getConnection();
							String sql = "insert into group_members values(?,?,?,?,?)";
							PreparedStatement stmt = connection.prepareStatement(sql);
							stmt.setString(1, player.getUniqueId().toString());
							stmt.setString(2, targetPlayer.getUniqueId().toString());
							// The group id is stored empty here, so the chunk-bound duplicate
							// check above, which needs three '/' parts, skips these rows.
							stmt.setString(3, "");
							stmt.setString(4, "[]");
							stmt.setString(5, "0");
							stmt.executeUpdate();

							stmt.closeOnCompletion();

						} catch (SQLException ex) {
							ex.printStackTrace();
						}
					}
				};
				r.runTaskAsynchronously(plugin);
			} else {
				return false;
			}
		}

		// Reached only after an insert was scheduled; returnValue is true only in the own-chunk
		// case.
		return returnValue;
	}

	/**
	 * @param e     Inventory click
	 * @param stage 1 reads the clicked inventory, 2 the top inventory of the
	 *              clicking player
	 */
	public void handleTradeButton(final InventoryClickEvent e, final int stage, final String member,
			final String playerUuid, final String sendBy) {
		// Both stages read the inventories inside this async task; stage 2 hands its result to
		// addOrUpdateTradeScreen, which schedules yet another async task.
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				Inventory inventory = e.getClickedInventory();
				ItemStack[] content = inventory.getContents();

				List<String> itemList = new ArrayList<String>();
				List<String> schemaList = new ArrayList<String>();
				switch (stage) {
				case 1:
					// Only slots 37–43 and 46–52, the fourteen offer slots, are encoded; every
					// other slot falls to the default case.
					for (int slot = 0; slot < content.length; slot++) {
						switch (slot) {
						case 37:
						case 38:
						case 39:
						case 40:
						case 41:
						case 42:
						case 43:
						case 46:
						case 47:
						case 48:
						case 49:
						case 50:
						case 51:
						case 52:
							if (content[slot] != null) {
								ItemStack item = content[slot];
								// Each item becomes 'T<type id>/D<durability>/A<amount>' plus an
								// enchantment part, e.g. five of type 1 with durability 0 and no
								// meta gives 'T1/D0/A5/E0/L0#'.
								StringBuilder fullIntegerItemRow = new StringBuilder();
								fullIntegerItemRow.append("T" + item.getTypeId() + "/" + "D" + item.getDurability() + "/"
										+ "A" + item.getAmount());

								if (item.hasItemMeta()) {
									ItemMeta meta = item.getItemMeta();
									if (meta.hasEnchants()) {
										Map<Enchantment, Integer> enchants = meta.getEnchants();
										// In this stage every enchantment appends
										// '/E<id>/L<level>#', and an item with meta but no
										// enchantments gets no E/L part at all; stage 2 differs on
										// both points.
										for (Enchantment enchantment : enchants.keySet()) {
											fullIntegerItemRow.append("/E" + enchantment.getId() + "/" + "L"
													+ enchants.get(enchantment) + "#");
										}
									}
									if (meta.hasLore()) {
										String metaDisplay = meta.getDisplayName();
										metaDisplay = ChatColor.stripColor(metaDisplay);
										if (metaDisplay.startsWith("Category: ")) {
											List<String> lores = meta.getLore();
											if (lores.size() > 10) {
												String loredate = ChatColor.stripColor(lores.get(1));
												String loretime = ChatColor.stripColor(lores.get(2));
												// getMillieFromFullDate turns that date and time
												// text back into an epoch-millisecond string with
												// whole seconds only.
												String millie = getMillieFromFullDate(loredate + " " + loretime);
												schemaList.add(millie);
											}
										}
									}
								} else {
									if (!item.hasItemMeta()) {
										fullIntegerItemRow.append("/E0/L0#");
									}
								}
								// The row is kept only while the clicked item has durability 13;
								// otherwise a delayed screen refresh is scheduled. That break
								// leaves only the switch, so the loop continues and a refresh is
								// scheduled once per occupied offer slot.
								if ((e.getCurrentItem().getDurability() == 13)) {
									String itemRow = fullIntegerItemRow.toString();
									itemList.add(itemRow);
								} else {
									MemberDatabase memberEvent = new MemberDatabase(plugin);
									memberEvent.callTradeScreenUpdater(e, "MemberDatabase@handleTradeButton2");
									break;
								}
							}
							break;

						default:
							break;
						}
					}

					break;

				// Stage 2 rereads the clicker's top inventory rather than the clicked one, so a
				// click in the player's own inventory still encodes the trade screen's offer
				// slots.
				case 2:
					Player player = (Player) e.getWhoClicked();
					InventoryView view = player.getOpenInventory();
					inventory = view.getTopInventory();

					content = inventory.getContents();
					itemList = new ArrayList<String>();
					schemaList = new ArrayList<String>();
					for (int slot = 0; slot < content.length; slot++) {
						switch (slot) {
						case 37:
						case 38:
						case 39:
						case 40:
						case 41:
						case 42:
						case 43:
						case 46:
						case 47:
						case 48:
						case 49:
						case 50:
						case 51:
						case 52:
							if (content[slot] != null) {
								ItemStack item = content[slot];
								StringBuilder fullIntegerItemRow = new StringBuilder();
								fullIntegerItemRow.append("T" + item.getTypeId() + "/" + "D" + item.getDurability()
										+ "/" + "A" + item.getAmount());

								if (item.hasItemMeta()) {
									ItemMeta meta = item.getItemMeta();
									if (meta.hasEnchants()) {
										Map<Enchantment, Integer> enchants = meta.getEnchants();
										for (Enchantment enchantment : enchants.keySet()) {
											fullIntegerItemRow.append("/E" + enchantment.getId() + "/" + "L"
													+ enchants.get(enchantment) + "#");
											// Keeps only the first enchantment the map yields,
											// which matches transformToStackItem restoring at most
											// one enchantment per row.
											break;
										}
									} else {
										// Meta without enchantments still gets '/E0/L0#', so every
										// stage-2 row has exactly five '/' fields and ends with
										// '#'.
										fullIntegerItemRow.append("/E0/L0#");
									}
									if (meta.hasLore()) {
										String metaDisplay = meta.getDisplayName();
										metaDisplay = ChatColor.stripColor(metaDisplay);
										if (metaDisplay.startsWith("Category: ")) {
											List<String> lores = meta.getLore();
											if (lores.size() > 10) {
												String loredate = ChatColor.stripColor(lores.get(1));
												String loretime = ChatColor.stripColor(lores.get(2));
												String millie = getMillieFromFullDate(loredate + " " + loretime);
												// Schematic items are also encoded into itemList as
												// ordinary rows; schemaList only adds their
												// second-precision timestamps for matching against
												// schematic_chunk.
												schemaList.add(millie);
											}
										}
									}
								} else {
									fullIntegerItemRow.append("/E0/L0#");
								}

								String itemRow = fullIntegerItemRow.toString();
								itemList.add(itemRow);
							}
							break;

						default:
							break;
						}
					}

					// Called once after all offer slots are read, so a single async task carries
					// every offered item.
					if (!itemList.isEmpty()) {
						addOrUpdateTradeScreen(playerUuid, itemList, schemaList, member, e,
								"MemberDatabase@handleTradeButton");
					}

					break;

				default:
					break;
				}
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Saves the clicker's offered items and schematics into the trade row for this pair, creating
	 * a row when none fits. The member is given as a UUID or, when null, read from the open
	 * screen's title. Rows with the clicker as playerID are tried first; only when none exists is
	 * the clicker looked for as memberID. When neither orientation has a row, a new trade in
	 * status 1#0#0 is inserted.
	 */
	public void addOrUpdateTradeScreen(final String playerUuid, final List<String> itemList,
			final List<String> schemaList, final String member, final InventoryClickEvent e, final String sendBy) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				// List.toString gives '[row1#, row2#]'; readers later strip brackets, spaces and
				// commas and split on '#' to get the rows back.
				String itemListString = itemList.toString();
				itemListString = itemListString.replace(" ,", "");
				String cleanMember = null;
				// Helpers supplies the new trade id, MemberEvents recolours the screen when a
				// locked trade is unlocked, and the extra MemberDatabase only queues the repaint.
				Helpers helper = new Helpers(plugin);
				MemberEvents memberEvent = new MemberEvents(plugin);
				MemberDatabase memberDatabase = new MemberDatabase(plugin);
				// Queues the delayed repaint before writing; the repaint task starts twenty ticks
				// later and reads whatever the row holds at that time.
				memberDatabase.callTradeScreenUpdater(e, "MemberDatabase@addOrUpdateTradeScreen");
				// check who is player and which is member
				try {
					String title = null;
					String memberID = null;
					// With member null the title decides who the other trader is; a given member
					// value is used directly as the member's UUID.
					if (member == null) {

						Player player = (Player) e.getWhoClicked();
						InventoryView view = player.getOpenInventory();
						Inventory inventory = view.getTopInventory();
						title = inventory.getTitle();
						title = ChatColor.stripColor(title);
						// Spaces are removed before the prefixes, so 'Trade with: Bob add:'
						// becomes 'Tradewith:Bobadd:' and then 'Bob'.
						title = title.replace(" ", "");
						title = title.replace("Tradewith:", "");
						title = title.replace("add:", "");
						if (title != null) {
							cleanMember = title;
						}

						if (cleanMember == null) {
							memberID = getMemberIdFromName(member, "MemberDatabase@addOrUpdateTradeScreen1");
						} else {
							memberID = getMemberIdFromName(cleanMember, "MemberDatabase@addOrUpdateTradeScreen2");
						}
					} else {
						memberID = member;
					}
					// Without a resolvable member UUID the task ends before any database write.
					if (memberID == null) {
						return;
					}

					// check if trade already exists in database with either memberID or playerID
					List<String> valueList = new ArrayList<String>();

					MainClass.plugin.openConnection(true, "MemberDatabase@addOrUpdateTradeScreen");
					Connection connection = plugin.getConnection();
					// Checks the clicker's own rows first; the member side below is tried only
					// when this query returns no rows at all.
					String sql = "select * from trade_inventory where playerID = ? and memberID = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, playerUuid);
					stmt.setString(2, memberID);
					ResultSet select = stmt.executeQuery();

					// Each row becomes 'tradeID/status/member/player/freeze'; statuses use '#', so
					// splitting on '/' gives the five fields back.
					while (select.next()) {
						String tradeID = select.getString("tradeID");
						String tradeStatus = select.getString("trade_status");
						String dataMember = select.getString("memberID");
						String dataPlayer = select.getString("playerID");
						String freezeSwitch = select.getString("freeze_switch");
						valueList.add(tradeID + "/" + tradeStatus + "/" + dataMember + "/" + dataPlayer + "/"
								+ freezeSwitch);
					}

					if (select.isAfterLast()) {
						// check if one is on 1#0
						boolean unlock = false;
						String currentTradeID = null;
						// Rows are classified by status: '1#0…' is the open trade, '1#1…' with
						// freeze_switch '0' is a locked trade this offer unlocks, and '1#1#1' with
						// freeze_switch '1' stays current. The first row matching none of these,
						// e.g. 1#1#0 with freeze_switch '1', inserts a fresh 1#0#0 trade and ends
						// the task, so later rows are not examined.
						for (int i = 0; i < valueList.size(); i++) {
							String status = valueList.get(i).split("/")[1];
							String id = valueList.get(i).split("/")[0];
							String dataMember = valueList.get(i).split("/")[2];
							String dataPlayer = valueList.get(i).split("/")[3];
							String freezeSwitch = valueList.get(i).split("/")[4];
							if (status.startsWith("1#0")
									&& (dataPlayer.equals(playerUuid) && dataMember.equals(memberID))) {
								currentTradeID = id;
							} else if (status.startsWith("1#1")
									&& (dataPlayer.equals(playerUuid) && dataMember.equals(memberID))
									&& freezeSwitch.equals("0")) {
								currentTradeID = id;
								unlock = true;
							} else if (status.equals("1#1#1") && freezeSwitch.equals("1")
									&& (dataPlayer.equals(playerUuid) && dataMember.equals(memberID))) {
								// frozen trade stays the current one
								currentTradeID = id;
							} else {
								// need to create new trade
								sql = "insert into trade_inventory values(?,?,?,?,?,?,?,?,?,?,?,?)";
								// The new trade's id is the value of helper.getTimeInMilli(0); the
								// twelve values follow table column order, with the clicker as
								// playerID, the offer as player_items, '[]' for the member's items
								// and schemas and status 1#0#0. schemaList is stored as given, not
								// matched against schematic_chunk as in the update paths.
								PreparedStatement stmt1 = connection.prepareStatement(sql);
								stmt1.setString(1, "" + helper.getTimeInMilli(0));
								stmt1.setString(2, playerUuid);
								stmt1.setString(3, memberID);
								stmt1.setString(4, itemListString);
								stmt1.setString(5, "[]");
								stmt1.setString(6, schemaList.toString());
								stmt1.setString(7, "[]");
								stmt1.setString(8, "1#0#0");
								stmt1.setString(9, "[]");
								stmt1.setString(10, "");
								stmt1.setString(11, "");
								stmt1.setString(12, "0");
								stmt1.executeUpdate();
								stmt1.closeOnCompletion();
								return;
							}
						}

						// valueList is reused for schematic timedates once the trade rows are
						// classified.
						valueList.clear();
						List<String> cleanList = new ArrayList<String>();

						// create subList of schemaIDs for proof for later acceptation
						sql = "select * from schematic_chunk where player = ?";
						// Reads all of the clicker's schematic timedates, whatever their active
						// value.
						stmt = connection.prepareStatement(sql);
						stmt.setString(1, playerUuid);
						select = stmt.executeQuery();
						while (select.next()) {
							valueList.add(select.getString("timedate"));
						}
						if (select.isAfterLast()) {
							for (String value : valueList) {
								// Stored timedates carry milliseconds while lore-derived ids are
								// whole seconds, so the last three digits are replaced by '000'
								// before comparing, e.g. '12345678' becomes '12345000'; matches
								// keep the full stored timedate.
								String fullIDSub = value.substring(0, value.length() - 3);
								// compare with schemaList
								for (String schema : schemaList) {
									if ((fullIDSub + "000").equals(schema)) {
										cleanList.add(value);
									}
								}
							}
						}

						// Unlocking recolours the screen, writes the offer and returns the status
						// to 1#0#0, but only if the row is still 1#1#0; after a one-second pause
						// request_sender is cleared.
						if (unlock) {
							memberEvent.switchGlassPaneColorAfterUnlock(e, true);
							sql = "update trade_inventory set player_items = ?, player_schemas = ?, trade_status = ? where playerID = ? and tradeID = ? and trade_status = ?";
							PreparedStatement stmt1 = connection.prepareStatement(sql);
							stmt1.setString(1, itemListString);
							stmt1.setString(2, cleanList.toString());
							stmt1.setString(3, "1#0#0");
							stmt1.setString(4, playerUuid);
							stmt1.setString(5, currentTradeID);
							stmt1.setString(6, "1#1#0");
							stmt1.executeUpdate();
							stmt1.closeOnCompletion();

							try {
								// This pause blocks the async worker thread running the task, not
								// the server thread.
								Thread.sleep(1000);
							} catch (InterruptedException ex) {
								ex.printStackTrace();
							}

							// request_sender is cleared on every row of the pair in this
							// orientation, not only the unlocked trade.
							sql = "update trade_inventory set request_sender = ? where memberID = ? and playerID = ?";
							stmt1 = connection.prepareStatement(sql);
							stmt1.setString(1, "");
							stmt1.setString(2, memberID);
							stmt1.setString(3, playerUuid);
							stmt1.executeUpdate();
							stmt1.closeOnCompletion();
						} else {
							// Without an unlock only the offer columns of the chosen trade change;
							// its status stays as it was.
							sql = "update trade_inventory set player_items = ?, player_schemas = ? where playerID = ? and tradeID = ?";
							stmt = connection.prepareStatement(sql);
							stmt.setString(1, itemListString);
							stmt.setString(2, cleanList.toString());
							stmt.setString(3, playerUuid);
							stmt.setString(4, currentTradeID);
							stmt.executeUpdate();
							stmt.closeOnCompletion();
						}

					} else {
						// check for other side

						// short delay before checking the member side
						try {
							Thread.sleep(100);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
						// check again for memberside
						sql = "select * from trade_inventory where playerID = ? and memberID = ?";
						// Same lookup with the ids swapped: the clicker is memberID here, so the
						// member_items and member_schemas columns receive the offer.
						PreparedStatement stmt2 = connection.prepareStatement(sql);
						stmt2.setString(1, memberID);
						stmt2.setString(2, playerUuid);
						ResultSet select2 = stmt2.executeQuery();
						while (select2.next()) {
							String tradeID = select2.getString("tradeID");
							String tradeStatus = select2.getString("trade_status");
							String dataMember = select2.getString("memberID");
							String dataPlayer = select2.getString("playerID");
							String freezeSwitch = select2.getString("freeze_switch");
							valueList.add(tradeID + "/" + tradeStatus + "/" + dataMember + "/" + dataPlayer + "/"
									+ freezeSwitch);
						}

						if (select2.isAfterLast()) {
							// check if one is on 1#0
							boolean unlock = false;
							String currentTradeID = null;
							for (int i = 0; i < valueList.size(); i++) {
								String status = valueList.get(i).split("/")[1];
								String id = valueList.get(i).split("/")[0];
								String dataMember = valueList.get(i).split("/")[2];
								String dataPlayer = valueList.get(i).split("/")[3];
								String freezeSwitch = valueList.get(i).split("/")[4];
								// Same classification as the playerID side, with the roles checked
								// the other way round.
								if (status.startsWith("1#0")
										&& (dataMember.equals(playerUuid) && dataPlayer.equals(memberID))) {
									currentTradeID = id;
								} else if (status.startsWith("1#1")
										&& (dataMember.equals(playerUuid) && dataPlayer.equals(memberID))
										&& freezeSwitch.equals("0")) {
									currentTradeID = id;
									unlock = true;
								} else if (status.equals("1#1#1") && freezeSwitch.equals("1")
										&& (dataMember.equals(playerUuid) && dataPlayer.equals(memberID))) {
									// frozen trade stays the current one
									currentTradeID = id;
								} else {
									// need to create new trade
									sql = "insert into trade_inventory values(?,?,?,?,?,?,?,?,?,?,?,?)";
									// This fallback insert still puts the clicker in playerID, so
									// the pair then has rows in both orientations.
									PreparedStatement stmt1 = connection.prepareStatement(sql);
									stmt1.setString(1, "" + helper.getTimeInMilli(0));
									stmt1.setString(2, playerUuid);
									stmt1.setString(3, memberID);
									stmt1.setString(4, itemListString);
									stmt1.setString(5, "[]");
									stmt1.setString(6, schemaList.toString());
									stmt1.setString(7, "[]");
									stmt1.setString(8, "1#0#0");
									stmt1.setString(9, "[]");
									stmt1.setString(10, "");
									stmt1.setString(11, "");
									stmt1.setString(12, "0");
									stmt1.executeUpdate();
									stmt1.close();
									stmt2.closeOnCompletion();
									return;
								}
							}

							valueList.clear();
							List<String> cleanList = new ArrayList<String>();
							// create subList of schemaIDs for proof for later acceptation
							sql = "select * from schematic_chunk where player = ?";
							// Schematic matching again uses the clicker's own schematic rows,
							// regardless of which side the clicker holds in the trade.
							stmt2 = connection.prepareStatement(sql);
							stmt2.setString(1, playerUuid);
							select2 = stmt2.executeQuery();
							while (select2.next()) {
								valueList.add(select2.getString("timedate"));
							}
							if (select2.isAfterLast()) {
								for (String value : valueList) {
									String fullIDSub = value.substring(0, value.length() - 3);
									// compare with schemaList
									for (String schema : schemaList) {
										if ((fullIDSub + "000").equals(schema)) {
											cleanList.add(value);
										}
									}
								}
							}
							if (unlock) {
								memberEvent.switchGlassPaneColorAfterUnlock(e, true);
								// Filtered by memberID because the clicker owns the member columns
								// of this row; the status is reset only from 1#1#0.
								sql = "update trade_inventory set member_items = ?, member_schemas = ?, trade_status = ? where memberID = ? and tradeID = ? and trade_status = ?";
								stmt2 = connection.prepareStatement(sql);
								stmt2.setString(1, itemListString);
								stmt2.setString(2, cleanList.toString());
								stmt2.setString(3, "1#0#0");
								stmt2.setString(4, playerUuid);
								stmt2.setString(5, currentTradeID);
								stmt2.setString(6, "1#1#0");
								stmt2.executeUpdate();
								stmt2.closeOnCompletion();

								try {
									Thread.sleep(1000);
								} catch (InterruptedException ex) {
									ex.printStackTrace();
								}

								// Bound with the clicker as memberID, clearing request_sender on
								// all rows of this orientation.
								sql = "update trade_inventory set request_sender = ? where memberID = ? and playerID = ?";
								stmt2 = connection.prepareStatement(sql);
								stmt2.setString(1, "");
								stmt2.setString(2, playerUuid);
								stmt2.setString(3, memberID);
								stmt2.executeUpdate();
								stmt2.closeOnCompletion();
							} else {
								sql = "update trade_inventory set member_items = ?, member_schemas = ? where memberID = ? and tradeID = ?";
								PreparedStatement stmt1 = connection.prepareStatement(sql);
								stmt1.setString(1, itemListString);
								stmt1.setString(2, cleanList.toString());
								stmt1.setString(3, playerUuid);
								stmt1.setString(4, currentTradeID);
								stmt1.executeUpdate();
								stmt1.closeOnCompletion();
							}

						} else {
							// no trade running at all
							// need to create new trade
							sql = "insert into trade_inventory values(?,?,?,?,?,?,?,?,?,?,?,?)";
							// No row in either orientation: the clicker starts the trade as
							// playerID with the other trader's side empty.
							PreparedStatement stmt1 = connection.prepareStatement(sql);
							stmt1.setString(1, "" + helper.getTimeInMilli(0));
							stmt1.setString(2, playerUuid);
							stmt1.setString(3, memberID);
							stmt1.setString(4, itemListString);
							stmt1.setString(5, "[]");
							stmt1.setString(6, schemaList.toString());
							stmt1.setString(7, "[]");
							stmt1.setString(8, "1#0#0");
							stmt1.setString(9, "[]");
							stmt1.setString(10, "");
							stmt1.setString(11, "");
							stmt1.setString(12, "0");
							stmt1.executeUpdate();
							stmt1.closeOnCompletion();
						}
					}

				} catch (SQLException | ClassNotFoundException ex) {
					ex.printStackTrace();
				}

			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Looks a name up in MainClass.playersInfoList, whose entries are 'uuid/name', and returns the
	 * UUID of the last entry whose name matches exactly, or null when none does. The match is
	 * case-sensitive and runs on the calling thread.
	 */
	public String getMemberIdFromName(String member, String sendBy) {
		List<String> playerInfoList = MainClass.playersInfoList;
		String memberID = null;

		for (int i = 0; i < playerInfoList.size(); i++) {
			String uuid = playerInfoList.get(i).split("/")[0];
			String name = playerInfoList.get(i).split("/")[1];
			if (name.equals(member)) {
				memberID = uuid;
			}
		}

		return memberID;
	}

	/**
	 * Parses text in the pattern 'd MMM yyyy HH:mm:ss', a day, abbreviated month, year and 24-hour
	 * time, using the JVM's default locale and time zone, and returns the epoch milliseconds as a
	 * decimal string. The pattern has no milliseconds, so results end in '000', which is why
	 * callers compare stored timedates with their last three digits replaced by '000'.
	 */
	public String getMillieFromFullDate(String datetime) {
		String millie = null;

		// Calendar only carries the parsed Date through to getTimeInMillis.
		Calendar cal = Calendar.getInstance();
		DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy HH:mm:ss");
		Date date = null;
		try {
			date = formatter1.parse(datetime);
		} catch (ParseException ex) {
			ex.getMessage();
		}
		cal.setTime(date);
		millie = cal.getTimeInMillis() + "";

		return millie;
	}

	/**
	 * Adds the clicked schematic item to the clicker's side of the open trade. The item's lore
	 * date and time give a second-precision id; every active ('0/0') schematic_chunk row of the
	 * clicker whose timedate matches it is appended to the stored schema list. The stored item
	 * list is rewritten in '#'-joined form in the same update. The clicker is tried as playerID
	 * first and as memberID otherwise.
	 */
	public void addSchematicToTradeScreen(final InventoryClickEvent e) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				Player player = (Player) e.getWhoClicked();
				Inventory inventory = e.getClickedInventory();

				String title = ChatColor.stripColor(inventory.getTitle());
				// The clicked inventory is expected to be the 'Trade with: <name> add:' screen;
				// both affixes are stripped to leave the name.
				title = title.replace("Trade with: ", "");
				title = title.replace(" add:", "");

				ItemStack item = e.getCurrentItem();
				ItemMeta meta = item.getItemMeta();
				List<String> lore = meta.getLore();
				String dateLore = ChatColor.stripColor(lore.get(1));
				String timeLore = ChatColor.stripColor(lore.get(2));
				Calendar cal = Calendar.getInstance();
				DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy HH:mm:ss");
				Date date = null;
				try {
					date = formatter1.parse(dateLore + " " + timeLore);
				} catch (ParseException ex) {
					ex.printStackTrace();
				}
				cal.setTime(date);

				String tradeID = null;
				String schemaID = cal.getTimeInMillis() + "";
				String playerID = player.getUniqueId().toString();
				// The title name is resolved through playersInfoList, so it must match a stored
				// name exactly.
				String memberID = getMemberIdFromName(title, "addSchematicToTradeScreen");

				List<String> valueList = new ArrayList<String>();

				try {
					MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
					Connection connection = plugin.getConnection();
					String sql = "select * from trade_inventory where playerID = ? and memberID = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, playerID);
					stmt.setString(2, memberID);
					ResultSet select = stmt.executeQuery();

					while (select.next()) {
						String tradeStatus = select.getString("trade_status");
						String dataTradeID = select.getString("tradeID");
						String playerSchemas = select.getString("player_schemas");
						String playerItems = select.getString("player_items");
						// Fields are joined with '%' because the schema list uses ',' and the item
						// rows use '/' and '#'.
						valueList.add(tradeStatus + "%" + dataTradeID + "%" + playerSchemas + "%" + playerItems);
					}

					if (select.isAfterLast()) {
						stmt.closeOnCompletion();
						// get the data of same owner
						List<String> realSchemaIds = new ArrayList<String>();
						String tradeSchemaListStr = null;
						String tradeItemListStr = null;
						// The last row whose status starts with '1#' supplies the trade id and
						// both stored lists.
						for (String value : valueList) {
							String status = value.split("%")[0];
							if (status.startsWith("1#")) {
								tradeID = value.split("%")[1];
								tradeSchemaListStr = value.split("%")[2];
								tradeSchemaListStr = tradeSchemaListStr.replace("[", "").replace(" ", "").replace("]",
										"");
								// String.split drops trailing empty fields, so a row with empty
								// player_items yields only three parts and the item list is left
								// unset.
								if (value.split("%").length > 3) {
									tradeItemListStr = value.split("%")[3];
									tradeItemListStr = tradeItemListStr.replace("[", "").replace(" ", "").replace("]",
											"");
								}
							}
						}

						// prepare stored data from owner
						String[] tradePlayerSchemaList = tradeSchemaListStr.split(",");
						// Empty pieces are dropped, so a stored '[]' becomes an empty list rather
						// than one blank id.
						List<String> dataPlayerSchemaIds = new ArrayList<String>();
						for (String onePlayerSchemaItem : tradePlayerSchemaList) {
							if (onePlayerSchemaItem != null && onePlayerSchemaItem.length() > 0) {
								dataPlayerSchemaIds.add(onePlayerSchemaItem);
							}
						}

						// Rebuilds the items as 'row#row#': '[T1/D0/A5/E0/L0#, T2/D0/A1/E0/L0#]'
						// becomes 'T1/D0/A5/E0/L0#,T2/D0/A1/E0/L0#', keeping the comma that the
						// screen code later strips; an empty result is written as '[]'.
						StringBuilder dataPlayerItemBuilder = new StringBuilder();
						if (tradeItemListStr != null) {
							String[] tradePlayerItemList = tradeItemListStr.split("#");
							for (String tradePlayerItemListStr : tradePlayerItemList) {
								if (tradePlayerItemListStr.length() > 0) {
									dataPlayerItemBuilder.append(tradePlayerItemListStr + "#");
								}
							}
						}

						// retrieve all schemas
						sql = "select * from schematic_chunk where player = ? and active = '0/0'";
						// Only schematics whose active value is '0/0' can be added to a trade.
						stmt = connection.prepareStatement(sql);
						stmt.setString(1, playerID);
						select = stmt.executeQuery();
						while (select.next()) {
							realSchemaIds.add(select.getString("timedate"));
						}

						if (select.isAfterLast()) {
							for (String realSchemaId : realSchemaIds) {
								String subRealSchema = realSchemaId.substring(0, realSchemaId.length() - 3);
								subRealSchema = subRealSchema + "000";
								// schemaID comes from lore with whole seconds, so it is compared
								// with each timedate truncated the same way; every match is
								// appended, even one already in the list.
								if (schemaID.equals(subRealSchema)) {
									dataPlayerSchemaIds.add(realSchemaId);
								}
							}
							if (dataPlayerItemBuilder.length() == 0) {
								dataPlayerItemBuilder.append("[]");
							}
						} else {
							// No active schematic rows for the clicker: the task ends and nothing
							// is written.
							return;
						}

						// Keyed by playerID and tradeID, so only the clicker's row of the chosen
						// trade changes.
						sql = "update trade_inventory set player_schemas = ?, player_items = ? where playerID = ? and tradeID = ?";
						stmt = connection.prepareStatement(sql);
						stmt.setString(1, dataPlayerSchemaIds.toString());
						stmt.setString(2, dataPlayerItemBuilder.toString());
						stmt.setString(3, playerID);
						stmt.setString(4, tradeID);
						stmt.executeUpdate();

						stmt.closeOnCompletion();

					} else {
						// check the member side
						sql = "select * from trade_inventory where memberID = ? and playerID = ?";
						// Member side: the clicker is memberID, so the member_schemas and
						// member_items columns are read and written instead.
						PreparedStatement stmt1 = connection.prepareStatement(sql);
						stmt1.setString(1, playerID);
						stmt1.setString(2, memberID);
						ResultSet select1 = stmt1.executeQuery();
						while (select1.next()) {
							String tradeStatus = select1.getString("trade_status");
							String dataTradeID = select1.getString("tradeID");
							String playerSchemas = select1.getString("member_schemas");
							String playerItems = select1.getString("member_items");
							valueList.add(tradeStatus + "%" + dataTradeID + "%" + playerSchemas + "%" + playerItems);
						}

						if (select1.isAfterLast()) {
							stmt1.closeOnCompletion();
							// get the data of same owner
							List<String> realSchemaIds = new ArrayList<String>();
							String tradeSchemaListStr = null;
							String tradeItemListStr = null;
							for (String value : valueList) {
								String status = value.split("%")[0];
								if (status.startsWith("1#")) {
									tradeID = value.split("%")[1];
									tradeSchemaListStr = value.split("%")[2];
									tradeSchemaListStr = tradeSchemaListStr.replace("[", "").replace(" ", "").replace("]",
											"");
									if (value.split("%").length > 3) {
										tradeItemListStr = value.split("%")[3];
										tradeItemListStr = tradeItemListStr.replace("[", "").replace(" ", "").replace("]",
												"");
									}
								}
							}

							// prepare stored data from owner
							String[] tradePlayerSchemaList = tradeSchemaListStr.split(",");
							List<String> dataPlayerSchemaIds = new ArrayList<String>();
							for (String onePlayerSchemaItem : tradePlayerSchemaList) {
								if (onePlayerSchemaItem != null && onePlayerSchemaItem.length() > 0) {
									dataPlayerSchemaIds.add(onePlayerSchemaItem);
								}
							}

							StringBuilder dataPlayerItemBuilder = new StringBuilder();
							if (tradeItemListStr != null) {
								String[] tradePlayerItemList = tradeItemListStr.split("#");
								for (String tradePlayerItemListStr : tradePlayerItemList) {
									if (tradePlayerItemListStr.length() > 0) {
										dataPlayerItemBuilder.append(tradePlayerItemListStr + "#");
									}
								}
							}

							// retrieve all schemas
							sql = "select * from schematic_chunk where player = ? and active = '0/0'";
							stmt1 = connection.prepareStatement(sql);
							stmt1.setString(1, playerID);
							select1 = stmt1.executeQuery();
							while (select1.next()) {
								realSchemaIds.add(select1.getString("timedate"));
							}

							if (select1.isAfterLast()) {
								for (String realSchemaId : realSchemaIds) {
									String subRealSchema = realSchemaId.substring(0, realSchemaId.length() - 3);
									subRealSchema = subRealSchema + "000";
									if (schemaID.equals(subRealSchema)) {
										dataPlayerSchemaIds.add(realSchemaId);
									}
								}
								if (dataPlayerItemBuilder.length() == 0) {
									dataPlayerItemBuilder.append("[]");
								}
							} else {
								return;
							}

							sql = "update trade_inventory set member_schemas = ?, member_items = ? where memberID = ? and tradeID = ?";
							stmt1 = connection.prepareStatement(sql);
							stmt1.setString(1, dataPlayerSchemaIds.toString());
							stmt1.setString(2, dataPlayerItemBuilder.toString());
							stmt1.setString(3, playerID);
							stmt1.setString(4, tradeID);
							stmt1.executeUpdate();

							stmt1.closeOnCompletion();

						}
					}

				} catch (ClassNotFoundException | SQLException ex) {
					ex.printStackTrace();
				}
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Removes a clicked schematic from the clicker's side of an open (1#0#0) trade. The task
	 * queues the delayed repaint, then rebuilds the stored schema list from the clicker's current
	 * schematic_chunk timedates that match stored ids. Every match is written back except those
	 * whose second-precision id equals the clicked item's. Only items named 'Category: …' are
	 * handled; any other item ends the task.
	 */
	public void deleteSchematicFromTradeScreen(final InventoryClickEvent e) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				MemberDatabase memberEvent = new MemberDatabase(plugin);
				memberEvent.callTradeScreenUpdater(e, "MemberDatabase@deleteSchematicFromTradeScreen");
				Inventory inventory = e.getClickedInventory();

				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);
				// Only 'Trade with: ' is stripped here, so the title is expected to carry no '
				// add:' suffix.
				title = title.replace("Trade with: ", "");
				Player player = (Player) e.getWhoClicked();
				ItemStack schemaToDel = e.getCurrentItem();
				ItemMeta meta = schemaToDel.getItemMeta();

				String metaDisplay = meta.getDisplayName();
				metaDisplay = ChatColor.stripColor(metaDisplay);
				if (!metaDisplay.startsWith("Category: ")) {
					return;
				}

				List<String> lore = meta.getLore();
				String dateLore = ChatColor.stripColor(lore.get(1));
				String timeLore = ChatColor.stripColor(lore.get(2));

				Calendar cal = Calendar.getInstance();
				DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy HH:mm:ss");
				Date date = null;
				try {
					date = formatter1.parse(dateLore + " " + timeLore);
				} catch (ParseException ex) {
					ex.printStackTrace();
				}
				cal.setTime(date);

				String playerID = player.getUniqueId().toString();
				String memberID = getMemberIdFromName(title, "deleteSchema");
				String schemaID = cal.getTimeInMillis() + "";
				String tradeID = null;

				try {

					List<String> valueList = new ArrayList<String>();

					MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
					Connection connection = plugin.getConnection();
					// Only an open trade in status 1#0#0 is edited here.
					String sql = "select * from trade_inventory where playerID = ? and memberID = ? and trade_status = '1#0#0'";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.close();
					stmt = connection.prepareStatement(sql);
					stmt.setString(1, playerID);
					stmt.setString(2, memberID);
					ResultSet select = stmt.executeQuery();

					while (select.next()) {
						String tradeStatus = select.getString("trade_status");
						String dataTradeID = select.getString("tradeID");
						String playerSchemas = select.getString("player_schemas");
						valueList.add(tradeStatus + "%" + dataTradeID + "%" + playerSchemas);
					}

					if (select.isAfterLast()) {

						// unfreshSchemaIds holds all of the clicker's timedates;
						// refreshedSchemaIds collects those that correspond to ids stored in the
						// trade.
						List<String> refreshedSchemaIds = new ArrayList<String>();
						List<String> unfreshSchemaIds = new ArrayList<String>();

						sql = "select * from schematic_chunk where player = ?";
						stmt = connection.prepareStatement(sql);
						stmt.setString(1, playerID);
						select = stmt.executeQuery();

						while (select.next()) {
							unfreshSchemaIds.add(select.getString("timedate"));
						}

						if (select.isAfterLast()) {
							for (String value : valueList) {
								tradeID = value.split("%")[1];
								String playerSchemas = value.split("%")[2];
								playerSchemas = playerSchemas.replace("[", "").replace(" ", "").replace("]", "");

								// Stored ids and current timedates are matched after both drop
								// their last three digits, so a lore-derived '12345000' and an
								// exact '12345678' both map to the current timedate '12345678'.
								String[] playerSchemaList = playerSchemas.split(",");
								for (String playerSchema : playerSchemaList) {
									for (String unfreshSchema : unfreshSchemaIds) {
										String subUnfresh = unfreshSchema.substring(0, unfreshSchema.length() - 3);
										String subPlayerS = playerSchema.substring(0, playerSchema.length() - 3);

										if (subUnfresh.equals(subPlayerS)) {
											refreshedSchemaIds.add(unfreshSchema);
										}
									}
								}
							}
						}

						List<String> newSchemaList = new ArrayList<String>();
						for (String value : valueList) {
							String status = value.split("%")[0];
							if (status.startsWith("1#")) {

								for (String refreshID : refreshedSchemaIds) {

									String subRefresh = refreshID.substring(0, refreshID.length() - 3);

									// Every refreshed id whose seconds match the clicked schematic
									// is left out and all others are written back, e.g. with
									// schemaID '12345000' the timedate '12345678' is dropped and
									// '99999123' is kept.
									if (!((subRefresh + "000").equals(schemaID))) {
										newSchemaList.add(refreshID);
									}
								}
							}
						}

						// Updated by the tradeID of the last row read; the status filter in the
						// query makes every row 1#0#0.
						sql = "update trade_inventory set player_schemas = ? where playerID = ? and memberID = ? and tradeID = ?";
						stmt = connection.prepareStatement(sql);
						stmt.setString(1, newSchemaList.toString());
						stmt.setString(2, playerID);
						stmt.setString(3, memberID);
						stmt.setString(4, tradeID);
						stmt.executeUpdate();

						stmt.closeOnCompletion();
					} else {
						// check the member side
						MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
						connection = plugin.getConnection();
						// Member side: the clicker is memberID, so member_schemas is rebuilt, and
						// the update below binds the ids in swapped positions to reach this same
						// row.
						sql = "select * from trade_inventory where memberID = ? and playerID = ? and trade_status = '1#0#0'";
						PreparedStatement stmt1 = connection.prepareStatement(sql);
						stmt1.setString(1, playerID);
						stmt1.setString(2, memberID);
						ResultSet select1 = stmt1.executeQuery();

						while (select1.next()) {
							String tradeStatus = select1.getString("trade_status");
							String dataTradeID = select1.getString("tradeID");
							String playerSchemas = select1.getString("member_schemas");
							valueList.add(tradeStatus + "%" + dataTradeID + "%" + playerSchemas);
						}

						if (select1.isAfterLast()) {
							List<String> refreshedSchemaIds = new ArrayList<String>();
							List<String> unfreshSchemaIds = new ArrayList<String>();
							sql = "select * from schematic_chunk where player = ?";
							stmt1 = connection.prepareStatement(sql);
							stmt1.setString(1, playerID);
							select1 = stmt1.executeQuery();
							while (select1.next()) {
								unfreshSchemaIds.add(select1.getString("timedate"));
							}

							if (select1.isAfterLast()) {
								for (String value : valueList) {
									tradeID = value.split("%")[1];
									String playerSchemas = value.split("%")[2];
									playerSchemas = playerSchemas.replace("[", "").replace(" ", "").replace("]", "");

									String[] playerSchemaList = playerSchemas.split(",");
									for (String playerSchema : playerSchemaList) {
										for (String unfreshSchema : unfreshSchemaIds) {
											String subUnfresh = unfreshSchema.substring(0, unfreshSchema.length() - 3);
											String subPlayerS = playerSchema.substring(0, playerSchema.length() - 3);

											if (subUnfresh.equals(subPlayerS)) {
												refreshedSchemaIds.add(unfreshSchema);
											}
										}
									}
								}
							}

							List<String> newSchemaList = new ArrayList<String>();
							for (String value : valueList) {
								String status = value.split("%")[0];
								if (status.startsWith("1#")) {

									for (String refreshID : refreshedSchemaIds) {

										String subRefresh = refreshID.substring(0, refreshID.length() - 3);

										if (!((subRefresh + "000").equals(schemaID))) {
											newSchemaList.add(refreshID);
										}
									}
								}
							}

							sql = "update trade_inventory set member_schemas = ? where playerID = ? and memberID = ? and tradeID = ?";
							stmt1 = connection.prepareStatement(sql);
							stmt1.setString(1, newSchemaList.toString());
							stmt1.setString(2, memberID);
							stmt1.setString(3, playerID);
							stmt1.setString(4, tradeID);
							stmt1.executeUpdate();

							stmt1.closeOnCompletion();

						}
					}
				} catch (ClassNotFoundException | SQLException ex) {
					ex.printStackTrace();
				}

			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Moves the open trade between the clicker and the trader named in the 'Trade with: ' title
	 * from 1#0#0 to 1#1#0 and records the clicker as request_sender. The ' add:' screen is
	 * ignored. The clicker is tried as playerID first, then as memberID.
	 */
	public void setCurrentTradeToValidateStage(final InventoryClickEvent e) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				Player player = (Player) e.getWhoClicked();
				InventoryView view = player.getOpenInventory();
				Inventory inventory = view.getTopInventory();

				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);

				if (title.startsWith("Trade with: ")) {
					if (title.endsWith(" add:")) {
						return;
					} else {
						String memberName = title.replace("Trade with: ", "");
						String memberID = getMemberIdFromName(memberName, "MemberDatabase@setCurrentTradeToValidateStage");

						String playerID = player.getUniqueId().toString();

						try {
							MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
							Connection connection = plugin.getConnection();
							String sql = "select * from trade_inventory where playerID = ? and memberID = ? and trade_status = ?";
							PreparedStatement stmt = connection.prepareStatement(sql);
							stmt.setString(1, playerID);
							stmt.setString(2, memberID);
							stmt.setString(3, "1#0#0");
							ResultSet select = stmt.executeQuery();
							while (select.next()) {
								// only move to the end of the result set
							}

							// The empty loop only moves the cursor, so this is true when at least
							// one 1#0#0 row exists in this orientation.
							if (select.isAfterLast()) {
								// request_sender is set to the clicker so
								// checkWhoClickedForNextTradeStage can tell which trader locked
								// the trade.
								sql = "update trade_inventory set trade_status = ?, request_sender = ? where playerID = ? and memberID = ? and trade_status = ?";
								stmt = connection.prepareStatement(sql);
								stmt.setString(1, "1#1#0");
								stmt.setString(2, playerID);
								stmt.setString(3, playerID);
								stmt.setString(4, memberID);
								stmt.setString(5, "1#0#0");
								stmt.executeUpdate();

								stmt.closeOnCompletion();
								
							} else {
								// check the member side
								connection = plugin.getConnection();
								sql = "select * from trade_inventory where memberID = ? and playerID = ? and trade_status = ?";
								PreparedStatement stmt1 = connection.prepareStatement(sql);
								stmt1 = connection.prepareStatement(sql);
								stmt1.setString(1, playerID);
								stmt1.setString(2, memberID);
								stmt1.setString(3, "1#0#0");
								ResultSet select1 = stmt1.executeQuery();
								while (select1.next()) {
									// only move to the end of the result set
								}

								if (select1.isAfterLast()) {
									// The member side binds the same values in swapped order, so
									// the clicker still becomes request_sender.
									sql = "update trade_inventory set trade_status = ?, request_sender = ? where memberID = ? and playerID = ? and trade_status = ?";
									stmt1 = connection.prepareStatement(sql);
									stmt1.setString(1, "1#1#0");
									stmt1.setString(2, playerID);
									stmt1.setString(3, playerID);
									stmt1.setString(4, memberID);
									stmt1.setString(5, "1#0#0");
									stmt1.executeUpdate();

									stmt1.closeOnCompletion();
								}
							}

						} catch (ClassNotFoundException | SQLException ex) {
							ex.printStackTrace();
						}

					}
				}

			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Same status change as setCurrentTradeToValidateStage for given ids, narrowed to one tradeID:
	 * the open trade between playerUuid and memberId goes from 1#0#0 to 1#1#0 with playerUuid as
	 * request_sender. When several open trades match, the last one read is used.
	 */
	public void setRequestSender(String memberId, String playerUuid) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				List<String> tradeList = new ArrayList<String>();
				try {
					MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
					Connection connection = plugin.getConnection();
					String sql = "select * from trade_inventory where playerID = ? and memberID = ? and trade_status = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, playerUuid);
					stmt.setString(2, memberId);
					stmt.setString(3, "1#0#0");
					ResultSet select = stmt.executeQuery();
					while (select.next()) {
						// Entries are 'memberID%tradeID'; the query already fixes the member
						// column to memberId, so the filter below keeps every row.
						tradeList.add(select.getString("memberID") + "%" + select.getString("tradeID"));
					}

					if (select.isAfterLast()) {
						String tradeID = null;
						for (String tradePart : tradeList) {
							String dataMember = tradePart.split("%")[0];
							if (dataMember.equals(memberId)) {
								tradeID = tradePart.split("%")[1];
							}
						}
						// Binds memberId to memberID and playerUuid to playerID, the same
						// orientation as the lookup above.
						sql = "update trade_inventory set trade_status = ?, request_sender = ? where memberID = ? and playerID = ? and trade_status = ? and tradeID = ?";
						stmt = connection.prepareStatement(sql);
						stmt.setString(1, "1#1#0");
						stmt.setString(2, playerUuid);
						stmt.setString(3, memberId);
						stmt.setString(4, playerUuid);
						stmt.setString(5, "1#0#0");
						stmt.setString(6, tradeID);
						stmt.executeUpdate();

						stmt.closeOnCompletion();
					} else {
						// check the member side
						MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
						connection = plugin.getConnection();
						sql = "select * from trade_inventory where memberID = ? and playerID = ? and trade_status = ?";
						PreparedStatement stmt1 = connection.prepareStatement(sql);
						stmt1.setString(1, playerUuid);
						stmt1.setString(2, memberId);
						stmt1.setString(3, "1#0#0");
						select = stmt1.executeQuery();
						while (select.next()) {
							// On the member side the stored playerID is the other trader, so
							// comparing it with memberId finds the row.
							tradeList.add(select.getString("playerID") + "%" + select.getString("tradeID"));
						}

						if (select.isAfterLast()) {
							String tradeID = null;
							for (String tradePart : tradeList) {
								String dataMember = tradePart.split("%")[0];
								if (dataMember.equals(memberId)) {
									tradeID = tradePart.split("%")[1];
								}
							}
							// playerID is bound to memberId and memberID to playerUuid, matching
							// the orientation of the row just found.
							sql = "update trade_inventory set trade_status = ?, request_sender = ? where playerID = ? and memberID = ? and trade_status = ? and tradeID = ?";
							stmt1 = connection.prepareStatement(sql);
							stmt1.setString(1, "1#1#0");
							stmt1.setString(2, playerUuid);
							stmt1.setString(3, memberId);
							stmt1.setString(4, playerUuid);
							stmt1.setString(5, "1#0#0");
							stmt1.setString(6, tradeID);
							stmt1.executeUpdate();

							stmt1.closeOnCompletion();
						}

					}

				} catch (ClassNotFoundException | SQLException ex) {
					ex.printStackTrace();
				}
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Handles a click on a trade locked in 1#1#0. If the clicker is the stored request_sender,
	 * nothing happens and the other trader must click. Otherwise the trade goes to 1#1#1 and both
	 * traders get 'Finalize trade' screens. SQL errors are caught without logging.
	 */
	public void checkWhoClickedForNextTradeStage(final InventoryClickEvent e, final String memberID) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				
				Player player = (Player) e.getWhoClicked();
				String playerID = player.getUniqueId().toString();
				List<String> tradeList = new ArrayList<String>();
				
				try {
					MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
					Connection connection = plugin.getConnection();
					// Only a trade locked in 1#1#0 can advance here.
					String sql = "select * from trade_inventory where playerID = ? and memberID = ? and trade_status = ?";
					PreparedStatement stmt1 = connection.prepareStatement(sql);
					stmt1.setString(1, playerID);
					stmt1.setString(2, memberID);
					stmt1.setString(3, "1#1#0");
					ResultSet select = stmt1.executeQuery();
					while (select.next()) {
						tradeList.add(select.getString("request_sender"));
					}
					if (select.isAfterLast()) {
						// Only the first matching row's request_sender decides who may advance the
						// trade.
						if (tradeList.get(0).equals(playerID)) {
							// wait for a click from member
							return;
						} else {
							// allow member to finalize trade!
							prepareFinalTradeStage(e, playerID, false);
						}
						// Reached only after prepareFinalTradeStage, since the other branch
						// returns.
						updateFinalStageScreen(e, playerID, false);
					} else {
						// check the member side
						MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
						connection = plugin.getConnection();
						sql = "select * from trade_inventory where memberID = ? and playerID = ? and trade_status = ?";
						stmt1 = connection.prepareStatement(sql);
						stmt1.setString(1, playerID);
						stmt1.setString(2, memberID);
						stmt1.setString(3, "1#1#0");
						select = stmt1.executeQuery();
						while (select.next()) {
							tradeList.add(select.getString("request_sender"));
						}
						if (select.isAfterLast()) {
							// Member side: the same rule, with the clicker matched as memberID.
							if (tradeList.get(0).equals(playerID)) {
								// wait for member
								return;
							} else {
								// allow to finalize
								prepareFinalTradeStage(e, playerID, true);
								updateFinalStageScreen(e, playerID, true);
							}
						}
					}
				} catch (SQLException | ClassNotFoundException ex) {

				}
				
			}
			
			// Builds both traders' finalize screens from their open trade screens. The clicker's
			// contents come from the clicked inventory; the other trader's come from that trader's
			// top inventory, used only if its title names the clicker's display name. If either
			// trader or either content is missing, the trade is reset instead. Wall slots get
			// durability 13, slot 31 becomes 'Confirm Trade' with durability 5, and slot 53
			// becomes a barrier named 'Abort Trade'.
			private void updateFinalStageScreen(InventoryClickEvent e, String playerID, boolean isMember) {
				Inventory inventory = e.getClickedInventory();
				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);
				title = title.replace("Trade with: ", "");
				Player player = null;
				Player member = null;
				String titleID = null;
				Inventory playerInventory = null;
				Inventory memberInventory = null;
				ItemStack[] playerContent = null;
				ItemStack[] memberContent = null;
				InventoryView view = null;
				if(isMember) {
					// The title name is resolved through playersInfoList while the other screen is
					// matched by display name, so both must be the same text.
					titleID = getMemberIdFromName(title, "MemberDatabase@updateFinalStageScreen1");
					member = Bukkit.getPlayer(UUID.fromString(playerID));
					player = Bukkit.getPlayer(UUID.fromString(titleID));	
					if(player != null && player.isOnline()) {
						view = player.getOpenInventory();
						if(view != null) {
							playerInventory = view.getTopInventory();
							String playerTitle = playerInventory.getTitle();
							playerTitle = ChatColor.stripColor(playerTitle);
							playerTitle = playerTitle.replace("Trade with: ", "");
							
							// Compares the stripped title with the clicker's display name so only
							// a screen opened for this pair is copied.
							if(playerTitle.equals(member.getDisplayName())) {
								playerContent = playerInventory.getContents();
							}
						}	
					}
					memberContent = e.getClickedInventory().getContents();
				}else {
					titleID = getMemberIdFromName(title, "MemberDatabase@updateFinalStageScreen2");
					player = Bukkit.getPlayer(UUID.fromString(playerID));
					member = Bukkit.getPlayer(UUID.fromString(titleID));	
					if(member != null && member.isOnline()) {
						view = member.getOpenInventory();
						if(view != null) {
							memberInventory = view.getTopInventory();
							String memberTitle = memberInventory.getTitle();
							memberTitle = ChatColor.stripColor(memberTitle);
							memberTitle = memberTitle.replace("Trade with: ", "");
							
							if(memberTitle.equals(player.getDisplayName())) {
								memberContent = memberInventory.getContents();
							}
						}	
					}
					playerContent = e.getClickedInventory().getContents();
				}
				if (player == null || member == null || playerContent == null || memberContent == null) {
					// the other side cannot be shown, so the trade goes back to 1#0#0
					resetTradeRequester(playerID, memberID);
					return;
				}
				
				// Assumes every wall slot, slot 31 and slot 53 hold an item, since each stack is
				// changed in place without a null check.
				for(int slot = 0; slot < playerContent.length; slot++) {
					
					switch (slot) {
					
					case 0:
					case 8:
					case 9:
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
					case 32:
					case 33:
					case 34:
					case 35:
					case 36:
					case 44:
						playerContent[slot].setDurability((short) 13);
						break;
					
					case 31:
						playerContent[slot].setDurability((short) 5);
						// set ItemMeta
						ItemMeta meta = playerContent[slot].getItemMeta();
						meta.setDisplayName(ChatColor.GREEN + "Confirm Trade");
						playerContent[slot].setItemMeta(meta);
						break;
						
					case 53:
						playerContent[slot].setType(Material.BARRIER);
						meta = playerContent[slot].getItemMeta();
						meta.setDisplayName(ChatColor.RED + "Abort Trade");
						playerContent[slot].setItemMeta(meta);
						break;
	
					default:
						break;
					}
				}
				
				if(memberContent != null) {
					for (int slot = 0; slot < memberContent.length; slot++) {

						switch (slot) {

						case 0:
						case 8:
						case 9:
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
						case 32:
						case 33:
						case 34:
						case 35:
						case 36:
						case 44:
							memberContent[slot].setDurability((short) 13);
							break;

						case 31:
							memberContent[slot].setDurability((short) 5);
							// set ItemMeta
							ItemMeta meta = memberContent[slot].getItemMeta();
							meta.setDisplayName(ChatColor.GREEN + "Confirm Trade");
							memberContent[slot].setItemMeta(meta);
							break;

						case 53:
							memberContent[slot].setType(Material.BARRIER);
							meta = memberContent[slot].getItemMeta();
							meta.setDisplayName(ChatColor.RED + "Abort Trade");
							memberContent[slot].setItemMeta(meta);
							break;

						default:
							break;
						}
					}
				}
				
				Player currentMember = member;
				Player currentPlayer = player;
				// 54-slot inventories without a holder; each title names the other trader, which
				// setTradeFirstConfirmState later strips to find that trader.
				final Inventory newMemberInventory = Bukkit.createInventory(null, 9*6, ChatColor.GRAY + "Finalize trade: " + player.getDisplayName());
				newMemberInventory.setContents(memberContent);
				final Inventory newPlayerInventory = Bukkit.createInventory(null, 9*6, ChatColor.GRAY + "Finalize trade: " + member.getDisplayName());
				newPlayerInventory.setContents(playerContent);
				// Opening the inventories is handed to the server thread one tick later, since
				// this code runs inside an async task.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						currentPlayer.openInventory(newPlayerInventory);
						currentMember.openInventory(newMemberInventory);
					}
				}, 1L);
			}

			// Moves the pair's trade from 1#1#0 to 1#1#1, matching the clicker as memberID when
			// isMember is true and as playerID otherwise; SQL errors are caught without logging.
			private void prepareFinalTradeStage(InventoryClickEvent e, String playerID, boolean isMember) {
				if(isMember) {
					try {
						MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
						Connection connection = plugin.getConnection();
						String sql = "update trade_inventory set trade_status = ? where memberID = ? and playerID = ? and trade_status = ?";
						PreparedStatement stmt = connection.prepareStatement(sql);
						stmt.setString(1, "1#1#1");
						stmt.setString(2, playerID);
						stmt.setString(3, memberID);
						stmt.setString(4, "1#1#0");
						stmt.executeUpdate();
						
						stmt.closeOnCompletion();
					} catch (SQLException | ClassNotFoundException ex) {
						
					}
				}else {
					try {
						MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
						Connection connection = plugin.getConnection();
						String sql = "update trade_inventory set trade_status = ? where playerID = ? and memberID = ? and trade_status = ?";
						PreparedStatement stmt = connection.prepareStatement(sql);
						stmt.setString(1, "1#1#1");
						stmt.setString(2, playerID);
						stmt.setString(3, memberID);
						stmt.setString(4, "1#1#0");
						stmt.executeUpdate();
						
						stmt.closeOnCompletion();
					} catch (SQLException | ClassNotFoundException ex) {
						
					}
				}
			}
		};
		
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Returns a pair's trade from 1#1#1 to 1#0#0 and clears request_sender, in whichever
	 * orientation the row is stored; rows in any other status are left alone.
	 */
	public void resetTradeRequester(final String playerID, final String memberID) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				
				try {
					MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
					Connection connection = plugin.getConnection();
					String sql = "update trade_inventory set trade_status = ?, request_sender = ? where playerID = ? and memberID = ? and trade_status = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, "1#0#0");
					stmt.setString(2, "");
					stmt.setString(3, playerID);
					stmt.setString(4, memberID);
					stmt.setString(5, "1#1#1");
					stmt.executeUpdate();
					
					// The same prepared statement is run again with new parameters, covering the
					// row stored with the ids the other way round.
					stmt.setString(1, "1#0#0");
					stmt.setString(2, "");
					stmt.setString(3, memberID);
					stmt.setString(4, playerID);
					stmt.setString(5, "1#1#1");
					stmt.executeUpdate();
					
					stmt.closeOnCompletion();
				} catch (SQLException | ClassNotFoundException ex) {
					
				}
				
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Records confirmations on the 'Finalize trade: <name>' screen of a 1#1#1 trade. The first
	 * confirmer is stored in confirm_sender. A repeat click by the same trader only recolours the
	 * walls, while a click by the other trader freezes the trade and reopens both screens. The
	 * clicker is tried as playerID first, then as memberID.
	 */
	public void setTradeFirstConfirmState(final InventoryClickEvent e) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				Inventory clickedInventory = e.getClickedInventory();
				String title = clickedInventory.getTitle();
				title = ChatColor.stripColor(title);
				// The title holds the other trader's display name, as set when the finalize
				// screens were built.
				String memberName = title.replace("Finalize trade: ", "");
				Player confirmer = (Player) e.getWhoClicked();
				String confirmerID = confirmer.getUniqueId().toString();
				String titleMemberID = getMemberIdFromName(memberName, "setTradeFirstConfirmState");
				List<String> tradeList = new ArrayList<String>();
				try {
					MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
					Connection connection = plugin.getConnection();
					// Only confirm_sender is selected; tradeList holds one value per 1#1#1 row,
					// and only the first is checked.
					String sql = "select confirm_sender from trade_inventory where playerID = ? and memberID = ? and trade_status = ?";
					PreparedStatement stmt1 = connection.prepareStatement(sql);
					stmt1.setString(1, confirmerID);
					stmt1.setString(2, titleMemberID);
					stmt1.setString(3, "1#1#1");
					ResultSet select = stmt1.executeQuery();
					while (select.next()) {
						tradeList.add(select.getString("confirm_sender"));
					}
					if (select.isAfterLast()) {
						String dataConfirmer = tradeList.get(0);
						
						// A null or very short confirm_sender, such as '' or '[]', counts as no
						// confirmation yet.
						if(dataConfirmer == null || dataConfirmer.length() <= 2) {
							try {
								connection = plugin.getConnection();
								// Both orientations are updated because only one row exists and
								// its orientation is not checked here; the update that matches no
								// row changes nothing.
								sql = "update trade_inventory set confirm_sender = ? where playerID = ? and memberID = ? and trade_status = ?";
								PreparedStatement stmt = connection.prepareStatement(sql);
								stmt.setString(1, confirmerID);
								stmt.setString(2, confirmerID);
								stmt.setString(3, titleMemberID);
								stmt.setString(4, "1#1#1");
								stmt.executeUpdate();
								
								stmt.setString(1, confirmerID);
								stmt.setString(2, titleMemberID);
								stmt.setString(3, confirmerID);
								stmt.setString(4, "1#1#1");
								stmt.executeUpdate();
								
								stmt.closeOnCompletion();
							} catch (SQLException ex) {
								
							}
						}else {
							if(dataConfirmer.equals(confirmerID)) {
								// same confirmer again -> wait for the other trader
								setWallItemsGreenerThisTurn(e);
							}else {
								// second confirmer -> freeze the trade and reopen both screens
								freezeTradeAndUnlockTradedItems(e);
								
								return;
							}
						}
						
					} else {
						// check the member side
						MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
						connection = plugin.getConnection();
						// This member-side query selects every column, but only confirm_sender is
						// read.
						sql = "select * from trade_inventory where memberID = ? and playerID = ? and trade_status = ?";
						stmt1 = connection.prepareStatement(sql);
						stmt1.setString(1, confirmerID);
						stmt1.setString(2, titleMemberID);
						stmt1.setString(3, "1#1#1");
						select = stmt1.executeQuery();
						while (select.next()) {
							tradeList.add(select.getString("confirm_sender"));
						}
						if (select.isAfterLast()) {
							String dataConfirmer = tradeList.get(0);
							
							if(dataConfirmer == null || dataConfirmer.length() <= 2) {
								try {
									connection = plugin.getConnection();
									sql = "update trade_inventory set confirm_sender = ? where playerID = ? and memberID = ? and trade_status = ?";
									PreparedStatement stmt = connection.prepareStatement(sql);
									stmt.setString(1, confirmerID);
									stmt.setString(2, confirmerID);
									stmt.setString(3, titleMemberID);
									stmt.setString(4, "1#1#1");
									stmt.executeUpdate();
									
									stmt.setString(1, confirmerID);
									stmt.setString(2, titleMemberID);
									stmt.setString(3, confirmerID);
									stmt.setString(4, "1#1#1");
									stmt.executeUpdate();
									
									stmt.closeOnCompletion();
								} catch (SQLException ex) {
									
								}
							}else {
								if(dataConfirmer.equals(confirmerID)) {
									// same confirmer again -> wait for the other trader
									setWallItemsGreenerThisTurn(e);
								}else {
									// second confirmer -> freeze the trade and reopen both screens
									freezeTradeAndUnlockTradedItems(e);
									
									return;
								}
							}
						}
					}
				} catch (SQLException | ClassNotFoundException ex) {
					
				}
				
			}

			// Sets freeze_switch to '1' on the pair's 1#1#1 trade in either orientation, then asks
			// MemberMap to reopen the unlocked trade screen for both traders. The trader named in
			// the title is looked up by UUID through Bukkit.
			private void freezeTradeAndUnlockTradedItems(InventoryClickEvent e) {
				Player otherConfirmer = (Player) e.getWhoClicked();
				Inventory clickedInventory = e.getClickedInventory();
				String title = clickedInventory.getTitle();
				title = ChatColor.stripColor(title);
				String memberName = title.replace("Finalize trade: ", "");
				String otherConfirmerID = otherConfirmer.getUniqueId().toString();
				String titleMemberID = getMemberIdFromName(memberName, "freezeTradeAndUnlockTradedItems");
				// freeze trade on both sides
				try {
					MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
					Connection connection = plugin.getConnection();
					// The freeze_switch = '0' condition makes a repeated freeze change nothing.
					String sql = "update trade_inventory set freeze_switch = ? where playerID = ? and memberID = ? and trade_status = ? and freeze_switch = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, "1");
					stmt.setString(2, otherConfirmerID);
					stmt.setString(3, titleMemberID);
					stmt.setString(4, "1#1#1");
					stmt.setString(5, "0");
					stmt.executeUpdate();
					
					stmt.setString(1, "1");
					stmt.setString(2, titleMemberID);
					stmt.setString(3, otherConfirmerID);
					stmt.setString(4, "1#1#1");
					stmt.setString(5, "0");
					stmt.executeUpdate();
					
					stmt.closeOnCompletion();
				} catch (SQLException | ClassNotFoundException ex) {
					
				}
				
				// reopen the unlocked trade screen on both sides
				Player member = Bukkit.getPlayer(UUID.fromString(titleMemberID));
				// Bukkit.getPlayer looks each trader up by UUID among the players on the server.
				Player player = Bukkit.getPlayer(UUID.fromString(otherConfirmerID));
				
				MemberMap memberEvent = new MemberMap(plugin);
				memberEvent.openTradeScreenUnlockedAndSwitched(player);
				memberEvent.openTradeScreenUnlockedAndSwitched(member);
			}

			// Recolours the wall slots of the clicked inventory to durability 5 and renames slot
			// 31 to ask for the other trader's confirmation.
			private void setWallItemsGreenerThisTurn(InventoryClickEvent e) {
				Inventory inventory = e.getClickedInventory();
				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);
				// The trader name left in the title is used in slot 31's waiting message.
				title = title.replace("Finalize trade: ", "");
				
				ItemStack[] content = inventory.getContents();
				for(int slot = 0; slot < content.length; slot++) {
					
					switch (slot) {
					
					case 0:
					case 8:
					case 9:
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
					case 32:
					case 33:
					case 34:
					case 35:
					case 36:
					case 44:
						content[slot].setDurability((short) 5);
						break;
					
					case 31:
						ItemMeta meta = content[slot].getItemMeta();
						meta.setDisplayName(ChatColor.GREEN + "Wait for " + title + "'s confirm.");
						content[slot].setItemMeta(meta);
						break;
					
					default:
						break;
					}
				}
			}
			
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Copies a member's schematic to the clicker. Every schematic_chunk row of memberID whose
	 * timedate matches millie at second precision is inserted again with the clicker as owner. The
	 * copy gets a new timedate from helper.getTimeInMilli(0), '0/0' in the fourth value and an
	 * empty last value, while name, amount, title, description and chunks are kept. SQL errors
	 * from the lookup are caught without logging.
	 */
	public void storeNewSchematicForMember(final String millie, final InventoryClickEvent e, final String memberID) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				Player player = (Player) e.getWhoClicked();
				String playerID = player.getUniqueId().toString();
				List<String> schematics = new ArrayList<String>();
				// get all schematics and store them in memory
				Connection connection;
				try {
					MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
					connection = plugin.getConnection();
					// Reads every schematic of memberID, not only active ones.
					String sql = "select * from schematic_chunk where player = ?";
					PreparedStatement stmt1 = connection.prepareStatement(sql);
					stmt1.setString(1, memberID);
					ResultSet select = stmt1.executeQuery();
					select = stmt1.executeQuery();
					while (select.next()) {
						String timedate = select.getString("timedate");
						String chunks = select.getString("chunks");
						String name = select.getString("name");
						String amount = select.getString("amount");
						String title = select.getString("title");
						String description = select.getString("description");
						// Rows are '%'-joined in the order timedate, name, amount, title,
						// description, chunks.
						schematics.add(timedate + "%" + name + "%" + amount + "%" + title + "%" + description + "%"
								+ chunks);
					}

					if (select.isAfterLast()) {
						String theId = null;
						String name = null;
						String title = null;
						String description = null;
						String amount = null;
						String chunks = null;
						for (String schemaID : schematics) {
							theId = schemaID.split("%")[0];
							String subId = theId.substring(0, theId.length() - 3);
							// millie is second-precision, so each timedate is compared with its
							// last three digits set to '000'.
							if ((subId + "000").equals(millie)) {
								name = schemaID.split("%")[1];
								title = schemaID.split("%")[3];
								description = schemaID.split("%")[4];
								amount = schemaID.split("%")[2];
								chunks = schemaID.split("%")[5];

								Helpers helper = new Helpers(plugin);
								// write to database
								// create new entry
								long time = helper.getTimeInMilli(0);
								try {
									connection = MainClass.plugin.getConnection();
									// Uses the connection opened above; the copy's second value is
									// the new timedate, not the original's.
									sql = "insert into schematic_chunk values(?,?,?,?,?,?,?,?,?)";
									PreparedStatement stmt11 = connection.prepareStatement(sql);

									stmt11.setString(1, playerID);
									stmt11.setString(2, time + "");
									stmt11.setString(3, chunks);
									stmt11.setString(4, "0/0");
									stmt11.setString(5, name);
									stmt11.setString(6, amount + "");
									stmt11.setString(7, title);
									stmt11.setString(8, description);
									stmt11.setString(9, "");
									stmt11.executeUpdate();

									stmt11.closeOnCompletion();

								} catch (SQLException ex) {
									ex.printStackTrace();
								}
							}
						}
					}

				} catch (ClassNotFoundException | SQLException ex) {

				}

			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Refreshes the trade screen after a short delay.
	 */
	public void callTradeScreenUpdater(InventoryClickEvent e, String sendBy) {
		// Prefixes this class's tag to the sender label and delegates; the delay comes from
		// runTaskLaterAsynchronously at the end of the updater.
		updateScreenAtMemberSideAfterSomeTime(e, "MemberEvents@callTradeScreenUpdater -> " + sendBy);
	}

	/*
	 * After some delay just check for team data and update screen
	 */
	public void updateScreenAtMemberSideAfterSomeTime(final InventoryClickEvent e, final String sendBy) {
		// Twenty ticks later the task resolves the trader named in the clicker's top-inventory
		// title, runs checkIfALiveUpdateIsRequired for that trader, then repaints the clicker's
		// screen from the pair's trade row in status 1#0… or 1#1#0. The clicker's own rows as
		// playerID are tried first; only when none exists is the member side read.
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				MemberDatabase database = new MemberDatabase(plugin);
				Player player = (Player) e.getWhoClicked();
				InventoryView view = player.getOpenInventory();
				Inventory inventory = view.getTopInventory();
				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);
				// Both title prefixes are removed, so a name is found from a 'Trade with: ' or an
				// 'Options for: ' screen, though painting later needs a 'Trade with: ' screen.
				title = title.replace("Trade with: ", "");
				title = title.replace("Options for: ", "");
				String memberName = title;
				String memberID = null;
				String valueString = null;

				memberID = database.getMemberIdFromName(memberName, "updateScreenForBoth");
				String playerID = player.getUniqueId().toString();

				if (memberID == null) {
					return;
				}

				// check if other player is running
				checkIfALiveUpdateIsRequired(memberID, e, sendBy);

				try {
					MainClass.plugin.openConnection(true, "MemberEvents@updateScreenForBothAfterSomeTime1");
					Connection connection = plugin.getConnection();
					String sql = "select * from trade_inventory where playerID = ? and memberID = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, playerID);
					stmt.setString(2, memberID);
					ResultSet select = stmt.executeQuery();

					stmt.closeOnCompletion();
					while (select.next()) {
						String tradeStatus = select.getString("trade_status");
						String dataPlayer = select.getString("playerID");
						String dataMember = select.getString("memberID");
						if (playerID.equals(dataPlayer) && memberID.equals(dataMember)) {
							// Only open or locked trades are shown; 1#1#1 rows leave valueString
							// unset.
							if (tradeStatus.startsWith("1#0") || tradeStatus.startsWith("1#1#0")) {
								String playerSchemas = select.getString("player_schemas");
								String memberSchemas = select.getString("member_schemas");
								String playerItems = select.getString("player_items");
								String memberItems = select.getString("member_items");
								String tradeStatusLock = select.getString("trade_status");
								String requestSender = select.getString("request_sender");
								// valueString holds six '%'-joined fields in the order listed in
								// updateTheScreenWithThisData.
								valueString = playerItems + "%" + playerSchemas + "%" + memberItems + "%"
										+ memberSchemas + "%" + tradeStatusLock + "%" + requestSender;
							}
						}
					}
					if (select.isAfterLast()) {
						// Any row as playerID ends the task here even when nothing was shown, so
						// the member side is read only when the clicker has no rows of its own.
						if (valueString != null && valueString.length() > 6) {
							updateTheScreenWithThisData(valueString, e, false, memberID);
						}
						return;
					}

					// another change on other side, same data to update
					try {
						MainClass.plugin.openConnection(true, "MemberEvents@updateScreenForBothAfterSomeTime2");
						connection = plugin.getConnection();
						sql = "select * from trade_inventory where memberID = ? and playerID = ?";
						stmt = connection.prepareStatement(sql);
						stmt.setString(1, playerID);
						stmt.setString(2, memberID);

						select = stmt.executeQuery();

						stmt.closeOnCompletion();
						while (select.next()) {
							String tradeStatus = select.getString("trade_status");
							String dataPlayer = select.getString("playerID");
							String dataMember = select.getString("memberID");

							// Member side: columns are read crosswise, so fields 0 and 1 still
							// hold the clicker's own items and schemas.
							if (playerID.equals(dataMember) && memberID.equals(dataPlayer)) {
								if (tradeStatus.startsWith("1#0") || tradeStatus.startsWith("1#1#0")) {
									String playerSchemas = select.getString("member_schemas");
									String memberSchemas = select.getString("player_schemas");
									String playerItems = select.getString("member_items");
									String memberItems = select.getString("player_items");
									String tradeStatusLock = select.getString("trade_status");
									String requestSender = select.getString("request_sender");
									valueString = playerItems + "%" + playerSchemas + "%" + memberItems + "%"
											+ memberSchemas + "%" + tradeStatusLock + "%" + requestSender;
								}
							}
						}

						// if data were edit try to just repaint trade
						if (select.isAfterLast() && valueString != null && valueString.length() > 6) {
							updateTheScreenWithThisData(valueString, e, true, memberID);
						}

					} catch (ClassNotFoundException | SQLException ex) {
						ex.printStackTrace();
					}

				} catch (ClassNotFoundException | SQLException ex) {
					ex.printStackTrace();
				}

			}

			// Runs only when the other trader is online. With the clicker as playerID it repaints
			// the other trader's screen with the clicker's offer; otherwise, with the ids swapped,
			// it repaints the clicker's screen with the other trader's offer. A matching row
			// outside 1#0… and 1#1#0 ends the check without repainting.
			private void checkIfALiveUpdateIsRequired(String memberID, InventoryClickEvent e, String sendBy) {
				if (memberID == null) {
					return;
				}
				Player member = Bukkit.getPlayer(UUID.fromString(memberID));
				Player player = (Player) e.getWhoClicked();
				if (member == null || (member != null && !member.isOnline())) {
					return;
				} else {
					String playerID = player.getUniqueId().toString();
					String valueString = null;

					InventoryView view = member.getOpenInventory();
					if (view != null) {
						Inventory inventory = view.getTopInventory();
						String title = inventory.getTitle();
						title = ChatColor.stripColor(title);
						try {
							MainClass.plugin.openConnection(true, "MemberEvents@updateScreenForBothAfterSomeTime1");
							Connection connection = plugin.getConnection();
							String sql = "select * from trade_inventory where memberID = ? and playerID = ?";
							PreparedStatement stmt = connection.prepareStatement(sql);
							stmt.setString(1, memberID);
							stmt.setString(2, playerID);
							ResultSet select = stmt.executeQuery();

							stmt.closeOnCompletion();
							while (select.next()) {
								String tradeStatus = select.getString("trade_status");
								String dataPlayer = select.getString("playerID");
								String dataMember = select.getString("memberID");
								if (playerID.equals(dataPlayer) && memberID.equals(dataMember)) {
									if (!tradeStatus.startsWith("1#0") && !tradeStatus.startsWith("1#1#0")) {
										return;
									}
									String playerSchemas = select.getString("player_schemas");
									String memberSchemas = select.getString("member_schemas");
									String playerItems = select.getString("player_items");
									String memberItems = select.getString("member_items");
									String lockTradeStatus = select.getString("trade_status");
									String requestSender = select.getString("request_sender");
									valueString = playerItems + "%" + playerSchemas + "%" + memberItems + "%"
											+ memberSchemas + "%" + lockTradeStatus + "%" + requestSender;
								}
							}
							if (select.isAfterLast()) {
								// member=true makes the other trader the viewer and shows fields 0
								// and 1, the clicker's items and schemas.
								updateTheScreenWithThisData(valueString, e, true, memberID);
								return;
							}

							// another change on other side, same data to update
							try {
								MainClass.plugin.openConnection(true, "MemberEvents@updateScreenForBothAfterSomeTime2");
								connection = plugin.getConnection();
								sql = "select * from trade_inventory where memberID = ? and playerID = ?";
								stmt = connection.prepareStatement(sql);
								stmt.setString(1, playerID);
								stmt.setString(2, memberID);

								select = stmt.executeQuery();

								stmt.closeOnCompletion();
								while (select.next()) {
									String tradeStatus = select.getString("trade_status");
									String dataPlayer = select.getString("playerID");
									String dataMember = select.getString("memberID");

									if (playerID.equals(dataMember) && memberID.equals(dataPlayer)) {
										if (!tradeStatus.startsWith("1#0") && !tradeStatus.startsWith("1#1#0")) {
											return;
										}
										String playerSchemas = select.getString("member_schemas");
										String memberSchemas = select.getString("player_schemas");
										String playerItems = select.getString("member_items");
										String memberItems = select.getString("player_items");
										String lockTradeStatus = select.getString("trade_status");
										String requestSender = select.getString("request_sender");
										valueString = playerItems + "%" + playerSchemas + "%" + memberItems + "%"
												+ memberSchemas + "%" + lockTradeStatus + "%" + requestSender;
									}
								}
								if (select.isAfterLast()) {
									// member=false keeps the clicker as viewer and shows fields 2
									// and 3, which on this row hold the other trader's player
									// columns.
									updateTheScreenWithThisData(valueString, e, false, memberID);
									return;
								}

							} catch (ClassNotFoundException | SQLException ex) {
								ex.printStackTrace();
							}

						} catch (ClassNotFoundException | SQLException ex) {
							ex.printStackTrace();
						}
					}
				}
			}

			// Repaints a trade screen from one valueString. With member true and liveMember
			// online, that trader views fields 0 and 1; otherwise fields 2 and 3 are shown.
			// Display slots 1–7 and 10–16 are cleared and refilled with schematics first and items
			// after, walls are recoloured by lock state and requester, and the inventory is
			// reopened on the server thread. A viewer on the ' add:' screen triggers a fresh
			// delayed update instead.
			private void updateTheScreenWithThisData(String valueString, InventoryClickEvent e, boolean member, String liveMember) {
				String memberSchemas = null;
				String memberItems = null;

				Player player = null;
				// valueString = player_items%player_schemas%member_items%member_schemas%trade_status%request_sender

				boolean lockedTrade = valueString.split("%")[4].equals("1#1#0");

				if (member) {
					player = Bukkit.getPlayer(UUID.fromString(liveMember));
					if (player != null && player.isOnline()) {
						// Schemas keep their commas for splitting, while items also lose commas,
						// so '[A#, B#]' becomes 'A#B#' and splits on '#' into 'A' and 'B'.
						memberSchemas = valueString.split("%")[1].replace("[", "").replace(" ", "").replace("]", "");
						memberItems = valueString.split("%")[0].replace("[", "").replace(" ", "").replace("]", "")
								.replace(",", "");
					} else {
						if (player == null) {
							player = (Player) e.getWhoClicked();
						}
						memberSchemas = valueString.split("%")[3].replace("[", "").replace(" ", "").replace("]", "");
						memberItems = valueString.split("%")[2].replace("[", "").replace(" ", "").replace("]", "")
								.replace(",", "");
					}
				} else {
					memberSchemas = valueString.split("%")[3].replace("[", "").replace(" ", "").replace("]", "");
					memberItems = valueString.split("%")[2].replace("[", "").replace(" ", "").replace("]", "")
							.replace(",", "");
				}

				// check with which slot a member can be alligned in
				String[] memberSchemaList = memberSchemas.split(",");
				String[] memberItemList = memberItems.split("#");

				// Sized for the fourteen display slots; empty pieces are skipped so blank splits
				// do not take a slot.
				String[] makeMemberSchemaList = new String[14];
				String[] makeMemberItemList = new String[14];

				// skip empty entries
				int schemaSlot = 0;
				int itemSlot = 0;
				for (String memberSchemaListStr : memberSchemaList) {
					if (memberSchemaListStr != null && memberSchemaListStr.length() > 0) {
						makeMemberSchemaList[schemaSlot++] = memberSchemaListStr;
					}
				}
				for (String memberItemListStr : memberItemList) {
					if (memberItemListStr != null && memberItemListStr.length() > 0) {
						makeMemberItemList[itemSlot++] = memberItemListStr;
					}
				}

				if (player == null) {
					player = (Player) e.getWhoClicked();
				}

				boolean requester = false;
				// String.split drops trailing empty fields, so an empty request_sender leaves five
				// fields: 'a%b%c%d%1#1#0%' splits into five and counts as no requester.
				if (valueString.split("%").length == 5) {
					// no request sender stored
					requester = false;
				} else {
					requester = valueString.split("%")[5].equals(player.getUniqueId().toString());
				}

				InventoryView view = player.getOpenInventory();
				Inventory inventory = view.getTopInventory();

				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);
				// Only 'Trade with: ' screens are painted; the ' add:' variant requeues this whole
				// update, which runs again twenty ticks later.
				if (title.startsWith("Trade with: ")) {
					if (title.endsWith(" add:")) {
						// reload with right data
						updateScreenAtMemberSideAfterSomeTime(e,
								"MemberEvents@updateScreenAtMemberSideAAfterSomeTime -> " + sendBy);
						return;
					}
				} else {
					return;
				}

				// fill up small entries in data
				if (title.startsWith("Trade with: ") && !title.endsWith(" add:")) {
					// The array edited below is written back with setContents in the delayed task.
					ItemStack[] content = inventory.getContents();

					// refresh gui
					int memberSchemaCount = 0;
					int memberItemCount = 0;

					// clear the member slots before refilling them
					for (int i = 0; i < content.length; i++) {
						// Display slots are emptied first so entries removed from the row
						// disappear; they are then refilled in stored order.
						if (i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 10
								|| i == 11 || i == 12 || i == 13 || i == 14 || i == 15 || i == 16) {
							content[i] = null;
						}
					}

					for (int slot = 0; slot < content.length; slot++) {

						// The top wall (0, 8, 9, 17–26) changes only for a non-requester and the
						// bottom wall (27–30, 32–36, 44) only for the requester; locked trades use
						// durability 13 and open ones 7.
						switch (slot) {
						case 0:
						case 8:
						case 9:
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
							// the requester keeps this wall unchanged
							if (!requester) {
								if (lockedTrade) {
									content[slot].setDurability((short) 13);
								} else {
									content[slot].setDurability((short) 7);
								}
							}
							break;
						case 31:
							if (lockedTrade) {
								content[slot].setDurability((short) 5);
							} else {
								content[slot].setDurability((short) 13);
							}
							break;
						case 27:
						case 28:
						case 29:
						case 30:
						case 32:
						case 33:
						case 34:
						case 35:
						case 36:
						case 44:
							// only the requester changes this wall
							if (requester) {
								if (lockedTrade) {
									content[slot].setDurability((short) 13);
								} else {
									content[slot].setDurability((short) 7);
								}
							}
							break;

						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 10:
						case 11:
						case 12:
						case 13:
						case 14:
						case 15:
						case 16:

							// Schematics fill empty display slots in order, e.g. two schematics
							// take slots 1 and 2 and the item pass then starts at slot 3.
							if (content[slot] == null && makeMemberSchemaList[memberSchemaCount] != null) {
								content[slot] = transformToSchemaItem(makeMemberSchemaList[memberSchemaCount]);
								makeMemberSchemaList[memberSchemaCount++] = null;
							}

							break;

						default:
							break;
						}
					}

					// fill the remaining member slots with items
					for (int slot = 0; slot < content.length; slot++) {

						switch (slot) {
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 10:
						case 11:
						case 12:
						case 13:
						case 14:
						case 15:
						case 16:

							// Items take the display slots still empty after the schematic pass,
							// in stored order.
							if (content[slot] == null && makeMemberItemList[memberItemCount] != null) {
								content[slot] = transformToStackItem(makeMemberItemList[memberItemCount]);
								makeMemberSchemaList[memberItemCount++] = null;
							}
							break;

						default:
							break;
						}
					}

					// Effectively-final copy for the anonymous Runnable, which sets the contents
					// and opens the inventory one tick later on the server thread.
					Player currentPlayer = player;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						@Override
						public void run() {
							inventory.setContents(content);
							currentPlayer.openInventory(inventory);
						}
					}, 1L);

				} else {
					return;
				}
			}

			private ItemStack transformToSchemaItem(String timedate) {
				String schematic = null;
				try {
					MainClass.plugin.openConnection(true, "MemberEvents@updateScreenForBothAfterSomeTime1");
					Connection connection = MainClass.plugin.getConnection();
					String sql = "select * from schematic_chunk where timedate = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, timedate);

					ResultSet select = null;
					select = stmt.executeQuery();

					stmt.closeOnCompletion();

					while (select.next()) {
						String name = select.getString("name");
						String amount = select.getString("amount");
						String title = select.getString("title");
						String desc = select.getString("description");
						String date = select.getString("timedate");
						// Fields are '#'-joined; if several rows share the timedate, the last one
						// read wins.
						schematic = name + "#" + amount + "#" + title + "#" + desc + "#" + date;

					}

					if (select.isAfterLast()) {
						// A painting stands for each schematic; its display name 'Category:
						// <title>' is the marker the click handlers test for.
						ItemStack schematicItem = new ItemStack(Material.PAINTING);
						ItemMeta schemaMeta = schematicItem.getItemMeta();

						String timeDate = schematic.split("#")[4];
						String name = schematic.split("#")[0];
						String amount = schematic.split("#")[1];
						String title = schematic.split("#")[2];
						String description = schematic.split("#")[3];
						String[] descriptionList = description.split("@");
						String chunkWord = null;

						// format time and date from millie
						// get year - month - day
						Calendar cal = Calendar.getInstance();
						// The stored timedate keeps its milliseconds, but both formats print whole
						// seconds only, so parsing the lore back gives the '000'-ended id used
						// elsewhere.
						cal.setTimeInMillis(Long.parseLong(timeDate));
						Date date = cal.getTime();
						DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
						DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
						String dateFormatted1 = formatter1.format(date);
						String dateFormatted2 = formatter2.format(date);

						if (title.equals("none")) {
							title = ChatColor.GRAY + title;
						} else {
							title = ChatColor.AQUA + title;
						}

						if (name.equals("none")) {
							name = ChatColor.GRAY + name;
						} else {
							name = ChatColor.DARK_AQUA + name;
						}

						// Only the exact amount '1' uses the singular word.
						if (amount.equals("1")) {
							chunkWord = "chunk";
						} else {
							chunkWord = "chunks";
						}

						schemaMeta.setDisplayName(ChatColor.BLUE + "Category: " + title);

						List<String> schemaItemLore = new ArrayList<String>();

						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.DARK_GRAY + dateFormatted1);
						schemaItemLore.add(ChatColor.GRAY + dateFormatted2);
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.BLUE + "Size: " + ChatColor.WHITE + amount + ChatColor.GRAY + " "
								+ chunkWord);
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.BLUE + "Name:");
						schemaItemLore.add(name);
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.BLUE + "Description:");
						for (int d = 0; d < descriptionList.length; d++) {
							schemaItemLore.add(ChatColor.GRAY + descriptionList[d]);
						}

						schemaMeta.setLore(schemaItemLore);
						schematicItem.setItemMeta(schemaMeta);
						return schematicItem;
					}
				} catch (ClassNotFoundException | SQLException ex) {
					ex.printStackTrace();
				}
				// Reached when no row matched or a query failed; the pause runs on the worker
				// thread before null is returned.
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				return null;

			}

			// Turns one item row such as 'T1/D0/A5/E0/L0' back into a stack: the first character
			// of each part is dropped and the rest parsed, giving type 1, durability 0 and amount
			// 5. A single enchantment is applied when a positive id is present; rows with fewer
			// than two parts give null.
			private ItemStack transformToStackItem(String itemData) {
				if (itemData.split("/").length > 1) {
					String itemID = itemData.split("/")[0];
					itemID = itemID.substring(1, itemID.length());
					String dataID = itemData.split("/")[1];
					dataID = dataID.substring(1, dataID.length());
					String amount = itemData.split("/")[2];
					amount = amount.substring(1, amount.length());

					ItemStack storedItem = new ItemStack(Material.STONE);
					ItemMeta meta = storedItem.getItemMeta();
					int itemIDint = Integer.parseInt(itemID);
					int dataIDint = Integer.parseInt(dataID);
					int amountint = Integer.parseInt(amount);
					storedItem.setTypeId(itemIDint);
					storedItem.setDurability((short) dataIDint);
					storedItem.setAmount(amountint);

					// Parts 3 and 4 are 'E<id>' and 'L<level>'; an id of 0, as written for items
					// without enchantments, adds nothing.
					if (itemData.split("/").length > 3) {
						// enchantments present
						String enchant = itemData.split("/")[3];
						enchant = enchant.substring(1, enchant.length());
						String enchlvl = itemData.split("/")[4];
						enchlvl = enchlvl.substring(1, enchlvl.length());
						int enchantint = Integer.parseInt(enchant);
						int enchlvlint = Integer.parseInt(enchlvl);
						if (enchantint > 0) {
							meta.addEnchant(Enchantment.getById(enchantint), enchlvlint, true);
						}
					}

					storedItem.setItemMeta(meta);

					return storedItem;
				} else {
					return null;
				}
			}

		};

		// Delay of 20 ticks, about one second at the server's normal tick rate, before the repaint
		// runs off the server thread.
		r.runTaskLaterAsynchronously(plugin, 20);
	}
}
