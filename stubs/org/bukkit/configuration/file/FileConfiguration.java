// Stand-in for the game server's plugin API: the values of a plug-in's config.yml.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    /** Null where the key is not set. */
    public String getString(String path) {
        // Flat keys only; Bukkit reads dotted paths as nested sections.
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }
}
