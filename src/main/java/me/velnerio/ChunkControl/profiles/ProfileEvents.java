/*
 * Handles clicks in the chunk-setting profile menus. Most public methods take an
 * InventoryClickEvent and do their reading, parsing and JDBC work inside a BukkitRunnable run
 * asynchronously, then hand any new or edited inventory to the main thread through a scheduler
 * delay of one or more ticks. A profile row in setting_profiles holds a status string
 * "N/7_f0,...,f6_X": N is how many of the seven category flags are "1", and X is "1" while the
 * profile is being filled in and "0" once all seven are set. Beside it sits a '#'-separated
 * setting string, while owned groups come from the shared MainClass.allClaimedChunks list as
 * '/'-separated entries. Screens are told apart by title and item display name with colour codes
 * (and mostly spaces) stripped. Slot 53 carries state between screens, and several handlers sleep
 * briefly so that a menu opened by the same click exists before they read it.
 */
package me.velnerio.ChunkControl.profiles;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.RunnersClaim;
import me.velnerio.ChunkControl.items.CustomItems;
import me.velnerio.ChunkControl.members.MemberMap;
import me.velnerio.ChunkControl.notified.NotifyMap;
import me.velnerio.ChunkControl.players.PlayerHelpers;
import me.velnerio.ChunkControl.settings.SettingMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Keeps no state besides the plugin handle. Each handler that does work creates a fresh runnable,
 * so tasks started by quick successive clicks can overlap, and each one queries the database again
 * instead of sharing earlier results.
 */
public class ProfileEvents {

  /**
   * Plugin instance used for scheduling and for constructing helpers such as ProfileMap and
   * ProfileDatabase. Connections are taken from the static MainClass.plugin instead.
   */
  MainClass plugin;

  public ProfileEvents(MainClass plugin) {
    this.plugin = plugin;
  }

  /**
   * Reacts to a click on an "All" toggle or on the Saving Status button of a category screen. An
   * "All" toggle clears its category flag in the player's editable profile and redraws slot 53 as
   * unchecked with the new count. Saving Status only reads the stored count and redraws slot 53 as
   * checked with one more. Both redraws happen 10 ticks later on the main thread. A click on
   * "Checked!" or on any "Specific" toggle ends the task before the database is touched. A name
   * matched by neither switch keeps setChecked true with a count of 0.
   */
  public void updateSettingCheckButton(InventoryClickEvent e) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();

        ItemStack item = e.getCurrentItem();
        // Empty slots and items without meta end the task at once.
        if (item == null) return;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;

        // These defaults apply to any display name not listed in the switch below: continue, and
        // draw the button checked.
        boolean setChecked = true;
        boolean stop = false;

        //SAVING 'BUTTON'
        String display = meta.getDisplayName();
        // Colour codes and then spaces are removed, so a name shown as "Kill All Animals" in any
        // colour matches the key KillAllAnimals.
        display = ChatColor.stripColor(display);
        display = ChatColor.stripColor(display);
        display = display.replace(" ", "");
        String key = display;
        // This first switch only sets the two flags. "Specific" names set stop, so those clicks
        // return before any query. "All" names set setChecked to false, because clearing a flag
        // leaves the category unfinished.
        switch (key) {
          case "Checked!":
            return;
          case "SavingStatus":
            setChecked = true;
            stop = false;
            break;
          //ANIMAL PROFILE
          case "KillAllAnimals":
            setChecked = false;
            stop = false;
            break;
          case "InteractAllAnimals":
            setChecked = false;
            stop = false;
            break;
          case "SpawnAllAnimals":
            setChecked = false;
            stop = false;
            break;
          case "KillSpecificAnimals":
            setChecked = false;
            stop = true;
            break;
          case "InteractSpecificAnimals":
            setChecked = false;
            stop = true;
            break;
          case "SpawnSpecificAnimals":
            setChecked = false;
            stop = true;
            break;
          //HOSTILE PROFILE
          case "AttackAllHostile":
            setChecked = false;
            stop = false;
            break;
          case "DamageAllHostile":
            setChecked = false;
            stop = false;
            break;
          case "SpawnAllHostile":
            setChecked = false;
            stop = false;
            break;
          case "AttackSpecificHostile":
            setChecked = false;
            stop = true;
            break;
          case "DamageSpecificHostile":
            setChecked = false;
            stop = true;
            break;
          case "SpawnSpecificHostile":
            setChecked = false;
            stop = true;
            break;
          //VILLAGER PROFILE
          case "ZombieDamage":
            setChecked = false;
            stop = false;
            break;
          case "PlayerDamage":
            setChecked = false;
            stop = false;
            break;
          //PVP PROFILE
          case "ShootAllArrows":
            setChecked = false;
            stop = false;
            break;
          case "UseAllTools":
            setChecked = false;
            stop = false;
            break;
          case "AllowAllArmor":
            setChecked = false;
            stop = false;
            break;
          case "ShootSpecificArrow":
            setChecked = false;
            stop = true;
            break;
          case "UseSpecificTool":
            setChecked = false;
            stop = true;
            break;
          case "AllowSpecificArmor":
            setChecked = false;
            stop = true;
            break;
          //POTIONS PROFILE
          case "TrowAllPotions":
            setChecked = false;
            stop = false;
            break;
          case "BrewAllPotions":
            setChecked = false;
            stop = false;
            break;
          case "EffectAllPotions":
            setChecked = false;
            stop = false;
            break;
          case "TrowSpecificPotion":
            setChecked = false;
            stop = true;
            break;
          case "BrewSpecificPotion":
            setChecked = false;
            stop = true;
            break;
          case "EffectSpecificPotion":
            setChecked = false;
            stop = true;
            break;
          //BLOCKS PROFILE
          case "BreakAllBlocks":
            setChecked = false;
            stop = false;
            break;
          case "PlaceAllBlocks":
            setChecked = false;
            stop = false;
            break;
          case "InteractAllBlocks":
            setChecked = false;
            stop = false;
            break;
          case "BreakSpecificBlock":
            setChecked = false;
            stop = true;
            break;
          case "PlaceSpecificBlock":
            setChecked = false;
            stop = true;
            break;
          case "InteractSpecificBlock":
            setChecked = false;
            stop = true;
            break;
          //REDSTONE PROFILE
          case "BreakAllRedstone":
            setChecked = false;
            stop = false;
            break;
          case "PlaceAllRedstone":
            setChecked = false;
            stop = false;
            break;
          case "InteractAllRedstone":
            setChecked = false;
            stop = false;
            break;
          case "BreakSpecificRedstone":
            setChecked = false;
            stop = true;
            break;
          case "PlaceSpecificRedstone":
            setChecked = false;
            stop = true;
            break;
          case "InteractSpecificRedstone":
            setChecked = false;
            stop = true;
            break;
          default:
            break;
        }

        if (stop) return;

        // Receives the datetime value of the profile row being edited. Together with the owner
        // UUID it forms the key of the update in updateProfileStatus.
        String uniqueProfileID = null;

