/*
 * Handles clicks on jukeboxes, clicks in the jukebox menu and closing of that menu, working from
 * two shared string lists: MainClass.allClaimedChunks and JukeDatabase.allJukeBoxes. Each jukebox
 * row is a '/'-separated string holding the owner UUID, an 'x#y#z' location, a playing
 * 'flag#slot', the world, a time, the record slots, the settings and a shuffle list. The close
 * handler writes these rows and the click handlers parse them. Real work is passed to JukeHandle
 * and JukeHelpers, often through scheduler tasks that run after the click has been applied. The
 * menu handlers find the jukebox by the block the player is looking at, so the player must still
 * face it.
 */
package me.velnerio.ChunkControl.jukebox;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Jukebox;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class JukeEvents {

	/**
	 * Plugin instance given to every JukeHandle, JukeHelpers and JukeDatabase this class creates,
	 * and used as the owner of scheduled tasks.
	 */
	public MainClass plugin;

	public JukeEvents(MainClass plugin) {
		this.plugin = plugin;
	}

	public void jukeBoxInteractionEvent(PlayerInteractEvent e, boolean jukeBoxSetting) {
		// The click starts out blocked. The paths below that allow it clear the flag again, and
		// falling through to the end also allows it.
		e.setCancelled(true);
		Player player = e.getPlayer();
		JukeHandle handle = new JukeHandle(plugin);

		List<String> claimedChunks = MainClass.allClaimedChunks;

		String claimedChunk = null;
		String chunkRow = null;
		String claimWorld = null;
		String claimPlayer = null;

		String[] chunkList = null;

		// With no claims at all nothing is restricted, so the click goes through untouched.
		if(claimedChunks.isEmpty()) {
			e.setCancelled(false);
			return;
		}

		int x = 0;
		int z = 0;


		String ePlayer = e.getPlayer().getUniqueId().toString();
		// Claims are compared by chunk, so any block in the same chunk as a claimed chunk counts.
		Chunk eJuke = e.getClickedBlock().getChunk();
		Chunk storedChunk = null;

		boolean found = false;

		// Each claim row is '/'-separated: field 1 is the chunk list, field 2 the world name and
		// field 3 the owner UUID. found becomes true only when the clicked chunk lies in one of
		// the clicking player's own claims.
		for(int j = 0; j < claimedChunks.size(); j++) {
			claimedChunk = claimedChunks.get(j);
			
			chunkRow = claimedChunk.split("/")[1];
			claimWorld = claimedChunk.split("/")[2];
			claimPlayer = claimedChunk.split("/")[3];

			// Brackets and spaces are stripped so a list such as '[3_-2, 4_-2]' splits into '3_-2'
			// and '4_-2', which then split on '_' into x and z.
			chunkRow = chunkRow.replace("[", "");
			chunkRow = chunkRow.replace("]", "");
			chunkRow = chunkRow.replace(" ", "");

			chunkList = chunkRow.split(",");

			for(int a = 0; a < chunkList.length; a++) {
				x = Integer.parseInt(chunkList[a].split("_")[0]);
				z = Integer.parseInt(chunkList[a].split("_")[1]);

				// Rows for a world that isn't loaded are skipped, since getWorld then gives null.
				World world = Bukkit.getWorld(claimWorld);

				if(world != null) {
					storedChunk = world.getChunkAt(x, z);

					if(eJuke.equals(storedChunk) && ePlayer.equals(claimPlayer)) {
						found = true;
					}

					if(eJuke.equals(storedChunk) && ePlayer.equals(claimPlayer) && e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
						// one tick later, move a dropped item in this chunk back into the player's inventory
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

							@Override
							public void run() {
								World world = e.getPlayer().getWorld();
								List<Entity> entList = world.getEntities();

								// Only a dropped disc in the clicked chunk is taken, and the task
								// returns after moving one.
								for(Entity current : entList) {
									if(current instanceof Item && ((Item) current).getItemStack().getType().isRecord()) {
										Chunk entChunk = current.getLocation().getChunk();
										String realPlayer = e.getPlayer().getUniqueId().toString();

										if(entChunk.equals(eJuke) && ePlayer.equals(realPlayer)) {
											Inventory inventory = player.getInventory();
											ItemStack[] itemStack = inventory.getContents();

											// The disc goes into the first empty slot of the
											// contents array. With no empty slot the loop ends,
											// and the item stays on the ground.
											for(int b = 0; b < itemStack.length; b++) {

												if(itemStack[b] == null) {

													itemStack[b] = ((Item) current).getItemStack();

													// In creative mode the inventory isn't written, but
													// the dropped item is still removed below.
													if(!e.getPlayer().getGameMode().toString().equals("CREATIVE")) {
														player.getInventory().setContents(itemStack);
														player.updateInventory();
													}

													current.remove();

													return;
												}
											}
										}
									}
								}

							}

						}, 1);

					}
				}

			}

		}

		// Jukebox row fields used here: 0 owner UUID, 1 'x#y#z', 2 'flag#slot' where flag '1'
		// marks playback, 3 world, and 5 record slots such as '[11#RECORD_3, 12#null]'.
		List<String> valueList = JukeDatabase.allJukeBoxes;

		String p = player.getUniqueId().toString();
		String dataplayer = null;
		String datalocation = null;
		String dataPlaying = null;
		String dataworld = null;

		String datarecord = null;
		String[] dataRecordListOld = null;


		int dataX = 0;
		int dataY = 0;
		int dataZ = 0;

		if(!valueList.isEmpty()) {

			// With 54 entries the array can hold any menu slot index. It is reused for every row,
			// but only a row at the clicked location fills it.
			ItemStack[] itemStack = new ItemStack[54];


			for(int b = 0; b < valueList.size(); b++) {

				dataplayer = valueList.get(b).split("/")[0];
				datalocation = valueList.get(b).split("/")[1];
				dataPlaying = valueList.get(b).split("/")[2];
				dataworld = valueList.get(b).split("/")[3];

				datarecord = valueList.get(b).split("/")[5];
				datarecord = datarecord.replace("[", "");
				datarecord = datarecord.replace("]", "");
				datarecord = datarecord.replace(" ", "");
				dataRecordListOld = datarecord.split(",");

				x = Integer.parseInt(datalocation.split("#")[0]);
				int y = Integer.parseInt(datalocation.split("#")[1]);
				z = Integer.parseInt(datalocation.split("#")[2]);

				World world = Bukkit.getWorld(dataworld);
				Location location = new Location(world, x, y, z);

				// The owner is clicking their own stored jukebox.
				if(dataplayer.equals(p) && e.getClickedBlock().getLocation().equals(location)) {
					e.setCancelled(false);

					if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {

						// While the stored flag is '1', a right click is blocked and the handler
						// ends. Otherwise the click is allowed and the scan goes on to later rows.
						if(dataPlaying.split("#")[0].equals("1")) {
							e.setCancelled(true);

							return;
						}else {
							e.setCancelled(false);
						}
					}else if(e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
						dataX = Integer.parseInt(datalocation.split("#")[0]);
						dataY = Integer.parseInt(datalocation.split("#")[1]);
						dataZ = Integer.parseInt(datalocation.split("#")[2]);

						World storedWorld = Bukkit.getWorld(dataworld);
						Block storedJuke = storedWorld.getBlockAt(dataX, dataY, dataZ);

						String dataRecordRow = null;
						String slotRecord = null;

						int recordSlot = 0;

						if(storedJuke.getType().equals(Material.JUKEBOX)) {

							// Each 'slot#MATERIAL' entry puts a new one-disc stack at that slot
							// index, and 'slot#null' leaves the slot empty. A stored '[]' strips
							// to a single empty entry, which ends the whole handler without
							// calling handleJukeBox.
							for(int c = 0; c < dataRecordListOld.length; c++) {
								dataRecordRow = dataRecordListOld[c];

								if(dataRecordRow == null || dataRecordRow.length() == 0) {
									return;
								}

								recordSlot = Integer.parseInt(dataRecordRow.split("#")[0]);
								slotRecord = dataRecordRow.split("#")[1];

								if(!slotRecord.equals("null")) {
									ItemStack newRecord = new ItemStack(Material.valueOf(slotRecord));

									if(!newRecord.equals("null")) {
										itemStack[recordSlot] = newRecord;
									}
								}
							}

							// The menu opens here only if the player is also standing in their own
							// claim chunk. Otherwise the scan continues.
							if(found) {
								handle.handleJukeBox(p, null, itemStack);
								return;
							}
						}
					}
				}else if(!dataplayer.equals(p) && e.getClickedBlock().getLocation().equals(location)) {

					// This is another player's jukebox. With the setting on, found is forced true,
					// so the owner's disc layout opens even outside the clicker's claims. With the
					// setting off, the click is blocked.
					if(jukeBoxSetting) {
						found = true;

						e.setCancelled(false);

						if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {

							if(dataPlaying.split("#")[0].equals("1")) {
								e.setCancelled(true);

								return;
							}else {
								e.setCancelled(false);
							}
						}else if(e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
							dataX = Integer.parseInt(datalocation.split("#")[0]);
							dataY = Integer.parseInt(datalocation.split("#")[1]);
							dataZ = Integer.parseInt(datalocation.split("#")[2]);

							World storedWorld = Bukkit.getWorld(dataworld);
							Block storedJuke = storedWorld.getBlockAt(dataX, dataY, dataZ);

							String dataRecordRow = null;
							String slotRecord = null;

							int recordSlot = 0;

							if(storedJuke.getType().equals(Material.JUKEBOX)) {

								for(int c = 0; c < dataRecordListOld.length; c++) {
									dataRecordRow = dataRecordListOld[c];

									if(dataRecordRow == null || dataRecordRow.length() == 0) {
										return;
									}

									recordSlot = Integer.parseInt(dataRecordRow.split("#")[0]);
									slotRecord = dataRecordRow.split("#")[1];

									if(!slotRecord.equals("null")) {
										ItemStack newRecord = new ItemStack(Material.valueOf(slotRecord));

										if(!newRecord.equals("null")) {
											itemStack[recordSlot] = newRecord;
										}
									}

								}

								if(found) {
									handle.handleJukeBox(p, null, itemStack);
									return;
								}
							}
						}
					}else {
						e.setCancelled(true);
					}
					// A match on another player's jukebox always ends the handler here, whichever
					// branch ran above.
					return;
				}
			}

			// Reached when no branch returned during the scan, for example a click in the player's
			// own claim at a spot with no stored row. handleJukeBox then gets the event instead of
			// a disc array.
			if(found) {
				handle.handleJukeBox(p, e, null);
			}
		}else {

			// With no stored jukeboxes, only a left click inside the player's own claim reaches
			// handleJukeBox, and that click stays blocked.
			if(e.getAction().equals(Action.LEFT_CLICK_BLOCK) && found) {
				handle.handleJukeBox(p, e, null);
				e.setCancelled(true);
				return;
			}
		}

		// This also leaves the click allowed after handleJukeBox was given the event above.
		e.setCancelled(false);
	}

	/**
	 * Handles clicks in the jukebox menu. Buttons start delayed or scheduled tasks, and disc slots may
	 * only change while nothing plays.
	 */
	public void jukeBoxInventoryEvent(InventoryClickEvent e) {

		String p = e.getWhoClicked().getUniqueId().toString();

		JukeDatabase database = new JukeDatabase(plugin);
		JukeHandle handle = new JukeHandle(plugin);
		JukeHelpers helper = new JukeHelpers(plugin);

		ItemStack currentItem = e.getCurrentItem();

		Player player = (Player) e.getWhoClicked();
		// The menu is tied to the block the player looks at within 20 blocks. The cast to Jukebox
		// throws if that block's state isn't a jukebox.
		Block block = e.getWhoClicked().getTargetBlock((Set<Material>) null, 20);

		Jukebox juke = (Jukebox) block.getState();
		// Material name of the disc playing at the moment of the click, or 'AIR' when silent. The
		// delayed tasks use this snapshot instead of reading it again.
		String jukeState = juke.getPlaying().toString();

		ItemMeta meta;
		String display;

		// Any item that isn't a disc or an empty slot is treated as a menu button, identified by
		// its display name with colours stripped.
		if(!currentItem.getType().equals(Material.RECORD_10) && !currentItem.getType().equals(Material.RECORD_11) && !e.getCurrentItem().getType().equals(Material.RECORD_12) && !e.getCurrentItem().getType().equals(Material.RECORD_3) && !e.getCurrentItem().getType().equals(Material.RECORD_4) && !e.getCurrentItem().getType().equals(Material.RECORD_5) && !e.getCurrentItem().getType().equals(Material.RECORD_6) && !e.getCurrentItem().getType().equals(Material.RECORD_7) && !e.getCurrentItem().getType().equals(Material.RECORD_8) && !e.getCurrentItem().getType().equals(Material.RECORD_9) && !e.getCurrentItem().getType().equals(Material.GOLD_RECORD) && !e.getCurrentItem().getType().equals(Material.GREEN_RECORD) && !e.getCurrentItem().getType().equals(Material.AIR)) {
			if(currentItem.hasItemMeta()) {
				meta = currentItem.getItemMeta();
				display = ChatColor.stripColor(meta.getDisplayName());

				// Shift-clicking the play button tries to give the jukebox back. The check runs 4
				// ticks later, so it sees the top inventory after this click, and refuses while
				// discs remain.
				if(display.startsWith("playing: ") && e.isShiftClick()) {
					BukkitRunnable r = new BukkitRunnable() {

						@Override
						public void run() {
							InventoryView inventoryView = e.getView();
							Inventory eventsInventory = inventoryView.getTopInventory();

							ItemStack[] itemStack = eventsInventory.getContents();
							boolean notEmpty = helper.holdsDiscsBeforeRemove(itemStack);

							if(notEmpty) {
								e.getWhoClicked().sendMessage("Can't remove if not empty!");
								return;
							}

							helper.giveJukeboxBack(e, itemStack);
						}
					};

					r.runTaskLater(plugin, 4);
				}else if(display.startsWith("playing: ") && !e.isShiftClick()) {
					BukkitRunnable r = new BukkitRunnable() {

						@Override
						public void run() {
							// Only clicks in an inventory without a holder toggle playback; clicks
							// in the player's own inventory are ignored.
							if(e.getClickedInventory().getHolder() == null) {

								database.getJukeBoxes("JukeEvents@jukeBoxInventoryEvent");
								List<String> jukeList = JukeDatabase.allJukeBoxes;
								// A returned 'null' string ends the task. Otherwise the string is
								// the index of the row that is handed on below.
								String indexString = helper.getDataIndex(jukeList, p);

								if(indexString.equals("null")) {
									return;
								}

								int index = Integer.parseInt(indexString);

								boolean jukeFound = false;
								boolean jukePlay = false;

								// A silent jukebox is turned on and a playing one turned off. Both
								// branches set jukeFound to true.
								if(jukeState.equals("AIR")) {
									jukeFound = true;
									jukePlay = true;
								}else if(!jukeState.equals("AIR")) {
									jukeFound = true;
									jukePlay = false;
								}

								if(jukeFound && jukePlay) {
									handle.prepareAfterPlayClickTurnOn(jukeList.get(index), e);
									return;
								}else if(jukeFound && !jukePlay) {
									handle.prepareAfterPlayClickTurnOff(jukeList.get(index), e, juke);
									return;
								}else if(!jukeFound) {
									database.addOrUpdateJukeBox(null, p);
									return;
								}
							}						
						}
					};

					r.runTaskLater(plugin, 2);
				}else if(display.startsWith("repeat")) {
					// Repeat and shuffle buttons are marked as clicked and handled at once, with
					// no delay.
					helper.clickedJukeBoxButton(e);
					handle.prepareAfterRepeatClick(e);

				}else if(display.startsWith("shuffle")) {
					helper.clickedJukeBoxButton(e);
					handle.prepareAfterShuffleClick(e);
				}else if(display.startsWith("previous") || display.startsWith("next")) {
					helper.clickedJukeBoxButton(e);

					// Runs on the next tick. It reloads the rows and acts on the one whose
					// location equals the block the player faces within 10 blocks.
					BukkitRunnable r = new BukkitRunnable() {

						@Override
						public void run() {

							String jukePlayer = null;
							String jukeLocation = null;;
							String jukePlaying = null;;
							String jukeWorld = null;
							String jukeTime = null;
							String jukeRecords = null;
							String jukeSetting = null;
							String jukeShuffle = null;

							int jukeX = 0;
							int jukeY = 0;
							int jukeZ = 0;

							Block targetBlock = player.getTargetBlock((Set<Material>) null, 10);
							World realWorld = targetBlock.getWorld();
							Location realLocation = new Location(realWorld, targetBlock.getX(), targetBlock.getY(), targetBlock.getZ());

							database.getJukeBoxes("JukeEvents@jukeBoxInventoryEvent");
							List<String> jukeBoxes = JukeDatabase.allJukeBoxes;

							for(int a = 0; a < jukeBoxes.size(); a++) {

								jukePlayer = jukeBoxes.get(a).split("/")[0];
								jukeLocation = jukeBoxes.get(a).split("/")[1];
								jukePlaying = jukeBoxes.get(a).split("/")[2];
								jukeWorld = jukeBoxes.get(a).split("/")[3];
								jukeTime = jukeBoxes.get(a).split("/")[4];
								jukeRecords = jukeBoxes.get(a).split("/")[5];
								jukeSetting = jukeBoxes.get(a).split("/")[6];
								jukeShuffle = jukeBoxes.get(a).split("/")[7];

								// Field 6 looks like 'S#0@R#0': the shuffle flag comes before the
								// '@' and the repeat flag after it.
								String shuffleSetting = jukeSetting.split("@")[0];
								String shuffle = shuffleSetting.split("#")[1];

								String repeatSetting = jukeSetting.split("@")[1];
								String repeat = repeatSetting.split("#")[1];

								jukeX = Integer.parseInt(jukeLocation.split("#")[0]);
								jukeY = Integer.parseInt(jukeLocation.split("#")[1]);
								jukeZ = Integer.parseInt(jukeLocation.split("#")[2]);

								World realJukeWorld = Bukkit.getWorld(jukeWorld);
								Location realJukeLocation = new Location(realJukeWorld, jukeX, jukeY, jukeZ);

								if(realWorld.equals(realJukeWorld) && realLocation.equals(realJukeLocation)) {
									Block block = realWorld.getBlockAt(jukeX, jukeY, jukeZ);
									Jukebox juke = (Jukebox) block.getState();
									String currentPlaying = juke.getPlaying().toString();

									String jukeRecordsRow = jukeRecords.replace("[", "");
									jukeRecordsRow = jukeRecordsRow.replace("]", "");
									jukeRecordsRow = jukeRecordsRow.replace(" ", "");
									String[] recordsList = jukeRecordsRow.split(",");

									// Previous and next do nothing while the jukebox is silent.
									if(currentPlaying.equals("AIR")) {
										return;
									}

									long recordLength = helper.getCurrentPlayingRecordLength(currentPlaying);

									// With shuffle off, the stored slots are used in order.
									// recordSlot ends as the last slot holding the playing disc,
									// or 0 if no slot holds it.
									if(shuffle.equals("0")) {
										int recordSlot = 0;


										for(int d = 0; d < recordsList.length; d++) {
											if(recordsList[d].split("#")[1].equals(currentPlaying)) {
												recordSlot = Integer.parseInt(recordsList[d].split("#")[0]);
											}
										}

										String firstSong = null;
										int firstSlot = 0;

										String lastSong = null;
										int lastSlot = 0;

										String notNullSong = null;
										String nextSong = null;

										int reCheck = 12;

										int notNullSlot = 0;
										int nextSlot = 0;

										int size = 0;

										List<String> newJukeRow = new ArrayList<String>();
										List<String> notNullRecords = new ArrayList<String>();
										List<String> toBeRemovedNull = new ArrayList<String>();

										notNullRecords = helper.getAvailableJukeDiscs(jukeRecords, false);
										size = notNullRecords.size();


										// Without a stored disc there is nothing to move to, since
										// get(0) on an empty list throws.
										if(size == 0) {
											continue;
										}
										// The first and last entries of the unfiltered list are
										// the wrap-around targets when repeat is on.
										firstSlot = Integer.parseInt(notNullRecords.get(0).split("#")[0]);
										firstSong = notNullRecords.get(0).split("#")[1];

										lastSlot = Integer.parseInt(notNullRecords.get(size - 1).split("#")[0]);
										lastSong = notNullRecords.get(size - 1).split("#")[1];

										// For next, entries at or below the current slot are
										// marked, so the first one left is the next disc up.
										// Example: with discs in slots 11, 13 and 20 and slot 13
										// playing, 11 and 13 are removed and 20 plays.
										if(display.startsWith("next")) {
											for(int b = 0; b < notNullRecords.size(); b++) {
												notNullSlot = Integer.parseInt(notNullRecords.get(b).split("#")[0]);
												notNullSong = notNullRecords.get(b).split("#")[1];

												if(notNullSlot == recordSlot) {
													toBeRemovedNull.add(notNullSlot + "#" + notNullSong);
												}

												if(notNullSlot < recordSlot) {
													toBeRemovedNull.add(notNullSlot + "#" + notNullSong);
												}
											}
										}

										if(display.startsWith("previous")) {
											// For previous, the list is fetched with true, entries
											// at or above the current slot are marked, and the
											// first entry left is played.
											notNullRecords = helper.getAvailableJukeDiscs(jukeRecords, true);

											for(int b = 0; b < notNullRecords.size(); b++) {
												notNullSlot = Integer.parseInt(notNullRecords.get(b).split("#")[0]);
												notNullSong = notNullRecords.get(b).split("#")[1];

												if(notNullSlot == recordSlot) {
													toBeRemovedNull.add(notNullSlot + "#" + notNullSong);
												}

												if(notNullSlot > recordSlot) {
													toBeRemovedNull.add(notNullSlot + "#" + notNullSong);
												}
											}
										}

										// removing by index skips the following entry, so repeat the pass
										do {
											// Each pass removes at least one marked entry while
											// any remain, so twelve passes are enough for the
											// twelve record slots the close handler stores.
											reCheck--;

											for(int d = 0; d < notNullRecords.size(); d++) {
												if(toBeRemovedNull.contains(notNullRecords.get(d))) {
													notNullRecords.remove(d);
												}
											}
										}while(reCheck > 0);

										// No disc lies beyond the current one. Without repeat, the
										// jukebox stops and the row is saved as '0#11' with a new
										// time. With repeat, playback wraps to the first disc for
										// next, or to the last entry of the unfiltered list for
										// previous.
										if(notNullRecords.isEmpty()) {

											if(repeat.equals("0")) {													
												jukePlaying = "0#11";

												long currentTime = helper.getTimeInMilli(0);

												juke.setPlaying(Material.valueOf("AIR"));

												newJukeRow.add(jukePlayer + "/" + jukeLocation + "/" + jukePlaying + "/" + jukeWorld + "/" + currentTime + "/" + jukeRecords + "/" + jukeSetting + "/" + jukeShuffle);

												database.addOrUpdateJukeBox(newJukeRow, null);
												continue;
											}else {
												if(display.startsWith("next")) {
													jukePlaying = "1#" + firstSlot;
													juke.setPlaying(Material.valueOf(firstSong));
												}else {
													jukePlaying = "1#" + lastSlot;
													juke.setPlaying(Material.valueOf(lastSong));
												}

												long currentTime = helper.getTimeInMilli(0);

												newJukeRow.add(jukePlayer + "/" + jukeLocation + "/" + jukePlaying + "/" + jukeWorld + "/" + currentTime + "/" + jukeRecords + "/" + jukeSetting + "/" + jukeShuffle);

												database.addOrUpdateJukeBox(newJukeRow, null);
												continue;
											}


										}

										String notNullRecord = notNullRecords.get(0);
										nextSong = notNullRecord.split("#")[1];
										nextSlot = Integer.parseInt(notNullRecord.split("#")[0]);

										// '1#slot' marks the chosen slot as playing. Only this
										// field and the time change; records, settings and shuffle
										// list are saved as they were.
										jukePlaying = "1#" + nextSlot;

										long currentTime = helper.getTimeInMilli(0);

										juke.setPlaying(Material.valueOf(nextSong));

										newJukeRow.add(jukePlayer + "/" + jukeLocation + "/" + jukePlaying + "/" + jukeWorld + "/" + currentTime + "/" + jukeRecords + "/" + jukeSetting + "/" + jukeShuffle);

										database.addOrUpdateJukeBox(newJukeRow, null);
										continue;
									}else {

										// With shuffle on, the playing disc's name is removed from
										// the stored shuffle list. Every entry with that material
										// name is dropped, not just one.
										jukeShuffle = jukeShuffle.replace("[", "");
										jukeShuffle = jukeShuffle.replace("]", "");
										jukeShuffle = jukeShuffle.replace(" ", "");
										String[] jukeShuffleList = jukeShuffle.split(",");
										List<String> newShuffleList = new ArrayList<String>();

										for(int b = 0; b < jukeShuffleList.length; b++) {
											if(jukeShuffleList[b].equals(currentPlaying)) {
												jukeShuffleList[b] = null;
											}
										}

										for(int c = 0; c < jukeShuffleList.length; c++) {
											if(jukeShuffleList[c] != null) {
												newShuffleList.add(jukeShuffleList[c]);
											}
										}

										// newTime works out to 2 × storedTime + recordLength −
										// currentTime. Example: storedTime 1000, length 500, now
										// 1200 gives end 1500, difference 300, timePlayed 200,
										// timeLeft 300 and newTime 1300.
										long storedTime = Long.parseLong(jukeTime);
										long currentTime = helper.getTimeInMilli(0);
										long estimateEnd = storedTime + recordLength;
										long difference = 0;
										long timePlayed = 0;
										long timeLeft = 0;
										long newTime = 0;

										difference = estimateEnd - currentTime;
										timePlayed = recordLength - difference;
										timeLeft = recordLength - timePlayed;
										newTime = storedTime + timeLeft;

										jukeShuffle = newShuffleList.toString();

										List<String> newJukeBoxRow = new ArrayList<String>();
										newJukeBoxRow.add(jukePlayer + "/" + jukeLocation + "/" + jukePlaying + "/" + jukeWorld + "/" + newTime + "/" + jukeRecords + "/" + jukeSetting + "/" + jukeShuffle);

										database.addOrUpdateJukeBox(newJukeBoxRow, null);

										// The row, with its playing field unchanged, is written
										// first, and the jukebox is stopped 4 ticks later.
										BukkitRunnable r = new BukkitRunnable() {

											@Override
											public void run() {
												juke.setPlaying(Material.AIR);
											}
										};

										r.runTaskLater(plugin, 4);
									}
								}
							}
						}
					};

					r.runTask(plugin);
				}
			}
		}else {
			// Empty slots also reach this branch, because AIR is excluded from the button test
			// above.
			if(!jukeState.equals("AIR")) {
				e.setCancelled(true);
				return;
			}else {
				e.setCancelled(false);

				handle.prepareAfterRecordClick(e);
			}
		}
	}

	/**
	 * Saves the disc layout of the jukebox menu when it closes, keyed by the block the player
	 * faces within 10 blocks.
	 */
	public void jukeBoxInventoryCloseEvent(InventoryCloseEvent e) {
		JukeDatabase database = new JukeDatabase(plugin);
		JukeHelpers helper = new JukeHelpers(plugin);

		Player player = (Player) e.getPlayer();
		Inventory jukeInventory = e.getInventory();
		ItemStack[] itemStack = jukeInventory.getContents();
		List<String> recordList = new ArrayList<String>();

		// only the record slots of the jukebox menu are stored
		for(int a = 0; a < itemStack.length; a++) {
			switch(a) {
			// Slots 11–15 and 19–25 give twelve entries such as '11#RECORD_3' or '12#null'.
			// toString later joins them as '[11#RECORD_3, 12#null, ...]', the form the click
			// handlers strip and split.
			case 11: case 12: case 13: case 14: case 15: case 19: case 20: case 21: case 22: case 23: case 24: case 25:
				if(itemStack[a] == null) {
					recordList.add(a + "#" + "null");
				}else {
					recordList.add(a + "#" + itemStack[a].getType().toString());
				}
				break;
			}
		}

		List<String> dataValues = new ArrayList<String>();

		Block targetBlock = player.getTargetBlock((Set<Material>) null, 10);

		int x = targetBlock.getX();
		int y = targetBlock.getY();
		int z = targetBlock.getZ();

		String dataPlayerID = player.getUniqueId().toString();
		String dataLocation = x + "#" + y + "#" + z;
		// Defaults for a new row: not playing, shuffle and repeat off, and an empty shuffle list.
		String dataPlaying = "0#11";
		String dataWorld = targetBlock.getWorld().getName();
		String dataTime = helper.getTimeInMilli(0) + "";
		String dataRecord = recordList.toString();
		String dataSetting = "S#0@R#0";
		String dataShuffle = "[]";

		database.getJukeBoxes("jukeBoxInventoryCloseEvent");
		List<String> jukeValues = JukeDatabase.allJukeBoxes;


		for(int b = 0; b < jukeValues.size(); b++) {

			String playerValue = jukeValues.get(b).split("/")[0];
			String locationValue = jukeValues.get(b).split("/")[1];

			String playingValue = jukeValues.get(b).split("/")[2];
			String worldValue = jukeValues.get(b).split("/")[3];
			String timeValue = jukeValues.get(b).split("/")[4];
			String settingValue = jukeValues.get(b).split("/")[6];
			String shuffleValue = jukeValues.get(b).split("/")[7];

			// For the player's own row at this spot, the playing state, time, settings and shuffle
			// list are kept, and only the record field is replaced.
			if(dataLocation.equals(locationValue) && dataWorld.equals(worldValue) && dataPlayerID.equals(playerValue)) {
				dataValues.add(playerValue + "/" + locationValue + "/" + playingValue + "/" + worldValue + "/" + timeValue + "/" + dataRecord + "/" + settingValue + "/" + shuffleValue);
				database.addOrUpdateJukeBox(dataValues, null);
				return;
			}else {
				// A row at the same spot owned by someone else is left untouched, and nothing is
				// saved.
				if(dataLocation.equals(locationValue) && dataWorld.equals(worldValue)) {
					return;
				}
			}
		}
		
		// Reached only when no row has these coordinates in this world.
		dataValues.add(dataPlayerID + "/" + dataLocation + "/" + dataPlaying + "/" + dataWorld + "/" + dataTime + "/" + dataRecord + "/" + dataSetting + "/" + dataShuffle);
		database.addOrUpdateJukeBox(dataValues, null);
	}
}
