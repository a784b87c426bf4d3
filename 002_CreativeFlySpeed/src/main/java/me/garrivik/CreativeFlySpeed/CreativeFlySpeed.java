/*
 * Holds the settings for a Bukkit fly-speed plugin: a speed factor (default 4), a modify switch
 * and a debug switch. It registers a fly listener that was built with a reference to this plugin,
 * so the listener can read those settings and log through it. Every message goes to the
 * "Minecraft" logger with a "[CFS]" prefix.
 */
package me.garrivik.CreativeFlySpeed;

import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CreativeFlySpeed extends JavaPlugin {
    public CreativeFlySpeed plugin;
    public final Logger logger = Logger.getLogger("Minecraft");

    boolean debug_enabled = false;
    /**
     * setSpeedFactor stores any double as given, with no range check.
     */
    double speed_factor = 4;
    boolean modify_enabled = true;

    /**
     * The listener is built while the plugin is constructed, but it only receives events after
     * onEnable registers it.
     */
    public MyPlayerFlyListener playerFlyListener = new MyPlayerFlyListener(this);

    public void onEnable() {
        showMessage("Preparing version " + getDescription().getVersion() + "...");

        showMessage("Registering events...");
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(playerFlyListener, this);

        showMessage("Plugin enabled!");
        showMessage("Made my ExampleDev :)");
    }

    public void onDisable() {
        showMessage("Plugin disabled!");
    }

    public void showMessage(String msg) {
        logger.info("[CFS] " + msg);
    }

    public void showDebug(String msg) {
        // Debug lines are dropped unless debug_enabled is true, and nothing shown here sets it.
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

    public void setSpeedFactor(double fac) {
        speed_factor = fac;
    }

    public boolean getModifyEnabled() {
        return modify_enabled;
    }

    public void setModifyEnabled(boolean what) {
        modify_enabled = what;
    }

    /**
     * Returns true for air, for flowing or still water and lava, and for both portal blocks; every
     * other material gives false.
     */
    public boolean isValid(Block b) {
        Material m = b.getType();
        if((m == Material.AIR || m == Material.WATER ||
                m == Material.LAVA || m == Material.STATIONARY_WATER || m == Material.STATIONARY_LAVA ||
                m == Material.PORTAL || m == Material.ENDER_PORTAL)) {
            return true;
        } else {
            return false;
        }
    }
}
