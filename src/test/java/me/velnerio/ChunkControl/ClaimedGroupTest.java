package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.fail;

import java.sql.SQLException;
import java.util.List;

/**
 * Starts with Steve, an op, owning a claim of chunk 0_0 of "world" and Alex, another player, on line; and
 * plays Steve's way through the menus to the group's settings.
 */
public abstract class ClaimedGroupTest extends ServerTest {

	/**
	 * Steve and Alex join; "world" is turned on; the lines (e.g. spawns) are played before the claim;
	 * Steve claims chunk 0_0 with the tool and "Menu" 11. Returns what the lines printed.
	 */
	protected List<String> claimChunk(String... beforeClaim) throws SQLException {
		// Steve joins before the player settings loader first runs (the tool's notify block and map
		// need his settings, reloaded every 30 s). Alex stays away: the tool's right-click next to
		// another player asks for membership instead.
		run("join Steve", "join Alex", "tp Alex 40 64 40");
		enableWorld("Steve");
		List<String> printed = run(beforeClaim);
		run("look Steve 5 63 5", "left Steve", "wait 12");
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		run("click Steve 11");
		awaitRows(200, "select id from claimed_chunk where chunk = '[0_0]'");
		run("close Steve", "wait 12");
		return printed;
	}

	/** "Menu" 13 "Claimed", the group, its chunk, "Choose a Option" 53 "Settings": the group's settings open. */
	protected void openGroupSettings() throws SQLException {
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		open("click Steve 13", "Total Claims");
		open("click Steve 0", "Total Claims");
		open("click Steve 0", "Choose a Option");
		open("click Steve 53", "Group Settings");
		awaitRows(100, "select chunk from chunk_setting where chunk = '0_0' and world = 'world'");
	}

	/** The id ("#N") that a spawn line printed. */
	protected String entity(List<String> lines, String type) {
		for (String line : lines) {
			if (line.startsWith("spawned " + type + " #")) {
				return line.substring(line.indexOf('#'));
			}
		}
		fail("no " + type + " spawned: " + lines);
		return null;
	}

	/** The line that "show" prints for a slot of Steve's open screen. */
	protected String slot(int slot) {
		for (String line : run("show Steve")) {
			if (line.startsWith(slot + ": ")) {
				return line;
			}
		}
		return "";
	}

	/** Waits until the slot's line holds the text (the stored values are drawn after the screen opens). */
	protected String awaitSlot(int slot, String text) {
		for (int t = 0; t < 100; t += 5) {
			String line = slot(slot);
			if (line.contains(text)) {
				return line;
			}
			server.waitTicks(5);
		}
		fail("slot " + slot + " never showed \"" + text + "\": " + slot(slot));
		return null;
	}

	/**
	 * Plays the lines, one event each, every 40 ticks until each prints what is expected of it in the same
	 * round (the settings caches reload about 8 s after the last click, and a reload in between may hold an
	 * earlier setting).
	 */
	protected void retry(String[] lines, String... expected) {
		List<String> printed = null;
		for (int t = 0; t <= 600; t += 40) {
			printed = run(lines);
			boolean all = printed.size() == expected.length;
			for (int i = 0; all && i < expected.length; i++) {
				all = printed.get(i).contains(expected[i]);
			}
			if (all) {
				return;
			}
			server.waitTicks(40);
		}
		fail(java.util.Arrays.toString(lines) + " never printed " + java.util.Arrays.toString(expected) + ", last: " + printed);
	}
}
