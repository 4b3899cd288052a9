/*
 * Lets a player mark ("notify") chunks, keeping each mark as a row in the notified_chunk table, as
 * an entry in the cached plugin.allNotifiedChunks list and as marker blocks placed in the world.
 * prepareNotifyChunk first refreshes the cached lists off the main thread. Then, on the main
 * thread, it enforces the claim limit, resolves the target chunk from a clicked inventory item or
 * the player's line of sight, and checks who holds that chunk. compareChunkWithStored then deletes
 * the player's existing mark or saves a new one, either for one chunk or for a 1, 4 or 9 chunk
 * pattern. Saving inserts rows and then places marker blocks, and the remove methods clear those
 * blocks; every block change and teleport is queued onto the main thread through the scheduler,
 * while the scans and pauses run in async tasks. Records are slash-separated strings: a notified
 * row is "x_z/world/uuid", and a claimed row holds a bracketed chunk list in field 1, the world in
 * field 2 and the owner UUID in field 3.
 */
package me.velnerio.ChunkControl.notified;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.Helpers;
import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersClaim;
import me.velnerio.ChunkControl.RunnersNotify;
import me.velnerio.ChunkControl.players.PlayerHelpers;
import me.velnerio.ChunkControl.players.PlayerSettings;
import me.velnerio.ChunkControl.schematic.SchematicChunk;
import me.velnerio.ChunkControl.schematic.SchematicDatabase;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Instances keep only the plugin reference and the playersSelection list. The notified, claimed
 * and settings data live in lists on plugin, so separate instances share that data but each has
 * its own selection list.
 */
