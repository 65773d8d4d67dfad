/*
 * Starts a development client and checks that the UQV component items and their assembly items are
 * registered. It then checks that a UQV motor stack is drawn by ComponentItemRenderer, which hands
 * it to the renderer registered for the UEV motor's item. A recording stub registered on that item
 * stands in for GregTech's own renderer, so the test can see the stack that is passed on.
 */
package pl.garbenia.gtnhextranerf.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.enums.ItemList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.components.ComponentTier;
import pl.garbenia.gtnhextranerf.components.ComponentType;
import pl.garbenia.gtnhextranerf.loader.ComponentLoader;

class ComponentItemRendererTest {

    @Test
    void uqvComponentsAreRegisteredAndDrawnAsTheirUevCounterparts(@TempDir File run) {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        Launch.startClient(run);
        // Lookups by mod id and name; null would mean the item was not registered.
        assertNotNull(GameRegistry.findItem("gtnhextranerf", "uqv_field_generator"));
        assertNotNull(GameRegistry.findItem("gtnhextranerf", "ufo_assembly"));
        assertNotNull(GameRegistry.findItem("gtnhextranerf", "undefined_field_boundary"));
        // GT draws its meta items with its own renderer; a UQV motor stack is handed to it as a UEV motor.
        List<ItemStack> drawn = new ArrayList<>();
        // Replaces the renderer on the UEV motor's item with a stub that only records the stacks
        // handed to it.
        MinecraftForgeClient.registerItemRenderer(ItemList.Electric_Motor_UEV.get(1).func_77973_b(), new IItemRenderer() {

            @Override
            public boolean handleRenderType(ItemStack item, ItemRenderType type) {
                // Claims every render type, so the delegation is never turned away by type.
                return true;
            }

            @Override
            public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
                return false;
            }

            @Override
            public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
                drawn.add(item);
            }
        });
        // Three UQV motors, so the test can check that the stack size survives the hand-over.
        ItemStack motor = ComponentLoader.components().stack(ComponentTier.UQV, ComponentType.MOTOR, 3);
        IItemRenderer renderer = MinecraftForgeClient.getItemRenderer(motor, IItemRenderer.ItemRenderType.INVENTORY);
        // Forge must resolve the UQV motor stack to the mod's own renderer, not to the stub.
        assertInstanceOf(ComponentItemRenderer.class, renderer);
        renderer.renderItem(IItemRenderer.ItemRenderType.INVENTORY, motor);
        // One render call must reach the UEV renderer exactly once.
        assertEquals(1, drawn.size());
        // The delegated stack must equal a UEV motor stack of 3: the item is swapped and the count
        // of 3 is kept.
        assertTrue(ItemStack.func_77989_b(ItemList.Electric_Motor_UEV.get(3), drawn.get(0)));
    }
}
