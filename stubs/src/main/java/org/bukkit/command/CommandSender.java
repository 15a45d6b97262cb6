// Stand-in for Bukkit's CommandSender: all permissions or none; prints what it is sent.
package org.bukkit.command;

public class CommandSender {
    private final boolean permitted;

    public CommandSender(boolean permitted) {
        this.permitted = permitted;
    }

    public boolean hasPermission(String name) {
        return permitted;
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }
}