public class NotifyChunk {
	/**
	 * Shared plugin object. It owns every task scheduled here, supplies the database connection
	 * and holds the cached lists allNotifiedChunks, allClaimedChunks, playerSettingList and
	 * shortSchematicLists that these methods read.
	 */
	public MainClass plugin;
	public NotifyChunk(MainClass plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Returns the marker block type for player UUID p. It builds p's notify entries with
	 * PlayerSettings.calculatePlayerNotifyData and converts the block name of the matching entry
	 * with Material.valueOf.
	 */
	public Material getNotifyBlock(String p) {
		Material material = null;
		PlayerSettings playerSettings = new PlayerSettings(plugin);
		List<String> settings = playerSettings.calculatePlayerNotifyData(p, plugin.playerSettingList);
		for(int i=0;i<settings.size();i++) {
			// Entries are slash-separated. Field 0 is the player UUID and field 1 a Material name;
			// the placement methods below also read field 2 as a data value.
			String player = settings.get(i).split("/")[0];
			String block = settings.get(i).split("/")[1];
			// When several entries match, the last one wins. When none match, null is returned.
			if(p.equals(player)) {
				try {
					material = Material.valueOf(block);
				}catch (NullPointerException e) {
					System.out.println(e);
				}
			}
		}
		return material;
	}
	
	/**
	 * Lifts every listed player whose body overlaps loc by amount blocks. The placement methods
	 * call it right before queuing a marker block at the same location, so nobody is left standing
	 * inside the new block.
	 */
	public void teleportPlayersUp(Location loc, int amount, List<Player> allPlayers) {
		BukkitRunnable r = new BukkitRunnable() {	
			@Override
			public void run() {
				for(int i=0;i<allPlayers.size();i++) {
					Player p = allPlayers.get(i);
					final int xL  = loc.getBlockX();
					final int zL  = loc.getBlockZ();
					final int yL  = loc.getBlockY();
					final int xP  = p.getLocation().getBlockX();
					final int zP = p.getLocation().getBlockZ();
					final int yP0 = p.getLocation().getBlockY();
					final int yP1 = p.getLocation().getBlockY()+1;
					final int yP2 = p.getLocation().getBlockY()+2;
					// Matches when loc lies in the player's own block column, at feet height or
					// one or two blocks above. Example: a player standing in block 10/64/5 with
					// loc 10/65/5 gives yP1 == yL, so with amount 3 the player is moved to y 67.
					if(xL == xP && zL == zP && (yL == yP0 || yL == yP1 || yL == yP2)){
						// Keeps the exact x/z position, yaw and pitch; only the height changes.
						final Location teleLoc = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY()+amount, p.getLocation().getZ(), p.getLocation().getYaw(), p.getLocation().getPitch());
						
						// The scan runs in the async task, but the teleport itself is handed to
						// the main thread one tick later.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { //Synchron is mandatory!
							@Override
							public void run() {
								p.teleport(teleLoc);
							}
						}, 1L);
					}
				}
			}	
		};r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Throttle records in the form "uuid/chunkString/timestamp". checkPlayersSelection reads and
	 * edits them, with the chunk string taken from Chunk.toString().
	 */
	public List<String> playersSelection = new ArrayList<String>();
	
	/**
	 * Throttles repeated clicks on the same chunk and returns true when the caller should stop.
	 * With clean false, it checks, adds or removes the entry for p and c. With clean true, it only
	 * purges old entries and always returns false, because cancle is never set on that path.
	 */
	public boolean checkPlayersSelection(String p, String c, boolean clean) {
		Player realP = Bukkit.getPlayer(UUID.fromString(p));
		Helpers helper = new Helpers(plugin);
		long m = helper.getTimeInMilli(0);
		boolean found = false;
		boolean cancle = false;
		int index = 0;
		// Example with times from getTimeInMilli(0): a first click at 0 adds an entry and returns
		// false. A click at 1000 finds it with a difference of 1000, sends "One moment.." and
		// returns true. A click at 5000 finds a difference above 3000, removes the entry and
		// returns false, so the click after that adds a new entry again.
		if(!clean) {
			for(int a=0;a<playersSelection.size();a++) {
				String player = playersSelection.get(a).split("/")[0];
				String chunk = playersSelection.get(a).split("/")[1];
				long millie = Long.parseLong(playersSelection.get(a).split("/")[2]);
				if(player.equals(p) && chunk.equals(c)) {
					long difference = m - millie;
					found = true;
					index = a;
					// Only the last matching entry's index is kept. Its age alone decides whether
					// the click is allowed.
					if(difference > 3000) {
						cancle = false;
					} else{realP.sendMessage("One moment..");cancle = true;}
				}
			}
			// An old entry is removed without a new one being added; an entry is added only when
			// none matched. Allowed clicks on one chunk therefore alternate between adding and
			// removing the entry.
			if(found && !cancle) playersSelection.remove(index);else if(!found){playersSelection.add(p+"/"+c+"/"+m);}
		}else {
			// Each pass removes just the last entry older than 4000, then recurses for a fresh
			// scan. The recursion depth therefore equals the number of stale entries, and the call
			// ends once a scan finds none.
			boolean repeatClean = false;
			int repeatIndex = 0;
			for(int b=0;b<playersSelection.size();b++) {
				// Every entry must have a numeric third field, because Long.parseLong throws on
				// anything else.
				long millie = Long.parseLong(playersSelection.get(b).split("/")[2]);
				long now = helper.getTimeInMilli(0);
				long difference = now - millie;
				if(difference > 4000) {repeatClean = true;repeatIndex = b;}
			}if(repeatClean) {playersSelection.remove(repeatIndex);checkPlayersSelection(p, c, true);}
		}return cancle;
	}

	/**
	 * Entry point for marking or unmarking a chunk for player UUID p. e is the inventory click, or
	 * null when the action comes from the world. targetBlock may be null, in which case the chunk
	 * comes from the event or from line of sight. multiple selects the schematic pattern mode, and
	 * the list arguments are passed on to compareChunkWithStored.
	 */
	public void prepareNotifyChunk(final String p, final InventoryClickEvent e, final List<String> claimedChunks, final List<String> notifiedChunks, final List<String> splitGroup, List<String> unclaimChunks, Block targetBlock, final boolean multiple) {
		BukkitRunnable r = new BukkitRunnable() {	
			@Override
			public void run() {
				// The async phase only asks the runners for the notified, claimed and unclaim data
				// and the shortened schematics. All reading of players, inventories and blocks
				// waits for the main-thread task below.
				RunnersClaim runnersClaim = new RunnersClaim(plugin);
				SchematicChunk schemaChunk = new SchematicChunk(plugin);
				SchematicDatabase schemaDatabase = new SchematicDatabase(plugin);
				RunnersNotify runners = new RunnersNotify(plugin);
				runners.getAllNotifiedChunks("prepareNotifyChunk -> async");
				runnersClaim.getAllClaimedChunks("prepareNotifyChunk -> async");
				runnersClaim.getAllUnclaimChunk("prepareNotifyChunk -> async");
				schemaDatabase.getAllShortenedSchematics();
				// The rest runs on the main thread one tick later. It reads
				// plugin.allNotifiedChunks and plugin.allClaimedChunks as they are at that moment.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { //Synchron is mandatory!
					@Override
					public void run() {
						
			List<String> notifiedChunksNew = plugin.allNotifiedChunks;
			List<String> claimedChunksNew = plugin.allClaimedChunks;
			List<String> playerSettings = plugin.playerSettingList;
			// claimLimitCounter adds up the chunks p already holds. First come the claimed chunks,
			// counted per entry of each claimed row.
			int claimLimitCounter = 0;
			for(int a=0;a<claimedChunksNew.size();a++) {
				String chunkRow = claimedChunksNew.get(a).split("/")[1];
				// Field 1 of a claimed row is a bracketed list such as "[1_2, 1_3]". Stripping the
				// brackets and spaces leaves "1_2,1_3", which splits into 2 entries and adds 2 to
				// the counter.
				chunkRow = chunkRow.replace("[", "");chunkRow = chunkRow.replace(" ", ""); chunkRow = chunkRow.replace("]", "");
				String chunkList[] = chunkRow.split(",");
				String chunkPlayer = claimedChunksNew.get(a).split("/")[3];
				if(chunkPlayer.equals(p)) {
					// In multiple mode claimed chunks add nothing, so only notified chunks count
					// towards the limit.
					if(!multiple) {
						for(int b = 0;b<chunkList.length;b++) {
							
							claimLimitCounter++;
						}
					}
				}
			}
			// limitCheckCoord is the x_z string of the chunk being acted on. Without an event it
			// comes from the block the player looks at, up to 200 blocks away; otherwise it comes
			// from the clicked item's name.
			int limitX = 0; int limitZ = 0; String limitCheckCoord = null;
			if(e == null) {
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				Block limitBlock = player.getTargetBlock(null, 200);
				limitX = limitBlock.getChunk().getX();
				limitZ = limitBlock.getChunk().getZ();
				limitCheckCoord = limitX+"_"+limitZ;
			}else {
				ItemStack limitItem = e.getCurrentItem();
				ItemMeta limitMeta = limitItem.getItemMeta();
				String limitDisplay = limitMeta.getDisplayName();
				limitDisplay = ChatColor.stripColor(limitDisplay);
				// Turns an item name like "X: 3   Z: -4" (three spaces before Z) into "3_-4", the
				// same x_z form that field 0 of a notified row uses.
				limitDisplay = limitDisplay.replace("X: ", ""); limitDisplay = limitDisplay.replace("   Z: ", "_");
				limitCheckCoord = limitDisplay;
			}
			// Adds every notified row of p except the one for the target chunk. Clicking an
			// already marked chunk to remove it is then not blocked by the limit. Example: 3
			// claimed chunks plus notified chunks A and B, targeting A, gives 3 + 1 = 4.
			for(int a=0;a<notifiedChunksNew.size();a++) {
				String notifyChunk = notifiedChunksNew.get(a).split("/")[0];
				String notifyPlayer = notifiedChunksNew.get(a).split("/")[2];
				if(notifyPlayer.equals(p)) {
					if(!notifyChunk.equals(limitCheckCoord)) {
						claimLimitCounter++;
					}
				}
			}
			// Settings rows carry the chunk limit in field 2. It is parsed for every row before
			// the owner is compared, so every row must hold an integer there.
			for(int a = 0;a<playerSettings.size();a++) {
				String chunklimit = playerSettings.get(a).split("/")[2];
				int limit = Integer.parseInt(chunklimit);
				// The limit is reached when the counter equals or passes it. Example: a counter of
				// 4 with limit 5 passes, while 5 with limit 5 stops with "Max claim limit reached!
				// 5/5".
				if(playerSettings.get(a).split("/")[0].equals(p) && claimLimitCounter >= limit) {
					Player limitPlayer = Bukkit.getPlayer(UUID.fromString(p));
					limitPlayer.sendMessage("Max claim limit reached! "+claimLimitCounter+"/"+limit);
					// Returning ends the main-thread task before any chunk is resolved or changed.
					return;
				}
			}
			// Requests the shortened schematics again, this time from the main thread, before the
			// busy and placing checks below use SchematicChunk.
			schemaDatabase.getAllShortenedSchematics();
			int maxClickDistance = 200; Player player = Bukkit.getPlayer(UUID.fromString(p)); Block targetBlock2 = targetBlock;
			// The inventory titles are compared after ChatColor.stripColor, including their
			// leading spaces. An inventory counts only when its title matches one of these strings
			// exactly.
			boolean map = false;String mapDisplayName = "                CC Map";String deselectSingleChunk = "            Single Chunks";
			String separatedGroup = "          Separated Group";
			// For the CC Map inventory, the item name is split on two spaces. "X: 3   Z: 4" yields
			// "X: 3" and " Z: 4", which parse to x 3 and z 4.
			if(e != null && ChatColor.stripColor(e.getInventory().getTitle()).equals(mapDisplayName)) {
				String itemDisplay = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
				String chunkX = itemDisplay.split("  ")[0]; String chunkZ = itemDisplay.split("  ")[1];
				int x = Integer.parseInt(chunkX.replaceAll("X: ", ""));int z = Integer.parseInt(chunkZ.replaceAll(" Z: ", ""));
				// The chosen block is the chunk's corner block at x*16, y 20, z*16 in the player's
				// current world. Only its chunk is used later.
				targetBlock2 = Bukkit.getWorld(player.getWorld().getName()).getBlockAt(x*16,20,z*16);
				// map is set only for the CC Map inventory. It is passed on to
				// compareChunkWithStored unchanged.
				map = true;
			}else if(e != null && ChatColor.stripColor(e.getInventory().getTitle()).equals(deselectSingleChunk)) {
				ItemStack item = e.getCurrentItem();ItemMeta meta = item.getItemMeta();
				String display = ChatColor.stripColor(meta.getDisplayName());
				display = display.replace("X: ", "");display = display.replace("   Z: ", "_");
				String chunkX = display.split("_")[0];String chunkZ = display.split("_")[1];
				int x = Integer.parseInt(chunkX);int z = Integer.parseInt(chunkZ);
				targetBlock2 = Bukkit.getWorld(player.getWorld().getName()).getBlockAt(x*16,20,z*16);
			}else if(e != null && ChatColor.stripColor(e.getInventory().getTitle()).equals(separatedGroup)) {
				ItemStack item = e.getCurrentItem();ItemMeta meta = item.getItemMeta();
				List<String> lore = new ArrayList<String>();lore =  meta.getLore();String coord = ChatColor.stripColor(lore.get(7));
				coord = coord.replace("X: ", "");coord = coord.replace("   Z: ", "_");
				String chunkX = coord.split("_")[0];String chunkZ = coord.split("_")[1];
				int x = Integer.parseInt(chunkX); int z = Integer.parseInt(chunkZ);
				targetBlock2 = Bukkit.getWorld(player.getWorld().getName()).getBlockAt(x*16,20,z*16);
			}else if(targetBlock2 == null){
				targetBlock2 = player.getTargetBlock(null, maxClickDistance);
				if(targetBlock2 == null) return;
				if(checkPlayersSelection(p, targetBlock2.getChunk().toString(), false)) return;
			}if(targetBlock2 == null)return;
			NotifyHelpers notifyHelper = new NotifyHelpers(plugin);
			// The status is computed against the freshly read claimed and notified lists, not the
			// list arguments.
			int status = notifyHelper.checkIfClaimedOrNotified(p, targetBlock2, claimedChunksNew, notifiedChunksNew);
			//2: owned by this player, 0 or 1: can be notified, anything else: owned by someone else
			int x = targetBlock2.getChunk().getX();
			int z = targetBlock2.getChunk().getZ();
			String w = targetBlock2.getWorld().getName();
			// fromClaimed becomes true when the target chunk is one of p's claimed chunks in the
			// same world.
			boolean fromClaimed = false;
			
			// Uses the claimedChunks argument, not the list refreshed above. A match needs p's
			// UUID in field 3, the same world name in field 2 and the chunk's x_z among the
			// bracketed entries of field 1.
			for(int a = 0;a<claimedChunks.size();a++) {
				String playerID = claimedChunks.get(a).split("/")[3];
				String chunkWorld = claimedChunks.get(a).split("/")[2];
				if(playerID.equals(p) && chunkWorld.equals(w)) {
					String chunkRow = claimedChunks.get(a).split("/")[1];
					chunkRow = chunkRow.replace("[", "");chunkRow = chunkRow.replace("]", "");chunkRow = chunkRow.replace(" ", "");
					String chunkRowList[] = chunkRow.split(",");
					for(int b=0;b<chunkRowList.length;b++) { 
						if(chunkRowList[b].equals(x+"_"+z)) {
							fromClaimed = true;
						}
					}
				}
			}
			// Requests the notified data once more and pauses the main thread 10 ms. Only then is
			// plugin.allNotifiedChunks read and passed as the global list to
			// compareChunkWithStored.
			runners.getAllNotifiedChunks("prepareNotifyChunk -> Async");
			try {Thread.sleep(10);}catch (InterruptedException ex) {ex.printStackTrace();}
			List<String> chunkList = plugin.allNotifiedChunks;
			
				if(status == 2) {
					// A player busy with a schematic may act on an owned chunk only if it is among
					// their claimed chunks, and this path is throttled too. A placing player skips
					// both conditions.
					if(schemaChunk.checkIfPlayerIsBusy(p) && fromClaimed) {
						if(checkPlayersSelection(p, targetBlock2.getChunk().toString(), false)) return;
						compareChunkWithStored(chunkList, p, targetBlock2, map, unclaimChunks, null, notifiedChunks, claimedChunks, multiple);
					}else if(schemaChunk.checkIfPlayerIsPlacing(p, null)){
						compareChunkWithStored(chunkList, p, targetBlock2, map, unclaimChunks, null, notifiedChunks, claimedChunks, multiple);
					}else {
						player.sendMessage("You own this chunk!");
					}
				}else if(status == 0 || status==1) {
						// While busy with a schematic, a free or notifiable chunk is refused
						// unless it is also among p's claimed chunks.
						if((schemaChunk.checkIfPlayerIsBusy(p) && !fromClaimed)){
							player.sendMessage("Select a claimed chunk!");
							return;
						}
					// splitGroup is always passed as null. compareChunkWithStored decides on its
					// own whether to add or remove the mark.
					compareChunkWithStored(chunkList, p, targetBlock2, map, unclaimChunks, null, notifiedChunks, claimedChunks, multiple);
				}else {
					player.sendMessage("This chunk is already claimed by someone!");
				}
					}
				}, 1L);
			}
		};r.runTaskAsynchronously(plugin);
	}

	/**
	 * Decides, off the main thread, whether the target chunk's mark belongs to p, to someone else
	 * or to nobody. If it belongs to p, the mark is deleted; if it belongs to someone else,
	 * nothing happens; if it belongs to nobody, the chunk is saved. In multiple mode, deleting and
	 * saving both go through the schematic pattern.
	 */
	private void compareChunkWithStored(final List<String> globalNotified, final String p, final Block targetBlock, final boolean map, final List<String> unclaimChunks, final List<String> splitGroup, final List<String> notifiedChunks, final List<String> claimedChunks, final boolean multiple) {
		BukkitRunnable r = new BukkitRunnable() {

			@Override
			public void run() {
				RunnersNotify runners = new RunnersNotify(plugin);
				// The flags accumulate over all rows instead of resetting per row, so the branch
				// below reflects the whole list.
				boolean sameWorld = false; boolean sameChunk = false; boolean samePlayer = false; boolean remove = false;
				Player player = Bukkit.getPlayer(UUID.fromString(p));
				for(int i=0;i<globalNotified.size();i++) {
					String playerId = globalNotified.get(i).split("/")[2];
					World world = Bukkit.getWorld(globalNotified.get(i).split("/")[1]);
					String chunkStr = globalNotified.get(i).split("/")[0];
					// A row whose world is not loaded yields null from Bukkit.getWorld. null never
					// equals the player's world, so such rows are skipped.
					if(player.getWorld().equals(world)) {
						// remove turns true as soon as any notified row lies in the player's
						// world, whoever owns it. It is only read in the own-chunk branch, where
						// sameWorld, and therefore remove, is always true.
						remove = true;
						int x = Integer.parseInt(chunkStr.split("_")[0]);
						int z = Integer.parseInt(chunkStr.split("_")[1]);
						Chunk chunk = world.getChunkAt(x, z);
						sameWorld = true;
						if(targetBlock.getChunk().equals(chunk)) {
							sameChunk = true;
							// samePlayer is set only inside a chunk match, so it means p owns a
							// row for exactly this chunk, even if other rows for it exist.
							if(playerId.equals(p)) {
								samePlayer = true;
							}
						}
					}
				}if(sameWorld && sameChunk && samePlayer){//war schon mal mein Chunk
					try {Thread.sleep(2);}catch (InterruptedException e) {e.printStackTrace();}
						// In multiple mode the whole pattern around the chunk is unmarked, because
						// remove is true here. In single mode the one row is deleted, and the list
						// is requested again after a 5 ms pause.
						if(multiple) {
							saveMultiNotifiedChunks(targetBlock.getChunk(), p, remove);
						}else {
							runners.deleteNotifiedChunk(targetBlock.getChunk(), p, false, "compareChunkWithStored -> async");
							try {Thread.sleep(5);}catch (InterruptedException e) {e.printStackTrace();}
							runners.getAllNotifiedChunks("prepareNotifyChunk -> Async");
							return;
						}
				}else {//nicht mein Chunk oder noch gar keiner gespeichert
					// A chunk held only by others ends the task without any change or message.
					if(sameWorld && sameChunk && !samePlayer) {//gehört wem anderen
						return;
					}else {//Noch gar keiner gespeichert
						// Nothing stored for this chunk, so it is saved, either as the whole
						// pattern with remove false or as a single chunk.
						if(multiple) {
							saveMultiNotifiedChunks(targetBlock.getChunk(), p, false);
							return;
						}else {
							saveNewNotifiedChunk(targetBlock.getChunk(), p, false, null, "compareChunkWithStored -> async");
							return;
						}
					}
				}
			}

			// Applies the marking or unmarking to a pattern of chunks around chunk. The pattern
			// size comes from p's active schematic entry. Amounts other than 1, 4 and 9 produce an
			// empty list, so the loop below changes nothing.
			private void saveMultiNotifiedChunks(Chunk chunk, String p, boolean remove) {
				int amountOfChunks = firstGetTheAmount(p);
				if(amountOfChunks == 0)return;
				List<String> chunks = new ArrayList<String>();
				List<String> chunksOrder = new ArrayList<String>();
				RunnersNotify runners = new RunnersNotify(plugin);
				// chunks and chunksOrder are filled with identical strings in identical order. The
				// claim check reads the first list and the save or delete reads the second.
				switch (amountOfChunks) {
				case 1:
					int x = chunk.getX(); int z = chunk.getZ();
					chunks.add(x+"_"+z);
					chunksOrder.add(x+"_"+z);
					break;
				// Starting at chunk 5_5, the four entries are 5_5, 6_5, 5_4 and 6_4.
				case 4:
					// 2x2 block of chunks
					int x1 = chunk.getX(); int z1 = chunk.getZ();
					chunks.add(x1+"_"+z1);
					chunksOrder.add(x1+"_"+z1);
					x1++;
					chunks.add(x1+"_"+z1);
					chunksOrder.add(x1+"_"+z1);
					x1--;z1--;
					chunks.add(x1+"_"+z1);
					chunksOrder.add(x1+"_"+z1);
					x1++;
					chunks.add(x1+"_"+z1);
					chunksOrder.add(x1+"_"+z1);
					break;
				// Starting at chunk 0_0, the centre comes first, then the ring around it: 0_0,
				// 1_0, 1_1, 0_1, -1_1, -1_0, -1_-1, 0_-1, 1_-1.
				case 9:
					// 3x3 block of chunks
					int x2 = chunk.getX(); int z2 = chunk.getZ();
					chunks.add(x2+"_"+z2);
					chunksOrder.add(x2+"_"+z2);
					x2++;
					chunks.add(x2+"_"+z2);
					chunksOrder.add(x2+"_"+z2);
					z2++;
					chunks.add(x2+"_"+z2);
					chunksOrder.add(x2+"_"+z2);
					x2--;
					chunks.add(x2+"_"+z2);
					chunksOrder.add(x2+"_"+z2);
					x2--;
					chunks.add(x2+"_"+z2);
					chunksOrder.add(x2+"_"+z2);
					z2--;
					chunks.add(x2+"_"+z2);
					chunksOrder.add(x2+"_"+z2);
					z2--;
					chunks.add(x2+"_"+z2);
					chunksOrder.add(x2+"_"+z2);
					x2++;
					chunks.add(x2+"_"+z2);
					chunksOrder.add(x2+"_"+z2);
					x2++;
					chunks.add(x2+"_"+z2);
					chunksOrder.add(x2+"_"+z2);
					break;
				}int newx = 0, newz = 0;Chunk c = null; boolean abort = false;
				// Each pattern chunk is handled only if it is one of p's claimed chunks in the
				// same world. The claimedChunks list captured from the caller decides this.
				for(int a = 0; a<chunks.size();a++) {
					boolean proceed = false;
					newx = Integer.parseInt(chunks.get(a).split("_")[0]);
					newz = Integer.parseInt(chunks.get(a).split("_")[1]);
					c = Bukkit.getServer().getWorld(chunk.getWorld().getName()).getChunkAt(newx, newz);
					String addWorld = chunk.getWorld().getName();
					for(int b = 0;b<claimedChunks.size();b++) {
						String claimPlayer = claimedChunks.get(b).split("/")[3];
						String claimWorld = claimedChunks.get(b).split("/")[2];
						String claimChunks = claimedChunks.get(b).split("/")[1];
						claimChunks = claimChunks.replace("[", "");
						claimChunks = claimChunks.replace("]", "");
						claimChunks = claimChunks.replace(" ", "");
						if(claimPlayer.equals(p) && claimWorld.equals(addWorld)) {
							String claimChunksList[] = claimChunks.split(",");
							for(int c1=0;c1<claimChunksList.length;c1++) {
								if(claimChunksList[c1].equals(chunks.get(a))) {
									proceed = true;
								}
							}
						}
					}
					// Once a pattern chunk is not claimed, abort stays true and every later entry
					// is skipped. Example: if the 4th of 9 chunks is unclaimed, the first 3 are
					// processed and the last 6 are not.
					if(!proceed) abort = true;
					if(!proceed || abort) continue;
					newx = Integer.parseInt(chunksOrder.get(a).split("_")[0]);
					newz = Integer.parseInt(chunksOrder.get(a).split("_")[1]);
					c = Bukkit.getServer().getWorld(chunk.getWorld().getName()).getChunkAt(newx, newz);
					// Deleting passes true to deleteNotifiedChunk. Saving queues one
					// saveNewNotifiedChunk task per chunk, 400 ms apart.
					if(remove) {
						runners.deleteNotifiedChunk(c, p, true, "compareChunkWithStored -> async");
					}else {
						saveNewNotifiedChunk(c, p, false, null, "compareChunkWithStored -> async");
						try {Thread.sleep(400);}catch (InterruptedException e) {e.printStackTrace();}
					}
				}
				// After an abort it waits 500 ms, requests the notified data, and waits another
				// 500 ms. If any notified row is then cached, it deletes p's mark on chunk c.
				if(abort) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runners.getAllNotifiedChunks("remove schema notify mass");
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// c still holds the chunk of the last pattern entry. It is assigned in every
					// iteration, including the skipped ones.
					if(!plugin.allNotifiedChunks.isEmpty()) {
						runners.deleteNotifiedChunk(c, p, true, "compareChunkWithStored -> async");
					}
				}
			}
			
			// Returns the chunk amount from p's first active schematic entry. Entries are
			// '#'-separated, with the UUID in field 0, the active flag ("1/0" or "1/1") in field 2
			// and the amount in field 4. If no entry matches, it returns 0, which makes
			// saveMultiNotifiedChunks do nothing.
			private int firstGetTheAmount(String p) {
				List<String> valueList = plugin.shortSchematicLists;
				for(int a = 0; a<valueList.size();a++) {
					String playerId = valueList.get(a).split("#")[0];
					String active = valueList.get(a).split("#")[2];
					if(playerId.equals(p) && (active.equals("1/0") || active.equals("1/1"))) {
						String amount = valueList.get(a).split("#")[4];
						int back = Integer.parseInt(amount);
						return back;
					}
				}
				return 0;
			}
		};r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Clears the marker blocks of one chunk off the main thread. It picks 36 block locations of
	 * the chunk, then walks them and queues the removal of marker blocks and glowstone. repeat is
	 * passed in but not read in this method.
	 */
	public void removeNotifyEffectFromChunk(final Chunk chunk, final String player, final boolean repeat) {
		BukkitRunnable r = new BukkitRunnable() {	
			@Override
			public void run() {
				NotifyHelpers notifyHelpers = new NotifyHelpers(plugin);
				Location loc = notifyHelpers.getChunkStartLocation(player, null, chunk);
				// Removal asks getAllChunkBlocks with true while placement passes false; the
				// returned array is indexed directly by the switch below.
				Location[] locArray = notifyHelpers.getAllChunkBlocks(loc, true, player);
				Material notifyMaterial = getNotifyBlock(player);
				// An empty location array leaves the chunk untouched.
				if(locArray.length > 0) {
					// Copies 36 chosen indices of locArray into fixed slots 0..35 and ignores all
					// other indices. Every slot is read afterwards, so locArray must contain each
					// listed index, up to 255; otherwise a slot stays null.
					Location[] newLocArray = new Location[36];
					for(int i=0;i<locArray.length;i++) {
						switch (i) {
							case 0  : newLocArray[0] = locArray[i];
									break;                                                                          
							case 240: newLocArray[2] = locArray[i];                                                 
									break;                                                                          
							case 255: newLocArray[3] = locArray[i];                                                 
									break;                                                                          
							case 4  : newLocArray[28]= locArray[i];                                                 
									break;                                                                                                                                                       
							case 244: newLocArray[30]= locArray[i];                                                 
									break;                                                                          
							case 79 : newLocArray[35]= locArray[i];                                                 
									break;                                                                          
							case 191: newLocArray[33]= locArray[i];                                                 
									break;                                                                          
							case 64 : newLocArray[32]= locArray[i];                                                 
									break;                                                                          
							case 63 : newLocArray[27]= locArray[i];                                                 
									break;                                                                          
							case 192: newLocArray[26]= locArray[i];                                                 
									break;                                                                          
							case 207: newLocArray[25]= locArray[i];                                                 
									break;                                                                          
							case 48 : newLocArray[24]= locArray[i];                                                 
									break;                                                                          
							case 47 : newLocArray[19]= locArray[i];                                                 
									break;                                                                          
							case 208: newLocArray[18]= locArray[i];                                                 
									break;                                                                          
							case 223: newLocArray[17]= locArray[i];                                                 
									break;                                                                          
							case 32 : newLocArray[16]= locArray[i];                                                 
									break;                                                                          
							case 31 : newLocArray[11]= locArray[i];                                                 
									break;                                                                          
							case 224: newLocArray[10]= locArray[i];                                                 
									break;                                                                          
							case 239: newLocArray[9] = locArray[i];                                                 
									break;                                                                          
							case 176: newLocArray[34]= locArray[i];                                                 
									break;                                                                                                                                                       
							case 16 : newLocArray[8] = locArray[i];                                                 
									break;                                                                          
							case 241: newLocArray[6] = locArray[i];                                                 
									break;                                                                                                                                                       
							case 15 : newLocArray[1] = locArray[i];                                                 
									break;                                                                          
							case 11 : newLocArray[31]= locArray[i];                                                 
									break;                                                                                                                                                       
							case 251: newLocArray[29]= locArray[i];                                                 
									break;                                                                                                                                                  
							case 12 : newLocArray[23]= locArray[i];                                                 
									break;                                                                          
							case 252: newLocArray[21]= locArray[i];                                                 
									break;                                                                          
							case 253: newLocArray[13]= locArray[i];                                                 
									break;                                                                                                                                                         
							case 14 : newLocArray[7] = locArray[i];                                                 
									break;                                                                          
							case 242: newLocArray[14]= locArray[i];                                                 
									break;                                                                          
							case 254: newLocArray[5] = locArray[i];                                                 
									break;                                                                          
							case 243: newLocArray[22]= locArray[i];                                                 
									break;                                                                          
							case 13 : newLocArray[15]= locArray[i];                                                 
									break;                                                                          
							case 3  : newLocArray[20]= locArray[i];                                                 
									break;                                                                          
							case 2  : newLocArray[12]= locArray[i];                                                 
									break;                                                                          
							case 1  : newLocArray[4] = locArray[i];                                                 
									break;                                 
						}
					}
					// Walks the slots from 35 down to 0, pausing the async thread 3 ms between
					// slots. The queued removals therefore spread out over time.
					for(int slot = 35; slot>-1;slot--){
						try {Thread.sleep(3);}catch (InterruptedException e) {e.printStackTrace();}
						// With stained glass or slime block as the marker, a glowstone block
						// directly below the slot is cleared as well.
						if(notifyMaterial.equals(Material.STAINED_GLASS) || notifyMaterial.equals(Material.SLIME_BLOCK)) {
							int glowX = newLocArray[slot].getBlockX();
							int glowY = newLocArray[slot].getBlockY() - 1;
							int glowZ = newLocArray[slot].getBlockZ();
							World glowW = newLocArray[slot].getWorld();
							final Location glowLoc = new Location(glowW, glowX, glowY, glowZ);
							if(glowLoc.getBlock().getType().equals(Material.GLOWSTONE)) {
								removeAndUpdateNotifyAndLight(glowLoc, true);
							}
						}if(newLocArray[slot].getBlock().getType().equals(notifyMaterial)) {
							removeAndUpdateNotifyAndLight(newLocArray[slot], false);
						}if(newLocArray[slot].getBlock().getType().equals(Material.GLOWSTONE)) {
							removeAndUpdateNotifyAndLight(newLocArray[slot], true);
						}
					}
				}
			}	
		};r.runTaskAsynchronously(plugin);
	}

	/**
	 * Queues the change to AIR on the main thread. The delay is 1 tick for glowstone and 7 ticks
	 * for marker blocks, so in one pass the glowstone is removed before the marker above it.
	 */
	private void removeAndUpdateNotifyAndLight(final Location notifyLoc, boolean glow) {
		int time = 7;if(glow) time = 1; //Set the block back to air sync
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { //Synchron is mandatory!
			@Override
			public void run() {
				notifyLoc.getBlock().setType(Material.AIR);
			}
		}, time);		
	}

	/**
	 * Does the same as removeNotifyEffectFromChunk for every row of notifiedChunks that belongs to
	 * p, one chunk after another in a single async task.
	 */
	public void massRemoveNotifyEffectFromChunks(final List<String> notifiedChunks, final String p) {
		BukkitRunnable r = new BukkitRunnable() {	
			@Override
			public void run() {
				for(int chunkIndex = 0;chunkIndex<notifiedChunks.size();chunkIndex++) {
					String rawChunk = notifiedChunks.get(chunkIndex).split("/")[0];
					String rawWorld =  notifiedChunks.get(chunkIndex).split("/")[1];
					String playerID = notifiedChunks.get(chunkIndex).split("/")[2];
					// x and z are parsed before the owner check, so every row, including other
					// players' rows, must have a valid "x_z" first field.
					int x = Integer.parseInt(rawChunk.split("_")[0]);
					int z = Integer.parseInt(rawChunk.split("_")[1]);
					if(!playerID.equals(p)) {
						continue;
					}
					// Rows in worlds not known to Bukkit fail here, because getWorld returns null
					// for them.
					Chunk chunk = Bukkit.getWorld(rawWorld).getChunkAt(x, z);
					NotifyHelpers notifyHelpers = new NotifyHelpers(plugin);
					Location loc = notifyHelpers.getChunkStartLocation(p, null, chunk);
					Location[] locArray = notifyHelpers.getAllChunkBlocks(loc, true, p);
					// The marker material is looked up again for each chunk. It depends only on p,
					// so every chunk gets the same value.
					Material notifyMaterial = getNotifyBlock(p);
					Location[] newLocArray = new Location[36];
					for(int i=0;i<locArray.length;i++) {
						switch (i) {
							case 0  : newLocArray[0] = locArray[i];
									break;                                                                          
							case 240: newLocArray[2] = locArray[i];                                                 
									break;                                                                          
							case 255: newLocArray[3] = locArray[i];                                                 
									break;                                                                          
							case 4  : newLocArray[28]= locArray[i];                                                 
									break;                                                                                                                                                       
							case 244: newLocArray[30]= locArray[i];                                                 
									break;                                                                          
							case 79 : newLocArray[35]= locArray[i];                                                 
									break;                                                                          
							case 191: newLocArray[33]= locArray[i];                                                 
									break;                                                                          
							case 64 : newLocArray[32]= locArray[i];                                                 
									break;                                                                          
							case 63 : newLocArray[27]= locArray[i];                                                 
									break;                                                                          
							case 192: newLocArray[26]= locArray[i];                                                 
									break;                                                                          
							case 207: newLocArray[25]= locArray[i];                                                 
									break;                                                                          
							case 48 : newLocArray[24]= locArray[i];                                                 
									break;                                                                          
							case 47 : newLocArray[19]= locArray[i];                                                 
									break;                                                                          
							case 208: newLocArray[18]= locArray[i];                                                 
									break;                                                                          
							case 223: newLocArray[17]= locArray[i];                                                 
									break;                                                                          
							case 32 : newLocArray[16]= locArray[i];                                                 
									break;                                                                          
							case 31 : newLocArray[11]= locArray[i];                                                 
									break;                                                                          
							case 224: newLocArray[10]= locArray[i];                                                 
									break;                                                                          
							case 239: newLocArray[9] = locArray[i];                                                 
									break;                                                                          
							case 176: newLocArray[34]= locArray[i];                                                 
									break;                                                                                                                                                       
							case 16 : newLocArray[8] = locArray[i];                                                 
									break;                                                                          
							case 241: newLocArray[6] = locArray[i];                                                 
									break;                                                                                                                                                       
							case 15 : newLocArray[1] = locArray[i];                                                 
									break;                                                                          
							case 11 : newLocArray[31]= locArray[i];                                                 
									break;                                                                                                                                                       
							case 251: newLocArray[29]= locArray[i];                                                 
									break;                                                                                                                                                  
							case 12 : newLocArray[23]= locArray[i];                                                 
									break;                                                                          
							case 252: newLocArray[21]= locArray[i];                                                 
									break;                                                                          
							case 253: newLocArray[13]= locArray[i];                                                 
									break;                                                                                                                                                         
							case 14 : newLocArray[7] = locArray[i];                                                 
									break;                                                                          
							case 242: newLocArray[14]= locArray[i];                                                 
									break;                                                                          
							case 254: newLocArray[5] = locArray[i];                                                 
									break;                                                                          
							case 243: newLocArray[22]= locArray[i];                                                 
									break;                                                                          
							case 13 : newLocArray[15]= locArray[i];                                                 
									break;                                                                          
							case 3  : newLocArray[20]= locArray[i];                                                 
									break;                                                                          
							case 2  : newLocArray[12]= locArray[i];                                                 
									break;                                                                          
							case 1  : newLocArray[4] = locArray[i];                                                 
									break;                                 
						}
					}
					// Same reverse walk as the single-chunk removal, but with a 4 ms pause per
					// slot.
					for(int slot = 35; slot>-1;slot--){
						try {Thread.sleep(4);}catch (InterruptedException e) {e.printStackTrace();}
						if(notifyMaterial.equals(Material.STAINED_GLASS) || notifyMaterial.equals(Material.SLIME_BLOCK)) {
							int glowX = newLocArray[slot].getBlockX();
							int glowY = newLocArray[slot].getBlockY() - 1;
							int glowZ = newLocArray[slot].getBlockZ();
							World glowW = newLocArray[slot].getWorld();
							final Location glowLoc = new Location(glowW, glowX, glowY, glowZ);
							if(glowLoc.getBlock().getType().equals(Material.GLOWSTONE)) {
								removeAndUpdateNotifyAndLight(glowLoc, true);
							}
						}if(newLocArray[slot].getBlock().getType().equals(notifyMaterial)) {
							removeAndUpdateNotifyAndLight(newLocArray[slot], false);
						}if(newLocArray[slot].getBlock().getType().equals(Material.GLOWSTONE)) {
							removeAndUpdateNotifyAndLight(newLocArray[slot], true);
						}
					}
				}
			}	
		};r.runTaskAsynchronously(plugin);
	}
	
	/**
	 * Inserts notified rows and then places their marker blocks, in one async task. With mass true
	 * it writes one row per location in locArray, using that location's chunk, and ignores chunk.
	 * With mass false it writes one row for chunk. calledBy is not read here.
	 */
	public void saveNewNotifiedChunk(final Chunk chunk, final String p, final boolean mass, final List<Location> locArray, final String calledBy) {
		BukkitRunnable r = new BukkitRunnable() {	
			@Override
			public void run() {
				Helpers helper = new Helpers(plugin);
				try {
					// The connection is opened through the plugin and then fetched with
					// getConnection before any statement is prepared.
					plugin.openConnection(true, "NotifyChunk@saveNewNotifiedChunk");
					Connection connection = plugin.getConnection();
					if(mass) {
						// Each location gets its own insert, so two locations in the same chunk
						// produce two identical chunk rows.
						for(int i=0;i<locArray.size();i++) {
							int x = locArray.get(i).getChunk().getX();
							int z = locArray.get(i).getChunk().getZ();
							String chunkString = x+"_"+z;
							// The column order is chunk "x_z", world name, player UUID and a
							// timestamp string.
							String sql = "insert into notified_chunk values(?,?,?,?)";
							try (PreparedStatement stmt = connection.prepareStatement(sql)) {
							stmt.setString(1, chunkString);
							stmt.setString(2, locArray.get(i).getChunk().getWorld().getName());
							stmt.setString(3, p);
							// The timestamp is Helpers.getTimeInMilli(10) written as a decimal
							// string.
							stmt.setString(4, Long.toString(helper.getTimeInMilli(10)));
							stmt.executeUpdate();
							}
						}setMassNotifyEffectForNewChunk(locArray, p);
					}else {
						int x = chunk.getX();
						int z = chunk.getZ();
						String chunkString = x+"_"+z;
						String sql = "insert into notified_chunk values(?,?,?,?)";
						try (PreparedStatement stmt = connection.prepareStatement(sql)) {
						stmt.setString(1, chunkString);
						stmt.setString(2, chunk.getWorld().getName());
						stmt.setString(3, p);
						stmt.setString(4, Long.toString(helper.getTimeInMilli(10)));
						stmt.executeUpdate();
						}
						// The marker blocks are set only after the insert has succeeded; a failed
						// insert skips both the effect and the refresh.
						setNotifyEffectForNewChunk(chunk, p);
					}RunnersNotify notifyRunner = new RunnersNotify(plugin);
					// The cached notified list is requested again so the following checks see the
					// new rows.
					notifyRunner.getAllNotifiedChunks("NotifyChunk@saveNewNotifiedChunk");
				}catch (ClassNotFoundException | SQLException e) {
					e.printStackTrace();
				}
			}	
		};r.runTaskAsynchronously(plugin);
	}

	/**
	 * Places marker blocks on every chunk that holds a location in locList, using the same 36-slot
	 * selection and the same rules as setNotifyEffectForNewChunk.
	 */
	private void setMassNotifyEffectForNewChunk(final List<Location> locList, final String player) {
		BukkitRunnable r = new BukkitRunnable() {	
			@Override
			public void run() {
				NotifyHelpers notifyHelpers = new NotifyHelpers(plugin);
				PlayerSettings playerSetting = new PlayerSettings(plugin);
				Player p = Bukkit.getPlayer(UUID.fromString(player));
				Material notifyMaterial = getNotifyBlock(player);
				// The player settings are reloaded before the notify data is computed. The marker
				// material was already read from the list as it stood before this reload.
				playerSetting.loadPlayersSettings("NotifyChunk@setMassNotifyEffectForNewChunk");
				List<String> setting = plugin.playerSettingList;
				PlayerHelpers helper = new PlayerHelpers(plugin);
				List<Player> allPlayers = helper.getOnlinePlayers();
				PlayerSettings playerSettings = new PlayerSettings(plugin);
				// settings supplies the data value (field 2) that is written with each placed
				// block.
				List<String> settings = playerSettings.calculatePlayerNotifyData(player, setting);
				for(int l = 0; l < locList.size();l++) {
					Location loc = notifyHelpers.getChunkStartLocation(player, null, locList.get(l).getChunk());
					Location[] locArray = notifyHelpers.getAllChunkBlocks(loc, false, player);
					boolean goOn = false;
					// Uses the same index-to-slot mapping as the removal methods. locArray must
					// again contain every listed index.
					Location[] newLocArray = new Location[36];
					for(int i=0;i<locArray.length;i++) {
						switch (i) {
							case 0  : newLocArray[0] = locArray[i];
									break;                                                                          
							case 240: newLocArray[2] = locArray[i];                                                 
									break;                                                                          
							case 255: newLocArray[3] = locArray[i];                                                 
									break;                                                                          
							case 4  : newLocArray[28]= locArray[i];                                                 
									break;                                                                                                                                                       
							case 244: newLocArray[30]= locArray[i];                                                 
									break;                                                                          
							case 79 : newLocArray[35]= locArray[i];                                                 
									break;                                                                          
							case 191: newLocArray[33]= locArray[i];                                                 
									break;                                                                          
							case 64 : newLocArray[32]= locArray[i];                                                 
									break;                                                                          
							case 63 : newLocArray[27]= locArray[i];                                                 
									break;                                                                          
							case 192: newLocArray[26]= locArray[i];                                                 
									break;                                                                          
							case 207: newLocArray[25]= locArray[i];                                                 
									break;                                                                          
							case 48 : newLocArray[24]= locArray[i];                                                 
									break;                                                                          
							case 47 : newLocArray[19]= locArray[i];                                                 
									break;                                                                          
							case 208: newLocArray[18]= locArray[i];                                                 
									break;                                                                          
							case 223: newLocArray[17]= locArray[i];                                                 
									break;                                                                          
							case 32 : newLocArray[16]= locArray[i];                                                 
									break;                                                                          
							case 31 : newLocArray[11]= locArray[i];                                                 
									break;                                                                          
							case 224: newLocArray[10]= locArray[i];                                                 
									break;                                                                          
							case 239: newLocArray[9] = locArray[i];                                                 
									break;                                                                          
							case 176: newLocArray[34]= locArray[i];                                                 
									break;                                                                                                                                                       
							case 16 : newLocArray[8] = locArray[i];                                                 
									break;                                                                          
							case 241: newLocArray[6] = locArray[i];                                                 
									break;                                                                                                                                                       
							case 15 : newLocArray[1] = locArray[i];                                                 
									break;                                                                          
							case 11 : newLocArray[31]= locArray[i];                                                 
									break;                                                                                                                                                       
							case 251: newLocArray[29]= locArray[i];                                                 
									break;                                                                                                                                                  
							case 12 : newLocArray[23]= locArray[i];                                                 
									break;                                                                          
							case 252: newLocArray[21]= locArray[i];                                                 
									break;                                                                          
							case 253: newLocArray[13]= locArray[i];                                                 
									break;                                                                                                                                                         
							case 14 : newLocArray[7] = locArray[i];                                                 
									break;                                                                          
							case 242: newLocArray[14]= locArray[i];                                                 
									break;                                                                          
							case 254: newLocArray[5] = locArray[i];                                                 
									break;                                                                          
							case 243: newLocArray[22]= locArray[i];                                                 
									break;                                                                          
							case 13 : newLocArray[15]= locArray[i];                                                 
									break;                                                                          
							case 3  : newLocArray[20]= locArray[i];                                                 
									break;                                                                          
							case 2  : newLocArray[12]= locArray[i];                                                 
									break;                                                                          
							case 1  : newLocArray[4] = locArray[i];                                                 
									break;                                 
						}
					}
					for(int slot = 0; slot < newLocArray.length;slot++){
						try {Thread.sleep(3);}catch (InterruptedException e) {e.printStackTrace();}
						goOn = false;
						// 28 of the 36 slots receive a block, and slots 6, 7, 12, 13, 24, 25, 32
						// and 33 never do. A block is placed only where the slot is currently air
						// or long grass, so existing blocks are not overwritten.
						switch (slot) {
						case 0:	case 1: case 2: case 3: goOn = true; break;
						case 4: case 5: case 8: case 9: case 10: case 11: case 14: case 15: case 16: case 17: case 18: case 19: goOn = true;
								break;
						case 20: case 21: case 22: case 23: case 26: case 27: case 28: case 29: case 30: case 31: case 34: case 35: goOn = true;
								 break;
						}if(goOn && (newLocArray[slot].getBlock().getType().equals(Material.AIR) || newLocArray[slot].getBlock().getType().equals(Material.LONG_GRASS))) {
							// The data value defaults to 0, and the last settings entry of the
							// player overrides it. Short.parseShort requires field 2 to be a
							// number in short range.
							short datashort = 0;
							for(int j = 0;j<settings.size();j++) {
								String playerID = settings.get(j).split("/")[0];
								String data = settings.get(j).split("/")[2];
								if(player.equals(playerID)) {
									datashort = Short.parseShort(data);
								}
							}teleportPlayersUp(newLocArray[slot], 3, allPlayers);
							// The block is taken from the player's current world at the slot's
							// coordinates, so the player must be online.
							Block b = p.getWorld().getBlockAt(newLocArray[slot]);
							setBlockSync(b, notifyMaterial, datashort);
						}
					}
				}
			}	
		};r.runTaskAsynchronously(plugin);
	}

	/**
	 * Single-chunk version of the marker placement. It runs off the main thread and queues each
	 * block through setBlockSync.
	 */
	public void setNotifyEffectForNewChunk(final Chunk chunk, final String player) {
		BukkitRunnable r = new BukkitRunnable() {	
			@Override
			public void run() {
				NotifyHelpers notifyHelpers = new NotifyHelpers(plugin);
				// Reads the cached settings list as it is, without the reload that the mass
				// version performs first.
				List<String> setings = plugin.playerSettingList;
				Location loc = notifyHelpers.getChunkStartLocation(player, null, chunk);
				Location[] locArray = notifyHelpers.getAllChunkBlocks(loc, false, player);
				Player p = Bukkit.getPlayer(UUID.fromString(player));
				Material notifyMaterial = getNotifyBlock(player);
				PlayerSettings playerSettings = new PlayerSettings(plugin);
				List<String> settings = playerSettings.calculatePlayerNotifyData(player, setings);
				PlayerHelpers helper = new PlayerHelpers(plugin);
				List<Player> allPlayers = helper.getOnlinePlayers();
				boolean goOn = false;
				Location[] newLocArray = new Location[36];
				for(int i=0;i<locArray.length;i++) {
					switch (i) {
						case 0  : newLocArray[0] = locArray[i];
								break;                                                                          
						case 240: newLocArray[2] = locArray[i];                                                 
								break;                                                                          
						case 255: newLocArray[3] = locArray[i];                                                 
								break;                                                                          
						case 4  : newLocArray[28]= locArray[i];                                                 
								break;                                                                                                                                                       
						case 244: newLocArray[30]= locArray[i];                                                 
								break;                                                                          
						case 79 : newLocArray[35]= locArray[i];                                                 
								break;                                                                          
						case 191: newLocArray[33]= locArray[i];                                                 
								break;                                                                          
						case 64 : newLocArray[32]= locArray[i];                                                 
								break;                                                                          
						case 63 : newLocArray[27]= locArray[i];                                                 
								break;                                                                          
						case 192: newLocArray[26]= locArray[i];                                                 
								break;                                                                          
						case 207: newLocArray[25]= locArray[i];                                                 
								break;                                                                          
						case 48 : newLocArray[24]= locArray[i];                                                 
								break;                                                                          
						case 47 : newLocArray[19]= locArray[i];                                                 
								break;                                                                          
						case 208: newLocArray[18]= locArray[i];                                                 
								break;                                                                          
						case 223: newLocArray[17]= locArray[i];                                                 
								break;                                                                          
						case 32 : newLocArray[16]= locArray[i];                                                 
								break;                                                                          
						case 31 : newLocArray[11]= locArray[i];                                                 
								break;                                                                          
						case 224: newLocArray[10]= locArray[i];                                                 
								break;                                                                          
						case 239: newLocArray[9] = locArray[i];                                                 
								break;                                                                          
						case 176: newLocArray[34]= locArray[i];                                                 
								break;                                                                                                                                                       
						case 16 : newLocArray[8] = locArray[i];
							break;                                           
						case 241: newLocArray[6] = locArray[i];                  
							break;                                               
						case 15 : newLocArray[1] = locArray[i];                  
							break;                                           
						case 11 : newLocArray[31]= locArray[i];                  
							break;                                                                                                                                                       
						case 251: newLocArray[29]= locArray[i];               
							break;                                                  
						case 12 : newLocArray[23]= locArray[i];                  
							break;                                               
						case 252: newLocArray[21]= locArray[i];                  
							break;                                               
						case 253: newLocArray[13]= locArray[i];              
							break;                                               
						case 14 : newLocArray[7] = locArray[i];                  
							break;                                   
						case 242: newLocArray[14]= locArray[i];                  
							break;                                   
						case 254: newLocArray[5] = locArray[i];                  
							break;                                
						case 243: newLocArray[22]= locArray[i];                  
							break;                                                  
						case 13 : newLocArray[15]= locArray[i];                  
							break;                           
						case 3  : newLocArray[20]= locArray[i];                  
							break;                                    
						case 2  : newLocArray[12]= locArray[i];                  
							break;                          
						case 1  : newLocArray[4] = locArray[i];                  
								break;                                    
						}                                                    
				}for(int slot = 0; slot < newLocArray.length;slot++){
					// Each slot costs a 3 ms pause, so queuing the 36 slots of one chunk takes at
					// least about 108 ms of the async thread.
					try {Thread.sleep(3);}catch (InterruptedException e) {e.printStackTrace();}
					goOn = false;
					// Same selection as the mass version: 28 slots, skipping 6, 7, 12, 13, 24, 25,
					// 32 and 33, and only over air or long grass.
					switch (slot) {
					case 0:	case 1: case 2: case 3: goOn = true; break;
					case 4: case 5: case 8: case 9: case 10: case 11: case 14: case 15: case 16: case 17: case 18: case 19: goOn = true;
							break;
					case 20: case 21: case 22: case 23: case 26: case 27: case 28: case 29: case 30: case 31: case 34: case 35: goOn = true;
							 break;
					}if(goOn && (newLocArray[slot].getBlock().getType().equals(Material.AIR) || newLocArray[slot].getBlock().getType().equals(Material.LONG_GRASS))) {
						// The data value defaults to 0, and the last matching settings entry
						// overrides it.
						short datashort = 0;
						for(int j = 0;j<settings.size();j++) {
							String playerID = settings.get(j).split("/")[0];
							String data = settings.get(j).split("/")[2];
							if(player.equals(playerID)) {
								datashort = Short.parseShort(data);
							}
						}teleportPlayersUp(newLocArray[slot], 3, allPlayers);
						// Uses the player's current world, so the player must be online when this
						// runs.
						Block b = p.getWorld().getBlockAt(newLocArray[slot]);
						setBlockSync(b, notifyMaterial, datashort);
					}
				}
			}	
		};r.runTaskAsynchronously(plugin);		
	}

	/**
	 * Queues a block change for the main thread one tick later. It sets the type and then, unless
	 * d is -1, the legacy data byte; a value such as 3 is written as byte 3.
	 */
	public void setBlockSync(final Block b, final Material m, final short d) {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { //Synchron is mandatory!
			@Override
			public void run() {
				b.setType(m);
				if(d != -1)b.setData((byte)d);					
			}
		}, 1L);			
	}
	
	/**
	 * Returns p's notified chunks that have none of p's other chunks among their eight neighbours.
	 * The isolated chunk the player stands in gets a trailing "#". Example: with 0_0, 1_1 and 5_5,
	 * and the player in 5_5, 0_0 and 1_1 touch diagonally, so the result is ["5_5#"].
	 */
	public List<String> checkForSeparateNotified(List<String> notifiedChunks, String p) {
		List<String> lossChunks = new ArrayList<String>();
		List<String> surround = new ArrayList<String>();
		Player player = Bukkit.getPlayer(UUID.fromString(p));
		Location loc = player.getLocation();
		Chunk c = loc.getChunk();
		int x = c.getX();
		int z = c.getZ();
		boolean standing = false;
		String chunk = null; String start = null;
		List<String> chunks = new ArrayList<String>();
		// Collects the x_z strings of every notified row whose field 2 is p.
		for(int d = 0;d<notifiedChunks.size();d++) {
			if(notifiedChunks.get(d).split("/")[2].equals(p)) {
				chunks.add(notifiedChunks.get(d).split("/")[0]);
			}
		}
		// Each chunk is compared with all of p's chunks. A chunk is never in its own neighbour
		// list, so it needs another chunk next to it.
		for(int a = 0;a<chunks.size();a++) {
			if(chunks.get(a).equals(x +"_"+z)) {
				start = chunks.get(a);
				standing = true;
			}
			boolean connected = false;
			chunk = chunks.get(a);
			surround = getConnectedChunks(chunk);
			// With exactly one chunk, that chunk counts as connected, so the result is empty.
			for(int b = 0; b<chunks.size();b++) {
				if(chunks.size() > 1)chunk = chunks.get(b);
				if(chunks.size() > 1 && surround.contains(chunk)) {
					connected = true;
				}else if(chunks.size() == 1) {
			    	connected = true;
				}
			}if(connected == false) {
			    	// chunk is reset to the outer entry because the inner loop overwrote it.
			    	chunk = chunks.get(a);
			    	// Only the chunk the player stands in is tagged. standing is cleared after
			    	// that, so the tag is added once.
			    	if(standing && start.equals(chunk)) {
			    		lossChunks.add(chunk+"#");
			    		standing = false;
			    	}else {
			    		lossChunks.add(chunk);
			    	}
			    }
		}
		return lossChunks;
	}
	
	/**
	 * Returns the eight chunks around "x_z", not the chunk itself, going round from z-1. Example:
	 * "2_-3" gives 2_-4, 3_-4, 3_-3, 3_-2, 2_-2, 1_-2, 1_-3, 1_-4. Negative values parse correctly
	 * because the separator is "_".
	 */
	public List<String> getConnectedChunks(String chunk) {
		List<String> chunkList = new ArrayList<String>();
			int x = Integer.parseInt(chunk.split("_")[0]);
			int z = Integer.parseInt(chunk.split("_")[1]);
			int pos1x = x; int pos1z = z - 1; chunkList.add(pos1x+"_"+pos1z);
			int pos2x = x + 1; int pos2z = z - 1;chunkList.add(pos2x+"_"+pos2z);
			int pos3x = x + 1; int pos3z = z;chunkList.add(pos3x+"_"+pos3z);
			int pos4x = x + 1; int pos4z = z + 1;chunkList.add(pos4x+"_"+pos4z);
			int pos5x = x; int pos5z = z + 1;chunkList.add(pos5x+"_"+pos5z);
			int pos6x = x - 1; int pos6z = z + 1;chunkList.add(pos6x+"_"+pos6z);
			int pos7x = x - 1; int pos7z = z;chunkList.add(pos7x+"_"+pos7z);
			int pos8x = x - 1; int pos8z = z - 1;chunkList.add(pos8x+"_"+pos8z);
		return chunkList;
	}

	/**
	 * Splits p's notified chunks into groups that touch through any of the eight neighbours, and
	 * returns each group as a List.toString string. Example: 0_0, 1_0 and 5_5 give "[1_0, 0_0]"
	 * and "[5_5]". With zero or one chunk, the plain chunk strings are returned unchanged.
	 */
	public List<String> checkForSeparateGroups(List<String> notifiedChunks, String p) {
		List<String> chunks = new ArrayList<String>();
		for(int d = 0;d<notifiedChunks.size();d++) {
			if(notifiedChunks.get(d).split("/")[2].equals(p)) {
				chunks.add(notifiedChunks.get(d).split("/")[0]);
			}
		}if(chunks.size() > 1) {
			List<String> editChunks1 = new ArrayList<String>();List<String> editChunks2 = new ArrayList<String>();List<String> editChunks3 = new ArrayList<String>();
			List<String> editChunks4 = new ArrayList<String>();List<String> editChunks5 = new ArrayList<String>();
			// editChunks1 holds the chunks not yet assigned to a group; the loop ends when it is
			// empty.
			for(int d = 0;d<chunks.size();d++) {
				editChunks1.add(chunks.get(d));
			}
			int a = 0; int b = 0; int c = 0; int d = 0; int e = 0;
			do {
			// Each group starts from the first unassigned chunk, collecting those of its
			// neighbours that are still unassigned.
			editChunks2 = getConnectedChunks(editChunks1.get(0));
			a = 0;for(a = 0; a<editChunks2.size();a++) {
			if(editChunks1.contains(editChunks2.get(a))){
				editChunks4.add(editChunks2.get(a));
			}
			}editChunks2.clear();
			// editChunks4 grows while it is iterated, because the loop re-reads its size.
			// Neighbours of neighbours are therefore followed until the group is closed.
			// Neighbourhood is symmetric, so the starting chunk is added too whenever it has any
			// neighbour.
			b = 0;for(b = 0;b<editChunks4.size();b++) {
				editChunks5 = getConnectedChunks(editChunks4.get(b));
				for(c = 0; c<editChunks5.size();c++) {
				if(editChunks1.contains(editChunks5.get(c)) && !editChunks4.contains(editChunks5.get(c))) editChunks4.add(editChunks5.get(c));
				}
			}
			// an isolated chunk forms a group of its own
			if(editChunks4.isEmpty()) editChunks4.add(editChunks1.get(0));
			// Removes the group's members from the unassigned list, which is what makes the
			// do-while finish.
			for(d = 0;d<editChunks4.size();d++) {
				for(e = 0;e<editChunks1.size();e++) {
				if(editChunks1.get(e).equals(editChunks4.get(d)))editChunks1.remove(e);
				}
			}
			// Stores the group in the form "[a, b]" and clears editChunks4 for the next group.
			editChunks3.add(editChunks4.toString());
			editChunks4.clear();
			}while(!editChunks1.isEmpty());
			return editChunks3;
		}else {
			// Zero or one chunk: returns the collected x_z strings without brackets.
			return chunks;
		}
	}
}
