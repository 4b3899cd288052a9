// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The console: one verb a line, run on the main thread in order; "#" at the start of a line (or after
 * a space and before a space) starts a comment. To add a verb, call add(name, usage, verb) in the
 * constructor; a verb reads its words from Args and fires events through server.events().
 */
public final class Console {
	/** A console verb; it runs on the main thread. */
	public interface Verb {
		void run(Args a) throws Exception;
	}

	private final Server server;
	private final Map<String, Verb> verbs = new LinkedHashMap<String, Verb>();
	private final Map<String, String> usages = new LinkedHashMap<String, String>();

	Console(Server server) {
		this.server = server;
		add("join", "NAME", this::join);
		add("quit", "NAME", a -> quit(a.player(1)));
		add("op", "NAME", a -> a.player(1).op = true);
		add("perm", "NAME NODE | NAME -NODE", a -> {
			String node = a.word(2).toLowerCase();
			if (node.startsWith("-")) {
				a.player(1).denied.add(node.substring(1));
			} else {
				a.player(1).granted.add(node);
			}
		});
		add("mode", "NAME CREATIVE|SURVIVAL|ADVENTURE|SPECTATOR",
				a -> a.player(1).gameMode = GameMode.valueOf(a.word(2).toUpperCase()));
		add("slot", "NAME SLOT MATERIAL[:DATA] [AMOUNT]",
				a -> a.player(1).getInventory().setItem(a.integer(2), a.item(3, 4)));
		add("book", "NAME SLOT TEXT", a -> {
			ItemStack book = new ItemStack(Material.BOOK_AND_QUILL);
			Metas.Book meta = (Metas.Book) book.getItemMeta();
			meta.setPages(java.util.Collections.singletonList(a.rest(3)));
			book.setItemMeta(meta);
			a.player(1).getInventory().setItem(a.integer(2), book);
		});
		add("hand", "NAME MATERIAL[:DATA] [AMOUNT]",
				a -> a.player(1).getInventory().setItemInMainHand(a.item(2, 3)));
		add("give", "NAME MATERIAL[:DATA] [AMOUNT]", a -> {
			Map<Integer, ItemStack> left = a.player(1).getInventory().addItem(a.item(2, 3));
			if (!left.isEmpty()) {
				server.out("No room for " + left.get(0).getAmount());
			}
		});
		add("cmd", "NAME TEXT", a -> command(a.player(1), a.rest(2)));
		add("look", "NAME X Y Z", a -> a.player(1).look = new int[] {a.integer(2), a.integer(3), a.integer(4)});
		add("tp", "NAME X Y Z [WORLD] [YAW]", this::tp);
		add("left", "NAME [air]", a -> interact(a, false));
		add("right", "NAME [air]", a -> interact(a, true));
		add("click", "NAME SLOT [shift] [right]", this::click);
		add("close", "NAME", a -> a.player(1).closeInventory());
		add("show", "NAME", a -> {
			InventoryView v = a.player(1).getOpenInventory();
			server.out("\"" + ChatColor.stripColor(v.getTitle()) + "\" " + v.getTopInventory().getSize() + " slots");
			print(v.getTopInventory());
		});
		add("inv", "NAME", a -> print(a.player(1).getInventory()));
		add("chat", "NAME TEXT", a -> chat(a.player(1), a.rest(2)));
		add("block", "X Y Z [WORLD] [MATERIAL[:DATA]]", this::block);
		EventVerbs.addTo(this, server);
		add("wait", "TICKS", a -> {
			throw new IllegalStateException("wait runs outside the main thread");
		});
		add("stop", "", a -> {
			throw new IllegalStateException("stop runs outside the main thread");
		});
		add("help", "", a -> {
			for (Map.Entry<String, String> e : usages.entrySet()) {
				server.out(e.getKey() + " " + e.getValue());
			}
		});
	}

