/*
 * Builds and reads the potion settings screens of a chest inventory. preparePotionStuff splits a
 * slash-separated settings row into six sections, picks a layout by matching the inventory title
 * exactly, writes Yes/No lore onto items at fixed slots and puts each item back into the
 * inventory. getPositionSetting goes the other way: it walks the same slots, reads the lore back
 * and appends 0/1 flags in bracketed, comma-separated form to a StringBuilder the caller owns.
 * Neither method keeps state between calls. The two agree only through the slot numbers, the
 * "Current Setting: " wording and the rule that "0" means No, so changing any of these in one
 * method needs the same change in the other.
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
 * Each call works only on the arrays, builders and inventory passed in. A single instance can
 * therefore serve any number of screens, and calls do not depend on each other's order.
 */
public class SettingsPotions {
	MainClass plugin;
	

	
	/**
	 * Stores the plugin handed in by the caller. No other setup is needed, so either method can be
	 * called right after construction.
	 */
	public SettingsPotions(MainClass plugin){
		this.plugin=plugin;
	}
	
/**
 * Adds the current setting to the prepared items of one screen and returns the same array it
 * received. Only title chooses the layout; chunks and profile are read only in the default branch.
 * Every slot a branch reads must already hold an item in itemStack. Each changed item is also
 * handed to inventory.setItem at the slot it was read from, so the displayed inventory and the
 * returned array are updated together.
 */
public ItemStack[] preparePotionStuff(ItemStack[] itemStack, String potionSettingRow, String title, int chunks, boolean profile, Inventory inventory){
		
		
		String trowSpecificPotionSettings= potionSettingRow.split("/")[0];
		// Section 1 is used only by the brew-specific branch, which needs 42 values in it.
		String brewSpecificPotionSettings= potionSettingRow.split("/")[1];
		// Section 2 is used only by the effect-specific branch, which also needs 42 values.
		String effectSpecificPotionSettings= potionSettingRow.split("/")[2];
		// Sections 3 to 5 are single flags. The category branch shows them on slots 29, 31 and 33;
		// the default branch combines them on slot 29.
		String trowAllPotionSettings= potionSettingRow.split("/")[3];
		String brewAllPotionSettings= potionSettingRow.split("/")[4];
		String effectAllPotionSettings= potionSettingRow.split("/")[5];
		// Categories of Potions
		switch(title)
		{
		

		// String switches compare with equals, so the leading spaces are part of each label and a
		// title that differs by one space falls through to default. A null title makes the switch
		// throw NullPointerException.
		case "          Potions Settings":
		// The profile variant of the category screen uses the same branch; the profile argument is
		// not consulted here.
		case "      Potions Profile Settings":
			// Current setting of each potion category

			ItemStack trowAllPotionItem = itemStack[29];
			// Unlike the specific branches, this branch extends the lore the item already has
			// instead of replacing it. The existing description therefore stays above the appended
			// state.
			ItemMeta trowAllPotionMeta = trowAllPotionItem.getItemMeta();
			// add is called on whatever getLore returns, so the item at slot 29 must already carry
			// lore.
			List<String> trowAllPotionLore = trowAllPotionMeta.getLore();
			// An empty gray line separates the existing description from the state line, so after
			// this step the state line is the last lore line.
			trowAllPotionLore.add(ChatColor.GRAY+"");
			// Only the exact text "0" shows No. "1", "2", "00" and even an empty section all show
			// Yes, because every other value takes the else branch.
			if(trowAllPotionSettings.equals("0")){
				trowAllPotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				trowAllPotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			// The edited list is written back into the meta, and then the meta is written back
			// into the item. Both steps are needed before the item carries the new lore.
			trowAllPotionMeta.setLore(trowAllPotionLore);
			trowAllPotionItem.setItemMeta(trowAllPotionMeta);
			// Puts the item back at the slot it was read from. The array element is the same
			// object, so the returned array carries the new lore as well.
			inventory.setItem(29, trowAllPotionItem);
			
			// Slot 31 shows section 4 using the same append-blank-then-state pattern as slot 29.
			ItemStack brewAllPotionItem = itemStack[31];
			ItemMeta brewAllPotionMeta = brewAllPotionItem.getItemMeta();
			List<String> brewAllPotionLore = brewAllPotionMeta.getLore();
			brewAllPotionLore.add(ChatColor.GRAY+"");
			if(brewAllPotionSettings.equals("0")){
				brewAllPotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				brewAllPotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			brewAllPotionMeta.setLore(brewAllPotionLore);
			brewAllPotionItem.setItemMeta(brewAllPotionMeta);
			inventory.setItem(31, brewAllPotionItem);
			
			// Slot 33 shows section 5. Slots 29, 31 and 33 follow the order of sections 3, 4 and
			// 5, and getPositionSetting's case 20 reads them in the same order.
			ItemStack effectAllPotionItem = itemStack[33];
			ItemMeta effectAllPotionMeta = effectAllPotionItem.getItemMeta();
			List<String> effectAllPotionLore = effectAllPotionMeta.getLore();
			effectAllPotionLore.add(ChatColor.GRAY+"");
			if(effectAllPotionSettings.equals("0")){
				effectAllPotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				effectAllPotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			effectAllPotionMeta.setLore(effectAllPotionLore);
			effectAllPotionItem.setItemMeta(effectAllPotionMeta);
			inventory.setItem(33, effectAllPotionItem);
			
		// Without this break, execution would fall through into the default branch and add a
		// second block of lines to slot 29.
		break;
		// Any title not matched by a case label comes here. The label's position in the middle of
		// the switch makes no difference, because Java jumps straight to the matching label and
		// uses default only when none matches.
		default:
			// Set Colors and changes

			ItemStack potionItem = itemStack[29];
			// The summary item at slot 29 keeps its existing lore and gets a block of combined
			// lines added after a blank separator.
			ItemMeta potionMeta = potionItem.getItemMeta();
			List<String> potionLore = potionMeta.getLore();
			potionLore.add(ChatColor.GRAY+"");
			// The chunk count is shown only when profile is false. For example, chunks 12 adds
			// "Chunks: 12" in gray and white before the three potion lines; a profile screen shows
			// the three potion lines only.
			if(profile == false){
				potionLore.add(ChatColor.GRAY+"Chunks: "+ChatColor.WHITE+chunks);
			}
			
			// The three lines come in fixed order: sections 3, 4 and 5. For a row ending "/0/1/1"
			// they read Trow Potions No, Brew Potions Yes and Potion Effect Yes.
			if(trowAllPotionSettings.equals("0")){
				potionLore.add(ChatColor.GRAY+"Trow Potions: "+ChatColor.RED+"No");
			}else{

				potionLore.add(ChatColor.GRAY+"Trow Potions: "+ChatColor.GREEN+"Yes");
			}
			
			if(brewAllPotionSettings.equals("0")){
				potionLore.add(ChatColor.GRAY+"Brew Potions: "+ChatColor.RED+"No");
			}else{

				potionLore.add(ChatColor.GRAY+"Brew Potions: "+ChatColor.GREEN+"Yes");
			}
			
			if(effectAllPotionSettings.equals("0")){
				potionLore.add(ChatColor.GRAY+"Potion Effect: "+ChatColor.RED+"No");
			}else{

				potionLore.add(ChatColor.GRAY+"Potion Effect: "+ChatColor.GREEN+"Yes");
			}
			
			// The lore now ends with either four or five new lines, depending on profile.
			potionMeta.setLore(potionLore);
			
			potionItem.setItemMeta(potionMeta);
			// The summary goes back to slot 29 of the displayed inventory, the same slot the
			// category branch uses for its first item.
			inventory.setItem(29, potionItem);
			
		break;
		// Shows the 14 values of section 0 on slots 19 to 25 and 28 to 34. These are two rows of
		// seven, with the grid's first and last columns left out.
		case "       Trow Specific Potion":
		case "  Trow Specific Potion Profile":
			

			// NIGHT_VISION
			String nightvisionpotionSetting= trowSpecificPotionSettings.split(",")[0];
			
			// Value 0 goes to slot 19. In general, value k goes to slot 19 + 9*(k/7) + k%7, using
			// integer division.
			ItemStack nightvisionpotionItem = itemStack[19];
			ItemMeta nightvisionpotionMeta= nightvisionpotionItem.getItemMeta();
			// A fresh list replaces whatever lore the item had. Every toggle item therefore ends
			// with exactly two lines, no matter how often the screen is rebuilt from the same
			// items.
			List<String> nightvisionpotionLore = new ArrayList<String>();
			
			
			
			// The blank line comes first, so the state line is the last one (index 1).
			// getPositionSetting reads that last line for this screen.
			nightvisionpotionLore.add("");
			// Same rule as the category flags: only "0" gives No.
			if(nightvisionpotionSetting.equals("0")){
				nightvisionpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				nightvisionpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			nightvisionpotionMeta.setLore(nightvisionpotionLore);
			nightvisionpotionItem.setItemMeta(nightvisionpotionMeta);
			// The inventory slot is written as soon as this item is done. If a later value is
			// missing, the slots already written stay updated.
			inventory.setItem(19,nightvisionpotionItem);
						
			
			// INVISIBILTY
			
			String invisibilitypotionSetting= trowSpecificPotionSettings.split(",")[1];
			
			// Value 1 goes to slot 20 (19 + 0 + 1). Section 0 is split again for every block, so
			// each block reads from the same list.
			ItemStack invisibilitypotionItem = itemStack[20];
			ItemMeta invisibilitypotionMeta= invisibilitypotionItem.getItemMeta();
			List<String> invisibilitypotionLore = new ArrayList<String>();
			
			
			
			invisibilitypotionLore.add("");
			if(invisibilitypotionSetting.equals("0")){
				invisibilitypotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				invisibilitypotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			invisibilitypotionMeta.setLore(invisibilitypotionLore);
			invisibilitypotionItem.setItemMeta(invisibilitypotionMeta);
			inventory.setItem(20, invisibilitypotionItem);
			
			// JUMP
			
			String leapingpotionSetting= trowSpecificPotionSettings.split(",")[2];
			
			// Value 2 goes to slot 21. As in every block of this branch, the item's earlier lore
			// is dropped, not extended.
			ItemStack leapingpotionItem= itemStack[21];
			ItemMeta leapingpotionMeta= leapingpotionItem.getItemMeta();
			List<String> leapingpotionLore= new ArrayList<String>();
			
			
			
			leapingpotionLore.add("");
			if(leapingpotionSetting.equals("0")){
				leapingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				leapingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			leapingpotionMeta.setLore(leapingpotionLore);
			leapingpotionItem.setItemMeta(leapingpotionMeta);
			inventory.setItem(21,leapingpotionItem);
			
			// FIRE_RESISTANCE
			
			String fireresistancepotionSetting= trowSpecificPotionSettings.split(",")[3];
			
			// Value 3 goes to slot 22, the middle of the seven-slot row 19 to 25.
			ItemStack fireresistanceItem= itemStack[22];
			ItemMeta fireresistanceMeta= fireresistanceItem.getItemMeta();
			List<String> fireresistanceLore= new ArrayList<String>();
			
			fireresistanceLore.add("");
			if(fireresistancepotionSetting.equals("0")){
				fireresistanceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				fireresistanceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			fireresistanceMeta.setLore(fireresistanceLore);
			fireresistanceItem.setItemMeta(fireresistanceMeta);
			inventory.setItem(22, fireresistanceItem);
			
			// SPEED
			
			
			String swiftnesspotionSetting= trowSpecificPotionSettings.split(",")[4];
			
			// Value 4 goes to slot 23 (19 + 0 + 4).
			ItemStack swiftnesspotionItem= itemStack[23];
			ItemMeta swiftnesspotionMeta= swiftnesspotionItem.getItemMeta();
			List<String> swiftnesspotionLore= new ArrayList<String>();
			
			swiftnesspotionLore.add("");
			if(swiftnesspotionSetting.equals("0")){
				swiftnesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				swiftnesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			swiftnesspotionMeta.setLore(swiftnesspotionLore);
			swiftnesspotionItem.setItemMeta(swiftnesspotionMeta);
			inventory.setItem(23, swiftnesspotionItem);
			
			// SLOW
			
			String slownesspotionSetting= trowSpecificPotionSettings.split(",")[5];
			
			// Value 5 goes to slot 24.
			ItemStack slownesspotionItem= itemStack[24];
			ItemMeta slownesspotionMeta= slownesspotionItem.getItemMeta();
			List<String> slownesspotionLore= new ArrayList<String>();
			
			slownesspotionLore.add("");
			if(slownesspotionSetting.equals("0")){
				slownesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				slownesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			slownesspotionMeta.setLore(slownesspotionLore);
			slownesspotionItem.setItemMeta(slownesspotionMeta);
			inventory.setItem(24, slownesspotionItem);
			
			// WATER_BREATHING
			
			String waterbreathingpotionSetting= trowSpecificPotionSettings.split(",")[6];
			
			// Value 6 goes to slot 25, the end of the first row. The next value wraps to the row
			// below.
			ItemStack waterbreathingpotionItem= itemStack[25];
			ItemMeta waterbreathingpotionMeta= waterbreathingpotionItem.getItemMeta();
			List<String> waterbreathingpotionLore= new ArrayList<String>();
			
			waterbreathingpotionLore.add("");
			if(waterbreathingpotionSetting.equals("0")){
				waterbreathingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				waterbreathingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			waterbreathingpotionMeta.setLore(waterbreathingpotionLore);
			waterbreathingpotionItem.setItemMeta(waterbreathingpotionMeta);
			inventory.setItem(25, waterbreathingpotionItem);
			
			// INSTANT_HEAL
			
			String healingpotionSetting= trowSpecificPotionSettings.split(",")[7];
			
			// Value 7 wraps to the next row: 19 + 9*(7/7) + 7%7 = 28. Slots 26 and 27, the edge
			// columns, are never written by this branch.
			ItemStack healingpotionItem= itemStack[28];
			ItemMeta healingpotionMeta= healingpotionItem.getItemMeta();
			List<String> healingpotionLore= new ArrayList<String>();
			
			healingpotionLore.add("");
			if(healingpotionSetting.equals("0")){
				healingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				healingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			healingpotionMeta.setLore(healingpotionLore);
			healingpotionItem.setItemMeta(healingpotionMeta);
			inventory.setItem(28, healingpotionItem);
			
			// INSTANT_DAMAGE
			
			String harmingpotionSetting= trowSpecificPotionSettings.split(",")[8];
			
			// Value 8 goes to slot 29 (19 + 9 + 1). On this screen slot 29 is an ordinary toggle,
			// and its lore is replaced rather than appended to as in the category and default
			// branches.
			ItemStack harmingpotionItem = itemStack[29];
			ItemMeta harmingpotionMeta= harmingpotionItem.getItemMeta();
			List<String> harmingpotionLore= new ArrayList<String>();
			
			harmingpotionLore.add("");
			if(harmingpotionSetting.equals("0")){
				harmingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				harmingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			harmingpotionMeta.setLore(harmingpotionLore);
			harmingpotionItem.setItemMeta(harmingpotionMeta);
			inventory.setItem(29, harmingpotionItem);
			

			// POISON
			
			String poisonpotionSetting= trowSpecificPotionSettings.split(",")[9];
			
			// Value 9 goes to slot 30.
			ItemStack poisonpotionItem= itemStack[30];
			ItemMeta poisonpotionMeta= poisonpotionItem.getItemMeta();
			List<String> poisonpotionLore= new ArrayList<String>();
			
			poisonpotionLore.add("");
			if(poisonpotionSetting.equals("0")){
				poisonpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				poisonpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			poisonpotionMeta.setLore(poisonpotionLore);
			poisonpotionItem.setItemMeta(poisonpotionMeta);
			inventory.setItem(30,poisonpotionItem);
			
			// REGENERATION
			
			String regenerationpotionSetting= trowSpecificPotionSettings.split(",")[10];
			
			// Value 10 goes to slot 31 (19 + 9 + 3).
			ItemStack regenerationpotionItem= itemStack[31];
			ItemMeta regenerationpotionMeta= regenerationpotionItem.getItemMeta();
			List<String> regenerationpotionLore= new ArrayList<String>();
			
			regenerationpotionLore.add("");
			if(regenerationpotionSetting.equals("0")){
				regenerationpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				regenerationpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			regenerationpotionMeta.setLore(regenerationpotionLore);
			regenerationpotionItem.setItemMeta(regenerationpotionMeta);
			inventory.setItem(31,regenerationpotionItem);
			
			// INCREASE_DAMAGE
			
			
			String strengthpotionSetting= trowSpecificPotionSettings.split(",")[11];
			
			// Value 11 goes to slot 32.
			ItemStack strengthpotionItem= itemStack[32];
			ItemMeta strengthpotionMeta= strengthpotionItem.getItemMeta();
			List<String> strengthpotionLore= new ArrayList<String>();
			
			strengthpotionLore.add("");
			if(strengthpotionSetting.equals("0")){
				strengthpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				strengthpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			strengthpotionMeta.setLore(strengthpotionLore);
			strengthpotionItem.setItemMeta(strengthpotionMeta);
			inventory.setItem(32, strengthpotionItem);
			
			// WEAKNESS
			
			String weaknesspotionSetting= trowSpecificPotionSettings.split(",")[12];
			
			// Value 12 goes to slot 33.
			ItemStack weaknesspotionItem= itemStack[33];
			ItemMeta weaknesspotionMeta= weaknesspotionItem.getItemMeta();
			List<String> weaknesspotionLore= new ArrayList<String>();
			
			weaknesspotionLore.add("");
			if(weaknesspotionSetting.equals("0")){
				weaknesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				weaknesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			weaknesspotionMeta.setLore(weaknesspotionLore);
			weaknesspotionItem.setItemMeta(weaknesspotionMeta);
			inventory.setItem(33, weaknesspotionItem);
			
			// LUCK
			
			String luckpotionSetting= trowSpecificPotionSettings.split(",")[13];
			
			// Value 13 goes to slot 34 (19 + 9 + 6), the last one. Section 0 must hold at least 14
			// values: with only 13, this block's split throws ArrayIndexOutOfBoundsException after
			// slots 19 to 33 were already placed. Values after the 14th are ignored.
			ItemStack luckpotionItem= itemStack[34];
			ItemMeta luckpotionMeta= luckpotionItem.getItemMeta();
			List<String> luckpotionLore= new ArrayList<String>();
			
			luckpotionLore.add("");
			if(luckpotionSetting.equals("0")){
				luckpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				luckpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			luckpotionMeta.setLore(luckpotionLore);
			luckpotionItem.setItemMeta(luckpotionMeta);
			inventory.setItem(34, luckpotionItem);

			
		// Ends the branch. Without this break the brew branch below would also run and overwrite
		// slots 19 to 25 and 28 to 34 with section 1 values.
		break;
		// Shows the 42 values of section 1 on six rows of seven slots: 1 to 7, 10 to 16, 19 to 25,
		// 28 to 34, 37 to 43 and 46 to 52. Value k goes to slot 1 + 9*(k/7) + k%7.
		case "       Brew Specific Potion":
		case "  Brew Specific Potion Profile":
			// NIGHT_VISION
			nightvisionpotionSetting= brewSpecificPotionSettings.split(",")[0];
			
			// Value 0 goes to slot 1. These locals were declared in the trow branch; Java scopes
			// them to the whole switch block, so they can be assigned here even though that
			// declaration never runs for this title.
			nightvisionpotionItem = itemStack[1];
			nightvisionpotionMeta= nightvisionpotionItem.getItemMeta();
			nightvisionpotionLore = new ArrayList<String>();
			
			
			
			nightvisionpotionLore.add("");
			if(nightvisionpotionSetting.equals("0")){
				nightvisionpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				nightvisionpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			nightvisionpotionMeta.setLore(nightvisionpotionLore);
			nightvisionpotionItem.setItemMeta(nightvisionpotionMeta);
			inventory.setItem(1,nightvisionpotionItem);
						
			
			// INVISIBILTY
			
			invisibilitypotionSetting= brewSpecificPotionSettings.split(",")[1];
			
			// Value 1 goes to slot 2 (1 + 0 + 1).
			invisibilitypotionItem = itemStack[2];
			invisibilitypotionMeta= invisibilitypotionItem.getItemMeta();
			invisibilitypotionLore = new ArrayList<String>();
			
			
			
			invisibilitypotionLore.add("");
			if(invisibilitypotionSetting.equals("0")){
				invisibilitypotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				invisibilitypotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			invisibilitypotionMeta.setLore(invisibilitypotionLore);
			invisibilitypotionItem.setItemMeta(invisibilitypotionMeta);
			inventory.setItem(2, invisibilitypotionItem);
			
			// JUMP
			
			leapingpotionSetting= brewSpecificPotionSettings.split(",")[2];
			
			// Value 2 goes to slot 3.
			leapingpotionItem= itemStack[3];
			leapingpotionMeta= leapingpotionItem.getItemMeta();
			leapingpotionLore= new ArrayList<String>();
			
			
			
			leapingpotionLore.add("");
			if(leapingpotionSetting.equals("0")){
				leapingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				leapingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			leapingpotionMeta.setLore(leapingpotionLore);
			leapingpotionItem.setItemMeta(leapingpotionMeta);
			inventory.setItem(3,leapingpotionItem);
			
			// FIRE_RESISTANCE
			
			fireresistancepotionSetting= brewSpecificPotionSettings.split(",")[3];
			
			// Value 3 goes to slot 4.
			fireresistanceItem= itemStack[4];
			fireresistanceMeta= fireresistanceItem.getItemMeta();
			fireresistanceLore= new ArrayList<String>();
			
			fireresistanceLore.add("");
			if(fireresistancepotionSetting.equals("0")){
				fireresistanceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				fireresistanceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			fireresistanceMeta.setLore(fireresistanceLore);
			fireresistanceItem.setItemMeta(fireresistanceMeta);
			inventory.setItem(4, fireresistanceItem);
			
			// SPEED
			
			
			swiftnesspotionSetting= brewSpecificPotionSettings.split(",")[4];
			
			// Value 4 goes to slot 5.
			swiftnesspotionItem= itemStack[5];
			swiftnesspotionMeta= swiftnesspotionItem.getItemMeta();
			swiftnesspotionLore= new ArrayList<String>();
			
			swiftnesspotionLore.add("");
			if(swiftnesspotionSetting.equals("0")){
				swiftnesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				swiftnesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			swiftnesspotionMeta.setLore(swiftnesspotionLore);
			swiftnesspotionItem.setItemMeta(swiftnesspotionMeta);
			inventory.setItem(5, swiftnesspotionItem);
			
			// SLOW
			
			slownesspotionSetting= brewSpecificPotionSettings.split(",")[5];
			
			// Value 5 goes to slot 6.
			slownesspotionItem= itemStack[6];
			slownesspotionMeta= slownesspotionItem.getItemMeta();
			slownesspotionLore= new ArrayList<String>();
			
			slownesspotionLore.add("");
			if(slownesspotionSetting.equals("0")){
				slownesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				slownesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			slownesspotionMeta.setLore(slownesspotionLore);
			slownesspotionItem.setItemMeta(slownesspotionMeta);
			inventory.setItem(6, slownesspotionItem);
			
			// WATER_BREATHING
			
			waterbreathingpotionSetting= brewSpecificPotionSettings.split(",")[6];
			
			// Value 6 goes to slot 7, the end of the top row. Slots 8 and 9 are skipped by the
			// wrap that follows.
			waterbreathingpotionItem= itemStack[7];
			waterbreathingpotionMeta= waterbreathingpotionItem.getItemMeta();
			waterbreathingpotionLore= new ArrayList<String>();
			
			waterbreathingpotionLore.add("");
			if(waterbreathingpotionSetting.equals("0")){
				waterbreathingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				waterbreathingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			waterbreathingpotionMeta.setLore(waterbreathingpotionLore);
			waterbreathingpotionItem.setItemMeta(waterbreathingpotionMeta);
			inventory.setItem(7, waterbreathingpotionItem);
			
			// INSTANT_HEAL
			
			healingpotionSetting= brewSpecificPotionSettings.split(",")[7];
			
			// Value 7 wraps: 1 + 9*1 + 0 = 10.
			healingpotionItem= itemStack[10];
			healingpotionMeta= healingpotionItem.getItemMeta();
			healingpotionLore= new ArrayList<String>();
			
			healingpotionLore.add("");
			if(healingpotionSetting.equals("0")){
				healingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				healingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			healingpotionMeta.setLore(healingpotionLore);
			healingpotionItem.setItemMeta(healingpotionMeta);
			inventory.setItem(10, healingpotionItem);
			
			// INSTANT_DAMAGE
			
			harmingpotionSetting= brewSpecificPotionSettings.split(",")[8];
			
			// Value 8 goes to slot 11.
			harmingpotionItem = itemStack[11];
			harmingpotionMeta= harmingpotionItem.getItemMeta();
			harmingpotionLore= new ArrayList<String>();
			
			harmingpotionLore.add("");
			if(harmingpotionSetting.equals("0")){
				harmingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				harmingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			harmingpotionMeta.setLore(harmingpotionLore);
			harmingpotionItem.setItemMeta(harmingpotionMeta);
			inventory.setItem(11, harmingpotionItem);
			

			// POISON
			
			poisonpotionSetting= brewSpecificPotionSettings.split(",")[9];
			
			// Value 9 goes to slot 12.
			poisonpotionItem= itemStack[12];
			poisonpotionMeta= poisonpotionItem.getItemMeta();
			poisonpotionLore= new ArrayList<String>();
			
			poisonpotionLore.add("");
			if(poisonpotionSetting.equals("0")){
				poisonpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				poisonpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			poisonpotionMeta.setLore(poisonpotionLore);
			poisonpotionItem.setItemMeta(poisonpotionMeta);
			inventory.setItem(12,poisonpotionItem);
			
			// REGENERATION
			
			regenerationpotionSetting= brewSpecificPotionSettings.split(",")[10];
			
			// Value 10 goes to slot 13.
			regenerationpotionItem= itemStack[13];
			regenerationpotionMeta= regenerationpotionItem.getItemMeta();
			regenerationpotionLore= new ArrayList<String>();
			
			regenerationpotionLore.add("");
			if(regenerationpotionSetting.equals("0")){
				regenerationpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				regenerationpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			regenerationpotionMeta.setLore(regenerationpotionLore);
			regenerationpotionItem.setItemMeta(regenerationpotionMeta);
			inventory.setItem(13,regenerationpotionItem);
			
			// INCREASE_DAMAGE
			
			
			strengthpotionSetting= brewSpecificPotionSettings.split(",")[11];
			
			// Value 11 goes to slot 14.
			strengthpotionItem= itemStack[14];
			strengthpotionMeta= strengthpotionItem.getItemMeta();
			strengthpotionLore= new ArrayList<String>();
			
			strengthpotionLore.add("");
			if(strengthpotionSetting.equals("0")){
				strengthpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				strengthpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			strengthpotionMeta.setLore(strengthpotionLore);
			strengthpotionItem.setItemMeta(strengthpotionMeta);
			inventory.setItem(14, strengthpotionItem);
			
			// WEAKNESS
			
			weaknesspotionSetting= brewSpecificPotionSettings.split(",")[12];
			
			// Value 12 goes to slot 15.
			weaknesspotionItem= itemStack[15];
			weaknesspotionMeta= weaknesspotionItem.getItemMeta();
			weaknesspotionLore= new ArrayList<String>();
			
			weaknesspotionLore.add("");
			if(weaknesspotionSetting.equals("0")){
				weaknesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				weaknesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			weaknesspotionMeta.setLore(weaknesspotionLore);
			weaknesspotionItem.setItemMeta(weaknesspotionMeta);
			inventory.setItem(15, weaknesspotionItem);
			
			// LUCK
			
			luckpotionSetting= brewSpecificPotionSettings.split(",")[13];
			
			// Value 13 goes to slot 16. After this block the same variable names are reused for
			// values 14 to 27 and again for 28 to 41, so a variable name does not identify a
			// single index.
			luckpotionItem= itemStack[16];
			luckpotionMeta= luckpotionItem.getItemMeta();
			luckpotionLore= new ArrayList<String>();
			
			luckpotionLore.add("");
			if(luckpotionSetting.equals("0")){
				luckpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				luckpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			luckpotionMeta.setLore(luckpotionLore);
			luckpotionItem.setItemMeta(luckpotionMeta);
			inventory.setItem(16, luckpotionItem);
			
			
			// Value 14 starts the third row: 1 + 9*2 + 0 = 19. Because each item's lore is
			// replaced, these slots show brew values, not the trow values the same slots show on
			// the other screen.
			nightvisionpotionSetting= brewSpecificPotionSettings.split(",")[14];
			
			nightvisionpotionItem = itemStack[19];
			nightvisionpotionMeta= nightvisionpotionItem.getItemMeta();
			nightvisionpotionLore = new ArrayList<String>();
			
			
			
			nightvisionpotionLore.add("");
			if(nightvisionpotionSetting.equals("0")){
				nightvisionpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				nightvisionpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			nightvisionpotionMeta.setLore(nightvisionpotionLore);
			nightvisionpotionItem.setItemMeta(nightvisionpotionMeta);
			inventory.setItem(19,nightvisionpotionItem);
						
			
			// INVISIBILTY
			
			invisibilitypotionSetting= brewSpecificPotionSettings.split(",")[15];
			
			// Value 15 goes to slot 20.
			invisibilitypotionItem = itemStack[20];
			invisibilitypotionMeta= invisibilitypotionItem.getItemMeta();
			invisibilitypotionLore = new ArrayList<String>();
			
			
			
			invisibilitypotionLore.add("");
			if(invisibilitypotionSetting.equals("0")){
				invisibilitypotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				invisibilitypotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			invisibilitypotionMeta.setLore(invisibilitypotionLore);
			invisibilitypotionItem.setItemMeta(invisibilitypotionMeta);
			inventory.setItem(20, invisibilitypotionItem);
			
			// JUMP
			
			leapingpotionSetting= brewSpecificPotionSettings.split(",")[16];
			
			// Value 16 goes to slot 21.
			leapingpotionItem= itemStack[21];
			leapingpotionMeta= leapingpotionItem.getItemMeta();
			leapingpotionLore= new ArrayList<String>();
			
			
			
			leapingpotionLore.add("");
			if(leapingpotionSetting.equals("0")){
				leapingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				leapingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			leapingpotionMeta.setLore(leapingpotionLore);
			leapingpotionItem.setItemMeta(leapingpotionMeta);
			inventory.setItem(21,leapingpotionItem);
			
			// FIRE_RESISTANCE
			
			fireresistancepotionSetting= brewSpecificPotionSettings.split(",")[17];
			
			// Value 17 goes to slot 22.
			fireresistanceItem= itemStack[22];
			fireresistanceMeta= fireresistanceItem.getItemMeta();
			fireresistanceLore= new ArrayList<String>();
			
			fireresistanceLore.add("");
			if(fireresistancepotionSetting.equals("0")){
				fireresistanceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				fireresistanceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			fireresistanceMeta.setLore(fireresistanceLore);
			fireresistanceItem.setItemMeta(fireresistanceMeta);
			inventory.setItem(22, fireresistanceItem);
			
			// SPEED
			
			
			swiftnesspotionSetting= brewSpecificPotionSettings.split(",")[18];
			
			// Value 18 goes to slot 23.
			swiftnesspotionItem= itemStack[23];
			swiftnesspotionMeta= swiftnesspotionItem.getItemMeta();
			swiftnesspotionLore= new ArrayList<String>();
			
			swiftnesspotionLore.add("");
			if(swiftnesspotionSetting.equals("0")){
				swiftnesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				swiftnesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			swiftnesspotionMeta.setLore(swiftnesspotionLore);
			swiftnesspotionItem.setItemMeta(swiftnesspotionMeta);
			inventory.setItem(23, swiftnesspotionItem);
			
			// SLOW
			
			slownesspotionSetting= brewSpecificPotionSettings.split(",")[19];
			
			// Value 19 goes to slot 24.
			slownesspotionItem= itemStack[24];
			slownesspotionMeta= slownesspotionItem.getItemMeta();
			slownesspotionLore= new ArrayList<String>();
			
			slownesspotionLore.add("");
			if(slownesspotionSetting.equals("0")){
				slownesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				slownesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			slownesspotionMeta.setLore(slownesspotionLore);
			slownesspotionItem.setItemMeta(slownesspotionMeta);
			inventory.setItem(24, slownesspotionItem);
			
			// WATER_BREATHING
			
			waterbreathingpotionSetting= brewSpecificPotionSettings.split(",")[20];
			
			// Value 20 goes to slot 25.
			waterbreathingpotionItem= itemStack[25];
			waterbreathingpotionMeta= waterbreathingpotionItem.getItemMeta();
			waterbreathingpotionLore= new ArrayList<String>();
			
			waterbreathingpotionLore.add("");
			if(waterbreathingpotionSetting.equals("0")){
				waterbreathingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				waterbreathingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			waterbreathingpotionMeta.setLore(waterbreathingpotionLore);
			waterbreathingpotionItem.setItemMeta(waterbreathingpotionMeta);
			inventory.setItem(25, waterbreathingpotionItem);
			
			// INSTANT_HEAL
			
			healingpotionSetting= brewSpecificPotionSettings.split(",")[21];
			
			// Value 21 starts the fourth row: 1 + 9*3 + 0 = 28.
			healingpotionItem= itemStack[28];
			healingpotionMeta= healingpotionItem.getItemMeta();
			healingpotionLore= new ArrayList<String>();
			
			healingpotionLore.add("");
			if(healingpotionSetting.equals("0")){
				healingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				healingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			healingpotionMeta.setLore(healingpotionLore);
			healingpotionItem.setItemMeta(healingpotionMeta);
			inventory.setItem(28, healingpotionItem);
			
			// INSTANT_DAMAGE
			
			harmingpotionSetting= brewSpecificPotionSettings.split(",")[22];
			
			// Value 22 goes to slot 1 + 27 + 1 = 29.
			harmingpotionItem = itemStack[29];
			harmingpotionMeta= harmingpotionItem.getItemMeta();
			harmingpotionLore= new ArrayList<String>();
			
			harmingpotionLore.add("");
			if(harmingpotionSetting.equals("0")){
				harmingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				harmingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			harmingpotionMeta.setLore(harmingpotionLore);
			harmingpotionItem.setItemMeta(harmingpotionMeta);
			inventory.setItem(29, harmingpotionItem);
			

			// POISON
			
			poisonpotionSetting= brewSpecificPotionSettings.split(",")[23];
			
			// Value 23 goes to slot 30.
			poisonpotionItem= itemStack[30];
			poisonpotionMeta= poisonpotionItem.getItemMeta();
			poisonpotionLore= new ArrayList<String>();
			
			poisonpotionLore.add("");
			if(poisonpotionSetting.equals("0")){
				poisonpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				poisonpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			poisonpotionMeta.setLore(poisonpotionLore);
			poisonpotionItem.setItemMeta(poisonpotionMeta);
			inventory.setItem(30,poisonpotionItem);
			
			// REGENERATION
			
			regenerationpotionSetting= brewSpecificPotionSettings.split(",")[24];
			
			// Value 24 goes to slot 31.
			regenerationpotionItem= itemStack[31];
			regenerationpotionMeta= regenerationpotionItem.getItemMeta();
			regenerationpotionLore= new ArrayList<String>();
			
			regenerationpotionLore.add("");
			if(regenerationpotionSetting.equals("0")){
				regenerationpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				regenerationpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			regenerationpotionMeta.setLore(regenerationpotionLore);
			regenerationpotionItem.setItemMeta(regenerationpotionMeta);
			inventory.setItem(31,regenerationpotionItem);
			
			// INCREASE_DAMAGE
			
			
			strengthpotionSetting= brewSpecificPotionSettings.split(",")[25];
			
			// Value 25 goes to slot 32.
			strengthpotionItem= itemStack[32];
			strengthpotionMeta= strengthpotionItem.getItemMeta();
			strengthpotionLore= new ArrayList<String>();
			
			strengthpotionLore.add("");
			if(strengthpotionSetting.equals("0")){
				strengthpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				strengthpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			strengthpotionMeta.setLore(strengthpotionLore);
			strengthpotionItem.setItemMeta(strengthpotionMeta);
			inventory.setItem(32, strengthpotionItem);
			
			// WEAKNESS
			
			weaknesspotionSetting= brewSpecificPotionSettings.split(",")[26];
			
			// Value 26 goes to slot 33.
			weaknesspotionItem= itemStack[33];
			weaknesspotionMeta= weaknesspotionItem.getItemMeta();
			weaknesspotionLore= new ArrayList<String>();
			
			weaknesspotionLore.add("");
			if(weaknesspotionSetting.equals("0")){
				weaknesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				weaknesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			weaknesspotionMeta.setLore(weaknesspotionLore);
			weaknesspotionItem.setItemMeta(weaknesspotionMeta);
			inventory.setItem(33, weaknesspotionItem);
			
			// LUCK
			
			luckpotionSetting= brewSpecificPotionSettings.split(",")[27];
			
			// Value 27 goes to slot 34.
			luckpotionItem= itemStack[34];
			luckpotionMeta= luckpotionItem.getItemMeta();
			luckpotionLore= new ArrayList<String>();
			
			luckpotionLore.add("");
			if(luckpotionSetting.equals("0")){
				luckpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				luckpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			luckpotionMeta.setLore(luckpotionLore);
			luckpotionItem.setItemMeta(luckpotionMeta);
			inventory.setItem(34, luckpotionItem);
			
			nightvisionpotionSetting= brewSpecificPotionSettings.split(",")[28];
			
			// Value 28 starts the fifth row: 1 + 9*4 + 0 = 37.
			nightvisionpotionItem = itemStack[37];
			nightvisionpotionMeta= nightvisionpotionItem.getItemMeta();
			nightvisionpotionLore = new ArrayList<String>();
			
			
			
			nightvisionpotionLore.add("");
			if(nightvisionpotionSetting.equals("0")){
				nightvisionpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				nightvisionpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			nightvisionpotionMeta.setLore(nightvisionpotionLore);
			nightvisionpotionItem.setItemMeta(nightvisionpotionMeta);
			inventory.setItem(37,nightvisionpotionItem);
						
			
			// INVISIBILTY
			
			invisibilitypotionSetting= brewSpecificPotionSettings.split(",")[29];
			
			// Value 29 goes to slot 38.
			invisibilitypotionItem = itemStack[38];
			invisibilitypotionMeta= invisibilitypotionItem.getItemMeta();
			invisibilitypotionLore = new ArrayList<String>();
			
			
			
			invisibilitypotionLore.add("");
			if(invisibilitypotionSetting.equals("0")){
				invisibilitypotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				invisibilitypotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			invisibilitypotionMeta.setLore(invisibilitypotionLore);
			invisibilitypotionItem.setItemMeta(invisibilitypotionMeta);
			inventory.setItem(38, invisibilitypotionItem);
			
			// JUMP
			
			leapingpotionSetting= brewSpecificPotionSettings.split(",")[30];
			
			// Value 30 goes to slot 39.
			leapingpotionItem= itemStack[39];
			leapingpotionMeta= leapingpotionItem.getItemMeta();
			leapingpotionLore= new ArrayList<String>();
			
			
			
			leapingpotionLore.add("");
			if(leapingpotionSetting.equals("0")){
				leapingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				leapingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			leapingpotionMeta.setLore(leapingpotionLore);
			leapingpotionItem.setItemMeta(leapingpotionMeta);
			inventory.setItem(39,leapingpotionItem);
			
			// FIRE_RESISTANCE
			
			fireresistancepotionSetting= brewSpecificPotionSettings.split(",")[31];
			
			// Value 31 goes to slot 40.
			fireresistanceItem= itemStack[40];
			fireresistanceMeta= fireresistanceItem.getItemMeta();
			fireresistanceLore= new ArrayList<String>();
			
			fireresistanceLore.add("");
			if(fireresistancepotionSetting.equals("0")){
				fireresistanceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				fireresistanceLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			fireresistanceMeta.setLore(fireresistanceLore);
			fireresistanceItem.setItemMeta(fireresistanceMeta);
			inventory.setItem(40, fireresistanceItem);
			
			// SPEED
			
			
			swiftnesspotionSetting= brewSpecificPotionSettings.split(",")[32];
			
			// Value 32 goes to slot 41.
			swiftnesspotionItem= itemStack[41];
			swiftnesspotionMeta= swiftnesspotionItem.getItemMeta();
			swiftnesspotionLore= new ArrayList<String>();
			
			swiftnesspotionLore.add("");
			if(swiftnesspotionSetting.equals("0")){
				swiftnesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				swiftnesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			swiftnesspotionMeta.setLore(swiftnesspotionLore);
			swiftnesspotionItem.setItemMeta(swiftnesspotionMeta);
			inventory.setItem(41, swiftnesspotionItem);
			
			// SLOW
			
			slownesspotionSetting= brewSpecificPotionSettings.split(",")[33];
			
			// Value 33 goes to slot 42.
			slownesspotionItem= itemStack[42];
			slownesspotionMeta= slownesspotionItem.getItemMeta();
			slownesspotionLore= new ArrayList<String>();
			
			slownesspotionLore.add("");
			if(slownesspotionSetting.equals("0")){
				slownesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				slownesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			slownesspotionMeta.setLore(slownesspotionLore);
			slownesspotionItem.setItemMeta(slownesspotionMeta);
			inventory.setItem(42, slownesspotionItem);
			
			// WATER_BREATHING
			
			waterbreathingpotionSetting= brewSpecificPotionSettings.split(",")[34];
			
			// Value 34 goes to slot 43.
			waterbreathingpotionItem= itemStack[43];
			waterbreathingpotionMeta= waterbreathingpotionItem.getItemMeta();
			waterbreathingpotionLore= new ArrayList<String>();
			
			waterbreathingpotionLore.add("");
			if(waterbreathingpotionSetting.equals("0")){
				waterbreathingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{
				waterbreathingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			waterbreathingpotionMeta.setLore(waterbreathingpotionLore);
			waterbreathingpotionItem.setItemMeta(waterbreathingpotionMeta);
			inventory.setItem(43, waterbreathingpotionItem);
			
			// INSTANT_HEAL
			
			healingpotionSetting= brewSpecificPotionSettings.split(",")[35];
			
			// Value 35 starts the sixth row: 1 + 9*5 + 0 = 46.
			healingpotionItem= itemStack[46];
			healingpotionMeta= healingpotionItem.getItemMeta();
			healingpotionLore= new ArrayList<String>();
			
			healingpotionLore.add("");
			if(healingpotionSetting.equals("0")){
				healingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				healingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			healingpotionMeta.setLore(healingpotionLore);
			healingpotionItem.setItemMeta(healingpotionMeta);
			inventory.setItem(46, healingpotionItem);
			
			// INSTANT_DAMAGE
			
			harmingpotionSetting= brewSpecificPotionSettings.split(",")[36];
			
			// Value 36 goes to slot 47.
			harmingpotionItem = itemStack[47];
			harmingpotionMeta= harmingpotionItem.getItemMeta();
			harmingpotionLore= new ArrayList<String>();
			
			harmingpotionLore.add("");
			if(harmingpotionSetting.equals("0")){
				harmingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				harmingpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			harmingpotionMeta.setLore(harmingpotionLore);
			harmingpotionItem.setItemMeta(harmingpotionMeta);
			inventory.setItem(47, harmingpotionItem);
			

			// POISON
			
			poisonpotionSetting= brewSpecificPotionSettings.split(",")[37];
			
			// Value 37 goes to slot 48.
			poisonpotionItem= itemStack[48];
			poisonpotionMeta= poisonpotionItem.getItemMeta();
			poisonpotionLore= new ArrayList<String>();
			
			poisonpotionLore.add("");
			if(poisonpotionSetting.equals("0")){
				poisonpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				poisonpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			poisonpotionMeta.setLore(poisonpotionLore);
			poisonpotionItem.setItemMeta(poisonpotionMeta);
			inventory.setItem(48,poisonpotionItem);
			
			// REGENERATION
			
			regenerationpotionSetting= brewSpecificPotionSettings.split(",")[38];
			
			// Value 38 goes to slot 49.
			regenerationpotionItem= itemStack[49];
			regenerationpotionMeta= regenerationpotionItem.getItemMeta();
			regenerationpotionLore= new ArrayList<String>();
			
			regenerationpotionLore.add("");
			if(regenerationpotionSetting.equals("0")){
				regenerationpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				regenerationpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			regenerationpotionMeta.setLore(regenerationpotionLore);
			regenerationpotionItem.setItemMeta(regenerationpotionMeta);
			inventory.setItem(49,regenerationpotionItem);
			
			// INCREASE_DAMAGE
			
			
			strengthpotionSetting= brewSpecificPotionSettings.split(",")[39];
			
			// Value 39 goes to slot 50.
			strengthpotionItem= itemStack[50];
			strengthpotionMeta= strengthpotionItem.getItemMeta();
			strengthpotionLore= new ArrayList<String>();
			
			strengthpotionLore.add("");
			if(strengthpotionSetting.equals("0")){
				strengthpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				strengthpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			strengthpotionMeta.setLore(strengthpotionLore);
			strengthpotionItem.setItemMeta(strengthpotionMeta);
			inventory.setItem(50, strengthpotionItem);
			
			// WEAKNESS
			
			weaknesspotionSetting= brewSpecificPotionSettings.split(",")[40];
			
			// Value 40 goes to slot 51.
			weaknesspotionItem= itemStack[51];
			weaknesspotionMeta= weaknesspotionItem.getItemMeta();
			weaknesspotionLore= new ArrayList<String>();
			
			weaknesspotionLore.add("");
			if(weaknesspotionSetting.equals("0")){
				weaknesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				weaknesspotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			weaknesspotionMeta.setLore(weaknesspotionLore);
			weaknesspotionItem.setItemMeta(weaknesspotionMeta);
			inventory.setItem(51, weaknesspotionItem);
			
			// LUCK
			
			luckpotionSetting= brewSpecificPotionSettings.split(",")[41];
			
			// Value 41 goes to slot 52, the last one. This needs at least 42 values in section 1
			// and an itemStack of at least 53 elements; otherwise an exception is thrown after the
			// earlier slots were already placed.
			luckpotionItem= itemStack[52];
			luckpotionMeta= luckpotionItem.getItemMeta();
			luckpotionLore= new ArrayList<String>();
			
			luckpotionLore.add("");
			if(luckpotionSetting.equals("0")){
				luckpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				luckpotionLore.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			luckpotionMeta.setLore(luckpotionLore);
			luckpotionItem.setItemMeta(luckpotionMeta);
			inventory.setItem(52, luckpotionItem);
			
			
		// Ends the brew branch so the effect branch below does not overwrite the same 42 slots
		// with section 2 values.
		break;
		// Uses the same 42-slot grid as the brew branch but reads section 2. Its locals get new
		// names (Settings, Item1, numbered Lore) because declaring a name already declared in this
		// switch block would not compile.
		case "      Effect Specific Potion":
		case " Effect Specific Potion Profile":
			// Value 0 of section 2 goes to row 0, column 0, which is slot 1.
			String nightvisionpotionSettings= effectSpecificPotionSettings.split(",")[0];
			
			ItemStack nightvisionpotionItem1 = itemStack[1];
			ItemMeta nightvisionpotionMeta1= nightvisionpotionItem1.getItemMeta();
			// A new list each time, so the item ends with just the blank line and the state line.
			List<String> nightvisionpotionLore1 = new ArrayList<String>();
			
			nightvisionpotionLore1.add("");
			if(nightvisionpotionSettings.equals("0")){
				nightvisionpotionLore1.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				nightvisionpotionLore1.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			nightvisionpotionMeta1.setLore(nightvisionpotionLore1);
			nightvisionpotionItem1.setItemMeta(nightvisionpotionMeta1);
			inventory.setItem(1, nightvisionpotionItem1);
			
			// Value 1: row 0, column 1, slot 2.
			String invisibilitypotionSettings= effectSpecificPotionSettings.split(",")[1];
			
			ItemStack invisibilitypotionItem1 = itemStack[2];
			ItemMeta invisibilitypotionMeta1= invisibilitypotionItem1.getItemMeta();
			List<String> invisibilitypotionLore2 = new ArrayList<String>();
			
			invisibilitypotionLore2.add("");
			if(invisibilitypotionSettings.equals("0")){
				invisibilitypotionLore2.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				invisibilitypotionLore2.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			invisibilitypotionMeta1.setLore(invisibilitypotionLore2);
			invisibilitypotionItem1.setItemMeta(invisibilitypotionMeta1);
			inventory.setItem(2, invisibilitypotionItem1);
			
			// Value 2: row 0, column 2, slot 3.
			String leapingpotionSettings= effectSpecificPotionSettings.split(",")[2];
			
			ItemStack leapingpotionItem1 = itemStack[3];
			ItemMeta leapingpotionMeta1= leapingpotionItem1.getItemMeta();
			List<String> leapingpotionLore3 = new ArrayList<String>();
			
			leapingpotionLore3.add("");
			if(leapingpotionSettings.equals("0")){
				leapingpotionLore3.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				leapingpotionLore3.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			leapingpotionMeta1.setLore(leapingpotionLore3);
			leapingpotionItem1.setItemMeta(leapingpotionMeta1);
			inventory.setItem(3, leapingpotionItem1);
			
			// Value 3: row 0, column 3, slot 4.
			String fireresistancepotionSettings= effectSpecificPotionSettings.split(",")[3];
			
			ItemStack fireresistancepotionItem1 = itemStack[4];
			ItemMeta fireresistancepotionMeta1= fireresistancepotionItem1.getItemMeta();
			List<String> fireresistancepotionLore4 = new ArrayList<String>();
			
			fireresistancepotionLore4.add("");
			if(fireresistancepotionSettings.equals("0")){
				fireresistancepotionLore4.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				fireresistancepotionLore4.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			fireresistancepotionMeta1.setLore(fireresistancepotionLore4);
			fireresistancepotionItem1.setItemMeta(fireresistancepotionMeta1);
			inventory.setItem(4, fireresistancepotionItem1);
			
			// Value 4: row 0, column 4, slot 5.
			String swiftnesspotionSettings= effectSpecificPotionSettings.split(",")[4];
			
			ItemStack swiftnesspotionItem1 = itemStack[5];
			ItemMeta swiftnesspotionMeta1= swiftnesspotionItem1.getItemMeta();
			List<String> swiftnesspotionLore5 = new ArrayList<String>();
			
			swiftnesspotionLore5.add("");
			if(swiftnesspotionSettings.equals("0")){
				swiftnesspotionLore5.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				swiftnesspotionLore5.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			swiftnesspotionMeta1.setLore(swiftnesspotionLore5);
			swiftnesspotionItem1.setItemMeta(swiftnesspotionMeta1);
			inventory.setItem(5, swiftnesspotionItem1);
			
			// Value 5: row 0, column 5, slot 6.
			String slownesspotionSettings= effectSpecificPotionSettings.split(",")[5];
			
			ItemStack slownesspotionItem1 = itemStack[6];
			ItemMeta slownesspotionMeta1= slownesspotionItem1.getItemMeta();
			List<String> slownesspotionLore6 = new ArrayList<String>();
			
			slownesspotionLore6.add("");
			if(slownesspotionSettings.equals("0")){
				slownesspotionLore6.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				slownesspotionLore6.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			slownesspotionMeta1.setLore(slownesspotionLore6);
			slownesspotionItem1.setItemMeta(slownesspotionMeta1);
			inventory.setItem(6, slownesspotionItem1);
			
			// Value 6: row 0, column 6, slot 7.
			String waterbreathingpotionSettings= effectSpecificPotionSettings.split(",")[6];
			
			ItemStack waterbreathingpotionItem1 = itemStack[7];
			ItemMeta waterbreathingpotionMeta1= waterbreathingpotionItem1.getItemMeta();
			List<String> waterbreathingpotionLore7 = new ArrayList<String>();
			
			waterbreathingpotionLore7.add("");
			if(waterbreathingpotionSettings.equals("0")){
				waterbreathingpotionLore7.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				waterbreathingpotionLore7.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			waterbreathingpotionMeta1.setLore(waterbreathingpotionLore7);
			waterbreathingpotionItem1.setItemMeta(waterbreathingpotionMeta1);
			inventory.setItem(7, waterbreathingpotionItem1);
			
			// Value 7: row 1, column 0, slot 10.
			String healingpotionSettings= effectSpecificPotionSettings.split(",")[7];
			
			ItemStack healingpotionItem1 = itemStack[10];
			ItemMeta healingpotionMeta1= healingpotionItem1.getItemMeta();
			List<String> healingpotionLore8 = new ArrayList<String>();
			
			healingpotionLore8.add("");
			if(healingpotionSettings.equals("0")){
				healingpotionLore8.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				healingpotionLore8.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			healingpotionMeta1.setLore(healingpotionLore8);
			healingpotionItem1.setItemMeta(healingpotionMeta1);
			inventory.setItem(10, healingpotionItem1);
			
			// Value 8: row 1, column 1, slot 11.
			String harmingpotionSettings= effectSpecificPotionSettings.split(",")[8];
			
			ItemStack harmingpotionItem1 = itemStack[11];
			ItemMeta harmingpotionMeta1= harmingpotionItem1.getItemMeta();
			List<String> harmingpotionLore9 = new ArrayList<String>();
			
			harmingpotionLore9.add("");
			if(harmingpotionSettings.equals("0")){
				harmingpotionLore9.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				harmingpotionLore9.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			harmingpotionMeta1.setLore(harmingpotionLore9);
			harmingpotionItem1.setItemMeta(harmingpotionMeta1);
			inventory.setItem(11, harmingpotionItem1);
			
			// Value 9: row 1, column 2, slot 12.
			String poisonpotionSettings= effectSpecificPotionSettings.split(",")[9];
			
			ItemStack poisonpotionItem1 = itemStack[12];
			ItemMeta poisonpotionMeta1= poisonpotionItem1.getItemMeta();
			List<String> poisonpotionLore10 = new ArrayList<String>();
			
			poisonpotionLore10.add("");
			if(poisonpotionSettings.equals("0")){
				poisonpotionLore10.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				poisonpotionLore10.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			poisonpotionMeta1.setLore(poisonpotionLore10);
			poisonpotionItem1.setItemMeta(poisonpotionMeta1);
			inventory.setItem(12, poisonpotionItem1);
			
			// Value 10: row 1, column 3, slot 13.
			String regenerationpotionSettings= effectSpecificPotionSettings.split(",")[10];
			
			ItemStack regenerationpotionItem1 = itemStack[13];
			ItemMeta regenerationpotionMeta1= regenerationpotionItem1.getItemMeta();
			List<String> regenerationpotionLore11 = new ArrayList<String>();
			
			regenerationpotionLore11.add("");
			if(regenerationpotionSettings.equals("0")){
				regenerationpotionLore11.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				regenerationpotionLore11.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			regenerationpotionMeta1.setLore(regenerationpotionLore11);
			regenerationpotionItem1.setItemMeta(regenerationpotionMeta1);
			inventory.setItem(13, regenerationpotionItem1);
			
			// Value 11: row 1, column 4, slot 14.
			String strengthpotionSettings= effectSpecificPotionSettings.split(",")[11];
			
			ItemStack strengthpotionItem1 = itemStack[14];
			ItemMeta strengthpotionMeta1= strengthpotionItem1.getItemMeta();
			List<String> strengthpotionLore12 = new ArrayList<String>();
			
			strengthpotionLore12.add("");
			if(strengthpotionSettings.equals("0")){
				strengthpotionLore12.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				strengthpotionLore12.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			strengthpotionMeta1.setLore(strengthpotionLore12);
			strengthpotionItem1.setItemMeta(strengthpotionMeta1);
			inventory.setItem(14, strengthpotionItem1);
			
			// Value 12: row 1, column 5, slot 15.
			String weaknesspotionSettings= effectSpecificPotionSettings.split(",")[12];
			
			ItemStack weaknesspotionItem1 = itemStack[15];
			ItemMeta weaknesspotionMeta1= weaknesspotionItem1.getItemMeta();
			List<String> weaknesspotionLore13 = new ArrayList<String>();
			
			weaknesspotionLore13.add("");
			if(weaknesspotionSettings.equals("0")){
				weaknesspotionLore13.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				weaknesspotionLore13.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			weaknesspotionMeta1.setLore(weaknesspotionLore13);
			weaknesspotionItem1.setItemMeta(weaknesspotionMeta1);
			inventory.setItem(15, weaknesspotionItem1);
			
			// Value 13: row 1, column 6, slot 16.
			String luckpotionSettings= effectSpecificPotionSettings.split(",")[13];
			
			ItemStack luckpotionItem1 = itemStack[16];
			ItemMeta luckpotionMeta1= luckpotionItem1.getItemMeta();
			List<String> luckpotionLore14 = new ArrayList<String>();
			
			luckpotionLore14.add("");
			if(luckpotionSettings.equals("0")){
				luckpotionLore14.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				luckpotionLore14.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			luckpotionMeta1.setLore(luckpotionLore14);
			luckpotionItem1.setItemMeta(luckpotionMeta1);
			inventory.setItem(16, luckpotionItem1);
			
			
			// Value 14: row 2, column 0, slot 19. The locals declared above are reassigned from
			// here on, so later values reuse these first fourteen names.
			nightvisionpotionSettings= effectSpecificPotionSettings.split(",")[14];
			
			nightvisionpotionItem1 = itemStack[19];
			nightvisionpotionMeta1= nightvisionpotionItem1.getItemMeta();
			nightvisionpotionLore1 = new ArrayList<String>();
			
			nightvisionpotionLore1.add("");
			if(nightvisionpotionSettings.equals("0")){
				nightvisionpotionLore1.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				nightvisionpotionLore1.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			nightvisionpotionMeta1.setLore(nightvisionpotionLore1);
			nightvisionpotionItem1.setItemMeta(nightvisionpotionMeta1);
			inventory.setItem(19, nightvisionpotionItem1);
			
			
			// Value 15: row 2, column 1, slot 20.
			invisibilitypotionSettings= effectSpecificPotionSettings.split(",")[15];
			
			invisibilitypotionItem1 = itemStack[20];
			invisibilitypotionMeta1= invisibilitypotionItem1.getItemMeta();
			invisibilitypotionLore2 = new ArrayList<String>();
			
			invisibilitypotionLore2.add("");
			if(invisibilitypotionSettings.equals("0")){
				invisibilitypotionLore2.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				invisibilitypotionLore2.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			invisibilitypotionMeta1.setLore(invisibilitypotionLore2);
			invisibilitypotionItem1.setItemMeta(invisibilitypotionMeta1);
			inventory.setItem(20, invisibilitypotionItem1);

			
			// Value 16: row 2, column 2, slot 21.
			leapingpotionSettings= effectSpecificPotionSettings.split(",")[16];
			
			leapingpotionItem1 = itemStack[21];
			leapingpotionMeta1= leapingpotionItem1.getItemMeta();
			leapingpotionLore3 = new ArrayList<String>();
			
			leapingpotionLore3.add("");
			if(leapingpotionSettings.equals("0")){
				leapingpotionLore3.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				leapingpotionLore3.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			leapingpotionMeta1.setLore(leapingpotionLore3);
			leapingpotionItem1.setItemMeta(leapingpotionMeta1);
			inventory.setItem(21, leapingpotionItem1);
			
			
			// Value 17: row 2, column 3, slot 22.
			fireresistancepotionSettings= effectSpecificPotionSettings.split(",")[17];
			
			fireresistancepotionItem1 = itemStack[22];
			fireresistancepotionMeta1= fireresistancepotionItem1.getItemMeta();
			fireresistancepotionLore4 = new ArrayList<String>();
			
			fireresistancepotionLore4.add("");
			if(fireresistancepotionSettings.equals("0")){
				fireresistancepotionLore4.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				fireresistancepotionLore4.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			fireresistancepotionMeta1.setLore(fireresistancepotionLore4);
			fireresistancepotionItem1.setItemMeta(fireresistancepotionMeta1);
			inventory.setItem(22, fireresistancepotionItem1);
			
			
			// Value 18: row 2, column 4, slot 23.
			swiftnesspotionSettings= effectSpecificPotionSettings.split(",")[18];
			
			swiftnesspotionItem1 = itemStack[23];
			swiftnesspotionMeta1= swiftnesspotionItem1.getItemMeta();
			swiftnesspotionLore5 = new ArrayList<String>();
			
			swiftnesspotionLore5.add("");
			if(swiftnesspotionSettings.equals("0")){
				swiftnesspotionLore5.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				swiftnesspotionLore5.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			swiftnesspotionMeta1.setLore(swiftnesspotionLore5);
			swiftnesspotionItem1.setItemMeta(swiftnesspotionMeta1);
			inventory.setItem(23, swiftnesspotionItem1);
			
			
			// Value 19: row 2, column 5, slot 24.
			slownesspotionSettings= effectSpecificPotionSettings.split(",")[19];
			
			slownesspotionItem1 = itemStack[24];
			slownesspotionMeta1= slownesspotionItem1.getItemMeta();
			slownesspotionLore6 = new ArrayList<String>();
			
			slownesspotionLore6.add("");
			if(slownesspotionSettings.equals("0")){
				slownesspotionLore6.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				slownesspotionLore6.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			slownesspotionMeta1.setLore(slownesspotionLore6);
			slownesspotionItem1.setItemMeta(slownesspotionMeta1);
			inventory.setItem(24, slownesspotionItem1);
			
			
			// Value 20: row 2, column 6, slot 25.
			waterbreathingpotionSettings= effectSpecificPotionSettings.split(",")[20];
			
			waterbreathingpotionItem1 = itemStack[25];
			waterbreathingpotionMeta1= waterbreathingpotionItem1.getItemMeta();
			waterbreathingpotionLore7 = new ArrayList<String>();
			
			waterbreathingpotionLore7.add("");
			if(waterbreathingpotionSettings.equals("0")){
				waterbreathingpotionLore7.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				waterbreathingpotionLore7.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			waterbreathingpotionMeta1.setLore(waterbreathingpotionLore7);
			waterbreathingpotionItem1.setItemMeta(waterbreathingpotionMeta1);
			inventory.setItem(25, waterbreathingpotionItem1);
			
			
			// Value 21: row 3, column 0, slot 28.
			healingpotionSettings= effectSpecificPotionSettings.split(",")[21];
			
			healingpotionItem1 = itemStack[28];
			healingpotionMeta1= healingpotionItem1.getItemMeta();
			healingpotionLore8 = new ArrayList<String>();
			
			healingpotionLore8.add("");
			if(healingpotionSettings.equals("0")){
				healingpotionLore8.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				healingpotionLore8.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			healingpotionMeta1.setLore(healingpotionLore8);
			healingpotionItem1.setItemMeta(healingpotionMeta1);
			inventory.setItem(28, healingpotionItem1);
			
			
			// Value 22: row 3, column 1, slot 29.
			harmingpotionSettings= effectSpecificPotionSettings.split(",")[22];
			
			harmingpotionItem1 = itemStack[29];
			harmingpotionMeta1= harmingpotionItem1.getItemMeta();
			harmingpotionLore9 = new ArrayList<String>();
			
			harmingpotionLore9.add("");
			if(harmingpotionSettings.equals("0")){
				harmingpotionLore9.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				harmingpotionLore9.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			harmingpotionMeta1.setLore(harmingpotionLore9);
			harmingpotionItem1.setItemMeta(harmingpotionMeta1);
			inventory.setItem(29, harmingpotionItem1);
			
			
			// Value 23: row 3, column 2, slot 30.
			poisonpotionSettings= effectSpecificPotionSettings.split(",")[23];
			
			poisonpotionItem1 = itemStack[30];
			poisonpotionMeta1= poisonpotionItem1.getItemMeta();
			poisonpotionLore10 = new ArrayList<String>();
			
			poisonpotionLore10.add("");
			if(poisonpotionSettings.equals("0")){
				poisonpotionLore10.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				poisonpotionLore10.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			poisonpotionMeta1.setLore(poisonpotionLore10);
			poisonpotionItem1.setItemMeta(poisonpotionMeta1);
			inventory.setItem(30, poisonpotionItem1);
			
			
			// Value 24: row 3, column 3, slot 31.
			regenerationpotionSettings= effectSpecificPotionSettings.split(",")[24];
			
			regenerationpotionItem1 = itemStack[31];
			regenerationpotionMeta1= regenerationpotionItem1.getItemMeta();
			regenerationpotionLore11 = new ArrayList<String>();
			
			regenerationpotionLore11.add("");
			if(regenerationpotionSettings.equals("0")){
				regenerationpotionLore11.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				regenerationpotionLore11.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			regenerationpotionMeta1.setLore(regenerationpotionLore11);
			regenerationpotionItem1.setItemMeta(regenerationpotionMeta1);
			inventory.setItem(31, regenerationpotionItem1);
			
			
			// Value 25: row 3, column 4, slot 32.
			strengthpotionSettings= effectSpecificPotionSettings.split(",")[25];
			
			strengthpotionItem1 = itemStack[32];
			strengthpotionMeta1= strengthpotionItem1.getItemMeta();
			strengthpotionLore12 = new ArrayList<String>();
			
			strengthpotionLore12.add("");
			if(strengthpotionSettings.equals("0")){
				strengthpotionLore12.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				strengthpotionLore12.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			strengthpotionMeta1.setLore(strengthpotionLore12);
			strengthpotionItem1.setItemMeta(strengthpotionMeta1);
			inventory.setItem(32, strengthpotionItem1);
			
			
			// Value 26: row 3, column 5, slot 33.
			weaknesspotionSettings= effectSpecificPotionSettings.split(",")[26];
			
			weaknesspotionItem1 = itemStack[33];
			weaknesspotionMeta1= weaknesspotionItem1.getItemMeta();
			weaknesspotionLore13 = new ArrayList<String>();
			
			weaknesspotionLore13.add("");
			if(weaknesspotionSettings.equals("0")){
				weaknesspotionLore13.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				weaknesspotionLore13.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			weaknesspotionMeta1.setLore(weaknesspotionLore13);
			weaknesspotionItem1.setItemMeta(weaknesspotionMeta1);
			inventory.setItem(33, weaknesspotionItem1);
			
			
			// Value 27: row 3, column 6, slot 34.
			luckpotionSettings= effectSpecificPotionSettings.split(",")[27];
			
			luckpotionItem1 = itemStack[34];
			luckpotionMeta1= luckpotionItem1.getItemMeta();
			luckpotionLore14 = new ArrayList<String>();
			
			luckpotionLore14.add("");
			if(luckpotionSettings.equals("0")){
				luckpotionLore14.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				luckpotionLore14.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			luckpotionMeta1.setLore(luckpotionLore14);
			luckpotionItem1.setItemMeta(luckpotionMeta1);
			inventory.setItem(34, luckpotionItem1);
			
			// Value 28: row 4, column 0, slot 37.
			nightvisionpotionSettings= effectSpecificPotionSettings.split(",")[28];
			
			nightvisionpotionItem1 = itemStack[37];
			nightvisionpotionMeta1= nightvisionpotionItem1.getItemMeta();
			nightvisionpotionLore1 = new ArrayList<String>();
			
			nightvisionpotionLore1.add("");
			if(nightvisionpotionSettings.equals("0")){
				nightvisionpotionLore1.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				nightvisionpotionLore1.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			nightvisionpotionMeta1.setLore(nightvisionpotionLore1);
			nightvisionpotionItem1.setItemMeta(nightvisionpotionMeta1);
			inventory.setItem(37, nightvisionpotionItem1);
			
			
			// Value 29: row 4, column 1, slot 38.
			invisibilitypotionSettings= effectSpecificPotionSettings.split(",")[29];
			
			invisibilitypotionItem1 = itemStack[38];
			invisibilitypotionMeta1= invisibilitypotionItem1.getItemMeta();
			invisibilitypotionLore2 = new ArrayList<String>();
			
			invisibilitypotionLore2.add("");
			if(invisibilitypotionSettings.equals("0")){
				invisibilitypotionLore2.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				invisibilitypotionLore2.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			invisibilitypotionMeta1.setLore(invisibilitypotionLore2);
			invisibilitypotionItem1.setItemMeta(invisibilitypotionMeta1);
			inventory.setItem(38, invisibilitypotionItem1);

			
			// Value 30: row 4, column 2, slot 39.
			leapingpotionSettings= effectSpecificPotionSettings.split(",")[30];
			
			leapingpotionItem1 = itemStack[39];
			leapingpotionMeta1= leapingpotionItem1.getItemMeta();
			leapingpotionLore3 = new ArrayList<String>();
			
			leapingpotionLore3.add("");
			if(leapingpotionSettings.equals("0")){
				leapingpotionLore3.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				leapingpotionLore3.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			leapingpotionMeta1.setLore(leapingpotionLore3);
			leapingpotionItem1.setItemMeta(leapingpotionMeta1);
			inventory.setItem(39, leapingpotionItem1);
			
			
			// Value 31: row 4, column 3, slot 40.
			fireresistancepotionSettings= effectSpecificPotionSettings.split(",")[31];
			
			fireresistancepotionItem1 = itemStack[40];
			fireresistancepotionMeta1= fireresistancepotionItem1.getItemMeta();
			fireresistancepotionLore4 = new ArrayList<String>();
			
			fireresistancepotionLore4.add("");
			if(fireresistancepotionSettings.equals("0")){
				fireresistancepotionLore4.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				fireresistancepotionLore4.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			fireresistancepotionMeta1.setLore(fireresistancepotionLore4);
			fireresistancepotionItem1.setItemMeta(fireresistancepotionMeta1);
			inventory.setItem(40, fireresistancepotionItem1);
			
			
			// Value 32: row 4, column 4, slot 41.
			swiftnesspotionSettings= effectSpecificPotionSettings.split(",")[32];
			
			swiftnesspotionItem1 = itemStack[41];
			swiftnesspotionMeta1= swiftnesspotionItem1.getItemMeta();
			swiftnesspotionLore5 = new ArrayList<String>();
			
			swiftnesspotionLore5.add("");
			if(swiftnesspotionSettings.equals("0")){
				swiftnesspotionLore5.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				swiftnesspotionLore5.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			swiftnesspotionMeta1.setLore(swiftnesspotionLore5);
			swiftnesspotionItem1.setItemMeta(swiftnesspotionMeta1);
			inventory.setItem(41, swiftnesspotionItem1);
			
			
			// Value 33: row 4, column 5, slot 42.
			slownesspotionSettings= effectSpecificPotionSettings.split(",")[33];
			
			slownesspotionItem1 = itemStack[42];
			slownesspotionMeta1= slownesspotionItem1.getItemMeta();
			slownesspotionLore6 = new ArrayList<String>();
			
			slownesspotionLore6.add("");
			if(slownesspotionSettings.equals("0")){
				slownesspotionLore6.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				slownesspotionLore6.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			slownesspotionMeta1.setLore(slownesspotionLore6);
			slownesspotionItem1.setItemMeta(slownesspotionMeta1);
			inventory.setItem(42, slownesspotionItem1);
			
			
			// Value 34: row 4, column 6, slot 43.
			waterbreathingpotionSettings= effectSpecificPotionSettings.split(",")[34];
			
			waterbreathingpotionItem1 = itemStack[43];
			waterbreathingpotionMeta1= waterbreathingpotionItem1.getItemMeta();
			waterbreathingpotionLore7 = new ArrayList<String>();
			
			waterbreathingpotionLore7.add("");
			if(waterbreathingpotionSettings.equals("0")){
				waterbreathingpotionLore7.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				waterbreathingpotionLore7.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			waterbreathingpotionMeta1.setLore(waterbreathingpotionLore7);
			waterbreathingpotionItem1.setItemMeta(waterbreathingpotionMeta1);
			inventory.setItem(43, waterbreathingpotionItem1);
			
			
			// Value 35: row 5, column 0, slot 46.
			healingpotionSettings= effectSpecificPotionSettings.split(",")[35];
			
			healingpotionItem1 = itemStack[46];
			healingpotionMeta1= healingpotionItem1.getItemMeta();
			healingpotionLore8 = new ArrayList<String>();
			
			healingpotionLore8.add("");
			if(healingpotionSettings.equals("0")){
				healingpotionLore8.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				healingpotionLore8.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			healingpotionMeta1.setLore(healingpotionLore8);
			healingpotionItem1.setItemMeta(healingpotionMeta1);
			inventory.setItem(46, healingpotionItem1);
			
			
			// Value 36: row 5, column 1, slot 47.
			harmingpotionSettings= effectSpecificPotionSettings.split(",")[36];
			
			harmingpotionItem1 = itemStack[47];
			harmingpotionMeta1= harmingpotionItem1.getItemMeta();
			harmingpotionLore9 = new ArrayList<String>();
			
			harmingpotionLore9.add("");
			if(harmingpotionSettings.equals("0")){
				harmingpotionLore9.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				harmingpotionLore9.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			harmingpotionMeta1.setLore(harmingpotionLore9);
			harmingpotionItem1.setItemMeta(harmingpotionMeta1);
			inventory.setItem(47, harmingpotionItem1);
			
			
			// Value 37: row 5, column 2, slot 48.
			poisonpotionSettings= effectSpecificPotionSettings.split(",")[37];
			
			poisonpotionItem1 = itemStack[48];
			poisonpotionMeta1= poisonpotionItem1.getItemMeta();
			poisonpotionLore10 = new ArrayList<String>();
			
			poisonpotionLore10.add("");
			if(poisonpotionSettings.equals("0")){
				poisonpotionLore10.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				poisonpotionLore10.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			poisonpotionMeta1.setLore(poisonpotionLore10);
			poisonpotionItem1.setItemMeta(poisonpotionMeta1);
			inventory.setItem(48, poisonpotionItem1);
			
			
			// Value 38: row 5, column 3, slot 49.
			regenerationpotionSettings= effectSpecificPotionSettings.split(",")[38];
			
			regenerationpotionItem1 = itemStack[49];
			regenerationpotionMeta1= regenerationpotionItem1.getItemMeta();
			regenerationpotionLore11 = new ArrayList<String>();
			
			regenerationpotionLore11.add("");
			if(regenerationpotionSettings.equals("0")){
				regenerationpotionLore11.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				regenerationpotionLore11.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			regenerationpotionMeta1.setLore(regenerationpotionLore11);
			regenerationpotionItem1.setItemMeta(regenerationpotionMeta1);
			inventory.setItem(49, regenerationpotionItem1);
			
			
			// Value 39: row 5, column 4, slot 50.
			strengthpotionSettings= effectSpecificPotionSettings.split(",")[39];
			
			strengthpotionItem1 = itemStack[50];
			strengthpotionMeta1= strengthpotionItem1.getItemMeta();
			strengthpotionLore12 = new ArrayList<String>();
			
			strengthpotionLore12.add("");
			if(strengthpotionSettings.equals("0")){
				strengthpotionLore12.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				strengthpotionLore12.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			strengthpotionMeta1.setLore(strengthpotionLore12);
			strengthpotionItem1.setItemMeta(strengthpotionMeta1);
			inventory.setItem(50, strengthpotionItem1);
			
			
			// Value 40: row 5, column 5, slot 51.
			weaknesspotionSettings= effectSpecificPotionSettings.split(",")[40];
			
			weaknesspotionItem1 = itemStack[51];
			weaknesspotionMeta1= weaknesspotionItem1.getItemMeta();
			weaknesspotionLore13 = new ArrayList<String>();
			
			weaknesspotionLore13.add("");
			if(weaknesspotionSettings.equals("0")){
				weaknesspotionLore13.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				weaknesspotionLore13.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			weaknesspotionMeta1.setLore(weaknesspotionLore13);
			weaknesspotionItem1.setItemMeta(weaknesspotionMeta1);
			inventory.setItem(51, weaknesspotionItem1);
			
			
			// Value 41: row 5, column 6, slot 52. As in the brew branch, fewer than 42 values
			// throw here or earlier, after the slots before the missing value were already placed.
			luckpotionSettings= effectSpecificPotionSettings.split(",")[41];
			
			luckpotionItem1 = itemStack[52];
			luckpotionMeta1= luckpotionItem1.getItemMeta();
			luckpotionLore14 = new ArrayList<String>();
			
			luckpotionLore14.add("");
			if(luckpotionSettings.equals("0")){
				luckpotionLore14.add(ChatColor.GRAY+"Current Setting: "+ChatColor.RED+"No");
			}else{

				luckpotionLore14.add(ChatColor.GRAY+"Current Setting: "+ChatColor.GREEN+"Yes");
			}
			
			luckpotionMeta1.setLore(luckpotionLore14);
			luckpotionItem1.setItemMeta(luckpotionMeta1);
			inventory.setItem(52, luckpotionItem1);
			
			
		break;
		}
		
		
		// Returns the caller's own array. Its items were changed in place through setItemMeta, and
		// slots not listed for the chosen branch are left exactly as given.
		return itemStack;
		
	}
	
	
	/**
	 * Reads the Yes/No state back out of a screen's items and appends it to buildTheString as
	 * flags, in slot order. position selects the layout: 17 reads the 14 trow slots, 18 and 19 read the
	 * 42 brew/effect slots, and 20 reads the three category slots. meta, lore and setting are used
	 * only as scratch variables; for every listed slot the values passed in are overwritten before
	 * they are read. Any other value of position appends nothing.
	 */
	public String getPositionSetting(StringBuilder buildTheString, ItemStack[] itemstack, ItemMeta meta, List<String> lore, String setting, int position){
		
		// Flags are appended in the order the loop visits slots, which is ascending slot order.
		// Each listed slot contributes one digit, and the first and last listed slots also add the
		// opening and closing bracket.
		switch (position) {
		case 17:
			// The loop runs over every index and the inner switch acts only on listed slots. If
			// the array is shorter than the highest listed slot, the loop stops early and the
			// closing "]" is never written. For example, a length of 27 with position 17 gives
			// seven flags like "[1,0,0,1,1,0,1," and nothing more.
			for(int i=0; i<itemstack.length; i++){
				switch(i){
				// Slot 19 is the first trow toggle, so its flag opens the list with "[".
				case 19:
					// An empty (null) element at a listed slot makes this call throw
					// NullPointerException.
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 // Reads the last lore line, the one preparePotionStuff writes second and last
					 // on the specific screens. stripColor removes the color codes, so the gray
					 // prefix and the red or green word reduce to plain text.
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 // Removing the prefix leaves just "No" or "Yes".
					 setting = setting.replace("Current Setting: ", "");
							// Only the exact text "No" gives 0; anything else, including an empty
							// line or different wording, gives 1. This mirrors preparePotionStuff,
							// where only "0" is shown as No.
							if(setting.equals("No")){
								buildTheString.append("[0,");
							}else{
								buildTheString.append("[1,");
							}
						break;
				case 20:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 21:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 22:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 23:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 24:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 25:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Slot 28 comes right after 25 because slots 26 and 27 are not part of the trow
				// grid. The inner switch skips them.
				case 28:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 29:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 30:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 31:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 32:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 33:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Slot 34 is the last of the fourteen trow slots.
				case 34:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								// The closing bracket replaces the comma, so the full result looks
								// like "[1,1,0,1,0,0,1,1,1,0,1,0,0,1]": 14 digits, 13 commas, two
								// brackets.
								buildTheString.append("0]");
							}else{
								buildTheString.append("1]");
							}
					break;
				}
				
			}
			
		break;
		// Covers the 42-slot grid. A complete result has 42 digits, 41 commas and 2 brackets, 85
		// characters in all.
		case 18:
			for(int i=0; i<itemstack.length; i++){
				switch(i){
				// Slot 1 opens the list.
				case 1:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("[0,");
							}else{
								buildTheString.append("[1,");
							}
						break;
				case 2:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 3:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 4:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 5:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 6:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 7:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Slot 10 follows 7 because slots 8 and 9 are the grid's edge columns.
				case 10:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 11:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 12:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 13:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 14:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 15:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 16:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Slot 19 follows 16, skipping edge slots 17 and 18.
				case 19:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 20:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 21:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 22:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 23:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 24:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 25:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Slot 28 starts the fourth row of seven.
				case 28:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 29:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 30:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 31:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 32:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 33:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 34:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Slot 37 starts the fifth row.
				case 37:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 38:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 39:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 40:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 41:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 42:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 43:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Slot 46 starts the last row.
				case 46:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 47:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 48:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 49:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 50:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 51:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Slot 52 is the last grid slot and closes the list, so an itemstack of at least
				// 53 elements is needed for a complete result.
				case 52:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0]");
							}else{
								buildTheString.append("1]");
							}
					break;
				}
				
			}
			
		break;
		// Reads the same slots with the same format as case 18. Given the same items, both
		// positions produce identical text, so only the caller's choice of position tells them
		// apart.
		case 19:
			
			// Same full-array walk as above: the order of digits follows slot order, not the order
			// of the case labels.
			for(int i=0; i<itemstack.length; i++){
				switch(i){
				// Opening slot of this layout.
				case 1:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("[0,");
							}else{
								buildTheString.append("[1,");
							}
						break;
				case 2:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 3:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 4:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 5:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 6:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 7:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Second row begins at slot 10.
				case 10:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 11:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 12:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 13:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 14:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 15:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 16:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Third row begins at slot 19.
				case 19:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 20:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 21:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 22:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 23:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 24:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 25:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Fourth row begins at slot 28.
				case 28:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 29:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 30:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 31:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 32:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 33:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 34:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Fifth row begins at slot 37.
				case 37:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 38:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 39:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 40:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 41:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 42:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 43:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Sixth row begins at slot 46.
				case 46:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 47:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 48:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 49:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 50:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				case 51:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0,");
							}else{
								buildTheString.append("1,");
							}
					break;
				// Final slot, which closes the bracket.
				case 52:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-1)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("0]");
							}else{
								buildTheString.append("1]");
							}
					break;
				}

				}
			
		break;
		// Reads the three category slots. Each flag gets its own brackets, with a slash between
		// them, for example "[0]/[1]/[1]", 11 characters.
		case 20:
			for(int i=0; i<itemstack.length; i++){
				switch(i){
				// Slot 29 gives the first of the three flags, in the same order as sections 3, 4
				// and 5 of the settings row.
				case 29:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 // Unlike the other layouts, this one reads the second-to-last lore line (size
					 // minus 2). An item with only one lore line makes the index -1, and get then
					 // throws IndexOutOfBoundsException.
					 setting =ChatColor.stripColor(lore.get((lore.size()-2)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("[0]/");
							}else{
								// The slash after this flag separates it from the next one.
								buildTheString.append("[1]/");
							}
					break;
				// Slot 31 gives the middle flag.
				case 31:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-2)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								buildTheString.append("[0]/");
							}else{
								buildTheString.append("[1]/");
							}
					break;
				// Slot 33 gives the last flag.
				case 33:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					 setting =ChatColor.stripColor(lore.get((lore.size()-2)));
					 setting = setting.replace("Current Setting: ", "");
							if(setting.equals("No")){
								// The last flag has no trailing slash.
								buildTheString.append("[0]");
							}else{
								buildTheString.append("[1]");
							}
					break;
				}
				
			}
		break;
	
		
		}
		
		
		// Returns everything in the builder, including text the caller appended before this call.
		// The caller's StringBuilder itself also keeps the new text, so successive calls with one
		// builder concatenate their output.
		return buildTheString.toString();
	}
	
	
	
	
}
