// A stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	
	// Each task with the tick it runs next and its period.
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
	private long currentTick;
	
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		tasks.put(task, new long[] {currentTick + delay, period});
	}
	
	// Advances the server one tick and runs the tasks due then.
	public void tick(){
		currentTick++;
		for (Map.Entry<Runnable, long[]> task : tasks.entrySet()){
			if (task.getValue()[0] == currentTick){
				task.getValue()[0] += task.getValue()[1];
				task.getKey().run();
			}
		}
	}
}
