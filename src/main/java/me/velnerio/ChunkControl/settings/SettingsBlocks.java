/*
 * Turns a slash-separated block-settings row into lore lines on inventory items, and reads those
 * lore lines back into setting strings. prepareBlockStuff splits the row into six or seven
 * segments, picks a branch by the exact menu title, and writes "Current Setting" or summary lines
 * onto item templates from the caller's array or onto newly built items, then places them in the
 * given inventory. getPositionSetting goes the other way: for menu positions 13 to 16 it scans an
 * item array, strips chat colors from a chosen lore line and appends 0/1 flags to the caller's
 * StringBuilder. The two methods agree on where the flag sits in each lore list, so an item's lore
 * layout has to stay the same for its value to be read back.
 */
package me.velnerio.ChunkControl.settings;

import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds no state of its own besides the plugin reference; both methods work only on the arrays,
 * inventory and builder passed in, and they change the ItemStack objects inside those arrays in
 * place.
 */
public class SettingsBlocks {

	MainClass plugin;

	public SettingsBlocks(MainClass plugin) {
		this.plugin = plugin;
	}

	/**
	 * Fills the menu named by title with the current values from blockSettingRow and returns the
	 * same itemStack array, whose template items may have been changed along the way. The row must
	 * have at least six "/" segments, or the split lookups below throw
	 * ArrayIndexOutOfBoundsException. chunkCount is shown only in the default summary, and profile
	 * hides the chunk count and turns off the seventh segment.
	 */
	public ItemStack[] prepareBlockStuff(ItemStack[] itemStack,String blockSettingRow,String title,int chunkCount,boolean profile,Inventory inventory) {
		
		// Segment order is break-specific / place-specific / interact-specific / break-all /
		// place-all / interact-all / optional behavior. For example "1@0,4@1/x/0,1,.../1/0/1"
		// gives break-all "1", place-all "0" and interact-all "1".
		String breakSpecificBlockSettings = blockSettingRow.split("/")[0];
		String placeSpecificBlockSettings = blockSettingRow.split("/")[1];
		String interactSpecificBlockSettings = blockSettingRow.split("/")[2];
		String breakAllBlockSettings = blockSettingRow.split("/")[3];
		String placeAllBlockSettings = blockSettingRow.split("/")[4];
		String interactAllBlockSettings = blockSettingRow.split("/")[5];
		
		// Stays null for profile rows and for rows with only six segments, and the Block Behavior
		// branch then leaves its items untouched.
		String blockBehaviorSetting = null;
		
		if (profile==false) {
			
			// Block behavior is only stored for non-profile rows
			if (blockSettingRow.split("/").length>6) {
				
				blockBehaviorSetting = blockSettingRow.split("/")[6];
			}
		}
		
		// Titles are matched exactly, leading spaces included, so a title padded differently falls
		// through to the default summary branch.
		switch(title) {
			
			case "        Break Specific Block": {
				
				// Each comma-separated entry has the form id@flag. An empty segment still splits
				// into one empty entry, and the "@" check below stops on that entry, so no items
				// are placed.
				String[] customBreakBlockList = breakSpecificBlockSettings.split(",");
				// Caps the list at 45 entries, so the slot index used below stays between 0 and
				// 44.
				if(customBreakBlockList.length > 0 && customBreakBlockList.length < 46) {
					for(int index=0;index < customBreakBlockList.length;index++) {
						// Stops at the first entry without an "@" part, so entries after a
						// malformed one are not shown either.
						if(customBreakBlockList[index].split("@").length < 2) break;
						String customBreakBlockData = customBreakBlockList[index].split("@")[0];
						String customBreakBlockSetting = customBreakBlockList[index].split("@")[1];
						// The id must be a plain integer; any other text throws
						// NumberFormatException and ends the whole method.
						int breaktype = Integer.parseInt(customBreakBlockData);
						ItemStack breakitem = new ItemStack(Material.STONE);
						// The numeric-id constructor replaces the STONE stack built on the line
						// above, so the item's type comes only from the parsed id.
						breakitem = new ItemStack(breaktype, 1);
						ItemMeta breakmeta = breakitem.getItemMeta();
						Material breakmaterial = breakitem.getType();
						// Builds a display name by lowercasing the Material constant and
						// upper-casing its first character, so STONE becomes "Stone"; underscores
						// are left as they are.
						String breakDisplay = breakmaterial.name().toLowerCase();
						String firstLetter = breakDisplay.substring(0, 1).toUpperCase();
						breakDisplay = breakDisplay.substring(1, breakDisplay.length());
						breakDisplay = firstLetter+breakDisplay;
						breakmeta.setDisplayName(ChatColor.GRAY+breakDisplay);
						// Lore layout is blank, "Shift Click:", "Remove", blank, then the setting
						// line, so the setting sits at index 4, which is where getPositionSetting
						// reads it for positions 13 and 14.
						List<String> breaklore = new ArrayList<String>();
						breaklore.add("");
						breaklore.add(ChatColor.BLUE+"Shift Click:");
						breaklore.add(ChatColor.YELLOW+"Remove");
						breaklore.add("");
						// Only the exact flag "0" shows No; "1", "2" or any other text shows Yes.
						if(customBreakBlockSetting.equals("0")) {
							breaklore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
						}else {
							breaklore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
						}
						breakmeta.setLore(breaklore);
						breakitem.setItemMeta(breakmeta);
						// The list position is used as the slot, so the third entry goes to slot 2
						// and fills the menu from the top-left in list order.
						inventory.setItem(index, breakitem);
					}
				}
				break;
			}
			// Same parsing and lore as the non-profile break list; only the title that selects it
			// differs.
			case "   Break Specific Block Profile": {
				
				String[] customBreakBlockList = breakSpecificBlockSettings.split(",");
				
				if(customBreakBlockList.length > 0 && customBreakBlockList.length < 46) {
					for(int index=0;index < customBreakBlockList.length;index++) {
						if(customBreakBlockList[index].split("@").length < 2) break;
						String customBreakBlockData = customBreakBlockList[index].split("@")[0];
						String customBreakBlockSetting = customBreakBlockList[index].split("@")[1];
						int breaktype = Integer.parseInt(customBreakBlockData);
						ItemStack breakitem = new ItemStack(Material.STONE);
						breakitem = new ItemStack(breaktype, 1);
						ItemMeta breakmeta = breakitem.getItemMeta();
						Material breakmaterial = breakitem.getType();
						String breakDisplay = breakmaterial.name().toLowerCase();
						String firstLetter = breakDisplay.substring(0, 1).toUpperCase();
						breakDisplay = breakDisplay.substring(1, breakDisplay.length());
						breakDisplay = firstLetter+breakDisplay;
						breakmeta.setDisplayName(ChatColor.GRAY+breakDisplay);
						List<String> breaklore = new ArrayList<String>();
						breaklore.add("");
						breaklore.add(ChatColor.BLUE+"Shift Click:");
						breaklore.add(ChatColor.YELLOW+"Remove");
						breaklore.add("");
						if(customBreakBlockSetting.equals("0")) {
							breaklore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
						}else {
							breaklore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
						}
						breakmeta.setLore(breaklore);
						breakitem.setItemMeta(breakmeta);
						inventory.setItem(index, breakitem);
					}
				}
				break;
			}
			// Builds the place-specific list exactly the way the break list is built, but from the
			// second row segment.
			case "        Place Specific Block": {
			
				String[] customPlaceBlockList = placeSpecificBlockSettings.split(",");
				if(customPlaceBlockList.length > 0 && customPlaceBlockList.length < 46) {
					for(int index=0;index < customPlaceBlockList.length;index++) {
						if(customPlaceBlockList[index].split("@").length < 2) break;
						String customPlaceBlockData = customPlaceBlockList[index].split("@")[0];
						String customPlaceBlockSetting = customPlaceBlockList[index].split("@")[1];
						int placetype = Integer.parseInt(customPlaceBlockData);
						ItemStack placeitem = new ItemStack(Material.STONE);
						placeitem = new ItemStack(placetype, 1);
						ItemMeta placemeta = placeitem.getItemMeta();
						Material placematerial = placeitem.getType();
						String placeDisplay = placematerial.name().toLowerCase();
						String firstLetter = placeDisplay.substring(0, 1).toUpperCase();
						placeDisplay = placeDisplay.substring(1, placeDisplay.length());
						placeDisplay = firstLetter+placeDisplay;
						placemeta.setDisplayName(ChatColor.GRAY+placeDisplay);
						List<String> placelore = new ArrayList<String>();
						placelore.add("");
						placelore.add(ChatColor.BLUE+"Shift Click:");
						placelore.add(ChatColor.YELLOW+"Remove");
						placelore.add("");
						if(customPlaceBlockSetting.equals("0")) {
							placelore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
						}else {
							placelore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
						}
						placemeta.setLore(placelore);
						placeitem.setItemMeta(placemeta);
						inventory.setItem(index, placeitem);
					}
				}
				break;
			}
			// Profile variant of the place list, with the same 45-entry cap and the same lore
			// layout.
			case "   Place Specific Block Profile": {
				
				String[] customPlaceBlockList = placeSpecificBlockSettings.split(",");
				
				if(customPlaceBlockList.length > 0 && customPlaceBlockList.length < 46) {
					for(int index=0;index < customPlaceBlockList.length;index++) {
						if(customPlaceBlockList[index].split("@").length < 2) break;
						String customPlaceBlockData = customPlaceBlockList[index].split("@")[0];
						String customPlaceBlockSetting = customPlaceBlockList[index].split("@")[1];
						int placetype = Integer.parseInt(customPlaceBlockData);
						ItemStack placeitem = new ItemStack(Material.STONE);
						placeitem = new ItemStack(placetype, 1);
						ItemMeta placemeta = placeitem.getItemMeta();
						Material placematerial = placeitem.getType();
						String placeDisplay = placematerial.name().toLowerCase();
						String firstLetter = placeDisplay.substring(0, 1).toUpperCase();
						placeDisplay = placeDisplay.substring(1, placeDisplay.length());
						placeDisplay = firstLetter+placeDisplay;
						placemeta.setDisplayName(ChatColor.GRAY+placeDisplay);
						List<String> placelore = new ArrayList<String>();
						placelore.add("");
						placelore.add(ChatColor.BLUE+"Shift Click:");
						placelore.add(ChatColor.YELLOW+"Remove");
						placelore.add("");
						if(customPlaceBlockSetting.equals("0")) {
							placelore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
						}else {
							placelore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
						}
						placemeta.setLore(placelore);
						placeitem.setItemMeta(placemeta);
						inventory.setItem(index, placeitem);
					}
				}
				break;
			}
			// Needs at least 17 comma-separated flags, since indices 0 to 16 are read; fewer flags
			// throw ArrayIndexOutOfBoundsException partway through, after earlier slots have
			// already been updated.
			case "  Interact Specific Block Profile": {
				
				// Flag index n maps to a fixed template slot: 0 to 6 go to slots 10 to 16, 7 to 13
				// go to slots 19 to 25, and 14 to 16 go to slots 30 to 32. getPositionSetting
				// position 15 reads those same slots in the same order.
				String beaconSetting = interactSpecificBlockSettings.split(",")[0];
				
				// The template item at slot 10 must already exist in the caller's array. Its lore
				// is replaced outright by a blank line plus the setting line, so the setting is
				// always the last lore line.
				ItemStack beaconItem = itemStack[10];
				ItemMeta beaconMeta = beaconItem.getItemMeta();
				List<String> beaconLore = new ArrayList<String>();
				beaconLore.add("");
				// As in the specific lists, only "0" shows No; anything else shows Yes.
				if (beaconSetting.equals("0")) {
					
					beaconLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					beaconLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				beaconMeta.setLore(beaconLore);
				beaconItem.setItemMeta(beaconMeta);
				inventory.setItem(10, beaconItem);
				
				String noteblockSetting = interactSpecificBlockSettings.split(",")[1];
				
				ItemStack noteblockItem = itemStack[11];
				ItemMeta noteblockMeta = noteblockItem.getItemMeta();
				List<String> noteblockLore = new ArrayList<String>();
				noteblockLore.add("");
				if (noteblockSetting.equals("0")) {
					
					noteblockLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					noteblockLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				noteblockMeta.setLore(noteblockLore);
				noteblockItem.setItemMeta(noteblockMeta);
				inventory.setItem(11, noteblockItem);
				
				String jukeboxSetting = interactSpecificBlockSettings.split(",")[2];
				
				ItemStack jukeboxItem = itemStack[12];
				ItemMeta jukeboxMeta = jukeboxItem.getItemMeta();
				List<String> jukeboxLore = new ArrayList<String>();
				jukeboxLore.add("");
				if (jukeboxSetting.equals("0")) {
					
					jukeboxLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					jukeboxLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				jukeboxMeta.setLore(jukeboxLore);
				jukeboxItem.setItemMeta(jukeboxMeta);
				inventory.setItem(12, jukeboxItem);
				
				String trappedchestSetting = interactSpecificBlockSettings.split(",")[3];
				
				ItemStack trappedchestItem = itemStack[13];
				ItemMeta trappedchestMeta = trappedchestItem.getItemMeta();
				List<String> trappedchestLore = new ArrayList<String>();
				trappedchestLore.add("");
				if (trappedchestSetting.equals("0")) {
					
					trappedchestLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					trappedchestLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				trappedchestMeta.setLore(trappedchestLore);
				trappedchestItem.setItemMeta(trappedchestMeta);
				inventory.setItem(13, trappedchestItem);
				
				String workbenchSetting = interactSpecificBlockSettings.split(",")[4];
				
				ItemStack workbenchItem = itemStack[14];
				ItemMeta workbenchMeta = workbenchItem.getItemMeta();
				List<String> workbenchLore = new ArrayList<String>();
				workbenchLore.add("");
				if (workbenchSetting.equals("0")) {
					
					workbenchLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					workbenchLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				workbenchMeta.setLore(workbenchLore);
				workbenchItem.setItemMeta(workbenchMeta);
				inventory.setItem(14, workbenchItem);
				
				String furnaceSetting = interactSpecificBlockSettings.split(",")[5];
				
				ItemStack furnaceItem = itemStack[15];
				ItemMeta furnaceMeta = furnaceItem.getItemMeta();
				List<String> furnaceLore = new ArrayList<String>();
				furnaceLore.add("");
				if (furnaceSetting.equals("0")) {
					
					furnaceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					furnaceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				furnaceMeta.setLore(furnaceLore);
				furnaceItem.setItemMeta(furnaceMeta);
				inventory.setItem(15, furnaceItem);
				
				String enderportalSetting = interactSpecificBlockSettings.split(",")[6];
				
				ItemStack enderportalItem = itemStack[16];
				ItemMeta enderportalMeta = enderportalItem.getItemMeta();
				List<String> enderportalLore = new ArrayList<String>();
				enderportalLore.add("");
				if (enderportalSetting.equals("0")) {
					
					enderportalLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					enderportalLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				enderportalMeta.setLore(enderportalLore);
				enderportalItem.setItemMeta(enderportalMeta);
				inventory.setItem(16, enderportalItem);
				
				String flowerpotSetting = interactSpecificBlockSettings.split(",")[7];
				
				// The flags skip slots 17 and 18, so the eighth flag continues on slot 19, the
				// start of the next block of seven.
				ItemStack flowerpotItem = itemStack[19];
				ItemMeta flowerpotMeta = flowerpotItem.getItemMeta();
				List<String> flowerpotLore = new ArrayList<String>();
				flowerpotLore.add("");
				if (flowerpotSetting.equals("0")) {
					
					flowerpotLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					flowerpotLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				flowerpotMeta.setLore(flowerpotLore);
				flowerpotItem.setItemMeta(flowerpotMeta);
				inventory.setItem(19, flowerpotItem);
				
				String anvilSetting = interactSpecificBlockSettings.split(",")[8];
				
				ItemStack anvilItem = itemStack[20];
				ItemMeta anvilMeta = anvilItem.getItemMeta();
				List<String> anvilLore = new ArrayList<String>();
				anvilLore.add("");
				if (anvilSetting.equals("0")) {
					
					anvilLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					anvilLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				anvilMeta.setLore(anvilLore);
				anvilItem.setItemMeta(anvilMeta);
				inventory.setItem(20, anvilItem);
				
				String armorstandSetting = interactSpecificBlockSettings.split(",")[9];
				
				ItemStack armorstandItem = itemStack[21];
				ItemMeta armorstandMeta = armorstandItem.getItemMeta();
				List<String> armorstandLore = new ArrayList<String>();
				armorstandLore.add("");
				if (armorstandSetting.equals("0")) {
					
					armorstandLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					armorstandLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				armorstandMeta.setLore(armorstandLore);
				armorstandItem.setItemMeta(armorstandMeta);
				inventory.setItem(21, armorstandItem);
				
				
				String brewingstandSetting = interactSpecificBlockSettings.split(",")[10];
				
				ItemStack brewstandItem = itemStack[22];
				ItemMeta brewstandMeta = brewstandItem.getItemMeta();
				List<String> brewstandLore = new ArrayList<String>();
				brewstandLore.add("");
				if (brewingstandSetting.equals("0")) {
					
					brewstandLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					brewstandLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				brewstandMeta.setLore(brewstandLore);
				brewstandItem.setItemMeta(brewstandMeta);
				inventory.setItem(22, brewstandItem);
				
				
				String itemframeSetting = interactSpecificBlockSettings.split(",")[11];
				
				ItemStack itemframeItem = itemStack[23];
				ItemMeta itemframeMeta = itemframeItem.getItemMeta();
				List<String> itemframeLore = new ArrayList<String>();
				itemframeLore.add("");
				if (itemframeSetting.equals("0")) {
					
					itemframeLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					itemframeLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				itemframeMeta.setLore(itemframeLore);
				itemframeItem.setItemMeta(itemframeMeta);
				inventory.setItem(23, itemframeItem);
				
				
				String cauldronSetting = interactSpecificBlockSettings.split(",")[12];
				
				ItemStack cauldronItem = itemStack[24];
				ItemMeta cauldronMeta = cauldronItem.getItemMeta();
				List<String> cauldronLore = new ArrayList<String>();
				cauldronLore.add("");
				if (cauldronSetting.equals("0")) {
					
					cauldronLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					cauldronLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				cauldronMeta.setLore(cauldronLore);
				cauldronItem.setItemMeta(cauldronMeta);
				inventory.setItem(24, cauldronItem);
				
				
				String enderchestSetting = interactSpecificBlockSettings.split(",")[13];
				
				ItemStack enderchestItem = itemStack[25];
				ItemMeta enderchestMeta = enderchestItem.getItemMeta();
				List<String> enderchestLore = new ArrayList<String>();
				enderchestLore.add("");
				if (enderchestSetting.equals("0")) {
					
					enderchestLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					enderchestLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				enderchestMeta.setLore(enderchestLore);
				enderchestItem.setItemMeta(enderchestMeta);
				inventory.setItem(25, enderchestItem);
				
				
				String trapdoorSetting = interactSpecificBlockSettings.split(",")[14];
				
				// The last three flags use slots 30 to 32 rather than continuing at 26.
				ItemStack trapdoorItem = itemStack[30];
				ItemMeta trapdoorMeta = trapdoorItem.getItemMeta();
				List<String> trapdoorLore = new ArrayList<String>();
				trapdoorLore.add("");
				if (trapdoorSetting.equals("0")) {
					
					trapdoorLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					trapdoorLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				trapdoorMeta.setLore(trapdoorLore);
				trapdoorItem.setItemMeta(trapdoorMeta);
				inventory.setItem(30, trapdoorItem);
				
				
				String fenceSetting = interactSpecificBlockSettings.split(",")[15];
				
				ItemStack fenceItem = itemStack[31];
				ItemMeta fenceMeta = fenceItem.getItemMeta();
				List<String> fenceLore = new ArrayList<String>();
				fenceLore.add("");
				if (fenceSetting.equals("0")) {
					
					fenceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					fenceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				fenceMeta.setLore(fenceLore);
				fenceItem.setItemMeta(fenceMeta);
				inventory.setItem(31, fenceItem);
				
				
				String doorSetting = interactSpecificBlockSettings.split(",")[16];
				
				ItemStack doorItem = itemStack[32];
				ItemMeta doorMeta = doorItem.getItemMeta();
				List<String> doorLore = new ArrayList<String>();
				doorLore.add("");
				if (doorSetting.equals("0")) {
					
					doorLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					doorLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				doorMeta.setLore(doorLore);
				doorItem.setItemMeta(doorMeta);
				inventory.setItem(32, doorItem);
				
				
				break;
			}
			// Non-profile variant with the same flag-to-slot mapping, so both menus can be read
			// back by the same position-15 logic.
			case "       Interact Specific Block": {
				
				String beaconSetting = interactSpecificBlockSettings.split(",")[0];
				
				ItemStack beaconItem = itemStack[10];
				ItemMeta beaconMeta = beaconItem.getItemMeta();
				List<String> beaconLore = new ArrayList<String>();
				beaconLore.add("");
				if (beaconSetting.equals("0")) {
					
					beaconLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					beaconLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				beaconMeta.setLore(beaconLore);
				beaconItem.setItemMeta(beaconMeta);
				inventory.setItem(10, beaconItem);
				
				String noteblockSetting = interactSpecificBlockSettings.split(",")[1];
				
				ItemStack noteblockItem = itemStack[11];
				ItemMeta noteblockMeta = noteblockItem.getItemMeta();
				List<String> noteblockLore = new ArrayList<String>();
				noteblockLore.add("");
				if (noteblockSetting.equals("0")) {
					
					noteblockLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					noteblockLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				noteblockMeta.setLore(noteblockLore);
				noteblockItem.setItemMeta(noteblockMeta);
				inventory.setItem(11, noteblockItem);
				
				String jukeboxSetting = interactSpecificBlockSettings.split(",")[2];
				
				ItemStack jukeboxItem = itemStack[12];
				ItemMeta jukeboxMeta = jukeboxItem.getItemMeta();
				List<String> jukeboxLore = new ArrayList<String>();
				jukeboxLore.add("");
				if (jukeboxSetting.equals("0")) {
					
					jukeboxLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					jukeboxLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				jukeboxMeta.setLore(jukeboxLore);
				jukeboxItem.setItemMeta(jukeboxMeta);
				inventory.setItem(12, jukeboxItem);
				
				String trappedchestSetting = interactSpecificBlockSettings.split(",")[3];
				
				ItemStack trappedchestItem = itemStack[13];
				ItemMeta trappedchestMeta = trappedchestItem.getItemMeta();
				List<String> trappedchestLore = new ArrayList<String>();
				trappedchestLore.add("");
				if (trappedchestSetting.equals("0")) {
					
					trappedchestLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					trappedchestLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				trappedchestMeta.setLore(trappedchestLore);
				trappedchestItem.setItemMeta(trappedchestMeta);
				inventory.setItem(13, trappedchestItem);
				
				String workbenchSetting = interactSpecificBlockSettings.split(",")[4];
				
				ItemStack workbenchItem = itemStack[14];
				ItemMeta workbenchMeta = workbenchItem.getItemMeta();
				List<String> workbenchLore = new ArrayList<String>();
				workbenchLore.add("");
				if (workbenchSetting.equals("0")) {
					
					workbenchLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					workbenchLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				workbenchMeta.setLore(workbenchLore);
				workbenchItem.setItemMeta(workbenchMeta);
				inventory.setItem(14, workbenchItem);
				
				String furnaceSetting = interactSpecificBlockSettings.split(",")[5];
				
				ItemStack furnaceItem = itemStack[15];
				ItemMeta furnaceMeta = furnaceItem.getItemMeta();
				List<String> furnaceLore = new ArrayList<String>();
				furnaceLore.add("");
				if (furnaceSetting.equals("0")) {
					
					furnaceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					furnaceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				furnaceMeta.setLore(furnaceLore);
				furnaceItem.setItemMeta(furnaceMeta);
				inventory.setItem(15, furnaceItem);
				
				String enderportalSetting = interactSpecificBlockSettings.split(",")[6];
				
				ItemStack enderportalItem = itemStack[16];
				ItemMeta enderportalMeta = enderportalItem.getItemMeta();
				List<String> enderportalLore = new ArrayList<String>();
				enderportalLore.add("");
				if (enderportalSetting.equals("0")) {
					
					enderportalLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					enderportalLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				enderportalMeta.setLore(enderportalLore);
				enderportalItem.setItemMeta(enderportalMeta);
				inventory.setItem(16, enderportalItem);
				
				String flowerpotSetting = interactSpecificBlockSettings.split(",")[7];
				
				ItemStack flowerpotItem = itemStack[19];
				ItemMeta flowerpotMeta = flowerpotItem.getItemMeta();
				List<String> flowerpotLore = new ArrayList<String>();
				flowerpotLore.add("");
				if (flowerpotSetting.equals("0")) {
					
					flowerpotLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					flowerpotLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				flowerpotMeta.setLore(flowerpotLore);
				flowerpotItem.setItemMeta(flowerpotMeta);
				inventory.setItem(19, flowerpotItem);
				
				String anvilSetting = interactSpecificBlockSettings.split(",")[8];
				
				ItemStack anvilItem = itemStack[20];
				ItemMeta anvilMeta = anvilItem.getItemMeta();
				List<String> anvilLore = new ArrayList<String>();
				anvilLore.add("");
				if (anvilSetting.equals("0")) {
					
					anvilLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					anvilLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				anvilMeta.setLore(anvilLore);
				anvilItem.setItemMeta(anvilMeta);
				inventory.setItem(20, anvilItem);
				
				String armorstandSetting = interactSpecificBlockSettings.split(",")[9];
				
				ItemStack armorstandItem = itemStack[21];
				ItemMeta armorstandMeta = armorstandItem.getItemMeta();
				List<String> armorstandLore = new ArrayList<String>();
				armorstandLore.add("");
				if (armorstandSetting.equals("0")) {
					
					armorstandLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					armorstandLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				armorstandMeta.setLore(armorstandLore);
				armorstandItem.setItemMeta(armorstandMeta);
				inventory.setItem(21, armorstandItem);
				
				
				String brewingstandSetting = interactSpecificBlockSettings.split(",")[10];
				
				ItemStack brewstandItem = itemStack[22];
				ItemMeta brewstandMeta = brewstandItem.getItemMeta();
				List<String> brewstandLore = new ArrayList<String>();
				brewstandLore.add("");
				if (brewingstandSetting.equals("0")) {
					
					brewstandLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					brewstandLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				brewstandMeta.setLore(brewstandLore);
				brewstandItem.setItemMeta(brewstandMeta);
				inventory.setItem(22, brewstandItem);
				
				
				String itemframeSetting = interactSpecificBlockSettings.split(",")[11];
				
				ItemStack itemframeItem = itemStack[23];
				ItemMeta itemframeMeta = itemframeItem.getItemMeta();
				List<String> itemframeLore = new ArrayList<String>();
				itemframeLore.add("");
				if (itemframeSetting.equals("0")) {
					
					itemframeLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					itemframeLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				itemframeMeta.setLore(itemframeLore);
				itemframeItem.setItemMeta(itemframeMeta);
				inventory.setItem(23, itemframeItem);
				
				
				String cauldronSetting = interactSpecificBlockSettings.split(",")[12];
				
				ItemStack cauldronItem = itemStack[24];
				ItemMeta cauldronMeta = cauldronItem.getItemMeta();
				List<String> cauldronLore = new ArrayList<String>();
				cauldronLore.add("");
				if (cauldronSetting.equals("0")) {
					
					cauldronLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					cauldronLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				cauldronMeta.setLore(cauldronLore);
				cauldronItem.setItemMeta(cauldronMeta);
				inventory.setItem(24, cauldronItem);
				
				
				String enderchestSetting = interactSpecificBlockSettings.split(",")[13];
				
				ItemStack enderchestItem = itemStack[25];
				ItemMeta enderchestMeta = enderchestItem.getItemMeta();
				List<String> enderchestLore = new ArrayList<String>();
				enderchestLore.add("");
				if (enderchestSetting.equals("0")) {
					
					enderchestLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					enderchestLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				enderchestMeta.setLore(enderchestLore);
				enderchestItem.setItemMeta(enderchestMeta);
				inventory.setItem(25, enderchestItem);
				
				
				String trapdoorSetting = interactSpecificBlockSettings.split(",")[14];
				
				ItemStack trapdoorItem = itemStack[30];
				ItemMeta trapdoorMeta = trapdoorItem.getItemMeta();
				List<String> trapdoorLore = new ArrayList<String>();
				trapdoorLore.add("");
				if (trapdoorSetting.equals("0")) {
					
					trapdoorLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					trapdoorLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				trapdoorMeta.setLore(trapdoorLore);
				trapdoorItem.setItemMeta(trapdoorMeta);
				inventory.setItem(30, trapdoorItem);
				
				
				String fenceSetting = interactSpecificBlockSettings.split(",")[15];
				
				ItemStack fenceItem = itemStack[31];
				ItemMeta fenceMeta = fenceItem.getItemMeta();
				List<String> fenceLore = new ArrayList<String>();
				fenceLore.add("");
				if (fenceSetting.equals("0")) {
					
					fenceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					fenceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				fenceMeta.setLore(fenceLore);
				fenceItem.setItemMeta(fenceMeta);
				inventory.setItem(31, fenceItem);
				
				
				String doorSetting = interactSpecificBlockSettings.split(",")[16];
				
				ItemStack doorItem = itemStack[32];
				ItemMeta doorMeta = doorItem.getItemMeta();
				List<String> doorLore = new ArrayList<String>();
				doorLore.add("");
				if (doorSetting.equals("0")) {
					
					doorLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {
					doorLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				doorMeta.setLore(doorLore);
				doorItem.setItemMeta(doorMeta);
				inventory.setItem(32, doorItem);
				break;
			}
			// Does nothing for profiles or for rows without a seventh segment. The template items
			// here keep their existing lore, and the setting line is only added or overwritten.
			case "            Block Behavior": {
				
				if (profile==false) {
					
					if (blockBehaviorSetting!=null) {
						
						// Removes list brackets and spaces, so "[0, 1, 1, 0]" becomes "0,1,1,0"
						// before it is split into four flags.
						blockBehaviorSetting = blockBehaviorSetting.replace("[", "");
						blockBehaviorSetting = blockBehaviorSetting.replace("]", "");
						blockBehaviorSetting = blockBehaviorSetting.replace(" ", "");
						
						// The four flags map in order to slots 19, 21, 23 and 25; a segment with
						// fewer than four values throws ArrayIndexOutOfBoundsException.
						String fading = blockBehaviorSetting.split(",")[0];
						String burning = blockBehaviorSetting.split(",")[1];
						String ignite = blockBehaviorSetting.split(",")[2];
						String spread = blockBehaviorSetting.split(",")[3];
						
						ItemStack fadingBlocksItem = itemStack[19];
						ItemMeta fadingBlocksMeta = fadingBlocksItem.getItemMeta();
						// Uses the template's own lore list, so the template must already carry
						// lore when this branch runs.
						List<String> fadingBlocksLore = fadingBlocksMeta.getLore();
						if (fading.equals("0")) {
							
							// A six-line lore is taken to already hold the setting at index 5,
							// which is overwritten. Any other size gets a blank line and a setting
							// line appended, so a four-line template grows to six on the first
							// call and is overwritten in place on later calls.
							if (fadingBlocksLore.size()==6) {
								
								fadingBlocksLore.set(5, ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
							}else {
								
					       fadingBlocksLore.add(ChatColor.GRAY+"");
						   fadingBlocksLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
							}
							
						}else {
							
							if (fadingBlocksLore.size()==6) {
								
								fadingBlocksLore.set(5, ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
							}else {
								
					       fadingBlocksLore.add(ChatColor.GRAY+"");
						   fadingBlocksLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
							}
						}
						
						fadingBlocksMeta.setLore(fadingBlocksLore);
						fadingBlocksItem.setItemMeta(fadingBlocksMeta);
						inventory.setItem(19, fadingBlocksItem);
						
						// Second behavior flag, handled with the same six-line rule, on slot 21.
						ItemStack burningBlocksItem = itemStack[21];
						ItemMeta burningBlocksMeta = burningBlocksItem.getItemMeta();
						List<String> burningBlocksLore = burningBlocksMeta.getLore();
						if (burning.equals("0")) {
							
                         if (burningBlocksLore.size()==6) {
								
                        	 burningBlocksLore.set(5, ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
							}else {
								
                       burningBlocksLore.add(ChatColor.GRAY+"");
                       burningBlocksLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
							}
							
						}else {
							
                        if (burningBlocksLore.size()==6) {
								
                        	burningBlocksLore.set(5, ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
							}else {
								
                        burningBlocksLore.add(ChatColor.GRAY+"");
                        burningBlocksLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
							}
						}
						
						burningBlocksMeta.setLore(burningBlocksLore);
						burningBlocksItem.setItemMeta(burningBlocksMeta);
						inventory.setItem(21, burningBlocksItem);
						
						// Third behavior flag on slot 23, with the same overwrite-or-append rule.
						ItemStack igniteBlocksItem = itemStack[23];
						ItemMeta igniteBlocksMeta = igniteBlocksItem.getItemMeta();
						List<String> igniteBlocksLore = igniteBlocksMeta.getLore();
						if (ignite.equals("0")) {
							
							if (igniteBlocksLore.size()==6) {		
								
								igniteBlocksLore.set(5, ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
							}else {						
								
						igniteBlocksLore.add(ChatColor.GRAY+"");
						igniteBlocksLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
							}			
							
						}else {
							
							if (igniteBlocksLore.size()==6) {			
								
								igniteBlocksLore.set(5, ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
							}else {						
								
					igniteBlocksLore.add(ChatColor.GRAY+"");
					igniteBlocksLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
							}				
						}
						
						igniteBlocksMeta.setLore(igniteBlocksLore);
						igniteBlocksItem.setItemMeta(igniteBlocksMeta);
						inventory.setItem(23, igniteBlocksItem);
						
						// Fourth behavior flag on slot 25, with the same overwrite-or-append rule.
						ItemStack spreadBlocksItem = itemStack[25];
						ItemMeta spreadBlocksMeta = spreadBlocksItem.getItemMeta();
						List<String> spreadBlocksLore = spreadBlocksMeta.getLore();
						if (spread.equals("0")) {
							
							if (spreadBlocksLore.size()==6) {
								
								spreadBlocksLore.set(5, ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");		
							}else {
								
						   spreadBlocksLore.add(ChatColor.GRAY+"");
						   spreadBlocksLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
							}
							
						}else {
							
							if (spreadBlocksLore.size()==6) {
								
								spreadBlocksLore.set(5, ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
								
							}else {
								
					       spreadBlocksLore.add(ChatColor.GRAY+"");
						   spreadBlocksLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
							}
						}
						
						spreadBlocksMeta.setLore(spreadBlocksLore);
						spreadBlocksItem.setItemMeta(spreadBlocksMeta);
						inventory.setItem(25, spreadBlocksItem);
					}	
				}
				break;
			}
			// Profile and non-profile block menus share this branch and only use the three "all"
			// segments, at slots 29, 31 and 33.
			case "        Block Profile Settings":
			case "            Block Settings": {

				// The template's existing lore gets a blank line and a setting line appended.
				// There is no size check here, so calling this again on the same ItemStack appends
				// another pair.
				ItemStack breakAllBlockItem = itemStack[29];
				ItemMeta breakAllBlockMeta = breakAllBlockItem.getItemMeta();
				List<String> breakAllBlockLore = breakAllBlockMeta.getLore();
				breakAllBlockLore.add(ChatColor.GRAY+"");
				// "0" shows No; any other value, including "1", shows Yes.
				if (breakAllBlockSettings.equals("0")) {
					
					breakAllBlockLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {	
						
					breakAllBlockLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				
				breakAllBlockMeta.setLore(breakAllBlockLore);
				breakAllBlockItem.setItemMeta(breakAllBlockMeta);
				inventory.setItem(29,breakAllBlockItem);
				
				ItemStack placeAllBlockItem = itemStack[31];
				ItemMeta placeAllBlockMeta = placeAllBlockItem.getItemMeta();
				List<String> placeAllBlockLore = placeAllBlockMeta.getLore();
				placeAllBlockLore.add(ChatColor.GRAY+"");
				if (placeAllBlockSettings.equals("0")) {
					
					placeAllBlockLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {	
						
					placeAllBlockLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				
				placeAllBlockMeta.setLore(placeAllBlockLore);
				placeAllBlockItem.setItemMeta(placeAllBlockMeta);
				inventory.setItem(31,placeAllBlockItem);
				
				// Interact-all goes to slot 33, two slots after place-all, keeping the three
				// toggles evenly spaced on the row.
				ItemStack interactAllBlockItem = itemStack[33];
				ItemMeta interactAllBlockMeta = interactAllBlockItem.getItemMeta();
				List<String> interactAllBlockLore = interactAllBlockMeta.getLore();
				interactAllBlockLore.add(ChatColor.GRAY+"");
				if (interactAllBlockSettings.equals("0")) {
					
					interactAllBlockLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}else {	
						
					interactAllBlockLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				
				interactAllBlockMeta.setLore(interactAllBlockLore);
				interactAllBlockItem.setItemMeta(interactAllBlockMeta);
				inventory.setItem(33,interactAllBlockItem);
				
				break;
			}
			default: {
				
				// Any title not matched above ends up here and appends a summary to the item at
				// slot 25. For example a non-profile row with flags 1, 0, 1 and chunkCount 3 adds
				// blank, "Chunks: 3", "Break Blocks: Yes", "Place Blocks: No" and "Interact
				// Blocks: Yes".
				ItemStack blockItem = itemStack[25];
				ItemMeta blockMeta = blockItem.getItemMeta();
				List<String> blockLore = blockMeta.getLore();
				blockLore.add(ChatColor.GRAY+"");
				// Profiles are not tied to chunks, so the chunk count line is left out and the
				// summary is one line shorter.
				if (profile==false) {
					blockLore.add(ChatColor.GRAY+"Chunks: "+ChatColor.WHITE+chunkCount);
				}
				
				if (breakAllBlockSettings.equals("0")) {
					
					blockLore.add(ChatColor.GRAY+"Break Blocks: "+ChatColor.RED+"No");		
				}else {
					
					blockLore.add(ChatColor.GRAY+"Break Blocks: "+ChatColor.GREEN+"Yes");
				}
							
				if (placeAllBlockSettings.equals("0")) {
					
					blockLore.add(ChatColor.GRAY+"Place Blocks: "+ChatColor.RED+"No");		
				}else {	
						
					blockLore.add(ChatColor.GRAY+"Place Blocks: "+ChatColor.GREEN+"Yes");
				}
							
				if (interactAllBlockSettings.equals("0")) {
					
					blockLore.add(ChatColor.GRAY+"Interact Blocks: "+ChatColor.RED+"No");		
				}else {	
						
					blockLore.add(ChatColor.GRAY+"Interact Blocks: "+ChatColor.GREEN+"Yes");
				}
				
				blockMeta.setLore(blockLore);
				blockItem.setItemMeta(blockMeta);
				inventory.setItem(25,blockItem);
				
				break;
			}
		}
		// The same array that was passed in is returned; callers see the lore changes through both
		// this array and the inventory.
		return itemStack;
	}
	
	/**
	 * Appends the serialized settings for one menu position to buildTheString and returns the
	 * builder's whole content, including anything the caller appended before. meta, lore and
	 * setting are only scratch variables: the values passed in are overwritten, and the caller's
	 * references do not change. A position other than 13 to 16 appends nothing.
	 */
	public String getPositionSetting(StringBuilder buildTheString,ItemStack[] itemstack,ItemMeta meta,List<String> lore,String setting,int position) {
	
		switch(position) {
		
		case 13: {
			
			// Collects id@flag strings from every filled slot below 45, which is the area the
			// specific lists fill in prepareBlockStuff.
			List<String> currentSpecifiedBlocks = new ArrayList<String>();
			for (int index=0;index<itemstack.length;index++) {
							
				int slot = index;
								
				// Slots 45 and above are skipped, so nothing placed beyond the 45-entry list area
				// is serialized.
				if (slot<45) {
									
					// Empty slots are skipped, so gaps in the inventory simply do not produce
					// entries.
					if (itemstack[index]==null) {
										
					}else {
										
						meta = itemstack[index].getItemMeta();
						lore = meta.getLore();
						// Reads lore index 4, where prepareBlockStuff writes the setting line for
						// specific-list items. Each non-null item below slot 45 therefore needs at
						// least five lore lines, or get throws IndexOutOfBoundsException.
						setting = ChatColor.stripColor(lore.get(4));
						setting = setting.replace("Current Setting: ","");
						// Uses the numeric legacy type id, the same kind of number that
						// prepareBlockStuff parses to build these items.
						int typeId = itemstack[index].getTypeId();
										
						// Lines reading neither exactly "No" nor "Yes" after stripping are
						// dropped, so such an item is left out of the output.
						if (setting.equals("No")) {
											
							currentSpecifiedBlocks.add(typeId+"@0");
						}else if (setting.equals("Yes")) {
											
							currentSpecifiedBlocks.add(typeId+"@1");
						}	
					}
				}
							
			}
			// Uses List.toString, so two entries give "[4@1, 17@0]", with brackets and a comma
			// plus space between entries; an empty list gives "[]".
			buildTheString.append(currentSpecifiedBlocks.toString());
			break;
		}
		case 14: {
			
			// Same serialization as position 13, for the place-specific list.
			List<String> currentSpecifiedBlocks = new ArrayList<String>();
			for (int index=0;index<itemstack.length;index++) {
									
				int slot = index;
										
				if (slot<45) {
											
					if (itemstack[index]==null) {
												
					}else {
												
						meta = itemstack[index].getItemMeta();
						lore = meta.getLore();
						setting = ChatColor.stripColor(lore.get(4));
						setting = setting.replace("Current Setting: ","");
						int typeId = itemstack[index].getTypeId();
												
						if (setting.equals("No")) {
													
							currentSpecifiedBlocks.add(typeId+"@0");
						}else if (setting.equals("Yes")) {
													
							currentSpecifiedBlocks.add(typeId+"@1");
						}
					}
				}
									
			}
			buildTheString.append(currentSpecifiedBlocks.toString());
			break;
		}
		
		//Interact Specific Blocks
		case 15: {
			
			// Walks the whole array but only reacts to the 17 interact slots. The array must reach
			// at least slot 32 and hold an item with lore in each of those slots, or a
			// NullPointerException is thrown.
			for (int index=0;index<itemstack.length;index++) {
								
				// Output order follows slot order, which matches the flag order that
				// prepareBlockStuff reads, so the result is "[f0,f1,...,f16]".
				switch(index) {
				
				//Beacons
		        case 10: {
		        	
		        	meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					// Reads the last lore line, where the interact branches of prepareBlockStuff
					// put the setting.
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
							
					if (setting.equals("No")) {
									
						// The first flag opens the bracket; only a line reading exactly "No" gives
						// 0, and anything else, including a missing prefix, gives 1.
						buildTheString.append("[0,");
					}else {
						buildTheString.append("[1,");
					}	
					break;
				}
		        //Noteblocks
				case 11: {
					
					meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
															
					if (setting.equals("No")) {
																
						// Middle flags are each followed by a comma, so the separators line up
						// without further checks.
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
					break;
				}
				//Jukeboxes  
				case 12: {
					
					meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																		
					if (setting.equals("No")) {
																			
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
					break;
				}
                //Trapped Chests   
				case 13: {
					
					meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																				
					if (setting.equals("No")) {
																					
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
					break;
				}
                //Crafting Table
                case 14: {
                	
                	meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																							
					if (setting.equals("No")) {
																						
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
					break;
				}
                // Seventh flag, the last one in the top block of slots 10 to 16.
                case 15: {
                	//Furnaces
                	meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																								
					if (setting.equals("No")) {
																							
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
					break;
				}
               //EndPortal
                case 16: {
                	
                	meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																								
					if (setting.equals("No")) {
																							
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
					break;
				}
        
               //Flowerpots
				case 19: {

					meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																						
					if (setting.equals("No")) {
																								
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
					break;
				}	
			   //Anvils
				case 20: {
					   
					meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																											
					if (setting.equals("No")) {
																										
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
						
					break;
				}	
			   //Armor Stands
				case 21: {
						   
					meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																													
					if (setting.equals("No")) {
																												
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
							
					break;
				}
				
			   //Brewing Stands
				case 22: {
							   
					meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																														
					if (setting.equals("No")) {
																													
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
								
					break;
				}
				
			   //Item Frames
				case 23: {
								   
					meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																															
					if (setting.equals("No")) {
																														
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
									
					break;
				}
				
			   //Cauldrons
				case 24: {
										   
					meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																																
					if (setting.equals("No")) {
																															
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
										
					break;
				}
				
			   //Ender Chests
				case 25: {
						
					meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																																					
					if (setting.equals("No")) {
																																		
						buildTheString.append("0,");
					}else {
						buildTheString.append("1,");
					}	
										
					break;
					}	
				
			   //Trapdoors
				case 30: {
					
						meta = itemstack[index].getItemMeta();
						lore = meta.getLore();
						setting = ChatColor.stripColor(lore.get(lore.size()-1));
						setting = setting.replace("Current Setting: ","");
																																					
						if (setting.equals("No")) {
																																		
							buildTheString.append("0,");
						}else {
							buildTheString.append("1,");
						}	
										
						break;
						}
				
			   //Fences
				case 31: {
									
						meta = itemstack[index].getItemMeta();
						lore = meta.getLore();
						setting = ChatColor.stripColor(lore.get(lore.size()-1));
						setting = setting.replace("Current Setting: ","");
																																					
						if (setting.equals("No")) {
																																		
							buildTheString.append("0,");
						}else {
							buildTheString.append("1,");
						}	
										
						break;
						}
				//Doors
				case 32: {
					
					meta = itemstack[index].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size()-1));
					setting = setting.replace("Current Setting: ","");
																																					
				    if (setting.equals("No")) {
																																		
						// The last flag closes the bracket instead of adding a comma; if this slot
						// is never reached, the output has no closing bracket.
						buildTheString.append("0]");
					}else {
						buildTheString.append("1]");
					}	
										
					break;
					}					
				}	
			}	
			break;
		}	
		// Serializes the three "all" toggles at slots 29, 31 and 33, for example "[1]/[0]/[1]".
		case 16: {
			
				for (int index=0;index<itemstack.length;index++) {
									
					switch(index) {
					 
					//Break All Blocks
					case 29: {
						
						 meta = itemstack[index].getItemMeta();
						 lore = meta.getLore();
						 // Reads the second line from the end of the lore rather than the last
						 // line, and compares it after removing colors and the "Current Setting: "
						 // prefix.
						 setting = ChatColor.stripColor(lore.get(lore.size()-2));
						 setting = setting.replace("Current Setting: ","");
										
						if (setting.equals("No")) {
											
							// Break-all and place-all are each followed by "/", so the three
							// toggles come out as slash-separated bracketed flags.
							buildTheString.append("[0]/");
						}else {
							buildTheString.append("[1]/");
						}	
						break;
					}
					//Place All Blocks
					case 31: {
												
						meta = itemstack[index].getItemMeta();
						lore = meta.getLore();
						setting = ChatColor.stripColor(lore.get(lore.size()-2));
						setting = setting.replace("Current Setting: ","");
																
						if (setting.equals("No")) {
																	
							buildTheString.append("[0]/");
						}else {
							buildTheString.append("[1]/");
						}	
						break;
					}
					//Interact All Blocks
					case 33: {
												
						meta = itemstack[index].getItemMeta();
						lore = meta.getLore();
						setting = ChatColor.stripColor(lore.get(lore.size()-2));
						setting = setting.replace("Current Setting: ","");
																				
						if (setting.equals("No")) {
																			
							// Interact-all is the last toggle and has no trailing separator.
							buildTheString.append("[0]");
						}else {
							buildTheString.append("[1]");
						}	
						break;
					}
					}
				
				}	
				break;
		}	
}
// Returns everything in the builder, so a caller can build a full row by calling this once per
// position on the same builder.
return buildTheString.toString();
}

}
