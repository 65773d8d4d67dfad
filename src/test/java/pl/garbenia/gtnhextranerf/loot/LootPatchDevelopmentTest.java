/*
 * Starts a development server with loot tables whose weights overflow, and checks that the failed
 * patch neither stops the start nor leaves changes behind. The edit made before the overflow was
 * found is rolled back, and bag opening is turned off for players: the bag stays in hand, and the
 * player gets the unavailable message.
 */
package pl.garbenia.gtnhextranerf.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cpw.mods.fml.common.registry.GameRegistry;

import eu.usrv.enhancedlootbags.EnhancedLootBags;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.ChatComponentTranslation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LootPatchDevelopmentTest {

    @TempDir
    Path run;

    @Test
    void aFailedPatchRestoresTheTablesAndSwitchesBagOpeningOff() throws Exception {
        // Writes the tables with the overflowing group-38 weights into this test's run directory.
        LootPatchProductionTest.overflowingTables(run);
        // The development flag lets the start go on after the patch fails.
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        DedicatedServer server = Launch.startServer(run.resolve("world").toFile());
        // The controller edit was made before the weights overflowed, and is undone.
        assertEquals(4, EnhancedLootBags.LootGroupHandler.getGroupByID(38).getDrops().get(0).getAmount());
        EntityPlayerMP player = server.join("Alice", UUID.randomUUID());
        Item item = GameRegistry.findItem("enhancedlootbags", "lootbag");
        ItemStack bag = new ItemStack(item, 1, 38);
        player.field_71071_by.field_70462_a[0] = bag;
        // The bag in slot 0 is used as on right-click; its stack size stays at 1, showing that it
        // was refused and kept.
        item.func_77659_a(bag, player.field_70170_p, player);
        assertEquals(1, bag.field_77994_a);
        // The first chat message the player receives carries the unavailable translation key.
        assertEquals("gtnhextranerf.loot.unavailable", ((ChatComponentTranslation) player.receivedChat.get(0)).func_150268_i());
        Launch.stopServer(server);
    }
}
