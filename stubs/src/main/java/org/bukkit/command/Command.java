// Stand-in of the game server's API (stubs/), written from the plugin's calls: not the real server.
package org.bukkit.command;

public class Command {
	
	private final String name;
	
	public Command(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
