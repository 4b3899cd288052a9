// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

/** Item metas: one class for each kind of item the plug-in reads (potion, skull, spawn egg, book). */
public final class Metas {
	private Metas() {
	}

	/** A new empty meta of the kind that fits the type. */
	public static ItemMeta create(Material type) {
		if (type == null || type == Material.AIR) {
			return null;
		}
		switch (type) {
		case POTION:
		case SPLASH_POTION:
		case LINGERING_POTION:
		case TIPPED_ARROW:
			return new Potion("POTION");
		case SKULL_ITEM:
			return new Skull();
		case MONSTER_EGG:
			return new SpawnEgg();
		case BOOK_AND_QUILL:
		// A written book gets the same meta as a book and quill here, whereas CraftBukkit gives
		// written books a signed-book meta of their own.
		case WRITTEN_BOOK:
			return new Book();
		default:
			// Every other type gets the plain meta here, including leather armour, banners,
			// fireworks, maps and enchanted books, which CraftBukkit gives metas of their own
			// kinds.
			return new Base("UNSPECIFIC");
		}
	}

	/** The meta as the kind that fits the type, keeping name, lore, enchantments and flags. */
	public static ItemMeta convert(ItemMeta meta, Material type) {
		ItemMeta fresh = create(type);
		if (fresh == null || fresh.getClass() == meta.getClass()) {
			return fresh == null ? null : meta;
		}
		((Base) fresh).copyFrom((Base) meta);
		return fresh;
	}

	public static boolean isEmpty(ItemMeta meta) {
		return ((Base) meta).isEmpty();
	}

	/** Name, lore, enchantments and flags; the part every meta has. */
	public static class Base implements ItemMeta {
		private final String kind;
		String displayName;
		List<String> lore;
		Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
		Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

		Base(String kind) {
			this.kind = kind;
		}

		void copyFrom(Base o) {
			displayName = o.displayName;
			lore = o.lore == null ? null : new ArrayList<String>(o.lore);
			enchants = new LinkedHashMap<Enchantment, Integer>(o.enchants);
			flags = EnumSet.copyOf(o.flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : o.flags);
		}

		boolean isEmpty() {
			return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty();
		}

		@Override
		public boolean hasDisplayName() {
			return displayName != null;
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			displayName = name == null || name.isEmpty() ? null : name;
		}

