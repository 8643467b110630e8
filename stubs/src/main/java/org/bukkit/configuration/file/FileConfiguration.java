// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FileConfiguration {
	private final Map<?, ?> values;

	public FileConfiguration(Map<?, ?> values) {
		this.values = values == null ? Collections.emptyMap() : values;
	}

	/**
	 * Unlike Bukkit, no jar defaults back up missing keys.
	 */
	public Object get(String key) { return values.get(key); }
	public boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key)); }
	public String getString(String key) { return get(key) == null ? null : get(key).toString(); }
	public List<?> getList(String key) { return (List<?>) get(key); }
}
