/*
 * Drives the admin interface of //cc admin through the test server's text commands. Each action is
 * checked three ways: the menu text shown to the player, the rows the plug-in writes to the
 * database, and the effect in play. Steve, made op, works the menus, and Bob is a second player
 * who never turns anything on. All tests share one server and database, so settings one test
 * leaves behind, such as the world's spawn_setting, carry into the next. Menus and rows are
 * written by delayed or asynchronous tasks, so every check polls until a tick limit instead of
 * asserting once.
 */
package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The admin interface, //cc admin: World Settings, Memory Meter, Max Claimed and the world maintenance screens. */
public class AdminTest extends ServerTest {

	@BeforeAll
	void joinTheAdmin() throws Exception {
		// An instance @BeforeAll runs once for the class, which JUnit allows only under the
		// per-class test lifecycle.
		run("join Steve", "op Steve", "join Bob");
		// the offline-world scan stores "world" a few seconds after the start
		awaitRows(300, "select name from world_info where name = 'world'");
	}

	@Test
	void worldSettingsTakeEffectInPlay() throws Exception {
		// The baseline comes first: a zombie spawns and Steve can hurt Bob, so the cancellations
		// later come from the settings.
		assertTrue(run("spawn ZOMBIE 5 64 5").toString().contains("spawned ZOMBIE"));
		assertTrue(run("hit Steve Bob").toString().contains("Bob took"));

		openSpecificSettings();
		click("Steve", "13");
		screen("Steve", "\"Monster Spawn\"");
		click("Steve", "11");
		screen("Steve", "Monsters Enabled:  | Yes");
		click("Steve", "0");
		// Monster Spawn sets the first of the three spawn_setting fields to 0 and leaves the
		// others alone, giving "0#1#1".
		assertEquals("0#1#1", awaitRows(100, "select spawn_setting from world_info where name = 'world' and spawn_setting like '0#%'").get(0));
		awaitLine("spawn ZOMBIE 5 64 5", "spawn cancelled");
		assertTrue(run("spawn PIG 5 64 5").toString().contains("spawned PIG"));

		click("Steve", "18");
		screen("Steve", "\"Animal Spawn\"");
		click("Steve", "13");
		screen("Steve", "Animals Enabled:  | Yes");
		click("Steve", "0");
		// Animal Spawn then clears the second field, giving "0#0#1". PvP below clears the third,
		// giving "0#0#0".
		awaitRows(100, "select spawn_setting from world_info where name = 'world' and spawn_setting = '0#0#1'");
		awaitLine("spawn PIG 5 64 5", "spawn cancelled");

		click("Steve", "18");
		screen("Steve", "\"PvP\"");
		click("Steve", "15");
		screen("Steve", "PvP Allowed:  | Yes");
		click("Steve", "0");
		awaitRows(100, "select spawn_setting from world_info where name = 'world' and spawn_setting = '0#0#0'");
		awaitLine("hit Steve Bob", "hit cancelled");
		run("close Steve");
	}

	@Test
	void memoryMeterShowsTheMemoryToWhoTurnedItOn() throws Exception {
		openSpecificSettings();
		int mark = server.mark();
		click("Steve", "11");
		await(mark, "[Steve] Memory in use: ", 60);
		// Bob never turned the meter on, and the timer sends only to display names listed in
		// memoryUsageSpammers, so no line reaches him.
		assertFalse(server.linesSince(mark).toString().contains("[Bob] Memory"));

		click("Steve", "11");
		// The second click turns the meter off. The timer fires every 20 ticks, so the first 40
		// ticks let any message already on its way pass, and the next 40 must stay silent.
		server.waitTicks(40);
		mark = server.mark();
		server.waitTicks(40);
		assertFalse(server.linesSince(mark).toString().contains("Memory in use"), server.linesSince(mark).toString());
		run("close Steve");
	}

	@Test
	void maxClaimedStoresLimitGroupsWithColourAndAmount() throws Exception {
		openSpecificSettings();
		click("Steve", "15");
		screen("Steve", "\"Add Player Group\"");
		click("Steve", "26");
		// awaitRows joins a row's columns with "|", so a new group starts with colour none and
		// amount 0.
		assertEquals("none|0", awaitRows(100, "select color, amount from player_groups").get(0));
		screen("Steve", "\"Limit Group 1\"");

		click("Steve", "0");
		screen("Steve", "\"Color: none\"");
		click("Steve", "12");
		screen("Steve", "\"Red\"");
		click("Steve", "21");
		awaitRows(100, "select color from player_groups where color = 'Red'");
		// back on the list, none of the picker's panes is left
		String list = screen("Steve", "\"Limit Group 1\" |  | Color: | Red");
		assertFalse(list.contains("STAINED_GLASS_PANE"), list);

		click("Steve", "0");
		screen("Steve", "\"Amount: 0\"");
		click("Steve", "14");
		click("Steve", "14");
		click("Steve", "14");
		// Three left clicks and one right click leave Amount 2: 0 + 3 - 1 = 2, so a right click
		// takes one back.
		click("Steve", "14 right");
		screen("Steve", "\"Amount: 2\"");
		assertEquals("Red|2", awaitRows(100, "select color, amount from player_groups where amount = '2'").get(0));

		click("Steve", "26");
		// Polls every 10 ticks until the table is empty, and fails after 100 ticks.
		for (int t = 0; !rows("select * from player_groups").isEmpty(); t += 10) {
			if (t > 100) {
				fail("Remove Group left " + rows("select * from player_groups"));
			}
			server.waitTicks(10);
		}
		// the list is drawn again a second after the click
		screen("Steve", "\"Add Player Group\"");
		server.waitTicks(30);
		run("close Steve");
	}

