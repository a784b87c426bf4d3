// Stand-in of the game server's API (stubs/), written from the plugin's calls: not the real server.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/**
 * Every block is air until its type is set.
 */
public class World {
	
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block());
	}
}
