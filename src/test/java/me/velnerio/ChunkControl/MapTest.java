package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;

/** The CC Map, its chunk selection and its teleport. */
public class MapTest extends ServerTest {

	/** The tool's right click opens the grid around the player; a chunk is selected and deselected; a shift click teleports, unless the player moves first. */
	@Test
	void mapSelectsAndTeleports() throws Exception {
		enableWorld("Steve");
		// the login bookkeeping stores Steve's settings (his notify block) and reloads them
		awaitRows(300, "select player from players_setting");
		run("wait 20");
		int mark = server.mark();
		run("look Steve 5 63 5", "right Steve");
		await(mark, "CC Map\"", 60);
		List<String> map = run("show Steve");
		// the player's own head in the middle, the chunks around it
		assertTrue(map.contains("31: SKULL_ITEM:3 x1 \"X: 0   Z: 0\" |  | Click: | Menu |  | Shift Click: | Hide"), map.toString());
		assertTrue(map.contains("22: GRASS x1 \"X: 0   Z: 1\" |  | Click: | Select |  | Shift Click: | Teleport"), map.toString());
		assertEquals(1 + 54, map.size(), map.toString());

		run("wait 12", "click Steve 22");
		awaitRows(100, "select chunk from notified_chunk where chunk = '0_1' and world = 'world'");
		awaitShown("Steve", "22: ", "\"X: 0   Z: 1\" |  | Click: | Deselect", 40);
		run("wait 12", "click Steve 22");
		awaitNoRows(100, "select chunk from notified_chunk");

		// shift click: the abort button shows, and a move aborts the teleport
		mark = server.mark();
		run("wait 12", "click Steve 13 shift");
		await(mark, "[Steve] Teleporting dont move..", 40);
		awaitShown("Steve", "49: ", "BARRIER x1 \"Abort Teleport\"", 40);
		run("tp Steve 1 64 1");
		await(mark, "[Steve] Teleport aborted", 40);
		run("wait 100");
		assertEquals(1, location().getBlockX());
		assertEquals(1, location().getBlockZ());

		// standing still, the player lands in the middle of chunk 0_2 after about 3 s
		mark = server.mark();
		run("click Steve 13 shift");
		await(mark, "[Steve] Teleporting dont move..", 40);
		for (int t = 0; location().getBlockZ() != 40; t += 5) {
			if (t > 140) {
				fail("no teleport: " + location());
			}
			server.waitTicks(5);
		}
		assertEquals(8, location().getBlockX());

		// a chunk selected by Bob, who is off line now, names him, and the map still opens
		run("join Bob");
		String bob = Bukkit.getPlayer("Bob").getUniqueId().toString();
		awaitRows(300, "select uuid from players_info where uuid = ? and display = 'Bob'", bob);
		run("quit Bob");
		write("insert into notified_chunk values(?,?,?,?)", "0_3", "world", bob, String.valueOf(System.currentTimeMillis()));
		run("wait 100", "close Steve");
		mark = server.mark();
		run("look Steve 8 63 40", "right Steve");
		await(mark, "CC Map\"", 60);
		awaitShown("Steve", "22: ", "\"X: 0   Z: 3\" |  | Already selected | by: Bob", 40);
	}

	private Location location() {
		return Bukkit.getPlayer("Steve").getLocation();
	}
}
