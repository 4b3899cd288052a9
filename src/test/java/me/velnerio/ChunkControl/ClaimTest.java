package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Claim the notified chunks from the "Menu", and browse the claims down to a group's options. */
public class ClaimTest extends ServerTest {

	private String steve;
	private String alex;

	/**
	 * Steve, the admin, gives every grey-named player a limit of 5 chunks ("Max Claimed", a limit
	 * group); an op holds every colour node, and the last one, grey, names him. Alex joins afterwards
	 * and keeps a new player's limit of 1.
	 */
	@BeforeAll
	void enableAndRaiseTheLimit() throws SQLException {
		enableWorld("Steve");
		steve = awaitRows(300, "select uuid from players_info where display = 'Steve' and color = 'Gray'").get(0);
		addLimitGroup("Steve", 24, 5);
		awaitRows(200, "select color from player_groups where color = 'Gray' and amount = '5'");
		// the settings loaders apply the group to the stored players every 30 s
		awaitRows(1400, "select player from players_setting where player = ? and claim_limit = '5'", steve);
		// Alex's login stores his settings and reloads everyone's; far from Steve, so that no member request comes up
		run("join Alex", "tp Alex 200 64 200");
		alex = awaitRows(300, "select player from players_setting where player <> ?", steve).get(0);
		run("wait 20", "hand Alex WOOD_SPADE", "cmd Alex //cc tool");
	}

	/** One chunk claimed, then browsed: "Claimed", "Total Claims", the group, its chunk, "Choose a Option" for that group; a claimed chunk counts against the limit and is closed to others. */
	@Test
	void claimOneChunkAndBrowseIt() throws Exception {
		int mark = server.mark();
		run("look Alex 205 63 205", "left Alex");
		awaitRows(100, "select chunk from notified_chunk where chunk = '12_12' and player = ?", alex);
		awaitBlock(192, 64, 192, "STAINED_GLASS:7", 60);
		run("wait 12", "right Alex", "wait 12", "click Alex 31");
		await(mark, "Menu\"", 60);
		awaitShown("Alex", "11: STAINED_GLASS_PANE:5 x1 \"Claim Chunk\" |  | Click:  | Continue |  | Shift Click:  | Clear All |  | Selected: 1", "", 60);
		mark = server.mark();
		run("wait 12", "click Alex 11");
		assertEquals("[12_12]|world", awaitRows(100, "select chunk, world from claimed_chunk where owner = ?", alex).get(0));
		awaitNoRows(100, "select chunk from notified_chunk where player = ?", alex);
		awaitBlock(192, 64, 192, "AIR", 60);
		// the menu opens again once the claim is stored
		await(mark, "Menu\"", 60);

		mark = server.mark();
		run("wait 12", "click Alex 13");
		await(mark, "Total Claims\"", 60);
		awaitShown("Alex", "0: DAYLIGHT_DETECTOR x1 \"Group: 1\" |  | Chunks: 1 | World: world", "", 60);
		run("wait 12", "click Alex 0");
		awaitShown("Alex", "0: STAINED_GLASS x1 \"Chunk #1\" |  | Click: | Maintain |  | Shift Click: | Show on Map |  | X: 12   Z: 12 | world", "", 60);
		run("wait 12", "click Alex 0");
		await(mark, "Choose a Option\"", 60);
		awaitShown("Alex", "22: STAINED_GLASS_PANE:4 x1 \"Split Group\"", "", 60);
		// the group is the one maintained
		assertTrue(rows("select setting from claimed_chunk where owner = ?", alex).get(0).startsWith("1#"));

		// the claimed chunk counts against Alex's limit of 1, and nobody else can notify it
		mark = server.mark();
		run("close Alex", "wait 12", "look Alex 221 63 205", "left Alex");
		assertEquals("[Alex] Max claim limit reached! 1/1", await(mark, "[Alex] Max", 60));
		run("look Steve 205 63 205", "left Steve");
		await(mark, "[Steve] This chunk is already claimed by someone!", 60);
		assertTrue(rows("select chunk from notified_chunk").isEmpty());
	}

	/** Two groups and a single chunk claimed: "Select Claim Type", "Separated Groups", one group left out, the rest claimed together. */
	@Test
	void claimSeveralGroups() throws Exception {
		// groups 0_0 + 1_0 and 4_0 + 5_0, and the single chunk 0_4
		for (String block : new String[] {"5 63 5", "21 63 5", "69 63 5", "85 63 5", "5 63 69"}) {
			run("wait 12", "look Steve " + block, "left Steve");
		}
		for (int t = 0; rows("select chunk from notified_chunk where player = ?", steve).size() < 5; t += 10) {
			if (t > 100) {
				fail("notified: " + rows("select chunk from notified_chunk where player = ?", steve));
			}
			server.waitTicks(10);
		}
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		open("click Steve 11", "Select Claim Type");
		List<String> shown = run("show Steve");
		assertTrue(shown.contains("20: STAINED_GLASS_PANE:4 x1 \"Single Chunks:\" |   | Click: | Show singles |   | There is 1 single | chunk found!"), shown.toString());
		assertTrue(shown.contains("24: STAINED_GLASS_PANE:4 x1 \"Separate Groups:\" |   | Click: | Show grouped |   | There are 2 separated | groups found!"), shown.toString());

		int mark = server.mark();
		run("wait 12", "click Steve 24");
		await(mark, "Separated Groups\"", 60);
		run("wait 12", "click Steve 1");
		await(mark, "Separated Group\"", 60);
		shown = run("show Steve").subList(1, 3);
		assertTrue(shown.get(0).contains("X: 5   Z: 0") && shown.get(1).contains("X: 4   Z: 0"), shown.toString());
		// back to the groups, the second one deselected; leaving the screen drops its chunks
		run("wait 12");
		open("click Steve 45", "Separated Groups");
		run("click Steve 1 shift", "wait 12", "click Steve 45");
		await(mark, "Select Claim Type\"", 60);
		awaitNoRows(100, "select chunk from notified_chunk where chunk in ('4_0', '5_0')");
		awaitBlock(64, 64, 0, "AIR", 60);

		run("wait 12", "click Steve 31");
		String claimed = awaitRows(100, "select chunk from claimed_chunk where owner = ?", steve).get(0);
		String[] chunks = claimed.replace("[", "").replace("]", "").split(", ");
		Arrays.sort(chunks);
		assertEquals("[0_0, 0_4, 1_0]", Arrays.toString(chunks));
		awaitNoRows(100, "select chunk from notified_chunk where player = ?", steve);
		awaitBlock(0, 64, 0, "AIR", 60);
		awaitBlock(0, 64, 64, "AIR", 60);

		// the tool on an own claimed chunk
		int mark2 = server.mark();
		run("close Steve", "wait 12", "look Steve 5 63 5", "left Steve");
		await(mark2, "[Steve] You own this chunk!", 60);
	}
}
