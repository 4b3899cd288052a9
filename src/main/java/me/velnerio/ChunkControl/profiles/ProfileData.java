/*
 * Maps a three-level numeric position (index1 = category, index2 = sub-group, index3 = slot) to a
 * display name, using nested switch statements with no default branches. Most names are fixed
 * strings. Two item sub-groups instead build the name from a Bukkit material id passed in id. Only
 * getItemNameByIndexes does the work, and it reads nothing but its arguments, so calls can come in
 * any order and repeat freely. Any combination with no matching case at some level returns null,
 * so callers must be ready for a null name.
 */
package me.velnerio.ChunkControl.profiles;

import me.velnerio.ChunkControl.MainClass;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The category numbers in the explanation below match the outer switch of getItemNameByIndexes. No
 * case exists for index1 5, so that value yields null like any other unlisted category.
 */
public class ProfileData {

	/* Explanation:

	int index1 == 0   Animals
	int index1 == 1   Monsters
	int index1 == 2   Potions, Tools, Armor
	int index1 == 3   Items
	int index1 == 4   Splashpotions
	int index1 == 6   Simple Redstone
	
	*/
	
	MainClass plugin;
	
	/**
	 * Only keeps the plugin reference in the field; nothing else is set up, so the lookup method
	 * needs no prior initialisation call.
	 */
	public ProfileData(MainClass plugin)
	{
		this.plugin = plugin;
	}
	
