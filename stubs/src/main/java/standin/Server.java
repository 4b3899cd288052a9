// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server: loads the plug-in, runs a main thread at 20 ticks a second with the scheduler,
 * fires events, and takes console lines (see Console for the verbs).
 *
 * In-process use (tests):
 * <pre>
 * Server s = Server.start(dir);          // plugins/*.jar in dir, else the plugin.yml on the class path
 * int mark = s.mark();
 * s.console("join Steve");               // runs on the main thread, returns when done
 * s.waitTicks(20);
 * List&lt;String&gt; out = s.linesSince(mark); // what was printed since the mark
 * s.stop();
 * </pre>
 * From a shell: {@code java -jar bukkit-standin-1.0.jar} in the server folder, lines on standard input.
 */
public final class Server implements org.bukkit.Server {
	private final File dir;
	private final File container;
	private final PrintStream echo;
	private final List<String> lines = new ArrayList<String>();
	private final Scheduler scheduler = new Scheduler(this);
	private final Events events = new Events(this);
	final Console console = new Console(this);
	private final Map<String, SWorld> worlds = new LinkedHashMap<String, SWorld>();
	private final Map<UUID, SPlayer> online = new LinkedHashMap<UUID, SPlayer>();
	/** Everyone who joined since the start, by id, with the name last used. */
	private final Map<UUID, String> known = new LinkedHashMap<UUID, String>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, String> permissionDefaults = new LinkedHashMap<String, String>();
	private final AtomicInteger entityIds = new AtomicInteger();
	private final BlockingQueue<Runnable> jobs = new LinkedBlockingQueue<Runnable>();
	private final Object tickLock = new Object();
	private volatile long tick;
	private volatile boolean running = true;
	private volatile boolean stopped;
	private final Thread mainThread;

	private Server(File dir, PrintStream echo) {
		this.dir = dir.getAbsoluteFile();
		this.echo = echo;
		File cwd = new File("").getAbsoluteFile();
		// The plug-in expects the world container to be "." (it cuts "./" off the paths it lists).
		this.container = sameFile(this.dir, cwd) ? new File(".") : this.dir;
		this.mainThread = new Thread(this::loop, "Server thread");
	}

	private static boolean sameFile(File a, File b) {
		try {
			return a.getCanonicalFile().equals(b.getCanonicalFile());
		} catch (IOException e) {
			return a.equals(b);
		}
	}

	/** Starts a server in the folder, printing to System.out, and returns once the plug-ins are enabled. */
	public static Server start(File serverDir) {
		return start(serverDir, System.out);
	}

	/** As start(File), printing to the given stream (null: print nothing, only keep the lines). */
	public static synchronized Server start(File serverDir, PrintStream echo) {
		if (Bukkit.getServer() != null) {
			throw new IllegalStateException("A stand-in server is already running in this process");
		}
		final Server s = new Server(serverDir, echo);
		Bukkit.setServer(s);
		s.mainThread.start();
		s.onMain(() -> {
			s.dir.mkdirs();
			s.createWorld(new WorldCreator("world").environment(World.Environment.NORMAL).type(WorldType.NORMAL));
			s.enablePlugins();
			return null;
		});
		return s;
	}

