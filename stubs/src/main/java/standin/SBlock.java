// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Jukebox;
import org.bukkit.block.Skull;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/** A block position of a world; reads and writes go to the world at once. */
public final class SBlock implements Block {
	private final SWorld world;
	private final int x;
	private final int y;
	private final int z;

	SBlock(SWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	private SWorld.BlockData data() {
		return world.dataAt(x, y, z);
	}

	@Override
	public Material getType() {
		return data().type;
	}

	@Override
	public int getTypeId() {
		return getType().getId();
	}

	@Override
	public byte getData() {
		return data().data;
	}

	@Override
	public void setType(Material type) {
		// Only the stored type and data change here, unlike the game, which also applies physics
		// and updates the neighbouring blocks.
		world.set(x, y, z, type, (byte) 0, null, null);
	}

	@Override
	public boolean setTypeId(int type) {
		Material m = Material.getMaterial(type);
		if (m == null) {
			return false;
		}
		setType(m);
		return true;
	}

	@Override
	public void setData(byte data) {
		SWorld.BlockData d = data();
		world.set(x, y, z, d.type, data, d.record, d.skullOwner);
	}

	/** Sets type and data together, keeping nothing of the old block. */
	public void setTypeAndData(Material type, byte data) {
		world.set(x, y, z, type, data, null, null);
	}

	void setRecord(Material record) {
		SWorld.BlockData d = data();
		world.set(x, y, z, d.type, d.data, record == null || record == Material.AIR ? null : record, d.skullOwner);
	}

	Material getRecord() {
		Material r = data().record;
		return r == null ? Material.AIR : r;
	}

	void setSkullOwner(String owner) {
		SWorld.BlockData d = data();
		world.set(x, y, z, d.type, d.data, d.record, owner);
	}

	String getSkullOwner() {
		return data().skullOwner;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int getZ() {
		return z;
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public Chunk getChunk() {
		return world.getChunkAt(x >> 4, z >> 4);
	}

	@Override
	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public BlockState getState() {
		switch (getType()) {
		case JUKEBOX:
			return new JukeboxState(this);
		case SKULL:
			return new SkullState(this);
		default:
			return new State(this);
		}
	}

	/** What breaking the block drops: the block as an item; a player skull with its owner. */
	@Override
	public Collection<ItemStack> getDrops() {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		SWorld.BlockData d = data();
		switch (d.type) {
		case AIR:
		case WATER:
		case STATIONARY_WATER:
		case LAVA:
		case STATIONARY_LAVA:
		case FIRE:
			break;
		case GRASS:
			drops.add(new ItemStack(Material.DIRT));
			break;
		case STONE:
			drops.add(new ItemStack(Material.COBBLESTONE));
			break;
		case SKULL:
			// The item's damage here depends only on whether an owner is set (3 with one, else 0),
			// unlike the game, which takes it from the skull's own kind; a placed zombie or
			// creeper head therefore drops as a skeleton skull.
			ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, d.skullOwner != null ? (short) 3 : (short) 0);
			if (d.skullOwner != null) {
				SkullMeta meta = (SkullMeta) skull.getItemMeta();
				meta.setOwner(d.skullOwner);
				skull.setItemMeta(meta);
			}
			drops.add(skull);
			break;
		default:
			// Every other type drops one of itself with its data, unlike the game, where many
			// blocks drop another item (coal ore gives coal) or nothing (glass).
			drops.add(new ItemStack(d.type, 1, d.data));
		}
		return drops;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SBlock)) {
			return false;
		}
		SBlock b = (SBlock) o;
		return b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode() {
		return ((y << 24) ^ (x << 12) ^ z) * 31 + world.getName().hashCode();
	}

	@Override
	public String toString() {
		return "CraftBlock{chunk=" + getChunk() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + ",data="
				+ getData() + "}";
	}

	/** A snapshot of type and data; update() writes them back. */
	static class State implements BlockState {
		final SBlock block;
		final Material type;
		final byte data;

		State(SBlock block) {
			this.block = block;
			this.type = block.getType();
			this.data = block.getData();
		}

		@Override
		public Block getBlock() {
			return block;
		}

		@Override
		public Material getType() {
			return type;
		}

		@Override
		public boolean update() {
			if (block.getType() != type) {
				return false;
			}
			block.setData(data);
			return true;
		}
	}

	/** A jukebox: the record is read and set on the block at once. */
	static final class JukeboxState extends State implements Jukebox {
		JukeboxState(SBlock block) {
			super(block);
		}

		@Override
		public Material getPlaying() {
			return block.getRecord();
		}

		@Override
		public void setPlaying(Material record) {
			block.setRecord(record);
		}
	}

	/** A skull: its owner is written back by update(). */
	static final class SkullState extends State implements Skull {
		private String owner;

		SkullState(SBlock block) {
			super(block);
			this.owner = block.getSkullOwner();
		}

		@Override
		public boolean setOwner(String name) {
			if (name == null || name.length() > 16) {
				return false;
			}
			owner = name;
			return true;
		}

		@Override
		public boolean update() {
			if (!super.update()) {
				return false;
			}
			block.setSkullOwner(owner);
			return true;
		}
	}
}
