/*
 * Starts a development dedicated server and checks two item nerfs. A soybean crop's drop is asked
 * for at different growth values and compared with another crop's. A healing axe is updated twice
 * while held by a joined player, and then the player's food value and the axe's displayed name are
 * checked.
 */
package pl.garbenia.gtnhextranerf.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.pam.harvestcraft.BlockPamCrop;
import com.rwtema.extrautils.item.ItemHealingAxe;

import cpw.mods.fml.common.registry.GameRegistry;

import java.io.File;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.StatCollector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemNerfsTest {

    private static DedicatedServer server;

    @BeforeAll
    static void start(@TempDir File run) {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        // The server is kept for the axe test, which needs its overworld and a joined player.
        server = Launch.startServer(new File(run, "world"));
    }

    @Test
    void aGrownSoybeanCropDropsBlightedSoybeansAndOtherCropsKeepTheirDrop() {
        Item soybean = GameRegistry.findItem("harvestcraft", "soybeanItem");
        Item seed = new Item();
        Item tomato = new Item();
        // A fixed seed, so each drop request sees the same random sequence on every run.
        Random random = new Random(1);
        // At 7, the grown value, a soybean crop yields the BlightedSoybean item rather than
        // soybeans.
        assertSame(BlightedSoybean.item(), new BlockPamCrop(soybean, seed).func_149650_a(7, random, 0));
        // At 3 the crop drops its seed item, unchanged by the nerf.
        assertSame(seed, new BlockPamCrop(soybean, seed).func_149650_a(3, random, 0));
        // A crop built on any item other than soybeans keeps that item as its grown drop.
        assertSame(tomato, new BlockPamCrop(tomato, seed).func_149650_a(7, random, 0));
    }

    @Test
    void aHeldHealingAxeDrainsFoodAndShowsItsHungryName() {
        EntityPlayerMP player = server.join("Lumberjack", UUID.randomUUID());
        ItemHealingAxe axe = new ItemHealingAxe();
        ItemStack stack = new ItemStack(axe);
        // Two updates with the last argument true, the held case; the food value is checked only
        // after both.
        axe.onUpdate(stack, server.overworld(), player, 0, true);
        axe.onUpdate(stack, server.overworld(), player, 0, true);
        // The player's food value must read 18 after the two held updates.
        assertEquals(18, player.func_71024_bL().func_75116_a());
        // The name shown is the translated hungry axe key, not the axe's usual name.
        assertEquals(StatCollector.func_74838_a("item.gtnhextranerf.hungry_axe.name"), axe.func_77653_i(stack));
    }
}
