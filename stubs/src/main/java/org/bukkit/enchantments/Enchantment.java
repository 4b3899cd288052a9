// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/** An enchantment with its 1.12 numeric id. */
public abstract class Enchantment {
	private static final Map<Integer, Enchantment> BY_ID = new HashMap<Integer, Enchantment>();

	public static final Enchantment PROTECTION_ENVIRONMENTAL = register("PROTECTION_ENVIRONMENTAL", 0);
	public static final Enchantment PROTECTION_FIRE = register("PROTECTION_FIRE", 1);
	public static final Enchantment PROTECTION_FALL = register("PROTECTION_FALL", 2);
	public static final Enchantment PROTECTION_EXPLOSIONS = register("PROTECTION_EXPLOSIONS", 3);
	public static final Enchantment PROTECTION_PROJECTILE = register("PROTECTION_PROJECTILE", 4);
	public static final Enchantment OXYGEN = register("OXYGEN", 5);
	public static final Enchantment WATER_WORKER = register("WATER_WORKER", 6);
	public static final Enchantment THORNS = register("THORNS", 7);
	public static final Enchantment DEPTH_STRIDER = register("DEPTH_STRIDER", 8);
	public static final Enchantment FROST_WALKER = register("FROST_WALKER", 9);
	public static final Enchantment BINDING_CURSE = register("BINDING_CURSE", 10);
	public static final Enchantment DAMAGE_ALL = register("DAMAGE_ALL", 16);
	public static final Enchantment DAMAGE_UNDEAD = register("DAMAGE_UNDEAD", 17);
	public static final Enchantment DAMAGE_ARTHROPODS = register("DAMAGE_ARTHROPODS", 18);
	public static final Enchantment KNOCKBACK = register("KNOCKBACK", 19);
	public static final Enchantment FIRE_ASPECT = register("FIRE_ASPECT", 20);
	public static final Enchantment LOOT_BONUS_MOBS = register("LOOT_BONUS_MOBS", 21);
	public static final Enchantment SWEEPING_EDGE = register("SWEEPING_EDGE", 22);
	public static final Enchantment DIG_SPEED = register("DIG_SPEED", 32);
	public static final Enchantment SILK_TOUCH = register("SILK_TOUCH", 33);
	public static final Enchantment DURABILITY = register("DURABILITY", 34);
	public static final Enchantment LOOT_BONUS_BLOCKS = register("LOOT_BONUS_BLOCKS", 35);
	public static final Enchantment ARROW_DAMAGE = register("ARROW_DAMAGE", 48);
	public static final Enchantment ARROW_KNOCKBACK = register("ARROW_KNOCKBACK", 49);
	public static final Enchantment ARROW_FIRE = register("ARROW_FIRE", 50);
	public static final Enchantment ARROW_INFINITE = register("ARROW_INFINITE", 51);
	public static final Enchantment LUCK = register("LUCK", 61);
	public static final Enchantment LURE = register("LURE", 62);
	public static final Enchantment MENDING = register("MENDING", 70);
	public static final Enchantment VANISHING_CURSE = register("VANISHING_CURSE", 71);

	private final int id;
	private final String name;

	protected Enchantment(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Each constant enters the id table as the class loads, so getById works at once. In Bukkit
	 * the server registers them, and a taken id throws instead of being replaced.
	 */
	private static Enchantment register(String name, int id) {
		// This class has no level or item checks, while Bukkit has getMaxLevel and canEnchantItem.
		Enchantment e = new Enchantment(id, name) {
		};
		BY_ID.put(id, e);
		return e;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static Enchantment getById(int id) {
		return BY_ID.get(id);
	}

	@Override
	public String toString() {
		return "Enchantment[" + id + ", " + name + "]";
	}
}
