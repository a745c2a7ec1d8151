// A stand-in for a Minecraft server's console: it loads the plug-in by its plugin.yml and plays the server's part from lines on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ExampleServer {
	
	public static void main(String[] args) throws Exception{
		Map<String, Object> description = new Yaml().load(ExampleServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin)Class.forName((String)description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		CommandSender console = new CommandSender("CONSOLE");
		console.setOp(true);
		Map<String, Player> players = new HashMap<String, Player>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.equals("stop")){
			String[] words = line.split(" ");
			String action = words[0] + " " + words.length;
			Player player = words.length > 1 ? players.get(words[1]) : null;
			CommandSender sender = words.length > 1 && words[1].equals("console") ? console : player;
			if (action.equals("join 3")){
				player = new Player(words[1], new World(words[2]));
				Bukkit.getOnlinePlayers().remove(players.put(words[1], player));
				Bukkit.getOnlinePlayers().add(player);
			}else if (action.equals("list 1")){
				for (Player p : Bukkit.getOnlinePlayers())
					System.out.println(p.getName() + " " + p.getWorld().getName() + " flying=" + p.isFlying() + " allowFlight=" + p.getAllowFlight());
			}else if (action.equals("tick 2") && words[1].matches("\\d{1,9}")){
				for (int i = Integer.parseInt(words[1]); i > 0; i--)
					Bukkit.getScheduler().tick();
			}else if (words[0].equals("as") && words.length > 2 && sender != null && plugin.getCommand(words[2]) != null){
				// Runs the executor directly; a real server's plugin command first checks any
				// permission its plugin.yml sets for it.
				plugin.getCommand(words[2]).execute(sender, words[2], Arrays.copyOfRange(words, 3, words.length));
			}else if (player != null && action.equals("op 2")){
				player.setOp(true);
			}else if (player != null && action.equals("perm 3")){
				player.addPermission(words[2]);
			}else if (player != null && action.equals("allow 2")){
				player.setAllowFlight(true);
			}else if (player != null && action.equals("fly 2")){
				// Only a player allowed to fly can toggle flight, and the plug-in may cancel it.
				PlayerToggleFlightEvent event = new PlayerToggleFlightEvent(player);
				if (player.getAllowFlight()){
					Bukkit.getPluginManager().callEvent(event);
					if (!event.isCancelled())
						player.setFlying(!player.isFlying());
				}
			}else if (player != null && action.equals("world 3")){
				player.setWorld(new World(words[2]));
				Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(player));
			}else
				System.out.println("Not a known line: " + line);
		}
		plugin.onDisable();
	}
}
