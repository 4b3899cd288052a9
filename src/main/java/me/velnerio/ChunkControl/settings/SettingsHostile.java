/*
 * Turns a compact hostile-mob settings string into Yes/No status lore on menu items, and reads
 * that lore back into bracketed digit strings. prepareHostileStuff splits a slash-separated row
 * into three 24-entry comma lists and three single flags. It picks a layout by the exact menu
 * title, writes status lines onto items in the caller's array and mirrors each changed item into
 * the given inventory. getPositionSetting walks the same slot numbers in ascending order, strips
 * colour from a status line and appends 0 or 1 per slot to a caller-owned StringBuilder. The two
 * methods agree only through slot numbers and the text "Current Setting: No", so a change to
 * either side must be matched on the other.
 */
package me.velnerio.ChunkControl.settings;

import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SettingsHostile {
	
	/**
	 * Plugin instance handed in by the constructor; nothing else in this class assigns it.
	 */
	MainClass plugin;
	
	/**
	 * Only stores the plugin reference; no menu work happens until one of the two methods is
	 * called.
	 */
	public SettingsHostile(MainClass plugin){
		this.plugin = plugin;
	}

	/**
	 * Fills status lore for one menu. Each array index is treated as the inventory slot of the
	 * same number, so the per-mob menus need the array to reach index 42 and the overall menus
	 * index 33; a null stack at a used slot throws. The overall and summary paths add to the
	 * item's existing lore, so those items must already carry lore. The stacks are changed in
	 * place, set into inv and the same array is returned, so the caller's array and the open
	 * inventory hold the same updated items.
	 */
	public ItemStack[] prepareHostileStuff(ItemStack[] itemStack, String hostileSettingRow, String title, int chunkCount, boolean profile, Inventory inv) {	
		// Row layout by index: 0 attack list, 1 damage list, 2 spawn list, 3 overall attack flag,
		// 4 overall damage flag, 5 overall spawn flag. For example "L1/L2/L3/1/0/1" gives the
		// flags "1", "0" and "1". Fewer than six parts throws ArrayIndexOutOfBoundsException, and
		// because String.split drops trailing empty parts, a row ending "/1/0/" counts as five
		// parts and fails at index 5.
		String specificAttackHostileSettings = hostileSettingRow.split("/")[0];
		// The row is split again for every field; each call gives the same array, so each variable
		// simply reads one fixed index.
		String specificDamageHostileSettings = hostileSettingRow.split("/")[1];
		String specificSpawnHostileSettings = hostileSettingRow.split("/")[2];
		// The three overall flags are single tokens, tested later against the exact text "0";
		// every other value, including an empty token, counts as on.
		String allAttackHostileSetting = hostileSettingRow.split("/")[3];
		String allDamageHostileSetting = hostileSettingRow.split("/")[4];
		String allSpawnHostileSetting = hostileSettingRow.split("/")[5];
		// meta and lore are reused for every item below; each block reassigns both before use, so
		// nothing carries over from one item to the next.
		ItemMeta meta;
		List<String> lore;
		// Titles must match exactly, leading spaces included; "Hostile Settings" without its
		// padding matches no case and falls to the summary branch.
		switch (title) {
			// Both overall-menu titles share one layout; the profile flag plays no part in this
			// branch.
			case "           Hostile Settings": // IF TRY TO SET ALL SETTINGS
			case "       Hostile Profile Settings":
				// Slot 29 shows the overall attack flag, row field 3. Its existing lore is kept
				// and two lines are added after it, so running this twice on the same stack adds
				// four lines, not two.
				meta = itemStack[29].getItemMeta();// ATTACK HOSTILE ITEM
				lore = meta.getLore();
				// A blank grey line separates the item's existing text from the status line added
				// next.
				lore.add(ChatColor.GRAY + "");
				// Only exactly "0" shows red No; "1", "2" or an empty field all show green Yes.
				if (allAttackHostileSetting.equals("0")) 
					lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
				else 
					lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
				// setLore stores the extended list on the meta, and setItemMeta is what writes
				// that meta back onto the stack.
				meta.setLore(lore);
				itemStack[29].setItemMeta(meta);
				// The updated stack is put into the inventory at the slot equal to its array
				// index, so the open menu shows the change.
				inv.setItem(29, itemStack[29]);
				// Slot 31 repeats the same steps for the overall damage flag, row field 4.
				meta = itemStack[31].getItemMeta();// ALL HOSTILE DAMAGE ITEM
				lore = meta.getLore();
				lore.add(ChatColor.GRAY + "");
				// Same rule as slot 29: only the exact text "0" reads as No.
				if (allDamageHostileSetting.equals("0")) 
					lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
				else 
					lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
				// The grown list goes back onto slot 31's meta and stack.
				meta.setLore(lore);
				itemStack[31].setItemMeta(meta);
				// Mirrors slot 31 into the inventory.
				inv.setItem(31, itemStack[31]);
				// Slot 33 carries the overall spawn flag, row field 5; a row ending "/1/0/0" shows
				// Yes, No, No across slots 29, 31 and 33.
				meta = itemStack[33].getItemMeta();// ALL HOSTILE SPAWNING ITEM
				lore = meta.getLore();
				lore.add(ChatColor.GRAY + "");
				// A spawn flag of "0" shows No; anything else shows Yes.
				if (allSpawnHostileSetting.equals("0")) 
					lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
				else 
					lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
				// Writes slot 33's lore back onto its stack.
				meta.setLore(lore);
				itemStack[33].setItemMeta(meta);
				// Last of the three mirrored slots for the overall layout.
				inv.setItem(33, itemStack[33]);
				// Leaves the outer switch; the three per-mob lists are never read for these
				// titles.
				break;
			// Every title not named in a case lands here, even though this label sits between
			// other cases, since default is taken only when no case string matches. Only slot 21
			// changes: its existing lore gains a blank line, an optional chunk line and three
			// status lines.
			default: // HOSTILE SUMMARY ITEM
				meta = itemStack[21].getItemMeta();
				lore = meta.getLore();
				// Blank separator keeps the summary lines apart from the item's existing text.
				lore.add(ChatColor.GRAY + "");
				// Profile menus leave out the chunk count. With profile false and chunkCount 4,
				// "Chunks: 4" comes first and the item gains five lines instead of four.
				if (!profile)
					lore.add(ChatColor.GRAY + "Chunks: " + ChatColor.WHITE + chunkCount);
				// The three summary lines run attack, damage, spawn, matching row fields 3, 4 and
				// 5; each uses the same "0 means No" test as the overall menus.
				if (allAttackHostileSetting.equals("0")) 
					lore.add(ChatColor.GRAY + "Attack Hostile: " + ChatColor.RED + "No");
				else 
					lore.add(ChatColor.GRAY + "Attack Hostile: " + ChatColor.GREEN + "Yes");
				// Damage line from row field 4; e.g. "0" gives red No.
				if (allDamageHostileSetting.equals("0")) 
					lore.add(ChatColor.GRAY + "Hostile Damage: " + ChatColor.RED + "No");
				else 
					lore.add(ChatColor.GRAY + "Hostile Damage: " + ChatColor.GREEN + "Yes");
				// Spawn line from row field 5; any value but "0" gives green Yes.
				if (allSpawnHostileSetting.equals("0")) 
					lore.add(ChatColor.GRAY + "Hostile Spawning: " + ChatColor.RED + "No");
				else 
					lore.add(ChatColor.GRAY + "Hostile Spawning: " + ChatColor.GREEN + "Yes");
				// Stores the grown lore on slot 21 and mirrors it into the inventory, as the
				// overall branch does for its three slots.
				meta.setLore(lore);
				itemStack[21].setItemMeta(meta);
				inv.setItem(21, itemStack[21]);
				// Without this break, control would fall into the per-mob cases written next.
				break;
			// Six per-mob titles, a plain and a profile form for each of attack, damage and spawn,
			// share this branch; the inner switch chooses which comma list to read.
			case "      Attack Specific Hostile":
			case "  Attack Specific Hostile Profile":
			case "  Damage Specific Hostile Profile":
			case "      Damage Specific Hostile":
			case "  Spawn Specific Hostile Profile":
			case "       Spawn Specific Hostile":
				// Holds one comma-list entry at a time; its empty starting value is always
				// replaced before any comparison.
				String current = "";
				// The title is tested again to choose the list; any title that reaches here
				// matches one inner case, because the outer cases name the same six strings.
				switch (title) {
					case "      Attack Specific Hostile":
					case "  Attack Specific Hostile Profile":
						// Attack entry 0 drives slot 11. The 24 entries map in order onto slots
						// 11-15, 19-25, 28-34 and 38-42, so entry 7 lands on slot 21 and entry 19
						// on slot 38. A list with fewer than 24 comma fields throws once the index
						// runs past its end.
						current = specificAttackHostileSettings.split(",")[0];
						meta = itemStack[11].getItemMeta();// HOSTILE CAVE SPIDER ITEM
						// A fresh list replaces whatever lore the item had, so the status always
						// ends up as the last line, which is the line getPositionSetting reads
						// back for positions 5 to 7.
						lore = new ArrayList<String>();
						// The first of the two lines is an empty string, giving a gap above the
						// status.
						lore.add("");
						// Only exactly "0" shows No; "1", or " 0" with a leading space, shows Yes.
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						// Stores the two-line lore on the meta, then on the stack, then in the
						// inventory.
						meta.setLore(lore);
						itemStack[11].setItemMeta(meta);
						inv.setItem(11, itemStack[11]);
						
						// Entry 1 goes to slot 12, the next slot along.
						current = specificAttackHostileSettings.split(",")[1];
						meta = itemStack[12].getItemMeta();// endermen ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[12].setItemMeta(meta);
						inv.setItem(12, itemStack[12]);
						
						// Entry 2 goes to slot 13, the middle of the first group of five.
						current = specificAttackHostileSettings.split(",")[2];
						meta = itemStack[13].getItemMeta();// POLAR BEAR ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[13].setItemMeta(meta);
						inv.setItem(13, itemStack[13]);
						
						// Entry 3 goes to slot 14.
						current = specificAttackHostileSettings.split(",")[3];
						meta = itemStack[14].getItemMeta();// SPIDER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[14].setItemMeta(meta);
						inv.setItem(14, itemStack[14]);
						
						// Entry 4 goes to slot 15, the last of the first group of five.
						current = specificAttackHostileSettings.split(",")[4];
						meta = itemStack[15].getItemMeta();// zombiePigmansItem ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[15].setItemMeta(meta);
						inv.setItem(15, itemStack[15]);
						
						// Entry 5 goes to slot 19: the map jumps from 15 to 19, so slots 16 to 18
						// are never written by this method.
						current = specificAttackHostileSettings.split(",")[5];
						meta = itemStack[19].getItemMeta();// BLAZE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[19].setItemMeta(meta);
						inv.setItem(19, itemStack[19]);
						
						// Entry 6 goes to slot 20.
						current = specificAttackHostileSettings.split(",")[6];
						meta = itemStack[20].getItemMeta();// CREEPER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[20].setItemMeta(meta);
						inv.setItem(20, itemStack[20]);
						
						// Entry 7 goes to slot 21, the slot the summary branch extends; in these
						// menus its lore is rebuilt from nothing instead.
						current = specificAttackHostileSettings.split(",")[7];
						meta = itemStack[21].getItemMeta();// ELDER GUARDIAN ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[21].setItemMeta(meta);
						inv.setItem(21, itemStack[21]);
						
						// Entry 8 goes to slot 22.
						current = specificAttackHostileSettings.split(",")[8];
						meta = itemStack[22].getItemMeta();// ENDERMITE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[22].setItemMeta(meta);
						inv.setItem(22, itemStack[22]);
						
						// Entry 9 goes to slot 23.
						current = specificAttackHostileSettings.split(",")[9];
						meta = itemStack[23].getItemMeta();// EVOKER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[23].setItemMeta(meta);
						inv.setItem(23, itemStack[23]);
						
						// Entry 10 goes to slot 24.
						current = specificAttackHostileSettings.split(",")[10];
						meta = itemStack[24].getItemMeta();// GHAST ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[24].setItemMeta(meta);
						inv.setItem(24, itemStack[24]);
						
						// Entry 11 goes to slot 25, closing the seven-slot group 19 to 25.
						current = specificAttackHostileSettings.split(",")[11];
						meta = itemStack[25].getItemMeta();// GUARDIAN ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[25].setItemMeta(meta);
						inv.setItem(25, itemStack[25]);
						
						// Entry 12 goes to slot 28; slots 26 and 27 are skipped.
						current = specificAttackHostileSettings.split(",")[12];
						meta = itemStack[28].getItemMeta();// HUSK ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[28].setItemMeta(meta);
						inv.setItem(28, itemStack[28]);
						
						// Entry 13 goes to slot 29, which the overall menus use for the attack
						// flag; here it holds a per-mob value with replaced lore.
						current = specificAttackHostileSettings.split(",")[13];
						meta = itemStack[29].getItemMeta();// MAGMA CUBE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[29].setItemMeta(meta);
						inv.setItem(29, itemStack[29]);
						
						// Entry 14 goes to slot 30.
						current = specificAttackHostileSettings.split(",")[14];
						meta = itemStack[30].getItemMeta();// SHULKER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[30].setItemMeta(meta);
						inv.setItem(30, itemStack[30]);
						
						// Entry 15 goes to slot 31, the overall damage slot in the other layout.
						current = specificAttackHostileSettings.split(",")[15];
						meta = itemStack[31].getItemMeta();// SILVERFISH ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[31].setItemMeta(meta);
						inv.setItem(31, itemStack[31]);
						
						// Entry 16 goes to slot 32.
						current = specificAttackHostileSettings.split(",")[16];
						meta = itemStack[32].getItemMeta();// SKELETON ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[32].setItemMeta(meta);
						inv.setItem(32, itemStack[32]);
						
						// Entry 17 goes to slot 33, the overall spawn slot in the other layout.
						current = specificAttackHostileSettings.split(",")[17];
						meta = itemStack[33].getItemMeta();// SLIME ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[33].setItemMeta(meta);
						inv.setItem(33, itemStack[33]);
						
						// Entry 18 goes to slot 34, closing the group 28 to 34.
						current = specificAttackHostileSettings.split(",")[18];
						meta = itemStack[34].getItemMeta();// STRAY ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[34].setItemMeta(meta);
						inv.setItem(34, itemStack[34]);
						
						// Entry 19 goes to slot 38; slots 35 to 37 are skipped.
						current = specificAttackHostileSettings.split(",")[19];
						meta = itemStack[38].getItemMeta();// VEX ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[38].setItemMeta(meta);
						inv.setItem(38, itemStack[38]);
						
						// Entry 20 goes to slot 39.
						current = specificAttackHostileSettings.split(",")[20];
						meta = itemStack[39].getItemMeta();// VINDICATOR ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[39].setItemMeta(meta);
						inv.setItem(39, itemStack[39]);
						
						// Entry 21 goes to slot 40.
						current = specificAttackHostileSettings.split(",")[21];
						meta = itemStack[40].getItemMeta();// WITCH ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[40].setItemMeta(meta);
						inv.setItem(40, itemStack[40]);
						
						// Entry 22 goes to slot 41.
						current = specificAttackHostileSettings.split(",")[22];
						meta = itemStack[41].getItemMeta();// WITHER SKELETON ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[41].setItemMeta(meta);
						inv.setItem(41, itemStack[41]);
						
						// Entry 23 goes to slot 42, the last one read; comma fields after the 24th
						// are ignored.
						current = specificAttackHostileSettings.split(",")[23];
						meta = itemStack[42].getItemMeta();// ZOMBIE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[42].setItemMeta(meta);
						inv.setItem(42, itemStack[42]);
						// Ends the attack block so the damage and spawn blocks below are not also
						// applied.
						break;
						
					// Damage titles read row field 1 with the same entry-to-slot map. The slot
					// follows from the entry n: 11 + n for 0-4, 14 + n for 5-11, 16 + n for 12-18,
					// 19 + n for 19-23.
					case "  Damage Specific Hostile Profile":
					case "      Damage Specific Hostile":
						// Damage entry 0 gives 11 + 0 = slot 11.
						current = specificDamageHostileSettings.split(",")[0];
						meta = itemStack[11].getItemMeta();// HOSTILE CAVE SPIDER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[11].setItemMeta(meta);
						inv.setItem(11, itemStack[11]);
						
						// Damage entry 1 gives 11 + 1 = slot 12.
						current = specificDamageHostileSettings.split(",")[1];
						meta = itemStack[12].getItemMeta();// endermen ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[12].setItemMeta(meta);
						inv.setItem(12, itemStack[12]);
						
						// Damage entry 2 gives 11 + 2 = slot 13.
						current = specificDamageHostileSettings.split(",")[2];
						meta = itemStack[13].getItemMeta();// POLAR BEAR ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[13].setItemMeta(meta);
						inv.setItem(13, itemStack[13]);
						
						// Damage entry 3 gives 11 + 3 = slot 14.
						current = specificDamageHostileSettings.split(",")[3];
						meta = itemStack[14].getItemMeta();// SPIDER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[14].setItemMeta(meta);
						inv.setItem(14, itemStack[14]);
						
						// Damage entry 4 gives 11 + 4 = slot 15.
						current = specificDamageHostileSettings.split(",")[4];
						meta = itemStack[15].getItemMeta();// zombiePigmans ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[15].setItemMeta(meta);
						inv.setItem(15, itemStack[15]);
						
						// Damage entry 5 gives 14 + 5 = slot 19, the first of the second group.
						current = specificDamageHostileSettings.split(",")[5];
						meta = itemStack[19].getItemMeta();// BLAZE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[19].setItemMeta(meta);
						inv.setItem(19, itemStack[19]);
						
						// Damage entry 6 gives 14 + 6 = slot 20.
						current = specificDamageHostileSettings.split(",")[6];
						meta = itemStack[20].getItemMeta();// CREEPER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[20].setItemMeta(meta);
						inv.setItem(20, itemStack[20]);
						
						// Damage entry 7 gives 14 + 7 = slot 21.
						current = specificDamageHostileSettings.split(",")[7];
						meta = itemStack[21].getItemMeta();// ELDER GUARDIAN ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[21].setItemMeta(meta);
						inv.setItem(21, itemStack[21]);
						
						// Damage entry 8 gives 14 + 8 = slot 22.
						current = specificDamageHostileSettings.split(",")[8];
						meta = itemStack[22].getItemMeta();// ENDERMITE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[22].setItemMeta(meta);
						inv.setItem(22, itemStack[22]);
						
						// Damage entry 9 gives 14 + 9 = slot 23.
						current = specificDamageHostileSettings.split(",")[9];
						meta = itemStack[23].getItemMeta();// EVOKER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[23].setItemMeta(meta);
						inv.setItem(23, itemStack[23]);
						
						// Damage entry 10 gives 14 + 10 = slot 24.
						current = specificDamageHostileSettings.split(",")[10];
						meta = itemStack[24].getItemMeta();// GHAST ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[24].setItemMeta(meta);
						inv.setItem(24, itemStack[24]);
						
						// Damage entry 11 gives 14 + 11 = slot 25, the last of the second group.
						current = specificDamageHostileSettings.split(",")[11];
						meta = itemStack[25].getItemMeta();// GUARDIAN ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[25].setItemMeta(meta);
						inv.setItem(25, itemStack[25]);
						
						// Damage entry 12 gives 16 + 12 = slot 28, the first of the third group.
						current = specificDamageHostileSettings.split(",")[12];
						meta = itemStack[28].getItemMeta();// HUSK ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[28].setItemMeta(meta);
						inv.setItem(28, itemStack[28]);
						
						// Damage entry 13 gives 16 + 13 = slot 29.
						current = specificDamageHostileSettings.split(",")[13];
						meta = itemStack[29].getItemMeta();// MAGMA CUBE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[29].setItemMeta(meta);
						inv.setItem(29, itemStack[29]);
						
						// Damage entry 14 gives 16 + 14 = slot 30.
						current = specificDamageHostileSettings.split(",")[14];
						meta = itemStack[30].getItemMeta();// SHULKER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[30].setItemMeta(meta);
						inv.setItem(30, itemStack[30]);
						
						// Damage entry 15 gives 16 + 15 = slot 31.
						current = specificDamageHostileSettings.split(",")[15];
						meta = itemStack[31].getItemMeta();// SILVERFISH ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[31].setItemMeta(meta);
						inv.setItem(31, itemStack[31]);
						
						// Damage entry 16 gives 16 + 16 = slot 32.
						current = specificDamageHostileSettings.split(",")[16];
						meta = itemStack[32].getItemMeta();// SKELETON ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[32].setItemMeta(meta);
						inv.setItem(32, itemStack[32]);
						
						// Damage entry 17 gives 16 + 17 = slot 33.
						current = specificDamageHostileSettings.split(",")[17];
						meta = itemStack[33].getItemMeta();// SLIME ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[33].setItemMeta(meta);
						inv.setItem(33, itemStack[33]);
						
						// Damage entry 18 gives 16 + 18 = slot 34, the last of the third group.
						current = specificDamageHostileSettings.split(",")[18];
						meta = itemStack[34].getItemMeta();// STRAY ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[34].setItemMeta(meta);
						inv.setItem(34, itemStack[34]);
						
						// Damage entry 19 gives 19 + 19 = slot 38, the first of the last group.
						current = specificDamageHostileSettings.split(",")[19];
						meta = itemStack[38].getItemMeta();// VEX ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[38].setItemMeta(meta);
						inv.setItem(38, itemStack[38]);
						
						// Damage entry 20 gives 19 + 20 = slot 39.
						current = specificDamageHostileSettings.split(",")[20];
						meta = itemStack[39].getItemMeta();// VINDICATOR ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[39].setItemMeta(meta);
						inv.setItem(39, itemStack[39]);
						
						// Damage entry 21 gives 19 + 21 = slot 40.
						current = specificDamageHostileSettings.split(",")[21];
						meta = itemStack[40].getItemMeta();// WITCH ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[40].setItemMeta(meta);
						inv.setItem(40, itemStack[40]);
						
						// Damage entry 22 gives 19 + 22 = slot 41.
						current = specificDamageHostileSettings.split(",")[22];
						meta = itemStack[41].getItemMeta();// WITHER SKELETON ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[41].setItemMeta(meta);
						inv.setItem(41, itemStack[41]);
						
						// Damage entry 23 gives 19 + 23 = slot 42; a 23-field damage list throws
						// here.
						current = specificDamageHostileSettings.split(",")[23];
						meta = itemStack[42].getItemMeta();// ZOMBIE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[42].setItemMeta(meta);
						inv.setItem(42, itemStack[42]);
						// Ends the damage block.
						break;
						
					// Spawn titles read row field 2 with the same map. Each slot written here is
					// read back by getPositionSetting position 7 as one digit, in the same order
					// as the entries.
					case "  Spawn Specific Hostile Profile":
					case "       Spawn Specific Hostile":
						// Spawn entry 0, slot 11, comes back as the first digit, right after the
						// "[".
						current = specificSpawnHostileSettings.split(",")[0];
						meta = itemStack[11].getItemMeta();// HOSTILE CAVE SPIDER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[11].setItemMeta(meta);
						inv.setItem(11, itemStack[11]);
						
						// Spawn entry 1 on slot 12 becomes the second digit.
						current = specificSpawnHostileSettings.split(",")[1];
						meta = itemStack[12].getItemMeta();// endermen ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[12].setItemMeta(meta);
						inv.setItem(12, itemStack[12]);
						
						// Spawn entry 2 on slot 13 becomes the third digit.
						current = specificSpawnHostileSettings.split(",")[2];
						meta = itemStack[13].getItemMeta();// POLAR BEAR ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[13].setItemMeta(meta);
						inv.setItem(13, itemStack[13]);
						
						// Spawn entry 3 on slot 14 becomes the fourth digit.
						current = specificSpawnHostileSettings.split(",")[3];
						meta = itemStack[14].getItemMeta();// SPIDER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[14].setItemMeta(meta);
						inv.setItem(14, itemStack[14]);
						
						// Spawn entry 4 on slot 15 becomes the fifth digit.
						current = specificSpawnHostileSettings.split(",")[4];
						meta = itemStack[15].getItemMeta();// zombiePigmans ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[15].setItemMeta(meta);
						inv.setItem(15, itemStack[15]);
						
						// Spawn entry 5 on slot 19 becomes the sixth digit.
						current = specificSpawnHostileSettings.split(",")[5];
						meta = itemStack[19].getItemMeta();// BLAZE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[19].setItemMeta(meta);
						inv.setItem(19, itemStack[19]);
						
						// Spawn entry 6 on slot 20 becomes the seventh digit.
						current = specificSpawnHostileSettings.split(",")[6];
						meta = itemStack[20].getItemMeta();// CREEPER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[20].setItemMeta(meta);
						inv.setItem(20, itemStack[20]);
						
						// Spawn entry 7 on slot 21 becomes the eighth digit.
						current = specificSpawnHostileSettings.split(",")[7];
						meta = itemStack[21].getItemMeta();// ELDER GUARDIAN ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[21].setItemMeta(meta);
						inv.setItem(21, itemStack[21]);
						
						// Spawn entry 8 on slot 22 becomes the ninth digit.
						current = specificSpawnHostileSettings.split(",")[8];
						meta = itemStack[22].getItemMeta();// ENDERMITE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[22].setItemMeta(meta);
						inv.setItem(22, itemStack[22]);
						
						// Spawn entry 9 on slot 23 becomes the tenth digit.
						current = specificSpawnHostileSettings.split(",")[9];
						meta = itemStack[23].getItemMeta();// EVOKER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[23].setItemMeta(meta);
						inv.setItem(23, itemStack[23]);
						
						// Spawn entry 10 on slot 24 becomes the eleventh digit.
						current = specificSpawnHostileSettings.split(",")[10];
						meta = itemStack[24].getItemMeta();// GHAST ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[24].setItemMeta(meta);
						inv.setItem(24, itemStack[24]);
						
						// Spawn entry 11 on slot 25 becomes the twelfth digit.
						current = specificSpawnHostileSettings.split(",")[11];
						meta = itemStack[25].getItemMeta();// GUARDIAN ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[25].setItemMeta(meta);
						inv.setItem(25, itemStack[25]);
						
						// Spawn entry 12 on slot 28 becomes the thirteenth digit.
						current = specificSpawnHostileSettings.split(",")[12];
						meta = itemStack[28].getItemMeta();// HUSK ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[28].setItemMeta(meta);
						inv.setItem(28, itemStack[28]);
						
						// Spawn entry 13 on slot 29 becomes the fourteenth digit.
						current = specificSpawnHostileSettings.split(",")[13];
						meta = itemStack[29].getItemMeta();// MAGMA CUBE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[29].setItemMeta(meta);
						inv.setItem(29, itemStack[29]);
						
						// Spawn entry 14 on slot 30 becomes the fifteenth digit.
						current = specificSpawnHostileSettings.split(",")[14];
						meta = itemStack[30].getItemMeta();// SHULKER ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[30].setItemMeta(meta);
						inv.setItem(30, itemStack[30]);
						
						// Spawn entry 15 on slot 31 becomes the sixteenth digit.
						current = specificSpawnHostileSettings.split(",")[15];
						meta = itemStack[31].getItemMeta();// SILVERFISH ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[31].setItemMeta(meta);
						inv.setItem(31, itemStack[31]);
						
						// Spawn entry 16 on slot 32 becomes the seventeenth digit.
						current = specificSpawnHostileSettings.split(",")[16];
						meta = itemStack[32].getItemMeta();// SKELETON ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[32].setItemMeta(meta);
						inv.setItem(32, itemStack[32]);
						
						// Spawn entry 17 on slot 33 becomes the eighteenth digit.
						current = specificSpawnHostileSettings.split(",")[17];
						meta = itemStack[33].getItemMeta();// SLIME ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[33].setItemMeta(meta);
						inv.setItem(33, itemStack[33]);
						
						// Spawn entry 18 on slot 34 becomes the nineteenth digit.
						current = specificSpawnHostileSettings.split(",")[18];
						meta = itemStack[34].getItemMeta();// STRAY ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[34].setItemMeta(meta);
						inv.setItem(34, itemStack[34]);
						
						// Spawn entry 19 on slot 38 becomes the twentieth digit.
						current = specificSpawnHostileSettings.split(",")[19];
						meta = itemStack[38].getItemMeta();// VEX ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[38].setItemMeta(meta);
						inv.setItem(38, itemStack[38]);
						
						// Spawn entry 20 on slot 39 becomes the twenty-first digit.
						current = specificSpawnHostileSettings.split(",")[20];
						meta = itemStack[39].getItemMeta();// VINDICATOR ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[39].setItemMeta(meta);
						inv.setItem(39, itemStack[39]);
						
						// Spawn entry 21 on slot 40 becomes the twenty-second digit.
						current = specificSpawnHostileSettings.split(",")[21];
						meta = itemStack[40].getItemMeta();// WITCH ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[40].setItemMeta(meta);
						inv.setItem(40, itemStack[40]);
						
						// Spawn entry 22 on slot 41 becomes the twenty-third digit.
						current = specificSpawnHostileSettings.split(",")[22];
						meta = itemStack[41].getItemMeta();// WITHER SKELETON ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[41].setItemMeta(meta);
						inv.setItem(41, itemStack[41]);
						
						// Spawn entry 23 on slot 42 becomes the last digit, followed by "]" when
						// read back.
						current = specificSpawnHostileSettings.split(",")[23];
						meta = itemStack[42].getItemMeta();// ZOMBIE ITEM
						lore = new ArrayList<String>();
						lore.add("");
						if (current.equals("0"))
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
						else 
							lore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
						meta.setLore(lore);
						itemStack[42].setItemMeta(meta);
						inv.setItem(42, itemStack[42]);
						// Ends the spawn block.
						break;
				}				
				// Leaves the outer switch after whichever per-mob list ran.
				break;			
		}			
		// Returns the array that was passed in; its stacks were changed in place, so a caller
		// holding the array sees the updates even without using the result.
		return itemStack;
	}

	/**
	 * Reads the status lines back from the menu items and appends them to buildTheString in
	 * storage form. It returns the builder's whole content, including anything it held before the
	 * call. The incoming meta, lore and trimmedLore values are never read; they are only used as
	 * working variables. Any position other than 5 to 8 appends nothing and returns the builder
	 * unchanged.
	 */
	public String getPositionSetting(StringBuilder buildTheString, ItemStack[] itemStack, ItemMeta meta, List<String> lore, String trimmedLore, int position) {
		// Position chooses what is collected: 5, 6 and 7 read the 24 per-mob slots, and 8 reads
		// the three overall slots. Each case appends to whatever the builder already holds.
		switch (position) {
			case 5: //ATTACK
				// Walks every index but acts only on the listed slots; the ascending walk is what
				// puts slot 11's "[" first and slot 42's "]" last. An array shorter than 43 ends
				// the output without its closing bracket.
				for(int i=0; i<itemStack.length; i++){
					switch(i){
						// Slot 11 opens the list, so its digit is prefixed with "[".
						case 11: // MOBS
							// Each listed slot needs a non-null stack whose meta has lore with at
							// least one line; with an empty list, lore.size()-1 is -1 and get
							// throws.
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							// The line written as grey "Current Setting: " plus red "No" strips to
							// "Current Setting: No", and the replace then leaves just "No".
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							// Only the exact text "No" gives 0; "Yes", or a last line lacking the
							// prefix, gives 1.
							if (trimmedLore.equals("No"))
								buildTheString.append("[0,");
							else 
								buildTheString.append("[1,");
							break;
						// Slot 12 adds the second digit followed by a comma, as every middle slot
						// does.
						case 12: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 13 gives the third digit.
						case 13: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 14 gives the fourth digit.
						case 14: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 15 gives the fifth digit; slots 16 to 18 are passed over by the
						// switch.
						case 15: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 19 gives the sixth digit.
						case 19: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 20 gives the seventh digit.
						case 20: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 21 gives the eighth digit; in a per-mob menu its last lore line is
						// the status written by prepareHostileStuff.
						case 21: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 22 gives the ninth digit.
						case 22: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 23 gives the tenth digit.
						case 23: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 24 gives the eleventh digit.
						case 24: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 25 gives the twelfth digit.
						case 25: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 28 gives the thirteenth digit.
						case 28: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 29 gives the fourteenth digit; the same steps as its neighbours
						// despite the shallower indentation.
						case 29: // MOBS
						meta = itemStack[i].getItemMeta();
						lore = meta.getLore();
						trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
						trimmedLore = trimmedLore.replace("Current Setting: ", "");
						if (trimmedLore.equals("No"))
							buildTheString.append("0,");
						else 
							buildTheString.append("1,");
						break;
						// Slot 30 gives the fifteenth digit.
						case 30: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 31 gives the sixteenth digit.
						case 31: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 32 gives the seventeenth digit.
						case 32: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 33 gives the eighteenth digit.
						case 33: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 34 gives the nineteenth digit.
						case 34: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 38 gives the twentieth digit.
						case 38: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 39 gives the twenty-first digit.
						case 39: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 40 gives the twenty-second digit.
						case 40: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 41 gives the twenty-third digit.
						case 41: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 42 closes the list with "]" in place of a comma. A full run gives
						// 24 digits, 23 commas and 2 brackets, 49 characters such as
						// "[1,0,1,...,0]".
						case 42: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0]");
							else 
								buildTheString.append("1]");
							break;
					}	
				}
				// Ends the attack case; the loop has already visited every index.
				break;
				
			// Same slots, order and brackets as the attack case. Only the position value differs.
			case 6: //DAMAGE
				// Starting from an empty builder this yields e.g. "[1,1,0,...,1]". If the builder
				// already holds an attack string, the damage digits follow it directly, since
				// nothing here adds a separator.
				for(int i=0; i<itemStack.length; i++){
					switch(i){ //damage
						// Slot 11 opens the damage list with "[".
						case 11: // MOBS
							// Reads the same last lore line as the attack case; it needs at least
							// one lore line on the stack.
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							// Colour is stripped before comparing, so only the words remain.
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							// Exact "No" gives 0; every other text gives 1.
							if (trimmedLore.equals("No"))
								buildTheString.append("[0,");
							else 
								buildTheString.append("[1,");
							break;
						// Slot 12, second damage digit.
						case 12: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 13, third damage digit.
						case 13: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 14, fourth damage digit.
						case 14: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 15, fifth damage digit.
						case 15: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 19, sixth damage digit.
						case 19: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 20, seventh damage digit.
						case 20: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 21, eighth damage digit.
						case 21: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 22, ninth damage digit.
						case 22: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 23, tenth damage digit.
						case 23: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 24, eleventh damage digit.
						case 24: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 25, twelfth damage digit.
						case 25: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 28, thirteenth damage digit.
						case 28: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 29, fourteenth damage digit.
						case 29: // MOBS
						meta = itemStack[i].getItemMeta();
						lore = meta.getLore();
						trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
						trimmedLore = trimmedLore.replace("Current Setting: ", "");
						if (trimmedLore.equals("No"))
							buildTheString.append("0,");
						else 
							buildTheString.append("1,");
						break;
						// Slot 30, fifteenth damage digit.
						case 30: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 31, sixteenth damage digit.
						case 31: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 32, seventeenth damage digit.
						case 32: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 33, eighteenth damage digit.
						case 33: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 34, nineteenth damage digit.
						case 34: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 38, twentieth damage digit.
						case 38: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 39, twenty-first damage digit.
						case 39: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 40, twenty-second damage digit.
						case 40: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 41, twenty-third damage digit.
						case 41: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 42 closes the damage list with "]".
						case 42: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0]");
							else 
								buildTheString.append("1]");
							break;
					}	
				}
				// Ends the damage case.
				break;
			// Spawn uses the same slots, order and brackets as attack and damage, yielding a
			// 49-character list when all 24 slots are present.
			case 7: //SPAWN
				// Same ascending walk; an array ending before index 42 leaves the spawn list
				// unclosed.
				for(int i=0; i<itemStack.length; i++){
					switch(i){ 
						// Slot 11 opens the spawn list with "[".
						case 11: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							// Last lore line, colour stripped; the replace then removes the
							// "Current Setting: " prefix.
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							// Exact "No" gives 0, anything else 1.
							if (trimmedLore.equals("No"))
								buildTheString.append("[0,");
							else 
								buildTheString.append("[1,");
							break;
						// Slot 12, second spawn digit.
						case 12: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 13, third spawn digit.
						case 13: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 14, fourth spawn digit.
						case 14: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 15, fifth spawn digit.
						case 15: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 19, sixth spawn digit.
						case 19: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 20, seventh spawn digit.
						case 20: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 21, eighth spawn digit.
						case 21: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 22, ninth spawn digit.
						case 22: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 23, tenth spawn digit.
						case 23: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 24, eleventh spawn digit.
						case 24: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 25, twelfth spawn digit.
						case 25: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 28, thirteenth spawn digit.
						case 28: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 29, fourteenth spawn digit.
						case 29: // MOBS
						meta = itemStack[i].getItemMeta();
						lore = meta.getLore();
						trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
						trimmedLore = trimmedLore.replace("Current Setting: ", "");
						if (trimmedLore.equals("No"))
							buildTheString.append("0,");
						else 
							buildTheString.append("1,");
						break;
						// Slot 30, fifteenth spawn digit.
						case 30: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 31, sixteenth spawn digit.
						case 31: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 32, seventeenth spawn digit.
						case 32: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 33, eighteenth spawn digit.
						case 33: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 34, nineteenth spawn digit.
						case 34: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 38, twentieth spawn digit.
						case 38: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 39, twenty-first spawn digit.
						case 39: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 40, twenty-second spawn digit.
						case 40: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 41, twenty-third spawn digit.
						case 41: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0,");
							else 
								buildTheString.append("1,");
							break;
						// Slot 42 closes the spawn list with "]".
						case 42: // MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-1));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("0]");
							else 
								buildTheString.append("1]");
							break;
					}	
				}
				// Ends the spawn case.
				break;
				
			// Reads the three overall slots 29, 31 and 33 in that order, giving e.g.
			// "[1]/[0]/[1]"; each value sits in its own brackets instead of one shared list.
			case 8: // ALL HOSTILE MOBS
				// Needs the array to reach index 33 for the third value; a shorter array ends
				// after "[x]/".
				for(int i=0; i<itemStack.length; i++){
					switch(i){
						// Slot 29 gives the first overall value.
						case 29: // All HOSTILE MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							// Reads the second-to-last lore line, not the last as positions 5 to 7
							// do, so the status must sit one line above the end; a single-line
							// lore gives index -1 and get throws.
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-2));
							// The prefix is removed after stripping colour, leaving "No" or some
							// other text.
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							// A slash follows this value so the next one is set apart.
							if (trimmedLore.equals("No"))
								buildTheString.append("[0]/");
							else 
								buildTheString.append("[1]/");
							break;
						// Slot 31 gives the second overall value, also followed by a slash.
						case 31: // All HOSTILE MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							// Same second-to-last line rule as slot 29.
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-2));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							if (trimmedLore.equals("No"))
								buildTheString.append("[0]/");
							else 
								buildTheString.append("[1]/");
							break;
						// Slot 33 gives the third value with no trailing slash, so the output ends
						// on "]".
						case 33: // All HOSTILE MOBS
							meta = itemStack[i].getItemMeta();
							lore = meta.getLore();
							trimmedLore = ChatColor.stripColor(lore.get(lore.size()-2));
							trimmedLore = trimmedLore.replace("Current Setting: ", "");
							// Exact "No" gives "[0]", anything else "[1]".
							if (trimmedLore.equals("No"))
								buildTheString.append("[0]");
							else 
								buildTheString.append("[1]");
							break;
					}
				}
				// Ends the overall case.
				break;
		}
		// Returns all of the builder's text, earlier content included; the builder itself keeps
		// the appended text, so reusing it across calls accumulates output.
		return buildTheString.toString();
	}
}
