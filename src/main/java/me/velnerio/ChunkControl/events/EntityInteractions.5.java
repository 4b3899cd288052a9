package me.velnerio.ChunkControl.events;
import org.bukkit.event.Listener;

public class EntityInteractions implements Listener {
	
}
