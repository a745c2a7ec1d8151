/*
 * Holds the single config and fly managers. Each getter builds its manager on the first call and
 * returns that same object afterwards.
 */
package co.q64.nofly.managers;

public class NoflyAPI {
	
	private static FlyManager flyManager;
	private static ConfigManager configManager;
	
	public static FlyManager getFlyManager(){
		if (flyManager == null)
			flyManager = new FlyManager();
		return flyManager;
	}
	
	public static ConfigManager getConfigManager(){
		if (configManager == null)
			configManager = new ConfigManager();
		return configManager;
	}
}
