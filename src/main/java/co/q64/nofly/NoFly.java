/*
 * Plugin entry point that sets up the config and fly managers, binds the nofly command to its
 * executor when enabled, and writes prefixed messages to the server log.
 */
package co.q64.nofly;

import co.q64.nofly.commands.NoflyCommand;
import co.q64.nofly.managers.NoflyAPI;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class NoFly extends JavaPlugin {
	
	private final String prefix = "[NoFly] ";
	
	@Override
	public void onEnable(){
		// The lazy getters create both managers here. Building the fly manager registers its event
		// listener and starts the repeating flight check.
		NoflyAPI.getConfigManager();
		NoflyAPI.getFlyManager();
		getCommand("nofly").setExecutor(new NoflyCommand());
		log("NoFly has been enabled!", Level.INFO);
	}
	
	@Override
	public void onDisable(){
		log("NoFly has been disabled!", Level.INFO);
	}
	
	public void log(String message, Level level){
		Bukkit.getLogger().log(level, prefix + message);
	}
}
