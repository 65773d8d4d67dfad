/*
 * Throwing an instance makes FML show this custom error screen, with the message and cause taken
 * from the StartupErrorRequest. initGui only logs whether the request is a preview. drawScreen
 * lays out a centred title, the support message, an explanation and a log hint in a column at most
 * 480 wide, plus a footer for previews. Each string goes through text(), which uses the
 * translation when the key exists and the built-in English otherwise.
 */
package pl.garbenia.gtnhextranerf.client;

import cpw.mods.fml.client.CustomModLoadingErrorDisplayException;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiErrorScreen;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;

/**
 * Mod-loading error screen shown for a startup error request.
 */
@SideOnly(Side.CLIENT)
public final class StartupErrorDisplay extends CustomModLoadingErrorDisplayException {
    private final StartupErrorRequest request;

    public StartupErrorDisplay(StartupErrorRequest request) {
        super(request.supportMessage(), request.cause());
        this.request = request;
    }

    private static String text(String key, String english, Object... arguments) {
        return StatCollector.func_94522_b(key) ? StatCollector.func_74837_a(key, arguments) : english;
    }

    @Override
    public void initGui(GuiErrorScreen screen, FontRenderer font) {
        GTNHExtraNerf.LOG.info("[Extra Nerf] Startup error screen initialized (preview={})", request.isPreview());
    }

    @Override
    public void drawScreen(GuiErrorScreen screen, FontRenderer font, int mouseX, int mouseY, float partialTicks) {
        // Screen width minus 32, clamped to 1..480: a 400-wide screen gives a 368 column starting
        // at left 16.
        int width = Math.max(1, Math.min(480, screen.field_146294_l - 32));
        int left = (screen.field_146294_l - width) / 2;
        // Vertically centres a block of about 150 pixels, but never starts it above y = 12.
        int top = Math.max(12, (screen.field_146295_m - 150) / 2);
        screen.func_73732_a(
            font,
            EnumChatFormatting.RED + EnumChatFormatting.BOLD.toString()
                + text("gtnhextranerf.error.title", "Extra Nerf cannot start"),
            screen.field_146294_l / 2,
            top,
            0xffffff);
        int y = top + 28;

        // A translation receives 2.9.0 as its format argument; without one, the request's own
        // support message is shown.
        String support = text("gtnhextranerf.error.supported", request.supportMessage(), "2.9.0");
        font.func_78279_b(support, left, y, width, 0xffffff);
        // Moves down by the wrapped paragraph's height plus a 14-pixel gap, so long messages push
        // the next paragraph down.
        y += font.func_78267_b(support, width) + 14;

        String explanation = text(
            "gtnhextranerf.error.explanation",
            "The required recipe changes could not be verified. Please use the supported pack version with its "
                + "original mods and configuration.");
        font.func_78279_b(explanation, left, y, width, 0xcccccc);
        y += font.func_78267_b(explanation, width) + 14;
        font.func_78279_b(
            text(
                "gtnhextranerf.error.logs",
                "See logs/latest.log for the full error report. Close the game before changing your installation."),
            left,
            y,
            width,
            0xaaaaaa);
        // The preview footer sits 18 pixels above the bottom edge, so previews can be told apart
        // from real failures.
        if (request.isPreview()) {
            screen.func_73732_a(
                font,
                text("gtnhextranerf.error.preview", "Development preview - forced by JVM flag"),
                screen.field_146294_l / 2,
                screen.field_146295_m - 18,
                0xffcc55);
        }
    }
}
