/*
 * Decides whether a player's interaction in a claimed chunk should be blocked, using flag rows
 * stored per chunk for the owner and per player for members. Each check builds an "x_z" chunk key
 * and the world name, then asks SettingEvents for the owner's setting part and the player's member
 * part in one category ("potions", "redstone" or "blocks"). It strips brackets and spaces from a
 * row and splits it on commas into "0" (block) and "1" (allow) flags. Rows come in pairs: row k
 * holds per-entry flags and row k+3 holds the matching all-flag, which blocks only when it equals
 * "[0]". Owner rules run first and member rules second, so a matching member rule can overwrite
 * the owner verdict. The potion, brewing and redstone checks return their verdict, while
 * checkBlockSetting cancels the event itself and returns true only on one jukebox path.
 */
package me.velnerio.ChunkControl.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.items.CustomItems;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

/**
 * Its only field is the plugin. Every method builds fresh SettingEvents, and for blocks
 * CustomItems, helpers from it on each call, so no parsed settings are kept between calls.
 */
public class SettingChecks {
  MainClass plugin;
  /**
   * Stores the plugin reference and initialises nothing else; SettingEvents and CustomItems both
   * need it.
   */
  public SettingChecks(MainClass plugin){
    this.plugin = plugin;
  }
  
  
  /**
   * Returns true when the given potion item should be stopped from being used by a non-owner. Only
   * splash and lingering potions are judged: their base effect name picks one of fourteen entries
   * in row 0, and row 3 is the all-flag. The chunk is the one the player stands in, not a clicked
   * block. The chunk owner, and any chunk without an owner setting part, always get false.
   */
  public boolean checkPotionSetting(PlayerInteractEvent e, ItemStack potion){
    // A new helper per call; it supplies the raw setting strings that everything below parses.
    SettingEvents settingEvent = new SettingEvents(plugin);
    Player player = e.getPlayer();
    String playerID = player.getUniqueId().toString();
    Location loc = player.getLocation();
    // These are chunk coordinates, not block coordinates. Bukkit chunks are 16 blocks wide, so a
    // player at x = -5, z = 40 stands in chunk -1, 2 and the key becomes "-1_2".
    int x = loc.getChunk().getX();
    int z = loc.getChunk().getZ();
    // Starts as allow; only matching switch cases below change it.
    boolean toCancle = false;
    String category = "potions";
    String coord = x + "_" + z;
    String world = loc.getWorld().getName();
    // The owner's rules for this chunk and category; a null result is treated as no rules at all.
    String settingPart = settingEvent.getRightSettingPart(coord, world, category);
    // The acting player's own member rules for the same chunk, looked up by UUID string; may be
    // null.
    String memberSettingPart = settingEvent.getRightMemberSettingPart(coord, world, "potions", playerID);
    // Returning here, before the member part is read, means member rules on their own never block
    // anyone in a chunk that has no owner part.
    if(settingPart == null){
      return false;
    }
    
    // a setting part is "<rows separated by '/'>#<owner id>"
    String theOwner = settingPart.split("#")[1];
    // The owner id is compared exactly as stored, without stripping brackets or spaces. The owner
    // is never restricted by potion rules, whatever the rows say.
    boolean isOwnner = theOwner.equals(player.getUniqueId().toString());
    if (isOwnner) {
      return false;
    }
    
    String allPotionSettings = settingPart.split("#")[0];
    String settingRow = null;
    String settingRowAll = null;
    // Row 0 holds the per-effect flags and row 3 the all-flag. A part needs at least four
    // '/'-separated rows or the [3] index throws.
    settingRow = allPotionSettings.split("/")[0];
    settingRowAll = allPotionSettings.split("/")[3];
    // Removing brackets and spaces turns "[1, 0, 1]" into "1,0,1", which splits into "1", "0",
    // "1". Entries are then compared as whole strings, so any value other than "0" counts as not
    // blocking.
    settingRow = settingRow.replace("[", "");
    settingRow = settingRow.replace("]", "");
    settingRow = settingRow.replace(" ", "");
    String[] settingList = settingRow.split(",");

    // Drinkable potions and every other item skip both switches, so toCancle stays false for them
    // and the method returns false.
    if (potion.getType().equals(Material.SPLASH_POTION) || potion.getType().equals(Material.LINGERING_POTION)) {
      ItemMeta potionMeta = potion.getItemMeta();
      // A missing meta allows the potion instead of guessing its effect.
      if(potionMeta == null){
        return false;
      }
      PotionMeta meta = null;
      // The instanceof test guards the cast. For meta of another type, meta stays null and the
      // method returns false.
      if(potionMeta instanceof PotionMeta){
        meta = (PotionMeta)potion.getItemMeta();
      }
      if(meta == null){
       return false; 
      }
      // Only the base potion type is read, so custom effects added to the item's meta play no
      // part. Types without an effect, such as water or awkward potions, give a null effect and
      // the empty name, which matches no case and leaves toCancle false.
      PotionData data = meta.getBasePotionData();
      PotionType type = data.getType();
      PotionEffectType effect = type.getEffectType();
      String effectName = effect == null ? "" : effect.getName();
      
      // True only for the exact string "[0]"; a row written with spaces or any other value counts
      // as not blocking.
      boolean blockAll = settingRowAll.equals("[0]");
      boolean blockOne = false;
  
      // Each case reads one fixed index: NIGHT_VISION 0, INVISIBILITY 1, JUMP 2, FIRE_RESISTANCE
      // 3, SPEED 4, SLOW 5, WATER_BREATHING 6, HEAL 7, HARM 8, POISON 9, REGENERATION 10,
      // INCREASE_DAMAGE 11, WEAKNESS 12, LUCK 13. In this owner pass toCancle starts false, so
      // each case ends with toCancle equal to blockOne. An entry of "0" blocks whatever the
      // all-flag says, and the all-flag alone never blocks. Example: a splash poison potion with
      // entry 9 = "0" gives true.
      switch (effectName) {
        case "NIGHT_VISION":
         blockOne = settingList[0].equals("0");
          // Three of the four flag combinations are spelled out. With neither flag set, toCancle
          // keeps its earlier value, which in this pass is false.
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        case "INVISIBILITY":
         blockOne = settingList[1].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        // These are Bukkit's effect names, not the in-game ones: JUMP is jump boost, SLOW
        // slowness, HEAL and HARM instant health and damage, INCREASE_DAMAGE strength.
        case "JUMP":
         blockOne = settingList[2].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        case "FIRE_RESISTANCE":
         blockOne = settingList[3].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        case "SPEED":
         blockOne = settingList[4].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        case "SLOW":
         blockOne = settingList[5].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        case "WATER_BREATHING":
         blockOne = settingList[6].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        case "HEAL":
         blockOne = settingList[7].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        case "HARM":
         blockOne = settingList[8].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        case "POISON":
         blockOne = settingList[9].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        case "REGENERATION":
         blockOne = settingList[10].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        case "INCREASE_DAMAGE":
         blockOne = settingList[11].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        case "WEAKNESS":
          blockOne = settingList[12].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
        // The highest index read. A row with fewer than 14 entries throws
        // ArrayIndexOutOfBoundsException as soon as a potion whose effect maps to a missing index
        // is checked, for example LUCK.
        case "LUCK":
          blockOne = settingList[13].equals("0");
          if(blockAll && blockOne){
            toCancle = true;
          } else if(!blockAll && blockOne){
            toCancle = true;
          } else if(blockAll && !blockOne){
            toCancle = false;
          }
          break;
      }  
    }
    
    // The member pass runs on top of the owner verdict instead of replacing it. A member "0" sets
    // true. A member "1" with the member all-flag "[0]" sets false and so lifts an owner block. A
    // member "1" with any other all-flag leaves the owner result. Example: owner entry 4 = "0"
    // blocks a speed potion; member entry 4 = "1" with all-flag "[0]" turns it back to false,
    // while all-flag "[1]" keeps true.
    if(memberSettingPart != null){
      // Rows 0 and 3 of the member part are parsed the same way. The locals are reused, so only
      // toCancle carries over from the owner rows.
      allPotionSettings = memberSettingPart.split("#")[0];
      settingRow = null;
      settingRowAll = null;
      settingRow = allPotionSettings.split("/")[0];
      settingRowAll = allPotionSettings.split("/")[3];
      settingRow = settingRow.replace("[", "");
      settingRow = settingRow.replace("]", "");
      settingRow = settingRow.replace(" ", "");
      settingList = settingRow.split(",");
      
        
      // Same filtering as in the owner pass; only splash and lingering potions reach the member
      // switch.
      if (potion.getType().equals(Material.SPLASH_POTION) || potion.getType().equals(Material.LINGERING_POTION)) {
        ItemMeta potionMeta = potion.getItemMeta();
        if(potionMeta == null){
          return false;
        }
        PotionMeta meta = null;
        if(potionMeta instanceof PotionMeta){
          meta = (PotionMeta)potion.getItemMeta();
        }
        if(meta == null){
         return false; 
        }
        PotionData data = meta.getBasePotionData();
        PotionType type = data.getType();
        PotionEffectType effect = type.getEffectType();
        String effectName = effect == null ? "" : effect.getName();
        
        // The member all-flag matters only when the member entry is "1", where "[0]" lets that
        // entry clear an owner block.
        boolean blockAll = settingRowAll.equals("[0]");
        boolean blockOne = false;
    
        // Same effect-to-index map as in the owner pass, read from the member row, which also
        // needs at least 14 entries.
        switch (effectName) {
          case "NIGHT_VISION":
           blockOne = settingList[0].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "INVISIBILITY":
           blockOne = settingList[1].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "JUMP":
           blockOne = settingList[2].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "FIRE_RESISTANCE":
           blockOne = settingList[3].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "SPEED":
           blockOne = settingList[4].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "SLOW":
           blockOne = settingList[5].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "WATER_BREATHING":
           blockOne = settingList[6].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "HEAL":
           blockOne = settingList[7].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "HARM":
           blockOne = settingList[8].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "POISON":
           blockOne = settingList[9].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "REGENERATION":
           blockOne = settingList[10].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "INCREASE_DAMAGE":
           blockOne = settingList[11].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "WEAKNESS":
            blockOne = settingList[12].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
          case "LUCK":
            blockOne = settingList[13].equals("0");
            if(blockAll && blockOne){
              toCancle = true;
            } else if(!blockAll && blockOne){
              toCancle = true;
            } else if(blockAll && !blockOne){
              toCancle = false;
            }
            break;
        }  
      }
    }
      
    // True tells the caller to stop the potion. The value is the owner verdict, adjusted by the
    // member pass when a member part exists, or false when neither applied.
    return toCancle;
  }
  
  
  /**
   * Returns true when an inventory click should be cancelled for a non-owner under the "potions"
   * rules. The clicked item is tested against owner entries in row 1, with row 4 as the all-flag.
   * Indexes 0 to 41 each pair a brewing ingredient with, for many entries, an effect already in
   * the top inventory's first three slots. Member entries at the same index are checked straight
   * after each owner entry. A final override allows every click inside the brewing inventory and
   * every nether wart or blaze powder click.
   */
  public boolean checkPotionBrewing(InventoryClickEvent e){
    
    SettingEvents settingEvent = new SettingEvents(plugin);
    // The item in the clicked slot. It is dereferenced below with no null test, so the caller must
    // supply a click whose slot yields an item stack.
    ItemStack item = e.getCurrentItem();
    // The cast needs the clicker to be a Player.
    Player player = (Player) e.getWhoClicked();
    String playerID = player.getUniqueId().toString();
    // Rules are looked up for the chunk the player stands in, not for the position of any block.
    Location loc = player.getLocation();
    boolean toCancle = false;
    // handling and handlingMember are the two "already decided" flags that the entry loop below
    // uses to stop later entries from acting.
    boolean handling = false;
    boolean handlingMember = false;
    
    
    int x = loc.getChunk().getX();
    int z = loc.getChunk().getZ();
    String chunk = x + "_" + z;
    String world = loc.getWorld().getName();
    String category = "potions";
    String settingParts = settingEvent.getRightSettingPart(chunk, world, category);
    String settingMemberParts = settingEvent.getRightMemberSettingPart(chunk, world, category, playerID);
    // No owner part means no rules, so the click is allowed.
    if(settingParts == null){
      return false;
    }
    
    
    String settingOwner = settingParts.split("#")[1];
    // Empty when there is no member part, so every settingMember.equals(playerID) test below fails
    // and only owner entries apply. Otherwise it is the text after '#' in the member part, used
    // without stripping.
    String settingMember = settingMemberParts != null ? settingMemberParts.split("#")[1] : "";
    boolean isOwnner = settingOwner.equals(playerID);
    if (isOwnner) {
      return false;
    }
    
    String[] memberSettingList = null;
    // notNull records that a member part exists; it guards every read of memberSettingList in the
    // loop.
    boolean notNull = false;
    String settingMemberPart = null;
    // Member rows are parsed before the owner rows so that the member all-flag can seed toCancle.
    if(settingMemberParts != null){
      notNull = true;
      settingMemberPart = settingMemberParts.split("#")[0];
      // Row 1 is the per-entry list and row 4 the all-flag, for member and owner alike.
      String settings = settingMemberPart.split("/")[1];
      String settingsAll = settingMemberPart.split("/")[4];
      settings = settings.replace("[", "");
      settings = settings.replace("]", "");
      settings = settings.replace(" ", "");
      memberSettingList = settings.split(",");
      toCancle = settingsAll.equals("[0]");
    }
    
    
    String settingPart = settingParts.split("#")[0];
    String settings = settingPart.split("/")[1];
    String settingsAll = settingPart.split("/")[4];
    settings = settings.replace("[", "");
    settings = settings.replace("]", "");
    settings = settings.replace(" ", "");
    // Same parsing as the member row. For example "[1, 0]" becomes the entries "1" and "0".
    String[] settingList = settings.split(",");
    // The starting verdict comes from the member's own all-flag, set above, where the player has
    // member rules here, and otherwise from the owner's. If it is set, the click is cancelled
    // unless a member rule or the override at the end clears it, because the owner rules below
    // only ever cancel. If it is unset, the click is allowed unless an entry below blocks it.
    if(!notNull){
      toCancle = settingsAll.equals("[0]");
    }
    
    InventoryView view = e.getView();
    Inventory topInventory = view.getTopInventory();
    // The top inventory of the open view. Slots 0 to 2 are read as the potion slots, so the view
    // is expected to be a brewing stand.
    ItemStack[] contents = topInventory.getContents();
    List<String> contentNames = new ArrayList<>();
    
    // the first three slots of the brewing stand hold the potions
    boolean noPotions = false;
    // With all three slots empty the scan is skipped and contentNames stays empty, which is the
    // state entry 12 tests for.
    if(contents[0] == null && contents[1] == null && contents[2] == null){
      noPotions = true;
    }
    
    // Holds the slot being read; after the scan it is the last non-empty slot, and nothing below
    // uses it.
    ItemStack currentPotion = null;
    if(!noPotions){
      PotionMeta meta = null;
      PotionData data = null;
      PotionType type = null;
      PotionEffectType effect = null;
      
      // The cast needs every filled slot among 0 to 2 to hold an item with PotionMeta. Only
      // potions whose base type has an effect add a name, so water or awkward bottles add nothing.
      if(contents[0] != null){
        currentPotion = contents[0];
        meta = (PotionMeta)currentPotion.getItemMeta();
        data = meta.getBasePotionData();
        type = data.getType();
        effect = type.getEffectType();
        if(effect != null){
          // Names may repeat when two slots share an effect; the loop only asks contains and
          // isEmpty of the list, so duplicates change nothing.
          contentNames.add(effect.getName());
        }
      }
      
      if(contents[1] != null){
        currentPotion = contents[1];
        meta = (PotionMeta)currentPotion.getItemMeta();
        data = meta.getBasePotionData();
        type = data.getType();
        effect = type.getEffectType();
        if(effect != null){
          contentNames.add(effect.getName());
        }
      }
      
      if(contents[2] != null){
        currentPotion = contents[2];
        meta = (PotionMeta)currentPotion.getItemMeta();
        data = meta.getBasePotionData();
        type = data.getType();
        effect = type.getEffectType();
        if(effect != null){
          contentNames.add(effect.getName());
        }
      }
    }
    
    // Walks the owner list in index order. memberSettingList is indexed with the same a, so when a
    // member part exists its row 1 needs at least as many entries as the owner row. The cases fall
    // into three bands: 0 to 13 single ingredients, 14 to 27 gunpowder (SULPHUR) with a named
    // effect in the stand, and 28 to 41 DRAGONS_BREATH with a named effect. Indexes past 41 match
    // no case.
    for(int a = 0; a < settingList.length; a++){
      switch (a) {
        case 0:
          // handling is set whenever an owner entry blocks, and by most member entries up to case
          // 17. Once it is set, every later owner entry is skipped. Member entries ignore it apart
          // from the blocking branch of case 7.
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.GOLDEN_CARROT)){
              handling = true;
              toCancle = true;
            }
          }
          // Member entries apply only when the member part's '#' field equals the clicking
          // player's id.
          if(settingMember.equals(playerID)){
            // A member "0" blocks the golden carrot even when the owner entry allowed it.
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.GOLDEN_CARROT)){
                handling = true;
                toCancle = true;
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              // A member "1" allows the golden carrot. It also allows any click in the player's
              // own inventory on an empty slot (AIR) or a POTION, whatever was decided so far.
              // Example: the member all-flag is "[0]", so toCancle starts true; clicking a potion
              // in the player inventory reaches this branch and sets it false.
              if(item.getType().equals(Material.GOLDEN_CARROT)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                handling = true;
                toCancle = false;
              }
            }
          }
          break;
        case 1:
          // Case 1 blocks a fermented spider eye only while a night vision potion sits in the
          // stand. The same ingredient is also judged by entries 5, 8 and 12, each under a
          // different stand state.
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)){
              if(contentNames.contains("NIGHT_VISION")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)){
                if(contentNames.contains("NIGHT_VISION")){
                  toCancle = true;
                  handling = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              // The member allow here also needs night vision in the stand, even for the
              // player-inventory alternative.
              if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                if(contentNames.contains("NIGHT_VISION")){
                  toCancle = false;
                  handling = true;
                }
              }
            }
          }
          break;
        // Cases 2 to 4, 6 and 9 to 11 follow the case 0 pattern with one ingredient each and no
        // stand condition: RABBIT_FOOT, MAGMA_CREAM, SUGAR, RAW_FISH, SPIDER_EYE, GHAST_TEAR and
        // BLAZE_POWDER.
        case 2:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.RABBIT_FOOT)){
              toCancle = true;
              handling = true;
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.RABBIT_FOOT)){
                toCancle = true;
                handling = true;
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.RABBIT_FOOT)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                toCancle = false;
                handling = true;
              }
            }
          }
          break;
        case 3:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.MAGMA_CREAM)){
              toCancle = true;
              handling = true;
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.MAGMA_CREAM)){
                toCancle = true;
                handling = true;
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.MAGMA_CREAM)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                toCancle = false;
                handling = true;
              }
            }
          }
          break;
        case 4:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SUGAR)){
              toCancle = true;
              handling = true;
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SUGAR)){
                toCancle = true;
                handling = true;
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SUGAR)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                toCancle = false;
                handling = true;
              }
            }
          }
          break;
        // Case 5 judges the fermented spider eye while a speed potion is in the stand.
        case 5:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)){
              if(contentNames.contains("SPEED")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)){
                if(contentNames.contains("SPEED")){
                  toCancle = true;
                  handling = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              // Here the eye is required before the inner test, so the member allow needs the eye
              // together with speed in the stand.
              if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)){
                if(contentNames.contains("SPEED")|| 
                    (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                  toCancle = false;
                  handling = true;
                }
              }
            }
          }
          break;
        case 6:
          if(settingList[a].equals("0") && handling == false){
            // Only the material is tested, so every item of type RAW_FISH matches whatever its
            // data value.
            if(item.getType().equals(Material.RAW_FISH)){
              toCancle = true;
              handling = true;
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.RAW_FISH)){
                toCancle = true;
                handling = true;
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.RAW_FISH)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                toCancle = false;
                handling = true;
              }
            }
          }
          break;
        case 7:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SPECKLED_MELON)){
              toCancle = true;
              handling = true;
            }
          }
          if(settingMember.equals(playerID)){
            // Case 7's member block is the only member branch that waits for handling to be clear,
            // and it also matches a click on AIR. With a member "0", an empty-slot click can be
            // blocked here unless an earlier entry already set handling.
            if(notNull && memberSettingList[a].equals("0") && handling == false){
              if(item.getType().equals(Material.SPECKLED_MELON) || item.getType().equals(Material.AIR)){
                toCancle = true;
                handling = true;
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SPECKLED_MELON)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                toCancle = false;
                handling = true;
              }
            }
          }
          break;
        // Case 8 judges the fermented spider eye while a potion whose effect is HEAL is in the
        // stand.
        case 8:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)){
              if(contentNames.contains("HEAL")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)){
                if(contentNames.contains("HEAL")){
                  toCancle = true;
                  handling = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                if(contentNames.contains("HEAL")){
                  toCancle = false;
                  handling = true;
                }
              }
            }
          }
          break;
        case 9:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SPIDER_EYE)){
              toCancle = true;
              handling = true;
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SPIDER_EYE)){
                toCancle = true;
                handling = true;
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SPIDER_EYE)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                toCancle = false;
                handling = true;
              }
            }
          }
          break;
        case 10:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.GHAST_TEAR)){
              toCancle = true;
              handling = true;
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.GHAST_TEAR)){
                toCancle = true;
                handling = true;
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.GHAST_TEAR)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                toCancle = false;
                handling = true;
              }
            }
          }
          break;
        // The blaze powder entry sets toCancle like the others, but the override after the loop
        // allows every blaze powder click.
        case 11:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.BLAZE_POWDER)){
              toCancle = true;
              handling = true;
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.BLAZE_POWDER)){
                toCancle = true;
                handling = true;
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.BLAZE_POWDER)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                toCancle = false;
                handling = true;
              }
            }
          }
          break;
        // Case 12 judges the fermented spider eye when no effect name was collected from the
        // stand.
        case 12:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)){
              // contentNames is empty both when the stand holds no potions and when it holds only
              // effectless bottles such as water, so either state meets this test.
              if(contentNames.isEmpty()){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)){
                if(contentNames.isEmpty()){
                  toCancle = true;
                  handling = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.FERMENTED_SPIDER_EYE)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                if(contentNames.isEmpty()){
                  toCancle = false;
                  handling = true;
                }
              }
            }
          }
          break;
        // A second golden carrot entry. If case 0 already blocked, handling is set and this owner
        // entry is skipped, so an owner "0" here acts only when entry 0 did not block.
        case 13:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.GOLDEN_CARROT)){
              toCancle = true;
              handling = true;
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.GOLDEN_CARROT)){
                toCancle = true;
                handling = true;
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.GOLDEN_CARROT)|| 
                  (e.getClickedInventory().getType().toString().equals("PLAYER") && (item.getType().name().equals("AIR")||item.getType().name().equals("POTION")))){
                toCancle = false;
                handling = true;
              }
            }
          }
          break;
        // From here gunpowder (SULPHUR) entries name the effect that must be in the stand: 14
        // NIGHT_VISION, 15 INVISIBILITY, 16 JUMP, 17 FIRE_RESISTANCE, 18 SPEED, 19 SLOW, 20
        // WATER_BREATHING, 21 HEAL, 22 HARM, 23 POISON, 24 REGENERATION, 25 INCREASE_DAMAGE, 26
        // WEAKNESS, 27 LUCK. The same order repeats for DRAGONS_BREATH in 28 to 41.
        case 14:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("NIGHT_VISION")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("NIGHT_VISION")){
                  toCancle = true;
                  handling = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              // From case 14 on, a member allow needs both the ingredient and the effect, with no
              // player-inventory alternative.
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("NIGHT_VISION")){
                  // handlingMember lets only the first matching member allow in this band act.
                  // Owner entries do not test it, so they still run afterwards. Example: stand
                  // holds night vision and speed, the item is gunpowder, owner entry 18 = "0",
                  // member entries 14 and 18 = "1". Case 14 sets false and handlingMember, case
                  // 18's owner entry then sets true, and case 18's member allow is skipped, so the
                  // result stays true.
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 15:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("INVISIBILITY")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("INVISIBILITY")){
                  toCancle = true;
                  handling = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("INVISIBILITY")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 16:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("JUMP")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("JUMP")){
                  toCancle = true;
                  handling = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("JUMP")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 17:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("FIRE_RESISTANCE")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("FIRE_RESISTANCE")){
                  toCancle = true;
                  handling = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("FIRE_RESISTANCE")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 18:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("SPEED")){
                toCancle = true;
                handling = true;
              }
            }
          }
          // From case 18 on, a member block sets handlingMember instead of handling. Later owner
          // entries therefore still run, and later member allows in this band are skipped.
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("SPEED")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("SPEED")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 19:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("SLOW")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("SLOW")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("SLOW")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 20:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("WATER_BREATHING")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("WATER_BREATHING")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("WATER_BREATHING")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 21:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("HEAL")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("HEAL")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("HEAL")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 22:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("HARM")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("HARM")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("HARM")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 23:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("POISON")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("POISON")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("POISON")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 24:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("REGENERATION")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("REGENERATION")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("REGENERATION")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 25:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("INCREASE_DAMAGE")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("INCREASE_DAMAGE")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("INCREASE_DAMAGE")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 26:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("WEAKNESS")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("WEAKNESS")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("WEAKNESS")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 27:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.SULPHUR)){
              if(contentNames.contains("LUCK")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("LUCK")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.SULPHUR)){
                if(contentNames.contains("LUCK")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        // The dragon's breath band uses the same effect order and the same handling and
        // handlingMember rules as the gunpowder band from case 18 on.
        case 28:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("NIGHT_VISION")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("NIGHT_VISION")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("NIGHT_VISION")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 29:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("INVISIBILITY")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("INVISIBILITY")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("INVISIBILITY")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 30:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("JUMP")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("JUMP")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("JUMP")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 31:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("FIRE_RESISTANCE")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("FIRE_RESISTANCE")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("FIRE_RESISTANCE")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 32:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("SPEED")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("SPEED")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("SPEED")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 33:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("SLOW")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("SLOW")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("SLOW")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 34:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("WATER_BREATHING")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("WATER_BREATHING")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("WATER_BREATHING")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 35:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("HEAL")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("HEAL")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("HEAL")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 36:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("HARM")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("HARM")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("HARM")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 37:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("POISON")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("POISON")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("POISON")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 38:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("REGENERATION")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("REGENERATION")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("REGENERATION")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 39:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("INCREASE_DAMAGE")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("INCREASE_DAMAGE")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("INCREASE_DAMAGE")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 40:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("WEAKNESS")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("WEAKNESS")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("WEAKNESS")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
        case 41:
          if(settingList[a].equals("0") && handling == false){
            if(item.getType().equals(Material.DRAGONS_BREATH)){
              if(contentNames.contains("LUCK")){
                toCancle = true;
                handling = true;
              }
            }
          }
          if(settingMember.equals(playerID)){
            if(notNull && memberSettingList[a].equals("0")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("LUCK")){
                  toCancle = true;
                  handlingMember = true;
                }
              }
            } else if(notNull && memberSettingList[a].equals("1")){
              if(item.getType().equals(Material.DRAGONS_BREATH)){
                if(contentNames.contains("LUCK")){
                  if(!handlingMember){
                    toCancle = false;
                    handlingMember = true;
                  }
                }
              }
            }
          }
          break;
      }
    }
    // Applied after every entry. A click inside the brewing inventory itself, or a click on nether
    // wart (NETHER_STALK) or blaze powder, is always allowed, so the entries only decide clicks in
    // other inventories, such as the player's own. Example: the owner all-flag is "[0]" with no
    // member part and the player clicks a slot of the stand; toCancle starts true and is cleared
    // here.
    if(e.getClickedInventory().getType().toString().equals("BREWING") || 
        item.getType().equals(Material.NETHER_STALK) || 
        item.getType().name().equals("BLAZE_POWDER")){
      toCancle = false;
    }
    // True tells the caller to cancel the click.
    return toCancle; 
  }
  
  
  /**
   * Returns true when a player's click on a block should be blocked under the "redstone" rules.
   * The row read depends on the click. A left click uses row 1. A right click on a block named in
   * getAllRedstoneItemNames uses row 2. Any other click uses row 0. Each row takes its all-flag
   * three rows later. The block's type name picks the index. When the player has a member part,
   * its rows are judged the same way and the result replaces the owner result.
   */
  public boolean checkRedstoneSetting(PlayerInteractEvent e, ItemStack itemInHand){
    SettingEvents settingEvent = new SettingEvents(plugin);
    Player player = e.getPlayer();
    String p = player.getUniqueId().toString();
    Location loc = null;
    Block block = null;
    boolean left = false;
    // Left clicks set left. Any other action still takes the clicked block if there is one, and an
    // action without a block returns false.
    if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
      block = e.getClickedBlock();
    }
    if(e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
      left = true;
      block = e.getClickedBlock();
    }
    if(block == null){
      block = e.getClickedBlock();
    }
    if(block == null){
      return false;
    }
    // Rules come from the chunk that holds the clicked block, not from the player's position.
    loc = block.getLocation();
    
    int x = loc.getChunk().getX();
    int z = loc.getChunk().getZ();
    String chunk = x + "_" + z;
    String world = loc.getWorld().getName();
    String category = "redstone";
    // Owner rules and the player's member rules for this chunk under "redstone"; only a missing
    // owner part ends the check early.
    String settingParts = settingEvent.getRightSettingPart(chunk, world, category);
    String memberSettingParts = settingEvent.getRightMemberSettingPart(chunk, world, category, p);
    if(settingParts == null){
      return false;
    }
    
    boolean isOwner = false;
    // Brackets and spaces are stripped from the owner id before it is compared with the player's
    // UUID string.
    String theOwner = settingParts.split("#")[1];
    theOwner = theOwner.replace("[", "");
    theOwner = theOwner.replace(" ", "");
    theOwner = theOwner.replace("]", "");
    if(theOwner.equals(player.getUniqueId().toString())){
      isOwner = true;
    }
    
    List<String> redstoneNames = getAllRedstoneItemNames();
    String settingPart = settingParts.split("#")[0];
    String settings = null;
    String settingsAll = null;
    String targetName = null;
    String[] settingList = null;
    boolean interact = false;
    
    // Row choice: a left click reads row 1 with all-flag row 4. A right click on a listed block
    // reads row 2 with row 5 and sets interact. Anything else reads row 0 with row 3. Example:
    // right-clicking a LEVER reads entry 5 of row 2.
    if(left){
      targetName = block.getType().name();
      settings = settingPart.split("/")[1];
      settingsAll = settingPart.split("/")[4];
    } else {
      targetName = block.getType().name();
      if(redstoneNames.contains(targetName)){
        interact = true;
        settings = settingPart.split("/")[2];
        settingsAll = settingPart.split("/")[5];
      } else{
        settings = settingPart.split("/")[0];
        settingsAll = settingPart.split("/")[3];
      }
    }
    // Same bracket and space stripping as the other checks; each entry is then a bare "0" or "1".
    settings = settings.replace("[", "");
    settings = settings.replace("]", "");
    settings = settings.replace(" ", "");
    settingList = settings.split(",");
    
    boolean blockOne = false;
    boolean blockAll = false;
    boolean returnValue = false;
    
    if(targetName == null){
      return returnValue;
    }
    
    
    // Left-click map, 24 indexes: plates 0 to 3 (stone, wood, iron, gold), STONE_BUTTON 4, LEVER
    // 5, TRIPWIRE_HOOK 6, HOPPER 7, both daylight detectors 8, WOOD_BUTTON 9, both lamp states 10,
    // PISTON_BASE 11, PISTON_STICKY_BASE 12, DISPENSER 13, DROPPER 14, OBSERVER 15, REDSTONE_BLOCK
    // 16, IRON_TRAPDOOR 17, IRON_DOOR 18, TRAPPED_CHEST 19, both repeater (DIODE_BLOCK) states 20,
    // REDSTONE_COMPARATOR 21, both torch states 22, REDSTONE_WIRE 23. A name without a case leaves
    // blockOne false.
    if(left){
      blockAll = settingsAll.equals("[0]");
      switch (targetName) {
        case "STONE_PLATE":
          blockOne = settingList[0].equals("0");
          break;
        case "WOOD_PLATE":
          blockOne = settingList[1].equals("0");
          break;
        case "IRON_PLATE":
          blockOne = settingList[2].equals("0");
          break;
        case "GOLD_PLATE":
          blockOne = settingList[3].equals("0");
          break;
        case "STONE_BUTTON":
          blockOne = settingList[4].equals("0");
          break;
        case "LEVER":
          blockOne = settingList[5].equals("0");
          break;
        case "TRIPWIRE_HOOK":
          blockOne = settingList[6].equals("0");
          break;
        case "HOPPER":
          blockOne = settingList[7].equals("0");
          break;
        case "DAYLIGHT_DETECTOR":
          blockOne = settingList[8].equals("0");
          break;
        case "DAYLIGHT_DETECTOR_INVERTED":
          blockOne = settingList[8].equals("0");
          break;
        case "WOOD_BUTTON":
          blockOne = settingList[9].equals("0");
          break;
        case "REDSTONE_LAMP_OFF":
          blockOne = settingList[10].equals("0");
          break;
        case "REDSTONE_LAMP_ON":
          blockOne = settingList[10].equals("0");
          break;  
        case "PISTON_BASE":
          blockOne = settingList[11].equals("0");
          break;  
        case "PISTON_STICKY_BASE":
          blockOne = settingList[12].equals("0");
          break; 
        case "DISPENSER":
          blockOne = settingList[13].equals("0");
          break; 
        case "DROPPER":
          blockOne = settingList[14].equals("0");
          break; 
        case "OBSERVER":
          blockOne = settingList[15].equals("0");
          break; 
        case "REDSTONE_BLOCK":
          blockOne = settingList[16].equals("0");
          break; 
        case "IRON_TRAPDOOR":
          blockOne = settingList[17].equals("0");
          break; 
        case "IRON_DOOR":
          blockOne = settingList[18].equals("0");
          break; 
        case "TRAPPED_CHEST":
          blockOne = settingList[19].equals("0");
          break;
        case "DIODE_BLOCK_ON":
          blockOne = settingList[20].equals("0");
          break;  
        case "DIODE_BLOCK_OFF":
          blockOne = settingList[20].equals("0");
          break;   
        case "REDSTONE_COMPARATOR":
          blockOne = settingList[21].equals("0");
          break;  
        case "REDSTONE_TORCH_ON":
          blockOne = settingList[22].equals("0");
          break;
        case "REDSTONE_TORCH_OFF":
          blockOne = settingList[22].equals("0");
          break;  
        case "REDSTONE_WIRE":
          blockOne = settingList[23].equals("0");
          break;
      }  
    } 
    
    else if(interact){
      blockAll = settingsAll.equals("[0]");
      switch (targetName) {
      case "STONE_PLATE":
        blockOne = settingList[0].equals("0");
        break;
      case "WOOD_PLATE":
        blockOne = settingList[1].equals("0");
        break;
      case "IRON_PLATE":
        blockOne = settingList[2].equals("0");
        break;
      case "GOLD_PLATE":
        blockOne = settingList[3].equals("0");
        break;
      case "STONE_BUTTON":
        blockOne = settingList[4].equals("0");
        break;
      case "LEVER":
        blockOne = settingList[5].equals("0");
        break;
      case "TRIPWIRE_HOOK":
        blockOne = settingList[6].equals("0");
        break;
      case "HOPPER":
        blockOne = settingList[7].equals("0");
        break;
      case "DAYLIGHT_DETECTOR":
        blockOne = settingList[8].equals("0");
        break;
      case "DAYLIGHT_DETECTOR_INVERTED":
        blockOne = settingList[8].equals("0");
        break;
      case "WOOD_BUTTON":
        blockOne = settingList[9].equals("0");
        break;
      case "DIODE_BLOCK_ON":
        blockOne = settingList[10].equals("0");
        break; 
      case "DIODE_BLOCK_OFF":
        blockOne = settingList[10].equals("0");
        break;  
      case "DISPENSER":
        blockOne = settingList[12].equals("0");
        break; 
      case "DROPPER":
        blockOne = settingList[13].equals("0");
        break;  
      case "REDSTONE_COMPARATOR":
        blockOne = settingList[11].equals("0");
        break;
      case "OBSERVER":
        blockOne = settingList[14].equals("0");
        break;
      }  
    } 
    
    else {
      // Map for row 0, laid out like the left-click map except that index 23 is keyed "REDSTONE"
      // rather than "REDSTONE_WIRE".
      blockAll = settingsAll.equals("[0]");
      switch (targetName) {
        case "STONE_PLATE":
          blockOne = settingList[0].equals("0");
          break;
        case "WOOD_PLATE":
          blockOne = settingList[1].equals("0");
          break;
        case "IRON_PLATE":
          blockOne = settingList[2].equals("0");
          break;
        case "GOLD_PLATE":
          blockOne = settingList[3].equals("0");
          break;
        case "STONE_BUTTON":
          blockOne = settingList[4].equals("0");
          break;
        case "LEVER":
          blockOne = settingList[5].equals("0");
          break;
        case "TRIPWIRE_HOOK":
          blockOne = settingList[6].equals("0");
          break;
        case "HOPPER":
          blockOne = settingList[7].equals("0");
          break;
        case "DAYLIGHT_DETECTOR":
          blockOne = settingList[8].equals("0");
          break;
        case "DAYLIGHT_DETECTOR_INVERTED":
          blockOne = settingList[8].equals("0");
          break;
        case "WOOD_BUTTON":
          blockOne = settingList[9].equals("0");
          break;
        case "REDSTONE_LAMP_OFF":
          blockOne = settingList[10].equals("0");
          break;
        case "REDSTONE_LAMP_ON":
          blockOne = settingList[10].equals("0");
          break;  
        case "PISTON_BASE":
          blockOne = settingList[11].equals("0");
          break;  
        case "PISTON_STICKY_BASE":
          blockOne = settingList[12].equals("0");
          break; 
        case "DISPENSER":
          blockOne = settingList[13].equals("0");
          break; 
        case "DROPPER":
          blockOne = settingList[14].equals("0");
          break; 
        case "OBSERVER":
          blockOne = settingList[15].equals("0");
          break; 
        case "REDSTONE_BLOCK":
          blockOne = settingList[16].equals("0");
          break; 
        case "IRON_TRAPDOOR":
          blockOne = settingList[17].equals("0");
          break; 
        case "IRON_DOOR":
          blockOne = settingList[18].equals("0");
          break; 
        case "TRAPPED_CHEST":
          blockOne = settingList[19].equals("0");
          break;
        case "DIODE_BLOCK_ON":
          blockOne = settingList[20].equals("0");
          break;  
        case "DIODE_BLOCK_OFF":
          blockOne = settingList[20].equals("0");
          break;   
        case "REDSTONE_COMPARATOR":
          blockOne = settingList[21].equals("0");
          break;  
        case "REDSTONE_TORCH_ON":
          blockOne = settingList[22].equals("0");
          break;
        case "REDSTONE_TORCH_OFF":
          blockOne = settingList[22].equals("0");
          break;  
        case "REDSTONE":
          blockOne = settingList[23].equals("0");
          break;
      }  
    } 
    
    // The four branches reduce to returnValue = blockOne && !isOwner. The all-flag changes no
    // outcome, and a blocked entry for the owner matches no branch, so the value stays false.
    // Example: a non-owner left-clicks a LEVER with row 1 entry 5 = "0" and gets true.
    if(blockAll && blockOne && !isOwner){
      returnValue = true;
    } else if(!blockAll && blockOne && !isOwner){
      returnValue = true;
    } else if(blockAll && !blockOne){
      returnValue = false;
    } else if(!blockAll && !blockOne){
      returnValue = false;
    }
    
    
    // A member part makes the verdict be worked out again: returnValue is reset to false below and
    // the owner result is dropped.
    if(memberSettingParts != null){
      boolean member = false;
      String theMember = settingParts.split("#")[1];
      theMember = theMember.replace("[", "");
      theMember = theMember.replace(" ", "");
      theMember = theMember.replace("]", "");
      if(theOwner.equals(player.getUniqueId().toString())){
        member = true;
      }
      
      redstoneNames = getAllRedstoneItemNames();
      String memberSettingPart = memberSettingParts.split("#")[0];
      String memberSettings = null;
      String memberSettingsAll = null;
      targetName = null;
      String[] memberSettingList = null;
      interact = false;
      
      // Same row choice as for the owner rows, applied to the member part.
      if(left){
        targetName = block.getType().name();
        memberSettings = memberSettingPart.split("/")[1];
        memberSettingsAll = memberSettingPart.split("/")[4];
      } else {
        targetName = block.getType().name();
        if(redstoneNames.contains(targetName)){
          interact = true;
          memberSettings = memberSettingPart.split("/")[2];
          memberSettingsAll = memberSettingPart.split("/")[5];
        } else{
          memberSettings = memberSettingPart.split("/")[0];
          memberSettingsAll = memberSettingPart.split("/")[3];
        }
      }
      // The member row is stripped and split like the owner row and needs enough entries for the
      // index its block maps to.
      memberSettings = memberSettings.replace("[", "");
      memberSettings = memberSettings.replace("]", "");
      memberSettings = memberSettings.replace(" ", "");
      memberSettingList = memberSettings.split(",");
      
      blockOne = false;
      blockAll = false;
      // Reset so the owner verdict cannot carry into the member result.
      returnValue = false;
      
      if(targetName == null){
        return returnValue;
      }
      
      
      if(left){
        blockAll = memberSettingsAll.equals("[0]");
        switch (targetName) {
          case "STONE_PLATE":
            blockOne = memberSettingList[0].equals("0");
            break;
          case "WOOD_PLATE":
            blockOne = memberSettingList[1].equals("0");
            break;
          case "IRON_PLATE":
            blockOne = memberSettingList[2].equals("0");
            break;
          case "GOLD_PLATE":
            blockOne = memberSettingList[3].equals("0");
            break;
          case "STONE_BUTTON":
            blockOne = memberSettingList[4].equals("0");
            break;
          case "LEVER":
            blockOne = memberSettingList[5].equals("0");
            break;
          case "TRIPWIRE_HOOK":
            blockOne = memberSettingList[6].equals("0");
            break;
          case "HOPPER":
            blockOne = memberSettingList[7].equals("0");
            break;
          case "DAYLIGHT_DETECTOR":
            blockOne = memberSettingList[8].equals("0");
            break;
          case "DAYLIGHT_DETECTOR_INVERTED":
            blockOne = memberSettingList[8].equals("0");
            break;
          case "WOOD_BUTTON":
            blockOne = memberSettingList[9].equals("0");
            break;
          case "REDSTONE_LAMP_OFF":
            blockOne = memberSettingList[10].equals("0");
            break;
          case "REDSTONE_LAMP_ON":
            blockOne = memberSettingList[10].equals("0");
            break;  
          case "PISTON_BASE":
            blockOne = memberSettingList[11].equals("0");
            break;  
          case "PISTON_STICKY_BASE":
            blockOne = memberSettingList[12].equals("0");
            break; 
          case "DISPENSER":
            blockOne = memberSettingList[13].equals("0");
            break; 
          case "DROPPER":
            blockOne = memberSettingList[14].equals("0");
            break; 
          case "OBSERVER":
            blockOne = memberSettingList[15].equals("0");
            break; 
          case "REDSTONE_BLOCK":
            blockOne = memberSettingList[16].equals("0");
            break; 
          case "IRON_TRAPDOOR":
            blockOne = memberSettingList[17].equals("0");
            break; 
          case "IRON_DOOR":
            blockOne = memberSettingList[18].equals("0");
            break; 
          case "TRAPPED_CHEST":
            blockOne = memberSettingList[19].equals("0");
            break;
          case "DIODE_BLOCK_ON":
            blockOne = memberSettingList[20].equals("0");
            break;  
          case "DIODE_BLOCK_OFF":
            blockOne = memberSettingList[20].equals("0");
            break;   
          case "REDSTONE_COMPARATOR":
            blockOne = memberSettingList[21].equals("0");
            break;  
          case "REDSTONE_TORCH_ON":
            blockOne = memberSettingList[22].equals("0");
            break;
          case "REDSTONE_TORCH_OFF":
            blockOne = memberSettingList[22].equals("0");
            break;  
          case "REDSTONE_WIRE":
            blockOne = memberSettingList[23].equals("0");
            break;
        }  
      } 
      
      else if(interact){
        blockAll = memberSettingsAll.equals("[0]");
        switch (targetName) {
        case "STONE_PLATE":
          blockOne = memberSettingList[0].equals("0");
          break;
        case "WOOD_PLATE":
          blockOne = memberSettingList[1].equals("0");
          break;
        case "IRON_PLATE":
          blockOne = memberSettingList[2].equals("0");
          break;
        case "GOLD_PLATE":
          blockOne = memberSettingList[3].equals("0");
          break;
        case "STONE_BUTTON":
          blockOne = memberSettingList[4].equals("0");
          break;
        case "LEVER":
          blockOne = memberSettingList[5].equals("0");
          break;
        case "TRIPWIRE_HOOK":
          blockOne = memberSettingList[6].equals("0");
          break;
        case "HOPPER":
          blockOne = memberSettingList[7].equals("0");
          break;
        case "DAYLIGHT_DETECTOR":
          blockOne = memberSettingList[8].equals("0");
          break;
        case "DAYLIGHT_DETECTOR_INVERTED":
          blockOne = memberSettingList[8].equals("0");
          break;
        case "WOOD_BUTTON":
          blockOne = memberSettingList[9].equals("0");
          break;
        case "DIODE_BLOCK_ON":
          blockOne = memberSettingList[10].equals("0");
          break; 
        case "DIODE_BLOCK_OFF":
          blockOne = memberSettingList[10].equals("0");
          break;  
        case "DISPENSER":
          blockOne = memberSettingList[12].equals("0");
          break; 
        case "DROPPER":
          blockOne = memberSettingList[13].equals("0");
          break;  
        case "REDSTONE_COMPARATOR":
          blockOne = memberSettingList[11].equals("0");
          break;
        case "OBSERVER":
          blockOne = memberSettingList[14].equals("0");
          break;
        }  
      } 
      
      else {
        blockAll = memberSettingsAll.equals("[0]");
        switch (targetName) {
          case "STONE_PLATE":
            blockOne = memberSettingList[0].equals("0");
            break;
          case "WOOD_PLATE":
            blockOne = memberSettingList[1].equals("0");
            break;
          case "IRON_PLATE":
            blockOne = memberSettingList[2].equals("0");
            break;
          case "GOLD_PLATE":
            blockOne = memberSettingList[3].equals("0");
            break;
          case "STONE_BUTTON":
            blockOne = memberSettingList[4].equals("0");
            break;
          case "LEVER":
            blockOne = memberSettingList[5].equals("0");
            break;
          case "TRIPWIRE_HOOK":
            blockOne = memberSettingList[6].equals("0");
            break;
          case "HOPPER":
            blockOne = memberSettingList[7].equals("0");
            break;
          case "DAYLIGHT_DETECTOR":
            blockOne = memberSettingList[8].equals("0");
            break;
          case "DAYLIGHT_DETECTOR_INVERTED":
            blockOne = memberSettingList[8].equals("0");
            break;
          case "WOOD_BUTTON":
            blockOne = memberSettingList[9].equals("0");
            break;
          case "REDSTONE_LAMP_OFF":
            blockOne = memberSettingList[10].equals("0");
            break;
          case "REDSTONE_LAMP_ON":
            blockOne = memberSettingList[10].equals("0");
            break;  
          case "PISTON_BASE":
            blockOne = memberSettingList[11].equals("0");
            break;  
          case "PISTON_STICKY_BASE":
            blockOne = memberSettingList[12].equals("0");
            break; 
          case "DISPENSER":
            blockOne = memberSettingList[13].equals("0");
            break; 
          case "DROPPER":
            blockOne = memberSettingList[14].equals("0");
            break; 
          case "OBSERVER":
            blockOne = memberSettingList[15].equals("0");
            break; 
          case "REDSTONE_BLOCK":
            blockOne = memberSettingList[16].equals("0");
            break; 
          case "IRON_TRAPDOOR":
            blockOne = memberSettingList[17].equals("0");
            break; 
          case "IRON_DOOR":
            blockOne = memberSettingList[18].equals("0");
            break; 
          case "TRAPPED_CHEST":
            blockOne = memberSettingList[19].equals("0");
            break;
          case "DIODE_BLOCK_ON":
            blockOne = memberSettingList[20].equals("0");
            break;  
          case "DIODE_BLOCK_OFF":
            blockOne = memberSettingList[20].equals("0");
            break;   
          case "REDSTONE_COMPARATOR":
            blockOne = memberSettingList[21].equals("0");
            break;  
          case "REDSTONE_TORCH_ON":
            blockOne = memberSettingList[22].equals("0");
            break;
          case "REDSTONE_TORCH_OFF":
            blockOne = memberSettingList[22].equals("0");
            break;  
          case "REDSTONE":
            blockOne = memberSettingList[23].equals("0");
            break;
        }  
      } 
      
      // Same reduction as the owner result: true only when the member entry is "0" and member is
      // false. The member all-flag changes no outcome.
      if(blockAll && blockOne && !member){
        returnValue = true;
      } else if(!blockAll && blockOne && !member){
        returnValue = true;
      } else if(blockAll && !blockOne){
        returnValue = false;
      } else if(!blockAll && !blockOne){
        returnValue = false;
      }    
        
    }
    // The owner result when there is no member part, otherwise the member result.
    return returnValue;
  }
  
  
  /** True for every wood type of fence gate; they share one entry in the block lists. */
  private boolean isWoodFenceGate(Material type) {
    // Six materials compared by equality; a gate type not listed is not treated as a gate.
    return type.equals(Material.FENCE_GATE) || type.equals(Material.JUNGLE_FENCE_GATE) ||
        type.equals(Material.SPRUCE_FENCE_GATE) || type.equals(Material.DARK_OAK_FENCE_GATE) ||
        type.equals(Material.ACACIA_FENCE_GATE) || type.equals(Material.BIRCH_FENCE_GATE);
  }

  /**
   * Builds a fresh list of 28 block type names on every call; callers only test membership.
   * checkRedstoneSetting uses it to choose its right-click row, and checkBlockSetting returns
   * false early for these names.
   */
  public List<String> getAllRedstoneItemNames() {
    List<String> names = new ArrayList<>();
    names.add("STONE_PLATE");
    names.add("WOOD_PLATE");
    names.add("IRON_PLATE");
    names.add("GOLD_PLATE");
    names.add("STONE_BUTTON");
    names.add("LEVER");
    names.add("TRIPWIRE_HOOK");
    names.add("HOPPER");
    names.add("DAYLIGHT_DETECTOR");
    names.add("DAYLIGHT_DETECTOR_INVERTED");
    names.add("WOOD_BUTTON");
    names.add("REDSTONE_LAMP_OFF");
    names.add("REDSTONE_LAMP_ON");
    names.add("PISTON_BASE");
    names.add("PISTON_STICKY_BASE");
    names.add("DISPENSER");
    names.add("DROPPER");
    names.add("OBSERVER");
    names.add("REDSTONE_BLOCK");
    names.add("IRON_TRAPDOOR");
    names.add("IRON_DOOR");
    names.add("TRAPPED_CHEST");
    names.add("DIODE_BLOCK_ON");
    names.add("DIODE_BLOCK_OFF");
    names.add("REDSTONE_COMPARATOR");
    names.add("REDSTONE_TORCH_ON");
    names.add("REDSTONE_TORCH_OFF");
    names.add("REDSTONE_WIRE");
    return names;
  }
  
  
  /**
   * Applies the "blocks" rules to a block click and cancels or uncancels the event itself through
   * setCancelled. There are three paths. A right click with an empty hand judges the clicked block
   * by fixed indexes 0 to 16 of row 2. A right click holding an item matches the held item's type
   * id against "<id>@<flag>" entries in row 1. A left click matches the clicked block's type id
   * against row 0. Holding either notify tool, or any other action, leaves the event untouched.
   */
  public boolean checkBlockSetting(PlayerInteractEvent e, ItemStack itemInHand){
    Player player = e.getPlayer();
    String p = player.getUniqueId().toString();
    // Both notify tools are built here on each call, so a click with either tool can be told apart
    // below.
    CustomItems customItem = new CustomItems(plugin);
    ItemStack massTool = customItem.getNotifyMassTool();
    ItemStack tool = customItem.getNotifyTool();
    
    Block targetBlock = e.getClickedBlock();
    // No block, or air, leaves nothing to judge.
    if(targetBlock == null || targetBlock.getType().equals(Material.AIR)){
      return false;
    }
    
    
    List<String> redstoneNames = getAllRedstoneItemNames();
    String targetName = targetBlock.getType().name();
    // Blocks named in the redstone list are not judged here.
    if(redstoneNames.contains(targetName)){
      return false;
    }
    
    // ItemStack.equals compares type, durability, meta and amount, so only a stack identical to a
    // notify tool is passed over.
    if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && !itemInHand.equals(tool) && !itemInHand.equals(massTool)){
      // Empty hand: the click is judged by the clicked block's kind.
      if(itemInHand.getType().equals(Material.AIR)){
        SettingEvents settingEvent = new SettingEvents(plugin);
        targetBlock = e.getClickedBlock();
        boolean notOwner = true;
        boolean member = false;
        boolean toCancle = false;
        Location loc = e.getClickedBlock().getLocation();
        int x = loc.getChunk().getX();
        int z = loc.getChunk().getZ();
        String chunk = x + "_" + z;
        String world = loc.getWorld().getName();
        String category = "blocks";
        String settingPart = settingEvent.getRightSettingPart(chunk, world, category);
        String memberSettingPart = settingEvent.getRightMemberSettingPart(chunk, world, category, p);
        if(settingPart == null){
          return false;
        }
        
        // Row 2 lists one flag per block kind, and row 5 is its all-flag.
        String settingRows = settingPart.split("#")[0];
        String settingOwner = settingPart.split("#")[1];
        String settingRow = settingRows.split("/")[2];
        String allSetting = settingRows.split("/")[5];
        settingRow = settingRow.replace("[", "");
        settingRow = settingRow.replace(" ", "");
        settingRow = settingRow.replace("]", "");
        // The owner id has brackets and spaces stripped before the comparison.
        settingOwner = settingOwner.replace("[", "");
        settingOwner = settingOwner.replace(" ", "");
        settingOwner = settingOwner.replace("]", "");
        String[] settings = settingRow.split(",");
        
        
        if(settingOwner.equals(player.getUniqueId().toString())){
          notOwner = false;
        }
        
        // All-flag "[0]": a non-owner is blocked by default, and an entry of "1" for the clicked
        // block's kind lets the click through. Every assignment here needs notOwner, so the owner
        // keeps toCancle false throughout this owner pass.
        if(allSetting.equals("[0]")){
          if(notOwner){
            toCancle = true;
          }
          // Fixed index map: BEACON 0, NOTE_BLOCK 1, JUKEBOX 2, CHEST 3, WORKBENCH 4, FURNACE 5,
          // ENDER_PORTAL 6, FLOWER_POT 7, ANVIL 8, ARMOR_STAND 9, BREWING_STAND 10, ITEM_FRAME 11,
          // CAULDRON 12, ENDER_CHEST 13, TRAP_DOOR 14, wood fence gates 15, wood doors 16.
          // Example: a non-owner right-clicks a CHEST; entry 3 = "1" clears the default block.
          for(int a = 0; a < settings.length; a++){
            switch (a) {
              case 0:
                if(targetBlock.getType().equals(Material.BEACON)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 1:
                if(targetBlock.getType().equals(Material.NOTE_BLOCK)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 2:
                if(targetBlock.getType().equals(Material.JUKEBOX)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 3:
                if(targetBlock.getType().equals(Material.CHEST)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 4:
                if(targetBlock.getType().equals(Material.WORKBENCH)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 5:
                if(targetBlock.getType().equals(Material.FURNACE)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 6:
                if(targetBlock.getType().equals(Material.ENDER_PORTAL)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 7:
                if(targetBlock.getType().equals(Material.FLOWER_POT)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 8:
                if(targetBlock.getType().equals(Material.ANVIL)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 9:
                if(targetBlock.getType().equals(Material.ARMOR_STAND)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 10:
                if(targetBlock.getType().equals(Material.BREWING_STAND)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 11:
                if(targetBlock.getType().equals(Material.ITEM_FRAME)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 12:
                if(targetBlock.getType().equals(Material.CAULDRON)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 13:
                if(targetBlock.getType().equals(Material.ENDER_CHEST)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 14:
                if(targetBlock.getType().equals(Material.TRAP_DOOR)){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 15:
                if(isWoodFenceGate(targetBlock.getType())){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              case 16:
                // The door list is rebuilt on each pass through case 16. It holds seven materials:
                // WOODEN_DOOR and WOOD_DOOR alongside five other wood kinds.
                List<Material> doors = new ArrayList<>();
                doors.add(Material.ACACIA_DOOR);
                doors.add(Material.BIRCH_DOOR);
                doors.add(Material.DARK_OAK_DOOR);
                doors.add(Material.JUNGLE_DOOR);
                doors.add(Material.SPRUCE_DOOR);
                doors.add(Material.WOODEN_DOOR);
                doors.add(Material.WOOD_DOOR);
                if(doors.contains(targetBlock.getType())){
                  if(settings[a].equals("1") && notOwner){
                    toCancle = false;
                  }
                }
                break;
              default:
                toCancle = false;
                break;
            }
          }
        } else {
          // Other all-flag values: allowed by default, and an entry of "0" for the clicked block's
          // kind blocks a non-owner.
          targetBlock = e.getClickedBlock();
          for(int a = 0; a < settings.length; a++){
            switch (a) {
              case 0:
                if(targetBlock.getType().equals(Material.BEACON)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 1:
                if(targetBlock.getType().equals(Material.NOTE_BLOCK)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 2:
                if(targetBlock.getType().equals(Material.JUKEBOX)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 3:
                if(targetBlock.getType().equals(Material.CHEST)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 4:
                if(targetBlock.getType().equals(Material.WORKBENCH)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 5:
                if(targetBlock.getType().equals(Material.FURNACE)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 6:
                if(targetBlock.getType().equals(Material.ENDER_PORTAL)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 7:
                if(targetBlock.getType().equals(Material.FLOWER_POT)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 8:
                if(targetBlock.getType().equals(Material.ANVIL)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 9:
                if(targetBlock.getType().equals(Material.ARMOR_STAND)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 10:
                if(targetBlock.getType().equals(Material.BREWING_STAND)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 11:
                if(targetBlock.getType().equals(Material.ITEM_FRAME)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 12:
                if(targetBlock.getType().equals(Material.CAULDRON)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 13:
                if(targetBlock.getType().equals(Material.ENDER_CHEST)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 14:
                if(targetBlock.getType().equals(Material.TRAP_DOOR)){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 15:
                if(isWoodFenceGate(targetBlock.getType())){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
              case 16:
                List<Material> doors = new ArrayList<>();
                doors.add(Material.ACACIA_DOOR);
                doors.add(Material.BIRCH_DOOR);
                doors.add(Material.DARK_OAK_DOOR);
                doors.add(Material.JUNGLE_DOOR);
                doors.add(Material.SPRUCE_DOOR);
                doors.add(Material.WOODEN_DOOR);
                doors.add(Material.WOOD_DOOR);
                if(doors.contains(targetBlock.getType())){
                  if(settings[a].equals("0") && notOwner){
                    toCancle = true;
                  }
                }
                break;
            }
          }
        }
        
        
        // Member rules run after the owner verdict and can overturn it.
        if(memberSettingPart != null){
          String memberSettingRows = memberSettingPart.split("#")[0];
          String memberSettingOwner = memberSettingPart.split("#")[1];
          String memberSettingRow = memberSettingRows.split("/")[2];
          String allMemberSetting = memberSettingRows.split("/")[5];
          memberSettingRow = memberSettingRow.replace("[", "");
          memberSettingRow = memberSettingRow.replace(" ", "");
          memberSettingRow = memberSettingRow.replace("]", "");
          memberSettingOwner = memberSettingOwner.replace("[", "");
          memberSettingOwner = memberSettingOwner.replace(" ", "");
          memberSettingOwner = memberSettingOwner.replace("]", "");
          String[] memberSettings = memberSettingRow.split(",");
          
          // member is true only when the '#' field of the member part equals the player's id.
          // Otherwise no member assignment below fires and the owner verdict stands.
          if(memberSettingOwner.equals(player.getUniqueId().toString())){
            member = true;
          }
          
          // Member all-flag "[0]": blocked by default, then the entry for the clicked kind decides
          // outright, "1" allowing and "0" blocking.
          if(allMemberSetting.equals("[0]")){
            if(member){
              toCancle = true;
            }
            for(int a = 0; a < memberSettings.length; a++){
              switch (a) {
                case 0:
                  if(targetBlock.getType().equals(Material.BEACON)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 1:
                  if(targetBlock.getType().equals(Material.NOTE_BLOCK)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 2:
                  if(targetBlock.getType().equals(Material.JUKEBOX)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 3:
                  if(targetBlock.getType().equals(Material.CHEST)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 4:
                  if(targetBlock.getType().equals(Material.WORKBENCH)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 5:
                  if(targetBlock.getType().equals(Material.FURNACE)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 6:
                  if(targetBlock.getType().equals(Material.ENDER_PORTAL)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 7:
                  if(targetBlock.getType().equals(Material.FLOWER_POT)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 8:
                  if(targetBlock.getType().equals(Material.ANVIL)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 9:
                  if(targetBlock.getType().equals(Material.ARMOR_STAND)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 10:
                  if(targetBlock.getType().equals(Material.BREWING_STAND)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 11:
                  if(targetBlock.getType().equals(Material.ITEM_FRAME)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 12:
                  if(targetBlock.getType().equals(Material.CAULDRON)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 13:
                  if(targetBlock.getType().equals(Material.ENDER_CHEST)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 14:
                  if(targetBlock.getType().equals(Material.TRAP_DOOR)){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 15:
                  if(isWoodFenceGate(targetBlock.getType())){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                case 16:
                  List<Material> doors = new ArrayList<>();
                  doors.add(Material.ACACIA_DOOR);
                  doors.add(Material.BIRCH_DOOR);
                  doors.add(Material.DARK_OAK_DOOR);
                  doors.add(Material.JUNGLE_DOOR);
                  doors.add(Material.SPRUCE_DOOR);
                  doors.add(Material.WOODEN_DOOR);
                  doors.add(Material.WOOD_DOOR);
                  if(doors.contains(targetBlock.getType())){
                    if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }else if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    }
                  }
                  break;
                default:
                  toCancle = false;
                  break;
              }
            }
          } else {
           // Other member all-flag values: only the entry for the clicked kind changes the
           // verdict, "0" blocking and "1" allowing, so a member "1" can lift an owner block.
           targetBlock = e.getClickedBlock();
            for(int a = 0; a < settings.length; a++){
              switch (a) {
                case 0:
                  if(targetBlock.getType().equals(Material.BEACON)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 1:
                  if(targetBlock.getType().equals(Material.NOTE_BLOCK)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 2:
                  if(targetBlock.getType().equals(Material.JUKEBOX)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 3:
                  if(targetBlock.getType().equals(Material.CHEST)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 4:
                  if(targetBlock.getType().equals(Material.WORKBENCH)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 5:
                  if(targetBlock.getType().equals(Material.FURNACE)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 6:
                  if(targetBlock.getType().equals(Material.ENDER_PORTAL)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 7:
                  if(targetBlock.getType().equals(Material.FLOWER_POT)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 8:
                  if(targetBlock.getType().equals(Material.ANVIL)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 9:
                  if(targetBlock.getType().equals(Material.ARMOR_STAND)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 10:
                  if(targetBlock.getType().equals(Material.BREWING_STAND)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 11:
                  if(targetBlock.getType().equals(Material.ITEM_FRAME)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 12:
                  if(targetBlock.getType().equals(Material.CAULDRON)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 13:
                  if(targetBlock.getType().equals(Material.ENDER_CHEST)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 14:
                  if(targetBlock.getType().equals(Material.TRAP_DOOR)){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 15:
                  if(isWoodFenceGate(targetBlock.getType())){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
                case 16:
                  List<Material> doors = new ArrayList<>();
                  doors.add(Material.ACACIA_DOOR);
                  doors.add(Material.BIRCH_DOOR);
                  doors.add(Material.DARK_OAK_DOOR);
                  doors.add(Material.JUNGLE_DOOR);
                  doors.add(Material.SPRUCE_DOOR);
                  doors.add(Material.WOODEN_DOOR);
                  doors.add(Material.WOOD_DOOR);
                  if(doors.contains(targetBlock.getType())){
                    if(memberSettings[a].equals("0") && member){
                      toCancle = true;
                    } else if(memberSettings[a].equals("1") && member){
                      toCancle = false;
                    }
                  }
                  break;
              }
            }
          }
        }
        // Sets the event's state directly, so setCancelled(false) also clears a cancellation made
        // before this check ran; the method still returns false below.
        e.setCancelled(toCancle);
      } else {
        SettingEvents settingEvent = new SettingEvents(plugin);
        boolean notOwner = true;
        // isMember starts true and is only ever set to true, so the member rules below apply
        // whenever a member part exists.
        boolean isMember = true;
        boolean toCancle = false;
        Location loc = e.getClickedBlock().getLocation();
        int x = loc.getChunk().getX();
        int z = loc.getChunk().getZ();
        String chunk = x + "_" + z;
        String world = loc.getWorld().getName();
        String category = "blocks";
        String settingPart = settingEvent.getRightSettingPart(chunk, world, category);
        String memberSettingPart = settingEvent.getRightMemberSettingPart(chunk, world, category, p);
        if(settingPart == null){
          return false;
        }
        
        String settingRows = settingPart.split("#")[0];
        String settingOwner = settingPart.split("#")[1];
        // Row 1 with all-flag row 4; these entries carry their own ids instead of fixed positions.
        String settingRow = settingRows.split("/")[1];
        String allSetting = settingRows.split("/")[4];
        settingRow = settingRow.replace("[", "");
        settingRow = settingRow.replace(" ", "");
        settingRow = settingRow.replace("]", "");
        settingOwner = settingOwner.replace("[", "");
        settingOwner = settingOwner.replace(" ", "");
        settingOwner = settingOwner.replace("]", "");
        String[] settings = settingRow.split(",");
        
        if(settingOwner.equals(player.getUniqueId().toString())){
          notOwner = false;
        }
        
        // each entry is "<type id>@<0|1>"
        if(allSetting.equals("[0]")){
          // All-flag "[0]": a non-owner is blocked unless an entry for the held item's id says
          // "1".
          if(notOwner){
            toCancle = true;
          }
          for(int a = 0; a < settings.length; a++){
            String blockData = settings[a].split("@")[0];
            // getTypeId gives the numeric id, made a string so it can be compared with the text
            // before '@'. Example: held id 35 with entry "35@1" clears the block, while "35@0" or
            // an entry for another id leaves it. Any "1" entry for the id is enough, even beside a
            // duplicate "0".
            String blockToPlaceId = itemInHand.getTypeId() + "";
              if(blockToPlaceId.equals(blockData)){
                // An entry without '@' throws here once its id matches.
                String blockSetting = settings[a].split("@")[1];
                if(blockSetting.equals("1") && notOwner){
                  toCancle = false;
                }
              }
            }
        } else {
          // Other all-flag values allow by default. Any "0" entry for the held id blocks a
          // non-owner, and a duplicate "1" entry cannot undo it.
          toCancle = false;
          for(int a = 0; a < settings.length; a++){
            String blockData = settings[a].split("@")[0];
            String blockToPlaceId = itemInHand.getTypeId() + "";
              if(blockToPlaceId.equals(blockData)){
                String blockSetting = settings[a].split("@")[1];
                if(blockSetting.equals("0") && notOwner){
                  toCancle = true;
                }
              }
            }
        }
        
        if(memberSettingPart != null){
          String memberSettingRows = memberSettingPart.split("#")[0];
          String memberSettingOwner = memberSettingPart.split("#")[1];
          // Member rows 1 and 4, parsed like the owner rows.
          String memberSettingRow = memberSettingRows.split("/")[1];
          String allMemberSetting = memberSettingRows.split("/")[4];
          memberSettingRow = memberSettingRow.replace("[", "");
          memberSettingRow = memberSettingRow.replace(" ", "");
          memberSettingRow = memberSettingRow.replace("]", "");
          memberSettingOwner = memberSettingOwner.replace("[", "");
          memberSettingOwner = memberSettingOwner.replace(" ", "");
          memberSettingOwner = memberSettingOwner.replace("]", "");
          String[] memberSettings = memberSettingRow.split(",");
          
          if(memberSettingOwner.equals(player.getUniqueId().toString())){
            isMember = true;
          }
          
          // Member all-flag "[0]" blocks first, then any "1" entry for the held id lets the click
          // through.
          if(allMemberSetting.equals("[0]")){
            if(isMember){
              toCancle = true;
            }
            for(int a = 0; a < memberSettings.length; a++){
              String blockData = memberSettings[a].split("@")[0];
              String blockToPlaceId = itemInHand.getTypeId() + "";
                if(blockToPlaceId.equals(blockData)){
                  String blockSetting = memberSettings[a].split("@")[1];
                  if(blockSetting.equals("1") && isMember){
                    toCancle = false;
                  }
                }
              }
          } else {
            // Otherwise the owner verdict stays unless a member "0" entry for the held id blocks.
            for(int a = 0; a < memberSettings.length; a++){
              String blockData = memberSettings[a].split("@")[0];
              String blockToPlaceId = itemInHand.getTypeId() + "";
                if(blockToPlaceId.equals(blockData)){
                  String blockSetting = memberSettings[a].split("@")[1];
                  if(blockSetting.equals("0") && isMember){
                    toCancle = true;
                  }
                }
              }
          }
        }
      // Applies the combined verdict to the event; the method returns false after this.
      e.setCancelled(toCancle);
      }
    } else if(e.getAction().equals(Action.LEFT_CLICK_BLOCK) && !itemInHand.equals(tool) && !itemInHand.equals(massTool)) {
      SettingEvents settingEvent = new SettingEvents(plugin);
      boolean notOwner = true;
      boolean isMember = true;
      boolean toCancle = false;
      Location loc = e.getClickedBlock().getLocation();
      int x = loc.getChunk().getX();
      int z = loc.getChunk().getZ();
      String chunk = x + "_" + z;
      String world = loc.getWorld().getName();
      String category = "blocks";
      String settingPart = settingEvent.getRightSettingPart(chunk, world, category);
      String memberSettingPart = settingEvent.getRightMemberSettingPart(chunk, world, category, p);
      if(settingPart == null){
        return false;
      }
      
      String settingRows = settingPart.split("#")[0];
      String settingOwner = settingPart.split("#")[1];
      String settingRow = settingRows.split("/")[0];
      // Row 0 with all-flag row 3, in the same "<type id>@<flag>" form as the held-item row.
      String allSetting = settingRows.split("/")[3];
      settingOwner = settingOwner.replace("[", "");
      settingOwner = settingOwner.replace(" ", "");
      settingOwner = settingOwner.replace("]", "");
      settingRow = settingRow.replace("[", "");
      settingRow = settingRow.replace(" ", "");
      settingRow = settingRow.replace("]", "");
      String[] settings = settingRow.split(",");
      
      if(settingOwner.equals(player.getUniqueId().toString())){
        notOwner = false;
      }
      
      if(allSetting.equals("[0]")){
        if(notOwner){
          toCancle = true;
        }
        for(int a = 0; a < settings.length; a++){
          String blockData = settings[a].split("@")[0];
          // targetBlock is read again on each pass, but it is always the same clicked block.
          targetBlock = e.getClickedBlock();
          String blockToPlaceId = targetBlock.getTypeId() + "";
            if(blockToPlaceId.equals(blockData)){
              String blockSetting = settings[a].split("@")[1];
              if(blockSetting.equals("1") && notOwner){
                toCancle = false;
              }
            }
          }
      } else {
        for(int a = 0; a < settings.length; a++){
          String blockData = settings[a].split("@")[0];
          targetBlock = e.getClickedBlock();
          String blockToPlaceId = targetBlock.getTypeId() + "";
            if(blockToPlaceId.equals(blockData)){
              String blockSetting = settings[a].split("@")[1];
              if(blockSetting.equals("0") && notOwner){
                toCancle = true;
              }
            }
          }
      }
      
      // Member rows 0 and 3, parsed like the owner rows.
      if(memberSettingPart != null){
        String memberSettingRows = memberSettingPart.split("#")[0];
        String memberSettingOwner = memberSettingPart.split("#")[1];
        String memberSettingRow = memberSettingRows.split("/")[0];
        String allMemberSetting = memberSettingRows.split("/")[3];
        memberSettingOwner = memberSettingOwner.replace("[", "");
        memberSettingOwner = memberSettingOwner.replace(" ", "");
        memberSettingOwner = memberSettingOwner.replace("]", "");
        memberSettingRow = memberSettingRow.replace("[", "");
        memberSettingRow = memberSettingRow.replace(" ", "");
        memberSettingRow = memberSettingRow.replace("]", "");
        String[] memberSettings = memberSettingRow.split(",");
        
        if(memberSettingOwner.equals(player.getUniqueId().toString())){
          isMember = true;
        }
        
        // Member all-flag "[0]" blocks, then a "1" entry for the block's id allows.
        if(allMemberSetting.equals("[0]")){
          if(isMember){
            toCancle = true;
          }
          for(int a = 0; a < memberSettings.length; a++){
            String blockData = memberSettings[a].split("@")[0];
            targetBlock = e.getClickedBlock();
            String blockToPlaceId = targetBlock.getTypeId() + "";
              if(blockToPlaceId.equals(blockData)){
                String blockSetting = memberSettings[a].split("@")[1];
                if(blockSetting.equals("1") && isMember){
                  toCancle = false;
                }
              }
            }
        } else if(allMemberSetting.equals("[1]")){
          if(isMember){
            toCancle = false;
          }
          for(int a = 0; a < memberSettings.length; a++){
            String blockData = memberSettings[a].split("@")[0];
            targetBlock = e.getClickedBlock();
            String blockToPlaceId = targetBlock.getTypeId() + "";
            if(blockToPlaceId.equals(blockData)){
              String blockSetting = memberSettings[a].split("@")[1];
              if(blockSetting.equals("0") && isMember){
                toCancle = true;
              }
            }
          }
        }
        // A jukebox left click by a player with a member part sets the event and returns true, the
        // method's only true result.
        if(targetBlock.getType().equals(Material.JUKEBOX)){
          if(isMember){
            e.setCancelled(toCancle);
            return true;
          }
        }
      }
      // Applies the left-click verdict to the event; the method returns false after this.
      e.setCancelled(toCancle);
    }
    // Reached by every path that did not return early. Callers learn the verdict from the event's
    // cancelled state, not from this value.
    return false;
  }
}
