// A stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
	
	private Map<?, ?> values = new HashMap<Object, Object>();
	
	// A file that is missing or can't be parsed gives an empty configuration and a logged error.
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		try (InputStream in = new FileInputStream(file)){
			Object loaded = new Yaml().load(in);
			if (loaded instanceof Map)
				config.values = (Map<?, ?>)loaded;
		}catch (IOException | YAMLException e){
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file + ": " + e);
		}
		return config;
	}
	
	public Object get(String key){
		return values.get(key);
	}
}
