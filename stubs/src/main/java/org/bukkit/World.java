// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A loaded world. */
public interface World {
	String getName();

	Environment getEnvironment();

	long getSeed();

	WorldType getWorldType();

	Block getBlockAt(int x, int y, int z);

	Block getBlockAt(Location location);

	Block getHighestBlockAt(Location location);

	Block getHighestBlockAt(int x, int z);

	int getHighestBlockYAt(Location location);

	Chunk getChunkAt(int x, int z);

	Chunk[] getLoadedChunks();

	Entity spawnEntity(Location location, EntityType type);

	Item dropItemNaturally(Location location, ItemStack item);

	List<Entity> getEntities();

	List<Player> getPlayers();

	Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

	/** The dimension a world is of. */
	enum Environment {
		NORMAL, NETHER, THE_END
	}
}