	/** Adds (or replaces) a verb. */
	public void add(String name, String usage, Verb verb) {
		verbs.put(name, verb);
		usages.put(name, usage);
	}

	/** Runs one line. "wait" and "stop" run on the calling thread, every other verb on the main thread. */
	void run(String line) {
		String text = stripComment(line).trim();
		if (text.isEmpty()) {
			return;
		}
		final Args a = new Args(text);
		String verb = a.word(0).toLowerCase();
		if (verb.equals("wait")) {
			server.waitTicks(a.size() > 1 ? a.integer(1) : 1);
			return;
		}
		if (verb.equals("stop")) {
			server.stop();
			return;
		}
		final Verb v = verbs.get(verb);
		if (v == null) {
			server.out("Unknown verb \"" + verb + "\" (help lists them)");
			return;
		}
		server.onMain(() -> {
			try {
				v.run(a);
			} catch (Args.Bad e) {
				server.out("Error: " + e.getMessage() + " (usage: " + verb + " " + usages.get(verb) + ")");
			} catch (Exception e) {
				server.out("Error: " + verb + ": " + e);
				e.printStackTrace();
			}
			return null;
		});
	}

	static String stripComment(String line) {
		if (line.trim().startsWith("#")) {
			return "";
		}
		int i = line.indexOf(" # ");
		if (i < 0 && line.endsWith(" #")) {
			i = line.length() - 2;
		}
		return i < 0 ? line : line.substring(0, i);
	}

	/** The words of a console line. */
	public final class Args {
		private final String text;
		private final String[] words;

		/** A wrong word; printed with the verb's usage. */
		public final class Bad extends RuntimeException {
			private static final long serialVersionUID = 1L;

			Bad(String message) {
				super(message);
			}
		}

		Args(String text) {
			this.text = text;
			this.words = text.split("\\s+");
		}

		public int size() {
			return words.length;
		}

		public boolean has(int i) {
			return i >= 0 && i < words.length;
		}

		public String word(int i) {
			if (i >= words.length) {
				throw new Bad("word " + (i + 1) + " is missing");
			}
			return words[i];
		}

		/** The line from word i on, as typed. */
		public String rest(int i) {
			word(i);
			String s = text;
			for (int k = 0; k < i; k++) {
				s = s.substring(s.indexOf(words[k]) + words[k].length());
			}
			return s.replaceFirst("^\\s+", "");
		}

		public int integer(int i) {
			try {
				return Integer.parseInt(word(i));
			} catch (NumberFormatException e) {
				throw new Bad("not a number: " + word(i));
			}
		}

		public SPlayer player(int i) {
			SPlayer p = server.playerExact(word(i));
			if (p == null) {
				throw new Bad("no player online named " + word(i));
			}
			return p;
		}

		/** A player name or #id. */
		public Entity entity(int i) {
			String w = word(i);
			if (w.startsWith("#")) {
				Entity e = server.entity(Integer.parseInt(w.substring(1)));
				if (e == null) {
					throw new Bad("no entity " + w);
				}
				return e;
			}
			return player(i);
		}

		public Material material(String name) {
			Material m;
			if (name.matches("\\d+")) {
				m = Material.getMaterial(Integer.parseInt(name));
			} else {
				m = Material.getMaterial(name);
			}
			if (m == null) {
				throw new Bad("no material " + name);
			}
			return m;
		}

		/** MATERIAL[:DATA] at word i, with the amount at word j if given. */
		public ItemStack item(int i, int j) {
			String[] spec = word(i).split(":");
			Material m = material(spec[0]);
			short data = spec.length > 1 ? Short.parseShort(spec[1]) : 0;
			int amount = has(j) ? integer(j) : 1;
			return new ItemStack(m, amount, data);
		}

		public World world(String name) {
			World w = server.getWorld(name);
			if (w == null) {
				throw new Bad("no world " + name);
			}
			return w;
		}
	}

	// ---- verbs ----

