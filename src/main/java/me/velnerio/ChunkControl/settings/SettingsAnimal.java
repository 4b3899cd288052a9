/*
 * Shows and reads back the animal permissions of a chunk-settings menu made of item slots.
 * prepareAnimalStuff splits a slash-separated settings row into six groups and picks a layout by
 * matching the inventory title exactly. It then writes a "Current Setting" or summary lore onto
 * fixed slots and places those items into the given inventory. getPositionSetting works the other
 * way: it walks the menu's items, reads the status line back out of each lore and appends a
 * bracketed 0/1 list to a caller's StringBuilder. Both methods use the same slot numbers and the
 * same order of animals within each group, so a flag at index n is written to the slot it is later
 * read from. No state is kept between calls.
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
 * Holds no per-call state; both methods work only on their arguments, so one instance can serve
 * any number of menus.
 */
public class SettingsAnimal {
	/**
	 * Plugin handle given at construction; neither method shown here reads it.
	 */
	MainClass plugin;

	public SettingsAnimal(MainClass plugin) {
		this.plugin = plugin;
	}

	/**
	 * Decorates the template items in itemStack for the menu named by title and copies each
	 * decorated item into the same slot of inventory. The array must hold a non-null item with
	 * item meta at every slot the chosen layout touches. The same array reference is returned,
	 * with its items changed in place.
	 */
	public ItemStack[] prepareAnimalStuff(ItemStack[] itemStack,
			String animalSettingRow, String title, int chunks, boolean profile,
			Inventory inventory) {
		/* Divide settings into catagories */
		String killSpecificAnimalSettings = animalSettingRow.split("/")[0];
		// The row must split on "/" into at least six pieces, or one of these lookups throws
		// ArrayIndexOutOfBoundsException. Pieces 0 to 2 are comma lists of per-animal flags for
		// kill, interact and spawn; pieces 3 to 5 are single flags for all animals. The split is
		// repeated for each piece, so a row like "a/b/c/d/e/f" is scanned six times, with the same
		// result each time.
		String interactSpecificAnimalSettings = animalSettingRow.split("/")[1];
		String spawnSpecificAnimalSettings = animalSettingRow.split("/")[2];
		// Pieces 3, 4 and 5 are compared as whole strings against "0" further down. Any extra
		// characters around a digit therefore count as a non-zero value.
		String killAllAnimalSettings = animalSettingRow.split("/")[3];
		String interactAllAnimalSettings = animalSettingRow.split("/")[4];
		String spawnAllAnimalSettings = animalSettingRow.split("/")[5];
		/* Build the lore based on listings */
		switch (title) {
		// Both labels fall through to one block, so the plain and profile versions of this menu
		// are built the same way. Titles must match character for character, leading spaces
		// included. A title that differs by even one space skips every listed case and is handled
		// by default.
		case "           Animal Settings":
		case "       Animal Profile Settings": {
			/* Kill Animals Settings */
			ItemStack killAllAnimalsItem = itemStack[29];
			// Slots 29, 31 and 33 carry the kill-all, interact-all and spawn-all toggles, read
			// from pieces 3, 4 and 5 in that order.
			ItemMeta killAllAnimalsMeta = killAllAnimalsItem.getItemMeta();
			// Unlike the per-animal layouts, this block keeps the item's existing lore and appends
			// two lines to it. The template at slot 29 must therefore already carry a lore list.
			// An item that has already been through this method gets a second pair of lines added.
			List<String> killAllAnimalsLore = killAllAnimalsMeta.getLore();
			killAllAnimalsLore.add(ChatColor.GRAY + "");
			// Only the exact string "0" shows No. "1", "2", "" or " 0" all show Yes.
			if (killAllAnimalSettings.equals("0")) {
				killAllAnimalsLore.add(ChatColor.GRAY + "Current Setting: "
						+ ChatColor.RED + "No");
			} else {
				killAllAnimalsLore.add(ChatColor.GRAY + "Current Setting: "
						+ ChatColor.GREEN + "Yes");
			}
			// The meta here is the copy returned by getItemMeta. The new lore only reaches the
			// item once the meta is set back on it, which is why setLore is followed by
			// setItemMeta.
			killAllAnimalsMeta.setLore(killAllAnimalsLore);
			killAllAnimalsItem.setItemMeta(killAllAnimalsMeta);
			// The changed item goes into the same slot index it came from in the template array.
			// Layout position and array index stay equal, and getPositionSetting relies on that
			// when it reads the menu back.
			inventory.setItem(29, killAllAnimalsItem);
			/* Interact Animals Settings */
			ItemStack interactAllAnimalsItem = itemStack[31];
			ItemMeta interactAllAnimalsMeta = interactAllAnimalsItem
					.getItemMeta();
			List<String> interactAllAnimalsLore = interactAllAnimalsMeta
					.getLore();
			// Blank separator between the item's existing description and the status line; the
			// status line is appended after it as the last line.
			interactAllAnimalsLore.add("");
			if (interactAllAnimalSettings.equals("0")) {
				interactAllAnimalsLore.add(ChatColor.GRAY + "Current Setting: "
						+ ChatColor.RED + "No");
			} else {
				interactAllAnimalsLore.add(ChatColor.GRAY + "Current Setting: "
						+ ChatColor.GREEN + "Yes");
			}
			interactAllAnimalsMeta.setLore(interactAllAnimalsLore);
			interactAllAnimalsItem.setItemMeta(interactAllAnimalsMeta);
			// Same pattern as slot 29, for the interact-all toggle from piece 4.
			inventory.setItem(31, interactAllAnimalsItem);
			/* Spawn Animals Settings */
			ItemStack spawnAllAnimalsItem = itemStack[33];
			ItemMeta spawnAllAnimalsMeta = spawnAllAnimalsItem.getItemMeta();
			List<String> spawnAllAnimalsLore = spawnAllAnimalsMeta.getLore();
			spawnAllAnimalsLore.add("");
			if (spawnAllAnimalSettings.equals("0")) {
				spawnAllAnimalsLore.add(ChatColor.GRAY + "Current Setting: "
						+ ChatColor.RED + "No");
			} else {
				spawnAllAnimalsLore.add(ChatColor.GRAY + "Current Setting: "
						+ ChatColor.GREEN + "Yes");
			}
			spawnAllAnimalsMeta.setLore(spawnAllAnimalsLore);
			spawnAllAnimalsItem.setItemMeta(spawnAllAnimalsMeta);
			// Spawn-all toggle from piece 5. After this block each of the three items has gained
			// exactly two lines: a blank and the status.
			inventory.setItem(33, spawnAllAnimalsItem);
			break;
		}
		// Per-animal spawn layout. Sixteen entries of piece 2 are read by index 0 to 15, so that
		// comma list needs at least 16 values or the later lookups throw.
		case "  Spawn Specific Animal Profile":
		case "       Spawn Specific Animal": {
			/* Spawn Bat Settings */
			String batSpawnSetting = spawnSpecificAnimalSettings.split(",")[0];
			// Index i of the list lands on slot 10 + 2*i for i from 0 to 12, so index 0 goes to
			// slot 10.
			ItemStack animalBatItem = itemStack[10];
			ItemMeta animalBatMeta = animalBatItem.getItemMeta();
			// A fresh list replaces whatever lore the template had. The item therefore ends with
			// exactly two lines, and the status is always the last one, which is the line
			// getPositionSetting reads with lore.size() - 1. Calling this again on the same item
			// does not pile up lines.
			List<String> animalBatLore = new ArrayList<String>();
			animalBatLore.add("");
			// A value of "0" shows No; anything else, including an empty entry between two commas,
			// shows Yes.
			if(batSpawnSetting.equals("0")){
				animalBatLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalBatLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalBatMeta.setLore(animalBatLore);
			animalBatItem.setItemMeta(animalBatMeta);
			// Placing the item back at slot 10 keeps the spawn flag for index 0 at the slot that
			// case 3 of getPositionSetting reads first.
			inventory.setItem(10, animalBatItem);
			/* Spawn Chicken Settings */
			String chickenSpawnSetting = spawnSpecificAnimalSettings.split(",")[1];
			// Index 1 gives slot 10 + 2*1 = 12.
			ItemStack animalchickenItem = itemStack[12];
			ItemMeta animalchickenMeta = animalchickenItem.getItemMeta();
			List<String> animalchickenLore = new ArrayList<String>();
			animalchickenLore.add("");
			if(chickenSpawnSetting.equals("0")){
				animalchickenLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalchickenLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalchickenMeta.setLore(animalchickenLore);
			animalchickenItem.setItemMeta(animalchickenMeta);
			inventory.setItem(12, animalchickenItem);
			/* Spawn Cow Settings */
			String cowSpawnSetting = spawnSpecificAnimalSettings.split(",")[2];
			ItemStack animalcowItem = itemStack[14];
			ItemMeta animalcowMeta = animalcowItem.getItemMeta();
			List<String> animalcowLore = new ArrayList<String>();
			animalcowLore.add("");
			if(cowSpawnSetting.equals("0")){
				animalcowLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalcowLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalcowMeta.setLore(animalcowLore);
			animalcowItem.setItemMeta(animalcowMeta);
			inventory.setItem(14, animalcowItem);
			/* Spawn Mooshroom Settings */
			String mooshroomSpawnSetting = spawnSpecificAnimalSettings.split(",")[3];
			// Index 3 gives slot 10 + 2*3 = 16.
			ItemStack animalmooshroomItem = itemStack[16];
			ItemMeta animalmooshroomMeta = animalmooshroomItem.getItemMeta();
			List<String> animalmooshroomLore = new ArrayList<String>();
			animalmooshroomLore.add("");
			if(mooshroomSpawnSetting.equals("0")){
				animalmooshroomLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalmooshroomLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalmooshroomMeta.setLore(animalmooshroomLore);
			animalmooshroomItem.setItemMeta(animalmooshroomMeta);
			inventory.setItem(16, animalmooshroomItem);
			/* Spawn Pig Settings */
			String pigSpawnSetting = spawnSpecificAnimalSettings.split(",")[4];
			ItemStack animalpigItem = itemStack[18];
			ItemMeta animalpigMeta = animalpigItem.getItemMeta();
			List<String> animalpigLore = new ArrayList<String>();
			animalpigLore.add("");
			if(pigSpawnSetting.equals("0")){
				animalpigLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalpigLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalpigMeta.setLore(animalpigLore);
			animalpigItem.setItemMeta(animalpigMeta);
			inventory.setItem(18, animalpigItem);
			/* Spawn Rabbit Settings */
			String rabbitSpawnSetting = spawnSpecificAnimalSettings.split(",")[5];
			// Index 5 gives slot 10 + 2*5 = 20.
			ItemStack animalrabbitItem = itemStack[20];
			ItemMeta animalrabbitMeta = animalrabbitItem.getItemMeta();
			List<String> animalrabbitLore = new ArrayList<String>();
			animalrabbitLore.add("");
			if(rabbitSpawnSetting.equals("0")){
				animalrabbitLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalrabbitLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalrabbitMeta.setLore(animalrabbitLore);
			animalrabbitItem.setItemMeta(animalrabbitMeta);
			inventory.setItem(20, animalrabbitItem);
			/* Spawn Sheep Settings */
			String sheepSpawnSetting = spawnSpecificAnimalSettings.split(",")[6];
			ItemStack animalsheepItem = itemStack[22];
			ItemMeta animalsheepMeta = animalsheepItem.getItemMeta();
			List<String> animalsheepLore = new ArrayList<String>();
			animalsheepLore.add("");
			if(sheepSpawnSetting.equals("0")){
				animalsheepLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalsheepLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalsheepMeta.setLore(animalsheepLore);
			animalsheepItem.setItemMeta(animalsheepMeta);
			inventory.setItem(22, animalsheepItem);
			/* Spawn Skeleton Horse Settings */
			String skeletonHorseSpawnSetting = spawnSpecificAnimalSettings.split(",")[7];
			// Index 7 gives slot 10 + 2*7 = 24.
			ItemStack animalskeletonHorseItem = itemStack[24];
			ItemMeta animalskeletonHorseMeta = animalskeletonHorseItem.getItemMeta();
			List<String> animalskeletonHorseLore = new ArrayList<String>();
			animalskeletonHorseLore.add("");
			if(skeletonHorseSpawnSetting.equals("0")){
				animalskeletonHorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalskeletonHorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalskeletonHorseMeta.setLore(animalskeletonHorseLore);
			animalskeletonHorseItem.setItemMeta(animalskeletonHorseMeta);
			inventory.setItem(24, animalskeletonHorseItem);
			/* Spawn Squid Settings */
			String squidSpawnSetting = spawnSpecificAnimalSettings.split(",")[8];
			ItemStack animalsquidItem = itemStack[26];
			ItemMeta animalsquidMeta = animalsquidItem.getItemMeta();
			List<String> animalsquidLore = new ArrayList<String>();
			animalsquidLore.add("");
			if(squidSpawnSetting.equals("0")){
				animalsquidLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalsquidLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalsquidMeta.setLore(animalsquidLore);
			animalsquidItem.setItemMeta(animalsquidMeta);
			inventory.setItem(26, animalsquidItem);
			/* Spawn Donkey Settings */
			String donkeySpawnSetting = spawnSpecificAnimalSettings.split(",")[9];
			ItemStack animaldonkeyItem = itemStack[28];
			ItemMeta animaldonkeyMeta = animaldonkeyItem.getItemMeta();
			List<String> animaldonkeyLore = new ArrayList<String>();
			animaldonkeyLore.add("");
			if(donkeySpawnSetting.equals("0")){
				animaldonkeyLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animaldonkeyLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animaldonkeyMeta.setLore(animaldonkeyLore);
			animaldonkeyItem.setItemMeta(animaldonkeyMeta);
			inventory.setItem(28, animaldonkeyItem);
			/* Spawn Horse Settings */
			String horseSpawnSetting = spawnSpecificAnimalSettings.split(",")[10];
			// Index 10 gives slot 10 + 2*10 = 30.
			ItemStack animalhorseItem = itemStack[30];
			ItemMeta animalhorseMeta = animalhorseItem.getItemMeta();
			List<String> animalhorseLore = new ArrayList<String>();
			animalhorseLore.add("");
			if(horseSpawnSetting.equals("0")){
				animalhorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalhorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalhorseMeta.setLore(animalhorseLore);
			animalhorseItem.setItemMeta(animalhorseMeta);
			inventory.setItem(30, animalhorseItem);
			/* Spawn Llama Settings */
			String llamaSpawnSetting = spawnSpecificAnimalSettings.split(",")[11];
			ItemStack animalllamaItem = itemStack[32];
			ItemMeta animalllamaMeta = animalllamaItem.getItemMeta();
			List<String> animalllamaLore = new ArrayList<String>();
			animalllamaLore.add("");
			if(llamaSpawnSetting.equals("0")){
				animalllamaLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalllamaLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalllamaMeta.setLore(animalllamaLore);
			animalllamaItem.setItemMeta(animalllamaMeta);
			inventory.setItem(32, animalllamaItem);
			/* Spawn Mule Settings */
			String muleSpawnSetting = spawnSpecificAnimalSettings.split(",")[12];
			// Index 12 gives slot 10 + 2*12 = 34, the last slot of the evenly spaced run.
			ItemStack animalmuleItem = itemStack[34];
			ItemMeta animalmuleMeta = animalmuleItem.getItemMeta();
			List<String> animalmuleLore = new ArrayList<String>();
			animalmuleLore.add("");
			if(muleSpawnSetting.equals("0")){
				animalmuleLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalmuleLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalmuleMeta.setLore(animalmuleLore);
			animalmuleItem.setItemMeta(animalmuleMeta);
			inventory.setItem(34, animalmuleItem);
			/* Spawn Ocelot Settings */
			String ocelotSpawnSetting = spawnSpecificAnimalSettings.split(",")[13];
			// The run breaks here: index 13 goes to slot 38 rather than 36. Slots 38, 40 and 42
			// take indexes 13, 14 and 15, so this slot order must match the case list in
			// getPositionSetting exactly.
			ItemStack animalocelotItem = itemStack[38];
			ItemMeta animalocelotMeta = animalocelotItem.getItemMeta();
			List<String> animalocelotLore = new ArrayList<String>();
			animalocelotLore.add("");
			if(ocelotSpawnSetting.equals("0")){
				animalocelotLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalocelotLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalocelotMeta.setLore(animalocelotLore);
			animalocelotItem.setItemMeta(animalocelotMeta);
			inventory.setItem(38, animalocelotItem);
			/* Spawn Parrot Settings */
			String parrotSpawnSetting = spawnSpecificAnimalSettings.split(",")[14];
			ItemStack animalparrotItem = itemStack[40];
			ItemMeta animalparrotMeta = animalparrotItem.getItemMeta();
			List<String> animalparrotLore = new ArrayList<String>();
			animalparrotLore.add("");
			if(parrotSpawnSetting.equals("0")){
				animalparrotLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalparrotLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalparrotMeta.setLore(animalparrotLore);
			animalparrotItem.setItemMeta(animalparrotMeta);
			inventory.setItem(40, animalparrotItem);
			/* Spawn Wolf Settings */
			String wolfSpawnSetting = spawnSpecificAnimalSettings.split(",")[15];
			// Index 15 is the last entry read from the spawn list. A list with fewer than 16
			// values throws ArrayIndexOutOfBoundsException at this point or earlier.
			ItemStack animalwolfItem = itemStack[42];
			ItemMeta animalwolfMeta = animalwolfItem.getItemMeta();
			List<String> animalwolfLore = new ArrayList<String>();
			animalwolfLore.add("");
			if(wolfSpawnSetting.equals("0")){
				animalwolfLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalwolfLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalwolfMeta.setLore(animalwolfLore);
			animalwolfItem.setItemMeta(animalwolfMeta);
			inventory.setItem(42, animalwolfItem);			
			break;
		}
		// Per-animal interact layout. Only seven entries, indexes 0 to 6, are read from piece 1,
		// so that list needs at least seven values.
		case " Interact Specific Animal Profile":
		case "      Interact Specific Animal": {
			/* Interact Mooshroom Settings */
			String mooshroomInteractSetting = interactSpecificAnimalSettings.split(",")[0];
			// Indexes 0 to 3 go to slots 10, 12, 14 and 16, two apart, starting the same way as
			// the spawn and kill layouts.
			ItemStack animalmooshroomItem = itemStack[10];
			ItemMeta animalmooshroomMeta = animalmooshroomItem.getItemMeta();
			List<String> animalmooshroomLore = new ArrayList<String>();
			animalmooshroomLore.add("");
			if(mooshroomInteractSetting.equals("0")){
				animalmooshroomLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalmooshroomLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalmooshroomMeta.setLore(animalmooshroomLore);
			animalmooshroomItem.setItemMeta(animalmooshroomMeta);
			inventory.setItem(10, animalmooshroomItem);
			/* Interact Sheep Settings */
			String sheepInteractSetting = interactSpecificAnimalSettings.split(",")[1];
			ItemStack animalsheepItem = itemStack[12];
			ItemMeta animalsheepMeta = animalsheepItem.getItemMeta();
			List<String> animalsheepLore = new ArrayList<String>();
			animalsheepLore.add("");
			if(sheepInteractSetting.equals("0")){
				animalsheepLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalsheepLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalsheepMeta.setLore(animalsheepLore);
			animalsheepItem.setItemMeta(animalsheepMeta);
			inventory.setItem(12, animalsheepItem);
			/* Interact Skeleton Horse Settings */
			String skeletonHorseInteractSetting = interactSpecificAnimalSettings.split(",")[2];
			ItemStack animalskeletonHorseItem = itemStack[14];
			ItemMeta animalskeletonHorseMeta = animalskeletonHorseItem.getItemMeta();
			List<String> animalskeletonHorseLore = new ArrayList<String>();
			animalskeletonHorseLore.add("");
			if(skeletonHorseInteractSetting.equals("0")){
				animalskeletonHorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalskeletonHorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalskeletonHorseMeta.setLore(animalskeletonHorseLore);
			animalskeletonHorseItem.setItemMeta(animalskeletonHorseMeta);
			inventory.setItem(14, animalskeletonHorseItem);
			/* Interact Donkey Settings */
			String donkeyInteractSetting = interactSpecificAnimalSettings.split(",")[3];
			// Index 3 at slot 16 closes the first group; the next entry skips slot 18.
			ItemStack animaldonkeyItem = itemStack[16];
			ItemMeta animaldonkeyMeta = animaldonkeyItem.getItemMeta();
			List<String> animaldonkeyLore = new ArrayList<String>();
			animaldonkeyLore.add("");
			if(donkeyInteractSetting.equals("0")){
				animaldonkeyLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animaldonkeyLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animaldonkeyMeta.setLore(animaldonkeyLore);
			animaldonkeyItem.setItemMeta(animaldonkeyMeta);
			inventory.setItem(16, animaldonkeyItem);
			/* Interact Horse Settings */
			String horseInteractSetting = interactSpecificAnimalSettings.split(",")[4];
			// Index 4 jumps to slot 20, so slot 18 is never touched in this layout. Case 2 of
			// getPositionSetting skips slot 18 as well, which keeps the seven flags in order when
			// they are read back.
			ItemStack animalhorseItem = itemStack[20];
			ItemMeta animalhorseMeta = animalhorseItem.getItemMeta();
			List<String> animalhorseLore = new ArrayList<String>();
			animalhorseLore.add("");
			if(horseInteractSetting.equals("0")){
				animalhorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalhorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalhorseMeta.setLore(animalhorseLore);
			animalhorseItem.setItemMeta(animalhorseMeta);
			inventory.setItem(20, animalhorseItem);
			/* Interact Llama Settings */
			String llamaInteractSetting = interactSpecificAnimalSettings.split(",")[5];
			ItemStack animalllamaItem = itemStack[22];
			ItemMeta animalllamaMeta = animalllamaItem.getItemMeta();
			List<String> animalllamaLore = new ArrayList<String>();
			animalllamaLore.add("");
			if(llamaInteractSetting.equals("0")){
				animalllamaLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalllamaLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalllamaMeta.setLore(animalllamaLore);
			animalllamaItem.setItemMeta(animalllamaMeta);
			inventory.setItem(22, animalllamaItem);
			/* Interact Mule Settings */
			String muleInteractSetting = interactSpecificAnimalSettings.split(",")[6];
			// Index 6 at slot 24 is the last interact entry, so the list must have at least seven
			// values.
			ItemStack animalmuleItem = itemStack[24];
			ItemMeta animalmuleMeta = animalmuleItem.getItemMeta();
			List<String> animalmuleLore = new ArrayList<String>();
			animalmuleLore.add("");
			if(muleInteractSetting.equals("0")){
				animalmuleLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalmuleLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalmuleMeta.setLore(animalmuleLore);
			animalmuleItem.setItemMeta(animalmuleMeta);
			inventory.setItem(24, animalmuleItem);
			break;
		}
		// Per-animal kill layout. It uses the same sixteen slots in the same order as the spawn
		// layout, but reads piece 0.
		case "     Kill Specific Animal Profile":
		case "         Kill Specific Animal": {
			/* Kill Bat Settings */
			String batKillSetting = killSpecificAnimalSettings.split(",")[0];
			// Index 0 goes to slot 10. The list again needs at least 16 values, read by index 0 to
			// 15.
			ItemStack animalBatItem = itemStack[10];
			ItemMeta animalBatMeta = animalBatItem.getItemMeta();
			List<String> animalBatLore = new ArrayList<String>();
			// The blank first line carries only a color code here, so it still shows empty. The
			// item still ends with two lore lines, and the status line stays last.
			animalBatLore.add(ChatColor.GRAY + "");
			if(batKillSetting.equals("0")){
				animalBatLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalBatLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalBatMeta.setLore(animalBatLore);
			animalBatItem.setItemMeta(animalBatMeta);
			// Each kill item is rebuilt from a new two-line list, as in the spawn layout, so the
			// status line is the last line that case 1 of getPositionSetting reads.
			inventory.setItem(10, animalBatItem);
			/* Kill Chicken Settings */
			String chickenKillSetting = killSpecificAnimalSettings.split(",")[1];
			ItemStack animalchickenItem = itemStack[12];
			ItemMeta animalchickenMeta = animalchickenItem.getItemMeta();
			List<String> animalchickenLore = new ArrayList<String>();
			animalchickenLore.add(ChatColor.GRAY + "");
			if(chickenKillSetting.equals("0")){
				animalchickenLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalchickenLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalchickenMeta.setLore(animalchickenLore);
			animalchickenItem.setItemMeta(animalchickenMeta);
			inventory.setItem(12, animalchickenItem);
			/* Kill Cow Settings */
			String cowKillSetting = killSpecificAnimalSettings.split(",")[2];
			ItemStack animalcowItem = itemStack[14];
			ItemMeta animalcowMeta = animalcowItem.getItemMeta();
			List<String> animalcowLore = new ArrayList<String>();
			animalcowLore.add(ChatColor.GRAY + "");
			if(cowKillSetting.equals("0")){
				animalcowLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalcowLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalcowMeta.setLore(animalcowLore);
			animalcowItem.setItemMeta(animalcowMeta);
			inventory.setItem(14, animalcowItem);
			/* Kill Mooshroom Settings */
			String mooshroomKillSetting = killSpecificAnimalSettings.split(",")[3];
			ItemStack animalmooshroomItem = itemStack[16];
			ItemMeta animalmooshroomMeta = animalmooshroomItem.getItemMeta();
			List<String> animalmooshroomLore = new ArrayList<String>();
			animalmooshroomLore.add(ChatColor.GRAY + "");
			if(mooshroomKillSetting.equals("0")){
				animalmooshroomLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalmooshroomLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalmooshroomMeta.setLore(animalmooshroomLore);
			animalmooshroomItem.setItemMeta(animalmooshroomMeta);
			inventory.setItem(16, animalmooshroomItem);
			/* Kill Pig Settings */
			String pigKillSetting = killSpecificAnimalSettings.split(",")[4];
			ItemStack animalpigItem = itemStack[18];
			ItemMeta animalpigMeta = animalpigItem.getItemMeta();
			List<String> animalpigLore = new ArrayList<String>();
			animalpigLore.add(ChatColor.GRAY + "");
			if(pigKillSetting.equals("0")){
				animalpigLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalpigLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalpigMeta.setLore(animalpigLore);
			animalpigItem.setItemMeta(animalpigMeta);
			inventory.setItem(18, animalpigItem);
			/* Kill Rabbit Settings */
			String rabbitKillSetting = killSpecificAnimalSettings.split(",")[5];
			ItemStack animalrabbitItem = itemStack[20];
			ItemMeta animalrabbitMeta = animalrabbitItem.getItemMeta();
			List<String> animalrabbitLore = new ArrayList<String>();
			animalrabbitLore.add(ChatColor.GRAY + "");
			if(rabbitKillSetting.equals("0")){
				animalrabbitLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalrabbitLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalrabbitMeta.setLore(animalrabbitLore);
			animalrabbitItem.setItemMeta(animalrabbitMeta);
			inventory.setItem(20, animalrabbitItem);
			/* Kill Sheep Settings */
			String sheepKillSetting = killSpecificAnimalSettings.split(",")[6];
			ItemStack animalsheepItem = itemStack[22];
			ItemMeta animalsheepMeta = animalsheepItem.getItemMeta();
			List<String> animalsheepLore = new ArrayList<String>();
			animalsheepLore.add(ChatColor.GRAY + "");
			if(sheepKillSetting.equals("0")){
				animalsheepLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalsheepLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalsheepMeta.setLore(animalsheepLore);
			animalsheepItem.setItemMeta(animalsheepMeta);
			inventory.setItem(22, animalsheepItem);
			/* Kill Skeleton Horse Settings */
			String skeletonHorseKillSetting = killSpecificAnimalSettings.split(",")[7];
			ItemStack animalskeletonHorseItem = itemStack[24];
			ItemMeta animalskeletonHorseMeta = animalskeletonHorseItem.getItemMeta();
			List<String> animalskeletonHorseLore = new ArrayList<String>();
			animalskeletonHorseLore.add(ChatColor.GRAY + "");
			if(skeletonHorseKillSetting.equals("0")){
				animalskeletonHorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalskeletonHorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalskeletonHorseMeta.setLore(animalskeletonHorseLore);
			animalskeletonHorseItem.setItemMeta(animalskeletonHorseMeta);
			inventory.setItem(24, animalskeletonHorseItem);
			/* Kill Squid Settings */
			String squidKillSetting = killSpecificAnimalSettings.split(",")[8];
			ItemStack animalsquidItem = itemStack[26];
			ItemMeta animalsquidMeta = animalsquidItem.getItemMeta();
			List<String> animalsquidLore = new ArrayList<String>();
			animalsquidLore.add(ChatColor.GRAY + "");
			if(squidKillSetting.equals("0")){
				animalsquidLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalsquidLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalsquidMeta.setLore(animalsquidLore);
			animalsquidItem.setItemMeta(animalsquidMeta);
			inventory.setItem(26, animalsquidItem);
			/* Kill Donkey Settings */
			String donkeyKillSetting = killSpecificAnimalSettings.split(",")[9];
			ItemStack animaldonkeyItem = itemStack[28];
			ItemMeta animaldonkeyMeta = animaldonkeyItem.getItemMeta();
			List<String> animaldonkeyLore = new ArrayList<String>();
			animaldonkeyLore.add(ChatColor.GRAY + "");
			if(donkeyKillSetting.equals("0")){
				animaldonkeyLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animaldonkeyLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animaldonkeyMeta.setLore(animaldonkeyLore);
			animaldonkeyItem.setItemMeta(animaldonkeyMeta);
			inventory.setItem(28, animaldonkeyItem);
			/* Kill Horse Settings */
			String horseKillSetting = killSpecificAnimalSettings.split(",")[10];
			ItemStack animalhorseItem = itemStack[30];
			ItemMeta animalhorseMeta = animalhorseItem.getItemMeta();
			List<String> animalhorseLore = new ArrayList<String>();
			animalhorseLore.add(ChatColor.GRAY + "");
			if(horseKillSetting.equals("0")){
				animalhorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalhorseLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalhorseMeta.setLore(animalhorseLore);
			animalhorseItem.setItemMeta(animalhorseMeta);
			inventory.setItem(30, animalhorseItem);
			/* Kill Llama Settings */
			String llamaKillSetting = killSpecificAnimalSettings.split(",")[11];
			ItemStack animalllamaItem = itemStack[32];
			ItemMeta animalllamaMeta = animalllamaItem.getItemMeta();
			List<String> animalllamaLore = new ArrayList<String>();
			animalllamaLore.add(ChatColor.GRAY + "");
			if(llamaKillSetting.equals("0")){
				animalllamaLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalllamaLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalllamaMeta.setLore(animalllamaLore);
			animalllamaItem.setItemMeta(animalllamaMeta);
			inventory.setItem(32, animalllamaItem);
			/* Kill Mule Settings */
			String muleKillSetting = killSpecificAnimalSettings.split(",")[12];
			ItemStack animalmuleItem = itemStack[34];
			ItemMeta animalmuleMeta = animalmuleItem.getItemMeta();
			List<String> animalmuleLore = new ArrayList<String>();
			animalmuleLore.add(ChatColor.GRAY + "");
			if(muleKillSetting.equals("0")){
				animalmuleLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalmuleLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalmuleMeta.setLore(animalmuleLore);
			animalmuleItem.setItemMeta(animalmuleMeta);
			inventory.setItem(34, animalmuleItem);
			/* Kill Ocelot Settings */
			String ocelotKillSetting = killSpecificAnimalSettings.split(",")[13];
			// Same break as the spawn layout: index 13 goes to slot 38, not 36.
			ItemStack animalocelotItem = itemStack[38];
			ItemMeta animalocelotMeta = animalocelotItem.getItemMeta();
			List<String> animalocelotLore = new ArrayList<String>();
			animalocelotLore.add(ChatColor.GRAY + "");
			if(ocelotKillSetting.equals("0")){
				animalocelotLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalocelotLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalocelotMeta.setLore(animalocelotLore);
			animalocelotItem.setItemMeta(animalocelotMeta);
			inventory.setItem(38, animalocelotItem);
			/* Kill Parrot Settings */
			String parrotKillSetting = killSpecificAnimalSettings.split(",")[14];
			ItemStack animalparrotItem = itemStack[40];
			ItemMeta animalparrotMeta = animalparrotItem.getItemMeta();
			List<String> animalparrotLore = new ArrayList<String>();
			animalparrotLore.add(ChatColor.GRAY + "");
			if(parrotKillSetting.equals("0")){
				animalparrotLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalparrotLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalparrotMeta.setLore(animalparrotLore);
			animalparrotItem.setItemMeta(animalparrotMeta);
			inventory.setItem(40, animalparrotItem);
			/* Kill Wolf Settings */
			String wolfKillSetting = killSpecificAnimalSettings.split(",")[15];
			ItemStack animalwolfItem = itemStack[42];
			ItemMeta animalwolfMeta = animalwolfItem.getItemMeta();
			List<String> animalwolfLore = new ArrayList<String>();
			animalwolfLore.add(ChatColor.GRAY + "");
			if(wolfKillSetting.equals("0")){
				animalwolfLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			}else{
				animalwolfLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			}
			animalwolfMeta.setLore(animalwolfLore);
			animalwolfItem.setItemMeta(animalwolfMeta);
			inventory.setItem(42, animalwolfItem);
			break;
		}
		// Every title not listed above ends here, including a listed title with wrong spacing.
		// Only slot 19 is changed: it becomes a summary card for the three all-animal flags.
		default: {
			/* Main Animals */
			ItemStack animalsItem = itemStack[19];
			ItemMeta animalMeta = animalsItem.getItemMeta();
			List<String> animalLore = animalMeta.getLore();
			animalLore.add(ChatColor.GRAY + "");
			// The chunk count is shown only when profile is false. When profile is true the chunks
			// argument is ignored.
			if (profile == false) {
				animalLore.add(ChatColor.GRAY + "Chunks: " + ChatColor.WHITE
						+ chunks);
			}
			// The three summary lines follow piece order 3, 4, 5. For example, the pieces "0",
			// "1", "1" give Killing No, Interact Yes and Spawning Yes.
			if (killAllAnimalSettings.equals("0")) {
				animalLore.add(ChatColor.GRAY + "Killing Animals: "
						+ ChatColor.RED + "No");
			} else {
				animalLore.add(ChatColor.GRAY + "Killing Animals: "
						+ ChatColor.GREEN + "Yes");
			}
			if (interactAllAnimalSettings.equals("0")) {
				animalLore.add(ChatColor.GRAY + "Interact Animals: "
						+ ChatColor.RED + "No");
			} else {
				animalLore.add(ChatColor.GRAY + "Interact Animals: "
						+ ChatColor.GREEN + "Yes");
			}
			if (spawnAllAnimalSettings.equals("0")) {
				animalLore.add(ChatColor.GRAY + "Animals Spawning: "
						+ ChatColor.RED + "No");
			} else {
				animalLore.add(ChatColor.GRAY + "Animals Spawning: "
						+ ChatColor.GREEN + "Yes");
			}
			animalMeta.setLore(animalLore);
			animalsItem.setItemMeta(animalMeta);
			// The card goes back into slot 19 of the inventory; no other slot is changed in this
			// path.
			inventory.setItem(19, animalsItem);
			break;
		}
		}
		// Returns the caller's own array. Its items now carry the new meta, so the caller can keep
		// using either this return value or its original reference.
		return itemStack;
	}

	/**
	 * Builds the saved text for one group by reading each relevant slot's lore. The result is
	 * appended to buildTheString, and the builder's whole content is returned. The meta, lore and
	 * setting arguments are only used as work variables: each is overwritten before it is read.
	 * The items must have been laid out as prepareAnimalStuff lays them out, with a non-null item
	 * that has lore at every slot visited.
	 */
	public String getPositionSetting(StringBuilder buildTheString,
			ItemStack[] itemstack, ItemMeta meta, List<String> lore,
			String setting, int position) {
		// position 1 reads the kill slots, 2 the interact slots, 3 the spawn slots and 4 the three
		// all-animal toggles. Any other value appends nothing and returns the builder unchanged.
		switch (position) {
		case 1:
			// Each index is visited, but only the listed slots act. Going up in index order makes
			// the output follow slot order 10, 12, ... 42, which is the same order as the flags in
			// prepareAnimalStuff. With an array shorter than 43 the later slots are never reached,
			// and the closing bracket is not appended.
			for (int i = 0; i < itemstack.length; i++) {
				switch (i) {
				/* Specific Animals - Kill */
				case 10:
					// Reads the last lore line, where the per-animal layouts put the status. An
					// empty lore list throws here, because lore.size() - 1 is -1.
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					// Color codes are stripped first, so the red or green marker before No or Yes
					// does not break the comparison. For example, a line showing "Current Setting:
					// No" in red becomes "Current Setting: No".
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					// Removing the label leaves just the word. Continuing the example, "Current
					// Setting: No" becomes "No".
					setting = setting.replace("Current Setting: ", "");
					// Only the exact text "No" writes 0; any other text, including an unexpected
					// line, writes 1.
					if (setting.equals("No")) {
						// The first slot of the group opens the bracket. The middle slots add "0,"
						// or "1,", and the last slot closes the bracket with no trailing comma.
						buildTheString.append("[0,");
					} else {
						buildTheString.append("[1,");
					}
					break;
				case 12:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 14:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 16:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 18:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 20:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 22:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 24:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 26:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 28:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 30:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 32:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 34:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 38:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 40:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 42:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						// Slot 42 ends the kill list. With every kill flag No except the last, the
						// text appended is "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1]", with sixteen
						// values.
						buildTheString.append("0]");
					} else {
						buildTheString.append("1]");
					}
					break;
				}
			}
			break;
		// Interact group: seven slots, with 18 missing from the case list. The output holds seven
		// values, for example "[1,0,0,0,1,1,0]".
		case 2:
			for (int i = 0; i < itemstack.length; i++) {
				switch (i) {
				/* Specific Animals - Interact */
				case 10:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("[0,");
					} else {
						buildTheString.append("[1,");
					}
					break;
				case 12:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 14:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 16:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				// Slot 20 follows slot 16 directly, as in the interact layout built by
				// prepareAnimalStuff.
				case 20:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 22:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 24:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						// Slot 24 is the last interact slot and closes the list.
						buildTheString.append("0]");
					} else {
						buildTheString.append("1]");
					}
					break;
				}
			}
			break;
		// Spawn group: the same sixteen slots and bracket rules as the kill group, giving one
		// value per spawn flag in index order 0 to 15.
		case 3:
			for (int i = 0; i < itemstack.length; i++) {
				switch (i) {
				/* Specific Animals - Spawn */
				case 10:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("[0,");
					} else {
						buildTheString.append("[1,");
					}
					break;
				case 12:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 14:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 16:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 18:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 20:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 22:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 24:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 26:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 28:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 30:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 32:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 34:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				// Slot 38 follows slot 34, matching the break where prepareAnimalStuff puts index
				// 13.
				case 38:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 40:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("0,");
					} else {
						buildTheString.append("1,");
					}
					break;
				case 42:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 1));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						// Slot 42 closes the spawn list; its sixteen values line up with indexes 0
						// to 15 of the spawn flags.
						buildTheString.append("0]");
					} else {
						buildTheString.append("1]");
					}
					break;
				}
			}
			break;
		// All-animal group: reads slots 29, 31 and 33. Each flag gets its own bracket pair, with
		// "/" between them, for example "[0]/[1]/[1]". No "/" follows the last one.
		case 4:
			for (int i = 0; i < itemstack.length; i++) {
				switch (i) {
				/* All Animals */
				case 29:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					// Unlike cases 1 to 3, this reads the line above the last one, so the status
					// must sit second from the end of these items' lore when this runs. A lore
					// list with fewer than two lines throws here.
					setting = ChatColor.stripColor(lore.get(lore.size() - 2));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("[0]/");
					} else {
						// Same "No" test as the other groups: any other remaining text is written
						// as 1.
						buildTheString.append("[1]/");
					}
					break;
				case 31:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 2));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						buildTheString.append("[0]/");
					} else {
						buildTheString.append("[1]/");
					}
					break;
				case 33:
					meta = itemstack[i].getItemMeta();
					lore = meta.getLore();
					setting = ChatColor.stripColor(lore.get(lore.size() - 2));
					setting = setting.replace("Current Setting: ", "");
					if (setting.equals("No")) {
						// Slot 33 closes the group with no separator, so the three flags give
						// exactly two "/" characters.
						buildTheString.append("[0]");
					} else {
						buildTheString.append("[1]");
					}
					break;
				}
			}
			break;
		}
		// Returns everything in the builder, including text the caller put there before this call.
		// Calls for several positions can therefore share one builder and build up a longer string
		// in order.
		return buildTheString.toString();
	}
}
