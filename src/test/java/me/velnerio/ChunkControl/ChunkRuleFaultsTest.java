package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules in claimed chunks for doors, placing, members' rules, splash potions and the two permission messages. */
public class ChunkRuleFaultsTest extends ServerTest {

	static final String MISSING = "[Alex] Missing required permission!";

	/**
	 * Claims as the plug-in writes them, before the claims loader's first run (tick 60) and the settings
	 * loader's (tick 100): Steve's groups [1_0] and [-1_0], Bob's [3_0], Alex's [5_0]. Chunk 1_0 has the
	 * default setting but for "Place All Blocks" Yes with stone No (id 1), "Interact All Blocks" Yes (doors
	 * stay No) and "Effect All Potions" Yes (splash poison stays No); chunk -1_0 has "Brew All Potions" Yes.
	 * Alex is a member of Steve's [-1_0] only, with rules "Effect All Potions" No but splash poison Yes, and
	 * "Brew All Potions" No.
	 */
	@BeforeAll
	void claimsSettingsAndMember() throws Exception {
		run("join Steve", "join Alex", "join Bob");
		String steve = uuid("Steve"), alex = uuid("Alex"), bob = uuid("Bob");
		claim("1", "[1_0]", steve);
		claim("2", "[-1_0]", steve);
		claim("3", "[3_0]", bob);
		claim("4", "[5_0]", alex);
		String[] parts = ArmourAndRedstoneTest.DEFAULT_SETTING.split("#");
		parts[3] = "[]/[1@0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[1]/[1]";
		parts[4] = parts[4].substring(0, parts[4].length() - 3) + "[1]";
		setting("1_0", String.join("#", parts), steve);
		String[] brewing = ArmourAndRedstoneTest.DEFAULT_SETTING.split("#");
		brewing[4] = brewing[4].substring(0, brewing[4].length() - 7) + "[1]/[0]";
		setting("-1_0", String.join("#", brewing), steve);
		String[] rules = ArmourAndRedstoneTest.DEFAULT_SETTING.split("#");
		String[] potionRows = rules[4].split("/");
		potionRows[2] = potionRows[2].substring(0, 1 + 2 * 23) + "1" + potionRows[2].substring(2 + 2 * 23);
		rules[4] = String.join("/", potionRows);
		write("insert into group_members values(?,?,?,?,?)", steve, alex, "2", String.join("#", rules), "0");
		run("block 20 64 5 world LEVER", "block 21 64 5 world SPRUCE_DOOR", "block 24 63 5 world DIRT", "block 25 63 5 world STONE");
		enableWorld("Admin");
		// loaded once Bob's click on Steve's lever with a lever in hand is cancelled
		run("hand Bob LEVER", "look Bob 20 64 5");
		for (int t = 0; !run("right Bob").contains("interact cancelled"); t += 10) {
			if (t > 400) {
				fail("the chunk's settings were never loaded");
			}
			server.waitTicks(10);
		}
	}

	@Test
	void rulesInClaimedChunksGiveTheRightResult() {
		// Interact All Blocks Yes, doors No: a spruce door is a door too
		run("hand Bob AIR", "look Bob 21 64 5");
		assertTrue(run("right Bob").contains("interact cancelled"), "spruce door used");

		// Place All Blocks Yes, stone No: the held stone counts, not the block looked at
		run("hand Bob STONE", "look Bob 24 63 5");
		assertTrue(run("right Bob").contains("interact cancelled"), "stone placed on dirt");
		run("hand Bob DIRT", "look Bob 25 63 5");
		assertFalse(run("right Bob").contains("interact cancelled"), "dirt refused on stone");

		// Effect All Potions Yes, splash poison No: Bob's splash poison in the chunk is cancelled
		run("tp Bob 22 64 5", "look Bob 22 63 8");
		assertTrue(run("throw Bob SPLASH_POTION:POISON").contains("splash cancelled"), "Bob's splash poison acted");

		// Alex's member rules of [-1_0] do not apply in 1_0
		run("tp Alex 22 64 10", "look Alex 22 63 12");
		assertTrue(run("throw Alex SPLASH_POTION:POISON").contains("splash cancelled"), "Alex's rules of -1_0 applied in 1_0");

		// in -1_0, "Brew All Potions" Yes lets Bob brew with redstone; Alex's own "Brew All Potions" No stops him
		run("tp Bob -10 64 5", "hand Bob REDSTONE", "tp Alex -10 64 6", "hand Alex REDSTONE");
		assertTrue(run("brew Bob 5").toString().contains("moved REDSTONE"), "Bob's brewing in -1_0 cancelled");
		assertTrue(run("brew Alex 5").contains("brew cancelled"), "Alex's own Brew All Potions No ignored");
		run("close Bob", "close Alex");

		// without the jukebox permission, no message for a click on grass
		run("perm Alex -chunk_control.extra.jukebox", "perm Alex -chunk_control.extra.keep_inventory",
				"tp Alex 100 64 100", "look Alex 100 63 100");
		assertFalse(run("right Alex").contains(MISSING), "jukebox message for grass");

		// without keep_inventory: one message for a death in Alex's own claim (of four claims), none elsewhere
		run("tp Alex 85 64 5");
		assertEquals(1, run("die Alex").stream().filter(MISSING::equals).count(), "messages for a death in Alex's chunk");
		run("tp Alex 100 64 100");
		assertFalse(run("die Alex").contains(MISSING), "message for a death outside Alex's claims");

		// a player's hit on a player with the world's "PvP Allowed: No" is asserted by AdminTest.worldSettingsTakeEffectInPlay
	}

	private String uuid(String name) {
		return server.getPlayer(name).getUniqueId().toString();
	}

	private void claim(String id, String chunks, String owner) throws Exception {
		write("insert into claimed_chunk values(?,?,?,?,?,?,?,?)", id, chunks, "world", owner, "0#0#0#0", "null", "null", "null");
	}

	private void setting(String chunk, String setting, String owner) throws Exception {
		write("insert into chunk_setting (chunk, world, setting, player, behavior) values (?,?,?,?,?)", chunk, "world", setting, owner, "[0, 0, 0, 0]");
	}
}
