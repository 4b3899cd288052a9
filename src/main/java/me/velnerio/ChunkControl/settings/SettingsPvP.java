/*
 * Shows and reads back the Yes/No state of PvP options in chest-style settings menus.
 * preparePvpStuff splits a slash-separated settings row and picks a slot layout from the exact
 * inventory title. It then gives each option item a lore line ending in Yes or No and places the
 * item into the open inventory. getPositionSetting runs the other way for a numbered menu: it
 * walks the same slots in ascending order and turns each item's lore back into a bracketed list of
 * 0/1 flags. The two methods share no fields and agree only through matching slot tables, the
 * "Current Setting: " wording and the order of flags, so a layout change has to be made in both
 * places.
 */
package me.velnerio.ChunkControl.settings;

import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps no parsed rows or inventories between calls, so one instance can prepare and read back any
 * of the menus in any order.
 */
public class SettingsPvP {
	
	/**
	 * Set once by the constructor. Neither method in this class reads it, so both results depend
	 * only on the arguments passed in.
	 */
	MainClass plugin;
	
	public SettingsPvP(MainClass plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Edits only the items of the menu that title selects. Each item is changed in place inside
	 * itemstack, then put into holder at the same slot, and the same array is returned. The
	 * highest index touched is 33 for the main menus, 40 for the Shoot Specific Arrow menus and 42
	 * for the tool and armour menus. A shorter array throws once that slot is reached, after the
	 * earlier slots of the same call have already been updated. A null item at a named slot throws
	 * on getItemMeta. Items at slots the chosen case does not name are left as they are.
	 */
	public ItemStack[] preparePvpStuff(ItemStack[] itemstack,String pvpSettingRow,String title,int chunksAmount,boolean isPvpProfileInventory,Inventory holder) {
		
		// The row holds six slash-separated fields: comma lists for the three submenus (fields 0
		// to 2) and single flags for the main menus (fields 3 to 5). Fewer than six fields throws
		// ArrayIndexOutOfBoundsException at one of these six lines. Because split drops trailing
		// empty strings, a row such as "a/b/c/1/0/" counts only five fields. For "a/b/c/1/0/1" the
		// flags are rowBw "1", rowBt "0" and rowBa "1".
		String rowPdw = pvpSettingRow.split("/")[0];
		String rowPdt = pvpSettingRow.split("/")[1];
		String rowPda = pvpSettingRow.split("/")[2];
		// Every flag below is compared with "0" and nothing else. An empty middle field, as in
		// "a/b/c//0/1", makes rowBw the empty string, and that shows as Yes.
		String rowBw = pvpSettingRow.split("/")[3];
		String rowBt = pvpSettingRow.split("/")[4];
		String rowBa = pvpSettingRow.split("/")[5];
		
		// The title has to equal a case label character for character, leading spaces included.
		// Any other title, even one that differs by a single space, takes the default branch and
		// edits slot 23 instead of the slots it was meant to edit.
		switch(title){
		    // The chunk menu and the profile menu share this layout: one item per single flag, at
		    // slots 29, 31 and 33 in row 3, every second column from column 2 to column 6.
		    case "             PvP Settings": 
		    case "         PvP Profile Settings":
		    	
		    	// Unlike the submenu cases, this case adds to the lore the item already has
		    	// instead of replacing it. add is called on whatever getLore returns, with no null
		    	// check. Running the method twice on the same item objects leaves two
		    	// blank-plus-state pairs. After one run, the state line is the last lore line and
		    	// a blank line sits just before it.
		    	ItemStack bwItem = itemstack[29];
				ItemMeta bwItemMeta = bwItem.getItemMeta();
		    	List<String> bwitemLore = bwItemMeta.getLore();
		    	
				bwitemLore.add(ChatColor.GRAY+"");
				// rowBw decides slot 29: exactly "0" gives a red No, and any other text, such as
				// "1" or "", gives a green Yes.
				if (rowBw.equals("0")) {
					bwitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					bwitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				// getItemMeta hands back a copy, so the new lore reaches the item only through
				// setItemMeta. setItem then puts the changed item into the inventory being shown,
				// at the slot it was read from.
				bwItemMeta.setLore(bwitemLore);
				bwItem.setItemMeta(bwItemMeta);
				holder.setItem(29, bwItem);
				
		    	// Slot 31 goes through the same add, set-meta and place steps, driven by rowBt.
		    	// With the example row above, where rowBt is "0", slot 31 ends with a red No.
		    	ItemStack btItem = itemstack[31];
				ItemMeta btItemMeta = btItem.getItemMeta();
		    	List<String> btitemLore = btItemMeta.getLore();
		    	
				btitemLore.add(ChatColor.GRAY+"");
				if (rowBt.equals("0")) {
					btitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					btitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				btItemMeta.setLore(btitemLore);
				btItem.setItemMeta(btItemMeta);
				holder.setItem(31, btItem);
				
		    	// Slot 33 follows the same steps for rowBa. getPositionSetting position 12 reads
		    	// slots 29, 31 and 33 back from the line before last, so by the time it runs, one
		    	// more lore line must follow the state line written here.
		    	ItemStack baItem = itemstack[33];
				ItemMeta baItemMeta = baItem.getItemMeta();
		    	List<String> baitemLore = baItemMeta.getLore();
		    	
				baitemLore.add(ChatColor.GRAY+"");
				if (rowBa.equals("0")) {
					baitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					baitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				baItemMeta.setLore(baitemLore);
				baItem.setItemMeta(baItemMeta);
				holder.setItem(33, baItem);
		    	
		    	break;
		    // Runs for every title that matches no case label, even though it sits above the later
		    // cases. Java picks default only when no label matches, wherever default is placed in
		    // the switch.
		    default:
		    	// any other menu shows the PvP summary item
		    	ItemStack pvpItem = itemstack[23];
				ItemMeta pvpItemMeta = pvpItem.getItemMeta();
		    	List<String> pvpitemLore = pvpItemMeta.getLore();
		    	
				pvpitemLore.add(ChatColor.GRAY+"");
				// The chunk count is left out for profile inventories, so a profile summary gains
				// four lines and a chunk summary five. For example, chunksAmount 3 with
				// isPvpProfileInventory false adds a blank line, "Chunks: 3", and then the three
				// Yes/No lines. chunksAmount is printed as given, so 0 or a negative number
				// appears unchanged.
				if (!isPvpProfileInventory) {
					pvpitemLore.add(ChatColor.GRAY+"Chunks: "+ChatColor.WHITE+chunksAmount);
				}
				
				// The three summary lines read the same fields, in the same order, as slots 29, 31
				// and 33 of the main menus, so a given row shows the same three answers in both
				// places. With rowBw "1", rowBt "0" and rowBa "1", the lines read Yes, No, Yes.
				if (rowBw.equals("0")) {
					pvpitemLore.add(ChatColor.GRAY+"Shoot Arrows: "+ChatColor.RED+"No");
				}
				else {
					pvpitemLore.add(ChatColor.GRAY+"Shoot Arrows: "+ChatColor.GREEN+"Yes");
				}

				if (rowBt.equals("0")) {
					pvpitemLore.add(ChatColor.GRAY+"Tools Damage: "+ChatColor.RED+"No");
				}
				else {
					pvpitemLore.add(ChatColor.GRAY+"Tools Damage: "+ChatColor.GREEN+"Yes");
				}

				if (rowBa.equals("0")) {
					pvpitemLore.add(ChatColor.GRAY+"Allow Armor: "+ChatColor.RED+"No");
				}
				else {
					pvpitemLore.add(ChatColor.GRAY+"Allow Armor: "+ChatColor.GREEN+"Yes");
				}
				// As in the main menus, the meta is set back before the item goes into holder.
				// Without setItemMeta, slot 23 would keep its old lore even though holder receives
				// the item.
				pvpItemMeta.setLore(pvpitemLore);
				pvpItem.setItemMeta(pvpItemMeta);
				holder.setItem(23, pvpItem);
		    	
		    	// Ends the default branch. Without this break, control would fall into the Shoot
		    	// Specific Arrow code below and replace the lore of sixteen more slots.
		    	break;
		    // Field 0 (rowPdw) holds 16 comma-separated flags, mapped in order to slots 10-16,
		    // 20-24, 30-32 and 40. getPositionSetting position 9 reads exactly these slots in this
		    // order. Unlike the main menus, each item gets a fresh two-line lore that replaces
		    // whatever it had, so running the case twice gives the same result.
		    case "        Shoot Specific Arrow": 
		    case "   Shoot Specific Arrow Profile":
		    	// Index 0 drives slot 10, the first item of row 1. Each block re-splits rowPdw and
		    	// takes one index, so a list with fewer than 16 entries throws at its first
		    	// missing index, after the items before it have already been placed in holder.
		    	String effectnightvisionS = rowPdw.split(",")[0];
				ItemStack effectnightvisionItem = itemstack[10];
				ItemMeta effectnightvisionItemMeta = effectnightvisionItem.getItemMeta();
		    	// A new list is used instead of getLore, so the item's own lore is discarded and
		    	// the item does not need any lore beforehand.
		    	List<String> effectnightvisionitemLore = new ArrayList<>();
		    	
		    	// The empty first line keeps the state line last. getPositionSetting positions 9
		    	// to 11 read the last lore line, so adding a line after the state line would break
		    	// the read-back.
		    	effectnightvisionitemLore.add("");
				if (effectnightvisionS.equals("0")) {
					effectnightvisionitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectnightvisionitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				// The meta is set back and the item placed exactly as in the main menus. The same
				// three steps close every block in this case and in the tool and armour cases.
				effectnightvisionItemMeta.setLore(effectnightvisionitemLore);
				effectnightvisionItem.setItemMeta(effectnightvisionItemMeta);
				holder.setItem(10, effectnightvisionItem);
				
				// Index 1 drives slot 11, the second item of row 1. For a list starting "0,1",
				// slot 10 shows No and slot 11 shows Yes.
				String effectinvisibilityS = rowPdw.split(",")[1];
				ItemStack effectinvisibilityItem = itemstack[11];
				ItemMeta effectinvisibilityItemMeta = effectinvisibilityItem.getItemMeta();
		    	List<String> effectinvisibilityitemLore = new ArrayList<>();
		    	
		    	effectinvisibilityitemLore.add("");
				if (effectinvisibilityS.equals("0")) {
					effectinvisibilityitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectinvisibilityitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectinvisibilityItemMeta.setLore(effectinvisibilityitemLore);
				effectinvisibilityItem.setItemMeta(effectinvisibilityItemMeta);
				holder.setItem(11, effectinvisibilityItem);
				
				// Index 2 drives slot 12. Throughout row 1, which runs from slot 10 to slot 16,
				// the index equals the slot minus 10.
				String effectleapingS = rowPdw.split(",")[2];
				ItemStack effectleapingItem = itemstack[12];
				ItemMeta effectleapingItemMeta = effectleapingItem.getItemMeta();
		    	List<String> effectleapingitemLore = new ArrayList<>();

		    	effectleapingitemLore.add("");
				if (effectleapingS.equals("0")) {
					effectleapingitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectleapingitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectleapingItemMeta.setLore(effectleapingitemLore);
				effectleapingItem.setItemMeta(effectleapingItemMeta);
				holder.setItem(12, effectleapingItem);
				
				// Index 3 drives slot 13, the middle of the seven items in row 1 (13 - 10 = 3).
				String effectfireresistanceS = rowPdw.split(",")[3];
				ItemStack effectfireresistanceItem = itemstack[13];
				ItemMeta effectfireresistanceItemMeta = effectfireresistanceItem.getItemMeta();
		    	List<String> effectfireresistanceitemLore = new ArrayList<>();

		    	effectfireresistanceitemLore.add("");
				if (effectfireresistanceS.equals("0")) {
					effectfireresistanceitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectfireresistanceitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectfireresistanceItemMeta.setLore(effectfireresistanceitemLore);
				effectfireresistanceItem.setItemMeta(effectfireresistanceItemMeta);
				holder.setItem(13, effectfireresistanceItem);
				
				// Index 4 drives slot 14. Only the exact text "0" counts as No, so an entry such
				// as " 0" with a space in it shows Yes.
				String effectswiftnessS = rowPdw.split(",")[4];
				ItemStack effectswiftnessItem = itemstack[14];
				ItemMeta effectswiftnessItemMeta = effectswiftnessItem.getItemMeta();
		    	List<String> effectswiftnessitemLore = new ArrayList<>();

		    	effectswiftnessitemLore.add("");
				if (effectswiftnessS.equals("0")) {
					effectswiftnessitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectswiftnessitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectswiftnessItemMeta.setLore(effectswiftnessitemLore);
				effectswiftnessItem.setItemMeta(effectswiftnessItemMeta);
				holder.setItem(14, effectswiftnessItem);
				
				// Index 5 drives slot 15. Each block re-runs split on the unchanged rowPdw, so the
				// parts are identical every time and only the index picked matters.
				String effectslownessS = rowPdw.split(",")[5];
				ItemStack effectslownessItem = itemstack[15];
				ItemMeta effectslownessItemMeta = effectslownessItem.getItemMeta();
		    	List<String> effectslownessitemLore = new ArrayList<>();

		    	effectslownessitemLore.add("");
				if (effectslownessS.equals("0")) {
					effectslownessitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectslownessitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectslownessItemMeta.setLore(effectslownessitemLore);
				effectslownessItem.setItemMeta(effectslownessItemMeta);
				holder.setItem(15, effectslownessItem);
				
				// Index 6 drives slot 16, the last of the seven items in row 1.
				String effectwaterbreathingS = rowPdw.split(",")[6];
				ItemStack effectwaterbreathingItem = itemstack[16];
				ItemMeta effectwaterbreathingItemMeta = effectwaterbreathingItem.getItemMeta();
		    	List<String> effectwaterbreathingitemLore = new ArrayList<>();

		    	effectwaterbreathingitemLore.add("");
				if (effectwaterbreathingS.equals("0")) {
					effectwaterbreathingitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectwaterbreathingitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectwaterbreathingItemMeta.setLore(effectwaterbreathingitemLore);
				effectwaterbreathingItem.setItemMeta(effectwaterbreathingItemMeta);
				holder.setItem(16, effectwaterbreathingItem);
				
				// Row 2 starts here: index 7 drives slot 20. Slots 17 to 19 are skipped, so the
				// index stops being the slot minus 10; from slot 20 to slot 24 it is the slot
				// minus 13.
				String effectharmingS = rowPdw.split(",")[7];
				ItemStack effectharmingItem = itemstack[20];
				ItemMeta effectharmingItemMeta = effectharmingItem.getItemMeta();
		    	List<String> effectharmingitemLore = new ArrayList<>();

		    	effectharmingitemLore.add("");
				if (effectharmingS.equals("0")) {
					effectharmingitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectharmingitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectharmingItemMeta.setLore(effectharmingitemLore);
				effectharmingItem.setItemMeta(effectharmingItemMeta);
				holder.setItem(20, effectharmingItem);
				
				// Index 8 drives slot 21 (21 - 13 = 8), the second of the five items in row 2.
				String effectpoisonS = rowPdw.split(",")[8];
				ItemStack effectpoisonItem = itemstack[21];
				ItemMeta effectpoisonItemMeta = effectpoisonItem.getItemMeta();
		    	List<String> effectpoisonitemLore = new ArrayList<>();

		    	effectpoisonitemLore.add("");
				if (effectpoisonS.equals("0")) {
					effectpoisonitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectpoisonitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectpoisonItemMeta.setLore(effectpoisonitemLore);
				effectpoisonItem.setItemMeta(effectpoisonItemMeta);
				holder.setItem(21, effectpoisonItem);
				
				// Index 9 drives slot 22, the centre of row 2 and of the whole arrow layout.
				String effectregenerationS = rowPdw.split(",")[9];
				ItemStack effectregenerationItem = itemstack[22];
				ItemMeta effectregenerationItemMeta = effectregenerationItem.getItemMeta();
		    	List<String> effectregenerationitemLore = new ArrayList<>();

		    	effectregenerationitemLore.add("");
				if (effectregenerationS.equals("0")) {
					effectregenerationitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectregenerationitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectregenerationItemMeta.setLore(effectregenerationitemLore);
				effectregenerationItem.setItemMeta(effectregenerationItemMeta);
				holder.setItem(22, effectregenerationItem);
				
				// Index 10 drives slot 23. The default branch also writes slot 23, but a single
				// call runs only one case, so the two uses never meet within one call.
				String effectstrengthS = rowPdw.split(",")[10];
				ItemStack effectstrengthItem = itemstack[23];
				ItemMeta effectstrengthItemMeta = effectstrengthItem.getItemMeta();
		    	List<String> effectstrengthitemLore = new ArrayList<>();

		    	effectstrengthitemLore.add("");
				if (effectstrengthS.equals("0")) {
					effectstrengthitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectstrengthitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectstrengthItemMeta.setLore(effectstrengthitemLore);
				effectstrengthItem.setItemMeta(effectstrengthItemMeta);
				holder.setItem(23, effectstrengthItem);
				
				// Index 11 drives slot 24, the last of the five items in row 2 (24 - 13 = 11).
				String effectweaknessS = rowPdw.split(",")[11];
				ItemStack effectweaknessItem = itemstack[24];
				ItemMeta effectweaknessItemMeta = effectweaknessItem.getItemMeta();
		    	List<String> effectweaknessitemLore = new ArrayList<>();

		    	effectweaknessitemLore.add("");
				if (effectweaknessS.equals("0")) {
					effectweaknessitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectweaknessitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectweaknessItemMeta.setLore(effectweaknessitemLore);
				effectweaknessItem.setItemMeta(effectweaknessItemMeta);
				holder.setItem(24, effectweaknessItem);
				
				// Row 3 has three items. Index 12 drives slot 30, and from slot 30 to slot 32 the
				// index is the slot minus 18.
				String effecthealingS = rowPdw.split(",")[12];
				ItemStack effecthealingItem = itemstack[30];
				ItemMeta effecthealingItemMeta = effecthealingItem.getItemMeta();
		    	List<String> effecthealingitemLore = new ArrayList<>();

		    	effecthealingitemLore.add("");
				if (effecthealingS.equals("0")) {
					effecthealingitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effecthealingitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effecthealingItemMeta.setLore(effecthealingitemLore);
				effecthealingItem.setItemMeta(effecthealingItemMeta);
				holder.setItem(30, effecthealingItem);
				
				// Index 13 drives slot 31 here. In the main menus slot 31 shows rowBt instead,
				// which is why the title alone has to pick the case.
				String effectspectralS = rowPdw.split(",")[13];
				ItemStack effectspectralItem = itemstack[31];
				ItemMeta effectspectralItemMeta = effectspectralItem.getItemMeta();
		    	List<String> effectspectralitemLore = new ArrayList<>();

		    	effectspectralitemLore.add("");
				if (effectspectralS.equals("0")) {
					effectspectralitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectspectralitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectspectralItemMeta.setLore(effectspectralitemLore);
				effectspectralItem.setItemMeta(effectspectralItemMeta);
				holder.setItem(31, effectspectralItem);
				
				// Index 14 drives slot 32, the last of the three items in row 3 (32 - 18 = 14).
				String effectluckS = rowPdw.split(",")[14];
				ItemStack effectluckItem = itemstack[32];
				ItemMeta effectluckItemMeta = effectluckItem.getItemMeta();
		    	List<String> effectluckitemLore = new ArrayList<>();

		    	effectluckitemLore.add("");
				if (effectluckS.equals("0")) {
					effectluckitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectluckitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectluckItemMeta.setLore(effectluckitemLore);
				effectluckItem.setItemMeta(effectluckItemMeta);
				holder.setItem(32, effectluckItem);
				
				// Index 15, the last one read, drives slot 40, the only item in row 4. Rows of 7,
				// 5, 3 and 1 items give the 16 flags. A list with entries past index 15 is
				// accepted, and the extras are ignored.
				String effectnormalS = rowPdw.split(",")[15];
				ItemStack effectnormalItem = itemstack[40];
				ItemMeta effectnormalItemMeta = effectnormalItem.getItemMeta();
		    	List<String> effectnormalitemLore = new ArrayList<>();

		    	effectnormalitemLore.add("");
				if (effectnormalS.equals("0")) {
					effectnormalitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					effectnormalitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				effectnormalItemMeta.setLore(effectnormalitemLore);
				effectnormalItem.setItemMeta(effectnormalItemMeta);
				holder.setItem(40, effectnormalItem);
				
		    	break;
		    // Field 1 (rowPdt) holds 25 comma-separated flags in five rows of five, at slots 2-6,
		    // 11-15, 20-24, 29-33 and 38-42. getPositionSetting position 10 reads them back in the
		    // same order. As in the arrow case, each item gets a fresh two-line lore, and a short
		    // list throws at its first missing index after earlier slots were already placed.
		    case "          Use Specific Tool": 
		    case "     Use Specific Tool Profile":
		    	
		    	// Index 0 drives slot 2, the first item of row 0. In every row the index is five
		    	// times the row number plus the column minus 2, so slot 2 gives 0 + 2 - 2 = 0.
		    	String swordwoodS = rowPdt.split(",")[0];
				ItemStack swordwoodItem = itemstack[2];
				ItemMeta swordwoodItemMeta = swordwoodItem.getItemMeta();
		    	List<String> swordwooditemLore = new ArrayList<>();

		    	swordwooditemLore.add("");
				if (swordwoodS.equals("0")) {
					swordwooditemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					swordwooditemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				swordwoodItemMeta.setLore(swordwooditemLore);
				swordwoodItem.setItemMeta(swordwoodItemMeta);
				holder.setItem(2, swordwoodItem);
				
				// Index 1 drives slot 3 (row 0, column 3: 0 + 3 - 2 = 1).
				String swordstoneS = rowPdt.split(",")[1];
				ItemStack swordstoneItem = itemstack[3];
				ItemMeta swordstoneItemMeta = swordstoneItem.getItemMeta();
		    	List<String> swordstoneitemLore = new ArrayList<>();

		    	swordstoneitemLore.add("");
				if (swordstoneS.equals("0")) {
					swordstoneitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					swordstoneitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				swordstoneItemMeta.setLore(swordstoneitemLore);
				swordstoneItem.setItemMeta(swordstoneItemMeta);
				holder.setItem(3, swordstoneItem);
				
				// Index 2 drives slot 4, the middle of row 0 (0 + 4 - 2 = 2).
				String swordironS = rowPdt.split(",")[2];
				ItemStack swordironItem = itemstack[4];
				ItemMeta swordironItemMeta = swordironItem.getItemMeta();
		    	List<String> swordironitemLore = new ArrayList<>();

		    	swordironitemLore.add("");
				if (swordironS.equals("0")) {
					swordironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					swordironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				swordironItemMeta.setLore(swordironitemLore);
				swordironItem.setItemMeta(swordironItemMeta);
				holder.setItem(4, swordironItem);
				
				// Index 3 drives slot 5. As everywhere in this file, exactly "0" shows No and any
				// other text, such as "2", shows Yes.
				String sworddiamondS = rowPdt.split(",")[3];
				ItemStack sworddiamondItem = itemstack[5];
				ItemMeta sworddiamondItemMeta = sworddiamondItem.getItemMeta();
		    	List<String> sworddiamondlitemLore = new ArrayList<>();

		    	sworddiamondlitemLore.add("");
				if (sworddiamondS.equals("0")) {
					sworddiamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					sworddiamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				sworddiamondItemMeta.setLore(sworddiamondlitemLore);
				sworddiamondItem.setItemMeta(sworddiamondItemMeta);
				holder.setItem(5, sworddiamondItem);
				
				// Index 4 drives slot 6 and closes row 0. getPositionSetting position 10 reads
				// this slot as its fifth flag.
				String swordgoldS = rowPdt.split(",")[4];
				ItemStack swordgoldItem = itemstack[6];
				ItemMeta swordgoldItemMeta = swordgoldItem.getItemMeta();
		    	List<String> swordgoldlitemLore = new ArrayList<>();

		    	swordgoldlitemLore.add("");
				if (swordgoldS.equals("0")) {
					swordgoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					swordgoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				swordgoldItemMeta.setLore(swordgoldlitemLore);
				swordgoldItem.setItemMeta(swordgoldItemMeta);
				holder.setItem(6, swordgoldItem);
				
				// Row 1 starts at slot 11 with index 5 (5 x 1 + 2 - 2 = 5). Slots 7 to 10 are not
				// touched by this menu.
				String paxewoodS = rowPdt.split(",")[5];
				ItemStack pickaxewoodItem = itemstack[11];
				ItemMeta pickaxewoodItemMeta = pickaxewoodItem.getItemMeta();
		    	List<String> pickaxewooditemLore = new ArrayList<>();

		    	pickaxewooditemLore.add("");
				if (paxewoodS.equals("0")) {
					pickaxewooditemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					pickaxewooditemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				pickaxewoodItemMeta.setLore(pickaxewooditemLore);
				pickaxewoodItem.setItemMeta(pickaxewoodItemMeta);
				holder.setItem(11, pickaxewoodItem);
				
				// Index 6 drives slot 12 (5 + 3 - 2 = 6).
				String pickaxestoneS = rowPdt.split(",")[6];
				ItemStack pickaxestoneItem = itemstack[12];
				ItemMeta pickaxestoneItemMeta = pickaxestoneItem.getItemMeta();
		    	List<String> pickaxestoneitemLore = new ArrayList<>();

		    	pickaxestoneitemLore.add("");
				if (pickaxestoneS.equals("0")) {
					pickaxestoneitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					pickaxestoneitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				pickaxestoneItemMeta.setLore(pickaxestoneitemLore);
				pickaxestoneItem.setItemMeta(pickaxestoneItemMeta);
				holder.setItem(12, pickaxestoneItem);
				
				// Index 7 drives slot 13, the middle of row 1 (5 + 4 - 2 = 7).
				String pickaxeironS = rowPdt.split(",")[7];
				ItemStack pickaxeironItem = itemstack[13];
				ItemMeta pickaxeironItemMeta = pickaxeironItem.getItemMeta();
		    	List<String> pickaxeironitemLore = new ArrayList<>();

		    	pickaxeironitemLore.add("");
				if (pickaxeironS.equals("0")) {
					pickaxeironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					pickaxeironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				pickaxeironItemMeta.setLore(pickaxeironitemLore);
				pickaxeironItem.setItemMeta(pickaxeironItemMeta);
				holder.setItem(13, pickaxeironItem);
				
				// Index 8 drives slot 14 (5 + 5 - 2 = 8).
				String pickaxediamondS = rowPdt.split(",")[8];
				ItemStack pickaxediamondItem = itemstack[14];
				ItemMeta pickaxediamondItemMeta = pickaxediamondItem.getItemMeta();
		    	List<String> pickaxediamondlitemLore = new ArrayList<>();

		    	pickaxediamondlitemLore.add("");
				if (pickaxediamondS.equals("0")) {
					pickaxediamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					pickaxediamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				pickaxediamondItemMeta.setLore(pickaxediamondlitemLore);
				pickaxediamondItem.setItemMeta(pickaxediamondItemMeta);
				holder.setItem(14, pickaxediamondItem);
				
				// Index 9 drives slot 15, the end of row 1. The armour case uses this same slot
				// for its index 4, because its rows start one row lower.
				String pickaxegoldS = rowPdt.split(",")[9];
				ItemStack pickaxegoldItem = itemstack[15];
				ItemMeta pickaxegoldItemMeta = pickaxegoldItem.getItemMeta();
		    	List<String> pickaxegoldlitemLore = new ArrayList<>();

		    	pickaxegoldlitemLore.add("");
				if (pickaxegoldS.equals("0")) {
					pickaxegoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					pickaxegoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				pickaxegoldItemMeta.setLore(pickaxegoldlitemLore);
				pickaxegoldItem.setItemMeta(pickaxegoldItemMeta);
				holder.setItem(15, pickaxegoldItem);
				
				// Row 2 starts at slot 20 with index 10 (5 x 2 + 2 - 2 = 10).
				String axewoodS = rowPdt.split(",")[10];
				ItemStack axewoodItem = itemstack[20];
				ItemMeta axewoodItemMeta = axewoodItem.getItemMeta();
		    	List<String> axewooditemLore = new ArrayList<>();

		    	axewooditemLore.add("");
				if (axewoodS.equals("0")) {
					axewooditemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					axewooditemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				axewoodItemMeta.setLore(axewooditemLore);
				axewoodItem.setItemMeta(axewoodItemMeta);
				holder.setItem(20, axewoodItem);
				
				// Index 11 drives slot 21.
				String axestoneS = rowPdt.split(",")[11];
				ItemStack axestoneItem = itemstack[21];
				ItemMeta axestoneItemMeta = axestoneItem.getItemMeta();
		    	List<String> axestoneitemLore = new ArrayList<>();

		    	axestoneitemLore.add("");
				if (axestoneS.equals("0")) {
					axestoneitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					axestoneitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				axestoneItemMeta.setLore(axestoneitemLore);
				axestoneItem.setItemMeta(axestoneItemMeta);
				holder.setItem(21, axestoneItem);
				
				// Index 12 drives slot 22, the centre of the 25-item grid (10 + 4 - 2 = 12).
				String axeironS = rowPdt.split(",")[12];
				ItemStack axeironItem = itemstack[22];
				ItemMeta axeironItemMeta = axeironItem.getItemMeta();
		    	List<String> axeironitemLore = new ArrayList<>();

		    	axeironitemLore.add("");
				if (axeironS.equals("0")) {
					axeironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					axeironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				axeironItemMeta.setLore(axeironitemLore);
				axeironItem.setItemMeta(axeironItemMeta);
				holder.setItem(22, axeironItem);
				
				// Index 13 drives slot 23.
				String axediamondS = rowPdt.split(",")[13];
				ItemStack axediamondItem = itemstack[23];
				ItemMeta axediamondItemMeta = axediamondItem.getItemMeta();
		    	List<String> axediamondlitemLore = new ArrayList<>();

		    	axediamondlitemLore.add("");
				if (axediamondS.equals("0")) {
					axediamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					axediamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				axediamondItemMeta.setLore(axediamondlitemLore);
				axediamondItem.setItemMeta(axediamondItemMeta);
				holder.setItem(23, axediamondItem);
				
				// Index 14 drives slot 24, the end of row 2.
				String axegoldS = rowPdt.split(",")[14];
				ItemStack axegoldItem = itemstack[24];
				ItemMeta axegoldItemMeta = axegoldItem.getItemMeta();
		    	List<String> axegoldlitemLore = new ArrayList<>();

		    	axegoldlitemLore.add("");
				if (axegoldS.equals("0")) {
					axegoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					axegoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				axegoldItemMeta.setLore(axegoldlitemLore);
				axegoldItem.setItemMeta(axegoldItemMeta);
				holder.setItem(24, axegoldItem);
				
				// Row 3 starts at slot 29 with index 15 (5 x 3 + 2 - 2 = 15). In the main menus
				// slot 29 shows rowBw, a different field, so the two layouts are told apart only
				// by title.
				String spadewoodS = rowPdt.split(",")[15];
				ItemStack spadewoodItem = itemstack[29];
				ItemMeta spadewoodItemMeta = spadewoodItem.getItemMeta();
		    	List<String> spadewooditemLore = new ArrayList<>();

		    	spadewooditemLore.add("");
				if (spadewoodS.equals("0")) {
					spadewooditemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					spadewooditemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				spadewoodItemMeta.setLore(spadewooditemLore);
				spadewoodItem.setItemMeta(spadewoodItemMeta);
				holder.setItem(29, spadewoodItem);
				
				// Index 16 drives slot 30.
				String spadestoneS = rowPdt.split(",")[16];
				ItemStack spadestoneItem = itemstack[30];
				ItemMeta spadestoneItemMeta = spadestoneItem.getItemMeta();
		    	List<String> spadestoneitemLore = new ArrayList<>();

		    	spadestoneitemLore.add("");
				if (spadestoneS.equals("0")) {
					spadestoneitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					spadestoneitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				spadestoneItemMeta.setLore(spadestoneitemLore);
				spadestoneItem.setItemMeta(spadestoneItemMeta);
				holder.setItem(30, spadestoneItem);
				
				// Index 17 drives slot 31, the middle of row 3.
				String spadeironS = rowPdt.split(",")[17];
				ItemStack spadeironItem = itemstack[31];
				ItemMeta spadeironItemMeta = spadeironItem.getItemMeta();
		    	List<String> spadeironitemLore = new ArrayList<>();

		    	spadeironitemLore.add("");
				if (spadeironS.equals("0")) {
					spadeironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					spadeironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				spadeironItemMeta.setLore(spadeironitemLore);
				spadeironItem.setItemMeta(spadeironItemMeta);
				holder.setItem(31, spadeironItem);
				
				// Index 18 drives slot 32.
				String spadediamondS = rowPdt.split(",")[18];
				ItemStack spadediamondItem = itemstack[32];
				ItemMeta spadediamondItemMeta = spadediamondItem.getItemMeta();
		    	List<String> spadediamondlitemLore = new ArrayList<>();

		    	spadediamondlitemLore.add("");
				if (spadediamondS.equals("0")) {
					spadediamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					spadediamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				spadediamondItemMeta.setLore(spadediamondlitemLore);
				spadediamondItem.setItemMeta(spadediamondItemMeta);
				holder.setItem(32, spadediamondItem);
				
				// Index 19 drives slot 33, the end of row 3 (15 + 6 - 2 = 19).
				String spadegoldS = rowPdt.split(",")[19];
				ItemStack spadegoldItem = itemstack[33];
				ItemMeta spadegoldItemMeta = spadegoldItem.getItemMeta();
		    	List<String> spadegoldlitemLore = new ArrayList<>();

		    	spadegoldlitemLore.add("");
				if (spadegoldS.equals("0")) {
					spadegoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					spadegoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				spadegoldItemMeta.setLore(spadegoldlitemLore);
				spadegoldItem.setItemMeta(spadegoldItemMeta);
				holder.setItem(33, spadegoldItem);
				
				// Row 4 starts at slot 38 with index 20 (5 x 4 + 2 - 2 = 20).
				String hoewoodS = rowPdt.split(",")[20];
				ItemStack hoewoodItem = itemstack[38];
				ItemMeta hoewoodItemMeta = hoewoodItem.getItemMeta();
		    	List<String> hoewooditemLore = new ArrayList<>();

		    	hoewooditemLore.add("");
				if (hoewoodS.equals("0")) {
					hoewooditemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					hoewooditemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				hoewoodItemMeta.setLore(hoewooditemLore);
				hoewoodItem.setItemMeta(hoewoodItemMeta);
				holder.setItem(38, hoewoodItem);
				
				// Index 21 drives slot 39.
				String hoestoneS = rowPdt.split(",")[21];
				ItemStack hoestoneItem = itemstack[39];
				ItemMeta hoestoneItemMeta = hoestoneItem.getItemMeta();
		    	List<String> hoestoneitemLore = new ArrayList<>();

		    	hoestoneitemLore.add("");
				if (hoestoneS.equals("0")) {
					hoestoneitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					hoestoneitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				hoestoneItemMeta.setLore(hoestoneitemLore);
				hoestoneItem.setItemMeta(hoestoneItemMeta);
				holder.setItem(39, hoestoneItem);
				
				// Index 22 drives slot 40, the middle of row 4.
				String hoeironS = rowPdt.split(",")[22];
				ItemStack hoeironItem = itemstack[40];
				ItemMeta hoeironItemMeta = hoeironItem.getItemMeta();
		    	List<String> hoeironitemLore = new ArrayList<>();

		    	hoeironitemLore.add("");
				if (hoeironS.equals("0")) {
					hoeironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					hoeironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				hoeironItemMeta.setLore(hoeironitemLore);
				hoeironItem.setItemMeta(hoeironItemMeta);
				holder.setItem(40, hoeironItem);
				
				// Index 23 drives slot 41.
				String hoediamondS = rowPdt.split(",")[23];
				ItemStack hoediamondItem = itemstack[41];
				ItemMeta hoediamondItemMeta = hoediamondItem.getItemMeta();
		    	List<String> hoediamondlitemLore = new ArrayList<>();

		    	hoediamondlitemLore.add("");
				if (hoediamondS.equals("0")) {
					hoediamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					hoediamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				hoediamondItemMeta.setLore(hoediamondlitemLore);
				hoediamondItem.setItemMeta(hoediamondItemMeta);
				holder.setItem(41, hoediamondItem);
				
				// Index 24, the last one read, drives slot 42 (20 + 6 - 2 = 24). So itemstack
				// needs at least 43 entries for this menu, and any list entries past index 24 are
				// ignored.
				String hoegoldS = rowPdt.split(",")[24];
				ItemStack hoegoldItem = itemstack[42];
				ItemMeta hoegoldItemMeta = hoegoldItem.getItemMeta();
		    	List<String> hoegoldlitemLore = new ArrayList<>();

		    	hoegoldlitemLore.add("");
				if (hoegoldS.equals("0")) {
					hoegoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					hoegoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				hoegoldItemMeta.setLore(hoegoldlitemLore);
				hoegoldItem.setItemMeta(hoegoldItemMeta);
				holder.setItem(42, hoegoldItem);
		    	
				break;
		    // Field 2 (rowPda) holds 20 comma-separated flags in four rows of five, at slots
		    // 11-15, 20-24, 29-33 and 38-42, matching getPositionSetting position 11. The grid is
		    // the tool grid without its top row, so armour index k sits where tool index k + 5
		    // sits.
		    case "        Allow Specific Armor": 
		    case "   Allow Specific Armor Profile":
		    	// Index 0 drives slot 11. Across this grid the index is five times the row number,
		    	// minus 5, plus the column minus 2. For example, slot 31 (row 3, column 4) gives
		    	// 15 - 5 + 2 = 12.
		    	String helmleatherS = rowPda.split(",")[0];
				ItemStack helmleatherItem = itemstack[11];
				ItemMeta helmleatherItemMeta = helmleatherItem.getItemMeta();
		    	List<String> helmleatheritemLore = new ArrayList<>();
		    	
		    	helmleatheritemLore.add("");
				if (helmleatherS.equals("0")) {
					helmleatheritemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					helmleatheritemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				helmleatherItemMeta.setLore(helmleatheritemLore);
				helmleatherItem.setItemMeta(helmleatherItemMeta);
				holder.setItem(11, helmleatherItem);
				
				// Index 1 drives slot 12 (5 - 5 + 3 - 2 = 1).
				String helmchainS = rowPda.split(",")[1];
				ItemStack helmchainItem = itemstack[12];
				ItemMeta helmchainItemMeta = helmchainItem.getItemMeta();
		    	List<String> helmchainitemLore = new ArrayList<>();

		    	helmchainitemLore.add("");
				if (helmchainS.equals("0")) {
					helmchainitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					helmchainitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				helmchainItemMeta.setLore(helmchainitemLore);
				helmchainItem.setItemMeta(helmchainItemMeta);
				holder.setItem(12, helmchainItem);
				
				// Index 2 drives slot 13, the middle of row 1.
				String helmironS = rowPda.split(",")[2];
				ItemStack helmironItem = itemstack[13];
				ItemMeta helmironItemMeta = helmironItem.getItemMeta();
		    	List<String> helmironitemLore = new ArrayList<>();

		    	helmironitemLore.add("");
				if (helmironS.equals("0")) {
					helmironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					helmironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				helmironItemMeta.setLore(helmironitemLore);
				helmironItem.setItemMeta(helmironItemMeta);
				holder.setItem(13, helmironItem);
				
				// Index 3 drives slot 14.
				String helmdiamondS = rowPda.split(",")[3];
				ItemStack helmdiamondItem = itemstack[14];
				ItemMeta helmdiamondItemMeta = helmdiamondItem.getItemMeta();
		    	List<String> helmdiamondlitemLore = new ArrayList<>();

		    	helmdiamondlitemLore.add("");
				if (helmdiamondS.equals("0")) {
					helmdiamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					helmdiamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				helmdiamondItemMeta.setLore(helmdiamondlitemLore);
				helmdiamondItem.setItemMeta(helmdiamondItemMeta);
				holder.setItem(14, helmdiamondItem);
				
				// Index 4 drives slot 15, the end of row 1, the same slot the tool case fills from
				// its index 9.
				String helmgoldS = rowPda.split(",")[4];
				ItemStack helmgoldItem = itemstack[15];
				ItemMeta helmgoldItemMeta = helmgoldItem.getItemMeta();
		    	List<String> helmgoldlitemLore = new ArrayList<>();

		    	helmgoldlitemLore.add("");
				if (helmgoldS.equals("0")) {
					helmgoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					helmgoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				helmgoldItemMeta.setLore(helmgoldlitemLore);
				helmgoldItem.setItemMeta(helmgoldItemMeta);
				holder.setItem(15, helmgoldItem);
				
				// Row 2 starts at slot 20 with index 5 (10 - 5 + 2 - 2 = 5).
				String armorleatherS = rowPda.split(",")[5];
				ItemStack armorleatherItem = itemstack[20];
				ItemMeta armorleatherItemMeta = armorleatherItem.getItemMeta();
		    	List<String> armorleatheritemLore = new ArrayList<>();

		    	armorleatheritemLore.add("");
				if (armorleatherS.equals("0")) {
					armorleatheritemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					armorleatheritemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				armorleatherItemMeta.setLore(armorleatheritemLore);
				armorleatherItem.setItemMeta(armorleatherItemMeta);
				holder.setItem(20, armorleatherItem);
				
				// Index 6 drives slot 21.
				String armorchainS = rowPda.split(",")[6];
				ItemStack armorchainItem = itemstack[21];
				ItemMeta armorchainItemMeta = armorchainItem.getItemMeta();
		    	List<String> armorchainitemLore = new ArrayList<>();

		    	armorchainitemLore.add("");
				if (armorchainS.equals("0")) {
					armorchainitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					armorchainitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				armorchainItemMeta.setLore(armorchainitemLore);
				armorchainItem.setItemMeta(armorchainItemMeta);
				holder.setItem(21, armorchainItem);
				
				// Index 7 drives slot 22, the middle of row 2.
				String armorironS = rowPda.split(",")[7];
				ItemStack armorironItem = itemstack[22];
				ItemMeta armorironItemMeta = armorironItem.getItemMeta();
		    	List<String> armorironitemLore = new ArrayList<>();

		    	armorironitemLore.add("");
				if (armorironS.equals("0")) {
					armorironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					armorironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				armorironItemMeta.setLore(armorironitemLore);
				armorironItem.setItemMeta(armorironItemMeta);
				holder.setItem(22, armorironItem);
				
				// Index 8 drives slot 23.
				String armordiamondS = rowPda.split(",")[8];
				ItemStack armordiamondItem = itemstack[23];
				ItemMeta armordiamondItemMeta = armordiamondItem.getItemMeta();
		    	List<String> armordiamondlitemLore = new ArrayList<>();

		    	armordiamondlitemLore.add("");
				if (armordiamondS.equals("0")) {
					armordiamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					armordiamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				armordiamondItemMeta.setLore(armordiamondlitemLore);
				armordiamondItem.setItemMeta(armordiamondItemMeta);
				holder.setItem(23, armordiamondItem);
				
				// Index 9 drives slot 24, the end of row 2.
				String armorgoldS = rowPda.split(",")[9];
				ItemStack armorgoldItem = itemstack[24];
				ItemMeta armorgoldItemMeta = armorgoldItem.getItemMeta();
		    	List<String> armorgoldlitemLore = new ArrayList<>();

		    	armorgoldlitemLore.add("");
				if (armorgoldS.equals("0")) {
					armorgoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					armorgoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				armorgoldItemMeta.setLore(armorgoldlitemLore);
				armorgoldItem.setItemMeta(armorgoldItemMeta);
				holder.setItem(24, armorgoldItem);
				
				// Row 3 starts at slot 29 with index 10 (15 - 5 + 2 - 2 = 10).
				String pantsleatherS = rowPda.split(",")[10];
				ItemStack pantsleatherItem = itemstack[29];
				ItemMeta pantsleatherItemMeta = pantsleatherItem.getItemMeta();
		    	List<String> pantsleatheritemLore = new ArrayList<>();

		    	pantsleatheritemLore.add("");
				if (pantsleatherS.equals("0")) {
					pantsleatheritemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					pantsleatheritemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				pantsleatherItemMeta.setLore(pantsleatheritemLore);
				pantsleatherItem.setItemMeta(pantsleatherItemMeta);
				holder.setItem(29, pantsleatherItem);
				
				// Index 11 drives slot 30.
				String pantschainS = rowPda.split(",")[11];
				ItemStack pantschainItem = itemstack[30];
				ItemMeta pantschainItemMeta = pantschainItem.getItemMeta();
		    	List<String> pantschainitemLore = new ArrayList<>();

		    	pantschainitemLore.add("");
				if (pantschainS.equals("0")) {
					pantschainitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					pantschainitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				pantschainItemMeta.setLore(pantschainitemLore);
				pantschainItem.setItemMeta(pantschainItemMeta);
				holder.setItem(30, pantschainItem);
				
				// Index 12 drives slot 31, the worked example in the first block of this case.
				String pantsironS = rowPda.split(",")[12];
				ItemStack pantsironItem = itemstack[31];
				ItemMeta pantsironItemMeta = pantsironItem.getItemMeta();
		    	List<String> pantsironitemLore = new ArrayList<>();

		    	pantsironitemLore.add("");
				if (pantsironS.equals("0")) {
					pantsironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					pantsironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				pantsironItemMeta.setLore(pantsironitemLore);
				pantsironItem.setItemMeta(pantsironItemMeta);
				holder.setItem(31, pantsironItem);
				
				// Index 13 drives slot 32.
				String pantsdiamondS = rowPda.split(",")[13];
				ItemStack pantsdiamondItem = itemstack[32];
				ItemMeta pantsdiamondItemMeta = pantsdiamondItem.getItemMeta();
		    	List<String> pantsdiamondlitemLore = new ArrayList<>();

		    	pantsdiamondlitemLore.add("");
				if (pantsdiamondS.equals("0")) {
					pantsdiamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					pantsdiamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				pantsdiamondItemMeta.setLore(pantsdiamondlitemLore);
				pantsdiamondItem.setItemMeta(pantsdiamondItemMeta);
				holder.setItem(32, pantsdiamondItem);
				
				// Index 14 drives slot 33, the end of row 3.
				String pantsgoldS = rowPda.split(",")[14];
				ItemStack pantsgoldItem = itemstack[33];
				ItemMeta pantsgoldItemMeta = pantsgoldItem.getItemMeta();
		    	List<String> pantsgoldlitemLore = new ArrayList<>();

		    	pantsgoldlitemLore.add("");
				if (pantsgoldS.equals("0")) {
					pantsgoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					pantsgoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				pantsgoldItemMeta.setLore(pantsgoldlitemLore);
				pantsgoldItem.setItemMeta(pantsgoldItemMeta);
				holder.setItem(33, pantsgoldItem);
				
				// Row 4 starts at slot 38 with index 15 (20 - 5 + 2 - 2 = 15).
				String bootsleahterS = rowPda.split(",")[15];
				ItemStack bootsleahterItem = itemstack[38];
				ItemMeta bootsleahterItemMeta = bootsleahterItem.getItemMeta();
		    	List<String> bootsleahteritemLore = new ArrayList<>();

		    	bootsleahteritemLore.add("");
				if (bootsleahterS.equals("0")) {
					bootsleahteritemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					bootsleahteritemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				bootsleahterItemMeta.setLore(bootsleahteritemLore);
				bootsleahterItem.setItemMeta(bootsleahterItemMeta);
				holder.setItem(38, bootsleahterItem);
				
				// Index 16 drives slot 39.
				String bootschainS = rowPda.split(",")[16];
				ItemStack bootschainItem = itemstack[39];
				ItemMeta bootschainItemMeta = bootschainItem.getItemMeta();
		    	List<String> bootschainitemLore = new ArrayList<>();

		    	bootschainitemLore.add("");
				if (bootschainS.equals("0")) {
					bootschainitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					bootschainitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				bootschainItemMeta.setLore(bootschainitemLore);
				bootschainItem.setItemMeta(bootschainItemMeta);
				holder.setItem(39, bootschainItem);
				
				// Index 17 drives slot 40, the middle of row 4.
				String bootsironS = rowPda.split(",")[17];
				ItemStack bootsironItem = itemstack[40];
				ItemMeta bootsironItemMeta = bootsironItem.getItemMeta();
		    	List<String> bootsironitemLore = new ArrayList<>();

		    	bootsironitemLore.add("");
				if (bootsironS.equals("0")) {
					bootsironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					bootsironitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				bootsironItemMeta.setLore(bootsironitemLore);
				bootsironItem.setItemMeta(bootsironItemMeta);
				holder.setItem(40, bootsironItem);
				
				// Index 18 drives slot 41.
				String bootsdiamondS = rowPda.split(",")[18];
				ItemStack bootsdiamondItem = itemstack[41];
				ItemMeta bootsdiamondItemMeta = bootsdiamondItem.getItemMeta();
		    	List<String> bootsdiamondlitemLore = new ArrayList<>();

		    	bootsdiamondlitemLore.add("");
				if (bootsdiamondS.equals("0")) {
					bootsdiamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					bootsdiamondlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				bootsdiamondItemMeta.setLore(bootsdiamondlitemLore);
				bootsdiamondItem.setItemMeta(bootsdiamondItemMeta);
				holder.setItem(41, bootsdiamondItem);
				
				// Index 19, the last one read, drives slot 42. The list needs at least 20 entries,
				// extras are ignored, and itemstack needs at least 43 entries.
				String bootsgoldS = rowPda.split(",")[19];
				ItemStack bootsgoldItem = itemstack[42];
				ItemMeta bootsgoldItemMeta = bootsgoldItem.getItemMeta();
		    	List<String> bootsgoldlitemLore = new ArrayList<>();

		    	bootsgoldlitemLore.add("");
				if (bootsgoldS.equals("0")) {
					bootsgoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
				}
				else {
					bootsgoldlitemLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
				}
				bootsgoldItemMeta.setLore(bootsgoldlitemLore);
				bootsgoldItem.setItemMeta(bootsgoldItemMeta);
				holder.setItem(42, bootsgoldItem);
		    	
				break;
		}			
		// Returns the array it was given. Its items are the same objects whose meta was just
		// replaced, so the caller sees the new lore without reading holder back.
		return itemstack;
	}
	
    /**
     * Reads the Yes/No state back out of a settings inventory's lore and appends it to
     * buildTheString as 0/1 flags. The flags come out in ascending slot order, with only the exact
     * text "No" counting as 0. Each position case walks the same slot list that preparePvpStuff
     * fills for one menu, so flag i read here is flag i written there. Moving a slot in one table
     * but not the other shifts every later flag by one position. meta, lore and
     * setting are overwritten before they are ever read, so whatever the caller passes in for
     * them is ignored. The builder is appended to, not cleared, so any text it already holds stays
     * at the front of the returned string.
     */
    public String getPositionSetting(StringBuilder buildTheString,ItemStack[] itemstack,ItemMeta meta,
    		List<String> lore,String setting,int position) {
        
        // An unlisted position appends nothing, and the builder's existing contents are returned
        // unchanged.
        switch(position){
            // Reads the 16 slots written by the Shoot Specific Arrow case. If every item shows Yes
            // except slot 16, the result is [1,1,1,1,1,1,0,1,1,1,1,1,1,1,1,1], with flag 6 as the
            // zero.
            case 9:
            	// The loop visits every index, and the switch acts only on listed slots, so the
            	// flags come out in ascending slot order, the same order as the split indexes in
            	// preparePvpStuff.
            	for (int x = 0; x < itemstack.length; x++) {
            		
    				// x doubles as the slot number. An index with no case label adds nothing to
    				// the builder.
    				switch(x){
    	                // Slot 10 is flag 0 and the only slot that opens the bracket. Every slot
    	                // after it adds a flag and a comma, until the last slot closes the list.
    	                case 10:
    		            	// Each listed slot needs a non-null item whose lore has at least one
    		            	// line. itemstack[x] and the list from getLore are used without
    		            	// checks, and an empty lore list makes lore.size()-1 equal -1, so get
    		            	// throws.
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	// preparePvpStuff writes GRAY, "Current Setting: ", RED and "No".
    		            	// stripColor removes both colour codes, leaving "Current Setting: No",
    		            	// and replace leaves "No". A line without the prefix passes through
    		            	// replace unchanged and so counts as 1.
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("[0,");
    		            	}
    						else {
    							buildTheString.append("[1,");
    						}
    	                    break;
    	                // Slots 11 to 16 each add a flag and a trailing comma, continuing the list
    	                // opened at slot 10 as flags 1 to 6.
    	                case 11:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                    break;
    	                case 12:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                case 13:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                case 14:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                case 15:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                case 16:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                // Slot 20 follows slot 16 because slots 17 to 19 have no case. That keeps
    	                // flag 7 on slot 20, as in the arrow case of preparePvpStuff.
    	                case 20:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                case 21:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                case 22:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                // Slot 23 here is flag 10 of the arrow list. It has nothing to do with the
    	                // summary item that other menus place at slot 23.
    	                case 23:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                case 24:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                // Row 3 gives only slots 30 to 32, which are flags 12 to 14.
    	                case 30:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                case 31:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                case 32:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0,");
    		            	}
    						else {
    							buildTheString.append("1,");
    						}
    	                   	break;
    	                // Slot 40 is flag 15 and the only slot that writes ']'. An array too short
    	                // to reach index 40 returns text with no closing bracket.
    	                case 40:
    		            	meta = itemstack[x].getItemMeta();
    		            	lore = meta.getLore();
    		            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    		            	setting = setting.replace("Current Setting: ", "");
    		            	if (setting.equals("No")) {
    		            		buildTheString.append("0]");
    		            	}
    						else {
    							buildTheString.append("1]");
    						}
    	                    break;
    	    				}
    				
    				}
            	// This break keeps position 9 from falling into case 10, which would append the
            	// tool list right after the arrow list.
            	break;
            // position 10 reads the 25 tool slots, columns 2 to 6 of rows 0 to 4. This gives 25
            // flags and 24 commas, and the array needs index 42 for the closing bracket.
            case 10:
            	// As with position 9, the loop index is the slot, so the tool flags come out in
            	// the split order that preparePvpStuff uses for field 1.
            	for (int x = 0; x < itemstack.length; x++) {
            		
    				switch(x){
                    // Slot 2 is tool flag 0 and opens the bracket.
                    case 2:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("[0,");
    	            	}
    					else {
    						buildTheString.append("[1,");
    					}
                        break;
                    case 3:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                        break;
                    case 4:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 5:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 6:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    // Slot 11 comes straight after slot 6 as flag 5, since slots 7 to 10 have no
                    // case.
                    case 11:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 12:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 13:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 14:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 15:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    // Slot 20 starts the third row of the grid as flag 10.
                    case 20:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 21:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 22:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 23:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 24:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    // Slot 29 is flag 15. Here its state is read from the last lore line, whereas
                    // position 12 reads slot 29 from the line before last.
                    case 29:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 30:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 31:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 32:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 33:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    // Slot 38 starts the last row as flag 20.
                    case 38:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 39:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 40:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 41:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    // Slot 42 is flag 24, the 25th and last, and writes ']' instead of a comma.
                    // For example, all 25 items showing Yes gives '[', then 25 ones separated by
                    // 24 commas, then ']'.
                    case 42:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0]");
    	            	}
    					else {
    						buildTheString.append("1]");
    					}
                        break;
    				}
    				
    				}
                // Ends position 10 so that the armour flags of case 11 are not appended after the
                // tool list.
                break;
            // position 11 reads the 20 armour slots, columns 2 to 6 of rows 1 to 4. This gives 20
            // flags, starting at slot 11 and ending at slot 42.
            case 11:
            	// The loop and the per-slot steps are the same as for position 10, except that
            	// slots 2 to 6 have no case, so the armour list starts at slot 11.
            	for (int x = 0; x < itemstack.length; x++) {
            		
    				switch(x){
                    // Slot 11 opens the armour list as flag 0; in position 10 the same slot was
                    // flag 5.
                    case 11:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("[0,");
    	            	}
    					else {
    						buildTheString.append("[1,");
    					}                    
    	            	break;
                    case 12:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                
    	            	break;
                    case 13:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                    
    	            	break;
                    case 14:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                
    	            	break;
                    case 15:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                
    	            	break;
                    // Slot 20 is armour flag 5, the first of row 2.
                    case 20:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                    
    	            	break;
                    case 21:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                
    	            	break;
                    case 22:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                
    	            	break;
                    case 23:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                
    	            	break;
                    case 24:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                
    	            	break;
                    // Slot 29 is armour flag 10, the first of row 3.
                    case 29:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 30:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                
    	            	break;
                    case 31:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                
    	            	break;
                    case 32:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                
    	            	break;
                    case 33:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                    
    	            	break;
                    // Slot 38 is armour flag 15, the first of row 4.
                    case 38:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}
                       	break;
                    case 39:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                    
    	            	break;
                    case 40:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                    
    	            	break;
                    case 41:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0,");
    	            	}
    					else {
    						buildTheString.append("1,");
    					}                    
    	            	break;
                    // Slot 42 closes the armour list as flag 19, so all 20 flags sit between one
                    // pair of brackets.
                    case 42:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-1));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("0]");
    	            	}
    					else {
    						buildTheString.append("1]");
    					}                    
    	            	break;
    				}
    				
    				}
                // Without this break, position 11 would fall into case 12 and append the three
                // single flags right after the armour list.
                break;
            // position 12 reads the three single-flag slots 29, 31 and 33. Each value is written as
            // its own bracketed field joined by "/", not as one comma list. For example, No, Yes,
            // Yes gives "[0]/[1]/[1]".
            case 12:
            	// The loop visits every index, but only slots 29, 31 and 33 act. That gives the
            	// order rowBw, rowBt, rowBa, the same fields preparePvpStuff shows in those slots.
            	for (int x = 0; x < itemstack.length; x++) {
            		
    				switch(x){
                        
                    // Reads lore.size()-2, the line before last, so the state line is expected
                    // second from the end here, not last as in positions 9 to 11. With only one
                    // lore line the index is -1 and get throws.
                    case 29:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-2));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("[0]/");
    	            	}
    					else {
    						buildTheString.append("[1]/");
    					}                    
    	            	break;
                    // Slot 31 writes the second field, also followed by '/'.
                    case 31:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-2));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("[0]/");
    	            	}
    					else {
    						buildTheString.append("[1]/");
    					}                
    	            	break;
                    // Slot 33 writes the third field with no trailing slash. An array that stops
                    // before index 33 leaves the text ending in '/'.
                    case 33:
    	            	meta = itemstack[x].getItemMeta();
    	            	lore = meta.getLore();
    	            	setting = ChatColor.stripColor(lore.get(lore.size()-2));
    	            	setting = setting.replace("Current Setting: ", "");
    	            	if (setting.equals("No")) {
    	            		buildTheString.append("[0]");
    	            	}
    					else {
    						buildTheString.append("[1]");
    					}                
    	            	break;
    				}
    				
    				}
                // Last case; this break only leaves the switch before the return.
                break;
        }
        // If a caller reuses one builder for positions 9, 10 and 11 in turn, the three bracketed
        // lists are joined with nothing between them, as in "[..][..][..]". Any separator has to
        // be appended by the caller between calls.
        return buildTheString.toString();
    }
	
}
