// Stand-in for a Bukkit server, also its scheduler and main scoreboard.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final List<String> players = new ArrayList<>();
    // Each task with the tick it is next due at and its period.
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final Map<Runnable, JavaPlugin> owners = new HashMap<>();
    private long ticks;
    private JavaPlugin plugin;

    public Server(String... objectives) {
        for (String name : objectives)
            this.objectives.put(name, new Objective(name));
        Bukkit.server = this;
    }

    /**
     * Bukkit hands out a separate Scoreboard here; this server serves as its own main scoreboard
     * and scheduler.
     */
    public Server getMainScoreboard() {
        return this;
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    /**
     * A mutable list of names that tests add to directly, unlike Bukkit's unmodifiable collection
     * of Player objects.
     */
    public List<String> getOnlinePlayers() {
        return players;
    }

    public Server getScheduler() {
        return this;
    }

    /**
     * Gives back no task id, where Bukkit returns one as an int.
     */
    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[] {ticks + delay, period});
        owners.put(task, plugin);
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.keySet().removeIf(task -> owners.get(task) == plugin);
    }

    public void tick() {
        tasks.forEach((task, due) -> {
            if (due[0] == ticks) {
                due[0] += due[1];
                task.run();
            }
        });
        ticks++;
    }

    @SuppressWarnings("unchecked")
    public JavaPlugin load(File plugins) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Map<String, Command> commands = new HashMap<>();
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, properties) -> commands.put(name, new Command(name, properties)));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(plugins, (String) description.get("name")), commands);
        plugin.onEnable();
        return plugin;
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = plugin.getCommand(words[0]);
        if (command == null)
            sender.sendMessage("Unknown command");
        else
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(args);
        server.load(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !(line = in.ready() ? in.readLine() : "").equals("stop"); Thread.sleep(50)) {
            if (line.startsWith("join "))
                server.players.add(line.substring(5));
            else if (!line.isEmpty())
                server.dispatch(new CommandSender(true), line);
            server.tick();
        }
        server.plugin.onDisable();
    }
}
