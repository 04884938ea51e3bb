// Stand-in for a Bukkit server: a console that loads the plug-in and plays typed lines to it
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

// It is also the one world, "world"
public class Console implements Server, PluginManager, BukkitScheduler, World {
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private JavaPlugin plugin;
	private Map<?, ?> commands;

	// Starts the server in the folder named, or here
	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 0 ? args[0] : ".");
		Console server = new Console();
		Bukkit.setServer(server);
		// Essentials stands in as its folder on disk
		File essentials = new File(folder, "plugins/Essentials");
		if (new File(essentials, "config.yml").exists()) server.load(new JavaPlugin() {}, "Essentials", "", essentials);
		Map<String, Object> yml = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		String name = (String) yml.get("name");
		JavaPlugin plugin = server.plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		server.commands = (Map<?, ?>) yml.get("commands");
		server.load(plugin, name, String.valueOf(yml.get("version")), new File(folder, "plugins/" + name));
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			try {
				server.type(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		plugin.onDisable();
	}

	private void load(JavaPlugin plugin, String name, String version, File folder) {
		plugin.init(new PluginDescriptionFile(name, version), folder);
		plugins.put(name, plugin);
	}

	// Plays one typed line: a player's command, an event, or time passing
	private void type(String[] words) {
		if (words.length > 1 && words[1].startsWith("/")) {
			StandInPlayer player = players.get(words[0]);
			String label = words[1].substring(1);
			if (!plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 2, words.length)))
				player.sendMessage(String.valueOf(((Map<?, ?>) commands.get(label)).get("usage")));
			return;
		}
		StandInPlayer player = players.get(words[1]);
		Event event = switch (words[0]) {
			case "join" -> {
				player = new StandInPlayer();
				player.name = words[1];
				player.location = getSpawnLocation();
				players.put(player.name, player);
				yield new PlayerJoinEvent(player);
			}
			// The player leaves the map before the quit event fires, so getPlayer finds nothing
			// during it; Bukkit still lists a quitting player as online.
			case "quit" -> new PlayerQuitEvent(players.remove(words[1]));
			case "move" -> new PlayerMoveEvent(player);
			case "hit" -> new EntityDamageByEntityEvent(player, players.get(words[2]));
			case "hurt" -> new EntityDamageEvent(player);
			case "place" -> new BlockPlaceEvent(player);
			case "break" -> new BlockBreakEvent(player);
			case "op" -> {
				player.op = true;
				yield null;
			}
			case "wait" -> {
				pass(Integer.parseInt(words[1]) * 20L);
				yield null;
			}
			default -> throw new IllegalArgumentException(words[0]);
		};
		if (event == null) return;
		callEvent(event);
		if (event instanceof PlayerMoveEvent && !event.isCancelled())
			player.location = new Location(this, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
		System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " allowed"));
	}

	public PluginManager getPluginManager() { return this; }

	public BukkitScheduler getScheduler() { return this; }

	public int broadcastMessage(String message) {
		System.out.println("[broadcast] " + strip(message));
		return players.size();
	}

	public World getWorld(String name) { return getName().equals(name) ? this : null; }

	public String getName() { return "world"; }

	public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }

	public Player getPlayer(String name) { return players.get(name); }

	public Plugin getPlugin(String name) { return plugins.get(name); }

	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	// Hands the event to each handler that takes it, skipping ignoreCancelled ones once it is cancelled
	public void callEvent(Event event) {
		// Handlers run in registration order with priority ignored, and only public methods are
		// found; Bukkit sorts handlers by priority and also registers non-public ones.
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods()) {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				if (handler != null && method.getParameterTypes()[0].isInstance(event) && !(handler.ignoreCancelled() && event.isCancelled()))
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// A handler's exception aborts the whole typed line, whereas Bukkit logs
						// it and carries on with the other handlers.
						throw new IllegalStateException(e);
					}
			}
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(task, delay, 0); }

	// Runs the task on a thread of its own
	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		new Thread(task).start();
		return new Task(task, tick, 0);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(task, delay, period); }

	private Task schedule(Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, tick + delay, period);
		tasks.add(task);
		return task;
	}

	// Lets ticks pass, running the tasks that fall due
	private void pass(long ticks) {
		// Time moves only on wait lines, so even a task with zero delay waits for one, whereas
		// Bukkit ticks on its own.
		for (long end = tick + ticks; tick < end;) {
			tick++;
			for (Task task : new ArrayList<>(tasks))
				if (task.next() <= tick) {
					task.runnable().run();
					tasks.remove(task);
					if (task.period() > 0) schedule(task.runnable(), task.period(), task.period());
				}
		}
	}

	private static String strip(String text) { return text.replaceAll("\u00A7.", ""); }

	private record Task(Runnable runnable, long next, long period) implements BukkitTask {}

	private static class StandInPlayer implements Player {
		String name;
		Location location;
		boolean op;

		public String getName() { return name; }

		public void sendMessage(String message) { System.out.println("[" + name + "] " + strip(message)); }

		public boolean isOp() { return op; }

		// Undeclared permissions are given to ops
		public boolean hasPermission(String permission) { return op; }

		public Location getLocation() { return location; }

		public World getWorld() { return location.getWorld(); }

		/**
		 * No PlayerTeleportEvent is fired and the result is always true; in Bukkit a teleport can
		 * be cancelled and return false.
		 */
		public boolean teleport(Location to) {
			location = to;
			System.out.println(name + " teleported to " + to.getWorld().getName() + " " + to.getBlockX() + " " + to.getBlockY() + " " + to.getBlockZ());
			return true;
		}

		public Location getBedSpawnLocation() { return null; }
	}
}
