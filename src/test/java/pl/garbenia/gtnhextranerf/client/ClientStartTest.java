/*
 * Starts a development client with the startup error preview requested, and keeps the first drawn
 * screen for the preview test. The other tests then use the same client. One checks item tooltips
 * on a plain screen and inside the ModularUI window that the certificate command opens. Another
 * checks that opening the custom main menu twice adds its branding once.
 */
package pl.garbenia.gtnhextranerf.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cleanroommc.modularui.screen.GuiScreenWrapper;

import cpw.mods.fml.common.registry.GameRegistry;

import java.nio.file.Path;
import java.util.List;

import lumien.custommainmenu.configuration.GuiConfig;
import lumien.custommainmenu.gui.GuiCustom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A development client start with the error screen preview asked for. */
class ClientStartTest {

    /**
     * The texture a tungstensteel tooltip is expected to bind; other items must bind nothing.
     */
    private static final ResourceLocation IMAGE =
        new ResourceLocation("gtnhextranerf", "textures/gui/tooltips/tung_tung_tung_sahur.png");

    @TempDir
    static Path run;
    static List<String> firstScreen;

    @BeforeAll
    static void start() {
        // Marks the start as a development one; with the preview property set, it shows the error
        // screen.
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        System.setProperty(StartupErrorRequest.DEV_PREVIEW_PROPERTY, "true");
        Launch.startClient(run.toFile());
        firstScreen = Launch.drawScreen();
    }

    @Test
    void theDevelopmentPreviewIsTheStartupErrorScreen() {
        // Both lines must appear: the error heading, and the note that a JVM flag forced it rather
        // than a real failure.
        assertTrue(firstScreen.contains("Extra Nerf cannot start"), firstScreen::toString);
        assertTrue(firstScreen.contains("Development preview - forced by JVM flag"), firstScreen::toString);
    }

    @Test
    void tooltipsShowTheItemLinesAndTungstensteelItemsTheImage() {
        Minecraft minecraft = Minecraft.func_71410_x();
        // Swaps in a plain screen so hover draws through the ordinary tooltip path, not the
        // preview screen.
        minecraft.func_147108_a(new GuiScreen());
        // The font's live list of drawn strings; hover clears it, so after a hover it holds only
        // that tooltip's lines.
        List<String> drawn = minecraft.field_71466_p.drawnStrings;
        hover(new ItemStack(GameRegistry.findItem("gtnhextranerf", "uqv_motor")));
        assertTrue(drawn.stream().anyMatch(line -> line.endsWith("A UQV component, made only in the UFO Assembly")),
            drawn::toString);
        // Chromatic Tooltips draws item tooltips on a plain screen; a ModularUI 2 window draws rich tooltips.
        assertNull(hover(OreDictionary.getOres("ingotSteel").get(0)));
        assertEquals(IMAGE, hover(OreDictionary.getOres("plateTungstenSteel").get(0)));
        // The command reports 1; clicking the page it opens then leaves a GuiScreenWrapper as the
        // shown screen, and the same two hovers are repeated there.
        assertEquals(1, Launch.clientCommand("/extranerf-certificate mv"));
        minecraft.field_71462_r.func_73864_a(0, 0, 0);
        assertInstanceOf(GuiScreenWrapper.class, minecraft.field_71462_r);
        assertNull(hover(OreDictionary.getOres("ingotSteel").get(0)));
        assertEquals(IMAGE, hover(OreDictionary.getOres("plateTungstenSteel").get(0)));
    }

    /** Hovers the stack on the shown screen; the texture its tooltip drew, if any. */
    private static ResourceLocation hover(ItemStack stack) {
        Minecraft minecraft = Minecraft.func_71410_x();
        TextureManager textures = minecraft.func_110434_K();
        // Unbinding first makes boundTexture report only what this tooltip bound, or null when it
        // bound nothing.
        textures.func_110577_a(null);
        minecraft.field_71466_p.drawnStrings.clear();
        // Draws the stack's hover at (50, 50) on whatever screen is shown now.
        minecraft.field_71462_r.func_146285_a(stack, 50, 50);
        return textures.boundTexture();
    }

    @Test
    void theMainMenuGetsTheBrandingOnce() {
        GuiConfig menu = new GuiConfig("mainmenu");
        // The same GuiConfig is opened twice; the branding must not be added again on the second
        // opening.
        Minecraft.func_71410_x().func_147108_a(new GuiCustom(menu));
        Minecraft.func_71410_x().func_147108_a(new GuiCustom(menu));
        assertEquals(List.of("EXTRA NERF", "v1.1.1"), Launch.drawScreen());
        // One custom image after two openings shows the branding was added only once.
        assertEquals(1, menu.customImages.size());
    }
}
