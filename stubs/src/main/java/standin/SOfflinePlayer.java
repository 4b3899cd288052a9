// Stand-in: part of the console server that runs the plug-in in place of a Minecraft server.
package standin;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** A player known to the server, online or not. */
final class SOfflinePlayer implements OfflinePlayer {
	private final Server server;
	private final String name;
	private final UUID id;

	SOfflinePlayer(Server server, String name, UUID id) {
		this.server = server;
		this.name = name;
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public Player getPlayer() {
		return server.getPlayer(id);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof OfflinePlayer && ((OfflinePlayer) o).getUniqueId().equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return "CraftOfflinePlayer[UUID=" + id + "]";
	}
}
