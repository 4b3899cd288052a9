/*
 * Enforces protection rules on entity spawns, right-clicks on entities and entity damage by
 * cancelling the matching Bukkit events. Each handler turns the affected entity's chunk into an
 * "x_z" key and gets that chunk's setting string for a category from a new SettingEvents. For a
 * player UUID it also gets that player's member string, then reads "0"/"1" flags out of bracketed
 * comma lists inside them. Chunk flags are applied first and member flags after, so a member "1"
 * can lift a chunk "0". Spawns and player-on-player hits first check the per-world list
 * MainClass.allWorldSettings, and some blocked mob hits on players also pause the mob's AI through
 * scheduled tasks.
 */
package me.velnerio.ChunkControl.events;

import java.util.List;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.items.CustomItems;
import me.velnerio.ChunkControl.settings.SettingEvents;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.ElderGuardian;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Evoker;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.Husk;
import org.bukkit.entity.Monster;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.PolarBear;
import org.bukkit.entity.Shulker;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Stray;
import org.bukkit.entity.Vex;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Vindicator;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.entity.ZombieVillager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds no state besides the plugin reference. Each handler call builds its own SettingEvents, and
 * for player-on-player hits its own CustomItems, from that reference, and passes it as the owner
 * of every task it schedules.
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
		// Works in three stages: a per-world check that can cancel and return at once, a search
		// for a nearby player aiming a spawn egg at the spawn column, and a chunk decision that a
		// member row of that player may loosen. The chunk pass switches on this EntityType, while
		// the member pass switches on the egg's spawned-type name, so the member pass runs only
		// when such an egg holder was found.
		EntityType type = e.getEntityType();
		
		//Needed for getting some parts of the settings
		SettingEvents	 settings = new SettingEvents(plugin);
		
		//We will need some stuff to determine the player-egg thing
		Location loc = e.getEntity().getLocation();
		// The world name taken from here is what the per-world entries are matched against, and
		// the same location feeds the nearby search and the chunk key further down.
		World realWorld = loc.getWorld();
		// The three numbers are half-sizes of a box centred on the spawn point, so the box spans
		// 16 blocks on X and Z and 6 on Y. It holds entities of every kind; the loop further down
		// keeps only players.
		Object players[] = realWorld.getNearbyEntities(loc, 8d, 3d, 8d).toArray();
		
		//Cancel the spawn (if its level is disabled inside the world) and return afterwards
		for (int a = 0; a < worldSettings.size(); a++) {
			
			//If the spawned entity is a monster and the monster-permission is disabled
			if (e.getEntity() instanceof Monster) {
				// Each world entry is split on "%": field 0 is the world name and field 2 holds
				// "#"-separated flags, index 0 for monsters and slimes, index 1 for animals. For
				// "world%a%0#1", monsters spawning in "world" are cancelled and animals are not.
				// The first entry that matches cancels and returns, so on this path the chunk
				// lookups, the member override and the entity removal at the end are all skipped.
				String setting = worldSettings.get(a).split("%")[2];
				String name = worldSettings.get(a).split("%")[0];
				// Only the part before the first "#" counts for monsters, so a field 2 of just
				// "0", with no "#" at all, also blocks them.
				setting = setting.split("#")[0];
				
				// Both the flag and the world name must match; entries for other worlds are passed
				// over and the loop keeps going through the list until one entry matches or the
				// list ends.
				if ((setting.equals("0")) && (realWorld.getName().equals(name))) {
					e.setCancelled(true);
					return;
				}
			}
			
			//If the spawned entity is a slime and the monster-permission is disabled
			if (e.getEntity() instanceof Slime) {
				// Slimes get their own check but read the same index 0 flag as monsters, so one
				// world flag governs both.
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
				
				// Animals read index 1 of the "#"-split field 2 instead of index 0.
				String setting = worldSettings.get(a).split("%")[2];
				String name = worldSettings.get(a).split("%")[0];
				
				// An entry whose field 2 holds no "#" yields a one-element split, so animals are
				// never blocked by it: "world%a%0" stops monsters in "world" but lets animals
				// spawn there.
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
		// These are overwritten for each player in the loop, and playerID and eggName are replaced
		// only on a match, so when several egg holders aim at the same column, the last one in the
		// array decides.
		ItemStack handItem = null;
		Block targetBlock = null;
		
		//Loop through the nearby entities
		for (int a = 0; a < players.length; a++) {
			
			//If its really a player and not something else
			if (players[a] instanceof Player) {
				
				// The nearby list was turned into a plain Object array, hence the instanceof test
				// before this cast.
				gottenPlayer = (Player) players[a];
				
				//And his mainhand
				handItem = gottenPlayer.getEquipment().getItemInMainHand();
				
				//If the players mainhand is not empty and holds a spawn egg
				if (!((handItem == null) || (handItem.getType().equals(Material.AIR))) && ((handItem.getType().equals(Material.MONSTER_EGG)))) {
					
					//We get the block the player is looking at to compare it with the spawn location
					targetBlock = gottenPlayer.getTargetBlock(null, 10);
					
					//Now we are getting the X and Z of the blocks
					int	 blockX1 = loc.getBlockX(), blockZ1 = loc.getBlockZ();
					// Only X and Z are compared, so any block in the spawn's column counts. A
					// spawn at block (100, 64, -20) matches a player looking at (100, 63, -20),
					// the block under it, but not one looking at (101, 64, -20).
					int blockX2 = targetBlock.getX(), blockZ2 = targetBlock.getZ();
					
					//If it is the same targetBlock and it fits to the spawned entity
					if ((blockX1 == blockX2) && (blockZ1 == blockZ2)) {
						
						//We get the uuid of the player and the entity type from the spawn egg
						playerID = gottenPlayer.getUniqueId().toString();
						// The egg's meta gives the entity type it spawns; its enum name, such as
						// "COW", is what the member switch below compares with its string cases.
						SpawnEggMeta meta = (SpawnEggMeta) handItem.getItemMeta();
						eggName = meta.getSpawnedType().name();
						
					}
					
				}
				
			}
			
		}
		
		//If the event should be cancelled or not and if it was -> we remove it
		boolean		toCancle  = false;
		
		// The chunk key joins chunk coordinates with "_". A spawn at block x 35, z -5 lies in
		// chunk 2, -1 and gives "2_-1", the key SettingEvents is queried with, together with the
		// world name and the category.
		int x = loc.getChunk().getX();
		int z = loc.getChunk().getZ();
		String chunk = x + "_" + z;
		String world = loc.getWorld().getName();
		String category = "animals";
		
		// A null result means the chunk has no animals setting for this world, and setting then
		// stays null.
		String settingPart = settings.getRightSettingPart(chunk, world, category);
		String settingMemberPart = null;
		
		// The member row is looked up only for the player found aiming an egg; without one, both
		// member settings stay null and the member pass is skipped.
		if (playerID != null)
		settingMemberPart = settings.getRightMemberSettingPart(chunk, world, category, playerID);
		
		// The plain names hold the animals parts and the names ending in 2 the hostiles parts;
		// each stays null when its lookup returned nothing.
		String memberSetting = null;
		String setting = null;
		
		String memberSetting2 = null;
		String setting2 = null;
		
		//We take the first part of the setting parts so we can check the entities below
		if (settingPart != null) setting = settingPart.split("#")[0];
		// Only the text before the first "#" is parsed as flags, for the chunk part and the member
		// part alike.
		if (settingMemberPart != null) memberSetting = settingMemberPart.split("#")[0];
		
		//Now the same for the hostiles
		category = "hostiles";
		// The same two lookups are repeated for the hostiles category, reusing the chunk key and
		// world name.
		settingPart = settings.getRightSettingPart(chunk, world, category);
		// Reset so that a hostiles member part can only come from the hostiles lookup below, never
		// from the animals one.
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
			// Field 2 of the "/"-split setting is a bracketed list; the brackets are stripped and
			// the rest split on commas. A field "[1,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1]" becomes
			// sixteen flags whose index 1, the chicken flag, is "0", so chicken spawns in this
			// chunk are blocked.
			killRow = killRow.replace("[", ""); killRow = killRow.replace("]", "");
			
			// The animal row is read by fixed position, sixteen entries from index 0 to 15; a row
			// with fewer comma fields makes one of these indexes throw
			// ArrayIndexOutOfBoundsException.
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
			// The hostile row comes from the same field index 2 of the hostiles setting and holds
			// 24 positions, index 0 to 23, read the same way as the animal row.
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
			
			//A switch for the mobs to check things
			switch(type) {

			// Each case's break sits after its if, so it ends the case whether or not the flag was
			// "0". A flag of "1", or any value other than "0", leaves toCancle false.
			case BAT: 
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
			// Types without a case, such as villagers, dropped items or projectiles, are never
			// cancelled by the chunk pass.
			default: break;

			}
			
		}
		
		//Second member settings...
		if ((memberSetting != null) || (memberSetting2 != null)) {
			
			//To check which animal is to spawn
			killRow = memberSetting.split("/")[2];
			// The member pass reads the same field and positions from the egg holder's member rows
			// but can only loosen: a "1" clears a chunk block and a "0" leaves the chunk decision
			// as it is. For example, a chunk cow flag "0" with the holder's member cow flag "1"
			// lets an egg-spawned cow through.
			killRow = killRow.replace("[", ""); killRow = killRow.replace("]", "");
			
			// Positions match the chunk animal row exactly, so index 2 is the cow flag in both.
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

			// The switch keys on the egg's type name rather than on the spawned entity's type.
			// Names with no case fall to default and keep the chunk decision unchanged.
			case "BLAZE": 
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
		
		// The event's cancel state is written in both directions here, so a spawn allowed by both
		// passes ends uncancelled, and a cancelled one also has its entity removed next.
		e.setCancelled(toCancle);

		//Aaand removing the entity if the event should be cancelled
		if (e.isCancelled()) { e.getEntity().remove(); }
		
	}
	


    /**
     * Handles a player right-clicking an entity. Off-hand clicks return early, then the clicked
     * entity's chunk row of the animals category and the player's member row are read from their
     * second "/" field. The chunk pass can only deny; the member pass can deny or lift a chunk
     * denial, and the result is written to the event.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onEntityInteract(PlayerInteractEntityEvent e) {
        EquipmentSlot hand = e.getHand();
        // A null hand passes this test and is handled like the main hand; only an explicit
        // non-main hand returns.
        if(hand!=null&&!hand.equals(EquipmentSlot.HAND)) return;
        // A fresh SettingEvents is built for each click, so nothing from earlier clicks is carried
        // over.
        SettingEvents settings = new SettingEvents(plugin);
        Player player = e.getPlayer();
        // The clicking player's UUID string keys the member lookup.
        String p = player.getUniqueId().toString();
        int x = e.getRightClicked().getLocation().getChunk().getX();
        int z = e.getRightClicked().getLocation().getChunk().getZ();
        // Same "x_z" chunk key as in the other handlers, taken from the clicked entity's location,
        // not from the player's.
        String chunk = x + "_" + z;
        String world = e.getRightClicked().getWorld().getName();
        String category = "animals";
        String setting = settings.getRightSettingPart(chunk, world, category);
        // Unlike the spawn handler, the member row is always looked up here, since the clicking
        // player is known.
        String memberSetting = settings.getRightMemberSettingPart(chunk, world, category, p);
        boolean toCancle = false;
        // second "/" part holds the flags [mooshroom,sheep,parrot,donkey,horse,llama,mule]; "0" denies, "1" allows
        if(setting!=null&&e.getRightClicked()!=null) {
            // The second field is taken from the whole setting part, with no "#" split first. A
            // field "[1,0,1,1,1,1,1]" gives sheep "0", so right-clicks on sheep in this chunk are
            // cancelled unless the member pass lifts it.
            String killRow = setting.split("/")[1];
            killRow = killRow.replace("[", "");
            killRow = killRow.replace("]", "");
            String mooshroom = killRow.split(",")[0];
            String sheep = killRow.split(",")[1];
            String parrot = killRow.split(",")[2];
            String donkey = killRow.split(",")[3];
            String horse = killRow.split(",")[4];
            String llama = killRow.split(",")[5];
            String mule = killRow.split(",")[6];
            EntityType type = e.getRightClicked().getType();
            Location loc = e.getRightClicked().getLocation();
            // Clicks on entity types outside these seven leave toCancle untouched in this pass.
            switch (type) {
                case DONKEY:
                    if(donkey.equals("0")) { toCancle = true; break; }
                    // toCancle is still false in this first pass, so a "1" changes nothing here;
                    // lifting a denial only happens in the member pass.
                    if(donkey.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case MULE:
                    if(mule.equals("0")) { toCancle = true; break; }
                    if(mule.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case SHEEP:
                    if(sheep.equals("0")) { toCancle = true; break; }
                    if(sheep.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case MUSHROOM_COW:
                    // A denied mooshroom click also removes the clicked mooshroom and spawns a new
                    // MUSHROOM_COW at its location. The new entity is a separate one with its own
                    // UUID, and nothing from the old one is copied over.
                    if(mooshroom.equals("0")) {
                        toCancle = true;
                        e.getRightClicked().remove();
                        loc.getWorld().spawnEntity(loc, EntityType.MUSHROOM_COW);
                        break;
                    }
                    if(mooshroom.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case HORSE:
                    if(horse.equals("0")) { toCancle = true; break; }
                    if(horse.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case LLAMA:
                    if(llama.equals("0")) { toCancle = true; break; }
                    if(llama.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case PARROT:
                    if(parrot.equals("0")) { toCancle = true; break; }
                    if(parrot.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                default:
                    break;
            }
        }
        // The member row uses the same seven positions. Here "0" denies and "1" lifts a denial
        // from the chunk pass: chunk horse "0" with member horse "1" gives true, then false, and
        // the click goes through.
        if(memberSetting!=null) {
            String killRow = memberSetting.split("/")[1];
            killRow = killRow.replace("[", "");
            killRow = killRow.replace("]", "");
            String mooshroom = killRow.split(",")[0];
            String sheep = killRow.split(",")[1];
            String parrot = killRow.split(",")[2];
            String donkey = killRow.split(",")[3];
            String horse = killRow.split(",")[4];
            String llama = killRow.split(",")[5];
            String mule = killRow.split(",")[6];
            EntityType type = e.getRightClicked().getType();
            Location loc = e.getRightClicked().getLocation();
            switch (type) {
                case DONKEY:
                    if(donkey.equals("0")) { toCancle = true; break; }
                    if(donkey.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case MULE:
                    if(mule.equals("0")) { toCancle = true; break; }
                    if(mule.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case SHEEP:
                    if(sheep.equals("0")) { toCancle = true; break; }
                    if(sheep.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case MUSHROOM_COW:
                    if(mooshroom.equals("0")) {
                        toCancle = true;
                        e.getRightClicked().remove();
                        loc.getWorld().spawnEntity(loc, EntityType.MUSHROOM_COW);
                        break;
                    }
                    if(mooshroom.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case HORSE:
                    if(horse.equals("0")) { toCancle = true; break; }
                    if(horse.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case LLAMA:
                    if(llama.equals("0")) { toCancle = true; break; }
                    if(llama.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case PARROT:
                    if(parrot.equals("0")) { toCancle = true; break; }
                    if(parrot.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                default:
                    break;
            }
        }
        // Written in both directions, so an interaction that both passes allow ends uncancelled.
        e.setCancelled(toCancle);
    }
	
	
	/**
	 * Decides whether one entity may damage another. Three branches split on who is involved: a
	 * player hitting a player is judged by the pvp tool row, a villager victim by the villager row
	 * with owner and member checks, and every other pair by the animals and hostiles rows with a
	 * member pass for a known player. Some early returns leave the event unchanged; the other
	 * paths end with setCancelled(toCancle).
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityKill(EntityDamageByEntityEvent e) {
		
		SettingEvents settings = new  SettingEvents(plugin);
		// The chunk key is taken from the victim, not the attacker, so a player standing outside a
		// protected chunk and hitting into it is judged by the victim's chunk.
		int x = e.getEntity().getLocation().getChunk().getX();
	    int z = e.getEntity().getLocation().getChunk().getZ();
		String chunk = x+ "_" +z;
		String world = e.getEntity().getWorld().getName();
		
		// p holds the UUID whose member rows are read. It stays null when no player takes part,
		// which in the last branch makes the handler return without touching the event.
		String p = null;
		boolean toCancle = false;
		// notNull records that the attacker has a pvp member row; every member comparison in the
		// tool switch checks it first, so the null member values are never read.
		boolean notNull = false;

		// Both sides must be players here; a player hitting a mob or a mob hitting a player goes
		// to the last branch, unless the victim is a villager.
		if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
			
			// Each world entry is split on "%". Field 0 is the world name. Field 2 is split again
			// on "#", and a third value of "0" cancels at once. Example: "world%a%b#c#0" cancels
			// every matching hit in the world "world".
			List<String> worldSettings = MainClass.allWorldSettings;
				// The world loop runs before the notify-tool check, so a world whose pvp flag is
				// "0" cancels every player-on-player hit there before the tools or any chunk row
				// are looked at.
				for (int a = 0; a < worldSettings.size(); a++) {
					if (e.getEntity() instanceof Player) {
						String setting = worldSettings.get(a).split("%")[2];
						String name = worldSettings.get(a).split("%")[0];
						setting = setting.split("#")[2];
						
						if(setting.equals("0") && world.equals(name)) {
							e.setCancelled(true);
							return;
						}
				}
			}

			Player attacker = (Player) e.getDamager();
			CustomItems customItem = new CustomItems(plugin);
			// Both notify tools come from CustomItems. A hit made with either one in the main hand
			// is cancelled and the method returns before any pvp lookup, whatever the chunk
			// allows.
			ItemStack massTool = customItem.getNotifyMassTool();
			ItemStack notifyTool = customItem.getNotifyTool();
			
			if (attacker.getEquipment().getItemInMainHand().equals(notifyTool)  || attacker.getEquipment().getItemInMainHand().equals(massTool) ) {
				e.setCancelled(true);
				return;
			}
			
			p = attacker.getUniqueId().toString();
			String category = "pvp";
			// The pvp category row is fetched for the chunk and, separately, the attacker's own
			// member row.
			String settingPart = settings.getRightSettingPart(chunk, world, category);
			String memberSettingPart = settings.getRightMemberSettingPart(chunk, world, category, p);

			// Without a chunk pvp row the method returns and the event is left as it arrived; a
			// member row alone is never consulted.
			if (settingPart == null)
			{
				return;
			}
			
			String setting = settingPart.split("#")[0];
			// Field 1 of the "/"-split text is the tool row. Brackets and spaces are removed, so
			// "[1, 0, 1]" and "[1,0,1]" read the same.
			String toolRow = setting.split("/")[1];
			

			toolRow = toolRow.replace("[", "");
			toolRow = toolRow.replace("]", "");
			toolRow = toolRow.replace(" ", "");
			
			// A tool row with fewer than 25 comma fields makes one of the indexes below throw
			// ArrayIndexOutOfBoundsException.
			String[] settingList = toolRow.split(",");
			
			// The 25 positions come in five groups of five: swords from 0, pickaxes from 5, axes
			// from 10, spades from 15 and hoes from 20, each group ordered wooden, stone, iron,
			// diamond, golden. A diamond axe is therefore index 10 + 3 = 13.
			String woodensword = settingList[0];
			String stonesword = settingList[1];
			String ironsword = settingList[2];
			String diamondsword = settingList[3];
			String goldensword = settingList[4];
			
			String woodenpickaxe = settingList[5];
			String stonepickaxe = settingList[6];
			String ironpickaxe = settingList[7];
			String diamondpickaxe = settingList[8];
			String goldenpickaxe = settingList[9];
			
			String woodenaxe = settingList[10];
			String stoneaxe = settingList[11];
			String ironaxe = settingList[12];
			String diamondaxe = settingList[13];
			String goldaxe = settingList[14];
			
			String woodenspade = settingList[15];
			String stonespade = settingList[16];
			String ironspade = settingList[17];
			String diamondspade = settingList[18];
			String goldenspade = settingList[19];
			
			String woodenhoe = settingList[20];
			String stonehoe = settingList[21];
			String ironhoe = settingList[22];
			String diamondhoe = settingList[23];
			String goldenhoe = settingList[24];
			
			// Member values stay null unless the attacker has a member row; the tool switch reads
			// them only behind notNull.
			String memberSetting = null;
			
			String memberwoodensword = null;
			String memberstonesword = null;
			String memberironsword = null;
			String memberdiamondsword = null;
			String membergoldensword = null;
			
			String memberwoodenpickaxe = null;
			String memberstonepickaxe = null;
			String memberironpickaxe = null;
			String memberdiamondpickaxe = null;
			String membergoldenpickaxe = null;
			
			String memberwoodenaxe = null;
			String memberstoneaxe = null;
			String memberironaxe = null;
			String memberdiamondaxe = null;
			String membergoldaxe = null;
			
			String memberwoodenspade = null;
			String memberstonespade = null;
			String memberironspade = null;
			String memberdiamondspade = null;
			String membergoldenspade = null;
			
			String memberwoodenhoe = null;
			String memberstonehoe = null;
			String memberironhoe = null;
			String memberdiamondhoe = null;
			String membergoldenhoe = null;
			
			if (memberSettingPart != null) {
				notNull = true;
				// The member row is parsed exactly like the chunk row: "#" part 0, "/" field 1,
				// brackets and spaces removed, 25 positions in the same order.
				memberSetting = memberSettingPart.split("#")[0];
				String membertoolRow = memberSetting.split("/")[1];
				

				membertoolRow = membertoolRow.replace("[", "");
				membertoolRow = membertoolRow.replace("]", "");
				membertoolRow = membertoolRow.replace(" ", "");
				
				String[] membersettingList = membertoolRow.split(",");
				
				memberwoodensword = membersettingList[0];
				memberstonesword = membersettingList[1];
				memberironsword = membersettingList[2];
				memberdiamondsword = membersettingList[3];
				membergoldensword = membersettingList[4];
				
				memberwoodenpickaxe = membersettingList[5];
				memberstonepickaxe = membersettingList[6];
				memberironpickaxe = membersettingList[7];
				memberdiamondpickaxe = membersettingList[8];
				membergoldenpickaxe = membersettingList[9];
				
				memberwoodenaxe = membersettingList[10];
				memberstoneaxe = membersettingList[11];
				memberironaxe = membersettingList[12];
				memberdiamondaxe = membersettingList[13];
				membergoldaxe = membersettingList[14];
				
				memberwoodenspade = membersettingList[15];
				memberstonespade = membersettingList[16];
				memberironspade = membersettingList[17];
				memberdiamondspade = membersettingList[18];
				membergoldenspade = membersettingList[19];
				
				memberwoodenhoe = membersettingList[20];
				memberstonehoe = membersettingList[21];
				memberironhoe = membersettingList[22];
				memberdiamondhoe = membersettingList[23];
				membergoldenhoe = membersettingList[24];
				
			}
			// The attacker's main-hand item decides which flag applies.
			ItemStack tool = attacker.getInventory().getItemInMainHand();
			
			// Items without a case, such as a stick or a block, fall to default and leave toCancle
			// false, so such hits are allowed.
			switch (tool.getType())
			{
			// An empty hand reads field 4 of the "/"-split setting and compares the whole field,
			// brackets included, with "[0]". A setting whose field 4 is "[0]" blocks bare-hand
			// hits in this chunk.
			case AIR: //Leere Hand
				if (setting.split("/")[4].equals("[0]")) 
					toCancle = true;
				else
					toCancle = false;
				// Member rules come after the chunk rule: a member "0" denies, and a member "1"
				// lifts only an existing denial. With chunk field 4 "[0]" and member field 4
				// "[1]", toCancle goes true, then false, and the punch lands.
				if (notNull && memberSetting.split("/")[4].equals("[0]")) {
					toCancle = true;
				}
				else if (notNull && memberSetting.split("/")[4].equals("[1]") && toCancle) {
					toCancle = false;
				}
				break;
			// Every tool case follows the empty-hand pattern with its own flag: chunk "0" denies
			// and anything else allows, then a member "0" denies and a member "1" lifts a denial.
			case IRON_PICKAXE:
				if (ironpickaxe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberironpickaxe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberironpickaxe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case IRON_AXE:
				if (ironaxe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberironaxe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberironaxe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case IRON_SWORD: if (ironsword.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberironsword.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberironsword.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case WOOD_AXE:
				if (woodenaxe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberwoodenaxe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberwoodenaxe.equals("1") && toCancle) {
					toCancle = false;
				} 
				break;
			case WOOD_SPADE:
				if (woodenspade.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberwoodenspade.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberwoodenspade.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case WOOD_PICKAXE:
				if (woodenpickaxe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberwoodenpickaxe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberwoodenpickaxe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case STONE_PICKAXE:
				if (stonepickaxe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberstonepickaxe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberstonepickaxe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case STONE_AXE: 
				if (stoneaxe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberstoneaxe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberstoneaxe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case WOOD_SWORD: 
				if (woodensword.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberwoodensword.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberwoodensword.equals("1") && toCancle) {
					toCancle = false;
				} 
				break;
			case STONE_SWORD: 
				if (stonesword.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberstonesword.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberstonesword.equals("1") && toCancle) {
					toCancle = false;
				} 
				break;
			case DIAMOND_SWORD: 
				if (diamondsword.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberdiamondsword.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberdiamondsword.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case IRON_SPADE: 
				if (ironspade.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberironspade.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberironspade.equals("1") && toCancle) {
					toCancle = false;
				} 
				break;
			case STONE_SPADE: 
				if (stonespade.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberstonespade.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberstonespade.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case GOLD_SWORD: 
				if (goldensword.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && membergoldensword.equals("0")) {
					toCancle = true;
				}
				else if (notNull && membergoldensword.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case GOLD_SPADE:
				if (goldenspade.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && membergoldenspade.equals("0")) {
					toCancle = true;
				}
				else if (notNull && membergoldenspade.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case GOLD_PICKAXE:
				if (goldenpickaxe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && membergoldenpickaxe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && membergoldenpickaxe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case GOLD_AXE:
				if (goldaxe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && membergoldaxe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && membergoldaxe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case DIAMOND_PICKAXE:
				if (diamondpickaxe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberdiamondpickaxe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberdiamondpickaxe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case DIAMOND_AXE:
				if (diamondaxe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberdiamondaxe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberdiamondaxe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case DIAMOND_SPADE:
				if (diamondspade.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberdiamondspade.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberdiamondspade.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case DIAMOND_HOE:
				if (diamondhoe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberdiamondhoe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberdiamondhoe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case WOOD_HOE:
				if (woodenhoe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberwoodenhoe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberwoodenhoe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case STONE_HOE:
				if (stonehoe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberstonehoe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberstonehoe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			// Here only "1" sets false explicitly; any other value keeps toCancle at its starting
			// false, the same result as in the other cases.
			case GOLD_HOE:
				if (goldenhoe.equals("0"))
					toCancle = true;
				else
					if (goldenhoe.equals("1"))
						toCancle = false;
				if (notNull && membergoldenhoe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && membergoldenhoe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			case IRON_HOE:
				if (ironhoe.equals("0"))
					toCancle = true;
				else
					toCancle = false;
				if (notNull && memberironhoe.equals("0")) {
					toCancle = true;
				}
				else if (notNull && memberironhoe.equals("1") && toCancle) {
					toCancle = false;
				}
				break;
			default:
				break;
			}
			
		}
		
		else if (e.getEntity() instanceof Villager) {
			
			// A villager victim is judged by the villager category whatever hits it. Without a
			// chunk villager row the method returns and the event keeps its state.
			String category = "villager";
			String settingPart = settings.getRightSettingPart(chunk, world, category);
			if (settingPart == null)
			{
				return;
			}
			// The text before "#" holds the flags; the text after it is compared with the
			// attacker's UUID to decide ownership.
			String villagerSettings = settingPart.split("#")[0];
			String settingMemberPart = null;
			String villagerMemberSettings = null;
			boolean villagerPlayer1 = false;
			boolean villagerPlayer2 = false;
			boolean villagerZombie = false;
			
			// Ownership is read from the chunk part's "#" suffix; a villager part with no "#"
			// makes this index throw.
			String isOwner = settingPart.split("#")[1];
			boolean owner = false;
			boolean member = false;
			
			// Only a player attacker fills p. The member step below belongs to the last branch, so
			// every attacker here, a zombie too, goes on to setCancelled at the end.
			if (e.getDamager() instanceof Player) {
				Player player = (Player) e.getDamager();
				p = player.getUniqueId().toString();
				settingMemberPart = settings.getRightMemberSettingPart(chunk, world, category, p);
				if (settingMemberPart != null) {
					villagerMemberSettings = settingMemberPart.split("#")[0];
					// The member's field 1 decides whether this member is restricted, "[0]"
					// marking a restriction. The member part's own "#" suffix must equal the
					// attacker's UUID for member to be true.
					villagerPlayer2 = (villagerMemberSettings.split("/")[1].equals("[0]"));
					String memberid = settingMemberPart.split("#")[1];
					member = memberid.equals(p);
				}
				owner = isOwner.equals(p);
				// Chunk field 1 of "[0]" restricts villager hits by any player other than the
				// owner.
				villagerPlayer1 = (villagerSettings.split("/")[1].equals("[0]"));
				
			}
			else if (e.getDamager() instanceof Zombie) {
				// Chunk field 0 of "[0]" blocks hits on villagers by zombies.
				villagerZombie = (villagerSettings.split("/")[0].equals("[0]"));
			}
			else if (e.getDamager() instanceof Husk) {
				villagerZombie = (villagerSettings.split("/")[0].equals("[0]"));
			}
			else if (e.getDamager() instanceof ZombieVillager) {
				villagerZombie = (villagerSettings.split("/")[0].equals("[0]"));
			}
			
			// Decision order: the owner rule first, then the member rule, which can deny or lift,
			// then the zombie rule, which can only deny. With chunk "[1]/[0]#A", attacker B whose
			// member part is "[1]/[1]#B" goes true, then false, so B may hit. Attacker C with no
			// member part stays cancelled.
			if (villagerPlayer1 && !owner)
			{
				toCancle = true;
			}
			
			// The member rule overrides the owner rule either way: a restricted member row whose
			// ID does not match denies, and an unrestricted row whose ID matches lifts any denial.
			// With no member row, neither branch applies.
			if (villagerPlayer2 && !member)
			{
				toCancle = true;
			}
			else if (!villagerPlayer2 && member) 
			{
				toCancle = false;
			}
			
			// A zombie attacker's flag is applied last, so no owner or member rule can lift it.
			if (villagerZombie)
			{
				toCancle = true;
			}
			
		}
			else {
			
			// Covers every pair not handled above: any victim other than a villager, unless both
			// sides are players. p is the attacking player if there is one, otherwise the victim
			// if that is a player, so a mob hitting a player reads that player's member rows.
			if (e.getDamager() instanceof Player) {
				Player player = (Player) e.getDamager();
				p = player.getUniqueId().toString();
			}
			
			else if (e.getEntity() instanceof Player) {
				Player player = (Player) e.getEntity();
				p = player.getUniqueId().toString();
			}
			
			
			// Both the animals and the hostiles chunk rows must exist; if either one is missing,
			// the method returns and the event is left untouched.
			String category = "animals";
			String settingPart = settings.getRightSettingPart(chunk, world, category);
			if (settingPart == null)
			{
				return;
			}
			String setting = settingPart.split("#")[0];
			// The text after "#" in the animals part is the owner's UUID, compared below with the
			// player a hostile mob is targeting.
			String owner = settingPart.split("#")[1];
			
			category = "hostiles";
			settingPart = settings.getRightSettingPart(chunk, world, category);
			if (settingPart == null)
			{
				return;
			}
			String setting2 = settingPart.split("#")[0]; //Settings Monster
			
			if (setting != null && setting2 != null) {
				
				// Victim flags come from field 0 here: the animal row has the same sixteen
				// positions as in the spawn handler, and "0" protects that animal from damage.
				String killRow = setting.split("/")[0];
				killRow = killRow.replace("[", "");
				killRow = killRow.replace("]", "");
				
				String bat = killRow.split(",")[0];
				String chicken = killRow.split(",")[1];
				String cow = killRow.split(",")[2];
				String mooshroom = killRow.split(",")[3];
				String pig = killRow.split(",")[4];
				String rabbit = killRow.split(",")[5];
				String sheep= killRow.split(",")[6];
				String skeletHorse = killRow.split(",")[7];
				String squid = killRow.split(",")[8];
				String donkey = killRow.split(",")[9];
					String horse= killRow.split(",")[10];
					String llama = killRow.split(",")[11];
					String mule = killRow.split(",")[12];
					String ocelot = killRow.split(",")[13];
					String parrot = killRow.split(",")[14];
				String wolf = killRow.split(",")[15];
				
				// Field 0 of the hostiles part protects hostile mobs from damage, with the 24
				// positions of the spawn handler's hostile row.
				String attackRow = setting2.split("/")[0];
				attackRow = attackRow.replace("[", "");
				attackRow = attackRow.replace("]", "");
				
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
					String shulker= attackRow.split(",")[14];
					String silverfish= attackRow.split(",")[15];
					String skeleton = attackRow.split(",")[16];
					String slime = attackRow.split(",")[17];
					String stray = attackRow.split(",")[18];
					String vex = attackRow.split(",")[19];
					String vindicator = attackRow.split(",")[20];
					String witch = attackRow.split(",")[21];
					String witherskeleton = attackRow.split(",")[22];
					String zombie = attackRow.split(",")[23];
					
					// Field 1 of the hostiles part is the row that stops a mob from hurting the
					// owner, in the same 24 positions as the row above.
					String damageRow = setting2.split("/")[1];
					damageRow = damageRow.replace("[", "");
					damageRow = damageRow.replace("]", "");
					
					String cavespider2 = damageRow.split(",")[0];
					String enderman2 = damageRow.split(",")[1];
					String polarbear2 = damageRow.split(",")[2];
					String spider2 = damageRow.split(",")[3];
					String zombiepigman2 = damageRow.split(",")[4];
						String blaze2 = damageRow.split(",")[5];
						String creeper2 = damageRow.split(",")[6];
						String elderguardian2 = damageRow.split(",")[7];
						String endermite2 = damageRow.split(",")[8];
						String evoker2 = damageRow.split(",")[9];
						String ghast2 = damageRow.split(",")[10];
						String guardian2 = damageRow.split(",")[11];
						String husk2 = damageRow.split(",")[12];
						String magmacube2 = damageRow.split(",")[13];
						String shulker2= damageRow.split(",")[14];
						String silverfish2= damageRow.split(",")[15];
						String skeleton2 = damageRow.split(",")[16];
						String slime2 = damageRow.split(",")[17];
						String stray2 = damageRow.split(",")[18];
						String vex2 = damageRow.split(",")[19];
						String vindicator2 = damageRow.split(",")[20];
						String witherskeleton2 = damageRow.split(",")[22];
						String zombie2 = damageRow.split(",")[23];
					
					EntityType type = e.getEntityType();
					
					// Switches on the victim's type. For animal and hostile victims a "0" flag
					// cancels the hit whoever deals it: a player, a mob or a projectile.
					switch (type) {
					
					//Animals
					case BAT:
						if (bat.equals("0"))
						{
							toCancle = true;
						}
						break;
					case CHICKEN: 
						if (chicken.equals("0"))
						{
							toCancle = true;
						}
						break;
					case COW: 
						if (cow.equals("0"))
						{
							toCancle = true;
						}
						break;
					case MUSHROOM_COW:
						if (mooshroom.equals("0"))
						{
							toCancle = true;
						}
						break;
					case PIG: 
						if (pig.equals("0"))
						{
							toCancle = true;
						}
						break;
					case RABBIT: 
						if (rabbit.equals("0"))
						{
							toCancle = true;
						}
						break;      
					case SHEEP: 
						if (sheep.equals("0"))
						{
							toCancle = true;
						}
						break;
					case SKELETON_HORSE: 
						if (skeletHorse.equals("0"))
						{
							toCancle = true;
						}
						break;
						
					case SQUID: 
						if (squid.equals("0"))
						{
							toCancle = true;
						}
						break;
					case DONKEY: 
						if (donkey.equals("0"))
						{
							toCancle = true;
						}
						break;
					case HORSE: 
						if (horse.equals("0"))
						{
							toCancle = true;
						}
						break;
					case LLAMA: 
						if (llama.equals("0"))
						{
							toCancle = true;
						}
						break;
					case MULE: 
						if (mule.equals("0"))
						{
							toCancle = true;
						}
						break;
					case OCELOT: 
						if (ocelot.equals("0"))
						{
							toCancle = true;
						}
						break;
					case PARROT: 
						if (parrot.equals("0"))
						{
							toCancle = true;
						}
						break;
					case WOLF: 
						if (wolf.equals("0"))
						{
							toCancle = true;
						}
						break;
						
					case CAVE_SPIDER:
						if (cavespider.equals("0"))
						{
							toCancle = true;
						}
						break;
					case ENDERMAN: 
						if (enderman.equals("0"))
						{
							toCancle = true;
						}
						break;
					case POLAR_BEAR: 
						if (polarbear.equals("0"))
						{
							toCancle = true;
						}
						break;
					case SPIDER: 
						if (spider.equals("0"))
						{
							toCancle = true;
						}
						break;
					case PIG_ZOMBIE: 
						if (zombiepigman.equals("0"))
						{
							toCancle = true;
						}
						break; 
						
					case BLAZE:
						if (blaze.equals("0"))
						{
							toCancle = true;
						}
						break;
					case CREEPER: 
						if (creeper.equals("0"))
						{
							toCancle = true;
						}
						break;
					case ELDER_GUARDIAN: 
						if (elderguardian.equals("0"))
						{      
							toCancle = true;
						}
						break;
					case ENDERMITE: 
						if (endermite.equals("0"))
						{
							toCancle = true;
						}
						break;
					case EVOKER: 
						if (evoker.equals("0"))
						{
							toCancle = true;
						}
						break;
					case GHAST: 
						if (ghast.equals("0"))
						{
							toCancle = true;
						}
						break;
					case GUARDIAN: 
						if (guardian.equals("0"))
						{
							toCancle = true;
						}
						break;
					case HUSK: 
						if (husk.equals("0"))
						{
							toCancle = true;
						}
						break;
					case MAGMA_CUBE: 
						if (magmacube.equals("0"))
						{
							toCancle = true;
						}
						break;
					
					case SHULKER: 
						if (shulker.equals("0"))
						{
							toCancle = true;
						}
						break;
					case SILVERFISH: 
						if (silverfish.equals("0"))
						{
							toCancle = true;
						}
						break;
					case SKELETON: 
						if (skeleton.equals("0"))
						{
							toCancle = true;
						}
						break;
					case SLIME: 
						if (slime.equals("0"))
						{
							toCancle = true;
						}
						break;
					case STRAY: 
						if (stray.equals("0"))
						{
							toCancle = true;
						}
						break;
					case VEX: 
						if (vex.equals("0"))
						{
							toCancle = true;
							
						}
						break;
					case VINDICATOR: 
						if (vindicator.equals("0"))
						{
							toCancle = true;
						}
						break;
					case WITCH: 
						if (witch.equals("0"))
						{
							toCancle = true;
						}
						break;
					case WITHER_SKELETON: 
						if (witherskeleton.equals("0"))
						{
							toCancle = true;
						}
						break;
					case ZOMBIE: 
						if (zombie.equals("0"))
						{
							toCancle = true;
						}
						break;
						 
						 
					// Damage to primed TNT is never cancelled here.
					case PRIMED_TNT: 
						break;
					// Zombie villagers share the zombie flag at index 23.
					case ZOMBIE_VILLAGER: 
						if (zombie.equals("0"))
						{
							toCancle = true;
						}
						break;
						
					case PLAYER: //Spieler wird von einem Monster oder dessen Geschoss getroffen
						// Resolving the damager: an arrow or fireball is replaced by its shooter's
						// type when the shooter is a stray, skeleton, blaze or ghast. A skeleton
						// arrow thus counts as SKELETON, while an arrow from a player stays ARROW
						// and matches no case below.
						EntityType damager = e.getDamager().getType();
						ProjectileSource shooter = null;
						
						if (e.getDamager() instanceof Arrow) {
							Arrow arrow = (Arrow) e.getDamager();
							shooter = arrow.getShooter();
						}
						if (e.getDamager() instanceof Fireball) {
							Fireball fireball = (Fireball) e.getDamager();
							shooter = fireball.getShooter();
						}
						if (shooter instanceof Stray) {
							damager = ((Stray) shooter).getType();
						}
						if (shooter instanceof Skeleton) {
							damager = ((Skeleton) shooter).getType();
						}
						if (shooter instanceof Blaze) {
							damager = ((Blaze) shooter).getType();
						}
						if (shooter instanceof Ghast) {
							damager = ((Ghast) shooter).getType();
						}
						// Damager types without a case here, including witches and unresolved
						// projectiles, leave toCancle as it was.
						switch (damager) {
						
						// Most cases share one test: the damage flag is "0" and the mob's current
						// target, from getTarget, is a player whose UUID equals the chunk owner.
						// The damaged player itself is not compared, only that target. On a match
						// the hit is cancelled and handleAIofDamager freezes the mob.
						case GUARDIAN:
							// These cases cast the direct damager, since projectile shooters are
							// only resolved for strays, skeletons, blazes and ghasts.
							Guardian guardianDamage = (Guardian) e.getDamager();
							if (guardian2.equals("0") )
							{
								if (guardianDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) guardianDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.GUARDIAN);
									}
								}
								
							}
							break;
						case ELDER_GUARDIAN: 
							ElderGuardian elderguardianDamage = (ElderGuardian) e.getDamager();
							if (elderguardian2.equals("0")) 
							{
								if (elderguardianDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) elderguardianDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.ELDER_GUARDIAN);
									}
								}
							}
							break;
						// Creeper damage is zeroed and cancelled with no owner or target test. The
						// zero damage stays even if the member pass later clears toCancle.
						case CREEPER: 
							if (creeper2.equals("0")) 
							{
								e.setDamage(0);
								toCancle = true;
							}
							break;
						case ENDERMAN: 
							Enderman endermanDamage = (Enderman) e.getDamager();
							
							if (enderman2.equals("0")) {
								if (endermanDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) endermanDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.ENDERMAN);
									}
								}
								
							}
							break;
						case GHAST: 
							// With a ghast shooter the damager is the fireball, so removing it
							// takes the projectile out of the world. As with creepers, no owner
							// test is made.
							if (ghast2.equals("0")) 
							{
								e.getDamager().remove();  //Entfernt den Feuerball
								toCancle = true;
							}
							break;
						case BLAZE: 
							// The blaze comes from the shooter when the damager is its fireball,
							// otherwise it is the damager itself. A fireball is removed after the
							// cancel so it does not keep flying.
							Blaze blazeDamage = (Blaze) (shooter != null ? shooter : e.getDamager());
							if (blaze2.equals("0")) {
								
								if (blazeDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) blazeDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										
										if (e.getDamager() instanceof Fireball) {
											Fireball fireball = (Fireball) e.getDamager();
											fireball.remove();
										}
										
										// Unlike handleAIofDamager, this turns the AI off and
										// clears the target at once rather than one tick later.
										blazeDamage.setAI(false);
										blazeDamage.setTarget(null);
										
										// Five ticks later any burning on the hit player is put
										// out, and 200 ticks later, ten seconds at 20 ticks per
										// second, the blaze's AI is turned back on.
										Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run() {
												damageReceiver.setFireTicks(0);
											}
										}, 5);
										
										Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run() {
												blazeDamage.setAI(true);
											}
										}, 200);
									}
								}
							}
							break;
						// Slimes and magma cubes are blocked on the flag alone, with no target or
						// owner test, and they are not frozen.
						case SLIME:
							if (slime2.equals("0"))
							{
								toCancle = true;
							}
							break;
						case MAGMA_CUBE:
							if (magmacube2.equals("0"))
							{
								toCancle = true;
							}
							break;
						case VEX: 
							Vex vexDamage = (Vex) e.getDamager();
							if (vex2.equals("0")) {
								if (vexDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) vexDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.VEX);
									}
								}
								
							}
							break;
						case EVOKER:
							Evoker evokerDamage = (Evoker) e.getDamager();
							if (evoker2.equals("0")) {
								if (evokerDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) evokerDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.EVOKER);
									}
								}
								
							}
							break;
						case VINDICATOR:
							Vindicator vindicatorDamage = (Vindicator) e.getDamager();
							if (vindicator2.equals("0")) {
								if (vindicatorDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) vindicatorDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.VINDICATOR);
									}
								}
							}
							break;
						case ZOMBIE_VILLAGER:
							// The zombie-villager damager is held as a Zombie and uses the zombie
							// damage flag, index 23.
							Zombie zombieDamage = (ZombieVillager) e.getDamager();
							if (zombie2.equals("0")) {
								if (zombieDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) zombieDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.ZOMBIE_VILLAGER);
									}
								}
								
							}
							break;
							
						case WITHER_SKELETON: 
							WitherSkeleton witherskeletonDamage = (WitherSkeleton) e.getDamager();
							if (witherskeleton2.equals("0")) 
							{
								if (witherskeletonDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) witherskeletonDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.WITHER_SKELETON);
									}
								}
							}
							break;
						case STRAY: 
							// handleAIofDamager has no STRAY, SKELETON or BLAZE case, so these
							// shooters are frozen inline, using the shooter when the hit came from
							// an arrow. The arrow itself is left alone.
							Stray strayDamage = (Stray) (shooter != null ? shooter : e.getDamager());
							if (stray2.equals("0")) 
							{
								if (strayDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) strayDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										
										strayDamage.setAI(false);
										strayDamage.setTarget(null);
										
										Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run() {
												strayDamage.setAI(true);
											}
										}, 200);
									}
								}
							}
							break;
						case SKELETON: 
							Skeleton skeletonDamage = (Skeleton) (shooter != null ? shooter : e.getDamager());
							if (skeleton2.equals("0")) 
							{
								if (skeletonDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) skeletonDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										
										skeletonDamage.setAI(false);
										skeletonDamage.setTarget(null);
										
										Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run() {
												skeletonDamage.setAI(true);
											}
										}, 200);
									}
								}
							}
							break;
						case ENDERMITE: 
							Endermite endermiteDamage = (Endermite) e.getDamager();
							if (endermite2.equals("0")) {
								if (endermiteDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) endermiteDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.ENDERMITE);
									}
								}
							}
							break;
						case PIG_ZOMBIE: 
							PigZombie pigzombieDamage = (PigZombie) e.getDamager();
							if (zombiepigman2.equals("0"))
							{
								if (pigzombieDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) pigzombieDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.PIG_ZOMBIE);
									}
								}
								
							}
							break;
						case HUSK: 
							Husk huskDamage = (Husk) e.getDamager();
							if (husk2.equals("0")) 
							{
								if (huskDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) huskDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.HUSK);
									}
								}
							}
							break;
							
						case SHULKER: 
							Shulker shulkerDamage = (Shulker) e.getDamager();
							if (shulker2.equals("0")) 
							{
								if (shulkerDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) shulkerDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.SHULKER);
									}
								}
									
							}
							break;
						case SPIDER:
							Spider spiderDamage = (Spider) e.getDamager();
							
							if (spider2.equals("0")) {
								if (spiderDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) spiderDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.SPIDER);
									}
								}
								
							}
							break;
						case ZOMBIE: 
							Zombie zombieDamage2 = (Zombie) e.getDamager();
							if (zombie2.equals("0"))
							{
								if (zombieDamage2.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) zombieDamage2.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.ZOMBIE);
									}
								}
								
							}
							break;
						case CAVE_SPIDER: 
							CaveSpider cavespiderDamage = (CaveSpider) e.getDamager();
							if (cavespider2.equals("0"))
							{
								if (cavespiderDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) cavespiderDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.CAVE_SPIDER);
									}
								}
								
							}
							break;
						case SILVERFISH: 
							Silverfish silverfishDamage = (Silverfish) e.getDamager();
							if (silverfish2.equals("0"))
							{
								if (silverfishDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) silverfishDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.SILVERFISH);
									}
								}
								
							}
							break;
						case POLAR_BEAR: 
							PolarBear polarbearDamage = (PolarBear) e.getDamager();
							if (polarbear2.equals("0")) 
							{
								if (polarbearDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) polarbearDamage.getTarget();
									String playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(owner)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.POLAR_BEAR);
									}
								}
								
							}
							break;
							
						}
						
						// Ends the PLAYER case after the damager switch.
						break;
							
					// Victim types without a case, such as armor stands, keep toCancle as it was.
					default:
						break;
					}
			}
		// Only events with a known player UUID go on to the member step and to setCancelled at the
		// end. Returning here leaves the event as it arrived, whatever toCancle holds. That covers
		// a mob hitting a mob and an animal hit by a non-player.
		if (p == null)
		{
			return;
		}
		// Member step of the last branch: the player's member animals and hostiles rows are read
		// with the same layout as the chunk rows.
		category = "animals";
		String memberSettingPart = settings.getRightMemberSettingPart(chunk, world, category, p);
		
		if (memberSettingPart != null)
		{
			
			String membersetting = memberSettingPart.split("#")[0];
			// The member part's text after "#" is the ID compared with mob targets in the
			// player-victim cases below.
			String member = memberSettingPart.split("#")[1];
			category = "hostiles";
			
			memberSettingPart = settings.getRightMemberSettingPart(chunk, world, category, p);
			// Returning here also skips setCancelled. A player with member animal settings but no
			// member hostile settings in this chunk keeps the event unchanged, and any decision
			// made above is dropped.
			if (memberSettingPart == null)
			{
				return;
			}
			// Member hostiles part; only its text before "#" is parsed for rows.
			String membersetting2 = memberSettingPart.split("#")[0]; //Settings Monster
			
			if (membersetting != null && membersetting2 != null) {
				String killRow = membersetting.split("/")[0];
				killRow = killRow.replace("[", "");
				killRow = killRow.replace("]", "");
				
				String bat = killRow.split(",")[0];
				String chicken = killRow.split(",")[1];
				String cow = killRow.split(",")[2];
				String mooshroom = killRow.split(",")[3];
				String pig = killRow.split(",")[4];
				String rabbit = killRow.split(",")[5];
				String sheep= killRow.split(",")[6];
				String skeletHorse = killRow.split(",")[7];
				String squid = killRow.split(",")[8];
				String donkey = killRow.split(",")[9];
					String horse= killRow.split(",")[10];
					String llama = killRow.split(",")[11];
					String mule = killRow.split(",")[12];
					String ocelot = killRow.split(",")[13];
					String parrot = killRow.split(",")[14];
				String wolf = killRow.split(",")[15];
				
				String attackRow = membersetting2.split("/")[0];
				attackRow = attackRow.replace("[", "");
				attackRow = attackRow.replace("]", "");
				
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
					String shulker= attackRow.split(",")[14];
					String silverfish= attackRow.split(",")[15];
					String skeleton = attackRow.split(",")[16];
					String slime = attackRow.split(",")[17];
					String stray = attackRow.split(",")[18];
					String vex = attackRow.split(",")[19];
					String vindicator = attackRow.split(",")[20];
					String witch = attackRow.split(",")[21];
					String witherskeleton = attackRow.split(",")[22];
					String zombie = attackRow.split(",")[23];
					
					String damageRow = membersetting2.split("/")[1];
					damageRow = damageRow.replace("[", "");
					damageRow = damageRow.replace("]", "");
					
					String cavespider2 = damageRow.split(",")[0];
					String enderman2 = damageRow.split(",")[1];
					String polarbear2 = damageRow.split(",")[2];
					String spider2 = damageRow.split(",")[3];
					String zombiepigman2 = damageRow.split(",")[4];
						String blaze2 = damageRow.split(",")[5];
						String creeper2 = damageRow.split(",")[6];
						String elderguardian2 = damageRow.split(",")[7];
						String endermite2 = damageRow.split(",")[8];
						String evoker2 = damageRow.split(",")[9];
						String ghast2 = damageRow.split(",")[10];
						String guardian2 = damageRow.split(",")[11];
						String husk2 = damageRow.split(",")[12];
						String magmacube2 = damageRow.split(",")[13];
						String shulker2= damageRow.split(",")[14];
						String silverfish2= damageRow.split(",")[15];
						String skeleton2 = damageRow.split(",")[16];
						String slime2 = damageRow.split(",")[17];
						String stray2 = damageRow.split(",")[18];
						String vex2 = damageRow.split(",")[19];
						String vindicator2 = damageRow.split(",")[20];
						String witherskeleton2 = damageRow.split(",")[22];
						String zombie2 = damageRow.split(",")[23];
					
					EntityType type = e.getEntityType();
					
					switch (type) {
					
					//Animals
					case BAT:
						// Member flags on victims: "0" denies and "1" lifts a denial from the
						// chunk pass. Chunk pig "0" with member pig "1" makes toCancle true, then
						// false, so the player's hit on the pig goes through.
						if (bat.equals("0"))
						{
							toCancle = true;
						}
						else if (bat.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case CHICKEN: 
						if (chicken.equals("0"))
						{
							toCancle = true;
						}
						else if (chicken.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case COW: 
						if (cow.equals("0"))
						{
							toCancle = true;
						}
						else if (cow.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case MUSHROOM_COW:
						if (mooshroom.equals("0"))
						{
							toCancle = true;
						}
						else if (mooshroom.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case PIG: 
						if (pig.equals("0"))
						{
							toCancle = true;
						}
						else if (pig.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case RABBIT: 
						if (rabbit.equals("0"))
						{
							toCancle = true;
						}
						else if (rabbit.equals("1") && toCancle) {
							toCancle = false;
						}
						break;      
					case SHEEP: 
						if (sheep.equals("0"))
						{
							toCancle = true;
						}
						else if (sheep.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case SKELETON_HORSE: 
						if (skeletHorse.equals("0"))
						{
							toCancle = true;
						}
						else if (skeletHorse.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
						
					case SQUID: 
						if (squid.equals("0"))
						{
							toCancle = true;
						}
						else if (squid.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case DONKEY: 
						if (donkey.equals("0"))
						{
							toCancle = true;
						}
						else if (donkey.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case HORSE: 
						if (horse.equals("0"))
						{
							toCancle = true;
						}
						else if (horse.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case LLAMA: 
						if (llama.equals("0"))
						{
							toCancle = true;
						}
						else if (llama.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case MULE: 
						if (mule.equals("0"))
						{
							toCancle = true;
						}
						else if (mule.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case OCELOT: 
						if (ocelot.equals("0"))
						{
							toCancle = true;
						}
						else if (ocelot.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case PARROT: 
						if (parrot.equals("0"))
						{
							toCancle = true;
						}
						else if (parrot.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case WOLF: 
						if (wolf.equals("0"))
						{
							toCancle = true;
						}
						else if (wolf.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
						
					case CAVE_SPIDER:
						if (cavespider.equals("0"))
						{
							toCancle = true;
						}
						else if (cavespider.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case ENDERMAN: 
						if (enderman.equals("0"))
						{
							toCancle = true;
						}
						else if (enderman.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case POLAR_BEAR: 
						if (polarbear.equals("0"))
						{
							toCancle = true;
						}
						else if (polarbear.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case SPIDER: 
						if (spider.equals("0"))
						{
							toCancle = true;
						}
						else if (spider.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case PIG_ZOMBIE: 
						if (zombiepigman.equals("0"))
						{
							toCancle = true;
						}
						else if (zombiepigman.equals("1") && toCancle) {
							toCancle = false;
						}
						break; 
						
					case BLAZE:
						if (blaze.equals("0"))
						{
							toCancle = true;
						}
						else if (blaze.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case CREEPER: 
						if (creeper.equals("0"))
						{
							toCancle = true;
						}
						else if (creeper.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case ELDER_GUARDIAN: 
						if (elderguardian.equals("0"))
						{      
							toCancle = true;
						}
						else if (elderguardian.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case ENDERMITE: 
						if (endermite.equals("0"))
						{
							toCancle = true;
						}
						else if (endermite.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case EVOKER: 
						if (evoker.equals("0"))
						{
							toCancle = true;
						}
						else if (evoker.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case GHAST: 
						if (ghast.equals("0"))
						{
							toCancle = true;
						}
						else if (ghast.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case GUARDIAN: 
						if (guardian.equals("0"))
						{
							toCancle = true;
						}
						else if (guardian.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case HUSK: 
						if (husk.equals("0"))
						{
							toCancle = true;
						}
						else if (husk.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case MAGMA_CUBE: 
						if (magmacube.equals("0"))
						{
							toCancle = true;
						}
						else if (magmacube.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					
					case SHULKER: 
						if (shulker.equals("0"))
						{
							toCancle = true;
						}
						else if (shulker.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case SILVERFISH: 
						if (silverfish.equals("0"))
						{
							toCancle = true;
						}
						else if (silverfish.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case SKELETON: 
						if (skeleton.equals("0"))
						{
							toCancle = true;
						}
						else if (skeleton.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case SLIME: 
						if (slime.equals("0"))
						{
							toCancle = true;
						}
						else if (slime.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case STRAY: 
						if (stray.equals("0"))
						{
							toCancle = true;
						}
						else if (stray.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case VEX: 
						if (vex.equals("0"))
						{
							toCancle = true;
							
						}
						else if (vex.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case VINDICATOR: 
						if (vindicator.equals("0"))
						{
							toCancle = true;
						}
						else if (vindicator.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case WITCH: 
						if (witch.equals("0"))
						{
							toCancle = true;
						}
						else if (witch.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case WITHER_SKELETON: 
						if (witherskeleton.equals("0"))
						{
							toCancle = true;
						}
						else if (witherskeleton.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
					case ZOMBIE: 
						if (zombie.equals("0"))
						{
							toCancle = true;
						}
						else if (zombie.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
						 
						 
					case PRIMED_TNT: 
						break;
					// Member zombie-villager victims use the member zombie flag, as in the chunk
					// pass.
					case ZOMBIE_VILLAGER: 
						if (zombie.equals("0"))
						{
							toCancle = true;
						}
						else if (zombie.equals("1") && toCancle) {
							toCancle = false;
						}
						break;
						
					case PLAYER: //Spieler wird von einem Monster oder dessen Geschoss getroffen
						EntityType damager = e.getDamager().getType();
						ProjectileSource shooter = null;
						
						if (e.getDamager() instanceof Arrow) {
							Arrow arrow = (Arrow) e.getDamager();
							shooter = arrow.getShooter();
						}
						if (e.getDamager() instanceof Fireball) {
							Fireball fireball = (Fireball) e.getDamager();
							shooter = fireball.getShooter();
						}
						
						if (shooter instanceof Stray) {
							damager = ((Stray) shooter).getType();
						}
						if (shooter instanceof Skeleton) {
							damager = ((Skeleton) shooter).getType();
						}
						if (shooter instanceof Blaze) {
							damager = ((Blaze) shooter).getType();
						}
						if (shooter instanceof Ghast) {
							damager = ((Ghast) shooter).getType();
						}
						// playerID is shared across the cases below and is only set inside a
						// target test.
						String playerID = null;
						
						switch (damager) {
						
						// Member cases mirror the chunk ones, with the member ID instead of the
						// owner. A "0" denies and freezes the mob when its target is the member; a
						// "1" lifts an existing denial only under the same target test.
						case GUARDIAN:
							Guardian guardianDamage = (Guardian) e.getDamager();
							if (guardian2.equals("0") )
							{
								if (guardianDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) guardianDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.GUARDIAN);
									}
								}
								
							}
							else if (guardian2.equals("1") && toCancle) { 
								
								if (guardianDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) guardianDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case ELDER_GUARDIAN: 
							ElderGuardian elderguardianDamage = (ElderGuardian) e.getDamager();
							if (elderguardian2.equals("0")) 
							{
								if (elderguardianDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) elderguardianDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.ELDER_GUARDIAN);
									}
								}
							}
							else if (elderguardian2.equals("1") && toCancle) { 
								
								if (elderguardianDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) elderguardianDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case CREEPER: 
							// Creeper: "0" zeroes and cancels, "1" lifts a denial with no target
							// test.
							if (creeper2.equals("0")) {
								e.setDamage(0);
								toCancle = true;
								
							}
							else if (creeper2.equals("1") && toCancle) {
								toCancle = false;
							}
							break;
						case ENDERMAN: 
							Enderman endermanDamage = (Enderman) e.getDamager();
							
							if (enderman2.equals("0")) {
								if (endermanDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) endermanDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.ENDERMAN);
									}
								}
								
							}
							else if (enderman2.equals("1") && toCancle) { 
								
								if (endermanDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) endermanDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case GHAST: 
							if (ghast2.equals("0")) 
							{
								e.getDamager().remove();  //Entfernt den Feuerball
								toCancle = true;
							}
							else if (ghast2.equals("1") && toCancle) { 
								toCancle = false;
							}
							break;
						case BLAZE: 
							// The blaze member case also freezes inline and clears fire after 5
							// ticks; its "1" branch only lifts a denial.
							Blaze blazeDamage = (Blaze) (shooter != null ? shooter : e.getDamager());
							if (blaze2.equals("0")) {
								
								if (blazeDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) blazeDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
										
										if (e.getDamager() instanceof Fireball) {
											Fireball fireball = (Fireball) e.getDamager();
											fireball.remove();
										}
										
										blazeDamage.setAI(false);
										blazeDamage.setTarget(null);
										
										Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run() {
												damageReceiver.setFireTicks(0);
											}
										}, 5);
										
										Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run() {
												blazeDamage.setAI(true);
											}
										}, 200);
									}
								}
							}
							else if (blaze2.equals("1") && toCancle) { 
								
								if (blazeDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) blazeDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case SLIME:
							if (slime2.equals("0"))
							{
								toCancle = true;
							}
							else if (slime2.equals("1") && toCancle) {
								toCancle = false;
							}
							break;
						case MAGMA_CUBE:
							if (magmacube2.equals("0"))
							{
								toCancle = true;
							}
							else if (magmacube2.equals("1") && toCancle) {
								toCancle = false;
							}
							break;
						case VEX: 
							Vex vexDamage = (Vex) e.getDamager();
							if (vex2.equals("0")) {
								if (vexDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) vexDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.VEX);
									}
								}
								
							}
							else if (vex2.equals("1") && toCancle) { 
								
								if (vexDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) vexDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case EVOKER:
							Evoker evokerDamage = (Evoker) e.getDamager();
							if (evoker2.equals("0")) {
								if (evokerDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) evokerDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.EVOKER);
									}
								}
								
							}
							else if (evoker2.equals("1") && toCancle) { 
								
								if (evokerDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) evokerDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case VINDICATOR:
							Vindicator vindicatorDamage = (Vindicator) e.getDamager();
							if (vindicator2.equals("0")) {
								if (vindicatorDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) vindicatorDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.VINDICATOR);
									}
								}
							}
							else if (vindicator2.equals("1") && toCancle) { 
								
								if (vindicatorDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) vindicatorDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case ZOMBIE_VILLAGER:
							Zombie zombieDamage = (ZombieVillager) e.getDamager();
							if (zombie2.equals("0")) {
								if (zombieDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) zombieDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.ZOMBIE_VILLAGER);
									}
								}
								
							}
							else if (zombie2.equals("1") && toCancle) { 
								
								if (zombieDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) zombieDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
							
						case WITHER_SKELETON: 
							WitherSkeleton witherskeletonDamage = (WitherSkeleton) e.getDamager();
							if (witherskeleton2.equals("0")) 
							{
								if (witherskeletonDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) witherskeletonDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.WITHER_SKELETON);
									}
								}
							}
							else if (witherskeleton2.equals("1") && toCancle) { 
									
								if (witherskeletonDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) witherskeletonDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case STRAY: 
							Stray strayDamage = (Stray) (shooter != null ? shooter : e.getDamager());
							if (stray2.equals("0")) 
							{
								if (strayDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) strayDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
										strayDamage.setAI(false);
										strayDamage.setTarget(null);
										
										Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											@Override
											public void run() {
												strayDamage.setAI(true);
											}
										}, 200);
									}
								}
							}
							else if (stray2.equals("1") && toCancle) { 
								
								if (strayDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) strayDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case SKELETON: 
							
								Skeleton skeletonDamage = (Skeleton) (shooter != null ? shooter : e.getDamager());
								if (skeleton2.equals("0")) 
								{
									if (skeletonDamage.getTarget() instanceof Player)
									{
										Player damageReceiver = (Player) skeletonDamage.getTarget();
										playerID = damageReceiver.getUniqueId().toString();
										if (playerID.equals(member)) {
											toCancle = true;
											skeletonDamage.setAI(false);
											skeletonDamage.setTarget(null);
											
											Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
												@Override
												public void run() {
													skeletonDamage.setAI(true);
												}
											}, 200);
										}
									}
								}
								else if (skeleton2.equals("1") && toCancle) { 
									
									if (skeletonDamage.getTarget() instanceof Player)
									{
										Player damageReceiver = (Player) skeletonDamage.getTarget();
										playerID = damageReceiver.getUniqueId().toString();
										if (playerID.equals(member)) {
											toCancle = false;
										}
									}
								}
							
							break;
						case ENDERMITE: 
							Endermite endermiteDamage = (Endermite) e.getDamager();
							if (endermite2.equals("0")) {
								if (endermiteDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) endermiteDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
										handleAIofDamager(e.getDamager(), EntityType.ENDERMITE);
									}
								}
							}
							else if (endermite2.equals("1") && toCancle) { 
								
								if (endermiteDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) endermiteDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case PIG_ZOMBIE: 
							PigZombie pigzombieDamage = (PigZombie) e.getDamager();
							if (zombiepigman2.equals("0"))
							{
								if (pigzombieDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) pigzombieDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.PIG_ZOMBIE);
									}
								}
								
							}
							else if (zombiepigman2.equals("1") && toCancle) { 
								
								if (pigzombieDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) pigzombieDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case HUSK: 
							Husk huskDamage = (Husk) e.getDamager();
							if (husk2.equals("0")) 
							{
								if (huskDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) huskDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.HUSK);
									}
								}
							}
							else if (husk2.equals("1") && toCancle) { 
								
								if (huskDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) huskDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
							
						case SHULKER: 
							Shulker shulkerDamage = (Shulker) e.getDamager();
							if (shulker2.equals("0")) 
							{
								if (shulkerDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) shulkerDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.SHULKER);
									}
								}
									
							}
							else if (shulker2.equals("1") && toCancle) { 
								
								if (shulkerDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) shulkerDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case SPIDER:
							Spider spiderDamage = (Spider) e.getDamager();
							
							if (spider2.equals("0")) {
								if (spiderDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) spiderDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.SPIDER);
									}
								}
								
							}
							else if (spider2.equals("1") && toCancle) { 
								
								if (spiderDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) spiderDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case ZOMBIE: 
							Zombie zombieDamage2 = (Zombie) e.getDamager();
							if (zombie2.equals("0"))
							{
								if (zombieDamage2.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) zombieDamage2.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.ZOMBIE);
									}
								}
								
							}
							else if (zombie2.equals("1") && toCancle) { 
								
								if (zombieDamage2.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) zombieDamage2.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case CAVE_SPIDER: 
							CaveSpider cavespiderDamage = (CaveSpider) e.getDamager();
							if (cavespider2.equals("0"))
							{
								if (cavespiderDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) cavespiderDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.CAVE_SPIDER);
									}
								}
								
							}
							else if (cavespider2.equals("1") && toCancle) { 
								
								if (cavespiderDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) cavespiderDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case SILVERFISH: 
							Silverfish silverfishDamage = (Silverfish) e.getDamager();
							if (silverfish2.equals("0"))
							{
								if (silverfishDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) silverfishDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.SILVERFISH);
									}
								}
								
							}
							else if (silverfish2.equals("1") && toCancle) { 
								
								if (silverfishDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) silverfishDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
						case POLAR_BEAR: 
							PolarBear polarbearDamage = (PolarBear) e.getDamager();
							if (polarbear2.equals("0")) 
							{
								if (polarbearDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) polarbearDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = true;
									
										handleAIofDamager(e.getDamager(), EntityType.POLAR_BEAR);
									}
								}
								
							}
							else if (polarbear2.equals("1") && toCancle) { 
								
								if (polarbearDamage.getTarget() instanceof Player)
								{
									Player damageReceiver = (Player) polarbearDamage.getTarget();
									playerID = damageReceiver.getUniqueId().toString();
									if (playerID.equals(member)) {
										toCancle = false;
									}
								}
							}
							break;
							
						}
						
						break;
							
					default:
						break;
						
					}
					
			
				}
			}
		} 
		// Reached by the pvp and villager branches, and by the last branch when p is set and the
		// member step did not return. The state is written in both directions.
		e.setCancelled(toCancle);
	}



    // Disables the damager's AI and clears its target on the next tick, then restores the AI after 200 ticks.
    private void handleAIofDamager(Entity entity, EntityType type){
        // The outer task does no entity work itself: it casts the entity by the given type and
        // schedules two main-thread tasks, one for the freeze and one for the restore. The type
        // argument must match the entity's class, or the cast throws ClassCastException inside
        // this task.
        BukkitRunnable aiTask = new BukkitRunnable() {
            @Override
            public void run() {
                final Entity finalEntity = entity;
                // Only the listed hostile types have a case; any other type, SKELETON, STRAY,
                // BLAZE or CREEPER among them, falls to default and nothing is scheduled.
                switch (type){
                    case ELDER_GUARDIAN:
                        final ElderGuardian elderguardian = (ElderGuardian) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                // Runs one tick after scheduling; clearing the target drops the
                                // mob's current aim.
                                elderguardian.setAI(false);
                                elderguardian.setTarget(null);
                            }
                        }, 1l);
                        // The restore delay is 4 × 50 = 200 ticks, ten seconds at 20 ticks per
                        // second, counted from the same moment as the freeze, so the mob is frozen
                        // for about 199 ticks.
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                elderguardian.setAI(true);
                                // Only the elder guardian case also clears invulnerability on
                                // restore.
                                elderguardian.setInvulnerable(false);
                            }
                        }, 4l * 50l);
                        break;
                    case WITHER_SKELETON:
                        final WitherSkeleton witherskeleton = (WitherSkeleton) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                witherskeleton.setAI(false);
                                witherskeleton.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                witherskeleton.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case HUSK:
                        final Husk husk = (Husk) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                husk.setAI(false);
                                husk.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                husk.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case ZOMBIE_VILLAGER:
                        // A zombie villager is cast to ZombieVillager but held as a Zombie; setAI
                        // and setTarget are all this case needs.
                        final Zombie zombie = (ZombieVillager) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                zombie.setAI(false);
                                zombie.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                zombie.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case EVOKER:
                        final Evoker evoker = (Evoker) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                evoker.setAI(false);
                                evoker.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                evoker.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case VEX:
                        final Vex vex = (Vex) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                vex.setAI(false);
                                vex.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                vex.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case VINDICATOR:
                        final Vindicator vindicator = (Vindicator) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                vindicator.setAI(false);
                                vindicator.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                vindicator.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case SPIDER:
                        final Spider spider = (Spider) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                spider.setAI(false);
                                spider.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                spider.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case ZOMBIE:
                        final Zombie zombie2 = (Zombie) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                zombie2.setAI(false);
                                zombie2.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                zombie2.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case PIG_ZOMBIE:
                        final PigZombie pigzombie = (PigZombie) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                pigzombie.setAI(false);
                                pigzombie.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                pigzombie.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case ENDERMAN:
                        final Enderman enderman = (Enderman) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                enderman.setAI(false);
                                enderman.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                enderman.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case CAVE_SPIDER:
                        final CaveSpider cavespider = (CaveSpider) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                cavespider.setAI(false);
                                cavespider.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                cavespider.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case SILVERFISH:
                        final Silverfish silverfish = (Silverfish) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                silverfish.setAI(false);
                                silverfish.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                silverfish.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case ENDERMITE:
                        final Endermite endermite = (Endermite) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                endermite.setAI(false);
                                endermite.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                endermite.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case GUARDIAN:
                        final Guardian guardian = (Guardian) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                guardian.setAI(false);
                                guardian.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                guardian.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case SHULKER:
                        final Shulker shulker = (Shulker) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                shulker.setAI(false);
                                shulker.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                shulker.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    case POLAR_BEAR:
                        final PolarBear polarbear = (PolarBear) finalEntity;
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                polarbear.setAI(false);
                                polarbear.setTarget(null);
                            }
                        }, 1l);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
                            @Override
                            public void run() {
                                polarbear.setAI(true);
                            }
                        }, 4l * 50l);
                        break;
                    default:
                        break;
                }
            }
        };
        // Runs the switch above asynchronously; the entity changes themselves happen in the sync
        // tasks it schedules.
        aiTask.runTaskAsynchronously(plugin);
    }
}
