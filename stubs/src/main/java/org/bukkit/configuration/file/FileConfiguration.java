// Stand-in for Bukkit's FileConfiguration: dotted paths over nested maps
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();

	/**
	 * copyDefaults is ignored and no defaults exist here, so a missing key reads as 0, false or
	 * null; Bukkit falls back to defaults that have been set.
	 */
	public FileConfigurationOptions options() { return new FileConfigurationOptions(); }

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		return value;
	}

	// Sets a value, making the sections on its path; null removes it
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}

	public int getInt(String path) { return getInt(path, 0); }

	public int getInt(String path, int def) { return get(path) instanceof Number value ? value.intValue() : def; }

	public double getDouble(String path) { return get(path) instanceof Number value ? value.doubleValue() : 0; }

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
}
