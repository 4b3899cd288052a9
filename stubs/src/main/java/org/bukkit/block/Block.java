// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

/** One block of a world: its position, type and data value. */
public interface Block {
	Material getType();

	int getTypeId();

	byte getData();

	void setType(Material type);

	boolean setTypeId(int type);

	void setData(byte data);

	int getX();

	int getY();

	int getZ();

	World getWorld();

	Chunk getChunk();

	Location getLocation();

	BlockState getState();

	Collection<ItemStack> getDrops();
}
