// Stand-in for the Bukkit API that a Minecraft server supplies.
package org.bukkit;

public enum Material {
    STONE_PICKAXE, IRON_PICKAXE, GOLDEN_PICKAXE, DIAMOND_PICKAXE, IRON_ORE, GOLD_ORE, IRON_INGOT, GOLD_INGOT, AIR
}
