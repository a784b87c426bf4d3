// Stand-in of the game server's API (stubs/), written from the plugin's calls: not the real server.
package org.bukkit;

/**
 * The server's Location also holds yaw and pitch; this one has none.
 */
public class Location implements Cloneable {
	
	private final World world;
	private double x, y, z;
	
	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public World getWorld() {
		return world;
	}
	
	public double getX() {
		return x;
	}
	
	public double getY() {
		return y;
	}
	
	public double getZ() {
		return z;
	}
	
	public void setX(double x) {
		this.x = x;
	}
	
	public void setY(double y) {
		this.y = y;
	}
	
	public void setZ(double z) {
		this.z = z;
	}
	
	public Location clone() {
		return new Location(world, x, y, z);
	}
}
