// Stand-in for GregTech 5U: UI textures.
package gregtech.api.gui.modularui;

import com.gtnewhorizons.modularui.api.drawable.UITexture;

public class GTUITextures {

    public static final UITexture BACKGROUND_NEI_SINGLE_RECIPE = UITexture
        .fullImage("gregtech", "gui/background/nei_single_recipe");
    public static final UITexture PICTURE_STALLED_ELECTRICITY = UITexture
        .fullImage("gregtech", "gui/picture/stalled_electricity");
    public static final UITexture SLOT_DARK_GRAY = UITexture.fullImage("gregtech", "gui/slot/dark_gray");
}
