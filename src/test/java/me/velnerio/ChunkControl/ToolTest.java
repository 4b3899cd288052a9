package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The tool (//cc tool; refused until the admin turns the plug-in on for the world) and a player's head (//cc skull NAME). */
public class ToolTest extends ServerTest {

	@Test
	void toolIsRefusedWhereThePluginIsOffAndTogglesTheSpadeWhereItIsOn() throws Exception {
		run("join Steve", "op Steve");
		awaitRows(300, "select name from world_info where name = 'world' and plugin_enable = '0'");
		// the admin opens "Turn Plugin on/off"; the click has the world settings loader read world_info 3 s later
		run("cmd Steve //cc admin", "wait 12", "click Steve 13", "wait 12");
		List<String> out = null;
		for (int t = 0; ; t += 10) {
			out = run("hand Steve WOOD_SPADE", "cmd Steve //cc tool");
			if (!out.toString().contains("Enabled ChunkControl")) {
				break;
			}
			if (t > 200) {
				fail("the tool was never refused in a world with the plug-in off");
			}
			server.waitTicks(10);
		}
		assertTrue(out.toString().contains("[Steve] Usage: "), out.toString());
		assertEquals("[0: WOOD_SPADE x1]", run("inv Steve").toString());

		// "world" turned on in the same screen
		assertTrue(run("show Steve").toString().contains("0: GRASS x1 \"world\""));
		run("click Steve 0");
		awaitRows(100, "select name from world_info where name = 'world' and plugin_enable = '1'");
		for (int t = 0; ; t += 10) {
			out = run("hand Steve WOOD_SPADE", "cmd Steve //cc tool");
			if (out.toString().contains("[Steve] Enabled ChunkControl for Wooden Spade")) {
				break;
			}
			if (t > 200) {
				fail("the tool was never given where the plug-in is on; last: " + out);
			}
			server.waitTicks(10);
		}
		assertTrue(run("inv Steve").get(0).startsWith("0: WOOD_SPADE x1 \"CC Wooden Shovel\""));

		out = run("cmd Steve //cc tool");
		assertTrue(out.toString().contains("[Steve] Disabled ChunkControl for Wooden Spade"), out.toString());
		assertEquals("[0: WOOD_SPADE x1]", run("inv Steve").toString());
	}

	@Test
	void skullPutsTheNamedPlayersHeadInTheHand() {
		List<String> out = run("join Alex", "cmd Alex //cc skull Notch");
		// a command that did its work shows no usage text
		assertFalse(out.toString().contains("Usage: "), out.toString());
		ItemStack hand = server.getPlayer("Alex").getInventory().getItemInMainHand();
		assertEquals(Material.SKULL_ITEM, hand.getType());
		assertEquals(3, hand.getDurability());
		// the stand-in's SkullMeta has no getOwner (the plug-in never calls it); the item's text names the owner
		assertTrue(hand.toString().contains("skull-owner=Notch}"), hand.toString());
		assertFalse(run("inv Alex").toString().contains("WOOD_SPADE"));

		// a held item stays in the hand; the head goes into the inventory
		run("hand Alex DIAMOND_SWORD", "cmd Alex //cc skull Notch");
		assertEquals("[0: DIAMOND_SWORD x1, 1: SKULL_ITEM:3 x1]", run("inv Alex").toString());
	}
}
