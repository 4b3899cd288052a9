package me.velnerio.ChunkControl.events;

import me.velnerio.ChunkControl.MainClass;
import me.velnerio.ChunkControl.settings.SettingEvents;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Decides whether a player's right-click on an entity is cancelled, using the "animals" flags of
 * the chunk the entity stands in.
 */
public class EntityInteractions implements Listener {

    MainClass plugin;

    @EventHandler(priority = EventPriority.NORMAL)
    public void onEntityInteract(PlayerInteractEntityEvent e) {
        EquipmentSlot hand = e.getHand();
        // Only main-hand events pass, so the second event fired for the off hand is ignored. A
        // null hand is let through.
        if(hand!=null&&!hand.equals(EquipmentSlot.HAND)) return;
        SettingEvents settings = new SettingEvents(plugin);
        Player player = e.getPlayer();
        String p = player.getUniqueId().toString();
        // The chunk is taken from the clicked entity, not the player. For example, chunk 3,-7
        // gives the key "3_-7".
        int x = e.getRightClicked().getLocation().getChunk().getX();
        int z = e.getRightClicked().getLocation().getChunk().getZ();
        String chunk = x + "_" + z;
        String world = e.getRightClicked().getWorld().getName();
        String category = "animals";
        String setting = settings.getRightSettingPart(chunk, world, category);
        String memberSetting = settings.getRightMemberSettingPart(chunk, world, category, p);
        boolean toCancle = false;
        // second "/" part holds the flags [mooshroom,sheep,parrot,donkey,horse,llama,mule]; "0" denies, "1" allows
        if(setting!=null&&e.getRightClicked()!=null) {
            // The setting needs at least two "/" parts and seven comma entries, or this throws.
            // For example, "a/[1,0,1,1,1,1,1]" gives sheep "0", so sheep clicks are cancelled.
            String killRow = setting.split("/")[1];
            killRow = killRow.replace("[", "");
            killRow = killRow.replace("]", "");
            String mooshroom = killRow.split(",")[0];
            String sheep = killRow.split(",")[1];
            String parrot = killRow.split(",")[2];
            String donkey = killRow.split(",")[3];
            String horse = killRow.split(",")[4];
            String llama = killRow.split(",")[5];
            String mule = killRow.split(",")[6];
            EntityType type = e.getRightClicked().getType();
            Location loc = e.getRightClicked().getLocation();
            switch (type) {
                case DONKEY:
                    if(donkey.equals("0")) { toCancle = true; break; }
                    if(donkey.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case MULE:
                    if(mule.equals("0")) { toCancle = true; break; }
                    if(mule.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case SHEEP:
                    if(sheep.equals("0")) { toCancle = true; break; }
                    if(sheep.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case MUSHROOM_COW:
                    if(mooshroom.equals("0")) {
                        toCancle = true;
                        // A denied mooshroom is removed and a new one is spawned at the same
                        // location. The new entity starts with default state.
                        e.getRightClicked().remove();
                        loc.getWorld().spawnEntity(loc, EntityType.MUSHROOM_COW);
                        break;
                    }
                    if(mooshroom.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case HORSE:
                    if(horse.equals("0")) { toCancle = true; break; }
                    if(horse.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case LLAMA:
                    if(llama.equals("0")) { toCancle = true; break; }
                    if(llama.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case PARROT:
                    if(parrot.equals("0")) { toCancle = true; break; }
                    if(parrot.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                default:
                    break;
            }
        }
        // The member setting is checked after the chunk setting, so it overrides it: "1" clears a
        // cancel from the chunk row and "0" sets one. Any other value keeps the earlier result.
        if(memberSetting!=null) {
            String killRow = memberSetting.split("/")[1];
            killRow = killRow.replace("[", "");
            killRow = killRow.replace("]", "");
            String mooshroom = killRow.split(",")[0];
            String sheep = killRow.split(",")[1];
            String parrot = killRow.split(",")[2];
            String donkey = killRow.split(",")[3];
            String horse = killRow.split(",")[4];
            String llama = killRow.split(",")[5];
            String mule = killRow.split(",")[6];
            EntityType type = e.getRightClicked().getType();
            Location loc = e.getRightClicked().getLocation();
            switch (type) {
                case DONKEY:
                    if(donkey.equals("0")) { toCancle = true; break; }
                    if(donkey.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case MULE:
                    if(mule.equals("0")) { toCancle = true; break; }
                    if(mule.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case SHEEP:
                    if(sheep.equals("0")) { toCancle = true; break; }
                    if(sheep.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case MUSHROOM_COW:
                    if(mooshroom.equals("0")) {
                        toCancle = true;
                        e.getRightClicked().remove();
                        loc.getWorld().spawnEntity(loc, EntityType.MUSHROOM_COW);
                        break;
                    }
                    if(mooshroom.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case HORSE:
                    if(horse.equals("0")) { toCancle = true; break; }
                    if(horse.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case LLAMA:
                    if(llama.equals("0")) { toCancle = true; break; }
                    if(llama.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                case PARROT:
                    if(parrot.equals("0")) { toCancle = true; break; }
                    if(parrot.equals("1")) { if(toCancle) toCancle = false; }
                    break;
                default:
                    break;
            }
        }
        // This is always written, even when false. A cancel set by a listener that ran earlier is
        // cleared unless a flag here denies the click.
        e.setCancelled(toCancle);
    }
}
