// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LingeringPotion;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.LingeringPotionSplashEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

/**
 * The console verbs that fire the block, entity, potion, death and brewing events the plug-in listens
 * to, and then honour the result (a cancelled spawn spawns nothing, an uncancelled break clears the
 * block, ...). Each prints one line about the outcome.
 */
final class EventVerbs {
	private final Server server;

	private EventVerbs(Server server) {
		this.server = server;
	}

	static void addTo(Console c, Server server) {
		EventVerbs v = new EventVerbs(server);
		c.add("break", "NAME X Y Z", v::breakBlock);
		c.add("fade", "X Y Z [WORLD]", a -> v.blockEvent(a, "fade"));
		c.add("burn", "X Y Z [WORLD]", a -> v.blockEvent(a, "burn"));
		c.add("ignite", "X Y Z [WORLD]", a -> v.blockEvent(a, "ignite"));
		c.add("spread", "X Y Z [WORLD] [MATERIAL]", a -> v.blockEvent(a, "spread"));
		c.add("spawn", "TYPE X Y Z [WORLD]", v::spawn);
		c.add("hit", "ATTACKER VICTIM", v::hit);
		c.add("use", "NAME #ID", v::use);
		c.add("shoot", "NAME [ARROW | TIPPED_ARROW:POTIONTYPE | SPECTRAL_ARROW]", v::shoot);
		c.add("throw", "NAME SPLASH_POTION:POTIONTYPE | LINGERING_POTION:POTIONTYPE", v::throwPotion);
		c.add("drink", "NAME POTIONTYPE", v::drink);
		c.add("explode", "CREEPER|PRIMED_TNT|MINECART_TNT|WITHER_SKULL X Y Z [WORLD]", v::explode);
		c.add("die", "NAME", a -> v.die(a.player(1)));
		c.add("brew", "NAME SLOT", v::brew);
	}

	/** Fires the event on the main thread; true when a handler cancelled it. */
	private boolean cancelled(Event e) {
		server.events().callEvent(e);
		return ((Cancellable) e).isCancelled();
	}

	/** The block at words i..i+2, in the world named at word i+3 if there is one, else "world". */
	private Block blockAt(Console.Args a, int i) {
		World w = a.has(i + 3) && server.getWorld(a.word(i + 3)) != null ? server.getWorld(a.word(i + 3))
				: server.defaultWorld();
		return w.getBlockAt(a.integer(i), a.integer(i + 1), a.integer(i + 2));
	}

	private static String at(Block b) {
		return b.getX() + " " + b.getY() + " " + b.getZ();
	}

	private static PotionType potionType(Console.Args a, String name) {
		try {
			return PotionType.valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			throw a.new Bad("no potion type " + name);
		}
	}

	private static LivingEntity living(Console.Args a, int i) {
		Entity e = a.entity(i);
		if (!(e instanceof LivingEntity)) {
			throw a.new Bad(a.word(i) + " is not a living entity");
		}
		return (LivingEntity) e;
	}

	/** BlockBreakEvent; unless cancelled the block becomes air. */
	private void breakBlock(Console.Args a) {
		SPlayer p = a.player(1);
		Block b = p.getWorld().getBlockAt(a.integer(2), a.integer(3), a.integer(4));
		Material was = b.getType();
		if (cancelled(new BlockBreakEvent(b, p))) {
			server.out("break cancelled");
		} else {
			b.setType(Material.AIR);
			server.out("broke " + was + " at " + at(b));
		}
	}

	/** BlockFadeEvent, BlockBurnEvent, BlockIgniteEvent or BlockSpreadEvent, then the block changes. */
	private void blockEvent(Console.Args a, String verb) {
		Block b = blockAt(a, 1);
		Material was = b.getType();
		Material now;
		Event e;
		switch (verb) {
		case "fade":
			e = new BlockFadeEvent(b);
			now = was == Material.ICE || was == Material.FROSTED_ICE ? Material.STATIONARY_WATER
					: was == Material.GRASS || was == Material.SOIL || was == Material.MYCEL ? Material.DIRT
							: Material.AIR;
			break;
		case "burn":
			e = new BlockBurnEvent(b);
			now = Material.AIR;
			break;
		case "ignite":
			e = new BlockIgniteEvent(b);
			now = Material.FIRE;
			break;
		default:
			e = new BlockSpreadEvent(b);
			int last = a.size() - 1;
			now = last >= 4 && Material.getMaterial(a.word(last).toUpperCase()) != null
					? Material.getMaterial(a.word(last).toUpperCase()) : Material.FIRE;
			break;
		}
		if (cancelled(e)) {
			server.out(verb + " cancelled");
		} else {
			b.setType(now);
			server.out(verb + " at " + at(b) + ": " + was + " -> " + now);
		}
	}

