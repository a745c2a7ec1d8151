/*
 * Drives the NoFly plug-in through the Bukkit stubs and checks its config file, reload command,
 * permission checks and flight handling. The steps run in a fixed order: enabling writes the
 * defaults, the other tests each write their own YAML and send the nofly command so the plug-in
 * rereads it, and only then fire events or tick the scheduler. Every helper player starts with
 * flight allowed, so a cancelled toggle or a grounded player comes from the plug-in alone. The
 * stubs' plugin manager, scheduler clock and online-player list are static, so what one test
 * registers, ticks or adds stays for the rest.
 */
package co.q64.nofly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import co.q64.nofly.managers.ConfigManager;
import co.q64.nofly.managers.NoflyAPI;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// NoflyAPI keeps its managers for the JVM, so the plug-in is enabled once and each test writes its config.yml.
public class NoFlyTest {
	
	/**
	 * The default no-fly message with its colour code already turned into the section sign;
	 * missingKeysFallBackAndOneWorldCounts checks that the default equals it.
	 */
	private static final String DENY = "\u00a7cYou cannot fly in this dimension!";
	/**
	 * Relative to the working directory, matching the stub JavaPlugin's data folder,
	 * plugins/<name>.
	 */
	private static final File file = new File("plugins/NoFly/config.yml");
	/**
	 * Every message the Bukkit logger gets, in arrival order.
	 */
	private static final List<String> log = new ArrayList<String>();
	private static NoFly plugin;
	private static String written;
	
	@BeforeAll
	public static void enable() throws IOException{
		// With no file left from an earlier run, onEnable has to write the defaults that written
		// then captures.
		file.delete();
		// Added before onEnable so the enable line is caught; getMessage gives the raw text
		// without level or time.
		Bukkit.getLogger().addHandler(new Handler(){
			public void publish(LogRecord record){
				log.add(record.getMessage());
			}
			public void flush(){
			}
			public void close(){
			}
		});
		plugin = new NoFly();
		plugin.onEnable();
		// Read before any test overwrites the file.
		written = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
	
	/**
	 * The file must be written before the command runs so the reload reads the new text; with a
	 * denied sender the file still changes but the loaded values do not.
	 */
	private static void nofly(String config, CommandSender sender) throws IOException{
		Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		plugin.getCommand("nofly").execute(sender, "nofly", new String[0]);
	}
	
	private static void configure(String config) throws IOException{
		CommandSender console = new CommandSender("CONSOLE");
		console.setOp(true);
		nofly(config, console);
	}
	
	private static Player player(String world, boolean flying){
		Player p = new Player("p", new World(world));
		p.setAllowFlight(true);
		p.setFlying(flying);
		return p;
	}
	
	/**
	 * The stub plugin manager calls every matching handler reflectively; the result is whether any
	 * of them cancelled the event.
	 */
	private static boolean cancelled(Player p){
		PlayerToggleFlightEvent event = new PlayerToggleFlightEvent(p);
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}
	
	@Test
	public void enableWritesDefaultsAndLogs(){
		assertTrue(written.contains("# The worlds to disable flight in (split with ':'\nworlds: 'world:world_nether'\n"));
		for (ConfigManager.Config<?> option : NoflyAPI.getConfigManager().getAllOptions())
			assertTrue(written.contains(option.printValues().get(0) + "\n" + option.printValues().get(1) + "\n"));
		assertTrue(log.contains("[NoFly] NoFly has been enabled!"));
		// Only the last log line is checked, so nothing may log between onDisable and the
		// assertion.
		plugin.onDisable();
		assertEquals("[NoFly] NoFly has been disabled!", log.get(log.size() - 1));
	}
	
	@Test
	public void reloadNeedsTheNodeOrOp() throws IOException{
		configure("worlds: a");
		assertEquals("a", ConfigManager.WORLDS.getValue());
		CommandSender sender = new CommandSender("guest");
		// The guest has neither the node nor op, so the reload is refused and WORLDS stays a.
		nofly("worlds: b", sender);
		assertEquals(Arrays.asList("\u00a7cYou cannot use that command!"), sender.getMessages());
		assertEquals("a", ConfigManager.WORLDS.getValue());
		sender.addPermission("nofly.reload");
		nofly("worlds: b", sender);
		assertEquals("b", ConfigManager.WORLDS.getValue());
		// Index 1, because index 0 holds the earlier refusal.
		assertTrue(sender.getMessages().get(1).endsWith("configuration reloaded!"));
	}
	
	@Test
	public void toggleIsCancelledInListedWorlds() throws IOException{
		configure("worlds: 'nether:World'");
		// WORLD is cancelled by the entry World, so world names are matched without regard to
		// case.
		Player p = player("WORLD", false);
		assertTrue(cancelled(p));
		assertEquals(Arrays.asList(DENY), p.getMessages());
		assertFalse(cancelled(player("end", false)));
		p = player("world", false);
		// The stub matches nodes exactly, so this exempts a player in world with the node spelled
		// as in the config.
		p.addPermission("nofly.exempt.World");
		assertFalse(cancelled(p));
		p = player("world", false);
		p.addPermission("nofly.exempt");
		assertFalse(cancelled(p));
	}
	
	@Test
	public void arrivingInAListedWorldGrounds() throws IOException{
		configure("worlds: 'nether:end'");
		Player p = player("end", true);
		Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(p));
		assertFalse(p.isFlying());
		assertFalse(p.getAllowFlight());
		assertEquals(Arrays.asList(DENY), p.getMessages());
		p = player("end", true);
		p.addPermission("nofly.exempt");
		Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(p));
		assertTrue(p.isFlying());
	}
	
	@Test
	public void periodicCheckGroundsAllButTheExempt() throws IOException{
		configure("worlds: 'nether:end'");
		Player flyer = player("nether", true), exempt = player("nether", true);
		exempt.addPermission("nofly.exempt");
		// These players stay in the shared list for any later test.
		Bukkit.getOnlinePlayers().addAll(Arrays.asList(flyer, exempt));
		// Five ticks suffice only if the plug-in's repeating task comes due within them on the
		// shared scheduler clock.
		for (int i = 0; i < 5; i++)
			Bukkit.getScheduler().tick();
		assertFalse(flyer.isFlying());
		assertTrue(exempt.isFlying());
	}
	
	@Test
	public void missingKeysFallBackAndOneWorldCounts() throws IOException{
		// A single world with no colon still counts, and the & colour code in the message becomes
		// a section sign.
		configure("worlds: end\nnopermission-message: '&4No'");
		assertEquals(DENY, ConfigManager.NOFLY_MESSAGE.getValue());
		assertEquals("\u00a74No", ConfigManager.NO_PERMISSION.getValue());
		assertTrue(cancelled(player("end", false)));
	}
}
