/*
 * Drives a chest-style admin menu for worlds and claim-limit groups. inventoryAdminInterface
 * strips colour codes from the clicked item's display name and lore and dispatches on them to
 * screen builders, WorldMaintain calls, or direct world unload and teleport actions. Each screen
 * builder runs as an async Bukkit task: it empties most slots (usually keeping slot 18), fills
 * others with items whose names and lore lines the handler later matches again, then schedules a
 * one-tick sync task that sets the contents and reopens the inventory. A per-player route string,
 * read and written through the plugin, records the current screen so the shared 'Click:' back door
 * can pick the parent. World and group data come from the world_info and player_groups tables,
 * where the row with create_status or status '1#0#0' is the one the add-world and limit-group
 * screens change.
 */
package me.velnerio.ChunkControl.admin;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersSetting;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds only the plugin reference. Each method builds its WorldMaintain or RunnersSetting helper
 * when it needs one, so an instance carries no menu state from one click to the next.
 */
public class WorldSetting {
	/**
	 * Plugin handle used for scheduling, for route lookups and by some of the database calls.
	 * Other calls reach the connection through the static MainClass.plugin instead, so both must
	 * refer to the same plugin for the queries to agree.
	 */
	MainClass plugin;

	/**
	 * Only stores the plugin. Nothing is loaded or scheduled until a click comes in.
	 */
	public WorldSetting(MainClass plugin) {
		this.plugin = plugin;		
	}


	/**
	 * Entry point for a click in the admin menu. The whole dispatch runs in an async task, so the
	 * WorldMaintain calls made here stay off the main thread. Anything that must touch worlds,
	 * players or open inventories is pushed back to the main thread with scheduleSyncDelayedTask.
	 * Cases that end in break reach the runnerSetting.loadAdminWorldSetting() call after the
	 * switch, while cases that end in return skip it.
	 */
	public void inventoryAdminInterface(InventoryClickEvent e) {
		BukkitRunnable r = new BukkitRunnable(){
			public void run(){
				ItemStack item = e.getCurrentItem();
				// Clicks on empty slots and on plain items without meta stop here. Every button
				// built in this class sets a display name and so carries meta.
				if(item == null || !item.hasItemMeta()){
					return;
				}
				// Both helpers are created fresh on every click. runnerSetting is used only once,
				// after the switch.
				RunnersSetting runnerSetting = new RunnersSetting(plugin);
				WorldMaintain admin = new WorldMaintain(plugin);
				Player player = (Player) e.getWhoClicked();
				ItemMeta meta = item.getItemMeta();
				String display = meta.getDisplayName();
				// Colour codes are stripped so the switch can compare plain labels. For example, a
				// blue 'Click:' becomes 'Click:'.
				display = ChatColor.stripColor(display);
				List<String> backLore = meta.getLore();
				String underLore = null;
				if(backLore != null && backLore.size() > 11){
					underLore = backLore.get(11);
					underLore = ChatColor.stripColor(underLore);
					// The anonymous Runnable below can only capture effectively final locals, so
					// the values are copied here.
					String currentUnderLore = underLore;
					String currentDisplay = display;
					// Load and unload must run on the main thread, so they are queued one tick
					// later. This task is queued in addition to the switch below, which still runs
					// for the same click on this async thread.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				          public void run(){
				        	  if(currentUnderLore.equals("Load") && !e.isShiftClick()){
				        		  if(player.hasPermission("chunk_control.admin.maintain.load")){
				        		  // The world is loaded before the maintain screen is requested.
				        		  // showMaintainWorldScreen only schedules its own async task, so
				        		  // the screen shows up at least a tick later.
				        		  admin.loadWorldFromDatabase(e);
						          showMaintainWorldScreen(e);
				        		  }else{
				        			player.sendMessage(ChatColor.RED + "Missing required permission!");
				        		  }
					          return;
				        	  }
				        	  // Matches 'Unload + Save' through its 'Unload ' prefix. No
				        	  // permission is checked here; the unload node is checked only when
				        	  // the unload screen is opened.
				        	  if(currentUnderLore.startsWith("Unload ")){
							          admin.unloadThisWorldAndSetting(e);
							          // Shift-click passes false and unloads without saving, as
							          // the 'Unload - Save' lore says. A plain click passes true
							          // and saves first. unloadThisWorldAndSetting always runs
							          // before Bukkit is asked to unload.
							          if(e.isShiftClick()){
							          Bukkit.getServer().unloadWorld(currentDisplay, false);
							          }else{
								      Bukkit.getServer().unloadWorld(currentDisplay, true);
							          }
							          player.sendMessage("Unloaded world: "+currentDisplay);
								          try{
								          // This sleep runs inside the sync task, so it holds the
								          // main server thread for 200 ms before the maintain
								          // screen is queued.
								          Thread.sleep(200);
								          }catch(InterruptedException e){
									     e.printStackTrace();  
								          }
								      showMaintainWorldScreen(e);
								      return;
								      }
							          // Any other line-11 value, such as 'Teleport', or 'Load'
							          // with shift held, does nothing in this task.
							          return;
				          }
				      }, 1L);
		    }
	    
