// Stand-in for Custom Main Menu: custom menu screen; draws its configuration's texts (images draw nothing).
package lumien.custommainmenu.gui;

import net.minecraft.client.gui.GuiScreen;

import lumien.custommainmenu.configuration.GuiConfig;
import lumien.custommainmenu.configuration.elements.Text;

public class GuiCustom extends GuiScreen {

    public final GuiConfig guiConfig;

    public GuiCustom(GuiConfig guiConfig) {
        this.guiConfig = guiConfig;
    }

    /**
     * Only texts are drawn; Custom Main Menu also draws buttons and backgrounds.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (Text text : guiConfig.customTexts)
            field_146289_q.func_78261_a(text.text.get(), (int) (field_146294_l * text.alignment.factorWidth) + text.posX,
                (int) (field_146295_m * text.alignment.factorHeight) + text.posY, text.color);
    }
}
