// Stand-in for the Bukkit API that a Minecraft server supplies.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    ItemStack getItemInMainHand();

    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
