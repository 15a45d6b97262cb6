// Stand-in for Bukkit's DisplaySlot: the one slot the plugin uses.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
