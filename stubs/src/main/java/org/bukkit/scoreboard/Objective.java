// Stand-in for Bukkit's Objective: prints the slot it takes.
package org.bukkit.scoreboard;

public class Objective {
    private final String name;

    public Objective(String name) {
        this.name = name;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        System.out.println(slot + ": " + name);
    }
}
