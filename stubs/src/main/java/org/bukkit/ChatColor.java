// Stand-in of the game server's API (stubs/), written from the plugin's calls: not the real server.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), DARK_GRAY('8'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	public String toString() {
		return "\u00A7" + code;
	}
}
