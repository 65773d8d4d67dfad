package pl.garbenia.gtnhextranerf.machines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import codechicken.nei.recipe.GuiCraftingRecipe;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;

import java.io.File;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.StatCollector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrainrotterNeiClientTest {

    @Test
    void theBrainrotterPageMarksTheReusableCompilation(@TempDir File run) {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        Launch.startClient(run);
        assertTrue(GuiCraftingRecipe.openRecipeGui("item",
            GTOreDictUnificator.get(OrePrefixes.ingot, Materials.TungstenSteel, 1)));
        GuiCraftingRecipe gui = (GuiCraftingRecipe) Minecraft.func_71410_x().field_71462_r;
        String page = StatCollector.func_74838_a("gtnhextranerf.recipe.brainrotter");
        while (!gui.currenthandlers.get(gui.recipetype).getRecipeName().equals(page)) gui.recipetype++;
        List<String> screen = Launch.drawScreen();
        assertTrue(screen.contains(StatCollector.func_74838_a("gtnhextranerf.brainrotter.nei.reusable")), screen::toString);
        assertTrue(screen.contains(StatCollector.func_74838_a("gtnhextranerf.brainrotter.nei.consumed")), screen::toString);
    }
}
