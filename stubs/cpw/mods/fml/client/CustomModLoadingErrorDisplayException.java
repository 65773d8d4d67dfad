// Stand-in for FML: mod-loading error screen exception.
package cpw.mods.fml.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiErrorScreen;

public abstract class CustomModLoadingErrorDisplayException extends RuntimeException {

    public CustomModLoadingErrorDisplayException(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract void initGui(GuiErrorScreen errorScreen, FontRenderer fontRenderer);

    public abstract void drawScreen(GuiErrorScreen errorScreen, FontRenderer fontRenderer, int mouseRelX, int mouseRelY,
        float tickTime);
}
