// Stand-in of the game server's API (stubs/), written from the plugin's calls: not the real server.
package org.bukkit.block;

import org.bukkit.Material;

/**
 * Kept by its world, so a type set here stays in the world.
 */
public class Block {
	
	private Material type = Material.AIR;
	
	public Material getType() {
		return type;
	}
	
	public void setType(Material type) {
		this.type = type;
	}
}
