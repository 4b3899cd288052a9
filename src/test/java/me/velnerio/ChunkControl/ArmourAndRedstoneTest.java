package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A chunk's PvP armour list on entering the chunk, and its redstone list for a lever clicked with another item. */
public class ArmourAndRedstoneTest extends ServerTest {

	/** The setting string SettingDatabase gives a new claim: every list entry and every "All" flag No. */
	static final String DEFAULT_SETTING = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]#"
			+ "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]#"
			+ "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]#"
			+ "[]/[]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]#"
			+ "[0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]#"
			+ "[0]/[0]#"
			+ "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]";

	/**
	 * Steve's claim of chunk 1_0 (blocks 16-31, 0-15) with the default setting, written as the plug-in writes it
	 * before the claims loader's first run (tick 60) and the settings loader's (tick 100). So the PvP list
	 * forbids the leather cap and "Interact Specific Redstone" forbids the lever for everyone but Steve.
	 */
	@BeforeAll
	void steveClaimsChunkOneZero() throws Exception {
		run("join Steve", "join Alex");
		String steve = server.getPlayer("Steve").getUniqueId().toString();
		write("insert into claimed_chunk values(?,?,?,?,?,?,?,?)", "1", "[1_0]", "world", steve, "0#0#0#0", "null", "null", "null");
		write("insert into chunk_setting (chunk, world, setting, player, behavior) values (?,?,?,?,?)", "1_0", "world", DEFAULT_SETTING, steve, "[0, 0, 0, 0]");
		run("block 20 64 5 world LEVER");
		enableWorld("Admin");
		// loaded once Alex's click on the lever with a lever in hand (the branch the first commit had) is cancelled
		run("hand Alex LEVER", "look Alex 20 64 5");
		for (int t = 0; !run("right Alex").contains("interact cancelled"); t += 10) {
			if (t > 400) {
				fail("the chunk's settings were never loaded");
			}
			server.waitTicks(10);
		}
	}

	@Test
	void forbiddenHelmetIsTakenOffOnEnteringTheChunk() {
		run("slot Alex 39 LEATHER_HELMET");
		int mark = server.mark();
		run("tp Alex 22 64 5");
		await(mark, "[Alex] Removed Leather Cap from slot by chunk setting!", 40);
		String inv = run("inv Alex").toString();
		assertTrue(inv.contains("5: LEATHER_HELMET x1"), inv);
		assertFalse(inv.contains("39: "), inv);
	}

	@Test
	void forbiddenHelmetStaysOnWhenNoSlotIsFree() {
		run("join Carl", "slot Carl 39 LEATHER_HELMET");
		for (int i = 0; i < 36; i++) {
			run("give Carl DIRT 64");
		}
		int mark = server.mark();
		run("tp Carl 22 64 5", "wait 40");
		assertFalse(server.linesSince(mark).toString().contains("[Carl] Removed Leather Cap"), server.linesSince(mark).toString());
		assertTrue(run("inv Carl").toString().contains("39: LEATHER_HELMET x1"));
	}

	@Test
	void forbiddenLeverClickedWithAnotherItemIsCancelled() {
		run("hand Alex DIRT", "look Alex 20 64 5");
		assertTrue(run("right Alex").contains("interact cancelled"));
	}
}