        try {
          MainClass.plugin.openConnection(true,
              "ProfileEvents@updateSettingCheckButton");
          Connection connection = MainClass.plugin.getConnection();

          // Loads every profile of the clicking player. Each row is packed as "status#datetime" so
          // that the loop below can split the two parts apart again.
          String sql = "select * from setting_profiles where owner = ?";
          PreparedStatement stmt = connection.prepareStatement(sql);
          stmt.setString(1, p);
          ResultSet select = stmt.executeQuery();
          stmt.closeOnCompletion();

          List<String> valueList = new ArrayList<>();
          while (select.next()) {
            String valueStatus = select.getString("status");
            String valueDatetime = select.getString("datetime");
            valueList.add(valueStatus + "#" + valueDatetime);
          }

          // isAfterLast is true only after the loop has read at least one row. When the owner has
          // no profiles it is false, and the task ends without touching the menu.
          if (select.isAfterLast()) {
            String valueStatus = null;
            boolean incomplete = false;
            String currentValues = null;
            String statusActive = null;

            // Picks the profile being edited: its third status field must be "1" and its count
            // below 7. When several rows qualify, the last one read wins. Example: status
            // "3/7_1,1,0,1,0,0,0_1" with datetime D gives uniqueProfileID D and currentValues
            // "1,1,0,1,0,0,0#3/7".
            for (int c = 0; c < valueList.size(); c++) {
              valueStatus = valueList.get(c).split("#")[0];
              statusActive = valueStatus.split("_")[2];
              if (statusActive.equals("1")) {
                String statusParts = valueStatus.split("_")[0];
                String statusChecks = statusParts.split("/")[0];
                int stat = Integer.parseInt(statusChecks);
                if (stat < 7) {
                  incomplete = true;
                  uniqueProfileID = valueList.get(c).split("#")[1];
                  // Flags come first and the "N/7" count second, joined by '#'.
                  // updateProfileStatus splits on exactly this layout.
                  currentValues =
                      valueStatus.split("_")[1] + "#" + valueStatus.split("_")[0];
                }
              }
            }
            // Without an editable profile nothing changes. Otherwise the clicked item is read
            // again from the event and normalised before the second switch chooses a category
            // index.
            if (incomplete) {
              // The contents are captured here, so the delayed redraw works on slot 53 of this
              // array rather than on a fresh lookup.
              Inventory inventory = e.getClickedInventory();
              ItemStack[] itemstack = inventory.getContents();
              item = e.getCurrentItem();
              if (item == null) return;
              meta = item.getItemMeta();
              display = meta.getDisplayName();
              display = ChatColor.stripColor(display);
              display = display.replace(" ", "");
              key = display;
              int newCheckedAmount = 0;
              // Maps each "All" button to its category's position among the seven status flags: 0
              // animals, 1 hostile, 2 PvP, 3 blocks, 4 potions, 5 villager, 6 redstone. Saving
              // Status passes -1, which reads the stored count without writing. Unlisted names
              // leave the count at 0.
              switch (key) {
                case "Checked!":
                  return;
                case "SavingStatus":
                  newCheckedAmount =
                      updateProfileStatus(e, -1, uniqueProfileID,
                          currentValues);
                  // Shows one more than the stored count; nothing is written for Saving Status in
                  // this method. Example: "3/7" is read as 3 and the button shows 4/7.
                  newCheckedAmount = newCheckedAmount + 1;
                  break;
                //ANIMAL PROFILE
                case "KillAllAnimals":
                  newCheckedAmount =
                      updateProfileStatus(e, 0, uniqueProfileID,
                          currentValues);
                  break;
                case "InteractAllAnimals":
                  newCheckedAmount =
                      updateProfileStatus(e, 0, uniqueProfileID,
                          currentValues);
                  break;
                case "SpawnAllAnimals":
                  newCheckedAmount =
                      updateProfileStatus(e, 0, uniqueProfileID,
                          currentValues);
                  break;
                //HOSTILE PROFILE
                case "AttackAllHostile":
                  newCheckedAmount =
                      updateProfileStatus(e, 1, uniqueProfileID,
                          currentValues);
                  break;
                case "DamageAllHostile":
                  newCheckedAmount =
                      updateProfileStatus(e, 1, uniqueProfileID,
                          currentValues);
                  break;
                case "SpawnAllHostile":
                  newCheckedAmount =
                      updateProfileStatus(e, 1, uniqueProfileID,
                          currentValues);
                  break;
                //VILLAGER PROFILE
                case "ZombieDamage":
                  newCheckedAmount =
                      updateProfileStatus(e, 5, uniqueProfileID,
                          currentValues);
                  break;
                case "PlayerDamage":
                  newCheckedAmount =
                      updateProfileStatus(e, 5, uniqueProfileID,
                          currentValues);
                  break;
                //PVP PROFILE
                case "ShootAllArrows":
                  newCheckedAmount =
                      updateProfileStatus(e, 2, uniqueProfileID,
                          currentValues);
                  break;
                case "UseAllTools":
                  newCheckedAmount =
                      updateProfileStatus(e, 2, uniqueProfileID,
                          currentValues);
                  break;
                case "AllowAllArmor":
                  newCheckedAmount =
                      updateProfileStatus(e, 2, uniqueProfileID,
                          currentValues);
                  break;
                //POTIONS PROFILE
                case "BrewAllPotions":
                  newCheckedAmount =
                      updateProfileStatus(e, 4, uniqueProfileID,
                          currentValues);
                  break;
                case "TrowAllPotions":
                  newCheckedAmount =
                      updateProfileStatus(e, 4, uniqueProfileID,
                          currentValues);
                  break;
                case "EffectAllPotions":
                  newCheckedAmount =
                      updateProfileStatus(e, 4, uniqueProfileID,
                          currentValues);
                  break;
                //BLOCKS PROFILE
                case "PlaceAllBlocks":
                  newCheckedAmount =
                      updateProfileStatus(e, 3, uniqueProfileID,
                          currentValues);
                  break;
                case "BreakAllBlocks":
                  newCheckedAmount =
                      updateProfileStatus(e, 3, uniqueProfileID,
                          currentValues);
                  break;
                case "InteractAllBlocks":
                  newCheckedAmount =
                      updateProfileStatus(e, 3, uniqueProfileID,
                          currentValues);
                  break;
                //REDSTONE PROFILE
                case "BreakAllRedstone":
                  newCheckedAmount =
                      updateProfileStatus(e, 6, uniqueProfileID,
                          currentValues);
                  break;
                case "PlaceAllRedstone":
                  newCheckedAmount =
                      updateProfileStatus(e, 6, uniqueProfileID,
                          currentValues);
                  break;
                case "InteractAllRedstone":
                  newCheckedAmount =
                      updateProfileStatus(e, 6, uniqueProfileID,
                          currentValues);
                  break;
                default:
                  break;
              }
              if (newCheckedAmount == 8) return;
              // Copied into a final local so that the scheduled Runnable can capture it.
              final int runAmount = newCheckedAmount;
              // The inventory edit runs on the main server thread 10 ticks later. Either branch
              // rebuilds the stack read from slot 53 and asks the client to refresh its view.
              if (setChecked) {
                Bukkit.getServer().getScheduler()
                    .scheduleSyncDelayedTask(plugin, new Runnable() {
                      @Override
                      public void run() {
                        Player player = (Player) e.getWhoClicked();
                        inventory
                            .setItem(53, setChecked(itemstack[53], runAmount));
                        player.updateInventory();
                      }
                    }, 10L);
              }
              else {
                Bukkit.getServer().getScheduler()
                    .scheduleSyncDelayedTask(plugin, new Runnable() {
                      @Override
                      public void run() {
                        Player player = (Player) e.getWhoClicked();
                        inventory.setItem(53, setUnchecked(itemstack[53],
                            runAmount));
                        player.updateInventory();
                      }
                    }, 10L);
              }
            }
          }

        } catch (ClassNotFoundException | SQLException e2) {
          e2.printStackTrace();
        }
      }

      // Produces the finished form of the status button: damage value 7, a green "Checked!" title,
      // and a two-line lore whose second line shows the count out of 7. Example: amount 4 gives
      // "Checked: 4/7". updateStatusButton and updateStatusButtonClean later rewrite this same
      // lore index 1.
      private ItemStack setChecked(ItemStack currentItem, int amount) {
        currentItem.setDurability((short) 7);
        ItemMeta meta = currentItem.getItemMeta();
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(
            ChatColor.GRAY + "Checked: " + ChatColor.GREEN + amount +
                ChatColor.WHITE + "/7");
        meta.setLore(lore);
        meta.setDisplayName(ChatColor.GREEN + "Checked!");
        currentItem.setItemMeta(meta);
        return currentItem;
      }

      // Produces the clickable form: damage value 1 and the title "Saving Status", which
      // normalises back to the SavingStatus key. The lore has five lines: the count sits at index
      // 1 and the "Click:"/"Check" hint at indices 3 and 4. updateStatusButton trims indices 4
      // down to 2 when it turns this form into the checked one.
      private ItemStack setUnchecked(ItemStack currentItem, int amount) {
        currentItem.setDurability((short) 1);
        ItemMeta meta = currentItem.getItemMeta();
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.GRAY + "Checked: " + ChatColor.WHITE + amount + "/7");
        lore.add("");
        lore.add(ChatColor.BLUE + "Click:");
        lore.add(ChatColor.YELLOW + "Check");
        meta.setLore(lore);
        meta.setDisplayName(ChatColor.BLUE + "Saving Status");
        currentItem.setItemMeta(meta);
        return currentItem;
      }

      // With index -1, returns N from the "N/7" half of currentValues and writes nothing.
      // Otherwise sets flag[index] to "0", counts the flags still "1", stores "count/7_flags_1" in
      // the row matched by datetime and owner, and returns that count. Example: currentValues
      // "1,1,0,1,0,0,0#3/7" with index 0 stores "2/7_0,1,0,1,0,0,0_1" and returns 2.
      private int updateProfileStatus(InventoryClickEvent e, int index,
                                      String uniqueProfileID,
                                      String currentValues) {
        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();

        int statusAmount = 0;
        if (index == -1) {
          String amountValue = currentValues.split("#")[1];
          amountValue = amountValue.split("/")[0];
          return Integer.parseInt(amountValue);
        }
        else {
          currentValues = currentValues.split("#")[0];
          String[] valuePartsList = currentValues.split(",");
          // The flag is cleared before counting, so the returned count never includes the category
          // that was just clicked.
          valuePartsList[index] = "0";
          List<String> valuePartListOn = new ArrayList<>();
          for (int a = 0; a < valuePartsList.length; a++) {
            // Adds one placeholder entry per flag equal to "1". Only the size of the list is used
            // afterwards.
            if (valuePartsList[a].equals("1")) valuePartListOn.add("banana");
          }
          statusAmount = valuePartListOn.size();
          List<String> newStatusRow = new ArrayList<>();
          for (int a = 0; a < valuePartsList.length; a++) {
            newStatusRow.add(valuePartsList[a]);
          }
          // List.toString yields "[0, 1, 0, ...]". Removing the brackets and spaces restores the
          // plain comma form kept in the status column.
          String newStatus = newStatusRow.toString();
          newStatus = newStatus.replace("[", "");
          newStatus = newStatus.replace("]", "");
          newStatus = newStatus.replace(" ", "");
          String newAmount = statusAmount + "/7" + "_";
          // The third field is always written as "1", whatever value the row held before.
          newStatus = newAmount + newStatus + "_1";
          try {
            // No openConnection call happens here, because this method runs inside the same task
            // after run() has already opened the connection.
            Connection connection = MainClass.plugin.getConnection();

            connection = MainClass.plugin.getConnection();
            String sql =
                "update setting_profiles set status = ? where datetime = ? and owner = ?";
            PreparedStatement preparedStatement =
                connection.prepareStatement(sql);
            preparedStatement.setString(1, newStatus);
            preparedStatement.setString(2, uniqueProfileID);
            preparedStatement.setString(3, p);
            preparedStatement.executeUpdate();
            preparedStatement.close();
          } catch (SQLException e2) {
            e2.printStackTrace();
          }
        }
        // If the update throws, the stack trace is printed and the recomputed count is still
        // returned to the caller.
        return statusAmount;
      }
    };
    // The whole body, JDBC included, runs off the main thread. In this method the inventory is
    // touched only inside the scheduled Runnables.
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Refreshes slot 53 of the menu the player has open so that it reflects a profile's flags.
   * checkedList is the comma flag list and stat the count to display. For a category screen whose
   * flag is "1", the button becomes the checked form; otherwise only its count line is rewritten.
   * The stack is then put back and the same inventory reopened one tick later on the main thread.
   */
  public void updateStatusButton(InventoryClickEvent e, String checkedList,
                                 int stat) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        try {
          Thread.sleep(50);
        } catch (InterruptedException e1) {
          e1.printStackTrace();
        }
        Player player = (Player) e.getWhoClicked();
        InventoryView view = player.getOpenInventory();
        Inventory inventory = view.getTopInventory();
        ItemStack[] itemstack = inventory.getContents();
        // Views with fewer than 54 slots have no slot 53, so they are left alone.
        if (itemstack.length < 54) return;
        ItemStack item = itemstack[53];
        if (item == null) return;
        ItemMeta meta = item.getItemMeta(); List<String> lore =
            meta.getLore();

        // The title selects the flag position, in the same order as the status string: Animal 0,
        // Hostile 1, PvP 2, Block 3, Potions 4, Villager 5, Redstone 6. NewSettingsProfile and any
        // title not listed leave the button unchanged.
        String title = inventory.getTitle();
        title = ChatColor.stripColor(title);
        title = title.replace(" ", "");
        String key = title;
        switch (key) {
          case "NewSettingsProfile":
            break;
          case "AnimalProfileSettings":
            // Example: checkedList "1,0,0,0,0,0,0" with stat 1 on the Animal screen turns the
            // button green with "Checked: 1/7" and damage value 7.
            if(checkedList.split(",")[0].equals("1")) {
              item.setDurability((short)7);
              meta.setDisplayName(ChatColor.GREEN + "Checked!");
              lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.GREEN + stat + ChatColor.WHITE + "/7"));
              // Indices 4, 3 and 2 are removed in that order so the lower indices stay valid while
              // the list shrinks. A five-line unchecked lore ends with just its blank line and
              // count line, which is the checked layout.
              if(lore.size() > 4) lore.remove(4);
              if(lore.size() > 3) lore.remove(3);
              if(lore.size() > 2) lore.remove(2);
            } else {
              // An unchecked category keeps its "Click: Check" hint; only the count line at index
              // 1 changes, in white.
              lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.WHITE + stat + "/7"));
            }
            meta.setLore(lore); item.setItemMeta(meta);

            // Putting the stack back and reopening the same inventory happen together on the main
            // thread, one tick after this asynchronous edit.
            Bukkit.getServer().getScheduler()
                .scheduleSyncDelayedTask(plugin, new Runnable() {
                  @Override
                  public void run() {
                    inventory.setItem(53, item);
                    player.openInventory(inventory);
                  }
                }, 1L);
            break;
          case "HostileProfileSettings":
            // Hostile screen: the same steps as the Animal case, using flag index 1 of
            // checkedList.
            if(checkedList.split(",")[1].equals("1")) {
              item.setDurability((short)7);
              meta.setDisplayName(ChatColor.GREEN + "Checked!");
              lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.GREEN + stat + ChatColor.WHITE + "/7"));
              if(lore.size() > 4) lore.remove(4);
              if(lore.size() > 3) lore.remove(3);
              if(lore.size() > 2) lore.remove(2);
            } else {
              lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.WHITE + stat + "/7"));
            }
            meta.setLore(lore); item.setItemMeta(meta);
            Bukkit.getServer().getScheduler()
                .scheduleSyncDelayedTask(plugin, new Runnable() {
                  @Override
                  public void run() {
                    inventory.setItem(53, item);
                    player.openInventory(inventory);
                  }
                }, 1L);
            break;
          case "PvPProfileSettings":
            if(checkedList.split(",")[2].equals("1")) {
              item.setDurability((short)7);
              meta.setDisplayName(ChatColor.GREEN + "Checked!");
              lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.GREEN + stat + ChatColor.WHITE + "/7"));
              if(lore.size() > 4) lore.remove(4);
              if(lore.size() > 3) lore.remove(3);
              if(lore.size() > 2) lore.remove(2);
            } else {
              lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.WHITE + stat + "/7"));
            }
            meta.setLore(lore); item.setItemMeta(meta);
            Bukkit.getServer().getScheduler()
                .scheduleSyncDelayedTask(plugin, new Runnable() {
                  @Override
                  public void run() {
                    inventory.setItem(53, item);
                    player.openInventory(inventory);
                  }
                }, 1L);
            break;
          case "BlockProfileSettings":
            if(checkedList.split(",")[3].equals("1")) {
              item.setDurability((short)7);
              meta.setDisplayName(ChatColor.GREEN + "Checked!");
              lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.GREEN + stat + ChatColor.WHITE + "/7"));
              if(lore.size() > 4) lore.remove(4);
              if(lore.size() > 3) lore.remove(3);
              if(lore.size() > 2) lore.remove(2);
            } else {
              lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.WHITE + stat + "/7"));
            }
            meta.setLore(lore); item.setItemMeta(meta);
            Bukkit.getServer().getScheduler()
                .scheduleSyncDelayedTask(plugin, new Runnable() {
                  @Override
                  public void run() {
                    inventory.setItem(53, item);
                    player.openInventory(inventory);
                  }
                }, 1L);
            break;
          case "PotionsProfileSettings":
            if(checkedList.split(",")[4].equals("1")) {
              item.setDurability((short)7);
              meta.setDisplayName(ChatColor.GREEN + "Checked!");
              lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.GREEN + stat + ChatColor.WHITE + "/7"));
              if(lore.size() > 4) lore.remove(4);
              if(lore.size() > 3) lore.remove(3);
              if(lore.size() > 2) lore.remove(2);
            } else {
              lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.WHITE + stat + "/7"));
            }
            meta.setLore(lore); item.setItemMeta(meta);
            Bukkit.getServer().getScheduler()
                .scheduleSyncDelayedTask(plugin, new Runnable() {
                  @Override
                  public void run() {
                    inventory.setItem(53, item);
                    player.openInventory(inventory);
                  }
                }, 1L);
            break;
          // Villager screen: uses flag index 5, the position updateSettingCheckButton writes for
          // ZombieDamage and PlayerDamage.
          case "VillagerProfileSettings":
                 if(checkedList.split(",")[5].equals("1")) {
                   item.setDurability((short)7);
                   meta.setDisplayName(ChatColor.GREEN + "Checked!");
                   lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.GREEN + stat + ChatColor.WHITE + "/7"));
                   if(lore.size() > 4) lore.remove(4);
                   if(lore.size() > 3) lore.remove(3);
                   if(lore.size() > 2) lore.remove(2);
                 } else {
                   lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.WHITE + stat + "/7"));
                 }
                 meta.setLore(lore); item.setItemMeta(meta);
                 Bukkit.getServer().getScheduler()
                     .scheduleSyncDelayedTask(plugin, new Runnable() {
                       @Override
                       public void run() {
                         inventory.setItem(53, item);
                         player.openInventory(inventory);
                       }
                     }, 1L);
                 break;
          // Redstone screen: uses flag index 6, the last of the seven positions.
          case "RedstoneProfileSettings":
               if(checkedList.split(",")[6].equals("1")) {
                 item.setDurability((short)7);
                 meta.setDisplayName(ChatColor.GREEN + "Checked!");
                 lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.GREEN + stat + ChatColor.WHITE + "/7"));
                 if(lore.size() > 4) lore.remove(4);
                 if(lore.size() > 3) lore.remove(3);
                 if(lore.size() > 2) lore.remove(2);
               } else {
                 lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.WHITE + stat + "/7"));
               }
               meta.setLore(lore); item.setItemMeta(meta);
               Bukkit.getServer().getScheduler()
                   .scheduleSyncDelayedTask(plugin, new Runnable() {
                     @Override
                     public void run() {
                       inventory.setItem(53, item);
                       player.openInventory(inventory);
                     }
                   }, 1L);
                 break;
        }
      }
    };
    // The task starts 4 ticks after the call and then waits another 50 ms. This gives a menu
    // opened by the same click time to become the player's top inventory before its title is read.
    r.runTaskLaterAsynchronously(plugin, 4L);
  }

  /**
   * Brings slot 53 of the screen a click leads to in line with the player's unfinished profile,
   * and can save the clicked category as done. It finds the last profile with fewer than 7 checks,
   * waits 400 ms, and then branches on the title of the landing screen. A null inventory makes it
   * work from the clicked inventory; any non-null inventory ends the task without changes.
   */
  public void updateStatusButtonClean(InventoryClickEvent e,
                                      Inventory inventory, String sendBy,
                                      boolean profile) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();
        List<String> profileList = new ArrayList<>();
        // Clicks on empty or air slots end the task before any database work.
        if (e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)) return;
        //START

        String profileID = null;
        String statusParts = null;

        try {
          MainClass.plugin.openConnection(true,
              "ProfileEvent@updateStatusButtonClean");
          Connection connection = MainClass.plugin.getConnection();

          String sql =
              "select * from setting_profiles where owner = ?";
          PreparedStatement stmt = connection.prepareStatement(sql);
          stmt.setString(1, p);
          ResultSet select = stmt.executeQuery();
          stmt.closeOnCompletion();

          // Rows are packed as "status&datetime", a different separator from the '#' used in
          // updateSettingCheckButton.
          while (select.next()) {
            String dataStatus = select.getString("status");
            String dataDatetime = select.getString("datetime");
            profileList.add(dataStatus + "&" + dataDatetime);
          }
          if (select.isAfterLast()) {

            int amount = 0;
            int finalAmount = 0;
            String[] statValues = null;
            String statusPart = null;
            // Here the third status field is not checked: any row with fewer than 7 checks
            // qualifies, and the last such row wins. Example: rows "7/7_..._0" then
            // "2/7_1,0,0,0,0,0,1_1" leave finalAmount 2, statValues [1,0,0,0,0,0,1] and that row's
            // datetime in profileID.
            for (int a = 0; a < profileList.size(); a++) {
              String rowStatus = profileList.get(a).split("&")[0];
              statusPart = rowStatus.split("_")[0];
              statusPart = statusPart.split("/")[0];
              amount =
                  Integer.parseInt(statusPart);
              if (amount < 7) {
                finalAmount = amount;
                statValues = rowStatus.split("_")[1].split(",");
                statusParts = profileList.get(a).split("&")[0];
                profileID = profileList.get(a).split("&")[1];
              }
            }

            // With every profile complete and profile true, the profile list is shown. The task
            // still continues below and reads the landing screen as usual.
            if (statValues == null && profile) {
              ProfileMap profileMap = new ProfileMap(plugin);
              profileMap.showAvailableSettingProfiles(e, "updateStatusButtonClean");
            }

            // The first title switch below only names known screens and changes nothing, so title
            // is used just for the comparison after the wait.
            if (inventory == null) {
              Inventory currentInventory = e.getClickedInventory();

              String title = currentInventory.getTitle();
              title = ChatColor.stripColor(title);
              title = title.replace(" ", "");
              String key = title;
              boolean stop = false;

              switch (key) {
                case "SettingProfiles":
                  break;
                case "NewSettingsProfile":
                  break;
                case "HostileProfileSettings":
                  break;
                case "AnimalProfileSettings":
                  break;
                case "PvPProfileSettings":
                  break;
                case "BlockProfileSettings":
                  break;
                case "PotionsProfileSettings":
                  break;
                case "VillagerProfileSettings":
                  break;
                case "RedstoneProfileSettings":
                  break;

                case "KillSpecificAnimalProfile":
                  break;
                case "InteractSpecificAnimalProfile":
                  break;
                case "SpawnSpecificAnimalProfile":
                  break;

                case "AttackSpecificHostileProfile":
                  break;
                case "DamageSpecificHostileProfile":
                  break;
                case "SpawnSpecificHostileProfile":
                  break;

                case "BreakSpecificBlockProfile":
                  break;
                case "PlaceSpecificBlockProfile":
                  break;
                case "InteractSpecificBlockProfile":
                  break;

                case "ShootSpecificArrowProfile":
                  break;
                case "UseSpecificToolProfile":
                  break;
                case "AllowSpecificArmorProfile":
                  break;

                case "BrewSpecificPotionProfile":
                  break;
                case "TrowSpecificPotionProfile":
                  break;
                case "EffectSpecificPotionProfile":
                  break;

                case "BreakSpecificRedstoneProfile":
                  break;
                case "PlaceSpecificRedstoneProfile":
                  break;
                case "InteractSpecificRedstoneProfile":
                  break;
              }

              boolean green = false;

              try {
                // Gives the menu change caused by this click 400 ms to take effect, so the top
                // inventory read next is the screen the player has landed on.
                Thread.sleep(400);
              } catch (InterruptedException e1) {
                e1.printStackTrace();
              }

              boolean third = false;
              InventoryView view = player.getOpenInventory();
              Inventory nextInventory = view.getTopInventory();
              String nextTitle = nextInventory.getTitle();
              nextTitle = ChatColor.stripColor(nextTitle);
              nextTitle = nextTitle.replace(" ", "");
              String key2 = nextTitle;

              // Branches on the landing screen. The profile list sets stop, and the new-profile
              // screen is finished here. Category screens set green from their own flag.
              // "Specific" sub-screens also set third, which keeps them out of the saving branch
              // further down.
              switch (key2) {
                case "SettingProfiles":
                  stop = true;
                  break;
                case "NewSettingsProfile":
                  if (e.getCurrentItem() == null) return;
                  ItemStack[] content = nextInventory.getContents();
                  ItemStack item = content[53];
                  if(item.equals(e.getCurrentItem())) return;
                  ItemMeta meta = item.getItemMeta();
                  List<String> lore = meta.getLore();
                  // Appends a blank line, then one dark-green line per category whose flag is "1",
                  // in flag order. Example: statValues [1,0,1,0,0,0,0] adds "- Animals" and "-
                  // PvP". The lines are added to the lore already on the item rather than
                  // replacing it.
                  lore.add("");
                  if (statValues != null) {
                    for (int i = 0; i < statValues.length; i++){
                      switch(i) {
                        case 0:
                          if(statValues[i].equals("1")){
                            lore.add(ChatColor.DARK_GREEN + "- Animals");
                          }
                          break;
                        case 1:
                          if(statValues[i].equals("1")){
                            lore.add(ChatColor.DARK_GREEN + "- Hostile");
                          }
                          break;
                        case 2:
                          if(statValues[i].equals("1")){
                            lore.add(ChatColor.DARK_GREEN + "- PvP");
                          }
                          break;
                        case 3:
                          if(statValues[i].equals("1")){
                            lore.add(ChatColor.DARK_GREEN + "- Blocks");
                          }
                          break;
                        case 4:
                          if(statValues[i].equals("1")){
                            lore.add(ChatColor.DARK_GREEN + "- Potions");
                          }
                          break;
                        case 5:
                          if(statValues[i].equals("1")){
                            lore.add(ChatColor.DARK_GREEN + "- Villager");
                          }
                          break;
                        case 6:
                          if(statValues[i].equals("1")){
                            lore.add(ChatColor.DARK_GREEN + "- Redstone");
                          }
                          break;
                      }
                    }
                  }
                  meta.setLore(lore); item.setItemMeta(meta);
                  nextInventory.setItem(53, item);
                  player.updateInventory();
                  return;
                case "HostileProfileSettings":
                  if (statValues[1].equals("1")) green = true;
                  stop = false;
                  break;
                case "AnimalProfileSettings":
                  if (statValues[0].equals("1")) green = true;
                  stop = false;
                  break;
                case "PvPProfileSettings":
                  if (statValues[2].equals("1")) green = true;
                  stop = false;
                  break;
                case "BlockProfileSettings":
                  if (statValues[3].equals("1")) green = true;
                  stop = false;
                  break;
                case "PotionsProfileSettings":
                  if (statValues[4].equals("1")) green = true;
                  stop = false;
                  break;
                case "VillagerProfileSettings":
                  if (statValues[5].equals("1")) green = true;
                  stop = false;
                  break;
                case "RedstoneProfileSettings":
                  if (statValues[6].equals("1")) green = true;
                  stop = false;
                  break;

                // Each sub-screen takes the flag of its parent category: animal screens read index
                // 0, hostile 1, arrow/tool/armor 2, block 3, potion 4, redstone 6.
                case "KillSpecificAnimalProfile":
                  third = true;
                  if (statValues[0].equals("1")) green = true;
                  stop = false;
                  break;
                case "InteractSpecificAnimalProfile":
                  third = true;
                  if (statValues[0].equals("1")) green = true;
                  stop = false;
                  break;
                case "SpawnSpecificAnimalProfile":
                  third = true;
                  if (statValues[0].equals("1")) green = true;
                  stop = false;
                  break;

                case "AttackSpecificHostileProfile":
                  third = true;
                  if (statValues[1].equals("1")) green = true;
                  stop = false;
                  break;
                case "DamageSpecificHostileProfile":
                  third = true;
                  if (statValues[1].equals("1")) green = true;
                  stop = false;
                  break;
                case "SpawnSpecificHostileProfile":
                  third = true;
                  if (statValues[1].equals("1")) green = true;
                  stop = false;
                  break;

                case "BreakSpecificBlockProfile":
                  third = true;
                  if (statValues[3].equals("1")) green = true;
                  stop = false;
                  break;
                case "PlaceSpecificBlockProfile":
                  third = true;
                  if (statValues[3].equals("1")) green = true;
                  stop = false;
                  break;
                case "InteractSpecificBlockProfile":
                  third = true;
                  if (statValues[3].equals("1")) green = true;
                  stop = false;
                  break;

                case "ShootSpecificArrowProfile":
                  third = true;
                  if (statValues[2].equals("1")) green = true;
                  stop = false;
                  break;
                case "UseSpecificToolProfile":
                  third = true;
                  if (statValues[2].equals("1")) green = true;
                  stop = false;
                  break;
                case "AllowSpecificArmorProfile":
                  third = true;
                  if (statValues[2].equals("1")) green = true;
                  stop = false;
                  break;

                case "BrewSpecificPotionProfile":
                  third = true;
                  if (statValues[4].equals("1")) green = true;
                  stop = false;
                  break;
                case "TrowSpecificPotionProfile":
                  third = true;
                  if (statValues[4].equals("1")) green = true;
                  stop = false;
                  break;
                case "EffectSpecificPotionProfile":
                  third = true;
                  if (statValues[4].equals("1")) green = true;
                  stop = false;
                  break;

                case "BreakSpecificRedstoneProfile":
                  third = true;
                  if (statValues[6].equals("1")) green = true;
                  stop = false;
                  break;
                case "PlaceSpecificRedstoneProfile":
                  third = true;
                  if (statValues[6].equals("1")) green = true;
                  stop = false;
                  break;
                case "InteractSpecificRedstoneProfile":
                  third = true;
                  if (statValues[6].equals("1")) green = true;
                  stop = false;
                  break;
              }

              if (stop) return;

              // This branch runs when the landing screen has the same title as the clicked one and
              // is not a sub-screen. Slot 53 is acted on only while it still shows Saving Status.
              // saveCurrentNewStatus writes only when the clicked item itself is Saving Status,
              // but the button here is redrawn as checked in either case.
              if (nextTitle.equals(title) && !third) {
                ItemStack[] content = nextInventory.getContents();
                ItemStack item = content[53];
                ItemMeta meta = item.getItemMeta();
                List<String> lore = meta.getLore();
                String display = meta.getDisplayName();
                display = ChatColor.stripColor(display);
                display = display.replace(" ", "");
                if (display.equals("SavingStatus")) {
                  // statusParts is null when no profile had fewer than 7 checks. In that case the
                  // last row read is passed to the save, and the button is left as it is.
                  if (statusParts == null) {
                    statusParts = profileList.get(profileList.size() - 1).split("&")[0];
                    profileID = profileList.get(profileList.size() - 1).split("&")[1];
                    saveCurrentNewStatus(e, statusParts, profileID);
                    return;
                  } else {
                    saveCurrentNewStatus(e, statusParts, profileID);
                  }
                  item.setDurability((short) 7);
                  meta.setDisplayName(ChatColor.GREEN + "Checked!");
                  // Shows one more than the count read before saving, which matches what
                  // saveCurrentNewStatus stores when this category was not yet set. Example:
                  // finalAmount 3 gives "Checked: 4/7".
                  lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.GREEN + (finalAmount + 1) + ChatColor.WHITE + "/7"));
                  // Drops trailing lore lines until two remain: the blank line and the count line.
                  // The size check is needed because a do-while removes at least one line before
                  // it tests the condition.
                  if (lore.size() > 2) {
                    do {
                      lore.remove(lore.size() - 1);
                    } while (!(lore.size() == 2));
                  }
                  meta.setLore(lore); item.setItemMeta(meta);
                  nextInventory.setItem(53, item);
                  player.updateInventory();
                }
                return;
              }

              // For other landing screens the button only mirrors the stored state. It turns green
              // and is trimmed when the category flag is set; otherwise only the count line is
              // rewritten. There is no +1 here, because nothing was saved.
              if (profile) {
                ItemStack[] content = nextInventory.getContents();
                ItemStack item = content[53];
                if (item == null) return;
                ItemMeta meta = item.getItemMeta();
                List<String> lore = meta.getLore();
                if (green) {
                  item.setDurability((short) 7);
                  meta.setDisplayName(ChatColor.GREEN + "Checked!");
                  lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.GREEN + finalAmount + ChatColor.WHITE + "/7"));
                  if(lore.size() > 2) {
                    do {
                      lore.remove(lore.size() - 1);
                    } while (!(lore.size() == 2));
                  }
                } else {
                  lore.set(1, (ChatColor.GRAY + "Checked: " + ChatColor.WHITE + finalAmount + "/7"));
                }
                meta.setLore(lore); item.setItemMeta(meta);
                nextInventory.setItem(53, item);
                player.updateInventory();
              }
              return;
            } else {
              // With an explicit inventory the task ends here without changes, whatever that
              // inventory's title is.
              String title = inventory.getTitle();
              title = ChatColor.stripColor(title);
              title = title.replace(" ", "");
              String key = title;
              switch (key) {
                case "NewSettingsProfile":
                  return;
              }
              return;
            }
          }
        } catch (ClassNotFoundException | SQLException e2) {
          e2.printStackTrace();
        }
      }

      // Sets the clicked screen's category flag in statusParts and writes the result to the row
      // keyed by profileID and the clicking player. Titles not listed leave index at 0, and the
      // write happens only when the clicked item's name normalises to SavingStatus. Example:
      // "3/7_1,1,0,1,0,0,0_1" saved from the PvP screen becomes "4/7_1,1,1,1,0,0,0_1".
      private void saveCurrentNewStatus(InventoryClickEvent e, String statusParts, String profileID) {
        ItemStack item = e.getCurrentItem();
        String[] statValues = statusParts.split("_")[1].split(",");
        // The third field is carried over unchanged unless this save completes all seven flags.
        String statPart3 = statusParts.split("_")[2];
        String display = null;
        if(!(item == null)) {
          if (!item.equals(Material.AIR)) {
            ItemMeta meta = item.getItemMeta();
            display = meta.getDisplayName();
            display = ChatColor.stripColor(display);
            display = display.replace(" ", "");
          }
        }

        Inventory inventory = e.getClickedInventory();
        String title = inventory.getTitle();
        title = ChatColor.stripColor(title);
        title = title.replace(" ", "");
        String key = title;
        int index = 0;
        switch (key) {
          case "HostileProfileSettings":
            index = 1;
            break;
          case "AnimalProfileSettings":
            index = 0;
            break;
          case "PvPProfileSettings":
            index = 2;
            break;
          case "BlockProfileSettings":
            index = 3;
            break;
          case "PotionsProfileSettings":
            index = 4;
            break;
          case "VillagerProfileSettings":
            index = 5;
            break;
          case "RedstoneProfileSettings":
            index = 6;
            break;
        }
        // Any other clicked name leaves the row untouched.
        if (display.equals("SavingStatus")) {
          List<String> newStatList = new ArrayList<>();
          // Example: on BlockProfileSettings this sets flag 3; a flag already at "1" stays "1".
          statValues[index] = "1";
          int stat = 0;
          for (int a = 0; a < statValues.length; a++) {
            if (statValues[a].equals("1")) {
              stat++;
            }
            newStatList.add(statValues[a]);
          }
          String newSetting = newStatList.toString();
          newSetting = newSetting.replace("[", "");
          newSetting = newSetting.replace("]", "");
          newSetting = newSetting.replace(" ", "");
          // A completed profile gets "0" in its third field, so updateSettingCheckButton no longer
          // picks it as editable. Example: setting the last missing flag stores
          // "7/7_1,1,1,1,1,1,1_0".
          if(stat == 7) statPart3 = "0";
          // The count is recomputed from the flags rather than incremented, so saving a category
          // that was already set leaves the count unchanged.
          newSetting =
              stat + "/" + 7 + "_" + newSetting + "_" + statPart3;

          try {
            MainClass.plugin.getConnection();

            Connection connection = MainClass.plugin.getConnection();
            String sql =
                "update setting_profiles set status = ? where datetime = ? and owner = ?";
            PreparedStatement preparedStatement =
                connection.prepareStatement(sql);
            preparedStatement.setString(1, newSetting);
            preparedStatement.setString(2, profileID);
            preparedStatement.setString(3, e.getWhoClicked().getUniqueId().toString());
            preparedStatement.executeUpdate();
            preparedStatement.close();
          } catch (SQLException e2) {
            e2.printStackTrace();
          }
        }

      }
    };
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Handles clicks in the profile list. The door item closes the menu on shift-click, or otherwise
   * opens the quick-claim menu through NotifyMap. "Add Profile" opens the new-profile screen and
   * starts the status refresh. Any "Profile: ..." item opens that profile's options and marks it
   * active. Names are matched with colours stripped but spaces kept.
   */
  public void inventorySettingProfiles(InventoryClickEvent e2) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        Player player = (Player) e2.getWhoClicked();
        String p = player.getUniqueId().toString();

        Inventory inventory = e2.getClickedInventory();
        ItemStack[] contents = inventory.getContents();
        ProfileMap profileMap = new ProfileMap(plugin);
        ProfileDatabase profileDatabase = new ProfileDatabase(plugin);
        for (int a = 0; a < contents.length; a++) {
          ItemStack stack = contents[a];
        }

        ItemStack item = null;
        ItemMeta meta = null;
        String display = null;
        item = e2.getCurrentItem();
        if (item == null) return;
        meta = item.getItemMeta();
        if (meta == null) return;
        display = meta.getDisplayName();
        display = ChatColor.stripColor(display);
        if (display == null) return;

        String key = display;
        switch (key) {
          case "Click:":
            if (e2.isShiftClick()) {
              player.closeInventory();
            } else {
              NotifyMap notify = new NotifyMap(plugin);
              notify.prepareQuickClaimMenu(p,
                  MainClass.allUnclaimedChunks, MainClass.allNotifiedChunks);
            }
            break;
          case "Add Profile":
            profileMap.showScreenNewProfile(e2, true);
            // Passes a null inventory and profile true, so updateStatusButtonClean waits 400 ms,
            // reads the new-profile screen the player lands on, and fills its slot 53 lore with
            // the finished categories.
            updateStatusButtonClean(e2, null, "inventorySettingProfiles", true);
            break;
        }

        // Tested after the switch, so names beginning "Profile: " reach this branch while the
        // fixed names above do not.
        if (display.startsWith("Profile: ")) {
          if(e2.getCurrentItem() == null) return;
          if (e2.getCurrentItem().equals(Material.AIR)) return;
          profileMap.showScreenProfileOptions(e2);
          profileDatabase.setProfileOnActive(e2);
        }
      }
    };
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Handles clicks on the Profile Options screen. A book and quill clicked in an inventory with a
   * holder renames the active profile from its first page, written as "name#description". The
   * named buttons select a member or a group, show settings, delete the profile on shift-click, or
   * go back.
   */
  public void inventoryProfileOptions(InventoryClickEvent e) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        ProfileEvents profileEvent = new ProfileEvents(plugin);
        ProfileDatabase profileDatabase = new ProfileDatabase(plugin);
        ProfileMap profileMap = new ProfileMap(plugin);
        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();

        ItemStack item = e.getCurrentItem();

        if (item != null && item.hasItemMeta()) {
          InventoryView view = e.getView();
          Inventory topInventory = view.getTopInventory();
          String topTitle = topInventory.getTitle();
          topTitle = ChatColor.stripColor(topTitle);
          topTitle = topTitle.replace(" ","");
          if (topTitle.equals("ProfileOptions")) {
            // Inventories created in this class with Bukkit.createInventory(null, ...) have no
            // holder. This test therefore limits the rename to a book clicked in an inventory that
            // has one, such as the player's own.
            if (e.getClickedInventory().getHolder() != null) {
              if (item.getType().equals(Material.BOOK_AND_QUILL)) {
                BookMeta bookMeta = (BookMeta) item.getItemMeta();
                List<String> bookLore = bookMeta.getPages();
                if (!bookLore.isEmpty()) {
                  // Exactly one '#' is required. A page without it, or with more than one, is
                  // ignored.
                  if (bookLore.get(0).split("#").length == 2) {
                    player.closeInventory();
                    String name =
                        ChatColor.stripColor(bookLore.get(0).split("#")[0]);
                    String description =
                        ChatColor.stripColor(bookLore.get(0).split("#")[1]);
                    name = name.replace("\n", "");
                    description = description.replace("\n", "");
                    // '@' is removed from the input because it is the line separator inserted into
                    // the stored description below.
                    name = name.replace("@", "");
                    description = description.replace("@", "");
                    String[] descriptionList = description.split(" ");
                    StringBuilder newDescription = new StringBuilder();
                    StringBuilder finalDescription = new StringBuilder();
                    List<String> descriptionArray = new ArrayList<>();
                    // Wraps the description word by word: a line is closed as soon as it passes 20
                    // characters, and the remaining words are closed at the end. Example: "one two
                    // three four five six seven" gives "one two three four five " and "six seven
                    // ", stored as "one two three four five @six seven ".
                    for (int a = 0; a < descriptionList.length; a++) {
                      newDescription.append(descriptionList[a] + " ");
                      if (newDescription.toString().length() > 20) {
                        descriptionArray.add(newDescription.toString());
                        newDescription = new StringBuilder();
                      } else {
                        if (a + 1 == descriptionList.length) {
                          if (newDescription.toString().length() <= 20) {
                            descriptionArray.add(newDescription.toString());
                            newDescription = new StringBuilder();
                          }
                        }
                      }
                    }
                    for (int b = 0; b < descriptionArray.size(); b++) {
                      String oneLine = descriptionArray.get(b);
                      if (descriptionArray.size() > (b + 1)) {
                        finalDescription.append(oneLine + "@");
                      } else {
                        finalDescription.append(oneLine);
                      }
                    }
                    ProfileDatabase database = new ProfileDatabase(plugin);
                    // The profile id comes from the same event, so the rename applies to whichever
                    // profile is currently active for the player.
                    database.updateProfileInfo(p, name,
                        finalDescription.toString(),
                        database.getCurrentActiveProfileID(e));
                    // Waits 500 ms after issuing the update, then reopens the profile list 10
                    // ticks later on the main thread.
                    try {
                      Thread.sleep(500);
                    } catch (InterruptedException e1) {
                      e1.printStackTrace();
                    }
                    Bukkit.getServer().getScheduler()
                        .scheduleSyncDelayedTask(plugin, new Runnable() {
                          @Override
                          public void run() {
                            ProfileMap profileMap = new ProfileMap(plugin);
                            profileMap.showAvailableSettingProfiles(e,
                                "inventoryProfileOptions");
                          }
                        }, 10L);
                  }
                }
              }
            }
          }
        }

        ItemMeta meta = null;
        String display = null;
        // These checks run for every click, including one already handled by the book branch
        // above.
        if (item == null) return;
        if (item.getType().equals(Material.AIR)) return;
        if (!item.hasItemMeta()) return;
        if (item.getItemMeta().getDisplayName() == null) return;
        meta = item.getItemMeta();
        display = meta.getDisplayName();
        display = ChatColor.stripColor(display);

        String key = display;
        switch (key) {
          case "Select Member":
            profileEvent.selectMemberForProfile(e);
            break;
          case "Select Group":
            profileEvent.selectGroupForProfile(e, false);
            break;
          case "Show Settings":
            profileEvent.showSettingForProfile(e, false, null);
            break;
          // Deletion needs both a shift-click and an active profile id. deleteCompleteProfile
          // takes a list, here holding only that id. The 200 ms sleep comes before the profile
          // list is requested again.
          case "Delete Profile":
            String profile = profileDatabase.getCurrentActiveProfileID(e);
            if (e.isShiftClick() == false) return;
            if (profile == null) return;
            List<String> profileID = new ArrayList<>();
            profileID.add(profile);
            profileDatabase.deleteCompleteProfile(profileID, p);
            try {
              Thread.sleep(200);
            } catch (InterruptedException e1) {
              e1.printStackTrace();
            }
            profileMap.showAvailableSettingProfiles(e, "inventoryProfileOptions");
            break;
          // With slot 53 empty the door rebuilds the options screen; with anything in slot 53 it
          // opens the profile list.
          case "Click:":
            if (e.isShiftClick()) {
              player.closeInventory();
            } else {
              ItemStack[] contents = e.getClickedInventory().getContents();
              if(contents[53] == null || contents[53].getType().equals(Material.AIR)) {
                profileMap.showScreenProfileOptions(e);
              } else {
                profileMap.showAvailableSettingProfiles(e,
                    "inventoryProfileOptions");
              }
            }
            break;
        }
      }
    };
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Handles a click in a settings screen. It calls getAllClaimedChunks on a new RunnersClaim, then
   * passes the clicked name and MainClass.allClaimedChunks to
   * SettingMap.prepareSecondSettingScreen. For the door item it also closes the menu on
   * shift-click or reopens the profile list. prepareSecondSettingScreen is still called afterwards
   * for that click too.
   */
  public void handleTheNextSetting(InventoryClickEvent e2) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        SettingMap settingMap = new SettingMap(plugin);
        RunnersClaim runnersClaim = new RunnersClaim(plugin);
        runnersClaim.getAllClaimedChunks(
            "inventorySecondScreen");

        Player player = (Player) e2.getWhoClicked();
        ItemStack item = e2.getCurrentItem();
        if (item == null) return;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        String display = meta.getDisplayName();
        if (display == null) return;
        display = ChatColor.stripColor(display);

        String key = display;

        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        switch (key) {
          case "Click:":
            if (e2.isShiftClick()) {
              player.closeInventory();
            } else {
              ProfileMap profileMap = new ProfileMap(plugin);
              profileMap.showAvailableSettingProfiles(e2,
                  "handleTheNextSetting");
            }
            break;
        }

        // The shared static list is passed by reference, after the 100 ms sleep above.
        List<String> claimedChunks = MainClass.allClaimedChunks;

        settingMap.prepareSecondSettingScreen(e2, display,
            claimedChunks, true, false);
      }
    };
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Loads the player's profiles and reads the third status field of each row. Nothing is written,
   * returned or shown, and member is not read.
   */
  public void setToggleOverride(InventoryClickEvent e, String member) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        try {
          List<String> valueList = new ArrayList<>();
          Player player = (Player) e.getWhoClicked();
          String p = player.getUniqueId().toString();

          MainClass.plugin.openConnection(true,
              "ProfileEvents@setToggleOverride");
          Connection connection = MainClass.plugin.getConnection();


          String sql = "select * from setting_profiles where owner = ?";
          PreparedStatement stmt = connection.prepareStatement(sql);
          stmt.setString(1, p);
          ResultSet select = stmt.executeQuery();
          stmt.closeOnCompletion();
          while (select.next()) {
            String dataDatetime = select.getString("datetime");
            String dataStatus = select.getString("status");
            valueList
                .add(dataDatetime + "&" + dataStatus);
          }
          if (select.isAfterLast()) {
            for (int a = 0; a < valueList.size(); a++) {
              String dataStatus = valueList.get(a).split("&")[1];
              String[] statusParts = dataStatus.split("_");
              String activePart = statusParts[2];
              activePart.equals("1");
            }
          }

        } catch (ClassNotFoundException | SQLException e2) {
          e2.printStackTrace();
        }
      }
    };
    r.runTaskAsynchronously(plugin);
  }

  public void tradeItemsWithMember(InventoryClickEvent e, String member) {}

  /**
   * Shows the player's claimed groups for the active profile. With clicked true, the click is
   * handed to selectGroupForProfileInventory instead. Otherwise a 54-slot "All Groups" menu is
   * built, with groups in slots 0 to 44 and the door in slot 45, and opened one tick later on the
   * main thread.
   */
  public void selectGroupForProfile(InventoryClickEvent e, boolean clicked) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();

        List<String> claimedChunks = MainClass.allClaimedChunks;
        List<String> sortedGroups = new ArrayList<>();

        // Entry layout used throughout: groupID/chunks/world/ownerUUID/setting, where groupID is
        // read as epoch milliseconds. Only entries whose fourth field equals the player's UUID are
        // kept.
        for (int a = 0; a < claimedChunks.size(); a++) {
          String playerID = claimedChunks.get(a).split("/")[3];
          if (playerID.equals(p)) {
            sortedGroups.add(claimedChunks.get(a));
          }
        }

        if (clicked) {
          selectGroupForProfileInventory(e);
          return;
        }

        // The title is padded with leading spaces, which are part of the text the player sees.
        Inventory inventory = Bukkit.createInventory(null, 54, ChatColor.GRAY +
            "              All Groups");
        ItemStack[] content = inventory.getContents();
        for (int a = 0; a < content.length; a++) {
          switch (a) {
            case 45: content[a] = setLoreBack(); break;
            default:
              // Groups past the 45th are not shown. The order here must match the list rebuilt in
              // selectGroupForProfileInventory, because the number on each button is turned back
              // into an index there.
              if (sortedGroups.size() > a && a < 45) {
                content[a] =
                    setLoreGroup(sortedGroups.get(a), a);
              }
              break;
          }
        }

        Bukkit.getServer().getScheduler()
            .scheduleSyncDelayedTask(plugin, new Runnable() {
              @Override
              public void run() {
                inventory.setContents(content);
                player.openInventory(inventory);
              }
            }, 1L);


      }

      // Builds a group button titled "Group: index+1". Its lore shows the chunk count, the world,
      // and the group id formatted as date and time in the default time zone and locale. A setting
      // that starts with "1#" adds "Last Used". The count is the number of comma parts, so "a,b,c"
      // gives 3 and an empty chunk field still gives 1.
      private ItemStack setLoreGroup(String sortedGroups, int index) {

        String groupID = sortedGroups.split("/")[0];
        String dataChunks = sortedGroups.split("/")[1];
        String dataWorld = sortedGroups.split("/")[2];
        String dataSetting = sortedGroups.split("/")[4];

        boolean active = false;
        if(dataSetting.startsWith("1#")) {
          active = true;
        }


        String[] chunkList = dataChunks.split(",");
        int amount = chunkList.length;

        Calendar cal = Calendar.getInstance();
        // The group id doubles as a millisecond time value; a non-numeric id throws
        // NumberFormatException.
        cal.setTimeInMillis(Long.parseLong(groupID));
        Date date = cal.getTime();
        DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
        DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
        String dataDate = formatter1.format(date);
        String dataTime = formatter2.format(date);

        ItemStack group = new ItemStack(Material.DAYLIGHT_DETECTOR);
        ItemMeta meta = group.getItemMeta();
        meta.setDisplayName(
            "" + ChatColor.GRAY + "Group: " + (index + 1));
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.BLUE + "Chunks: " + ChatColor.YELLOW + amount);
        lore.add(ChatColor.BLUE + "World: " + ChatColor.YELLOW + dataWorld);
        lore.add("");
        lore.add(ChatColor.DARK_GRAY + dataDate);
        lore.add(ChatColor.GRAY + dataTime);
        if (active) {
          lore.add("");
          lore.add(ChatColor.DARK_GRAY + "Last Used");
        }
        meta.setLore(lore);
        group.setItemMeta(meta);
        return group;
      }

      // Door button named "Click:". Handlers in this class treat that name as "go back", or as
      // "close the menu" on a shift-click.
      private ItemStack setLoreBack() {
        ItemStack back = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
        ItemMeta meta = back.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE + "Click:");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.YELLOW + "Back");
        lore.add("");
        lore.add(ChatColor.BLUE + "Shift Click:");
        lore.add(ChatColor.YELLOW + "Exit");
        meta.setLore(lore);
        back.setItemMeta(meta);
        return back;
      }
    };
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Applies the active profile to a clicked group. The "Group: N" number selects the N-th owned
   * group in menu order. The profile's setting string is read from setting_profiles, and
   * chunk_setting receives it for each chunk of that group in its world. The options screen
   * reopens one tick later; the door goes back there or closes on shift-click.
   */
  public void selectGroupForProfileInventory(InventoryClickEvent e) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        if (e.getCurrentItem() == null || e.getCurrentItem().getType()
            .equals(Material.AIR)) return;
        ProfileDatabase database = new  ProfileDatabase(plugin);
        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();

        List<String> claimedChunks = MainClass.allClaimedChunks;
        List<String> sortedGroups = new ArrayList<>();

        for (int a = 0; a < claimedChunks.size(); a++) {
          String playerID = claimedChunks.get(a).split("/")[3];
          if (playerID.equals(p)) {
            sortedGroups.add(claimedChunks.get(a));
          }
        }

        ItemStack item = e.getCurrentItem();
        ItemMeta meta = item.getItemMeta();
        String group = meta.getDisplayName();
        group = ChatColor.stripColor(group);
        String groupWorld = null;
        if (group.startsWith("Group: ")) {
          group = group.replace("Group: ", "");
          // Example: "Group: 3" gives index 2. Groups claimed or released after the menu was built
          // shift this mapping, since the list is rebuilt at click time.
          int index = Integer.parseInt(group) - 1;
          String dataGroup = sortedGroups.get(index);
          String dataProfile = database.getCurrentActiveProfileID(e);
          String groupChunks = dataGroup.split("/")[1];
          groupWorld = dataGroup.split("/")[2];
          // Brackets and spaces are stripped so that both "[a, b]" and "a,b" split into the same
          // chunk ids.
          groupChunks =
              groupChunks.replace("[", "").replace("]", "").replace(" ", "");
          String[] chunkList = groupChunks.split(",");
          // Only the part before the first '&' is used as the datetime key of the profile row.
          String profileID = dataProfile.split("&")[0];

          try {
            List<String> valueList = new ArrayList<>();
            MainClass.plugin.openConnection(true,
                "ProfileEvents@selectGroupForProfileInventory");
            Connection connection = MainClass.plugin.getConnection();

            String sql =
                "select * from setting_profiles where owner = ? and datetime = ?";
            PreparedStatement stmt = connection.prepareStatement(sql);
            stmt.setString(1, p);
            stmt.setString(2, profileID);
            ResultSet select = stmt.executeQuery();
            stmt.closeOnCompletion();
            while (select.next()) {
              String profileSetting = select.getString("setting");
              valueList.add(profileSetting);
            }
            if (select.isAfterLast()) {
              // Only the first returned setting is used.
              String profileSetting = valueList.get(0);

              try {
                Connection connection3 = MainClass.plugin.getConnection();

                connection3 = MainClass.plugin.getConnection();
                String sql3 =
                    "update chunk_setting set setting = ? where chunk = ? and world = ? and player = ?";
                PreparedStatement preparedStatement =
                    connection3.prepareStatement(sql3);
                // One prepared statement is reused with new parameters for each chunk. Being an
                // update, it changes only chunks that already have a chunk_setting row for this
                // world and player.
                for (int a = 0; a < chunkList.length; a++) {
                  preparedStatement.setString(1, profileSetting);
                  preparedStatement.setString(2, chunkList[a]);
                  preparedStatement.setString(3, groupWorld);
                  preparedStatement.setString(4, p);
                  preparedStatement.executeUpdate();
                }
                preparedStatement.closeOnCompletion();
              } catch (SQLException e2) {
                e2.printStackTrace();
              }

              try {
                Thread.sleep(50);
              } catch (InterruptedException e1) {
                e1.printStackTrace();
              }
              ProfileMap profileMap = new ProfileMap(plugin);
              Bukkit.getServer().getScheduler()
                  .scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                      profileMap.showScreenProfileOptions(e);
                    }
                  }, 1L);
            }
          } catch (ClassNotFoundException | SQLException e2) {
            e2.printStackTrace();
          }
        }
        if (group.equals("Click:")) {
          if (e.isShiftClick()) {
            player.closeInventory();
          } else {
            ProfileMap profileMap = new ProfileMap(plugin);
            profileMap.showScreenProfileOptions(e);
          }
        }
      }
    };
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Fills the clicked inventory with an overview of a profile's settings: seven category buttons
   * and the door. With manual false, the setting string comes from the active profile's row. With
   * manual true, settingList replaces it, but only once the query has returned at least one row.
   * The inventory keeps its title and is reopened one tick later on the main thread.
   */
  public void showSettingForProfile(InventoryClickEvent e, boolean manual, List<String> settingList) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        ProfileDatabase database = new ProfileDatabase(plugin);
        String dataProfile = database.getCurrentActiveProfileID(e);
        // The profile id here is the part before the first '/'.
        String profileID = dataProfile.split("/")[0];
        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();

        try {
          List<String> valueList = new ArrayList<>();
          MainClass.plugin.openConnection(true,
              "ProfileEvent@showSettingForProfile");
          Connection connection = MainClass.plugin.getConnection();

          String sql =
              "select * from setting_profiles where owner = ? and datetime = ?";
          PreparedStatement stmt = connection.prepareStatement(sql);
          stmt.setString(1, p);
          stmt.setString(2, profileID);
          ResultSet select = stmt.executeQuery();
          stmt.closeOnCompletion();
          while (select.next()) {
            String profileSetting = select.getString("setting");
            // In manual mode every row replaces valueList with the supplied list, so the row's own
            // setting is ignored.
            if(manual) {
              valueList = settingList;
            } else {
              valueList.add(profileSetting);
            }
          }
          if (select.isAfterLast()) {
            String fullString = valueList.get(0);

            final Inventory inventory = e.getClickedInventory();
            // Slot layout: animals 19, hostile 21, PvP 23, blocks 25, potions 29, villagers 31,
            // redstone 33, door 45. inventoryMemberProfileGroupScreen recognises this view by the
            // lead item in slot 19.
            ItemStack[] itemStack = new ItemStack[54];
            for (int a = 0; a < itemStack.length; a++) {
              switch (a) {
                case 45:
                  itemStack[a] = setLoreBack();
                  break;
                case 29:
                  itemStack[a] = setLorePotions(fullString);
                  break;
                case 19:
                  itemStack[a] = setLoreAnimals(fullString);
                  break;
                case 21:
                  itemStack[a] = setLoreHostile(fullString);
                  break;
                case 23:
                  itemStack[a] = setLorePvp(fullString);
                  break;
                case 25:
                  itemStack[a] = setLoreBlocks(fullString);
                  break;
                case 31:
                  itemStack[a] = setLoreVillagers(fullString);
                  break;
                case 33:
                  itemStack[a] = setLoreRedstone(fullString);
                  break;
              }
            }

            Bukkit.getServer().getScheduler()
                .scheduleSyncDelayedTask(plugin, new Runnable() {
                  @Override
                  public void run() {
                    inventory.setContents(itemStack);
                    player.openInventory(inventory);
                  }
                }, 1L);
          }

        } catch (ClassNotFoundException | SQLException e2) {
          e2.printStackTrace();
        }
      }

      public ItemStack setLoreBack() {
        ItemStack backButton = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
        ItemMeta backMeta = backButton.getItemMeta();
        backMeta.setDisplayName(ChatColor.BLUE + "Click:");
        List<String> backLore = new ArrayList<>();
        backLore.add(ChatColor.YELLOW + "Back");
        backLore.add("");
        backLore.add(ChatColor.BLUE + "Shift Click:");
        backLore.add(ChatColor.YELLOW + "Exit");
        backMeta.setLore(backLore);
        backButton.setItemMeta(backMeta);
        return backButton;
      }

      // Reads section 6 of the '#'-separated setting string. Most sections hold three bracketed
      // flag lists followed by three switches, split by '/'; here the lists are place, break and
      // interact. Under a "[1]" switch, entries of "0" are listed in red; otherwise entries of "1"
      // are listed in green. Example: "[1,0]/[0,0]/[1]/[1]/[0]/[0]" shows Place Yes with entry 1
      // red, Break No with nothing, Interact No with entry 0 green.
      public ItemStack setLoreRedstone(String fullString) {
        ProfileData data = new ProfileData(plugin);
        String redstonePart = fullString.split("#")[6];
        String[] redstonePlace = redstonePart.split("/")[0].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] redstoneBreak = redstonePart.split("/")[1].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] redstoneInteract =
            redstonePart.split("/")[2].replace(" ", "").replace("[", "").
                replace("]", "").split(",");
        boolean allRedstonePlace = redstonePart.split("/")[3].equals("[1]");
        boolean allRedstoneBreak = redstonePart.split("/")[4].equals("[1]");
        boolean allRedstoneInteract = redstonePart.split("/")[5].equals("[1]");

        ItemStack redstoneButton = new ItemStack(Material.REDSTONE);
        ItemMeta meta = redstoneButton.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE + "Redstone");
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.GRAY + "Choose what redstone");
        lore.add(ChatColor.GRAY + "can be used by others");

        lore.add("");
        if (allRedstonePlace) {
          lore.add(ChatColor.GRAY + "Place: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Place: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < redstonePlace.length; a++) {
          if (allRedstonePlace) {
            if(redstonePlace[a].equals("0")) {
              // Names are looked up in ProfileData by category 6, list 0 and position a. The last
              // argument is 0 for lists that carry no ids.
              lore.add(ChatColor.RED + data.getItemNameByIndexes(6, 0, a, 0));
            }
          } else {
            if (redstonePlace[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(6, 0, a, 0));
            }
          }
        }
        if (allRedstoneBreak) {
          lore.add(ChatColor.GRAY + "Break: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Break: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < redstoneBreak.length; a++) {
          if (allRedstoneBreak) {
            if(redstoneBreak[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(6, 1, a, 0));
            }
          } else {
            if (redstoneBreak[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(6, 1, a, 0));
            }
          }
        }
        if (allRedstoneInteract) {
          lore.add(ChatColor.GRAY + "Interact: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Interact: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < redstoneInteract.length; a++) {
          if (allRedstoneInteract) {
            if(redstoneInteract[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(6, 2, a, 0));
            }
          } else {
            if (redstoneInteract[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(6, 2, a, 0));
            }
          }
        }
        meta.setLore(lore);
        redstoneButton.setItemMeta(meta);
        return redstoneButton;
      }

      // Section 5 has just two parts, zombie and player damage. Each is true only when it is
      // exactly "[1]".
      public ItemStack setLoreVillagers(String fullString) {
        String villagerPart = fullString.split("#")[5];
        boolean zombie = villagerPart.split("/")[0].equals("[1]");
        boolean player = villagerPart.split("/")[1].equals("[1]");

        ItemStack egg = new ItemStack(Material.MONSTER_EGG);
        SpawnEggMeta meta = (SpawnEggMeta) egg.getItemMeta();
        meta.setSpawnedType(EntityType.VILLAGER);
        String display = ChatColor.BLUE + "Villagers";
        meta.setDisplayName(display);
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.GRAY + "Villager zombie");
        lore.add(ChatColor.GRAY + "or player damage");

        lore.add("");
        if (zombie) {
          lore.add(ChatColor.GRAY + "Zombie: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Zombie: " + ChatColor.RED + "No");
        }

        if (player) {
          lore.add(ChatColor.GRAY + "Player: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Player: " + ChatColor.RED + "No");
        }
        meta.setLore(lore);

        egg.setItemMeta(meta);
        return egg;
      }

      // Section 3. Break and place entries have the form "id@flag", while interact entries are
      // plain flags. Example: break entry "12@0" under a "[1]" switch lists the name for id 12 in
      // red. Entries whose id part is empty are skipped.
      public ItemStack setLoreBlocks(String fullString) {
        ProfileData data = new ProfileData(plugin);
        String blocksPart = fullString.split("#")[3];
        String[] breakBlock = blocksPart.split("/")[0].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] placeBlock = blocksPart.split("/")[1].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] interactBlock =
            blocksPart.split("/")[2].replace(" ", "").replace("[", "").
                replace("]", "").split(",");
        boolean allBreakBlock = blocksPart.split("/")[3].equals("[1]");
        boolean allPlaceBlock = blocksPart.split("/")[4].equals("[1]");
        boolean allInteractBlock = blocksPart.split("/")[5].equals("[1]");

        ItemStack blockButton = new ItemStack(Material.BRICK);
        ItemMeta meta = blockButton.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE + "Blocks");
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.GRAY + "Block break, place");
        lore.add(ChatColor.GRAY + "and interact control");

        lore.add("");
        if (allBreakBlock) {
          lore.add(ChatColor.GRAY + "Break: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Break: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < breakBlock.length; a++) {
          // endsWith reads the flag after '@'. An entry without '@' serves as both its own id and
          // its own flag.
          if(breakBlock[a].split("@")[0].equals("")) continue;
          int id = Integer.parseInt(breakBlock[a].split("@")[0]);
          if (allBreakBlock) {
            if(breakBlock[a].endsWith("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(3, 0, a, id));
            }
          } else {
            if (breakBlock[a].endsWith("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(3, 0, a, id));
            }
          }
        }
        if (allPlaceBlock) {
          lore.add(ChatColor.GRAY + "Build: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Build: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < placeBlock.length; a++) {
          if(placeBlock[a].split("@")[0].equals("")) continue;
          int id = Integer.parseInt(placeBlock[a].split("@")[0]);
          if (allPlaceBlock) {
            if(placeBlock[a].endsWith("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(3, 1, a, id));
            }
          } else {
            if (placeBlock[a].endsWith("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(3, 1, a, id));
            }
          }
        }
        if (allInteractBlock) {
          lore.add(ChatColor.GRAY + "Interact: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Interact: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < interactBlock.length; a++) {
          if (allInteractBlock) {
            if(interactBlock[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(3, 2, a, 0));
            }
          } else {
            if (interactBlock[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(3, 2, a, 0));
            }
          }
        }
        meta.setLore(lore);
        blockButton.setItemMeta(meta);
        return blockButton;
      }

      // Section 2, with arrow, weapon and armor lists. Hiding attributes keeps the sword's stat
      // lines out of the tooltip, so only this lore shows.
      public ItemStack setLorePvp(String fullString) {
        ProfileData data = new ProfileData(plugin);
        String pvpPart = fullString.split("#")[2];
        String[] shootArrow = pvpPart.split("/")[0].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] toolDamage = pvpPart.split("/")[1].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] allowArmor = pvpPart.split("/")[2].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        boolean allShootArrow = pvpPart.split("/")[3].equals("[1]");
        boolean allToolDamage = pvpPart.split("/")[4].equals("[1]");
        boolean allAllowArmor = pvpPart.split("/")[5].equals("[1]");

        ItemStack pvpButton = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = pvpButton.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta.setDisplayName(ChatColor.BLUE + "PvP");
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.GRAY + "Player shoot, hit");
        lore.add(ChatColor.GRAY + "and block control");
        lore.add("");
        if (allShootArrow) {
          lore.add(ChatColor.GRAY + "Arrows: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Arrows: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < shootArrow.length; a++) {
          if(allShootArrow) {
            if(shootArrow[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(2, 0, a, 0));
            }
          }
          else {
            if (shootArrow[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(2, 0, a, 0));
            }
          }
        }
        if (allToolDamage) {
          lore.add(ChatColor.GRAY + "Weapons: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Weapons: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < toolDamage.length; a++) {
          if(allToolDamage) {
            if(toolDamage[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(2, 1, a, 0));
            }
          }
          else {
            if (toolDamage[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(2, 1, a, 0));
            }
          }
        }
        if (allAllowArmor) {
          lore.add(ChatColor.GRAY + "Armor: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Armor: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < allowArmor.length; a++) {
          if (allAllowArmor) {
            if(allowArmor[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(2, 2, a, 0));
            }
          }
          else {
            if (allowArmor[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(2, 2, a, 0));
            }
          }
        }
        meta.setLore(lore);
        pvpButton.setItemMeta(meta);
        return pvpButton;
      }

      // Section 1, with attack, damage and spawn lists. It uses the same exception rule as the
      // other sections and the same category index, 1, as the status flags.
      public ItemStack setLoreHostile(String fullString) {
        ProfileData data = new ProfileData(plugin);
        String hostilePart = fullString.split("#")[1];
        String[] attackHostile = hostilePart.split("/")[0].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] damageHostile = hostilePart.split("/")[1].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] spawnHostile = hostilePart.split("/")[2].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        boolean allAttackHostile = hostilePart.split("/")[3].equals("[1]");
        boolean allDamageHostile = hostilePart.split("/")[4].equals("[1]");
        boolean allSpawnHostile = hostilePart.split("/")[5].equals("[1]");

        ItemStack hostileButton = new ItemStack(Material.SKULL_ITEM);
        ItemMeta meta = hostileButton.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE + "Hostiles");
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.GRAY + "Hostile spawn, attack");
        lore.add(ChatColor.GRAY + "and damage control");
        lore.add("");
        if (allAttackHostile) {
          lore.add(ChatColor.GRAY + "Attack: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Attack: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < attackHostile.length; a++) {
          if (allAttackHostile) {
            if(attackHostile[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(1, 0, a, 0));
            }
          }
          else {
            if (attackHostile[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(1, 0, a, 0));
            }
          }
        }
        if (allDamageHostile) {
          lore.add(ChatColor.GRAY + "Damage: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Damage: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < damageHostile.length; a++) {
          if(allDamageHostile) {
            if(damageHostile[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(1, 1, a, 0));
            }
          }
          else {
            if (damageHostile[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(1, 1, a, 0));
            }
          }
        }
        if (allSpawnHostile) {
          lore.add(ChatColor.GRAY + "Spawn: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Spawn: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < spawnHostile.length; a++) {
          if(allSpawnHostile) {
            if(spawnHostile[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(1, 2, a, 0));
            }
          }
          else {
            if (spawnHostile[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(1, 2, a, 0));
            }
          }
        }
        meta.setLore(lore);
        hostileButton.setItemMeta(meta);
        return hostileButton;
      }

      // Section 0, with kill, interact and spawn lists. Example: "[1,0,1]/[0]/[1]/[1]/[0]/[0]"
      // shows Kill Yes with entry 1 in red, Interact No with nothing listed, and Spawn No with
      // entry 0 in green.
      public ItemStack setLoreAnimals(String fullString) {
        ProfileData data = new ProfileData(plugin);
        String animalPart = fullString.split("#")[0];
        String[] killAnimals = animalPart.split("/")[0].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] interactAnimals = animalPart.split("/")[1].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] spawnAnimals = animalPart.split("/")[2].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        boolean allKillAnimals = animalPart.split("/")[3].equals("[1]");
        boolean allInteractAnimals = animalPart.split("/")[4].equals("[1]");
        boolean allSpawnAnimals = animalPart.split("/")[5].equals("[1]");

        ItemStack animalButton = new ItemStack(Material.LEASH);
        ItemMeta meta = animalButton.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE + "Animals");
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.GRAY + "Animal kill, interact");
        lore.add(ChatColor.GRAY + "and spawn control.");

        lore.add("");
        if (allKillAnimals) {
          lore.add(ChatColor.GRAY + "Kill: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Kill: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < killAnimals.length; a++) {
          if(allKillAnimals) {
            if(killAnimals[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(0, 0, a, 0));
            }
          }
          else {
            if (killAnimals[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(0, 0, a, 0));
            }
          }
        }
        if (allInteractAnimals) {
          lore.add(ChatColor.GRAY + "Interact: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Interact: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < interactAnimals.length; a++) {
          if(allInteractAnimals) {
            if(interactAnimals[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(0, 1, a, 0));
            }
          }
          else {
            if (interactAnimals[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(0, 1, a, 0));
            }
          }
        }
        if (allSpawnAnimals) {
          lore.add(ChatColor.GRAY + "Spawn: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Spawn: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < spawnAnimals.length; a++) {
          if(allSpawnAnimals) {
            if(spawnAnimals[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(0, 2, a, 0));
            }
          }
          else {
            if (spawnAnimals[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(0, 2, a, 0));
            }
          }
        }
        meta.setLore(lore);
        animalButton.setItemMeta(meta);
        return animalButton;
      }

      // Section 4, with throw, brew and effect lists. The potion is tinted and its effect lines
      // are hidden, so the tooltip shows only this lore.
      public ItemStack setLorePotions(String fullString) {
        ProfileData data = new ProfileData(plugin);
        String potionsPart = fullString.split("#")[4];
        String[] trowPotion = potionsPart.split("/")[0].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] brewPotion = potionsPart.split("/")[1].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        String[] effectPotion = potionsPart.split("/")[2].replace(" ", "").
            replace("[", "").replace("]", "").split(",");
        boolean allTrowPotion = potionsPart.split("/")[3].equals("[1]");
        boolean allBrewPotion = potionsPart.split("/")[4].equals("[1]");
        boolean allEffectPotion = potionsPart.split("/")[5].equals("[1]");

        ItemStack potionButton = new ItemStack(Material.POTION);
        PotionMeta meta = (PotionMeta) potionButton.getItemMeta();
        meta.setColor(Color.MAROON);
        meta.setDisplayName(ChatColor.BLUE + "Potions");
        meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.GRAY + "Potion trow and");
        lore.add(ChatColor.GRAY + "damage control");
        lore.add("");
        if (allTrowPotion) {
          lore.add(ChatColor.GRAY + "Trow: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Trow: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < trowPotion.length; a++) {
          if(allTrowPotion) {
            if(trowPotion[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(4, 0, a, 0));
            }
          }
          else {
            if (trowPotion[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(4, 0, a, 0));
            }
          }
        }
        if (allBrewPotion) {
          lore.add(ChatColor.GRAY + "Brew: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Brew: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < brewPotion.length; a++) {
          if(allBrewPotion) {
            if(brewPotion[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(4, 1, a, 0));
            }
          }
          else {
            if (brewPotion[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(4, 1, a, 0));
            }
          }
        }
        if (allEffectPotion) {
          lore.add(ChatColor.GRAY + "Effect: " + ChatColor.GREEN + "Yes");
        } else {
          lore.add(ChatColor.GRAY + "Effect: " + ChatColor.RED + "No");
        }
        lore.add(ChatColor.DARK_GRAY + "Ignored:");
        for (int a = 0; a < effectPotion.length; a++) {
          if (allEffectPotion) {
            if(effectPotion[a].equals("0")) {
              lore.add(ChatColor.RED + data.getItemNameByIndexes(4, 2, a, 0));
            }
          }
          else {
            if (effectPotion[a].equals("1")) {
              lore.add(ChatColor.GREEN + data.getItemNameByIndexes(4, 2, a, 0));
            }
          }
        }
        meta.setLore(lore);
        potionButton.setItemMeta(meta);
        return potionButton;
      }
    };
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Builds the "Select Member" menu from the player's group_members rows: one skull per distinct
   * member, named after the players_info display name and coloured by online state. Slots 0 to 44
   * hold members in first-seen order, 45 holds the door, and 46 to 53 stay empty. The menu opens
   * 10 ticks later on the main thread.
   */
  public void selectMemberForProfile(InventoryClickEvent e) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();

        List<String> valueList = new ArrayList<>();
        List<String> valueList2 = new ArrayList<>();

        List<String> theMembers = new ArrayList<>();

        try {
          MainClass.plugin.openConnection(true,
              "ProfileEvents@selectMemberForProfile1");
          Connection connection = MainClass.plugin.getConnection();

          String sql = "select * from group_members where player = ?";
          PreparedStatement stmt = connection.prepareStatement(sql);
          stmt.setString(1, p);
          ResultSet select = stmt.executeQuery();
          while (select.next()) {
            String valuePlayer = select.getString("player");
            String valueMember = select.getString("member");
            String valueGroup = select.getString("groupid");
            valueList
                .add(valuePlayer + "/" + valueMember + "/" + valueGroup);
          }
          // isAfterLast is read before the result set is closed, because it cannot be queried once
          // closed.
          boolean afterLast = select.isAfterLast();
          select.close();
          stmt.close();
          if (afterLast) {
            // Keeps the first row for each member UUID (the second field) and drops repeats from
            // other groups. Example: member M in groups g1 and g2 leaves the single entry
            // "p/M/g1".
            for (int a = 0; a < valueList.size(); a++) {
              boolean same = false;
              for (int b = 0; b < theMembers.size(); b++) {
                String memberID = theMembers.get(b).split("/")[1];
                String otherID = valueList.get(a).split("/")[1];
                if (memberID.equals(otherID)) {
                  same = true;
                }
              }
              if (same == false) {
                theMembers.add(valueList.get(a));
              }
            }

            //additionally add players_info
            try {
              MainClass.plugin.openConnection(true,
                  "ProfileEvents@selectMemberForProfile2");
              // The second query reuses the connection object obtained for the first one.
              sql = "select * from players_info";
              stmt = connection.prepareStatement(sql);
              select = stmt.executeQuery();
              while (select.next()) {
                String valueUUID = select.getString("uuid");
                String valueDisplay = select.getString("display");
                String valueLast = select.getString("last_online");
                String valueOnline = select.getString("online");
                valueList2
                    .add(valueUUID + "/" + valueDisplay + "/" + valueLast + "/" +
                        valueOnline);
              }
              boolean afterLast2 = select.isAfterLast();
              select.close();
              stmt.close();
              if (afterLast2) {
                for (int c = 0; c < valueList2.size(); c++) {
                  String valueUUID = valueList2.get(c).split("/")[0];
                  String valueName = valueList2.get(c).split("/")[1];
                  String valueLast = valueList2.get(c).split("/")[2];
                  String valueOnline = valueList2.get(c).split("/")[3];
                  // Appends "/display/last_online/online" to the matching member entry, so fields
                  // 3, 4 and 5 become name, last time and online state. Members without a
                  // players_info row keep only three fields.
                  for (int d = 0; d < theMembers.size(); d++) {
                    if (theMembers.get(d).split("/")[1].equals(valueUUID)) {
                      theMembers.set(d,
                          theMembers.get(d) + "/" + valueName + "/" +
                              valueLast + "/" + valueOnline);
                    }
                  }
                }
              }

            } catch (ClassNotFoundException | SQLException e2) {
              e2.printStackTrace();
            }
          }

          ItemStack[] itemstack = null;
          Inventory inventory = null;

          inventory =
              Bukkit.createInventory(null, 54, ChatColor.GRAY +
                  "            Select Member");
          itemstack = new ItemStack[54];

          for (int b = 0; b < itemstack.length; b++) {
            switch (b) {
              case 45: itemstack[b] = setLoreBack(); break;
              // Slots 46 to 53 are skipped explicitly, so the default branch below fills only
              // slots 0 to 44.
              case 53: break;
              case 46: break;
              case 47: break;
              case 48: break;
              case 49: break;
              case 50: break;
              case 51: break;
              case 52: break;
              default:
                // An online value of "0" gives a red name and "Last Logout:"; any other value
                // gives a green name and "Last Login:".
                if (theMembers.size() > b) {
                  List<String> lores = new ArrayList<>();
                  lores.add("");
                  if (theMembers.get(b).split("/")[5].equals("0")) {
                    lores.add(ChatColor.DARK_GRAY + "Last Logout:");
                  } else {
                    lores.add(ChatColor.DARK_GRAY + "Last Login:");
                  }
                  lores.add(ChatColor.GRAY + theMembers.get(b).split("/")[4]);

                  ItemStack notify = new ItemStack(Material.SKULL_ITEM);
                  ItemMeta notifyMeta = notify.getItemMeta();
                  notifyMeta
                      .setDisplayName(notify.getItemMeta().getDisplayName());
                  notify.setItemMeta(notifyMeta);

                  CustomItems customItem = new CustomItems(plugin);
                  // The skull is built from the display name. selectMemberForProfileMember carries
                  // this item into slot 53, and selectMemberForProfileGroup reads the name back
                  // from its title.
                  ItemStack skull =
                      customItem.playersSkull(theMembers.get(b).split("/")[3],
                          1);
                  SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
                  skullMeta.setLore(lores);
                  if (theMembers.get(b).split("/")[5].equals("0")) {
                    skullMeta.setDisplayName(
                        ChatColor.RED + "" + ChatColor.BOLD +
                            theMembers.get(b).split("/")[3]);
                  }
                  else {
                    skullMeta.setDisplayName(
                        ChatColor.GREEN + "" + ChatColor.BOLD +
                            theMembers.get(b).split("/")[3]);
                  }

                  skull.setItemMeta(skullMeta);
                  itemstack[b] = skull;
                }
                break;
            }

          }
          inventory.setContents(itemstack);
          final Inventory currentInventory = inventory;
          Bukkit.getServer().getScheduler()
              .scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                  player.openInventory(currentInventory);
                }
              }, 10L);
        } catch (ClassNotFoundException | SQLException e2) {
          e2.printStackTrace();
        }
      }

      private ItemStack setLoreBack() {
        ItemStack back = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
        ItemMeta meta = back.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE + "Click:");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.YELLOW + "Back");
        lore.add("");
        lore.add(ChatColor.BLUE + "Shift Click:");
        lore.add(ChatColor.YELLOW + "Exit");
        meta.setLore(lore);
        back.setItemMeta(meta);
        return back;
      }
    };
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Handles a click in Select Member. The door returns to the profile options, or closes the menu
   * on shift-click. Any other item opens a "Select Group" menu of the owned groups, with the
   * clicked skull carried into slot 53 and its lore replaced. selectMemberForProfileGroup then
   * reads the member's name from that slot.
   */
  public void selectMemberForProfileMember(InventoryClickEvent e) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();

        ItemStack item = e.getCurrentItem();

        if (item == null || item.getType().equals(Material.AIR) ||
            !item.hasItemMeta()) return;
        ItemMeta meta = item.getItemMeta();
        String member = meta.getDisplayName();
        member = ChatColor.stripColor(member);
        if (member == null) return;

        if (member.equals("Click:")) {
          if (e.isShiftClick()) {
            player.closeInventory();
            return;
          }
          else {
            ProfileMap profileMap = new ProfileMap(plugin);
            profileMap.showScreenProfileOptions(e);
            return;
          }
        }

        member = ChatColor.stripColor(member);
        Inventory inventory = Bukkit.createInventory(null, 54,
            ChatColor.GRAY + "            Select Group");
        ItemStack[] content = inventory.getContents();

        List<String> claimedChunks = MainClass.allClaimedChunks;
        List<String> sortedGroups = new ArrayList<>();

        for (int a = 0; a < claimedChunks.size(); a++) {
          String playerID = claimedChunks.get(a).split("/")[3];
          if (playerID.equals(p)) {
            sortedGroups.add(claimedChunks.get(a));
          }
        }

        for (int a = 0; a < content.length; a++) {
          switch (a) {
            case 45:
              content[a] = setLoreBack();
              break;
            case 53:
              // The clicked stack itself is edited and placed in slot 53; its title, the member's
              // name, is left unchanged.
              ItemStack currentItem = e.getCurrentItem();
              ItemMeta currentMeta = currentItem.getItemMeta();
              List<String> currentLore = new ArrayList<>();
              currentLore.add("");
              currentLore.add(ChatColor.GRAY + "What ya doin ?");
              currentMeta.setLore(currentLore);
              currentItem.setItemMeta(currentMeta);
              content[a] = currentItem;
              break;
            default:
              if (sortedGroups.size() > a && a < 45) {
                content[a] =
                    setLoreGroup(sortedGroups.get(a), a);
              }
              break;
          }
        }

        Bukkit.getServer().getScheduler()
            .scheduleSyncDelayedTask(plugin, new Runnable() {
              @Override
              public void run() {
                inventory.setContents(content);
                player.openInventory(inventory);
              }
            }, 1L);
      }

      // Builds the same group button as in selectGroupForProfile, so "Group: N" numbering follows
      // the order of sortedGroups above.
      private ItemStack setLoreGroup(String sortedGroups, int index) {

        String groupID = sortedGroups.split("/")[0];
        String dataChunks = sortedGroups.split("/")[1];
        String dataWorld = sortedGroups.split("/")[2];
        String dataSetting = sortedGroups.split("/")[4];

        boolean active = false;
        if(dataSetting.startsWith("1#")) {
          active = true;
        }


        String[] chunkList = dataChunks.split(",");
        int amount = chunkList.length;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(groupID));
        Date date = cal.getTime();
        DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
        DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
        String dataDate = formatter1.format(date);
        String dataTime = formatter2.format(date);

        ItemStack group = new ItemStack(Material.DAYLIGHT_DETECTOR);
        ItemMeta meta = group.getItemMeta();
        meta.setDisplayName(
            "" + ChatColor.GRAY + "Group: " + (index + 1));
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.BLUE + "Chunks: " + ChatColor.YELLOW + amount);
        lore.add(ChatColor.BLUE + "World: " + ChatColor.YELLOW + dataWorld);
        lore.add("");
        lore.add(ChatColor.DARK_GRAY + dataDate);
        lore.add(ChatColor.GRAY + dataTime);
        if (active) {
          lore.add("");
          lore.add(ChatColor.DARK_GRAY + "Last Used");
        }
        meta.setLore(lore);
        group.setItemMeta(meta);
        return group;
      }

      private ItemStack setLoreBack() {
        ItemStack back = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
        ItemMeta meta = back.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE + "Click:");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.YELLOW + "Back");
        lore.add("");
        lore.add(ChatColor.BLUE + "Shift Click:");
        lore.add(ChatColor.YELLOW + "Exit");
        meta.setLore(lore);
        back.setItemMeta(meta);
        return back;
      }
    };
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Handles a group click in Select Group. The member name is read from the skull in slot 53 and
   * resolved to a UUID through stored names. ProfileDatabase then creates settings for that member
   * and group from the active profile. The door returns to the member list, or closes the menu on
   * shift-click.
   */
  public void selectMemberForProfileGroup(InventoryClickEvent e) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        PlayerHelpers playerHelper = new PlayerHelpers(plugin);
        ProfileDatabase profileDatabase = new ProfileDatabase(plugin);
        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();

        final Inventory inventory =
            e.getClickedInventory();
        ItemStack[] content = inventory.getContents();
        // Slot 53 is read before the clicked item is checked, so every click on this screen needs
        // a named item in that slot.
        ItemStack memberSkull = content[53];
        ItemMeta memberMeta = memberSkull.getItemMeta();
        String member =
            ChatColor.stripColor(memberMeta.getDisplayName());

        ItemStack item = e.getCurrentItem();
        if (item == null || item.getType().equals(Material.AIR)) return;
        ItemMeta meta = item.getItemMeta();
        String group = meta.getDisplayName();
        group = ChatColor.stripColor(group);
        if (group == null) return;

        if (group.equals("Click:")) {
          if (e.isShiftClick()) {
            player.closeInventory();
            return;
          }
          else {
            selectMemberForProfile(e);
            return;
          }
        }

        if (group.startsWith("Group:")) {
          group = group.replace("Group: ", "");

          List<String> claimedChunks = MainClass.allClaimedChunks;
          List<String> sortedGroups = new ArrayList<>();

          for (int a = 0; a < claimedChunks.size(); a++) {
            String playerID = claimedChunks.get(a).split("/")[3];
            if (playerID.equals(p)) {
              sortedGroups.add(claimedChunks.get(a));
            }
          }

          // Example: "Group: 2" selects sortedGroups.get(1), matching the menu built in
          // selectMemberForProfileMember.
          int index = Integer.parseInt(group);

          String currentGroup = sortedGroups.get(index - 1);

          String memberID =
              playerHelper.getPlayerIDFromStoredName(member,
                  "ProfileEvents@selectMemberForProfileGroup");
          // The value from getCurrentActiveProfileID is passed unchanged here, while other callers
          // in this class split it on '/' or '&'.
          String profileID = profileDatabase.getCurrentActiveProfileID(e);
          String groupID = currentGroup.split("/")[0];

          profileDatabase.createMemberSettingsFromProfile(memberID, profileID,
              groupID, p);

          //briefly clear the clicked slot to refresh the item
          ItemStack currentItem = e.getCurrentItem();
          e.getClickedInventory().setItem(e.getSlot(), new ItemStack(Material.AIR));
          try {
            Thread.sleep(200);
          } catch (InterruptedException e1) {
            e1.printStackTrace();
          }
          // Restores the same stack captured before the slot was cleared, 200 ms later.
          e.getClickedInventory().setItem(e.getSlot(), currentItem);
        }
      }
    };
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Lists the owned groups in which a member has non-empty rules. replace is the member's display
   * name, looked up in players_info. group_members rows for this player and member whose rules are
   * not "[]" supply group ids, which are matched against the first field of the player's claimed
   * entries. The "Profiles for: name" menu opens one tick later; remove switches the action text
   * on each button.
   */
  public void showActiveProfilesOfMember(InventoryClickEvent e, String replace, boolean remove) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();

        String memberUUID = null;

        // SELECT MEMBER UUID

        List<String> valueList = new ArrayList<>();

        try {
          MainClass.plugin.openConnection(true,
              "ProfileEvents@showActiveProfilesOfMember1");
          Connection connection = MainClass.plugin.getConnection();

          String sql = "select * from players_info";
          PreparedStatement stmt = connection.prepareStatement(sql);
          ResultSet select = stmt.executeQuery();
          stmt.closeOnCompletion();
          while (select.next()) {
            String valueUUID = select.getString("uuid");
            String valueDisplay = select.getString("display");
            valueList.add(valueUUID + "/" + valueDisplay);
          }
          if (select.isAfterLast()) {
            stmt.closeOnCompletion();
            for (int a = 0; a < valueList.size(); a++) {
              String valueName = valueList.get(a).split("/")[1];
              // The last row whose display equals replace wins. With no match, memberUUID stays
              // null, and the next query binds NULL, which matches no row under SQL equality.
              if (valueName.equals(replace)) {
                memberUUID = valueList.get(a).split("/")[0];
              }
            }
          }
          valueList.clear();
        } catch (ClassNotFoundException | SQLException e2) {
          e2.printStackTrace();
        }

        // SELECT ALL SELECTED MEMBER GROUP IDS
        List<String> fullList = new ArrayList<>();

        try {
          MainClass.plugin.openConnection(true,
              "ProfileEvent@showActiveProfilesOfMember2");
          Connection connection = MainClass.plugin.getConnection();

          String sql =
              "select * from group_members where player = ? and member = ?";
          PreparedStatement stmt = connection.prepareStatement(sql);
          stmt.setString(1, p);
          stmt.setString(2, memberUUID);
          ResultSet select = stmt.executeQuery();
          stmt.closeOnCompletion();
          while (select.next()) {
            fullList.add(select.getString("rules") + "%" +
                select.getString("groupid"));
          }
          if (select.isAfterLast()) {
            stmt.closeOnCompletion();
            for (int a = 0; a < fullList.size(); a++) {
              String ids = null;
              // split drops the trailing empty part of "rules%", so an empty groupid leaves one
              // part and ids becomes "".
              if (!(fullList.get(a).split("%").length < 2)) {
                ids = fullList.get(a).split("%")[1];
              }
              else {
                ids = "";
              }
              String rules = fullList.get(a).split("%")[0];
              // "[]" is what inventoryMemberProfileGroupScreen writes on removal, so removed
              // groups drop out of this list.
              if (!rules.equals("[]")) {
                valueList.add(ids);
              }
            }
          }

        } catch (ClassNotFoundException | SQLException e2) {
          e2.printStackTrace();
        }

        try {
          Thread.sleep(100);
        } catch (InterruptedException e1) {
          e1.printStackTrace();
        }

        // SELECT ALL CHUNKS THAT BELONG
        List<String> claimedChunks = new ArrayList<>();

        // Keeps the order of MainClass.allClaimedChunks, which sets the "Group: N" numbers shown.
        for (int a = 0; a < MainClass.allClaimedChunks.size(); a++) {
          String playerID =
              MainClass.allClaimedChunks.get(a).split("/")[3];
          String groupID = MainClass.allClaimedChunks.get(a).split("/")[0];
          if (playerID.equals(p)) {
            if (valueList.contains(groupID)) {
              claimedChunks.add(MainClass.allClaimedChunks.get(a));
            }
          }
        }

        Inventory inventory = Bukkit.createInventory(null, 54,
            ChatColor.GRAY + "Profiles for: " + replace);
        ItemStack[] content = new ItemStack[54];

        for (int a = 0; a < content.length; a++) {
          switch (a) {
            case 45:
              content[a] = setLoreBack();
              break;
            default:
              if (a < 45) {
                if (claimedChunks.size() > a) {
                  content[a] =
                      setLoreGroup(claimedChunks.get(a), a, remove);
                }
              }
              break;
          }
        }
        inventory.setContents(content);

        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
          @Override
          public void run() {
            player.openInventory(inventory);
          }
        }, 1L);
      }

      // The lore is read back by position in inventoryMemberProfileGroupScreen: index 5 holds the
      // action text, 7 the date and 8 the time. Changing the line order breaks that lookup.
      private ItemStack setLoreGroup(String string, int i, boolean remove) {
        String chunkID = string.split("/")[0];
        String chunkRow = string.split("/")[1];
        int chunkAmount = chunkRow.split(",").length;
        String world = string.split("/")[2];
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(chunkID));
        Date date = cal.getTime();
        DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy");
        DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
        String dateFormatted1 = formatter1.format(date);
        String dateFormatted2 = formatter2.format(date);
        ItemStack item = new ItemStack(Material.DAYLIGHT_DETECTOR);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();
        meta.setDisplayName(ChatColor.GRAY + "Group: " + (i + 1));
        lore.add("");
        lore.add(ChatColor.BLUE + "Chunks: " + ChatColor.YELLOW + chunkAmount);
        lore.add(ChatColor.BLUE + "World: " + ChatColor.YELLOW + world);
        lore.add("");
        lore.add(ChatColor.BLUE + "Click:");
        if(remove) {
          lore.add(ChatColor.YELLOW + "Remove Setting");
        } else {
          lore.add(ChatColor.YELLOW + "View Settings");
        }
        lore.add("");
        lore.add(ChatColor.DARK_GRAY + dateFormatted1);
        lore.add(ChatColor.GRAY + dateFormatted2);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
      }

      private ItemStack setLoreBack() {
        List<String> lores = new ArrayList<>();
        ItemStack item = new ItemStack(Material.DARK_OAK_DOOR_ITEM);
        ItemMeta itemMeta = item.getItemMeta();
        String itemDisplay = ChatColor.BLUE + "Click:";
        lores.add(ChatColor.YELLOW + "Back");
        lores.add("");
        lores.add(ChatColor.BLUE + "Shift Click:");
        lores.add(ChatColor.YELLOW + "Exit");
        itemMeta.setLore(lores);
        itemMeta.setDisplayName(itemDisplay);
        item.setItemMeta(itemMeta);
        return item;
      }
    };
    r.runTaskAsynchronously(plugin);
  }

  /**
   * Handles clicks in the "Profiles for: name" menu and in the settings view opened from it. The
   * door goes back one level. A group button is traced to its group_members row through the date
   * and time in its lore. That row's rules are then either cleared to "[]" and the list redrawn in
   * remove mode, or shown through showSettingForProfile.
   */
  public void inventoryMemberProfileGroupScreen(InventoryClickEvent e) {
    BukkitRunnable r = new BukkitRunnable() {
      public void run() {
        Inventory inventory = e.getClickedInventory();

        String title = inventory.getTitle();
        title = ChatColor.stripColor(title);

        // The member's display name is recovered from the title set in showActiveProfilesOfMember.
        // showSettingForProfile reuses that same inventory, so the title survives there too.
        String member = title.replace("Profiles for: ", "");

        boolean backOne = false;

        // A lead in slot 19 is the animals button of showSettingForProfile. Its presence sends the
        // door back to the group list instead of the member options.
        ItemStack checkItem = inventory.getItem(19);
        if(checkItem != null) {
          if(checkItem.getType().equals(Material.LEASH)) backOne = true;
        }

        Player player = (Player) e.getWhoClicked();
        String p = player.getUniqueId().toString();

        ItemStack item = e.getCurrentItem();
        if (item == null || item.getType().equals(Material.AIR))
          return;
        ItemMeta meta = item.getItemMeta();
        String display = meta.getDisplayName();
        display = ChatColor.stripColor(display);

        List<String> lore = meta.getLore();

        if (display == null) return;

        String key = display;
        switch (key) {
          case "Click:":
            if (e.isShiftClick()) {
              player.closeInventory();
            } else {
              MemberMap memberMap = new MemberMap(plugin);
              ProfileEvents profileEvent = new ProfileEvents(plugin);
              if(backOne) {
                profileEvent.showActiveProfilesOfMember(e, member, false);
              } else {
                memberMap.showMemberOptions(e, member);
              }
            }
            break;
          case "":
            break;
        }

        if (display.startsWith("Group: ")) {
          lore = meta.getLore();
          // Indices 7, 8 and 5 follow the layout built by setLoreGroup in
          // showActiveProfilesOfMember.
          String dateLore = ChatColor.stripColor(lore.get(7));
          String timeLore = ChatColor.stripColor(lore.get(8));

          String option = lore.get(5);
          option = ChatColor.stripColor(option);

          boolean removeSetting = false;
          if(option.equals("Remove Setting")) removeSetting = true;

          Calendar cal = Calendar.getInstance();
          // Parsing "d MMM yyyy HH:mm:ss" with the default locale and time zone reverses the two
          // lore formats, but only to whole seconds. A successful parse therefore yields a chunkID
          // ending in "000".
          DateFormat formatter1 = new SimpleDateFormat("d MMM yyyy HH:mm:ss");
          Date date = null;
          try {
            date = formatter1.parse(dateLore + " " + timeLore);
          } catch (ParseException e1) {
            e1.printStackTrace();
          }
          cal.setTime(date);
          String chunkID =
              Long.toString((cal.getTimeInMillis()));

          String memberID = null;

          try {
            MainClass.plugin.openConnection(true,
                "ProfileEvents@inventoryMemberProfileGroupScreen1");
            Connection connection = MainClass.plugin.getConnection();

            // If several players share the display name, the last row read provides memberID.
            String sql = "select * from players_info where display = ?";
            PreparedStatement stmt = connection.prepareStatement(sql);
            stmt.setString(1, member);
            ResultSet select = stmt.executeQuery();
            stmt.closeOnCompletion();
            while (select.next()) {
              memberID = select.getString("uuid");
            }
            if (select.isAfterLast()) {
              stmt.closeOnCompletion();

              List<String> valueList = new ArrayList<>();
              List<String> settingListRaw = new ArrayList<>();

              sql = "select * from group_members where player = ? and member = ?";
              stmt = connection.prepareStatement(sql);
              stmt.setString(1, p); stmt.setString(2, memberID);
              select = stmt.executeQuery();
              stmt.closeOnCompletion();
              while (select.next()) {
                String groupID = select.getString("groupid");
                // Only group ids longer than 8 characters are kept. settingListRaw is filled in
                // step, so both lists share the same indices.
                if(groupID.length() > 8) {
                  valueList.add(groupID);
                  settingListRaw.add(select.getString("rules"));
                }
              }
              if(select.isAfterLast()) {
                stmt.closeOnCompletion();

                int index = 0;
                for(int a=0; a<valueList.size(); a++) {
                  String valueID = valueList.get(a);
                  // Drops the last three digits and appends "000" so the comparison works at
                  // second precision. Example: group id "123456789123" becomes "123456789000" and
                  // matches a lore time that parses to that value. With no match, index stays 0
                  // and the first kept row is used.
                  valueID = valueID.substring(0, valueID.length() -3);
                  if((valueID + "000").equals(chunkID)) {
                    index = a;
                  }
                }

                List<String> settingList = new ArrayList<>();
                settingList.add(settingListRaw.get(index));

                String removeProfileID = valueList.get(index);
                // Brackets and spaces are stripped from the stored group id before it is used as
                // the update key.
                removeProfileID = removeProfileID.replace("[", "").replace(" ", "").replace("]","");

                if(removeSetting) {
                  try {
                    connection = MainClass.plugin.getConnection();
                    // Clears the rules rather than deleting the row. showActiveProfilesOfMember
                    // skips rules of "[]", so the group disappears from the redrawn list.
                    sql = "update group_members set rules = '[]' where groupid = ? and player = ? and member = ?";
                    PreparedStatement preparedStatement =
                        connection.prepareStatement(sql);
                    preparedStatement.setString(1, removeProfileID);
                    preparedStatement.setString(2, p);
                    preparedStatement.setString(3, memberID);
                    preparedStatement.executeUpdate();
                    preparedStatement.closeOnCompletion();
                  } catch (SQLException e2) {
                    e2.printStackTrace();
                  }
                  showActiveProfilesOfMember(e, member, true);
                } else {
                  // settingList holds the member's stored rules, which are shown in place of the
                  // active profile's own setting string.
                  showSettingForProfile(e, true, settingList);
                }
              }
            }
          } catch (ClassNotFoundException | SQLException e2) {
            e2.printStackTrace();
          }
        }
      }
    };
    r.runTaskAsynchronously(plugin);
  }

}
