// Stand-in for the Bukkit API that a Minecraft server supplies.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment();
}
