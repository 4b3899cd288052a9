package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The "JukeBox" menu of a jukebox in an own claim: discs, play, next/previous, repeat, shuffle, stop, remove. */
public class JukeboxTest extends ServerTest {

	@Test
	void jukeboxMenuPlaysTheDiscsInTurn() throws Exception {
		enableWorld("Steve");
		String steve = awaitRows(300, "select player from players_setting").get(0);
		// while no chunk is claimed anywhere, a jukebox is used as usual
		run("join Alex", "block 3 64 3 world JUKEBOX", "hand Alex RECORD_3", "look Alex 3 64 3");
		assertFalse(run("right Alex").contains("interact cancelled"));
		// Steve (an op, so he holds chunk_control.extra.jukebox) claims chunk 0_0
		run("wait 20");
		claimChunkZero(steve);
		run("wait 20", "close Steve");

		// a jukebox in the claim: a left click opens the menu; three discs go in, closing stores them
		run("block 3 64 3 world JUKEBOX", "hand Steve DIAMOND_SWORD", "give Steve RECORD_11", "give Steve RECORD_3", "give Steve RECORD_7");
		int mark = server.mark();
		run("look Steve 3 64 3", "left Steve");
		await(mark, "opens \"               JukeBox\"", 40);
		run("wait 12", "click Steve 55 shift", "wait 12", "click Steve 56 shift", "wait 12", "click Steve 57 shift", "wait 12", "close Steve");
		awaitRows(100, "select player from jukebox_chunk where player = ? and location = '3#64#3' and playing = '0#11' and world = 'world' and setting = 'S#0@R#0' and records = ?", steve,
				"[11#RECORD_11, 12#RECORD_3, 13#RECORD_7, 14#null, 15#null, 19#null, 20#null, 21#null, 22#null, 23#null, 24#null, 25#null]");
		assertEquals(1, rows("select player from jukebox_chunk").size());

		// play: the first disc; next, next, previous: the discs in turn
		run("wait 12", "left Steve", "wait 12", "click Steve 49");
		awaitRows(100, "select playing from jukebox_chunk where playing = '1#11'");
		awaitShown("Steve", "", "49: ENDER_PEARL x1 \"playing:  e o r ne\"", 80);
		run("wait 12", "click Steve 51");
		awaitRows(100, "select playing from jukebox_chunk where playing = '1#12'");
		awaitShown("Steve", "", "49: ENDER_PEARL x1 \"playing: blocks\"", 80);
		run("wait 12", "click Steve 51");
		awaitRows(100, "select playing from jukebox_chunk where playing = '1#13'");
		awaitShown("Steve", "", "49: ENDER_PEARL x1 \"playing: mellohi\"", 80);
		run("wait 12", "click Steve 50");
		awaitRows(100, "select playing from jukebox_chunk where playing = '1#12'");
		awaitShown("Steve", "", "49: ENDER_PEARL x1 \"playing: blocks\"", 80);

		// repeat and shuffle toggle the setting; play again stops
		run("wait 12", "click Steve 48");
		awaitRows(100, "select setting from jukebox_chunk where setting = 'S#0@R#1'");
		run("wait 12", "click Steve 47");
		awaitRows(100, "select setting from jukebox_chunk where setting = 'S#1@R#1'");
		awaitShown("Steve", "", "| power: on | repeat: on | shuffle: on |", 80);
		run("wait 12", "click Steve 49");
		awaitRows(100, "select playing from jukebox_chunk where playing like '0#%'");
		awaitShown("Steve", "", "49: ENDER_PEARL x1 \"playing: none\" |  | power: off | repeat: on | shuffle: on |", 80);

		// remove is refused while discs are inside; the discs come back out, then the jukebox does
		mark = server.mark();
		run("wait 12", "click Steve 49 shift");
		await(mark, "[Steve] Can't remove if not empty!", 40);
		run("wait 12", "click Steve 11 shift", "wait 20");
		// the shifted disc comes out once; the others stay stored
		assertEquals(1, run("inv Steve").stream().filter(line -> line.contains("RECORD_11")).count());
		awaitRows(100, "select records from jukebox_chunk where records like '%12#RECORD_3, 13#RECORD_7%'");
		run("wait 12", "click Steve 12 shift", "wait 12", "click Steve 13 shift", "wait 20", "click Steve 49 shift", "wait 20");
		List<String> inv = run("inv Steve");
		assertTrue(inv.contains("33: RECORD_7 x1") && inv.contains("34: RECORD_3 x1") && inv.contains("35: RECORD_11 x1") && inv.contains("32: JUKEBOX x1"), inv.toString());
		assertEquals("[world 3 64 3: AIR]", run("block 3 64 3").toString());
		awaitNoRows(100, "select player from jukebox_chunk");

		// a jukebox menu closed, opened and closed again at once keeps one row
		run("block 6 64 6 world JUKEBOX", "look Steve 6 64 6", "wait 12");
		mark = server.mark();
		run("left Steve");
		await(mark, "opens \"               JukeBox\"", 40);
		run("wait 12", "close Steve", "left Steve", "close Steve");
		awaitRows(100, "select player from jukebox_chunk where location = '6#64#6'");
		run("wait 40");
		assertEquals(1, rows("select player from jukebox_chunk where location = '6#64#6'").size());
	}
}
