package me.velnerio.ChunkControl.members;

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
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import me.velnerio.ChunkControl.Helpers;
import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.notified.NotifyMap;
import me.velnerio.ChunkControl.profiles.ProfileEvents;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds nothing but the plugin reference; every handler builds its own MemberDatabase, MemberMap
 * or ProfileEvents when it runs, so no trade state lives in this object between clicks.
 */
public class MemberEvents {

	/**
	 * Used to schedule tasks and to read the JDBC Connection; connections are opened through the
	 * static MainClass.plugin and then fetched here with getConnection, so the handlers assume
	 * both refer to the same plugin instance.
	 */
	MainClass plugin;

	public MemberEvents(MainClass plugin) {
		this.plugin = plugin;
	}

	// Runs the given inventory change on the server thread and waits until it has finished.
	private void runOnMainThread(final Runnable action) {
		try {
			// callSyncMethod returns a Future and get() blocks the calling thread until the server
			// thread has run the action; every caller in this class runs inside an async task, and
			// waiting like this from the server thread itself would block the tick that has to run
			// the action.
			Bukkit.getScheduler().callSyncMethod(plugin, new Callable<Object>() {

				@Override
				public Object call() {
					action.run();
					return null;
				}

			}).get();
		} catch (InterruptedException | ExecutionException e1) {
			// A failure is only printed, and the caller carries on as if the change had been
			// applied.
			e1.printStackTrace();
		}
	}

	/**
	 * Routes a click on the member options screen or the member listing by the clicked item's
	 * colour-stripped display name; the member's name comes from the title "Options for: <name>",
	 * e.g. "Options for: Steve" gives "Steve".
	 */
	public void inventoryAllMembersEvent(InventoryClickEvent e, String sendBy) {
		// Everything below runs off the server thread; the screens themselves are opened by the
		// called methods.
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
		
				ProfileEvents profileEvent = new ProfileEvents(plugin);
				MemberMap memberMap = new MemberMap(plugin);
				MemberDatabase memberDatabase = new MemberDatabase(plugin);

				// The title belongs to the inventory that was actually clicked, so a click in the
				// player's own lower inventory yields that inventory's title rather than the
				// options screen's.
				Inventory inventory = e.getClickedInventory();
				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);

				Player player = (Player) e.getWhoClicked();
				String p = player.getUniqueId().toString();

				ItemStack item = e.getCurrentItem();
				// An empty slot or an item without meta has nothing to match, so the click is
				// ignored.
				if (item == null) {
					return;
				}
				ItemMeta meta = item.getItemMeta();
				if (meta == null) {
					return;
				}

				String display = meta.getDisplayName();
				display = ChatColor.stripColor(display);
				List<String> lore = meta.getLore();

				// An item with no custom name gives a null display; Java's switch on a null String
				// throws NullPointerException, so null is mapped to "" and falls through to the
				// lore check below.
				switch (display == null ? "" : display) {

				case "Remove Profiles":
					// The same profile screen is shown here with true and for "Show Active
					// Profiles" with false, so the flag selects the removal variant.
					profileEvent.showActiveProfilesOfMember(e, title.replace("Options for: ", ""), true);
					return;
				case "Trade Schematics":
					if (player.hasPermission("chunk_control.schematic.trade")) {
						
						// thereIsAlreadyATradeGoing only schedules its own async task and returns
						// at once, so the screen update on the member's side is started without
						// waiting for the trade screen to open.
						thereIsAlreadyATradeGoing(e, title.replace("Options for: ", ""));
						memberDatabase.updateScreenAtMemberSideAfterSomeTime(e, "MemberEvents@inventoryAllMembersEvent");
						
					} else {
						player.sendMessage(ChatColor.RED + "Missing required permission!");
					}
					return;
				case "Remove Member":
					// Removal needs a shift-click; a plain click on this button does nothing.
					if (e.isShiftClick()) {
						title = e.getClickedInventory().getTitle();
						title = ChatColor.stripColor(title);
						// strip the prefix, leaving only the member
						title = title.replace("Options for: ", "");

						memberDatabase.removeMember(p, title, e);
					}
					return;
				case "Show Active Profiles":
					profileEvent.showActiveProfilesOfMember(e, title.replace("Options for: ", ""), false);
					return;
				// "Click:" is the name of the back button built by setLoreBack; shift-click
				// closes, a plain click goes back one screen.
				case "Click:":
					if (e.isShiftClick()) {
						player.closeInventory();
						return;
					}
					// On the options screen the back button returns to the member list; on the
					// listing it opens the quick-claim menu with the shared unclaimed and notified
					// chunk collections.
					if (title.startsWith("Options for: ")) {

						// it is the upper div inventory
						memberMap.showMemberScreen(p, e);

						return;
					}
					// it is the lower member listing inventory
					NotifyMap notify = new NotifyMap(plugin);
					notify.prepareQuickClaimMenu(p, MainClass.allUnclaimedChunks, MainClass.allNotifiedChunks);

					return;

				}

				// Member heads in the listing carry exactly three lore lines with "Options" as the
				// third, and their display name is the member's name passed on to
				// showMemberOptions.
				if (lore != null && lore.size() == 3) {

					String options = lore.get(2);
					options = ChatColor.stripColor(options);

					if (options.equals("Options")) {

						// it is the lower member listing inventory
						memberMap.showMemberOptions(e, display);
						return;

					}

				}

