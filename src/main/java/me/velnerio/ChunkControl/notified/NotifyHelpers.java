/*
 * Turns chunks into the block locations where notify markers are drawn, and turns a two-corner
 * selection into chunk locations to save as notified. getAllChunkBlocks walks a 16×16 grid from a
 * chunk's origin corner and asks getHighestChunkBlock for each column's height. That height
 * depends on the player's chosen notify material and on whether markers are being removed. The
 * mass-selection path builds chunk origins between two corners, caps the count, and drops chunks
 * that another player has claimed or notified. Only then does it hand the rest to NotifyChunk for
 * saving.
 */
package me.velnerio.ChunkControl.notified;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersClaim;
import me.velnerio.ChunkControl.RunnersNotify;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class NotifyHelpers {

	public NotifyHelpers(MainClass pm) {
		this.plugin = pm;
	}

	/**
	 * Returns the chunk's north-west corner column at its surface height: chunk (2, -3) gives
	 * x=32, z=-48, and y comes from the highest block in that column.
	 */
	public Location getChunkStartLocation(String p, final Block targetBlock, final Chunk chunk) {
		// get the origin location for claimed chunk
		int x = chunk.getX()*16;
		int z = chunk.getZ()*16;

		Block b = Bukkit.getWorld(chunk.getWorld().getName()).getBlockAt(x, 20, z);

		int y = chunk.getWorld().getHighestBlockAt(b.getLocation()).getY();

		World w = chunk.getWorld();

		Location loc = new Location(w, x, y, z);

		return loc;
	}

	/**
	 * Builds one location per column of the chunk, in x-major order: index k = i*16 + j for x
	 * offset i and z offset j, so the 256 slots are exactly filled. A null origin yields null
	 * rather than an array.
	 */
	public Location[] getAllChunkBlocks(Location loc, Boolean remove, String p) {
		if(loc==null) return null;
		Location[] locArrayZ = new Location[256];
		Location[] locArray = new Location[256];

		/** get all x locations at this chunk **/
		Location[] locArrayX = getXlocations(loc, remove, p);

		int k = 0;
		/** iterate through x's adding z's of this chunk **/
		for(int i = 0; i < locArrayX.length; i++) {

			// find all z's for this x in this chunk
			locArrayZ = getZlocations(loc, i, remove, p);

			for(int j = 0; j < locArrayZ.length; j++) {

				locArray[k] = locArrayZ[j];
				k++;
			}
		}

		return locArray;
	}

	/**
	 * Returns the 16 columns along the chunk's first z row, each lifted to the height chosen by
	 * getHighestChunkBlock.
	 */
	private Location[] getXlocations(Location loc, Boolean remove, String p) {
		Location[] locArray = new Location[16];

		for(int i = 0; i < locArray.length; i++) {
			// offset the location along x from the origin
			Location locX = new Location(loc.getWorld(), loc.getX()+i, loc.getY(), loc.getZ());

			int y = getHighestChunkBlock(locX, remove, p);

			locArray[i] = new Location(loc.getWorld(), locX.getX(), y, locX.getZ());	

		}

		return locArray;

	}

	/**
	 * Same as getXlocations but walks z for the fixed x offset given by index, so index 3 covers
	 * columns (origin.x+3, origin.z+0..15).
	 */
	private Location[] getZlocations(Location loc, int index, Boolean remove, String p) {
		Location[] locArray = new Location[16];

		for(int i = 0; i < locArray.length; i++) {
			// offset the location along z for the given x
			Location locZ = new Location(loc.getWorld(), loc.getX()+index, loc.getY(), loc.getZ()+i);

			int y = getHighestChunkBlock(locZ, remove, p);

			locArray[i] = new Location(loc.getWorld(), locZ.getX(), y, locZ.getZ());	

		}

		return locArray;

	}

	/**
	 * Picks the y at which a marker sits in this column, based on the player's notify block type.
	 */
	private int getHighestChunkBlock(Location loc, Boolean remove, String p) {
		NotifyChunk notify = new NotifyChunk(plugin);
		Material material = notify.getNotifyBlock(p);
		// Glass, stained glass and slime blocks count as see-through markers, which skip the
		// one-lower adjustment used when removing.
		Boolean glass = false;
		if(material.equals(Material.STAINED_GLASS) || material.equals(Material.GLASS) || material.equals(Material.SLIME_BLOCK)) glass = true;

		int i = loc.getWorld().getHighestBlockAt(loc).getY();

		// Removing a solid marker targets one below the highest block, so a top at y=70 yields 69.
		// Otherwise snow on top lifts the result one above it, so 70 yields 71. In every other
		// case the highest block's own y is kept.
		if(remove && glass==false) {
			i = loc.getWorld().getHighestBlockAt(loc).getY() -1;

		}else if(loc.getWorld().getHighestBlockAt(loc).getType().equals(Material.SNOW)) {
			i = loc.getWorld().getHighestBlockAt(loc).getY()+1;
		}else {

			i = loc.getWorld().getHighestBlockAt(loc).getY();
		}
		return i;
	}

	/**
	 * Acts only when exactly two corners are selected. Any other count does nothing and sends no
	 * message.
	 */
	public void getAllChunksFromMassSelection(ArrayList<Location> selections, String p) {
		Player player = Bukkit.getPlayer(UUID.fromString(p));
		if(selections.size()==2) {
			int startX = selections.get(0).getChunk().getX();
			int endX = selections.get(1).getChunk().getX();

			int startZ = selections.get(0).getChunk().getZ();
			int endZ = selections.get(1).getChunk().getZ();

			// Min and max are passed so the ranges count upward even when the second corner lies
			// west or north of the first. Corners in chunks x=3 and x=1 give "1","2","3".
			ArrayList<String> allX = countXtillEnd(Math.min(startX, endX), Math.max(startX, endX));
			ArrayList<String> allZ = countZtillEnd(Math.min(startZ, endZ), Math.max(startZ, endZ));

			List<Location> locArray = getAllLocationsFromMassSelection(allX, allZ, p);
			// The cap counts chunks, not blocks: a 15×14 chunk selection gives 210 and is rejected
			// with a message before anything is checked or saved.
			if(locArray.size()>200) {
				player.sendMessage("selection size of: " + locArray.size() + " is too big!");
				return;
			}
			NotifyChunk notify = new NotifyChunk(plugin);
			locArray = massCheckIfClaimedOrNotified(p, locArray);
			if(!locArray.isEmpty()) {
				notify.saveNewNotifiedChunk(null, p, true, locArray, "getAllChunksFromMassSelection");
			}

		}
	}

	/**
	 * Inclusive range as strings. The do-while always adds startX, so equal bounds give a single
	 * entry.
	 */
	private ArrayList<String> countXtillEnd(int startX, int endX) {
		ArrayList<String> allX = new ArrayList<String>();
		do {
			allX.add(startX++ + "");
		}while(startX<=endX);
		return allX;
	}

	private ArrayList<String> countZtillEnd(int startZ, int endZ) {
		ArrayList<String> allZ = new ArrayList<String>();
		do {
			allZ.add(startZ++ + "");
		}while(startZ<=endZ);
		return allZ;
	}

	/**
	 * Makes one location per (x, z) chunk pair at that chunk's origin block, y=20, in the player's
	 * current world. A location that equals one already in the list is not added again.
	 */
	private List<Location> getAllLocationsFromMassSelection(ArrayList<String> allX, ArrayList<String> allZ, String p) {
		Player player = Bukkit.getPlayer(UUID.fromString(p));
		List<Location> locations = new ArrayList<Location>();
		for(int i = 0; i < allX.size(); i++) {
			for(int j = 0; j < allZ.size() ; j++) {
				int x = Integer.parseInt(allX.get(i))*16;
				int z = Integer.parseInt(allZ.get(j))*16;
				Location loc = Bukkit.getWorld(player.getWorld().getName()).getBlockAt(x, 20, z).getLocation();
				Boolean found = false;
				if(locations.size()>0) {
					for(int k = 0; k < locations.size(); k++) {
						if(locations.get(k).equals(loc)) {
							found = true;
						}
					}
					if(!found) {
						locations.add(loc);
					}
				}else {
					locations.add(loc);
				}

			}
		}

		return locations;
	}

	/**
	 * Returns 2 when the block's chunk is claimed by player p, 3 when another player claims it, 1
	 * when it is only notified, and 0 otherwise. Claims are checked first, so a chunk that is both
	 * claimed and notified never reports 1.
	 */
	public int checkIfClaimedOrNotified(String p, Block block, List<String> claimedChunks, List<String> notifiedChunksAll) {

		Player player = Bukkit.getPlayer(UUID.fromString(p));

		int status = 0;
		// 0 = nothing, 1 = notified, 2 = claimed by this player, 3 = claimed by another
		for(int i = 0; i < claimedChunks.size(); i++) {
			// A claim entry is "/"-separated, with field 1 a bracketed list such as "[3_4, 5_6]",
			// field 2 the world name and field 3 the owner's UUID string.
			String rawchunk = claimedChunks.get(i).split("/")[1];
			String rawworld = claimedChunks.get(i).split("/")[2];
			String playerID = claimedChunks.get(i).split("/")[3];

			rawchunk = rawchunk.replaceAll("\\[", "");
			rawchunk = rawchunk.replaceAll("\\]", "");
			rawchunk = rawchunk.replaceAll(" ", "");

			// After the brackets and spaces are stripped, "3_4,5_6" splits into "x_z" pairs that
			// are parsed as chunk coordinates.
			String[] chunkList = rawchunk.split(",");

			int x = 0;
			int z = 0;

			for(int j = 0; j < chunkList.length; j++) {
				x = Integer.parseInt(chunkList[j].split("_")[0]);
				z = Integer.parseInt(chunkList[j].split("_")[1]);
				Chunk chunk = player.getWorld().getChunkAt(x, z);
				if(chunk.equals(block.getChunk()) && player.getWorld().getName().equals(rawworld)) {
					if(p.equals(playerID)) {
						status = 2;
						
						return status;
					}else {
						status = 3;
						return status;
					}
					
				}
			}
		}
		
		for(int k = 0; k < notifiedChunksAll.size(); k++) {
			// A notify entry holds "x_z" in field 0 and the world name in field 1.
			String rawChunk = notifiedChunksAll.get(k).split("/")[0];
			String rawWorld = notifiedChunksAll.get(k).split("/")[1];
			int x = 0;
			int z = 0;

			x = Integer.parseInt(rawChunk.split("_")[0]);
			z = Integer.parseInt(rawChunk.split("_")[1]);
			Chunk chunk = player.getWorld().getChunkAt(x, z);

			if(chunk.equals(block.getChunk()) && player.getWorld().getName().equals(rawWorld)) {
				status = 1;
				return status;
			}
		}
		return status;
	}
	
	/**
	 * Filters the given list in place and returns that same list. Chunks claimed or notified by p
	 * stay, while those claimed or notified by any other player are removed.
	 */
	public List<Location> massCheckIfClaimedOrNotified(String p, List<Location> locArray) {
		RunnersNotify runners = new RunnersNotify(plugin);
		// Both runner calls happen before the static lists MainClass.allNotifiedChunks and
		// MainClass.allClaimedChunks are read below.
		runners.getAllNotifiedChunks("massCheckIfClaimedOrNotified");
		List<String> notifiedChunks = MainClass.allNotifiedChunks;
		
		RunnersClaim runnersClaim = new RunnersClaim(plugin);
		runnersClaim.getAllClaimedChunks("massCheckIfClaimedOrNotified");
		List<String> claimedChunks = MainClass.allClaimedChunks;

		Player player = Bukkit.getPlayer(UUID.fromString(p));

		// drop locations claimed or notified by another player
		for(int l = 0; l < locArray.size(); l++) {
			boolean taken = false;
			for(int i = 0; i < claimedChunks.size(); i++) {
				String rawchunk = claimedChunks.get(i).split("/")[1];
				String rawworld = claimedChunks.get(i).split("/")[2];
				String playerID = claimedChunks.get(i).split("/")[3];

				rawchunk = rawchunk.replaceAll("\\[", "");
				rawchunk = rawchunk.replaceAll("\\]", "");
				rawchunk = rawchunk.replaceAll(" ", "");

				String[] chunkList = rawchunk.split(",");

				int x = 0;
				int z = 0;

				for(int j = 0; j < chunkList.length; j++) {
					x = Integer.parseInt(chunkList[j].split("_")[0]);
					z = Integer.parseInt(chunkList[j].split("_")[1]);
					Chunk chunk = player.getWorld().getChunkAt(x, z);
					if(chunk.equals(locArray.get(l).getChunk()) && player.getWorld().getName().equals(rawworld)) {
						if(!p.equals(playerID)) {
							taken = true;
						}
					}
				}
			}
		
			for(int k = 0; k < notifiedChunks.size(); k++) {
				String rawChunk = notifiedChunks.get(k).split("/")[0];
				String rawWorld = notifiedChunks.get(k).split("/")[1];
				// Field 2 of a notify entry is compared with p so the player's own notified chunks
				// are kept.
				String playerID = notifiedChunks.get(k).split("/")[2];
				int x = 0;
				int z = 0;

				x = Integer.parseInt(rawChunk.split("_")[0]);
				z = Integer.parseInt(rawChunk.split("_")[1]);
				Chunk chunk = player.getWorld().getChunkAt(x, z);

				if(chunk.equals(locArray.get(l).getChunk()) && player.getWorld().getName().equals(rawWorld)) {
					if(!p.equals(playerID)) {
						taken = true;
					}
					
				}
			}
			if(taken) {
				// Stepping l back after removal makes the next iteration look at the element that
				// shifted into slot l, so it is not skipped.
				locArray.remove(l);
				l--;
			}
		}
		return locArray;
	}

	/**
	 * Passed to every NotifyChunk, RunnersNotify and RunnersClaim created here.
	 */
	public MainClass plugin;

}
