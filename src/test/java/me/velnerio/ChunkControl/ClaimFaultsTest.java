package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import org.junit.jupiter.api.Test;

/** The claim limit, the claim and unclaim screens, the maintained group and the split preview, with two players. */
public class ClaimFaultsTest extends ServerTest {

	/**
	 * A (op, grey) gets a limit of 6 through a "Max Claimed" limit group; B keeps a new player's 1.
	 * B's notified chunk is not counted in A's "Menu" (6); A notifies five chunks past B's limit (1);
	 * "Separated Group" #1 is [0_0, 1_0], not the single 5_5 (2); A claims the five, B one chunk.
	 * A chunk of A's only group selected for unclaim can be deselected (4); A's Back from "Split
	 * Group" resets A's group, not B's (5); one chunk to split off forms a group of one (7); with a
	 * split and an unclaim pending, opening the map clears the unclaim (3). With splits pending for
	 * both, A's and B's tool clicks in one tick each open their split map.
	 */
	@Test
	void claimLimitScreensAndMaintainedGroupOfTwoPlayers() throws Exception {
		enableWorld("A");
		String a = awaitRows(300, "select uuid from players_info where display = 'A' and color = 'Gray'").get(0);
		addLimitGroup("A", 24, 6);
		awaitRows(1400, "select player from players_setting where player = ? and claim_limit = '6'", a);
		// B's login reloads everyone's settings; B stays far from A (no member request)
		run("join B", "tp B 200 64 200");
		String b = awaitRows(300, "select player from players_setting where player <> ?", a).get(0);
		run("wait 20", "hand B WOOD_SPADE", "cmd B //cc tool", "look B 205 63 205", "left B");
		awaitRows(100, "select chunk from notified_chunk where chunk = '12_12' and player = ?", b);

		// only A's own notified chunks count in A's "Menu"
		int mark = server.mark();
		run("wait 12", "look A 5 63 5", "right A", "wait 12", "click A 31");
		await(mark, "Menu\"", 60);
		shown("A", "11: ", "\"Claim Chunks\"", "Selected: 0");
		shown("A", "53: ", "\"Set Notify Type\"");

		// B's limit of 1 does not cap A
		run("close A");
		for (String block : new String[] {"88 63 88", "5 63 5", "21 63 5", "5 63 53", "21 63 53"}) {
			run("wait 12", "look A " + block, "left A");
		}
		for (int t = 0; rows("select chunk from notified_chunk where player = ?", a).size() < 5; t += 10) {
			if (t > 100) {
				fail("A notified " + rows("select chunk from notified_chunk where player = ?", a) + ", " + await(mark, "[A] ", 0));
			}
			server.waitTicks(10);
		}

		// "Separated Groups", group #1 holds 0_0 and 1_0
		mark = server.mark();
		run("wait 12", "right A", "wait 12", "click A 31");
		await(mark, "Menu\"", 60);
		run("click A " + shown("A", "11: ", "Selected: 5"));
		await(mark, "Select Claim Type\"", 60);
		run("wait 12", "click A 24");
		await(mark, "Separated Groups\"", 60);
		run("wait 12", "click A 0");
		await(mark, "Separated Group\"", 60);
		shown("A", "X: 0   Z: 0");
		shown("A", "X: 1   Z: 0");
		assertFalse(run("show A").toString().contains("X: 5   Z: 5"), run("show A").toString());
		// back to "Select Claim Type": claim all five; then B claims 12_12
		go("A", 45, "Separated Groups");
		go("A", 45, "Select Claim Type");
		run("click A 31");
		String group = awaitRows(100, "select id from claimed_chunk where owner = ?", a).get(0);
		go("B", -1, "CC Map");
		go("B", 31, "Menu");
		go("B", shown("B", "11: ", "Selected: 1"), "Menu");
		awaitRows(100, "select id from claimed_chunk where owner = ?", b);

		// 1_0 selected for unclaim (a tool click reloads the list); "Menu" Back to the map: selected, and deselectable
		write("insert into unclaim_chunk values ('1_0', 'world', ?, ?)", group, a);
		mark = server.mark();
		run("wait 12", "look A 5 63 5", "left A");
		await(mark, "[A] You own this chunk!", 60);
		go("A", 45, "CC Map Unclaim");
		run("click A " + shown("A", "X: 1   Z: 0", "Deselect", "Selected!"));
		awaitNoRows(100, "select chunk from unclaim_chunk");

		// B opens "Split Group", then A; A's "Back" resets A's group and leaves B's
		go("B", 13, "Total Claims");
		go("B", shown("B", "0: ", "Group: 1"), "");
		go("B", shown("B", "0: ", "Chunk #1"), "Choose a Option");
		go("B", shown("B", "22: ", "Split Group"), "Split Group");
		awaitRows(100, "select id from claimed_chunk where owner = ? and setting like '1#0#1#0%'", b);
		run("close A");
		go("A", -1, "CC Map");
		go("A", 31, "Menu");
		go("A", 13, "Total Claims");
		go("A", shown("A", "0: ", "Group: 1"), "");
		go("A", shown("A", "0: ", "Chunk #1"), "Choose a Option");
		go("A", shown("A", "22: ", "Split Group"), "Split Group");
		awaitRows(100, "select id from claimed_chunk where owner = ? and setting like '1#0#1#0%'", a);
		go("A", 45, "Choose a Option");
		awaitRows(100, "select id from claimed_chunk where owner = ? and setting like '1#0#0#0%'", a);
		assertTrue(rows("select setting from claimed_chunk where owner = ?", b).get(0).startsWith("1#0#1#0"), rows("select setting, names from claimed_chunk").toString());

		// 5_5 selected for the split: "New Formed" has one chunk
		go("A", shown("A", "22: ", "Split Group"), "Split Group");
		run("click A " + shown("A", "X: 5   Z: 5", "Select"), "wait 12");
		awaitRows(100, "select chunks from split_group where chunks = '5_5' and player = ?", a);
		run("click A 49");
		shown("A", "\"New Formed\"", "Chunks: 1 ");

		// with the split pending, an unclaim of 1_0 is cleared when the map opens
		write("insert into unclaim_chunk values ('1_0', 'world', ?, ?)", group, a);
		mark = server.mark();
		run("wait 12", "close A", "look A 5 63 5", "left A");
		await(mark, "[A] You own this chunk!", 60);
		run("wait 12", "right A");
		await(mark, "[A] opens \"", 60);
		awaitNoRows(100, "select chunk from unclaim_chunk");
		assertFalse(server.linesSince(mark).toString().contains("Exception"), server.linesSince(mark).toString());

		// B has a split pending too; A's tool click reloads the cleared unclaims, then A and B
		// right-click with the tool at once, and both see their split
		write("insert into split_group values ('12_12', 'world', ?)", b);
		mark = server.mark();
		run("wait 12", "close A", "close B", "look B 205 63 205", "left A");
		await(mark, "[A] You own this chunk!", 60);
		mark = server.mark();
		run("wait 12", "right A", "right B");
		await(mark, "[A] opens \"             CC Map Split\"", 60);
		await(mark, "[B] opens \"             CC Map Split\"", 60);
	}

