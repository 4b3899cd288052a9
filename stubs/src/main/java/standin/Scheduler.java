// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Sync tasks wait for their tick and run on the main thread in order; async tasks are handed to a
 * pool when their tick comes, the next tick at the earliest, never inside the call that schedules them.
 */
public final class Scheduler implements BukkitScheduler {
	private final Server server;
	private final AtomicInteger ids = new AtomicInteger();
	private final PriorityQueue<Task> queue = new PriorityQueue<Task>();
	private final Map<Integer, Task> tasks = new ConcurrentHashMap<Integer, Task>();
	private final AtomicInteger threads = new AtomicInteger();
	final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "Async Task Thread - " + threads.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});

	Scheduler(Server server) {
		this.server = server;
	}

	final class Task implements BukkitTask, Comparable<Task> {
		final int id = ids.incrementAndGet();
		final Plugin plugin;
		final Runnable runnable;
		final boolean sync;
		final long period;
		long nextTick;
		volatile boolean cancelled;

		Task(Plugin plugin, Runnable runnable, boolean sync, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.sync = sync;
			this.period = period;
		}

		@Override
		public int getTaskId() {
			return id;
		}

		@Override
		public boolean isSync() {
			return sync;
		}

		@Override
		public boolean isCancelled() {
			return cancelled;
		}

		@Override
		public void cancel() {
			cancelTask(id);
		}

		void run() {
			try {
				runnable.run();
			} catch (Throwable t) {
				server.out("Task #" + id + " for " + plugin.getName() + " generated an exception: " + t);
				t.printStackTrace();
			}
		}

		@Override
		public int compareTo(Task o) {
			return nextTick != o.nextTick ? Long.compare(nextTick, o.nextTick) : Integer.compare(id, o.id);
		}
	}

	private Task schedule(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
		if (plugin == null) {
			throw new IllegalArgumentException("Plugin cannot be null");
		}
		if (runnable == null) {
			throw new IllegalArgumentException("Task cannot be null");
		}
		Task t = new Task(plugin, runnable, sync, period <= 0 ? 0 : period);
		tasks.put(t.id, t);
		synchronized (queue) {
			t.nextTick = server.currentTick() + Math.max(1, delay);
			queue.add(t);
		}
		return t;
	}

	private void runAsync(Task t) {
		if (!t.cancelled) {
			t.run();
		}
		if (t.period == 0) {
			tasks.remove(t.id);
		}
	}

	/** Runs on the main thread at each tick: the sync tasks that are due, and hands due async ones to the pool. */
	void tick(long tick) {
		while (true) {
			Task t;
			synchronized (queue) {
				t = queue.peek();
				if (t == null || t.nextTick > tick) {
					return;
				}
				queue.poll();
			}
			if (t.cancelled) {
				continue;
			}
			if (t.sync) {
				t.run();
			} else {
				final Task async = t;
				pool.execute(() -> runAsync(async));
			}
			if (t.period > 0 && !t.cancelled) {
				synchronized (queue) {
					t.nextTick = tick + t.period;
					queue.add(t);
				}
			} else if (t.sync) {
				tasks.remove(t.id);
			}
		}
	}

	/** Cancels everything, then waits a little for running async tasks. */
	void shutdown() {
		for (Task t : new ArrayList<Task>(tasks.values())) {
			t.cancelled = true;
		}
		synchronized (queue) {
			queue.clear();
		}
		tasks.clear();
		pool.shutdown();
		try {
			if (!pool.awaitTermination(5, TimeUnit.SECONDS)) {
				List<Runnable> left = pool.shutdownNow();
				server.out("Stopped " + left.size() + " waiting async tasks");
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void cancelTask(int taskId) {
		Task t = tasks.remove(taskId);
		if (t != null) {
			t.cancelled = true;
			synchronized (queue) {
				queue.remove(t);
			}
		}
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		return schedule(plugin, task, true, 0, 0).id;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, true, delay, 0).id;
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// A period below 1 becomes 1 here, so the task repeats every tick; Bukkit's scheduler
		// turns only 0 into 1 and runs a task with a negative period once, without repeating. The
		// same holds for the other repeating methods below.
		return schedule(plugin, task, true, delay, Math.max(1, period)).id;
	}

	@Override
	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, false, delay, Math.max(1, period)).id;
	}

	/** Runs the task on the main thread at the next tick; its result is in the future. */
	@Override
	public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
		FutureTask<T> future = new FutureTask<T>(task);
		runTask(plugin, future);
		return future;
	}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return schedule(plugin, task, true, 0, 0);
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, true, delay, 0);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, true, delay, Math.max(1, period));
	}

	@Override
	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		return schedule(plugin, task, false, 0, 0);
	}

	@Override
	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, false, delay, 0);
	}

	@Override
	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, false, delay, Math.max(1, period));
	}
}
