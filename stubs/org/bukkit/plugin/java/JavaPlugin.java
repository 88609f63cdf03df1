// Stand-in for the game server's plugin API: the base of a plug-in's main class, with the
// commands that its plugin.yml declares and its config in plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final File configFile;
    private FileConfiguration config;

    protected JavaPlugin() {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString(), new PluginCommand(name.toString()));
        }
        configFile = new File(new File("plugins", description.get("name").toString()), "config.yml");
    }

    public void onEnable() {
    }

    /** Null for a command that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /** Copies the jar's config.yml to the plug-in's folder, unless one is there already. */
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                configFile.getParentFile().mkdirs();
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Read once, on the first call; empty where there is no config file. */
    public FileConfiguration getConfig() {
        // Unlike Bukkit, the jar's config.yml is never used as defaults here.
        if (config == null) {
            Map<String, Object> values = new HashMap<>();
            if (configFile.exists()) {
                try (InputStream in = Files.newInputStream(configFile.toPath())) {
                    Map<String, Object> read = new Yaml().load(in);
                    values = read == null ? values : read;
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            config = new FileConfiguration(values);
        }
        return config;
    }
}
