// Stand-in for the Bukkit API that a Minecraft server supplies.
package org.bukkit.entity;

public interface Item {
}
