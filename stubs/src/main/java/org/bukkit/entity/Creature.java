// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.entity;

/** A living entity that can target another. */
public interface Creature extends LivingEntity {
	LivingEntity getTarget();

	void setTarget(LivingEntity target);
}
