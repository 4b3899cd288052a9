// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit;

/** What a new or loaded world is to be: name, environment, type and seed. */
public class WorldCreator {
	private final String name;
	private World.Environment environment = World.Environment.NORMAL;
	private WorldType type = WorldType.NORMAL;
	private long seed = new java.util.Random().nextLong();

	public WorldCreator(String name) {
		if (name == null) {
			throw new IllegalArgumentException("World name cannot be null");
		}
		this.name = name;
	}

	public static WorldCreator name(String name) {
		return new WorldCreator(name);
	}

	public String name() {
		return name;
	}

	public WorldCreator environment(World.Environment env) {
		this.environment = env;
		return this;
	}

	public World.Environment environment() {
		return environment;
	}

	public WorldCreator type(WorldType type) {
		this.type = type;
		return this;
	}

	public WorldType type() {
		return type;
	}

	public WorldCreator seed(long seed) {
		this.seed = seed;
		return this;
	}

	public long seed() {
		return seed;
	}
}
