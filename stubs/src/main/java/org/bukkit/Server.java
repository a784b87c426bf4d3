// Stand-in of the game server (stubs/), written from the plugin's calls: not the real server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Server {
	
	private final PluginManager pluginManager = new PluginManager();
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
