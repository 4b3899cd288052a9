// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.potion;

/** The base type of a potion, arrow or cloud, extended and upgraded or not. */
public final class PotionData {
	private final PotionType type;
	private final boolean extended;
	private final boolean upgraded;

	public PotionData(PotionType type) {
		this(type, false, false);
	}

	public PotionData(PotionType type, boolean extended, boolean upgraded) {
		if (type == null) {
			throw new IllegalArgumentException("Potion type must not be null");
		}
		this.type = type;
		this.extended = extended;
		this.upgraded = upgraded;
	}

	public PotionType getType() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PotionData)) {
			return false;
		}
		PotionData d = (PotionData) o;
		return d.type == type && d.extended == extended && d.upgraded == upgraded;
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 4 + (extended ? 2 : 0) + (upgraded ? 1 : 0);
	}

	@Override
	public String toString() {
		return type + (extended ? ",extended" : "") + (upgraded ? ",upgraded" : "");
	}
}
