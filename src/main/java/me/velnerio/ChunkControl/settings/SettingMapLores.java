/*
 * Builds the icon stacks for a chest-style settings menu that controls what other players may do
 * with animals, hostiles, PvP, blocks, potions, villagers and redstone. Each method makes a fresh
 * ItemStack and takes its meta. It then sets a colored display name, often a lore list and hide
 * flags, and writes the meta back, so calls share no state and may run in any order. Category and
 * toggle buttons get blue names, with gray lore under a blank spacer line. Single entries such as
 * one mob egg, arrow, tool, armor piece, block or potion get a gray name and no lore. Only
 * setLoreSave chooses its output from its arguments.
 */
package me.velnerio.ChunkControl.settings;

import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.EntityType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class SettingMapLores {

	MainClass plugin;

	/**
	 * Keeps the plugin reference handed in by the caller. Every builder allocates a new ItemStack
	 * and a new lore list per call, so one instance can feed many open menus. A stack placed in
	 * one inventory never shares meta with a stack returned by a later call.
	 */
	public SettingMapLores(MainClass plugin) {
		this.plugin = plugin;
	}

	/**
	 * Builds the standalone status pane: data value 1, a blue name and a literal "Checked: 0/7"
	 * line that no code here updates. The profile branch of setLoreSave produces the same name,
	 * value and first two lore lines, plus a click hint. If both are meant to look alike, a change
	 * to the text of one should be carried to the other.
	 */
	public ItemStack setLoreSavingStatus() {
		ItemStack status = new ItemStack(Material.STAINED_GLASS_PANE);
		// On a stained glass pane the legacy durability selects the color variant. The save panes
		// in this class use 5, so a pane with 1 stands apart from them.
		status.setDurability((short) 1);		
		// Bukkit hands out a copy of the meta, so nothing done to it shows on the stack until the
		// setItemMeta call at the end of the method. Dropping that call would return a bare pane
		// with no name or lore.
		ItemMeta meta = status.getItemMeta();
		// The BungeeCord ChatColor turns into its formatting code when concatenated with a string,
		// so the color prefix renders in front of the name.
		meta.setDisplayName(ChatColor.BLUE+"Saving Status");
		List<String> lore = new ArrayList<String>();
		// The empty first entry leaves a gap under the display name. Every non-empty lore list in
		// this class opens the same way except the back button's, which starts straight with its
		// hint.
		lore.add("");
		lore.add(ChatColor.GRAY+"Checked: "+ChatColor.WHITE+"0/7");
		meta.setLore(lore);
		status.setItemMeta(meta);
		return status;
	}

	/**
	 * Animal category button, shown as a lead. Its description spans two gray lines, giving three
	 * lore lines with the spacer. The animal kill, interact and spawn toggles further down follow
	 * the same name-then-lore pattern with up to three description lines.
	 */
	public ItemStack setLoreAnimals() {
		ItemStack animalButton = new ItemStack(Material.LEASH);
		ItemMeta meta = animalButton.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE+"Animals");
		List<String> lore = new ArrayList<String>();
		lore.add("");
		lore.add(ChatColor.GRAY+"Animal spawn, kill");
		lore.add(ChatColor.GRAY+"and interact control");
		meta.setLore(lore);
		animalButton.setItemMeta(meta);
		return animalButton;
	}

	/**
	 * Hostile category button. No data value is set on the skull, so it shows the default skull
	 * variant. setLoreSpawnAllHostile builds the identical icon, so only the display name and lore
	 * tell these two buttons apart.
	 */
	public ItemStack setLoreHostile() {
		ItemStack hostileButton = new ItemStack(Material.SKULL_ITEM);
		ItemMeta meta = hostileButton.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE+"Hostiles");
		List<String> lore = new ArrayList<String>();
		lore.add("");
		lore.add(ChatColor.GRAY+"Hostile spawn, attack");
		lore.add(ChatColor.GRAY+"and damage control");
		meta.setLore(lore);
		hostileButton.setItemMeta(meta);
		return hostileButton;
	}

	public ItemStack setLorePvp() {
		ItemStack pvpButton = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta meta = pvpButton.getItemMeta();
		// HIDE_ATTRIBUTES keeps the attack damage and speed lines out of the tooltip, so only the
		// name and lore show. Every sword, pickaxe, axe, spade, hoe and armor icon in this class
		// sets the same flag; the two bow icons do not.
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.BLUE+"PvP");
		List<String> lore = new ArrayList<String>();
		lore.add("");
		lore.add(ChatColor.GRAY+"Player shoot, hit");
		lore.add(ChatColor.GRAY+"and block control");
		meta.setLore(lore);
		pvpButton.setItemMeta(meta);
		return pvpButton;
	}

	/**
	 * Block category button with a brick icon. Its lore names break, place and interact, the three
	 * actions that the block toggles further down cover as specific and all pairs.
	 */
	public ItemStack setLoreBlocks() {
		ItemStack blockButton = new ItemStack(Material.BRICK);
		ItemMeta meta = blockButton.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE+"Blocks");
		List<String> lore = new ArrayList<String>();
		lore.add("");
		lore.add(ChatColor.GRAY+"Block break, place");
		lore.add(ChatColor.GRAY+"and interact control");
		meta.setLore(lore);
		blockButton.setItemMeta(meta);
		return blockButton;
	}

	/**
	 * Potion category button. The cast to PotionMeta holds because a POTION stack carries potion
	 * meta. Switching the material to a non-potion item without changing the cast would throw
	 * ClassCastException at runtime.
	 */
	public ItemStack setLorePotions() {
		ItemStack potionButton = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potionButton.getItemMeta();
		// A custom color overrides the tint the base potion would give. The category and the two
		// "All" potion toggles use maroon, while the two "Specific" potion toggles use aqua, so
		// the pairs can be told apart by color.
		meta.setColor(Color.MAROON);
		meta.setDisplayName(ChatColor.BLUE+"Potions");
		// Hides the potion section of the tooltip, which would otherwise add effect lines under
		// the name. The same flag is set on every potion and tipped arrow icon in this class.
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		List<String> lore = new ArrayList<String>();
		lore.add("");
		lore.add(ChatColor.GRAY+"Potion trow and");
		lore.add(ChatColor.GRAY+"damage control");
		meta.setLore(lore);
		potionButton.setItemMeta(meta);
		return potionButton;
	}
	
	/**
	 * Villager category button, drawn as a spawn egg. The cast to SpawnEggMeta works for
	 * MONSTER_EGG stacks, and setSpawnedType decides which mob's egg the stack carries.
	 * setLoreSpawnAllAnimals builds a MONSTER_EGG without making this call.
	 */
	public ItemStack setLoreVillagers() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.VILLAGER);
		String display = ChatColor.BLUE+"Villagers";
		meta.setDisplayName(display);

		List<String> lore = new ArrayList<String>();
		lore.add("");
		// The two damage sources named here, zombies and players, are also the subjects of the
		// skull buttons built by setLoreZombieDamage and setLorePlayerDamage.
		lore.add(ChatColor.GRAY+"Villager zombie");
		lore.add(ChatColor.GRAY+"or player damage");
		meta.setLore(lore);

		egg.setItemMeta(meta);

		return egg;
	}

	/**
	 * Redstone category button. Its place, break and interact toggles come in pairs:
	 * setLoreSpecificRedstonePlace, Break and Interact, and the matching setLoreAllRedstone
	 * builders.
	 */
	public ItemStack setLoreRedstone() {
		ItemStack redstoneButton = new ItemStack(Material.REDSTONE);
		ItemMeta meta = redstoneButton.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE+"Redstone");
		List<String> lore = new ArrayList<String>();
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what redstone");
		lore.add(ChatColor.GRAY+"can be used by others");
		meta.setLore(lore);
		redstoneButton.setItemMeta(meta);
		return redstoneButton;
	}

	/**
	 * First of the animal toggle pairs. The "Specific" builders word their lore as a choice per
	 * animal type, and the "All" builders word theirs as one switch for every animal. The feather
	 * here pairs with the raw beef from setLoreKillAllAnimals.
	 */
	public ItemStack setLoreKillSpecificAnimals() {
		ItemStack item = new ItemStack(Material.FEATHER);
		ItemMeta meta = item.getItemMeta();
		// The lore list is created before the name is set. The order is irrelevant because both
		// only touch the meta copy until setItemMeta runs.
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Kill Specific Animals");
		lore.add("");
		lore.add(ChatColor.GRAY+"Give any animal special");
		lore.add(ChatColor.GRAY+"rights to be killed or");
		lore.add(ChatColor.GRAY+"not by other players.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Shears icon for the per-type interact toggle. It pairs with the saddle from
	 * setLoreInteractAllAnimals and takes three description lines after the spacer.
	 */
	public ItemStack setLoreInteractSpecificAnimals() {
		ItemStack item = new ItemStack(Material.SHEARS);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Interact Specific Animals");
		lore.add("");
		lore.add(ChatColor.GRAY+"Give any animal special rights");
		lore.add(ChatColor.GRAY+"so other players could");
		lore.add(ChatColor.GRAY+"interact with them or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Egg icon for the per-type spawn toggle. Its partner, setLoreSpawnAllAnimals, uses a spawn
	 * egg instead of a plain egg.
	 */
	public ItemStack setLoreSpawnSpecificAnimals() {
		ItemStack item = new ItemStack(Material.EGG);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Spawn Specific Animals");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what animal can");
		lore.add(ChatColor.GRAY+"spawn normaly or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Saddle icon for the global interact toggle. Its three description lines, plus the spacer,
	 * make four lore entries.
	 */
	public ItemStack setLoreInteractAllAnimals() {
		ItemStack item = new ItemStack(Material.SADDLE);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Interact All Animals");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all animals");
		lore.add(ChatColor.GRAY+"can be interact with by");
		lore.add(ChatColor.GRAY+"other players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Raw beef icon for the global kill toggle, the partner of the feather from
	 * setLoreKillSpecificAnimals. The three gray lines after the spacer describe the switch.
	 */
	public ItemStack setLoreKillAllAnimals(InventoryClickEvent e) {
		ItemStack item = new ItemStack(Material.RAW_BEEF);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Kill All Animals");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all animals");
		lore.add(ChatColor.GRAY+"can be killed by other");
		lore.add(ChatColor.GRAY+"players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Spawn egg icon for the global spawn toggle. It reads the meta as plain ItemMeta and never
	 * calls setSpawnedType, so unlike the setLoreEgg builders it carries no mob type.
	 */
	public ItemStack setLoreSpawnAllAnimals() {
		ItemStack item = new ItemStack(Material.MONSTER_EGG);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Spawn All Animals");		
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all animals");
		lore.add(ChatColor.GRAY+"can spawn normaly or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Bow icon for the per-type hostile attack toggle. setLoreShootAllArrow uses the same BOW
	 * material with no data value, so the two stacks differ only in name and lore.
	 */
	public ItemStack setLoreAttackSpecificHostile() {
		ItemStack item = new ItemStack(Material.BOW);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Attack Specific Hostile");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what hostile");
		lore.add(ChatColor.GRAY+"can be attacked or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Rabbit foot icon for the per-type hostile damage toggle. It is paired with the gunpowder
	 * icon from setLoreDamageAllHostile.
	 */
	public ItemStack setLoreDamageSpecificHostile() {
		ItemStack item = new ItemStack(Material.RABBIT_FOOT);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Damage Specific Hostile");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what hostile");
		lore.add(ChatColor.GRAY+"can give damage or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Blaze rod icon for the per-type hostile spawn toggle. It is paired with the skull from
	 * setLoreSpawnAllHostile.
	 */
	public ItemStack setLoreSpawnSpecificHostile() {
		ItemStack item = new ItemStack(Material.BLAZE_ROD);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Spawn Specific Hostile");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what hostile");
		lore.add(ChatColor.GRAY+"can spawn normaly or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Iron sword icon for the global hostile attack toggle. The attribute flag is added before the
	 * lore list exists, which works because every change stays on the meta until it is written
	 * back.
	 */
	public ItemStack setLoreAttackAllHostile() {
		ItemStack item = new ItemStack(Material.IRON_SWORD);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Attack All Hostile");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all hostiles");
		lore.add(ChatColor.GRAY+"can be attacked or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * SULPHUR is the legacy Material constant for gunpowder. This stack is the global partner of
	 * the rabbit foot toggle.
	 */
	public ItemStack setLoreDamageAllHostile() {
		ItemStack item = new ItemStack(Material.SULPHUR);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Damage All Hostile");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all hostiles");
		lore.add(ChatColor.GRAY+"can give damage or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global hostile spawn toggle. It shares the default-variant skull with setLoreHostile, so a
	 * skull in a menu may be either button, depending on its name.
	 */
	public ItemStack setLoreSpawnAllHostile() {
		ItemStack item = new ItemStack(Material.SKULL_ITEM);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Spawn All Hostile");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all hostiles");
		lore.add(ChatColor.GRAY+"can spawn normaly or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Spectral arrow icon for the per-type arrow toggle. Plain ItemMeta is enough because spectral
	 * arrows carry no potion data, and setLoreArrowSpectral builds the same material as a gray
	 * entry.
	 */
	public ItemStack setLoreShootSpecificArrow() {
		ItemStack item = new ItemStack(Material.SPECTRAL_ARROW);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Shoot Specific Arrow");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what arrows");
		lore.add(ChatColor.GRAY+"can be used or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Per-type weapon and tool toggle, whose display name reads "Use Specific Tool". The stack is
	 * a diamond sword, just like setLorePvp and setLoreToolDiamondSword, so the name and lore are
	 * what distinguish it.
	 */
	public ItemStack setLoreHitSpecificTools() {
		ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Use Specific Tool");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what weapons or");
		lore.add(ChatColor.GRAY+"tools can be used or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Per-type armor toggle with a chainmail chestplate. setLoreArmorChainmailChest builds the
	 * same material as a gray entry with no lore.
	 */
	public ItemStack setLoreBlockSpecificArmor() {
		ItemStack item = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Allow Specific Armor");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose if any armor");
		lore.add(ChatColor.GRAY+"part can be worn or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global arrow toggle. It is a bow rather than an arrow, and no attribute flag is set on it.
	 */
	public ItemStack setLoreShootAllArrow() {
		ItemStack item = new ItemStack(Material.BOW);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Shoot All Arrows");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if shooting with");
		lore.add(ChatColor.GRAY+"arrows is allowed or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global tool toggle, shown as a golden axe. Its lore takes three description lines where
	 * several toggles use two.
	 */
	public ItemStack setLoreHitAllTools() {
		ItemStack item = new ItemStack(Material.GOLD_AXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Use All Tools");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if doing damage");
		lore.add(ChatColor.GRAY+"with tools or weapons");
		lore.add(ChatColor.GRAY+"can be done or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global armor toggle with a diamond chestplate. The last description line holds only "or
	 * not.", so the lore has four entries counting the spacer.
	 */
	public ItemStack setLoreBlockAllArmor() {
		ItemStack item = new ItemStack(Material.DIAMOND_CHESTPLATE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Allow All Armor");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all armor");
		lore.add(ChatColor.GRAY+"parts can be worn");
		lore.add(ChatColor.GRAY+"or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Button for further block settings of the group, shown as an eye of ender. Unlike the
	 * toggles, its lore offers no "or not" choice, only a pointer to more settings.
	 */
	public ItemStack setLoreBlockBehavior() {
		ItemStack item = new ItemStack(Material.EYE_OF_ENDER);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Group Block Behavior");
		lore.add("");
		lore.add(ChatColor.GRAY+"More settings about");
		lore.add(ChatColor.GRAY+"how blocks should");
		lore.add(ChatColor.GRAY+"behave in this group.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Per-type break toggle for blocks. The stone pickaxe also serves setLoreSpecificRedstoneBreak
	 * and setLoreToolStonePickaxe; across those three stacks only the text differs.
	 */
	public ItemStack setLoreBreakSpecificBlocks() {
		ItemStack item = new ItemStack(Material.STONE_PICKAXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Break Specific Block");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what blocks can");
		lore.add(ChatColor.GRAY+"be broken by other players");
		lore.add(ChatColor.GRAY+"or what not to break.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Per-type place toggle, shown as LONG_GRASS. No data value is set, so the stack uses the
	 * material's default variant.
	 */
	public ItemStack setLorePlaceSpecificBlocks() {
		ItemStack item = new ItemStack(Material.LONG_GRASS);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Place Specific Block");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what blocks can");
		lore.add(ChatColor.GRAY+"be placed by other players");
		lore.add(ChatColor.GRAY+"or can not be placed.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Per-type interact toggle, shown as FENCE_GATE. setLoreBlockInteractFenceGate lists the dark
	 * oak gate instead, so the toggle and the entry use different icons.
	 */
	public ItemStack setLoreInteractSpecificBlocks() {
		ItemStack item = new ItemStack(Material.FENCE_GATE);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Interact Specific Block");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what blocks can");
		lore.add(ChatColor.GRAY+"be interact with by other");
		lore.add(ChatColor.GRAY+"players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global break toggle for blocks. The same diamond pickaxe, with the same hidden attributes,
	 * is used by setLoreAllRedstoneBreak.
	 */
	public ItemStack setLoreBreakAllBlocks() {
		ItemStack item = new ItemStack(Material.DIAMOND_PICKAXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Break All Blocks");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all blocks");
		lore.add(ChatColor.GRAY+"can be broken by other");
		lore.add(ChatColor.GRAY+"players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global place toggle, shown as a water bucket, with three description lines after the spacer.
	 */
	public ItemStack setLorePlaceAllBlocks() {
		ItemStack item = new ItemStack(Material.WATER_BUCKET);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Place All Blocks");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all blocks");
		lore.add(ChatColor.GRAY+"can be placed by other");
		lore.add(ChatColor.GRAY+"players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global interact toggle. Its chest icon matches setLoreBlockInteractChest, which differs only
	 * in its gray name and missing lore.
	 */
	public ItemStack setLoreInteractAllBlocks() {
		ItemStack item = new ItemStack(Material.CHEST);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Interact All Blocks");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all blocks");
		lore.add(ChatColor.GRAY+"can be interact with by");
		lore.add(ChatColor.GRAY+"other players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Per-type throw toggle. A SPLASH_POTION stack also carries PotionMeta, so the cast holds. The
	 * aqua color marks it as the specific partner of the maroon splash from setLoreTrowAllPotions.
	 */
	public ItemStack setLoreTrowSpecificPotions() {
		ItemStack item = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setColor(Color.AQUA);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Trow Specific Potion");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what potions");
		lore.add(ChatColor.GRAY+"can be trown by other");
		lore.add(ChatColor.GRAY+"players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Per-type effect toggle, drawn as a drinkable potion in aqua. No base potion data is set, so
	 * the icon's look comes from the custom color.
	 */
	public ItemStack setLoreSpecificPotionEffect() {
		ItemStack item = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setColor(Color.AQUA);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Effect Specific Potion");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what potions");
		lore.add(ChatColor.GRAY+"can give a effect.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Per-type brew toggle, shown as a lily pad. As a plain item it needs no potion meta.
	 */
	public ItemStack setLoreBrewSpecificPotions() {
		ItemStack item = new ItemStack(Material.WATER_LILY);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Brew Specific Potion");
		lore.add("");
		lore.add(ChatColor.GRAY+"Choose what potions");
		lore.add(ChatColor.GRAY+"can be brewed by");
		lore.add(ChatColor.GRAY+"other players.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global throw toggle. It uses the same splash material as the specific one, in maroon instead
	 * of aqua.
	 */
	public ItemStack setLoreTrowAllPotions() {
		ItemStack item = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setColor(Color.MAROON);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Trow All Potions");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all potions");
		lore.add(ChatColor.GRAY+"can be trown by");
		lore.add(ChatColor.GRAY+"other players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global effect toggle: a maroon drinkable potion with three description lines.
	 */
	public ItemStack setLoreAllPotionEffect() {
		ItemStack item = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setColor(Color.MAROON);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Effect All Potions");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all potions");
		lore.add(ChatColor.GRAY+"give their effect");
		lore.add(ChatColor.GRAY+"or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global brew toggle, shown as a golden carrot. It partners the lily pad from
	 * setLoreBrewSpecificPotions.
	 */
	public ItemStack setLoreBrewAllPotions() {
		ItemStack item = new ItemStack(Material.GOLDEN_CARROT);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Brew All Potions");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all potions");
		lore.add(ChatColor.GRAY+"can be brewed by");
		lore.add(ChatColor.GRAY+"other players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Zombie damage toggle, drawn as a zombie head. The skull variant comes from the legacy data
	 * value, taken from the SkullType ordinal. SKELETON, WITHER, ZOMBIE and PLAYER are declared in
	 * that order, so ZOMBIE yields 2 here and PLAYER yields 3 in setLorePlayerDamage. The value
	 * follows the enum's declaration order rather than a named number.
	 */
	public ItemStack setLoreZombieDamage() {
		ItemStack skull = new ItemStack(Material.SKULL_ITEM);
		// Casting to SkullMeta holds for SKULL_ITEM stacks. Apart from the cast, no skull-specific
		// setter is called here.
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		// The data value lives on the stack itself, while the name and lore go onto the meta copy
		// taken just before.
		skull.setDurability((short) SkullType.ZOMBIE.ordinal());
		meta.setDisplayName(ChatColor.BLUE+"Zombie Damage");		
		List<String> lore = new ArrayList<String>();
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if zombies");
		lore.add(ChatColor.GRAY+"can do damage.");
		meta.setLore(lore);		
		skull.setItemMeta(meta);

		return skull;
	}

	/**
	 * Player damage toggle, drawn as a player head chosen by the PLAYER ordinal. No owner is set
	 * on the SkullMeta, so the head is tied to no particular player.
	 */
	public ItemStack setLorePlayerDamage() {
		ItemStack skull = new ItemStack(Material.SKULL_ITEM);
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		skull.setDurability((short) SkullType.PLAYER.ordinal());
		meta.setDisplayName(ChatColor.BLUE+"Player Damage");
		List<String> lore = new ArrayList<String>();
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if players");
		lore.add(ChatColor.GRAY+"can do damage.");
		meta.setLore(lore);		
		skull.setItemMeta(meta);

		return skull;
	}

	/**
	 * Per-type redstone place toggle, shown as a lit redstone torch. It is the same material as
	 * the gray entry from setLoreRedstonePlaceTorch.
	 */
	public ItemStack setLoreSpecificRedstonePlace() {
		ItemStack item = new ItemStack(Material.REDSTONE_TORCH_ON);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Place Specific Redstone");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select what redstone");
		lore.add(ChatColor.GRAY+"can be placed");
		lore.add(ChatColor.GRAY+"by other players.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Per-type redstone break toggle. Here the hide flag is added after the display name, which
	 * shows that the order of meta edits does not matter before setItemMeta.
	 */
	public ItemStack setLoreSpecificRedstoneBreak() {
		ItemStack item = new ItemStack(Material.STONE_PICKAXE);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Break Specific Redstone");
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		lore.add("");
		lore.add(ChatColor.GRAY+"Select what redstone");
		lore.add(ChatColor.GRAY+"can be broken");
		lore.add(ChatColor.GRAY+"by other players.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Per-type redstone interact toggle, shown as a comparator. setLoreRedstonePlaceComparator
	 * uses the same material for its entry.
	 */
	public ItemStack setLoreSpecificRedstoneInteract() {
		ItemStack item = new ItemStack(Material.REDSTONE_COMPARATOR);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Interact Specific Redstone");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select what redstone");
		lore.add(ChatColor.GRAY+"can be interacted with");
		lore.add(ChatColor.GRAY+"by other players.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global redstone place toggle, shown as redstone dust. The category button from
	 * setLoreRedstone and the entry from setLoreRedstonePlaceRedstone use the same dust.
	 */
	public ItemStack setLoreAllRedstonePlace() {
		ItemStack item = new ItemStack(Material.REDSTONE);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Place All Redstone");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all redstone");
		lore.add(ChatColor.GRAY+"can be placed by");
		lore.add(ChatColor.GRAY+"other players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global redstone break toggle, using the attribute-hidden diamond pickaxe.
	 */
	public ItemStack setLoreAllRedstoneBreak() {
		ItemStack item = new ItemStack(Material.DIAMOND_PICKAXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Break All Redstone");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all redstone");
		lore.add(ChatColor.GRAY+"can be broken by");
		lore.add(ChatColor.GRAY+"other players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Global redstone interact toggle, shown as a hopper. setLoreRedstonePlaceHopper uses the same
	 * material.
	 */
	public ItemStack setLoreAllRedstoneInteract() {
		ItemStack item = new ItemStack(Material.HOPPER);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		meta.setDisplayName(ChatColor.BLUE+"Interact All Redstone");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select if all redstone");
		lore.add(ChatColor.GRAY+"can be interacted with");
		lore.add(ChatColor.GRAY+"by other players or not.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Builds the bottom pane in one of three shapes. profile is tested first and wins; member is
	 * read only when profile is false; b matters only when both are false. For example, (false,
	 * true, false) gives the blue "Saving Status" pane with data value 1 and five lore lines.
	 * (true, false, true) gives a green "Save Settings" pane with empty lore, and (true, false,
	 * false) adds the three-line shift-click hint.
	 */
	public ItemStack setLoreSave(boolean b, boolean profile, boolean member) {
		ItemStack backButton = new ItemStack(Material.STAINED_GLASS_PANE);
		ItemMeta backMeta = backButton.getItemMeta();
		List<String> lore = new ArrayList<String>();
		// Profile branch: the same status pane as setLoreSavingStatus, plus two more lines that
		// name a plain click as the check action.
		if(profile) {
			backButton.setDurability((short) 1);
			lore.add("");
			lore.add(ChatColor.GRAY+"Checked: "+ChatColor.WHITE+"0/7");
			lore.add("");
			lore.add(ChatColor.BLUE+"Click:");
			lore.add(ChatColor.YELLOW+"Check");
			backMeta.setLore(lore);		
			backMeta.setDisplayName(ChatColor.BLUE+"Saving Status");
			backButton.setItemMeta(backMeta);
		} else if(member) {
			backButton.setDurability((short) 5);
			// Reassigning an empty list leaves the lore empty. Because setLore is still called,
			// the pane shows only its name.
			lore = new ArrayList<String>();		
			backMeta.setDisplayName(ChatColor.GREEN+"Save Settings");
			backMeta.setLore(lore);
			backButton.setItemMeta(backMeta);
		} else {
			backButton.setDurability((short) 5);
			// With b set, three lore lines (spacer, "Shift Click:" and "+ Reset Specified")
			// advertise a shift click. Without b, the lore is empty, as in the member branch.
			if(b) {
				lore.add("");
				lore.add(ChatColor.BLUE+"Shift Click:");
				lore.add(ChatColor.YELLOW+"+ Reset Specified");
				backMeta.setLore(lore);
				backMeta.setDisplayName(ChatColor.GREEN+"Save Settings");
			} else {
				lore = new ArrayList<String>();		
				backMeta.setDisplayName(ChatColor.GREEN+"Save Settings");
				backMeta.setLore(lore);	
			}
			// Written once after the inner choice, so both b cases reach the stack. Each of the
			// three outer branches applies the meta exactly once.
			backButton.setItemMeta(backMeta);
		}
		return backButton;
	}

	/**
	 * First of the spawn egg entries. Each egg builder casts to SpawnEggMeta, sets one EntityType
	 * and a gray name, and adds no lore, so the tooltip shows only the name.
	 */
	public ItemStack setLoreEggBat() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.BAT);
		String display = ChatColor.GRAY+"Bat";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	/**
	 * Chicken egg entry. Like every builder here it returns a new stack per call, so a caller can
	 * change the amount or meta of the result without touching later results.
	 */
	public ItemStack setLoreEggChicken() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.CHICKEN);
		String display = ChatColor.GRAY+"Chicken";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggCow() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.COW);
		String display = ChatColor.GRAY+"Cow";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	/**
	 * The label "Mooshroom" differs from the entity constant MUSHROOM_COW. Only the constant
	 * decides the egg; the label is free text.
	 */
	public ItemStack setLoreEggMooshroom() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.MUSHROOM_COW);
		String display = ChatColor.GRAY+"Mooshroom";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggPig() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.PIG);
		String display = ChatColor.GRAY+"Pig";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggRabbit() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.RABBIT);
		String display = ChatColor.GRAY+"Rabbit";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggSheep() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.SHEEP);
		String display = ChatColor.GRAY+"Sheep";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggSkeletonHorse() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.SKELETON_HORSE);
		String display = ChatColor.GRAY+"Skeleton Horse";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggSquid() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.SQUID);
		String display = ChatColor.GRAY+"Squid";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggDonkey() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.DONKEY);
		String display = ChatColor.GRAY+"Donkey";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggHorse() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.HORSE);
		String display = ChatColor.GRAY+"Horse";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggLlama() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.LLAMA);
		String display = ChatColor.GRAY+"Llama";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggMule() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.MULE);
		String display = ChatColor.GRAY+"Mule";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggOcelot() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.OCELOT);
		String display = ChatColor.GRAY+"Ocelot";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggParrot() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.PARROT);
		String display = ChatColor.GRAY+"Parrot";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggWolf() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.WOLF);
		String display = ChatColor.GRAY+"Wolf";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	/**
	 * Cave spider egg entry. The label adds a space where the constant uses an underscore, so
	 * label and constant must be edited separately.
	 */
	public ItemStack setLoreEggCaveSpider() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.CAVE_SPIDER);
		String display = ChatColor.GRAY+"Cave Spider";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggEnderman() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.ENDERMAN);
		String display = ChatColor.GRAY+"Enderman";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggPolarBear() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.POLAR_BEAR);
		String display = ChatColor.GRAY+"Polar Bear";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggSpider() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.SPIDER);
		String display = ChatColor.GRAY+"Spider";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	/**
	 * "Zombie Pigman" labels the PIG_ZOMBIE constant. The name shown and the entity set are chosen
	 * independently, so both must change together to stay in step.
	 */
	public ItemStack setLoreEggZombiePigman() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.PIG_ZOMBIE);
		String display = ChatColor.GRAY+"Zombie Pigman";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggBlaze() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.BLAZE);
		String display = ChatColor.GRAY+"Blaze";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggCreeper() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.CREEPER);
		String display = ChatColor.GRAY+"Creeper";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggElderGuardian() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.ELDER_GUARDIAN);
		String display = ChatColor.GRAY+"Elder Guardian";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggEndermite() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.ENDERMITE);
		String display = ChatColor.GRAY+"Endermite";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggEvoker() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.EVOKER);
		String display = ChatColor.GRAY+"Evoker";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggGhast() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.GHAST);
		String display = ChatColor.GRAY+"Ghast";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggGuardian() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.GUARDIAN);
		String display = ChatColor.GRAY+"Guardian";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggHusk() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.HUSK);
		String display = ChatColor.GRAY+"Husk";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggMagmaCube() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.MAGMA_CUBE);
		String display = ChatColor.GRAY+"Magma Cube";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggShulker() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.SHULKER);
		String display = ChatColor.GRAY+"Shulker";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggSilverfish() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.SILVERFISH);
		String display = ChatColor.GRAY+"Silverfish";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggSkeleton() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.SKELETON);
		String display = ChatColor.GRAY+"Skeleton";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggSlime() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.SLIME);
		String display = ChatColor.GRAY+"Slime";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggStray() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.STRAY);
		String display = ChatColor.GRAY+"Stray";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggVex() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.VEX);
		String display = ChatColor.GRAY+"Vex";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggVindicator() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.VINDICATOR);
		String display = ChatColor.GRAY+"Vindicator";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggWitch() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.WITCH);
		String display = ChatColor.GRAY+"Witch";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	public ItemStack setLoreEggWitherSkeleton() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.WITHER_SKELETON);
		String display = ChatColor.GRAY+"Wither Skeleton";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	/**
	 * Last egg entry. Each mob has its own hand-written builder, so adding one means copying this
	 * pattern with a new EntityType and a gray label.
	 */
	public ItemStack setLoreEggZombie() {
		ItemStack egg = new ItemStack(Material.MONSTER_EGG);
		SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
		meta.setSpawnedType(EntityType.ZOMBIE);
		String display = ChatColor.GRAY+"Zombie";
		meta.setDisplayName(display);
		egg.setItemMeta(meta);
		return egg;
	}

	/**
	 * First tipped arrow entry. PotionData(type, false, false) asks for the plain form of the
	 * potion, neither extended nor upgraded, and setBasePotionData then sets the arrow's tint and
	 * effect. Keeping both flags false keeps PotionData from rejecting types that cannot be
	 * extended or upgraded.
	 */
	public ItemStack setLoreArrowNightVision() {
		PotionType type = PotionType.NIGHT_VISION;
		// Passing true for both flags would be refused, since PotionData does not let a potion be
		// extended and upgraded at once.
		PotionData data = new PotionData(type, false, false); 

		// TIPPED_ARROW stacks carry PotionMeta, which is why the cast below works for arrows as
		// well as bottles.
		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		// Sets the arrow's base type. The hide flag that follows keeps its effect line out of the
		// tooltip, leaving only the gray label.
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Night Vision");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArrowInvisibility() {
		PotionType type = PotionType.INVISIBILITY;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Invisibility");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * The label reads "Leaping" for the JUMP type. In several entries the labels and PotionType
	 * constants use different words, such as SPEED for Swiftness and REGEN for Regeneration.
	 */
	public ItemStack setLoreArrowLeapering() {
		PotionType type = PotionType.JUMP;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Leaping");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArrowFireResistance() {
		PotionType type = PotionType.FIRE_RESISTANCE;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Fire Resistance");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArrowSwiftness() {
		PotionType type = PotionType.SPEED;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Swiftness");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArrowSlowness() {
		PotionType type = PotionType.SLOWNESS;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Slowness");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArrowWaterBreath() {
		PotionType type = PotionType.WATER_BREATHING;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Water Breathing");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * INSTANT_DAMAGE is labeled "Harming", and INSTANT_HEAL in setLoreArrowHealing is labeled
	 * "Healing". Both are instant types, which PotionData cannot mark extended, so the false
	 * extended flag matters here.
	 */
	public ItemStack setLoreArrowHarming() {
		PotionType type = PotionType.INSTANT_DAMAGE;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Harming");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArrowPoison() {
		PotionType type = PotionType.POISON;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Poison");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArrowRegeneration() {
		PotionType type = PotionType.REGEN;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Regeneration");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArrowStrength() {
		PotionType type = PotionType.STRENGTH;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Strength");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArrowWeakness() {
		PotionType type = PotionType.WEAKNESS;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Weakness");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArrowHealing() {
		PotionType type = PotionType.INSTANT_HEAL;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Healing");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * Spectral arrows are their own material and take no potion data, so plain ItemMeta and no
	 * hide flag are enough.
	 */
	public ItemStack setLoreArrowSpectral() {		
		ItemStack item = new ItemStack(Material.SPECTRAL_ARROW);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Spectral Arrow");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * LUCK entry. With both flags false, PotionData accepts it without any check on which variants
	 * luck supports.
	 */
	public ItemStack setLoreArrowLuck() {
		PotionType type = PotionType.LUCK;
		PotionData data = new PotionData(type, false, false); 

		ItemStack item = new ItemStack(Material.TIPPED_ARROW);
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(data);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.setDisplayName(ChatColor.GRAY+"Luck");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * Plain arrow entry, closing the arrow list. It carries no potion data and no flags.
	 */
	public ItemStack setLoreArrowNormal() {
		ItemStack item = new ItemStack(Material.ARROW);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Arrow");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * First tool entry. Each tool and armor builder sets HIDE_ATTRIBUTES and a gray name only, so
	 * the tooltip shows the name without damage, speed or armor lines.
	 */
	public ItemStack setLoreToolWoodSword() {
		ItemStack item = new ItemStack(Material.WOOD_SWORD);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Wooden Sword");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolStoneSword() {
		ItemStack item = new ItemStack(Material.STONE_SWORD);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Stone Sword");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolIronSword() {
		ItemStack item = new ItemStack(Material.IRON_SWORD);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Iron Sword");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolDiamondSword() {
		ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Diamond Sword");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * Golden tools are labeled "Golden" while the legacy materials are GOLD_; likewise the WOOD_
	 * items get "Wooden" labels.
	 */
	public ItemStack setLoreToolGoldSword() {
		ItemStack item = new ItemStack(Material.GOLD_SWORD);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Golden Sword");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolWoodPickaxe() {
		ItemStack item = new ItemStack(Material.WOOD_PICKAXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Wooden Pickaxe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolStonePickaxe() {
		ItemStack item = new ItemStack(Material.STONE_PICKAXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Stone Pickaxe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolIronPickaxe() {
		ItemStack item = new ItemStack(Material.IRON_PICKAXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Iron Pickaxe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolDiamondPickaxe() {
		ItemStack item = new ItemStack(Material.DIAMOND_PICKAXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Diamond Pickaxe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolGoldPickaxe() {
		ItemStack item = new ItemStack(Material.GOLD_PICKAXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Golden Pickaxe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolWoodAxe() {
		ItemStack item = new ItemStack(Material.WOOD_AXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Wooden Axe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolStoneAxe() {
		ItemStack item = new ItemStack(Material.STONE_AXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Stone Axe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolIronAxe() {
		ItemStack item = new ItemStack(Material.IRON_AXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Iron Axe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolDiamondAxe() {
		ItemStack item = new ItemStack(Material.DIAMOND_AXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Diamond Axe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolGoldAxe() {
		ItemStack item = new ItemStack(Material.GOLD_AXE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Golden Axe");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * Shovels are SPADE in this legacy Material enum, and the labels keep that word.
	 */
	public ItemStack setLoreToolWoodSpade() {
		ItemStack item = new ItemStack(Material.WOOD_SPADE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Wooden Spade");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolStoneSpade() {
		ItemStack item = new ItemStack(Material.STONE_SPADE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Stone Spade");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolIronSpade() {
		ItemStack item = new ItemStack(Material.IRON_SPADE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Iron Spade");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolDiamondSpade() {
		ItemStack item = new ItemStack(Material.DIAMOND_SPADE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Diamond Spade");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolGoldSpade() {
		ItemStack item = new ItemStack(Material.GOLD_SPADE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Golden Spade");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * Hoes close the tool list. Each of the five tool types comes in five materials, from wood to
	 * gold.
	 */
	public ItemStack setLoreToolWoodHoe() {
		ItemStack item = new ItemStack(Material.WOOD_HOE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Wooden Hoe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolStoneHoe() {
		ItemStack item = new ItemStack(Material.STONE_HOE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Stone Hoe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolIronHoe() {
		ItemStack item = new ItemStack(Material.IRON_HOE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Iron Hoe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolDiamondHoe() {
		ItemStack item = new ItemStack(Material.DIAMOND_HOE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Diamond Hoe");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreToolGoldHoe() {
		ItemStack item = new ItemStack(Material.GOLD_HOE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Golden Hoe");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * First armor entry. The leather pieces get no dye color, so they keep their default look. The
	 * labels follow in-game names such as "Leather Cap" rather than the material constant.
	 */
	public ItemStack setLoreArmorLeatherHelm() {
		ItemStack item = new ItemStack(Material.LEATHER_HELMET);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Leather Cap");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * Chainmail pieces are labeled with the shorter word "Chain".
	 */
	public ItemStack setLoreArmorChainmailHelm() {
		ItemStack item = new ItemStack(Material.CHAINMAIL_HELMET);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Chain Helmet");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorIronHelm() {
		ItemStack item = new ItemStack(Material.IRON_HELMET);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Iron Helmet");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorDiamondHelm() {
		ItemStack item = new ItemStack(Material.DIAMOND_HELMET);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Diamond Helmet");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorGoldHelm() {
		ItemStack item = new ItemStack(Material.GOLD_HELMET);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Golden Helmet");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorLeatherChest() {
		ItemStack item = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Leather Tunic");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorChainmailChest() {
		ItemStack item = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Chain Chestplate");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorIronChest() {
		ItemStack item = new ItemStack(Material.IRON_CHESTPLATE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Iron Chestplate");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorDiamondChest() {
		ItemStack item = new ItemStack(Material.DIAMOND_CHESTPLATE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Diamond Chestplate");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorGoldChest() {
		ItemStack item = new ItemStack(Material.GOLD_CHESTPLATE);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Golden Chestplate");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * Only the leather leggings are labeled "Pants"; the other materials say "Leggings".
	 */
	public ItemStack setLoreArmorLeatherPants() {
		ItemStack item = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Leather Pants");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorChainmailPants() {
		ItemStack item = new ItemStack(Material.CHAINMAIL_LEGGINGS);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Chain Leggings");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorIronPants() {
		ItemStack item = new ItemStack(Material.IRON_LEGGINGS);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Iron Leggings");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorDiamondPants() {
		ItemStack item = new ItemStack(Material.DIAMOND_LEGGINGS);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Diamond Leggings");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorGoldPants() {
		ItemStack item = new ItemStack(Material.GOLD_LEGGINGS);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Golden Leggings");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorLeatherBoots() {
		ItemStack item = new ItemStack(Material.LEATHER_BOOTS);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Leather Boots");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorChainmailBoots() {
		ItemStack item = new ItemStack(Material.CHAINMAIL_BOOTS);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Chain Boots");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorIronBoots() {
		ItemStack item = new ItemStack(Material.IRON_BOOTS);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Iron Boots");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreArmorDiamondBoots() {
		ItemStack item = new ItemStack(Material.DIAMOND_BOOTS);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Diamond Boots");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * Last armor entry. The list runs helmet, chestplate, leggings and boots, each in leather,
	 * chainmail, iron, diamond and gold.
	 */
	public ItemStack setLoreArmorGoldBoots() {
		ItemStack item = new ItemStack(Material.GOLD_BOOTS);
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setDisplayName(ChatColor.GRAY+"Golden Boots");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * First interactable block entry: a gray name on the block's item, with no lore and no flags.
	 */
	public ItemStack setLoreBlockInteractBeacon() {
		ItemStack item = new ItemStack(Material.BEACON);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Beacon");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreBlockInteractNoteBlock() {
		ItemStack item = new ItemStack(Material.NOTE_BLOCK);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Note Block");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreBlockInteractJukebox() {
		ItemStack item = new ItemStack(Material.JUKEBOX);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Jukebox");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreBlockInteractChest() {
		ItemStack item = new ItemStack(Material.CHEST);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Chest");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * WORKBENCH is the legacy constant for the crafting table, and the label keeps the constant's
	 * wording.
	 */
	public ItemStack setLoreBlockInteractCraftingTable() {
		ItemStack item = new ItemStack(Material.WORKBENCH);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Workbench");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreBlockInteractFurnace() {
		ItemStack item = new ItemStack(Material.FURNACE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Furnace");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * The end portal frame item is the icon for this entry, labeled "Ender Portal".
	 */
	public ItemStack setLoreBlockInteractEndPortal() {
		ItemStack item = new ItemStack(Material.ENDER_PORTAL_FRAME);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Ender Portal");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * FLOWER_POT_ITEM, BREWING_STAND_ITEM and CAULDRON_ITEM are the held-item constants for blocks
	 * whose block constants differ in this legacy enum.
	 */
	public ItemStack setLoreBlockInteractFlowerPot() {
		ItemStack item = new ItemStack(Material.FLOWER_POT_ITEM);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Flower Pot");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreBlockInteractAnvil() {
		ItemStack item = new ItemStack(Material.ANVIL);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Anvil");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * Armor stands and item frames are entities rather than blocks, yet they are listed with the
	 * interactable blocks here as items.
	 */
	public ItemStack setLoreBlockInteractArmorStand() {
		ItemStack item = new ItemStack(Material.ARMOR_STAND);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Armor Stand");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreBlockInteractBrewingStand() {
		ItemStack item = new ItemStack(Material.BREWING_STAND_ITEM);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Brewing Stand");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreBlockInteractItemFrame() {
		ItemStack item = new ItemStack(Material.ITEM_FRAME);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Item Frame");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreBlockInteractCauldron() {
		ItemStack item = new ItemStack(Material.CAULDRON_ITEM);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Cauldron");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreBlockInteractEnderChest() {
		ItemStack item = new ItemStack(Material.ENDER_CHEST);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Ender Chest");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreBlockInteractTrapDoor() {
		ItemStack item = new ItemStack(Material.TRAP_DOOR);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Trap Door");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreBlockInteractFenceGate() {
		ItemStack item = new ItemStack(Material.DARK_OAK_FENCE_GATE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Fence Gate");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * DARK_OAK_DOOR_ITEM is the holdable door item. setLoreBack uses the same material for the
	 * back button, so only name and lore separate the two.
	 */
	public ItemStack setLoreBlockInteractDoor() {
		ItemStack item = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Door");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * First redstone entry. The pressure plates use legacy constants: STONE_PLATE and WOOD_PLATE,
	 * then IRON_PLATE labeled heavy and GOLD_PLATE labeled light.
	 */
	public ItemStack setLoreRedstonePlaceStonePlate() {
		ItemStack item = new ItemStack(Material.STONE_PLATE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Stone Pressure Plate");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceWoodenPlate() {
		ItemStack item = new ItemStack(Material.WOOD_PLATE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Wooden Pressure Plate");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceIronPlate() {
		ItemStack item = new ItemStack(Material.IRON_PLATE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Weighted Pressure Plate (Heavy)");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceGoldenPlate() {
		ItemStack item = new ItemStack(Material.GOLD_PLATE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Weighted Pressure Plate (Light)");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceStoneButton() {
		ItemStack item = new ItemStack(Material.STONE_BUTTON);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Stone Button");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceLever() {
		ItemStack item = new ItemStack(Material.LEVER);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Lever");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceTripwire() {
		ItemStack item = new ItemStack(Material.TRIPWIRE_HOOK);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Tripwire Hook");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceHopper() {
		ItemStack item = new ItemStack(Material.HOPPER);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Hopper");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * DAYLIGHT_DETECTOR is the sensor's material, while the label uses the word "Sensor".
	 */
	public ItemStack setLoreRedstonePlaceDayLightSensor() {
		ItemStack item = new ItemStack(Material.DAYLIGHT_DETECTOR);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Daylight Sensor");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceWoodenButton() {
		ItemStack item = new ItemStack(Material.WOOD_BUTTON);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Wooden Button");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * REDSTONE_LAMP_OFF is the unlit lamp constant.
	 */
	public ItemStack setLoreRedstonePlaceRedstoneLamp() {
		ItemStack item = new ItemStack(Material.REDSTONE_LAMP_OFF);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Redstone Lamp");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * PISTON_BASE and PISTON_STICKY_BASE are the legacy constants for the normal and the sticky
	 * piston.
	 */
	public ItemStack setLoreRedstonePlacePiston() {
		ItemStack item = new ItemStack(Material.PISTON_BASE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Piston");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceStickyPiston() {
		ItemStack item = new ItemStack(Material.PISTON_STICKY_BASE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Sticky Piston");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceDispenser() {
		ItemStack item = new ItemStack(Material.DISPENSER);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Dispenser");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceDropper() {
		ItemStack item = new ItemStack(Material.DROPPER);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Dropper");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceObserver() {
		ItemStack item = new ItemStack(Material.OBSERVER);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Observer");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceRedstoneBlock() {
		ItemStack item = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Redstone Block");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceIronTrapdoor() {
		ItemStack item = new ItemStack(Material.IRON_TRAPDOOR);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Iron Trapdoor");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * IRON_DOOR is the item form of the iron door in this legacy enum.
	 */
	public ItemStack setLoreRedstonePlaceIronDoor() {
		ItemStack item = new ItemStack(Material.IRON_DOOR);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Iron Door");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceTrappedChest() {
		ItemStack item = new ItemStack(Material.TRAPPED_CHEST);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Trapped Chest");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * DIODE is the legacy constant for the repeater item.
	 */
	public ItemStack setLoreRedstonePlaceRepeater() {
		ItemStack item = new ItemStack(Material.DIODE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Repeater");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceComparator() {
		ItemStack item = new ItemStack(Material.REDSTONE_COMPARATOR);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Comparator");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * REDSTONE_TORCH_ON, the lit torch, is labeled simply "Torch".
	 */
	public ItemStack setLoreRedstonePlaceTorch() {
		ItemStack item = new ItemStack(Material.REDSTONE_TORCH_ON);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Torch");
		item.setItemMeta(meta);

		return item;
	}

	public ItemStack setLoreRedstonePlaceRedstone() {
		ItemStack item = new ItemStack(Material.REDSTONE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY+"Redstone");
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * First drinkable potion entry. The one-argument PotionData constructor gives the plain form,
	 * neither extended nor upgraded, the same as the explicit (type, false, false) used for
	 * arrows. No custom color is set, so the bottle takes the tint of its base type.
	 */
	public ItemStack setLorePotionNightVision() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.NIGHT_VISION);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Night Vision");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionInvisibility() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.INVISIBILITY);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Invisibility");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLeaping() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.JUMP);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Leaping");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionFireResistance() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.FIRE_RESISTANCE);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Fire Resistance");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionSwiftness() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.SPEED);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Swiftness");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionSlowness() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.SLOWNESS);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Slowness");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionWaterBreathing() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.WATER_BREATHING);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Water Breathing");
		potion.setItemMeta(meta);

		return potion;
	}

	/**
	 * INSTANT_HEAL is labeled "Healing". The order of entries from here on differs from the arrow
	 * list, which puts Harming first and Healing near the end.
	 */
	public ItemStack setLorePotionHealing() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.INSTANT_HEAL);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Healing");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionHarming() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.INSTANT_DAMAGE);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Harming");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionPoison() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.POISON);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Poison");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionRegeneration() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.REGEN);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Regeneration");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionStrength() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.STRENGTH);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Strength");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionWeakness() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.WEAKNESS);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Weakness");
		potion.setItemMeta(meta);

		return potion;
	}

	/**
	 * Luck closes the drinkable list. The same fourteen types follow as splash potions and then as
	 * lingering potions.
	 */
	public ItemStack setLorePotionLuck() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.LUCK);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Normal Luck");
		potion.setItemMeta(meta);

		return potion;
	}	

	/**
	 * First splash entry. The "Trow" builders differ from the drinkable ones only in the
	 * SPLASH_POTION material and the "Splash" prefix.
	 */
	public ItemStack setLorePotionTrowNightVision() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		// The cast holds for splash bottles just as for plain ones. A material without potion meta
		// would fail here with ClassCastException.
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.NIGHT_VISION);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Night Vision");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowInvisibility() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.INVISIBILITY);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Invisibility");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowLeaping() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.JUMP);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Leaping");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowFireResistance() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.FIRE_RESISTANCE);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Fire Resistance");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowSwiftness() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.SPEED);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Swiftness");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowSlowness() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.SLOWNESS);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Slowness");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowWaterBreathing() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.WATER_BREATHING);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Water Breathing");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowHealing() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.INSTANT_HEAL);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Healing");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowHarming() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.INSTANT_DAMAGE);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Harming");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowPoison() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.POISON);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Poison");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowRegeneration() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.REGEN);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Regeneration");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowStrength() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.STRENGTH);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Strength");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowWeakness() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.WEAKNESS);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Weakness");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionTrowLuck() {
		ItemStack potion = new ItemStack(Material.SPLASH_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.LUCK);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Splash Luck");
		potion.setItemMeta(meta);

		return potion;
	}	

	/**
	 * First lingering entry. LINGERING_POTION stacks take the same PotionMeta cast and base data,
	 * with a "Lingering" prefix on the label.
	 */
	public ItemStack setLorePotionLingeringNightVision() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.NIGHT_VISION);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Night Vision");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringInvisibility() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.INVISIBILITY);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Invisibility");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringLeaping() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.JUMP);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Leaping");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringFireResistance() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.FIRE_RESISTANCE);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Fire Resistance");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringSwiftness() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.SPEED);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Swiftness");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringSlowness() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.SLOWNESS);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Slowness");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringWaterBreathing() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.WATER_BREATHING);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Water Breathing");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringHealing() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.INSTANT_HEAL);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Healing");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringHarming() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.INSTANT_DAMAGE);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Harming");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringPoison() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.POISON);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Poison");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringRegeneration() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.REGEN);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Regeneration");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringStrength() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.STRENGTH);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Strength");
		potion.setItemMeta(meta);

		return potion;
	}

	public ItemStack setLorePotionLingeringWeakness() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.WEAKNESS);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Weakness");
		potion.setItemMeta(meta);

		return potion;
	}

	/**
	 * Last lingering entry. Together the three potion families give forty-two potion stacks, one
	 * builder each.
	 */
	public ItemStack setLorePotionLingeringLuck() {
		ItemStack potion = new ItemStack(Material.LINGERING_POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		PotionData data = new PotionData(PotionType.LUCK);
		meta.setBasePotionData(data);
		meta.setDisplayName(ChatColor.GRAY+"Lingering Luck");
		potion.setItemMeta(meta);

		return potion;
	}

	/**
	 * Save pane for a screen where the user picks blocks from their own inventory. It uses the
	 * same green data value and name as the non-profile branches of setLoreSave, with three
	 * instruction lines instead of a click hint.
	 */
	public ItemStack setLoreSaveDrag() {
		ItemStack backButton = new ItemStack(Material.STAINED_GLASS_PANE);
		backButton.setDurability((short) 5);		
		ItemMeta backMeta = backButton.getItemMeta();
		List<String> lore = new ArrayList<String>();
		backMeta.setDisplayName(ChatColor.GREEN+"Save Settings");
		lore.add("");
		lore.add(ChatColor.GRAY+"Select the blocks that");
		lore.add(ChatColor.GRAY+"get their own setting");
		lore.add(ChatColor.GRAY+"from your inventory.");
		backMeta.setLore(lore);
		backButton.setItemMeta(backMeta);
		return backButton;
	}

	/**
	 * Back button. The blue display name "Click:" serves as the first line of the hint, so the
	 * tooltip reads "Click: Back", then "Shift Click: Exit". For that reason the lore has no
	 * leading spacer, unlike the other lists here.
	 */
	public ItemStack setLoreBack() {
		ItemStack backButton = new ItemStack(Material.DARK_OAK_DOOR_ITEM);	
		ItemMeta backMeta = backButton.getItemMeta();
		backMeta.setDisplayName(ChatColor.BLUE+"Click:");
		List<String> backLore = new ArrayList<String>();
		backLore.add(ChatColor.YELLOW+"Back");
		backLore.add("");
		backLore.add(ChatColor.BLUE+"Shift Click:");
		backLore.add(ChatColor.YELLOW+"Exit");
		backMeta.setLore(backLore);
		backButton.setItemMeta(backMeta);
		return backButton;
	}
}
