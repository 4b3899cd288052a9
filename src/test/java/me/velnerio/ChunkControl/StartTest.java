package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The server enables the plug-in, which creates its tables and registers its listeners and command. */
public class StartTest extends ServerTest {

	@Test
	void enableCreatesTablesAndRegistersTheCommand() throws Exception {
		List<String> tables = rows("show tables");
		for (String table : new String[] {"claimed_chunk", "chunk_setting", "notified_chunk", "players_info", "world_info"}) {
			assertTrue(tables.contains(table), table + " in " + tables);
		}
		// the offline-world scan stores the default world, with the plug-in turned off
		assertEquals("world|0", awaitRows(200, "select name, plugin_enable from world_info").get(0));
		enableWorld("Steve");
	}
}
