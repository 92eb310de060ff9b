/*
 * Turns iron and gold ore into ingots as it is mined, for players with the matching permission who
 * hold an allowed pickaxe. onBreak cancels the normal break, sets the block to air and hands the
 * ingots over through give, which drops anything that does not fit. The ingot count comes from the
 * Fortune level and a config bound. Experience is granted if a config flag is set. Settings are
 * read from the plugin config on every event, so the reload command takes effect on the next block
 * broken.
 */
package me.LanriBex.AutoSmelt;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Runs once when the plugin loads.
     */
    public void onEnable() {
        // Writes the bundled default config only if no config file exists yet, so the getConfig
        // lookups in onBreak find their keys.
        saveDefaultConfig();
        // Registers this same object as the listener, which is how onBreak starts receiving block
        // break events.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);


    }

    public void onDisable() {

    }

    /**
     * Compares the alias the sender typed, not the command's registered name, so only the literal
     * label "autosmelt" reloads.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (label.equalsIgnoreCase("autosmelt")) {
            // Rereads the config from disk; the next block break sees the new values.
            reloadConfig();
            sender.sendMessage("" + ChatColor.GREEN + "You have reloaded " + ChatColor.AQUA + "Auto" + ChatColor.GOLD + "Smelter");
            return true;
        }

        // Returning false makes Bukkit show the command's usage text to the sender.
        return false;
    }

    // Pickaxes allowed to auto-smelt iron ore
    private List<Material> ironpicks = Arrays.asList(new Material[] { Material.STONE_PICKAXE, Material.IRON_PICKAXE,
            Material.GOLDEN_PICKAXE, Material.DIAMOND_PICKAXE });
    // Pickaxes allowed to auto-smelt gold ore
    private List<Material> goldpicks = Arrays.asList(new Material[] { Material.IRON_PICKAXE,
            Material.GOLDEN_PICKAXE, Material.DIAMOND_PICKAXE });


    // What does not fit in the inventory drops at the player's feet.
    private void give(Player p, ItemStack item) {
        // addItem returns a map of the stacks it could not place, so the loop drops only the
        // leftover amounts at the player's location; with a free slot the map is empty and nothing
        // drops.
        for (ItemStack left : p.getInventory().addItem(item).values()) {
            p.getWorld().dropItemNaturally(p.getLocation(), left);
        }
    }

    /**
     * With ignoreCancelled, events already cancelled elsewhere never reach this handler, so it
     * does not give ingots for blocks that were not broken.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        Block b = e.getBlock();
        // The iron section comes first. Each of its fortune branches returns, and the plain path
        // falls through to the gold check, which then does nothing because the block is not gold
        // ore.
        if(p.hasPermission("autosmelt.iron")) {
            if (getConfig().getBoolean("IRON_ORE_ENABLED")) {
                // All three conditions must hold: the held item type is in ironpicks and the block
                // is iron ore.
                if ((p.getMainHand() != null) && (this.ironpicks.contains(e.getPlayer().
                        getInventory().getItemInMainHand().getType())) &&
                        b.getType() == Material.IRON_ORE) {

                    // Fortune levels 1 to 3 each read their own config bound. Any other level
                    // falls to the else branch.
                    if (p.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
                        if (p.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) == 1) {
                            // The block is set to air by hand and the event is cancelled, which
                            // removes the block without the server's own ore drop.
                            b.setType(Material.AIR);
                            e.setCancelled(true);
                            Random rand = new Random();
                            // The bound must be a positive int, since Random.nextInt throws on
                            // zero or a negative value.
                            int upperbound = getConfig().getInt("IRON_FORTUNE_ONE");
                            // The roll is 0 to upperbound minus one. With IRON_FORTUNE_ONE at 3,
                            // rolls 0, 1 and 2 give 1, 1 and 2 ingots after the zero fix-up below,
                            // so 1 ingot comes up two times in three.
                            int int_random = rand.nextInt(upperbound);
                            ItemStack iron = new ItemStack(Material.IRON_INGOT);
                            iron.setAmount(int_random);
                            give(p, iron);
                            // Experience is granted once per block, whatever the roll.
                            if(getConfig().getBoolean("EXP_FROM_IRON")) {
                                int expiron = getConfig().getInt("EXP_IRON_AMOUNT");
                                p.giveExp(expiron);
                            }
                            // a roll of zero still yields one ingot
                            if(int_random == 0) {
                                give(p, new ItemStack(Material.IRON_INGOT));
                            }

                            return;
                        } else if (p.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) == 2) {
                            b.setType(Material.AIR);
                            e.setCancelled(true);
                            Random rand = new Random();
                            // Same steps as level 1, with the level 2 bound. For example, a bound
                            // of 4 yields 1, 1, 2 or 3 ingots.
                            int upperbound = getConfig().getInt("IRON_FORTUNE_TWO");
                            int int_random = rand.nextInt(upperbound);
                            ItemStack iron = new ItemStack(Material.IRON_INGOT);
                            iron.setAmount(int_random);
                            give(p, iron);
                            if(getConfig().getBoolean("EXP_FROM_IRON")) {
                                int expiron = getConfig().getInt("EXP_IRON_AMOUNT");
                                p.giveExp(expiron);
                            }
                            if(int_random == 0) {
                                give(p, new ItemStack(Material.IRON_INGOT));
                            }

                            return;
                        } else if (p.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) == 3) {
                            b.setType(Material.AIR);
                            e.setCancelled(true);
                            Random rand = new Random();
                            // Same steps again with the level 3 bound. The three levels differ
                            // only in which config key sets the range.
                            int upperbound = getConfig().getInt("IRON_FORTUNE_THREE");
                            int int_random = rand.nextInt(upperbound);
                            ItemStack iron = new ItemStack(Material.IRON_INGOT);
                            iron.setAmount(int_random);
                            give(p, iron);
                            if(getConfig().getBoolean("EXP_FROM_IRON")) {
                                int expiron = getConfig().getInt("EXP_IRON_AMOUNT");
                                p.giveExp(expiron);
                            }
                            if(int_random == 0) {
                                give(p, new ItemStack(Material.IRON_INGOT));
                            }

                            return;
                        } else {
                            // Fortune above 3 still smelts, but gives a fixed single ingot and
                            // warns the player.
                            b.setType(Material.AIR);
                            e.setCancelled(true);
                            give(p, new ItemStack(Material.IRON_INGOT));
                            p.sendMessage(ChatColor.RED + "Please use fortune level 1-3 as higher will not work!");
                            if(getConfig().getBoolean("EXP_FROM_IRON")) {
                                int expiron = getConfig().getInt("EXP_IRON_AMOUNT");
                                p.giveExp(expiron);
                            }
                            return;
                        }
                    }
                    // Reached only when the pickaxe has no Fortune. This gives exactly one ingot,
                    // the same as a furnace would.
                    b.setType(Material.AIR);
                    e.setCancelled(true);
                    give(p, new ItemStack(Material.IRON_INGOT));
                    if(getConfig().getBoolean("EXP_FROM_IRON")){
                        int expiron = getConfig().getInt("EXP_IRON_AMOUNT");
                        p.giveExp(expiron);
                    }


                }
            }
        }
        // The gold section repeats the iron logic with GOLD_ config keys and the narrower
        // goldpicks list, so a stone pickaxe never smelts gold.
        if(p.hasPermission("autosmelt.gold")) {
            if (getConfig().getBoolean("GOLD_ORE_ENABLED")) {
                if ((p.getMainHand() != null) && (this.goldpicks.contains(e.getPlayer().
                        getInventory().getItemInMainHand().getType())) &&
                        b.getType() == Material.GOLD_ORE) {

                    // The fortune handling matches the iron section, including the rule that a
                    // roll of zero still gives one ingot.
                    if (p.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
                        if (p.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) == 1) {
                            b.setType(Material.AIR);
                            e.setCancelled(true);
                            Random rand = new Random();
                            int upperbound = getConfig().getInt("GOLD_FORTUNE_ONE");
                            // The roll runs from zero to GOLD_FORTUNE_ONE minus one. A bound of 1
                            // always rolls 0, which gives exactly one ingot.
                            int int_random = rand.nextInt(upperbound);
                            ItemStack gold = new ItemStack(Material.GOLD_INGOT);
                            gold.setAmount(int_random);
                            give(p, gold);
                            if(getConfig().getBoolean("EXP_FROM_GOLD")) {
                                int expgold = getConfig().getInt("EXP_GOLD_AMOUNT");
                                p.giveExp(expgold);
                            }
                            if(int_random == 0) {
                                give(p, new ItemStack(Material.GOLD_INGOT));
                            }
                            return;
                        } else if (p.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) == 2) {
                            b.setType(Material.AIR);
                            e.setCancelled(true);
                            Random rand = new Random();
                            int upperbound = getConfig().getInt("GOLD_FORTUNE_TWO");
                            int int_random = rand.nextInt(upperbound);
                            ItemStack gold = new ItemStack(Material.GOLD_INGOT);
                            gold.setAmount(int_random);
                            give(p, gold);
                            if(getConfig().getBoolean("EXP_FROM_GOLD")) {
                                int expgold = getConfig().getInt("EXP_GOLD_AMOUNT");
                                p.giveExp(expgold);
                            }
                            if(int_random == 0) {
                                give(p, new ItemStack(Material.GOLD_INGOT));
                            }

                            return;
                        } else if (p.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) == 3) {
                            b.setType(Material.AIR);
                            e.setCancelled(true);
                            Random rand = new Random();
                            int upperbound = getConfig().getInt("GOLD_FORTUNE_THREE");
                            int int_random = rand.nextInt(upperbound);
                            ItemStack gold = new ItemStack(Material.GOLD_INGOT);
                            gold.setAmount(int_random);
                            give(p, gold);
                            if(getConfig().getBoolean("EXP_FROM_GOLD")) {
                                int expgold = getConfig().getInt("EXP_GOLD_AMOUNT");
                                p.giveExp(expgold);
                            }
                            if(int_random == 0) {
                                give(p, new ItemStack(Material.GOLD_INGOT));
                            }

                            return;
                        } else {
                            // As with iron, unsupported Fortune levels get one gold ingot plus the
                            // warning message.
                            b.setType(Material.AIR);
                            e.setCancelled(true);
                            give(p, new ItemStack(Material.GOLD_INGOT));
                            p.sendMessage(ChatColor.RED + "Please use fortune level 1-3 as higher will not work!");
                            if(getConfig().getBoolean("EXP_FROM_GOLD")) {
                                int expgold = getConfig().getInt("EXP_GOLD_AMOUNT");
                                p.giveExp(expgold);
                            }
                            return;
                        }
                    }
                    // Gold mined without Fortune gives one gold ingot, and experience only if
                    // EXP_FROM_GOLD is true.
                    b.setType(Material.AIR);
                    e.setCancelled(true);
                    give(p, new ItemStack(Material.GOLD_INGOT));
                    if(getConfig().getBoolean("EXP_FROM_GOLD")){
                        int expgold = getConfig().getInt("EXP_GOLD_AMOUNT");
                        p.giveExp(expgold);
                    }

                }
            }
        }
    }

}