		@Override
		public boolean hasLore() {
			return lore != null;
		}

		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<String>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore);
		}

		@Override
		public boolean hasEnchants() {
			return !enchants.isEmpty();
		}

		@Override
		public Map<Enchantment, Integer> getEnchants() {
			return new LinkedHashMap<Enchantment, Integer>(enchants);
		}

		@Override
		public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
			// The level is always stored and ignoreLevelRestriction is not read, whereas Bukkit,
			// when that flag is false, returns false and adds nothing for a level outside the
			// enchantment's start and maximum levels.
			Integer old = enchants.put(ench, level);
			return old == null || old != level;
		}

		@Override
		public void addItemFlags(ItemFlag... add) {
			for (ItemFlag f : add) {
				flags.add(f);
			}
		}

		@Override
		public Base clone() {
			try {
				Base c = (Base) super.clone();
				c.copyFrom(this);
				return c;
			} catch (CloneNotSupportedException e) {
				throw new Error(e);
			}
		}

		@Override
		public boolean equals(Object o) {
			if (o == null || o.getClass() != getClass()) {
				return false;
			}
			return fields().equals(((Base) o).fields());
		}

		@Override
		public int hashCode() {
			return fields().hashCode();
		}

		/** The set fields in order, as toString shows them. */
		Map<String, Object> fields() {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			if (displayName != null) {
				m.put("display-name", displayName);
			}
			if (lore != null) {
				m.put("lore", lore);
			}
			if (!enchants.isEmpty()) {
				Map<String, Integer> e = new LinkedHashMap<String, Integer>();
				for (Map.Entry<Enchantment, Integer> en : enchants.entrySet()) {
					e.put(en.getKey().getName(), en.getValue());
				}
				m.put("enchants", e);
			}
			if (!flags.isEmpty()) {
				m.put("ItemFlags", flags);
			}
			return m;
		}

		@Override
		public String toString() {
			StringBuilder b = new StringBuilder(kind).append("_META:{meta-type=").append(kind);
			for (Map.Entry<String, Object> e : fields().entrySet()) {
				b.append(", ").append(e.getKey()).append('=').append(e.getValue());
			}
			return b.append('}').toString();
		}
	}

	/** Potions and tipped arrows: the base potion data and a colour. */
	public static class Potion extends Base implements PotionMeta {
		PotionData base = new PotionData(PotionType.UNCRAFTABLE);
		Color color;

		Potion(String kind) {
			super(kind);
		}

		@Override
		void copyFrom(Base o) {
			super.copyFrom(o);
			if (o instanceof Potion) {
				base = ((Potion) o).base;
				color = ((Potion) o).color;
			}
		}

		@Override
		boolean isEmpty() {
			return super.isEmpty() && base.getType() == PotionType.UNCRAFTABLE && color == null;
		}

		@Override
		public PotionData getBasePotionData() {
			return base;
		}

		@Override
		public void setBasePotionData(PotionData data) {
			if (data == null) {
				throw new IllegalArgumentException("Potion data cannot be null");
			}
			base = data;
		}

		@Override
		public void setColor(Color color) {
			this.color = color;
		}

		@Override
		Map<String, Object> fields() {
			Map<String, Object> m = super.fields();
			m.put("potion-type", "minecraft:" + base.getType().name().toLowerCase());
			if (color != null) {
				m.put("custom-color", color);
			}
			return m;
		}

		@Override
		public Potion clone() {
			return (Potion) super.clone();
		}
	}

	/** Skull items: the owner's name. */
	public static class Skull extends Base implements SkullMeta {
		String owner;

		Skull() {
			super("SKULL");
		}

		@Override
		void copyFrom(Base o) {
			super.copyFrom(o);
			if (o instanceof Skull) {
				owner = ((Skull) o).owner;
			}
		}

		@Override
		boolean isEmpty() {
			return super.isEmpty() && owner == null;
		}

		public String getOwner() {
			return owner;
		}

		@Override
		public boolean setOwner(String owner) {
			if (owner != null && owner.length() > 16) {
				return false;
			}
			this.owner = owner;
			return true;
		}

		@Override
		Map<String, Object> fields() {
			Map<String, Object> m = super.fields();
			if (owner != null) {
				m.put("skull-owner", owner);
			}
			return m;
		}

		@Override
		public Skull clone() {
			return (Skull) super.clone();
		}
	}

	/** Spawn eggs: the type spawned. */
	public static class SpawnEgg extends Base implements SpawnEggMeta {
		EntityType spawned;

		SpawnEgg() {
			super("SPAWN_EGG");
		}

		@Override
		void copyFrom(Base o) {
			super.copyFrom(o);
			if (o instanceof SpawnEgg) {
				spawned = ((SpawnEgg) o).spawned;
			}
		}

		@Override
		boolean isEmpty() {
			return super.isEmpty() && spawned == null;
		}

		@Override
		public EntityType getSpawnedType() {
			return spawned;
		}

		@Override
		public void setSpawnedType(EntityType type) {
			spawned = type;
		}

		@Override
		Map<String, Object> fields() {
			Map<String, Object> m = super.fields();
			if (spawned != null) {
				m.put("entity-tag", spawned.name());
			}
			return m;
		}

		@Override
		public SpawnEgg clone() {
			return (SpawnEgg) super.clone();
		}
	}

	/** Books: the pages. */
	public static class Book extends Base implements BookMeta {
		List<String> pages = new ArrayList<String>();

		Book() {
			super("BOOK");
		}

		@Override
		void copyFrom(Base o) {
			super.copyFrom(o);
			if (o instanceof Book) {
				pages = new ArrayList<String>(((Book) o).pages);
			}
		}

		@Override
		boolean isEmpty() {
			return super.isEmpty() && pages.isEmpty();
		}

		@Override
		public List<String> getPages() {
			return new ArrayList<String>(pages);
		}

		public void setPages(List<String> pages) {
			// All pages are kept as given here; CraftBukkit caps both the number of pages and the
			// length of each page.
			this.pages = new ArrayList<String>(pages);
		}

		@Override
		Map<String, Object> fields() {
			Map<String, Object> m = super.fields();
			if (!pages.isEmpty()) {
				m.put("pages", pages);
			}
			return m;
		}

		@Override
		public Book clone() {
			return (Book) super.clone();
		}
	}
}
