// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.event;

/** An event whose action can be stopped by a handler. */
public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
