// Stand-in of the game server's API (stubs/), written from the plugin's calls: not the real server.
package org.bukkit;

public enum GameMode {
	CREATIVE, SURVIVAL
}
