/*
 * Routes player events from a Bukkit plugin to the claim, notify, schematic, jukebox, member,
 * setting and profile helpers. Login and logout refresh stored player info after a delay, movement
 * checks armor against a chunk's pvp setting and aborts teleports, and death can save the
 * inventory to the database in the player's own claimed chunk. Notify-tool clicks and menu clicks
 * both go through getAllDataAsyncAndProceed, which runs off the main thread. It throttles repeated
 * clicks per player, refreshes the shared claim and notify lists on MainClass, and collects this
 * player's rows. It then dispatches on click side or on the stripped menu title, sending some
 * handlers back to the main thread with a few ticks' delay.
 */
package me.velnerio.ChunkControl.events;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.Helpers;
import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersNotify;
import me.velnerio.ChunkControl.admin.WorldMaintain;
import me.velnerio.ChunkControl.admin.WorldSetting;
import me.velnerio.ChunkControl.claimed.ClaimDatabase;
import me.velnerio.ChunkControl.claimed.ClaimEvents;
import me.velnerio.ChunkControl.claimed.ClaimMap;
import me.velnerio.ChunkControl.inventories.InventoryHelpers;
import me.velnerio.ChunkControl.items.CustomItems;
import me.velnerio.ChunkControl.jukebox.JukeDatabase;
import me.velnerio.ChunkControl.jukebox.JukeEvents;
import me.velnerio.ChunkControl.members.MemberDatabase;
import me.velnerio.ChunkControl.members.MemberEvents;
import me.velnerio.ChunkControl.notified.NotifyChunk;
import me.velnerio.ChunkControl.notified.NotifyEvents;
import me.velnerio.ChunkControl.notified.NotifyMap;
import me.velnerio.ChunkControl.players.PlayerEquipement;
import me.velnerio.ChunkControl.players.PlayerHelpers;
import me.velnerio.ChunkControl.players.PlayerSettings;
import me.velnerio.ChunkControl.profiles.ProfileEvents;
import me.velnerio.ChunkControl.schematic.SchematicChunk;
import me.velnerio.ChunkControl.schematic.SchematicEvent;
import me.velnerio.ChunkControl.schematic.SchematicMap;
import me.velnerio.ChunkControl.settings.SettingChecks;
import me.velnerio.ChunkControl.settings.SettingEvents;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Every handler builds its helper objects fresh on each call, so no state is kept between events
 * except the plugin reference and the static lists on MainClass and InventoryHelpers.
 */
public class PlayerInteractions implements Listener{
	
	/**
	 * Passed into every helper constructor and used as the owner of every scheduled task; it is
	 * set once by the constructor.
	 */
	public MainClass plugin;
	public PlayerInteractions(MainClass plugin) {this.plugin = plugin;}
	
