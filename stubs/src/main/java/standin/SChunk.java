// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import org.bukkit.Chunk;
import org.bukkit.World;

/** A chunk, equal to another by world and coordinates. */
public final class SChunk implements Chunk {
	private final SWorld world;
	private final int x;
	private final int z;

	SChunk(SWorld world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	@Override
	public int getX() {
		return x;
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
	public boolean isLoaded() {
		return world.isLoaded(this);
	}

	@Override
	public boolean load() {
		world.getChunkAt(x, z);
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SChunk)) {
			return false;
		}
		SChunk c = (SChunk) o;
		return c.world == world && c.x == x && c.z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + z) * 31 + world.getName().hashCode();
	}

	/** No comma between x and z: SchematicDatabase reads the sixth comma field of a block's text as its data. */
	@Override
	public String toString() {
		return "CraftChunk{x=" + x + "z=" + z + "}";
	}
}
