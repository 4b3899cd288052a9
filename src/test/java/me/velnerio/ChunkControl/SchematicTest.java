package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A schematic is saved from a claimed chunk, its blocks gathered, placed, turned, undone and deleted. */
public class SchematicTest extends ServerTest {

	/**
	 * Steve claims chunk 0_0 with three distinctive blocks in it, saves layers 60 to 67 as a one-chunk
	 * schematic, clears the blocks, opens the schematic (gather row), sets its info with a Book and
	 * Quill, synchronizes the blocks from his inventory, selects the chunk as the place, turns it 90
	 * degrees and places it, undoes the placement, and deletes the schematic.
	 */
	@Test
	void saveGatherPlaceTurnUndoDelete() throws Exception {
		enableWorld("Steve");
		String steve = awaitRows(300, "select uuid from players_info where display = 'Steve'").get(0);
		await(claimChunkZero(steve), "Menu\"", 60);
		awaitNoRows(100, "select chunk from notified_chunk where player = ?", steve);
		run("block 5 64 5 world GOLD_BLOCK", "block 7 66 9 world DIAMOND_BLOCK", "block 10 64 12 world WOOL:14");

		// "Schematics", "Add Schematic", "1 Chunk", then the chunk is selected with the tool
		int mark = server.mark();
		run("wait 12", "click Steve 31");
		await(mark, "Schematics\"", 60);
		run("wait 12", "click Steve 53");
		await(mark, "Schematic Chunk Size\"", 60);
		run("wait 12", "click Steve 20");
		await(mark, "[Steve] CC: Hold the spade and select one claimed chunk", 60);
		assertEquals("1/0|1", awaitRows(100, "select active, amount from schematic_chunk where player = ?", steve).get(0));
		run("wait 30", "left Steve");
		awaitRows(100, "select chunk from notified_chunk where chunk = '0_0' and player = ?", steve);
		run("wait 12", "right Steve");
		await(mark, "Maintain Schematic\"", 60);
		// the levels are read from where Steve stands: the block under his feet
		run("tp Steve 8 61 8", "wait 12", "click Steve 20");
		awaitShown("Steve", "Set Max Depth", "Selected: 60");
		run("tp Steve 8 64 8", "wait 12", "click Steve 22");
		awaitShown("Steve", "Set Floor Level", "Selected: 63");
		run("tp Steve 8 68 8", "wait 12", "click Steve 24");
		awaitShown("Steve", "Set Top Level", "Selected: 67");
		run("wait 12", "click Steve 49");
		await(mark, "[Steve] Schematic Saved!", 100);
		String chunks = awaitRows(100, "select chunks from schematic_chunk where player = ? and active = '0/0'", steve).get(0);
		List<String> blocks = Arrays.asList(chunks.substring(1, chunks.length() - 1).split(", "));
		// 8 layers of 256 columns, then bottom#floor#top
		assertEquals(8 * 256 + 1, blocks.size());
		assertEquals("60#63#67", blocks.get(blocks.size() - 1));
		// layer 64 (the fifth), column x 5 z 5; layer 66, x 7 z 9; layer 64, x 10 z 12
		assertEquals("41#0", blocks.get(4 * 256 + 5 * 16 + 5));
		assertEquals("57#0", blocks.get(6 * 256 + 7 * 16 + 9));
		assertEquals("35#14", blocks.get(4 * 256 + 10 * 16 + 12));
		await(mark, "Schematics\"", 60);
		run("block 5 64 5 world AIR", "block 7 66 9 world AIR", "block 10 64 12 world AIR");

		// opening it lists the blocks to gather; Synchronize takes them from the inventory
		mark = server.mark();
		run("wait 12", "click Steve 0");
		await(mark, "Schematic Options\"", 60);
		assertEquals("[41@1, 35@1, 57@1]|[]|0|0",
				awaitRows(100, "select allBlocks, gathered, isComplete, isPlaced from schematic_chunk_gather where player = ?", steve).get(0));
		awaitShown("Steve", "Required Blocks", "Gold block 0/1 | Wool 0/1 | Diamond block 0/1");
		// "Set Info": a click on a Book and Quill (raw slot 54 + 1) whose page is category#name#description
		mark = server.mark();
		run("book Steve 1 Houses#Cottage#a small stone cottage by the river", "wait 12", "click Steve 55");
		awaitShown("Steve", "0: PAINTING x1 \"Category: Houses\"", "| Name: | Cottage |  | Description: | a small stone cottage  | by the river ", 100);
		assertEquals("Houses|Cottage|a small stone cottage @by the river @", rows("select title, name, description from schematic_chunk where player = ?", steve).get(0));
		run("wait 12", "click Steve 0");
		await(mark, "Schematic Options\"", 60);
		run("slot Steve 1 GOLD_BLOCK 1", "slot Steve 2 WOOL:14 1", "slot Steve 3 DIAMOND_BLOCK 1", "wait 12", "click Steve 22");
		// an apple picked up while the blocks are taken stays in the inventory
		awaitRows(100, "select player from schematic_chunk_gather where gathered = '[41@1, 35@1, 57@1]'");
		run("give Steve APPLE 1");
		awaitRows(100, "select player from schematic_chunk_gather where gathered = '[41@1, 35@1, 57@1]' and isComplete = '1'");
		awaitShown("Steve", "Start Placing!", "");
		List<String> inventory = run("inv Steve");
		assertEquals(2, inventory.size(), inventory.toString());
		assertTrue(inventory.toString().contains("APPLE x1"), inventory.toString());

		// "Start Placing!", "Select Location" on the looked-at chunk, then shift-click "Place Schematic"
		run("wait 12", "click Steve 31");
		awaitShown("Steve", "Select Location", "Not Selected!");
		run("wait 12", "click Steve 20");
		awaitRows(100, "select chunk from notified_chunk where chunk = '0_0' and player = ?", steve);
		awaitRows(100, "select player from schematic_chunk where player = ? and active = '1/1'", steve);
		run("wait 12", "right Steve");
		awaitShown("Steve", "Select Location", "Selected!");
		// a click turns it by 90 degrees; shift-click places it: each column x z goes to 15 - z, x
		run("wait 12", "click Steve 24");
		awaitShown("Steve", "Place Schematic", "90 degrees clockwise");
		run("wait 12", "click Steve 24 shift");
		awaitBlock(10, 64, 5, "GOLD_BLOCK", 100);
		awaitBlock(6, 66, 7, "DIAMOND_BLOCK", 100);
		awaitBlock(3, 64, 10, "WOOL:14", 100);
		awaitBlock(5, 64, 5, "AIR", 100);
		awaitRows(100, "select player from schematic_chunk_gather where isPlaced = '1'");

		// "Undo Placement" restores the chunk as it was before the placement
		run("wait 40", "right Steve");
		awaitShown("Steve", "Undo Placement", "");
		run("wait 12", "click Steve 4");
		awaitBlock(10, 64, 5, "AIR", 100);
		awaitBlock(6, 66, 7, "AIR", 100);
		awaitBlock(3, 64, 10, "AIR", 100);
		awaitBlock(5, 63, 5, "GRASS", 100);

		// Back to the list, open it again and shift-click "Delete Schematic"
		mark = server.mark();
		run("wait 12", "click Steve 45");
		await(mark, "Schematics\"", 60);
		mark = server.mark();
		run("wait 12", "click Steve 0");
		await(mark, "Schematic Options\"", 60);
		run("wait 12", "click Steve 49 shift");
		awaitNoRows(100, "select player from schematic_chunk where player = ?", steve);
	}

	/** Waits until the open menu shows an item named name whose text contains text. */
	private void awaitShown(String player, String name, String text) {
		List<String> shown = null;
		for (int t = 0; t <= 100; t += 5) {
			shown = run("show " + player);
			for (String line : shown) {
				if (line.contains("\"" + name + "\"") && line.contains(text)) {
					return;
				}
			}
			server.waitTicks(5);
		}
		fail(name + " with " + text + " not in " + shown);
	}
}
