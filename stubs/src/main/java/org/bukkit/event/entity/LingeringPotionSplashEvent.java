// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.event.entity;

import org.bukkit.entity.LingeringPotion;
import org.bukkit.event.Cancellable;

/** A lingering potion breaks and leaves a cloud. */
public class LingeringPotionSplashEvent extends EntityEvent implements Cancellable {
	private boolean cancel;

	public LingeringPotionSplashEvent(LingeringPotion potion) {
		super(potion);
	}

	@Override
	public LingeringPotion getEntity() {
		return (LingeringPotion) entity;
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
