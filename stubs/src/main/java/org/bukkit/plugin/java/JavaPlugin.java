// Stand-in of the game server's API (stubs/), written from the plugin's calls: not the real server.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Works outside a server: the description comes from the plugin.yml on the plugin's classpath, and
 * each plugin has a server of its own.
 */
public class JavaPlugin {
	
	/**
	 * Read here, unlike Bukkit, whose plugin loader supplies it.
	 */
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
	private final Server server = new Server();
	
	public PluginDescriptionFile getDescription() {
		return description;
	}
	
	public Server getServer() {
		return server;
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
