// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.projectiles.ProjectileSource;

/** An entity that lives: it has eyes, equipment and may think for itself. */
public interface LivingEntity extends Entity, ProjectileSource {
	Location getEyeLocation();

	Block getTargetBlock(Set<Material> transparent, int maxDistance);

	EntityEquipment getEquipment();

	void setAI(boolean ai);
}