				return;
			}
		};
		task.runTaskAsynchronously(plugin);
	}

	/**
	 * Decides which trade screen to open for the clicker and the named member by looking at the
	 * existing trade_inventory row, first with the clicker stored in memberID, then with the
	 * clicker stored in playerID, and starts a new trade when neither exists.
	 */
	private void thereIsAlreadyATradeGoing(InventoryClickEvent e, String replace) {

		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {

				MemberDatabase database = new MemberDatabase(plugin);
				MemberMap memberMap = new MemberMap(plugin);

				Player player = (Player) e.getWhoClicked();
				String playerID = player.getUniqueId().toString();

				// The member name comes from the screen title; the id lookup is done once and
				// reused for both orientations.
				String memberID = database.getMemberIdFromName(replace, "thereIsAlreadyATradeGoing");

				// an existing trade row (in either direction) decides which screen is opened,
				// without any row a new trade is started

				List<String> valueList = new ArrayList<>();

				try {
					MainClass.plugin.openConnection(true, "MemberEvents@tradeSchematicWithMember");
					Connection connection = plugin.getConnection();

					// The clicker's id goes into the memberID condition, so this query finds a
					// trade that the other player started. Each row is packed as
					// "memberID%playerID%trade_status%freeze_switch".
					String sql = "select * from trade_inventory where memberID = ? and playerID = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, playerID);
					stmt.setString(2, memberID);
					ResultSet select = stmt.executeQuery();
					while (select.next()) {

						valueList.add(select.getString("memberID") + "%" + select.getString("playerID") + "%"
								+ select.getString("trade_status") + "%" + select.getString("freeze_switch"));

					}

					// we have browsed all the rows of the database
					if (select.isAfterLast()) {

						for (String valueRow : valueList) {

							// A status of "1#1#1" marks the final stage: freeze_switch "0" opens
							// the finalize summary, any other value opens MemberMap's unlocked
							// switched screen.
							if (valueRow.split("%")[2].equals("1#1#1")) {

								if (valueRow.split("%")[3].equals("0")) {
									openTradeScreenAtFinalStage(e);
								} else {
									memberMap.openTradeScreenUnlockedAndSwitched(player);
								}

								stmt.closeOnCompletion();
								return;
							}
						}

						// Every row of this query carries the clicker in its memberID column, so
						// field 0 equals playerID and the first row opens the normal trade screen
						// with switched set to true.
						for (String valueRow : valueList) {

							if (valueRow.split("%")[0].equals(playerID)) {

								openTradeScreenSwitched(e, replace, true, "MemberEvents@thereIsAlreadyATradeGoing");

								stmt.closeOnCompletion();
								return;
							}
						}

						stmt.closeOnCompletion();
						return;
					}

					// No row with the clicker as memberID; the list is cleared and the other
					// orientation, with the clicker as playerID, is tried.
					valueList.clear();

					sql = "select * from trade_inventory where playerID = ? and memberID = ?";
					stmt = connection.prepareStatement(sql);
					stmt.setString(1, playerID);
					stmt.setString(2, memberID);
					select = stmt.executeQuery();
					while (select.next()) {

						valueList.add(select.getString("playerID") + "%" + select.getString("memberID") + "%"
								+ select.getString("trade_status") + "%" + select.getString("freeze_switch"));

					}

					if (select.isAfterLast()) {

						for (String valueRow : valueList) {

							if (valueRow.split("%")[2].equals("1#1#1")) {

								if (valueRow.split("%")[3].equals("0")) {
									openTradeScreenAtFinalStage(e);
								} else {
									memberMap.openTradeScreenUnlockedAndSwitched(player);
								}

								stmt.closeOnCompletion();
								return;
							}
						}

						for (String valueRow : valueList) {

							if (valueRow.split("%")[0].equals(playerID)) {

								// Here the clicker is stored as playerID, so the trade screen is
								// opened with switched set to false.
								openTradeScreenSwitched(e, replace, false, "MemberEvents@thereIsAlreadyATradeGoing");

								stmt.closeOnCompletion();
								return;
							}
						}

						stmt.closeOnCompletion();
						return;
					}

					// there is no trade at all, so start a new one
					tradeSchematicWithMember(e, replace, true);

				} catch (SQLException | ClassNotFoundException e1) {
					e1.printStackTrace();
				}

			}

			// Builds the read-only "Finalize trade: <name>" summary: the other side's schematics
			// and items in the upper area, the clicker's in the lower area, with an "Abort Trade"
			// barrier in slot 53 and a "Confirm Trade" pane in slot 31.
			private void openTradeScreenAtFinalStage(InventoryClickEvent e) {

				Player player = (Player) e.getWhoClicked();
				MemberDatabase database = new MemberDatabase(plugin);
				List<String> valueList = new ArrayList<>();

				InventoryView view = player.getOpenInventory();
				Inventory inventory = view.getTopInventory();
				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);
				// The member name is taken from the currently open top inventory by removing the
				// "Options for: " prefix.
				title = title.replace("Options for: ", "");

				String memberID = database.getMemberIdFromName(title, "MemberEvents@openTradeScreenFinalStage");
				String playerID = player.getUniqueId().toString();

				String[] playerItemList = null;
				String[] playerSchemaList = null;
				String[] memberItemList = null;
				String[] memberSchemaList = null;

				try {
					MainClass.plugin.openConnection(true, "MemberEvents@tradeSchematicWithMember");
					Connection connection = plugin.getConnection();

					// Only a row at status "1#1#1" is loaded. With the clicker stored as memberID,
					// member columns are added first, so indexes 0 and 1 always hold the clicker's
					// items and schematics and indexes 2 and 3 the other side's.
					String sql = "select * from trade_inventory where memberID = ? and playerID = ? and trade_status = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, playerID);
					stmt.setString(2, memberID);
					stmt.setString(3, "1#1#1");
					ResultSet result = stmt.executeQuery();
					while (result.next()) {
						valueList.add(result.getString("member_items"));
						valueList.add(result.getString("member_schemas"));
						valueList.add(result.getString("player_items"));
						valueList.add(result.getString("player_schemas"));
					}

					// No row with the clicker as memberID; the same query is run with the ids
					// swapped and the player columns read first, which keeps the clicker's values
					// at indexes 0 and 1.
					if (!result.isAfterLast()) {

						// the trade was stored the other way round
						stmt = connection.prepareStatement(sql);
						stmt.setString(1, memberID);
						stmt.setString(2, playerID);
						stmt.setString(3, "1#1#1");
						result = stmt.executeQuery();
						while (result.next()) {
							valueList.add(result.getString("player_items"));
							valueList.add(result.getString("player_schemas"));
							valueList.add(result.getString("member_items"));
							valueList.add(result.getString("member_schemas"));
						}

						if (result.isAfterLast()) {

							// Stored values are bracketed lists: items are '#'-joined codes, e.g.
							// "[T1/D0/A64/E0/L0#]" becomes one entry after the brackets go, with
							// split dropping the trailing empty field; schematics such as "[111,
							// 222]" lose brackets and spaces and split to "111" and "222". A
							// stored "[]" turns into a single empty entry.
							String itemValue = valueList.get(0);
							itemValue = itemValue.replace("[", "").replace("]", "");
							playerItemList = itemValue.split("#");

							String schemaValue = valueList.get(1);
							schemaValue = schemaValue.replace("[", "").replace(" ", "").replace("]", "");
							playerSchemaList = schemaValue.split(",");

							String itemValue2 = valueList.get(2);
							itemValue2 = itemValue2.replace("[", "").replace("]", "");
							memberItemList = itemValue2.split("#");

							String schemaValue2 = valueList.get(3);
							schemaValue2 = schemaValue2.replace("[", "").replace(" ", "").replace("]", "");
							memberSchemaList = schemaValue2.split(",");
						}

					} else {

						String itemValue = valueList.get(0);
						itemValue = itemValue.replace("[", "").replace("]", "");
						playerItemList = itemValue.split("#");

						String schemaValue = valueList.get(1);
						schemaValue = schemaValue.replace("[", "").replace(" ", "").replace("]", "");
						playerSchemaList = schemaValue.split(",");

						String itemValue2 = valueList.get(2);
						itemValue2 = itemValue2.replace("[", "").replace("]", "");
						memberItemList = itemValue2.split("#");

						String schemaValue2 = valueList.get(3);
						schemaValue2 = schemaValue2.replace("[", "").replace(" ", "").replace("]", "");
						memberSchemaList = schemaValue2.split(",");
					}

					stmt.closeOnCompletion();

				} catch (ClassNotFoundException | SQLException e2) {
					e2.printStackTrace();
				}

				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				int playerSchemaCount = 0;
				int memberSchemaCount = 0;
				int playerItemCount = 0;
				int memberItemCount = 0;

				// Slot plan for the 54-slot grid: walls, the confirm pane at 31, back at 45 and
				// abort at 53; the other side uses slots 1-7 and 10-16, the clicker 37-43 and
				// 46-52.
				ItemStack[] content = new ItemStack[54];

				// first the walls, buttons and schematics
				for (int index = 0; index < content.length; index++) {

					switch (index) {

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
					case 44: {

						// glasswalls
						content[index] = new ItemStack(Material.STAINED_GLASS_PANE);
						ItemMeta meta = content[index].getItemMeta();
						List<String> lore = new ArrayList<>();
						meta.setDisplayName(" ");
						meta.setLore(lore);
						content[index].setItemMeta(meta);
						content[index].setDurability((short) 13);
						break;
					}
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

						// Entries are consumed in order and nulled once used; when
						// transformToSchemaItem returns null (no matching schematic row), the slot
						// stays empty and the item pass can fill it.
						if (content[index] == null && memberSchemaList != null
								&& memberSchemaList.length > memberSchemaCount) {
							content[index] = transformToSchemaItem(memberSchemaList[memberSchemaCount]);
							memberSchemaList[memberSchemaCount++] = null;
						}
						break;
					case 31: {

						// confirm trade button
						content[index] = new ItemStack(Material.STAINED_GLASS_PANE);
						ItemMeta meta = content[index].getItemMeta();
						List<String> lore = new ArrayList<>();
						meta.setDisplayName(ChatColor.GREEN + "Confirm Trade");
						meta.setLore(lore);
						content[index].setItemMeta(meta);
						content[index].setDurability((short) 5);
						break;
					}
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

						if (content[index] == null && playerSchemaList != null
								&& playerSchemaList.length > playerSchemaCount) {
							content[index] = transformToSchemaItem(playerSchemaList[playerSchemaCount]);
							playerSchemaList[playerSchemaCount++] = null;
						}
						break;
					case 45:

						// backbutton stays as it is
						content[index] = inventory.getItem(45);
						break;
					case 53:

						content[index] = cancleTradeLore();
						break;

					}
				}

				// then the items into the remaining free slots
				for (int index = 0; index < content.length; index++) {

					switch (index) {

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

						if (content[index] == null && memberItemList != null
								&& memberItemList.length > memberItemCount) {
							// An empty entry, as produced by a stored "[]", has no '/' and comes
							// back as null, leaving the slot empty.
							content[index] = transformToStackItem(memberItemList[memberItemCount]);
							memberItemList[memberItemCount++] = null;
						}
						break;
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

						if (content[index] == null && playerItemList != null
								&& playerItemList.length > playerItemCount) {
							content[index] = transformToStackItem(playerItemList[playerItemCount]);
							playerItemList[playerItemCount++] = null;
						}
						break;

					}
				}

				// The screen is created without a holder; the click handlers use a null holder to
				// tell plugin screens apart from the player's own inventory.
				Inventory finalInventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Finalize trade: " + title);

				// The prepared contents are set and the screen opened on the server thread one
				// tick later.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

					@Override
					public void run() {

						finalInventory.setContents(content);
						player.openInventory(finalInventory);
					}

				}, 1l);

			}

			// handleFinalizedTradeScreen matches the "Abort Trade" name, and resetTradeGlassPanes
			// turns this barrier back into the "Add Schematic" painting.
			private ItemStack cancleTradeLore() {

				ItemStack noTrade = new ItemStack(Material.BARRIER);
				ItemMeta meta = noTrade.getItemMeta();
				meta.setDisplayName(ChatColor.RED + "Abort Trade");

				List<String> lore = new ArrayList<>();
				meta.setLore(lore);
				noTrade.setItemMeta(meta);

				return noTrade;
			}

			// Parses one item code of '/'-separated parts, each with a one-letter prefix that
			// substring(1) drops. "T1/D0/A64/E0/L0" gives type 1, durability 0, amount 64 and
			// enchantment id 0, which the >0 check skips because unenchanted items are serialized
			// with /E0/L0. Input without '/' returns null.
			private ItemStack transformToStackItem(String itemString) {

				// TypeID - Data ID - Amount - Enchantment ID - Enchantment Level
				if (itemString.split("/").length > 1) {

					String itemID = itemString.split("/")[0];
					itemID = itemID.substring(1, itemID.length());

					String dataID = itemString.split("/")[1];
					dataID = dataID.substring(1, dataID.length());

					String amount = itemString.split("/")[2];
					amount = amount.substring(1, amount.length());

					ItemStack storedItem = new ItemStack(Material.STONE);
					ItemMeta meta = storedItem.getItemMeta();

					int itemIDint = Integer.parseInt(itemID);
					int dataIDint = Integer.parseInt(dataID);
					int amountint = Integer.parseInt(amount);

					storedItem.setTypeId(itemIDint);
					storedItem.setDurability((short) dataIDint);
					storedItem.setAmount(amountint);

					// The enchantment pair is read only when more than three parts exist; it is
					// added with the level restriction ignored, so any stored level is kept.
					if (itemString.split("/").length > 3) {

						String enchant = itemString.split("/")[3];
						enchant = enchant.substring(1, enchant.length());

						String enchlvl = itemString.split("/")[4];
						enchlvl = enchlvl.substring(1, enchlvl.length());

						int enchantint = Integer.parseInt(enchant);
						int enchlvlint = Integer.parseInt(enchlvl);

						if (enchantint > 0) {
							meta.addEnchant(Enchantment.getById(enchantint), enchlvlint, true);
						}
					}
					storedItem.setItemMeta(meta);

					return storedItem;
				}

				return null;
			}

			// Looks up the schematic whose timedate equals the stored value and renders it as the
			// same painting that showCurrentSchematicsForTrade builds; it returns null when no row
			// matches or on an SQL error, after a 200 ms pause.
			private ItemStack transformToSchemaItem(String memberSchema) {

				String schematic = null;

				try {

					MainClass.plugin.openConnection(true, "MemberEvents@updateScreenForBothAfterSomeTime1");
					Connection connection = MainClass.plugin.getConnection();

					String sql = "select * from schematic_chunk where timedate = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, memberSchema);
					ResultSet select = stmt.executeQuery();
					// closeOnCompletion closes the statement only once its result set is closed,
					// so reading the rows below still works.
					stmt.closeOnCompletion();

					while (select.next()) {

						String name = select.getString("name");
						String amount = select.getString("amount");
						String title = select.getString("title");
						String desc = select.getString("description");
						String date = select.getString("timedate");

						// When several rows share the timedate, the last one read is the one
						// rendered.
						schematic = name + "#" + amount + "#" + title + "#" + desc + "#" + date;
					}

					// we have browsed all the rows of the database
					if (select.isAfterLast()) {

						ItemStack schematicItem = new ItemStack(Material.PAINTING);
						ItemMeta schemaMeta = schematicItem.getItemMeta();

						String timeDate = schematic.split("#")[4];
						String name = schematic.split("#")[0];
						String amount = schematic.split("#")[1];
						String title = schematic.split("#")[2];
						String description = schematic.split("#")[3];

						String[] descriptionList = description.split("@");
						String chunkWord = null;

						Calendar cal = Calendar.getInstance();
						// timedate is epoch milliseconds; the date and time are formatted with the
						// JVM's default locale and zone.
						cal.setTimeInMillis(Long.parseLong(timeDate)); // Note, Epoch time in milliseconds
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

						if (amount.equals("1")) {
							chunkWord = "chunk";
						} else {
							chunkWord = "chunks";
						}

						// The "Category: " prefix is how every handler in this class recognizes a
						// schematic item.
						schemaMeta.setDisplayName(ChatColor.BLUE + "Category: " + title);

						List<String> schemaItemLore = new ArrayList<>();
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.DARK_GRAY + dateFormatted1);
						schemaItemLore.add(ChatColor.GRAY + dateFormatted2);
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.BLUE + "Size: " + ChatColor.WHITE + amount + ChatColor.GRAY + " " + chunkWord);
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

				} catch (ClassNotFoundException | SQLException e2) {
					e2.printStackTrace();
				}

				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				return null;
			}
		};

		task.runTaskAsynchronously(plugin);

	}

	/**
	 * Opens the ongoing "Trade with: <name>" screen from the stored row. With switched true the
	 * clicker is stored as memberID, so the ids are swapped before querying; only the clicker's
	 * own lower area is filled, with schematics first and then items.
	 */
	private void openTradeScreenSwitched(InventoryClickEvent e, String replace, boolean switched, String sendBy) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {

				MemberDatabase database = new MemberDatabase(plugin);

				Player player = (Player) e.getWhoClicked();
				String memberID = null;
				String playerID = null;

				if (switched) {
					playerID = database.getMemberIdFromName(replace, "MemberEvents@openTradeScreenSwitched1");
					memberID = player.getUniqueId().toString();
				} else {
					memberID = database.getMemberIdFromName(replace, "MemberEvents@openTradeScreenSwitched2");
					playerID = player.getUniqueId().toString();
				}

				String tradeID = null;
				String playerItems = null;
				String playerSchemas = null;
				String memberItems = null;
				String memberSchemas = null;
				String requestSender = null;

				List<String> valueList = new ArrayList<>();
				Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Trade with: " + replace);

				ItemStack[] content = new ItemStack[54];

				try {
					MainClass.plugin.openConnection(true, "MemberEvents@tradeSchematicWithMember");
					Connection connection = plugin.getConnection();
													
					String sql = "select * from trade_inventory where playerID = ? and memberID = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, playerID);
					stmt.setString(2, memberID);
					ResultSet select = stmt.executeQuery();
					while (select.next()) {

						String status = select.getString("trade_status");
						tradeID = select.getString("tradeID");
						playerItems = select.getString("player_items");
						memberItems = select.getString("member_items");
						playerSchemas = select.getString("player_schemas");
						memberSchemas = select.getString("member_schemas");
						requestSender = select.getString("request_sender");

						// Fields are packed as
						// status%tradeID%player_items%member_items%player_schemas%member_schemas%request_sender.
						valueList.add(status + "%" + tradeID + "%" + playerItems + "%" + memberItems + "%" + playerSchemas
								+ "%" + memberSchemas + "%" + requestSender);

					}

					// we have browsed all the rows of the database
					if (select.isAfterLast()) {

						boolean locked = false;
						boolean requester = false;

						stmt.closeOnCompletion();
						
						for (String value : valueList) {
							// String.split drops trailing empty strings, so an empty
							// request_sender leaves six fields; then field 5 (member_schemas) is
							// read in its place, and the length check below decides whether it
							// counts.
							if (value.split("%").length == 7) {
								requestSender = value.split("%")[6];
							} else {
								requestSender = value.split("%")[5];
							}

							// In both branches the compared id is the clicker's UUID, so requester
							// is true when the clicker sent the request.
							if (requestSender != null && requestSender.length() > 2) {

								if (switched) {
									if (requestSender.equals(memberID)) {
										requester = true;
									}
								} else {
									if (requestSender.equals(playerID)) {
										requester = true;
									}
								}
							}

							String status = value.split("%")[0];
							// Any status starting "1#" is an open trade; a second field of 1
							// ("1#1...") marks it locked, which drives the wall and confirm-pane
							// colours.
							if (status.startsWith("1#")) {
								tradeID = value.split("%")[1];

								if (status.startsWith("1#1")) {
									locked = true;
								}

								// When switched, the clicker's values sit in the member columns,
								// fields 3 and 5; otherwise in the player columns, fields 2 and 4.
								if (switched == true) {

									playerItems = value.split("%")[3];
									playerSchemas = value.split("%")[5];

								} else {

									playerItems = value.split("%")[2];
									playerSchemas = value.split("%")[4];
								}

								playerItems = playerItems.replace("[", "").replace(" ", "").replace("]", "");
								playerSchemas = playerSchemas.replace("[", "").replace(" ", "").replace("]", "");

								String[] playerItemsList = playerItems.split("#");
								String[] playerSchemaList = playerSchemas.split(",");

								// split player and member items, but it is all from the same row
								// now place it according to the rowID and inventory

								// first place each schematic in the trade screen
								for (String playerSchemaStr : playerSchemaList) {

									boolean itemSet = false;

									for (int index = 0; index < content.length; index++) {

										switch (index) {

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

											// glasswalls
											content[index] = setWallItem(locked, index, requester);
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

											break;
										case 31:

											// confirm trade button
											content[index] = setConfirmTradeButton(locked);
											break;
										case 32:
										case 33:
										case 34:
										case 35:
										case 36:
										case 44:

											content[index] = setWallItem(locked, index, requester);
											break;
										case 45:

											// backbutton
											content[index] = setLoreBack();
											break;
										case 53:

											// adding schematics to this trade
											content[index] = setLoreAddSchema();

											break;
										default:

											// items
											if (content[index] == null && itemSet == false
													&& playerSchemaStr.length() > 0) {

												// transfer the stored schematic to the trading inventory
												ItemStack storedSchema = getMemberSchemas(playerSchemaStr);
												try {
													Thread.sleep(50);
												} catch (InterruptedException e1) {
													e1.printStackTrace();
												}

												content[index] = storedSchema;

												itemSet = true;
												break;

											}

											break;

										}

									}
								}

								int itemIndex = 0;
								// now we have set all the schematic paintings and walls and buttons

								for (int index = 0; index < content.length; index++) {

									boolean itemSet = false;

									switch (index) {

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

										// transfer the stored item to the trading inventory
										if (content[index] == null && itemSet == false && playerItemsList.length > itemIndex
												&& playerItemsList[itemIndex].length() > 0) {

											// getMemberItems has no length guard, so only
											// non-empty codes are passed to it.
											content[index] = getMemberItems(playerItemsList[itemIndex]);

											itemSet = true;
											itemIndex++;
											break;

										}

									}

								}

								inventory.setContents(content);

								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

									@Override
									public void run() {

										player.openInventory(inventory);
									}

								}, 1l);

							}

						}

					}

				} catch (SQLException | ClassNotFoundException e1) {
					e1.printStackTrace();
				}

			}

			// Durability 5 on this pane is the locked marker: inventoryTradeSchematicWithMember
			// reads 5 on slot 31 or on the clicked "Send Request" pane to decide between adding
			// schematics and moving to the next stage.
			private ItemStack setConfirmTradeButton(boolean locked) {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);

				if (locked) {
					item.setDurability((short) 5);
				} else {
					item.setDurability((short) 13);
				}
				ItemMeta meta = item.getItemMeta();
				List<String> lore = new ArrayList<>();

				meta.setDisplayName(ChatColor.DARK_GREEN + "Send Request");

				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}

			private ItemStack setLoreAddSchema() {

				ItemStack schema = new ItemStack(Material.PAINTING);
				ItemMeta meta = schema.getItemMeta();

				meta.setDisplayName(ChatColor.BLUE + "Add Schematic");
				schema.setItemMeta(meta);

				return schema;
			}

			// Unlocked walls get durability 7. When locked, a non-requester sees the upper walls
			// (slots below 27) at 13 and a requester the lower walls (slots above 26) at 13.
			private ItemStack setWallItem(boolean locked, int index, boolean requester) {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);

				if (requester == false) {
					if (index < 27 && locked) {
						item.setDurability((short) 13);
					} else {
						item.setDurability((short) 7);
					}
				} else {

					if (index > 26 && locked) {
						item.setDurability((short) 13);
					} else {
						item.setDurability((short) 7);
					}

				}

				ItemMeta meta = item.getItemMeta();
				List<String> lore = new ArrayList<>();

				meta.setDisplayName(" ");

				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}

			// The back button is named "Click:"; every handler treats a plain click on it as back
			// and a shift-click as exit, as its lore states.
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

			// Same code format as transformToStackItem: e.g. "T1/D0/A2" gives one stack of type 1,
			// durability 0, amount 2 without enchantment; unlike that method it returns a stack
			// for every call.
			private ItemStack getMemberItems(String playerItem) {

				// TypeID - Data ID - Amount - Enchantment ID - Enchantment Level
				String itemID = playerItem.split("/")[0];
				itemID = itemID.substring(1, itemID.length());

				String dataID = playerItem.split("/")[1];
				dataID = dataID.substring(1, dataID.length());

				String amount = playerItem.split("/")[2];
				amount = amount.substring(1, amount.length());

				ItemStack storedItem = new ItemStack(Material.STONE);
				ItemMeta meta = storedItem.getItemMeta();

				int itemIDint = Integer.parseInt(itemID);
				int dataIDint = Integer.parseInt(dataID);
				int amountint = Integer.parseInt(amount);

				storedItem.setTypeId(itemIDint);
				storedItem.setDurability((short) dataIDint);
				storedItem.setAmount(amountint);

				if (playerItem.split("/").length > 3) {

					String enchant = playerItem.split("/")[3];
					enchant = enchant.substring(1, enchant.length());

					String enchlvl = playerItem.split("/")[4];
					enchlvl = enchlvl.substring(1, enchlvl.length());

					int enchantint = Integer.parseInt(enchant);
					int enchlvlint = Integer.parseInt(enchlvl);

					if (enchantint > 0) {
						meta.addEnchant(Enchantment.getById(enchantint), enchlvlint, true);
					}
				}
				storedItem.setItemMeta(meta);

				return storedItem;
			}

			// Builds a schematic painting for a stored timedate; when no row matches or the query
			// fails, a plain unnamed painting is returned instead of null, so the slot is still
			// occupied.
			private ItemStack getMemberSchemas(String playerSchema) {

				ItemStack schematicItem = new ItemStack(Material.PAINTING);

				try {

					MainClass.plugin.openConnection(true, "MemberDatabase@openActiveTradeWithMember");
					Connection connection = plugin.getConnection();
									
					String sql = "select * from schematic_chunk where timedate = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);

					ResultSet select = null;

					String name = null;
					String description = null;
					String amount = null;
					String title = null;
					String id = null;

					String completeSchemaDataList = null;
					stmt.close();

					stmt = connection.prepareStatement(sql);

					stmt.setString(1, playerSchema);

					select = stmt.executeQuery();

					while (select.next()) {

						name = select.getString("name");
						description = select.getString("description");
						amount = select.getString("amount");
						title = select.getString("title");
						id = select.getString("timedate");

						// Fields are joined with '&' and split back below; the last matching row
						// wins.
						completeSchemaDataList = name + "&" + description + "&" + amount + "&" + title + "&" + id;

					}

					// we have browsed all the rows of the database
					if (select.isAfterLast()) {

						String name2;
						String description2;
						String amount2;
						String title2;

						String schemaDataList = completeSchemaDataList;

						name2 = schemaDataList.split("&")[0];
						description2 = schemaDataList.split("&")[1];
						amount2 = schemaDataList.split("&")[2];
						title2 = schemaDataList.split("&")[3];
						id = schemaDataList.split("&")[4];

						ItemMeta schemaMeta = schematicItem.getItemMeta();

						String[] descriptionList = description2.split("@");
						String chunkWord = null;

						Calendar cal = Calendar.getInstance();
						cal.setTimeInMillis(Long.parseLong(id)); // Note, Epoch time in milliseconds
						Date date = cal.getTime();

						DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
						DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");

						String dateFormatted1 = formatter1.format(date);
						String dateFormatted2 = formatter2.format(date);

						if (title2.equals("none")) {
							title2 = ChatColor.GRAY + title2;
						} else {
							title2 = ChatColor.AQUA + title2;
						}

						if (name2.equals("none")) {
							name2 = ChatColor.GRAY + name2;
						} else {
							name2 = ChatColor.DARK_AQUA + name2;
						}

						if (amount2.equals("1")) {
							chunkWord = "chunk";
						} else {
							chunkWord = "chunks";
						}

						schemaMeta.setDisplayName(ChatColor.BLUE + "Category: " + title2);

						List<String> schemaItemLore = new ArrayList<>();
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.DARK_GRAY + dateFormatted1);
						schemaItemLore.add(ChatColor.GRAY + dateFormatted2);
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.BLUE + "Size: " + ChatColor.WHITE + amount2 + ChatColor.GRAY + " " + chunkWord);
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.BLUE + "Name:");
						schemaItemLore.add(name2);
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.BLUE + "Description:");
						for (int e = 0; e < descriptionList.length; e++) {
							schemaItemLore.add(ChatColor.GRAY + descriptionList[e]);
						}
						schemaMeta.setLore(schemaItemLore);
						schematicItem.setItemMeta(schemaMeta);

						return schematicItem;
					}

					return schematicItem;
				} catch (SQLException | ClassNotFoundException e) {
					e.printStackTrace();
					return schematicItem;
				}

			}

		};

		task.runTaskAsynchronously(plugin);

	}

	/**
	 * Opens a fresh, empty trade screen and records the new trade. The member name comes from the
	 * argument or, when it is null, from the clicked or top inventory title.
	 */
	private void tradeSchematicWithMember(InventoryClickEvent e, String member, boolean newTrade) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {

				MemberDatabase database = new MemberDatabase(plugin);

				Player player = (Player) e.getWhoClicked();
				String p = player.getUniqueId().toString();
				InventoryView view = player.getOpenInventory();

				String memberStr = null;
				String memberName = null;

				// Removing "Trade with: " and " add:" from the clicked title and comparing lengths
				// shows whether it was a trade title, e.g. "Trade with: Steve add:" shortens to
				// "Steve". An unchanged length means another inventory was clicked, so the top
				// inventory's title is tried, and "Options for: Steve" also yields "Steve".
				if (member == null) {
					memberStr = e.getClickedInventory().getTitle();
					memberStr = ChatColor.stripColor(memberStr);
					int titleLength = memberStr.length();
					memberStr = memberStr.replace("Trade with: ", "");
					memberStr = memberStr.replace(" add:", "");
					memberName = memberStr;
					if (titleLength == memberStr.length()) {
						memberStr = view.getTopInventory().getTitle();
						memberStr = ChatColor.stripColor(memberStr);

						titleLength = memberStr.length();
						memberStr = memberStr.replace("Trade with: ", "");
						memberStr = memberStr.replace(" add:", "");

						if (titleLength == memberStr.length()) {
							memberStr = memberStr.replace("Options for: ", "");
							memberName = memberStr;
						} else {

							memberStr = ChatColor.stripColor(memberStr);

							memberStr = memberStr.replace("Trade with: ", "");
							memberStr = memberStr.replace(" add:", "");
							memberStr = memberStr.replace("Options for: ", "");

							memberName = memberStr;
						}
					} else {

						memberStr = ChatColor.stripColor(memberStr);

						memberStr = memberStr.replace("Trade with: ", "");
						memberStr = memberStr.replace(" add:", "");
						memberStr = memberStr.replace("Options for: ", "");

						memberName = memberStr;
					}

				} else {

					// The given name is stripped of all three title markers, so a full title or a
					// bare name both give the plain name.
					memberStr = member;
					memberStr = ChatColor.stripColor(memberStr);

					memberStr = memberStr.replace("Trade with: ", "");
					memberStr = memberStr.replace(" add:", "");
					memberStr = memberStr.replace("Options for: ", "");

					memberName = memberStr;
				}

				String memberID = null;

				memberID = database.getMemberIdFromName(memberName, "MemberEvents@tradeSchematicWithMember");

				if (newTrade) {

					// if there is no trade, then do a new one

					Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Trade with: " + memberName);

					ItemStack[] content = new ItemStack[54];

					for (int index = 0; index < content.length; index++) {

						switch (index) {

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

							// glasswalls
							content[index] = setWallItem();
							break;
						case 31:

							// confirm trade button
							content[index] = setConfirmTradeButton();
							break;
						case 32:
						case 33:
						case 34:
						case 35:
						case 36:
						case 44:

							content[index] = setWallItem();
							break;
						case 45:

							// backbutton
							content[index] = setLoreBack();
							break;
						case 53:

							// adding schematics to this trade
							content[index] = setLoreAddSchema();

							break;
						default:
							// items
							break;

						}

					}

					inventory.setContents(content);

					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

						@Override
						public void run() {

							player.openInventory(inventory);
						}

					}, 1l);

					try {

						MainClass.plugin.openConnection(true, "MemberEvents@tradeSchematicWithMember");
						Connection connection = plugin.getConnection();
						Helpers helper = new Helpers(plugin);
						// Twelve positional values in table column order: a millisecond time from
						// Helpers, the clicker's UUID, the member's UUID, four "[]" lists, status
						// "1#0#0", another "[]", two empty strings and "0". "1#0#0" starts with
						// "1#" but not "1#1", which openTradeScreenSwitched reads as open and
						// unlocked.
						String sql = "insert into trade_inventory values(?,?,?,?,?,?,?,?,?,?,?,?)";
						PreparedStatement stmt1 = connection.prepareStatement(sql);

						stmt1.setString(1, "" + helper.getTimeInMilli(0));
						stmt1.setString(2, p);
						stmt1.setString(3, memberID);
						stmt1.setString(4, "[]");
						stmt1.setString(5, "[]");
						stmt1.setString(6, "[]");
						stmt1.setString(7, "[]");
						stmt1.setString(8, "1#0#0");
						stmt1.setString(9, "[]");
						stmt1.setString(10, "");
						stmt1.setString(11, "");
						stmt1.setString(12, "0");
						stmt1.executeUpdate();

						stmt1.closeOnCompletion();

					} catch (ClassNotFoundException | SQLException e1) {
						e1.printStackTrace();
					}

				}

			}

			private ItemStack setConfirmTradeButton() {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);

				item.setDurability((short) 13);
				ItemMeta meta = item.getItemMeta();
				List<String> lore = new ArrayList<>();

				meta.setDisplayName(ChatColor.DARK_GREEN + "Send Request");

				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}

			private ItemStack setLoreAddSchema() {

				ItemStack schema = new ItemStack(Material.PAINTING);
				ItemMeta meta = schema.getItemMeta();

				meta.setDisplayName(ChatColor.BLUE + "Add Schematic");
				schema.setItemMeta(meta);

				return schema;
			}

			private ItemStack setWallItem() {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);

				item.setDurability((short) 7);
				ItemMeta meta = item.getItemMeta();
				List<String> lore = new ArrayList<>();

				meta.setDisplayName(" ");

				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}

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
	 * Handles clicks while a trade screen or its schematic selection screen (" add:" title) is
	 * open; addNew is true when the selection screen is the one shown, and decides where the back
	 * button leads.
	 */
	public void inventoryTradeSchematicWithMember(InventoryClickEvent e, boolean addNew) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = (Player) e.getWhoClicked();
				String p = player.getUniqueId().toString();
				Inventory inventory = e.getClickedInventory();
				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);

				// the upper slots of the trade screen can't be clicked
				if ((e.getSlot() == 1 || e.getSlot() == 2 || e.getSlot() == 3 || e.getSlot() == 4 || e.getSlot() == 5
						|| e.getSlot() == 6 || e.getSlot() == 7 || e.getSlot() == 10 || e.getSlot() == 11
						|| e.getSlot() == 12 || e.getSlot() == 13 || e.getSlot() == 14 || e.getSlot() == 15 || e.getSlot() == 16)
						&& inventory.getHolder() == null && !title.endsWith("add:")) {

					e.setCancelled(true);
					return;

				}

				// Spaces go first, so "Trade with: Steve add:" becomes "Tradewith:Steveadd:" and
				// then "Steve". A click in the player's own inventory gives "container.inventory",
				// which is mapped to null.
				String member = title.replace(" ", "").replace("Tradewith:", "").replace("add:", "");
				if (member.equals("container.inventory")) {
					member = null;
				}

				ItemStack item = e.getCurrentItem();
				// The outer test is true for an empty slot, air or an item without meta; the inner
				// return fires for the first two, so an item without meta reaches
				// openUpdatedTradeScreen only on a plain click.
				if (item == null || item.getType().equals(Material.AIR) || !item.hasItemMeta()) {

					if (item == null || item.getType().equals(Material.AIR) || item.hasItemMeta() || e.isShiftClick()) {
						return;
					}

					e.setCancelled(true);
					openUpdatedTradeScreen(e);
					return;
				}

				MemberDatabase database = new MemberDatabase(plugin);
				ItemMeta meta = item.getItemMeta();
				String display = meta.getDisplayName();
				display = ChatColor.stripColor(display);
				String memberId = database.getMemberIdFromName(member, "MemberEvent@inventoryTradeSchematicWithMember");

				if (display != null) {

					switch (display) {

					case "Click:":

						// members schematic inventory with shift click
						if (e.isShiftClick()) {
							player.closeInventory();
							return;
						}

						// From the selection screen, back goes to the trade screen chosen by the
						// stored row; from the trade screen it goes back to the member options.
						// Both branches return, so this case never falls into the next one.
						if (addNew) {
							thereIsAlreadyATradeGoing(e, member);

							// nachschauen ob neue items im trade inventory dazu gekommen sind

							database.callTradeScreenUpdater(e, "MemberEvents@inventoryTradeSchematicWithMember");

							return;
						}

						// return from trade screen
						if (!addNew) {

							MemberMap memberMap = new MemberMap(plugin);
							memberMap.showMemberOptions(e, member);
							return;
						}

					case "Add Schematic":
						// A locked confirm pane (durability 5 in slot 31) blocks adding
						// schematics.
						if (e.getClickedInventory().getItem(31).getDurability() == 5) {
							return;
						}

						// all the schematics we own display on a screen for selecting
						showCurrentSchematicsForTrade(e);

						break;

					case "Send Request":
						// A locked pane sends the click to the next trade stage; otherwise the
						// request is started, the trade moved to its validate stage and the sender
						// stored, in that order, before the member's screen is refreshed.
						if (e.getCurrentItem().getDurability() == 5) {
							database.checkWhoClickedForNextTradeStage(e, memberId);
							break;
						}
						database.handleTradeButton(e, 1, memberId, p, "Send Request Button");

						database.setCurrentTradeToValidateStage(e);
						database.setRequestSender(memberId, p);

						database.updateScreenAtMemberSideAfterSomeTime(e, "inventoryTradeSchematicWithMember");
						break;

					}

					// Shift-clicks never move schematics or items.
					if (e.isShiftClick()) {
						return;
					}

					// click schematics and switch them together with other player
					if (display.startsWith("Category:")) {

						e.setCancelled(true);

						openUpdatedTradeScreen(e);
						return;

					}

				} else if (item != null && !item.getType().equals(Material.AIR) && item.getItemMeta().hasEnchants() && !e.isShiftClick()) {
					e.setCancelled(true);
					openUpdatedTradeScreen(e);
					return;
				}

			}

			// Works out what the click means from where it happened and what was clicked, checks
			// the trade's lock state in trade_inventory, applies the move on the server thread,
			// then serializes the clicker's offer area and saves it with addOrUpdateTradeScreen.
			private void openUpdatedTradeScreen(InventoryClickEvent e) {

				Player player = (Player) e.getWhoClicked();
				Inventory clickedInventory = e.getClickedInventory();
				String inventoryTitle = clickedInventory.getTitle();
				inventoryTitle = ChatColor.stripColor(inventoryTitle);

				MemberDatabase database = new MemberDatabase(plugin);

				ItemStack newSchemaToAdd = null;
				ItemStack oldSchemaToDel = null;
				ItemStack itemWithoutMetaToAdd = null;
				ItemStack itemWithoutMetaToDel = null;
				ItemStack itemWithMetaToAdd = null;
				ItemStack itemWithMetaToDel = null;
				InventoryHolder holder = clickedInventory.getHolder();
				
				// For a click in the player's own inventory this title is "container.inventory";
				// when that lookup yields no id, the top inventory's title is used below.
				String memberStr = inventoryTitle.replace(" ", "").replace("Tradewith:", "").replace("add:", "");
				String member = database.getMemberIdFromName(memberStr, "openUpdatedTradeScreen");
				
				String p = player.getUniqueId().toString();

				// A null holder means a plugin-created screen was clicked, since all trade screens
				// are created without a holder.
				if (holder == null) {

					// when the holder is NULL we have clicked in the trade screen itself
					if (inventoryTitle.startsWith("Trade with: ") && inventoryTitle.endsWith(" add:")) {

						// when clicking a schema in the schematic selection screen
						ItemStack currentItem = e.getCurrentItem();
						// On the selection screen, only paintings with lore and a "Category: "
						// name are candidates to add.
						if (currentItem.hasItemMeta()) {

							ItemMeta currentMeta = currentItem.getItemMeta();
							String display = currentMeta.getDisplayName();
							display = ChatColor.stripColor(display);
							if (currentMeta.hasLore() && display.startsWith("Category: ") && currentItem.getType().equals(Material.PAINTING)) {

								newSchemaToAdd = e.getCurrentItem();
							}

						}
						
					} else if (inventoryTitle.startsWith("Trade with: ") && !inventoryTitle.endsWith(" add:")) {

						// when clicking items and schematics in the trade screen
						ItemStack currentItem = e.getCurrentItem();
						if (currentItem.hasItemMeta()) {

							ItemMeta currentMeta = currentItem.getItemMeta();
							String display = currentMeta.getDisplayName();
							display = ChatColor.stripColor(display);
							// On the trade screen a schematic is a removal candidate; other named
							// items count only in the clicker's area, while items with a null,
							// blank or button name still become itemWithMetaToDel, and the later
							// slot checks decide what happens.
							if (currentMeta.hasLore() && display.startsWith("Category: ")) {
								oldSchemaToDel = e.getCurrentItem();
							} else if (display != null && !display.equals(" ") && !display.equals("Send Request") && !display.equals("Add Schematic")
									&& !display.equals("Click:")) {
								
								int slot = e.getSlot();
								switch(slot) {
								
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
									
									itemWithMetaToDel = e.getCurrentItem();
									break;
								
								}
								
							} else if (currentItem.hasItemMeta()) {
								itemWithMetaToDel = e.getCurrentItem();
							}
						} else if(!currentItem.hasItemMeta()){
							itemWithoutMetaToDel = e.getCurrentItem();
						}

					}
					
				}else {
					// when we add items, we click in our own inventory
					
					InventoryView view = player.getOpenInventory();
					Inventory topInventory = view.getTopInventory();										
					inventoryTitle = topInventory.getTitle();
					inventoryTitle = ChatColor.stripColor(inventoryTitle);
								
					if(inventoryTitle.startsWith("Trade with: ") && inventoryTitle.endsWith(" add:")) { 
						return; 
					} else if(inventoryTitle.startsWith("Trade with: ") && !inventoryTitle.endsWith(" add:")) {
						
						ItemStack currentItem = e.getCurrentItem();
						if (currentItem.hasItemMeta()) {
							itemWithMetaToAdd= e.getCurrentItem();							
						} else if(!currentItem.hasItemMeta()){
							itemWithoutMetaToAdd = e.getCurrentItem();
						}
						
					}
					
				}
								
				boolean isLocked = false;
				String status = null;

				// Fallback for clicks in the player's own inventory: the id is read from the top
				// trade screen's title.
				if (member == null) {
					
					InventoryView view = player.getOpenInventory();
					String title = view.getTopInventory().getTitle();
					title = ChatColor.stripColor(title);
										
					if (title.startsWith("Trade with: ") && !title.endsWith(" add:")) {
						String newMemberName = title.replace("Trade with: ", "");
						member = database.getMemberIdFromName(newMemberName, "inventoryTradeSchemaWithMember");
					
					}
				}
				
				try {
					MainClass.plugin.openConnection(true, "MemberEvents@tradeSchematicWithMember");
					Connection connection = plugin.getConnection();
									
					// The status is looked up with the clicker as playerID, then with the ids
					// swapped. isAfterLast is true only after reading at least one row; "1#1#0"
					// locks the screen against moves, and "1#1#1" ends the method without any
					// change.
					String sql = "select * from trade_inventory where playerID = ? and memberID = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, p);
					stmt.setString(2, member);
					ResultSet select = stmt.executeQuery();
					while (select.next()) {

						status = select.getString("trade_status");

					}

					if (select.isAfterLast()) {

						stmt.close();
						if(status.equals("1#1#0")) {
							isLocked = true;
							
						}else if(status.equals("1#1#1")) {
													
							return;
						}
						
					} else {

						stmt.close();
						connection = plugin.getConnection();
						sql = "select * from trade_inventory where playerID = ? and memberID = ?";
						stmt = connection.prepareStatement(sql);
						stmt.setString(1, member);
						stmt.setString(2, p);
						select = stmt.executeQuery();
						while (select.next()) {
							status = select.getString("trade_status");
						}
						boolean reversedFound = select.isAfterLast();
						stmt.close();

						if (reversedFound) {
														
							if(status.equals("1#1#0")) {
								isLocked = true;
								
							}else if(status.equals("1#1#1")) {
														
								return;
							}

						}
						
					}

				} catch (ClassNotFoundException | SQLException e1) {
					e1.printStackTrace();
				}
				
				boolean booSchema = false;
				boolean tradeScreen = false;
				
				ItemStack item = null;
				// At most one candidate is expected; this order decides which one wins. booSchema
				// marks a schematic and tradeScreen marks a click coming from the trade screen
				// rather than the selection screen.
				if (newSchemaToAdd != null) {
					item = newSchemaToAdd;
					booSchema = true;
					
				} else if(oldSchemaToDel != null) {
					item = oldSchemaToDel;					
					booSchema = true;
					tradeScreen = true;
					
				}else if(itemWithoutMetaToAdd != null) {
					item = itemWithoutMetaToAdd;
					tradeScreen = true;
					
				}else if(itemWithoutMetaToDel != null) {
					item = itemWithoutMetaToDel;					
					tradeScreen = true;
				}else if(itemWithMetaToAdd != null) {
					item = itemWithMetaToAdd;					
					tradeScreen = true;
					
				}else if(itemWithMetaToDel != null) {
					item = itemWithMetaToDel;					
					tradeScreen = true;
				}

				if (item == null) {
				
					return;
				}

				// The clicker's offer area: slots 37-43 and 46-52.
				List<Integer> allowedSlots = new ArrayList<>(); 
				allowedSlots.add(37);
				allowedSlots.add(38);
				allowedSlots.add(39);
				allowedSlots.add(40);
				allowedSlots.add(41);
				allowedSlots.add(42);
				allowedSlots.add(43);
				allowedSlots.add(46);
				allowedSlots.add(47);
				allowedSlots.add(48);
				allowedSlots.add(49);
				allowedSlots.add(50);
				allowedSlots.add(51);
				allowedSlots.add(52);

				InventoryView view = player.getOpenInventory();
				
				// Adding from the player's own inventory: the stack goes to the first empty offer
				// slot, and itemSet stops it from being placed twice. runOnMainThread waits for
				// the change, so the later re-read sees it, and the screen is reopened a tick
				// later.
				if(holder != null) {
					// the holder is not NULL when we click in our own inventory
					// la click, schimbarea de iteme directa 
					
					if(!isLocked) {
						
						Inventory topInventory = view.getTopInventory();
						ItemStack[] tradeContent = topInventory.getContents();
						boolean itemSet = true;

						for (int index = 0; index < tradeContent.length; index++) {
							switch (index) {
																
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
								
								if(tradeContent[index] == null && itemSet) {
									itemSet = false;
									tradeContent[index] = e.getCurrentItem();
								}
																			
								break;
							}

						}									
						runOnMainThread(new Runnable() {

							@Override
							public void run() {
								topInventory.setContents(tradeContent);
								e.getClickedInventory().setItem(e.getSlot(), null);
							}

						});
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

							@Override
							public void run() {
								player.openInventory(topInventory);
							}

						}, 1l);

					}
					
				} else {
							
					// A non-schematic taken from the clicker's offer area goes back to the
					// player's inventory, unless the trade is locked.
					if (allowedSlots.contains(e.getSlot()) && !booSchema) {
						// return the item to our own inventory
												
						if (!isLocked) {

							runOnMainThread(new Runnable() {

								@Override
								public void run() {
									player.getInventory().addItem(e.getCurrentItem());
									e.getClickedInventory().setItem(e.getSlot(), null);
								}

							});

						}

					} else {
						
						// Removing a schematic from the offer area: the database row is updated
						// first, then after 500 ms the slot is cleared.
						if (allowedSlots.contains(e.getSlot()) && booSchema && tradeScreen) {
							// wenn wir das ding entfernen wollen
							
							if (!isLocked) {
								database.deleteSchematicFromTradeScreen(e);
								try {
									Thread.sleep(500);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								e.getClickedInventory().setItem(e.getSlot(), null);
							}
							
							return;
							
						} else if(!allowedSlots.contains(e.getSlot()) && booSchema && !tradeScreen) {
							// wenn wir das schema adden wollen						
							if (!isLocked) {
								database.addSchematicToTradeScreen(e);
							}
							return;

						}

					}

					// Any other case, including a locked trade, just reopens the top screen with
					// its current contents one tick later.
					Inventory topInventory = view.getTopInventory();
					ItemStack[] content = topInventory.getContents();

					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

						@Override
						public void run() {

							topInventory.setContents(content);
							player.openInventory(topInventory);
						}

					}, 1l);

				}
			
				// After a 50 ms pause the screen open now is read again, so the serialization
				// below reflects the move made above.
				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				view = player.getOpenInventory();
				Inventory actualInventory = view.getTopInventory();			
				ItemStack[] content = actualInventory.getContents();
				
				if(member == null) {
					inventoryTitle = actualInventory.getTitle();
					inventoryTitle = ChatColor.stripColor(inventoryTitle);				
					member = inventoryTitle.replace(" ", "").replace("Tradewith:", "").replace("add:", "");
					member = database.getMemberIdFromName(member, "openUpdatedTradeScreen");
				}
				
				// The list is reused to record which offer slots have already been serialized.
				allowedSlots = new ArrayList<>();
				boolean schemaItem = false;
				ItemMeta meta = null;

				StringBuilder fullIntegerItemRow = new StringBuilder();
				List<String> schemaList = new ArrayList<>();
				List<String> itemList = new ArrayList<>();

				// Serializes the clicker's offer area into one '#'-terminated row of codes, e.g.
				// 64 items of type 1 with no meta give "T1/D0/A64/E0/L0#", and schematics into a
				// list of millisecond strings. Items with meta but no enchantment and with lore,
				// and not schematics, are left out.
				for (int index = 0; index < content.length; index++) {

					switch (index) {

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

						if (content[index] != null) {

							if (content[index].hasItemMeta()) {
								if (allowedSlots.contains(index)) {
									continue;
								} else {
									item = content[index];
									meta = item.getItemMeta();

									String contentDisplay = meta.getDisplayName();
									contentDisplay = ChatColor.stripColor(contentDisplay);

									schemaItem = false;
									if (contentDisplay != null && contentDisplay.startsWith("Category: ")) {
										schemaItem = true;
									}

									if (schemaItem) {

										String metaDisplay = meta.getDisplayName();
										metaDisplay = ChatColor.stripColor(metaDisplay);

										if (metaDisplay.startsWith("Category: ")) {
											List<String> lores = meta.getLore();

											// Lore built by this class has at least eleven lines,
											// so the check accepts those schematics and skips
											// paintings carrying shorter lore.
											if (lores.size() > 10) {
												String loredate = ChatColor.stripColor(lores.get(1));
												String loretime = ChatColor.stripColor(lores.get(2));
												String millie = database.getMillieFromFullDate(loredate + " " + loretime);

												schemaList.add(millie);
												allowedSlots.add(index);

											}

										}
				
									} else {
										
										// items with enchantments store the first enchantment
										if(meta.hasEnchants()) {
											
											String display = meta.getDisplayName();
											display = ChatColor.stripColor(display);																				
											fullIntegerItemRow.append("T" + item.getTypeId() + "/" + "D" + item.getDurability() + "/" + "A" + item.getAmount());
																		
											Map<Enchantment, Integer> enchants = meta.getEnchants();											
											// The loop stops after the first entry, so only one
											// enchantment per stack is stored.
											for (Enchantment enchantment : enchants.keySet()) {												
												fullIntegerItemRow.append(("/E" + enchantment.getId() + "/" + "L" + enchants.get(enchantment) + "#"));											
												allowedSlots.add(index);
												break;
											}
										} else if(!meta.hasLore()){

											fullIntegerItemRow.append("T" + item.getTypeId() + "/" + "D" + item.getDurability() + "/" + "A" + item.getAmount());										
											fullIntegerItemRow.append("/E0/L0#");																			
											allowedSlots.add(index);
										
										}
										
									}

								}
							} else {
								if (allowedSlots.contains(index)) {
									continue;
								} else {
									item = content[index];
																									
									fullIntegerItemRow.append("T" + item.getTypeId() + "/" + "D" + item.getDurability() + "/" + "A" + item.getAmount());																			
									fullIntegerItemRow.append("/E0/L0#");
											
									allowedSlots.add(index);
										
								}
							}
						}
					}

				}		

				String itemRow = fullIntegerItemRow.toString();										
				// The whole row goes in as a single list element; it is an empty string when the
				// area holds nothing.
				itemList.add(itemRow);

				database.addOrUpdateTradeScreen(p,itemList,schemaList, member, e, "MemberEvents@InventoryTradeSchematicWithMember");

			}

			// Shows the clicker's schematics on a selection screen titled "<trade title> add:",
			// keeping the back button from slot 45 of the clicked screen.
			private void showCurrentSchematicsForTrade(InventoryClickEvent e) {

				Player player = (Player) e.getWhoClicked();
				String p = player.getUniqueId().toString();
				Inventory inventory = e.getClickedInventory();
				String invtitle = inventory.getTitle();
				invtitle = ChatColor.stripColor(invtitle);

				ItemStack[] content = new ItemStack[54];

				content[45] = inventory.getItem(45);

				// The " add:" suffix is what the other handlers use to recognize the selection
				// screen, e.g. "Trade with: Steve" becomes "Trade with: Steve add:". When it is
				// already present, the same inventory is reused and its contents replaced.
				if (!invtitle.endsWith(" add:")) {
					invtitle = invtitle + " add:";
					inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + invtitle);
				}

				// Entries are '#'-separated: field 0 is the owner's UUID, 1 the timedate in
				// milliseconds, 3 the name, 4 the chunk count, 5 the category and 6 the
				// description with '@' between lines.
				List<String> schematics = MainClass.shortSchematicLists;
				List<String> addedItem = new ArrayList<>();

				for (int contentIndex = 0; contentIndex < content.length; contentIndex++) {

					for (int schematicIndex = 0; schematicIndex < schematics.size(); schematicIndex++) {

						if (schematics.get(schematicIndex).split("#")[0].equals(p)) {

							ItemStack schematicItem = new ItemStack(Material.PAINTING);
							ItemMeta schemaMeta = schematicItem.getItemMeta();

							String timeDate = schematics.get(schematicIndex).split("#")[1];
							String name = schematics.get(schematicIndex).split("#")[3];
							String amount = schematics.get(schematicIndex).split("#")[4];
							String title = schematics.get(schematicIndex).split("#")[5]; // category name
							String description = schematics.get(schematicIndex).split("#")[6];

							String[] descriptionList = description.split("@");
							String chunkWord = null;

							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(Long.parseLong(timeDate)); // Note, Epoch time in milliseconds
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

							if (amount.equals("1")) {
								chunkWord = "chunk";
							} else {
								chunkWord = "chunks";
							}

							schemaMeta.setDisplayName(ChatColor.BLUE + "Category: " + title);

							List<String> schemaItemLore = new ArrayList<>();
							schemaItemLore.add("");
							schemaItemLore.add(ChatColor.DARK_GRAY + dateFormatted1);
							schemaItemLore.add(ChatColor.GRAY + dateFormatted2);
							schemaItemLore.add("");
							schemaItemLore.add(ChatColor.BLUE + "Size: " + ChatColor.WHITE + amount + ChatColor.GRAY + " " + chunkWord);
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

							// For each slot every schematic is rendered and the first one whose
							// ItemStack.toString() is not yet listed is placed, so identical
							// renderings appear once and at most 45 schematics fit in slots 0-44.
							if(content[contentIndex] == null && contentIndex < 45) {
							           if(!addedItem.contains(schematicItem.toString())) {
							                           
							        	   content[contentIndex] = schematicItem;
							        	   addedItem.add(schematicItem.toString());
							                           
							           }
							}
							
						}
					}

				}

				inventory.setContents(content);

				Inventory currentInventory = inventory;

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

					@Override
					public void run() {

						player.openInventory(currentInventory);

					}

				}, 1l);

			}

		};

		task.runTaskAsynchronously(plugin);

	}

	/**
	 * Recolours the open trade screen in place: unlocking sets all walls to 7 and the confirm pane
	 * to 13; locking sets the lower walls to 13 and the confirm pane to 5. The wall and pane slots
	 * must hold items, since setDurability is called on them directly.
	 */
	public void switchGlassPaneColorAfterUnlock(InventoryClickEvent e, boolean unlockIt) {

		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = (Player) e.getWhoClicked();
				InventoryView view = player.getOpenInventory();
				Inventory inventory = view.getTopInventory();
				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);
				title = title.replace("Trade with: ", "");

				ItemStack[] content = inventory.getContents();

				boolean asMember = false;

				for (int index = 0; index < content.length; index++) {

					switch (index) {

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
						if (unlockIt) {
							content[index].setDurability((short) 7);
						} else if (unlockIt == false && asMember) {
							content[index].setDurability((short) 13);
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
						if (unlockIt) {
							content[index].setDurability((short) 7);
						} else {
							content[index].setDurability((short) 13);
						}

						break;
					case 31:
						if (unlockIt) {
							content[index].setDurability((short) 13);
						} else {
							content[index].setDurability((short) 5);
						}
						break;

					}
				}

				// The changed stacks are written back and the client refreshed on the server
				// thread one tick later.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

					@Override
					public void run() {

						inventory.setContents(content);
						player.updateInventory();
					}

				}, 1l);
			}

		};
		task.runTaskAsynchronously(plugin);

	}

	/**
	 * Handles clicks on the "Finalize trade: <name>" summary, routing confirm, abort and back by
	 * display name.
	 */
	public void handleFinalizedTradeScreen(InventoryClickEvent e) {
		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {

				Player player = (Player) e.getWhoClicked();
				MemberDatabase database = new MemberDatabase(plugin);

				Inventory inventory = e.getClickedInventory();
				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);

				String member = title.replace("Finalize trade: ", "");
				ItemStack item = e.getCurrentItem();

				String playerID = player.getUniqueId().toString();
				String memberID = database.getMemberIdFromName(member, "MemberEvents@handleFinalizedTradeScreen");

				if (item.hasItemMeta()) {

					ItemMeta meta = item.getItemMeta();
					String display = meta.getDisplayName();
					display = ChatColor.stripColor(display);

					switch (display == null ? "" : display) {
					case "Confirm Trade":
						switchItemsBetweenMembers(memberID, e);
						break;
					case "Abort Trade":

						stopTheCurrentTradeAndResetEverything(playerID, memberID, e);
						break;
					case "Click:":

						if (e.isShiftClick()) {
							player.closeInventory();
							return;
						}

						// if it is not a shift click we are going back to the member options
						MemberMap memberMap = new MemberMap(plugin);
						memberMap.showMemberOptions(e, member);
						break;

					}

				}

			}

			// Only records the first confirmation through MemberDatabase; no items are moved here.
			private void switchItemsBetweenMembers(String memberID, InventoryClickEvent e) {

				MemberDatabase database = new MemberDatabase(plugin);

				database.setTradeFirstConfirmState(e);

			}

			// Both branches hand resetTradeScreen the clicker's UUID first, so inside it playerID
			// is always the clicker.
			private void stopTheCurrentTradeAndResetEverything(String playerID, String memberID, InventoryClickEvent e) {

				MemberDatabase database = new MemberDatabase(plugin);
				Player clicker = (Player) e.getWhoClicked();
				boolean asMember = (clicker.getUniqueId().toString().equals(memberID));

				if (asMember) {

					database.resetTradeRequester(memberID, playerID);
					resetTradeScreen(memberID, playerID, e);

				} else {

					database.resetTradeRequester(playerID, memberID);
					resetTradeScreen(playerID, memberID, e);

				}

			}

			private void resetTradeScreen(String playerID, String memberID, InventoryClickEvent e) {

				Player player = Bukkit.getPlayer(UUID.fromString(playerID));
				Player member = Bukkit.getPlayer(UUID.fromString(memberID));

				// When the other player is online, their screen is reset as well.
				if(member != null && member.isOnline()) {
															
				   resetTradeScreenAlsoForMember(memberID, e);
				   
				}

				InventoryView view = player.getOpenInventory();
				Inventory inventory = view.getTopInventory();
				ItemStack[] content = inventory.getContents();
				content = resetTradeGlassPanes(content);

				ItemStack[] currentContent = content;

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

					@Override
					public void run() {

						// The title uses the other player's display name when online, otherwise
						// the offline player's name.
						Inventory newInventory = Bukkit.createInventory(null, 54,
								ChatColor.GRAY + "Trade with: " + (member != null ? member.getDisplayName()
										: Bukkit.getOfflinePlayer(UUID.fromString(memberID)).getName()));

						newInventory.setContents(currentContent);

						player.openInventory(newInventory);

					}

				}, 1l);

			}

			// Resets the other player's screen only if their top inventory is the finalize summary
			// naming the clicker, compared against the clicker's display name.
			private void resetTradeScreenAlsoForMember(String memberID, InventoryClickEvent e) {

				Player member = Bukkit.getPlayer(UUID.fromString(memberID));
				Player clicker = (Player) e.getWhoClicked();
				InventoryView view = member.getOpenInventory();
				Inventory inventory = view.getTopInventory();
				String title = inventory.getTitle();
				title = ChatColor.stripColor(title);
				title = title.replace("Finalize trade: ", "");

				if (title.equals(clicker.getDisplayName())) {

					ItemStack[] content = inventory.getContents();
					content = resetTradeGlassPanes(content);
					
					ItemStack[] currentContent = content;

					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

						@Override
						public void run() {

							Inventory newInventory = Bukkit.createInventory(null, 54,
									ChatColor.GRAY + "Trade with: " + clicker.getDisplayName());

							newInventory.setContents(currentContent);

							member.openInventory(newInventory);

						}

					}, 1l);

				}

			}

			// Turns a final-stage layout back into an open trade screen by changing the existing
			// stacks in place: walls to 7, slot 31 back to an unlocked "Send Request" and the
			// barrier in slot 53 back to the "Add Schematic" painting. Every one of these slots
			// must hold an item.
			private ItemStack[] resetTradeGlassPanes(ItemStack[] content) {

				for (int index = 0; index < content.length; index++) {

					switch (index) {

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

						content[index].setDurability((short) 7);

						break;
					case 31:
						content[index].setDurability((short) 13);
						ItemMeta meta = content[index].getItemMeta();
						meta.setDisplayName(ChatColor.DARK_GREEN + "Send Request");
						content[index].setItemMeta(meta);
						break;
					case 53:
						content[index].setType(Material.PAINTING);
						meta = content[index].getItemMeta();
						meta.setDisplayName(ChatColor.BLUE + "Add Schematic");
						content[index].setItemMeta(meta);
						break;

					}
				}
				return content;
			}

		};
		task.runTaskAsynchronously(plugin);

	}

	/**
	 * Handles a finished trade screen whose offer area still holds goods: schematics are claimed
	 * one at a time, other stacks go back to the clicker, and the row is rewritten until both
	 * sides are empty, when it is reset for a new trade.
	 */
	public void handleCompletedButNotEmptyTradeScreen(InventoryClickEvent e) {

		BukkitRunnable task = new BukkitRunnable() {

			@Override
			public void run() {
			
				MemberDatabase database = new MemberDatabase(plugin);
				Inventory inventory = e.getClickedInventory();
			
				Player clicker = (Player) e.getWhoClicked();
				ItemStack currentItem = e.getCurrentItem();
				// Slot 13 holds an item whose display name is the other member's name.
				ItemStack hiddenName = inventory.getItem(13);
				ItemMeta hiddenMeta = hiddenName.getItemMeta();
				String memberName = hiddenMeta.getDisplayName();
				memberName = ChatColor.stripColor(memberName);
											
				String playerID = clicker.getUniqueId().toString();
				String memberID = database.getMemberIdFromName(memberName, "handleCompleteButNotEmptyTradeScreen");
				boolean handedOver = false;

				if (currentItem.hasItemMeta()) {
					
					ItemMeta meta = currentItem.getItemMeta();
					String display = meta.getDisplayName();
					display = ChatColor.stripColor(display);
					
					if (meta.hasLore() && display.startsWith("Category: ")) {

						List<String> lore = meta.getLore();			
						String dateLore = ChatColor.stripColor(lore.get(1));
						String timeLore = ChatColor.stripColor(lore.get(2));
						String millie = database.getMillieFromFullDate(dateLore + " " + timeLore);
						database.storeNewSchematicForMember(millie, e, memberID);
						e.getClickedInventory().setItem(e.getSlot(), null);
						handedOver = true;
					}

					if (display != null) {
						switch(display){
						case "Click:":
							
							if (e.isShiftClick()) {
								clicker.closeInventory();
								return;
							}
							
							MemberMap memberMap = new MemberMap(plugin);
							memberMap.showMemberOptions(e, memberName);
							return;						
						}
					}

				}

				int slot = e.getSlot();
				// Only the offer area continues, e.g. slot 40 passes while slot 44 returns.
				if (!((slot >= 37 && slot <= 43) || (slot >= 46 && slot <= 52))) {
					return;
				}
				// Non-schematic stacks are given back to the clicker and the slot is cleared.
				if (!handedOver) {
					clicker.getInventory().addItem(e.getCurrentItem());
					e.getClickedInventory().setItem(e.getSlot(), null);
				}
								
				// What is still in the offer area is serialized in the same format as in
				// openUpdatedTradeScreen.
				ItemStack[] content = inventory.getContents();
				
				List<Integer> allowedSlots = new ArrayList<>(); 

				List<String> schemaList = new ArrayList<>();
				StringBuilder fullIntegerItemRow = new StringBuilder();
				boolean schemaItem = false;
								
				for (int index = 0; index < content.length; index++) {

					switch (index) {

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

						if(content[index] != null) {
						
						if(content[index].hasItemMeta()) {
							if(allowedSlots.contains(index)) {
							continue;	
							}else {
							
							ItemStack item = content[index];
							ItemMeta meta = item.getItemMeta();
							
							String contentDisplay = meta.getDisplayName();
							contentDisplay = ChatColor.stripColor(contentDisplay);
							schemaItem = false;
							if(contentDisplay != null && contentDisplay.startsWith("Category: ")) {
								schemaItem = true;
							} 
							
							if(schemaItem && contentDisplay != null) {
																
								String metaDisplay = meta.getDisplayName();
								metaDisplay = ChatColor.stripColor(metaDisplay);
								
								if(metaDisplay.startsWith("Category: ")){
						    	List<String> lores = meta.getLore();																			
						    	
						    	if(lores.size() > 10) {
						    		String loredate = ChatColor.stripColor(lores.get(1));					    			
						    		String loretime = ChatColor.stripColor(lores.get(2));
						    		String millie = database.getMillieFromFullDate(loredate + " " + loretime);
						    		schemaList.add(millie);
						    		allowedSlots.add(index);
						    		
						    	}
						                              
						                          }
								
							} else {

								// items with enchantments store the first enchantment
								if(meta.hasEnchants()) {
									
									String display = meta.getDisplayName();
									display = ChatColor.stripColor(display);																				
									fullIntegerItemRow.append("T" + item.getTypeId() + "/" + "D" + item.getDurability() + "/" + "A" + item.getAmount());
									
								Map<Enchantment, Integer> enchants = meta.getEnchants();											
								for (Enchantment enchantment : enchants.keySet()) {												
									fullIntegerItemRow.append(("/E" + enchantment.getId() + "/" + "L" + enchants.get(enchantment) + "#"));											
									allowedSlots.add(index);
									break;
								}
								} else if(!meta.hasLore()){
									
									fullIntegerItemRow.append("T" + item.getTypeId() + "/" + "D" + item.getDurability() + "/" + "A" + item.getAmount());										
									fullIntegerItemRow.append("/E0/L0#");	
								
								allowedSlots.add(index);
								
								}

							}
							
							}
						} else {
							
							if(allowedSlots.contains(index)) {
								continue;
							}
														
							ItemStack item = content[index];
								fullIntegerItemRow.append("T" + item.getTypeId() + "/" + "D" + item.getDurability() + "/" + "A" + item.getAmount());																			
								fullIntegerItemRow.append("/E0/L0#");	
								
								allowedSlots.add(index);
						}
					}
				}
					
				}

				boolean readyToReset = false;
				boolean twiceReset = false;

				try {
					MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");					
					Connection connection = plugin.getConnection();
		
					// First orientation, clicker as playerID at status "1#1#1". The other pair of
					// columns counts as emptied when null or shorter than three characters, e.g.
					// "[]" has two.
					String sql = "select * from trade_inventory where playerID = ? and memberID = ? and trade_status = ?";					
					PreparedStatement stmt1 = connection.prepareStatement(sql);
					stmt1.setString(1, playerID);
					stmt1.setString(2,memberID);
					stmt1.setString(3,"1#1#1");
					ResultSet select = stmt1.executeQuery();

					while(select.next()){
						
						String beforeUpdateItems = select.getString("player_items");									
		   				String beforeUpdateSchemas = select.getString("player_schemas");
		   				
		   				// we find out if we are ready to reset the schematics
						if((beforeUpdateItems == null || beforeUpdateItems.length() < 3) && (beforeUpdateSchemas == null || beforeUpdateSchemas.length() < 3)) {
							readyToReset = true;
						}

					}

					// With a row found, the remaining goods are written to member_items and
					// member_schemas. If both sides are now empty, e.g. schemaList prints "[]" and
					// the item row is "", status drops to "1#0#0" and the reset below runs.
					if(select.isAfterLast()) { 								
											
						String newStatus = "1#1#1";										
										
						stmt1.close();
						if((schemaList.isEmpty() || schemaList.toString().length() < 3) && (fullIntegerItemRow == null || fullIntegerItemRow.toString().length() < 3) && readyToReset) {
							twiceReset = true;
							newStatus = "1#0#0";
						}

						connection = plugin.getConnection();
	   				 	// The update only touches a row still at "1#1#1" with freeze_switch "1".
	   				 	sql = "update trade_inventory set trade_status = ?, member_items = ?, member_schemas = ? where playerID = ? and memberID = ? and trade_status = ? and freeze_switch = ?";
						PreparedStatement stmt = connection.prepareStatement(sql);
						stmt.setString(1, newStatus);
						stmt.setString(2, fullIntegerItemRow.toString());
						stmt.setString(3, schemaList.toString());
						stmt.setString(4, playerID);
						stmt.setString(5, memberID);
						stmt.setString(6, "1#1#1");
						stmt.setString(7, "1");
	   				 
						stmt.executeUpdate();
						
						stmt.close();
						// The full reset clears freeze_switch, request and confirm senders, then
						// sets all four offer columns back to "[]".
						if(twiceReset) {

						   sql = "update trade_inventory set freeze_switch = ?, request_sender = ?, confirm_sender = ? where playerID = ? and memberID = ? and freeze_switch = ?";
						   stmt = connection.prepareStatement(sql);
						   stmt.setString(1, "0");
						   stmt.setString(2, "");
						   stmt.setString(3, "");
						   stmt.setString(4, playerID);
						   stmt.setString(5, memberID);
						   stmt.setString(6, "1");				   				 
						   stmt.executeUpdate();
						   
						   stmt.close();
						   sql = "update trade_inventory set player_items = ?, player_schemas = ?, member_items = ?, member_schemas = ? where playerID = ? and memberID = ?";
						   stmt = connection.prepareStatement(sql);
						   stmt.setString(1, "[]");
						   stmt.setString(2, "[]");
						   stmt.setString(3, "[]");
						   stmt.setString(4, "[]");
						   stmt.setString(5, playerID);
						   stmt.setString(6, memberID);
						   stmt.executeUpdate();
						   stmt.close();
				   				   
					   }
						
						return;
						
					}

					stmt1.close();
					// Second orientation, clicker as memberID: readiness is read from member_items
					// and member_schemas, and the remaining goods are written to player_items and
					// player_schemas.
					sql = "select * from trade_inventory where playerID = ? and memberID = ? and trade_status = ?";					
					stmt1 = connection.prepareStatement(sql);
					stmt1.setString(1, memberID);
					stmt1.setString(2, playerID);
					stmt1.setString(3,"1#1#1");
					select = stmt1.executeQuery();
					stmt1.closeOnCompletion();

					while(select.next()) {   				

		   				String beforeUpdateItems = select.getString("member_items");									
		   				String beforeUpdateSchemas = select.getString("member_schemas");
		   				
		   				// we find out if we are ready to reset the schematics
						if((beforeUpdateItems == null || beforeUpdateItems.length() < 3) && (beforeUpdateSchemas == null || beforeUpdateSchemas.length() < 3)) {
							readyToReset = true;
						}
		   				 
					}

					if(select.isAfterLast()) {									

						String newStatus = "1#1#1";										
							
						if((schemaList.isEmpty() || schemaList.toString().length() < 3) && (fullIntegerItemRow == null || fullIntegerItemRow.toString().length() < 3) && readyToReset) {
							twiceReset = true;
							newStatus = "1#0#0";
						}
						   
				   				Connection connection2 = plugin.getConnection();						   				
				   				sql = "update trade_inventory set trade_status = ?, player_items = ?, player_schemas = ? where memberID = ? and playerID = ? and trade_status = ? and freeze_switch = ?";							   
				   				PreparedStatement stmt = connection2.prepareStatement(sql);
								stmt.setString(1, newStatus);
								stmt.setString(2, fullIntegerItemRow.toString());
								stmt.setString(3, schemaList.toString());
								// The clicker's UUID goes into the memberID condition and the
								// other's into playerID, matching the row found above.
								stmt.setString(4, playerID);
								stmt.setString(5, memberID);
								stmt.setString(6, "1#1#1");
								stmt.setString(7, "1");
				   			
								stmt.executeUpdate();
								stmt.closeOnCompletion();

			   				if(twiceReset) {
			   					
			   					connection2 = plugin.getConnection();

				   				sql = "update trade_inventory set freeze_switch = ?, request_sender = ?, confirm_sender = ? where memberID = ? and playerID = ? and freeze_switch = ?";								
								stmt = connection2.prepareStatement(sql);
								stmt.setString(1, "0");
								stmt.setString(2, "");
								stmt.setString(3, "");
								stmt.setString(4, playerID);
								stmt.setString(5, memberID);
								stmt.setString(6, "1");
							   									
								stmt.executeUpdate();
								stmt.closeOnCompletion();

			   					connection2 = plugin.getConnection();
				   				
			   					sql = "update trade_inventory set player_items = ?, member_items = ?, player_schemas = ?, member_schemas = ? where memberID = ? and playerID = ?";							   
			   					stmt = connection2.prepareStatement(sql);
								stmt.setString(1, "[]");
								stmt.setString(2, "[]");
								stmt.setString(3, "[]");
								stmt.setString(4, "[]");
								stmt.setString(5, playerID);
								stmt.setString(6, memberID);
							         					   				 
								stmt.executeUpdate();			   				   
								stmt.closeOnCompletion();

							   }
				   			
				   		return;
				   			
						}

				} catch (ClassNotFoundException | SQLException e2) {
					// SQL and driver errors are only printed; the screen changes already made stay
					// in place.
					System.out.println(e2);
				}

				}

		};
		task.runTaskAsynchronously(plugin);

	}

}
