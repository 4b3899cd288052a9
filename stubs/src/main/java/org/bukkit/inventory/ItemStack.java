// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.Metas;

/** A stack of items: type, amount, durability (the data value) and an optional meta. */
public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public ItemStack(int typeId, int amount) {
		this(Material.getMaterial(typeId), amount);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		if (meta != null) {
			meta = Metas.convert(meta, type);
		}
	}

	public int getTypeId() {
		return type.getId();
	}

	public void setTypeId(int id) {
		setType(Material.getMaterial(id));
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public boolean hasItemMeta() {
		return meta != null && !Metas.isEmpty(meta);
	}

	/** A copy of the meta; changes show only after setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta == null ? Metas.create(type) : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		if (itemMeta == null) {
			meta = null;
			return true;
		}
		ItemMeta fitting = Metas.convert(itemMeta, type);
		meta = fitting == null ? null : fitting.clone();
		return fitting != null;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta == null ? new HashMap<Enchantment, Integer>() : meta.getEnchants();
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		addEnchantment(ench, level);
	}

	/**
	 * Unlike Bukkit, which throws for a level outside the enchantment's range or for an item it
	 * cannot enchant, this stub checks neither and stores any level.
	 */
	public void addEnchantment(Enchantment ench, int level) {
		ItemMeta m = getItemMeta();
		m.addEnchant(ench, level, true);
		setItemMeta(m);
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			if (meta != null) {
				copy.meta = meta.clone();
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ItemStack)) {
			return false;
		}
		ItemStack s = (ItemStack) o;
		return s.type == type && s.durability == durability && s.amount == amount
				&& (hasItemMeta() ? s.hasItemMeta() && meta.equals(s.meta) : !s.hasItemMeta());
	}

	@Override
	public int hashCode() {
		// The meta is left out of the hash here, while Bukkit's ItemStack mixes it in. Stacks that
		// compare equal still hash alike.
		return ((type == null ? 0 : type.hashCode()) * 31 + durability) * 31 + amount;
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", data=" + durability : "")
				+ (hasItemMeta() ? ", " + meta : "") + "}";
	}
}