	/** EntitySpawnEvent; the entity is in the world only when not cancelled. */
	private void spawn(Console.Args a) {
		EntityType type;
		try {
			type = EntityType.valueOf(a.word(1).toUpperCase());
		} catch (IllegalArgumentException e) {
			throw a.new Bad("no entity type " + a.word(1));
		}
		Block b = blockAt(a, 2);
		Location l = new Location(b.getWorld(), b.getX() + 0.5, b.getY(), b.getZ() + 0.5);
		Entity e = Entities.spawn((SWorld) b.getWorld(), type, l, true);
		server.out(Entities.state(e).removed ? "spawn cancelled" : "spawned " + type + " #" + e.getEntityId());
	}

	/** Fist 1 (a mob 2), swords and axes by their material. */
	private static double damage(Entity attacker) {
		ItemStack hand = attacker instanceof LivingEntity ? ((LivingEntity) attacker).getEquipment().getItemInMainHand()
				: null;
		String m = hand == null ? "" : hand.getType().name();
		String[] kinds = {"WOOD_", "GOLD_", "STONE_", "IRON_", "DIAMOND_"};
		double[] swords = {4, 4, 5, 6, 7};
		double[] axes = {7, 7, 9, 9, 9};
		for (int i = 0; i < kinds.length; i++) {
			if (m.equals(kinds[i] + "SWORD")) {
				return swords[i];
			}
			if (m.equals(kinds[i] + "AXE")) {
				return axes[i];
			}
		}
		return attacker instanceof Player ? 1 : 2;
	}

	/**
	 * EntityDamageByEntityEvent with the damage of the attacker's main-hand item. A mob that attacks
	 * (or shot the projectile) targets the victim. Unless cancelled the damage is taken; at no health
	 * left a mob is removed and a player dies (as with "die"); a projectile is used up.
	 */
	private void hit(Console.Args a) {
		Entity attacker = a.entity(1);
		LivingEntity victim = living(a, 2);
		Object mob = attacker instanceof Projectile ? ((Projectile) attacker).getShooter() : attacker;
		if (mob instanceof LivingEntity && !(mob instanceof Player) && Entities.state((Entity) mob).target == null) {
			Entities.state((Entity) mob).target = victim;
		}
		EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(attacker, victim, damage(attacker));
		if (cancelled(e)) {
			server.out("hit cancelled");
			return;
		}
		if (attacker instanceof Projectile) {
			attacker.remove();
		}
		SEntity s = Entities.state(victim);
		s.health -= e.getDamage();
		if (s.health > 0) {
			server.out(Server.name(victim) + " took " + e.getDamage() + " damage, " + s.health + " left");
		} else if (victim instanceof SPlayer) {
			die((SPlayer) victim);
		} else {
			victim.remove();
			server.out(Server.name(victim) + " died");
		}
	}

	/** PlayerInteractEntityEvent with the main hand. */
	private void use(Console.Args a) {
		SPlayer p = a.player(1);
		Entity clicked = a.entity(2);
		boolean c = cancelled(new PlayerInteractEntityEvent(p, clicked, EquipmentSlot.HAND));
		server.out(c ? "use cancelled" : p.getName() + " used " + Server.name(clicked));
	}

	/** EntityShootBowEvent; unless cancelled the arrow is in the world, shot from the eyes. */
	private void shoot(Console.Args a) {
		LivingEntity shooter = living(a, 1);
		String[] spec = (a.has(2) ? a.word(2) : "ARROW").toUpperCase().split(":");
		EntityType type;
		try {
			type = EntityType.valueOf(spec[0]);
		} catch (IllegalArgumentException e) {
			type = null;
		}
		if (type != EntityType.ARROW && type != EntityType.TIPPED_ARROW && type != EntityType.SPECTRAL_ARROW) {
			throw a.new Bad("shoot ARROW, TIPPED_ARROW:POTIONTYPE or SPECTRAL_ARROW");
		}
		if (type == EntityType.TIPPED_ARROW && spec.length < 2) {
			throw a.new Bad("a tipped arrow needs a potion type, e.g. TIPPED_ARROW:POISON");
		}
		SEntity arrow = Entities.create((SWorld) shooter.getWorld(), type, shooter.getEyeLocation());
		arrow.shooter = shooter;
		if (type == EntityType.TIPPED_ARROW) {
			arrow.potionData = new PotionData(potionType(a, spec[1]));
		}
		ItemStack hand = shooter.getEquipment().getItemInMainHand();
		ItemStack bow = hand.getType() == Material.BOW ? hand : new ItemStack(Material.BOW);
		EntityShootBowEvent e = new EntityShootBowEvent(shooter, bow, arrow.self);
		if (cancelled(e)) {
			server.out("shoot cancelled");
		} else {
			arrow.world.entities.add(e.getProjectile());
			server.out("shot " + type + " #" + arrow.getEntityId());
		}
	}

