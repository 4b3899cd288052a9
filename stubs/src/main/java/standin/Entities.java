// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creature;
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
import org.bukkit.entity.Item;
import org.bukkit.entity.LingeringPotion;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.PolarBear;
import org.bukkit.entity.Shulker;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.SpectralArrow;
import org.bukkit.entity.Spider;
import org.bukkit.entity.SplashPotion;
import org.bukkit.entity.Stray;
import org.bukkit.entity.TippedArrow;
import org.bukkit.entity.Vex;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Vindicator;
import org.bukkit.entity.Witch;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.entity.ZombieVillager;
import org.bukkit.event.entity.EntitySpawnEvent;

/**
 * Creates entities other than players: an SEntity holding the state, seen by the plug-in through a
 * proxy of the interface that fits the type (Zombie, Husk, Arrow, SplashPotion, ...), so that
 * instanceof and casts behave as on a server.
 */
public final class Entities {
	private static final Map<EntityType, Class<?>> INTERFACES = new EnumMap<EntityType, Class<?>>(EntityType.class);
	private static final Map<Method, Method> IMPL = new ConcurrentHashMap<Method, Method>();

	static {
		// Several types get only a parent interface: creeper and wither are plain Monster, the
		// animals plain Animals and a magma cube a Slime, so instanceof Creeper, Pig or MagmaCube
		// is false here but true on a server.
		Object[][] table = {
				{EntityType.ZOMBIE, Zombie.class}, {EntityType.HUSK, Husk.class},
				{EntityType.PIG_ZOMBIE, PigZombie.class}, {EntityType.ZOMBIE_VILLAGER, ZombieVillager.class},
				{EntityType.SKELETON, Skeleton.class}, {EntityType.STRAY, Stray.class},
				{EntityType.WITHER_SKELETON, WitherSkeleton.class}, {EntityType.SPIDER, Spider.class},
				{EntityType.CAVE_SPIDER, CaveSpider.class}, {EntityType.GUARDIAN, Guardian.class},
				{EntityType.ELDER_GUARDIAN, ElderGuardian.class}, {EntityType.BLAZE, Blaze.class},
				{EntityType.ENDERMAN, Enderman.class}, {EntityType.ENDERMITE, Endermite.class},
				{EntityType.EVOKER, Evoker.class}, {EntityType.VINDICATOR, Vindicator.class},
				{EntityType.VEX, Vex.class}, {EntityType.WITCH, Witch.class},
				{EntityType.SILVERFISH, Silverfish.class}, {EntityType.SHULKER, Shulker.class},
				{EntityType.GHAST, Ghast.class}, {EntityType.SLIME, Slime.class},
				{EntityType.MAGMA_CUBE, Slime.class}, {EntityType.POLAR_BEAR, PolarBear.class},
				{EntityType.VILLAGER, Villager.class}, {EntityType.CREEPER, Monster.class},
				{EntityType.GIANT, Monster.class}, {EntityType.ILLUSIONER, Monster.class},
				{EntityType.PIG, Animals.class}, {EntityType.COW, Animals.class}, {EntityType.SHEEP, Animals.class},
				{EntityType.CHICKEN, Animals.class}, {EntityType.HORSE, Animals.class},
				{EntityType.DONKEY, Animals.class}, {EntityType.MULE, Animals.class},
				{EntityType.SKELETON_HORSE, Animals.class}, {EntityType.ZOMBIE_HORSE, Animals.class},
				{EntityType.LLAMA, Animals.class}, {EntityType.RABBIT, Animals.class},
				{EntityType.OCELOT, Animals.class}, {EntityType.WOLF, Animals.class},
				{EntityType.MUSHROOM_COW, Animals.class}, {EntityType.PARROT, Animals.class},
				{EntityType.SQUID, Creature.class}, {EntityType.SNOWMAN, Creature.class},
				{EntityType.IRON_GOLEM, Creature.class}, {EntityType.BAT, LivingEntity.class},
				{EntityType.ENDER_DRAGON, LivingEntity.class}, {EntityType.WITHER, Monster.class},
				{EntityType.ARMOR_STAND, LivingEntity.class},
				{EntityType.ARROW, Arrow.class}, {EntityType.TIPPED_ARROW, TippedArrow.class},
				{EntityType.SPECTRAL_ARROW, SpectralArrow.class}, {EntityType.SPLASH_POTION, SplashPotion.class},
				{EntityType.LINGERING_POTION, LingeringPotion.class}, {EntityType.FIREBALL, Fireball.class},
				{EntityType.SMALL_FIREBALL, Fireball.class}, {EntityType.DRAGON_FIREBALL, Fireball.class},
				{EntityType.WITHER_SKULL, Fireball.class}, {EntityType.DROPPED_ITEM, Item.class},
		};
		for (Object[] row : table) {
			INTERFACES.put((EntityType) row[0], (Class<?>) row[1]);
		}
	}

	private Entities() {
	}

	/** The org.bukkit.entity interface an entity of the type is seen as. */
	public static Class<?> interfaceOf(EntityType type) {
		Class<?> c = INTERFACES.get(type);
		// Types missing from the table, such as PRIMED_TNT or MINECART_TNT, are seen as bare
		// Entity, though a server gives them their own interfaces.
		return c == null ? Entity.class : c;
	}

	/** A new entity of the type at the place, not yet in the world. */
	public static SEntity create(SWorld world, EntityType type, Location at) {
		if (type == EntityType.PLAYER) {
			throw new IllegalArgumentException("Players join, they are not spawned");
		}
		final SEntity state = new SEntity(world.server, type, UUID.randomUUID(), at);
		state.self = (Entity) Proxy.newProxyInstance(Entities.class.getClassLoader(),
				new Class<?>[] {interfaceOf(type)}, new Handler(state));
		return state;
	}

	/**
	 * Creates an entity and, unless the spawn event is cancelled, puts it in the world. Returns the
	 * entity; it is in the world only when not cancelled.
	 */
	public static Entity spawn(SWorld world, EntityType type, Location at, boolean fireEvent) {
		SEntity state = create(world, type, at);
		if (fireEvent) {
			EntitySpawnEvent event = new EntitySpawnEvent(state.self);
			world.server.events().callEvent(event);
			if (event.isCancelled()) {
				state.removed = true;
				return state.self;
			}
		}
		world.entities.add(state.self);
		return state.self;
	}

	/** The state behind an entity the plug-in holds. */
	public static SEntity state(Entity e) {
		if (e instanceof SEntity) {
			return (SEntity) e;
		}
		return ((Handler) Proxy.getInvocationHandler(e)).state;
	}

	private static final class Handler implements InvocationHandler {
		final SEntity state;

		Handler(SEntity state) {
			this.state = state;
		}

		@Override
		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			if (m.getDeclaringClass() == Object.class) {
				switch (m.getName()) {
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return state.getEntityId();
				default:
					return state.toString();
				}
			}
			Method impl = IMPL.get(m);
			if (impl == null) {
				try {
					impl = SEntity.class.getMethod(m.getName(), m.getParameterTypes());
				} catch (NoSuchMethodException e) {
					// A method SEntity lacks throws here, where a server implements every method
					// of the interface.
					throw new UnsupportedOperationException("The stand-in has no " + m + " yet (add it to SEntity)");
				}
				IMPL.put(m, impl);
			}
			try {
				return impl.invoke(state, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}
}
