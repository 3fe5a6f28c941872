// Stand-in for a Bukkit server, with a console.
package org.bukkit;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private final Set<String> playedBefore = new LinkedHashSet<>();
	private final Path playersFile;
	private final PrintStream out;
	private final CommandSender console;
	private final Map<?, ?> commands;
	private final JavaPlugin plugin;

	public Server(File folder, PrintStream out) throws Exception {
		this.out = out;
		console = new CommandSender(out);
		playersFile = new File(folder, "players.txt").toPath();
		if (Files.exists(playersFile)) {
			playedBefore.addAll(Files.readAllLines(playersFile));
		}
		Bukkit.server = this;
		Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.loadConfig(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		File folder = new File(args[0]);
		folder.mkdirs();
		Server server = new Server(folder, System.out);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.run(in.nextLine());
		}
	}

	/**
	 * Only an exact name matches here; Bukkit's getPlayer also accepts a partial name.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words[0].equals("join")) {
			Player player = new Player(out, words[1], !playedBefore.add(words[1]), Arrays.asList(words).subList(2, words.length));
			Files.write(playersFile, playedBefore);
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit")) {
			players.remove(words[1]);
		} else {
			CommandSender sender = players.containsKey(words[0]) ? players.get(words[0]) : console;
			int at = sender == console ? 0 : 1;
			String label = words.length > at && words[at].startsWith("/") ? words[at].substring(1) : "";
			if (commands.containsKey(label) && !plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, at + 1, words.length))) {
				// A false result sends the slash and label here; Bukkit sends the command's usage
				// text from plugin.yml.
				sender.sendMessage("/" + label);
			}
		}
	}
}