	/**
	 * Clicks the slot (-1: right-clicks with the tool) and waits for the screen, and out the click
	 * throttle. The plug-in stamps a click when its async task runs, so under load a click 600 ms
	 * after the last one may still fall inside its 500 ms: a click that opens nothing is repeated once.
	 */
	private void go(String player, int slot, String title) {
		int mark = server.mark();
		for (int i = 0; i < 2 && !server.linesSince(mark).toString().contains("[" + player + "] opens \""); i++) {
			run(slot < 0 ? "right " + player : "click " + player + " " + slot);
			for (int t = 0; t < 60 && !server.linesSince(mark).toString().contains("[" + player + "] opens \""); t += 5) {
				server.waitTicks(5);
			}
		}
		await(mark, title + "\"", 20);
		run("wait 12");
	}

	/** Waits until the player's open menu shows a slot line holding every text, and returns the slot. */
	private int shown(String player, String... texts) {
		for (int t = 0; t <= 100; t += 5) {
			for (String line : run("show " + player)) {
				boolean all = line.matches("\\d+: .*");
				for (String text : texts) {
					all &= (line + " ").contains(text);
				}
				if (all) {
					return Integer.parseInt(line.substring(0, line.indexOf(':')));
				}
			}
			server.waitTicks(5);
		}
		fail("no slot with " + String.join(" and ", texts) + " in " + run("show " + player));
		return -1;
	}
}
