// Stand-in for the Bukkit API that a Minecraft server supplies.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public class FileConfiguration {
    private final Map<?, ?> values;

    public FileConfiguration(Map<?, ?> values) {
        this.values = values == null ? new HashMap<>() : values;
    }

    /**
     * Paths are looked up only as top-level keys, unlike Bukkit, where dots in a path reach into
     * nested sections.
     */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public int getInt(String path) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
