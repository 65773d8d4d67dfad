/*
 * Starts a development client and drives the certification pages through the client command. For
 * the Steam and LV exams, the page must show its heading and a fee, and a click must open the
 * named exam. For MV, the page offers payment, and a click must open the MV certification window.
 * A second test checks that the UFO assembly item opens a recipe page headed "UFO Assembly".
 */
package pl.garbenia.gtnhextranerf.client.nei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codechicken.nei.recipe.GuiCraftingRecipe;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.loader.ComponentLoader;

class NEIExtraNerfConfigTest {

    @TempDir
    static Path run;

    @BeforeAll
    static void start() {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        Launch.startClient(run.toFile());
    }

    @Test
    void theCertificationPageOpensTheExamOrThePaymentWindow() {
        // Command argument mapped to the exam title the click must open.
        Map<String, String> exams = Map.of("steam", "Steam Safety Exam", "lv", "LV Electrical Safety Exam");
        for (var exam : exams.entrySet()) {
            assertEquals(1, Launch.clientCommand("/extranerf-certificate " + exam.getKey()));
            List<String> page = Launch.drawScreen();
            // The first drawn line is the page heading, and one line gives the fee starting at
            // 1000.
            assertTrue(page.get(0).equals("Certification") && page.stream().anyMatch(line -> line.startsWith("Fee: 1000 x")),
                page::toString);
            click();
            assertTrue(Launch.drawScreen().contains(exam.getValue()), () -> Launch.drawScreen().toString());
        }
        Launch.clientCommand("/extranerf-certificate mv");
        // The drawn lines are joined with spaces so the MV sentence still matches when it is
        // wrapped over several lines.
        String page = String.join(" ", Launch.drawScreen());
        assertTrue(page.contains("MV certification is given as soon as the fee is paid. Click to pay for MV certification"),
            page);
        click();
        // MV has no exam: the click opens the payment window instead.
        assertTrue(Launch.drawScreen().contains("MV Certification"), () -> Launch.drawScreen().toString());
    }

    @Test
    void theUfoAssemblerPageIsRegistered() {
        // Opening the recipe GUI for the UFO assembly item must succeed, and the first drawn line
        // names the page.
        assertTrue(GuiCraftingRecipe.openRecipeGui("item", ComponentLoader.fabrication().assembly()));
        assertEquals("UFO Assembly", Launch.drawScreen().get(0));
    }

    private static void click() {
        // Clicks the shown screen at (0, 0) with button 0, which is enough to trigger the page's
        // action.
        Minecraft.func_71410_x().field_71462_r.func_73864_a(0, 0, 0);
    }
}
