/*
 * Runs the plugin against the stub server. Before each test a fresh plugin is enabled, standard
 * output is captured as player chat, and the "Minecraft" logger's messages are captured as console
 * replies and plugin log lines. Commands go straight to onCommand, as a typed /flyspeed would.
 * Moves go to the plugin's own event manager after the player has already been placed at the
 * destination, so a handler that changes nothing leaves the player there. Tests cover permissions,
 * the on, off and speed words, and how far a creative flight is stretched or cut short.
 */
package me.garrivik.CreativeFlySpeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CreativeFlySpeedTest {
	
	/**
	 * Collects what players are sent, since the stub sender prints "[name] message" to standard
	 * output.
	 */
	private final ByteArrayOutputStream chat = new ByteArrayOutputStream();
	/**
	 * Holds raw record messages, unformatted, so tests compare exact strings with the "[CFS] "
	 * prefix.
	 */
	private final List<String> log = new ArrayList<>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}
		public void flush() {
		}
		public void close() {
		}
	};
	private final PrintStream out = System.out;
	private final World world = new World();
	/**
	 * Starts in creative and flying, with no op and no permissions, at 0.5, 64, 0.5, the point the
	 * move tests count from.
	 */
	private final Player player = new Player("alex", new Location(world, 0.5, 64, 0.5));
	private final CommandSender console = new CommandSender("console");
	private CreativeFlySpeed plugin;
	
	@Before
	public void enable() {
		// Autoflush, so each println reaches chat before the assertions read it.
		System.setOut(new PrintStream(chat, true));
		Logger.getLogger("Minecraft").addHandler(handler);
		plugin = new CreativeFlySpeed();
		plugin.onEnable();
	}
	
	@After
	public void restore() {
		System.setOut(out);
		// The logger is global, so without removal each test's handler would stay attached and
		// keep filling an old list.
		Logger.getLogger("Minecraft").removeHandler(handler);
	}
	
	private boolean type(CommandSender sender, String... args) {
		return plugin.onCommand(sender, new Command("flyspeed"), "flyspeed", args);
	}
	
	private void move(World to_world, double x, double y, double z) {
		// Taken before teleport, which replaces the location object, so from keeps the old place.
		Location from = player.getLocation();
		Location to = new Location(to_world, x, y, z);
		player.teleport(to);
		plugin.getServer().getPluginManager().callEvent(new PlayerMoveEvent(player, from, to));
	}
	
	private void assertAt(double x, double y, double z) {
		// Tolerance because sums like 0.5 + 2.4 are not exact in doubles.
		assertEquals(x, player.getLocation().getX(), 1e-9);
		assertEquals(y, player.getLocation().getY(), 1e-9);
		assertEquals(z, player.getLocation().getZ(), 1e-9);
	}
	
	@Test
	public void enablingLogsTheVersionAndRegistersTheListener() {
		assertTrue(log.contains("[CFS] Preparing version 1.0"));
		assertTrue(log.contains("[CFS] Plugin enabled!"));
		player.setOp(true);
		// An op with no permissions is still stretched: a 0.3, 0.4 step from 0.5, 0.5 ends 2.4,
		// 3.2 from the start, eight times the step, with the factor at its start of 4.0.
		move(world, 0.8, 64, 0.9);
		assertAt(2.9, 64, 3.7);
		plugin.onDisable();
		assertTrue(log.contains("[CFS] Plugin disabled!"));
	}
	
	@Test
	public void opSetsTheModifierAndSpeedAndGetsHelp() {
		player.setOp(true);
		assertTrue(type(player));
		assertTrue(chat.toString().contains("/flyspeed on"));
		assertTrue(type(player, "off"));
		assertFalse(plugin.getModifyEnabled());
		assertTrue(type(player, "on"));
		assertTrue(plugin.getModifyEnabled());
		assertTrue(type(player, "2.5"));
		assertEquals(2.5, plugin.getSpeedFactor(), 0);
		// §c is red and §b aqua in the stub ChatColor, so state and speed are checked with their
		// colours.
		assertTrue(chat.toString().contains("is now \u00A7cOFF"));
		assertTrue(chat.toString().contains("\u00A7b2.5"));
	}
	
	@Test
	public void consoleCommandsAreAnsweredInTheLog() {
		assertTrue(type(console, "2"));
		assertEquals(2.0, plugin.getSpeedFactor(), 0);
		assertTrue(log.contains("[CFS] The flying speed is now 2.0"));
		type(console, "off");
		assertFalse(plugin.getModifyEnabled());
		type(console);
		assertTrue(log.contains("[CFS] /flyspeed off - Disable the flying speed modifier"));
		// Nothing reached standard output: console replies go only to the log.
		assertEquals("", chat.toString());
	}
	
	@Test
	public void creativeFlightIsStretchedToTheSpeedFactor() {
		player.addPermission("creativeflyspeed.flywithspeed");
		player.addPermission("creativeflyspeed.fly");
		move(world, 0.8, 64, 0.9);
		assertAt(2.9, 64, 3.7);
		assertTrue(player.isFlying());
	}
	
	@Test
	public void flyerWithoutFlyPermissionIsGrounded() {
		// A half-block climb with neither op nor permission: flying is cleared and the player
		// stays where the move put them.
		move(world, 0.5, 64.5, 0.5);
		assertFalse(player.isFlying());
		assertAt(0.5, 64.5, 0.5);
		assertTrue(chat.toString().contains("You don't have permission to do that."));
	}
	
	@Test
	public void playerWithoutPermissionsIsRefused() {
		type(player);
		// Help is refused silently, with no line at all, unlike the refusals below.
		assertEquals("", chat.toString());
		type(player, "off");
		type(player, "3");
		assertTrue(plugin.getModifyEnabled());
		assertEquals(4.0, plugin.getSpeedFactor(), 0);
		player.addPermission("creativeflyspeed.setflyspeed");
		type(player, "on");
		// One refusal line each for off, 3 and on: setflyspeed does not cover turning the modifier
		// on.
		assertEquals(3, chat.toString().split("\n").length);
		assertTrue(chat.toString().startsWith("[alex] \u00A7cYou don't have permission to do that."));
		player.addPermission("creativeflyspeed.help");
		type(player);
		assertTrue(chat.toString().contains("/flyspeed [speed]"));
	}
	
	@Test
	public void otherOnAndOffWordsAreUnderstood() {
		player.addPermission("creativeflyspeed.setonoff");
		// Matching ignores case, as Deny and ALLOW show.
		type(player, "Deny");
		assertFalse(plugin.getModifyEnabled());
		type(player, "yes");
		assertTrue(plugin.getModifyEnabled());
		// The console needs no permission for these words.
		type(console, "disabled");
		assertFalse(plugin.getModifyEnabled());
		type(console, "ALLOW");
		assertTrue(plugin.getModifyEnabled());
	}
	
	@Test
	public void aNonNumberGetsTheSpeedUsageAndKeepsTheSpeed() {
		player.setOp(true);
		assertTrue(type(player, "fast"));
		assertTrue(chat.toString().contains("/flyspeed [speed]"));
		assertTrue(type(console, "fast"));
		assertTrue(log.contains("[CFS] /flyspeed [speed] - Set the flying speed"));
		// Both failed parses left the factor at its start of 4.0.
		assertEquals(4.0, plugin.getSpeedFactor(), 0);
	}
	
	@Test
	public void movesAreShortenedBeforeStoneAtTheFeetOrHead() {
		player.setOp(true);
		// One block at the eightfold stretch would reach 8.5; stone with its face at x 4 stops the
		// move 0.3 short, at 3.7.
		world.getBlockAt(4, 64, 0).setType(Material.STONE);
		move(world, 1.5, 64, 0.5);
		assertAt(3.7, 64, 0.5);
		player.teleport(new Location(world, 0.5, 70, 0.5));
		// Stone at 71 is at head height for feet at 70 and cuts the move the same way.
		world.getBlockAt(4, 71, 0).setType(Material.STONE);
		move(world, 1.5, 70, 0.5);
		assertAt(3.7, 70, 0.5);
		player.teleport(new Location(world, 0.5, 80, 0.5));
		world.getBlockAt(2, 80, 0).setType(Material.STONE);
		move(world, 1.5, 80, 0.5);
		// Nearer stone, face at x 2, so the stop is 1.7, again 0.3 short.
		assertAt(1.7, 80, 0.5);
	}
	
	@Test
	public void movesAcrossWorldsWithTheModifierOffOrOutsideCreativeAreLeftAlone() {
		player.setOp(true);
		// A new World is a different object, so this counts as a world change and the player stays
		// at the destination.
		move(new World(), 1.5, 64, 0.5);
		assertAt(1.5, 64, 0.5);
		player.teleport(new Location(world, 0.5, 64, 0.5));
		plugin.setModifyEnabled(false);
		move(world, 1.5, 64, 0.5);
		assertAt(1.5, 64, 0.5);
		plugin.setModifyEnabled(true);
		player.setGameMode(GameMode.SURVIVAL);
		move(world, 2.5, 64, 0.5);
		assertAt(2.5, 64, 0.5);
		// Survival leaves both the move and flying untouched; flying is only the stub's starting
		// state.
		assertTrue(player.isFlying());
	}
}