	/**
	 * A thrown splash or lingering potion breaks at the looked-at block (a mob's: at its target, else
	 * where it stands). A splash affects the living entities within 4 blocks; unless cancelled they are
	 * named. The potion entity is gone afterwards either way.
	 */
	private void throwPotion(Console.Args a) {
		LivingEntity thrower = living(a, 1);
		String[] spec = a.word(2).toUpperCase().split(":");
		if (!(spec[0].equals("SPLASH_POTION") || spec[0].equals("LINGERING_POTION")) || spec.length < 2) {
			throw a.new Bad("throw SPLASH_POTION:POTIONTYPE or LINGERING_POTION:POTIONTYPE");
		}
		PotionType type = potionType(a, spec[1]);
		Location l;
		if (thrower instanceof Player) {
			Block b = thrower.getTargetBlock(null, 5);
			l = new Location(b.getWorld(), b.getX() + 0.5, b.getY() + (b.getType() == Material.AIR ? 0 : 1),
					b.getZ() + 0.5);
		} else {
			LivingEntity target = Entities.state(thrower).target;
			l = target != null ? target.getLocation() : thrower.getLocation();
		}
		boolean splash = spec[0].equals("SPLASH_POTION");
		SEntity potion = Entities.create((SWorld) l.getWorld(),
				splash ? EntityType.SPLASH_POTION : EntityType.LINGERING_POTION, l);
		ItemStack item = new ItemStack(splash ? Material.SPLASH_POTION : Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(new PotionData(type));
		item.setItemMeta(meta);
		potion.item = item;
		potion.shooter = thrower;
		String where = Server.coords(l);
		if (!splash) {
			boolean c = cancelled(new LingeringPotionSplashEvent((LingeringPotion) potion.self));
			server.out(c ? "splash cancelled" : "lingering " + type + " cloud at " + where);
			return;
		}
		Map<LivingEntity, Double> affected = new LinkedHashMap<LivingEntity, Double>();
		for (Entity e : l.getWorld().getNearbyEntities(l, 4, 2, 4)) {
			if (e instanceof LivingEntity) {
				double d = Math.sqrt(Math.pow(e.getLocation().getX() - l.getX(), 2)
						+ Math.pow(e.getLocation().getZ() - l.getZ(), 2));
				affected.put((LivingEntity) e, Math.max(0, 1 - d / 4));
			}
		}
		if (cancelled(new PotionSplashEvent((ThrownPotion) potion.self, affected))) {
			server.out("splash cancelled");
			return;
		}
		StringBuilder names = new StringBuilder();
		for (LivingEntity e : affected.keySet()) {
			names.append(names.length() == 0 ? "" : ", ").append(Server.name(e));
		}
		server.out("splashed " + type + " at " + where + (names.length() == 0 ? ", nobody hit" : " on " + names));
	}

	/**
	 * The player drinks a potion of the type from the main hand (put there first unless the hand holds
	 * one of that type already; what the hand held goes to a free slot). Unless cancelled the hand then
	 * holds a glass bottle.
	 */
	private void drink(Console.Args a) {
		SPlayer p = a.player(1);
		PotionType type = potionType(a, a.word(2));
		ItemStack hand = p.getInventory().getItemInMainHand();
		if (hand.getType() != Material.POTION
				|| ((PotionMeta) hand.getItemMeta()).getBasePotionData().getType() != type) {
			hand = new ItemStack(Material.POTION);
			PotionMeta meta = (PotionMeta) hand.getItemMeta();
			meta.setBasePotionData(new PotionData(type));
			hand.setItemMeta(meta);
			ItemStack held = p.getInventory().getItemInMainHand();
			if (held.getType() != Material.AIR) {
				int free = p.getInventory().firstEmpty();
				if (free < 0) {
					throw a.new Bad("no free slot for the " + held.getType() + " in " + p.getName() + "'s hand");
				}
				p.getInventory().setItem(free, held);
			}
			p.getInventory().setItemInMainHand(hand);
		}
		if (cancelled(new PlayerItemConsumeEvent(p, p.getInventory().getItemInMainHand()))) {
			server.out("drink cancelled");
		} else {
			p.getInventory().setItemInMainHand(new ItemStack(Material.GLASS_BOTTLE));
			server.out(p.getName() + " drank " + type);
		}
	}

	/**
	 * EntityExplodeEvent of an entity of the type at the block; blockList() holds the blocks within the
	 * blast (creeper 3, TNT 4, wither skull 1) but air, bedrock, obsidian and barriers. Unless cancelled
	 * the blocks left in the list become air.
	 */
	private void explode(Console.Args a) {
		String t = a.word(1).toUpperCase();
		int radius = t.equals("CREEPER") ? 3 : t.equals("PRIMED_TNT") || t.equals("MINECART_TNT") ? 4
				: t.equals("WITHER_SKULL") ? 1 : -1;
		if (radius < 0) {
			throw a.new Bad("explode CREEPER, PRIMED_TNT, MINECART_TNT or WITHER_SKULL");
		}
		Block c = blockAt(a, 2);
		World w = c.getWorld();
		Location l = new Location(w, c.getX() + 0.5, c.getY(), c.getZ() + 0.5);
		SEntity entity = Entities.create((SWorld) w, EntityType.valueOf(t), l);
		List<Block> blocks = new ArrayList<Block>();
		for (int x = -radius; x <= radius; x++) {
			for (int y = -radius; y <= radius; y++) {
				for (int z = -radius; z <= radius; z++) {
					Block b = w.getBlockAt(c.getX() + x, c.getY() + y, c.getZ() + z);
					Material m = b.getType();
					if (x * x + y * y + z * z <= radius * radius && b.getY() >= 0 && m != Material.AIR
							&& m != Material.BEDROCK && m != Material.OBSIDIAN && m != Material.BARRIER) {
						blocks.add(b);
					}
				}
			}
		}
		EntityExplodeEvent e = new EntityExplodeEvent(entity.self, l, blocks);
		if (cancelled(e)) {
			server.out("explosion cancelled");
			return;
		}
		for (Block b : e.blockList()) {
			b.setType(Material.AIR);
		}
		server.out(t + " exploded at " + at(c) + ", " + e.blockList().size() + " blocks destroyed");
	}

	/**
	 * PlayerDeathEvent with the inventory as drops; then the inventory is emptied, what is left in the
	 * drops lies on the ground as items, and the player has full health again where it died.
	 */
	void die(SPlayer p) {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack s : p.getInventory().getContents()) {
			if (s != null) {
				drops.add(s.clone());
			}
		}
		PlayerDeathEvent e = new PlayerDeathEvent(p, drops);
		server.events().callEvent(e);
		for (int i = 0; i < p.getInventory().getSize(); i++) {
			p.getInventory().setItem(i, null);
		}
		p.health = 20;
		StringBuilder line = new StringBuilder(p.getName() + " died");
		for (ItemStack s : e.getDrops()) {
			if (s != null && s.getType() != Material.AIR) {
				SEntity item = Entities.create(p.world, EntityType.DROPPED_ITEM, p.getLocation());
				item.item = s.clone();
				p.world.entities.add(item.self);
				line.append(line.indexOf(",") < 0 ? ", drops: " : ", ").append("#" + item.getEntityId() + " "
						+ Console.describe(s));
			}
		}
		server.out(line.toString());
	}

