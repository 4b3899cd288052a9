/*
 * Writes a Yes/No state into the lore of redstone menu icons, taking it from a settings row
 * string, and reads those states back off the icons as a bracketed string. prepareRedstoneStuff
 * splits the row on "/" and ",". The exact menu title then decides which array slots get a
 * "Current Setting" line, or a summary block, and each changed item is put into the same slot of
 * the given inventory. getPositionSetting walks a fixed list of slots chosen by a position number,
 * strips colour from one lore line per item and appends 0 for "No" or 1 for anything else. Both
 * methods depend on the same slot layout, so a slot moved in one must also be moved in the other.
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
 * Keeps no menu state between calls. Each call works only on the arrays, inventory, builder and
 * strings passed to it, so calls for different menus do not affect one another through this
 * object.
 */
public class SettingsRedstone
{

    /**
     * Plugin instance given at construction and kept for the life of this object.
     */
    MainClass plugin;


    /**
     * Stores only the plugin reference. No parsing or item work happens until one of the methods
     * is called.
     */
    public SettingsRedstone( MainClass plugin )
    {
        this.plugin = plugin;
    }


    /**
     * Fills the lore of one redstone menu and returns the same array it was given. All six "/"
     * segments of redstoneSettingRow are read before the title is checked, and so are all 24 comma
     * entries of the first two segments. A short row therefore throws
     * ArrayIndexOutOfBoundsException even on the summary screen. The title picks which slots are
     * touched; chunkCount and profile are read only by the default summary branch. Items are
     * changed in place through setItemMeta and also written into inventory at the same slot
     * numbers.
     */
    @SuppressWarnings( "deprecation" )
    public ItemStack[] prepareRedstoneStuff( ItemStack[] itemStack, String redstoneSettingRow, String title, int chunkCount, boolean profile, Inventory inventory )
    {

        // Row layout: place/break/interact specific lists, then place-all/break-all/interact-all flags; "0" means disabled
        String placeSpecificRedstoneSettings;
        // These flags are declared in a different order from the row. Each flag is tied to the
        // index in its own assignment below: daylightsensor is entry 8, trappedchest entry 19 and
        // redstone entry 23. A flag is true when its entry is exactly "0", and every branch shows
        // true as a red "No".
        boolean redstonePlaceSetting, stonepressurePlaceSetting, woodenpressurePlaceSetting, ironpressurePlaceSetting, goldpressurePlaceSetting, stonebuttonPlaceSetting, leverPlaceSetting, tripwirePlaceSetting, hopperPlaceSetting, trappedchestPlaceSetting, woodenbuttonPlaceSetting, diodePlaceSetting, comparatorPlaceSetting, dispenserPlaceSetting, torchPlaceSetting, redstonelampPlaceSetting, pistonnormalPlaceSetting, pistonstickyPlaceSetting, dropperPlaceSetting, observerPlaceSetting, redstoneblockPlaceSetting, irontrapdoorPlaceSetting, irondoorPlaceSetting, daylightsensorPlaceSetting;

        // Segment 0 holds the 24 place entries. String.split drops trailing empty strings, so
        // "a/b/c/0/1/" gives only five segments, and reading segment 5 further down then throws.
        placeSpecificRedstoneSettings = redstoneSettingRow.split( "/" )[0];
        // The segment is split again on each line, so every line checks only its own index. With a
        // segment starting "0,1,1" this entry is "0", the flag becomes true and this icon later
        // shows "No". Text such as " 0" or "00" is not equal to "0" and counts as "Yes".
        stonepressurePlaceSetting = placeSpecificRedstoneSettings.split( "," )[0].equals( "0" );
        woodenpressurePlaceSetting = placeSpecificRedstoneSettings.split( "," )[1].equals( "0" );
        ironpressurePlaceSetting = placeSpecificRedstoneSettings.split( "," )[2].equals( "0" );
        goldpressurePlaceSetting = placeSpecificRedstoneSettings.split( "," )[3].equals( "0" );
        stonebuttonPlaceSetting = placeSpecificRedstoneSettings.split( "," )[4].equals( "0" );
        leverPlaceSetting = placeSpecificRedstoneSettings.split( "," )[5].equals( "0" );
        tripwirePlaceSetting = placeSpecificRedstoneSettings.split( "," )[6].equals( "0" );
        hopperPlaceSetting = placeSpecificRedstoneSettings.split( "," )[7].equals( "0" );
        // Entry 8 of the place list feeds the daylightsensor flag. Entry 8 of the interact list,
        // read later, belongs to the trappedchest icon, so the two lists number their items
        // differently.
        daylightsensorPlaceSetting = placeSpecificRedstoneSettings.split( "," )[8].equals( "0" );
        woodenbuttonPlaceSetting = placeSpecificRedstoneSettings.split( "," )[9].equals( "0" );
        redstonelampPlaceSetting = placeSpecificRedstoneSettings.split( "," )[10].equals( "0" );
        // Entries 11 and 12 feed the two piston flags, which are drawn side by side in slots 29
        // and 30.
        pistonnormalPlaceSetting = placeSpecificRedstoneSettings.split( "," )[11].equals( "0" );
        pistonstickyPlaceSetting = placeSpecificRedstoneSettings.split( "," )[12].equals( "0" );
        dispenserPlaceSetting = placeSpecificRedstoneSettings.split( "," )[13].equals( "0" );
        dropperPlaceSetting = placeSpecificRedstoneSettings.split( "," )[14].equals( "0" );
        observerPlaceSetting = placeSpecificRedstoneSettings.split( "," )[15].equals( "0" );
        redstoneblockPlaceSetting = placeSpecificRedstoneSettings.split( "," )[16].equals( "0" );
        irontrapdoorPlaceSetting = placeSpecificRedstoneSettings.split( "," )[17].equals( "0" );
        irondoorPlaceSetting = placeSpecificRedstoneSettings.split( "," )[18].equals( "0" );
        // Place entry 19 is the trappedchest flag. In the place and break menus it is drawn in
        // slot 39, not slot 23 as in the interact menu.
        trappedchestPlaceSetting = placeSpecificRedstoneSettings.split( "," )[19].equals( "0" );
        diodePlaceSetting = placeSpecificRedstoneSettings.split( "," )[20].equals( "0" );
        comparatorPlaceSetting = placeSpecificRedstoneSettings.split( "," )[21].equals( "0" );
        torchPlaceSetting = placeSpecificRedstoneSettings.split( "," )[22].equals( "0" );
        // Entry 23 is the last of the 24 place entries, so the place segment needs at least 24
        // comma-separated values. A segment of 23 values, or one whose 24th value is empty and
        // gets dropped by split (for example ending "...,1,"), throws here.
        redstonePlaceSetting = placeSpecificRedstoneSettings.split( "," )[23].equals( "0" );


        String breakSpecificRedstoneSettings;
        // Break flags use the same index order as the place flags, so both segments can share one
        // layout and be drawn into the same slots.
        boolean redstoneBreakSetting, stonepressureBreakSetting, woodenpressureBreakSetting, ironpressureBreakSetting, goldpressureBreakSetting, stonebuttonBreakSetting, leverBreakSetting, tripwireBreakSetting, hopperBreakSetting, trappedchestBreakSetting, woodenbuttonBreakSetting, diodeBreakSetting, comparatorBreakSetting, dispenserBreakSetting, torchBreakSetting, redstonelampBreakSetting, pistonnormalBreakSetting, pistonstickyBreakSetting, dropperBreakSetting, observerBreakSetting, redstoneblockBreakSetting, irontrapdoorBreakSetting, irondoorBreakSetting, daylightsensorBreakSetting;

        // Segment 1 holds the 24 break entries. Like segment 0, it is split on commas once per
        // flag.
        breakSpecificRedstoneSettings = redstoneSettingRow.split( "/" )[1];
        // Entry 0 of the break list. The flag is true, and shown as "No", only when the entry is
        // exactly "0".
        stonepressureBreakSetting = breakSpecificRedstoneSettings.split( "," )[0].equals( "0" );
        woodenpressureBreakSetting = breakSpecificRedstoneSettings.split( "," )[1].equals( "0" );
        ironpressureBreakSetting = breakSpecificRedstoneSettings.split( "," )[2].equals( "0" );
        goldpressureBreakSetting = breakSpecificRedstoneSettings.split( "," )[3].equals( "0" );
        stonebuttonBreakSetting = breakSpecificRedstoneSettings.split( "," )[4].equals( "0" );
        leverBreakSetting = breakSpecificRedstoneSettings.split( "," )[5].equals( "0" );
        tripwireBreakSetting = breakSpecificRedstoneSettings.split( "," )[6].equals( "0" );
        hopperBreakSetting = breakSpecificRedstoneSettings.split( "," )[7].equals( "0" );
        // Entry 8 again feeds the daylightsensor flag, matching the place list position for
        // position.
        daylightsensorBreakSetting = breakSpecificRedstoneSettings.split( "," )[8].equals( "0" );
        woodenbuttonBreakSetting = breakSpecificRedstoneSettings.split( "," )[9].equals( "0" );
        redstonelampBreakSetting = breakSpecificRedstoneSettings.split( "," )[10].equals( "0" );
        pistonnormalBreakSetting = breakSpecificRedstoneSettings.split( "," )[11].equals( "0" );
        pistonstickyBreakSetting = breakSpecificRedstoneSettings.split( "," )[12].equals( "0" );
        dispenserBreakSetting = breakSpecificRedstoneSettings.split( "," )[13].equals( "0" );
        dropperBreakSetting = breakSpecificRedstoneSettings.split( "," )[14].equals( "0" );
        observerBreakSetting = breakSpecificRedstoneSettings.split( "," )[15].equals( "0" );
        redstoneblockBreakSetting = breakSpecificRedstoneSettings.split( "," )[16].equals( "0" );
        irontrapdoorBreakSetting = breakSpecificRedstoneSettings.split( "," )[17].equals( "0" );
        irondoorBreakSetting = breakSpecificRedstoneSettings.split( "," )[18].equals( "0" );
        trappedchestBreakSetting = breakSpecificRedstoneSettings.split( "," )[19].equals( "0" );
        diodeBreakSetting = breakSpecificRedstoneSettings.split( "," )[20].equals( "0" );
        comparatorBreakSetting = breakSpecificRedstoneSettings.split( "," )[21].equals( "0" );
        torchBreakSetting = breakSpecificRedstoneSettings.split( "," )[22].equals( "0" );
        // Last break entry, index 23. A break segment with fewer than 24 values throws here even
        // when the title belongs to an unrelated menu, because parsing runs before the switch.
        redstoneBreakSetting = breakSpecificRedstoneSettings.split( "," )[23].equals( "0" );


        String interactSpecificRedstoneSettings;
        // Interact entries stay as raw strings rather than flags and are compared with "0" only
        // inside the interact branch. Fifteen names are declared, matching indices 0 to 14 of
        // segment 2.
        String stonepressureInteractSetting, woodenpressureInteractSetting, ironpressureInteractSetting, goldpressureInteractSetting, stonebuttonInteractSetting, leverInteractSetting, tripwireInteractSetting, hopperInteractSetting, trappedchestInteractSetting, woodenbuttonInteractSetting, diodeInteractSetting, comparatorInteractSetting, dispenserInteractSetting, dropperInteractSetting, observerInteractSetting;

        // Segment 2 is taken out here but split on commas only inside the interact branch. Its
        // entry count is checked only when an interact menu is drawn, and other menus never look
        // at its contents.
        interactSpecificRedstoneSettings = redstoneSettingRow.split( "/" )[2];


        // The three all-flags come from single-value segments, not comma lists.
        boolean placeAllRedstoneSetting, breakAllRedstoneSetting, interactAllRedstoneSetting;

        // Exactly "0" turns the matching all-flag on, which is shown as "No". A row ending
        // "/0/1/1" shows place-all No, break-all Yes and interact-all Yes.
        placeAllRedstoneSetting = redstoneSettingRow.split( "/" )[3].equals( "0" );
        breakAllRedstoneSetting = redstoneSettingRow.split( "/" )[4].equals( "0" );
        // Segment 5 is the last one read, so the row needs at least six segments after trailing
        // empties are dropped. Any segments after the sixth are ignored.
        interactAllRedstoneSetting = redstoneSettingRow.split( "/" )[5].equals( "0" );


        // Item, meta and lore locals are declared once and assigned separately in each branch. One
        // name can point at different slots in different branches: diodeItem is slot 29 in the
        // interact menu but slot 40 in the place and break menus.
        ItemStack stonepressureItem, woodenpressureItem, ironpressureItem, goldpressureItem, stonebuttonItem, woodenbuttonItem, leverItem, tripwireItem, hopperItem, trappedchestItem, diodeItem, comparatorItem, torchItem, redstoneOreItem, redstoneLampItem, pistonNormalItem, pistonStickyItem, dispenserItem, dropperItem, daylightSensorItem, observerItem, redstoneBlockItem, ironTrapdoorItem, ironDoorItem, redstoneItem, placeAllRedstoneItem, breakRedstoneItem, interactAllRedstoneItem;
        ItemMeta stonepressureMeta, woodenpressureMeta, ironpressureMeta, goldpressureMeta, stonebuttonMeta, woodenbuttonMeta, leverMeta, tripwireMeta, hopperMeta, trappedchestMeta, diodeMeta, comparatorMeta, torchMeta, redstoneOreMeta, redstoneLampMeta, pistonNormalMeta, pistonStickyMeta, dispenserMeta, dropperMeta, daylightSensorMeta, observerMeta, redstoneBlockMeta, ironTrapdoorMeta, ironDoorMeta, redstoneMeta, placeAllRedstoneMeta, breakRedstoneMeta, interactAllRedstoneMeta;
        List<String> stonepressureLore, woodenpressureLore, ironpressureLore, goldpressureLore, stonebuttonLore, woodenbuttonLore, leverLore, tripwireLore, hopperLore, trappedchestLore, diodeLore, comparatorLore, torchLore, redstoneOreLore, redstoneLampLore, pistonNormalLore, pistonStickyLore, dispenserLore, dropperLore, daylightSensorLore, observerLore, redstoneBlockLore, ironTrapdoorLore, ironDoorLore, redstoneLore, placeAllRedstoneLore, breakRedstoneLore, interactAllRedstoneLore;


        // The title must match a case string exactly, leading spaces included. Any other title,
        // including one with different padding, goes to the default summary branch.
        switch ( title )
        {

            // No statements sit under this label, so the plain settings title falls through and is
            // drawn exactly like the profile settings title.
            case "          Redstone Settings":

            case "      Redstone Profile Settings":
                // Slot 29 carries the place-all toggle, whose state comes from segment 3.
                placeAllRedstoneItem = itemStack[29];

                // Lore is read from the item's existing meta and extended, so the item must
                // already have a lore list. The two new lines go after whatever description it
                // already holds.
                placeAllRedstoneMeta = placeAllRedstoneItem.getItemMeta();
                placeAllRedstoneLore = placeAllRedstoneMeta.getLore();
                // A gray colour code with no text, giving a visually empty separator before the
                // state line.
                placeAllRedstoneLore.add( ChatColor.GRAY + "" );
                // A true flag (entry "0") shows red "No" and a false flag shows green "Yes". The
                // "Current Setting: " prefix is the exact text getPositionSetting strips when it
                // reads the state back.
                if ( placeAllRedstoneSetting )
                    placeAllRedstoneLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    placeAllRedstoneLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                // Meta changes take effect only after setLore stores the list on the meta and
                // setItemMeta stores the meta on the stack. The stack in itemStack is the same
                // object, so the returned array also holds the new lore.
                placeAllRedstoneMeta.setLore( placeAllRedstoneLore );
                placeAllRedstoneItem.setItemMeta( placeAllRedstoneMeta );
                // Inventory slot numbers match the array indices, so the updated icon appears in
                // the slot it was read from.
                inventory.setItem( 29, placeAllRedstoneItem );

                // Slot 31 carries the break-all toggle from segment 4, using the same append
                // pattern as slot 29.
                breakRedstoneItem = itemStack[31];

                breakRedstoneMeta = breakRedstoneItem.getItemMeta();
                breakRedstoneLore = breakRedstoneMeta.getLore();
                breakRedstoneLore.add( ChatColor.GRAY + "" );
                // Break-all true, meaning segment 4 was "0", shows "No".
                if ( breakAllRedstoneSetting )
                    breakRedstoneLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    breakRedstoneLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                breakRedstoneMeta.setLore( breakRedstoneLore );
                breakRedstoneItem.setItemMeta( breakRedstoneMeta );
                inventory.setItem( 31, breakRedstoneItem );

                // Slot 33 carries the interact-all toggle from segment 5. This branch appends
                // rather than replaces, so drawing the same array twice leaves two
                // blank-plus-state pairs on each of the three toggles.
                interactAllRedstoneItem = itemStack[33];

                interactAllRedstoneMeta = interactAllRedstoneItem.getItemMeta();
                interactAllRedstoneLore = interactAllRedstoneMeta.getLore();
                interactAllRedstoneLore.add( ChatColor.GRAY + "" );
                if ( interactAllRedstoneSetting )
                    interactAllRedstoneLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    interactAllRedstoneLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                interactAllRedstoneMeta.setLore( interactAllRedstoneLore );
                interactAllRedstoneItem.setItemMeta( interactAllRedstoneMeta );
                inventory.setItem( 33, interactAllRedstoneItem );

                // Returns the array passed in; only slots 29, 31 and 33 changed in this branch.
                return itemStack;


            // The interact menu and its profile variant share one layout of 15 icons in three rows
            // of five. The slots are 11 to 15, 20 to 24 and 29 to 33, filled from interact entries
            // 0 to 14 in that order.
            case "    Interact Specific Redstone":

            case "Interact Specific Redstone Profile":

                // Entry 0 of the interact segment drives slot 11. A segment with fewer than 15
                // values throws at the first missing index. By then the earlier slots have already
                // been written into the inventory, so the menu is left partly updated.
                stonepressureInteractSetting = interactSpecificRedstoneSettings.split( "," )[0];
                stonepressureItem = itemStack[11];

                stonepressureMeta = stonepressureItem.getItemMeta();
                // A fresh list replaces the item's whole lore. Unlike the settings branch, any
                // earlier description is dropped and repeated calls do not pile up lines.
                stonepressureLore = new ArrayList<>();
                // A plain empty string serves as the spacer. The state line is then the last line,
                // which is the one getPositionSetting reads with lore.size() - 1 for these slots.
                stonepressureLore.add( "" );
                // Only exactly "0" shows "No". An entry of "1", "2" or an empty middle value such
                // as the one in "0,,1" shows "Yes".
                if ( stonepressureInteractSetting.equals( "0" ) )
                    stonepressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    stonepressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                stonepressureMeta.setLore( stonepressureLore );
                stonepressureItem.setItemMeta( stonepressureMeta );
                // Written back to slot 11 of the inventory. The same three-step store (setLore,
                // setItemMeta, setItem) closes every icon below.
                inventory.setItem( 11, stonepressureItem );

                // Entry 1 drives slot 12, the next column of the first row.
                woodenpressureInteractSetting = interactSpecificRedstoneSettings.split( "," )[1];
                woodenpressureItem = itemStack[12];

                woodenpressureMeta = woodenpressureItem.getItemMeta();
                woodenpressureLore = new ArrayList<>();
                woodenpressureLore.add( "" );
                if ( woodenpressureInteractSetting.equals( "0" ) )
                    woodenpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    woodenpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                woodenpressureMeta.setLore( woodenpressureLore );
                woodenpressureItem.setItemMeta( woodenpressureMeta );
                inventory.setItem( 12, woodenpressureItem );

                // Entry 2 goes to slot 13, the middle of the first row of five.
                ironpressureInteractSetting = interactSpecificRedstoneSettings.split( "," )[2];
                ironpressureItem = itemStack[13];

                ironpressureMeta = ironpressureItem.getItemMeta();
                ironpressureLore = new ArrayList<>();
                ironpressureLore.add( "" );
                if ( ironpressureInteractSetting.equals( "0" ) )
                    ironpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    ironpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                ironpressureMeta.setLore( ironpressureLore );
                ironpressureItem.setItemMeta( ironpressureMeta );
                inventory.setItem( 13, ironpressureItem );

                // Entry 3 goes to slot 14.
                goldpressureInteractSetting = interactSpecificRedstoneSettings.split( "," )[3];
                goldpressureItem = itemStack[14];

                goldpressureMeta = goldpressureItem.getItemMeta();
                goldpressureLore = new ArrayList<>();
                goldpressureLore.add( "" );
                if ( goldpressureInteractSetting.equals( "0" ) )
                    goldpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    goldpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                goldpressureMeta.setLore( goldpressureLore );
                goldpressureItem.setItemMeta( goldpressureMeta );
                inventory.setItem( 14, goldpressureItem );

                // Entry 4 fills slot 15 and ends the first row. The next entry jumps to slot 20,
                // which is slot 11 plus nine, one row down in a nine-wide chest grid.
                stonebuttonInteractSetting = interactSpecificRedstoneSettings.split( "," )[4];
                stonebuttonItem = itemStack[15];

                stonebuttonMeta = stonebuttonItem.getItemMeta();
                stonebuttonLore = new ArrayList<>();
                stonebuttonLore.add( "" );
                if ( stonebuttonInteractSetting.equals( "0" ) )
                    stonebuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    stonebuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                stonebuttonMeta.setLore( stonebuttonLore );
                stonebuttonItem.setItemMeta( stonebuttonMeta );
                inventory.setItem( 15, stonebuttonItem );

                // Entry 5 starts the second row at slot 20.
                leverInteractSetting = interactSpecificRedstoneSettings.split( "," )[5];
                leverItem = itemStack[20];

                leverMeta = leverItem.getItemMeta();
                leverLore = new ArrayList<>();
                leverLore.add( "" );
                if ( leverInteractSetting.equals( "0" ) )
                    leverLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    leverLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                leverMeta.setLore( leverLore );
                leverItem.setItemMeta( leverMeta );
                inventory.setItem( 20, leverItem );

                // Entry 6 goes to slot 21.
                tripwireInteractSetting = interactSpecificRedstoneSettings.split( "," )[6];
                tripwireItem = itemStack[21];

                tripwireMeta = tripwireItem.getItemMeta();
                tripwireLore = new ArrayList<>();
                tripwireLore.add( "" );
                if ( tripwireInteractSetting.equals( "0" ) )
                    tripwireLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    tripwireLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                tripwireMeta.setLore( tripwireLore );
                tripwireItem.setItemMeta( tripwireMeta );
                inventory.setItem( 21, tripwireItem );

                // Entry 7 goes to slot 22, the centre of the second row.
                hopperInteractSetting = interactSpecificRedstoneSettings.split( "," )[7];
                hopperItem = itemStack[22];

                hopperMeta = hopperItem.getItemMeta();
                hopperLore = new ArrayList<>();
                hopperLore.add( "" );
                if ( hopperInteractSetting.equals( "0" ) )
                    hopperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    hopperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                hopperMeta.setLore( hopperLore );
                hopperItem.setItemMeta( hopperMeta );
                inventory.setItem( 22, hopperItem );

                // Entry 8 of the interact list is the trappedchest icon in slot 23. In the place
                // and break menus slot 23 holds the daylight sensor, and the trapped chest sits in
                // slot 39 instead.
                trappedchestInteractSetting = interactSpecificRedstoneSettings.split( "," )[8];
                trappedchestItem = itemStack[23];

                trappedchestMeta = trappedchestItem.getItemMeta();
                trappedchestLore = new ArrayList<>();
                trappedchestLore.add( "" );
                if ( trappedchestInteractSetting.equals( "0" ) )
                    trappedchestLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    trappedchestLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                trappedchestMeta.setLore( trappedchestLore );
                trappedchestItem.setItemMeta( trappedchestMeta );
                inventory.setItem( 23, trappedchestItem );

                // Entry 9 fills slot 24, ending the second row.
                woodenbuttonInteractSetting = interactSpecificRedstoneSettings.split( "," )[9];
                woodenbuttonItem = itemStack[24];

                woodenbuttonMeta = woodenbuttonItem.getItemMeta();
                woodenbuttonLore = new ArrayList<>();
                woodenbuttonLore.add( "" );
                if ( woodenbuttonInteractSetting.equals( "0" ) )
                    woodenbuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    woodenbuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                woodenbuttonMeta.setLore( woodenbuttonLore );
                woodenbuttonItem.setItemMeta( woodenbuttonMeta );
                inventory.setItem( 24, woodenbuttonItem );

                // Entry 10 starts the third row at slot 29, where this menu puts the diode icon.
                // The place and break menus put a piston in slot 29 and the diode in slot 40.
                diodeInteractSetting = interactSpecificRedstoneSettings.split( "," )[10];
                diodeItem = itemStack[29];

                diodeMeta = diodeItem.getItemMeta();
                diodeLore = new ArrayList<>();
                diodeLore.add( "" );
                if ( diodeInteractSetting.equals( "0" ) )
                    diodeLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    diodeLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                diodeMeta.setLore( diodeLore );
                diodeItem.setItemMeta( diodeMeta );
                inventory.setItem( 29, diodeItem );

                // Entry 11 goes to slot 30.
                comparatorInteractSetting = interactSpecificRedstoneSettings.split( "," )[11];
                comparatorItem = itemStack[30];

                comparatorMeta = comparatorItem.getItemMeta();
                comparatorLore = new ArrayList<>();
                comparatorLore.add( "" );
                if ( comparatorInteractSetting.equals( "0" ) )
                    comparatorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    comparatorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                comparatorMeta.setLore( comparatorLore );
                comparatorItem.setItemMeta( comparatorMeta );
                inventory.setItem( 30, comparatorItem );
                
                // Entry 12 goes to slot 31. In the settings menu the same slot number holds the
                // break-all toggle, so the items in the array must match the title being drawn.
                dispenserInteractSetting = interactSpecificRedstoneSettings.split( "," )[12];
                dispenserItem = itemStack[31];
                
                dispenserMeta = dispenserItem.getItemMeta();
                dispenserLore = new ArrayList<>();
                dispenserLore.add( "" );
                if ( dispenserInteractSetting.equals( "0" ) )
                    dispenserLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    dispenserLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                dispenserMeta.setLore( dispenserLore );
                dispenserItem.setItemMeta( dispenserMeta );
                inventory.setItem( 31, dispenserItem );
                
                // Entry 13 goes to slot 32.
                dropperInteractSetting = interactSpecificRedstoneSettings.split( "," )[13];
                dropperItem = itemStack[32];
                
                dropperMeta = dropperItem.getItemMeta();
                dropperLore = new ArrayList<>();
                dropperLore.add( "" );
                if ( dropperInteractSetting.equals( "0" ) )
                    dropperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    dropperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                dropperMeta.setLore( dropperLore );
                dropperItem.setItemMeta( dropperMeta );
                inventory.setItem( 32, dropperItem );
                
                // Entry 14 fills slot 33, the last interact icon. Entries after index 14 are never
                // read, so extra values in segment 2 are ignored.
                observerInteractSetting = interactSpecificRedstoneSettings.split( "," )[14];
                observerItem = itemStack[33];
                
                observerMeta = observerItem.getItemMeta();
                observerLore = new ArrayList<>();
                observerLore.add( "" );
                if ( observerInteractSetting.equals( "0" ) )
                    observerLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    observerLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                observerMeta.setLore( observerLore );
                observerItem.setItemMeta( observerMeta );
                inventory.setItem( 33, observerItem );
                

                // Returns the same array, with slots 11 to 15, 20 to 24 and 29 to 33 each now
                // holding a two-line lore.
                return itemStack;


            // Place menus show 24 icons in four rows: slots 11 to 15, 20 to 24, 28 to 34 and 37 to
            // 43, fed by place entries 0 to 23 in that order. The order of the stacked case labels
            // does not change which block runs.
            case " Place Specific Redstone Profile":

            case "      Place Specific Redstone":

                // Slot 11 shows place entry 0. That entry was turned into a flag before the
                // switch, so nothing in this branch can fail on a short list.
                stonepressureItem = itemStack[11];

                stonepressureMeta = stonepressureItem.getItemMeta();
                stonepressureLore = new ArrayList<>();
                stonepressureLore.add( "" );
                // The flag is true when the entry was "0", and is then shown as a red "No".
                if ( stonepressurePlaceSetting )
                    stonepressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    stonepressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                stonepressureMeta.setLore( stonepressureLore );
                stonepressureItem.setItemMeta( stonepressureMeta );
                inventory.setItem( 11, stonepressureItem );

                // Entry 1 goes to slot 12.
                woodenpressureItem = itemStack[12];

                woodenpressureMeta = woodenpressureItem.getItemMeta();
                woodenpressureLore = new ArrayList<>();
                woodenpressureLore.add( "" );
                if ( woodenpressurePlaceSetting )
                    woodenpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    woodenpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                woodenpressureMeta.setLore( woodenpressureLore );
                woodenpressureItem.setItemMeta( woodenpressureMeta );
                inventory.setItem( 12, woodenpressureItem );

                // Entry 2 goes to slot 13.
                ironpressureItem = itemStack[13];

                ironpressureMeta = ironpressureItem.getItemMeta();
                ironpressureLore = new ArrayList<>();
                ironpressureLore.add( "" );
                if ( ironpressurePlaceSetting )
                    ironpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    ironpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                ironpressureMeta.setLore( ironpressureLore );
                ironpressureItem.setItemMeta( ironpressureMeta );
                inventory.setItem( 13, ironpressureItem );

                // Entry 3 goes to slot 14.
                goldpressureItem = itemStack[14];

                goldpressureMeta = goldpressureItem.getItemMeta();
                goldpressureLore = new ArrayList<>();
                goldpressureLore.add( "" );
                if ( goldpressurePlaceSetting )
                    goldpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    goldpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                goldpressureMeta.setLore( goldpressureLore );
                goldpressureItem.setItemMeta( goldpressureMeta );
                inventory.setItem( 14, goldpressureItem );

                // Entry 4 goes to slot 15, the end of the first row of five.
                stonebuttonItem = itemStack[15];

                stonebuttonMeta = stonebuttonItem.getItemMeta();
                stonebuttonLore = new ArrayList<>();
                stonebuttonLore.add( "" );
                if ( stonebuttonPlaceSetting )
                    stonebuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    stonebuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                stonebuttonMeta.setLore( stonebuttonLore );
                stonebuttonItem.setItemMeta( stonebuttonMeta );
                inventory.setItem( 15, stonebuttonItem );

                // Entry 5, the lever flag, opens the second row at slot 20.
                leverItem = itemStack[20];

                leverMeta = leverItem.getItemMeta();
                leverLore = new ArrayList<>();
                leverLore.add( "" );
                if ( leverPlaceSetting )
                    leverLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    leverLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                leverMeta.setLore( leverLore );
                leverItem.setItemMeta( leverMeta );
                inventory.setItem( 20, leverItem );

                // Entry 6 goes to slot 21.
                tripwireItem = itemStack[21];

                tripwireMeta = tripwireItem.getItemMeta();
                tripwireLore = new ArrayList<>();
                tripwireLore.add( "" );
                if ( tripwirePlaceSetting )
                    tripwireLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    tripwireLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                tripwireMeta.setLore( tripwireLore );
                tripwireItem.setItemMeta( tripwireMeta );
                inventory.setItem( 21, tripwireItem );

                // Entry 7 goes to slot 22.
                hopperItem = itemStack[22];

                hopperMeta = hopperItem.getItemMeta();
                hopperLore = new ArrayList<>();
                hopperLore.add( "" );
                if ( hopperPlaceSetting )
                    hopperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    hopperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                hopperMeta.setLore( hopperLore );
                hopperItem.setItemMeta( hopperMeta );
                inventory.setItem( 22, hopperItem );

                // Entry 8, the daylightsensor flag, fills slot 23. In the interact menu this slot
                // holds the trapped chest.
                daylightSensorItem = itemStack[23];

                daylightSensorMeta = daylightSensorItem.getItemMeta();
                daylightSensorLore = new ArrayList<>();
                daylightSensorLore.add( "" );
                if ( daylightsensorPlaceSetting )
                    daylightSensorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    daylightSensorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                daylightSensorMeta.setLore( daylightSensorLore );
                daylightSensorItem.setItemMeta( daylightSensorMeta );
                inventory.setItem( 23, daylightSensorItem );

                // Entry 9 goes to slot 24, closing the second row.
                woodenbuttonItem = itemStack[24];

                woodenbuttonMeta = woodenbuttonItem.getItemMeta();
                woodenbuttonLore = new ArrayList<>();
                woodenbuttonLore.add( "" );
                if ( woodenbuttonPlaceSetting )
                    woodenbuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    woodenbuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                woodenbuttonMeta.setLore( woodenbuttonLore );
                woodenbuttonItem.setItemMeta( woodenbuttonMeta );
                inventory.setItem( 24, woodenbuttonItem );

                // Entry 10 opens the third row at slot 28, one column further left than the rows
                // above, because this row holds seven icons, 28 to 34.
                redstoneLampItem = itemStack[28];

                redstoneLampMeta = redstoneLampItem.getItemMeta();
                redstoneLampLore = new ArrayList<>();
                redstoneLampLore.add( "" );
                if ( redstonelampPlaceSetting )
                    redstoneLampLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    redstoneLampLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                redstoneLampMeta.setLore( redstoneLampLore );
                redstoneLampItem.setItemMeta( redstoneLampMeta );
                inventory.setItem( 28, redstoneLampItem );
                
                // Entry 11, the normal piston flag, goes to slot 29.
                pistonNormalItem = itemStack[29];
                
                pistonNormalMeta = pistonNormalItem.getItemMeta();
                pistonNormalLore = new ArrayList<>();
                pistonNormalLore.add( "" );
                if ( pistonnormalPlaceSetting )
                    pistonNormalLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    pistonNormalLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                pistonNormalMeta.setLore( pistonNormalLore );
                pistonNormalItem.setItemMeta( pistonNormalMeta );
                inventory.setItem( 29, pistonNormalItem );
                
                // Entry 12, the sticky piston flag, goes to slot 30.
                pistonStickyItem = itemStack[30];
                
                pistonStickyMeta = pistonStickyItem.getItemMeta();
                pistonStickyLore = new ArrayList<>();
                pistonStickyLore.add( "" );
                if ( pistonstickyPlaceSetting )
                    pistonStickyLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    pistonStickyLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                pistonStickyMeta.setLore( pistonStickyLore );
                pistonStickyItem.setItemMeta( pistonStickyMeta );
                inventory.setItem( 30, pistonStickyItem );

                // Entry 13 goes to slot 31.
                dispenserItem = itemStack[31];

                dispenserMeta = dispenserItem.getItemMeta();
                dispenserLore = new ArrayList<>();
                dispenserLore.add( "" );
                if ( dispenserPlaceSetting )
                    dispenserLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    dispenserLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                dispenserMeta.setLore( dispenserLore );
                dispenserItem.setItemMeta( dispenserMeta );
                inventory.setItem( 31, dispenserItem );
                
                // Entry 14 goes to slot 32.
                dropperItem = itemStack[32];
                
                dropperMeta = dropperItem.getItemMeta();
                dropperLore = new ArrayList<>();
                dropperLore.add( "" );
                if ( dropperPlaceSetting )
                    dropperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    dropperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                dropperMeta.setLore( dropperLore );
                dropperItem.setItemMeta( dropperMeta );
                inventory.setItem( 32, dropperItem );
                
                // Entry 15 goes to slot 33.
                observerItem = itemStack[33];
                
                observerMeta = observerItem.getItemMeta();
                observerLore = new ArrayList<>();
                observerLore.add( "" );
                if ( observerPlaceSetting )
                    observerLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    observerLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                observerMeta.setLore( observerLore );
                observerItem.setItemMeta( observerMeta );
                inventory.setItem( 33, observerItem );

                // Entry 16 goes to slot 34, closing the seven-wide third row.
                redstoneBlockItem = itemStack[34];

                redstoneBlockMeta = redstoneBlockItem.getItemMeta();
                redstoneBlockLore = new ArrayList<>();
                redstoneBlockLore.add( "" );
                if ( redstoneblockPlaceSetting )
                    redstoneBlockLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    redstoneBlockLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                redstoneBlockMeta.setLore( redstoneBlockLore );
                redstoneBlockItem.setItemMeta( redstoneBlockMeta );
                inventory.setItem( 34, redstoneBlockItem );

                // Entry 17 opens the fourth row at slot 37, which is again seven wide and runs
                // through slot 43.
                ironTrapdoorItem = itemStack[37];

                ironTrapdoorMeta = ironTrapdoorItem.getItemMeta();
                ironTrapdoorLore = new ArrayList<>();
                ironTrapdoorLore.add( "" );
                if ( irontrapdoorPlaceSetting )
                    ironTrapdoorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    ironTrapdoorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                ironTrapdoorMeta.setLore( ironTrapdoorLore );
                ironTrapdoorItem.setItemMeta( ironTrapdoorMeta );
                inventory.setItem( 37, ironTrapdoorItem );

                // Entry 18 goes to slot 38.
                ironDoorItem = itemStack[38];

                ironDoorMeta = ironDoorItem.getItemMeta();
                ironDoorLore = new ArrayList<>();
                ironDoorLore.add( "" );
                if ( irondoorPlaceSetting )
                    ironDoorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    ironDoorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                ironDoorMeta.setLore( ironDoorLore );
                ironDoorItem.setItemMeta( ironDoorMeta );
                inventory.setItem( 38, ironDoorItem );

                // Entry 19, the trappedchest flag, goes to slot 39 in this layout.
                trappedchestItem = itemStack[39];

                trappedchestMeta = trappedchestItem.getItemMeta();
                trappedchestLore = new ArrayList<>();
                trappedchestLore.add( "" );
                if ( trappedchestPlaceSetting )
                    trappedchestLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    trappedchestLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                trappedchestMeta.setLore( trappedchestLore );
                trappedchestItem.setItemMeta( trappedchestMeta );
                inventory.setItem( 39, trappedchestItem );

                // Entry 20, the diode flag, goes to slot 40.
                diodeItem = itemStack[40];

                diodeMeta = diodeItem.getItemMeta();
                diodeLore = new ArrayList<>();
                diodeLore.add( "" );
                if ( diodePlaceSetting )
                    diodeLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    diodeLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                diodeMeta.setLore( diodeLore );
                diodeItem.setItemMeta( diodeMeta );
                inventory.setItem( 40, diodeItem );

                // Entry 21 goes to slot 41.
                comparatorItem = itemStack[41];

                comparatorMeta = comparatorItem.getItemMeta();
                comparatorLore = new ArrayList<>();
                comparatorLore.add( "" );
                if ( comparatorPlaceSetting )
                    comparatorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    comparatorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                comparatorMeta.setLore( comparatorLore );
                comparatorItem.setItemMeta( comparatorMeta );
                inventory.setItem( 41, comparatorItem );

                // Entry 22, the torch flag, goes to slot 42.
                torchItem = itemStack[42];

                torchMeta = torchItem.getItemMeta();
                torchLore = new ArrayList<>();
                torchLore.add( "" );
                if ( torchPlaceSetting )
                    torchLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    torchLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                torchMeta.setLore( torchLore );
                torchItem.setItemMeta( torchMeta );
                inventory.setItem( 42, torchItem );

                // Entry 23 is read into redstonePlaceSetting and shown on the item in slot 43.
                // That slot is the last of the 24, and getPositionSetting closes its 24-value list
                // on it.
                redstoneOreItem = itemStack[43];

                redstoneOreMeta = redstoneOreItem.getItemMeta();
                redstoneOreLore = new ArrayList<>();
                redstoneOreLore.add( "" );
                if ( redstonePlaceSetting )
                    redstoneOreLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    redstoneOreLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                redstoneOreMeta.setLore( redstoneOreLore );
                redstoneOreItem.setItemMeta( redstoneOreMeta );
                inventory.setItem( 43, redstoneOreItem );


                // Returns the same array, with all 24 place icons given a fresh two-line lore.
                return itemStack;


            // Break menus use the place layout slot for slot and entry for entry, but take their
            // flags from segment 1. This layout matches the 24-slot list that getPositionSetting
            // reads for positions 22 and 23.
            case " Break Specific Redstone Profile":

            case "      Break Specific Redstone":

                // Slot 11 shows break entry 0.
                stonepressureItem = itemStack[11];

                stonepressureMeta = stonepressureItem.getItemMeta();
                stonepressureLore = new ArrayList<>();
                stonepressureLore.add( "" );
                // Break flags were built before the switch. A short break list has therefore
                // already failed during parsing and cannot fail partway through this branch.
                if ( stonepressureBreakSetting )
                    stonepressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    stonepressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                stonepressureMeta.setLore( stonepressureLore );
                stonepressureItem.setItemMeta( stonepressureMeta );
                inventory.setItem( 11, stonepressureItem );

                // Break entry 1 goes to slot 12.
                woodenpressureItem = itemStack[12];

                woodenpressureMeta = woodenpressureItem.getItemMeta();
                woodenpressureLore = new ArrayList<>();
                woodenpressureLore.add( "" );
                if ( woodenpressureBreakSetting )
                    woodenpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    woodenpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                woodenpressureMeta.setLore( woodenpressureLore );
                woodenpressureItem.setItemMeta( woodenpressureMeta );
                inventory.setItem( 12, woodenpressureItem );

                ironpressureItem = itemStack[13];

                ironpressureMeta = ironpressureItem.getItemMeta();
                ironpressureLore = new ArrayList<>();
                ironpressureLore.add( "" );
                if ( ironpressureBreakSetting )
                    ironpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    ironpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                ironpressureMeta.setLore( ironpressureLore );
                ironpressureItem.setItemMeta( ironpressureMeta );
                inventory.setItem( 13, ironpressureItem );

                goldpressureItem = itemStack[14];

                goldpressureMeta = goldpressureItem.getItemMeta();
                goldpressureLore = new ArrayList<>();
                goldpressureLore.add( "" );
                if ( goldpressureBreakSetting )
                    goldpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    goldpressureLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                goldpressureMeta.setLore( goldpressureLore );
                goldpressureItem.setItemMeta( goldpressureMeta );
                inventory.setItem( 14, goldpressureItem );

                // Break entry 4 ends the first row at slot 15.
                stonebuttonItem = itemStack[15];

                stonebuttonMeta = stonebuttonItem.getItemMeta();
                stonebuttonLore = new ArrayList<>();
                stonebuttonLore.add( "" );
                if ( stonebuttonBreakSetting )
                    stonebuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    stonebuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                stonebuttonMeta.setLore( stonebuttonLore );
                stonebuttonItem.setItemMeta( stonebuttonMeta );
                inventory.setItem( 15, stonebuttonItem );

                // Break entry 5 starts the second row at slot 20.
                leverItem = itemStack[20];

                leverMeta = leverItem.getItemMeta();
                leverLore = new ArrayList<>();
                leverLore.add( "" );
                if ( leverBreakSetting )
                    leverLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    leverLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                leverMeta.setLore( leverLore );
                leverItem.setItemMeta( leverMeta );
                inventory.setItem( 20, leverItem );

                tripwireItem = itemStack[21];

                tripwireMeta = tripwireItem.getItemMeta();
                tripwireLore = new ArrayList<>();
                tripwireLore.add( "" );
                if ( tripwireBreakSetting )
                    tripwireLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    tripwireLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                tripwireMeta.setLore( tripwireLore );
                tripwireItem.setItemMeta( tripwireMeta );
                inventory.setItem( 21, tripwireItem );

                hopperItem = itemStack[22];

                hopperMeta = hopperItem.getItemMeta();
                hopperLore = new ArrayList<>();
                hopperLore.add( "" );
                if ( hopperBreakSetting )
                    hopperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    hopperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                hopperMeta.setLore( hopperLore );
                hopperItem.setItemMeta( hopperMeta );
                inventory.setItem( 22, hopperItem );

                // Break entry 8, the daylightsensor flag, goes to slot 23, the same position as in
                // the place menu.
                daylightSensorItem = itemStack[23];

                daylightSensorMeta = daylightSensorItem.getItemMeta();
                daylightSensorLore = new ArrayList<>();
                daylightSensorLore.add( "" );
                if ( daylightsensorBreakSetting )
                    daylightSensorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    daylightSensorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                daylightSensorMeta.setLore( daylightSensorLore );
                daylightSensorItem.setItemMeta( daylightSensorMeta );
                inventory.setItem( 23, daylightSensorItem );

                woodenbuttonItem = itemStack[24];

                woodenbuttonMeta = woodenbuttonItem.getItemMeta();
                woodenbuttonLore = new ArrayList<>();
                woodenbuttonLore.add( "" );
                if ( woodenbuttonBreakSetting )
                    woodenbuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    woodenbuttonLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                woodenbuttonMeta.setLore( woodenbuttonLore );
                woodenbuttonItem.setItemMeta( woodenbuttonMeta );
                inventory.setItem( 24, woodenbuttonItem );

                // Break entry 10 starts the seven-wide third row at slot 28.
                redstoneLampItem = itemStack[28];

                redstoneLampMeta = redstoneLampItem.getItemMeta();
                redstoneLampLore = new ArrayList<>();
                redstoneLampLore.add( "" );
                if ( redstonelampBreakSetting )
                    redstoneLampLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    redstoneLampLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                redstoneLampMeta.setLore( redstoneLampLore );
                redstoneLampItem.setItemMeta( redstoneLampMeta );
                inventory.setItem( 28, redstoneLampItem );

                pistonNormalItem = itemStack[29];

                pistonNormalMeta = pistonNormalItem.getItemMeta();
                pistonNormalLore = new ArrayList<>();
                pistonNormalLore.add( "" );
                if ( pistonnormalBreakSetting )
                    pistonNormalLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    pistonNormalLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                pistonNormalMeta.setLore( pistonNormalLore );
                pistonNormalItem.setItemMeta( pistonNormalMeta );
                inventory.setItem( 29, pistonNormalItem );

                pistonStickyItem = itemStack[30];

                pistonStickyMeta = pistonStickyItem.getItemMeta();
                pistonStickyLore = new ArrayList<>();
                pistonStickyLore.add( "" );
                if ( pistonstickyBreakSetting )
                    pistonStickyLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    pistonStickyLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                pistonStickyMeta.setLore( pistonStickyLore );
                pistonStickyItem.setItemMeta( pistonStickyMeta );
                inventory.setItem( 30, pistonStickyItem );

                dispenserItem = itemStack[31];

                dispenserMeta = dispenserItem.getItemMeta();
                dispenserLore = new ArrayList<>();
                dispenserLore.add( "" );
                if ( dispenserBreakSetting )
                    dispenserLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    dispenserLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                dispenserMeta.setLore( dispenserLore );
                dispenserItem.setItemMeta( dispenserMeta );
                inventory.setItem( 31, dispenserItem );

                dropperItem = itemStack[32];

                dropperMeta = dropperItem.getItemMeta();
                dropperLore = new ArrayList<>();
                dropperLore.add( "" );
                if ( dropperBreakSetting )
                    dropperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    dropperLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                dropperMeta.setLore( dropperLore );
                dropperItem.setItemMeta( dropperMeta );
                inventory.setItem( 32, dropperItem );

                observerItem = itemStack[33];

                observerMeta = observerItem.getItemMeta();
                observerLore = new ArrayList<>();
                observerLore.add( "" );
                if ( observerBreakSetting )
                    observerLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    observerLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                observerMeta.setLore( observerLore );
                observerItem.setItemMeta( observerMeta );
                inventory.setItem( 33, observerItem );

                // Break entry 16 closes the third row at slot 34.
                redstoneBlockItem = itemStack[34];

                redstoneBlockMeta = redstoneBlockItem.getItemMeta();
                redstoneBlockLore = new ArrayList<>();
                redstoneBlockLore.add( "" );
                if ( redstoneblockBreakSetting )
                    redstoneBlockLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    redstoneBlockLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                redstoneBlockMeta.setLore( redstoneBlockLore );
                redstoneBlockItem.setItemMeta( redstoneBlockMeta );
                inventory.setItem( 34, redstoneBlockItem );

                // Break entry 17 starts the fourth row at slot 37.
                ironTrapdoorItem = itemStack[37];

                ironTrapdoorMeta = ironTrapdoorItem.getItemMeta();
                ironTrapdoorLore = new ArrayList<>();
                ironTrapdoorLore.add( "" );
                if ( irontrapdoorBreakSetting )
                    ironTrapdoorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    ironTrapdoorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                ironTrapdoorMeta.setLore( ironTrapdoorLore );
                ironTrapdoorItem.setItemMeta( ironTrapdoorMeta );
                inventory.setItem( 37, ironTrapdoorItem );

                ironDoorItem = itemStack[38];

                ironDoorMeta = ironDoorItem.getItemMeta();
                ironDoorLore = new ArrayList<>();
                ironDoorLore.add( "" );
                if ( irondoorBreakSetting )
                    ironDoorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    ironDoorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                ironDoorMeta.setLore( ironDoorLore );
                ironDoorItem.setItemMeta( ironDoorMeta );
                inventory.setItem( 38, ironDoorItem );

                // Break entry 19, the trappedchest flag, goes to slot 39.
                trappedchestItem = itemStack[39];

                trappedchestMeta = trappedchestItem.getItemMeta();
                trappedchestLore = new ArrayList<>();
                trappedchestLore.add( "" );
                if ( trappedchestBreakSetting )
                    trappedchestLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    trappedchestLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                trappedchestMeta.setLore( trappedchestLore );
                trappedchestItem.setItemMeta( trappedchestMeta );
                inventory.setItem( 39, trappedchestItem );

                diodeItem = itemStack[40];

                diodeMeta = diodeItem.getItemMeta();
                diodeLore = new ArrayList<>();
                diodeLore.add( "" );
                if ( diodeBreakSetting )
                    diodeLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    diodeLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                diodeMeta.setLore( diodeLore );
                diodeItem.setItemMeta( diodeMeta );
                inventory.setItem( 40, diodeItem );

                comparatorItem = itemStack[41];

                comparatorMeta = comparatorItem.getItemMeta();
                comparatorLore = new ArrayList<>();
                comparatorLore.add( "" );
                if ( comparatorBreakSetting )
                    comparatorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    comparatorLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                comparatorMeta.setLore( comparatorLore );
                comparatorItem.setItemMeta( comparatorMeta );
                inventory.setItem( 41, comparatorItem );

                torchItem = itemStack[42];

                torchMeta = torchItem.getItemMeta();
                torchLore = new ArrayList<>();
                torchLore.add( "" );
                if ( torchBreakSetting )
                    torchLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    torchLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                torchMeta.setLore( torchLore );
                torchItem.setItemMeta( torchMeta );
                inventory.setItem( 42, torchItem );

                // Break entry 23, held in redstoneBreakSetting, is shown on the item in slot 43.
                redstoneOreItem = itemStack[43];

                redstoneOreMeta = redstoneOreItem.getItemMeta();
                redstoneOreLore = new ArrayList<>();
                redstoneOreLore.add( "" );
                if ( redstoneBreakSetting )
                    redstoneOreLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.RED + "No" );
                else
                    redstoneOreLore.add( ChatColor.GRAY + "Current Setting: " + ChatColor.GREEN + "Yes" );
                redstoneOreMeta.setLore( redstoneOreLore );
                redstoneOreItem.setItemMeta( redstoneOreMeta );
                inventory.setItem( 43, redstoneOreItem );


                // Returns the same array, with all 24 break icons given a fresh two-line lore.
                return itemStack;


            // Any title not matched above lands here and draws a single summary icon in slot 33.
            // This is the only branch that reads chunkCount and profile.
            default:
                // Slot 33 here is the summary icon. In the settings menu the same slot number is
                // the interact-all toggle, so which item is expected there depends on the title.
                redstoneItem = itemStack[33];

                redstoneMeta = redstoneItem.getItemMeta();
                // Existing lore is extended, as in the settings branch. The item must already have
                // lore, and each call on the same array appends another block.
                redstoneLore = redstoneMeta.getLore();
                redstoneLore.add( ChatColor.GRAY + "" );
                // The chunk line is skipped for profiles. For example, profile false with
                // chunkCount 12 adds "Chunks: 12" in white before the three state lines.
                if ( !profile )
                    redstoneLore.add( ChatColor.GRAY + "Chunks: " + ChatColor.WHITE + chunkCount );
                // The summary lists break, then place, then interact, which differs from the row
                // order of place, break, interact. Each line is a red "No" when its all-flag
                // segment was exactly "0".
                if ( breakAllRedstoneSetting )
                    redstoneLore.add( ChatColor.GRAY + "Break Redstone: " + ChatColor.RED + "No" );
                else
                    redstoneLore.add( ChatColor.GRAY + "Break Redstone: " + ChatColor.GREEN + "Yes" );
                if ( placeAllRedstoneSetting )
                    redstoneLore.add( ChatColor.GRAY + "Place Redstone: " + ChatColor.RED + "No" );
                else
                    redstoneLore.add( ChatColor.GRAY + "Place Redstone: " + ChatColor.GREEN + "Yes" );
                if ( interactAllRedstoneSetting )
                    redstoneLore.add( ChatColor.GRAY + "Redstone Interact: " + ChatColor.RED + "No" );
                else
                    redstoneLore.add( ChatColor.GRAY + "Redstone Interact: " + ChatColor.GREEN + "Yes" );
                redstoneMeta.setLore( redstoneLore );
                redstoneItem.setItemMeta( redstoneMeta );
                // Only slot 33 is written back on this path; no other inventory slot is touched.
                inventory.setItem( 33, redstoneItem );

                // Returns the same array, with only slot 33 changed.
                return itemStack;
        }
    }


    /**
     * Turns the state lines on a menu's icons back into text, appending to buildTheString and
     * returning its whole contents. The position selects the slot list: 22 and 23 read the 24
     * slots of the place and break layout, 24 reads the 15 interact slots, and 25 reads slots 29,
     * 31 and 33. meta, lore and setting are only scratch variables. Their passed values are
     * overwritten before use, and because Java passes references by value, the caller's variables
     * are not changed.
     */
    public String getPositionSetting( StringBuilder buildTheString, ItemStack[] itemstack, ItemMeta meta, List<String> lore, String setting, int position )
    {
        // A position other than 22 to 25 appends nothing, so the method then returns whatever the
        // builder already held.
        switch ( position )
        {

            // Reads 24 slots in ascending order and writes them as "[a,b,...,x]", where each value
            // is 0 or 1.
            case 22:

                // The loop visits every index of the array, but only slots with a case do
                // anything. The array must reach index 43 or the closing "]" is never written.
                // Each listed slot must hold an item whose meta has at least one lore line.
                for ( int slot = 0; slot < itemstack.length; slot++ )
                {
                    switch ( slot )
                    {

                        // Slot 11 is the first value, so it also writes the opening bracket.
                        case 11:

                            // Reads the last lore line, which prepareRedstoneStuff makes the state
                            // line. For example, "§7Current Setting: §cNo" loses its colour codes
                            // to become "Current Setting: No". Removing the prefix then leaves
                            // "No", and "[0," is appended.
                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            // lore.size() - 1 is the index of the last line. An empty lore list
                            // gives index -1, and get throws.
                            setting = lore.get( lore.size() - 1 );
                            // stripColor removes the colour codes, so the comparison below works
                            // whatever colours the line used.
                            setting = ChatColor.stripColor( setting );
                            // replace removes every occurrence of the prefix. A line without the
                            // prefix is left unchanged and counts as 1 unless it reads exactly
                            // "No".
                            setting = setting.replace( "Current Setting: ", "" );
                            // Only the exact text "No" gives 0. "Yes" and any other leftover text
                            // give 1.
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "[0," );
                            else
                                buildTheString.append( "[1," );
                            // This break leaves only the inner switch; the loop goes on to the
                            // next slot.
                            break;

                        // Slots 12 to 15 each add one value and a comma to the first row of the
                        // list.
                        case 12:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 13:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 14:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 15:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        // Slot 20 starts the second row of icons. Slots 16 to 19 have no case, so
                        // the loop passes them without reading their items.
                        case 20:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 21:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 22:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 23:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 24:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        // Slot 28 is read here, matching the seven-wide third row of the place and
                        // break layout.
                        case 28:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 29:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 30:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 31:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 32:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 33:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 34:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        // Slot 37 starts the fourth row. Slots 35 and 36 have no case and add
                        // nothing.
                        case 37:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 38:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 39:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 40:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 41:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 42:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        // Slot 43 is the 24th and last value, so it writes "]" instead of a comma.
                        // With every icon on "Yes", the finished text is "[1,1,...,1]" with 24
                        // ones.
                        case 43:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0]" );
                            else
                                buildTheString.append( "1]" );
                            break;
                    }
                }
                // Ends case 22 so that position 22 does not also run the slot list of case 23.
                break;
            // Position 23 walks exactly the same 24 slots with the same encoding as position 22.
            // For the same items, both produce identical text.
            case 23:

                // Same loop shape: every index is visited, but only the 24 listed slots append
                // anything.
                for ( int slot = 0; slot < itemstack.length; slot++ )
                {
                    switch ( slot )
                    {

                        // Slot 11 again supplies the opening bracket and the first value.
                        case 11:

                            // meta is reassigned for each slot, so nothing from one item carries
                            // over to the next; every read starts from itemstack[slot].
                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "[0," );
                            else
                                buildTheString.append( "[1," );
                            break;

                        case 12:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 13:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 14:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 15:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        // The second row begins at slot 20.
                        case 20:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 21:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 22:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 23:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 24:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        // The third row begins at slot 28.
                        case 28:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 29:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 30:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 31:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 32:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 33:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 34:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        // The fourth row begins at slot 37.
                        case 37:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 38:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 39:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 40:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 41:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 42:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        // Slot 43 closes the list with "]".
                        case 43:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0]" );
                            else
                                buildTheString.append( "1]" );
                            break;
                    }
                }


                // Leaves case 23 before the slot list of case 24.
                break;
            // Position 24 reads the 15 interact slots (11 to 15, 20 to 24 and 29 to 33) and gives
            // "[a,...,o]" with 15 values in interact-entry order.
            case 24:
                // The array needs to reach index 33 here for the closing bracket to appear.
                for ( int slot = 0; slot < itemstack.length; slot++ )
                {
                    switch ( slot )
                    {

                        // Slot 11 opens the 15-value list.
                        case 11:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "[0," );
                            else
                                buildTheString.append( "[1," );
                            break;

                        case 12:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 13:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 14:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 15:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        // The second row of five begins at slot 20.
                        case 20:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 21:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 22:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 23:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 24:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        // There is no case for slot 28. The third row of the interact layout
                        // starts at slot 29, so an item in slot 28 is ignored.
                        case 29:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 30:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 31:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        case 32:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0," );
                            else
                                buildTheString.append( "1," );
                            break;

                        // Slot 33 is the 15th value and closes the list. Slot 34 and later slots
                        // are visited by the loop but add nothing.
                        case 33:

                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 1 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "0]" );
                            else
                                buildTheString.append( "1]" );
                            break;
                    }
                }
                // Ends case 24.
                break;
                
            // Position 25 reads the three toggles in slots 29, 31 and 33 and writes them as
            // "[p]/[b]/[i]". This is the same place, break, interact order as row segments 3 to 5
            // and the slots prepareRedstoneStuff uses for them.
            case 25:
                for ( int slot = 0; slot < itemstack.length; slot++ )
                {
                    switch ( slot )
                    {
                        
                        // Slot 29 holds the place-all toggle, and its value is followed by a
                        // slash.
                        case 29:
                            
                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            // This reads the second-to-last lore line, not the last, so the item
                            // needs at least two lore lines and its state line must be second from
                            // the end. For example, lore ending with "Current Setting: Yes"
                            // followed by one more line reads "Yes" and appends "[1]/".
                            setting = lore.get( lore.size() - 2 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            // Only "No" gives 0, as in the other positions.
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "[0]/" );
                            else
                                buildTheString.append( "[1]/" );
                            break;
                            
                        // Slot 31, the break-all toggle, also ends with a slash.
                        case 31:
                            
                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            // Reads the same second-to-last line as slot 29.
                            setting = lore.get( lore.size() - 2 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "[0]/" );
                            else
                                buildTheString.append( "[1]/" );
                            break;
                            
                        // Slot 33, the interact-all toggle, comes last and has no slash after it.
                        // For example, No, Yes, Yes gives "[0]/[1]/[1]".
                        case 33:
                            
                            meta = itemstack[slot].getItemMeta();
                            lore = meta.getLore();
                            setting = lore.get( lore.size() - 2 );
                            setting = ChatColor.stripColor( setting );
                            setting = setting.replace( "Current Setting: ", "" );
                            if ( setting.equals( "No" ) )
                                buildTheString.append( "[0]" );
                            else
                                buildTheString.append( "[1]" );
                            break;
                    }
                }
                // Ends case 25.
                break;
        }


        // Returns the builder's entire contents, so any text the caller appended before the call,
        // or an earlier call appended to the same builder, is part of the result.
        return buildTheString.toString();

    }

}
