/*
 * Builds the chest-style admin menus for managing worlds and player limit groups, and writes each
 * menu click into the world_info and player_groups tables. Every public method except the
 * constructor and scanForOfflineWorlds does its work in an asynchronous BukkitRunnable. Database
 * access goes through the connection opened by MainClass.plugin, and inventory changes are handed
 * back to the server thread with scheduleSyncDelayedTask. Stored rows are picked out by '#'-joined
 * status strings: a world_info row whose create_status is "1#0#0" is the draft for a new world,
 * and a player_groups row whose status is "1#0#0" is the active group. scanForOfflineWorlds is the
 * only repeating task; it registers world folders found on disk.
 */
package me.velnerio.ChunkControl.admin;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.Helpers;
import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class WorldMaintain {

	/**
	 * Used for scheduling tasks, and by removeWorldFromDatabase and the player-group methods for
	 * getConnection; the other database code goes through the static MainClass.plugin instead.
	 */
	MainClass plugin;
	
	public WorldMaintain(MainClass plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Builds the 27-slot main admin screen off the server thread, opens it one tick later on the
	 * server thread, and starts updateInterfaceButtons right away to fill in stored values.
	 */
	public void showAdminInterface(String uuid) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				// 27 slots are three rows of nine, so the buttons at 11, 13 and 15 sit in the
				// middle row, in the third, fifth and seventh columns.
				Inventory inventory = Bukkit.createInventory(null, 27, ChatColor.GRAY + "          Admin Interface");
				ItemStack[] content = inventory.getContents();

				// Bukkit.getPlayer returns null when no online player has this UUID, so the caller
				// is expected to pass the UUID of a player who is online.
				Player player = Bukkit.getPlayer(UUID.fromString(uuid));
				
				content[18] = null;
				
				// The loop visits every slot, but only 11, 13 and 15 receive an item; every other
				// slot keeps what the new inventory started with.
				for(int i = 0; i < content.length; i++) {
					
					switch(i) {
					case 11:
						content[i] = disableSpecificPluginSettingsLore();
						break;
					case 13:
						content[i] = disableOrEnablePluginPerWorldLore();
						break;
					case 15:
						content[i] = maintainLoadedWorlds();
						break;
					default:
						break;
					}
					
				}

				// Opening an inventory is done on the server thread, because the Bukkit inventory
				// and player APIs are meant to be called from the main thread rather than from
				// this async task.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					
					@Override
					public void run() {
						
						inventory.setContents(content);
						player.openInventory(inventory);						
					}
				}, 1L);
				
				// This runs in its own async task; its 100 ms sleep gives the one-tick open above
				// time to happen first, so that it reads the screen the player now has open.
				updateInterfaceButtons(uuid);
			}
			
			// Each button's lore starts with an empty string, so the descriptive text starts on
			// the second lore line below the display name.
			private ItemStack maintainLoadedWorlds() {
				
				ItemStack world = new ItemStack(Material.GRASS);
				ItemMeta meta = world.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE + "Maintain Worlds");
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY + "Add new worlds");
				lore.add(ChatColor.GRAY + "of any type or");
				lore.add(ChatColor.GRAY + "unload others.");
				
				meta.setLore(lore);
				world.setItemMeta(meta);
				
				return world;
			}
			
			private ItemStack disableOrEnablePluginPerWorldLore() {
				
				ItemStack toggle = new ItemStack(Material.LEVER);
				ItemMeta meta = toggle.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE + "Turn Plugin on/off");
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY + "Select a world");
				lore.add(ChatColor.GRAY + "where the plugin");
				lore.add(ChatColor.GRAY + "is disabled or not.");
				lore.add("");
				lore.add(ChatColor.DARK_GRAY + "*If settings are");
				lore.add(ChatColor.DARK_GRAY + "set, they will");
				lore.add(ChatColor.DARK_GRAY + "stay active after");
				lore.add(ChatColor.DARK_GRAY + "disabling the plugin");
				lore.add(ChatColor.DARK_GRAY + "for that world.");
				
				meta.setLore(lore);
				toggle.setItemMeta(meta);
				
				return toggle;
			}

			private ItemStack disableSpecificPluginSettingsLore() {
				ItemStack toggle = new ItemStack(Material.MAP);
				ItemMeta meta = toggle.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE + "Specific Settings");
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY + "Some quick settings");
				lore.add(ChatColor.GRAY + "can set here what");
				lore.add(ChatColor.GRAY + "affects everything.");
				
				meta.setLore(lore);
				toggle.setItemMeta(meta);
				
				return toggle;
			}
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Fills a menu the player already has open with values from the draft world_info row
	 * (create_status "1#0#0"). The buttons are matched by their color-stripped display names, and
	 * the changed contents are reapplied on the server thread ten ticks later.
	 */
	public void updateInterfaceButtons(String uuid) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				Player player = Bukkit.getPlayer(UUID.fromString(uuid));
				
				try {
					// 100 ms is about two server ticks at the nominal 20 ticks per second, which
					// leaves time for an inventory opened one tick earlier to become the player's
					// open view.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				InventoryView view = player.getOpenInventory();
				// The top inventory of the view is the menu; the bottom one is the player's own
				// inventory.
				Inventory inventory = view.getTopInventory();
				ItemStack[] content = inventory.getContents();
				
				List<String> valueList = new ArrayList<>();
				
				try {
					
					MainClass.plugin.openConnection(true, "WorldMaintain@updateInterfaceButtons");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = "select * from world_info where create_status = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, "1#0#0");
					ResultSet select = stmt.executeQuery();
					stmt.closeOnCompletion();

					while(select.next()) {	
						
						String type = select.getString("world_type");
						
						String pluginSet = select.getString("plugin_enable");
						
						String seed = select.getString("custom_seed");
						
						String name = select.getString("name");
						
						// The four columns are packed into one string with "%" and split apart
						// again below. For example, type "FLAT", plugin "1", seed "42" and name
						// "test" give "FLAT%1%42%test". A stored value that contains "%" moves the
						// later fields to other positions.
						valueList.add(type + "%" + pluginSet + "%" + seed + "%" + name);
						
					}
					
					// isAfterLast is true only when the cursor moved past at least one row, so
					// this block runs only when a draft row was read.
					if(select.isAfterLast()) {
						for(int i = 0; i < content.length; i++) {
							
							if(content[i] != null && content[i].hasItemMeta()) {
								ItemMeta meta = content[i].getItemMeta();
								List<String> lore = meta.getLore();
								
								String display = meta.getDisplayName();
								display = ChatColor.stripColor(display);
								
								// Only the first row returned is used, so if several rows carry
								// the draft status, the others do not affect the buttons.
								String typeSetting = valueList.get(0).split("%")[0];
								String customSeed = valueList.get(0).split("%")[2];
								String customName = valueList.get(0).split("%")[3];
								
								// Only the display names listed below are changed; any other item
								// in the menu keeps its lore as it is.
								switch(display) {
								
								case "Set Name":
									
									// Index 2 is the third lore line, which holds the value shown
									// under the button's label; a lore shorter than three lines
									// makes List.set throw.
									lore.set(2, (ChatColor.WHITE + customName));
									meta.setLore(lore);
									content[i].setItemMeta(meta);
									break;
								case "Set Seed":
	
									lore.set(2, (ChatColor.WHITE + customSeed));
									meta.setLore(lore);
									content[i].setItemMeta(meta);
									
									break;
								case "ChunkControl Enabled?":
									
									// Only the stored text "1" shows Yes; any other value,
									// including null, shows No.
									String ccSetting = valueList.get(0).split("%")[1];
									
									if(ccSetting.equals("1")) {
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes"));
									} else {
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
									}
									
									meta.setLore(lore);
									content[i].setItemMeta(meta);
									
									break;
								// Turns the stored enum-style name into a readable label, e.g.
								// "LARGE_BIOMES" becomes "Large Biomes". An unknown stored type
								// leaves the lore unchanged.
								case "World Type":
									
									switch(typeSetting) {
									
									case "NORMAL":
										lore.set(2, (ChatColor.WHITE + "Normal"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "LARGE_BIOMES":
										lore.set(2, (ChatColor.WHITE + "Large Biomes"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "AMPLIFIED":
										lore.set(2, (ChatColor.WHITE + "Amplified"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "FLAT":
										lore.set(2, (ChatColor.WHITE + "Flat"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									}
									
									break;
								// The four type buttons form a one-of-four choice: a button shows
								// Yes only when its label matches world_type. For example, with
								// "AMPLIFIED" stored, the Amplified button shows Yes and Flat,
								// Normal and Large Biomes show No.
								case "Flat":
									
									switch(typeSetting) {
									
									case "NORMAL":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "LARGE_BIOMES":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "AMPLIFIED":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "FLAT":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									}
									
									break;
								case "Normal":
									
									switch(typeSetting) {
									
									case "NORMAL":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "LARGE_BIOMES":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "AMPLIFIED":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "FLAT":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									}
									
									break;
								case "Large Biomes":
									
									switch(typeSetting) {
									
									case "NORMAL":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "LARGE_BIOMES":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "AMPLIFIED":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "FLAT":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									}
									
									break;
								case "Amplified":
									
									switch(typeSetting) {
									
									case "NORMAL":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "LARGE_BIOMES":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "AMPLIFIED":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									case "FLAT":
										lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));
										meta.setLore(lore);
										content[i].setItemMeta(meta);
										break;
									}
									
									break;
								}
								
							}
							
						}
						
						// The edited contents are written back ten ticks later on the server
						// thread. The player's current view is reopened on the same inventory
						// object, so the new lore becomes visible.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							
							@Override
							public void run() {
								
								try {
									if(player.getOpenInventory() != null) {
										inventory.setContents(content);
										player.openInventory(inventory);						
									}
								} catch (IllegalArgumentException e) {
									
								}
							}
						}, 10L);
						
					}
					
				} catch (ClassNotFoundException | SQLException e) {
					// Database errors are only printed, so the menu stays as it was when the query
					// fails.
					System.out.println(e.getLocalizedMessage());
				}
			}
			
		};
		r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Writes one field of the draft world row, chosen by stage: 1 for plugin_enable from slot 9, 2
	 * for world_type from the clicked button, 3 for custom_seed from slot 26, and 4 for name from
	 * slot 17. If no draft row exists yet, it inserts a new draft with default values instead of
	 * applying the stage.
	 */
	public void addOrUpdateNewWorldData(int stage, InventoryClickEvent e) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				// The event object is read from the async task after the click handler has
				// returned, so the values used are those of the clicked inventory at the time this
				// task runs.
				Player player = (Player) e.getWhoClicked();
				Inventory inventory = e.getClickedInventory();
				ItemStack[] content = inventory.getContents();
				
				List<String> valueList = new ArrayList<>();
				
				try {
					
					MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = "select * from world_info where create_status = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, "1#0#0");
					ResultSet select = stmt.executeQuery();
					stmt.closeOnCompletion();
					
					while(select.next()) {
						
						String name = select.getString("name");
						
						valueList.add(name);
						
					}
					
					// isAfterLast() is false for an empty result, so a fresh entry is inserted below
					if(select.isAfterLast()) {
						
						// A stage outside 1 to 4 falls through to the return below, and nothing is
						// written.
						switch(stage) {
						
						case 1: {
							
							ItemStack pluginSetting = e.getClickedInventory().getItem(9);
							
							ItemMeta meta = pluginSetting.getItemMeta();
							List<String> lore = meta.getLore();
							
							String setting = ChatColor.stripColor(lore.get(1));
							setting = setting.replace("Current Setting: ", "");
							
							sql = "update world_info set plugin_enable = ? where create_status = ?";
							stmt = connection.prepareStatement(sql);
							
							if(setting.equals("Yes")) {
								stmt.setString(1, "1");
							} else {
								stmt.setString(1, "0");
							}
							
							stmt.setString(2, "1#0#0");
							stmt.executeUpdate();
							stmt.closeOnCompletion();
							
							return;
						}
						case 2: {
							
							// Stage 2 first sets all four type buttons (slots 10, 12, 14 and 16)
							// to No, then marks the clicked one Yes, so exactly one type reads Yes
							// in the menu.
							content[10] = setOtherCurrentSetting(content[10]);
							content[12] = setOtherCurrentSetting(content[12]);
							content[14] = setOtherCurrentSetting(content[14]);
							content[16] = setOtherCurrentSetting(content[16]);
							
							ItemStack currentItem = e.getCurrentItem();
							ItemMeta currentMeta = currentItem.getItemMeta();
							
							String currentDisplay = currentMeta.getDisplayName();
							currentDisplay = ChatColor.stripColor(currentDisplay);
							
							List<String> currentLore = currentMeta.getLore();
							currentLore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes"));
							
							currentMeta.setLore(currentLore);
							e.getCurrentItem().setItemMeta(currentMeta);
							
							
							ItemStack worldTypeFlat = e.getClickedInventory().getItem(10);
							ItemStack worldTypeAmplified = e.getClickedInventory().getItem(12);
							ItemStack worldTypeLargeBiome = e.getClickedInventory().getItem(14);
							ItemStack worldTypeNormal = e.getClickedInventory().getItem(16);
							
							ItemMeta meta1 = worldTypeFlat.getItemMeta();
							ItemMeta meta2 = worldTypeAmplified.getItemMeta();
							ItemMeta meta3 = worldTypeLargeBiome.getItemMeta();
							ItemMeta meta4 = worldTypeNormal.getItemMeta();
							
							List<String> lore1 = meta1.getLore();
							List<String> lore2 = meta2.getLore();
							List<String> lore3 = meta3.getLore();
							List<String> lore4 = meta4.getLore();
							
							String setting1 = ChatColor.stripColor(lore1.get(1));
							String setting2 = ChatColor.stripColor(lore2.get(1));
							String setting3 = ChatColor.stripColor(lore3.get(1));
							String setting4 = ChatColor.stripColor(lore4.get(1));
							
							setting1 = setting1.replace("Current Setting: ", "");
							setting2 = setting2.replace("Current Setting: ", "");
							setting3 = setting3.replace("Current Setting: ", "");
							setting4 = setting4.replace("Current Setting: ", "");
							
							// The label of the clicked button is mapped back to the stored name. A
							// label outside these four leaves newType null, and null is then the
							// value the update writes.
							String newType = null;
							
							switch(currentDisplay) {
							case "Flat":
								newType = "FLAT";
								break;
							case "Amplified":
								newType = "AMPLIFIED";
								break;
							case "Normal":
								newType = "NORMAL";
								break;
							case "Large Biomes":
								newType = "LARGE_BIOMES";
								break;
							}
							
							sql = "update world_info set world_type = ? where create_status = ?";
							PreparedStatement stmt1 = connection.prepareStatement(sql);
							stmt1.setString(1, newType);
							stmt1.setString(2, "1#0#0");
							stmt1.executeUpdate();
							stmt1.closeOnCompletion();
							
							// Only stage 2 redraws the menu itself; stages 3 and 4 rely on the
							// clipboard methods, which apply their own contents.
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								
								@Override
								public void run() {
									
									inventory.setContents(content);
									player.openInventory(inventory);						
								}
							}, 1L);
							
							
							
							return;
						}
						case 3: {

							ItemStack pluginSetting = e.getClickedInventory().getItem(26);
							
							ItemMeta meta = pluginSetting.getItemMeta();
							List<String> lore = meta.getLore();
							
							String setting = ChatColor.stripColor(lore.get(2));
							
							sql = "update world_info set custom_seed = ? where create_status = ?";
							PreparedStatement stmt1 = connection.prepareStatement(sql);
							stmt1.setString(1, setting);
							stmt1.setString(2, "1#0#0");
							stmt1.executeUpdate();
							stmt1.closeOnCompletion();
							
							return;
						}
						case 4: {
							ItemStack pluginSetting = e.getClickedInventory().getItem(17);
							
							ItemMeta meta = pluginSetting.getItemMeta();
							List<String> lore = meta.getLore();
							
							String setting = ChatColor.stripColor(lore.get(2));
							
							sql = "update world_info set name = ? where create_status = ?";
							PreparedStatement stmt1 = connection.prepareStatement(sql);
							stmt1.setString(1, setting);
							stmt1.setString(2, "1#0#0");
							stmt1.executeUpdate();
							stmt1.closeOnCompletion();
							
							return;
						}
						}
						
						return;
					}
					
					// Reached only when the select found no draft row, so each call without a
					// draft creates exactly one new one.
					Helpers helpers = new Helpers(plugin);
					
					try {
						
						String millie = String.valueOf(helpers.getTimeInMilli(0));
						
						connection = MainClass.plugin.getConnection();
						sql = "insert into world_info values(?,?,?,?,?,?,?,?)";
						stmt = connection.prepareStatement(sql);
						// The generated name keeps the characters from index 8 up to, but not
						// including, the last one. For a 13-character value "1234567890123" this
						// gives "world9012".
						stmt.setString(1, "world" + millie.substring(8, millie.length() - 1));
						stmt.setString(2, String.valueOf(helpers.getTimeInMilli(0)));
						// Values are bound by position, so their order must match the column order
						// of world_info; column five carries "1#0#0", which makes this the draft
						// row that the selects above look for.
						stmt.setString(3, "NORMAL");
						stmt.setString(4, "DEFAULT");
						stmt.setString(5, "1#0#0");
						stmt.setString(6, "1");
						stmt.setString(7, "0");
						stmt.setString(8, "1#1#1");
						stmt.executeUpdate();
						stmt.closeOnCompletion();
						
					} catch (SQLException e) {
						e.printStackTrace();
					}
					
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
			}

			private ItemStack setOtherCurrentSetting(ItemStack itemStack) {
				
				ItemMeta meta = itemStack.getItemMeta();
				
				String display = meta.getDisplayName();
				display = ChatColor.stripColor(display);
				
				List<String> lore = meta.getLore();
				
				switch(display) {
				
				case "Large Biomes": 
					
					lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));

					meta.setLore(lore);
					itemStack.setItemMeta(meta);
					
					break;
				case "Normal": 
					
					lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));

					meta.setLore(lore);
					itemStack.setItemMeta(meta);
					
					break;
				case "Amplified": 
					
					lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));

					meta.setLore(lore);
					itemStack.setItemMeta(meta);
					
					break;
				case "Flat": 
					
					lore.set(1, (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No"));

					meta.setLore(lore);
					itemStack.setItemMeta(meta);
					
					break;
				}
				
				return itemStack;
			}
		};
		
		r.runTaskAsynchronously(plugin);
	}

	public void setNewLoreWithClipboardSeed(InventoryClickEvent e) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				Player player = (Player) e.getWhoClicked();
				Inventory inventory = e.getClickedInventory();
				
				ItemStack[] content = inventory.getContents();
				
				// The AWT toolkit reads the clipboard of the machine that runs the server JVM, not
				// the clipboard of the player who clicked.
				Toolkit toolkit = Toolkit.getDefaultToolkit();	
				Clipboard clipboard = toolkit.getSystemClipboard();
				
				String result = null;
				
				try {
					result = (String) clipboard.getData(DataFlavor.stringFlavor);
				} catch (UnsupportedFlavorException | IOException e1) {
					e1.printStackTrace();
				}
				
				// Missing clipboard text becomes "0", and text longer than 30 characters
				// becomes "0". loadWorldFromDatabase later passes custom_seed to Long.parseLong,
				// so only numeric text loads.
				if(result == null) {
					result = "0";
				}
				
				if(result.length() > 30) {
					
					result = "0";
					
				}
				
				// The color prefix is for display only; stage 3 strips it with stripColor before
				// the value is stored.
				String seed = (ChatColor.WHITE + result);
				
				ItemStack item = e.getCurrentItem();
				ItemMeta meta = item.getItemMeta();
				List<String> lore = meta.getLore();
				
				lore.set(2, seed);
				meta.setLore(lore);
				item.setItemMeta(meta);
				
				content[26] = item;
				
				// Stage 3 runs as a separate async task and reads slot 26 from the clicked
				// inventory, so the stored value is whatever that slot holds when that task runs.
				addOrUpdateNewWorldData(3, e);
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					
					@Override
					public void run() {
						
						inventory.setContents(content);
						player.openInventory(inventory);						
					}
				}, 1L);
			}
			
			
		};
		
		r.runTaskAsynchronously(plugin);
		
	}
	
	public void setNewLoreWithClipboardName(InventoryClickEvent e) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				Player player = (Player) e.getWhoClicked();
				Inventory inventory = e.getClickedInventory();
				
				ItemStack[] content = inventory.getContents();
				
				Toolkit toolkit = Toolkit.getDefaultToolkit();	
				Clipboard clipboard = toolkit.getSystemClipboard();
				
				String result = null;
				
				try {
					result = (String) clipboard.getData(DataFlavor.stringFlavor);
				} catch (UnsupportedFlavorException | IOException e1) {
					e1.printStackTrace();
				}
				
				if(result == null || result.length() > 30) {
					
					result = "new world";
					
				}
				
				String name = (ChatColor.WHITE + result);
				
				ItemStack item = e.getCurrentItem();
				ItemMeta meta = item.getItemMeta();
				
				List<String> lore = meta.getLore();
				
				lore.set(2, name);
				meta.setLore(lore);
				item.setItemMeta(meta);
				
				content[17] = item;
				
				addOrUpdateNewWorldData(4, e);
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					
					@Override
					public void run() {
						
						inventory.setContents(content);
						player.openInventory(inventory);						
					}
				}, 1L);
			}
			
			
		};
		
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Starts a repeating task on the server thread that looks for world folders in the server's
	 * world container and inserts a world_info row for each folder whose name is not yet stored.
	 */
	public void scanForOfflineWorlds() {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				Helpers helper = new Helpers(plugin);
				
				List<String> foundWorlds = new ArrayList<>();
				
				// listFiles returns null if the container cannot be listed, and the loop below
				// indexes the array directly.
				File file = Bukkit.getWorldContainer();
				File[] files = file.listFiles();
				
				for(int i = 0; i < files.length; i++) {
					
					if(files[i].isDirectory()) {
						
						// These folder names are skipped before the level.dat check, so they are
						// never registered even if they contain one.
						switch(files[i].getName()) {
						case "plugins":
						case "crash-reports":
						case "logs":
						case "BuildTools":
							continue;
						} 
						
						Path path = files[i].toPath();
						
						// A level.dat file marks a folder as a world save; directories without one
						// are ignored.
						File possibleDat = new File(path + "/level.dat");
						
						if(possibleDat.exists()) {
							
							// Removes the first two characters of the path string. For a world
							// container of ".", the path "./world" becomes "world", the name that
							// Bukkit.getWorld and the stored name are compared against.
							foundWorlds.add(path.toString().substring(2, path.toString().length()));	
							
						}
					}
				}

				try {
					
					MainClass.plugin.openConnection(true, "WorldMaintain@updateInterfaceButtons");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = "select * from world_info";
					PreparedStatement stmt = connection.prepareStatement(sql);
					ResultSet select = stmt.executeQuery();
					
					List<String> dataWorlds = new ArrayList<>();
					
					while(select.next()) {
						dataWorlds.add(select.getString("name"));
					}

					PreparedStatement stmt2;
					
					// Both branches insert every found folder name missing from dataWorlds, using
					// the same defaults and status values.
					if(select.isAfterLast()) {
						
						connection = MainClass.plugin.getConnection();
						sql = "insert into world_info values(?,?,?,?,?,?,?,?)";

						stmt2 = connection.prepareStatement(sql);
						
						for(String foundWorld : foundWorlds) {
							if(!dataWorlds.contains(foundWorld)) {
								
								String envStatus = "NORMAL";
								String worldType = "DEFAULT";
								String custSeed = "0";
								
								// getWorld returns null for a folder whose world is not loaded.
								// The defaults "NORMAL", "DEFAULT" and seed "0" are then stored,
								// and the real environment, type and seed are stored only for
								// loaded worlds.
								World world = Bukkit.getWorld(foundWorld);
								
								if(world != null) {
									envStatus = world.getEnvironment().name();
									worldType = world.getWorldType().name();
									custSeed = String.valueOf(world.getSeed());
								}
								
								stmt2.setString(1, foundWorld);
								stmt2.setString(2, String.valueOf(helper.getTimeInMilli(0)));
								stmt2.setString(3, envStatus);
								stmt2.setString(4, worldType);
								// New rows get status "0#0#0", which is the state
								// loadWorldFromDatabase accepts, and spawn setting "1#1#1", with
								// all three parts of the spawn setting on.
								stmt2.setString(5, "0#0#0");
								stmt2.setString(6, "0");
								stmt2.setString(7, custSeed);
								stmt2.setString(8, "1#1#1");
								stmt2.executeUpdate();
								stmt2.closeOnCompletion();
							}
						}
					} else {
						
						sql = "insert into world_info values(?,?,?,?,?,?,?,?)";
						stmt2 = connection.prepareStatement(sql);
						
						for(String foundWorld : foundWorlds) {
							if(!dataWorlds.contains(foundWorld)) {
								
								String envStatus = "NORMAL";
								String worldType = "DEFAULT";
								String custSeed = "0";
								
								World world = Bukkit.getWorld(foundWorld);
								
								if(world != null) {
									envStatus = world.getEnvironment().name();
									worldType = world.getWorldType().name();
									custSeed = String.valueOf(world.getSeed());
								}
								
								stmt2.setString(1, foundWorld);
								stmt2.setString(2, String.valueOf(helper.getTimeInMilli(0)));
								stmt2.setString(3, envStatus);
								stmt2.setString(4, worldType);
								stmt2.setString(5, "0#0#0");
								stmt2.setString(6, "0");
								stmt2.setString(7, custSeed);
								stmt2.setString(8, "1#1#1");
								stmt2.executeUpdate();
								stmt2.closeOnCompletion();
							}
						}
					}
					
					stmt2.close();
					stmt.closeOnCompletion();
					select.close();
					
				} catch (ClassNotFoundException | SQLException e) {
					System.out.println(e.getLocalizedMessage());
				}
			}
		};
		
		// The first run is 120 ticks after scheduling and later runs are every 600 ticks, about 6
		// and 30 seconds at 20 ticks per second. The task is not asynchronous, so the disk scan
		// and the queries run on the server thread.
		r.runTaskTimer(plugin, 120, 600);
	}

	/**
	 * Looks up the stored row whose name matches the clicked item, creates that world on the
	 * server thread ten ticks later with the stored seed, environment and type, then moves the
	 * row's create_status from "0#0#0" to a loaded state.
	 */
	public void loadWorldFromDatabase(InventoryClickEvent e) {
		// The clicked item is read before the task is scheduled: the maintain screen is drawn over it soon after.
		ItemStack item = e.getCurrentItem();
		ItemMeta meta = item.getItemMeta();
		String display = ChatColor.stripColor(meta.getDisplayName());
		
		BukkitRunnable r = new BukkitRunnable() {
			

			@Override
			public void run() {

				try {
					
					MainClass.plugin.openConnection(true, "WorldMaintain@updateInterfaceButtons");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = "select * from world_info";
					PreparedStatement stmt = connection.prepareStatement(sql);
					ResultSet select = stmt.executeQuery();
					
					List<String> dataWorlds = new ArrayList<>();
					
					while(select.next()) {
						String name = select.getString("name");
						String envStat = select.getString("environment_status");
						String worldType = select.getString("world_type");
						String customSeed = select.getString("custom_seed");
						String spawnSet = select.getString("spawn_setting");
						
						// The five columns are joined with "%" and split again below; a stored
						// value containing "%" would shift the later fields.
						dataWorlds.add(name + "%" + envStat + "%" + worldType +  "%" + customSeed +  "%" + spawnSet);
					}

					if(select.isAfterLast()) {
						Player player = (Player) e.getWhoClicked();
						
						String setting = null;
						
						for(int i = 0; i < dataWorlds.size(); i++) {
							
							String name = dataWorlds.get(i).split("%")[0];
							String envStat = dataWorlds.get(i).split("%")[1];
							String worldType = dataWorlds.get(i).split("%")[2];
							String customSeed = dataWorlds.get(i).split("%")[3];
							String spawnSet = dataWorlds.get(i).split("%")[4];
							
							String worldName = display;

							if(worldName.equals(name)) {
								
								// The second part of spawn_setting decides the new status below:
								// for "1#0#1" the part is "0", so the row becomes "0#0#1"; any
								// other value gives "0#1#1".
								setting = spawnSet.split("#")[1];
								
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									
									@Override
									public void run() {

										// parseLong and both valueOf calls throw unless the stored
										// text is a number or an exact constant name (a stored
										// "DEFAULT" maps to the constant NORMAL). In that case
										// createWorld is not reached.
										WorldCreator worldCreat = new WorldCreator(worldName);
										worldCreat.seed(Long.parseLong(customSeed));
										World.Environment env = World.Environment.valueOf(envStat);
										worldCreat.environment(env);
										WorldType type = WorldType.valueOf(worldType.equals("DEFAULT") ? "NORMAL" : worldType);
										worldCreat.type(type);
										
										Bukkit.getServer().createWorld(worldCreat);
										player.sendMessage("Loaded world: " + worldName);
									}
								}, 10L);
							}
						}
						
						try {
							
							MainClass.plugin.openConnection(true, "WorldMaintain@updateInterfaceButtons");
							connection = MainClass.plugin.getConnection();
							
							// Only a row still in status "0#0#0" changes, so clicking an already
							// loaded world leaves its status alone.
							if(setting.equals("0")) {
								sql = "update world_info set create_status = '0#0#1' where create_status = '0#0#0' and name = ?";		
							} else {
								sql = "update world_info set create_status = '0#1#1' where create_status = '0#0#0' and name = ?";										
							}
							
							stmt = connection.prepareStatement(sql);
							stmt.setString(1, display);
							stmt.executeUpdate();
							
						} catch (ClassNotFoundException | SQLException e) {
							System.out.println(e.getMessage());
						}	
					}

					stmt.closeOnCompletion();
					
				} catch (ClassNotFoundException | SQLException e) {
					System.out.println(e.getLocalizedMessage());
				}
			}
		};
		
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Sets plugin_enable to '1' or '0' for every world_info row whose name equals the
	 * color-stripped display text.
	 */
	public void setWorldPluginSetting(String defaultDisplay, boolean enabled) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				try {
					MainClass.plugin.openConnection(true, "WorldMaintain@updateInterfaceButtons");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = null;
					
					String display = ChatColor.stripColor(defaultDisplay);
					
					if(enabled) {
						sql = "update world_info set plugin_enable = '1' where name = ?";
					} else {
						sql = "update world_info set plugin_enable = '0' where name = ?";
					}
					
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, display);
					stmt.executeUpdate();
					stmt.close();
					
				} catch (ClassNotFoundException | SQLException e) {
					System.out.println(e.getMessage());
				}
			}
		};
		
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Rewrites only the first '#' part of the matching row's spawn_setting and keeps the other
	 * two. For example, "1#0#1" with enabled false becomes "0#0#1".
	 */
	public void setWorldMonsterSpawnSetting(String defaultDisplay, boolean enabled) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				try {
					MainClass.plugin.openConnection(true, "WorldMaintain@updateInterfaceButtons");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = "select * from world_info";
					PreparedStatement stmt = connection.prepareStatement(sql);
					ResultSet select = stmt.executeQuery();
					
					List<String> dataWorlds = new ArrayList<>();
					
					while(select.next()) {
						String name = select.getString("name");
						String spawnSet = select.getString("spawn_setting");
						
						dataWorlds.add(name + "%" + spawnSet);
					}

					if(select.isAfterLast()) {
						
						for(int i = 0; i < dataWorlds.size(); i++) {
							
							String display = ChatColor.stripColor(defaultDisplay);
							
							if(display.equals(dataWorlds.get(i).split("%")[0])) {
								
								String settingPart2 = dataWorlds.get(i).split("%")[1].split("#")[1];
								String settingPart3 = dataWorlds.get(i).split("%")[1].split("#")[2];
								
								connection = MainClass.plugin.getConnection();
								
								if(enabled) {
									
									String setting = "1#" + settingPart2 + "#" + settingPart3;
									// The new setting is put into the SQL text, while the world
									// name is bound as a parameter.
									sql = "update world_info set spawn_setting = '" + setting + "' where name = ?";
									
								} else {
									
									String setting = "0#" + settingPart2 + "#" + settingPart3;
									sql = "update world_info set spawn_setting = '" + setting + "' where name = ?";
									
								}
								
								stmt = connection.prepareStatement(sql);
								stmt.setString(1, display);
								stmt.executeUpdate();
							}
						}
					}
					
				} catch (ClassNotFoundException | SQLException e) {
					System.out.println(e.getMessage());
				}
			}
		};
		
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Same pattern as the monster setting, but only the second part changes: "1#1#0" with enabled
	 * false becomes "1#0#0".
	 */
	public void setWorldAnimalSpawnSetting(String defaultDisplay, boolean enabled) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				try {
					MainClass.plugin.openConnection(true, "WorldMaintain@updateInterfaceButtons");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = "select * from world_info";
					PreparedStatement stmt = connection.prepareStatement(sql);
					ResultSet select = stmt.executeQuery();
					
					List<String> dataWorlds = new ArrayList<>();
					
					while(select.next()) {
						String name = select.getString("name");
						String spawnSet = select.getString("spawn_setting");
						
						dataWorlds.add(name + "%" + spawnSet);
					}

					if(select.isAfterLast()) {
						
						for(int i = 0; i < dataWorlds.size(); i++) {
							
							String display = ChatColor.stripColor(defaultDisplay);
							
							if(display.equals(dataWorlds.get(i).split("%")[0])) {
								
								String settingPart1 = dataWorlds.get(i).split("%")[1].split("#")[0];
								String settingPart3 = dataWorlds.get(i).split("%")[1].split("#")[2];
								
								connection = MainClass.plugin.getConnection();
								
								if(enabled) {
									
									String setting = settingPart1 + "#1#" + settingPart3;
									sql = "update world_info set spawn_setting = '" + setting + "' where name = ?";
									
								} else {
									
									String setting = settingPart1 + "#0#" + settingPart3;
									sql = "update world_info set spawn_setting = '" + setting + "' where name = ?";
									
								}
								
								stmt = connection.prepareStatement(sql);
								stmt.setString(1, display);
								stmt.executeUpdate();
							}
						}
					}
					
				} catch (ClassNotFoundException | SQLException e) {
					System.out.println(e.getMessage());
				}
			}
		};
		
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Same pattern again, for the third part: "0#1#1" with enabled false becomes "0#1#0".
	 */
	public void setWorldPvPAllowedSetting(String defaultDisplay, boolean enabled) {
		
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				try {
					MainClass.plugin.openConnection(true, "WorldMaintain@updateInterfaceButtons");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = "select * from world_info";
					PreparedStatement stmt = connection.prepareStatement(sql);
					ResultSet select = stmt.executeQuery();
					
					List<String> dataWorlds = new ArrayList<>();
					
					while(select.next()) {
						String name = select.getString("name");
						String spawnSet = select.getString("spawn_setting");
						
						dataWorlds.add(name + "%" + spawnSet);
					}

					if(select.isAfterLast()) {
						
						for(int i = 0; i < dataWorlds.size(); i++) {
							
							String display = ChatColor.stripColor(defaultDisplay);
							
							if(display.equals(dataWorlds.get(i).split("%")[0])) {
								
								String settingPart1 = dataWorlds.get(i).split("%")[1].split("#")[0];
								String settingPart2 = dataWorlds.get(i).split("%")[1].split("#")[1];
								
								connection = MainClass.plugin.getConnection();
								
								if(enabled) {
									
									String setting = settingPart1 + "#" + settingPart2 + "#1";
									sql = "update world_info set spawn_setting = '" + setting + "' where name = ?";
									
								} else {
									
									String setting = settingPart1 + "#" + settingPart2 + "#0";
									sql = "update world_info set spawn_setting = '" + setting + "' where name = ?";
									
								}
								
								stmt = connection.prepareStatement(sql);
								stmt.setString(1, display);
								stmt.executeUpdate();
							}
						}
					}
					
				} catch (ClassNotFoundException | SQLException e) {
					System.out.println(e.getMessage());
				}
			}
		};
		
		r.runTaskAsynchronously(plugin);
		
	}

	public void updateWorldReloadSetting(InventoryClickEvent e) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				ItemStack item = e.getCurrentItem();
				ItemMeta meta = item.getItemMeta();
				List<String> lore = meta.getLore();
				
				String setting = lore.get(5);
				setting = ChatColor.stripColor(setting);
				setting = setting.replace("Current Setting: ", "");
				
				String newSetting = null;
				boolean toggle = false;
				
				// Any text other than "No" counts as Yes, so it is switched to No.
				if(setting.equals("No")) {
					toggle = true;
					newSetting = (ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
					lore.set(5, newSetting);
				} else {
					newSetting = (ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
					lore.set(5, newSetting);
				}
				
				meta.setLore(lore);
				item.setItemMeta(meta);
				e.getClickedInventory().setItem(25, item);
				
				Player player = (Player) e.getWhoClicked();
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					
					@Override
					public void run() {
						player.updateInventory();						
					}
				}, 1L);

				try {
					MainClass.plugin.openConnection(true, "WorldMaintain@updateInterfaceButtons");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = null;
					
					// These updates have no name condition, so every row in the source status
					// changes, not only the row of one world.
					if(toggle) {				
						sql = "update world_info set create_status = '0#1#1' where create_status = '0#0#1'";

					} else {
						sql = "update world_info set create_status = '0#0#1' where create_status = '0#1#1'";
					}
					
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.executeUpdate();
					
				} catch (ClassNotFoundException | SQLException e) {
					System.out.println(e.getMessage());
				}
			}
		};
		
		// The task starts four ticks after the click rather than at once.
		r.runTaskLaterAsynchronously(plugin, 4L);
	}

	/**
	 * Resets the clicked world's stored status from "0#1#1" back to "0#0#0". Rows in any other
	 * status are untouched, and this method does not unload a world from the server.
	 */
	public void unloadThisWorldAndSetting(InventoryClickEvent e) {
		// The clicked item is read before the task is scheduled: the maintain screen is drawn over it soon after.
		ItemStack item = e.getCurrentItem();
		ItemMeta meta = item.getItemMeta();
		String display = ChatColor.stripColor(meta.getDisplayName());
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				try {
					
					MainClass.plugin.openConnection(true, "WorldMaintain@updateInterfaceButtons");
					Connection connection = MainClass.plugin.getConnection();
					
					String sql = "update world_info set create_status = '0#0#0' where create_status = '0#1#1' and name = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, display);
					stmt.executeUpdate();
					
				} catch (ClassNotFoundException | SQLException e) {
					System.out.println(e.getMessage());
				}
			}
		};
		
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Deletes every world_info row whose name equals the clicked item's color-stripped display
	 * name, then empties the clicked slot.
	 */
	public void removeWorldFromDatabase(InventoryClickEvent e) {
		// The clicked item is read before the task is scheduled: the offline list is drawn over it soon after.
		ItemStack item = e.getCurrentItem();
		ItemMeta meta = item.getItemMeta();
		String name = ChatColor.stripColor(meta.getDisplayName());
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				try {
					MainClass.plugin.openConnection(true, "RunnersSetting@cleanDatabaseFromSetting3");
					Connection connection = plugin.getConnection();
					String sql = "delete from world_info where name = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, name);
					stmt.execute();
					
					stmt.closeOnCompletion();
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
				
				// The slot is cleared even when the delete failed, because the exception is only
				// printed.
				e.getClickedInventory().setItem(e.getSlot(), null);
			}
		};
		
		r.runTaskAsynchronously(plugin);
		
	}

	/**
	 * Creates a new active limit group with color "none" and amount "0", unless a row with exactly
	 * those values already exists. That check keeps repeated clicks from adding several unset
	 * groups.
	 */
	public void addPlayerGroupForLimit(InventoryClickEvent e) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				List<String> valueList = new ArrayList<>();
				boolean foundDupe = false;
				
				try {
					MainClass.plugin.openConnection(true, "RunnersSetting@cleanDatabaseFromSetting3");
					Connection connection = plugin.getConnection();
					
					connection = MainClass.plugin.getConnection();
					String sql = "select * from player_groups";
					
					PreparedStatement stmt2 = connection.prepareStatement(sql);
					ResultSet select = stmt2.executeQuery();
					stmt2.closeOnCompletion();

					while(select.next()) {
						
						String color = select.getString("color");
						String amount = select.getString("amount");
						
						valueList.add(color + "%" + amount);	
					}
					
					if(select.isAfterLast()) {
						
						for(int i = 0; i < valueList.size(); i++) {
							String color = valueList.get(i).split("%")[0];
							String amount = valueList.get(i).split("%")[1];
							
							if(color.equals("none") && amount.equals("0")) {
								foundDupe = true;
							}
						}
					}
					
					if(!foundDupe) {
						
						// The current active group is moved to "0#0#0" before the insert, so only
						// the new row carries the active status "1#0#0".
						sql = "update player_groups set status = ? where status = ?";
						stmt2 = connection.prepareStatement(sql);
						stmt2.setString(1, "0#0#0");
						stmt2.setString(2, "1#0#0");
						stmt2.executeUpdate();
						
						sql = "insert into player_groups values(?,?,?)";
						stmt2 = connection.prepareStatement(sql);
						stmt2.setString(1, "1#0#0");
						stmt2.setString(2, "none");
						stmt2.setString(3, "0");
						stmt2.executeUpdate();
						stmt2.closeOnCompletion();
					}
					
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
				
			}
		};
		
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Makes the group at the clicked position active: all active rows are moved to "0#0#0", and
	 * then the row with the matching color and amount gets "1#0#0".
	 */
	public void putClickedLimitGroupOnActive(InventoryClickEvent e) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				List<String> valueList = new ArrayList<>();
				
				try {
					MainClass.plugin.openConnection(true, "RunnersSetting@cleanDatabaseFromSetting3");
					Connection connection = plugin.getConnection();
					
					connection = MainClass.plugin.getConnection();
					String sql = "select * from player_groups";
					
					PreparedStatement stmt2 = connection.prepareStatement(sql);
					ResultSet select = stmt2.executeQuery();
					stmt2.closeOnCompletion();

					while(select.next()) {
						
						String status = select.getString("status");
						String color = select.getString("color");
						String amount = select.getString("amount");

						valueList.add(status + "%" + color + "%" + amount);	
					}
					
					if(select.isAfterLast()) {

						sql = "update player_groups set status = ? where status = ?";
						stmt2 = connection.prepareStatement(sql);
						stmt2.setString(1, "0#0#0");
						stmt2.setString(2, "1#0#0");
						stmt2.executeUpdate();
						
						// The clicked slot number is used as an index into the rows in the order
						// the select returned them; slot 3 picks the fourth row. A slot past the
						// last row makes valueList.get throw.
						int slot = e.getSlot();
						
						String color = valueList.get(slot).split("%")[1];
						String amount = valueList.get(slot).split("%")[2];

						// The row is found by color and amount, so every inactive row with the
						// same pair becomes active as well.
						sql = "update player_groups set status = ? where status = ? and color = ? and amount = ?";
						stmt2 = connection.prepareStatement(sql);
						stmt2.setString(1, "1#0#0");
						stmt2.setString(2, "0#0#0");
						stmt2.setString(3, color);
						stmt2.setString(4, amount);
						stmt2.executeUpdate();
						
						stmt2.closeOnCompletion();	
					}
					
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
				
			}
		};
		
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Stores the clicked item's color-stripped display name as the color of the active group
	 * (status "1#0#0").
	 */
	public void updateActiveLimitGroupColor(InventoryClickEvent e) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				
				ItemStack item = e.getCurrentItem();
				ItemMeta meta = item.getItemMeta();
				
				String name = meta.getDisplayName();
				name = ChatColor.stripColor(name);
				
				try {
					
					MainClass.plugin.openConnection(true, "RunnersSetting@cleanDatabaseFromSetting3");
					Connection connection = plugin.getConnection();
					
					connection = MainClass.plugin.getConnection();
					String sql = "update player_groups set color = ? where status = ?";
					
					PreparedStatement stmt2 = connection.prepareStatement(sql);
					stmt2.setString(1, name);
					stmt2.setString(2, "1#0#0");
					stmt2.executeUpdate();
					stmt2.closeOnCompletion();
					
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
			}
		};
		
		r.runTaskAsynchronously(plugin);
		
	}

	/**
	 * Stores the amount as text on the active group row; a negative or zero value is written as it
	 * is.
	 */
	public void updateActiveLimitGroupAmount(int amount) {
		
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				try {
					MainClass.plugin.openConnection(true, "RunnersSetting@cleanDatabaseFromSetting3");
					Connection connection = plugin.getConnection();
					
					connection = MainClass.plugin.getConnection();
					String sql = "update player_groups set amount = ? where status = ?";
					
					PreparedStatement stmt2 = connection.prepareStatement(sql);
					stmt2.setString(1, String.valueOf(amount));
					stmt2.setString(2, "1#0#0");
					stmt2.executeUpdate();
					stmt2.closeOnCompletion();
					
				} catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}		
			}
		};
		
		r.runTaskAsynchronously(plugin);	
	}
}
