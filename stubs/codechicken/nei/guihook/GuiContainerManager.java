// Stand-in for NotEnoughItems: container GUI hooks and tooltip drawing; text lines go to the font, custom lines draw themselves.
package codechicken.nei.guihook;

import codechicken.lib.gui.GuiDraw;

import java.util.List;

import net.minecraft.client.gui.FontRenderer;

public class GuiContainerManager {

    public static void drawPagedTooltip(FontRenderer font, int x, int y, List<String> list) {
        for (String line : list) {
            GuiDraw.ITooltipLineHandler custom = GuiDraw.getTipLine(line);
            if (custom != null) custom.draw(x, y);
            else font.func_78261_a(line, x, y, -1);
            y += custom != null ? custom.getSize().height : 10;
        }
    }
}
