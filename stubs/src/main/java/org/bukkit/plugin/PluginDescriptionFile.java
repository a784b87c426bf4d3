// Stand-in of the game server's API (stubs/), written from the plugin's calls: not the real server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A plugin.yml, read as the server reads it.
 */
public class PluginDescriptionFile {
	
	private final Map<String, Object> map;
	
	public PluginDescriptionFile(InputStream stream) {
		map = new Yaml().load(stream);
	}
	
	public String getVersion() {
		// A missing key gives "null" here; the server rejects such a file.
		return String.valueOf(map.get("version"));
	}
	
	public String getMain() {
		return String.valueOf(map.get("main"));
	}
	
	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		Object commands = map.get("commands");
		return commands == null ? Collections.emptyMap() : (Map<String, Object>) commands;
	}
}
