package pl.garbenia.gtnhextranerf.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import lumien.custommainmenu.configuration.GuiConfig;
import lumien.custommainmenu.gui.GuiCustom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A development client start with the error screen preview asked for. */
class ClientStartTest {

    @TempDir
    static Path run;
    static List<String> firstScreen;

    @BeforeAll
    static void start() {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        System.setProperty(StartupErrorRequest.DEV_PREVIEW_PROPERTY, "true");
        Launch.startClient(run.toFile());
        firstScreen = Launch.drawScreen();
    }

    @Test
    void theDevelopmentPreviewIsTheStartupErrorScreen() {
        assertTrue(firstScreen.contains("Extra Nerf cannot start"), firstScreen::toString);
        assertTrue(firstScreen.contains("Development preview - forced by JVM flag"), firstScreen::toString);
    }

    @Test
    void tungstensteelItemsShowTheImageUnderTheirTooltip() {
        Minecraft minecraft = Minecraft.func_71410_x();
        GuiScreen screen = new GuiScreen();
        minecraft.func_147108_a(screen);
        TextureManager textures = minecraft.func_110434_K();
        textures.func_110577_a(null);
        screen.func_146285_a(OreDictionary.getOres("ingotSteel").get(0), 50, 50);
        assertNull(textures.boundTexture());
        screen.func_146285_a(OreDictionary.getOres("plateTungstenSteel").get(0), 50, 50);
        assertEquals(new ResourceLocation("gtnhextranerf", "textures/gui/tooltips/tung_tung_tung_sahur.png"),
            textures.boundTexture());
    }

    @Test
    void theMainMenuGetsTheBrandingOnce() {
        GuiConfig menu = new GuiConfig("mainmenu");
        Minecraft.func_71410_x().func_147108_a(new GuiCustom(menu));
        Minecraft.func_71410_x().func_147108_a(new GuiCustom(menu));
        assertEquals(List.of("EXTRA NERF", "v1.1.1"), Launch.drawScreen());
        assertEquals(1, menu.customImages.size());
    }
}
