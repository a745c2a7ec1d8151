/*
 * Handles the nofly command, whose only action is reloading the configuration from disk and
 * confirming it to the sender. Senders who lack the configured reload node and are not operators
 * get the configured denial message instead.
 */
package co.q64.nofly.commands;

import co.q64.nofly.managers.ConfigManager;
import co.q64.nofly.managers.NoflyAPI;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class NoflyCommand implements CommandExecutor{
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		// Operators pass without the node. Every branch returns true, so the server never prints
		// the command's usage text.
		if (!sender.hasPermission(ConfigManager.RELOAD_PERMISSION.getValue()) && !sender.isOp()){
			sender.sendMessage(ConfigManager.NO_PERMISSION.getValue());
			return true;
		}
		
		NoflyAPI.getConfigManager().reload();
		sender.sendMessage(ChatColor.GOLD + "NoFly " + ChatColor.GRAY + "by " + ChatColor.GREEN + "Skylark " + ChatColor.GRAY + "configuration reloaded!");
		
		return true;
	}
}
