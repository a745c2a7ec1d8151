/*
 * Keeps players from flying in the worlds listed in the configuration. The work is done by one
 * check routine that reaches the player three ways: a world change, a flight toggle, and a
 * repeating task that scans online players. Each path first skips players holding the global
 * exempt node. The check then finds the player's world in the list and grounds them unless they
 * hold that world's exempt node.
 */
package co.q64.nofly.managers;

import co.q64.nofly.NoFly;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public class FlyManager implements Listener{
	
	protected FlyManager(){
		Bukkit.getPluginManager().registerEvents(this, NoFly.getPlugin(NoFly.class));
		// Runs first after 5 ticks and then every 5 ticks, about four times a second at the usual
		// 20 ticks per second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(NoFly.getPlugin(NoFly.class), new FlyCheck(), 5L, 5L);
	}
	
	/**
	 * With the default "world:world_nether" this gives [world, world_nether]. A value without ':'
	 * gives a one-item list.
	 */
	private List<String> getWorlds(){
		String arg = ConfigManager.WORLDS.getValue();
		if (!arg.contains(":"))
			return Arrays.asList(arg);
		return Arrays.asList(arg.split(":"));
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onWorldChange(PlayerChangedWorldEvent event){
		if (!event.getPlayer().hasPermission(ConfigManager.EXEMPT_PERMISSION.getValue()))
			check(event.getPlayer());
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerFly(PlayerToggleFlightEvent event){
		// Like the periodic check, this path spares the global exempt node, and it cancels
		// toggles in either direction.
		if (!event.getPlayer().hasPermission(ConfigManager.EXEMPT_PERMISSION.getValue()) && check(event.getPlayer())){
			event.setCancelled(true);
			event.getPlayer().sendMessage(ConfigManager.NOFLY_MESSAGE.getValue());
		}
	}
	
	/**
	 * Returns true when the player's world is listed and the player lacks that world's node,
	 * whether or not they were flying. Only players in the air are grounded and messaged here.
	 * World names match ignoring case, and the node uses the listed spelling, so world "World"
	 * listed as "world" needs "nofly.exempt.world".
	 */
	private boolean check(Player p){
		for (String world : getWorlds()){
			if (p.getWorld().getName().equalsIgnoreCase(world)){
				if (!p.hasPermission(ConfigManager.WORLD_EXEMPT_PERMISSION.getValue().replace("%world%", world))){
					if (p.isFlying()){
						p.setFlying(false);
						p.setAllowFlight(false);
						p.sendMessage(ConfigManager.NOFLY_MESSAGE.getValue());
					}
					return true;
				}
				// Stops at the first matching entry, so a player exempt in a listed world gets
				// false.
				break;
			}
		}
		return false;
	}
	
	// Periodically grounds every non-exempt online player in a no-fly world
	private class FlyCheck implements Runnable{

		@Override
		public void run(){
			for (Player p : Bukkit.getOnlinePlayers()){
				if (p.hasPermission(ConfigManager.EXEMPT_PERMISSION.getValue()))
					continue;
				check(p);
			}
		}
		
	}
}
