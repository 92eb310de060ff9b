// Stand-in for the Bukkit API that a Minecraft server supplies.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
