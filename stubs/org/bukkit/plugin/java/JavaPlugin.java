// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private FileConfiguration config;

	public void loadConfig(File dataFolder) throws IOException {
		config = new FileConfiguration(new File(dataFolder, "config.yml").toPath(), getClass().getResourceAsStream("/config.yml"));
	}

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public Logger getLogger() {
		return Logger.getLogger(getClass().getName());
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		// Failures throw here; Bukkit's saveConfig logs them instead.
		try {
			config.save();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
