/*
 * Rotates a configured list of scoreboard objectives through the sidebar display slot on a
 * repeating timer. The config supplies the objective names and the interval in seconds. onEnable
 * resolves each name on the main scoreboard into scoreboardsObj, which is kept index-aligned with
 * the scoreboards name list. It then schedules a task that calls rotate only while players are
 * online. Commands add, remove, list or force a rotation, editing the objective list and the saved
 * config together and sharing currentIndex with the scheduled task.
 */
package org.bitbucket.pelrerix.scoreboardRotate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class ScoreboardRotate extends JavaPlugin {

    private List<String> scoreboards;
    private long timer;
    /**
     * Position of the next objective to show; it wraps back to 0 after the last entry.
     */
    private int currentIndex = 0;
    private Runnable timingEvent;
    private List<Objective> scoreboardsObj = new ArrayList<>();

    @Override
    public void onEnable() {
        // Must run first, because the lookup loop below iterates the scoreboards names it loads.
        loadConfig();

        /* Look up each configured objective on the main scoreboard;
         * missing ones are dropped later in rotate()*/
        for (String objName : scoreboards) {
            try {
                scoreboardsObj.add(Bukkit.getScoreboardManager().getMainScoreboard().getObjective(objName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The timer is in seconds and a server tick is 1/20 s, so timer 10 gives a period of 200
        // ticks; the delay of 0 makes the first run immediate.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, timingEvent = new Runnable() {
            public void run() {
                //check is there any players online
                if (Bukkit.getServer().getOnlinePlayers().size() > 0)
                    rotate();
            }
        }, 0, timer * 20);
        //register commands
        getCommand("sbradd").setExecutor(this);
        getCommand("sbrremove").setExecutor(this);
        getCommand("sbrlist").setExecutor(this);
        getCommand("sbrrotate").setExecutor(this);
        super.onEnable();
    }

    public void rotate() {
        try {
            //a null objective most likely means it was removed from the server
            scoreboardsObj.get(currentIndex).setDisplaySlot(DisplaySlot.SIDEBAR);
            // With three objectives, index 2 shows the third one and becomes 3, which wraps to 0.
            currentIndex++;
            if (currentIndex >= scoreboardsObj.size()) {
                currentIndex = 0;
            }
        } catch (NullPointerException e) {
            //remove any objective (from object and config) that exist in array but not in server.
            scoreboardsObj.remove(currentIndex);
            getConfig().getList("scoreboards").remove(scoreboards.get(currentIndex));
            saveConfig();
            currentIndex = 0;
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public void onDisable() {
        // Stops the rotation task along with any other task this plugin scheduled.
        getServer().getScheduler().cancelTasks(this);
        super.onDisable();
    }

    @SuppressWarnings("unchecked")
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
        if (cmd.getName().equals("sbradd")) {
            if (sender.hasPermission("sbr.add")) {
                if (args.length > 0) {
                    try {
                        // requireNonNull turns an unknown name into an exception, so the catch
                        // reports it before the config is touched.
                        scoreboardsObj.add(Objects.requireNonNull(Bukkit.getScoreboardManager().getMainScoreboard().getObjective(args[0])));
                        ((List<String>) getConfig().getList("scoreboards")).add(args[0]);
                        saveConfig();
                        sender.sendMessage("Successfully added " + args[0] + " to rotator");
                    } catch (Exception e) {
                        sender.sendMessage("Couldn't find objective. Didn't add!");
                    }
                    return true;
                } else {
                    sender.sendMessage(cmd.getUsage());
                }
            } else {
                sender.sendMessage(cmd.getPermissionMessage());
            }
        }
        if (cmd.getName().equals("sbrlist")) {
            if (sender.hasPermission("sbr.list")) {
                sender.sendMessage(scoreboards.toString());
                // This is the count of resolved objectives, which can differ from the number of
                // configured names.
                sender.sendMessage(scoreboardsObj.size() + "");
                return true;
            } else {
                sender.sendMessage(cmd.getPermissionMessage());
            }
        }
        if (cmd.getName().equals("sbrremove")) {
            if (sender.hasPermission("sbr.remove")) {
                if (args.length > 0) {
                    try {
                        // The position comes from the name list; an unknown name gives indexOf -1,
                        // remove throws, and the catch reports the failure.
                        scoreboardsObj.remove(scoreboards.indexOf(args[0]));
                        getConfig().getList("scoreboards").remove(args[0]);
                        saveConfig();
                        // Reset so the index cannot point past the shortened list.
                        currentIndex = 0;
                        sender.sendMessage("Successfully removed " + args[0] + " from rotator");
                        if(scoreboardsObj.size()==0){
                            // Once the list is empty, rotation stops; sbradd does not reschedule
                            // it, hence the restart hint in sbrrotate.
                            getServer().getScheduler().cancelTasks(this);
                        }
                    } catch (Exception e) {
                        sender.sendMessage("Couldn't find objective. Didn't remove!");
                    }
                    return true;
                } else {
                    sender.sendMessage(cmd.getUsage());
                }
            } else {
                sender.sendMessage(cmd.getPermissionMessage());
            }
        }
        if (cmd.getName().equals("sbrrotate")) {
            if (sender.hasPermission("sbr.rotate")) {
                if (scoreboardsObj.size() > 0)
                    rotate();
                else
                    sender.sendMessage("No Registered Objectives. Add Objective and Restart/Reload Server");
                return true;
            } else {
                sender.sendMessage(cmd.getPermissionMessage());
            }
        }
        // Permission denials also fall through to here, after their message has been sent.
        return false;
    }

    @SuppressWarnings("unchecked")
    public void loadConfig() {
        // Copies the default values into the live config, and saveConfig writes them to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
        // Empties any previously loaded list before it is replaced with the config's list.
        if (scoreboards != null)
            scoreboards.clear();
        scoreboards = (List<String>) getConfig().getList("scoreboards");
        timer = getConfig().getLong("timer");
    }
}
