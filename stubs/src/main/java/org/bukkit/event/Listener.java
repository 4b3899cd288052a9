// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.event;

/** A class whose @EventHandler methods take events. */
public interface Listener {
}
