/*
 * Bukkit plugin main class that sets up the plugin and handles the /flyspeed command for players
 * and the console. On enable it starts Metrics and registers a MyPlayerFlyListener built with this
 * instance. The listener reads the shared speed_factor and modify_enabled fields through getters
 * on every move event. The command handlers change those fields. isValid decides which block types
 * count as passable when the listener checks a flyer's path.
 */
package me.garrivik.CreativeFlySpeed;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CreativeFlySpeed extends JavaPlugin {
	
	public CreativeFlySpeed plugin;
	/**
	 * Logger.getLogger returns one shared instance per name, so these messages land in the same
	 * server log as the listener's.
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	
	/**
	 * Only read through getDebugEnabled; while it is false, showDebug and showDebugLine print
	 * nothing.
	 */
	boolean debug_enabled = false;
	
	/**
	 * Blocks moved per move event: the listener scales the unit direction of each move by this, so
	 * 4.0 turns a move of 0.3 blocks into one of 4 blocks.
	 */
	double speed_factor = 4.0;
	
	/**
	 * While false, the listener leaves every move as the client sent it.
	 */
	boolean modify_enabled = true;
	
	/**
	 * Built in a field initializer, so it already exists when onEnable registers it.
	 */
	public MyPlayerFlyListener playerFlyListener = new MyPlayerFlyListener(this);
	
	private Metrics metrics = null;
	
	public void onEnable() {
		
//		Enable metrics
		
		try {
			// An IOException here is swallowed, so stats failing to start never stops the plugin
			// from enabling.
			metrics = new Metrics(this); 
	        metrics.start();
	    } catch (IOException e) {
	        // Failed to submit the stats :-(
	    }
		
//		Tell the user the plugin is starting up
		
		showMessage("Preparing version " + getDescription().getVersion());
		
//		Register events
		
		showMessage("Registering events...");
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(playerFlyListener, this);
		
//		Tell the user the plugin has started up
		
		showMessage("Plugin enabled!");
		showMessage("Made my ExampleAuthor :)");
		
	}
	
	public void onDisable() {
		
//		Tell the user the plugin has disabled
		
		showMessage("Plugin disabled!");
		
	}
	
	/**
	 * Always returns true, so Bukkit never adds its own usage reply. Player senders go to the
	 * handler with permission checks, and every other sender goes to the console handler.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			readCommand(player, commandLabel, args);
		} else {
			readConsoleCommand(commandLabel,args);
		}
		return true;
	}
	
	public void readCommand(Player player, String command, String[] arguments) {
		
		ChatColor WHITE = ChatColor.WHITE;
		ChatColor GRAY = ChatColor.GRAY;
		ChatColor DARK_GRAY = ChatColor.DARK_GRAY;
		ChatColor GREEN = ChatColor.GREEN;
		ChatColor RED = ChatColor.RED;
		ChatColor AQUA = ChatColor.AQUA;
		
		if(command.equalsIgnoreCase("flyspeed")) {
			
			// Any count other than exactly one argument shows help. A player without the help
			// permission or op gets no reply at all.
			if (arguments.length == 0 || arguments.length > 1) {
				
				if (player.hasPermission("creativeflyspeed.help") || player.isOp()) {

					player.sendMessage(GRAY + "/flyspeed [speed]" + DARK_GRAY + " - " + WHITE + "Set the flying speed");
					player.sendMessage(GRAY + "/flyspeed on" + DARK_GRAY + " - " + WHITE + "Enable the flying speed modifier");
					player.sendMessage(GRAY + "/flyspeed off" + DARK_GRAY + " - " + WHITE + "Disable the flying speed modifier");
				
				}
				
			} else {
				
				// Eight words, matched ignoring case. Any argument not in this list or the off
				// list is parsed as a speed instead.
				if (arguments[0].equalsIgnoreCase("on") || arguments[0].equalsIgnoreCase("enable") || arguments[0].equalsIgnoreCase("enabled") || arguments[0].equalsIgnoreCase("active") || arguments[0].equalsIgnoreCase("true") || arguments[0].equalsIgnoreCase("allow") || arguments[0].equalsIgnoreCase("allowed") || arguments[0].equalsIgnoreCase("yes")) {
					
					// Toggling affects every player at once, because modify_enabled is one field
					// for the whole plugin.
					if (player.hasPermission("creativeflyspeed.setonoff") || player.isOp()) {
						
						setModifyEnabled(true);
						player.sendMessage(GRAY + "Flying with speed " + WHITE + "is now " + GREEN + "ON" + WHITE + "!");
						
					} else {
						
						tellNoPermission(player);
						
					}
					
				} else if (arguments[0].equalsIgnoreCase("off") || arguments[0].equalsIgnoreCase("disable") || arguments[0].equalsIgnoreCase("disabled") || arguments[0].equalsIgnoreCase("inactive") || arguments[0].equalsIgnoreCase("false") || arguments[0].equalsIgnoreCase("deny") || arguments[0].equalsIgnoreCase("denied") || arguments[0].equalsIgnoreCase("no")) {
					
					if (player.hasPermission("creativeflyspeed.setonoff") || player.isOp()) {
						
						setModifyEnabled(false);
						player.sendMessage(GRAY + "Flying with speed " + WHITE + "is now " + RED + "OFF" + WHITE + "!");
						
					} else {
						
						tellNoPermission(player);
						
					}
					
				} else {
					
					if (player.hasPermission("creativeflyspeed.setflyspeed") || player.isOp()) {

						// Non-numeric text such as "fast" gets the speed usage line, and the factor
						// stays unchanged. The value is not range-checked: 0 holds the flyer in
						// place and a negative value moves them backwards.
						try {
							double new_factor = Double.parseDouble(arguments[0]);
							
							setSpeedFactor(new_factor);
							player.sendMessage(WHITE + "The " + GRAY + "flying speed" + WHITE + " is now " + AQUA + new_factor);
						} catch (NumberFormatException e) {
							player.sendMessage(GRAY + "/flyspeed [speed]" + DARK_GRAY + " - " + WHITE + "Set the flying speed");
						}
						
					} else {
						
						tellNoPermission(player);
						
					}
					
				}
				
			}
			
		}
		
		
	}
	
	/**
	 * Same word lists and parsing as readCommand but without permission checks. All replies go to
	 * the log through showMessage.
	 */
	public void readConsoleCommand(String command, String[] arguments) {
		
		if(command.equalsIgnoreCase("flyspeed")) {
			
			if (arguments.length == 0 || arguments.length > 1) {
				
				showMessage("/flyspeed [speed] - Set the flying speed");
				showMessage("/flyspeed on - Enable the flying speed modifier");
				showMessage("/flyspeed off - Disable the flying speed modifier");
				
			} else {
				
				if (arguments[0].equalsIgnoreCase("on") || arguments[0].equalsIgnoreCase("enable") || arguments[0].equalsIgnoreCase("enabled") || arguments[0].equalsIgnoreCase("active") || arguments[0].equalsIgnoreCase("true") || arguments[0].equalsIgnoreCase("allow") || arguments[0].equalsIgnoreCase("allowed") || arguments[0].equalsIgnoreCase("yes")) {
				
					setModifyEnabled(true);
					showMessage("Flying with speed is now ON!");
				
				} else if (arguments[0].equalsIgnoreCase("off") || arguments[0].equalsIgnoreCase("disable") || arguments[0].equalsIgnoreCase("disabled") || arguments[0].equalsIgnoreCase("inactive") || arguments[0].equalsIgnoreCase("false") || arguments[0].equalsIgnoreCase("deny") || arguments[0].equalsIgnoreCase("denied") || arguments[0].equalsIgnoreCase("no")) {
				
					setModifyEnabled(false);
					showMessage("Flying with speed is now OFF!");
				
				} else {
					
					// Same parsing as for players: non-numeric words get the speed usage line and
					// leave the factor unchanged.
					try {
						double new_factor = Double.parseDouble(arguments[0]);
						
						setSpeedFactor(new_factor);
						showMessage("The flying speed is now " + new_factor);
					} catch (NumberFormatException e) {
						showMessage("/flyspeed [speed] - Set the flying speed");
					}
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * The "[CFS]" prefix marks the plugin's lines in the shared log.
	 */
	public void showMessage(String msg) {
		
		logger.info("[CFS] " + msg);
		
	}
	
	public void showDebug(String msg) {
		if(getDebugEnabled()) {
			logger.info("[CFS Debug] " + msg);
		}
	}
	
	public void showDebugLine() {
		showDebug("------------------------------------");
	}
	
	public boolean getDebugEnabled() {
		return debug_enabled;
	}
	
	public double getSpeedFactor() {
		return speed_factor;
	}
	
	/**
	 * Stored as given. The listener reads it again on the next move event, so a change takes
	 * effect at once.
	 */
	public void setSpeedFactor(double fac) {
		speed_factor = fac;
	}
	
	public boolean getModifyEnabled() {
		return modify_enabled;
	}
	
	/**
	 * Takes effect for all players at once.
	 */
	public void setModifyEnabled(boolean what) {
		modify_enabled = what;
	}
	
	/**
	 * Returns true only for air, both forms of water and lava, and the two portal types. The
	 * listener treats these as blocks a flyer's feet and head may occupy, and every other material
	 * as blocking.
	 */
	public boolean isValid(Block b){
		Material m = b.getType();
		if (m == Material.AIR || m == Material.WATER || m == Material.LAVA || m == Material.STATIONARY_WATER || m == Material.STATIONARY_LAVA || m == Material.PORTAL || m == Material.ENDER_PORTAL) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Shared by the command handler and the listener. The listener calls it when it forces a flyer
	 * without permission out of flight.
	 */
	public void tellNoPermission(Player victim) {
		victim.sendMessage(ChatColor.RED + "You don't have permission to do that.");
	}

}
