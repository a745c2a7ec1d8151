/*
 * Declares the plugin's settings as typed options and reads each one live from a YAML file in the
 * plugin's data folder. On first run the constructor writes a commented default file built from
 * every option, then loads it. Each getValue call looks the key up in the currently loaded YAML,
 * so a reload takes effect on the next read. A missing or unparsable value falls back to the
 * option's default with a warning.
 */
package co.q64.nofly.managers;

import co.q64.nofly.NoFly;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
	
	/**
	 * This static list is filled by the constructor. NoflyAPI builds one instance, so each option
	 * appears once.
	 */
	private static List<Config<?>> options = new ArrayList<Config<?>>();
	
	public static final Config<String> RELOAD_PERMISSION = new Config<String>("reload-permission", "The permission node for using the /nofly command", "nofly.reload", String.class);
	public static final Config<String> EXEMPT_PERMISSION = new Config<String>("exempt-permission", "This permission node exempts you from the no flying rule", "nofly.exempt", String.class);
	public static final Config<String> WORLD_EXEMPT_PERMISSION = new Config<String>("world-exempt-permission", "This permission node exempts you from the no flying rule in one world", "nofly.exempt.%world%", String.class);
	public static final Config<String> NO_PERMISSION = new Config<String>("nopermission-message", "Message sent to the player when denied access to a command", "&cYou cannot use that command!", String.class);
	public static final Config<String> WORLDS = new Config<String>("worlds", "The worlds to disable flight in (split with ':'", "world:world_nether", String.class);
	public static final Config<String> NOFLY_MESSAGE = new Config<String>("deny-message", "Message to be sent to a player when denied access to fly", "&cYou cannot fly in this dimension!", String.class);
	
	/**
	 * One named setting. It holds its YAML key, a comment line for the generated file, a default
	 * and the type that getValue converts to.
	 */
	public static class Config<T>{
		private String key, comment;
		private T defaultValue;
		private Class<T> valueClass;
		
		private Config(String key, String comment, T defaultValue, Class<T> valueClass){
			this.key = key;
			this.comment = comment;
			// String defaults have their '&' codes turned into chat colors up front. For example,
			// "&cYou cannot fly..." is stored already colored, and the generated file receives
			// that translated form.
			if (String.class.isAssignableFrom(valueClass))
				defaultValue = valueClass.cast(ChatColor.translateAlternateColorCodes('&', defaultValue.toString()));
			this.defaultValue = defaultValue;
			this.valueClass = valueClass;
		}
		
		/**
		 * The lookup goes through NoflyAPI, so it needs the config manager to exist and to have
		 * loaded the file.
		 */
		public T getValue(){
			Object value = NoflyAPI.getConfigManager().getConfig().get(key);

			if (value == null){
				NoFly.getPlugin(NoFly.class).log("The config value '" + key + "' is not set!  Using default value: " + String.valueOf(defaultValue), Level.WARNING);
				return defaultValue;
			}
			
			// Every raw value goes through its text form first, with '&' codes translated. A YAML
			// number or list read as a String option therefore comes back as its printed text.
			String strValue = String.valueOf(value);
			strValue = ChatColor.translateAlternateColorCodes('&', strValue);
            // An Integer option given "abc" logs a warning and returns the default. A Boolean
            // option is true only for "true", ignoring case, and anything else reads as false.
            if (Integer.class.isAssignableFrom(valueClass)){
				try {
					return valueClass.cast(Integer.parseInt(strValue));
				}catch (NumberFormatException e){
					NoFly.getPlugin(NoFly.class).log("The config value '" + key + "' should be an integer but it was '" + strValue + "'!  Using default value: " + String.valueOf(defaultValue), Level.WARNING);
					return defaultValue;
				}
            }else if (Boolean.class.isAssignableFrom(valueClass)){
				return valueClass.cast(Boolean.parseBoolean(strValue));
            }else if (String.class.isAssignableFrom(valueClass)){
            	return valueClass.cast(strValue);
            }
            // Reached only for a value class other than Integer, Boolean or String. The default is
            // returned without a warning.
            return defaultValue;
		}
		
		/**
		 * Produces three lines for the generated file: "# comment", "key: default" and a blank
		 * line.
		 */
		public List<String> printValues(){
			List<String> result = new ArrayList<String>();
			result.add("# " + comment);
			result.add(key + ": " + getCfgDefault());
			result.add(new String());
			return result;
		}
		
		/**
		 * String defaults are wrapped in single quotes so YAML reads them back as strings. Other
		 * types are written bare.
		 */
		private String getCfgDefault(){
			if (String.class.isAssignableFrom(valueClass))
				return "'" + String.valueOf(defaultValue) + "'";
			return String.valueOf(defaultValue);
		}
		
	}
	
	protected ConfigManager(){
		options.addAll(Arrays.asList(RELOAD_PERMISSION, EXEMPT_PERMISSION, WORLD_EXEMPT_PERMISSION, NO_PERMISSION, WORLDS, NOFLY_MESSAGE));
		configFile = new File(NoFly.getPlugin(NoFly.class).getDataFolder(), "config.yml");
		// Creates the plugin data folder if it does not exist, so the file can be created inside
		// it.
		configFile.getParentFile().mkdirs();
		// Defaults are written only when the file is absent. An existing file is never rewritten,
		// so a key missing from it is served by its default through getValue.
		if (!configFile.exists()){
			try {
				configFile.createNewFile();
			}catch (IOException e1){
				NoFly.getPlugin(NoFly.class).log("Could not create config file (check disk space and directory permissions)!", Level.SEVERE); 
				e1.printStackTrace();
			}
			// If createNewFile failed above, opening the stream here can still fail. That case is
			// caught as FileNotFoundException and logged.
			PrintWriter w = null;
			try {
				w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(configFile), StandardCharsets.UTF_8), true);
				w.println("# NoFly by Skylark configuration");
				w.println("##########################################");
				w.println();
				for (Config<?> c : options){
					for (String s : c.printValues())
						w.println(s);
					w.println();
				}
				w.flush();
			}catch (FileNotFoundException e){
				NoFly.getPlugin(NoFly.class).log("Could not write to config file (check disk space and directory permissions)!", Level.SEVERE);
				e.printStackTrace();
			}finally {
				if (w != null)
					w.close();
			}
		}
		// Loads the file whether it was just generated or already present, so cfg is set before
		// any getValue call.
		reload();
	}
	private YamlConfiguration cfg;
	private File configFile;
	
	/**
	 * Replaces the loaded YAML with a fresh parse of the file. Values are not cached anywhere
	 * else, so later reads see the new contents.
	 */
	public void reload(){
		cfg = YamlConfiguration.loadConfiguration(configFile);
	}
	
	public YamlConfiguration getConfig(){
		return cfg;
	}
	
	public List<Config<?>> getAllOptions(){
		return options;
	}
}
