// Stand-in for the Bukkit API, not Bukkit itself: only what ModifyMessages and the stand-in server use.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** A missing file gives an empty configuration; a broken one is logged and gives one too. */
    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return loadConfiguration(new FileInputStream(file));
        } catch (FileNotFoundException ex) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(InputStream stream) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = stream) {
            Map<?, ?> map = new Yaml().load(in);
            if (map != null) {
                // Nested maps stay plain Map values here; Bukkit turns them into sections.
                map.forEach((key, value) -> config.set(key.toString(), value));
            }
        } catch (IOException | RuntimeException ex) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load configuration", ex);
        }
        return config;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(getValues(false));
    }
}
