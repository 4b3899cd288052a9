package me.velnerio.ChunkControl.events;
import org.bukkit.event.Listener;

/**
 * Bukkit listener with no handler methods, so it receives no events.
 */
public class EntityInteractions implements Listener{

}
