package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.Test;

import net.md_5.bungee.api.ChatColor;

/** A chat line carries the player's prefix and name colour. */
public class ChatTest extends ServerTest {

	/** Notes each chat format as the server shows it (the console prints lines without colour codes). */
	public static class Formats implements Listener {
		final List<String> seen = new CopyOnWriteArrayList<String>();

		@EventHandler(priority = EventPriority.MONITOR)
		public void onChat(AsyncPlayerChatEvent e) {
			seen.add(e.getFormat());
		}
	}

	@Test
	void chatLineTakesThePrefixAndTheColourOfThePermission() throws Exception {
		Formats formats = new Formats();
		server.getPluginManager().registerEvents(formats, server.getPluginManager().getPlugin("ChunkControl"));

		// before the login's bookkeeping the server's own format; then the stored prefix (empty) and colour
		run("join Alice", "perm Alice chunk_control.color.red");
		assertEquals("[<Alice> before the bookkeeping]", run("chat Alice before the bookkeeping").toString());
		awaitRows(200, "select uuid from players_info where display = 'Alice' and prefix = '' and color = 'Red'");
		server.waitTicks(40);

		formats.seen.clear();
		assertEquals("[Alice: hello]", run("chat Alice hello").toString());
		String format = formats.seen.get(0);
		assertTrue(format.startsWith(ChatColor.RED + "Alice: " + ChatColor.WHITE), format);
	}
}
