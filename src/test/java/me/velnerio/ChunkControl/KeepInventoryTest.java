package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Keep inventory on death in an own claim; the head that marks the spot gives the items back. */
public class KeepInventoryTest extends ServerTest {

	@Test
	void deathInOwnClaimKeepsTheInventory() throws Exception {
		enableWorld("Steve");
		String steve = awaitRows(300, "select player from players_setting").get(0);
		// Steve (an op, so he holds chunk_control.extra.keep_inventory) claims chunk 0_0, where he stands
		run("wait 20");
		claimChunkZero(steve);
		run("wait 20", "close Steve", "hand Steve DIAMOND_SWORD", "give Steve DIRT 5", "give Steve STONE 3");

		// he dies at 0 64 0: nothing drops, the inventory is stored, a head marks the spot
		assertEquals("[Steve died]", run("die Steve").toString());
		// the plug-in's own form: size; slot#t@type id:a@amount; (276 diamond sword, 3 dirt, 1 stone)
		assertEquals("0_0|world|41;0#t@276;1#t@3:a@5;2#t@1:a@3;",
				awaitRows(40, "select location, world, inventory from players_inventory where player = ?", steve).get(0));
		assertEquals("[]", run("inv Steve").toString());
		awaitBlock(0, 64, 0, "SKULL:3", 40);

		// breaking the head gives the items back and ends the stored row
		run("break Steve 0 64 0", "wait 20");
		List<String> inv = run("inv Steve");
		assertEquals("[0: DIAMOND_SWORD x1, 1: DIRT x5, 2: STONE x3]", inv.toString());
		assertEquals("[world 0 64 0: AIR]", run("block 0 64 0").toString());
		assertTrue(rows("select player from players_inventory").isEmpty());

		// with no free slot left when the head is broken, the stored items drop at his feet
		run("die Steve");
		awaitRows(40, "select player from players_inventory where player = ?", steve);
		awaitBlock(0, 64, 0, "SKULL:3", 40);
		for (int i = 0; i < 41; i++) {
			run("slot Steve " + i + " DIRT 64");
		}
		int mark = server.mark();
		run("break Steve 0 64 0", "wait 20");
		String out = server.linesSince(mark).toString();
		assertTrue(out.contains("dropped #") && out.contains(" DIAMOND_SWORD x1") && out.contains(" DIRT x5") && out.contains(" STONE x3"), out);
		assertTrue(rows("select player from players_inventory").isEmpty());
	}
}
