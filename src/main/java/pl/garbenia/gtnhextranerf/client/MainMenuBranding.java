/*
 * Adds a logo image and two text lines to the configuration of the Custom Main Menu screen named
 * mainmenu, just before that screen initializes. All three elements are anchored to the top_right
 * alignment.
 */
package pl.garbenia.gtnhextranerf.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import lumien.custommainmenu.configuration.Alignment;
import lumien.custommainmenu.configuration.GuiConfig;
import lumien.custommainmenu.configuration.elements.Image;
import lumien.custommainmenu.configuration.elements.Text;
import lumien.custommainmenu.gui.GuiCustom;
import lumien.custommainmenu.lib.texts.TextString;

import net.minecraftforge.client.event.GuiScreenEvent;

import pl.garbenia.gtnhextranerf.Tags;

@SideOnly(Side.CLIENT)
public final class MainMenuBranding {

    private static final String TITLE_ID = "gtnhextranerf_branding";

    @SubscribeEvent
    public void initialize(GuiScreenEvent.InitGuiEvent.Pre event) {
        // Only a GuiCustom whose config is named mainmenu is changed; every other screen is left
        // alone.
        if (!(event.gui instanceof GuiCustom menu) || !"mainmenu".equals(menu.guiConfig.name)) return;
        GuiConfig config = menu.guiConfig;
        // The title text's name stands for all three elements, so repeated init events never add
        // duplicates.
        if (config.customTexts.stream().anyMatch(text -> TITLE_ID.equals(text.name))) return;

        Alignment corner = config.getAlignment("top_right");
        // Offsets are relative to the top-right corner: the 32-wide logo starts at -120 and ends
        // at -88, and the texts begin 6 pixels to its right at -82.
        Image logo = new Image(config, -120, 8, 32, 32, corner);
        logo.image = GuiConfig
            .getWantedTexture("gtnhextranerf:textures/items/ufo_assembly.png");
        config.customImages.add(logo);
        config.customTexts.add(
            new Text(
                config,
                TITLE_ID,
                new TextString("§lEXTRA NERF"),
                -82,
                14,
                corner,
                0xe8efed));
        config.customTexts.add(
            new Text(
            config,
            TITLE_ID + "_version",
            new TextString(
                "v" + Tags.VERSION
                    .split("[-+]", 2)[0]),
            -82,
            27,
            corner,
            0x92a3a0));
    }
}
