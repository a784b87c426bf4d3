// Stand-in of the game server's API (stubs/), written from the plugin's calls: not the real server.
package org.bukkit.event;

public interface Listener {
}
