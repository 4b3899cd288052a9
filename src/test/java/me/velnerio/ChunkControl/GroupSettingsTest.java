package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Group settings, from a group's "Settings" through a category, its "Specific" list and "Block Behavior" to Save. */
public class GroupSettingsTest extends ClaimedGroupTest {

	@Test
	void savedAnimalSettingIsShownAgainAndRulesTheChunk() throws Exception {
		// the animals stand in chunk 0_0 before it is claimed
		List<String> spawned = claimChunk("spawn PIG 5 64 5", "spawn COW 6 64 6");
		String pig = entity(spawned, "PIG");
		String cow = entity(spawned, "COW");
		// a claim of Steve's that the claims cache does not hold yet, and its refresh held up by a lock for half
		// a second: "Settings" still gives the claim's chunk a chunk_setting row
		String steve = server.getPlayer("Steve").getUniqueId().toString();
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		open("click Steve 13", "Total Claims");
		open("click Steve 0", "Total Claims");
		open("click Steve 0", "Choose a Option");
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + database, "root", "");
				Statement st = c.createStatement()) {
			st.execute("lock tables claimed_chunk write");
			st.execute("insert into claimed_chunk values('2', '[3_3]', 'world', '" + steve + "', '0#0#0#0', 'null', 'null', 'null')");
			open("click Steve 53", "Group Settings");
			server.waitTicks(10);
			st.execute("unlock tables");
		}
		awaitRows(100, "select chunk from chunk_setting where chunk = '0_0' and world = 'world'");
		awaitRows(100, "select chunk from chunk_setting where chunk = '3_3' and world = 'world'");

		// "Kill All Animals" to Yes, saved with a shift-click (+ Reset Specified): every animal may be killed
		open("click Steve 19", "Animal Settings");
		run("click Steve 29", "wait 12", "click Steve 53 shift");
		awaitRows(200, "select setting from chunk_setting where chunk = '0_0' and setting like '[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]/%/[1]/[0]/[0]#%'");
		run("wait 12");

		// "Kill Specific Animal": the pig to No, saved
		open("click Steve 11", "Kill Specific Animal");
		assertTrue(awaitSlot(18, "Current Setting: Yes").contains("\"Pig\""));
		run("click Steve 18", "wait 12", "click Steve 53");
		awaitRows(200, "select setting from chunk_setting where chunk = '0_0' and setting like '[1,1,1,1,0,1,1,1,1,1,1,1,1,1,1,1]/%/[1]/[0]/[0]#%'");
		run("wait 12");

		// reopened, the screens show what is stored: "Kill All Animals" Yes with one animal specified, the pig No
		open("click Steve 45", "Animal Settings");
		awaitSlot(29, "Current Setting: Yes | Specificated: 1");
		open("click Steve 11", "Kill Specific Animal");
		awaitSlot(18, "Current Setting: No");
		awaitSlot(14, "Current Setting: Yes");

		// "Block Behavior" (from "Blocks"): burning to Yes, saved into the behavior column; reopened, it shows so
		open("click Steve 45", "Animal Settings");
		// Back on a category screen keeps the server's ticks 50 ms apart: the main thread does not wait there
		long[] tickGap = new long[2];
		int timer = server.getScheduler().scheduleSyncRepeatingTask(MainClass.plugin, () -> {
			long now = System.nanoTime();
			tickGap[0] = tickGap[1] == 0 ? 0 : Math.max(tickGap[0], now - tickGap[1]);
			tickGap[1] = now;
		}, 0, 1);
		open("click Steve 45", "Group Settings");
		server.getScheduler().cancelTask(timer);
		assertTrue(tickGap[0] < 150_000_000L, "a tick took " + tickGap[0] / 1_000_000 + " ms");
		open("click Steve 25", "Block Settings");
		open("click Steve 49", "Block Behavior");
		run("click Steve 21", "wait 12", "click Steve 53");
		awaitRows(200, "select behavior from chunk_setting where chunk = '0_0' and behavior = '[0, 1, 0, 0]'");
		run("wait 12");
		open("click Steve 45", "Block Settings");
		open("click Steve 49", "Block Behavior");
		awaitSlot(21, "Current Setting: Yes");
		awaitSlot(19, "Current Setting: No");
		run("close Steve");

		// once the settings caches reload, Alex's hit on the pig in the chunk is cancelled; the cow still takes it
		retry(new String[] {"hit Alex " + pig, "hit Alex " + cow}, "hit cancelled", cow + " took 1.0 damage");
	}
}
