// Stand-in for Custom Main Menu: text element.
package lumien.custommainmenu.configuration.elements;

import lumien.custommainmenu.configuration.Alignment;
import lumien.custommainmenu.configuration.GuiConfig;
import lumien.custommainmenu.lib.texts.TextString;

public class Text {

    public final GuiConfig parent;
    public final String name;
    public final TextString text;
    public final int posX;
    public final int posY;
    public final Alignment alignment;
    public final int color;

    public Text(GuiConfig parent, String name, TextString text, int posX, int posY, Alignment alignment, int color) {
        this.parent = parent;
        this.name = name;
        this.text = text;
        this.posX = posX;
        this.posY = posY;
        this.alignment = alignment;
        this.color = color;
    }
}
