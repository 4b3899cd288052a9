// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A flat world: bedrock at y 0, stone, dirt, grass at y 63, air above. Only blocks that differ from
 * the terrain are stored. Its folder in the world container holds a level.dat.
 */
public final class SWorld implements World {
	public static final int GRASS_Y = 63;

	final Server server;
	private final String name;
	private final Environment environment;
	private final WorldType type;
	private final long seed;
	final File folder;
	private final Map<Long, BlockData> blocks = new ConcurrentHashMap<Long, BlockData>();
	private final Set<SChunk> loaded = ConcurrentHashMap.newKeySet();
	/** Entities other than players; players are kept by the server. */
	final List<Entity> entities = new CopyOnWriteArrayList<Entity>();

	/** What a block holds beyond the terrain: type, data and the state of a jukebox or skull. */
	static final class BlockData {
		final Material type;
		final byte data;
		final Material record;
		final String skullOwner;

		BlockData(Material type, byte data, Material record, String skullOwner) {
			this.type = type;
			this.data = data;
			this.record = record;
			this.skullOwner = skullOwner;
		}
	}

	SWorld(Server server, String name, Environment environment, WorldType type, long seed, File folder) {
		this.server = server;
		this.name = name;
		this.environment = environment;
		this.type = type;
		this.seed = seed;
		this.folder = folder;
		for (int x = -1; x <= 1; x++) {
			for (int z = -1; z <= 1; z++) {
				loaded.add(new SChunk(this, x, z));
			}
		}
	}

	/** Writes the folder's level.dat (a short text here, not the game's binary form). */
	void saveLevelDat() {
		folder.mkdirs();
		String text = "LevelName: " + name + "\nenvironment: " + environment + "\ngenerator: " + type.getName()
				+ "\nRandomSeed: " + seed + "\n";
		try {
			Files.write(new File(folder, "level.dat").toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			server.out("Cannot write level.dat of " + name + ": " + e);
		}
	}

	private static long key(int x, int y, int z) {
		return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
	}

	static Material terrain(int y) {
		if (y == 0) {
			return Material.BEDROCK;
		} else if (y > 0 && y < GRASS_Y - 3) {
			return Material.STONE;
		} else if (y >= GRASS_Y - 3 && y < GRASS_Y) {
			return Material.DIRT;
		} else if (y == GRASS_Y) {
			return Material.GRASS;
		}
		return Material.AIR;
	}

	BlockData dataAt(int x, int y, int z) {
		BlockData d = blocks.get(key(x, y, z));
		return d != null ? d : new BlockData(terrain(y), (byte) 0, null, null);
	}

	void set(int x, int y, int z, Material type, byte data, Material record, String skullOwner) {
		if (y < 0 || y > 255) {
			return;
		}
		loaded.add(new SChunk(this, x >> 4, z >> 4));
		if (type == terrain(y) && data == 0 && record == null && skullOwner == null) {
			blocks.remove(key(x, y, z));
		} else {
			blocks.put(key(x, y, z), new BlockData(type, data, record, skullOwner));
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Environment getEnvironment() {
		return environment;
	}

	@Override
	public long getSeed() {
		return seed;
	}

	@Override
	public WorldType getWorldType() {
		return type;
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return new SBlock(this, x, y, z);
	}

	@Override
	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/** The air block above the highest block that is not air, glass or stained glass. */
	@Override
	public Block getHighestBlockAt(int x, int z) {
		for (int y = 255; y >= 0; y--) {
			Material m = dataAt(x, y, z).type;
			if (m != Material.AIR && m != Material.GLASS && m != Material.STAINED_GLASS) {
				return getBlockAt(x, y + 1, z);
			}
		}
		return getBlockAt(x, 0, z);
	}

	@Override
	public Block getHighestBlockAt(Location location) {
		return getHighestBlockAt(location.getBlockX(), location.getBlockZ());
	}

	@Override
	public int getHighestBlockYAt(Location location) {
		return getHighestBlockAt(location).getY();
	}

	@Override
	public Chunk getChunkAt(int x, int z) {
		SChunk c = new SChunk(this, x, z);
		loaded.add(c);
		return c;
	}

	boolean isLoaded(SChunk c) {
		return loaded.contains(c);
	}

	@Override
	public Chunk[] getLoadedChunks() {
		return loaded.toArray(new Chunk[0]);
	}

	@Override
	public Entity spawnEntity(Location location, EntityType type) {
		return Entities.spawn(this, type, location, true);
	}

	/** Puts the item on the ground as an entity and prints it. */
	@Override
	public Item dropItemNaturally(Location location, ItemStack item) {
		// The item lands exactly at the location, unlike Bukkit's dropItemNaturally, which shifts
		// it by a small random offset.
		SEntity drop = Entities.create(this, EntityType.DROPPED_ITEM, location);
		drop.item = item.clone();
		entities.add(drop.self);
		server.out("dropped #" + drop.getEntityId() + " " + Console.describe(item));
		return (Item) drop.self;
	}

	@Override
	public List<Entity> getEntities() {
		List<Entity> all = new ArrayList<Entity>(getPlayers());
		all.addAll(entities);
		return all;
	}

	@Override
	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<Player>();
		for (SPlayer p : server.onlinePlayers()) {
			if (p.getWorld() == this) {
				list.add(p);
			}
		}
		return list;
	}

	@Override
	public Collection<Entity> getNearbyEntities(Location l, double dx, double dy, double dz) {
		List<Entity> list = new ArrayList<Entity>();
		for (Entity e : getEntities()) {
			Location o = e.getLocation();
			// Only each entity's position is compared, unlike Bukkit, which tests the entity's
			// bounding box against the box around the location, so a wide or tall mob near the
			// edge can be missed here.
			if (Math.abs(o.getX() - l.getX()) <= dx && Math.abs(o.getY() - l.getY()) <= dy
					&& Math.abs(o.getZ() - l.getZ()) <= dz) {
				list.add(e);
			}
		}
		return list;
	}

	@Override
	public String toString() {
		return "CraftWorld{name=" + name + "}";
	}
}
