// A stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), GRAY('7'), GREEN('a');
	
	private final char code;
	
	private ChatColor(char code){
		this.code = code;
	}
	
	@Override
	public String toString(){
		return "\u00a7" + code;
	}
}
