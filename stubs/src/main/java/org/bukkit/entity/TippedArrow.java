// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.entity;

import org.bukkit.potion.PotionData;

/** An arrow carrying a potion. */
public interface TippedArrow extends Arrow {
	PotionData getBasePotionData();
}
