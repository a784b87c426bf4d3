// Stand-in of the game server (stubs/), written from the plugin's calls: not the real server. Its
// main is the start: it loads the plugin named in plugin.yml and runs what is typed at its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	
	private final PluginManager pluginManager = new PluginManager();
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	/**
	 * Reads lines from standard input: "console <command> [args...]", "<player> /<command> [args...]",
	 * "<player> op", "<player> grant <permission>", "<player> move <x> <y> <z>" and "stone <x> <y> <z>".
	 */
	public static void main(String[] args) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		plugin.onEnable();
		World world = new World();
		CommandSender console = new CommandSender("console");
		Map<String, Player> players = new HashMap<>();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			String[] words = line.trim().split("\\s+");
			if (words.length < 2) {
				continue;
			}
			if (words[0].equals("stone")) {
				world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])).setType(Material.STONE);
				continue;
			}
			boolean from_console = words[0].equals("console");
			CommandSender sender = from_console ? console : players.computeIfAbsent(words[0], name -> new Player(name, new Location(world, 0.5, 64, 0.5)));
			if (from_console || words[1].startsWith("/")) {
				String label = words[1].replaceFirst("^/", "");
				// Aliases are not looked up and the label is matched as typed; the server
				// lowercases it and honours aliases.
				if (description.getCommands().containsKey(label)) {
					try {
						plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
					} catch (RuntimeException e) {
						sender.sendMessage("An internal error occurred while running that command: " + e);
					}
				} else {
					sender.sendMessage("Unknown command");
				}
				continue;
			}
			Player player = (Player) sender;
			if (words[1].equals("op")) {
				player.setOp(true);
			} else if (words[1].equals("grant")) {
				player.addPermission(words[2]);
			} else if (words[1].equals("move")) {
				Location from = player.getLocation();
				Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				player.teleport(to);
				plugin.getServer().getPluginManager().callEvent(new PlayerMoveEvent(player, from, to));
				Location at = player.getLocation();
				System.out.println(String.format(Locale.ROOT, "%s is at %.2f, %.2f, %.2f", player.getName(), at.getX(), at.getY(), at.getZ()));
			}
		}
		plugin.onDisable();
	}
}
