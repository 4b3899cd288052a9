package me.velnerio.ChunkControl.events;

import java.util.List;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.settings.SettingEvents;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SpawnEggMeta;

/**
 * Cancels entity spawns that world or chunk settings disallow, and lets a chunk member re-allow
 * types spawned with an egg.
 */
public class EntityInteractions implements Listener {
	
	//Getting the MainClass
	MainClass plugin;
	
	//In the class constructor to get the MainClass
	public EntityInteractions(MainClass plugin) { this.plugin = plugin; }
	
	//Event to cancel monster/animal spawings and customize them with eggs
	@EventHandler (priority = EventPriority.NORMAL)
	public void onEntitySpawn(EntitySpawnEvent e) {
		
		//We get the world settings and the event
		List<String> worldSettings = MainClass.allWorldSettings;
		// The entity type drives the chunk-level switch, while the egg's type name drives the
		// member switch.
		EntityType type = e.getEntityType();
		
		//Needed for getting some parts of the settings
		SettingEvents	 settings = new SettingEvents(plugin);
		
		//We will need some stuff to determine the player-egg thing
		Location loc = e.getEntity().getLocation();
		World realWorld = loc.getWorld();
		// The box reaches 8 blocks out on X and Z and 3 on Y from the spawn point, so it covers
		// 16x6x16 blocks. Non-players found here are skipped below.
		Object players[] = realWorld.getNearbyEntities(loc, 8d, 3d, 8d).toArray();
		
		//Cancel the spawn (if its level is disabled inside the world) and return afterwards
		for (int a = 0; a < worldSettings.size(); a++) {
			
			//If the spawned entity is a monster and the monster-permission is disabled
			if (e.getEntity() instanceof Monster) {
				// A world entry holds "%"-separated fields: field 0 is the world name and field 2
				// is "monsterFlag#animalFlag". For example, "world%x%0#1" blocks monsters and
				// allows animals in "world".
				String setting = worldSettings.get(a).split("%")[2];
				String name = worldSettings.get(a).split("%")[0];
				setting = setting.split("#")[0];
				
				// A world-level block cancels the spawn and returns at once, so chunk and member
				// settings are never consulted for it.
				if ((setting.equals("0")) && (realWorld.getName().equals(name))) {
					e.setCancelled(true);
					return;
				}
			}
			
			//If the spawned entity is a slime and the monster-permission is disabled
			if (e.getEntity() instanceof Slime) {
				String setting = worldSettings.get(a).split("%")[2];
				String name = worldSettings.get(a).split("%")[0];
				setting = setting.split("#")[0];
				
				if ((setting.equals("0")) && (realWorld.getName().equals(name))) {
					e.setCancelled(true);
					return;
				}
			}
			
			//If the spawned entity is an animal and the animal-permission is disabled
			if (e.getEntity() instanceof Animals) {
				
				String setting = worldSettings.get(a).split("%")[2];
				String name = worldSettings.get(a).split("%")[0];
				
				// The animal flag is the second "#" part and is read only when it exists, so an
				// entry without it never blocks animals at world level.
				if ((setting != null) && (setting.split("#").length > 1)) {
					setting = setting.split("#")[1];
					
					if ((setting.equals("0")) && (realWorld.getName().equals(name))) {
						e.setCancelled(true);
						return;
					}
				}
			}
			
			
		}
		
		//Variable for the shown type
		String eggName = null;
		
		//The uuid of a nearby player who is holding a spawn egg and looking at the spawn location
		String playerID = null;
		
		//We need some more variables for the section below and check if the target block fits to the location of the entity
		Player gottenPlayer = null;
		ItemStack handItem = null;
		Block targetBlock = null;
		
		//Loop through the nearby entities
		for (int a = 0; a < players.length; a++) {
			
			//If its really a player and not something else
			if (players[a] instanceof Player) {
				
				// Every matching player overwrites the earlier ones, so the last egg holder in the
				// list decides playerID and eggName.
				gottenPlayer = (Player) players[a];
				
				//And his mainhand
				handItem = gottenPlayer.getEquipment().getItemInMainHand();
				
				//If the players mainhand is not empty and holds a spawn egg
				if (!((handItem == null) || (handItem.getType().equals(Material.AIR))) && ((handItem.getType().equals(Material.MONSTER_EGG)))) {
					
					//We get the block the player is looking at to compare it with the spawn location
					targetBlock = gottenPlayer.getTargetBlock(null, 10);
					
					//Now we are getting the X and Z of the blocks
					int	 blockX1 = loc.getBlockX(), blockZ1 = loc.getBlockZ();
					// Only X and Z are compared, so any block in the same vertical column as the
					// spawn counts as a match, whatever its height.
					int blockX2 = targetBlock.getX(), blockZ2 = targetBlock.getZ();
					
					//If it is the same targetBlock and it fits to the spawned entity
					if ((blockX1 == blockX2) && (blockZ1 == blockZ2)) {
						
						//We get the uuid of the player and the entity type from the spawn egg
						playerID = gottenPlayer.getUniqueId().toString();
						// The cast relies on a MONSTER_EGG stack carrying SpawnEggMeta.
						SpawnEggMeta meta = (SpawnEggMeta) handItem.getItemMeta();
						eggName = meta.getSpawnedType().name();
						
					}
					
				}
				
			}
			
		}
		
		//If the event should be cancelled or not and if it was -> we remove it
		boolean		toCancle  = false;
		
		// Chunk coordinates are block coordinates divided by 16 and rounded down, so block X -17
		// gives chunk X -2.
		int x = loc.getChunk().getX();
		int z = loc.getChunk().getZ();
		// The key has the form "x_z", e.g. chunk (3, -2) gives "3_-2". It must match the keys used
		// by SettingEvents.
		String chunk = x + "_" + z;
		String world = loc.getWorld().getName();
		// The category names select which stored list SettingEvents returns: "animals" for the
		// kill row and "hostiles" for the attack row.
		String category = "animals";
		
		// The member part is reset for each category, so a member value from the animal lookup
		// never carries over into the hostile check.
		String settingPart = settings.getRightSettingPart(chunk, world, category);
		String settingMemberPart = null;
		
		// The per-member lookup happens only when a player with a matching egg was found.
		// Otherwise the member settings stay null and only the chunk settings apply.
		if (playerID != null)
		settingMemberPart = settings.getRightMemberSettingPart(chunk, world, category, playerID);
		
		String memberSetting = null;
		String setting = null;
		
		String memberSetting2 = null;
		String setting2 = null;
		
		//We take the first part of the setting parts so we can check the entities below
		if (settingPart != null) setting = settingPart.split("#")[0];
		// Only the part before "#" is used from both the chunk part and the member part.
		if (settingMemberPart != null) memberSetting = settingMemberPart.split("#")[0];
		
		//Now the same for the hostiles
		category = "hostiles";
		settingPart = settings.getRightSettingPart(chunk, world, category);
		settingMemberPart = null;
		
		if (playerID != null)
		settingMemberPart = settings.getRightMemberSettingPart(chunk, world, category, playerID);
		
		//We take the first part of the setting parts so we can check the entities below
		if (settingPart != null) setting2 = settingPart.split("#")[0];
		if (settingMemberPart != null) memberSetting2 = settingMemberPart.split("#")[0];
		
		//Variables for the checks
		String killRow, attackRow;
		
		//First settings then memberSettings...
		if ((setting != null) || (setting2 != null)) {
			
			//To check which animal is to spawn
			killRow = setting.split("/")[2];
			// The third "/" field is a bracketed list such as "[1,0,1,...]". Brackets are stripped
			// so the values split cleanly on commas.
			killRow = killRow.replace("[", ""); killRow = killRow.replace("]", "");
			
			// The positions in the animal list are fixed. This list has 16 entries in the order
			// given here, and reordering it would read the wrong flag for every stored chunk.
			String bat = killRow.split(",")[0];
			String chicken = killRow.split(",")[1];
			String cow = killRow.split(",")[2];
			String mooshroom = killRow.split(",")[3];
			String pig = killRow.split(",")[4];
			String rabbit = killRow.split(",")[5];
			String sheep = killRow.split(",")[6];
			String skeletHorse = killRow.split(",")[7];
			String squid = killRow.split(",")[8];
			String donkey = killRow.split(",")[9];
			String horse = killRow.split(",")[10];
			String llama = killRow.split(",")[11];
			String mule = killRow.split(",")[12];
			String ocelot = killRow.split(",")[13];
			String parrot = killRow.split(",")[14];
			String wolf = killRow.split(",")[15];
			
			//To check which hostile is to spawn
			attackRow = setting2.split("/")[2];
			attackRow = attackRow.replace("[", ""); attackRow = attackRow.replace("]", "");
			
			// The hostile list has 24 entries in this fixed order. Its positions must stay in step
			// with the stored settings and with the member block below.
			String cavespider = attackRow.split(",")[0];
			String enderman = attackRow.split(",")[1];
			String polarbear = attackRow.split(",")[2];
			String spider = attackRow.split(",")[3];
			String zombiepigman = attackRow.split(",")[4];
			String blaze = attackRow.split(",")[5];
			String creeper = attackRow.split(",")[6];
			String elderguardian = attackRow.split(",")[7];
			String endermite = attackRow.split(",")[8];
			String evoker = attackRow.split(",")[9];
			String ghast = attackRow.split(",")[10];
			String guardian = attackRow.split(",")[11];
			String husk = attackRow.split(",")[12];
			String magmacube = attackRow.split(",")[13];
			String shulker = attackRow.split(",")[14];
			String silverfish = attackRow.split(",")[15];
			String skeleton = attackRow.split(",")[16];
			String slime = attackRow.split(",")[17];
			String stray = attackRow.split(",")[18];
			String vex = attackRow.split(",")[19];
			String vindicator = attackRow.split(",")[20];
			String witch = attackRow.split(",")[21];
			String witherskeleton = attackRow.split(",")[22];
			String zombie = attackRow.split(",")[23];
			
			//A switch for the mobs to check things
			switch(type) {

			case BAT: 
				// A "0" for the spawned type marks the spawn for cancelling. Types not listed here
				// fall to default and are never blocked by chunk settings.
				if (bat.equals("0")) toCancle = true; break;
			case BLAZE: 
				if (blaze.equals("0")) toCancle = true; break;
			case CAVE_SPIDER: 
				if (cavespider.equals("0")) toCancle = true; break;
			case CHICKEN: 
				if (chicken.equals("0")) toCancle = true; break;
			case COW: 
				if (cow.equals("0")) toCancle = true; break;
			case CREEPER: 
				if (creeper.equals("0")) toCancle = true; break;
			case DONKEY: 
				if (donkey.equals("0")) toCancle = true; break;
			case ELDER_GUARDIAN: 
				if (elderguardian.equals("0")) toCancle = true; break;
			case ENDERMAN: 
				if (enderman.equals("0")) toCancle = true; break;
			case ENDERMITE: 
				if (endermite.equals("0")) toCancle = true; break;
			case EVOKER: 
				if (evoker.equals("0")) toCancle = true; break;
			case GHAST: 
				if (ghast.equals("0")) toCancle = true; break;
			case GUARDIAN: 
				if (guardian.equals("0")) toCancle = true; break;
			case HORSE: 
				if (horse.equals("0")) toCancle = true; break;
			case HUSK: 
				if (husk.equals("0")) toCancle = true; break;
			case LLAMA: 
				if (llama.equals("0")) toCancle = true; break;
			case MAGMA_CUBE: 
				if (magmacube.equals("0")) toCancle = true; break;
			case MULE: 
				if (mule.equals("0")) toCancle = true; break;
			case OCELOT: 
				if (ocelot.equals("0")) toCancle = true; break;
			case PARROT: 
				if (parrot.equals("0")) toCancle = true; break;
			case PIG: 
				if (pig.equals("0")) toCancle = true; break;
			case POLAR_BEAR: 
				if (polarbear.equals("0")) toCancle = true; break;
			case RABBIT: 
				if (rabbit.equals("0")) toCancle = true; break;
			case SHEEP: 
				if (sheep.equals("0")) toCancle = true; break;
			case SHULKER: 
				if (shulker.equals("0")) toCancle = true; break;
			case SILVERFISH: 
				if (silverfish.equals("0")) toCancle = true; break;
			case SKELETON: 
				if (skeleton.equals("0")) toCancle = true; break;
			case SKELETON_HORSE: 
				if (skeletHorse.equals("0")) toCancle = true; break;
			case SLIME: 
				if (slime.equals("0")) toCancle = true; break;
			case SPIDER: 
				if (spider.equals("0")) toCancle = true; break;
			case SQUID: 
				if (squid.equals("0")) toCancle = true; break;
			case STRAY: 
				if (stray.equals("0")) toCancle = true; break;
			case VEX: 
				if (vex.equals("0")) toCancle = true; break;
			case VINDICATOR: 
				if (vindicator.equals("0")) toCancle = true; break;
			case WITCH: 
				if (witch.equals("0")) toCancle = true; break;
			case WITHER_SKELETON: 
				if (witherskeleton.equals("0")) toCancle = true; break;
			case WOLF: 
				if (wolf.equals("0")) toCancle = true; break;
			case ZOMBIE: 
				if (zombie.equals("0")) toCancle = true; break;
			case MUSHROOM_COW: 
				if (mooshroom.equals("0")) toCancle = true; break;
			case PIG_ZOMBIE: 
				if (zombiepigman.equals("0")) toCancle = true; break;
			default: break;

			}
			
		}
		
		//Second member settings...
		if ((memberSetting != null) || (memberSetting2 != null)) {
			
			//To check which animal is to spawn
			killRow = memberSetting.split("/")[2];
			killRow = killRow.replace("[", ""); killRow = killRow.replace("]", "");
			
			String bat = killRow.split(",")[0];
			String chicken = killRow.split(",")[1];
			String cow = killRow.split(",")[2];
			String mooshroom = killRow.split(",")[3];
			String pig = killRow.split(",")[4];
			String rabbit = killRow.split(",")[5];
			String sheep = killRow.split(",")[6];
			String skeletHorse = killRow.split(",")[7];
			String squid = killRow.split(",")[8];
			String donkey = killRow.split(",")[9];
			String horse = killRow.split(",")[10];
			String llama = killRow.split(",")[11];
			String mule = killRow.split(",")[12];
			String ocelot = killRow.split(",")[13];
			String parrot = killRow.split(",")[14];
			String wolf = killRow.split(",")[15];
			
			//To check which hostile is to spawn
			attackRow = memberSetting2.split("/")[2];
			attackRow = attackRow.replace("[", ""); attackRow = attackRow.replace("]", "");
			
			String cavespider = attackRow.split(",")[0];
			String enderman = attackRow.split(",")[1];
			String polarbear = attackRow.split(",")[2];
			String spider = attackRow.split(",")[3];
			String zombiepigman = attackRow.split(",")[4];
			String blaze = attackRow.split(",")[5];
			String creeper = attackRow.split(",")[6];
			String elderguardian = attackRow.split(",")[7];
			String endermite = attackRow.split(",")[8];
			String evoker = attackRow.split(",")[9];
			String ghast = attackRow.split(",")[10];
			String guardian = attackRow.split(",")[11];
			String husk = attackRow.split(",")[12];
			String magmacube = attackRow.split(",")[13];
			String shulker = attackRow.split(",")[14];
			String silverfish = attackRow.split(",")[15];
			String skeleton = attackRow.split(",")[16];
			String slime = attackRow.split(",")[17];
			String stray = attackRow.split(",")[18];
			String vex = attackRow.split(",")[19];
			String vindicator = attackRow.split(",")[20];
			String witch = attackRow.split(",")[21];
			String witherskeleton = attackRow.split(",")[22];
			String zombie = attackRow.split(",")[23];
			
			//Allow the spawn if the member setting allows the type from the spawn egg
			switch(eggName) {

			case "BLAZE": 
				// A "1" in the member's list re-allows the spawn for the egg's type.
				if (blaze.equals("1")) toCancle = false; break;
			case "CAVE_SPIDER": 
				if (cavespider.equals("1")) toCancle = false; break;
			case "CHICKEN": 
				if (chicken.equals("1")) toCancle = false; break;
			case "COW": 
				if (cow.equals("1")) toCancle = false; break;
			case "CREEPER": 
				if (creeper.equals("1")) toCancle = false; break;
			case "DONKEY": 
				if (donkey.equals("1")) toCancle = false; break;
			case "ELDER_GUARDIAN": 
				if (elderguardian.equals("1")) toCancle = false; break;
			case "ENDERMAN": 
				if (enderman.equals("1")) toCancle = false; break;
			case "ENDERMITE": 
				if (endermite.equals("1")) toCancle = false; break;
			case "EVOKER": 
				if (evoker.equals("1")) toCancle = false; break;
			case "GHAST": 
				if (ghast.equals("1")) toCancle = false; break;
			case "GUARDIAN": 
				if (guardian.equals("1")) toCancle = false; break;
			case "HORSE": 
				if (horse.equals("1")) toCancle = false; break;
			case "HUSK": 
				if (husk.equals("1")) toCancle = false; break;
			case "LLAMA": 
				if (llama.equals("1")) toCancle = false; break;
			case "MAGMA_CUBE": 
				if (magmacube.equals("1")) toCancle = false; break;
			case "MULE": 
				if (mule.equals("1")) toCancle = false; break;
			case "OCELOT": 
				if (ocelot.equals("1")) toCancle = false; break;
			case "PARROT": 
				if (parrot.equals("1")) toCancle = false; break;
			case "PIG": 
				if (pig.equals("1")) toCancle = false; break;
			case "POLAR_BEAR": 
				if (polarbear.equals("1")) toCancle = false; break;
			case "RABBIT": 
				if (rabbit.equals("1")) toCancle = false; break;
			case "SHEEP": 
				if (sheep.equals("1")) toCancle = false; break;
			case "SHULKER": 
				if (shulker.equals("1")) toCancle = false; break;
			case "SILVERFISH": 
				if (silverfish.equals("1")) toCancle = false; break;
			case "SKELETON": 
				if (skeleton.equals("1")) toCancle = false; break;
			case "SKELETON_HORSE": 
				if (skeletHorse.equals("1")) toCancle = false; break;
			case "SLIME": 
				if (slime.equals("1")) toCancle = false; break;
			case "SPIDER": 
				if (spider.equals("1")) toCancle = false; break;
			case "SQUID": 
				if (squid.equals("1")) toCancle = false; break;
			case "STRAY": 
				if (stray.equals("1")) toCancle = false; break;
			case "VEX": 
				if (vex.equals("1")) toCancle = false; break;
			case "VINDICATOR": 
				if (vindicator.equals("1")) toCancle = false; break;
			case "WITCH": 
				if (witch.equals("1")) toCancle = false; break;
			case "WITHER_SKELETON": 
				if (witherskeleton.equals("1")) toCancle = false; break;
			case "WOLF": 
				if (wolf.equals("1")) toCancle = false; break;
			case "ZOMBIE": 
				if (zombie.equals("1")) toCancle = false; break;
			case "MUSHROOM_COW": 
				if (mooshroom.equals("1")) toCancle = false; break;
			case "PIG_ZOMBIE": 
				if (zombiepigman.equals("1")) toCancle = false; break;
			case "BAT": 
				if (bat.equals("1")) toCancle = false; break;
			default: break;

			}
			
		}
		
		// This also writes false, so a spawn cancelled by a listener that ran earlier is let
		// through again unless this method decides to cancel it.
		e.setCancelled(toCancle);

		//Aaand removing the entity if the event should be cancelled
		if (e.isCancelled()) { e.getEntity().remove(); }
		
	}
	
}