	/**
	 * Picks a branch on index1, then on index2, then usually on index3, and returns the string
	 * assigned in the innermost case. The same index3 can name different things under different
	 * index2 values: (0, 0, 2) gives "Cow", but (0, 1, 2) gives "Parrot". id is read only when
	 * index1 is 3 and index2 is 0 or 1; everywhere else it is ignored.
	 */
	public String getItemNameByIndexes(int index1, int index2, int index3, int id)
	{
		// Stays null whenever a switch level has no case for its index, and that null is what the
		// method returns.
		String name = null;

		// No default at this level, so a negative index1, or any value above 6, skips every
		// branch.
		switch(index1)
		{
			case 0:
				// Animals
				switch (index2)
				{
					// index2 0 and 2 fall through to share one sixteen-entry list (index3 0 to
					// 15). Case 1 has its own seven-entry list, and index2 3 or higher leaves the
					// name null.
					case 0:
					case 2:
						// Class 0 & Class 2 animals
						
						switch (index3)
						{
							case 0:
								name = "Bat";
								break;
							case 1:
								name = "Chicken";
								break;
							case 2:
								name = "Cow";
								break;
							case 3:
								name = "Mooshroom";
								break;
							case 4:
								name = "Pig";
								break;
							case 5:
								name = "Rabbit";
								break;
							case 6:
								name = "Sheep";
								break;
							case 7:
								name = "Skeleton Horese";
								break;
							case 8:
								name = "Squid";
								break;
							case 9:
								name = "Donkey";
								break;
							case 10:
								name = "Horse";
								break;
							case 11:
								name = "Llama";
								break;
							case 12:
								name = "Mule";
								break;
							case 13:
								name = "Ocelot";
								break;
							case 14:
								name = "Parrot";
								break;
							case 15:
								name = "Wolf";
								break;
						}
						
						break;
					// The shorter list reuses names from the full list at different positions,
					// e.g. index3 3 is "Donkey" here but "Mooshroom" under index2 0.
					case 1:
						// Class 1 animals
				
						switch(index3)
						{
							case 0:
								name = "Mooshroom";
								break;
							case 1:
								name = "Sheep";
								break;
							case 2:
								name = "Parrot";
								break;
							case 3:
								name = "Donkey";
								break;
							case 4:
								name = "Horse";
								break;
							case 5:
								name = "Llama";
								break;
							case 6:
								name = "Mule";
								break;
						}	
						break;
				}
				
				break;
			case 1:
				// Monsters
				
				switch (index2)
				{
					// All three index2 values share one list of 24 names, valid for index3 0 to
					// 23. Any other index2 gives null.
					case 0:
					case 1:
					case 2:
						// All monsters
						
						switch (index3)
						{
							case 0:
								name = "Cave Spider";
								break;
							case 1:
								name = "Enderman";
								break;
							case 2:
								name = "Polar Bear";
								break;
							case 3:
								name = "Spider";
								break;
							case 4:
								name = "Zombie Pigman";
								break;
							case 5:
								name = "Blaze";
								break;
							case 6:
								name = "Creeper";
								break;
							case 7:
								name = "Elder Guardian";
								break;
							case 8:
								name = "Endermite";
								break;
							case 9:
								name = "Evoker";
								break;
							case 10:
								name = "Ghast";
								break;
							case 11:
								name = "Guardian";
								break;
							case 12:
								name = "Husk";
								break;
							case 13:
								name = "Magma Cube";
								break;
							case 14:
								name = "Shulker";
								break;
							case 15:
								name = "Silverfish";
								break;
							case 16:
								name = "Skeleton";
								break;
							case 17:
								name = "Slime";
								break;
							case 18:
								name = "Stray";
								break;
							case 19:
								name = "Vex";
								break;
							case 20:
								name = "Vindicator";
								break;
							case 21:
								name = "Witch";
								break;
							case 22:
								name = "Wither Skeleton";
								break;
							case 23:
								name = "Zombie";
								break;
						}
						
						break;
					
				}

				break;
			case 2:
				// Potions
				
				switch (index2)
				{
					// index2 chooses between potions (16 names), tools (25) and armor (20). Each
					// list is addressed by index3 from 0 upward.
					case 0:
						// all potions
						
						switch (index3)
						{
							case 0:
								name = "Night Vision";
								break;
							case 1:
								name = "Invisibility";
								break;
							case 2:
								name = "Leaping";
								break;
							case 3:
								name = "Fire Resistance";
								break;
							case 4:
								name = "Swiftness";
								break;
							case 5:
								name = "Slowness";
								break;
							case 6:
								name = "Water Breathing";
								break;
							case 7:
								name = "Harming";
								break;
							case 8:
								name = "Poison";
								break;
							case 9:
								name = "Regeneration";
								break;
							case 10:
								name = "Strength";
								break;
							case 11:
								name = "Weakness";
								break;
							case 12:
								name = "Healing";
								break;
							case 13:
								name = "Spectral";
								break;
							case 14:
								name = "Luck";
								break;
							case 15:
								name = "Normal";
								break;
						}

						break;
					case 1:
						// Tools
	
						switch (index3)
						{
							// Tools come in blocks of five per kind: swords 0-4, pickaxes 5-9,
							// axes 10-14, shovels 15-19, hoes 20-24. The material order inside a
							// block is not uniform: golden comes before diamond for the first
							// three kinds and after it for shovels and hoes, e.g. 18 is "Diamond
							// Spade" while 3 is "Golden Sword".
							case 0:
								name = "Wooden Sword";
								break;
							case 1:
								name = "Stone Sword";
								break;
							case 2:
								name = "Iron Sword";
								break;
							case 3:
								name = "Golden Sword";
								break;
							case 4:
								name = "Diamond Sword";
								break;
							case 5:
								name = "Wooden Pickaxe";
								break;
							case 6:
								name = "Stone Pickaxe";
								break;
							case 7:
								name = "Iron Pickaxe";
								break;
							case 8:
								name = "Golden Pickaxe";
								break;
							case 9:
								name = "Diamond Pickaxe";
								break;
							case 10:
								name = "Wooden Axe";
								break;
							case 11:
								name = "Stone Axe";
								break;
							case 12:
								name = "Iron Axe";
								break;
							case 13:
								name = "Golden Axe";
								break;
							case 14:
								name = "Diamond Axe";
								break;
							case 15:
								name = "Wooden Shovel";
								break;
							case 16:
								name = "Stone Spade";
								break;
							case 17:
								name = "Iron Spade";
								break;
							case 18:
								name = "Diamond Spade";
								break;
							case 19:
								name = "Golden Spade";
								break;
							case 20:
								name = "Wooden Hoe";
								break;
							case 21:
								name = "Stone Hoe";
								break;
							case 22:
								name = "Iron Hoe";
								break;
							case 23:
								name = "Diamond Hoe";
								break;
							case 24:
								name = "Golden Hoe";
								break;
						}

						break;
					case 2:
						// Armor
	
						switch (index3)
						{
							// Armor comes in blocks of five per slot: helmets 0-4, chestplates
							// 5-9, leggings 10-14, boots 15-19. Each block keeps the order
							// leather, chain, iron, diamond, golden, so index3 = 5 * slot +
							// material; e.g. 12 = 5 * 2 + 2 gives "Iron Leggings".
							case 0:
								name = "Leather Cap";
								break;
							case 1:
								name = "Chain Helmet";
								break;
							case 2:
								name = "Iron Helmet";
								break;
							case 3:
								name = "Diamond Helmet";
								break;
							case 4:
								name = "Golden Helmet";
								break;
							case 5:
								name = "Leather Tunic";
								break;
							case 6:
								name = "Chain Chestplate";
								break;
							case 7:
								name = "Iron Chestplate";
								break;
							case 8:
								name = "Diamond Chestplate";
								break;
							case 9:
								name = "Golden Chestplate";
								break;
							case 10:
								name = "Leather Pants";
								break;
							case 11:
								name = "Chain Leggings";
								break;
							case 12:
								name = "Iron Leggings";
								break;
							case 13:
								name = "Diamond Leggings";
								break;
							case 14:
								name = "Golden Leggings";
								break;
							case 15:
								name = "Leather Boots";
								break;
							case 16:
								name = "Chain Boots";
								break;
							case 17:
								name = "Iron Boots";
								break;
							case 18:
								name = "Diamond Boots";
								break;
							case 19:
								name = "Golden Boots";
								break;
						}

						break;
				}
					
				break;
				
			case 3: 
				
				// For sub-groups 0 and 1, index3 plays no part; the name comes entirely from id.
				switch (index2)
				{
					case 0:
						// Items Blocks
						
						ItemStack item = new ItemStack(Material.STONE);
						item.setTypeId(id);
														
						// Turns the enum constant name into a capitalised word, e.g. DIAMOND_SWORD
						// becomes "diamond_sword", then "Diamond_sword". Underscores are kept and
						// only the first letter is upper-cased.
						name = item.getType().name().toLowerCase();
						// substring(0, 1) needs at least one character, which every enum constant
						// name has.
						String first = name.substring(0, 1).toUpperCase();
						name = name.substring(1, name.length());
						name = first + name;
						
						break;
					case 1:
						// Items Plants
	
						item = new ItemStack(Material.STONE);
						item.setTypeId(id);
														
						name = item.getType().name().toLowerCase();
						first = name.substring(0, 1).toUpperCase();
						name = name.substring(1, name.length());
						name = first + name;
	
						break;
					case 2:
						// Items Others
						
						switch (index3)
						{
							case 0:
								name = "Beacon";
								break;
							case 1:
								name = "Note Block";
								break;
							case 2:
								name = "Jukebox";
								break;
							case 3:
								name = "Chest";
								break;
							case 4:
								name = "Workbench";
								break;
							case 5:
								name = "Furnace";
								break;
							case 6:
								name = "Enderportal";
								break;
							case 7:
								name = "Flowerpot";
								break;
							case 8:
								name = "Anvil";
								break;
							case 9:
								name = "Armor Stand";
								break;
							case 10:
								name = "Brewing Stand";
								break;
							case 11:
								name = "Item Frame";
								break;
							case 12:
								name = "Cauldron";
								break;
							case 13:
								name = "Ender Chest";
								break;
							case 14:
								name = "Trap Door";
								break;
							case 15:
								name = "Fence Gate";
								break;
							case 16:
								name = "Door";
								break;
						}
	
						break;
				}
	
				break;
			case 4:
				// Splash Potions
				
				switch (index2)
				{
					// index2 0 gives a 14-entry splash-only list. Index2 1 and 2 share a 42-entry
					// list covering three potion forms. The effect order differs from the plain
					// potion list under index1 2, e.g. slot 7 is "Splash Healing" here but
					// "Harming" there.
					case 0:
						// Normal Splash Potions
						
						switch (index3)
						{
						// Same effect order as each 14-entry block of the combined list below, so
						// slot k here names the same potion as slot k + 14 under index2 1 or 2.
						case 0:
							name = "Splash Night Vision";
							break;
						case 1:
							name = "Splash Invisibility";
							break;
						case 2:
							name = "Splash Leaping";
							break;
						case 3:
							name = "Splash Fire Resistance";
							break;
						case 4:
							name = "Splash Swiftness";
							break;
						case 5:
							name = "Splash Slowness";
							break;
						case 6:
							name = "Splash Water Breathing";
							break;
						case 7:
							name = "Splash Healing";
							break;
						case 8:
							name = "Splash Harming";
							break;
						case 9:
							name = "Splash Poison";
							break;
						case 10:
							name = "Splash Regeneration";
							break;
						case 11:
							name = "Splash Strength";
							break;
						case 12:
							name = "Splash Weakness";
							break;
						case 13:
							name = "Splash Luck";
							break;
						}
	
						break;
					case 1:
					case 2:
						// Normal, Splash & Lingering Potions
						
						switch (index3)
						{
						// Three blocks of 14 with identical effect order: normal 0-13, splash
						// 14-27, lingering 28-41. So index3 / 14 picks the form and index3 % 14
						// picks the effect. Example: 30 / 14 = 2 (lingering) and 30 % 14 = 2
						// (Leaping) give "Lingering Leaping".
						case 0:
							name = "Normal Night Vision";
							break;
						case 1:
							name = "Normal Invisibility";
							break;
						case 2:
							name = "Normal Leaping";
							break;
						case 3:
							name = "Normal Fire Resistance";
							break;
						case 4:
							name = "Normal Swiftness";
							break;
						case 5:
							name = "Normal Slowness";
							break;
						case 6:
							name = "Normal Water Breathing";
							break;
						case 7:
							name = "Normal Healing";
							break;
						case 8:
							name = "Normal Harming";
							break;
						case 9:
							name = "Normal Poison";
							break;
						case 10:
							name = "Normal Regeneration";
							break;
						case 11:
							name = "Normal Strength";
							break;
						case 12:
							name = "Normal Weakness";
							break;
						case 13:
							name = "Normal Luck";
							break;
						case 14:
							name = "Splash Night Vision";
							break;
						case 15:
							name = "Splash Invisibility";
							break;
						case 16:
							name = "Splash Leaping";
							break;
						case 17:
							name = "Splash Fire Resistance";
							break;
						case 18:
							name = "Splash Swiftness";
							break;
						case 19:
							name = "Splash Slowness";
							break;
						case 20:
							name = "Splash Water Breathing";
							break;
						case 21:
							name = "Splash Healing";
							break;
						case 22:
							name = "Splash Harming";
							break;
						case 23:
							name = "Splash Poison";
							break;
						case 24:
							name = "Splash Regeneration";
							break;
						case 25:
							name = "Splash Strength";
							break;
						case 26:
							name = "Splash Weakness";
							break;
						case 27:
							name = "Splash Luck";
							break;
						case 28:
							name = "Lingering Night Vision";
							break;
						case 29:
							name = "Lingering Invisibility";
							break;
						case 30:
							name = "Lingering Leaping";
							break;
						case 31:
							name = "Lingering Fire Resistance";
							break;
						case 32:
							name = "Lingering Swiftness";
							break;
						case 33:
							name = "Lingering Slowness";
							break;
						case 34:
							name = "Lingering Water Breathing";
							break;
						case 35:
							name = "Lingering Healing";
							break;
						case 36:
							name = "Lingering Harming";
							break;
						case 37:
							name = "Lingering Poison";
							break;
						case 38:
							name = "Lingering Regeneration";
							break;
						case 39:
							name = "Lingering Strength";
							break;
						case 40:
							name = "Lingering Weakness";
							break;
						case 41:
							name = "Lingering Luck";
							break;
						}
	
						break;
				}
				
				break;
			case 6:
				// Simple Redstone
				
				switch (index2)
				{
					// index2 0 and 1 share the 24-entry list (index3 0 to 23). index2 2 uses a
					// shorter 15-entry list, and any other index2 gives null.
					case 0:
					case 1:
						// Blocks & Plants
						
						switch (index3)
						{
						case 0:
							name = "Stone Pressure Plate";
							break;
						case 1:
							name = "Wooden Pressure Plate";
							break;
						case 2:
							name = "Weighted Pressure Plate (Heavy)";
							break;
						case 3:
							name = "Weighted Pressure Plate (Light)";
							break;
						case 4:
							name = "Stone Button";
							break;
						case 5:
							name = "Lever";
							break;
						case 6:
							name = "Tripwire Hook";
							break;
						case 7:
							name = "Hopper";
							break;
						case 8:
							name = "Daylight Sensor";
							break;
						case 9:
							name = "Wooden Button";
							break;
						case 10:
							name = "Redstone Lamp";
							break;
						case 11:
							name = "Piston";
							break;
						case 12:
							name = "Sticky Piston";
							break;
						case 13:
							name = "Dispenser";
							break;
						case 14:
							name = "Dropper";
							break;
						case 15:
							name = "Observer";
							break;
						case 16:
							name = "Redstone Block";
							break;
						case 17:
							name = "Iron Trapdoor";
							break;
						case 18:
							name = "Iron Door";
							break;
						case 19:
							name = "Trapped Chest";
							break;						
						case 20:
							name = "Repeater";
							break;
						case 21:
							name = "Comparator";
							break;
						case 22:
							name = "Torch";
							break;
						case 23:
							name = "Redstone Wire";
							break;
	
						}
	
						break;
					case 2:
						// Items
						
						switch (index3)
						{
						// Slots 0 to 9 name the same things as the list above, but later positions
						// diverge. For example, index3 10 is "Repeater" here but "Redstone Lamp"
						// under index2 0 or 1, and entries such as Piston or Redstone Block have
						// no slot in this list.
						case 0:
							name = "Stone Pressure Plate";
							break;
						case 1:
							name = "Wooden Pressure Plate";
							break;
						case 2:
							name = "Weighted Pressure Plate (Heavy)";
							break;
						case 3:
							name = "Weighted Pressure Plate (Light)";
							break;
						case 4:
							name = "Stone Button";
							break;
						case 5:
							name = "Lever";
							break;
						case 6:
							name = "Tripwire Hook";
							break;
						case 7:
							name = "Hopper";
							break;
						case 8:
							name = "Daylight Sensor";
							break;
						case 9:
							name = "Wooden Button";
							break;
						case 10:
							name = "Repeater";
							break;
						case 11:
							name = "Comparator";
							break;
						case 12:
							name = "Dispenser";
							break;
						case 13:
							name = "Dropper";
							break;
						case 14:
							name = "Observer";
							break;
	
						}
	
						break;
				}
				
				break;
		}
		
		// Reached after every path. Each inner case assigns exactly one name and breaks, so the
		// value is either that name or the initial null when some level had no match.
		return name;
		
	}
	
}
