/*
 * Handles the plugin's player commands: a Player sender whose command name matches is dispatched
 * first on the argument count and then on the first argument. The one-argument forms do two jobs:
 * "tool" toggles a held wooden spade between a plain copy and a notify tool, unless the world
 * setting turns the tool off, and "admin" opens the admin interface. The two-argument "skull" form
 * gives a player head named by the second argument. Shared helper and item objects sit in static
 * fields, and the constructor sets the static plugin reference.
 */
package me.velnerio.ChunkControl;

import java.util.List;

import me.velnerio.ChunkControl.admin.WorldMaintain;
import me.velnerio.ChunkControl.items.CustomItems;
import me.velnerio.ChunkControl.notified.NotifyMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class Commands implements Listener, CommandExecutor{
	
	/**
	 * Static, so every Commands instance shares one plugin reference; each new instance overwrites
	 * it.
	 */
	public static MainClass plugin;
	public Commands (MainClass plugin) {
	        Commands.plugin = plugin;
	    }
	
	public static Helpers helpers = new Helpers(plugin);
	public static CustomItems customItems = new CustomItems(plugin);
	
	NotifyMap mapNotify = new NotifyMap(plugin);

	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		
		if(sender instanceof Player) {
			Player player = (Player) sender;
			
			if(cmd.getName().equals("/cc")) {
				
				switch(args.length) {
				
				case 1:
					
					switch(args[0]) {
					
					case("tool"):
						
						if(player.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
							// Returning false makes Bukkit show the command's usage message
							// instead of toggling anything.
							return false;
						}
						
						List<String> worldSettings = plugin.allWorldSettings;
						String currentWorld 	   = player.getWorld().getName();
						
						// A setting of "0" for the current world disables the tool
						for(String worldSetting : worldSettings) {
							
							// Each entry has the form "world%value": index 0 is compared with the
							// world name and index 1 is the setting, so "world%0" blocks the tool
							// in the world named "world".
							if(worldSetting.split("%")[0].equals(currentWorld)) {
								if(worldSetting.split("%")[1].equals("0")) {
									return false;
								}
							}
						}
						
						ItemStack tool = helpers.getItemInHand(player);
						String material = tool.getType().toString();
						ItemStack cleanTool = customItems.getCleanTool(tool);
						ItemStack toolNotify = customItems.getNotifyTool();
						switch(material) {// TODO not all tools are added!
						
						case "WOOD_AXE":
							// TODO Wood Axe
							break;
						case ("WOOD_SPADE"):
							// Item meta is the marker for an enabled spade: a plain spade is
							// swapped for the notify tool, and one with meta is swapped back for
							// the clean copy.
							if(tool.hasItemMeta()) {
								player.getInventory().setItemInMainHand(cleanTool);
								sender.sendMessage("Disabled ChunkControl for Wooden Spade");
								
							}else {
								player.getInventory().setItemInMainHand(toolNotify);
								sender.sendMessage("Enabled ChunkControl for Wooden Spade");
							} 
							break;
						
						default:
							
							break;
						
						
						}
						
						
						
						break;
						
					case("map"):
						
						break;
						
					case("admin"):
						
						if(player.hasPermission("chunk_control.admin.interface")) {
							
							WorldMaintain admin = new WorldMaintain(plugin);
							
							admin.showAdminInterface(player.getUniqueId().toString());
							// The same UUID string is passed to the plugin together with "1" once
							// the interface is shown.
							plugin.handlePlayerAdminInterface(player.getUniqueId().toString(),"1");
						}else {
							

							player.sendMessage(ChatColor.RED + "Missing required permission!");
							
							
						}
						
						
						break;
					
					
					}
					
					
					
					
					break;
					
				case 2:

					switch(args[0]) {
				
					case("skull"):
						
						//get skull: into an empty hand, else into the inventory, so a held item is kept
						if(player.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
							player.getInventory().setItemInMainHand(customItems.playersSkull(args[1],1));
						}else {
							player.getInventory().addItem(customItems.playersSkull(args[1],1));
						}
						
						break;
						
					}
					
					switch(args[1]) {
					
					
					
					
					}
					
					break;

				default:
					break;
				
				
				}
				
				
			}  
			
		}
		
		
		// true is returned for every path not handled above, including non-player senders and
		// unknown arguments, so Bukkit shows no usage message for them.
		return true;
	}

}