	/**
	 * A shift-click at a raw slot of the brewing stand the player has open (one is opened first if
	 * not): slots 0-2 the bottles, 3 the ingredient, 4 the fuel, 5 on the player's inventory. Unless
	 * cancelled the stack moves across: into the stand a potion goes to a free bottle slot, blaze
	 * powder to the fuel slot, anything else to the ingredient slot.
	 */
	private void brew(Console.Args a) {
		SPlayer p = a.player(1);
		if (!(p.getOpenInventory().getTopInventory() instanceof BrewerInventory)) {
			p.openInventory(new SInventory.Brewer(null, "Brewing Stand"));
		}
		InventoryView view = p.getOpenInventory();
		int raw = a.integer(2);
		if (raw < 0 || raw >= view.countSlots()) {
			throw a.new Bad("the brewing stand's view has raw slots 0 to " + (view.countSlots() - 1));
		}
		if (cancelled(new InventoryClickEvent(view, raw, false, true))) {
			server.out("brew cancelled");
			return;
		}
		ItemStack item = view.getItem(raw);
		if (item == null || p.getOpenInventory() != view) {
			server.out("brew: nothing moved");
			return;
		}
		SInventory stand = (SInventory) view.getTopInventory();
		int to = -1;
		if (raw < 5) {
			int free = p.getInventory().firstEmpty();
			to = free < 0 ? -1 : 5 + free;
		} else if (item.getType() == Material.POTION || item.getType() == Material.SPLASH_POTION
				|| item.getType() == Material.LINGERING_POTION) {
			for (int s = 2; s >= 0; s--) {
				to = stand.slots[s] == null ? s : to;
			}
		} else {
			to = item.getType() == Material.BLAZE_POWDER ? 4 : 3;
		}
		if (to < 0 || view.getItem(to) != null) {
			server.out("brew: no room for " + item.getType());
			return;
		}
		view.setItem(to, item);
		view.setItem(raw, null);
		server.out("moved " + item.getType() + " from slot " + raw + " to slot " + to);
	}
}
