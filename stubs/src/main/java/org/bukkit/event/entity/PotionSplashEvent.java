// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.event.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Cancellable;

/** A splash potion breaks; each affected entity has an intensity. */
public class PotionSplashEvent extends EntityEvent implements Cancellable {
	private final Map<LivingEntity, Double> affected;
	private boolean cancel;

	public PotionSplashEvent(ThrownPotion potion, Map<LivingEntity, Double> affected) {
		super(potion);
		this.affected = affected;
	}

	@Override
	public ThrownPotion getEntity() {
		return (ThrownPotion) entity;
	}

	public Collection<LivingEntity> getAffectedEntities() {
		return new ArrayList<LivingEntity>(affected.keySet());
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
