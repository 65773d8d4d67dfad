// Stand-in for Custom Main Menu: custom menu screen.
package lumien.custommainmenu.gui;

import net.minecraft.client.gui.GuiScreen;

import lumien.custommainmenu.configuration.GuiConfig;

public class GuiCustom extends GuiScreen {

    public final GuiConfig guiConfig;

    public GuiCustom(GuiConfig guiConfig) {
        this.guiConfig = guiConfig;
    }
}
