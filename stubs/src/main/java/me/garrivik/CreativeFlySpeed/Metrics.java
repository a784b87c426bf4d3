// Stand-in of the usage-statistics client (stubs/): its statistics server can't be reached from
// here, so it sends nothing.
package me.garrivik.CreativeFlySpeed;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	
	public Metrics(JavaPlugin plugin) throws IOException {
	}
	
	public boolean start() {
		return true;
	}
}
