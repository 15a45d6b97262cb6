/*
 * Tests the plugin by loading it from a fresh temporary plugins folder into the Server class and
 * matching what it prints to System.out. start() must run first: it redirects output to a buffer,
 * builds a Server with the objectives kills, deaths and ghost, and enables the plugin; run()
 * dispatches command lines, then ticks.
 */
package org.bitbucket.pelrerix.scoreboardRotate;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScoreboardRotateTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private CommandSender sender = new CommandSender(true);
    private Server server;

    private JavaPlugin start() throws Exception {
        System.setOut(new PrintStream(out));
        server = new Server("kills", "deaths", "ghost");
        return server.load(plugins.getRoot());
    }

    private String run(int ticks, String... lines) {
        out.reset();
        for (String line : lines)
            server.dispatch(sender, line);
        for (int i = 0; i < ticks; i++)
            server.tick();
        return out.toString();
    }

    @Test
    public void enableWritesDefaults() throws Exception {
        start();
        assertEquals("scoreboards: []\ntimer: 30\n",
                new String(Files.readAllBytes(plugins.getRoot().toPath().resolve("ScoreboardRotate/config.yml"))));
    }

    @Test
    public void rotatesEvery600TicksWhileOnlineUntilDisabled() throws Exception {
        JavaPlugin plugin = start();
        run(0, "sbradd kills", "sbradd deaths");
        assertEquals("", run(1200));
        server.getOnlinePlayers().add("Steve");
        assertEquals("SIDEBAR: kills\n", run(600));
        // run(1) covers server tick 1800 (1200 + 600 ticks have passed), which is expected to show
        // the next objective.
        assertEquals("SIDEBAR: deaths\n", run(1));
        assertEquals("SIDEBAR: kills\n", run(600));
        // Owned by another plugin, this task outlives onDisable; with period 0 its due tick stays
        // put once run, so it prints "on" just once.
        server.scheduleSyncRepeatingTask(new JavaPlugin(), () -> System.out.print("on"), 0, 0);
        plugin.onDisable();
        assertEquals("on", run(601));
    }

    @Test
    public void sbrremoveOrAMissingObjectiveLeavesRotationAndConfig() throws Exception {
        start();
        run(0, "sbradd kills", "sbradd ghost", "sbradd deaths", "sbrremove deaths");
        // This server lacks ghost but loads the same folder, so the saved rotation meets a missing
        // objective; three rotates print kills only twice.
        server = new Server("kills", "deaths");
        server.load(plugins.getRoot());
        assertEquals("SIDEBAR: kills\nSIDEBAR: kills\n", run(0, "sbrrotate", "sbrrotate", "sbrrotate"));
        start();
        // Only kills is expected: deaths was removed by command, and ghost was dropped once found
        // missing.
        assertEquals("[kills]\n1\n", run(0, "sbrlist"));
        server.scheduleSyncRepeatingTask(new JavaPlugin(), () -> System.out.print("on"), 0, 0);
        run(0, "sbrremove kills", "sbradd deaths");
        server.getOnlinePlayers().add("Steve");
        assertEquals("on", run(601));
    }

    @Test
    public void mistakesAreAnswered() throws Exception {
        start();
        assertEquals("/sbradd <objective>\n/sbrremove <objective>\nNo Registered Objectives. Add Objective and Restart/Reload Server\n",
                run(0, "sbradd", "sbrremove", "sbrrotate"));
        // This sender lacks every permission, so each command answers with its permission message.
        sender = new CommandSender(false);
        assertEquals("You need sbr.add\nYou need sbr.remove\nYou need sbr.list\nYou need sbr.rotate\n",
                run(0, "sbradd kills", "sbrremove kills", "sbrlist", "sbrrotate"));
    }
}
