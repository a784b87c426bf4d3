package me.garrivik.CreativeFlySpeed;

import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Replaces each creative flight move with a step of fixed length in the same direction.
 */
public class MyPlayerFlyListener implements Listener {
	
	public CreativeFlySpeed plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
	
	public MyPlayerFlyListener(CreativeFlySpeed instance) {
		plugin = instance;
	}
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void playerFlying(PlayerMoveEvent event) {
		
		Player p = event.getPlayer();
		
//		Check if player has permission and if the modifier is enabled
		
		if (p.getGameMode() == GameMode.CREATIVE) {
			if (p.hasPermission("creativeflyspeed.flywithspeed") || p.isOp()) {
				if (p.isFlying() && p.getAllowFlight()) {
					if (plugin.getModifyEnabled()) {
						
//						Get the locations and other stuffs
						
						Location loc_from = event.getFrom();
						Location loc_to = event.getTo();
						World w = loc_to.getWorld();
						
						// Moves across worlds are skipped because their coordinate differences
						// mean nothing.
						if (loc_from.getWorld() == w) {
						
//							Print a debug separator
							
							plugin.showDebugLine();
							
//							Get the speed factor and keep the original x, y and z
							
							double factor = plugin.getSpeedFactor();
							double x_from = loc_from.getX();
							double y_from = loc_from.getY();
							double z_from = loc_from.getZ();
							double x_to = loc_to.getX();
							double y_to = loc_to.getY();
							double z_to = loc_to.getZ();
							
//							Calculate everything
							
							double x_dif = x_to - x_from;
							double y_dif = y_to - y_from;
							double z_dif = z_to - z_from;
							// Straight-line length of the move, e.g. dx 0.3 and dz 0.4 give 0.5.
							double pyth_dif = Math.sqrt((x_dif*x_dif) + (y_dif*y_dif) + (z_dif*z_dif));
							
//							The calculation below divides by the pyth dif, so only continue if the player actually moved
							
							if (pyth_dif > 0.0) {
								
								plugin.showDebug("Dif " + x_dif + "," + y_dif + "," + z_dif);
								plugin.showDebug("Pythagoras dif " + pyth_dif);

//								Debug how much the location is being changed
								
								plugin.showDebug("Speed factor " + factor);
								
//								Calculate the location the player should go to
								
								double x_new = x_from + (x_dif / pyth_dif)*factor;
								// Together with the x and z lines, this is the unit direction
								// times the factor, so each move becomes exactly factor blocks
								// long. With factor 4, dx 0.3 and dz 0.4 become 2.4 and 3.2.
								double y_new = y_from + (y_dif / pyth_dif)*factor;
								double z_new = z_from + (z_dif / pyth_dif)*factor;
								
								
//								Make sure the way there is clear too, so that no step passes through a wall
								
								double way = 1.0;
								// way is the part of the step where the first block on the way that isn't
								// passable stands, looked for every 0.1 blocks. The block the player is in
								// is passed over, and an endless factor looks nowhere.
								double way_step = 0.1 / Math.abs(factor);
								for (double way_part = way_step; way_part > 0.0 && way_part < way; way_part += way_step) {
									int x_way = (int)Math.floor(x_from + (x_dif / pyth_dif)*factor*way_part);
									int y_way = (int)Math.floor(y_from + (y_dif / pyth_dif)*factor*way_part);
									int z_way = (int)Math.floor(z_from + (z_dif / pyth_dif)*factor*way_part);
									boolean own_block = x_way == (int)Math.floor(x_from) && y_way == (int)Math.floor(y_from) && z_way == (int)Math.floor(z_from);
									if (own_block == false && (plugin.isValid(w.getBlockAt(x_way, y_way, z_way)) == false || plugin.isValid(w.getBlockAt(x_way, y_way+1, z_way)) == false)) {
										way = way_part;
									}
								}
								
//								Make sure if the block the player wants to move to is valid
								
								double part = 1.0;
								// part shrinks the step by 0.1 until the feet block and the block
								// above are both passable and the step stops short of way. Once part
								// reaches zero, the last position tried is kept.
								boolean done = false;
								
								// Flooring before the int cast picks the right block for negative
								// coordinates: -0.5 gives -1, not 0.
								while ((part > way || plugin.isValid(w.getBlockAt((int)Math.floor(x_new),(int)Math.floor(y_new),(int)Math.floor(z_new))) == false || plugin.isValid(w.getBlockAt((int)Math.floor(x_new),(int)Math.floor(y_new)+1,(int)Math.floor(z_new))) == false) && done == false) {
									
									part -= 0.1;
									
									if (part <= 0.0) {
										done = true;
									}
									
									if (done == false) {
										x_new = x_from + (x_dif / pyth_dif)*factor*part;
										y_new = y_from + (y_dif / pyth_dif)*factor*part;
										z_new = z_from + (z_dif / pyth_dif)*factor*part;
									}
									
								}
								
								plugin.showDebug("New pos " + p.getName() + " " + x_new + "," + y_new + "," + z_new);
								
								
//									Tell the server where the player should really go
								
								Location loc_new = loc_to.clone();
								loc_new.setX(x_new);
								loc_new.setY(y_new);
								loc_new.setZ(z_new);
								
//								Teleport the player to the right location

								p.teleport(loc_new);
							
							}
						
						}
						
					}
					
				}
				
			}
		
		}
		
//		If the player isn't allowed to fly, toggle it off
		
		if (p.isFlying() && (p.hasPermission("creativeflyspeed.fly") == false && p.isOp() == false)) {
			
			// Runs on every move in any game mode, after the speed branch. Ops always pass.
			p.setFlying(false);
			plugin.tellNoPermission(p);
		
		}
		
	}
	
}