	private void join(Args a) {
		String name = a.word(1);
		if (server.playerExact(name) != null) {
			throw a.new Bad(name + " is online already");
		}
		SPlayer p = new SPlayer(server, name, new Location(server.defaultWorld(), 0, 64, 0));
		// The event's result is never read, so a login that a handler disallows still joins here,
		// whereas a server turns the player away; no PlayerJoinEvent follows either.
		server.events().callEvent(new PlayerLoginEvent(p));
		server.addOnline(p);
		server.out(name + " joined the game");
	}

	/** Closes the menu, fires PlayerQuitEvent and takes the player off line. */
	void quit(SPlayer p) {
		p.closeInventory();
		server.events().callEvent(new PlayerQuitEvent(p));
		server.removeOnline(p);
		p.online = false;
		server.out(p.getName() + " left the game");
	}

	/** TEXT is what the player types, e.g. "//cc tool" for the command "/cc" with the argument "tool". */
	private void command(SPlayer p, String text) {
		if (!text.startsWith("/")) {
			throw new Args("").new Bad("a command starts with /");
		}
		String[] parts = text.substring(1).split(" ", -1);
		String label = parts[0];
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		if (args.length == 1 && args[0].isEmpty()) {
			args = new String[0];
		}
		PluginCommand found = null;
		for (JavaPlugin plugin : server.plugins()) {
			PluginCommand c = plugin.getCommand(label);
			if (c == null) {
				for (PluginCommand other : PluginLoader.description(plugin).commands.values()) {
					for (String alias : other.getAliases()) {
						if (alias.equalsIgnoreCase(label)) {
							c = other;
						}
					}
				}
			}
			if (c != null) {
				found = c;
				break;
			}
		}
		if (found == null) {
			p.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			found.execute(p, label, args);
		} catch (Throwable t) {
			p.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			server.out("Unhandled exception executing command '" + label + "' in plugin " + found.getPlugin().getName()
					+ ": " + t);
			t.printStackTrace();
		}
	}

	private void tp(Args a) {
		SPlayer p = a.player(1);
		World w = p.getWorld();
		float yaw = p.getLocation().getYaw();
		if (a.has(5)) {
			if (a.word(5).matches("-?[\\d.]+")) {
				yaw = Float.parseFloat(a.word(5));
			} else {
				w = a.world(a.word(5));
				if (a.has(6)) {
					yaw = Float.parseFloat(a.word(6));
				}
			}
		}
		Location to = new Location(w, a.integer(2), a.integer(3), a.integer(4), yaw, 0);
		PlayerMoveEvent e = new PlayerMoveEvent(p, p.getLocation(), to);
		// A teleport fires a plain PlayerMoveEvent here, where a server fires PlayerTeleportEvent
		// for it.
		server.events().callEvent(e);
		if (e.isCancelled()) {
			server.out(p.getName() + " stays: the move was cancelled");
		} else {
			p.moveTo(e.getTo());
		}
	}

	/** PlayerInteractEvent on the looked-at block (or the air) with the main hand. */
	private void interact(Args a, boolean right) {
		SPlayer p = a.player(1);
		boolean air = a.has(2) && a.word(2).equalsIgnoreCase("air");
		Block b = air ? null : p.getTargetBlock(null, 5);
		if (b != null && b.getType() == Material.AIR) {
			air = true;
			b = null;
		}
		Action action = right ? (air ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK)
				: (air ? Action.LEFT_CLICK_AIR : Action.LEFT_CLICK_BLOCK);
		ItemStack hand = p.getInventory().getItem(p.getInventory().heldSlot);
		// Only the main hand gets an event here; on a server a right click can fire a second one
		// for the off hand.
		PlayerInteractEvent e = new PlayerInteractEvent(p, action, hand, b, EquipmentSlot.HAND);
		server.events().callEvent(e);
		if (e.isCancelled()) {
			server.out("interact cancelled");
		}
	}

