/*
 * Opens the NEI loot page for the ME Controller on a live client and checks its tooltip against
 * the loot allowance messages received. The allowance comes from LootAllowanceSync messages that
 * arrive on one client connection. Disconnect events on other connections leave it in place, while
 * a disconnect on that connection clears it back to unknown. Other drops keep their own lines and
 * get two closing notes.
 */
package pl.garbenia.gtnhextranerf.client.nei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codechicken.nei.recipe.GuiCraftingRecipe;
import codechicken.nei.recipe.GuiRecipe;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import eu.usrv.enhancedlootbags.integration.nei.LootBagRecipeHandler;

import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.network.NetworkManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.loot.runtime.LootAllowanceSync;

class LootAllowancePreviewTest {

    /**
     * The connection every simulated allowance message arrives on; only its disconnect may clear
     * the shown allowance.
     */
    private static final NetworkManager CONNECTION = new NetworkManager(true);
    /**
     * Shown whenever no allowance is known: before any message, after a -1 and after the
     * connection's disconnect.
     */
    private static final String UNKNOWN = "ME Controller: at most 1 per world; how many are left is not known";

    @TempDir
    static Path run;

    @BeforeAll
    static void start() {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        Launch.startClient(run.toFile());
    }

    @Test
    void theLootPageShowsTheAllowanceLastSentOnTheOpenConnection() {
        ItemStack controller = new ItemStack(GameRegistry.findItem("appliedenergistics2", "tile.BlockController"));
        assertTrue(GuiCraftingRecipe.openRecipeGui("item", controller));
        // The page's first handler is taken as the loot bag handler, whose tooltip method the
        // assertions call.
        var page = (LootBagRecipeHandler) ((GuiRecipe<?>) Minecraft.func_71410_x().field_71462_r).currenthandlers.get(0);
        assertEquals(List.of(UNKNOWN), tooltip(page, controller));
        receive(1);
        // A remaining count of 1 shows as 1 of 1 left; 0 switches to the used-up wording.
        assertEquals(List.of("ME Controller: 1 of 1 left in this world"), tooltip(page, controller));
        receive(0);
        assertEquals(List.of("ME Controller: used up (0 of 1 left in this world)"), tooltip(page, controller));
        receive(-1);
        assertEquals(List.of(UNKNOWN), tooltip(page, controller));
        receive(1);
        // A disconnect on a different connection must leave the last received value in place.
        disconnect(new NetworkManager(true));
        assertEquals(List.of("ME Controller: 1 of 1 left in this world"), tooltip(page, controller));
        disconnect(CONNECTION);
        assertEquals(List.of(UNKNOWN), tooltip(page, controller));
        // Other drops keep their lines, followed by the two notes.
        ItemStack other = page.arecipes.get(0).getIngredients().stream().map(drop -> drop.item)
            .filter(stack -> !LootAllowancePreview.isController(stack)).findFirst().orElseThrow();
        List<String> lines = tooltip(page, other);
        // The first two lines are skipped; the lines from the third on must be exactly the two
        // notes.
        assertEquals(List.of("Chances shown are base chances, before Fortune",
            "Some items have a server-wide limit and may run out"), lines.subList(2, lines.size()));
    }

    /** The loot allowance packet as it reaches the client. */
    private static void receive(int remaining) {
        LootAllowanceSync.Message message = new LootAllowanceSync.Message();
        // The remaining count is written as one byte and decoded by the message itself, as when
        // the packet arrives.
        message.fromBytes(Unpooled.buffer().writeByte(remaining));
        // The handler runs with a client-side context built on CONNECTION, which ties the value to
        // that connection.
        new LootAllowanceSync.Handler()
            .onMessage(message, new MessageContext(new NetHandlerPlayClient(CONNECTION), Side.CLIENT));
    }

    private static void disconnect(NetworkManager connection) {
        // Posts the disconnection event on the FML bus, where the preview listens for it.
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent(connection));
    }

    private static List<String> tooltip(LootBagRecipeHandler page, ItemStack stack) {
        // Passes no GUI, an empty starting list and index 0; the returned list is what the page
        // would show.
        return page.handleItemTooltip(null, stack, new ArrayList<>(), 0);
    }
}
