// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit;

/** An RGB colour, as used to tint potions. */
public final class Color {
	public static final Color AQUA = fromRGB(0x00FFFF);
	public static final Color MAROON = fromRGB(0x800000);

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int rgb) {
		return new Color(rgb & 0xFFFFFF);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).rgb == rgb;
	}

	@Override
	public int hashCode() {
		return rgb;
	}

	@Override
	public String toString() {
		return "Color:[rgb0x" + Integer.toHexString(rgb).toUpperCase() + "]";
	}
}
