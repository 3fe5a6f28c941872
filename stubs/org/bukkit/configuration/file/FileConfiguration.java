// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions.FlowStyle;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.Tag;

public class FileConfiguration {
	private final Path file;
	private final Map<String, Object> defaults;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(Path file, InputStream defaults) throws IOException {
		this.file = file;
		this.defaults = new Yaml().load(defaults);
		if (Files.exists(file)) {
			values.putAll(new Yaml().load(new String(Files.readAllBytes(file), "UTF-8")));
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	/**
	 * Paths are plain top-level keys here; Bukkit also resolves dotted paths into nested sections.
	 */
	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save() throws IOException {
		Map<String, Object> saved = new LinkedHashMap<>(copyDefaults ? defaults : values);
		saved.putAll(values);
		Files.createDirectories(file.getParent());
		Files.write(file, new Yaml().dumpAs(saved, Tag.MAP, FlowStyle.BLOCK).getBytes("UTF-8"));
	}
}
