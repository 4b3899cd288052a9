/*
 * Builds the chest menus a player uses to manage group members: a grid of member heads, an options
 * screen for one member, and a read-only view of a confirmed trade. Each public method wraps its
 * work in a BukkitRunnable that runs asynchronously, so database queries run off the main thread.
 * The finished Inventory is then handed to a sync delayed task, because inventories are opened on
 * the server thread. Member names come from players_info, trade contents from trade_inventory and
 * schematic details from schematic_chunk. Slot 45 holds the back button on these screens and is
 * copied from the previously open screen.
 */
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
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.items.CustomItems;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class MemberMap {
	
	/**
	 * Used for scheduling tasks and for building CustomItems and MemberDatabase; most database
	 * calls go through the static MainClass.plugin instead.
	 */
	MainClass plugin;
	public MemberMap(MainClass plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Lists the members recorded for player p, one skull per member, and opens the grid for that
	 * player; p must be the UUID in text form because it is both parsed with UUID.fromString and
	 * bound raw into the query.
	 */
	public void showMemberScreen(String p, InventoryClickEvent e) {
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				List<String> theMembers = new ArrayList<String>();
				try {
					MainClass.plugin.openConnection(true, "MemberMap@showMemberScreen");
					Connection connection = MainClass.plugin.getConnection();
					{
						String sql = "select * from group_members where player = ?";
						PreparedStatement stmt = connection.prepareStatement(sql);
						stmt.setString(1, p);
						ResultSet select = stmt.executeQuery();
						stmt.closeOnCompletion();
						// Duplicate member rows collapse into one entry in first-seen order, so a
						// member listed several times still gets a single skull.
						while (select.next()) {
							String valueMember = select.getString("member");
							if (!theMembers.contains(valueMember)) {
								theMembers.add(valueMember);
							}
						}
						// isAfterLast is true only when the result set had at least one row and
						// the cursor moved past it, so a player with no member rows never gets a
						// screen opened.
						if (select.isAfterLast()) {
							ItemStack[] itemstack = null;
							Inventory inventory = null;
							inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY
									+ "             All Members");
							itemstack = new ItemStack[54];
							// The slot index doubles as the member list index, so slots 0 to 44
							// show at most 45 members; a 46th member would map to slot 45, which
							// holds the back button, and is not shown.
							for (int slot = 0; slot < itemstack.length; slot++) {
								switch (slot) {
								// Slot 45 gets the back button, while slots 46 to 53 match empty
								// cases and stay empty.
								case 45:
									itemstack[slot] = setLoreBack();
									break;
								case 46:
									break;
								case 47:
									break;
								case 48:
									break;
								case 49:
									break;
								case 50:
									break;
								case 51:
									break;
								case 52:
									break;
								case 53:
									break;
								default:
									if (theMembers.size() > slot) {
										ItemStack notify = new ItemStack(Material.SKULL_ITEM);
										ItemMeta notifyMeta = notify.getItemMeta();
										notifyMeta.setDisplayName(notify.getItemMeta().getDisplayName());
										notify.setItemMeta(notifyMeta);
										List<String> lore1 = new ArrayList<String>();
										lore1.add("");
										lore1.add(ChatColor.BLUE + "Click:");
										lore1.add(ChatColor.YELLOW + "Options");
										CustomItems customItem = new CustomItems(plugin);
										String memberName = memberNameFromID(theMembers.get(slot));
										// A member id with no players_info row leaves its slot
										// empty; the break leaves only the switch, so the loop
										// goes on with the next slot.
										if(memberName == null){
											break;
										}
										ItemStack skull = customItem.playersSkull(memberName, 1);
										SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
										skullMeta.setLore(lore1);
										skullMeta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD+memberName);
										skull.setItemMeta(skullMeta);
										itemstack[slot] = skull;
									}
									break;
								}
							}
							inventory.setContents(itemstack);
							{
								// inventory is assigned twice above, so it is not effectively
								// final and needs this final copy to be captured by the anonymous
								// Runnable.
								final Inventory currentInventory = inventory;
								// Opening is deferred to the main thread with a 10 tick delay.
								Bukkit.getServer().getScheduler()
										.scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run() {
												player.openInventory(currentInventory);
											}
										}, 10);
							}
						}
						select.close();
					}
				} catch (ClassNotFoundException | SQLException e2) {
					e2.printStackTrace();
				}
			}

			// Returns the display column for the given uuid, taking the last row if several match,
			// or null if none do. It reuses the connection opened in run, so it may only be called
			// after openConnection.
			private String memberNameFromID(String uuid) {
				String member = null;
				try {
					Connection connection = MainClass.plugin.getConnection();
					String sql = "select * from players_info where uuid = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.close();
					stmt = connection.prepareStatement(sql);
					stmt.setString(1, uuid);
					ResultSet select = stmt.executeQuery();
					stmt.closeOnCompletion();
					while(select.next()){
						member = select.getString("display");
					}
					// A non-empty result returns here; an empty one skips this, waits 10 ms and
					// still returns null.
					if(select.isAfterLast()){
						return member;
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return member;
			}

			// A door item whose lore labels a plain click as Back and a shift click as Exit.
			private ItemStack setLoreBack(){
				ItemStack backButton = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta backMeta = backButton.getItemMeta();
				backMeta.setDisplayName(ChatColor.BLUE + "Click:");
				List<String> backLore = new ArrayList<String>();
				backLore.add(ChatColor.YELLOW + "Back");
				backLore.add("");
				backLore.add(ChatColor.BLUE + "Shift Click:");
				backLore.add(ChatColor.YELLOW + "Exit");
				backMeta.setLore(backLore);
				backButton.setItemMeta(backMeta);
				return backButton;
			}
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Builds the options screen for the member shown as display, with action buttons in slots 20,
	 * 22, 24 and 49, and takes its back button from the inventory the click came from.
	 */
	public void showMemberOptions(InventoryClickEvent e, String display){
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				Player player = (Player)e.getWhoClicked();
				String inventoryTitle = ChatColor.GRAY + "Options for: "+ChatColor.GRAY+display;
				Inventory inventory = Bukkit.createInventory(null, 54, inventoryTitle);
				// contents[45] is read below, so the clicked inventory must have at least 46 slots
				// or an ArrayIndexOutOfBoundsException is thrown.
				Inventory clickedInventory = e.getClickedInventory();
				ItemStack[] contents = clickedInventory.getContents();
				ItemStack[] itemstack = new ItemStack[54];
				for(int slot = 0; slot < itemstack.length; slot++){
					switch(slot){
					case 20:
						itemstack[slot]=setLoreShowSetSettings();
						break;
					case 22:
						itemstack[slot]=setLoreShareItems(display);
						break;
					case 24:
						itemstack[slot]=setLoreClearSettings();
						break;
					case 45:
						itemstack[slot]=contents[slot];
						break;
					case 49:
						itemstack[slot]=setLoreDeleteMember();
						break;
					default:
						
						break;
					}
				}
				// Both setContents and openInventory run on the main thread one tick later.
				Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override 
					public void run() {
						inventory.setContents(itemstack);
						player.openInventory(inventory);
					}
				}, 1);
			}

			private ItemStack setLoreClearSettings() {
				ItemStack item = new ItemStack(Material.MAP);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE + "Remove Profiles");
				List<String> lore = new ArrayList<String>();
				lore.add("");
				lore.add(ChatColor.GRAY+"Remove a profile");
				lore.add(ChatColor.GRAY+"from any group");
				lore.add(ChatColor.GRAY+"for this member.");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}

			private ItemStack setLoreShareItems(String display) {
				ItemStack item = new ItemStack(Material.PAINTING);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE + "Trade Schematics");
				List<String> lore = new ArrayList<String>();
				lore.add("");
				lore.add(ChatColor.GRAY+"Select a schematic");
				lore.add(ChatColor.GRAY+"and trade it with");
				lore.add(ChatColor.GRAY+"this member.");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}

			private ItemStack setLoreShowSetSettings() {
				ItemStack item = new ItemStack(Material.DAYLIGHT_DETECTOR);
				ItemMeta meta = item.getItemMeta();
				List<String> lore = new ArrayList<String>();
				meta.setDisplayName(ChatColor.BLUE + "Show Active Profiles");
				lore.add("");
				lore.add(ChatColor.GRAY+"Shows the groups of");
				lore.add(ChatColor.GRAY+"chunks where this");
				lore.add(ChatColor.GRAY+"member has a profile.");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}

			private ItemStack setLoreDeleteMember() {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short) 14);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.RED + "Remove Member");
				List<String> lore = new ArrayList<String>();
				lore.add("");
				lore.add(ChatColor.BLUE + "Shift Click:");
				lore.add(ChatColor.YELLOW + "Remove");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
		};
		r.runTaskAsynchronously(plugin);
	}
	

	/**
	 * Reads the player's open top inventory title to find the member, loads the matching trade
	 * row, and opens a Trade Completed view of what the member offered.
	 */
	public void openTradeScreenUnlockedAndSwitched(Player player) {
		BukkitRunnable r = new BukkitRunnable() {
			public void run() {
				MemberDatabase database = new MemberDatabase(plugin);
				InventoryView view = player.getOpenInventory();
				Inventory clickedInventory = view.getTopInventory();
				Player clicker = player;
				String title = clickedInventory.getTitle();
				title = ChatColor.stripColor(title);
				// With a title such as Finalize trade: Name, stripping colors and this prefix
				// leaves Name. If that lookup yields no id, the Options for: prefix is removed
				// instead, which covers titles such as Options for: Name.
				String memberName = title.replace("Finalize trade: ","");
				String memberID = null;
				String playerID = null;
				memberID = database.getMemberIdFromName(memberName, "openTradeScreenUnlockedAndSwitched");
				playerID = clicker.getUniqueId().toString();
				if(memberID == null){
					memberName = title.replace("Options for: ","");
					memberID = database.getMemberIdFromName(memberName, "openTradeScreenUnlockedAndSwitched");
				}
				List<String> tradeStuff = new ArrayList<String>();
				try {
					MainClass.plugin.openConnection(true, "MemberDatabase@addSchematicToTradeScreen");
					Connection connection = plugin.getConnection();
						// Only rows whose trade_status equals 1#1#1 and whose freeze_switch equals
						// 1 are read.
						String sql = "select * from trade_inventory where playerID = ? and memberID = ? and trade_status = ? and freeze_switch = ?";
						PreparedStatement stmt1 = connection.prepareStatement(sql);
						// The first pass binds memberID to the playerID column, which finds trades
						// the member opened with this player. The member's offer therefore sits in
						// player_items and player_schemas, and each row is stored as
						// items%schemas.
						stmt1.setString(1, memberID);
						stmt1.setString(2, playerID);
						stmt1.setString(3, "1#1#1");
						stmt1.setString(4, "1");
						ResultSet select = stmt1.executeQuery();
						while(select.next()){
							String playerItems = select.getString("player_items");
							String playerSchemas = select.getString("player_schemas");
							tradeStuff.add(playerItems+"%"+playerSchemas);
						}
						// If at least one row was read, the view opens from it and the method
						// stops; otherwise the query is repeated with the roles swapped.
						if(select.isAfterLast()){
							openItSwitchedWithTheseItems(tradeStuff, player, memberName);
							return;
						}
					stmt1.close();
					// In the second pass this player opened the trade, so the member's offer is
					// read from member_items and member_schemas.
					stmt1 = connection.prepareStatement(sql);
					stmt1.setString(1, playerID);
					stmt1.setString(2, memberID);
					stmt1.setString(3, "1#1#1");
					stmt1.setString(4, "1");
					select = stmt1.executeQuery();
					while(select.next()){
						String memberItems = select.getString("member_items");
						String memberSchemas = select.getString("member_schemas");
						tradeStuff.add(memberItems+"%"+memberSchemas);
					}
					if(select.isAfterLast()){
						openItSwitchedWithTheseItems(tradeStuff, player, memberName);
						return;
					}
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
			}
			
			// Only the first tradeStuff entry is used. Slots 0 to 26 are filler panes, with the
			// member name on slot 13, and slots 27 to 36, 44 and 53 form a border. Slot 45 keeps
			// the back button from the open screen, and the 14 slots 37 to 43 and 46 to 52 show
			// schematics first and then items.
			private void openItSwitchedWithTheseItems(List<String> tradeStuff,
					Player player, String memberName) {
				Player clicker = player;
				InventoryView view = player.getOpenInventory();
				Inventory clickedInventory = view.getTopInventory();
				ItemStack backItem = clickedInventory.getItem(45);
				Inventory inventory = Bukkit.createInventory(null, 54,
						ChatColor.GRAY + "         Trade Completed");
				ItemStack[] content = new ItemStack[54];
				// For example, [a1/b0/c64#a5/b2/c3]%[111, 222] gives the item entries a1/b0/c64
				// and a5/b2/c3, and the schematic keys 111 and 222 once spaces are removed from
				// the schematic part.
				String itemPart = tradeStuff.get(0).split("%")[0];
				String schemaPart = tradeStuff.get(0).split("%")[1];
				itemPart = itemPart.replace("[", "").replace("]", "");
				schemaPart = schemaPart.replace("[", "").replace(" ", "").replace("]","");
				String[] itemPartList = itemPart.split("#");
				String[] schemaPartList = schemaPart.split(",");
				int schemaCount = 0;
				int itemCount = 0;
				// Schematics fill the display slots in order; this pass also places the panes and
				// the back button.
				for (int slot = 0; slot < content.length; slot++) {
					switch (slot) {
					case 27:
					case 28:
					case 29:
					case 30:
					case 31:
					case 32:
					case 33:
					case 34:
					case 35:
					case 36:
					case 44:
					case 53:
						content[slot] = new ItemStack(Material.STAINED_GLASS_PANE);
						ItemMeta meta = content[slot].getItemMeta();
						meta.setDisplayName(" ");
						content[slot].setItemMeta(meta);
						content[slot].setDurability((short) 13);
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
						if (content[slot] == null) {
							if (schemaPartList.length > schemaCount) {
								content[slot] = transformToSchemaItem(schemaPartList[schemaCount]);
								// Each used entry is nulled and schemaCount advances even when the
								// lookup returns null, which leaves that slot empty for the item
								// pass.
								schemaPartList[schemaCount++]=null;
							}
						}

						break;
					case 45:
						// back button
						content[slot] = backItem;
						break;
					default:
						if (slot < 27) {
							content[slot] = new ItemStack(Material.STAINED_GLASS_PANE);
							meta = content[slot].getItemMeta();
							if (slot == 13) {
								meta.setDisplayName(ChatColor.DARK_GRAY+ memberName);
							} else {
								meta.setDisplayName(" ");
							}
							content[slot].setItemMeta(meta);
							content[slot].setDurability((short) 7);
						}
						break;

					}
				}
				// Items fill the display slots that are still empty, in order. For example, two
				// schematics in 37 and 38 put the first item in 39; entries beyond the free slots
				// are not shown.
				for(int slot = 0; slot < content.length; slot++){
					switch(slot){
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
						if(content[slot] == null){
							if(itemPartList.length > itemCount){
								content[slot] = transformToStackItem(itemPartList[itemCount]);
								itemPartList[itemCount++] = null;
							}
						}
						break;
					default:
						break;
					
					}
				}
				inventory.setContents(content);
				// The finished view opens on the main thread one tick later.
				Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override 
					public void run() {
						clicker.openInventory(inventory);
					}
				}, 1);
			}

			// Looks up a schematic by its timedate key, taking the last row if several match, and
			// builds a painting that describes it. If no row matches, it waits 200 ms and returns
			// null.
			private ItemStack transformToSchemaItem(String timestamp) {
				String schematic = null;
				String[] schematicFields = null;
				try {
					MainClass.plugin.openConnection(true, "MemberEvents@updateScreenForBothAfterSomeTime1");
					Connection connection = MainClass.plugin.getConnection();
					String sql = "select * from schematic_chunk where timedate = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, timestamp);
					ResultSet select = stmt.executeQuery();
					stmt.closeOnCompletion();
					while(select.next()){
						String name = select.getString("name");
						String amount = select.getString("amount");
						String title = select.getString("title");
						String desc =select.getString("description");
						String date = select.getString("timedate");
						schematic = name+"#"+amount+"#"+title+"#"+desc+"#"+date;
						schematicFields = new String[]{String.valueOf(name), String.valueOf(amount),
								String.valueOf(title), String.valueOf(desc), String.valueOf(date)};
					}
					if(select.isAfterLast()){
						ItemStack schematicItem = new ItemStack(
								Material.PAINTING);
						ItemMeta schemaMeta = schematicItem.getItemMeta();
						// The fields are kept separately as read, so a '#' in a name, title or
						// description does not shift any other field.
						String timeDate = schematicFields[4];
						String name = schematicFields[0];
						String amount = schematicFields[1];
						String title = schematicFields[2];
						String description = schematicFields[3];
						// Each @-separated segment of the description becomes its own lore line.
						String[] descriptionList = description.split("@");
						String chunkWord = null;
						Calendar cal = Calendar.getInstance();
						// timedate is read as epoch milliseconds; the formatters use the server's
						// default locale and time zone.
						cal.setTimeInMillis(Long.parseLong(timeDate));
						Date date = cal.getTime();
						DateFormat formatter1 = new SimpleDateFormat(
								"d MMM yyyy");
						DateFormat formatter2 = new SimpleDateFormat(
								"HH:mm:ss");
						String dateFormatted1 = formatter1.format(date);
						String dateFormatted2 = formatter2.format(date);
						// The literal value none is shown in gray, and real titles and names in
						// color.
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
						// Only an amount of exactly 1 takes the singular; every other value, 0
						// included, reads as chunks.
						if (amount.equals("1")) {
							chunkWord = "chunk";
						} else {
							chunkWord = "chunks";
						}
						schemaMeta.setDisplayName(ChatColor.BLUE
								+ "Category: " + title);
						List<String> schemaItemLore = new ArrayList<String>();
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.DARK_GRAY
								+ dateFormatted1);
						schemaItemLore.add(ChatColor.GRAY + dateFormatted2);
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.BLUE + "Size: "
								+ ChatColor.WHITE + amount + ChatColor.GRAY
								+ " " + chunkWord);
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.BLUE + "Name:");
						schemaItemLore.add(name);
						schemaItemLore.add("");
						schemaItemLore.add(ChatColor.BLUE + "Description:");
						for (int i = 0; i < descriptionList.length; i++) {
							schemaItemLore.add(ChatColor.GRAY
									+ descriptionList[i]);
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

			// Parses a slash-separated item string and drops the first character of each segment.
			// For example, a7/b3/c16 gives type 7, data 3 and amount 16. With five segments, such
			// as a7/b3/c1/d16/e2, the fourth and fifth give enchantment 16 at level 2. A string
			// with no slash returns null.
			private ItemStack transformToStackItem(String itemString) {
				if(itemString.split("/").length > 1){
					String itemID = itemString.split("/")[0];
					itemID = itemID.substring(1, itemID.length());
					String dataID = itemString.split("/")[1];
					dataID = dataID.substring(1, dataID.length());
					String amount = itemString.split("/")[2];
					amount = amount.substring(1, amount.length());
					// STONE is only a starting type; setTypeId replaces it with the parsed id.
					ItemStack storedItem = new ItemStack(Material.STONE);
					ItemMeta meta = storedItem.getItemMeta();
					int itemIDint = Integer.parseInt(itemID);
					int dataIDint = Integer.parseInt(dataID);
					int amountint = Integer.parseInt(amount);
					storedItem.setTypeId(itemIDint);
					storedItem.setDurability((short) dataIDint);
					storedItem.setAmount(amountint);
					if(itemString.split("/").length > 3){
						String enchant = itemString.split("/")[3];
						enchant = enchant.substring(1, enchant.length());
						String enchlvl = itemString.split("/")[4];
						enchlvl = enchlvl.substring(1, enchlvl.length());
						int enchantint = Integer.parseInt(enchant);
						int enchlvlint = Integer.parseInt(enchlvl);
						// An enchantment id of 0 or below adds nothing; the true argument lets the
						// level exceed the normal maximum.
						if(enchantint > 0){
							meta.addEnchant(Enchantment.getById(enchantint), enchlvlint, true);
						}
					}
					storedItem.setItemMeta(meta);
					return storedItem;
				}
				return null;
			}
		};
		r.runTaskAsynchronously(plugin);
	}
	
}
