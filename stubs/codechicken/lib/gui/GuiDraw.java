// Stand-in for CodeChickenLib: GUI drawing helpers and custom tooltip lines.
package codechicken.lib.gui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class GuiDraw {

    private static final String TOOLTIP_HANDLER = "\u00a7x";
    private static final List<ITooltipLineHandler> TIP_LINE_HANDLERS = new ArrayList<>();

    /**
     * Draws nothing in this stub, unlike CodeChickenLib, which fills the rectangle with the
     * colour.
     */
    public static void drawRect(int x, int y, int width, int height, int colour) {}

    public static synchronized String getTipLineId(ITooltipLineHandler handler) {
        TIP_LINE_HANDLERS.add(handler);
        return Integer.toString(TIP_LINE_HANDLERS.size() - 1);
    }

    public static synchronized ITooltipLineHandler getTipLine(String line) {
        if (line == null || !line.startsWith(TOOLTIP_HANDLER)) return null;
        try {
            int id = Integer.parseInt(line.substring(TOOLTIP_HANDLER.length()));
            return id >= 0 && id < TIP_LINE_HANDLERS.size() ? TIP_LINE_HANDLERS.get(id) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public interface ITooltipLineHandler {

        Dimension getSize();

        void draw(int x, int y);
    }
}
