// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.scheduler;

/** A scheduled task. */
public interface BukkitTask {
	int getTaskId();

	boolean isSync();

	boolean isCancelled();

	void cancel();
}
