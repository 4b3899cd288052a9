/*
 * Builds the item stacks for the plugin's chest menus: a 54-slot palette of coloured glass, wool
 * and clay blocks for choosing a notify style, door items with Back/Exit lore, and chunk items
 * whose name and lore list their click actions, coordinates and world. fillNotifyBlockDisplay
 * fills the palette, places the stack from setLoreBackToQuickMenu in slot 45, and opens the result
 * for the clicker one tick later through the scheduler. setLoreGroupDetail rewrites a chunk item
 * in place from a mode number and the entries of two string lists. The only shared state is the
 * plugin reference, which owns the scheduled task.
 */
package me.velnerio.ChunkControl.items;

import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MapItems {

	/**
	 * Passed to the scheduler as the owner of the delayed task that opens the palette.
	 */
	public MainClass plugin;
	
	public MapItems(MainClass plugin) {
		this.plugin = plugin;
	}
	
	public void fillNotifyBlockDisplay(String player, InventoryClickEvent event) {
		final Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY + "        Change Notify Style");
		ItemStack[] itemstacks = new ItemStack[54];
		Material[] materials = new Material[54];
		String[] names = new String[54];
		ItemMeta itemmeta = null;
		List<String> lores = new ArrayList<>();
		
		// Slots 0-8 stay empty, 9-17 get glass, 18-26 wool and 27-35 clay; the guard below uses
		// the same 9..35 range, so Material.valueOf never sees a null name and slots 36-53 stay
		// null.
		for(int n = 0; n < names.length; n++) {
			switch(n) {
				case 9 : names[n] = "STAINED_GLASS"; break;
				case 10 : names[n] = "STAINED_GLASS"; break;
				case 11 : names[n] = "STAINED_GLASS"; break;
				case 12 : names[n] = "STAINED_GLASS"; break;
				case 13 : names[n] = "STAINED_GLASS"; break;
				case 14 : names[n] = "STAINED_GLASS"; break;
				case 15 : names[n] = "STAINED_GLASS"; break;
				case 16 : names[n] = "STAINED_GLASS"; break;
				case 17 : names[n] = "STAINED_GLASS"; break;
				case 18 : names[n] = "WOOL"; break;
				case 19 : names[n] = "WOOL"; break;
				case 20 : names[n] = "WOOL"; break;
				case 21 : names[n] = "WOOL"; break;
				case 22 : names[n] = "WOOL"; break;
				case 23 : names[n] = "WOOL"; break;
				case 24 : names[n] = "WOOL"; break;
				case 25 : names[n] = "WOOL"; break;
				case 26 : names[n] = "WOOL"; break;
				case 27 : names[n] = "STAINED_CLAY"; break;
				case 28 : names[n] = "STAINED_CLAY"; break;
				case 29 : names[n] = "STAINED_CLAY"; break;
				case 30 : names[n] = "STAINED_CLAY"; break;
				case 31 : names[n] = "STAINED_CLAY"; break;
				case 32 : names[n] = "STAINED_CLAY"; break;
				case 33 : names[n] = "STAINED_CLAY"; break;
				case 34 : names[n] = "STAINED_CLAY"; break;
				case 35 : names[n] = "STAINED_CLAY"; break;
				default :;
			}
			if(n > 8 && n < 36) {
				// Material.valueOf throws IllegalArgumentException if the server's Material enum
				// has no constant with this name.
				materials[n] = Material.valueOf(names[n]);
				itemstacks[n] = new ItemStack(materials[n]);
			}
		}
		// The same list instance is set as lore on all 27 palette items.
		lores.add("");
		lores.add(ChatColor.BLUE + "Click:");
		lores.add(ChatColor.YELLOW + "One Time");
		lores.add("");
		lores.add(ChatColor.BLUE + "Shift Click:");
		lores.add(ChatColor.YELLOW + "Always");
		for(int s = 0; s < itemstacks.length; s++) {
			if(s > 8 && s < 36) {
				itemmeta = itemstacks[s].getItemMeta();
				itemmeta.setLore(lores);
				// The durability works as the block's colour data value, and each row repeats the
				// same nine values in the same order, so a column shows one colour in all three
				// blocks; for example slots 9, 18 and 27 all get 7.
				switch(s) {
					case 9 : itemstacks[s].setDurability((short) 7); break;
					case 10 : itemstacks[s].setDurability((short) 15); break;
					case 11 : itemstacks[s].setDurability((short) 12); break;
					case 12 : itemstacks[s].setDurability((short) 2); break;
					case 13 : itemstacks[s].setDurability((short) 14); break;
					case 14 : itemstacks[s].setDurability((short) 1); break;
					case 15 : itemstacks[s].setDurability((short) 4); break;
					case 16 : itemstacks[s].setDurability((short) 13); break;
					case 17 : itemstacks[s].setDurability((short) 11); break;
					case 18 : itemstacks[s].setDurability((short) 7); break;
					case 19 : itemstacks[s].setDurability((short) 15); break;
					case 20 : itemstacks[s].setDurability((short) 12); break;
					case 21 : itemstacks[s].setDurability((short) 2); break;
					case 22 : itemstacks[s].setDurability((short) 14); break;
					case 23 : itemstacks[s].setDurability((short) 1); break;
					case 24 : itemstacks[s].setDurability((short) 4); break;
					case 25 : itemstacks[s].setDurability((short) 13); break;
					case 26 : itemstacks[s].setDurability((short) 11); break;
					case 27 : itemstacks[s].setDurability((short) 7); break;
					case 28 : itemstacks[s].setDurability((short) 15); break;
					case 29 : itemstacks[s].setDurability((short) 12); break;
					case 30 : itemstacks[s].setDurability((short) 2); break;
					case 31 : itemstacks[s].setDurability((short) 14); break;
					case 32 : itemstacks[s].setDurability((short) 1); break;
					case 33 : itemstacks[s].setDurability((short) 4); break;
					case 34 : itemstacks[s].setDurability((short) 13); break;
					case 35 : itemstacks[s].setDurability((short) 11); break;
					default :;
				}
				itemstacks[s].setItemMeta(itemmeta);
			}
		}
		
		// Slot 45 is the first slot of the bottom row, since 5 rows of 9 fill slots 0-44.
		ItemStack backToQuickMenu = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
		backToQuickMenu = setLoreBackToQuickMenu(backToQuickMenu);

		itemstacks[45] = backToQuickMenu;
		
		// Null entries in the array leave those slots empty.
		inventory.setContents(itemstacks);
		
		// The open runs on the main thread one tick (1L) later, after the current click event has
		// finished.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				event.getWhoClicked().openInventory(inventory);
			}
		}, 1L);
	}
	
	/**
	 * Mutates and returns the same stack; the display name "Click:" shows as the first tooltip
	 * line, so it reads as Click: Back, then Shift Click: Exit.
	 */
	public ItemStack setLoreBackToQuickMenu(ItemStack backToQuickMenu) {
		List<String> lores = new ArrayList<>();
		ItemMeta itemMeta = backToQuickMenu.getItemMeta();
		String itemDisplay = ChatColor.BLUE + "Click:";
		
		lores.add(ChatColor.YELLOW + "Back");
		lores.add("");
		lores.add(ChatColor.BLUE + "Shift Click:");
		lores.add(ChatColor.YELLOW + "Exit");
		itemMeta.setLore(lores);
		itemMeta.setDisplayName(itemDisplay);
		backToQuickMenu.setItemMeta(itemMeta);
		return backToQuickMenu;
	}
	
	/**
	 * Gives the stack the same name and lore as setLoreBackToQuickMenu.
	 */
	public ItemStack setLoreBackToMap(ItemStack backToMap) {
		List<String> lores = new ArrayList<>();
		ItemMeta itemMeta = backToMap.getItemMeta();
		String itemDisplay = ChatColor.BLUE + "Click:";
		
		lores.add(ChatColor.YELLOW + "Back");
		lores.add("");
		lores.add(ChatColor.BLUE + "Shift Click:");
		lores.add(ChatColor.YELLOW + "Exit");
		itemMeta.setLore(lores);
		itemMeta.setDisplayName(itemDisplay);
		backToMap.setItemMeta(itemMeta);
		return backToMap;
	}
	
	/**
	 * coord must be "x_z" with integers on both sides, or parseInt throws NumberFormatException.
	 * version 1, 4 and 5 give a Select or Deselect click line, 3 gives Maintain, and any other
	 * value gives no click line. Shift click reads Teleport only when version is 1 and chunkList
	 * is not empty.
	 */
	public ItemStack setLoreGroupDetail(String coord, String world, ItemStack chunk, int chunkIndex, String player, 
																						int version, List<String> chunkList, List<String> splitGroup) {
		if(!chunkList.isEmpty()) {
			// Each pass rebuilds and sets the whole meta, so the stack keeps the lore from the
			// matching entry, or from the last entry in chunkList when none matches.
			for(int index = 0; index < chunkList.size(); index++) {
				// Each chunkList entry needs at least two '/'-separated parts, coordinate then
				// world, or the [1] index throws.
				String chunkCoord = chunkList.get(index).split("/")[0];
				String chunkWorld = chunkList.get(index).split("/")[1];
				ItemMeta itemMeta = chunk.getItemMeta();
				ArrayList<String> lores = new ArrayList<>();
				// Parsing only normalises the numbers for display; for example "3_-7" shows as X:
				// 3 and Z: -7.
				int x = Integer.parseInt(coord.split("_")[0]);
				int z = Integer.parseInt(coord.split("_")[1]);
				
				String notifiedString = ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z;
				itemMeta.setDisplayName(ChatColor.GRAY + "Chunk #" + (chunkIndex + 1));
				
				// A match needs both the coordinate and the world, and returns at once with
				// Deselect lore for modes 1, 4 and 5.
				if(chunkCoord.equals(coord) && chunkWorld.equals(world)) {
					if(version == 1 || version == 4 || version == 5) {
						lores.add("");
						lores.add(ChatColor.BLUE + "Click:");
						lores.add(ChatColor.YELLOW + "Deselect");
					} else if(version == 3) {
						lores.add("");
						lores.add(ChatColor.BLUE + "Click:");
						lores.add(ChatColor.YELLOW + "Maintain");
					}
					lores.add("");
					lores.add(ChatColor.BLUE + "Shift Click:");
					if(version == 1) {
						lores.add(ChatColor.YELLOW + "Teleport");
					} else {
						lores.add(ChatColor.YELLOW + "Show on Map");
					}
					lores.add("");
					lores.add(notifiedString);
					lores.add(ChatColor.WHITE + world);
					itemMeta.setLore(lores);
					chunk.setItemMeta(itemMeta);
					return chunk;
				} else {
					// A non-matching entry gets Select lore; a later pass can overwrite it.
					if(version == 1 || version == 4 || version == 5) {
						lores.add("");
						lores.add(ChatColor.BLUE + "Click:");
						lores.add(ChatColor.YELLOW + "Select");
					} else if(version == 3) {
						lores.add("");
						lores.add(ChatColor.BLUE + "Click:");
						lores.add(ChatColor.YELLOW + "Maintain");
					}
					lores.add("");
					lores.add(ChatColor.BLUE + "Shift Click:");
					if(version == 1) {
						lores.add(ChatColor.YELLOW + "Teleport");
					} else {
						lores.add(ChatColor.YELLOW + "Show on Map");
					}
					lores.add("");
					lores.add(notifiedString);
					lores.add(ChatColor.WHITE + world);
					itemMeta.setLore(lores);
				}
				chunk.setItemMeta(itemMeta);
			}
			return chunk;
		} else {
			// With no chunkList entries, shift click always reads Show on Map, even for version 1.
			ItemMeta itemMeta = chunk.getItemMeta();
			ArrayList<String> lores = new ArrayList<>();
			int x = Integer.parseInt(coord.split("_")[0]);
			int z = Integer.parseInt(coord.split("_")[1]);
			String notifiedString = ChatColor.GRAY + "X: " + ChatColor.WHITE + x + ChatColor.GRAY + "   Z: " + ChatColor.WHITE + z;
			itemMeta.setDisplayName(ChatColor.GRAY + "Chunk #" + (chunkIndex + 1));
			
			if(version == 1 || version == 4 || version == 5) {
				// Only version 5 checks splitGroup to decide between Select and Deselect.
				if(version == 1 || version == 4) {
					lores.add("");
					lores.add(ChatColor.BLUE + "Click:");
					lores.add(ChatColor.YELLOW + "Select");
				} else {
					if(!splitGroup.isEmpty()) {
						boolean found = false;
						// a chunk already in this player's split selection is offered for deselection
						for(int s = 0; s < splitGroup.size(); s++) {
							// splitGroup entries need at least three '/'-separated parts, with the
							// chunk coordinate first and the player name third.
							String splitChunk = splitGroup.get(s).split("/")[0];
							String splitPlayer = splitGroup.get(s).split("/")[2];
							// The coordinate is rebuilt from the parsed ints, so coord "03_5" is
							// compared as "3_5".
							if(splitChunk.equals(x + "_" + z) && splitPlayer.equals(player)) {
								found = true;
								lores.add("");
								lores.add(ChatColor.BLUE + "Click:");
								lores.add(ChatColor.YELLOW + "Deselect");
								// Besides the Deselect lore, the stack gets data value 4.
								chunk.setDurability((short) 4);
							}
						}
						if(!found) {
							lores.add("");
							lores.add(ChatColor.BLUE + "Click:");
							lores.add(ChatColor.YELLOW + "Select");
						}
					} else {
						lores.add("");
						lores.add(ChatColor.BLUE + "Click:");
						lores.add(ChatColor.YELLOW + "Select");
					}
				}
			} else if(version == 3) {
				lores.add("");
				lores.add(ChatColor.BLUE + "Click:");
				lores.add(ChatColor.YELLOW + "Maintain");
			}
			// Every branch ends with the same tail: the shift-click line, the coordinates, then
			// the world name.
			lores.add("");
			lores.add(ChatColor.BLUE + "Shift Click:");
			lores.add(ChatColor.YELLOW + "Show on Map");
			lores.add("");
			lores.add(notifiedString);
			lores.add(ChatColor.WHITE + world);
			itemMeta.setLore(lores);
			chunk.setItemMeta(itemMeta);
			
			return chunk;
		}
	}
}
