package me.velnerio.ChunkControl;

import java.util.List;

import me.velnerio.ChunkControl.jukebox.JukeChecks;
import me.velnerio.ChunkControl.jukebox.JukeDatabase;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.scheduler.BukkitRunnable;

public class RunnersJukebox {
	
	MainClass plugin;
	public RunnersJukebox(MainClass pl) {
		this.plugin = pl;
	}
	
	//cyclic check for jukebox
	public void checkJukeBoxes(String sendBy) {
		
        JukeDatabase Database = new JukeDatabase(plugin);
		JukeChecks checks = new JukeChecks(plugin);
		
		BukkitRunnable r = new BukkitRunnable() {
		@Override
		public void run() {
			
			Database.getJukeBoxes("RunnersJukebox@checkJukeBoxes");
			List<String> jukeBoxes = JukeDatabase.allJukeBoxes;
			if(jukeBoxes.size() > 0) {
						
				//check if it is still jukebox, if jukebox is broken, remove

				for(int i = 0; i < jukeBoxes.size(); i++) {
					
				    // Fields are player, location "x#y#z", an unread field, then world. Location
				    // "10#64#-5" gives x 10, y 64, z -5.
				    String player = jukeBoxes.get(i).split("/")[0];
				    String location = jukeBoxes.get(i).split("/")[1];
				    String world = jukeBoxes.get(i).split("/")[3];
				    int x = Integer.parseInt(location.split("#")[0]);
				    int y = Integer.parseInt(location.split("#")[1]);
				    int z = Integer.parseInt(location.split("#")[2]);
				    // A world that is not loaded is skipped, as in JukeChecks.
				    World realWorld = Bukkit.getWorld(world);
				    if(realWorld == null) continue;
				    Block block = realWorld.getBlockAt(x, y, z);
				    
				    if(!block.getType().equals(Material.JUKEBOX))	{
				    	Database.removeJukeBox(player, location, world);
				    				    	
				    }			    
				
				} //for end//
				
				//check inventory if empty set not playing, add music if set and not playing 
				
				checks.checkAndUpdateJukeInventory(jukeBoxes);
				
				//Check if jukebox is currently playing, if not reset playing marker
				checks.checkIfJukeBoxIsPlaying(jukeBoxes);
				
			} //jukeBoxes.size() > 0 end//
			
		}
	};
	
	// First run after 20 ticks, then every 20 ticks, about once a second. Database and checks are
	// created once and shared by every run.
	r.runTaskTimer(plugin, 20, 20);
	
    } //checkJukeBoxes End//
	
}
