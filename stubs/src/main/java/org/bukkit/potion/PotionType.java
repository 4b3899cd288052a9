// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.potion;

/** The base potion types of 1.12 and the effect each gives. */
public enum PotionType {
	UNCRAFTABLE(null), WATER(null), MUNDANE(null), THICK(null), AWKWARD(null),
	NIGHT_VISION(PotionEffectType.NIGHT_VISION), INVISIBILITY(PotionEffectType.INVISIBILITY),
	JUMP(PotionEffectType.JUMP), FIRE_RESISTANCE(PotionEffectType.FIRE_RESISTANCE),
	SPEED(PotionEffectType.SPEED), SLOWNESS(PotionEffectType.SLOW),
	WATER_BREATHING(PotionEffectType.WATER_BREATHING), INSTANT_HEAL(PotionEffectType.HEAL),
	INSTANT_DAMAGE(PotionEffectType.HARM), POISON(PotionEffectType.POISON),
	REGEN(PotionEffectType.REGENERATION), STRENGTH(PotionEffectType.INCREASE_DAMAGE),
	WEAKNESS(PotionEffectType.WEAKNESS), LUCK(PotionEffectType.LUCK);

	private final PotionEffectType effect;

	PotionType(PotionEffectType effect) {
		this.effect = effect;
	}

	/** Null for the base potions that give no effect. */
	public PotionEffectType getEffectType() {
		return effect;
	}
}
