/*
 * Cancels world, potion and projectile events according to per-chunk settings held as delimited
 * strings, and restyles chat from stored player records. Block handlers scan the static lists
 * MainClass.allNotifiedChunks and MainClass.chunkBehaviorList by an "X_Z" chunk key and world
 * name. Explosion, potion and arrow handlers instead fetch a chunk's setting string, and an
 * optional member-specific one, through SettingEvents and read fixed columns of it. A flag value
 * of "0" means cancel throughout. Every handler runs at NORMAL priority, and only the chat handler
 * writes anything back, first to the database and then through a PlayerSettings reload.
 */
package me.velnerio.ChunkControl.events;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.items.CustomItems;
import me.velnerio.ChunkControl.players.PlayerSettings;
import me.velnerio.ChunkControl.settings.SettingEvents;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LingeringPotion;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.SpectralArrow;
import org.bukkit.entity.SplashPotion;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.entity.TippedArrow;
import org.bukkit.entity.Witch;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.LingeringPotionSplashEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Handlers are independent of each other. No state is kept between events apart from the plugin
 * field, and each call builds its own helper objects.
 */
public class WorldInteractions implements Listener {

	/**
	 * Plugin instance handed to every helper built per event (CustomItems, PlayerSettings,
	 * SettingEvents) and used for the scheduler and the database connection.
	 */
	public MainClass plugin;

	/**
	 * Stores the plugin only; every setting the handlers read lives in MainClass's static lists or
	 * comes through SettingEvents.
	 */
	public WorldInteractions(MainClass plugin) {

		this.plugin = plugin;
	}

