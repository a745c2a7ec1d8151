// A stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleFlightEvent {
	
	private final Player player;
	private boolean cancelled;
	
	/**
	 * Lacks Bukkit's isFlying, the requested flight state.
	 */
	public PlayerToggleFlightEvent(Player player){
		this.player = player;
	}
	
	public Player getPlayer(){
		return player;
	}
	
	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
	
	public boolean isCancelled(){
		return cancelled;
	}
}
