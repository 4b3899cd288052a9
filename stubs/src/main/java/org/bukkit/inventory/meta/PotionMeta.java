// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.inventory.meta;

import org.bukkit.Color;
import org.bukkit.potion.PotionData;

/** Meta of potions and tipped arrows. */
public interface PotionMeta extends ItemMeta {
	PotionData getBasePotionData();

	void setBasePotionData(PotionData data);

	void setColor(Color color);

	PotionMeta clone();
}
