package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.fail;

import org.junit.jupiter.api.Test;

/** Members: the tool's right-click next to another player, "Menu" 41 "Members", "All Members", "Options for: NAME", Remove. */
public class MembersTest extends ClaimedGroupTest {

	@Test
	void addListAndRemoveAMember() throws Exception {
		claimChunk();
		String group = rows("select id from claimed_chunk where chunk = '[0_0]'").get(0);
		String steve = rows("select uuid from players_info where display = 'Steve'").get(0);
		String alex = rows("select uuid from players_info where display = 'Alex'").get(0);

		// Steve, in his claim, right-clicks with the tool next to Alex: Alex becomes a member of that group, and no map opens
		int mark = server.mark();
		run("tp Steve 2 64 2", "tp Alex 3 64 3", "right Steve");
		assertEquals(steve + "|" + alex + "|" + group + "|[]|0", awaitRows(100, "select * from group_members").get(0));
		run("wait 20");
		assertFalse(server.linesSince(mark).toString().contains("CC Map"), server.linesSince(mark).toString());

		// the member list, his options, "Remove Member" with a shift-click
		run("tp Alex 40 64 40", "wait 12");
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		open("click Steve 41", "All Members");
		awaitSlot(0, "SKULL_ITEM:3 x1 \"Alex\" |  | Click: | Options");
		open("click Steve 0", "Options for: Alex");
		awaitSlot(49, "\"Remove Member\" |  | Shift Click: | Remove");
		run("click Steve 49 shift");
		for (int t = 0; !rows("select member from group_members").isEmpty(); t += 10) {
			if (t > 100) {
				fail("still a member: " + rows("select * from group_members"));
			}
			server.waitTicks(10);
		}
	}
}
