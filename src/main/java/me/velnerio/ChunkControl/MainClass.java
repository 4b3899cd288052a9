package me.velnerio.ChunkControl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import me.velnerio.ChunkControl.admin.WorldMaintain;
import me.velnerio.ChunkControl.events.EntityInteractions;
import me.velnerio.ChunkControl.events.PlayerInteractions;
import me.velnerio.ChunkControl.events.WorldInteractions;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The plug-in's main class: the shared database connection, the static lists that the loaders
 * fill, the listeners, the command "/cc" and the timers.
 */
public class MainClass extends JavaPlugin {
	
	public static MainClass plugin;
	
	private Connection connection;
	private String host, database, username, password;
	private int port;
	
	// Filled by the loaders in RunnersClaim, RunnersNotify, RunnersSetting and the databases
	public static volatile List<String> allClaimedChunks = new ArrayList<String>();
	public static List<String> allNotifiedChunks = new ArrayList<String>();
	public static List<String> allUnclaimedChunks = new ArrayList<String>();
	public static List<String> allSplitGroups = new ArrayList<String>();
	public static List<String> allWorldSettings = new ArrayList<String>();
	public static List<String> chunkBehaviorList = new ArrayList<String>();
	public static List<String> limitGroupSettings = new ArrayList<String>();
	public static List<String> memoryUsageSpammers = new ArrayList<String>();
	public static List<String> playerSaveQue = new ArrayList<String>();
	public static List<String> playerSettingList = new ArrayList<String>();
	public static List<String> playersClickSpeed = new ArrayList<String>();
	public static List<String> playersInfoList = new ArrayList<String>();
	public static List<String> preloadedMemberSettingData = new ArrayList<String>();
	public static List<String> preloadedSettingData = new ArrayList<String>();
	public static List<String> shortSchematicLists = new ArrayList<String>();
	
	public static boolean color_name;
	
	// Each player's admin screen route by uuid, written from the main thread and async tasks
	private Map<String, String> playerAdminInterfaceRoutes = new ConcurrentHashMap<String, String>();
	
	@Override
	public void onEnable() {
		
		// Set first: the classes created below reach the plug-in through MainClass.plugin
		plugin = this;
		
		saveDefaultConfig();
		host = getConfig().getString("database.host");
		port = getConfig().getInt("database.port");
		database = getConfig().getString("database.database");
		username = getConfig().getString("database.user");
		password = getConfig().getString("database.password");
		color_name = getConfig().getBoolean("color_name");
		
		createMissingTables();
		
		PluginManager pm = getServer().getPluginManager();
		Commands commands = new Commands(this);
		pm.registerEvents(new PlayerInteractions(this), this);
		pm.registerEvents(new WorldInteractions(this), this);
		pm.registerEvents(new EntityInteractions(this), this);
		pm.registerEvents(commands, this);
		getCommand("/cc").setExecutor(commands);
		
		// Loaders and timers, each schedules itself
		RunnersClaim runnersClaim = new RunnersClaim(this);
		runnersClaim.loadClaimedData();
		runnersClaim.cleanNonExistingSchematicGatherList();
		
		RunnersNotify runnersNotify = new RunnersNotify(this);
		runnersNotify.callMassNotifyDeleter();
		
		RunnersSetting runnersSetting = new RunnersSetting(this);
		runnersSetting.loadAdminWorldSetting();
		runnersSetting.loadAllPlayerSettingsTimed();
		runnersSetting.loadSettingsAtStartup();
		runnersSetting.checkAsyncSettingsToUpdate();
		runnersSetting.loadWorldsIfEnabled();
		
		RunnersJukebox runnersJukebox = new RunnersJukebox(this);
		runnersJukebox.checkJukeBoxes("MainClass@onEnable");
		
		WorldMaintain worldMaintain = new WorldMaintain(this);
		worldMaintain.scanForOfflineWorlds();
		
		showMemoryUsage();
		
	} //onEnable End//
	
	@Override
	public void onDisable() {
		
		try {
			if(connection != null && !connection.isClosed()) {
				connection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	} //onDisable End//
	
	//Opens the shared connection, or reopens it when it was closed
	public synchronized void openConnection(boolean check, String sendBy) throws ClassNotFoundException, SQLException {
		
		if(connection != null && (!check || !connection.isClosed())) {
			return;
		}
		
		Class.forName("org.mariadb.jdbc.Driver");
		connection = DriverManager.getConnection("jdbc:mariadb://" + host + ":" + port + "/" + database, username, password);
		
	} //openConnection End//
	
	public Connection getConnection() {
		return connection;
	}
	
	//Keeps the route of the admin screen the player is on
	public void handlePlayerAdminInterface(String uuid, String route) {
		playerAdminInterfaceRoutes.put(uuid, route);
	}
	
	public String getPlayerAdminInterfaceRoute(String uuid) {
		return playerAdminInterfaceRoutes.get(uuid);
	}
	
	//Runs the statements of schema.sql, each creates its table if it does not exist
	private void createMissingTables() {
		
		try {
			
			openConnection(true, "MainClass@createMissingTables");
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(getResource("schema.sql"), StandardCharsets.UTF_8));
			String schema = reader.lines().filter(line -> !line.trim().startsWith("--")).collect(Collectors.joining("\n"));
			reader.close();
			
			Statement st = connection.createStatement();
			for(String sql : schema.split(";")) {
				if(!sql.trim().isEmpty()) {
					st.execute(sql);
				}
			}
			st.close();
			
		} catch (ClassNotFoundException | SQLException | IOException e) {
			e.printStackTrace();
		}
		
	} //createMissingTables End//
	
	//Shows the players who turned on the Memory Meter the memory in use by the server
	private void showMemoryUsage() {
		
		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				
				if(memoryUsageSpammers.isEmpty()) {
					return;
				}
				
				Runtime runtime = Runtime.getRuntime();
				long usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / 1048576;
				long maxMemory = runtime.maxMemory() / 1048576;
				
				for(Player player : Bukkit.getOnlinePlayers()) {
					// The list holds display names, see WorldSetting.showOrHideMemoryUsage
					if(memoryUsageSpammers.contains(player.getDisplayName())) {
						player.sendMessage(ChatColor.GRAY + "Memory in use: " + ChatColor.WHITE + usedMemory + " MB" + ChatColor.GRAY + " of " + ChatColor.WHITE + maxMemory + " MB");
					}
				}
				
			}
		};
		
		// First run after 20 ticks, then every 20 ticks, about once a second
		r.runTaskTimer(this, 20, 20);
		
	} //showMemoryUsage End//
	
}
