/*
 * Decides which worn armor pieces the "pvp" setting of a chunk disallows for one player, and moves
 * those pieces out of the armor slots into the main inventory. The lookup and parsing run in an
 * async task: a chunk setting string and an optional per-member string come from SettingEvents and
 * are split into twenty flags, one per armor material and slot. The outcome is copied into final
 * locals and handed to a main-thread task one tick later, which edits the inventory array and the
 * equipment. The chunk owner is left untouched, and a piece is only taken off after a copy has
 * been placed in a free inventory slot.
 */
package me.velnerio.ChunkControl.players;

import java.util.UUID;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.settings.SettingEvents;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds only the plugin reference; each check builds its own SettingEvents and its own pair of
 * scheduled tasks, so calls share no state.
 */
public class PlayerEquipement
{
        /**
         * Used to build SettingEvents and as the owner of both scheduled tasks.
         */
        MainClass plugin;

    public PlayerEquipement(MainClass plugin)
    {
    this.plugin = plugin;
    }

    /**
     * Takes the chunk coordinate and world strings as SettingEvents expects them, plus the
     * player's UUID in string form; playerId must parse with UUID.fromString and must match the
     * owner field textually for the owner exemption to apply. Returns at once; all work happens
     * later on the scheduler.
     */
    public void checkPlayersArmorSlotWithChunkSetting(String coord, String world, String playerId)
    {
        BukkitRunnable checkTask = new BukkitRunnable()
        {
            @Override
            public void run()
            {
              SettingEvents settingEvent = new SettingEvents(plugin);
              // The chunk-wide "pvp" setting; when this is null the whole check does nothing, even
              // if a member entry exists.
              String settingPart = settingEvent.getRightSettingPart(coord, world, "pvp");
              // Per-member override for this player in the same chunk; when present, its flags
              // replace the chunk flags for every armor decision below.
              String memberSettingPart = settingEvent.getRightMemberSettingPart(coord, world, "pvp", playerId);
              boolean notNull = memberSettingPart != null;
              
              if (settingPart != null)
              {               
                String memberSettings = null;
                String memberSettingRow = null;
                String[] memberSettingList = null;
                // The text after the first '#' is compared with playerId to detect the owner; the
                // text before it holds the flag row.
                String owner = settingPart.split("#")[1];
                String settings = settingPart.split("#")[0];
                if (notNull)
                {
                  memberSettings = memberSettingPart.split("#")[0];
                }
                // The flag row is the third '/'-separated field, written as a bracketed list, e.g.
                // "[1, 0, 1, ...]".
                String settingRow = settings.split("/")[2];
                if (notNull)
                {
                  memberSettingRow = memberSettings.split("/")[2];
                }
                // Stripping brackets and spaces turns "[1, 0, 1]" into "1,0,1", which splits into
                // {"1","0","1"}; each entry is then compared with "0" as a plain string.
                settingRow = settingRow.replace("[", "").replace(" ", "").replace("]", "");
                if (notNull)
                {
                  memberSettingRow = memberSettingRow.replace("[", "").replace(" ", "").replace("]", "");
                }
                // Index layout used by the switches below: 0-4 helmets, 5-9 chestplates, 10-14
                // leggings, 15-19 boots, each group ordered leather, chainmail, iron, diamond,
                // gold. A row with fewer than twenty entries fails only when the worn piece maps
                // to a missing index.
                String[] settingList = settingRow.split(",");
                if (notNull)
                {
                  memberSettingList = memberSettingRow.split(",");
                }
                
                // Decided here but applied only in the sync task, where every removal block
                // requires the player not to be the owner.
                boolean theOwner = false;

                if (playerId.equals(owner))
                {
                  theOwner = true;
                }     
                
                // The player and the four worn items are captured now, so the sync task compares
                // inventory slots against these exact snapshots one tick later.
                final Player player = Bukkit.getPlayer(UUID.fromString(playerId));
                final EntityEquipment equipment = player.getEquipment();
                final ItemStack helm = equipment.getHelmet();
                final ItemStack chest = equipment.getChestplate();
                final ItemStack pants = equipment.getLeggings();
                final ItemStack boots = equipment.getBoots();
                // A flag stays false unless the worn piece's material is listed below and its
                // entry is exactly "0"; any other value keeps the piece on.
                boolean takeOffHelm = false;
                boolean takeOffChest = false;
                boolean takeOffPants = false;
                boolean takeOffBoots = false;
                // Display names wrap the item name in white and switch back to gray so the rest of
                // the chat message keeps its gray color.
                String helmName = null;
                String chestName = null;
                String pantsName = null;
                String bootsName = null;
                
                // An empty armor slot yields null here and skips the switch; any material not
                // listed as a case falls to default and is never removed.
                if (helm != null) 
                {
                    switch (helm.getType()) 
                    {
                    case LEATHER_HELMET:
                    // With a member entry the member flag decides; for example a member row with
                    // "0" at index 2 removes an iron helmet even when the chunk row holds "1"
                    // there.
                    if (notNull)
                    {  
                      if (memberSettingList[0].equals("0")) 
                      {
                          takeOffHelm = true;
                          helmName = ChatColor.WHITE + "Leather Cap" +ChatColor.GRAY;
                      }
                    }
                    else
                    {
                      // Without a member entry the chunk-wide flag for the same index decides.
                      if (settingList[0].equals("0")) 
                      {
                          takeOffHelm = true;
                          helmName = ChatColor.WHITE + "Leather Cap" +ChatColor.GRAY;
                      }
                    }
                    break;
                    case CHAINMAIL_HELMET:
                    if (notNull)
                    {  
                      if (memberSettingList[1].equals("0")) 
                      {
                          takeOffHelm = true;
                          helmName = ChatColor.WHITE + "Chain Helmet" +ChatColor.GRAY;
                      }  
                    }
                    else
                    {
                      if (settingList[1].equals("0")) 
                      {
                          takeOffHelm = true;
                          helmName = ChatColor.WHITE + "Chain Helmet" +ChatColor.GRAY;
                      }                      
                    }
                    break;
                    case IRON_HELMET:
                    if (notNull)
                    {  
                      if (memberSettingList[2].equals("0")) 
                      {
                          takeOffHelm = true;
                          helmName = ChatColor.WHITE + "Iron Helmet" +ChatColor.GRAY;
                      }  
                    }
                    else
                    {
                      if (settingList[2].equals("0")) 
                      {
                          takeOffHelm = true;
                          helmName = ChatColor.WHITE + "Iron Helmet" +ChatColor.GRAY;
                      }                      
                    }
                    break;
                    case DIAMOND_HELMET:
                    if (notNull)
                    {  
                      if (memberSettingList[3].equals("0")) 
                      {
                          takeOffHelm = true;
                          helmName = ChatColor.WHITE + "Diamond Helmet" +ChatColor.GRAY;
                      }  
                    }
                    else
                    {
                      if (settingList[3].equals("0")) 
                      {
                          takeOffHelm = true;
                          helmName = ChatColor.WHITE + "Diamond Helmet" +ChatColor.GRAY;
                      }  
                    }
                    break;
                    case GOLD_HELMET:
                    if (notNull)
                    {  
                      if (memberSettingList[4].equals("0")) 
                      {
                          takeOffHelm = true;
                          helmName = ChatColor.WHITE + "Golden Helmet" +ChatColor.GRAY;
                      }  
                    }
                    else
                    {
                      if (settingList[4].equals("0")) 
                      {
                          takeOffHelm = true;
                          helmName = ChatColor.WHITE + "Golden Helmet" +ChatColor.GRAY;
                      }  
                    }
                    break;
                    default:
                    break;
                    }                    
                }
                // Chestplates use indices 5 to 9 in the same leather, chainmail, iron, diamond,
                // gold order.
                if (chest != null) 
                {
                    switch (chest.getType()) 
                    {
                    case LEATHER_CHESTPLATE:
                    if (notNull)
                    {  
                      if (memberSettingList[5].equals("0")) 
                      {
                          takeOffChest = true;
                          chestName = ChatColor.WHITE + "Leather Tunic" +ChatColor.GRAY;
                      }
                    }
                    else
                    {
                      if (settingList[5].equals("0")) 
                      {
                          takeOffChest = true;
                          chestName = ChatColor.WHITE + "Leather Tunic" +ChatColor.GRAY;
                      }
                    }
                    break;
                    case CHAINMAIL_CHESTPLATE:
                    if (notNull)
                    {  
                      if (memberSettingList[6].equals("0")) 
                      {
                          takeOffChest = true;
                          chestName = ChatColor.WHITE + "Chain Chestplate" +ChatColor.GRAY;
                      }
                    }
                    else
                    {
                      if (settingList[6].equals("0")) 
                      {
                          takeOffChest = true;
                          chestName = ChatColor.WHITE + "Chain Chestplate" +ChatColor.GRAY;
                      }  
                    }
                    break;
                    case IRON_CHESTPLATE:
                    if (notNull)
                    {  
                      if (memberSettingList[7].equals("0")) 
                      {
                          takeOffChest = true;
                          chestName = ChatColor.WHITE + "Iron Chestplate" +ChatColor.GRAY;
                      }
                    }
                    else
                    {
                      if (settingList[7].equals("0")) 
                      {
                          takeOffChest = true;
                          chestName = ChatColor.WHITE + "Iron Chestplate" +ChatColor.GRAY;
                      }
                    }
                    break;
                    case DIAMOND_CHESTPLATE:
                    if (notNull)
                    {  
                      if (memberSettingList[8].equals("0")) 
                      {
                          takeOffChest = true;
                          chestName = ChatColor.WHITE + "Diamond Chestplate" +ChatColor.GRAY;
                      }
                    }
                    else
                    {
                      if (settingList[8].equals("0")) 
                      {
                          takeOffChest = true;
                          chestName = ChatColor.WHITE + "Diamond Chestplate" +ChatColor.GRAY;
                      }
                    }                    
                    break;
                    case GOLD_CHESTPLATE:
                    if (notNull)
                    {  
                      if (memberSettingList[9].equals("0")) 
                      {
                          takeOffChest = true;
                          chestName = ChatColor.WHITE + "Golden Chestplate" +ChatColor.GRAY;
                      }
                    }
                    else
                    {
                      if (settingList[9].equals("0")) 
                      {
                          takeOffChest = true;
                          chestName = ChatColor.WHITE + "Golden Chestplate" +ChatColor.GRAY;
                      }  
                    }
                    break;
                    default:
                    break;
                    }
                }
                // Leggings use indices 10 to 14.
                if (pants != null) 
                {
                    switch (pants.getType()) 
                    {
                    case LEATHER_LEGGINGS:
                    if (notNull)
                    {  
                      if (memberSettingList[10].equals("0")) 
                      {
                          takeOffPants = true;
                          pantsName = ChatColor.WHITE + "Leather Pants" +ChatColor.GRAY;
                      }  
                    }
                    else
                    {
                      if (settingList[10].equals("0")) 
                      {
                          takeOffPants = true;
                          pantsName = ChatColor.WHITE + "Leather Pants" +ChatColor.GRAY;
                      }  
                    }
                    break;
                    case CHAINMAIL_LEGGINGS:
                    if (notNull)
                    {  
                      if (memberSettingList[11].equals("0")) 
                      {
                          takeOffPants = true;
                          pantsName = ChatColor.WHITE + "Chain Leggings" +ChatColor.GRAY;
                      } 
                    }
                    else
                    {
                      if (settingList[11].equals("0")) 
                      {
                          takeOffPants = true;
                          pantsName = ChatColor.WHITE + "Chain Leggings" +ChatColor.GRAY;
                      } 
                    }
                    break;
                    case IRON_LEGGINGS:
                    if (notNull)
                    {  
                      if (memberSettingList[12].equals("0")) 
                      {
                          takeOffPants = true;
                          pantsName = ChatColor.WHITE + "Iron Leggings" +ChatColor.GRAY;
                      }  
                    }
                    else
                    {
                      if (settingList[12].equals("0")) 
                      {
                          takeOffPants = true;
                          pantsName = ChatColor.WHITE + "Iron Leggings" +ChatColor.GRAY;
                      }  
                    }
                    break;
                    case DIAMOND_LEGGINGS:
                    if (notNull)
                    {  
                      if (memberSettingList[13].equals("0")) 
                      {
                          takeOffPants = true;
                          pantsName = ChatColor.WHITE + "Diamond Leggings" +ChatColor.GRAY;
                      }  
                    }
                    else
                    {
                      if (settingList[13].equals("0")) 
                      {
                          takeOffPants = true;
                          pantsName = ChatColor.WHITE + "Diamond Leggings" +ChatColor.GRAY;
                      }  
                    }
                    break;
                    case GOLD_LEGGINGS:
                    if (notNull)
                    {  
                      if (memberSettingList[14].equals("0")) 
                      {
                          takeOffPants = true;
                          pantsName = ChatColor.WHITE + "Golden Leggings" +ChatColor.GRAY;
                      }  
                    }
                    else
                    {
                      if (settingList[14].equals("0")) 
                      {
                          takeOffPants = true;
                          pantsName = ChatColor.WHITE + "Golden Leggings" +ChatColor.GRAY;
                      }  
                    }
                    break;
                    default:
                    break;
                    }                   
                }
                // Boots use indices 15 to 19.
                if (boots != null) 
                {
                    switch (boots.getType()) 
                    {
                    case LEATHER_BOOTS:
                    if (notNull)
                    {   
                      if (memberSettingList[15].equals("0")) 
                      {
                          takeOffBoots = true;
                          bootsName = ChatColor.WHITE + "Leather Boots" +ChatColor.GRAY;
                      }
                    }
                    else
                    {
                      if (settingList[15].equals("0")) 
                      {
                          takeOffBoots = true;
                          bootsName = ChatColor.WHITE + "Leather Boots" + ChatColor.GRAY;
                      }
                    }
                    break;
                    case CHAINMAIL_BOOTS:
                    if (notNull)
                    {   
                      if (memberSettingList[16].equals("0")) 
                      {
                          takeOffBoots = true;
                          bootsName = ChatColor.WHITE + "Chain Boots" +ChatColor.GRAY;
                      }
                    }
                    else
                    {
                      if (settingList[16].equals("0")) 
                      {
                          takeOffBoots = true;
                          bootsName = ChatColor.WHITE + "Chain Boots" +ChatColor.GRAY;
                      }
                    }
                    break;
                    case IRON_BOOTS:
                    if (notNull)
                    {   
                      if (memberSettingList[17].equals("0")) 
                      {
                          takeOffBoots = true;
                          bootsName = ChatColor.WHITE + "Iron Boots" +ChatColor.GRAY;
                      }
                    }
                    else
                    {
                      if (settingList[17].equals("0")) 
                      {
                          takeOffBoots = true;
                          bootsName = ChatColor.WHITE + "Iron Boots" +ChatColor.GRAY;
                      }
                    }
                    break;
                    case DIAMOND_BOOTS:
                    if (notNull)
                    {   
                      if (memberSettingList[18].equals("0")) 
                      {
                          takeOffBoots = true;
                          bootsName = ChatColor.WHITE + "Diamond Boots" +ChatColor.GRAY;
                      }
                    }
                    else
                    {
                      if (settingList[18].equals("0")) 
                      {
                          takeOffBoots = true;
                          bootsName = ChatColor.WHITE + "Diamond Boots" +ChatColor.GRAY;
                      }
                    }
                    break;
                    case GOLD_BOOTS:
                    if (notNull)
                    {   
                      if (memberSettingList[19].equals("0")) 
                      {
                          takeOffBoots = true;
                          bootsName = ChatColor.WHITE + "Golden Boots" +ChatColor.GRAY;
                      }
                    }
                    else
                    {
                      if (settingList[19].equals("0")) 
                      {
                          takeOffBoots = true;
                          bootsName = ChatColor.WHITE + "Golden Boots" +ChatColor.GRAY;
                      }
                    }
                    break;
                    default:
                    break;
                    }                   
                }
                
                // Java requires captured locals to be final or effectively final inside the
                // anonymous Runnable, so the results are copied into final variables.
                final boolean doHelm = takeOffHelm;
                final boolean doChest = takeOffChest;
                final boolean doPants = takeOffPants;
                final boolean doBoots = takeOffBoots;
                final boolean doOwner = theOwner;
                final String doHelmName = helmName;
                final String doChestName = chestName;
                final String doPantsName = pantsName;
                final String doBootsName = bootsName;
                
                //Inventory changes run on the main thread
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() 
                {
                    @Override
                    public void run() 
                    {                                        
                
                      // Each of the four blocks reads the inventory again, so a slot filled by an
                      // earlier block counts as taken; if the helmet goes to slot 5, a removed
                      // chestplate lands in slot 6 or later.
                      if (doHelm && !doOwner)
                      {
                        //Remove from helm slot and put in inventory and notify player
                        //If the helm is in slot 39, clear that slot; put the helm into the first free main inventory slot
                        ItemStack[] itemstack = player.getInventory().getContents();
                        // Set once a copy of the helmet is in a free slot; the removal step below
                        // only runs after that.
                        boolean replacedHelm = false;
                        // Index 39 is where the helmet appears in the contents array; if the array
                        // is shorter than 40, or the slot no longer matches the snapshot taken a
                        // tick earlier, nothing is moved or removed.
                        boolean wornHelm = itemstack.length > 39 && itemstack[39] != null && itemstack[39].equals(helm);
                        // The ascending scan matters: the free slot (5 to 35) is always reached
                        // before index 39, so the copy is written and setContents applied before
                        // setHelmet(null), which would otherwise be undone by setContents still
                        // holding the helmet at 39.
                        for (int i = 0; i < itemstack.length; i++)
                        {
                          // Only fires when a copy was placed; with no empty slot between 5 and 35
                          // the helmet stays worn and no message is sent.
                          if (itemstack[i] != null && itemstack[i].equals(helm) && i == 39 && replacedHelm)
                          {
                            player.sendMessage(ChatColor.GRAY + "Removed " + doHelmName + " from slot by chunk setting!");
                            equipment.setHelmet(null); //Remove from slot
                          }
                          // The array still holds the helmet at 39 when it is written back; the
                          // following setHelmet(null) is what actually empties the armor slot.
                          if (itemstack[i] == null && i > 4 && i < 36 && replacedHelm == false && wornHelm)
                          {
                            //Only the first empty slot between 5 and 35 gets the item
                            itemstack[i] = helm;
                            player.getInventory().setContents(itemstack);
                            replacedHelm = true;
                          }
                        }
                      }
                        
                      // Same move-then-remove sequence as the helmet, using index 38 for the
                      // chestplate.
                      if (doChest && !doOwner)
                      {
                        ItemStack[] itemstack = player.getInventory().getContents();
                        boolean replacedChest = false;
                        // Requires index 38 to still equal the chestplate snapshot; a changed or
                        // emptied slot leaves the inventory alone.
                        boolean wornChest = itemstack.length > 38 && itemstack[38] != null && itemstack[38].equals(chest);
                        for (int i = 0; i < itemstack.length; i++)
                        {
                          // Reached after the copy has been placed, because every free-slot
                          // candidate (5 to 35) comes before index 38.
                          if (itemstack[i] != null && itemstack[i].equals(chest) && i == 38 && replacedChest)
                          {
                            player.sendMessage(ChatColor.GRAY + "Removed " + doChestName + " from slot by chunk setting!");
                            equipment.setChestplate(null); //Remove from slot
                          }
                           // Index 38 holds the chestplate in the rewritten array;
                           // setChestplate(null) above, reached later in the scan, clears it
                           // afterwards.
                           if (itemstack[i] == null && i > 4 && i < 36 && replacedChest == false && wornChest)
                           {                                 
                             itemstack[i] = chest;
                             player.getInventory().setContents(itemstack);
                             replacedChest = true;
                           }
                        }
                      }
                      
                      // Same sequence for leggings at index 37.
                      if (doPants && !doOwner)
                      {
                        ItemStack[] itemstack = player.getInventory().getContents();
                        boolean replacedPants = false;
                        // Requires index 37 to still equal the leggings snapshot captured in the
                        // async task.
                        boolean wornPants = itemstack.length > 37 && itemstack[37] != null && itemstack[37].equals(pants);
                        for (int i = 0; i < itemstack.length; i++)
                        {
                          if (itemstack[i] != null && itemstack[i].equals(pants) && i == 37 && replacedPants)
                          {
                            // Writes back the array that already holds the placed copy, then
                            // clears the leggings slot through the equipment.
                            player.getInventory().setContents(itemstack);
                            player.sendMessage(ChatColor.GRAY + "Removed " + doPantsName + " from slot by chunk setting!");
                            equipment.setLeggings(null); //Remove from slot
                          }
                           // Picks the first empty index from 5 to 35 only; indices 0 to 4 never
                           // receive the item.
                           if (itemstack[i] == null && i > 4 && i < 36 && replacedPants == false && wornPants)
                           {
                             itemstack[i] = pants;
                             player.getInventory().setContents(itemstack);
                             replacedPants = true;
                           }
                        }
                      }
                      
                      // Same sequence for boots at index 36, the lowest armor index, still scanned
                      // after every candidate slot.
                      if (doBoots && !doOwner)
                      {
                        ItemStack[] itemstack = player.getInventory().getContents();
                        boolean replacedBoots = false;
                        // Requires index 36 to still equal the boots snapshot; arrays of 36
                        // entries or fewer skip the move.
                        boolean wornBoots = itemstack.length > 36 && itemstack[36] != null && itemstack[36].equals(boots);
                        for (int i = 0; i < itemstack.length; i++)
                        {
                          // Without a free slot from 5 to 35 this stays unreachable and the boots
                          // remain worn.
                          if (itemstack[i] != null && itemstack[i].equals(boots) && i == 36 && replacedBoots)
                          {
                            player.sendMessage(ChatColor.GRAY + "Removed " + doBootsName + " from slot by chunk setting!");
                            equipment.setBoots(null); //Remove from slot
                          }
                          // Placing the copy here before clearing the boots slot means the item is
                          // never lost between the two steps.
                          if (itemstack[i] == null && i > 4 && i < 36 && replacedBoots == false && wornBoots)
                          {
                            itemstack[i] = boots;
                            player.getInventory().setContents(itemstack);
                            replacedBoots = true;
                          }
                        }
                      }
                    }
                }, 1L);
              }
            }
        };
        // The settings lookup and parsing run off the main thread; only the inventory edits are
        // pushed back through the one-tick sync task.
        checkTask.runTaskAsynchronously(plugin);
    }
}
