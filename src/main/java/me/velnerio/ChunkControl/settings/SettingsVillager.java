/*
 * Writes villager setting states as Yes/No lore lines on menu items and reads them back into a
 * setting string. prepareVillagerStuff parses a "zombie/player" row and, depending on the menu
 * title, appends lore either to the summary item in slot 31 or to the separate items in slots 21
 * and 23. getPositionSetting later reads the last lore line of slots 21 and 23 to rebuild a
 * "[z]/[p]" string. It relies on the "Current Setting: " line format that prepareVillagerStuff
 * appends.
 */
package me.velnerio.ChunkControl.settings;

import java.util.List;

import me.velnerio.ChunkControl.MainClass;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

//
//  Represents:
//  	- Villager Settings
//
public class SettingsVillager {
	MainClass plugin;
	
	//
	//	Constructor
	//
	public SettingsVillager(MainClass main){
		plugin = main;
	}
	
	
	/**
	 * The items in the passed array are changed in place through their metas, copied into inv at
	 * the same slot numbers, and the same array is returned. Each edited item must already carry
	 * lore, since lines are appended to the existing list.
	 */
	public ItemStack[] prepareVillagerStuff(ItemStack[] items, String villagerSettingRow, String title, int chunkAmount, boolean profile, Inventory inv) {
		// villagerSettingRow must hold two parts split by "/", zombie first and player second; "0" means No and any
		// other value means Yes, so "0/1" gives zombie No and player Yes. Without a "/" the second
		// index throws.
		String zombie = villagerSettingRow.split("/")[0];
		String playerDamage = villagerSettingRow.split("/")[1];
		switch (title) {
		// Although listed first, default runs only when the title matches neither case below, so
		// any other title edits only slot 31.
		default:
			ItemStack villager = items[31];
			ItemMeta villagerMeta = villager.getItemMeta();
			List<String> villagerLore = villagerMeta.getLore();
			villagerLore.add(ChatColor.GRAY + "");
			// The chunk count is shown only when profile is false.
			if(!profile)villagerLore.add(ChatColor.GRAY + "Chunks: " + ChatColor.WHITE + chunkAmount);
			if(zombie.equals("0"))
				villagerLore.add(ChatColor.GRAY + "Zombie Damage: " + ChatColor.RED + "No");
			else
				villagerLore.add(ChatColor.GRAY + "Zombie Damage: " + ChatColor.GREEN + "Yes");
			if(playerDamage.equals("0"))
				villagerLore.add(ChatColor.GRAY + "Player Damage: " + ChatColor.RED + "No");
			else
				villagerLore.add(ChatColor.GRAY + "Player Damage: " + ChatColor.GREEN + "Yes");
			
			villagerMeta.setLore(villagerLore);
			villager.setItemMeta(villagerMeta);
			inv.setItem(31, villager);
			break;
		//
		//		Both villager settings menus show the separate zombie and player damage items
		//
		case "          Villager Settings":
		case "      Villager Profile Settings":
			ItemStack zombieItem = items[21];
			ItemMeta zombieMeta = zombieItem.getItemMeta();
			List<String> zombieLore = zombieMeta.getLore();
			zombieLore.add(ChatColor.GRAY + "");
			if(zombie.equals("0"))
				zombieLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			else
				zombieLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			zombieMeta.setLore(zombieLore);
			zombieItem.setItemMeta(zombieMeta);
			inv.setItem(21, zombieItem);
			
			
			ItemStack playerItem = items[23];
			ItemMeta playerMeta = playerItem.getItemMeta();
			List<String> playerLore = playerMeta.getLore();
			playerLore.add(ChatColor.GRAY + "");
			if(playerDamage.equals("0"))
				playerLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No");
			else
				playerLore.add(ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes");
			playerMeta.setLore(playerLore);
			playerItem.setItemMeta(playerMeta);
			inv.setItem(23, playerItem);
			break;
		}
		return items;
	}
	
	
	
	//
	//		Get setting based on the slot
	//
	public String getPositionSetting(StringBuilder buildTheString, ItemStack[] items, ItemMeta meta, List<String> lore, String current, int position) {
		switch(position){
		case 21: // Zombie Villager
			// Slots are visited in ascending order, so the zombie part always precedes the player
			// part: No and Yes give "[0]/[1]".
			for(int n = 0; n<items.length; n++){
				switch(n){
				case 21: //Zombie
					meta = items[n].getItemMeta();
					lore = meta.getLore();
					// Colors are stripped before comparing, and any text other than exactly "No"
					// counts as 1.
					current = ChatColor.stripColor(lore.get(lore.size() - 1));
					current = current.replace("Current Setting: ", "");
					if(current.equals("No")) buildTheString.append("[0]/");
					else buildTheString.append("[1]/");
					break;
				case 23: // Player
					meta = items[n].getItemMeta();
					lore = meta.getLore();
					current = ChatColor.stripColor(lore.get(lore.size() - 1));
					current = current.replace("Current Setting: ", "");
					if(current.equals("No")) buildTheString.append("[0]");
					else buildTheString.append("[1]");
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
		return buildTheString.toString();
	}
}
