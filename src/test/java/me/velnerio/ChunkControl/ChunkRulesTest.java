package me.velnerio.ChunkControl;

import org.junit.jupiter.api.Test;

/** Rules in claimed chunks, as the group's settings say. */
public class ChunkRulesTest extends ClaimedGroupTest {

	/** Animal spawning, PvP and block behaviour: No in a new group, let through once set to Yes on the screens. */
	@Test
	void eventsInTheChunkFollowTheSettingScreens() throws Exception {
		claimChunk();
		openGroupSettings();
		// a new group says No to all: once the caches hold it, a pig may not spawn, fire not burn, TNT not
		// explode, Alex not hit Steve
		String[] events = {"spawn PIG 5 64 5", "spawn ZOMBIE 6 64 6", "burn 4 63 4", "explode PRIMED_TNT 8 63 8", "hit Alex Steve"};
		retry(events, "spawn cancelled", "spawn cancelled", "burn cancelled", "explosion cancelled", "hit cancelled");

		// "Spawn All Animals", "Use All Tools" and the block behaviour "Fading Blocks" to Yes, each saved
		open("click Steve 19", "Animal Settings");
		run("click Steve 33", "wait 12", "click Steve 53 shift");
		awaitRows(200, "select setting from chunk_setting where chunk = '0_0' and setting like '%/[0]/[0]/[1]#%'");
		open("click Steve 45", "Group Settings");
		open("click Steve 23", "PvP Settings");
		run("click Steve 31", "wait 12", "click Steve 53 shift");
		awaitRows(200, "select setting from chunk_setting where chunk = '0_0' and setting like '%/[1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1]/%/[0]/[1]/[0]#[]%'");
		open("click Steve 45", "Group Settings");
		open("click Steve 25", "Block Settings");
		open("click Steve 49", "Block Behavior");
		run("click Steve 19", "wait 12", "click Steve 53");
		awaitRows(200, "select behavior from chunk_setting where chunk = '0_0' and behavior = '[1, 0, 0, 0]'");
		run("close Steve");

		// once the caches reload: the pig spawns, TNT explodes, Alex's fist hurts Steve; the rest as before
		retry(events, "spawned PIG", "spawn cancelled", "burn cancelled", "PRIMED_TNT exploded", "Steve took 1.0 damage");
	}
}
