/*
 * Exercises the AutoSmelt plug-in end to end: each test builds a ConsoleServer over a fresh
 * plugins folder, which enables the plug-in, and then sends it console lines. A "break" line fires
 * one block-break event and returns a summary: whether the event ended cancelled, the block's
 * final type, the items added to the inventory, the exp given and the messages sent to the player.
 * Config changes are written as edited copies of the bundled config.yml and only take effect after
 * an "autosmelt" command reloads them.
 */
package me.LanriBex.AutoSmelt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;

import net.md_5.bungee.api.ChatColor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ConsoleServer;

class MainTest {
    /**
     * Tail of the summary for a break the plug-in did not touch: no items, no exp and no messages.
     */
    private static final String LEFT_ALONE = " items={} exp=0 messages=[]\n";

    /**
     * JUnit supplies a new empty folder for each test, so every test starts with no config on
     * disk.
     */
    @TempDir
    File plugins;

    private String bundledConfig() {
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // resource as one token.
        return new Scanner(getClass().getResourceAsStream("/config.yml"), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * The AutoSmelt folder exists only after a ConsoleServer has enabled the plug-in, so call this
     * after one has been built.
     */
    private void writeConfig(String text) throws Exception {
        Files.write(new File(plugins, "AutoSmelt/config.yml").toPath(), text.getBytes("UTF-8"));
    }

    @Test
    void enableWritesTheDefaultConfigOnlyOnce() throws Exception {
        new ConsoleServer(plugins);
        File config = new File(plugins, "AutoSmelt/config.yml");
        assertEquals(bundledConfig(), new String(Files.readAllBytes(config.toPath()), "UTF-8"));
        // An empty file is still a file, so the second enable must leave it at zero bytes instead
        // of copying the default again.
        writeConfig("");
        new ConsoleServer(plugins);
        assertEquals(0, config.length());
    }

    @Test
    void reloadCommandAppliesTheConfigOnDisk() throws Exception {
        ConsoleServer server = new ConsoleServer(plugins);
        // With the bundled config, an iron pickaxe and the iron permission, the break is taken
        // over and cancelled.
        assertTrue(server.dispatch("break IRON_ORE IRON_PICKAXE 0 autosmelt.iron").startsWith("cancelled=true"));
        writeConfig(bundledConfig().replace("IRON_ORE_ENABLED: true", "IRON_ORE_ENABLED: false"));
        // The leading slash is stripped by dispatch, so "/autosmelt" reaches the same command as
        // "autosmelt".
        assertEquals("" + ChatColor.GREEN + "You have reloaded " + ChatColor.AQUA + "Auto" + ChatColor.GOLD + "Smelter\n",
                server.dispatch("/autosmelt"));
        assertEquals("cancelled=false block=IRON_ORE" + LEFT_ALONE,
                server.dispatch("break IRON_ORE IRON_PICKAXE 0 autosmelt.iron"));
    }

    @Test
    void ironOreIsSmelted() throws Exception {
        // A smelted break cancels the event, turns the block to AIR, adds one ingot and gives 2
        // exp for iron.
        assertEquals("cancelled=true block=AIR items={IRON_INGOT=1} exp=2 messages=[]\n",
                new ConsoleServer(plugins).dispatch("break IRON_ORE STONE_PICKAXE 0 autosmelt.iron"));
    }

    @Test
    void goldOreIsSmelted() throws Exception {
        assertEquals("cancelled=true block=AIR items={GOLD_INGOT=1} exp=3 messages=[]\n",
                new ConsoleServer(plugins).dispatch("break GOLD_ORE GOLDEN_PICKAXE 0 autosmelt.gold"));
        // The "full" permission makes addItem return the ingot as left over, so the plug-in drops
        // it into the world. The "dropped" line comes first because it is printed while the event
        // runs.
        assertEquals("dropped GOLD_INGOT=1\ncancelled=true block=AIR items={} exp=3 messages=[]\n",
                new ConsoleServer(plugins).dispatch("break GOLD_ORE GOLDEN_PICKAXE 0 autosmelt.gold full"));
    }

    @Test
    void eachFortuneLevelReadsItsOwnKey() throws Exception {
        ConsoleServer server = new ConsoleServer(plugins);
        String[] levels = { "ONE", "TWO", "THREE" };
        for (String ore : new String[] { "IRON", "GOLD" }) {
            for (int level = 1; level <= 3; level++) {
                String key = ore + "_FORTUNE_" + levels[level - 1];
                // Every fortune amount is zeroed and then only the key under test is set to 1. For
                // example, GOLD_FORTUNE_TWO at level 2 must yield exactly one ingot, which proves
                // that level read its own key.
                writeConfig(bundledConfig().replaceAll("_FORTUNE_(\\w+): \\d+", "_FORTUNE_$1: 0").replace(key + ": 0", key + ": 1"));
                server.dispatch("autosmelt");
                String result = server.dispatch("break " + ore + "_ORE DIAMOND_PICKAXE " + level + " autosmelt." + ore.toLowerCase());
                assertTrue(result.startsWith("cancelled=true block=AIR items={" + ore + "_INGOT=1} exp="), key + ": " + result);
            }
        }
    }

    @Test
    void fortuneAboveThreeGivesOneIngotAndAWarning() throws Exception {
        // Level 4 falls outside 1 to 3, so the result is one ingot, the normal exp and a red
        // warning.
        assertEquals("cancelled=true block=AIR items={IRON_INGOT=1} exp=2 messages=[" + ChatColor.RED
                + "Please use fortune level 1-3 as higher will not work!]\n",
                new ConsoleServer(plugins).dispatch("break IRON_ORE DIAMOND_PICKAXE 4 autosmelt.iron"));
    }

    @Test
    void fortuneBreaksGiveNoExpWhenExpIsOff() throws Exception {
        ConsoleServer server = new ConsoleServer(plugins);
        writeConfig(bundledConfig().replace("EXP_FROM_IRON: true", "EXP_FROM_IRON: false")
                .replace("EXP_FROM_GOLD: true", "EXP_FROM_GOLD: false"));
        server.dispatch("autosmelt");
        for (String ore : new String[] { "IRON", "GOLD" }) {
            for (int level = 1; level <= 3; level++) {
                String result = server.dispatch("break " + ore + "_ORE IRON_PICKAXE " + level + " autosmelt." + ore.toLowerCase());
                // Any one-digit ingot count passes because the bundled fortune amounts apply; only
                // the exp must be 0.
                assertTrue(result.matches("cancelled=true block=AIR items=\\{" + ore + "_INGOT=\\d\\} exp=0 messages=\\[\\]\n"), result);
            }
        }
    }

    @Test
    void breaksOutsideTheRulesAreLeftAlone() throws Exception {
        ConsoleServer server = new ConsoleServer(plugins);
        // The cases are: no permission, the wrong ore's permission, an event already cancelled
        // ("protected"), a tool too weak for gold, and gold disabled in the config. In each case
        // the block and the player are left unchanged.
        assertEquals("cancelled=false block=IRON_ORE" + LEFT_ALONE, server.dispatch("break IRON_ORE IRON_PICKAXE 0"));
        assertEquals("cancelled=false block=IRON_ORE" + LEFT_ALONE, server.dispatch("break IRON_ORE IRON_PICKAXE 0 autosmelt.gold"));
        assertEquals("cancelled=true block=IRON_ORE" + LEFT_ALONE, server.dispatch("break IRON_ORE IRON_PICKAXE 0 autosmelt.iron protected"));
        assertEquals("cancelled=false block=GOLD_ORE" + LEFT_ALONE, server.dispatch("break GOLD_ORE STONE_PICKAXE 0 autosmelt.gold"));
        writeConfig(bundledConfig().replace("GOLD_ORE_ENABLED: true", "GOLD_ORE_ENABLED: false"));
        server.dispatch("autosmelt");
        assertEquals("cancelled=false block=GOLD_ORE" + LEFT_ALONE, server.dispatch("break GOLD_ORE IRON_PICKAXE 0 autosmelt.gold"));
    }
}
