// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names and runs console lines.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MainHand;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager, CommandSender, World {
    private final Map<String, Object> description;
    private final JavaPlugin plugin;
    private final List<Listener> listeners = new ArrayList<>();
    private final StringBuilder output = new StringBuilder();

    public ConsoleServer(File pluginsFolder) throws ReflectiveOperationException {
        description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")));
        // Each new instance replaces the global server, which this stub allows, whereas Bukkit
        // refuses a second setServer call.
        Bukkit.setServer(this);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            System.out.print(server.dispatch(line));
        }
        server.plugin.onDisable();
    }

    // Runs one console line and returns what it printed.
    public String dispatch(String line) {
        output.setLength(0);
        String[] words = line.trim().split("\\s+");
        String name = words[0].replaceFirst("^/", "").toLowerCase();
        try {
            if (name.equals("break")) {
                breakBlock(words);
            } else if (((Map<?, ?>) description.get("commands")).containsKey(name)) {
                plugin.onCommand(this, new Command() { }, name, Arrays.copyOfRange(words, 1, words.length));
            } else if (!name.isEmpty()) {
                sendMessage("Unknown command: " + name);
            }
        } catch (RuntimeException e) {
            sendMessage("Error: " + e);
        }
        return output.toString();
    }

    // break BLOCK TOOL FORTUNE [PERMISSION...]
    private void breakBlock(String[] words) {
        ItemStack tool = new ItemStack(Material.valueOf(words[2]));
        int fortune = Integer.parseInt(words[3]);
        if (fortune > 0) {
            tool.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, fortune);
        }
        StandInPlayer player = new StandInPlayer(tool, Arrays.asList(words).subList(4, words.length));
        StandInBlock block = new StandInBlock(Material.valueOf(words[1]));
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        event.setCancelled(player.permissions.contains("protected"));
        callEvent(event);
        sendMessage("cancelled=" + event.isCancelled() + " block=" + block.type + " items=" + player.items
                + " exp=" + player.exp + " messages=" + player.messages);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            // Only public methods are found, unlike Bukkit, which also registers private and other
            // non-public handler methods declared on the listener class.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event) && !(method.getAnnotation(EventHandler.class)
                        .ignoreCancelled() && ((BlockBreakEvent) event).isCancelled())) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        sendMessage("Could not pass event: " + (e.getCause() == null ? e : e.getCause()));
                    }
                }
            }
        }
    }

    public void sendMessage(String message) {
        output.append(message).append('\n');
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        sendMessage("dropped " + item.getType() + "=" + item.getAmount());
        // Only prints the drop and returns null, whereas Bukkit spawns the item and returns its
        // entity.
        return null;
    }

    private class StandInPlayer implements Player, PlayerInventory {
        private final ItemStack tool;
        private final List<String> permissions;
        private final Map<Material, Integer> items = new EnumMap<>(Material.class);
        private final List<String> messages = new ArrayList<>();
        private int exp;

        StandInPlayer(ItemStack tool, List<String> permissions) {
            this.tool = tool;
            this.permissions = permissions;
        }

        public boolean hasPermission(String name) {
            return permissions.contains(name);
        }

        public MainHand getMainHand() {
            return MainHand.RIGHT;
        }

        public PlayerInventory getInventory() {
            return this;
        }

        public ItemStack getItemInHand() {
            return tool;
        }

        public ItemStack getItemInMainHand() {
            return tool;
        }

        public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
            HashMap<Integer, ItemStack> left = new HashMap<>();
            for (ItemStack item : added) {
                if (permissions.contains("full")) {
                    left.put(left.size(), item);
                } else {
                    items.merge(item.getType(), item.getAmount(), Integer::sum);
                }
            }
            return left;
        }

        public World getWorld() {
            return ConsoleServer.this;
        }

        public Location getLocation() {
            // Returns null, whereas a player in Bukkit always has a location.
            return null;
        }

        public void giveExp(int amount) {
            exp += amount;
        }

        public void sendMessage(String message) {
            messages.add(message);
        }
    }

    private static class StandInBlock implements Block {
        private Material type;

        StandInBlock(Material type) {
            this.type = type;
        }

        public Material getType() {
            return type;
        }

        public void setType(Material type) {
            this.type = type;
        }
    }
}
