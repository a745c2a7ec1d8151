// A stand-in for the Bukkit server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	
	private static final Logger logger = Logger.getLogger("Minecraft");
	private static final PluginManager pluginManager = new PluginManager();
	private static final BukkitScheduler scheduler = new BukkitScheduler();
	private static final List<Player> onlinePlayers = new ArrayList<Player>();
	
	public static Logger getLogger(){
		return logger;
	}
	
	public static PluginManager getPluginManager(){
		return pluginManager;
	}
	
	public static BukkitScheduler getScheduler(){
		return scheduler;
	}
	
	/**
	 * Unlike Bukkit, whose online-player view can't be changed, this returns a mutable list.
	 */
	public static List<Player> getOnlinePlayers(){
		return onlinePlayers;
	}
}
