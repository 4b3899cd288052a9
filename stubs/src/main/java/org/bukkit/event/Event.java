// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.event;

/** Base of every event; async events may be fired from other threads. */
public abstract class Event {
	private final boolean async;

	protected Event() {
		this(false);
	}

	protected Event(boolean async) {
		this.async = async;
	}

	public final boolean isAsynchronous() {
		return async;
	}

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
