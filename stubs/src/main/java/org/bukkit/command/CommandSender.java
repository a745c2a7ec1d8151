// A stand-in for the Bukkit server API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {
	
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();
	private boolean op;
	
	public CommandSender(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public void addPermission(String node){
		permissions.add(node);
	}
	
	/**
	 * Ignores op status, unlike Bukkit, where ops also get op-default permissions.
	 */
	public boolean hasPermission(String node){
		return permissions.contains(node);
	}
	
	public void setOp(boolean op){
		this.op = op;
	}
	
	public boolean isOp(){
		return op;
	}
	
	public void sendMessage(String text){
		messages.add(text);
		System.out.println("[to " + name + "] " + text);
	}
	
	public List<String> getMessages(){
		return messages;
	}
}
