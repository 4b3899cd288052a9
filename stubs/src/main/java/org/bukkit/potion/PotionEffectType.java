// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.potion;

/** A potion effect, known by its name. */
public abstract class PotionEffectType {
	public static final PotionEffectType SPEED = of("SPEED");
	public static final PotionEffectType SLOW = of("SLOW");
	public static final PotionEffectType INCREASE_DAMAGE = of("INCREASE_DAMAGE");
	public static final PotionEffectType HEAL = of("HEAL");
	public static final PotionEffectType HARM = of("HARM");
	public static final PotionEffectType JUMP = of("JUMP");
	public static final PotionEffectType REGENERATION = of("REGENERATION");
	public static final PotionEffectType FIRE_RESISTANCE = of("FIRE_RESISTANCE");
	public static final PotionEffectType WATER_BREATHING = of("WATER_BREATHING");
	public static final PotionEffectType INVISIBILITY = of("INVISIBILITY");
	public static final PotionEffectType NIGHT_VISION = of("NIGHT_VISION");
	public static final PotionEffectType WEAKNESS = of("WEAKNESS");
	public static final PotionEffectType POISON = of("POISON");
	public static final PotionEffectType LUCK = of("LUCK");

	private final String name;

	protected PotionEffectType(String name) {
		this.name = name;
	}

	private static PotionEffectType of(String name) {
		return new PotionEffectType(name) {
		};
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// Gives only the name here, while Bukkit's toString also shows the effect's numeric id.
		return "PotionEffectType[" + name + "]";
	}
}
