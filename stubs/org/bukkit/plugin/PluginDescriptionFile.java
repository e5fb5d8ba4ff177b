// Stand-in for the Bukkit API, not Bukkit itself: only what ModifyMessages and the stand-in server use.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plug-in's plugin.yml. */
public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    /**
     * Checks nothing; Bukkit rejects a plugin.yml lacking name, main or version with an
     * InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream stream) {
        try (InputStream in = stream) {
            map = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getName() {
        return map.get("name").toString();
    }

    public String getMain() {
        return map.get("main").toString();
    }

    public String getVersion() {
        return map.get("version").toString();
    }

    public String getWebsite() {
        return (String) map.get("website");
    }

    /** author, then the list under authors. */
    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (map.get("author") != null) {
            authors.add(map.get("author").toString());
        }
        if (map.get("authors") instanceof List<?> more) {
            more.forEach(author -> authors.add(author.toString()));
        }
        return authors;
    }

    /** Each command's name with its keys (description, aliases, ...). */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = map.get("commands");
        return commands == null ? Collections.emptyMap() : (Map<String, Map<String, Object>>) commands;
    }

    /**
     * Not Bukkit's: each declared permission, in lower case, with its default (true, false, op or notop).
     * A permission declared without one defaults to op, as in Bukkit.
     */
    public Map<String, String> getPermissionDefaults() {
        Map<String, String> defaults = new LinkedHashMap<>();
        if (map.get("permissions") instanceof Map<?, ?> permissions) {
            permissions.forEach((name, keys) -> {
                Object value = keys instanceof Map<?, ?> given ? given.get("default") : null;
                defaults.put(name.toString().toLowerCase(Locale.ENGLISH), value == null ? "op" : value.toString());
            });
        }
        return defaults;
    }
}
