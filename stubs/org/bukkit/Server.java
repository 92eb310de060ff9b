// Stand-in for the Bukkit API that a Minecraft server supplies.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();
}
