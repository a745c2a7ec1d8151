// A stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	
	private World world;
	private boolean flying, allowFlight;
	
	public Player(String name, World world){
		super(name);
		this.world = world;
	}
	
	public World getWorld(){
		return world;
	}
	
	public void setWorld(World world){
		this.world = world;
	}
	
	public boolean isFlying(){
		return flying;
	}
	
	/**
	 * Accepts true without allowed flight, where Bukkit throws.
	 */
	public void setFlying(boolean flying){
		this.flying = flying;
	}
	
	public boolean getAllowFlight(){
		return allowFlight;
	}
	
	public void setAllowFlight(boolean allowFlight){
		this.allowFlight = allowFlight;
	}
}
