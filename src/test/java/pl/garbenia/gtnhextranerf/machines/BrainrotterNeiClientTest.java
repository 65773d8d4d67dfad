/*
 * Opens NEI's usage view for items tied to the Brainrotter recipes in a started client, then
 * checks what the Brainrotter page draws and which hint each hovered input shows.
 * brainrotterUsages opens the lookup and moves recipetype forward until the current handler's name
 * matches the localized Brainrotter page name. hover unbinds the texture and clears the recorded
 * strings before it draws one stack's tooltip at a fixed point, so each call sees only its own
 * text and the texture bound during it. The hint texts come from hint, so the assertions compare
 * localized strings and not keys.
 */
package pl.garbenia.gtnhextranerf.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.GuiRecipe;
import codechicken.nei.recipe.GuiUsageRecipe;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;

import java.io.File;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrainrotterNeiClientTest {

    @Test
    void theBrainrotterPageLaysOutItsRecipesAndHintsEachInput(@TempDir File run) {
        // Without Chromatic Tooltips, the page's tooltips are drawn through GTNHLib's tooltip event.
        Launch.loadedMods.remove("chromatictooltips");
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        Launch.startClient(run);
        // Each hint is read once. The hovers below check that each input shows its own hint:
        // source for the raw ingot, direction for wood dust, reusable for the compilation.
        String source = hint("source_hint"), direction = hint("direction_hint"), reusable = hint("reusable_hint");
        ItemStack raw = OreDictionary.getOres("ingotRawTungstenSteel").get(0);
        GuiRecipe<?> gui = brainrotterUsages(raw);
        List<String> screen = Launch.drawScreen();
        assertTrue(screen.containsAll(List.of(raw.func_82833_r(), StatCollector.func_74838_a(
            "gtnhextranerf.brainrotter.nei.reusable"), StatCollector.func_74838_a("gtnhextranerf.brainrotter.nei.consumed"))),
            screen::toString);
        assertTrue(hover(gui, raw).contains(source));
        assertTrue(hover(gui, OreDictionary.getOres("dustWood").get(0)).contains(direction));
        ItemStack compilation = new ItemStack(GameRegistry.findItem("gtnhextranerf", "brainrot_compilation"));
        assertTrue(hover(gui, compilation).contains(reusable));
        String steel = hover(gui, OreDictionary.getOres("ingotSteel").get(0));
        // Steel ingot is an item on the page that must carry none of the three hints; the full
        // tooltip text is the failure message.
        assertFalse(steel.contains(source) || steel.contains(direction) || steel.contains(reusable), steel);
        ItemStack ingot = GTOreDictUnificator.get(OrePrefixes.ingot, Materials.TungstenSteel, 1);
        // The TungstenSteel ingot is hovered only for its side effect, and the result is ignored.
        // Because hover unbinds the texture first, the texture bound afterwards must come from
        // this tooltip.
        hover(gui, ingot);
        assertEquals(new ResourceLocation("gtnhextranerf", "textures/gui/tooltips/tung_tung_tung_sahur.png"),
            Minecraft.func_71410_x().func_110434_K().boundTexture());

        // The molten recipe shows its fluids; the raw fluid takes the source slot, each input a slot of its own.
        gui = brainrotterUsages(compilation);
        // The compilation has two Brainrotter recipes; page 1 selects the second one, the molten
        // recipe.
        assertEquals(2, gui.currenthandlers.get(gui.recipetype).numRecipes());
        gui.page = 1;
        assertTrue(Launch.drawScreen().contains(Materials.TungstenSteel.getMolten(1).getFluid().getName()));
        List<PositionedStack> inputs = gui.currenthandlers.get(gui.recipetype).getIngredientStacks(1);
        // Collects each ingredient's relative x,y pair. Exactly three distinct pairs means the raw
        // fluid and the other inputs do not share a slot.
        assertEquals(3, inputs.stream().map(input -> List.of(input.relx, input.rely)).distinct().count());
    }

    /** NEI's usage lookup of the item, on the Brainrotter tab. */
    private static GuiRecipe<?> brainrotterUsages(ItemStack item) {
        assertTrue(GuiUsageRecipe.openRecipeGui("item", item));
        GuiRecipe<?> gui = (GuiRecipe<?>) Minecraft.func_71410_x().field_71462_r;
        String page = StatCollector.func_74838_a("gtnhextranerf.recipe.brainrotter");
        while (!gui.currenthandlers.get(gui.recipetype).getRecipeName().equals(page)) gui.recipetype++;
        return gui;
    }

    /** The text of the stack's tooltip on the page, without formatting, as one line. */
    private static String hover(GuiRecipe<?> gui, ItemStack stack) {
        Minecraft minecraft = Minecraft.func_71410_x();
        // Unbinding here lets the texture assertion after a hover reflect only that tooltip.
        minecraft.func_110434_K().func_110577_a(null);
        minecraft.field_71466_p.drawnStrings.clear();
        gui.func_146285_a(stack, 50, 50);
        return String.join(" ", minecraft.field_71466_p.drawnStrings).replaceAll("\u00a7.", "");
    }

    private static String hint(String key) {
        return StatCollector.func_74838_a("gtnhextranerf.brainrotter.nei." + key);
    }
}
