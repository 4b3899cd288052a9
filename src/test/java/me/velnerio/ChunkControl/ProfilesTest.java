package me.velnerio.ChunkControl;

import static org.junit.jupiter.api.Assertions.fail;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/** Setting profiles: "Menu" 39 "Profiles", "Add Profile", the seven sections, "Profile Options" and "Profiles for: NAME". */
public class ProfilesTest extends ClaimedGroupTest {

	@Test
	void makeApplyAndRemoveAProfile() throws Exception {
		claimChunk();
		String group = rows("select id from claimed_chunk where chunk = '[0_0]'").get(0);
		String alex = rows("select uuid from players_info where display = 'Alex'").get(0);
		// Alex becomes a member (the tool's right-click next to him in the claim)
		run("tp Steve 2 64 2", "tp Alex 3 64 3", "right Steve");
		awaitRows(100, "select member from group_members where member = ? and groupid = ?", alex, group);
		run("tp Alex 40 64 40", "wait 12");

		// the group clicked in "Claimed" is the one a new profile copies its settings from
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		open("click Steve 13", "Total Claims");
		open("click Steve 0", "Total Claims");
		awaitRows(100, "select id from claimed_chunk where setting like '1#%'");
		run("close Steve", "wait 12");
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		open("click Steve 39", "Setting Profiles");
		open("click Steve 53", "New Settings Profile");
		awaitRows(100, "select p.status from setting_profiles p join chunk_setting c on c.setting = p.setting"
				+ " where c.chunk = '0_0' and p.groupid = ? and p.status = '0/7_0,0,0,0,0,0,0_1'", group);

		// Animals: "Kill All Animals" to Yes, then "Saving Status"; then the other six sections, each saved
		open("click Steve 19", "Animal Profile Settings");
		run("click Steve 29");
		awaitSlot(29, "Current Setting: Yes");
		awaitRows(100, "select status from setting_profiles where setting like '[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]/%/[1]/[0]/[0]#%'");
		String flags = "0,0,0,0,0,0,0";
		int[] sections = {19, 21, 23, 25, 29, 31, 33};
		for (int i = 0; i < sections.length; i++) {
			if (i > 0) {
				open("click Steve " + sections[i], "Profile Settings");
			}
			run("click Steve 53");
			flags = flags.replaceFirst("0", "1");
			awaitRows(100, "select status from setting_profiles where status = ?", (i + 1) + "/7_" + flags + (i < 6 ? "_1" : "_0"));
			awaitSlot(53, "\"Checked!\"");
			open("click Steve 45", i < 6 ? "New Settings Profile" : "Setting Profiles");
		}
		awaitSlot(0, "MAP x1 \"Profile: 1\"");

		// "Profile Options": "Show Settings" shows the profile's values
		open("click Steve 0", "Profile Options");
		open("click Steve 22", "Profile Options");
		awaitSlot(19, "Kill: Yes");
		open("click Steve 45", "Profile Options");
		// "Select Group", the group: its chunk setting becomes the profile's
		open("click Steve 20", "All Groups");
		open("click Steve 0", "Profile Options");
		awaitRows(100, "select c.chunk from chunk_setting c join setting_profiles p on p.setting = c.setting where c.chunk = '0_0'");
		// "Select Member", Alex, the group: his rules there become the profile's
		open("click Steve 24", "Select Member");
		open("click Steve 0", "Select Group");
		run("click Steve 0");
		awaitRows(100, "select g.member from group_members g join setting_profiles p on p.setting = g.rules where g.member = ? and g.groupid = ?", alex, group);

		// "Set Info": a book and quill clicked in the inventory names and describes the profile
		openProfileOptions();
		run("book Steve 2 Farm#friends may use the farm", "wait 12", "click Steve 56");
		awaitRows(100, "select name from setting_profiles where name = 'Farm' and description = 'friends may use the farm '");

		// "Options for: Alex": "Show Active Profiles" lists the group; "Remove Profiles", the group: his rules are emptied
		run("close Steve", "wait 12");
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		open("click Steve 41", "All Members");
		open("click Steve 0", "Options for: Alex");
		open("click Steve 20", "Profiles for: Alex");
		awaitSlot(0, "\"Group: 1\" |  | Chunks: 1 | World: world |  | Click: | View Settings");
		open("click Steve 0", "Profiles for: Alex");
		awaitSlot(19, "Kill: Yes");
		open("click Steve 45", "Profiles for: Alex");
		open("click Steve 45", "Options for: Alex");
		open("click Steve 24", "Profiles for: Alex");
		awaitSlot(0, "| Click: | Remove Setting");
		open("click Steve 0", "Profiles for: Alex");
		awaitRows(100, "select member from group_members where member = ? and rules = '[]'", alex);
		if (!slot(0).isEmpty()) {
			fail("the group is still listed: " + slot(0));
		}

		// "Delete Profile" with a shift-click
		openProfileOptions();
		run("click Steve 49 shift");
		for (int t = 0; !rows("select name from setting_profiles").isEmpty(); t += 10) {
			if (t > 100) {
				fail("the profile is left: " + rows("select name, status from setting_profiles"));
			}
			server.waitTicks(10);
		}
	}

	/** From anywhere: the map, "Menu", "Profiles", the first profile. */
	private void openProfileOptions() throws SQLException {
		run("close Steve", "wait 12");
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		open("click Steve 39", "Setting Profiles");
		open("click Steve 0", "Profile Options");
	}
}
