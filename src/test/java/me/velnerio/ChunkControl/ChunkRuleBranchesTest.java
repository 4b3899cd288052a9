package me.velnerio.ChunkControl;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The owner is exempt where the code says so, and a member's rules overrule the chunk's. */
public class ChunkRuleBranchesTest extends ClaimedGroupTest {

	@Test
	void ownerIsExemptAndMemberRulesOverruleTheChunk() throws Exception {
		// the pig and the villager stand in chunk 0_0 before it is claimed; Bob stays a stranger, far away
		List<String> spawned = claimChunk("spawn PIG 5 64 5", "spawn VILLAGER 3 64 3", "join Bob", "tp Bob 60 64 60");
		String pig = entity(spawned, "PIG");
		String villager = entity(spawned, "VILLAGER");
		openGroupSettings();
		run("close Steve");

		// Steve's tool right-click next to Alex in his chunk makes Alex a member of the group
		run("tp Steve 2 64 2", "tp Alex 3 64 3", "wait 12", "right Steve");
		awaitRows(100, "select member from group_members where rules = '[]'");
		run("tp Alex 40 64 40", "wait 12");

		// a profile whose animal part says "Kill All Animals" Yes, every section checked in "Saving Status"
		open("right Steve", "CC Map");
		open("click Steve 31", "Menu");
		open("click Steve 39", "Setting Profiles");
		open("click Steve 53", "New Settings Profile");
		open("click Steve 19", "Animal Profile Settings");
		awaitSlot(29, "Specificated: 0");
		run("click Steve 29", "wait 12");
		awaitSlot(29, "Current Setting: Yes");
		run("click Steve 53", "wait 12");
		open("click Steve 45", "New Settings Profile");
		for (int section : new int[] {21, 23, 25, 29, 31, 33}) {
			run("click Steve " + section, "wait 20", "click Steve 53", "wait 20");
			open("click Steve 45", section == 33 ? "Setting Profiles" : "New Settings Profile");
		}
		// its "Profile Options", "Select Member": Alex, in the group
		open("click Steve 0", "Profile Options");
		open("click Steve 24", "Select Member");
		open("click Steve 0", "Select Group");
		run("click Steve 0");
		awaitRows(200, "select member from group_members where rules like '[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]/%'");
		run("close Steve");

		// once the caches reload: the chunk says No to killing animals and hurting villagers; Alex's member
		// rules let him hit the pig, Bob may hit neither; Steve, the owner, may hurt the villager
		retry(new String[] {"hit Alex " + pig, "hit Bob " + pig, "hit Bob " + villager, "hit Steve " + villager},
				pig + " took 1.0 damage", "hit cancelled", "hit cancelled", villager + " took 1.0 damage");
	}
}