	/** A click at a raw slot of the open view; an uncancelled shift-click then moves the stack across. */
	private void click(Args a) {
		SPlayer p = a.player(1);
		int raw = a.integer(2);
		boolean shift = false;
		boolean right = false;
		for (int i = 3; a.has(i); i++) {
			shift |= a.word(i).equalsIgnoreCase("shift");
			right |= a.word(i).equalsIgnoreCase("right");
		}
		InventoryView view = p.getOpenInventory();
		if (raw < 0 || raw >= view.countSlots()) {
			throw a.new Bad("the view has raw slots 0 to " + (view.countSlots() - 1));
		}
		InventoryClickEvent e = new InventoryClickEvent(view, raw, right, shift);
		server.events().callEvent(e);
		if (!e.isCancelled() && shift && p.getOpenInventory() == view && p.hasMenuOpen()) {
			ItemStack item = view.getItem(raw);
			if (item != null) {
				Inventory other = raw < view.getTopInventory().getSize() ? view.getBottomInventory()
						: view.getTopInventory();
				int free = ((SInventory) other).firstEmpty();
				// The whole stack goes to the first empty slot, with no merging into part-filled
				// stacks of the same item as a server does, so a target with no empty slot gets
				// nothing.
				if (free >= 0) {
					((SInventory) other).slots[free] = item;
					((SInventory) view.getInventory(raw)).slots[view.convertSlot(raw)] = null;
				}
			}
		}
	}

	private void chat(SPlayer p, String message) {
		Set<Player> recipients = new LinkedHashSet<Player>(server.onlinePlayers());
		// Fired with the async flag set, yet this runs on the main thread, unlike a server, which
		// fires player chat on a thread of its own.
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(true, p, message, recipients);
		server.events().callEvent(e);
		if (!e.isCancelled()) {
			// The recipient set is not read: the line is printed once to the console instead of
			// being sent to each recipient as on a server.
			server.out(ChatColor.stripColor(String.format(e.getFormat(), p.getDisplayName(), e.getMessage())));
		}
	}

	/** Prints a block, or sets its type and data (no event). */
	private void block(Args a) {
		World w = server.defaultWorld();
		int next = 4;
		if (a.has(4) && server.getWorld(a.word(4)) != null) {
			w = server.getWorld(a.word(4));
			next = 5;
		}
		SBlock b = (SBlock) w.getBlockAt(a.integer(1), a.integer(2), a.integer(3));
		if (a.has(next)) {
			ItemStack spec = a.item(next, -1);
			b.setTypeAndData(spec.getType(), (byte) spec.getDurability());
		}
		server.out(w.getName() + " " + b.getX() + " " + b.getY() + " " + b.getZ() + ": " + b.getType()
				+ (b.getData() != 0 ? ":" + b.getData() : ""));
	}

	// ---- printing ----

	/** One line a filled slot: N: TYPE[:data] xAMOUNT "name" | lore | ... */
	void print(Inventory inv) {
		for (int i = 0; i < inv.getSize(); i++) {
			ItemStack item = inv.getItem(i);
			if (item != null) {
				server.out(i + ": " + describe(item));
			}
		}
	}

	/** TYPE[:data] xAMOUNT "name" | lore | ..., colour codes removed. */
	public static String describe(ItemStack item) {
		StringBuilder b = new StringBuilder(item.getType().name());
		if (item.getDurability() != 0) {
			b.append(':').append(item.getDurability());
		}
		b.append(" x").append(item.getAmount());
		if (item.hasItemMeta()) {
			ItemMeta m = item.getItemMeta();
			if (m.hasDisplayName()) {
				b.append(" \"").append(ChatColor.stripColor(m.getDisplayName())).append('"');
			}
			if (m.hasLore()) {
				for (String l : m.getLore()) {
					b.append(" | ").append(ChatColor.stripColor(l));
				}
			}
		}
		return b.toString();
	}

	List<String> verbNames() {
		return new ArrayList<String>(verbs.keySet());
	}
}
