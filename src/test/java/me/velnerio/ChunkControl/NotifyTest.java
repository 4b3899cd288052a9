package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Notify chunks with the tool (markers, removal, expiry, claim limit) and the notify style. */
public class NotifyTest extends ServerTest {

	@BeforeAll
	void enable() throws SQLException {
		// the admin turns the plug-in on for "world"
		enableWorld("Steve");
		// the login bookkeeping stores Steve's settings (his notify block) and reloads them
		awaitRows(300, "select player from players_setting");
		run("wait 20");
	}

	/** A left click notifies the looked-at chunk, a second one removes it, the limit stops a second chunk, and the notification expires once the tool leaves the hand. */
	@Test
	void toolClickNotifiesAndExpires() throws Exception {
		run("look Steve 5 63 5", "left Steve");
		awaitRows(100, "select chunk from notified_chunk where chunk = '0_0' and world = 'world'");
		awaitBlock(0, 64, 0, "STAINED_GLASS:7", 40);
		awaitBlock(15, 64, 15, "STAINED_GLASS:7", 40);

		// a new player may hold one chunk: a second one is refused
		int mark = server.mark();
		run("wait 12", "look Steve 21 63 5", "left Steve");
		assertEquals("[Steve] Max claim limit reached! 1/1", await(mark, "Max claim limit", 60));
		assertTrue(rows("select chunk from notified_chunk where chunk = '1_0'").isEmpty());

		// the same chunk clicked again (after the 3 s selection pause) loses its row and markers
		run("wait 60", "look Steve 5 63 5", "left Steve");
		awaitNoRows(100, "select chunk from notified_chunk where chunk = '0_0'");
		awaitBlock(0, 64, 0, "AIR", 40);

		// while the tool is held the row stays past its 10 s; once it leaves the hand the row expires
		run("wait 12", "left Steve");
		awaitRows(100, "select chunk from notified_chunk where chunk = '0_0'");
		awaitBlock(0, 64, 0, "STAINED_GLASS:7", 40);
		run("wait 300");
		assertEquals(1, rows("select chunk from notified_chunk where chunk = '0_0'").size());
		run("hand Steve DIRT");
		awaitNoRows(500, "select chunk from notified_chunk where chunk = '0_0'");
		awaitBlock(0, 64, 0, "AIR", 40);
		awaitBlock(15, 64, 15, "AIR", 40);
	}

	/** "Menu", "Set Notify Type", a wool block: players_setting holds it, the markers use it, and as "One Time" it reverts, for the next chunk too, when the notification expires. */
	@Test
	void notifyStyleChangesTheMarkers() throws Exception {
		// far from Steve, so that the tool's right click makes no member request
		run("join Alex", "tp Alex 200 64 200");
		String alex = awaitRows(300, "select player from players_setting s join players_info i on i.uuid = s.player where i.display = 'Alex'").get(0);
		int mark = server.mark();
		run("wait 20", "hand Alex WOOD_SPADE", "cmd Alex //cc tool", "look Alex 205 63 205", "right Alex");
		await(mark, "CC Map\"", 60);
		run("wait 12", "click Alex 31");
		await(mark, "Menu\"", 60);
		assertTrue(show("Alex").contains("53: STAINED_GLASS:7 x1 \"Set Notify Type\""), show("Alex").toString());
		run("wait 12", "click Alex 53");
		await(mark, "Change Notify Style\"", 60);
		// slot 22 is red wool (35:14); a plain click is "One Time"
		run("wait 12", "click Alex 22");
		awaitRows(100, "select player from players_setting where player = ? and settings = 'n=35_14,rn=0'", alex);

		run("wait 20", "close Alex", "left Alex");
		awaitRows(100, "select chunk from notified_chunk where chunk = '12_12' and player = ?", alex);
		awaitBlock(192, 64, 192, "WOOL:14", 40);
		awaitBlock(207, 64, 207, "WOOL:14", 40);

		run("hand Alex DIRT");
		awaitNoRows(500, "select chunk from notified_chunk where player = ?", alex);
		awaitBlock(192, 64, 192, "AIR", 40);
		awaitRows(100, "select player from players_setting where player = ? and settings = 'n=95_7,rn=1'", alex);

		// long before the 30 s settings loader, the Menu and the next chunk show the default marker again
		mark = server.mark();
		run("wait 10", "hand Alex WOOD_SPADE", "cmd Alex //cc tool", "right Alex");
		await(mark, "CC Map\"", 60);
		run("wait 12", "click Alex 31");
		await(mark, "Menu\"", 60);
		assertTrue(show("Alex").contains("53: STAINED_GLASS:7 x1 \"Set Notify Type\""), show("Alex").toString());
		run("wait 12", "close Alex", "left Alex");
		awaitBlock(192, 64, 192, "STAINED_GLASS:7", 40);
	}

	private List<String> show(String player) {
		return run("show " + player);
	}
}
