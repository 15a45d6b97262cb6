// Stand-in for Bukkit's PluginCommand: one that plugin.yml declares.
package org.bukkit.command;

import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
    private final String name;
    private final Map<String, String> properties;
    private JavaPlugin executor;

    public Command(String name, Map<String, String> properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return properties.get("usage");
    }

    public String getPermissionMessage() {
        return properties.get("permission-message");
    }

    public void setExecutor(JavaPlugin executor) {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit's PluginCommand, this skips the permission check and ignores a false
        // return.
        executor.onCommand(sender, this, label, args);
    }
}
