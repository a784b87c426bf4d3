// Stand-in of the game server's API (stubs/), written from the plugin's calls: not the real server.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * Joins in creative mode, allowed to fly and flying, not an operator, with no permissions.
 */
public class Player extends CommandSender {
	
	private final Set<String> permissions = new HashSet<>();
	private boolean op = false;
	private GameMode gameMode = GameMode.CREATIVE;
	private boolean allowFlight = true;
	private boolean flying = true;
	private Location location;
	
	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}
	
	public boolean isOp() {
		return op;
	}
	
	public void setOp(boolean op) {
		this.op = op;
	}
	
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
	
	public void addPermission(String permission) {
		permissions.add(permission);
	}
	
	public GameMode getGameMode() {
		return gameMode;
	}
	
	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
	
	public boolean getAllowFlight() {
		return allowFlight;
	}
	
	public boolean isFlying() {
		return flying;
	}
	
	public void setFlying(boolean flying) {
		this.flying = flying;
	}
	
	public Location getLocation() {
		return location;
	}
	
	/**
	 * Always succeeds and fires no event; the server's teleport fires a cancellable one.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}
}
