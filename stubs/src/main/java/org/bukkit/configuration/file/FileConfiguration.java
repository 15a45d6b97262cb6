// Stand-in for Bukkit's FileConfiguration: a YAML file over defaults, by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final File file;
    private final Map<String, Object> defaults;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public FileConfiguration(File file, InputStream defaults) throws IOException {
        this.file = file;
        this.defaults = new Yaml().load(defaults);
        if (file.exists())
            values.putAll(new Yaml().load(new String(Files.readAllBytes(file.toPath()))));
    }

    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean copy) {
        if (copy)
            defaults.forEach(values::putIfAbsent);
    }

    /**
     * Reads values only, so defaults show only after copyDefaults(true); Bukkit falls back to
     * defaults and gives null for non-lists.
     */
    public List<?> getList(String path) {
        return (List<?>) values.get(path);
    }

    public long getLong(String path) {
        return ((Number) values.get(path)).longValue();
    }

    public void save() throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new Yaml().dump(values).getBytes());
    }
}
