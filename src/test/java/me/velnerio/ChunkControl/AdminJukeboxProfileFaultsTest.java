package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** World type and environment, offline worlds, the jukebox runner and slot, profile block lists. */
public class AdminJukeboxProfileFaultsTest extends ServerTest {

	/** Two offline worlds for the next scan; Alex joins first (first online), away from Steve; Steve, the op, claims 0_0. */
	@BeforeAll
	void setUp() throws Exception {
		// after the first scan (tick 120), so that "world" keeps the first place in the admin lists; the next scan comes at tick 720
		awaitRows(200, "select name from world_info where name = 'world'");
		for (String name : new String[] {"old1", "old2"}) {
			File dir = new File(new File("").getAbsoluteFile(), name);
			dir.mkdirs();
			Files.write(new File(dir, "level.dat").toPath(), "x".getBytes());
		}
		run("join Alex", "tp Alex 3 64 10");
		enableWorld("Steve");
		String steve = awaitRows(300, "select player from players_setting s join players_info i on i.uuid = s.player where i.display = 'Steve'").get(0);
		run("wait 20");
		claimChunkZero(steve);
		run("wait 20", "close Steve");
	}

	@Test
	void worldTypesOfflineWorldsJukeboxRunnerAndProfileBlockLists() throws Exception {
		// "Add Nether World" stores its environment; "Amplified" shows as the current type
		run("cmd Steve //cc admin", "wait 20", "click Steve 15", "wait 20", "click Steve 11", "wait 20", "click Steve 11");
		awaitRows(100, "select name from world_info where create_status = '1#0#0' and environment_status = 'NETHER'");
		run("wait 20", "click Steve 18", "wait 20", "click Steve 13", "wait 20", "click Steve 15", "wait 20", "click Steve 12", "wait 40",
				"click Steve 18", "wait 20", "click Steve 13", "wait 20", "click Steve 15", "wait 20");
		awaitShown("Steve", "", "12: STAINED_GLASS_PANE:9 x1 \"Amplified\" |  | Current Setting: Yes", 80);

		// "Remove" on an offline world shows the offline list again; "Load" loads a scanned world
		awaitRows(600, "select name from world_info where name = 'old2'");
		run("close Steve", "cmd Steve //cc admin", "wait 20", "click Steve 15", "wait 20", "click Steve 13", "wait 20", "click Steve 26");
		awaitShown("Steve", "", "1: GRASS x1 \"old", 80);
		int mark = server.mark();
		run("wait 20", "click Steve 0 shift");
		await(mark, "opens", 40);
		run("wait 20");
		// the offline list is drawn again (the delete runs alongside, so the removed world may still be listed)
		List<String> shown = run("show Steve");
		assertFalse(shown.toString().contains("Add Player Group"), shown.toString());
		assertTrue(shown.stream().anyMatch(line -> line.startsWith("0: GRASS x1 \"old") && line.contains("| Click: | Load |")), shown.toString());
		List<String> left = null;
		for (int t = 0; t <= 100 && (left == null || left.size() != 1); t += 10) {
			server.waitTicks(10);
			left = rows("select name from world_info where name like 'old%'");
		}
		assertEquals(1, left.size(), left.toString());
		// door 18 goes back to Show Worlds; the list drawn anew holds the other world only
		run("wait 20", "click Steve 18", "wait 20", "click Steve 26");
		awaitShown("Steve", "", "0: GRASS x1 \"" + left.get(0) + "\"", 80);
		mark = server.mark();
		run("wait 20", "click Steve 0");
		await(mark, "[Steve] Loaded world: " + left.get(0), 60);
		// the admin screen opens again after loading
		run("wait 30");

		// the menu refresh reaches Steve although Alex, online first, looks at a jukebox with no menu open
		run("close Steve", "block 3 64 3 world JUKEBOX", "hand Steve DIAMOND_SWORD", "look Steve 3 64 3", "left Steve", "wait 12", "close Steve");
		awaitRows(100, "select location from jukebox_chunk where location = '3#64#3'");
		mark = server.mark();
		run("look Alex 3 64 3", "wait 12", "left Steve");
		await(mark, "opens \"               JukeBox\"", 40);
		run("wait 12", "click Steve 48");
		awaitRows(100, "select setting from jukebox_chunk where setting = 'S#0@R#1'");
		awaitShown("Steve", "", "| power: off | repeat: on | shuffle: off |", 80);

		// removing the jukebox in creative keeps the item in slot 0
		run("close Steve", "mode Steve CREATIVE", "wait 12", "left Steve", "wait 12", "click Steve 49 shift", "wait 20");
		assertEquals("[world 3 64 3: AIR]", run("block 3 64 3").toString());
		assertEquals("[0: DIAMOND_SWORD x1]", run("inv Steve").toString());

		// a new profile's break list takes a block from the inventory
		run("mode Steve SURVIVAL", "hand Steve WOOD_SPADE", "cmd Steve //cc tool", "wait 12");
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		open("click Steve 13", "Total Claims");
		awaitShown("Steve", "", "0: DAYLIGHT_DETECTOR x1 \"Group: 1\"", 80);
		// the group clicked is the one a new profile copies its settings from
		open("click Steve 0", "Total Claims");
		run("close Steve");
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		open("click Steve 39", "Setting Profiles");
		run("click Steve 53");
		awaitShown("Steve", "", "25: BRICK x1 \"Blocks\"", 80);
		mark = server.mark();
		run("wait 12");
		open("click Steve 25", "Profile Settings");
		run("click Steve 11");
		await(mark, "opens \"   Break Specific Block Profile\"", 40);
		run("give Steve STONE 5", "wait 12", "click Steve 55");
		awaitShown("Steve", "", "0: STONE x1 |  | Shift Click: | Remove |  | Current Setting: No", 80);
	}
}