	/**
	 * Cancels breaking while a notification tool is held, or while a plain wooden shovel is held
	 * outside survival. Blocks whose printed drop list is long are sent to PlayerSettings and
	 * cleared by hand. CustomItems is built fresh on each break, so the tool stacks are recreated
	 * every time.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		Block b = e.getBlock();
		CustomItems customItem = new CustomItems(plugin);
		PlayerSettings playerSetting = new PlayerSettings(plugin);

		ItemStack itemInHand = p.getInventory().getItemInMainHand();

		ItemStack massTool = customItem.getNotifyMassTool();
		ItemStack tool = customItem.getNotifyTool();

		// Wooden shovel; breaking with it is cancelled outside survival mode
		ItemStack shovel = new ItemStack(Material.WOOD_SPADE);

		// If a notification tool is in the player's hand, cancel the event
		if (itemInHand.equals(tool)) {

			e.setCancelled(true);
		}

		// ItemStack.equals compares type, amount and meta, so a stack of two tools, or a tool
		// whose meta differs from the CustomItems copy, does not match and the break goes ahead.
		if (itemInHand.equals(massTool)) {

			e.setCancelled(true);
		}

		// The fresh shovel has amount 1 and no meta, so only an undamaged, unnamed single wooden
		// shovel matches. The game mode is compared by its enum name, so creative, adventure and
		// spectator all cancel.
		if (itemInHand.equals(shovel)) {
			if (!e.getPlayer().getGameMode().toString().equals("SURVIVAL")) {

				e.setCancelled(true);
			}
		}

		// Counts comma-separated pieces in the string form of the drop collection; three commas
		// give four pieces and take this branch. Commas inside each stack's own printed text count
		// too, so the test measures how long the printed drops are rather than how many stacks
		// there are.
		if (b.getDrops().toString().split(",").length > 3)

		{

			// Cancle the event
			e.setCancelled(true);

			// Cancelling first stops the normal break and its drops. PlayerSettings then handles
			// the block with the breaker's UUID string, and only after that is the block set to
			// air. The world is looked up by the player's world name, so it is the player's own
			// world.
			playerSetting.handleClickedPlayerSkull(b, p.getUniqueId().toString());

			// Remove skull
			Bukkit.getWorld(p.getWorld().getName()).getBlockAt(e.getBlock().getLocation()).setType(Material.AIR);

		}
	}

	/**
	 * Cancels fading in two cases: the block's chunk is in the notified list, or the chunk's
	 * behaviour entry has "0" as its first flag. Neither loop stops at a match and neither ever
	 * clears a cancel, so a later entry cannot undo an earlier one.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockMelt(BlockFadeEvent e) {
		Chunk chunk = e.getBlock().getChunk();

		// Entries look like "X_Z/world". For example "4_-7/world" gives chunk (4, -7) in world
		// "world", and that chunk object is compared with the fading block's chunk.
		List<String> notifiedChunks = MainClass.allNotifiedChunks;

		String rawChunk = null;
		String rawWorld = null;

		for (int i = 0; i < notifiedChunks.size(); i++) {
			rawChunk = notifiedChunks.get(i).split("/")[0];
			rawWorld = notifiedChunks.get(i).split("/")[1];

			// A malformed coordinate makes Integer.parseInt throw NumberFormatException, which
			// ends the handler before any later entry is checked.
			int rawX = Integer.parseInt(rawChunk.split("_")[0]);
			int rawZ = Integer.parseInt(rawChunk.split("_")[1]);

			// The world is resolved by name for every entry, and the chunk is fetched so that
			// Chunk.equals can compare it directly with the event's chunk.
			Chunk notifiedChunk = Bukkit.getWorld(rawWorld).getChunkAt(rawX, rawZ);

			if (notifiedChunk.equals(chunk)) {
				e.setCancelled(true);
			}
		}

		// Behaviour entries look like "X_Z%world%[f0, f1, f2, f3, ...]". The handlers below read
		// f0 for fading and explosions, f1 for burning, f2 for ignition and f3 for spreading, so
		// each list needs at least four flags.
		List<String> worldSettings = MainClass.chunkBehaviorList;

		String coord = null;
		String world = null;
		String setting = null;

		int currentX = e.getBlock().getChunk().getX();
		int currentZ = e.getBlock().getChunk().getZ();
		// The key is built the same way the stored entries are, so it must match character for
		// character: a stored "04_-7" never equals "4_-7".
		String currentCoord = currentX + "_" + currentZ;
		String currentWorld = e.getBlock().getWorld().getName();

		for (int a = 0; a < worldSettings.size(); a++) {
			coord = worldSettings.get(a).split("%")[0];
			world = worldSettings.get(a).split("%")[1];

			if (currentWorld.equals(world) && currentCoord.equals(coord)) {

				// Splits the flag list on commas, then strips brackets and spaces. For "[0, 1, 1,
				// 1]", index 0 is "[0", which cleans to "0", so fading is cancelled.
				setting = worldSettings.get(a).split("%")[2].split(",")[0];

				setting = setting.replace("[", "");
				setting = setting.replace("]", "");
				setting = setting.replace(" ", "");

				if (setting.equals("0")) {

					e.setCancelled(true);

				}

			}
		}
	}

	/**
	 * Same lookup as for fading, but on the second flag. With "[1, 0, 1, 1]" the piece " 0" cleans
	 * to "0" and burning is cancelled. An entry counts only when both the world name and the chunk
	 * key match.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockBurn(BlockBurnEvent e) {

		List<String> worldSettings = MainClass.chunkBehaviorList;

		String coord = null;
		String world = null;
		String setting = null;

		int currentX = e.getBlock().getChunk().getX();
		int currentZ = e.getBlock().getChunk().getZ();

		String currentCoord = currentX + "_" + currentZ;

		String currentWorld = e.getBlock().getWorld().getName();

		for (int a = 0; a < worldSettings.size(); a++) {
			coord = worldSettings.get(a).split("%")[0];
			world = worldSettings.get(a).split("%")[1];

			if (currentWorld.equals(world) && currentCoord.equals(coord)) {

				setting = worldSettings.get(a).split("%")[2].split(",")[1];

				setting = setting.replace("[", "");
				setting = setting.replace("]", "");
				setting = setting.replace(" ", "");

				if (setting.equals("0")) {

					e.setCancelled(true);
				}

			}
		}
	}

	/**
	 * Cancels fire starting in a chunk whose third behaviour flag is "0", as in "[1, 1, 0, 1]".
	 * The cause of ignition is not examined, so every ignite cause falls under this one flag.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockIgnite(BlockIgniteEvent e) {
		List<String> worldSettings = MainClass.chunkBehaviorList;

		String coord = null;
		String world = null;
		String setting = null;

		int currentX = e.getBlock().getChunk().getX();
		int currentZ = e.getBlock().getChunk().getZ();
		String currentCoord = currentX + "_" + currentZ;

		String currentWorld = e.getBlock().getWorld().getName();

		for (int a = 0; a < worldSettings.size(); a++) {
			coord = worldSettings.get(a).split("%")[0];
			world = worldSettings.get(a).split("%")[1];

			if (currentWorld.equals(world) && currentCoord.equals(coord)) {

				setting = worldSettings.get(a).split("%")[2].split(",")[2];

				setting = setting.replace("[", "");
				setting = setting.replace("]", "");
				setting = setting.replace(" ", "");

				if (setting.equals("0")) {

					e.setCancelled(true);

				}

			}
		}
	}

	/**
	 * Cancels spreading into a block whose chunk has "0" as its fourth flag. The fourth piece of
	 * "[1, 1, 1, 0]" is " 0]", which the three replace calls reduce to "0". The chunk comes from
	 * e.getBlock(), the block being changed, not from the spread's source.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockSpread(BlockSpreadEvent e) {

		List<String> worldSettings = MainClass.chunkBehaviorList;

		String coord = null;
		String world = null;
		String setting = null;

		int currentX = e.getBlock().getChunk().getX();
		int currentZ = e.getBlock().getChunk().getZ();
		String currentCoord = currentX + "_" + currentZ;
		String currentWorld = e.getBlock().getWorld().getName();

		for (int a = 0; a < worldSettings.size(); a++) {
			coord = worldSettings.get(a).split("%")[0];
			world = worldSettings.get(a).split("%")[1];

			if (currentWorld.equals(world) && currentCoord.equals(coord)) {

				setting = worldSettings.get(a).split("%")[2].split(",")[3];

				setting = setting.replace("[", "");
				setting = setting.replace("]", "");
				setting = setting.replace(" ", "");

				if (setting.equals("0")) {

					e.setCancelled(true);

				}

			}
		}

	}

	/**
	 * Handles four exploding entity types, each in its own branch. The chunk always comes from the
	 * exploding entity, and cancelling the event stops the whole blast, including blocks it would
	 * reach in neighbouring chunks. Any other entity type passes every branch untouched.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityExplode(EntityExplodeEvent e) {

		Entity entity = e.getEntity();
		EntityType type = entity.getType();

		// Hostiles
		// Creeper

		if (type.equals(EntityType.CREEPER)) {

			SettingEvents settings = new SettingEvents(plugin);
			Location loc = e.getLocation();

			int x = loc.getChunk().getX();
			int z = loc.getChunk().getZ();
			String chunk = x + "_" + z;
			String world = loc.getWorld().getName();
			String category = "hostiles";
			// The part has the form "settings#owner". Its settings section is split on "/", and
			// column 1 holds the hostile flags, of which index 6 is read. With no hostiles part
			// the method returns; that skips nothing, because a creeper matches no later branch.
			String settingPart = settings.getRightSettingPart(chunk, world, category);

			if (settingPart == null) {
				return;
			}

			String setting = settingPart.split("#")[0];
			String killRow = setting.split("/")[1];
			// Only brackets are stripped here, not spaces, so this row must be stored without
			// spaces after its commas for index 6 to equal "0".
			killRow = killRow.replace("[", "");
			killRow = killRow.replace("]", "");

			String creeper = killRow.split(",")[6];

			if (creeper.equals("0")) {
				e.setCancelled(true);
			}
		}

		// TNT
		if (type.equals(EntityType.PRIMED_TNT)) {

			// Primed TNT, TNT minecarts and wither skulls read the first chunk behaviour flag, the
			// same one that controls fading, instead of a SettingEvents part.
			List<String> worldSettings = MainClass.chunkBehaviorList;

			String coord = null;
			String world = null;
			String setting = null;

			Location loc = e.getEntity().getLocation();

			int currentX = loc.getChunk().getX();
			int currentZ = loc.getChunk().getZ();
			String currentCoord = currentX + "_" + currentZ;
			String currentWorld = loc.getWorld().getName();

			for (int a = 0; a < worldSettings.size(); a++) {
				coord = worldSettings.get(a).split("%")[0];
				world = worldSettings.get(a).split("%")[1];

				if (currentWorld.equals(world) && currentCoord.equals(coord)) {

					// As in the fading handler, the cleaned first piece of "[0, 1, 1, 1]" is "0",
					// and the explosion is cancelled.
					setting = worldSettings.get(a).split("%")[2].split(",")[0];

					setting = setting.replace("[", "");
					setting = setting.replace("]", "");
					setting = setting.replace(" ", "");

					if (setting.equals("0"))

					{

						e.setCancelled(true);
					}

				}

			}

		}
		// TNTminecart
		if (type.equals(EntityType.MINECART_TNT)) {

			List<String> worldSettings = MainClass.chunkBehaviorList;

			String coord = null;
			String world = null;
			String setting = null;

			Location loc = e.getEntity().getLocation();

			int currentX = loc.getChunk().getX();
			int currentZ = loc.getChunk().getZ();
			String currentCoord = currentX + "_" + currentZ;
			String currentWorld = loc.getWorld().getName();

			for (int a = 0; a < worldSettings.size(); a++) {
				coord = worldSettings.get(a).split("%")[0];
				world = worldSettings.get(a).split("%")[1];

				if (currentWorld.equals(world) && currentCoord.equals(coord)) {

					setting = worldSettings.get(a).split("%")[2].split(",")[0];

					setting = setting.replace("[", "");
					setting = setting.replace("]", "");
					setting = setting.replace(" ", "");

					if (setting.equals("0"))

					{

						e.setCancelled(true);
					}

				}

			}
		}

		// Wither
		if (type.equals(EntityType.WITHER_SKULL)) {

			// Only the wither skull projectile is checked here; the wither entity itself has a
			// different EntityType and matches no branch.
			List<String> worldSettings = MainClass.chunkBehaviorList;

			String coord = null;
			String world = null;
			String setting = null;

			Location loc = e.getEntity().getLocation();

			int currentX = loc.getChunk().getX();
			int currentZ = loc.getChunk().getZ();
			String currentCoord = currentX + "_" + currentZ;
			String currentWorld = loc.getWorld().getName();

			for (int a = 0; a < worldSettings.size(); a++) {
				coord = worldSettings.get(a).split("%")[0];
				world = worldSettings.get(a).split("%")[1];

				if (currentWorld.equals(world) && currentCoord.equals(coord)) {

					setting = worldSettings.get(a).split("%")[2].split(",")[0];

					setting = setting.replace("[", "");
					setting = setting.replace("]", "");
					setting = setting.replace(" ", "");

					if (setting.equals("0"))

					{

						e.setCancelled(true);
					}

				}

			}
		}
	}

	// Pvp

	@EventHandler(priority = EventPriority.NORMAL)
	public void onLingeringSplashEvent(LingeringPotionSplashEvent e) {

		// Decides whether a player's lingering potion may land, judged by the "potions" part of
		// the chunk it lands in. A member part for the thrower, when present, can override that
		// result. Potions from any thrower that is not a player are left alone.
		SettingEvents settingEvent = new SettingEvents(plugin);
		LingeringPotion potion = e.getEntity();
		Location loc = potion.getLocation();
		Player player = null;

		if (e.getEntity().getShooter() instanceof Player) {
			player = (Player) e.getEntity().getShooter();
		}
		if (player == null) {
			return;
		}
		String playerID = player.getUniqueId().toString();
		boolean toCancle = false;
		int x = loc.getChunk().getX();
		int z = loc.getChunk().getZ();
		String coord = x + "_" + z;
		String world = loc.getWorld().getName();
		String category = "potions";
		// Both parts are fetched before the null check. When the chunk has no part, the method
		// returns and any member part is ignored, so the potion lands.
		String settingParts = settingEvent.getRightSettingPart(coord, world, category);
		String settingMemberParts = settingEvent.getRightMemberSettingPart(coord, world, category, playerID);

		if (settingParts == null) {
			return;
		}

		// Column 2 of the potions settings holds three runs of fourteen flags: drinking at 0–13,
		// thrown splash at 14–27 and lingering at 28–41. Each run is in the order night vision,
		// invisibility, jump, fire resistance, speed, slowness, water breathing, heal, harm,
		// poison, regeneration, strength, weakness, luck. Column 5 equal to "[0]" sets blockAll.
		String settingPart = settingParts.split("#")[0];
		String settings = settingPart.split("/")[2];
		boolean blockAll = settingPart.split("/")[5].equals("[0]");

		settings = settings.replace("[", "");
		settings = settings.replace("]", "");
		settings = settings.replace(" ", "");
		String[] settingList = settings.split(",");
		ItemStack item = potion.getItem();
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		PotionData data = meta.getBasePotionData();
		PotionType type = data.getType();
		PotionEffectType effect = type.getEffectType();
		// Base potions such as water have no effect type
		if (effect == null) {
			return;
		}
		String effectName = effect.getName();
		boolean blockOne = false;

		// getName returns the Bukkit effect name. A strength potion has INCREASE_DAMAGE, so flag
		// 39 is read, and a "0" there cancels the landing. Any effect name not listed leaves
		// blockOne false.
		switch (effectName) {
		case "SPEED":
			blockOne = settingList[32].equals("0");
			break;
		case "WATER_BREATHING":
			blockOne = settingList[34].equals("0");
			break;
		case "FIRE_RESISTANCE":
			blockOne = settingList[31].equals("0");
			break;
		case "JUMP":
			blockOne = settingList[30].equals("0");
			break;
		case "NIGHT_VISION":
			blockOne = settingList[28].equals("0");
			break;
		case "INVISIBILITY":
			blockOne = settingList[29].equals("0");
			break;
		case "INCREASE_DAMAGE":
			blockOne = settingList[39].equals("0");
			break;
		case "WEAKNESS":
			blockOne = settingList[40].equals("0");
			break;
		case "REGENERATION":
			blockOne = settingList[38].equals("0");
			break;
		case "HARM":
			blockOne = settingList[36].equals("0");
			break;
		case "SLOW":
			blockOne = settingList[33].equals("0");
			break;
		case "POISON":
			blockOne = settingList[37].equals("0");
			break;
		case "HEAL":
			blockOne = settingList[35].equals("0");
			break;
		case "LUCK":
			blockOne = settingList[41].equals("0");
			break;
		}

		// Both branches set true, so the chunk part cancels exactly when blockOne is true;
		// blockAll changes nothing at this stage.
		if (blockAll && blockOne) {
			toCancle = true;
		} else if (!blockAll && blockOne) {
			toCancle = true;
		}
		// The member part reuses the same columns. Its own "0" flag forces a cancel. Column 5 of
		// "[0]" with a non-zero flag clears a cancel from the chunk part. For example, chunk flag
		// 39 "0" gives true, and a member row with "[0]" and flag 39 "1" turns it back to false.
		if (settingMemberParts != null) {
			settingPart = settingMemberParts.split("#")[0];
			settings = settingPart.split("/")[2];
			blockAll = settingPart.split("/")[5].equals("[0]");

			settings = settings.replace("[", "");
			settings = settings.replace("]", "");
			settings = settings.replace(" ", "");
			settingList = settings.split(",");
			// The effect is read again from the same potion; it cannot be null here, because the
			// earlier check has already returned for potions without an effect.
			item = potion.getItem();
			meta = (PotionMeta) item.getItemMeta();
			data = meta.getBasePotionData();
			type = data.getType();
			effect = type.getEffectType();
			effectName = effect.getName();
			blockOne = false;

			switch (effectName) {

			case "SPEED":
				blockOne = settingList[32].equals("0");
				break;
			case "WATER_BREATHING":
				blockOne = settingList[34].equals("0");
				break;
			case "FIRE_RESISTANCE":
				blockOne = settingList[31].equals("0");
				break;
			case "JUMP":
				blockOne = settingList[30].equals("0");
				break;
			case "NIGHT_VISION":
				blockOne = settingList[28].equals("0");
				break;
			case "INVISIBILITY":
				blockOne = settingList[29].equals("0");
				break;
			case "INCREASE_DAMAGE":
				blockOne = settingList[39].equals("0");
				break;
			case "WEAKNESS":
				blockOne = settingList[40].equals("0");
				break;
			case "REGENERATION":
				blockOne = settingList[38].equals("0");
				break;
			case "HARM":
				blockOne = settingList[36].equals("0");
				break;
			case "SLOW":
				blockOne = settingList[33].equals("0");
				break;
			case "POISON":
				blockOne = settingList[37].equals("0");
				break;
			case "HEAL":
				blockOne = settingList[35].equals("0");
				break;
			case "LUCK":
				blockOne = settingList[41].equals("0");
				break;
			}

			if (blockAll && blockOne) {
				toCancle = true;
			} else if (!blockAll && blockOne) {
				toCancle = true;
			} else if (blockAll && !blockOne) {
				toCancle = false;
			}

		}
		// Setting cancelled to false explicitly also reverses a cancel placed by a listener
		// running at a lower priority.
		e.setCancelled(toCancle);

	}

	/**
	 * Handles splash potions two ways. A witch's potion is checked against a hostiles flag on
	 * behalf of the chunk's owner. A player's potion is checked against potions flags 14 to 27,
	 * with the member override rules. Throwers of any other kind pass untouched.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityTrowPotion(PotionSplashEvent e) {

		ThrownPotion entity = e.getEntity();
		ProjectileSource shooter = null;
		SplashPotion splashPotion = null;
		LingeringPotion lingerinPotion = null;

		// If the entity matches neither subtype, shooter stays null and both branches below are
		// skipped, since null is never an instance of Witch or Player.
		if (entity instanceof SplashPotion) {

			splashPotion = (SplashPotion) entity;

			shooter = splashPotion.getShooter();
		}
		if (entity instanceof LingeringPotion) {

			lingerinPotion = (LingeringPotion) entity;
			shooter = lingerinPotion.getShooter();
		}

		if (shooter instanceof Witch) {
			SettingEvents settings = new SettingEvents(plugin);
			Witch witch = (Witch) shooter;
			// The chunk comes from the witch's eye location, not from where the potion lands.
			Location loc = witch.getEyeLocation();
			int x = loc.getChunk().getX();
			int z = loc.getChunk().getZ();
			String chunk = x + "_" + z;
			String world = loc.getWorld().getName();
			String category = "hostiles";
			String settingPart = settings.getRightSettingPart(chunk, world, category);

			if (settingPart == null) {
				return;
			}

			String setting = settingPart.split("#")[0];
			// The second "#" section is the owner. It is compared below with the UUID strings of
			// players in the splash.
			String owner = settingPart.split("#")[1];

			String damageRow = setting.split("/")[1];
			damageRow = damageRow.replace("[", "");
			damageRow = damageRow.replace("]", "");

			// Index 21 of hostiles column 1 controls witch potions; as with creepers, only
			// brackets are stripped, so the row must have no spaces.
			String witchSetting = damageRow.split(",")[21];

			List<LivingEntity> affected = (List<LivingEntity>) e.getAffectedEntities();

			for (int a = 0; a < affected.size(); a++) {
				if (affected.get(a) instanceof Player) {
					Player affectedPlayer = (Player) affected.get(a);
					String playerID = affectedPlayer.getUniqueId().toString();

					// When the flag is "0" and the owner is among those affected, the whole splash
					// is cancelled, which also spares everyone else in range, and the witch is
					// frozen without a target.
					if (witchSetting.equals("0") && playerID.equals(owner)) {
						e.setCancelled(true);

						witch.setAI(false);
						witch.setTarget(null);

						// 200 ticks is ten seconds at the normal 20 ticks per second. The task
						// runs on the main thread and only turns AI back on. Each qualifying
						// splash schedules its own re-enable.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

							@Override
							public void run() {
								witch.setAI(true);

							}
						}, 200L);
					}
				}
			}
		} else if (shooter instanceof Player) {

			SettingEvents settingEvent = new SettingEvents(plugin);

			ThrownPotion thrownPotion = e.getEntity();
			ItemStack item = thrownPotion.getItem();
			ItemMeta itemMeta = item.getItemMeta();
			Player player = (Player) shooter;
			String playerID = player.getUniqueId().toString();
			// Unlike the lingering handler, the chunk comes from the thrower's eye location, so a
			// potion thrown into a protected chunk from outside it is judged by the thrower's
			// chunk.
			Location loc = player.getEyeLocation();
			boolean toCancle = false;

			int x = loc.getChunk().getX();
			int z = loc.getChunk().getZ();
			String coord = x + "_" + z;
			String world = player.getWorld().getName();
			String category = "potions";
			String settingPart = settingEvent.getRightSettingPart(coord, world, category);
			String memberSettingPart = settingEvent.getRightMemberSettingPart(coord, world, "potions", playerID);

			if (settingPart == null) {
				return;
			}

			String settingRows = settingPart.split("#")[0];
			String settingRow = settingRows.split("/")[2];
			String settingRowAll = settingRows.split("/")[5];
			settingRow = settingRow.replace("[", "");
			settingRow = settingRow.replace("]", "");
			settingRow = settingRow.replace(" ", "");
			String[] settingList = settingRow.split(",");

			PotionMeta meta = null;

			// A potion whose meta is not PotionMeta leaves the event untouched.
			if (itemMeta instanceof PotionMeta) {
				meta = (PotionMeta) item.getItemMeta();
			}
			if (meta == null) {
				return;
			}
			PotionData data = meta.getBasePotionData();
			PotionType type = data.getType();
			PotionEffectType effect = type.getEffectType();
			// Base potions such as water have no effect type
			if (effect == null) {
				return;
			}
			String effectName = effect.getName();
			boolean blockAll = settingRowAll.equals("[0]");
			boolean blockOne = false;

			// Same effect order as the lingering table, shifted down by fourteen; strength
			// (INCREASE_DAMAGE) reads flag 25 instead of 39.
			switch (effectName) {

			case "SPEED":
				blockOne = settingList[18].equals("0");
				break;
			case "WATER_BREATHING":
				blockOne = settingList[20].equals("0");
				break;
			case "FIRE_RESISTANCE":
				blockOne = settingList[17].equals("0");
				break;
			case "JUMP":
				blockOne = settingList[16].equals("0");
				break;
			case "NIGHT_VISION":
				blockOne = settingList[14].equals("0");
				break;
			case "INVISIBILITY":
				blockOne = settingList[15].equals("0");
				break;
			case "INCREASE_DAMAGE":
				blockOne = settingList[25].equals("0");
				break;
			case "WEAKNESS":
				blockOne = settingList[26].equals("0");
				break;
			case "REGENERATION":
				blockOne = settingList[24].equals("0");
				break;
			case "HARM":
				blockOne = settingList[22].equals("0");
				break;
			case "SLOW":
				blockOne = settingList[19].equals("0");
				break;
			case "POISON":
				blockOne = settingList[23].equals("0");
				break;
			case "HEAL":
				blockOne = settingList[21].equals("0");
				break;
			case "LUCK":
				blockOne = settingList[27].equals("0");
				break;
			}

			// For thrown splash potions, the chunk part cancels whenever the effect's flag is "0",
			// whatever column 5 holds. Otherwise the default false stays in place.
			if (blockAll && blockOne) {
				toCancle = true;
			} else if (!blockAll && blockOne) {
				toCancle = true;
			}

			if (memberSettingPart != null) {
				String settingRows1 = memberSettingPart.split("#")[0];
				String settingRow1 = settingRows1.split("/")[2];
				String settingRowAll1 = settingRows1.split("/")[5];
				settingRow1 = settingRow1.replace("[", "");
				settingRow1 = settingRow1.replace("]", "");
				settingRow1 = settingRow1.replace(" ", "");
				String[] settingList1 = settingRow1.split(",");

				PotionMeta meta1 = null;

				if (itemMeta instanceof PotionMeta) {
					meta1 = (PotionMeta) item.getItemMeta();
				}
				if (meta1 == null) {
					return;
				}
				PotionData data1 = meta1.getBasePotionData();
				PotionType type1 = data1.getType();
				// effect1 comes from the same potion that passed the null check above, so getName
				// is reached only for potions that have an effect.
				PotionEffectType effect1 = type1.getEffectType();
				String effectName1 = effect1.getName();
				boolean blockAll1 = settingRowAll1.equals("[0]");
				boolean blockOne1 = false;

				switch (effectName1) {

				case "SPEED":
					blockOne1 = settingList1[18].equals("0");
					break;
				case "WATER_BREATHING":
					blockOne1 = settingList1[20].equals("0");
					break;
				case "FIRE_RESISTANCE":
					blockOne1 = settingList1[17].equals("0");
					break;
				case "JUMP":
					blockOne1 = settingList1[16].equals("0");
					break;
				case "NIGHT_VISION":
					blockOne1 = settingList1[14].equals("0");
					break;
				case "INVISIBILITY":
					blockOne1 = settingList1[15].equals("0");
					break;
				case "INCREASE_DAMAGE":
					blockOne1 = settingList1[25].equals("0");
					break;
				case "WEAKNESS":
					blockOne1 = settingList1[26].equals("0");
					break;
				case "REGENERATION":
					blockOne1 = settingList1[24].equals("0");
					break;
				case "HARM":
					blockOne1 = settingList1[22].equals("0");
					break;
				case "SLOW":
					blockOne1 = settingList1[19].equals("0");
					break;
				case "POISON":
					blockOne1 = settingList1[23].equals("0");
					break;
				case "HEAL":
					blockOne1 = settingList1[21].equals("0");
					break;
				case "LUCK":
					blockOne1 = settingList1[27].equals("0");
					break;
				}

				// A member part cancels whenever its flag is "0". A non-zero flag together with
				// column 5 equal to "[0]" clears any cancel from the chunk part. When neither flag
				// is set, the chunk result stands.
				if (blockAll1 && blockOne1) {
					toCancle = true;
				} else if (!blockAll1 && blockOne1) {
					toCancle = true;
				} else if (blockAll1 && !blockOne1) {
					toCancle = false;
				}

			}
			// An explicit false here can also undo a cancel from a lower-priority listener.
			e.setCancelled(toCancle);

		}

	}

	/**
	 * Decides whether a player's bow shot is allowed by the "pvp" flags of the chunk where the
	 * arrow spawns. TippedArrow and SpectralArrow both extend Arrow, so arrow is set for every
	 * arrow. The plain-arrow flag is therefore always applied first, and a spectral or tipped
	 * result then overwrites it.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityShootArrow(EntityShootBowEvent e) {

		Entity projectile = e.getProjectile();
		Location loc = projectile.getLocation();
		int x = loc.getChunk().getX();
		int z = loc.getChunk().getZ();
		boolean toCancle = false;
		Player player = null;
		Arrow arrow = null;
		TippedArrow tippedArrow = null;
		SpectralArrow spectralArrow = null;

		if (projectile instanceof Arrow) {
			arrow = (Arrow) projectile;
		}
		if (projectile instanceof TippedArrow) {
			tippedArrow = (TippedArrow) projectile;
		}
		if (projectile instanceof SpectralArrow) {
			spectralArrow = (SpectralArrow) projectile;
		}

		if (arrow.getShooter() instanceof Player) {
			player = (Player) arrow.getShooter();
		}

		if (player == null && tippedArrow != null && tippedArrow.getShooter() instanceof Player) {
			player = (Player) tippedArrow.getShooter();
		}

		if (player == null && spectralArrow != null && spectralArrow.getShooter() instanceof Player) {
			player = (Player) spectralArrow.getShooter();
		}

		// Shots from skeletons and any other non-player shooter are never restricted here.
		if (player == null) {
			return;
		}

		String coord = x + "_" + z;
		String world = loc.getWorld().getName();
		String playerID = player.getUniqueId().toString();
		SettingEvents settingEvent = new SettingEvents(plugin);
		String settingPart = settingEvent.getRightSettingPart(coord, world, "pvp");
		String memberSettingPart = settingEvent.getRightMemberSettingPart(coord, world, "pvp", playerID);

		if (settingPart == null) {
			return;
		}

		// The pvp part has the form "settings#owner". Column 0 of its settings, cleaned of
		// brackets and spaces, is a list of sixteen flags.
		String settings = settingPart.split("#")[0];
		String owner = settingPart.split("#")[1];
		String setting = settings.split("/")[0];
		setting = setting.replace("[", "");
		setting = setting.replace("]", "");
		setting = setting.replace(" ", "");
		String[] settingList = setting.split(",");

		// Indices 0–12 and 14 are tipped-arrow potion flags, 13 is for spectral arrows and 15 for
		// plain arrows. For example, "[1,1,1,1,1,1,1,1,1,1,1,1,1,0,1,1]" blocks spectral arrows
		// and nothing else.
		String nightvision = settingList[0];
		String invisibility = settingList[1];
		String leaping = settingList[2];
		String fireresistance = settingList[3];
		String swiftness = settingList[4];
		String slowness = settingList[5];
		String waterbreathing = settingList[6];
		String harming = settingList[7];
		String poison = settingList[8];
		String regeneration = settingList[9];
		String strength = settingList[10];
		String weakness = settingList[11];
		String healing = settingList[12];
		String spectral = settingList[13];
		String luck = settingList[14];
		String normal = settingList[15];

		// Normal arrow
		if (arrow != null) {
			if (normal.equals("0")) {
				toCancle = true;
			} else {
				toCancle = false;
			}
			// The exemption turns a cancel back off when the shooter's UUID string equals the
			// owner, so the chunk owner's own shots always pass this check.
			if (playerID.equals(owner) && toCancle) {
				toCancle = false;
			}
		}
		// spectral arrow
		if (spectralArrow != null) {
			if (spectral.equals("0")) {
				toCancle = true;
			} else {
				toCancle = false;
			}
			if (playerID.equals(owner) && toCancle) {
				toCancle = false;
			}
		}
		// Tipped arrows
		if (tippedArrow != null) {

			PotionData potionData = tippedArrow.getBasePotionData();
			PotionType potionType = potionData.getType();

			// This switch uses PotionType constants, while the potion handlers use effect names.
			// Types not listed, such as WATER or AWKWARD, reach default and keep the plain-arrow
			// result.
			switch (potionType) {
			// Luck
			case LUCK:
				if (luck.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Strength
			case STRENGTH:
				if (strength.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;

			// Healing
			case INSTANT_HEAL:
				if (healing.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Weakness
			case WEAKNESS:
				if (weakness.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Regeneration
			case REGEN:
				if (regeneration.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Poison
			case POISON:
				if (poison.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Harming
			case INSTANT_DAMAGE:
				if (harming.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Water breathing
			case WATER_BREATHING:
				if (waterbreathing.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Slowness
			case SLOWNESS:
				if (slowness.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Swiftness
			case SPEED:
				if (swiftness.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Fire resistance
			case FIRE_RESISTANCE:
				if (fireresistance.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Leaping
			case JUMP:
				if (leaping.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Invisibility
			case INVISIBILITY:
				if (invisibility.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			// Night vision
			case NIGHT_VISION:
				if (nightvision.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
				break;
			default:
				break;
			}

		}
		// The member part repeats the whole evaluation with its own flags and owner. Because arrow
		// is always set, the plain-arrow flag assigns toCancle again, so the member part replaces
		// the chunk result instead of adding to it.
		if (memberSettingPart != null) {

			settings = memberSettingPart.split("#")[0];
			// From here on, the owner taken from the member part drives the exemption.
			owner = memberSettingPart.split("#")[1];
			setting = settings.split("/")[0];
			setting = setting.replace("[", "");
			setting = setting.replace("]", "");
			setting = setting.replace(" ", "");
			settingList = setting.split(",");

			nightvision = settingList[0];
			invisibility = settingList[1];
			leaping = settingList[2];
			fireresistance = settingList[3];
			swiftness = settingList[4];
			slowness = settingList[5];
			waterbreathing = settingList[6];
			harming = settingList[7];
			poison = settingList[8];
			regeneration = settingList[9];
			strength = settingList[10];
			weakness = settingList[11];
			healing = settingList[12];
			spectral = settingList[13];
			luck = settingList[14];
			normal = settingList[15];

			// Normal arrow
			if (arrow != null) {
				if (normal.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
			}
			// spectral arrow
			if (spectralArrow != null) {
				if (spectral.equals("0")) {
					toCancle = true;
				} else {
					toCancle = false;
				}
				if (playerID.equals(owner) && toCancle) {
					toCancle = false;
				}
			}
			// Tipped arrows
			if (tippedArrow != null) {

				PotionData potionData = tippedArrow.getBasePotionData();
				PotionType potionType = potionData.getType();

				switch (potionType) {
				// Luck
				case LUCK:
					if (luck.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Strength
				case STRENGTH:
					if (strength.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;

				// Healing
				case INSTANT_HEAL:
					if (healing.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Weakness
				case WEAKNESS:
					if (weakness.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Regeneration
				case REGEN:
					if (regeneration.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Poison
				case POISON:
					if (poison.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Harming
				case INSTANT_DAMAGE:
					if (harming.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Water breathing
				case WATER_BREATHING:
					if (waterbreathing.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Slowness
				case SLOWNESS:
					if (slowness.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Swiftness
				case SPEED:
					if (swiftness.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Fire resistance
				case FIRE_RESISTANCE:
					if (fireresistance.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Leaping
				case JUMP:
					if (leaping.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Invisibility
				case INVISIBILITY:
					if (invisibility.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				// Night vision
				case NIGHT_VISION:
					if (nightvision.equals("0")) {
						toCancle = true;
					} else {
						toCancle = false;
					}
					if (playerID.equals(owner) && toCancle) {
						toCancle = false;
					}
					break;
				default:
					break;
				}

			}
		}
		// An explicit false also undoes a cancel from a lower-priority listener.
		e.setCancelled(toCancle);

	}

	/**
	 * Cancels drinking based on potions flags 0 to 13 of the player's current chunk. Only POTION,
	 * SPLASH_POTION and LINGERING_POTION items get past the first checks. Only POTION reaches the
	 * flag switch, so for the other two blockOne stays false and the event ends uncancelled.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onItemConsumeEvent(PlayerItemConsumeEvent e) {

		Player player = e.getPlayer();
		String playerID = player.getUniqueId().toString();
		ItemStack item = e.getItem();
		ItemStack potion = new ItemStack(Material.POTION);
		ItemStack potionSplash = new ItemStack(Material.SPLASH_POTION);
		ItemStack potionLingering = new ItemStack(Material.LINGERING_POTION);
		boolean normal = false;
		boolean splash = false;
		boolean linger = false;

		// Comparing with the type of a fresh stack is the same as comparing with the Material
		// constant directly.
		if (item.getType().equals(potion.getType())) {
			normal = true;

		}
		if (item.getType().equals(potionSplash.getType())) {
			splash = true;
		}
		if (item.getType().equals(potionLingering.getType())) {
			linger = true;
		}
		if (!normal && !splash && !linger) {
			return;
		}

		SettingEvents settingEvent = new SettingEvents(plugin);
		Location loc = player.getLocation();
		boolean toCancle = false;

		int x = loc.getChunk().getX();
		int z = loc.getChunk().getZ();
		String coord = x + "_" + z;
		String world = player.getWorld().getName();
		String category = "potions";
		String settingPart = settingEvent.getRightSettingPart(coord, world, category);
		String settingMemberPart = settingEvent.getRightMemberSettingPart(coord, world, category, playerID);

		if (settingPart == null) {
			return;
		}

		String settingRows = settingPart.split("#")[0];
		String settingRow = settingRows.split("/")[2];
		String settingRowAll = settingRows.split("/")[5];
		settingRow = settingRow.replace("[", "");
		settingRow = settingRow.replace("]", "");
		settingRow = settingRow.replace(" ", "");
		String[] settingList = settingRow.split(",");
		ItemMeta itemMeta = item.getItemMeta();

		if (itemMeta == null) {
			return;
		}

		PotionMeta meta = null;
		if (itemMeta instanceof PotionMeta) {
			meta = (PotionMeta) item.getItemMeta();
		}
		if (meta == null) {
			return;
		}

		PotionData data = meta.getBasePotionData();
		PotionType type = data.getType();
		PotionEffectType effect = type.getEffectType();
		// Base potions such as water have no effect type
		if (effect == null) {
			return;
		}
		String effectName = effect.getName();
		boolean blockAll = settingRowAll.equals("[0]");
		boolean blockOne = false;

		// Example: night vision reads flag 0. With column 2 "[0, 1, ...]" the piece "[0" cleans to
		// "0" and drinking is cancelled.
		if (normal) {

			switch (effectName) {
			case "SPEED":
				blockOne = settingList[4].equals("0");
				break;
			case "WATER_BREATHING":
				blockOne = settingList[6].equals("0");
				break;
			case "FIRE_RESISTANCE":
				blockOne = settingList[3].equals("0");
				break;
			case "JUMP":
				blockOne = settingList[2].equals("0");
				break;
			case "NIGHT_VISION":
				blockOne = settingList[0].equals("0");
				break;
			case "INVISIBILITY":
				blockOne = settingList[1].equals("0");
				break;
			case "INCREASE_DAMAGE":
				blockOne = settingList[11].equals("0");
				break;
			case "WEAKNESS":
				blockOne = settingList[12].equals("0");
				break;
			case "REGENERATION":
				blockOne = settingList[10].equals("0");
				break;
			case "HARM":
				blockOne = settingList[8].equals("0");
				break;
			case "SLOW":
				blockOne = settingList[5].equals("0");
				break;
			case "POISON":
				blockOne = settingList[9].equals("0");
				break;
			case "HEAL":
				blockOne = settingList[7].equals("0");
				break;
			case "LUCK":
				blockOne = settingList[13].equals("0");
				break;
			}
		}
		if (blockAll && blockOne) {
			toCancle = true;
		} else if (!blockAll && blockOne) {
			toCancle = true;
		}
		// The member part cancels on its own "0" flag. With column 5 "[0]" and a non-zero flag, it
		// lets the drink through even when the chunk part blocked it; otherwise the chunk result
		// stands.
		if (settingMemberPart != null) {
			String settingRows1 = settingMemberPart.split("#")[0];
			String settingRow1 = settingRows1.split("/")[2];
			String settingRowAll1 = settingRows1.split("/")[5];
			settingRow1 = settingRow1.replace("[", "");
			settingRow1 = settingRow1.replace("]", "");
			settingRow1 = settingRow1.replace(" ", "");
			String[] settingList1 = settingRow1.split(",");
			ItemMeta itemMeta1 = item.getItemMeta();

			if (itemMeta1 == null) {
				return;
			}

			PotionMeta meta1 = null;
			if (itemMeta1 instanceof PotionMeta) {
				meta1 = (PotionMeta) item.getItemMeta();
			}
			if (meta1 == null) {
				return;
			}
			PotionData data1 = meta1.getBasePotionData();
			PotionType type1 = data1.getType();
			PotionEffectType effect1 = type1.getEffectType();
			String effectName1 = effect1.getName();
			boolean blockAll1 = settingRowAll1.equals("[0]");
			boolean blockOne1 = false;

			if (normal) {

				switch (effectName1) {
				case "SPEED":
					blockOne1 = settingList1[4].equals("0");
					break;
				case "WATER_BREATHING":
					blockOne1 = settingList1[6].equals("0");
					break;
				case "FIRE_RESISTANCE":
					blockOne1 = settingList1[3].equals("0");
					break;
				case "JUMP":
					blockOne1 = settingList1[2].equals("0");
					break;
				case "NIGHT_VISION":
					blockOne1 = settingList1[0].equals("0");
					break;
				case "INVISIBILITY":
					blockOne1 = settingList1[1].equals("0");
					break;
				case "INCREASE_DAMAGE":
					blockOne1 = settingList1[11].equals("0");
					break;
				case "WEAKNESS":
					blockOne1 = settingList1[12].equals("0");
					break;
				case "REGENERATION":
					blockOne1 = settingList1[10].equals("0");
					break;
				case "HARM":
					blockOne1 = settingList1[8].equals("0");
					break;
				case "SLOW":
					blockOne1 = settingList1[5].equals("0");
					break;
				case "POISON":
					blockOne1 = settingList1[9].equals("0");
					break;
				case "HEAL":
					blockOne1 = settingList1[7].equals("0");
					break;
				case "LUCK":
					blockOne1 = settingList1[13].equals("0");
					break;
				}
			}
			if (blockAll1 && blockOne1) {
				toCancle = true;
			} else if (!blockAll1 && blockOne1) {
				toCancle = true;
			} else if (blockAll1 && !blockOne1) {
				toCancle = false;
			}

		}
		e.setCancelled(toCancle);

	}

	/**
	 * Sets the sender's chat format from their stored record. When the format begins with a colour
	 * code, the colour is saved back to the database and player info is reloaded.
	 * AsyncPlayerChatEvent can fire off the main server thread, so this work, including the
	 * database update, may run there.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		List<String> playersInfo = MainClass.playersInfoList;
		Player player = e.getPlayer();
		String playerID = player.getUniqueId().toString();
		for (int a = 0; a < playersInfo.size(); a++) {
			// Records have the form "uuid/display/.../.../prefix/colour"; columns 2 and 3 are not
			// read here. The colour is mapped for every record, but only the sender's record uses
			// it.
			String uuid = playersInfo.get(a).split("/")[0];
			String display = playersInfo.get(a).split("/")[1];
			String prefix = playersInfo.get(a).split("/")[4];
			String color = playersInfo.get(a).split("/")[5];
			String chatColor = null;

			// Maps a stored name to a ChatColor constant name, for example "Pink" to LIGHT_PURPLE.
			// An unknown name leaves chatColor null.
			switch (color) {

			case "White":
				chatColor = "WHITE";
				break;
			case "Yellow":
				chatColor = "YELLOW";
				break;
			case "Gold":
				chatColor = "GOLD";
				break;
			case "Pink":
				chatColor = "LIGHT_PURPLE";
				break;
			case "Red":
				chatColor = "RED";
				break;
			case "Dark Red":
				chatColor = "DARK_RED";
				break;
			case "Aqua":
				chatColor = "AQUA";
				break;
			case "Dark Aqua":
				chatColor = "DARK_AQUA";
				break;
			case "Blue":
				chatColor = "BLUE";
				break;
			case "Dark Blue":
				chatColor = "DARK_BLUE";
				break;
			case "Dark Purple":
				chatColor = "DARK_PURPLE";
				break;
			case "Gray":
				chatColor = "GRAY";
				break;
			case "Dark Gray":
				chatColor = "DARK_GRAY";
				break;
			case "Green":
				chatColor = "GREEN";
				break;
			case "Dark Green":
				chatColor = "DARK_GREEN";
				break;
			case "Black":
				chatColor = "BLACK";
				break;

			}
			if (playerID.equals(uuid)) {

				// "%s: %s" is the fallback kept when colour names are off or the colour lookup
				// fails. In the coloured format, percent signs in the prefix and display are
				// doubled so that a display such as "50%" cannot break the format's placeholders,
				// and %2$s inserts the message in white.
				e.setFormat("%s: %s");

				if (MainClass.color_name) {
					// ChatColor.valueOf with a null name throws NullPointerException; catching it
					// keeps the plain format.
					try {
						e.setFormat(
								ChatColor.valueOf(chatColor) + prefix.replace("%", "%%") + display.replace("%", "%%") + ": " + ChatColor.WHITE + "%2$s");
					} catch (NullPointerException e1) {

					}
				}
				// Maps the format's leading code back to a stored name: each ChatColor prints as
				// its control code, and the loop takes the first value the format starts with. The
				// plain "%s: %s" format matches nothing, so newPlayerColorValue stays null.
				ChatColor[] values = ChatColor.values();
				String newPlayerColorValue = null;
				for (int b = 0; b < values.length; b++) {

					if (e.getFormat().startsWith(values[b].toString())) {

						switch (values[b].getName()) {

						case "black":
							newPlayerColorValue = "Black";
							break;
						case "dark_blue":
							newPlayerColorValue = "Dark Blue";
							break;
						case "dark_green":
							newPlayerColorValue = "Dark Green";
							break;
						case "dark_aqua":
							newPlayerColorValue = "Dark Aqua";
							break;
						case "dark_red":
							newPlayerColorValue = "Dark Red";
							break;
						case "dark_purple":
							newPlayerColorValue = "Dark Purple";
							break;
						case "gold":
							newPlayerColorValue = "Gold";
							break;
						case "gray":
							newPlayerColorValue = "Gray";
							break;
						case "dark_gray":
							newPlayerColorValue = "Dark Gray";
							break;
						case "blue":
							newPlayerColorValue = "Blue";
							break;
						case "green":
							newPlayerColorValue = "Green";
							break;
						case "aqua":
							newPlayerColorValue = "Aqua";
							break;
						case "red":
							newPlayerColorValue = "Red";
							break;
						case "light_purple":
							newPlayerColorValue = "Pink";
							break;
						case "yellow":
							newPlayerColorValue = "Yellow";
							break;
						case "white":
							newPlayerColorValue = "White";
							break;
						// A leading formatting code, such as bold or reset, ends the handler and
						// skips both the database write and the reload.
						default:
							// Format starts with a non-color code
							return;

						}
						break;
					}
				}
				// Scans the live list again and writes only the sender's records whose stored
				// colour differs from the one just decoded.
				for (int b = 0; b < MainClass.playersInfoList.size(); b++) {
					String playerColor = MainClass.playersInfoList.get(b).split("/")[5];
					String playerUUID = MainClass.playersInfoList.get(b).split("/")[0];

					if (newPlayerColorValue != null) {
						// Equal colours skip the write, so repeated messages in an unchanged
						// colour cause no database work.
						if (!newPlayerColorValue.equals(playerColor) && e.getPlayer().getUniqueId().toString().equals(playerUUID)) {

							try {
								plugin.openConnection(true, "PlayerSettings@handlePlayersInfo1");
								Connection connection = plugin.getConnection();

								String sql = "update players_info set color = ? where uuid = ?";
								// try-with-resources closes the statement; the connection is
								// fetched from the plugin and is not closed here. SQL and driver
								// errors are only printed, and the reload below still runs.
								try (PreparedStatement stmt = connection.prepareStatement(sql)) {
									stmt.setString(1, newPlayerColorValue);
									stmt.setString(2, playerUUID);
									stmt.executeUpdate();
								}

							} catch (ClassNotFoundException | SQLException e2) {
								e2.printStackTrace();
							}

						}

					}

				}
				// Runs after any update, once for each record whose uuid matches the sender, so a
				// changed colour is stored before player info is loaded again.
				PlayerSettings playerSetting = new PlayerSettings(plugin);
				playerSetting.loadPlayersInfo("onPlayerChat");
			}

		}
	}
}
