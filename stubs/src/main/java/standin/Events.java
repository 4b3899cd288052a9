// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** Listeners' @EventHandler methods, called by priority (LOWEST first) for each event fired. */
public final class Events implements PluginManager {
	private final Server server;
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	Events(Server server) {
		this.server = server;
	}

	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final Class<?> eventType;
		final EventPriority priority;

		Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.eventType = method.getParameterTypes()[0];
			this.priority = priority;
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Registering succeeds here even before the plugin is enabled, whereas Bukkit refuses a
		// listener from a disabled plugin with an IllegalPluginAccessException.
		if (plugin == null) {
			throw new IllegalArgumentException("Plugin cannot be null");
		}
		Set<Method> methods = new LinkedHashSet<Method>();
		Collections.addAll(methods, listener.getClass().getMethods());
		Collections.addAll(methods, listener.getClass().getDeclaredMethods());
		List<Handler> found = new ArrayList<Handler>();
		for (Method m : methods) {
			EventHandler eh = m.getAnnotation(EventHandler.class);
			if (eh == null || m.isBridge() || m.isSynthetic()) {
				continue;
			}
			if (m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				server.out(plugin.getName() + " tried to register an invalid EventHandler method " + m);
				continue;
			}
			m.setAccessible(true);
			// The handler's ignoreCancelled setting is not read, so it is called even for a
			// cancelled event; Bukkit skips such handlers when ignoreCancelled is true.
			found.add(new Handler(plugin, listener, m, eh.priority()));
		}
		synchronized (handlers) {
			List<Handler> all = new ArrayList<Handler>(handlers);
			all.addAll(found);
			all.sort(Comparator.comparing(h -> h.priority));
			handlers.clear();
			handlers.addAll(all);
		}
	}

	/** Calls the handlers that take this event's class, in priority order, on the calling thread. */
	@Override
	public void callEvent(Event event) {
		for (Handler h : handlers) {
			if (!h.eventType.isInstance(event)) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				server.out("Could not pass event " + event.getEventName() + " to " + h.plugin.getName() + ": "
						+ e.getCause());
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Override
	public Plugin getPlugin(String name) {
		return server.plugin(name);
	}
}