	    // Dispatch on the stripped display name. Navigation cases store the new route through
	    // handlePlayerAdminInterface, so a later back press knows which screen the player is on.
	    switch (display) {
		// 'Click:' is the display name of every back door built by the backToMaintainWorldScreen
		// helpers. Shift-click closes the menu, and a plain click goes up one level.
		case "Click:":
			if(e.isShiftClick()){
				e.getWhoClicked().closeInventory();
				break;
			}
			// The route grows one digit per menu level: '1' main, '11' specific settings, '112'
			// world settings, '113' max claimed, '12' plugin toggle, '13' maintain worlds, with
			// longer codes below these as set by the cases further down. Each case shows the
			// parent screen and stores the parent's route. For example, route '1122' (animal spawn
			// list) shows world settings and stores '112'.
			String route = plugin.getPlayerAdminInterfaceRoute(player.getUniqueId().toString());
			// Route '1' has no case, so a back press on the main screen changes nothing and falls
			// through to the break and loadAdminWorldSetting.
			switch(route){
			case"11":
				admin.showAdminInterface(player.getUniqueId().toString());
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1");
				return;
			// '112' and '113' both lead back to specific settings, because both screens are opened
			// from it.
			case "112":
				showSpecificSettingScreen(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "11");
				return;
			case "113":
				showSpecificSettingScreen(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "11");
				return;
			case "1121":
				showMoreWorldSettings(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "112");
				return;
			case "1122":
				showMoreWorldSettings(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "112");
				return;
			case "1123":
				showMoreWorldSettings(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "112");
				return;
			case "12":
				admin.showAdminInterface(player.getUniqueId().toString());
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1");
				return;
			case "13":
				admin.showAdminInterface(player.getUniqueId().toString());
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1");
				return;
			case "131":
				showMaintainWorldScreen(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "13");
				return;
			case "132":
				showMaintainWorldScreen(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "13");
				return;
			case "133":
				showMaintainWorldScreen(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "13");
				return;
			case "1311":
				showAddNewWorldScreen(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "131");
				return;
			case "1312":
				showAddNewWorldScreen(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "131");
				return;	
			// '11311' is stored by the colour and amount panes, so going back from a group's edit
			// screen or the colour picker redraws the group list and stores '1131'.
			case "11311":
				showScreenPlayerLimitGroups(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1131");
		        return;
			case "1313":
				showAddNewWorldScreen(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "131");
				return;	
			// '1131' also redraws the group list but stores '113'. One more back press then
			// reaches specific settings through the '113' case.
			case "1131":
				showScreenPlayerLimitGroups(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "113");
				return;
			case "1321":		
				showAllLoadedWorldsScreen(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "132");
				return;	
			}
			break;
		// Permission-gated entries check the node before building the screen and before changing
		// the route, so a refused player keeps the current route and screen.
		case "Unload Worlds":
			if(player.hasPermission("chunk_control.admin.maintain.unload")){
				showUnloadWorldScreen(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "133");
				}else{
					player.sendMessage(ChatColor.RED + "Missing required permission!");
				}
			break;
		// Items whose stripped name is empty are ignored here instead of reaching the default
		// case.
		case "":
			break;	
		case "Add Worlds":
			if(player.hasPermission("chunk_control.admin.maintain.add")){
			showAddNewWorldScreen(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "131");
			}else{
				player.sendMessage(ChatColor.RED + "Missing required permission!");
			}
			break;
		case "Show Worlds":
			if(player.hasPermission("chunk_control.admin.maintain.show")){
			showAllLoadedWorldsScreen(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "132");
			}else{
				player.sendMessage(ChatColor.RED + "Missing required permission!");
			}
			break;
		case "Add Normal World":
			showNormalAddWorldOptionScreen(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1312");
			break;
		case "World Type":
			showScreenAllNormalWorldTypes(e);
			break;
		// All four world-type panes call mode 2 of addOrUpdateNewWorldData. The route is not
		// changed, so a back press from the type screen acts as one from the normal add-world
		// screen (route '1312').
		case "Normal":
			admin.addOrUpdateNewWorldData(2, e);
			break;
		// Creation needs a shift-click, as the 'Shift Click: Create' lore says.
		// prepareAddingNewWorld and showMaintainWorldScreen each start their own async task, so
		// the database update and the redraw are not ordered against each other. The route stays
		// at the option screen's value.
		case "Create World":
			if(e.isShiftClick()){
				prepareAddingNewWorld(e);
				showMaintainWorldScreen(e);
			}
			break;
		case "Flat":
			admin.addOrUpdateNewWorldData(2, e);
			break;
		case "Large Biomes":
			admin.addOrUpdateNewWorldData(2, e);
			break;
		case "Amplified":
			admin.addOrUpdateNewWorldData(2, e);
			break;
		case "Add Nether World":
			showNetherAddWorldOptionScreen(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1311");
			break;
		case "Add Ender World":
			showEnderAddWorldOptionScreen(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1313");
			break;
		case "Create Nether":
			if(e.isShiftClick()){
				prepareAddingNewWorld(e);
				showMaintainWorldScreen(e);
			}
			break;
		case "Create The End":
			if(e.isShiftClick()){
				prepareAddingNewWorld(e);
				showMaintainWorldScreen(e);
			}
			break;
		case "Maintain Worlds":
			showMaintainWorldScreen(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "13");
			break;
		case "Turn Plugin on/off":
			if(player.hasPermission("chunk_control.admin.maintain.toggle")){
				showTogglePluginScreen(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "12");
				}else{
					player.sendMessage(ChatColor.RED + "Missing required permission!");
				}
			
			break;
		case "Show Offline Worlds":
			showScreenAllOfflineWorlds(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1321");
			break;
		case "World Settings":
			if(player.hasPermission("chunk_control.admin.settings.spawn")){
				showMoreWorldSettings(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "112");
				}else{
					player.sendMessage(ChatColor.RED + "Missing required permission!");
				}
			break;
		case "Max Claimed":
			if(player.hasPermission("chunk_control.admin.settings.limit")){
				showScreenPlayerLimitGroups(e);
				plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "113");
				}else{
					player.sendMessage(ChatColor.RED + "Missing required permission!");
				}
			break;
		// Adding a group returns at once, so loadAdminWorldSetting is skipped.
		// showScreenPlayerLimitGroups waits 20 ticks before it queries, so the group list is read
		// after addPlayerGroupForLimit has returned.
		case "Add Player Group":
			admin.addPlayerGroupForLimit(e);
			showScreenPlayerLimitGroups(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1131");
			return;
		// deleteLimitGroup deletes in its own async task. The list redraw queued next starts 20
		// ticks later, which gives the delete that long to finish first.
		case "Remove Group":
			deleteLimitGroup(e);
			showScreenPlayerLimitGroups(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1131");
			return;
		case "Monster Spawn":
			showMonsterSpawnPerWorld(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1121");
			break;
		case "Animal Spawn":
			showAnimalSpawnPerWorld(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1122");
			break;
		case "PvP":
			showPvpAllowedPerWorld(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1123");
			break;
		// The meter toggle only changes a shared name list. Nothing is redrawn and the route stays
		// the same.
		case "Memory Meter":
			if(player.hasPermission("chunk_control.admin.settings.meter")){
				showOrHideMemoryUsage(e);
				}else{
					player.sendMessage(ChatColor.RED + "Missing required permission!");
				}
			break;
		// This button is handled by slot number, not by name. See
		// prepareWorldSettingWithChunkControlOrNot for what slots 9, 10 and 11 do.
		case "ChunkControl Enabled?":
			prepareWorldSettingWithChunkControlOrNot(e);
			break;
		case "Specific Settings":
			showSpecificSettingScreen(e);
			plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "11");
			break;
		case "Keep Loaded":
			admin.updateWorldReloadSetting(e);
			break;
		// Name and seed changes are left entirely to WorldMaintain. This class itself reads no
		// clipboard.
		case "Set Name":
			admin.setNewLoreWithClipboardName(e);
			break;
		case "Set Seed":
			admin.setNewLoreWithClipboardSeed(e);
			break;
		    default:	
		    	if(e.getCurrentItem() == null){
		    		break;
		    	}
		    	// Buttons that carry data in their names or lore end up here: limit groups, the
		    	// colour and amount panes, colour picker panes, and world items with toggle or
		    	// action lore.
		    	ItemMeta defaultMeta = e.getCurrentItem().getItemMeta();
		    	List<String> lore = defaultMeta.getLore();
		    	display = defaultMeta.getDisplayName();
				display = ChatColor.stripColor(display);
		    	// 'Limit Group N' items come from setGroupItem in showScreenPlayerLimitGroups. The
		    	// clicked item is handed to WorldMaintain before showLimitGroupScreen looks up the
		    	// player_groups row with status '1#0#0'.
		    	if(display.startsWith("Limit Group ")){
					admin.putClickedLimitGroupOnActive(e);
					showLimitGroupScreen(e);
					plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1131");
					return;
		    	}
		    	// 'Color: X' and 'Amount: X' are the panes in slots 12 and 14 of
		    	// showLimitGroupScreen. Both store route '11311', so back returns to the group
		    	// list.
		    	if(display.startsWith("Color: ")){
		    		showPickColorScreen(e);
					plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "11311");
		    		return;
		    	}
		    	if(display.startsWith("Amount: ")){
		    		increaseLimitAmount(e);
					plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "11311");
		    		return;
		    	}
		    	// These sixteen names are the same sixteen panes that showPickColorScreen lays
		    	// out. A name changed in one place has to change in the other. A picked colour
		    	// updates the active group and returns to the list.
		    	switch(display){
		    	case"White":
		    	case"Gray":
		    	case"Black":
		    	case"Dark Blue":
		    	case"Blue":
		    	case"Dark Green":
		    	case"Green":
		    	case"Dark Aqua":
		    	case"Aqua":
		    	case"Dark Red":
		    	case"Red":
		    	case"Dark Purple":
		    	case"Pink":
		    	case"Gold":
		    	case"Yellow":
		    	case"Dark Gray":
					admin.updateActiveLimitGroupColor(e);
					showScreenPlayerLimitGroups(e);
					plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1131");
					return;
		    	}
		    	if(lore.size() == 9){
					String pluginSetting = lore.get(8);
					pluginSetting = ChatColor.stripColor(pluginSetting);
					// Any other line-8 text means the item is not a toggle. The method then
					// returns, skipping loadAdminWorldSetting.
					if(!pluginSetting.equals("No") && !pluginSetting.equals("Yes")){
						return;
					}
					String aboveLore = lore.get(7);
					aboveLore = ChatColor.stripColor(aboveLore);
					// The stripped display name is passed on as the world name. Toggles therefore
					// depend on each list item being named DARK_AQUA plus the exact stored name.
					if(aboveLore.equals("Monsters Enabled: ") || aboveLore.equals("Animals Enabled: ") || aboveLore.equals("PvP Allowed: ")){
						if(aboveLore.equals("Monsters Enabled: ")){
					if(pluginSetting.equals("No")){
						admin.setWorldMonsterSpawnSetting(display, true);
						lore.set(8, ChatColor.GREEN+"Yes");
						defaultMeta.setLore(lore);
						e.getCurrentItem().setItemMeta(defaultMeta);
					}else{
						admin.setWorldMonsterSpawnSetting(display, false);
						lore.set(8, ChatColor.RED+"No");
						defaultMeta.setLore(lore);
						e.getCurrentItem().setItemMeta(defaultMeta);
					}
						}
						if(aboveLore.equals("Animals Enabled: ")){
							if(pluginSetting.equals("No")){
								admin.setWorldAnimalSpawnSetting(display, true);
								lore.set(8, ChatColor.GREEN+"Yes");
								defaultMeta.setLore(lore);
								e.getCurrentItem().setItemMeta(defaultMeta);
							}else{
								admin.setWorldAnimalSpawnSetting(display, false);
								lore.set(8, ChatColor.RED+"No");
								defaultMeta.setLore(lore);
								e.getCurrentItem().setItemMeta(defaultMeta);
							}	
						}
						if(aboveLore.equals("PvP Allowed: ")){
							if(pluginSetting.equals("No")){
								admin.setWorldPvPAllowedSetting(display, true);
								lore.set(8, ChatColor.GREEN+"Yes");
								defaultMeta.setLore(lore);
								e.getCurrentItem().setItemMeta(defaultMeta);
							}else{
								admin.setWorldPvPAllowedSetting(display, false);
								lore.set(8, ChatColor.RED+"No");
								defaultMeta.setLore(lore);
								e.getCurrentItem().setItemMeta(defaultMeta);
							}	
						}
					}else{
				        // Labels other than the monster, animal and PvP ones go to
				        // setWorldPluginSetting. Of the builders in this class, only
				        // showTogglePluginScreen produces such an item, with 'Plugin Enabled: ' as
				        // its label.
				        if(pluginSetting.equals("No")){
				        admin.setWorldPluginSetting(display, true);
				        lore.set(8, ChatColor.GREEN+"Yes");
				        defaultMeta.setLore(lore);
				        e.getCurrentItem().setItemMeta(defaultMeta);
				        }else{
				        admin.setWorldPluginSetting(display, false);
				        lore.set(8, ChatColor.RED+"No");
				        defaultMeta.setLore(lore);
				        e.getCurrentItem().setItemMeta(defaultMeta);
				        }	
					}	
		    	}
		    	if(lore.size() > 12){
					underLore = lore.get(11);
					underLore = ChatColor.stripColor(underLore);
					if(underLore.equals("Teleport") && e.isShiftClick()){
				          // Teleporting touches the world and the player, so it is queued on the
				          // main thread a tick later.
				          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
						          public void run(){
						              String worldName = defaultMeta.getDisplayName();
						              worldName = ChatColor.stripColor(worldName);
							          World teleWorld = Bukkit.getWorld(worldName);
							          // The target column is x=0, z=0 of the clicked world, and Y
							          // comes from the highest block there; the 70 only seeds the
							          // lookup. For example, if that block is at Y 64, teleLoc
							          // becomes (0, 64, 0).
							          Location loc = new Location(teleWorld, 0,70,0);
							          Block highest = teleWorld.getHighestBlockAt(loc);
							          player.closeInventory();
							          Location teleLoc = new Location(loc.getWorld(), loc.getBlockX(), highest.getY(), loc.getBlockZ());
								      Chunk chunk = teleLoc.getChunk();
									// The target chunk is loaded first when needed. Both branches
									// then sleep on the main thread before teleporting: 1000 ms
									// after a load, 400 ms otherwise.
									if(!chunk.isLoaded()){
									chunk.load();
									try{
										Thread.sleep(1000);
									}catch(InterruptedException e){
										e.printStackTrace();
									}
									 player.teleport(teleLoc);
								}else{
									try{
										Thread.sleep(400);
									}catch(InterruptedException e){
										e.printStackTrace();
									}
									 player.teleport(teleLoc);
								}
						          return;
						          }
						},1L); 
					}else if(lore.size() > 14){
				    underLore = lore.get(14);		    	
				    underLore = ChatColor.stripColor(underLore);
				    // Removal needs a shift-click, as the 'Shift Click: Remove' lore says. The
				    // offline list is then rebuilt from the database and its route stored.
				    if(underLore.equals("Remove") && e.isShiftClick()){
				    	admin.removeWorldFromDatabase(e);
				    	showScreenAllOfflineWorlds(e);
				    	plugin.handlePlayerAdminInterface(player.getUniqueId().toString(), "1321");
				    	return;
				    }
					}
		    	}
				break;
		}
		// Reached only by cases that end in break. Back presses, toggles and world-type picks
		// refresh the admin world settings this way; group edits and removals do not.
		runnerSetting.loadAdminWorldSetting();
			}

		// Replaces the whole inventory with sixteen named stained glass panes in slots 1-7, 11-15
		// and 21-24, and keeps slot 18. The durability values only set each pane's look. Two pairs
		// share a value (Dark Blue and Blue, Gold and Red) and are told apart by name alone.
		private void showPickColorScreen(InventoryClickEvent e) {
			Player player = (Player) e.getWhoClicked();
			Inventory inventory = e.getClickedInventory();
			ItemStack[] content = inventory.getContents();
			// Every slot is emptied first, so the group list and any other item not set below
			// disappears.
			for(int a = 0; a < content.length; a++){
				content[a] = null;
			}
			// Slot 18 is restored from the live inventory after the wipe, so the existing back
			// door survives.
			content[18] = e.getClickedInventory().getItem(18);
			ItemMeta meta = null;
			for(int a = 0; a < content.length; a++){
				switch (a) {
				case 1:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)15);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.BLACK+"Black");
					content[a].setItemMeta(meta);
					break;
				case 2:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)11);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.DARK_BLUE+"Dark Blue");
					content[a].setItemMeta(meta);
					break;
				case 3:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)13);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.DARK_GREEN+"Dark Green");
					content[a].setItemMeta(meta);
					break;
				case 4:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)9);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.DARK_AQUA+"Dark Aqua");
					content[a].setItemMeta(meta);
					break;
				case 5:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)14);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.DARK_RED+"Dark Red");
					content[a].setItemMeta(meta);
					break;
				case 6:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)10);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.DARK_PURPLE+"Dark Purple");
					content[a].setItemMeta(meta);
					break;
				case 7:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)1);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.GOLD+"Gold");
					content[a].setItemMeta(meta);
					break;
				case 11:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)7);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.DARK_GRAY+"Dark Gray");
					content[a].setItemMeta(meta);
					break;
				case 12:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)0);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.WHITE+"White");
					content[a].setItemMeta(meta);
					break;
				case 13:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)11);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.BLUE+"Blue");
					content[a].setItemMeta(meta);
					break;
				case 14:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)5);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.GREEN+"Green");
					content[a].setItemMeta(meta);
					break;
				case 15:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)3);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.AQUA+"Aqua");
					content[a].setItemMeta(meta);
					break;
				case 21:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)1);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.RED+"Red");
					content[a].setItemMeta(meta);
					break;
				case 22:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)6);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.LIGHT_PURPLE+"Pink");
					content[a].setItemMeta(meta);
					break;
				case 23:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)4);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.YELLOW+"Yellow");
					content[a].setItemMeta(meta);
					break;
				case 24:
					content[a] = new ItemStack(Material.STAINED_GLASS_PANE);
					content[a].setDurability((short)8);
					meta = content[a].getItemMeta();
					meta.setDisplayName(ChatColor.GRAY+"Gray");
					content[a].setItemMeta(meta);
					break;
				}
			}
			// Contents are set and the inventory reopened on the main thread a tick later, because
			// this method runs inside the async click task.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
		         public void run(){
		        	 inventory.setContents(content);
		        	 player.openInventory(inventory);
		         }
			}, 1L);
		}


		// Parses the number after 'Amount: ' in the pane's name, moves it by one and writes it
		// back. Right-click lowers it but stops at 0; any other click raises it. For example,
		// 'Amount: 0' right-clicked stays 0, and 'Amount: 3' left-clicked becomes 4. If the text
		// after the prefix is not an integer, parseInt throws and nothing is updated.
		private void increaseLimitAmount(InventoryClickEvent e) {
			WorldMaintain admin = new WorldMaintain(plugin);
			Player player = (Player) e.getWhoClicked();
			ItemStack item = e.getCurrentItem();
			ItemMeta meta = item.getItemMeta();
			String display = meta.getDisplayName();
			display = ChatColor.stripColor(display);
			String amountStr = display.replace("Amount: ", "");
			int amount = Integer.parseInt(amountStr);
			if(e.isRightClick()){
				if(amount>0){
			    amount--;
				}
			}else{
			amount++;
			}
			// Only the clicked item's meta changes and the contents are not reset. updateInventory
			// is therefore queued on the main thread to resend the item to the client.
			meta.setDisplayName(ChatColor.GRAY+"Amount: "+ChatColor.WHITE+amount);
			item.setItemMeta(meta);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
		         public void run(){
		        	 player.updateInventory();
		         }
			}, 1L);
			// The stored amount is updated with the value already clamped at 0, after the pane
			// shows it.
			admin.updateActiveLimitGroupAmount(amount);
		}


		// Adds the player's display name to the shared static list if it is absent, or removes it
		// if it is present, so each click flips membership. The entry is keyed by display name, so
		// a renamed player gets a new entry.
		private void showOrHideMemoryUsage(InventoryClickEvent e) {
			Player player = (Player) e.getWhoClicked();
			// This is the same list object as the static field, so the add and remove below
			// already change the shared list.
			List<String> memoryUsageUsers = MainClass.memoryUsageSpammers;
			if(memoryUsageUsers.contains(player.getDisplayName())){
				int index = memoryUsageUsers.indexOf(player.getDisplayName());
				memoryUsageUsers.remove(index);
			}else{
				memoryUsageUsers.add(player.getDisplayName());
			}
			MainClass.memoryUsageSpammers = memoryUsageUsers;
		}};
		r.runTaskAsynchronously(plugin);
	}


	/**
	 * Lists the worlds recorded in world_info that are not currently loaded, in three passes.
	 * First come those whose folder holds level.dat (Generated: Yes), then those with no folder at
	 * all, then those whose folder lacks level.dat (both Generated: No). A world loaded under the
	 * same name is left out of every pass. Items go into the first empty slot of a fresh array,
	 * which may include slots after 18.
	 */
	protected void showScreenAllOfflineWorlds(InventoryClickEvent e) {
		BukkitRunnable r = new BukkitRunnable(){
			public void run(){
		List<String> valueList = new ArrayList<>();
		try {
			// The string argument is a label passed to openConnection. The connection is then
			// fetched from the same plugin object.
			MainClass.plugin.openConnection(true, "WorldMaintain@updateInterfaceButtons");
			Connection connection = MainClass.plugin.getConnection();
			String sql = "select * from world_info";
			PreparedStatement stmt = connection.prepareStatement(sql);
			ResultSet select = stmt.executeQuery();
			// closeOnCompletion closes the statement once its result set is closed, which happens
			// at select.close() below.
			stmt.closeOnCompletion();
			while(select.next()){
				String worldType = select.getString("world_type");
				String pluginSet = select.getString("plugin_enable");
				String worldSeed = select.getString("custom_seed");
				String worldName = select.getString("name");
				String envType = select.getString("environment_status");
				String status = select.getString("create_status");
				// Rows whose create_status starts with '1#' never reach the list. This includes
				// the '1#0#0' row that the add-world option screens edit.
				if(status.startsWith("1#")){
					continue;
				}
				// Fields are joined with '%' and split again later by index: 0 type, 1 plugin
				// flag, 2 seed, 3 name, 4 environment. A '%' inside any value would shift those
				// indexes.
				valueList.add(worldType+"%"+pluginSet+"%"+worldSeed+"%"+worldName+"%"+envType);
			}
			// isAfterLast is true only when the loop read at least one row. With an empty table it
			// is false, and no screen is drawn at all.
			if(select.isAfterLast()){
			Player player = (Player) e.getWhoClicked();
			Inventory inventory = e.getClickedInventory();
			// A fresh 27-slot array is used instead of the current contents, so every earlier
			// button is dropped. Only slot 18 is copied over.
			ItemStack[] content = new ItemStack[27];
			content[18] = inventory.getItem(18);
			for(int h = 0; h < content.length; h++){
			switch(h){
			case 18:
				continue;
			default:
			content[h] = null;
			continue;
			}
			}
			String worldType;
			String pluginSet;
			String worldSeed;
			String worldName;
			String envType;
			File worldContainer = Bukkit.getWorldContainer();
			// Pass one covers worlds whose folder exists, that are not loaded, and whose folder
			// holds level.dat. Each match is placed and then removed from valueList. The a-- makes
			// the element that shifts into index a get checked next. The removal keeps these
			// worlds out of pass three.
			for(int a = 0; a < valueList.size(); a++){
				String worldNameVal = valueList.get(a).split("%")[3];
				File unloadedWorld = new File(worldContainer.getPath()+"/"+worldNameVal);
				if(unloadedWorld.exists()){
						if(Bukkit.getWorld(worldNameVal) == null){
							File foundDatFile = new File(unloadedWorld+"/level.dat");
							if(foundDatFile.exists()){
								boolean itemSet = false;
								worldType = valueList.get(a).split("%")[0];
								pluginSet = valueList.get(a).split("%")[1];
								worldSeed = valueList.get(a).split("%")[2];
								worldName = valueList.get(a).split("%")[3];
								envType = valueList.get(a).split("%")[4];
								// Uses the first null slot, and itemSet stops the rest of the scan
								// from placing copies. When no slot is free, the world is simply
								// not shown.
								for(int b = 0; b < content.length; b++){
									if(content[b] == null){
										if(!itemSet){
											itemSet = true;
									        content[b] = setOfflineWorldItem(worldType, pluginSet, worldSeed, worldName, envType, true);
									        continue;
									        }
										continue;
											}
									continue;
									}
								valueList.remove(a); 
								a--;
								continue;
								}
						continue;
							}
				continue;
					}
				continue;
				}
			// Pass two covers worlds with no folder under the world container that are not loaded.
			for(int a = 0; a < valueList.size(); a++){
				String worldNameVal = valueList.get(a).split("%")[3];
				File unloadedWorld = new File(worldContainer.getPath()+"/"+worldNameVal);
				if(!unloadedWorld.exists()){
					if(Bukkit.getWorld(worldNameVal) == null){
							boolean itemSet = false;
							worldType = valueList.get(a).split("%")[0];
							pluginSet = valueList.get(a).split("%")[1];
							worldSeed = valueList.get(a).split("%")[2];
							worldName = valueList.get(a).split("%")[3];
							envType = valueList.get(a).split("%")[4];
							for(int b = 0; b < content.length; b++){
								if(content[b] == null){
									if(!itemSet){
										itemSet = true;
								        content[b] = setOfflineWorldItem(worldType, pluginSet, worldSeed, worldName, envType, false);
								        continue;
								        }
									continue;
										}
								continue;
								}
							continue;
							}
				continue;
					}
				continue;
				}
			// Pass three covers worlds whose folder exists but that are not loaded. Entries with
			// level.dat were removed in pass one, so only folders without it remain here.
			for(int a = 0; a < valueList.size(); a++){
				String worldNameVal = valueList.get(a).split("%")[3];
				File unloadedWorld = new File(worldContainer.getPath()+"/"+worldNameVal);
				if(unloadedWorld.exists()){
						if(Bukkit.getWorld(worldNameVal) == null){
							boolean itemSet = false;
							worldType = valueList.get(a).split("%")[0];
							pluginSet = valueList.get(a).split("%")[1];
							worldSeed = valueList.get(a).split("%")[2];
							worldName = valueList.get(a).split("%")[3];
							envType = valueList.get(a).split("%")[4];
							sort:
							for(int b = 0; b < content.length; b++){
								if(content[b] == null){
									if(!itemSet){
										itemSet = true;
										content[b] = setOfflineWorldItem(worldType, pluginSet, worldSeed, worldName, envType, false);
									}
								continue sort;
								}
							continue sort;
							}
							continue;
						}
					continue;
					}
				continue;
			}
			// The clicked inventory is filled and reopened on the main thread one tick later.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
		         public void run(){
		        	 inventory.setContents(content);
		        	 player.openInventory(inventory);
		         }
					}, 1L);
		}
			select.close();
		} catch (ClassNotFoundException | SQLException e2) {
			System.out.println(e2.getLocalizedMessage());
		}
	}

		private ItemStack setOfflineWorldItem(String worldType, String pluginSet, String worldSeed, String worldName, String envType, boolean generated) {
		ItemStack offlineItem = new ItemStack(Material.STONE);
		String environmentStr = null;
		switch(envType){
			case "NORMAL":
				offlineItem.setType(Material.GRASS);
				environmentStr = ChatColor.GREEN+"NORMAL";
				break;
			case "NETHER":
				offlineItem.setType(Material.NETHERRACK);
				environmentStr = ChatColor.RED+"NETHER";
				break;
			case "THE_END":
				offlineItem.setType(Material.ENDER_STONE);
				environmentStr = ChatColor.BLUE+"THE_END";
				break;		
		}
		String pluginSettingStr = null;
		// Only the exact value '1' reads Yes; '0' or any other value reads No.
		if(pluginSet.equals("1")){
			pluginSettingStr = ChatColor.GREEN+"Yes";
		}else{
			pluginSettingStr = ChatColor.RED+"No";
		}
		ItemMeta meta = offlineItem.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_AQUA+worldName);
		List<String> lore = new ArrayList<>();
		lore.add("");
		lore.add(ChatColor.GRAY+"Environment: ");
		lore.add(environmentStr);
		lore.add("");
		lore.add(ChatColor.GRAY+"World Type:");
		lore.add(ChatColor.WHITE+worldType);
		lore.add("");
		lore.add(ChatColor.GRAY+"Plugin Enabled?");
		lore.add(ChatColor.WHITE+pluginSettingStr);
		lore.add("");
		lore.add(ChatColor.BLUE+"Click:");
		lore.add(ChatColor.YELLOW+"Load");
		lore.add("");
		lore.add(ChatColor.BLUE+"Shift Click:");
		lore.add(ChatColor.YELLOW+"Remove");
		lore.add("");
		lore.add(ChatColor.GRAY+"Seed:");
		lore.add(ChatColor.WHITE+worldSeed);
		if(generated){
			lore.add("");
			lore.add(ChatColor.GRAY+"Generated:");
			lore.add(ChatColor.GREEN+"Yes");
		}else{
			lore.add("");
			lore.add(ChatColor.GRAY+"Generated:");
			lore.add(ChatColor.RED+"No");
		}
		meta.setLore(lore);
		offlineItem.setItemMeta(meta);
		return offlineItem;
	}};
		r.runTaskAsynchronously(plugin);
	}

		private void prepareWorldSettingWithChunkControlOrNot(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
					Player player = (Player) e.getWhoClicked();
					Inventory inventory = e.getClickedInventory();
					ItemStack[] content = inventory.getContents();
					WorldMaintain admin = new WorldMaintain(plugin);
					int slot = e.getSlot();
					switch(slot){
					case 9:
						ItemMeta meta = content[9].getItemMeta();
						List<String> lore = meta.getLore();
						String setting = lore.get(1);
						setting = ChatColor.stripColor(setting);
						// Only the stripped line's ending is tested: 'Current Setting: No' becomes
						// Yes, and any other ending becomes No.
						if(setting.endsWith("No")){
							lore.set(1, ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
						}else{
							lore.set(1, ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
						}
						meta.setLore(lore);
						content[9].setItemMeta(meta);
						// Mode 1 is called after the lore has been flipped, with the same click
						// event.
						admin.addOrUpdateNewWorldData(1, e);
						break;
					case 10:
						// The button moves left and the old slot is emptied. A click on any other
						// slot changes nothing, but the inventory is still reopened.
						content[9] = content[10];
						content[10] = null;
						break;
					case 11:
						content[10] = content[11];
						content[11] = null;
						break;
					default:
						break;
					}
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				         public void run(){
				        	 inventory.setContents(content);
				        	 player.openInventory(inventory);
				         }
					}, 1L);
				}
			};
			r.runTaskAsynchronously(plugin);
				
			
		}

		private void showUnloadWorldScreen(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
					Player player = (Player) e.getWhoClicked();
					Inventory inventory = e.getClickedInventory();
					ItemStack[] content = inventory.getContents();
				List<World> loadedWorlds = Bukkit.getWorlds();
				for(int h = 0; h < content.length; h++){
					switch(h){
					case 18:
						continue;
					default:
					content[h] = null;
					continue;
					}
				}
				loop:
					for(int a = 0; a < loadedWorlds.size(); a++){
						// Type, seed, name and environment come from the live world, not from the
						// database.
						String loadedType = loadedWorlds.get(a).getWorldType().getName();
						String worldSeed = String.valueOf(loadedWorlds.get(a).getSeed());
						String worldName = loadedWorlds.get(a).getName();
						String environType = loadedWorlds.get(a).getEnvironment().name();
						// The world goes into slot a only if that slot is empty. A world at index
						// 18 is therefore not placed while the back door sits there.
						if(content[a] == null){
							content[a] = setWorldItem(loadedType, worldSeed, worldName, environType);
						}
						try {
						// A failed seed update is printed and skipped, and the remaining worlds
						// and the screen are still processed.
						MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
						Connection connection = MainClass.plugin.getConnection();
						String sql = "update world_info set custom_seed = ? where name = ?";
						PreparedStatement stmt = connection.prepareStatement(sql);
						stmt.setString(1, worldSeed);
						stmt.setString(2, worldName);
						stmt.executeUpdate();
						stmt.close();
						}catch(ClassNotFoundException | SQLException e2){
							System.out.println(e2.getLocalizedMessage());
						}
						continue loop;
					}
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			          public void run(){
			        	  inventory.setContents(content);
			        	  player.openInventory(inventory);
			          }
			      }, 1L);
				}
			private ItemStack setWorldItem(String loadedType, String worldSeed, String worldName, String envType) {
				ItemStack item = new ItemStack(Material.STONE);
				String envStr = null;
				switch(envType){
				case "NORMAL":
					item.setType(Material.GRASS);
					envStr = ChatColor.GREEN+"NORMAL";
					break;
				case "NETHER":
					item.setType(Material.NETHERRACK);
					envStr = ChatColor.RED+"NETHER";
					break;
				case "THE_END":
					item.setType(Material.ENDER_STONE);
					envStr = ChatColor.BLUE+"THE_END";
					break;		
					}
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.DARK_AQUA+worldName);
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY+"Environment: ");
				lore.add(envStr);
				lore.add("");
				lore.add(ChatColor.GRAY+"Type:");
				lore.add(ChatColor.WHITE+loadedType);
				lore.add("");
				lore.add(ChatColor.GRAY+"Seed:");
				lore.add(ChatColor.WHITE+worldSeed);
				lore.add("");
				lore.add(ChatColor.BLUE+"Click:");
				lore.add(ChatColor.GOLD+"Unload + Save");
				lore.add("");
				lore.add(ChatColor.BLUE+"Shift Click:");
				lore.add(ChatColor.GOLD+"Unload - Save");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}};
			r.runTaskAsynchronously(plugin);
		}


		/**
		 * Shows loaded worlds with their database details, world a in slot a for the first 18
		 * worlds. It adds a back door at 18, 'Keep Loaded' at 25 and 'Show Offline Worlds' at 26.
		 * setWorldLore runs a full world_info query for each world, all on this async task.
		 */
		private void showAllLoadedWorldsScreen(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
					String path = Bukkit.getWorldContainer().getAbsolutePath();
					List<World> allWorlds = Bukkit.getWorlds();
					for(int a = 0; a < allWorlds.size(); a++){
						 File newFile = new File(path+"/"+allWorlds.get(a));
						 if(newFile.exists()){
							 if(Bukkit.getServer().getWorld(allWorlds.get(a).getName()) != null){	 
								 Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
						              public void run(){
						            	  Bukkit.getServer().createWorld(WorldCreator.name("newWorld"));	 
						              }
						          }, 1L);
							 }
						 }
					}
		        Player player = (Player) e.getWhoClicked();
				Inventory inventory = e.getClickedInventory();
				ItemStack[] content = inventory.getContents();
				for(int h = 0; h < content.length; h++){
					switch(h){
					case 18:
						continue;
					default:
					content[h] = null;
					continue;
					}
				}
				// The buttons at 18, 25 and 26 are set inside the per-world loop, so they are set
				// again for each world and only appear when at least one world is loaded. For each
				// world, only the first default slot calls setWorldLore, guarded by itemSet.
				for(int a = 0; a < allWorlds.size(); a++){
					boolean itemSet = false;
					for(int b = 0; b < content.length; b++){
						switch(b){
						case 18:
							content[b] = backToMaintainWorldScreen();
							break;
						case 25:
							content[b] = loadWorldsAtStartUpButton();
							break;
						case 26:
							content[b] = loadOffLineWorldButton();
							break;
						default:
							if(a < 18 && content[a] == null){
								if(!itemSet){
									itemSet = true;
								    content[a] = setWorldLore(allWorlds.get(a));
								}
								}
							break;
						}
				}
				}
				 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			          public void run(){
			        	  inventory.setContents(content);
			        	  player.openInventory(inventory);
			          }
			      }, 1L);
				}
				// The 'Keep Loaded' lore always starts at Yes here. The handler passes clicks on
				// it to updateWorldReloadSetting.
				private ItemStack loadWorldsAtStartUpButton() {
					ItemStack item = new ItemStack(Material.WEB);
					ItemMeta meta = item.getItemMeta();
					String display = ChatColor.BLUE + "Keep Loaded";
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.GRAY+"At server restart");
					lore.add(ChatColor.GRAY+"reload the current");
					lore.add(ChatColor.GRAY+"loaded worlds.");
					lore.add("");
					lore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
					meta.setLore(lore);
					meta.setDisplayName(display);
					item.setItemMeta(meta);
					return item;
				}
				// This button has no lore. The handler opens showScreenAllOfflineWorlds from it
				// and stores route '1321'.
				private ItemStack loadOffLineWorldButton() {
					ItemStack offlineWorld = new ItemStack(Material.REDSTONE_LAMP_OFF);
					ItemMeta meta = offlineWorld.getItemMeta();
					meta.setDisplayName(ChatColor.AQUA+"Show Offline Worlds");
					offlineWorld.setItemMeta(meta);
					return offlineWorld;
				}
				// Back door; only its display name 'Click:' matters to the handler. The lore
				// explains plain click versus shift-click.
				private ItemStack backToMaintainWorldScreen() {
					ItemStack item = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE+"Click:");
					List<String> lore = new ArrayList<>();
					lore.add(ChatColor.YELLOW+"Back");
					lore.add(" ");
					lore.add(ChatColor.BLUE+"Shift Click:");
					lore.add(ChatColor.YELLOW+"Exit");
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item;
				}
				private ItemStack setWorldLore(World world) {
					List<String> valueList = new ArrayList<>();
					try {
						MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
						Connection connection = MainClass.plugin.getConnection();
						String sql = "select * from world_info";
						PreparedStatement stmt = connection.prepareStatement(sql);
						ResultSet select = stmt.executeQuery();
						stmt.closeOnCompletion();
						while(select.next()){
							String worldID = select.getString("datetime");
							String worldName = select.getString("name");
							String envStatus = select.getString("environment_status");
							String worldType = select.getString("world_type");
							String pluginSet = select.getString("plugin_enable");
							String custSeed = select.getString("custom_seed");
							// Fields are joined with '#'. Index 0 holds the datetime column and
							// index 5 the seed; neither is read back below.
							valueList.add(worldID+"#"+worldName+"#"+envStatus+"#"+worldType+"#"+pluginSet+"#"+custSeed);
						}
						if(select.isAfterLast()){
						ItemStack item = new ItemStack(Material.GRASS);
						for(int a = 0; a < valueList.size(); a++){
							// meta is fetched again for each row but only written back on a name
							// match, so the name set for rows that do not match is discarded.
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName(ChatColor.DARK_AQUA+world.getName());
							String worldName = valueList.get(a).split("#")[1];
							String envStatus = valueList.get(a).split("#")[2];
							String worldType = valueList.get(a).split("#")[3];
							String pluginSet = valueList.get(a).split("#")[4];
							if(world.getName().equals(worldName)){
								List<String> lore = new ArrayList<>();
								lore.add("");
								switch (envStatus) {
								case"NORMAL":
									lore.add(ChatColor.GRAY+"Environment: ");
									lore.add(ChatColor.GREEN+envStatus);
									break;
								case "NETHER":
									lore.add(ChatColor.GRAY+"Environment: ");
									lore.add(ChatColor.RED+envStatus);
									item.setType(Material.NETHERRACK);
									break;
								case "THE_END":
									lore.add(ChatColor.GRAY+"Environment: ");
									lore.add(ChatColor.BLUE+envStatus);
									item.setType(Material.ENDER_STONE);
								// THE_END falls through into default, which only breaks, so the
								// result is the same as a break.
								default:
									break;
								}
								lore.add("");
								lore.add(ChatColor.GRAY+"World Type:");
								lore.add(ChatColor.WHITE+worldType);
								lore.add("");
								lore.add(ChatColor.GRAY+"Plugin Enabled:");
								if(pluginSet.equals("1")){
									lore.add(ChatColor.GREEN+"Yes");
								}else{
									lore.add(ChatColor.RED+"No");
								}
								lore.add("");
								lore.add(ChatColor.BLUE+"Shift Click:");
								lore.add(ChatColor.YELLOW+"Teleport");
								lore.add("");
								// The count is taken when the screen is built and is not refreshed
								// while it stays open.
								lore.add(ChatColor.DARK_GRAY+"Online: "+ChatColor.GRAY + world.getPlayers().size());
								meta.setLore(lore);
								item.setItemMeta(meta);
								}
						}
						select.close();
						return item;
						}
						select.close();
					} catch (ClassNotFoundException | SQLException e2) {
						System.out.println(e2.getMessage());
					}
					return null;
				}
			};r.runTaskAsynchronously(plugin);
		}


		/**
		 * Empties every slot but 18, then places Memory Meter at 11, World Settings at 13 and Max
		 * Claimed at 15. The handler matches each label, and a new back door goes into slot 18.
		 */
		private void showSpecificSettingScreen(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
		Inventory inventory = e.getClickedInventory();
			ItemStack[] content = inventory.getContents();
			Player player = (Player) e.getWhoClicked();
			for(int h = 0; h < content.length; h++){
			switch(h){
			case 18:
				continue;
			default:
			content[h] = null;
			continue;
			}
			}
			for(int a = 0; a < content.length; a++){
				switch(a){
				case 11:
					content[a] = showToggleMemoryUsageButton();
					break;
				case 13:
					content[a] = moreWorldSettings();
					break;
				case 15:
					content[a] = showMaxClaimedChunksButton();
					break;
				}
			}
			content[18] = backToMaintainWorldScreen();
	    	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
		          public void run(){
		        	  inventory.setContents(content);
		        	  player.openInventory(inventory);
		          }
		      }, 1L);
		}
			// Same back door as in the other screens, matched only by its 'Click:' name.
			private ItemStack backToMaintainWorldScreen() {
				ItemStack item = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE+"Click:");
				List<String> lore = new ArrayList<>();
				lore.add(ChatColor.YELLOW+"Back");
				lore.add(" ");
				lore.add(ChatColor.BLUE+"Shift Click:");
				lore.add(ChatColor.YELLOW+"Exit");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			// The label 'Max Claimed' opens the group list, checks the limit permission, and
			// stores route '113'.
			private ItemStack showMaxClaimedChunksButton() {
				ItemStack item = new ItemStack(Material.STAINED_GLASS);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE+"Max Claimed");
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY+"Set the limit");
				lore.add(ChatColor.GRAY+"of max claimed");
				lore.add(ChatColor.GRAY+"chunks.");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			private ItemStack moreWorldSettings() {
				ItemStack item = new ItemStack(Material.GRASS);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE+"World Settings");
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY+"More world settings");
				lore.add(ChatColor.GRAY+"but here mostly about");
				lore.add(ChatColor.GRAY+"spawn behaviors.");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			// Only the label 'Memory Meter' is matched. The lore text is for the player only.
			private ItemStack showToggleMemoryUsageButton() {
				ItemStack item = new ItemStack(Material.WATCH);
				ItemMeta meta = item.getItemMeta();
				List<String> lore = new ArrayList<>();
				meta.setDisplayName(ChatColor.BLUE+"Memory Meter");
				lore.add("");
				lore.add(ChatColor.GRAY+"Shows the amount");
				lore.add(ChatColor.GRAY+"of memory in use");
				lore.add(ChatColor.GRAY+"by the server.");
				lore.add("");
				lore.add(ChatColor.DARK_GRAY+"*Only you can");
				lore.add(ChatColor.DARK_GRAY+"see this usage.");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}};
			r.runTaskAsynchronously(plugin);
		}


		private void showTogglePluginScreen(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
			List<String> valueList = new ArrayList<>();
			try {
				MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
				Connection connection = MainClass.plugin.getConnection();
				String sql = "select * from world_info";
				PreparedStatement stmt = connection.prepareStatement(sql);
				ResultSet select = stmt.executeQuery();
				stmt.closeOnCompletion();
				while(select.next()){
					String name = select.getString("name");
					String environ = select.getString("environment_status");
					String worldType = select.getString("world_type");
					String pluginSet = select.getString("plugin_enable");
					valueList.add(name+"#"+environ+"#"+worldType+"#"+pluginSet);
				}
				if(select.isAfterLast()){
					try {
					    // Pauses this async task for 100 ms before reading the inventory. The main
					    // thread is not held.
					    Thread.sleep(100);
				    } catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					Player player = (Player) e.getWhoClicked();
					Inventory inventory = e.getClickedInventory();
					ItemStack[] content = inventory.getContents();
					// These are the three button slots the previous screens use; the rest of the
					// contents are left as they are.
					content[11] = null;
					content[13] = null;
					content[15] = null;
						for(int a = 0; a < valueList.size(); a++){
							ItemStack newItem = new ItemStack(Material.STONE);
							String name = valueList.get(a).split("#")[0];
							String envType = valueList.get(a).split("#")[1];
							String worldType = valueList.get(a).split("#")[2];
							String pluginSet = valueList.get(a).split("#")[3];
							boolean itemSet = false;
							switch(envType){
							case "NORMAL":
								envType =  ChatColor.GREEN + envType;
								newItem.setType(Material.GRASS);
								break;
							case "NETHER":
								envType =  ChatColor.RED + envType;
								newItem.setType(Material.NETHERRACK);
								break;
							case "THE_END":
								envType =  ChatColor.AQUA + envType;
								newItem.setType(Material.ENDER_STONE);
								break;
							default:
								break;
							}
							String pluginStr = null;
							// Only the exact value '0' reads No; any other value reads Yes.
							if(pluginSet.equals("0")){
								pluginStr = ChatColor.RED+"No";
							}else{
								pluginStr = ChatColor.GREEN+"Yes";
							}
							// The first free slot below 18 takes the world. Worlds beyond the free
							// slots are not shown.
							sort:
							for(int b = 0; b < content.length; b++){
								if(b < 18){
								if(content[b] == null){
									if(!itemSet){
									    itemSet = true;
									    ItemMeta meta = newItem.getItemMeta();
									    meta.setDisplayName(ChatColor.DARK_AQUA+name);
									    List<String> lore = new ArrayList<>();
									    lore.add("");
									    lore.add(ChatColor.GRAY + "Environment: ");
									    lore.add(envType);
									    lore.add("");
									    lore.add(ChatColor.GRAY + "World Type: ");
									    lore.add(ChatColor.WHITE + worldType);
									    lore.add("");
									    lore.add(ChatColor.GRAY + "Plugin Enabled: ");
									    lore.add(ChatColor.WHITE + pluginStr);
									    meta.setLore(lore);
									    newItem.setItemMeta(meta);
									    content[b] = newItem;
								continue sort;
									}
									continue sort;
								}
								continue sort;
							}
								continue sort;
							}
							// The back door is set after the loop, so worlds never land in slot 18
							// even when it was empty.
							content[18] = backToMaintainWorldScreen();
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
						          public void run(){
						        	  inventory.setContents(content);
						        	  player.openInventory(inventory);
						          }
						      }, 1L);
					}return;
				}
				return;
			} catch (ClassNotFoundException | SQLException e2) {
				System.out.println(e2.getLocalizedMessage());
			}	
		}
			private ItemStack backToMaintainWorldScreen() {
				ItemStack item = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE+"Click:");
				List<String> lore = new ArrayList<>();
				lore.add(ChatColor.YELLOW+"Back");
				lore.add(" ");
				lore.add(ChatColor.BLUE+"Shift Click:");
				lore.add(ChatColor.YELLOW+"Exit");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
		};
		r.runTaskAsynchronously(plugin);
		}


		/**
		 * Empties every slot but 18 and lays out the four world-type panes at 10, 12, 14 and 16.
		 * Their 'Current Setting' lines are fixed here: Normal shows Yes and the others No,
		 * whatever is stored.
		 */
		private void showScreenAllNormalWorldTypes(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
					Player player = (Player) e.getWhoClicked();
					Inventory inventory = e.getClickedInventory();
					ItemStack[] content = inventory.getContents();
					for(int h = 0; h < content.length; h++){
						switch(h){
						case 18:
							continue;
						default:
						content[h] = null;
						continue;
						}
					}
					// The handler matches these panes by name, so their slot numbers can change
					// freely.
					content[10] = setLoreLandFlatOrNotType();
					content[12] = setLoreLandAmplifiedType();
					content[14] = setLoreLargeBiomeType();
					content[16] = setLoreNormalLandType();
		    	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
		          public void run(){
		        	  inventory.setContents(content);
		        	  player.openInventory(inventory);
		          }
		      }, 1L);
		}
			private ItemStack setLoreLandFlatOrNotType() {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short)9);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.AQUA+"Flat");
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			private ItemStack setLoreNormalLandType() {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short)9);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.AQUA+"Normal");
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			private ItemStack setLoreLargeBiomeType() {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short)9);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.AQUA+"Large Biomes");
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			private ItemStack setLoreLandAmplifiedType() {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short)9);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.AQUA+"Amplified");
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}};
		r.runTaskAsynchronously(plugin);
	}


		/**
		 * Shows the end-world options: Create The End at 13, Set Name at 17 and Set Seed at 26.
		 * After queuing the redraw, it sets environment_status to THE_END on the world_info row
		 * whose create_status is '1#0#0'. This screen has no plugin toggle and no world-type
		 * button.
		 */
		private void showEnderAddWorldOptionScreen(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
					Inventory inventory = e.getClickedInventory();
					Player player = (Player) e.getWhoClicked();
			    	ItemStack[] content = inventory.getContents();
						for(int h = 0; h < content.length; h++){
							switch(h){
							case 18:
								continue;
							default:
							content[h] = null;
							continue;
							}
						}
						content[26] = showSetSeedFromClipboardButton();
						content[13] = setLoreCreateWorld(3);
						content[17] = showSetNameFromClipboardButton();
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				          public void run(){
				        	  inventory.setContents(content);
				        	  player.openInventory(inventory);
				          }
				      }, 1L);
					try {
						MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
						Connection connection = MainClass.plugin.getConnection();
						// The SQL is a fixed literal, so a plain Statement is enough and no input
						// enters it.
						String sql = "update world_info set environment_status = 'THE_END' where create_status = '1#0#0'";
						Statement stmt = connection.createStatement();
						stmt.executeUpdate(sql);
						stmt.closeOnCompletion();
						}catch(ClassNotFoundException | SQLException e2){
							e2.printStackTrace();
						}
				}
				private ItemStack showSetSeedFromClipboardButton() {
					ItemStack item = new ItemStack(Material.SEEDS);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE+"Set Seed");
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.GRAY+"Current:");
					lore.add(ChatColor.WHITE+"random");
					lore.add("");
					lore.add(ChatColor.BLUE+"Click:");
					lore.add(ChatColor.GRAY+"Copy from");
					lore.add(ChatColor.GRAY+"clipboard");
					lore.add(ChatColor.GRAY+"for other.");
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item;
				}
				// Builds the create pane. 1 gives Create World, 2 Create Nether and 3 Create The
				// End; any other number leaves the pane without a custom name. The handler acts
				// only on a shift-click, as the lore says.
				private ItemStack setLoreCreateWorld(int i) {
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
					item.setDurability((short)5);
					ItemMeta meta = item.getItemMeta();
					switch(i){
					case 1:
						meta.setDisplayName(ChatColor.DARK_GREEN+"Create World");
						break;
					case 2:
						meta.setDisplayName(ChatColor.RED+"Create Nether");
						break;
					case 3:
						meta.setDisplayName(ChatColor.AQUA+"Create The End");
						break;
				}
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.BLUE+"Shift Click:");
					lore.add(ChatColor.GREEN+"Create");
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item;
				}
				private ItemStack showSetNameFromClipboardButton() {
					ItemStack item = new ItemStack(Material.PAPER);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE+"Set Name");
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.GRAY+"Current:");
					lore.add(ChatColor.WHITE+"new world");
					lore.add("");
					lore.add(ChatColor.BLUE+"Click:");
					lore.add(ChatColor.GRAY+"Copy from");
					lore.add(ChatColor.GRAY+"clipboard");
					lore.add(ChatColor.GRAY+"for other.");
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item;
				}};
			r.runTaskAsynchronously(plugin);
		}


		/**
		 * Same layout as the end-world screen, with Create Nether at 13. It marks the environment
		 * of the '1#0#0' row as NETHER.
		 */
		private void showNetherAddWorldOptionScreen(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
					Inventory inventory = e.getClickedInventory();
					Player player = (Player) e.getWhoClicked();
			    	ItemStack[] content = inventory.getContents();
						for(int h = 0; h < content.length; h++){
							switch(h){
							case 18:
								continue;
							default:
							content[h] = null;
							continue;
							}
						}
						content[26] = showSetSeedFromClipboardButton();
						content[13] = setLoreCreateWorld(2);
						content[17] = showSetNameFromClipboardButton();
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				          public void run(){
				        	  inventory.setContents(content);
				        	  player.openInventory(inventory);
				          }
				      }, 1L);
					try {
						MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
						Connection connection = MainClass.plugin.getConnection();
						String sql = "update world_info set environment_status = 'NETHER' where create_status = '1#0#0'";
						Statement stmt = connection.createStatement();
						stmt.executeUpdate(sql);
						stmt.closeOnCompletion();
						}catch(ClassNotFoundException | SQLException e2){
							e2.printStackTrace();
						}
				}
				private ItemStack showSetSeedFromClipboardButton() {
					ItemStack item = new ItemStack(Material.SEEDS);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE+"Set Seed");
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.GRAY+"Current:");
					lore.add(ChatColor.WHITE+"random");
					lore.add("");
					lore.add(ChatColor.BLUE+"Click:");
					lore.add(ChatColor.GRAY+"Copy from");
					lore.add(ChatColor.GRAY+"clipboard");
					lore.add(ChatColor.GRAY+"for other.");
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item;
				}
				private ItemStack setLoreCreateWorld(int i) {
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
					item.setDurability((short)5);
					ItemMeta meta = item.getItemMeta();
					switch(i){
					case 1:
						meta.setDisplayName(ChatColor.DARK_GREEN+"Create World");
						break;
					case 2:
						meta.setDisplayName(ChatColor.RED+"Create Nether");
						break;
					case 3:
						meta.setDisplayName(ChatColor.AQUA+"Create The End");
						break;
				}
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.BLUE+"Shift Click:");
					lore.add(ChatColor.GREEN+"Create");
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item;
				}
				private ItemStack showSetNameFromClipboardButton() {
					ItemStack item = new ItemStack(Material.PAPER);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE+"Set Name");
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.GRAY+"Current:");
					lore.add(ChatColor.WHITE+"new world");
					lore.add("");
					lore.add(ChatColor.BLUE+"Click:");
					lore.add(ChatColor.GRAY+"Copy from");
					lore.add(ChatColor.GRAY+"clipboard");
					lore.add(ChatColor.GRAY+"for other.");
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item;
				}};
			r.runTaskAsynchronously(plugin);
		}


		/**
		 * Normal-world options: the ChunkControl toggle at 11, Create World at 13, World Type at
		 * 15, Set Name at 17 and Set Seed at 26. The environment of the '1#0#0' row is then set to
		 * NORMAL.
		 */
		private void showNormalAddWorldOptionScreen(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
					Inventory inventory = e.getClickedInventory();
					Player player = (Player) e.getWhoClicked();
			    	ItemStack[] content = inventory.getContents();
						for(int h = 0; h < content.length; h++){
							switch(h){
							case 18:
								continue;
							default:
							content[h] = null;
							continue;
							}
						}
						// This slot matters: prepareWorldSettingWithChunkControlOrNot dispatches
						// by slot number and moves this button toward slot 9 one click at a time.
						content[11] = setLoreActivePluginForNewWorld();
						content[13] = setLoreCreateWorld(1);
						content[15] = showWorldTypeScreen();
						content[26] = showSetSeedFromClipboardButton();
						content[17] = showSetNameFromClipboardButton();
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				          public void run(){
				        	  inventory.setContents(content);
				        	  player.openInventory(inventory);
				          }
				      }, 1L);
					try {
						MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
						Connection connection = MainClass.plugin.getConnection();
						String sql = "update world_info set environment_status = 'NORMAL' where create_status = '1#0#0'";
						Statement stmt = connection.createStatement();
						stmt.executeUpdate(sql);
						stmt.closeOnCompletion();
						}catch(ClassNotFoundException | SQLException e2){
							e2.printStackTrace();
						}
				}
				private ItemStack showSetSeedFromClipboardButton() {
					ItemStack item = new ItemStack(Material.SEEDS);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE+"Set Seed");
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.GRAY+"Current:");
					lore.add(ChatColor.WHITE+"random");
					lore.add("");
					lore.add(ChatColor.BLUE+"Click:");
					lore.add(ChatColor.GRAY+"Copy from");
					lore.add(ChatColor.GRAY+"clipboard");
					lore.add(ChatColor.GRAY+"for other.");
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item;
				}
				// Always shows Normal, the same default that the Normal pane in
				// showScreenAllNormalWorldTypes shows as Yes.
				private ItemStack showWorldTypeScreen() {
					ItemStack item = new ItemStack(Material.SIGN);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE+"World Type");
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.GRAY+"Current Setting: ");
					lore.add(ChatColor.WHITE+"Normal");
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item;
				}
				private ItemStack setLoreCreateWorld(int i) {
					ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
					item.setDurability((short)5);
					ItemMeta meta = item.getItemMeta();
					switch(i){
					case 1:
						meta.setDisplayName(ChatColor.DARK_GREEN+"Create World");
						break;
					case 2:
						meta.setDisplayName(ChatColor.RED+"Create Nether");
						break;
					case 3:
						meta.setDisplayName(ChatColor.AQUA+"Create The End");
						break;
				}
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.BLUE+"Shift Click:");
					lore.add(ChatColor.GREEN+"Create");
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item;
				}
				// HIDE_ATTRIBUTES keeps the tool's attribute tooltip off the button. The lore
				// starts at Yes, the value that the slot-9 toggle flips.
				private ItemStack setLoreActivePluginForNewWorld() {
					ItemStack item = new ItemStack(Material.WOOD_SPADE);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE+"ChunkControl Enabled?");
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
					meta.setLore(lore);
					meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
					item.setItemMeta(meta);
					return item;
				}
				private ItemStack showSetNameFromClipboardButton() {
					ItemStack item = new ItemStack(Material.PAPER);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.BLUE+"Set Name");
					List<String> lore = new ArrayList<>();
					lore.add("");
					lore.add(ChatColor.GRAY+"Current:");
					lore.add(ChatColor.WHITE+"new world");
					lore.add("");
					lore.add(ChatColor.BLUE+"Click:");
					lore.add(ChatColor.GRAY+"Copy from");
					lore.add(ChatColor.GRAY+"clipboard");
					lore.add(ChatColor.GRAY+"for other.");
					meta.setLore(lore);
					item.setItemMeta(meta);
					return item;
				}};
				r.runTaskAsynchronously(plugin);
			}


		private void showPvpAllowedPerWorld(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){	
			List<String> valueList = new ArrayList<>();
			try {
				MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
				Connection connection = MainClass.plugin.getConnection();
				String sql = "select * from world_info";
				PreparedStatement stmt = connection.prepareStatement(sql);
				ResultSet select = stmt.executeQuery();
				stmt.closeOnCompletion();
				while(select.next()){
					String name = select.getString("name");
					String environ = select.getString("environment_status");
					String worldType = select.getString("world_type");
					String spawnSet = select.getString("spawn_setting");
					valueList.add(name+"%"+environ+"%"+worldType+"%"+spawnSet);
				}
				if(select.isAfterLast()){
					Player player = (Player) e.getWhoClicked();
					Inventory inventory = e.getClickedInventory();
					ItemStack[] content = inventory.getContents();
					for(int h = 0; h < content.length; h++){
						switch(h){
						case 18:
							continue;
						default:
						content[h] = null;
						continue;
						}
					}
						for(int a = 0; a < valueList.size(); a++){
							ItemStack newItem = new ItemStack(Material.STONE);
							String name = valueList.get(a).split("%")[0];
							String envType = valueList.get(a).split("%")[1];
							String worldType = valueList.get(a).split("%")[2];
							String spawnSet = valueList.get(a).split("%")[3];
							boolean itemSet = false;
							switch(envType){
							case "NORMAL":
								envType =  ChatColor.GREEN + envType;
								newItem.setType(Material.GRASS);
								break;
							case "NETHER":
								envType =  ChatColor.RED + envType;
								newItem.setType(Material.NETHERRACK);
								break;
							case "THE_END":
								envType =  ChatColor.AQUA + envType;
								newItem.setType(Material.ENDER_STONE);
								break;
							default:
								break;
							}
							// A spawn_setting with fewer than three '#' parts throws an index
							// error here, which the SQL catch does not handle, so the screen is
							// not drawn.
							spawnSet = spawnSet.split("#")[2];
							String animalStr = null;
							if(spawnSet.equals("0")){
								animalStr = ChatColor.RED+"No";
							}else{
								animalStr = ChatColor.GREEN+"Yes";
							}
							sort:
							for(int b = 0; b < content.length; b++){
								if(b < 18){
								if(content[b] == null){
									if(!itemSet){
									    itemSet = true;
									    ItemMeta meta = newItem.getItemMeta();
									    meta.setDisplayName(ChatColor.DARK_AQUA+name);
									    List<String> lore = new ArrayList<>();
									    lore.add("");
									    lore.add(ChatColor.GRAY + "Environment: ");
									    lore.add(envType);
									    lore.add("");
									    lore.add(ChatColor.GRAY + "World Type: ");
									    lore.add(ChatColor.WHITE + worldType);
									    lore.add("");
									    lore.add(ChatColor.GRAY + "PvP Allowed: ");
									    lore.add(ChatColor.WHITE + animalStr);
									    meta.setLore(lore);
									    newItem.setItemMeta(meta);
									    content[b] = newItem;
								continue sort;
									}
									continue sort;
								}
								continue sort;
							}
								continue sort;
							}
							content[18] = backToMaintainWorldScreen();
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
						          public void run(){
						        	  inventory.setContents(content);
						        	  player.openInventory(inventory);
						          }
						      }, 1L);
					}return;
				}
				return;
			} catch (ClassNotFoundException | SQLException e2) {
				System.out.println(e2.getLocalizedMessage());
			}	
		}
			private ItemStack backToMaintainWorldScreen() {
				ItemStack item = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE+"Click:");
				List<String> lore = new ArrayList<>();
				lore.add(ChatColor.YELLOW+"Back");
				lore.add(" ");
				lore.add(ChatColor.BLUE+"Shift Click:");
				lore.add(ChatColor.YELLOW+"Exit");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
		};
		r.runTaskAsynchronously(plugin);
	}


	/**
	 * Top of the world-maintenance branch: Add Worlds at 11, Show Worlds at 13, Unload Worlds at
	 * 15 and a back door at 18, with every other slot emptied. The handler matches the three
	 * labels in its permission-checked cases.
	 */
	private void showMaintainWorldScreen(InventoryClickEvent e) {
		BukkitRunnable r = new BukkitRunnable(){
			public void run(){
		    	Inventory inventory = e.getClickedInventory();
		    	ItemStack[] content = inventory.getContents();
		    	Player player = (Player) e.getWhoClicked();
		    	for(int a = 0; a < content.length; a++){
		    		switch(a){
		    		case 18:
		    			content[a] = backToMaintainWorldScreen();
		    			break;
		    		case 11:
		    			content[a] = addUnloadedWorlds();
		    			break;
		    		case 13:
		    			content[a] = showAllLoadedWorlds();
		    			break;
		    		case 15:
		    			content[a] = unloadLoadedWorlds();
		    			break;
		    			default:
		    				content[a] = null;
		    			continue;
		    		}
		    	}
		    	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
		          public void run(){
		        	  inventory.setContents(content);
		        	  player.openInventory(inventory);
		          }
		         }, 1L);
	    	}
		private ItemStack backToMaintainWorldScreen() {
			ItemStack item = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.BLUE+"Click:");
			List<String> lore = new ArrayList<>();
			lore.add(ChatColor.YELLOW+"Back");
			lore.add(" ");
			lore.add(ChatColor.BLUE+"Shift Click:");
			lore.add(ChatColor.YELLOW+"Exit");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}
		private ItemStack addUnloadedWorlds() {
			ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
			item.setDurability((short)5);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.DARK_GREEN+"Add Worlds");
			item.setItemMeta(meta);
			return item;
		}
		private ItemStack showAllLoadedWorlds() {
			ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
			item.setDurability((short)11);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.BLUE+"Show Worlds");
			item.setItemMeta(meta);
			return item;
		}
		private ItemStack unloadLoadedWorlds() {
			ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
			item.setDurability((short)1);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.RED+"Unload Worlds");
			item.setItemMeta(meta);
			return item;
		}};r.runTaskAsynchronously(plugin);
}

	/**
	 * Places the Monster Spawn, Animal Spawn and PvP buttons at 11, 13 and 15, with a back door at
	 * 18. Each one opens a per-world list and stores route '1121', '1122' or '1123'.
	 */
	private void showMoreWorldSettings(InventoryClickEvent e) {
		BukkitRunnable r = new BukkitRunnable(){
			public void run(){
				Player player = (Player) e.getWhoClicked();
				Inventory inventory = e.getClickedInventory();
				ItemStack[] content = inventory.getContents();
				for(int h = 0; h < content.length; h++){
			switch(h){
			case 18:
				continue;
			default:
			content[h] = null;
			continue;
			}
			}
				content[11] = monsterSpawnPerWorldButton();
				content[13] = animalSpawnPerWorldButton();
				content[15] = playerVersusPlayerButton();
		    	content[18] = backToMaintainWorldScreen();
		    	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
		          public void run(){
		        	  inventory.setContents(content);
		        	  player.openInventory(inventory);
		          }
		      }, 1L);
		}
		private ItemStack monsterSpawnPerWorldButton() {
			ItemStack item = new ItemStack(Material.BONE);
			ItemMeta meta = item.getItemMeta();
			// HIDE_ATTRIBUTES hides any attribute lines in the tooltip, so only the name and lore
			// show.
			meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			meta.setDisplayName(ChatColor.BLUE+"Monster Spawn");
			List<String> lore = new ArrayList<>();
			lore.add("");
			lore.add(ChatColor.GRAY+"Choose a world");
			lore.add(ChatColor.GRAY+"where monsters");
			lore.add(ChatColor.GRAY+"can spawn.");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}
		private ItemStack animalSpawnPerWorldButton() {
			ItemStack item = new ItemStack(Material.LEASH);
			ItemMeta meta = item.getItemMeta();
			meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			meta.setDisplayName(ChatColor.BLUE+"Animal Spawn");
			List<String> lore = new ArrayList<>();
			lore.add("");
			lore.add(ChatColor.GRAY+"Choose a world");
			lore.add(ChatColor.GRAY+"where animals");
			lore.add(ChatColor.GRAY+"can spawn.");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}
		private ItemStack playerVersusPlayerButton() {
			ItemStack item = new ItemStack(Material.GOLD_AXE);
			ItemMeta meta = item.getItemMeta();
			meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			meta.setDisplayName(ChatColor.BLUE+"PvP");
			List<String> lore = new ArrayList<>();
			lore.add("");
			lore.add(ChatColor.GRAY+"Choose a world");
			lore.add(ChatColor.GRAY+"where PvP is");
			lore.add(ChatColor.GRAY+"allowed.");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}
		private ItemStack backToMaintainWorldScreen() {
			ItemStack item = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.BLUE+"Click:");
			List<String> lore = new ArrayList<>();
			lore.add(ChatColor.YELLOW+"Back");
			lore.add(" ");
			lore.add(ChatColor.BLUE+"Shift Click:");
			lore.add(ChatColor.YELLOW+"Exit");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}};
		r.runTaskAsynchronously(plugin);
	}


		/**
		 * Same per-world list as the PvP screen, but it reads field 0 of spawn_setting. For
		 * example, '1#0#1' shows Monsters Enabled: Yes.
		 */
		private void showMonsterSpawnPerWorld(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){	
			List<String> valueList = new ArrayList<>();
			try {
				MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
				Connection connection = MainClass.plugin.getConnection();
				String sql = "select * from world_info";
				PreparedStatement stmt = connection.prepareStatement(sql);
				ResultSet select = stmt.executeQuery();
				stmt.closeOnCompletion();
				while(select.next()){
					String name = select.getString("name");
					String environ = select.getString("environment_status");
					String worldType = select.getString("world_type");
					String spawnSet = select.getString("spawn_setting");
					valueList.add(name+"%"+environ+"%"+worldType+"%"+spawnSet);
				}
				if(select.isAfterLast()){
					Player player = (Player) e.getWhoClicked();
					Inventory inventory = e.getClickedInventory();
					ItemStack[] content = inventory.getContents();
					for(int h = 0; h < content.length; h++){
					switch(h){
					case 18:
						continue;
					default:
					content[h] = null;
					continue;
					}
					}
					for(int a = 0; a < valueList.size(); a++){
						ItemStack newItem = new ItemStack(Material.STONE);
						String name = valueList.get(a).split("%")[0];
						String envType = valueList.get(a).split("%")[1];
						String worldType = valueList.get(a).split("%")[2];
						String spawnSet = valueList.get(a).split("%")[3];
						boolean itemSet = false;
						switch(envType){
						case "NORMAL":
							envType =  ChatColor.GREEN + envType;
							newItem.setType(Material.GRASS);
							break;
						case "NETHER":
							envType =  ChatColor.RED + envType;
							newItem.setType(Material.NETHERRACK);
							break;
						case "THE_END":
							envType =  ChatColor.AQUA + envType;
							newItem.setType(Material.ENDER_STONE);
							break;
						default:
							break;
						}
						// Field 0 holds the monster flag; the animal and PvP screens read fields 1
						// and 2 of the same string.
						spawnSet = spawnSet.split("#")[0];
						String animalStr = null;
						if(spawnSet.equals("0")){
							animalStr = ChatColor.RED+"No";
						}else{
							animalStr = ChatColor.GREEN+"Yes";
						}
						sort:
						for(int b = 0; b < content.length; b++){
							if(b < 18){
							if(content[b] == null){
								if(!itemSet){
								    itemSet = true;
								    ItemMeta meta = newItem.getItemMeta();
								    meta.setDisplayName(ChatColor.DARK_AQUA+name);
								    List<String> lore = new ArrayList<>();
								    lore.add("");
								    lore.add(ChatColor.GRAY + "Environment: ");
								    lore.add(envType);
								    lore.add("");
								    lore.add(ChatColor.GRAY + "World Type: ");
								    lore.add(ChatColor.WHITE + worldType);
								    lore.add("");
								    lore.add(ChatColor.GRAY + "Monsters Enabled: ");
								    lore.add(ChatColor.WHITE + animalStr);
								    meta.setLore(lore);
								    newItem.setItemMeta(meta);
								    content[b] = newItem;
							continue sort;
								}
								continue sort;
							}
							continue sort;
						}
							continue sort;
						}
						content[18] = backToMaintainWorldScreen();
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					          public void run(){
					        	  inventory.setContents(content);
					        	  player.openInventory(inventory);
					          }
					      }, 1L);
				}
					return;
				}
				return;
			} catch (ClassNotFoundException | SQLException e2) {
				System.out.println(e2.getLocalizedMessage());
			}	
		}
			private ItemStack backToMaintainWorldScreen() {
				ItemStack item = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE+"Click:");
				List<String> lore = new ArrayList<>();
				lore.add(ChatColor.YELLOW+"Back");
				lore.add(" ");
				lore.add(ChatColor.BLUE+"Shift Click:");
				lore.add(ChatColor.YELLOW+"Exit");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
		};
		r.runTaskAsynchronously(plugin);
	}


		/**
		 * Same per-world list, reading field 1 of spawn_setting. For example, '1#0#1' shows
		 * Animals Enabled: No.
		 */
		private void showAnimalSpawnPerWorld(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){	
			List<String> valueList = new ArrayList<>();
			try {
				MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
				Connection connection = MainClass.plugin.getConnection();
				String sql = "select * from world_info";
				PreparedStatement stmt = connection.prepareStatement(sql);
				ResultSet select = stmt.executeQuery();
				stmt.closeOnCompletion();
				while(select.next()){
					String name = select.getString("name");
					String environ = select.getString("environment_status");
					String worldType = select.getString("world_type");
					String spawnSet = select.getString("spawn_setting");
					valueList.add(name+"%"+environ+"%"+worldType+"%"+spawnSet);
				}
				if(select.isAfterLast()){
					Player player = (Player) e.getWhoClicked();
					Inventory inventory = e.getClickedInventory();
					ItemStack[] content = inventory.getContents();
					for(int h = 0; h < content.length; h++){
						switch(h){
						case 18:
							continue;
						default:
						content[h] = null;
						continue;
						}
					}
					// Slot 18 is kept during placement by the explicit skip below and is replaced
					// with a new back door at the end.
					content[18] = e.getClickedInventory().getItem(18);
						for(int a = 0; a < valueList.size(); a++){
							ItemStack newItem = new ItemStack(Material.STONE);
							String name = valueList.get(a).split("%")[0];
							String envType = valueList.get(a).split("%")[1];
							String worldType = valueList.get(a).split("%")[2];
							String spawnSet = valueList.get(a).split("%")[3];
							boolean itemSet = false;
							switch(envType){
							case "NORMAL":
								envType =  ChatColor.GREEN + envType;
								newItem.setType(Material.GRASS);
								break;
							case "NETHER":
								envType =  ChatColor.RED + envType;
								newItem.setType(Material.NETHERRACK);
								break;
							case "THE_END":
								envType =  ChatColor.AQUA + envType;
								newItem.setType(Material.ENDER_STONE);
								break;
							default:
								break;
							}
							// '0' reads No and any other value Yes, the same rule as the monster
							// and PvP lists.
							spawnSet = spawnSet.split("#")[1];
							String animalStr = null;
							if(spawnSet.equals("0")){
								animalStr = ChatColor.RED+"No";
							}else{
								animalStr = ChatColor.GREEN+"Yes";
							}
							sort:
							for(int b = 0; b < content.length; b++){
								switch (b) {
								case 18:
									continue sort;
								}
								if(b < 18){
								if(content[b] == null){
									if(!itemSet){
									    itemSet = true;
									    ItemMeta meta = newItem.getItemMeta();
									    meta.setDisplayName(ChatColor.DARK_AQUA+name);
									    List<String> lore = new ArrayList<>();
									    lore.add("");
									    lore.add(ChatColor.GRAY + "Environment: ");
									    lore.add(envType);
									    lore.add("");
									    lore.add(ChatColor.GRAY + "World Type: ");
									    lore.add(ChatColor.WHITE + worldType);
									    lore.add("");
									    lore.add(ChatColor.GRAY + "Animals Enabled: ");
									    lore.add(ChatColor.WHITE + animalStr);
									    meta.setLore(lore);
									    newItem.setItemMeta(meta);
									    content[b] = newItem;
									}
								continue sort;
							}
								continue sort;
							}
							continue sort;
						}
							content[18] = backToMaintainWorldScreen();
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
							          public void run(){
							        	  inventory.setContents(content);
							        	  player.openInventory(inventory);
							          }
							      }, 1L);
					}
					return;
				}
				return;
			} catch (ClassNotFoundException | SQLException e2) {
				System.out.println(e2.getLocalizedMessage());
			}	
		}
			private ItemStack backToMaintainWorldScreen() {
				ItemStack item = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.BLUE+"Click:");
				List<String> lore = new ArrayList<>();
				lore.add(ChatColor.YELLOW+"Back");
				lore.add(" ");
				lore.add(ChatColor.BLUE+"Shift Click:");
				lore.add(ChatColor.YELLOW+"Exit");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
		};
		r.runTaskAsynchronously(plugin);
	}


	/**
	 * Calls addOrUpdateNewWorldData with mode 0 on this async task before drawing. It then shows
	 * Add Nether World, Add Normal World and Add Ender World at 11, 13 and 15; these open the
	 * per-environment option screens under routes '1311', '1312' and '1313'.
	 */
	private void showAddNewWorldScreen(InventoryClickEvent e) {
		BukkitRunnable r = new BukkitRunnable(){
			public void run(){
		WorldMaintain admin = new WorldMaintain(plugin);
		// Runs before the screen is built, and is called again each time a back press returns to
		// this screen.
		admin.addOrUpdateNewWorldData(0, e);
		Player player = (Player) e.getWhoClicked();
		Inventory inventory = e.getClickedInventory();
		ItemStack[] content = inventory.getContents();
		for(int h = 0; h < content.length; h++){
			switch(h){
			case 18:
				continue;
			default:
			content[h] = null;
			continue;
			}
		}
		content[11] = setLoreAddNetherWorld();
	    content[13] = setLoreAddNormalWorld();
	    content[15] = setLoreAddTheEndWorld();
	    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
		          public void run(){
		        	  inventory.setContents(content);
		        	  player.openInventory(inventory);
		          }
		      }, 1L);
	}
		private ItemStack setLoreAddTheEndWorld() {
			ItemStack item = new ItemStack(Material.ENDER_STONE);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.AQUA+"Add Ender World");
			List<String> lore = new ArrayList<>();
			lore.add("");
			lore.add(ChatColor.BLUE+"Click:");
			lore.add(ChatColor.YELLOW+"Options");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}
		private ItemStack setLoreAddNetherWorld() {
			ItemStack item = new ItemStack(Material.NETHERRACK);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.RED+"Add Nether World");
			List<String> lore = new ArrayList<>();
			lore.add("");
			lore.add(ChatColor.BLUE+"Click:");
			lore.add(ChatColor.YELLOW+"Options");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}
		private ItemStack setLoreAddNormalWorld() {
			ItemStack item = new ItemStack(Material.GRASS);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.GREEN+"Add Normal World");
			List<String> lore = new ArrayList<>();
			lore.add("");
			lore.add(ChatColor.BLUE+"Click:");
			lore.add(ChatColor.YELLOW+"Options");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}};
		r.runTaskAsynchronously(plugin);
}


	/**
	 * Lists every player_groups row as 'Limit Group N', where N is its 1-based position in the
	 * query result, each in the first empty slot. The Add Player Group button goes at 26. The task
	 * starts 20 ticks after being scheduled, so database changes begun just before it by the
	 * handler have that long to complete.
	 */
	private void showScreenPlayerLimitGroups(InventoryClickEvent e){
		BukkitRunnable r = new BukkitRunnable(){
			public void run(){
		Player player = (Player) e.getWhoClicked();
		// The open view's top inventory is read when the task runs, 20 ticks after the click,
		// rather than the inventory the click came from.
		InventoryView view = player.getOpenInventory();
    	Inventory inventory = view.getTopInventory();
    	ItemStack[] content = inventory.getContents();
		List<String> valueList = new ArrayList<>();
				try {
					MainClass.plugin.openConnection(true, "WorldSetting@showScreenPlayerLimitGroups");
					Connection connection = plugin.getConnection();
					String sql = "select * from player_groups";
					PreparedStatement stmt = connection.prepareStatement(sql);
					ResultSet select = stmt.executeQuery();
					while(select.next()){
						String name = select.getString("status");
						String color = select.getString("color");
						String amount = select.getString("amount");
						valueList.add(name+"%"+color+"%"+amount);	
						}
					if(select.isAfterLast()){
					stmt.close();
					// Slots 0-17 are emptied; slots 18-26 keep their items, apart from the ones
					// reset just below.
					for(int a = 0; a < content.length; a++){
						if(a < 18){
							content[a] = null;
						}
						continue;
					}
						// Slots 21-24 are cleared to remove color panes left by the picker. Slot
						// 26 gets the add button, and slots 18-20 and 25 are kept.
						content[21] = null;
						content[22] = null;
						content[23] = null;
						content[24] = null;
						content[26] = addPlayerNamePrefixGroupButton(e);
					// Each group goes into the first null slot of the whole array, so a long list
					// can continue into free slots after 18.
					for(int a = 0; a < valueList.size(); a++){
						boolean itemSet = false;
						sort:
						for(int b = 0; b < content.length; b++){
								if(content[b] == null){
									if(!itemSet){
										// The index passed in becomes the label number, so row 0
										// is 'Limit Group 1'. The number follows query order, not
										// any stored key.
										content[b] = setGroupItem(valueList.get(a), a);
										itemSet = true;
										continue;
									}
								continue sort;
							}
							continue sort;
						}
					}
					    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					          public void run(){
					        	  inventory.setContents(content);
					        	  player.openInventory(inventory);
					          }
					      }, 1L);
					    return;
					}
					// Empty-table path: slots 0-17 and 21-23 are emptied, the add button goes to
					// 26, and the redraw waits 4 ticks instead of 1.
					stmt.close();
					for(int a = 0; a < content.length; a++){
						if(a < 18){
							content[a] = null;
						}
						continue;
					}
					content[11] = null;
					content[13] = null;
					content[15] = null;
					content[21] = null;
					content[22] = null;
					content[23] = null;
					content[26] = addPlayerNamePrefixGroupButton(e);			
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				          public void run(){
				        	  inventory.setContents(content);
				        	  player.openInventory(inventory);
				          }
				      }, 4L);
					return;
		} catch (ClassNotFoundException | SQLException e1) {
			System.out.println(e1.getLocalizedMessage());
			return;
		}
	}

			private ItemStack setGroupItem(String string, int a) {
				String color = string.split("%")[1];
				String amount = string.split("%")[2];
				switch(color){
				case "Yellow":
					color = ChatColor.YELLOW + color;
					break;
				case "Dark Green":
					color = ChatColor.DARK_GREEN + color;
					break;
				case "Dark Purple":
					color = ChatColor.DARK_PURPLE + color;
					break;
				case "Red":
					color = ChatColor.RED + color;
					break;
				case "Aqua":
					color = ChatColor.AQUA + color;
					break;
				case "Blue":
					color = ChatColor.BLUE + color;
					break;
				case "Gold":
					color = ChatColor.GOLD + color;
					break;
				case "Gray":
					color = ChatColor.GRAY + color;
					break;
				case "Pink":
					color = ChatColor.LIGHT_PURPLE + color;
					break;
				case "Black":
					color = ChatColor.BLACK + color;
					break;
				case "Green":
					color = ChatColor.GREEN + color;
					break;
				case "White":
					color = ChatColor.WHITE + color;
					break;
				case "Dark Aqua":
					color = ChatColor.DARK_AQUA + color;
					break;
				case "Dark Blue":
					color = ChatColor.DARK_BLUE + color;
					break;
				case "Dark Gray":
					color = ChatColor.DARK_GRAY + color;
					break;
				case "Dark Red":
					color = ChatColor.DARK_RED + color;
					break;
					// Colour names outside the sixteen listed fall back to white, so the lore line
					// always carries a colour code.
					default:
						color = ChatColor.WHITE + color;
				}
				ItemStack item = new ItemStack(Material.DAYLIGHT_DETECTOR);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.AQUA+"Limit Group "+(a+1));
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY+"Color:");
				lore.add(color);
				lore.add("");
				lore.add(ChatColor.GRAY+"Amount:");
				lore.add(ChatColor.WHITE+amount);
				lore.add("");
				lore.add(ChatColor.BLUE+"Click:");
				lore.add(ChatColor.YELLOW+"Edit");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			// The handler matches 'Add Player Group', calls addPlayerGroupForLimit and redraws
			// this list. The event parameter is not read.
			private ItemStack addPlayerNamePrefixGroupButton(InventoryClickEvent e) {
			ItemStack item = new ItemStack(Material.CYAN_GLAZED_TERRACOTTA);
	    	ItemMeta meta = item.getItemMeta();
	    	meta.setDisplayName(ChatColor.AQUA+"Add Player Group");
	    	List<String> lore = new ArrayList<>();
	    	lore.add("");
	    	lore.add(ChatColor.GRAY+"Make a limit group");
	    	lore.add(ChatColor.GRAY+"based on the");
	    	lore.add(ChatColor.GRAY+"player name colors.");
	    	meta.setLore(lore);
	    	item.setItemMeta(meta);
	    	return item;
			}}; r.runTaskLaterAsynchronously(plugin, 20L);
	}
	
	
	/**
	 * Moves create_status from '1#0#0' to '0#0#1'. After this, the row no longer matches the
	 * '1#0#0' filters of the option screens. It also no longer starts with '1#', so
	 * showScreenAllOfflineWorlds lists it.
	 */
	private void prepareAddingNewWorld(InventoryClickEvent e) {
		BukkitRunnable r = new BukkitRunnable(){
			public void run(){
				try {
					MainClass.plugin.openConnection(true, "MemberDatabase@removeMember");
					Connection connection = MainClass.plugin.getConnection();
					String sql = "update world_info set create_status = ? where create_status = ?";
					PreparedStatement stmt = connection.prepareStatement(sql);
					stmt.setString(1, "0#0#1");
					stmt.setString(2, "1#0#0");
					stmt.executeUpdate();
					stmt.close();
					}catch(ClassNotFoundException | SQLException e2){
						System.out.println(e2.getLocalizedMessage());
					}	
				}};
			r.runTaskAsynchronously(plugin);
		}
	
	
		/**
		 * Another form of the group list that names each item by its status column and shows the
		 * colour without a chat colour. It fills free slots below 18 of the open top inventory
		 * without emptying it first. The redraw is queued whether or not any rows were found.
		 */
		public void showGroupButtonScreen(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
					Player player = (Player) e.getWhoClicked();
					InventoryView view = player.getOpenInventory();
			    	Inventory inventory = view.getTopInventory();
			    	ItemStack[] content = inventory.getContents();
					List<String> valueList = new ArrayList<>();
					try {
						MainClass.plugin.openConnection(true, "WorldSetting@addGroupButtonToScreen");
						Connection connection = MainClass.plugin.getConnection();
						String sql = "select * from player_groups";
						PreparedStatement stmt = connection.prepareStatement(sql);
						ResultSet select = stmt.executeQuery();
						stmt.closeOnCompletion();
						while(select.next()){
							String name = select.getString("status");
							String color = select.getString("color");
							String amount = select.getString("amount");
							valueList.add(name+"%"+color+"%"+amount);	
							}
						if(select.isAfterLast()){
							for(int v = 0; v < valueList.size(); v++){
								boolean itemSet = false;
								sort:
							 for(int a = 0; a < content.length; a++){
								if(a < 18){
									if(content[a] == null){
										if(!itemSet){
											// Each row fills only the first free slot; itemSet
											// makes the remaining iterations skip.
											content[a] = setGroupItem(valueList.get(v));
											itemSet = true;
								continue sort;
									}
								continue sort;
							}
								continue sort;
						}
							continue sort;
					}
							}
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
						          public void run(){
						        	  inventory.setContents(content);
						        	  player.openInventory(inventory);
						          }
						      }, 1L);
					      return;
						}
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					          public void run(){
					        	  inventory.setContents(content);
					        	  player.openInventory(inventory);
					          }
					      }, 1L);
				} catch (ClassNotFoundException | SQLException e2) {
					System.out.println(e2.getLocalizedMessage());
				}
			}

			// Unlike the other setGroupItem, the display name here is the raw status value and the
			// colour line is plain white text.
			private ItemStack setGroupItem(String string) {
				String name = string.split("%")[0];
				String color = string.split("%")[1];
				String amount = string.split("%")[2];
				ItemStack item = new ItemStack(Material.DAYLIGHT_DETECTOR_INVERTED);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.AQUA+name);
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.GRAY+"Color:");
				lore.add(ChatColor.WHITE+color);
				lore.add("");
				lore.add(ChatColor.GRAY+"Amount:");
				lore.add(ChatColor.WHITE+amount);
				lore.add("");
				lore.add(ChatColor.BLUE+"Click:");
				lore.add(ChatColor.YELLOW+"Edit");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}};r.runTaskAsynchronously(plugin);
		}
		
		
		/**
		 * Deletes every player_groups row whose status is '1#0#0', then empties the clicked slot.
		 * The handler's follow-up showScreenPlayerLimitGroups redraws the list 20 ticks later.
		 */
		private void deleteLimitGroup(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
					try {
					MainClass.plugin.openConnection(true, "WorldSetting@deleteLimitGroup");
					Connection connection = plugin.getConnection();
					Statement stmt = connection.createStatement();
					String sql = "delete from player_groups where status = '1#0#0'";
					stmt.execute(sql);
					stmt.closeOnCompletion();
					}catch(ClassNotFoundException | SQLException e2){
						e2.printStackTrace();
					}
					// The slot is emptied even when the delete failed, because the catch only
					// prints the error.
					e.getClickedInventory().setItem(e.getSlot(), null);
				}};
			r.runTaskAsynchronously(plugin);
		}
		private void showLimitGroupScreen(InventoryClickEvent e) {
			BukkitRunnable r = new BukkitRunnable(){
				public void run(){
					ItemStack item = e.getCurrentItem();
					ItemMeta meta = item.getItemMeta();
					List<String> lore = meta.getLore();
					String color = lore.get(2);
					color = ChatColor.stripColor(color);
					String amount = lore.get(5);
					amount = ChatColor.stripColor(amount);
					List<String> valueList = new ArrayList<>();
					try {
						MainClass.plugin.openConnection(true, "WorldSetting@addGroupButtonToScreen");
						Connection connection = MainClass.plugin.getConnection();
						// Matching on both colour and amount means two groups with the same pair
						// cannot be told apart here.
						String sql = "select * from player_groups where color = ? and amount = ? and status = '1#0#0'";
						PreparedStatement stmt = connection.prepareStatement(sql);
						stmt.setString(1, color);
						stmt.setString(2, amount);
						ResultSet select = stmt.executeQuery();
						stmt.closeOnCompletion();
						while(select.next()){
							String dataName = select.getString("status");
							String dataColor = select.getString("color");
							String dataAmount = select.getString("amount");
							valueList.add(dataName+"%"+dataColor+"%"+dataAmount);	
							}
						if(select.isAfterLast()){
							Player player = (Player) e.getWhoClicked();
							Inventory inventory = e.getClickedInventory();
							ItemStack[] content = inventory.getContents();
							for(int a = 0; a < content.length; a++){
								content[a] = null;
							}
							// When several rows match, the first one supplies the values shown.
							String dataColor = valueList.get(0).split("%")[1];
							String dataAmount = valueList.get(0).split("%")[2];
							content[12] = setItemGroupLimitColor(dataColor);
							content[14] = setItemGroupLimitAmount(dataAmount);
							content[18] = e.getClickedInventory().getItem(18);
							content[26] = setItemDeleteGroup();
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
						          public void run(){
						        	  inventory.setContents(content);
						        	  player.openInventory(inventory);
						          }
						      }, 1L);
					      return;
						}
						return;
			} catch (ClassNotFoundException | SQLException e2) {
				System.out.println(e2.getLocalizedMessage());
			}
		
	}

			// Red pane with an empty lore. The handler's 'Remove Group' case deletes the '1#0#0'
			// row and returns to the group list.
			private ItemStack setItemDeleteGroup() {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short)14);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.RED+"Remove Group");
				List<String> lore = new ArrayList<>();
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			// The name format 'Amount: N' is what increaseLimitAmount parses after stripping
			// colours, e.g. 'Amount: 12' gives 12.
			private ItemStack setItemGroupLimitAmount(String dataAmount) {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short)9);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.GRAY+"Amount: "+ChatColor.WHITE+dataAmount);
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.BLUE+"Left Click:");
				lore.add(ChatColor.YELLOW+"Increase");
				lore.add("");
				lore.add(ChatColor.BLUE+"Right Click:");
				lore.add(ChatColor.YELLOW+"Decrease");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}
			// The name format 'Color: X' is what the handler's 'Color: ' prefix check matches to
			// open the colour picker.
			private ItemStack setItemGroupLimitColor(String dataColor) {
				ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE);
				item.setDurability((short)9);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.GRAY+"Color: "+ChatColor.WHITE+dataColor);
				List<String> lore = new ArrayList<>();
				lore.add("");
				lore.add(ChatColor.BLUE+"Click:");
				lore.add(ChatColor.YELLOW+"Pick Color");
				meta.setLore(lore);
				item.setItemMeta(meta);
				return item;
			}};r.runTaskLaterAsynchronously(plugin, 4L);
	}
}
