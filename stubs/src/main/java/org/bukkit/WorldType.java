// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit;

/** World generator kinds. */
public enum WorldType {
	NORMAL("DEFAULT"), FLAT("FLAT"), VERSION_1_1("DEFAULT_1_1"), LARGE_BIOMES("LARGEBIOMES"), AMPLIFIED("AMPLIFIED"),
	CUSTOMIZED("CUSTOMIZED");

	private final String name;

	WorldType(String name) {
		this.name = name;
	}

	/** The generator's own name, as level.dat stores it. */
	public String getName() {
		return name;
	}
}
