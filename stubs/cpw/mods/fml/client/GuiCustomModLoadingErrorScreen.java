// Stand-in for FML: the screen of a mod's custom loading error, drawn by the error itself.
package cpw.mods.fml.client;

import net.minecraft.client.gui.GuiErrorScreen;

public class GuiCustomModLoadingErrorScreen extends GuiErrorScreen {

    private final CustomModLoadingErrorDisplayException customException;

    public GuiCustomModLoadingErrorScreen(CustomModLoadingErrorDisplayException customException) {
        super(null, null);
        this.customException = customException;
    }

    @Override
    public void func_73866_w_() {
        customException.initGui(this, field_146289_q);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        customException.drawScreen(this, field_146289_q, mouseX, mouseY, partialTicks);
    }
}