	// Registers and updates the player's stored info shortly after login
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerLogin(PlayerLoginEvent e){
	
		// The runnable keeps the event and reads the player from it only when it runs, once the
		// delay has passed.
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				PlayerSettings playerSetting = new PlayerSettings(plugin);
				
				// The UUID string is the key given to both PlayerSettings calls; the second
				// argument of handlePlayersInfo is a caller tag.
				String player = e.getPlayer().getUniqueId().toString();
				// checkPlayersExistence runs before handlePlayersInfo in the same task, so the
				// info update follows the existence check for the same UUID.
				playerSetting.checkPlayersExistence(player);
				playerSetting.handlePlayersInfo(player,
						"PlayerInteractions@onPlayersLogin");

				// Unlike the two calls above, this one takes the Player object itself, not the
				// UUID string.
				playerSetting.handlePlayersDefaultColorPermission(e.getPlayer());
				
			}
		};
		// runTaskLater runs on the main thread after 100 server ticks, which is about five seconds
		// at the nominal 20 ticks per second.
		r.runTaskLater(plugin, 100L);
		
		
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayersLogout(PlayerQuitEvent e) {
		// Logout uses the same 100 tick delay as login but only calls handlePlayersInfo, with its
		// own caller tag and no existence check.
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				PlayerSettings playerSetting = new PlayerSettings(plugin);
				
				String player = e.getPlayer().getUniqueId().toString();
				
				playerSetting.handlePlayersInfo(player,
						"PlayerInteractions@PlayersLogout");
				
			}
		};
		r.runTaskLater(plugin, 100L);
	}
	
	
	/**
	 * Every move event schedules a task that cancels any pending teleport for the player. On
	 * entering a new chunk, the worn armor is checked against that chunk's pvp setting.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerMovement(PlayerMoveEvent e) {
		// The chunk is read from the event's destination, so the check is about where the player
		// is moving to, not where they stand.
		PlayerHelpers helper = new PlayerHelpers(plugin);
		Chunk chunk = e.getTo().getChunk();
		// When checkPlayerMovement returns true, the armor check gets the chunk key built as x_z.
		// For example, chunk x 3, z -7 gives "3_-7", plus the world name and the UUID.
		if(helper.checkPlayerMovement(e.getPlayer(), chunk)) {
			PlayerEquipement equipement = new PlayerEquipement(plugin);
			equipement.checkPlayersArmorSlotWithChunkSetting(chunk.getX() + "_" + chunk.getZ(), chunk.getWorld().getName(), e.getPlayer().getUniqueId().toString());
		}
		// A new async task is scheduled for every move event, including ones that stay inside the
		// same chunk.
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				Player player = e.getPlayer();
				String playerUuid = player.getUniqueId().toString();
				// moving aborts a pending teleport
				if(InventoryHelpers.continueTeleportList.contains(playerUuid)) {
					// indexOf followed by remove(int) takes out only the first entry for this
					// UUID; any further copies would stay in the list.
					int index = InventoryHelpers.continueTeleportList.indexOf(playerUuid);
					InventoryHelpers.continueTeleportList.remove(index);
					player.sendMessage("Teleport aborted");
				}
			}
		};
		r.runTaskAsynchronously(plugin);
	}
	
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayersDeath(PlayerDeathEvent e) {
		// The check runs before the Player fields are read; everything below works on the dead
		// player's chunk and world.
		if(e.getEntity() instanceof Player) {
			PlayerHelpers helper = new PlayerHelpers(plugin);
			
			Player player = e.getEntity();
			Location loc = player.getLocation();
			Chunk chunk = loc.getChunk();
			int x = chunk.getX();
			int z= chunk.getZ();
			String world = loc.getWorld().getName();
			// Death chunks are keyed as "x_z", the same form as the coordinates stored inside each
			// claimed-chunk record.
			String coord = x + "_" + z;

			// Each claimed record is split on "/". Field 1 holds a bracketed chunk list, field 2
			// the world and field 3 the owner UUID. For example, ".../[3_4, 3_5]/world/<uuid>"
			// becomes the list 3_4 and 3_5 once the brackets and spaces are stripped.
			List<String> claimedChunks = MainClass.allClaimedChunks;
			String[] chunkList = null;
			for(int h = 0; h < claimedChunks.size(); h++) {
				String dataChunkRow = claimedChunks.get(h).split("/")[1];
				String dataWorld = claimedChunks.get(h).split("/")[2];
				String dataOwner = claimedChunks.get(h).split("/")[3];
				dataChunkRow = dataChunkRow.replace("[", "").replace(" ", "").replace("]", "");
				chunkList = dataChunkRow.split(",");
				// Each chunk in each record is tested on its own, so a coordinate that appears in
				// more than one matching record runs the save branch once per match.
				for(int i= 0; i < chunkList.length; i++) {
					
					// The permission is tested for every chunk entry. The inventory is only kept
					// when the chunk, world and owner all match the dying player.
					if(player.hasPermission("chunk_control.extra.keep_inventory")) {
						if((chunkList[i].equals(coord)) && (dataWorld.equals(world)) && (dataOwner.equals(player.getUniqueId().toString()) )) {
							
							
							// The inventory is serialized before the drops are cleared, while the
							// drop list and the inventory still hold the items.
							String playerInventoryString = InventoryHelpers.inventoryToString(player.getInventory());
							
							try {
							// The first argument and the caller tag are passed on to
							// openConnection; getConnection is read only after that call.
							plugin.openConnection(true, "PlayersInteractions@onPlayersDeath");
							Connection connection = plugin.getConnection();
							// The four columns are, in order: UUID, serialized inventory, chunk
							// coord and world. A failed insert is printed and the handler returns,
							// so the drops are kept.
							String sql = "insert into players_inventory values(?,?,?,?)";
							try(PreparedStatement stmt= connection.prepareStatement(sql)) {
							stmt.setString(1, player.getUniqueId().toString());
							stmt.setString(2, playerInventoryString);
							stmt.setString(3, coord);
							stmt.setString(4, world);
							stmt.executeUpdate();
							stmt.closeOnCompletion();
							}
							}catch(ClassNotFoundException | SQLException ex) {
								ex.printStackTrace();
								return;
							}
							// Drops are cleared only after the insert succeeds, so the items end
							// up either in the stored row or on the ground, not lost.
							e.getDrops().clear();
							
							// Set death mark
												
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run(){
												
												// The death mark is set one tick later on the main
												// thread, using the PlayerHelpers created at the
												// start of the handler.
												helper.setDeathMark(player.getUniqueId().toString());
											}
									},1L);
						}
					}else if((chunkList[i].equals(coord)) && (dataWorld.equals(world)) && (dataOwner.equals(player.getUniqueId().toString()) )) {
						// A player who lacks the permission and dies in their own claimed chunk
						// gets this message, and the drops are left unchanged.
						player.sendMessage(ChatColor.RED + "Missing required permission!");
					}
				}
			}
			
		}
	}
	
	
	
	/**
	 * Runs at HIGH priority, so it sees and may override the cancelled state left by handlers at
	 * lower priorities.
	 */
	@EventHandler (priority = EventPriority.HIGH)
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		Block targetBlock = null;
		ItemStack itemInHand = player.getInventory().getItemInMainHand();
		// Off-hand events return at once so a single click is not handled twice. A null hand is
		// let through.
		EquipmentSlot hand = e.getHand();
		
		if(hand != null) {
			if(!hand.equals(EquipmentSlot.HAND)) {
				return;
			}
		}
		
		// World settings are "world%flag" strings. A world whose flag is "0", for example
		// "world_nether%0", skips all interaction handling below.
		List<String> worldSettings = MainClass.allWorldSettings;
		String currentWorld = player.getWorld().getName();
		for(String worldSetting: worldSettings) {
			if((worldSetting.split("%")[0].equals(currentWorld)) && (worldSetting.split("%")[1].equals("0"))) {
				return;
			}
		}
		
		
		SettingChecks settingCheck = new SettingChecks(plugin);
		CustomItems customItem = new CustomItems(plugin);
		// Tool checks compare the held stack with the stack that getNotifyTool builds, through
		// ItemStack.equals.
		ItemStack tool = customItem.getNotifyTool();
		
		
		// member request screen
		Player targetPlayer = null;
		// Looks two blocks out on each axis. A right click with the tool sends a member request to
		// the first visible nearby player for whom addNewMember returns true, and handling stops
		// there without cancelling the event.
		List<Entity> nearby = e.getPlayer().getNearbyEntities(2, 2, 2);
		if(!nearby.isEmpty() && itemInHand.equals(tool)) {
			if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
				for(int i = 0; i < nearby.size(); i++) {
					
					if(nearby.get(i) instanceof Player)  {
						if(e.getPlayer().canSee((Player) nearby.get(i))) {
							targetPlayer = (Player) nearby.get(i);
							MemberDatabase memberDatabase = new MemberDatabase(plugin);
							boolean requestTrue = memberDatabase.addNewMember(e.getPlayer(), targetPlayer);
							if(requestTrue == true) {
								return;
							}
						}
					}
				}
			}
		}
		
		

		
		// Becomes true only when checkBlockSetting returns true. It is then handed to the jukebox
		// handler so that handler knows a block rule applied.
		boolean jukeBoxSetting = false;
		
		// Potion Settings
		if(settingCheck.checkPotionSetting(e,itemInHand) == true) {
			e.setCancelled(true);
			return;
		}else if(itemInHand.getType().equals(Material.SPLASH_POTION) 
				|| itemInHand.getType().equals(Material.POTION)
				|| itemInHand.getType().equals(Material.GLASS_BOTTLE)
				|| itemInHand.getType().equals(Material.LINGERING_POTION )){
			return;
		}
		// Redstone Settings
		List<String> allRedstone = settingCheck.getAllRedstoneItemNames();
		// Only block clicks are checked. The held item's material name is tested first, and the
		// block the player looks at within 10 blocks is tested only when the item is not a
		// redstone item.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			String name = itemInHand.getType().name();
			String target = player.getTargetBlock(null,10).getType().name();
			if(allRedstone.contains(name) ) {
				if(settingCheck.checkRedstoneSetting(e, itemInHand) == true) {
					e.setCancelled(true);
					return;
				}
			}else if(target != null) {
				if(allRedstone.contains(target) ) {
					if(settingCheck.checkRedstoneSetting(e, itemInHand) == true) {
						e.setCancelled(true);
						return;
					}
				}
			}
		}
		
		// Block Settings
			if(!itemInHand.equals(tool)) {
				if( settingCheck.checkBlockSetting(e,itemInHand) == true ) {
					jukeBoxSetting = true;
					// Handling ends only when the block rule applied and the event is already
					// cancelled. A rule hit that left the event open falls through to the jukebox
					// checks.
					if(e.isCancelled() && jukeBoxSetting) {
						return;
					}
				}else{
					// When no block rule applied, an event cancelled elsewhere is reopened if the
					// main hand holds a monster egg, so spawn eggs still work.
					if((e.isCancelled()) && (itemInHand != null) 
						   && (!itemInHand.getType().equals(Material.AIR)) 
						   && (itemInHand.getType().equals(Material.MONSTER_EGG))
						   ) {
						e.setCancelled(false);
					}
				}
			}
		
		
		
		//---> Jukebox
		// checks if player has permission to use jukeboxes
		if(player.hasPermission("chunk_control.extra.jukebox") ) {
			// Used only to get the jukebox material for the comparison with the clicked block.
			ItemStack jukeBox = new ItemStack(Material.JUKEBOX);
			if((e.getClickedBlock() != null) &&(e.getClickedBlock().getType().equals(jukeBox.getType()))) {
				// Jukebox handling only runs in NORMAL environment worlds; nether and end
				// jukeboxes are left to vanilla behavior.
				if(player.getWorld().getEnvironment().equals(World.Environment.NORMAL)) {
					JukeEvents jukeEvent = new JukeEvents(plugin);
					
					JukeDatabase database = new JukeDatabase(plugin);
					// Jukebox data is loaded before the interaction handler runs, so that handler
					// works on a current list.
					database.getJukeBoxes("jukeBoxInventoryCloseEvent");
					jukeEvent.jukeBoxInteractionEvent(e,jukeBoxSetting);

					// In creative mode a left click on a jukebox is cancelled when the handler
					// left it open, which stops the block from being broken.
					if(e.isCancelled() == false && e.getPlayer().getGameMode().name().equals("CREATIVE") 
							&& e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
						e.setCancelled(true);
					}
				}
			}
		}else if((e.getClickedBlock() != null) && (e.getClickedBlock().getType().equals(Material.JUKEBOX))) {
			player.sendMessage(ChatColor.RED + "Missing required permission!");
		}
		
			
		
			// if LEFT CLICK
			if(itemInHand.equals(tool) && player.getWorld().getEnvironment().equals(World.Environment.NORMAL) && 
					(e.getAction().equals(Action.LEFT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_AIR))) {
				e.setCancelled(true);

				try {
					// getTargetBlock with a 100 block range can throw IllegalStateException. The
					// message is printed and targetBlock stays null, which ends handling.
					targetBlock = player.getTargetBlock(null, 100);
				}catch(IllegalStateException ise) {
					System.out.println(ise.getMessage());
				}
				if(targetBlock == null)return;

				getAllDataAsyncAndProceed(e, null,"left",targetBlock, false);
						
				
			// if RIGHT CLICK
			}else if(itemInHand.equals(tool) && player.getWorld().getEnvironment().equals(World.Environment.NORMAL) && 
					(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.RIGHT_CLICK_AIR))) {
				// Right clicks need no target block; the map screen is opened from the player's
				// data alone.
				e.setCancelled(true);
				getAllDataAsyncAndProceed(e, null,"right",null, false);
			}
			
			// This protection only runs when nothing above cancelled the event; tool clicks are
			// always cancelled, so they never reach it.
			if(e.isCancelled() == false) {
				// Schematic Space Protection
				Block clickedBlock = e.getClickedBlock();
				if(clickedBlock != null) {
					Chunk chunk = clickedBlock.getChunk();
					List<String> notifiedChunks = MainClass.allNotifiedChunks;
					SchematicChunk schema = new SchematicChunk(plugin);
					String rawChunk = null;
					String rawWorld = null;
					// Notified records are "x_z/world/..." strings. Each one is turned into a
					// Chunk through its world and compared with the chunk of the clicked block.
					for(int i = 0; i < notifiedChunks.size(); i++) {
						rawChunk = notifiedChunks.get(i).split("/")[0];
						rawWorld = notifiedChunks.get(i).split("/")[1];
						int rawX = Integer.parseInt(rawChunk.split("_")[0]);
						int rawZ = Integer.parseInt(rawChunk.split("_")[1]);
						Chunk notifiedChunk = Bukkit.getWorld(rawWorld).getChunkAt(rawX, rawZ);
						// Every branch cancels a click inside a notified chunk. Busy or placing
						// players stop at the first match, and other players keep scanning with
						// the event already cancelled.
						if(notifiedChunk.equals(chunk)) {
							if(schema.checkIfPlayerIsBusy(player.getUniqueId().toString()) == true) {
								e.setCancelled(true);
								return; 
							}else if(schema.checkIfPlayerIsPlacing(player.getUniqueId().toString(),null) == true) {
								e.setCancelled(true);
								return;
							}else {
								e.setCancelled(true);
							}
						}
					}
				}else {
					return;
				}
			}
			
	}
	
	/**
	 * Both events are null here, so the async task finds no player and returns before any data is
	 * fetched.
	 */
	public void callAllDataOnce() {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				getAllDataAsyncAndProceed(null, null, null,null, false);
			}
		};
		r.runTaskLater(plugin, 100L);
	}
	
	
	/**
	 * Runs on an async task. The player comes from whichever event is not null. Action is "left"
	 * or "right" for tool clicks and is read only on the interact path. The profile flag is passed
	 * on to the settings screens, and every caller in this class passes false.
	 */
	private void getAllDataAsyncAndProceed(PlayerInteractEvent e, InventoryClickEvent clickEvent, 
			String action, Block targetBlock, boolean profile) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				Player player = null;
				if(e != null) {
					player = e.getPlayer();
				}else if(clickEvent != null) {
					player = (Player) clickEvent.getWhoClicked();
				}
				
				if(player == null) return;
				
				Helpers helper = new Helpers(plugin);
				
				// One timestamp is taken up front and used for every throttle comparison in this
				// run.
				long millie = helper.getTimeInMilli(0);
				
				
				String playerUuid = player.getUniqueId().toString();
				
				// throttle repeated clicks of the same player
				synchronized(PlayerInteractions.class) {
				boolean clickPlayerFound = false;
				List<String> clickList = MainClass.playersClickSpeed;
				// playerSaveQue is reset to hold just the current time on every call, whatever the
				// outcome of the throttle.
				MainClass.playerSaveQue.clear();
				MainClass.playerSaveQue.add(String.valueOf(helper.getTimeInMilli(0)));
				if(!clickList.isEmpty()) {
					for(int i = 0 ; i < clickList.size(); i++) {
						// Entries are "uuid#millis". A run with an open inventory view is dropped
						// within 500 ms of the stored click, otherwise within 3000 ms. An older
						// entry is removed and the run goes on.
						String playerid = clickList.get(i).split("#")[0];
							if(playerid.equals(playerUuid)) {
								clickPlayerFound = true;
								long clicktime = Long.parseLong(clickList.get(i).split("#")[1]);
								long difference = millie - clicktime;
								if(player.getOpenInventory() != null) {
									if(difference <= 500) {
										return;
									}else {
										clickList.remove(i);
									}
								} else if(difference <= 3000) {
										return;
								}else {
									clickList.remove(i);
								}
							}
						}
					// A found entry, even one just removed, is not re-added. For example, clicks
					// at 1000 and 1300 ms: the second is dropped; a click at 1700 removes the
					// entry and passes, and the next click adds a fresh one.
					if(!clickPlayerFound) {
						clickList.add(playerUuid + "#" + millie);
					}
					// Pruning walks the whole list and drops entries older than 3000 ms. i-- steps
					// back after each removal so the entry that shifts into slot i is still
					// checked.
					for(int i = 0; i < clickList.size(); i++) {
						long overTime = Long.parseLong(clickList.get(i).split("#")[1]);
						long difference = millie - overTime;
						if(difference > 3000) {
							clickList.remove(i);
							i--;
						}
					}
					
				}else {
					clickList.add(playerUuid + "#" + millie);
				}
				
				MainClass.playersClickSpeed = clickList;
				}

					// Get all datas 
					
					NotifyMap mapNotify = new NotifyMap(plugin);
					ClaimDatabase database = new ClaimDatabase(plugin);
					NotifyChunk notify = new NotifyChunk(plugin);
					NotifyEvents notifyEvent = new NotifyEvents(plugin);
					SchematicChunk schemaChunk = new SchematicChunk(plugin);
					SchematicMap mapSchema = new SchematicMap(plugin);
					MemberEvents memberEvent = new MemberEvents(plugin);
					RunnersNotify runners = new RunnersNotify(plugin);
					// This reference is read before getAllNotifiedChunks runs below, and this
					// local list is what gets passed on to the later handlers.
					List<String> notifiedChunks = MainClass.allNotifiedChunks;
				
					// Both refreshes are started before the shared lists are read. The 100 ms
					// sleep below puts a pause between them and those reads.
					runners.getAllNotifiedChunks("getAllDataAsyncAndProceed");
					database.getSplitGroup("getAllDataAsyncAndProceed");
					List<String> unclaimChunks = new ArrayList<String>();
					List<String> splitGroup = new ArrayList<String>();
					
					try {
						Thread.sleep(100);
					}catch(InterruptedException ite) {
						ite.printStackTrace();
					}
					
					List<String> unclaimChunksPassOver = MainClass.allUnclaimedChunks;
					List<String> claimChunks = MainClass.allClaimedChunks;

					List<String> schematics = MainClass.shortSchematicLists;
					
					String playerID = null;
					// Split group records are "/" strings whose field 2 is the owning player's
					// UUID; only this player's records are copied.
					if(MainClass.allSplitGroups.size() != 0) {
						for(int i = 0; i < MainClass.allSplitGroups.size(); i++) {
							String allPlayerID = MainClass.allSplitGroups.get(i).split("/")[2];
							if(allPlayerID.equals(playerUuid)) {
								splitGroup.add(MainClass.allSplitGroups.get(i));
							}
						}
					}
					// This player's rows are taken out of allSplitGroups once copied out, in a new
					// list as getSplitGroup publishes it; other players' rows stay for their runs.
					List<String> otherSplitGroups = new ArrayList<String>(MainClass.allSplitGroups);
					otherSplitGroups.removeAll(splitGroup);
					MainClass.allSplitGroups = otherSplitGroups;
					
					// Unclaimed records carry the owner UUID in field 3; only this player's rows
					// become unclaimChunks.
					if(unclaimChunksPassOver.size() != 0) {
						for(int i = 0; i < unclaimChunksPassOver.size(); i++) {
							playerID = unclaimChunksPassOver.get(i).split("/")[3];
							if(playerID.equals(playerUuid)) {
								unclaimChunks.add(unclaimChunksPassOver.get(i));
							}
						}
					}
	
			
					
					// checks if player pressed left click
					if(e != null) {
						// Left clicks need the notify permission. prepareNotifyChunk gets true as
						// its last argument for busy or placing players and false otherwise. Only
						// this placing check gets the interact event.
						if(action.equals("left")) {
							if(e.getPlayer().hasPermission("chunk_control.basic.notify") ) {
	
								if(schemaChunk.checkIfPlayerIsBusy(playerUuid) == true) {
									notify.prepareNotifyChunk(player.getUniqueId().toString(), null,
											claimChunks,notifiedChunks,splitGroup, unclaimChunks,targetBlock,true);
								}else if(schemaChunk.checkIfPlayerIsPlacing(playerUuid,e) == true) {
									notify.prepareNotifyChunk(player.getUniqueId().toString(), null,
											claimChunks,notifiedChunks,splitGroup, unclaimChunks,targetBlock,true);
								}else{
									notify.prepareNotifyChunk(player.getUniqueId().toString(), null,
											claimChunks,notifiedChunks,splitGroup, unclaimChunks,targetBlock,false);								
								}
							}else {
								player.sendMessage(ChatColor.RED + "Missing required permission!");
							}
						}else if(action.equals("right")) {
							// checks if player pressed right click
							if(e.getPlayer().hasPermission("chunk_control.basic.map") ) {
								// Map
								if(schemaChunk.checkIfPlayerIsBusy(playerUuid) == true) {
									mapSchema.showCurrentSchemaProcess(playerUuid,notifiedChunks,schematics);
								}else if(schemaChunk.checkIfPlayerIsPlacing(playerUuid,null) == true) {
									SchematicMap schemaMap = new SchematicMap(plugin);
									if(player.getGameMode().name().equals("CREATIVE")) {
										schemaMap.showSavedSchematicOptionScreen(playerUuid, null, schematics,true);	
									}else {
										schemaMap.showSavedSchematicOptionScreen(playerUuid, null, schematics,false);
									}
								}else{
									// The map mode is picked by priority: pending unclaim rows
									// give "remove chunk", then split rows give "split group", and
									// otherwise no mode is passed.
									if(!unclaimChunks.isEmpty()) {
										mapNotify.prepareMapNotifyContent(player.getUniqueId().toString(),
												null,"remove chunk",null,unclaimChunks,splitGroup,notifiedChunks,claimChunks);
										
										// disable highlights if the group is still shrinking
										InventoryClickEvent noElements = null;
										notifyEvent.disableOtherGroupsOnceStartShrinking(unclaimChunks,claimChunks,noElements,e);
										
									}else if(!splitGroup.isEmpty()) {
										mapNotify.prepareMapNotifyContent(player.getUniqueId().toString(),
												null,"split group",null,unclaimChunks, splitGroup,notifiedChunks,claimChunks);	
									}else {
										mapNotify.prepareMapNotifyContent(player.getUniqueId().toString(),
												null,null,null,unclaimChunks, splitGroup,notifiedChunks,claimChunks);	
									}
								}
							}else {
								player.sendMessage(ChatColor.RED + "Missing required permission!");
							}
						}
					}
					// inventory clicks
					if(clickEvent != null) {
						
						JukeEvents jukeEvent = new JukeEvents(plugin);
						ClaimEvents claimEvent = new ClaimEvents(plugin);
						ClaimMap mapClaim = new ClaimMap(plugin);
						SchematicEvent schemaEvent = new SchematicEvent(plugin);
						SettingEvents settingEvent = new SettingEvents(plugin);
						ProfileEvents profileEvents = new ProfileEvents(plugin);
						
						
						// Titles are matched with colour codes stripped but leading spaces kept,
						// so each case string must match the menu title's padding exactly.
						String eventInventory = ChatColor.stripColor(clickEvent.getInventory().getTitle());
						
						switch(eventInventory) {
							case "            Last Question:":
								clickEvent.setCancelled(true);
								// Scheduled tasks move the handler back onto the main thread one
								// tick later. Cases without a task call the handler directly on
								// this async thread.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run(){
										mapClaim.updateMergedDateItem(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
									}
									},1L);
								break;
							case "             Merge with:":
								clickEvent.setCancelled(true);
								// Called right away on the async thread with the lists gathered
								// above, not through the scheduler.
								claimEvent.inventoryMergeGroup(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
							case "             All Members":
								clickEvent.setCancelled(true);
								memberEvent.inventoryAllMembersEvent(clickEvent, "PlayerInteractions@getAllDataAsyncAndProceed");
								break;
							case "              Schematics":
								clickEvent.setCancelled(true);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run(){
												schemaEvent.inventorySchematics(clickEvent, notifiedChunks, claimChunks, null, unclaimChunks, schematics);
											}
									},1L);
								break;
							case "            CC Map Unclaim":
							case "                CC Map":
							case "             CC Map Split":
								clickEvent.setCancelled(true);
								// Map screen clicks are handed to one more async task instead of
								// the main thread.
								BukkitRunnable r = new BukkitRunnable() {
									@Override
									public void run() {
										notifyEvent.inventoryMapEvent(clickEvent, 
												notifiedChunks, claimChunks, splitGroup, unclaimChunks);
									}
								};
								r.runTaskAsynchronously(plugin);
								break;
							case                "          Admin Interface":
								clickEvent.setCancelled(true);
								WorldSetting admin = new WorldSetting(plugin);
								WorldMaintain admin2 = new WorldMaintain(plugin);
								// The buttons are refreshed 200 ms after the admin click is
								// handled, from this async thread, using the clicking player's
								// UUID.
								admin.inventoryAdminInterface(clickEvent);
								try{
									Thread.sleep(200);
								}catch(InterruptedException ite) {
									ite.printStackTrace();
								}
								admin2.updateInterfaceButtons(player.getUniqueId().toString());
								break;
							case                "               JukeBox":
								clickEvent.setCancelled(true);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run(){
												jukeEvent.jukeBoxInventoryEvent(clickEvent);
											}
									},1L);
								
								break;
							case                "           Choose a Option":
								clickEvent.setCancelled(true);
								claimEvent.inventoryGroupOptions(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
							case                "                Maintain":
								clickEvent.setCancelled(true);
								claimEvent.inventoryMaintainClaimed(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
							case                "                 Menu":
								clickEvent.setCancelled(true);
								notifyEvent.inventoryMenuEvent(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
							case                "              Split Group":
								clickEvent.setCancelled(true);
								// Split Group clicks wait four ticks, three more than the other
								// scheduled menus.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run(){
												claimEvent.inventorySplitGroup(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
											}
									},4L);
								break;
							case                "             Shrink Group":
								clickEvent.setCancelled(true);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run(){
										// The number picks the detail variant: 1 is Chunk Group
										// Details, 2 Group Details, 3 Total Claims and 4 Shrink
										// Group.
										notifyEvent.inventoryGroupDetailEvent(clickEvent, 4, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
									}
							},1L);
								
								break;
							case                "            Group Details":
								clickEvent.setCancelled(true);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run(){
										notifyEvent.inventoryGroupDetailEvent(clickEvent, 2, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
									}
							},1L);
								
								break;
							case                "        Change Notify Style":
								clickEvent.setCancelled(true);
								notifyEvent.inventoryChangeNotifyEvent(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
							case                "        Select Unclaim Type":
								clickEvent.setCancelled(true);
								
								notifyEvent.inventoryUnclaimStyleEvent(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
							case                "          Select Claim Type":
								clickEvent.setCancelled(true);
								
								notifyEvent.inventoryClaimStyleEvent(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
							case                "           Select a Group":
								
								clickEvent.setCancelled(true);
								notifyEvent.inventorySelectGroupEvent(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
							case                "             Total Claims":
								
								clickEvent.setCancelled(true);
								notifyEvent.inventoryGroupDetailEvent(clickEvent, 3, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
								
							case                "            Single Chunks":
								
								clickEvent.setCancelled(true);
								notifyEvent.inventorySingleChunksEvent(clickEvent, 1, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
								
							case                "         Separated Groups":
								
								clickEvent.setCancelled(true);
								notifyEvent.inventorySeparatedGroupsEvent(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
								
							case                "       Single Chunk Options":
								
								clickEvent.setCancelled(true);
								notifyEvent.inventorySingleChunkOptionEvent(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
								
							case                "          Separated Group":
								
								clickEvent.setCancelled(true);
								notifyEvent.inventorySeparatedGroupEvent(clickEvent,1, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;	
								
							case                "        Chunk Group Details":
								
								clickEvent.setCancelled(true);
								notifyEvent.inventoryGroupDetailEvent(clickEvent, 1, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
								
							case                "           Confirm Unclaim":
								
								clickEvent.setCancelled(true);
								notifyEvent.inventoryUnclaimConfirmEvent(clickEvent, notifiedChunks, claimChunks, splitGroup, unclaimChunks);
								break;
							case                "         Maintain Schematic":
								clickEvent.setCancelled(true);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run(){
										// Schematic maintenance reads MainClass.allNotifiedChunks
										// when the task runs rather than the list captured
										// earlier, and passes no split group.
										schemaEvent.inventoryMaintainSchema(clickEvent, 
												MainClass.allNotifiedChunks, claimChunks, null, unclaimChunks, schematics);
									}
							},1L);
								break;
							case                "       Schematic Chunk Size":
								clickEvent.setCancelled(true);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run(){
										schemaEvent.inventoryAddSchema(clickEvent, 
												MainClass.allNotifiedChunks, claimChunks, null, unclaimChunks, schematics);
									}
							},1L);
								break;
							case                "          Schematic Options":
								clickEvent.setCancelled(true);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run(){
										schemaEvent.inventoryOptionsSchema(clickEvent, 
												MainClass.allNotifiedChunks, claimChunks, splitGroup, unclaimChunks, schematics,targetBlock);
									}
							},1L);
								break;
								
							case                "            Group Settings":
								clickEvent.setCancelled(true);
								// No delay is given here, so the task runs on the main thread at
								// the next tick.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run(){
										settingEvent.inventoryFirstScreen(clickEvent, claimChunks);
									}
							});
								break;
								
							// settings
							case 				"             PvP Settings":
							case 				"          Potions Settings":
							case 				"            Block Settings":
							case 				"          Redstone Settings":
							case 				"           Animal Settings":
							case    			"           Hostile Settings":
							case    			"          Villager Settings":
							case    			"            Block Behavior":
								clickEvent.setCancelled(true);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run(){
										// Plain settings screens pass the profile flag through;
										// profile setting screens further down always pass true.
										settingEvent.inventorySecondScreen(clickEvent, profile);
									}
							},1L);
								break;
								
							// specific settings
							case                "        Allow Specific Armor":
							case                "          Use Specific Tool":
							case                "       Spawn Specific Animal":
							case                "    Interact Specific Redstone":
							case                "      Effect Specific Potion":
							case                "        Break Specific Block":
							case                "        Place Specific Block":
							case                "      Place Specific Redstone":
							case                "      Attack Specific Hostile":
							case                "       Trow Specific Potion":
							case                "         Kill Specific Animal":
							case                "       Brew Specific Potion":
							case                "        Shoot Specific Arrow":
							case                "      Interact Specific Animal":
							case                "       Interact Specific Block":
							case                "      Damage Specific Hostile":
							case                "      Break Specific Redstone":
							case                "       Spawn Specific Hostile":
								clickEvent.setCancelled(true);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run(){
										// The specific screen is handled first, then the status
										// button is refreshed with the profile flag false.
										settingEvent.inventoryThirdSpecificScreen(clickEvent, eventInventory,profile);
										ProfileEvents profileEvents = new ProfileEvents(plugin);
										profileEvents.updateStatusButtonClean(clickEvent, null, "getAllDataAsyncAndProceed1", false);
									}
							},1L);
								break;
								
							// specific profile settings
							case "  Damage Specific Hostile Profile":
							case "   Shoot Specific Arrow Profile":
							case "  Attack Specific Hostile Profile":
							case "   Allow Specific Armor Profile":
							case " Break Specific Redstone Profile":
							case " Place Specific Redstone Profile":
							case "  Brew Specific Potion Profile":
							case " Interact Specific Animal Profile":
							case "  Trow Specific Potion Profile":
							case "  Spawn Specific Animal Profile":
							case "  Interact Specific Block Profile":
							case "Interact Specific Redstone Profile":
							case "  Spawn Specific Hostile Profile":
							case " Effect Specific Potion Profile":
							case "   Place Specific Block Profile":
							case "     Kill Specific Animal Profile":
							case "   Break Specific Block Profile":
							case "     Use Specific Tool Profile":
								clickEvent.setCancelled(true);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run(){
										// Profile variants handle the specific screen and the
										// third screen before refreshing the status button, all
										// with the profile flag true.
										settingEvent.inventoryThirdSpecificScreen(clickEvent, eventInventory,true);
										settingEvent.inventoryThirdScreen(clickEvent, null, true);
										profileEvents.updateStatusButtonClean(clickEvent, null, "getAllDataAsyncAndProceed4", true);
									}
							},1L);
								break;
								
							// profiles
							case                "       Animal Profile Settings":
							case                "      Villager Profile Settings":
							case                "      Potions Profile Settings":
							case                "       Hostile Profile Settings":
							case                "      Redstone Profile Settings":
							case                "        Block Profile Settings":
							case                "         PvP Profile Settings":
								clickEvent.setCancelled(true);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run(){
										settingEvent.inventorySecondScreen(clickEvent, true);
										ProfileEvents profileEvents = new ProfileEvents(plugin);
										// The setting check button is updated before the status
										// button in the same tick.
										profileEvents.updateSettingCheckButton(clickEvent);
										profileEvents.updateStatusButtonClean(clickEvent, null, "getAllDataAsyncAndProceed3", true);
									}
							},1L);
								break;
								
							case                "        New Settings Profile":
								
								clickEvent.setCancelled(true);
								profileEvents.handleTheNextSetting(clickEvent);
								profileEvents.updateStatusButtonClean(clickEvent, null, "getAllDataAsyncAndProceed2", true);
								break;
								
							case "           Profile Options":
								clickEvent.setCancelled(true);
								profileEvents.inventoryProfileOptions(clickEvent);
								break;
								
							case "          Setting Profiles":
								clickEvent.setCancelled(true);
								profileEvents.inventorySettingProfiles(clickEvent);
								break;
								
							case "            Select Member":
								clickEvent.setCancelled(true);
								profileEvents.selectMemberForProfileMember(clickEvent);
								break;
								
							case "            Select Group":
								clickEvent.setCancelled(true);
								profileEvents.selectMemberForProfileGroup(clickEvent);
								break;
							case "              All Groups":
								clickEvent.setCancelled(true);
								profileEvents.selectGroupForProfileInventory(clickEvent);
								break;
								
							case "         Trade Completed":
								clickEvent.setCancelled(true);
								memberEvent.handleCompletedButNotEmptyTradeScreen(clickEvent);
								break;
							default:
								// Titles with per-player suffixes are matched by prefix. A "Trade
								// with: " title ending in "add:" opens the add mode of the trade
								// handler.
								if(eventInventory.startsWith("Finalize trade: ")) {
									clickEvent.setCancelled(true);
									memberEvent.handleFinalizedTradeScreen(clickEvent);
								}else if(eventInventory.startsWith("Options for: ")) {
									clickEvent.setCancelled(true);
									memberEvent.inventoryAllMembersEvent(clickEvent, "PlayerInteractions@getAllDataAsyncAndProceed");
								}else if(eventInventory.startsWith("Profiles for: ")) {
									clickEvent.setCancelled(true);
									profileEvents.inventoryMemberProfileGroupScreen(clickEvent);
								}else if(eventInventory.startsWith("Trade with: ") && !eventInventory.endsWith("add:")) {
									clickEvent.setCancelled(true);
									memberEvent.inventoryTradeSchematicWithMember(clickEvent, false);
								}else if(eventInventory.startsWith("Trade with: ") && eventInventory.endsWith("add:")) {
									clickEvent.setCancelled(true);
									memberEvent.inventoryTradeSchematicWithMember(clickEvent, true);
								}else {
									// Any other title, such as a container or the player's own
									// inventory, is explicitly left uncancelled.
									clickEvent.setCancelled(false);
								}
						}
						
						
						
						
					}				

					
					
					
				

			}
		
		
		};
		r.runTaskAsynchronously(plugin);
	}
	
	
	
	// inventory
	
	@EventHandler (priority = EventPriority.HIGH)
	public void onClosingInventory(InventoryCloseEvent e) {
		if(e.getPlayer() instanceof Player) {
			// Spaces are removed before the comparison, so any padding of the jukebox menu title
			// still matches.
			String title = ChatColor.stripColor(e.getInventory().getTitle());
			title = title.replaceAll(" ","");
			
			if(title.equals("JukeBox")) {
				JukeEvents jukeEvent = new JukeEvents(plugin);
				jukeEvent.jukeBoxInventoryCloseEvent(e);
				
			}
					
			
		}
	}
	
	
	/**
	 * This handler cancels clicks in plugin menus on the main thread at once; the title-specific
	 * work then happens in getAllDataAsyncAndProceed.
	 */
	@EventHandler (priority = EventPriority.HIGH)
	public void onInventoryClick(InventoryClickEvent e) {
		
		if(e.getWhoClicked() instanceof Player) {
			Player player = (Player) e.getWhoClicked();
			String p = player.getUniqueId().toString();
			// Clicks with no current item skip all menu handling and are explicitly left
			// uncancelled.
			if(e.getCurrentItem() != null) {
				InventoryView inventoryView = e.getView();
				Inventory inventory = inventoryView.getTopInventory();
				
				// While a brewing stand is open, only the brewing rule is checked; such clicks
				// never reach the menu dispatch.
				if(inventory instanceof BrewerInventory) {
					SettingChecks settingCheck = new SettingChecks(plugin);
					if(settingCheck.checkPotionBrewing(e) == true) {
						e.setCancelled(true);
					}
					return;
				}
				
				Inventory lowerOne = inventoryView.getBottomInventory();
				InventoryHolder holder = lowerOne.getHolder();
				
				// A click in the top inventory of a menu with no holder is a plugin menu click;
				// its title is compared with spaces removed.
				if(e.getClickedInventory().equals(inventory) && inventory.getHolder() == null) { 

					String title = ChatColor.stripColor(inventory.getTitle());
					title = title.replaceAll(" ","");
					

					String adminInterface = "AdminInterface";

					String ccMap = "CCMap";
					String ccMapU = "CCMapUnclaim";
					String ccMapS = "CCMapSplit";
					String menu = "Menu";
					String chooseO = "ChooseaOption";
					String mergeW = "Mergewith:";
					String splitG = "SplitGroup";
					String shrinkG = "ShrinkGroup";
					String maintain = "Maintain";
					String change = "ChangeNotifyStyle";
					String unclaimT = "SelectUnclaimType";
					String claimT = "SelectClaimType";
					String confirm = "ConfirmUnclaim";
					String selectG = "SelectaGroup";
					String chunkGD = "ChunkGroupDetails";
					String groupD = "GroupDetails";
					String totalC = "TotalClaims";
					String singleC = "SingleChunks";
					String sepaG = "SeparatedGroups";
					String singleCO = "SingleChunkOptions";
					String separatG = "SeparatedGroup";
					String jukeB = "JukeBox";
					String lastQ = "LastQuestion:";
					String schemaM = "Schematics";
					String maintainSchema = "MaintainSchematic";
					String schematicSize = "SchematicChunkSize";
					String schematicOption = "SchematicOptions";
					String schematics = "Schematics";
					
					// Settings
					String chunkGroupSettings = "GroupSettings";
					String animalSettings = "AnimalSettings";
					String hostileSettings = "HostileSettings";
					String pvpSettings = "PvPSettings";
					String blockSettings = "BlockSettings";
					String potionsSettings = "PotionsSettings";
					String villagerSettings = "VillagerSettings";
					String redstoneSettings = "RedstoneSettings";
					String killSpecificAnimal = "KillSpecificAnimal";
					String interactSpecificAnimal = "InteractSpecificAnimal";
					String spawnSpecificAnimal = "SpawnSpecificAnimal";
					String attackSpecificHostile = "AttackSpecificHostile";
					String damageSpecificHostile = "DamageSpecificHostile";
					String spawnSpecificHostile = "SpawnSpecificHostile";
					String shootSpecificArrow = "ShootSpecificArrow";
					String hitSpecificTool = "UseSpecificTool";
					String blockSpecificArmor = "AllowSpecificArmor";
					String breakSpecificBlock = "BreakSpecificBlock";				
					String placeSpecificBlock = "PlaceSpecificBlock";
					String interactSpecificBlock = "InteractSpecificBlock";
					String placeSpecificRedstone = "PlaceSpecificRedstone";
					String breakSpecificRedstone = "BreakSpecificRedstone";
					String interactSpecificRedstone = "InteractSpecificRedstone";
					String trowSpecificPotion = "TrowSpecificPotion";
					String brewSpecificPotion = "BrewSpecificPotion";
					String effectSpecificPotion = "EffectSpecificPotion";
					String blockBehaviorTitle = "BlockBehavior";
					
					// maintain members + groups
					String allMembers = "AllMembers";
					String groupMembers = "GroupMembers";
					String newProfileSettings = "NewSettingsProfile";
					String settingProfiles = "SettingProfiles";
					String settingProfileOptions = "ProfileOptions";
					String allGroups = "AllGroups";
					String selectMember = "SelectMember";
					String selectGroup = "SelectGroup";
					String memberSettings = "MemberSettings";
					String tradeCompleted = "TradeCompleted";
					
					
					// Profile Settings
					String potionProfileSettings = "PotionsProfileSettings";
					String potionProfileEffectSpecific = "EffectSpecificPotionProfile";
					String potionProfileBrewSpecific = "BrewSpecificPotionProfile";
					String potionProfileTrowSpecific = "TrowSpecificPotionProfile";
					
					String villagerProfileSettings = "VillagerProfileSettings";
					
					String redstoneProfileSettings = "RedstoneProfileSettings";
					String redstoneProfileInteractSpecific = "InteractSpecificRedstoneProfile";
					String redstoneProfileBreakSpecific = "BreakSpecificRedstoneProfile";
					String redstoneProfilePlaceSpecific = "PlaceSpecificRedstoneProfile";
					
					String blockProfileSettings = "BlockProfileSettings";
					String blockProfileInteractSpecific = "InteractSpecificBlockProfile";
					String blockProfilePlaceSpecific = "PlaceSpecificBlockProfile";
					String blockProfileBreakSpecific = "BreakSpecificBlockProfile";
					
					String pvpProfileSettings = "PvPProfileSettings";
					String pvpProfileArmorSpecific = "AllowSpecificArmorProfile";
					String pvpProfileToolSpecific = "UseSpecificToolProfile";
					String pvpProfileShootSpecific = "ShootSpecificArrowProfile";
					
					String hostileProfileSettings = "HostileProfileSettings";
					String hostileProfileSpawnSpecific = "SpawnSpecificHostileProfile";
					String hostileProfileDamageSpecific = "DamageSpecificHostileProfile";
					String hostileProfileAttackSpecific = "AttackSpecificHostileProfile";
					
					String animalProfileSettings = "AnimalProfileSettings";
					String animalProfileKillSpecific = "KillSpecificAnimalProfile";
					String animalProfileInteractSpecific = "InteractSpecificAnimalProfile";
					String animalProfileSpawnSpecific = "SpawnSpecificAnimalProfile";
					
					// These space-stripped titles mirror the padded case labels in
					// getAllDataAsyncAndProceed. For example "             Merge with:" becomes
					// "Mergewith:". A menu missing from this list is not cancelled here.
					List<String> allTitles = new ArrayList<String>();
					allTitles.add(adminInterface);
					allTitles.add(tradeCompleted);
					allTitles.add(memberSettings);
					allTitles.add(allGroups);

					allTitles.add(potionProfileSettings);
					allTitles.add(potionProfileEffectSpecific);
					allTitles.add(potionProfileBrewSpecific);
					allTitles.add(potionProfileTrowSpecific);
					
					allTitles.add(villagerProfileSettings);
					
					allTitles.add(redstoneProfileSettings);
					allTitles.add(redstoneProfileInteractSpecific);
					allTitles.add(redstoneProfileBreakSpecific);
					allTitles.add(redstoneProfilePlaceSpecific);
					
					allTitles.add(blockProfileSettings);
					allTitles.add(blockProfileInteractSpecific);
					allTitles.add(blockProfilePlaceSpecific);
					allTitles.add(blockProfileBreakSpecific);
					
					allTitles.add(pvpProfileSettings);
					allTitles.add(pvpProfileArmorSpecific);
					allTitles.add(pvpProfileToolSpecific);
					allTitles.add(pvpProfileShootSpecific);
					
					allTitles.add(hostileProfileSettings);
					allTitles.add(hostileProfileSpawnSpecific);
					allTitles.add(hostileProfileDamageSpecific);
					allTitles.add(hostileProfileAttackSpecific);
					
					allTitles.add(ccMap);
					allTitles.add(ccMapU);
					allTitles.add(ccMapS);
					allTitles.add(menu);
					allTitles.add(chooseO);
					allTitles.add(mergeW);
					allTitles.add(splitG);
					allTitles.add(shrinkG);
					allTitles.add(maintain);
					allTitles.add(change);
					allTitles.add(unclaimT);
					allTitles.add(claimT);
					allTitles.add(confirm);
					allTitles.add(selectG);
					allTitles.add(chunkGD);
					allTitles.add(groupD);
					allTitles.add(totalC);
					allTitles.add(singleC);
					allTitles.add(sepaG);
					allTitles.add(singleCO);
					allTitles.add(separatG);
					allTitles.add(jukeB);
					allTitles.add(lastQ);
					allTitles.add(schemaM);
					allTitles.add(maintainSchema);
					allTitles.add(schematicSize);
					allTitles.add(schematicOption);
					allTitles.add(schematics);
					allTitles.add(settingProfiles);	
					allTitles.add(settingProfileOptions);

					allTitles.add(selectMember);	
					allTitles.add(selectGroup);
					// settings
					allTitles.add(chunkGroupSettings);
					allTitles.add(animalSettings);
					allTitles.add(hostileSettings);
					allTitles.add(pvpSettings);
					allTitles.add(blockSettings);
					allTitles.add(potionsSettings);
					allTitles.add(villagerSettings);
					allTitles.add(redstoneSettings);
					allTitles.add(killSpecificAnimal);
					allTitles.add(interactSpecificAnimal);
					allTitles.add(spawnSpecificAnimal);
					allTitles.add(attackSpecificHostile);
					allTitles.add(damageSpecificHostile);
					allTitles.add(spawnSpecificHostile);
					allTitles.add(shootSpecificArrow);
					allTitles.add(hitSpecificTool);
					allTitles.add(blockSpecificArmor);
					allTitles.add(breakSpecificBlock);
					allTitles.add(placeSpecificBlock);
					allTitles.add(interactSpecificBlock);
					allTitles.add(placeSpecificRedstone);
					allTitles.add(breakSpecificRedstone);
					allTitles.add(interactSpecificRedstone);
					allTitles.add(trowSpecificPotion);
					allTitles.add(brewSpecificPotion);
					allTitles.add(effectSpecificPotion);
					allTitles.add(blockBehaviorTitle);
					allTitles.add(allMembers);
					allTitles.add(newProfileSettings);
					allTitles.add(animalProfileSettings);
					allTitles.add(animalProfileKillSpecific);
					allTitles.add(animalProfileInteractSpecific);
					allTitles.add(animalProfileSpawnSpecific);
					allTitles.add(groupMembers);
					

					if(allTitles.contains(title)) {
						e.setCancelled(true);
					}
					
					// The split literals join to "Optionsfor:", which matches a stripped "Options
					// for: <name>" title.
					if(title.startsWith("Options" + "for:")) {
						e.setCancelled(true);
					}
					
					if(title.startsWith("Profiles" + "for:")) {
						e.setCancelled(true);
					}
					
					if(title.startsWith("Trade" + "with:")) {
						e.setCancelled(true);
					}
					
					if(title.startsWith("Finalize" + "trade:")) {
						e.setCancelled(true);
					}
					
				// players own inventory
				}else if(inventoryView.getBottomInventory().getHolder().equals(holder) && inventoryView.getTopInventory().getHolder() == null) {
				
					
					String title = ChatColor.stripColor(inventory.getTitle());
					title = title.replaceAll(" ","");
					switch(title) {
					case "PlaceSpecificBlock":
						e.setCancelled(true);
						break;
					case "BreakSpecificBlock":
						e.setCancelled(true);
						break;
					case "SchematicOptions":
						e.setCancelled(true);
						break;
					case "ProfileOptions":
						e.setCancelled(true);
						break;
					}
					if(title.startsWith("Trade" + "with:")) {
						e.setCancelled(true);
					}
					if(title.startsWith("Finalize" + "trade:")) {
						e.setCancelled(true);
					}
				}

				if(e.getCurrentItem().hasItemMeta()) {
					ItemStack item = e.getCurrentItem();
					ItemMeta meta = item.getItemMeta();
					String display = ChatColor.stripColor(meta.getDisplayName());
						
					
					// special items
					if(display != null) {
						// The display name is compared with colour codes stripped; the button
						// aborts a pending teleport the same way moving does.
						if(display.equals("Abort Teleport")){
							if(InventoryHelpers.continueTeleportList.contains(p)) {
								int index = InventoryHelpers.continueTeleportList.indexOf(p);
								InventoryHelpers.continueTeleportList.remove(index);
								e.getWhoClicked().sendMessage("Teleport aborted");
							}
						}
					}
				}
				// Every click with an item is passed on to the async dispatcher. The "map" action
				// is not read on this path, and the dispatcher's throttle may still drop the
				// click.
				getAllDataAsyncAndProceed(null,e,"map",null,false);
				
			}else {
				e.setCancelled(false);
			}
			

			
			
				
		}		
			
	}
	

}
