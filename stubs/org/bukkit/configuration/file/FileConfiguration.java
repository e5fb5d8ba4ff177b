// Stand-in for the Bukkit API, not Bukkit itself: only what ModifyMessages and the stand-in server use.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration implements Configuration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private Configuration defaults;

    /** The value set here, else the default's. */
    @Override
    public Object get(String path) {
        Object value = values.get(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        // Ignores deep and lists only the keys set here; Bukkit adds the defaults' keys when
        // copyDefaults is on.
        return values.keySet();
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    /** Any number, cut to a whole one; 0 when there is none. */
    public long getLong(String path) {
        return get(path) instanceof Number value ? value.longValue() : 0;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }

    public FileConfigurationOptions options() {
        return options;
    }

    /** The values set here, followed by the missing defaults when options().copyDefaults() is on. */
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> all = new LinkedHashMap<>(values);
        if (options.copyDefaults() && defaults != null) {
            defaults.getKeys(deep).forEach(key -> all.putIfAbsent(key, defaults.get(key)));
        }
        return all;
    }

    public void save(File file) throws IOException {
        Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public abstract String saveToString();
}
