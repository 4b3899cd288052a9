// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.inventory.meta;

import org.bukkit.entity.EntityType;

/** Meta of a spawn egg: the type it spawns. */
public interface SpawnEggMeta extends ItemMeta {
	EntityType getSpawnedType();

	void setSpawnedType(EntityType type);

	SpawnEggMeta clone();
}
