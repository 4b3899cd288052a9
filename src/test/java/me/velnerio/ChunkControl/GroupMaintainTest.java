package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Merge two claimed groups, split a group, shrink a group and unclaim a whole group. */
public class GroupMaintainTest extends ServerTest {

	/**
	 * Steve gets a claim limit of 6 through an admin "Max Claimed" limit group for his name colour
	 * (an op holds every chunk_control.color node, the last of which is Gray), and claims four
	 * groups: [0_0] with Alex as member, [2_0], [4_0, 5_0] and [7_0, 8_0].
	 */
	@BeforeAll
	void claimFourGroups() throws Exception {
		enableWorld("Steve");
		addLimitGroup("Steve", 24, 6);
		awaitRows(100, "select * from player_groups where color = 'Gray' and amount = '6'");

		// a new player starts with a claim limit of 1: one chunk can be claimed at once
		notifyChunk(0);
		claim("[0_0]");
		// the settings loader gives Steve his group's limit; the players' settings are loaded again
		// when a new player (Alex) comes, or by the loader 30 s later
		awaitRows(1000, "select * from players_setting where claim_limit = '6'");
		// Alex stands next to Steve in the claim when Steve right-clicks with the tool
		run("join Alex", "tp Steve 4 64 4", "tp Alex 5 64 5", "right Steve");
		awaitRows(100, "select * from group_members where groupid = ?", id("[0_0]"));
		run("tp Alex 40 64 200");
		notifyChunk(2);
		claim("[2_0]");
		notifyChunk(4);
		notifyChunk(5);
		claim("[4_0, 5_0]");
		notifyChunk(7);
		notifyChunk(8);
		claim("[7_0, 8_0]");
	}

	@Test
	void mergeMakesOneGroupOfBothAndMovesTheMembers() throws Exception {
		String first = id("[0_0]");
		String kept = time("[0_0]");
		openClaimedGroup("[0_0]");
		click("\"Merge Groups\"");
		click(time("[2_0]"));
		click("\"Click:\" | Merge");
		click("\"Keep Date\"");
		click("\"Merged Group\"", kept);

		String merged = awaitRows(100, "select id from claimed_chunk where chunk = '[0_0, 2_0]'").get(0);
		awaitNoRows(200, "select * from claimed_chunk where chunk = '[2_0]'");
		// "Keep Date": the merged group keeps the first group's date, to the second
		assertEquals(first.substring(0, first.length() - 3) + "000", merged);
		assertEquals(merged, rows("select groupid from group_members").get(0));
	}

	@Test
	void splitMakesTwoGroups() throws Exception {
		openClaimedGroup("[4_0, 5_0]");
		click("\"Split Group\"");
		click("X: 5   Z: 0");
		awaitRows(100, "select * from split_group where chunks = '5_0'");
		click("\"Click:\" | Split");
		awaitShown("\"New Formed\" |  | Chunks: 1");
		click("\"Click:\" | Split");

		awaitRows(100, "select * from claimed_chunk where chunk = '[5_0]'");
		awaitRows(100, "select * from claimed_chunk where chunk = '[4_0]'");
		awaitNoRows(200, "select * from claimed_chunk where chunk = '[4_0, 5_0]'");
		awaitNoRows(200, "select * from split_group");
	}

	@Test
	void shrinkTakesOneChunkAndUnclaimingTheLastDeletesTheGroup() throws Exception {
		openClaimedGroup("[7_0, 8_0]");
		click("\"Shrink Group\"");
		click("X: 8   Z: 0");
		awaitRows(100, "select * from unclaim_chunk where chunk = '8_0'");
		click("\"Click:\" | Shrink");
		shiftClick("\"Are you sure?\"");
		awaitRows(100, "select * from claimed_chunk where chunk = '[7_0]'");
		awaitNoRows(200, "select * from unclaim_chunk");

		openMenu();
		click("\"Unclaim Chunks\"");
		click("\"Per group:\"");
		click(time("[7_0]"));
		click("\"Click:\" | Select All");
		awaitRows(100, "select * from unclaim_chunk where chunk = '7_0'");
		click("\"Click:\" | Select Group");
		// back in "Menu", slot 15 counts the selected chunks
		click("\"Click:\" | Back");
		click("\"Unclaim Chunk\"");
		shiftClick("\"Are you sure?\"");
		awaitNoRows(200, "select * from claimed_chunk where chunk = '[7_0]'");
		awaitNoRows(200, "select * from unclaim_chunk");
	}

	/** Left-clicks a block of chunk (cx, 0) with the tool until the chunk is notified (the limit may refuse it until loaded). */
	private void notifyChunk(int cx) throws SQLException {
		String chunk = cx + "_0";
		for (int t = 0; t < 1200; t += 40) {
			int mark = server.mark();
			run("look Steve " + (cx * 16 + 8) + " 63 8", "left Steve");
			for (int w = 0; w < 40; w += 5) {
				if (!rows("select * from notified_chunk where chunk = ?", chunk).isEmpty()) {
					run("wait 12");
					return;
				}
				if (server.linesSince(mark).toString().contains("Max claim limit reached!")) {
					break;
				}
				server.waitTicks(5);
			}
			server.waitTicks(40);
		}
		fail("chunk " + chunk + " was never notified: " + rows("select * from players_setting"));
	}

	/** Claims the notified chunks through "Menu" slot 11, "Claim Chunk(s)". */
	private void claim(String chunks) throws SQLException {
		openMenu();
		click("\"Claim Chunk");
		awaitRows(100, "select * from claimed_chunk where chunk = ?", chunks);
		awaitNoRows(200, "select * from notified_chunk");
		// the menu is drawn again once the claimed chunks are reloaded
		awaitShown("\"Claim Chunks\"");
		run("close Steve", "wait 12");
	}

	/** Right-click with the tool: "CC Map", then the own head: "Menu". */
	private void openMenu() {
		run("close Steve", "right Steve", "wait 12");
		click("Click: | Menu");
		awaitShown("\"Claimed\"");
	}

	/** "Menu", "Claimed", "Total Claims", the group, its first chunk: "Choose a Option" for that group. */
	private void openClaimedGroup(String chunks) throws SQLException {
		openMenu();
		click("\"Claimed\"");
		click(time(chunks));
		click("\"Chunk #1\"");
		awaitShown("\"Settings\"");
	}

	private String id(String chunks) throws SQLException {
		return awaitRows(100, "select id from claimed_chunk where chunk = ?", chunks).get(0);
	}

	/** The creation time that the group items show in their lore. */
	private String time(String chunks) throws SQLException {
		return "| " + new SimpleDateFormat("HH:mm:ss").format(new Date(Long.parseLong(id(chunks))));
	}

	/** Waits until Steve's open menu shows a slot whose line holds every text, and returns its number. */
	private int awaitShown(String... texts) {
		for (int t = 0; t <= 200; t += 5) {
			List<String> shown = run("show Steve");
			for (String line : shown) {
				boolean all = line.matches("\\d+: .*");
				for (String text : texts) {
					all &= line.contains(text);
				}
				if (all) {
					return Integer.parseInt(line.substring(0, line.indexOf(':')));
				}
			}
			server.waitTicks(5);
		}
		fail("no slot with " + String.join(" and ", texts) + " in " + run("show Steve"));
		return -1;
	}

	/** Clicks the slot that shows every text, then waits out the click throttle (500 ms). */
	private void click(String... texts) {
		run("click Steve " + awaitShown(texts), "wait 12");
	}

	private void shiftClick(String text) {
		run("click Steve " + awaitShown(text) + " shift", "wait 12");
	}
}
