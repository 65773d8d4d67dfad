// Stand-in for NotEnoughItems: container GUI hooks and tooltip drawing.
package codechicken.nei.guihook;

import java.util.List;

import net.minecraft.client.gui.FontRenderer;

public class GuiContainerManager {

    public static void drawPagedTooltip(FontRenderer font, int x, int y, List<String> list) {}
}
