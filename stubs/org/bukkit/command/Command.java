// Stand-in for the Bukkit API that a Minecraft server supplies.
package org.bukkit.command;

public abstract class Command {
}
