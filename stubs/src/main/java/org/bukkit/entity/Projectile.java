// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

/** An entity that was shot or thrown. */
public interface Projectile extends Entity {
	ProjectileSource getShooter();
}
