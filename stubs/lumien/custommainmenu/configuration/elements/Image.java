// Stand-in for Custom Main Menu: image element.
package lumien.custommainmenu.configuration.elements;

import net.minecraft.util.ResourceLocation;

import lumien.custommainmenu.configuration.Alignment;
import lumien.custommainmenu.configuration.GuiConfig;

public class Image {

    public final GuiConfig parent;
    public final int posX;
    public final int posY;
    public final int width;
    public final int height;
    public final Alignment alignment;
    public ResourceLocation image;

    public Image(GuiConfig parent, int posX, int posY, int width, int height, Alignment alignment) {
        this.parent = parent;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.alignment = alignment;
    }
}
