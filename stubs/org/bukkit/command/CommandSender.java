// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
	protected final PrintStream out;

	public CommandSender(PrintStream out) {
		this.out = out;
	}

	public void sendMessage(String message) {
		out.println(message);
	}

	/**
	 * Every check passes in this stub; in Bukkit the answer depends on the sender's permissions.
	 */
	public boolean hasPermission(String permission) {
		return true;
	}
}
