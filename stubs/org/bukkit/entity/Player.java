// Stand-in for the Bukkit API that a Minecraft server supplies.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MainHand;
import org.bukkit.inventory.PlayerInventory;

/**
 * Declares only a few of Bukkit's Player methods.
 */
public interface Player extends CommandSender {
    boolean hasPermission(String name);

    MainHand getMainHand();

    PlayerInventory getInventory();

    ItemStack getItemInHand();

    void giveExp(int amount);

    World getWorld();

    Location getLocation();
}
