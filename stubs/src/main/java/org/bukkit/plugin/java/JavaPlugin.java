// A stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	
	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<Class<?>, JavaPlugin>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final String name;
	
	// Reads this plug-in's plugin.yml from the class path, as a server does before it creates the plug-in.
	public JavaPlugin(){
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		name = (String)description.get("name");
		for (Object command : ((Map<?, ?>)description.get("commands")).keySet())
			commands.put((String)command, new Command());
		plugins.put(getClass(), this);
	}
	
	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz){
		return clazz.cast(plugins.get(clazz));
	}
	
	public File getDataFolder(){
		return new File("plugins", name);
	}
	
	public Command getCommand(String name){
		return commands.get(name);
	}
	
	public void onEnable(){
	}
	
	public void onDisable(){
	}
}