	/** Runs in the current directory: reads console lines from standard input until "stop" or its end. */
	public static void main(String[] args) throws IOException {
		Server s = start(new File("."));
		s.out("Done! Type a verb a line (join, cmd, ... stop).");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!s.stopped && (line = in.readLine()) != null) {
			s.console(line);
		}
		s.stop();
	}

	private void enablePlugins() {
		File pluginsDir = new File(dir, "plugins");
		pluginsDir.mkdirs();
		try {
			for (JavaPlugin p : PluginLoader.loadAll(this, pluginsDir)) {
				plugins.add(p);
			}
		} catch (Throwable t) {
			out("Could not load the plug-ins: " + t);
			t.printStackTrace();
		}
		for (JavaPlugin p : plugins) {
			out("Enabling " + p);
			try {
				p.setEnabled(true);
			} catch (Throwable t) {
				out("Error occurred while enabling " + p + ": " + t);
				t.printStackTrace();
			}
		}
	}

	// ---- main thread ----

	private void loop() {
		long next = System.nanoTime() + 50_000_000L;
		while (running) {
			long wait = next - System.nanoTime();
			if (wait > 0) {
				Runnable job;
				try {
					job = jobs.poll(wait, TimeUnit.NANOSECONDS);
				} catch (InterruptedException e) {
					continue;
				}
				if (job != null) {
					job.run();
					continue;
				}
			}
			// a late tick is not made up for: the ticks stay 50 ms apart
			next = Math.max(next, System.nanoTime()) + 50_000_000L;
			try {
				scheduler.tick(tick + 1);
			} catch (Throwable t) {
				out("Exception in the tick: " + t);
				t.printStackTrace();
			}
			synchronized (tickLock) {
				tick++;
				tickLock.notifyAll();
			}
		}
	}

	long currentTick() {
		return tick;
	}

	boolean isMainThread() {
		return Thread.currentThread() == mainThread;
	}

	/** Runs the work on the main thread and waits for its result. */
	<T> T onMain(java.util.concurrent.Callable<T> work) {
		if (isMainThread()) {
			try {
				return work.call();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		CompletableFuture<T> f = new CompletableFuture<T>();
		jobs.add(() -> {
			try {
				f.complete(work.call());
			} catch (Throwable t) {
				f.completeExceptionally(t);
			}
		});
		try {
			return f.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		} catch (ExecutionException e) {
			Throwable c = e.getCause();
			if (c instanceof RuntimeException) {
				throw (RuntimeException) c;
			}
			if (c instanceof Error) {
				throw (Error) c;
			}
			throw new RuntimeException(c);
		}
	}

	/** Runs one console line on the main thread and returns when it is done ("wait N" waits here). */
	public void console(String line) {
		if (stopped) {
			throw new IllegalStateException("The server has stopped");
		}
		console.run(line);
	}

	/** Blocks the caller until n more ticks have passed on the main thread. */
	public void waitTicks(int n) {
		if (isMainThread()) {
			throw new IllegalStateException("waitTicks would stop the main thread");
		}
		long target = tick + n;
		synchronized (tickLock) {
			while (tick < target && running) {
				try {
					tickLock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	/** Disables the plug-ins on the main thread, ends the tasks and the main thread. */
	public synchronized void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		onMain(() -> {
			out("Stopping the server");
			for (SPlayer p : onlinePlayers()) {
				console.quit(p);
			}
			for (JavaPlugin p : plugins) {
				out("Disabling " + p);
				try {
					p.setEnabled(false);
				} catch (Throwable t) {
					out("Error occurred while disabling " + p + ": " + t);
					t.printStackTrace();
				}
			}
			for (SWorld w : worlds.values()) {
				w.saveLevelDat();
			}
			running = false;
			return null;
		});
		try {
			mainThread.join(5000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		scheduler.shutdown();
		synchronized (tickLock) {
			tickLock.notifyAll();
		}
		Bukkit.setServer(null);
	}

	public boolean isStopped() {
		return stopped;
	}

	// ---- output ----

	/** Prints a line and keeps it for mark()/linesSince(). */
	public void out(String line) {
		synchronized (lines) {
			lines.add(line);
			if (echo != null) {
				echo.println(line);
				echo.flush();
			}
		}
	}

	/** The number of lines printed so far; pass it to linesSince. */
	public int mark() {
		synchronized (lines) {
			return lines.size();
		}
	}

	public List<String> linesSince(int mark) {
		synchronized (lines) {
			return new ArrayList<String>(lines.subList(mark, lines.size()));
		}
	}

	public List<String> lines() {
		return linesSince(0);
	}

	static String coords(Location l) {
		return fmt(l.getX()) + " " + fmt(l.getY()) + " " + fmt(l.getZ());
	}

	private static String fmt(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	static String name(Entity e) {
		return e instanceof Player ? ((Player) e).getName() : "#" + e.getEntityId();
	}

	// ---- what the parts share ----

	public File getDirectory() {
		return dir;
	}

	Events events() {
		return events;
	}

	int nextEntityId() {
		return entityIds.incrementAndGet();
	}

	Plugin plugin(String name) {
		for (JavaPlugin p : plugins) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	List<JavaPlugin> plugins() {
		return plugins;
	}

	String permissionDefault(String node) {
		for (JavaPlugin p : plugins) {
			String d = PluginLoader.description(p).permissionDefaults.get(node);
			if (d != null) {
				return d;
			}
		}
		return null;
	}

	List<SPlayer> onlinePlayers() {
		synchronized (online) {
			return new ArrayList<SPlayer>(online.values());
		}
	}

	void addOnline(SPlayer p) {
		synchronized (online) {
			online.put(p.getUniqueId(), p);
			known.put(p.getUniqueId(), p.getName());
		}
	}

	void removeOnline(SPlayer p) {
		synchronized (online) {
			online.remove(p.getUniqueId());
		}
	}

	/** The online player by exact name (any case), or null. */
	SPlayer playerExact(String name) {
		for (SPlayer p : onlinePlayers()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	SWorld world(String name) {
		synchronized (worlds) {
			return worlds.get(name);
		}
	}

	/** An entity of any loaded world by id, or an online player. */
	Entity entity(int id) {
		for (SPlayer p : onlinePlayers()) {
			if (p.getEntityId() == id) {
				return p;
			}
		}
		for (World w : getWorlds()) {
			for (Entity e : ((SWorld) w).entities) {
				if (e.getEntityId() == id) {
					return e;
				}
			}
		}
		return null;
	}

	// ---- org.bukkit.Server ----

	@Override
	public Scheduler getScheduler() {
		return scheduler;
	}

	@Override
	public Events getPluginManager() {
		return events;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return onlinePlayers();
	}

	@Override
	public OfflinePlayer[] getOfflinePlayers() {
		List<OfflinePlayer> list = new ArrayList<OfflinePlayer>();
		synchronized (online) {
			for (Map.Entry<UUID, String> e : known.entrySet()) {
				list.add(new SOfflinePlayer(this, e.getValue(), e.getKey()));
			}
		}
		return list.toArray(new OfflinePlayer[0]);
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		SPlayer p = playerExact(name);
		if (p != null) {
			return p;
		}
		synchronized (online) {
			for (Map.Entry<UUID, String> e : known.entrySet()) {
				if (e.getValue().equalsIgnoreCase(name)) {
					return new SOfflinePlayer(this, e.getValue(), e.getKey());
				}
			}
		}
		return new SOfflinePlayer(this, name, SPlayer.offlineUuid(name));
	}

	/** The online player, else the known one, else one with no name. */
	@Override
	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player p = getPlayer(id);
		if (p != null) {
			return p;
		}
		synchronized (online) {
			return new SOfflinePlayer(this, known.get(id), id);
		}
	}

	/** The online player of that name, else the one whose name starts with it (shortest such name). */
	@Override
	public Player getPlayer(String name) {
		SPlayer exact = playerExact(name);
		if (exact != null) {
			return exact;
		}
		SPlayer found = null;
		String lower = name.toLowerCase();
		for (SPlayer p : onlinePlayers()) {
			if (p.getName().toLowerCase().startsWith(lower)
					&& (found == null || p.getName().length() < found.getName().length())) {
				found = p;
			}
		}
		return found;
	}

	@Override
	public Player getPlayer(UUID id) {
		synchronized (online) {
			return online.get(id);
		}
	}

	@Override
	public World getWorld(String name) {
		return world(name);
	}

	@Override
	public List<World> getWorlds() {
		synchronized (worlds) {
			return new ArrayList<World>(worlds.values());
		}
	}

	@Override
	public File getWorldContainer() {
		return container;
	}

	/** Loads the world if it is loaded or its folder exists, else creates it (folder and level.dat). */
	@Override
	public World createWorld(WorldCreator creator) {
		synchronized (worlds) {
			SWorld w = worlds.get(creator.name());
			if (w != null) {
				return w;
			}
			File folder = new File(container, creator.name());
			long seed = creator.seed();
			WorldType type = creator.type();
			File dat = new File(folder, "level.dat");
			if (dat.exists()) {
				try {
					for (String l : Files.readAllLines(dat.toPath(), StandardCharsets.UTF_8)) {
						if (l.startsWith("RandomSeed: ")) {
							seed = Long.parseLong(l.substring(12).trim());
						}
						for (WorldType t : WorldType.values()) {
							if (l.equals("generator: " + t.getName())) {
								type = t;
							}
						}
					}
				} catch (IOException | NumberFormatException e) {
					out("Cannot read " + dat + ": " + e);
				}
			}
			w = new SWorld(this, creator.name(), creator.environment(), type, seed, folder);
			w.saveLevelDat();
			worlds.put(w.getName(), w);
			out("Preparing level \"" + w.getName() + "\"");
			return w;
		}
	}

	@Override
	public boolean unloadWorld(String name, boolean save) {
		World w = world(name);
		return w != null && unloadWorld(w, save);
	}

	/** Refused for the default world and for a world with players in it. */
	@Override
	public boolean unloadWorld(World world, boolean save) {
		synchronized (worlds) {
			if (world == null || worlds.get(world.getName()) != world || worlds.values().iterator().next() == world
					|| !world.getPlayers().isEmpty()) {
				return false;
			}
			if (save) {
				((SWorld) world).saveLevelDat();
			}
			worlds.remove(world.getName());
			return true;
		}
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size) {
		return SInventory.chest(owner, size, "Chest");
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return SInventory.chest(owner, size, title);
	}

	/** The first world, "world". */
	SWorld defaultWorld() {
		synchronized (worlds) {
			return worlds.values().iterator().next();
		}
	}

	@Override
	public String toString() {
		return "StandinServer{dir=" + dir + "}";
	}
}
