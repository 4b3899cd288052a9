// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionData;
import org.bukkit.projectiles.ProjectileSource;

/**
 * What every entity is made of. Mobs, projectiles and items are proxies of their org.bukkit.entity
 * interface (see Entities) whose calls land on the public methods of this class of the same name and
 * parameters; a player is an SPlayer, a subclass. To give entities a member the plug-in starts to call,
 * declare it in the interface and add the method here.
 */
public class SEntity {
	final Server server;
	private final int id;
	private final UUID uuid;
	private final EntityType type;
	volatile SWorld world;
	volatile double x, y, z;
	volatile float yaw, pitch;
	volatile int fireTicks;
	volatile boolean invulnerable;
	volatile boolean ai = true;
	volatile boolean removed;
	/** Lowered by the hit verb; at 0 a mob is removed and a player dies. */
	volatile double health = 20;
	volatile LivingEntity target;
	volatile ProjectileSource shooter;
	volatile ItemStack item;
	volatile PotionData potionData;
	final MobEquipment equipment = new MobEquipment();
	/** The object the plug-in sees: the proxy, or the player itself. */
	Entity self;

	SEntity(Server server, EntityType type, UUID uuid, Location at) {
		this.server = server;
		this.id = server.nextEntityId();
		this.uuid = uuid;
		this.type = type;
		moveTo(at);
	}

	final void moveTo(Location at) {
		world = (SWorld) at.getWorld();
		x = at.getX();
		y = at.getY();
		z = at.getZ();
		yaw = at.getYaw();
		pitch = at.getPitch();
	}

	public int getEntityId() {
		return id;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public EntityType getType() {
		return type;
	}

	public String getName() {
		String n = type.name().toLowerCase().replace('_', ' ');
		return Character.toUpperCase(n.charAt(0)) + n.substring(1);
	}

	public void sendMessage(String message) {
	}

	public boolean hasPermission(String node) {
		return false;
	}

	public Location getLocation() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	public World getWorld() {
		return world;
	}

	public boolean teleport(Location location) {
		moveTo(location);
		return true;
	}

	/** Entities of the world within the distances on each axis, without this one. */
	public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
		List<Entity> list = new ArrayList<Entity>(world.getNearbyEntities(getLocation(), dx, dy, dz));
		list.remove(self);
		return list;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public void setInvulnerable(boolean flag) {
		invulnerable = flag;
	}

	public void remove() {
		removed = true;
		world.entities.remove(self);
	}

	public Location getEyeLocation() {
		return new Location(world, x, y + 1.62, z, yaw, pitch);
	}

	/** Without a looked-at block, the air at eye height. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return world.getBlockAt(getEyeLocation());
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public void setAI(boolean ai) {
		this.ai = ai;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public ProjectileSource getShooter() {
		return shooter;
	}

	/** The item of a thrown potion. */
	public ItemStack getItem() {
		return item == null ? null : item.clone();
	}

	/** The item of an item on the ground. */
	public ItemStack getItemStack() {
		return item == null ? null : item.clone();
	}

	public PotionData getBasePotionData() {
		return potionData;
	}

	/** How the console shows the entity. */
	public String describe() {
		return "#" + id + " " + type + " at " + Server.coords(getLocation()) + (removed ? " (removed)" : "")
				+ (ai ? "" : " noAI") + (target != null ? " targets " + Server.name(target) : "");
	}

	@Override
	public String toString() {
		return "Craft" + ChatColor.stripColor(getName()).replace(" ", "") + "{id=" + id + "}";
	}

	/** The armour and hands of a mob. */
	static final class MobEquipment implements EntityEquipment {
		private final ItemStack[] slots = new ItemStack[5];

		private ItemStack get(int i) {
			return slots[i] == null ? new ItemStack(Material.AIR) : slots[i];
		}

		private void set(int i, ItemStack item) {
			slots[i] = item == null ? null : item.clone();
		}

		@Override
		public ItemStack getItemInMainHand() {
			return get(0);
		}

		@Override
		public ItemStack getHelmet() {
			return get(1);
		}

		@Override
		public void setHelmet(ItemStack item) {
			set(1, item);
		}

		@Override
		public ItemStack getChestplate() {
			return get(2);
		}

		@Override
		public void setChestplate(ItemStack item) {
			set(2, item);
		}

		@Override
		public ItemStack getLeggings() {
			return get(3);
		}

		@Override
		public void setLeggings(ItemStack item) {
			set(3, item);
		}

		@Override
		public ItemStack getBoots() {
			return get(4);
		}

		@Override
		public void setBoots(ItemStack item) {
			set(4, item);
		}
	}
}
