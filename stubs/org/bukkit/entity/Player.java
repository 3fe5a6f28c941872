// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final String name;
	private final boolean playedBefore;
	private final List<String> permissions;

	public Player(PrintStream out, String name, boolean playedBefore, List<String> permissions) {
		super(out);
		this.name = name;
		this.playedBefore = playedBefore;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/**
	 * Only the listed names count here; Bukkit also grants permissions through operator status and
	 * defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		out.println("[to " + name + "] " + message);
	}

	public void chat(String message) {
		out.println("<" + name + "> " + message);
	}
}
