package me.velnerio.ChunkControl.settings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.velnerio.ChunkControl.MainClass;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Creates the chunk_setting rows of a player's groups and draws the stored settings onto the
 * settings screens. A setting holds seven "#"-parts (animals, hostile, pvp, blocks, potions,
 * villager, redstone) of "/"-separated lists and "[0]"/"[1]" flags, as SettingChunk builds it.
 */
public class SettingDatabase {
	public MainClass plugin;

	public SettingDatabase(MainClass plugin) {
		this.plugin = plugin;
	}

	/**
	 * Gives every chunk of the player's groups a chunk_setting row where it has none. A new row
	 * copies setting and behavior of a chunk of the same group, or else takes the defaults: the
	 * string prepareUpdateChunkSettings builds with no part given, and all four behaviors No.
	 */
	public void prepareCheckingSettingExistence(String playerUuid, List<String> claimedChunks) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				String defaultSetting = "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]#"
						+ "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]#"
						+ "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]#"
						+ "[]/[]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]#"
						+ "[0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]#"
						+ "[0]/[0]#"
						+ "[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]/[0]/[0]/[0]";
				try {
					MainClass.plugin.openConnection(true, "SettingDatabase@prepareCheckingSettingExistence");
					Connection connection = MainClass.plugin.getConnection();
					// Rows are "id/[x_z, x_z]/world/owner/...".
					for (String row : claimedChunks) {
						if (!row.split("/")[3].equals(playerUuid)) continue;
						String world = row.split("/")[2];
						String groupSetting = defaultSetting;
						String groupBehavior = "[0, 0, 0, 0]";
						List<String> missing = new ArrayList<String>();
						for (String chunk : row.split("/")[1].replace("[", "").replace("]", "").replace(" ", "").split(",")) {
							PreparedStatement stmt = connection.prepareStatement("select setting, behavior from chunk_setting where chunk = ? and world = ?");
							stmt.setString(1, chunk);
							stmt.setString(2, world);
							ResultSet select = stmt.executeQuery();
							stmt.closeOnCompletion();
							if (!select.next()) {
								missing.add(chunk);
							} else {
								groupSetting = select.getString("setting");
								groupBehavior = select.getString("behavior");
							}
							select.close();
						}
						for (String chunk : missing) {
							PreparedStatement stmt = connection.prepareStatement("insert into chunk_setting (chunk, world, setting, player, behavior) values (?,?,?,?,?)");
							stmt.setString(1, chunk);
							stmt.setString(2, world);
							stmt.setString(3, groupSetting);
							stmt.setString(4, playerUuid);
							stmt.setString(5, groupBehavior);
							stmt.executeUpdate();
							stmt.close();
						}
					}
				} catch (ClassNotFoundException | SQLException e2) {
					e2.printStackTrace();
				}
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Draws the stored setting onto inv, chosen by inv's title: all seven parts on the first
	 * screen, one part on a category screen or list. The setting is the first chunk's of the
	 * group being maintained or, for a profile, that of the profile being created. With no row
	 * the screen keeps its defaults.
	 */
	public void updateSettingButtonLores(InventoryClickEvent e, Inventory inv, boolean profile) {
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				Player player = (Player) e.getWhoClicked();
				String[] stored = getStoredSetting(player.getUniqueId().toString(), profile);
				if (stored == null) return;
				String setting = stored[0], behavior = stored[1];
				int chunkCount = Integer.parseInt(stored[2]);
				// The prepare methods take the parts without brackets, e.g. "0,1/0,0/1,0/0/1/0".
				String[] parts = setting.replace("[", "").replace("]", "").replace(" ", "").split("#");
				String title = ChatColor.stripColor(inv.getTitle());
				ItemStack[] items = inv.getContents();
				boolean all = title.endsWith("Group Settings") || title.endsWith("New Settings Profile");
				if (all || title.contains("Animal")) new SettingsAnimal(plugin).prepareAnimalStuff(items, parts[0], title, chunkCount, profile, inv);
				if (all || title.contains("Hostile")) new SettingsHostile(plugin).prepareHostileStuff(items, parts[1], title, chunkCount, profile, inv);
				if (all || title.contains("PvP") || title.contains("Arrow") || title.contains("Tool") || title.contains("Armor")) new SettingsPvP(plugin).preparePvpStuff(items, parts[2], title, chunkCount, profile, inv);
				// Block Behavior reads the behavior column as a seventh field of the blocks part.
				if (all || title.contains("Block")) new SettingsBlocks(plugin).prepareBlockStuff(items, parts[3] + "/" + behavior, title, chunkCount, profile, inv);
				if (all || title.contains("Potion")) new SettingsPotions(plugin).preparePotionStuff(items, parts[4], title, chunkCount, profile, inv);
				if (all || title.contains("Villager")) new SettingsVillager(plugin).prepareVillagerStuff(items, parts[5], title, chunkCount, profile, inv);
				if (all || title.contains("Redstone")) new SettingsRedstone(plugin).prepareRedstoneStuff(items, parts[6], title, chunkCount, profile, inv);
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * Writes the line after "Current Setting" on the three "All" buttons (slots 29, 31, 33) of a
	 * category screen: "Specificated: n", n being the entries of the matching list that differ
	 * from the flag, red for a flag of No and green for Yes. refresh rewrites the line, otherwise
	 * it is added.
	 */
	public void updateSpecificatedLores(InventoryClickEvent e, Inventory inv, boolean refresh, boolean profile) {
		int index;
		switch (ChatColor.stripColor(inv.getTitle()).replace(" ", "")) {
		case "AnimalSettings": case "AnimalProfileSettings": index = 0; break;
		case "HostileSettings": case "HostileProfileSettings": index = 1; break;
		case "PvPSettings": case "PvPProfileSettings": index = 2; break;
		case "BlockSettings": case "BlockProfileSettings": index = 3; break;
		case "PotionsSettings": case "PotionsProfileSettings": index = 4; break;
		case "RedstoneSettings": case "RedstoneProfileSettings": index = 6; break;
		default: return;
		}
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				Player player = (Player) e.getWhoClicked();
				String[] stored = getStoredSetting(player.getUniqueId().toString(), profile);
				if (stored == null) return;
				String setting = stored[0];
				// Lists 0 to 2 of the part, flags 3 to 5; list a belongs to flag a + 3 and slot 29 + 2a.
				String[] fields = setting.replace("[", "").replace("]", "").replace(" ", "").split("#")[index].split("/");
				new BukkitRunnable() {
					@Override
					public void run() {
				for (int a = 0; a < 3; a++) {
					int count = 0;
					for (String entry : fields[a].split(",")) {
						// Block entries are "id@flag"; an empty list splits into one empty entry.
						if (!entry.isEmpty() && !entry.endsWith(fields[a + 3])) count++;
					}
					String line = ChatColor.GRAY + "Specificated: " + (fields[a + 3].equals("0") ? ChatColor.RED : ChatColor.GREEN) + count;
					ItemStack item = inv.getItem(29 + 2 * a);
					ItemMeta meta = item.getItemMeta();
					List<String> lore = meta.getLore();
					if (refresh) {
						lore.set(lore.size() - 1, line);
					} else {
						lore.add(line);
					}
					meta.setLore(lore);
					item.setItemMeta(meta);
					inv.setItem(29 + 2 * a, item);
				}
					}
				}.runTask(plugin);
			}
		};
		r.runTaskAsynchronously(plugin);
	}

	/**
	 * The stored setting, its behavior and the number of chunks of the group: of the first chunk of
	 * the group being maintained or, for a profile, of the profile being created. Null where there
	 * is none yet.
	 */
	private String[] getStoredSetting(String p, boolean profile) {
		String setting = null, behavior = null, lastSetting = null;
		int chunkCount = 0;
		try {
			MainClass.plugin.openConnection(true, "SettingDatabase@getStoredSetting");
			Connection connection = MainClass.plugin.getConnection();
			PreparedStatement stmt;
			if (profile) {
				stmt = connection.prepareStatement("select status, setting from setting_profiles where owner = ?");
				stmt.setString(1, p);
			} else {
				String chunkRow = null, world = null;
				for (String row : MainClass.allClaimedChunks) {
					if (row.split("/")[3].equals(p) && row.split("/")[4].startsWith("1#")) {
						chunkRow = row.split("/")[1];
						world = row.split("/")[2];
					}
				}
				if (chunkRow == null) return null;
				String[] chunkList = chunkRow.replace("[", "").replace("]", "").replace(" ", "").split(",");
				chunkCount = chunkList.length;
				stmt = connection.prepareStatement("select setting, behavior from chunk_setting where chunk = ? and world = ?");
				stmt.setString(1, chunkList[0]);
				stmt.setString(2, world);
			}
			ResultSet select = stmt.executeQuery();
			stmt.closeOnCompletion();
			while (select.next()) {
				lastSetting = select.getString("setting");
				if (profile) {
					// The last profile below 7 of 7, else the last one, as ProfileDatabase picks it.
					if (Integer.parseInt(select.getString("status").split("/")[0]) < 7) setting = lastSetting;
				} else {
					setting = lastSetting;
					behavior = select.getString("behavior");
				}
			}
			select.close();
		} catch (ClassNotFoundException | SQLException e2) {
			e2.printStackTrace();
		}
		if (setting == null) setting = lastSetting;
		return setting == null ? null : new String[] {setting, behavior, String.valueOf(chunkCount)};
	}
}
