/*
 * Builds the plugin's marked tools, a wooden axe and a wooden spade with fixed names and gray
 * lore, plus player skull items. getCleanTool compares an item's meta with freshly built templates
 * to turn a marked tool back into a plain item of the same material.
 */
package me.velnerio.ChunkControl.items;

import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class CustomItems{
	
	public MainClass plugin = null;
	public CustomItems(MainClass plugin) {
		this.plugin = plugin;
	}
	
	
	
	
	  /**
	   * Returns a new plain stack of the same material with amount 1 when the meta equals either
	   * tool template, otherwise null; the item and its meta must not be null.
	   */
	  public ItemStack getCleanTool(ItemStack item) {
		 
		  if(item.getItemMeta().equals(getNotifyMassTool().getItemMeta())) {
			  
			  ItemStack cleanItem = new ItemStack(item.getType());
			  return cleanItem;
		  }else if(item.getItemMeta().equals(getNotifyTool().getItemMeta())){

			  ItemStack cleanItem = new ItemStack(item.getType());
			  return cleanItem;
			  
		  }
		  
		  return null;

	  }
	
	public ItemStack getNotifyMassTool(){
		ItemStack itemStack = new ItemStack(Material.WOOD_AXE);
		ItemMeta itemMeta = itemStack.getItemMeta();
		List<String> lores = new ArrayList<String>();
		lores.add(' '+"");
		lores.add(ChatColor.GRAY+"ChunkControl will now use");
		lores.add(ChatColor.GRAY+"the selection of WorldEdit");
		lores.add(ChatColor.GRAY+"and keep it notified while");
		lores.add(ChatColor.GRAY+"holding this axe.");
		itemMeta.setLore(lores);
		
		if(itemStack.getType().toString().equals("WOOD_AXE")) itemMeta.setDisplayName("CC Wooden Axe");

		itemStack.setItemMeta(itemMeta);
		return itemStack;
	}
	
	
	public ItemStack getNotifyTool(){
		ItemStack itemStack = new ItemStack(Material.WOOD_SPADE);
		ItemMeta itemMeta = itemStack.getItemMeta();
		List<String> lores = new ArrayList<String>();
		lores.add(' '+"");
		lores.add(ChatColor.GRAY+"The chunks stays notified");
		lores.add(ChatColor.GRAY+"while holding this spade.");
		itemMeta.setLore(lores);
		
		if(itemStack.getType().toString().equals("WOOD_SPADE")) itemMeta.setDisplayName("CC Wooden Shovel");

		itemStack.setItemMeta(itemMeta);
		return itemStack;
	}
	
	
	/**
	 * Builds quantity player skulls, using the ordinal of SkullType.PLAYER as the damage value,
	 * with the owner set by name through setOwner.
	 */
	@SuppressWarnings("deprecation")
	public ItemStack playersSkull(String displayName, int quantity){
		
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, quantity, (short)SkullType.PLAYER.ordinal());
		SkullMeta skullMeta = (SkullMeta)skull.getItemMeta();
		
		Bukkit.getServer().getOfflinePlayer(displayName).getUniqueId().toString();

		skullMeta.setOwner(displayName);

		skull.setItemMeta(skullMeta);
		return skull;
		
		
	}

}
