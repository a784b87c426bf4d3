// Stand-in of the game server's API (stubs/), written from the plugin's calls: not the real server.
package org.bukkit.command;

public class CommandSender {
	
	private final String name;
	
	public CommandSender(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Prints to standard output with a name prefix instead of sending chat to a client.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
