package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Two members trade a schematic and items through "Trade Schematics". */
public class TradeTest extends ServerTest {

	/**
	 * Steve claims chunk 0_0 and saves one layer of it as a schematic; Steve and Alex, next to each
	 * other, add each other as members with the tool. Steve offers the schematic and five dirt, Alex
	 * three emeralds; Alex sends the request, Steve takes it on, both confirm, and each takes from
	 * "Trade Completed" what the other offered.
	 */
	@Test
	void tradeSchematicAndItems() throws Exception {
		enableWorld("Steve");
		String steve = awaitRows(300, "select uuid from players_info where display = 'Steve'").get(0);
		await(claimChunkZero(steve), "Menu\"", 60);

		// a one-layer schematic of y 64 with a gold block in it
		run("block 5 64 5 world GOLD_BLOCK", "tp Steve 8 65 8");
		int mark = server.mark();
		run("wait 12", "click Steve 31");
		await(mark, "Schematics\"", 60);
		run("wait 12", "click Steve 53");
		await(mark, "Schematic Chunk Size\"", 60);
		run("wait 12", "click Steve 20");
		awaitRows(100, "select player from schematic_chunk where player = ? and active = '1/0'", steve);
		run("wait 30", "left Steve");
		awaitRows(100, "select chunk from notified_chunk where chunk = '0_0' and player = ?", steve);
		run("wait 12", "right Steve");
		await(mark, "Maintain Schematic\"", 60);
		run("wait 12", "click Steve 20", "wait 12", "click Steve 22", "wait 12", "click Steve 24");
		awaitShown("Steve", "24: ENDER_STONE", "Selected: 64", 100);
		run("wait 12", "click Steve 49");
		await(mark, "[Steve] Schematic Saved!", 100);
		String schematic = awaitRows(100, "select timedate, chunks from schematic_chunk where player = ? and active = '0/0'", steve).get(0);
		String schemaId = schematic.split("\\|")[0];
		assertTrue(schematic.contains("41#0"), schematic);

		// members both ways: the tool's right-click next to the other player
		await(mark, "[Steve] opens \"              Schematics\"", 60);
		run("join Alex", "tp Alex 9 65 9");
		String alex = awaitRows(300, "select uuid from players_info where display = 'Alex'").get(0);
		run("wait 12", "right Steve");
		awaitRows(100, "select member from group_members where player = ? and member = ?", steve, alex);
		run("hand Alex WOOD_SPADE", "cmd Alex //cc tool", "look Alex 9 63 9", "right Alex");
		awaitRows(100, "select member from group_members where player = ? and member = ?", alex, steve);

		// Steve: back from "Schematics" to the "Menu", "Members", Alex, "Trade Schematics"; offers dirt and the schematic
		mark = server.mark();
		run("wait 12", "click Steve 45");
		await(mark, "[Steve] opens \"                 Menu\"", 60);
		run("wait 12", "click Steve 41");
		await(mark, "[Steve] opens \"             All Members\"", 60);
		run("wait 12", "click Steve 0");
		await(mark, "[Steve] opens \"Options for: Alex\"", 60);
		run("wait 12", "click Steve 22");
		await(mark, "[Steve] opens \"Trade with: Alex\"", 60);
		run("slot Steve 5 DIRT 5", "wait 20", "click Steve 59");
		awaitShown("Steve", "37: DIRT x5", "", 100);
		run("wait 12", "click Steve 53");
		await(mark, "[Steve] opens \"Trade with: Alex add:\"", 60);
		run("wait 12", "click Steve 0");
		awaitRows(100, "select tradeID from trade_inventory where player_schemas = ? and player_items = 'T3/D0/A5/E0/L0#'", "[" + schemaId + "]");
		mark = server.mark();
		run("wait 12", "click Steve 45");
		await(mark, "[Steve] opens \"Trade with: Alex\"", 60);
		awaitShown("Steve", "37: PAINTING x1 \"Category: none\"", "", 100);
		awaitShown("Steve", "38: DIRT x5", "", 100);

		// Alex: "Menu", "Members", Steve, "Trade Schematics"; sees the offer, offers emeralds, sends the request
		run("wait 20");
		open("click Alex 31", "Menu");
		mark = server.mark();
		run("click Alex 41");
		await(mark, "[Alex] opens \"             All Members\"", 60);
		run("wait 12", "click Alex 0");
		await(mark, "[Alex] opens \"Options for: Steve\"", 60);
		run("wait 12", "click Alex 22");
		awaitShown("Alex", "1: PAINTING x1 \"Category: none\"", "", 100);
		awaitShown("Alex", "2: DIRT x5", "", 100);
		run("slot Alex 5 EMERALD 3", "wait 20", "click Alex 59");
		awaitShown("Alex", "37: EMERALD x3", "", 100);
		awaitRows(100, "select tradeID from trade_inventory where member_items = '[T388/D0/A3/E0/L0#]'");
		run("wait 12", "click Alex 31");
		awaitRows(100, "select tradeID from trade_inventory where trade_status = '1#1#0' and request_sender = ?", alex);

		// Steve takes the request on; both confirm in "Finalize trade:"
		awaitShown("Steve", "31: STAINED_GLASS_PANE:5 x1 \"Send Request\"", "", 100);
		mark = server.mark();
		run("wait 12", "click Steve 31");
		await(mark, "[Steve] opens \"Finalize trade: Alex\"", 60);
		await(mark, "[Alex] opens \"Finalize trade: Steve\"", 60);
		run("wait 12", "click Steve 31", "wait 20", "click Alex 31");
		await(mark, "[Steve] opens \"         Trade Completed\"", 100);
		await(mark, "[Alex] opens \"         Trade Completed\"", 100);
		awaitShown("Steve", "37: EMERALD x3", "", 100);
		awaitShown("Alex", "37: PAINTING x1 \"Category: none\"", "", 100);
		awaitShown("Alex", "38: DIRT x5", "", 100);

		// each takes what the other offered
		run("wait 12", "click Alex 37", "click Steve 37", "wait 20", "click Alex 38");
		awaitRows(100, "select tradeID from trade_inventory where trade_status = '1#0#0' and player_items = '[]' and member_items = '[]'");
		List<String> alexItems = run("inv Alex");
		List<String> steveItems = run("inv Steve");
		assertTrue(alexItems.stream().anyMatch(l -> l.endsWith(": DIRT x5")), alexItems.toString());
		assertFalse(alexItems.stream().anyMatch(l -> l.contains("EMERALD")), alexItems.toString());
		assertTrue(steveItems.stream().anyMatch(l -> l.endsWith(": EMERALD x3")), steveItems.toString());
		assertFalse(steveItems.stream().anyMatch(l -> l.contains("DIRT")), steveItems.toString());
		// Alex now owns a copy of the schematic's blocks; Steve keeps his
		String copied = awaitRows(100, "select chunks from schematic_chunk where player = ?", alex).get(0);
		assertEquals(schematic.split("\\|")[1], copied);
		assertEquals(1, rows("select timedate from schematic_chunk where player = ?", steve).size());
	}
}
