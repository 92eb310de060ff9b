// Stand-in for the Bukkit API that a Minecraft server supplies.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();

    void setType(Material type);
}
