// Stand-in for Minecraft 1.7.10: error screen.
package net.minecraft.client.gui;

public class GuiErrorScreen extends GuiScreen {

    private final String title;
    private final String message;

    public GuiErrorScreen(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * Only the two lines are drawn, with no background or cancel button.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73732_a(field_146289_q, title, field_146294_l / 2, 90, 0xFFFFFF);
        func_73732_a(field_146289_q, message, field_146294_l / 2, 110, 0xFFFFFF);
    }
}