	@Test
	void worldsAreAddedLoadedShownUnloadedAndRemoved() throws Exception {
		run("cmd Steve //cc admin");
		screen("Steve", "\"Maintain Worlds\"");
		click("Steve", "15");
		screen("Steve", "\"Add Worlds\"");
		click("Steve", "11");
		screen("Steve", "\"Add Normal World\"");
		click("Steve", "13");
		// the new world's row: a generated name, seed 0 (Set Name and Set Seed read the system clipboard)
		screen("Steve", "\"Create World\"");
		// The row's create_status reads "1#0#0" while the world is only described. The later
		// queries trace the rest: "0#0#1" once created, "0#1#1" with Keep Loaded on, and "0#0#0"
		// after unloading.
		String name = awaitRows(100, "select name from world_info where create_status = '1#0#0'").get(0);
		click("Steve", "13 shift");
		awaitRows(100, "select name from world_info where name = ? and create_status = '0#0#1'", name);

		screen("Steve", "\"Show Worlds\"");
		click("Steve", "13");
		screen("Steve", "\"Show Offline Worlds\"");
		click("Steve", "26");
		screen("Steve", "\"" + name + "\" |  | Environment:  | NORMAL");
		int mark = server.mark();
		click("Steve", "0");
		await(mark, "[Steve] Loaded world: " + name, 60);
		assertNotNull(server.getWorld(name));
		assertTrue(new File(name, "level.dat").exists());

		// Show Worlds lists it; a shift-click teleports there
		screen("Steve", "\"Show Worlds\"");
		click("Steve", "13");
		String shown = screen("Steve", "1: GRASS x1 \"" + name + "\"");
		assertTrue(shown.contains("Teleport"), shown);
		// "Keep Loaded" (No, then Yes) marks the loaded world to be loaded again at the next start
		assertTrue(shown.contains("Current Setting: Yes"), shown);
		click("Steve", "25");
		screen("Steve", "Current Setting: No");
		click("Steve", "25");
		screen("Steve", "Current Setting: Yes");
		awaitRows(100, "select name from world_info where name = ? and create_status = '0#1#1'", name);
		click("Steve", "1 shift");
		// The teleport happens in a later tick, so the player's world is checked every 5 ticks for
		// up to 100.
		for (int t = 0; !server.getPlayer("Steve").getWorld().getName().equals(name); t += 5) {
			if (t > 100) {
				fail("no teleport to " + name);
			}
			server.waitTicks(5);
		}
		// Bukkit will not unload a world that still has players in it, so Steve goes back to
		// "world" first.
		run("tp Steve 0 64 0 world");

		run("cmd Steve //cc admin");
		screen("Steve", "\"Maintain Worlds\"");
		click("Steve", "15");
		screen("Steve", "\"Unload Worlds\"");
		click("Steve", "15");
		screen("Steve", "1: GRASS x1 \"" + name + "\"");
		mark = server.mark();
		click("Steve", "1");
		await(mark, "[Steve] Unloaded world: " + name, 60);
		assertNull(server.getWorld(name));
		awaitRows(100, "select name from world_info where name = ? and create_status = '0#0#0'", name);

		// offline again: a shift-click removes it from the database
		screen("Steve", "\"Show Worlds\"");
		click("Steve", "13");
		screen("Steve", "\"Show Offline Worlds\"");
		click("Steve", "26");
		shown = screen("Steve", "0: GRASS x1 \"" + name + "\"");
		assertTrue(shown.contains("Generated: | Yes"), shown);
		click("Steve", "0 shift");
		for (int t = 0; !rows("select name from world_info where name = ?", name).isEmpty(); t += 10) {
			if (t > 100) {
				fail("Remove left the world_info row of " + name);
			}
			server.waitTicks(10);
		}
		run("close Steve");
	}

	private void openSpecificSettings() {
		run("cmd Steve //cc admin");
		screen("Steve", "\"Specific Settings\"");
		click("Steve", "11");
		screen("Steve", "\"Memory Meter\"");
	}

	/** Clicks a slot of the player's open menu, half a second after the previous click. */
	private void click(String player, String slotAndMode) {
		run("wait 12", "click " + player + " " + slotAndMode);
	}

	/** Shows the player's open menu until it holds text, and returns what was shown. */
	private String screen(String player, String text) {
		String shown = "";
		// Makes up to 41 tries, 5 ticks apart, before failing with the last menu text shown.
		for (int t = 0; t <= 200; t += 5) {
			shown = String.join("\n", run("show " + player));
			if (shown.contains(text)) {
				return shown;
			}
			server.waitTicks(5);
		}
		// fail throws, so the null is never returned.
		fail("no " + text + " on " + player + "'s menu: " + shown);
		return null;
	}

	/** Plays the line until what it prints contains text (the world settings loader runs 3 s after an admin click). */
	private void awaitLine(String line, String text) {
		List<String> out = null;
		// Replays the line on each try, up to 21 tries 10 ticks apart, because the changed setting
		// may not be loaded yet on the first try.
		for (int t = 0; t <= 200; t += 10) {
			out = run(line);
			if (out.toString().contains(text)) {
				return;
			}
			server.waitTicks(10);
		}
		fail(line + " never printed " + text + "; last: " + out);
	}
}
