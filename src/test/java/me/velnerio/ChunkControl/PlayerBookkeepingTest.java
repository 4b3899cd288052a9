package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Login and logout bookkeeping in players_info and players_setting, the colour and the claim limit. */
public class PlayerBookkeepingTest extends ServerTest {

	@Test
	void loginAndLogoutAreBookedWithColourAndClaimLimit() throws Exception {
		// a new player without a colour permission: stored at login, flagged offline at logout, one row
		run("join Bob");
		String bob = awaitRows(200, "select uuid from players_info where display = 'Bob' and online = '1'").get(0);
		assertEquals("|White", rows("select prefix, color from players_info where uuid = ?", bob).get(0));
		assertEquals("n=95_7,rn=1|1", awaitRows(100, "select settings, claim_limit from players_setting where player = ?", bob).get(0));
		run("quit Bob");
		List<String> left = awaitRows(200, "select last_online from players_info where uuid = ? and online = '0'", bob);
		assertTrue(left.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"), left.toString());
		run("join Bob");
		awaitRows(200, "select uuid from players_info where uuid = ? and online = '1'", bob);

		// with chunk_control.color.red: stored Red at the first login
		run("join Alice", "perm Alice chunk_control.color.red", "join Steve", "op Steve");
		// meanwhile the admin makes a limit group: colour Red, 3 chunks
		addLimitGroup("Steve", 21, 3);
		assertEquals("Red|3", awaitRows(100, "select color, amount from player_groups where amount = '3'").get(0));
		String alice = awaitRows(200, "select uuid from players_info where display = 'Alice' and online = '1' and color = 'Red'").get(0);
		assertEquals("n=95_7,rn=1|1", awaitRows(100, "select settings, claim_limit from players_setting where player = ?", alice).get(0));

		for (String uuid : new String[] {alice, bob}) {
			assertEquals(1, rows("select uuid from players_info where uuid = ?", uuid).size());
			assertEquals(1, rows("select player from players_setting where player = ?", uuid).size());
		}

		// the loaders (every 30 s) give the Red group's limit to Alice, not to Bob
		assertEquals("3", awaitRows(1300, "select claim_limit from players_setting where player = ? and claim_limit = '3'", alice).get(0));
		assertEquals("1", rows("select claim_limit from players_setting where player = ?", bob).get(0));
	}
}
