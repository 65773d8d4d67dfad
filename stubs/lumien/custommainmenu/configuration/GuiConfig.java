// Stand-in for Custom Main Menu: menu configuration.
package lumien.custommainmenu.configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

import lumien.custommainmenu.configuration.elements.Image;
import lumien.custommainmenu.configuration.elements.Text;

public class GuiConfig {

    public final String name;
    public final List<Text> customTexts = new ArrayList<>();
    public final List<Image> customImages = new ArrayList<>();
    private final Map<String, Alignment> alignments = new HashMap<>();

    public GuiConfig(String name) {
        this.name = name;
        String[] rows = { "top_", "", "bottom_" };
        String[] columns = { "left", "center", "right" };
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                String key = row == 1 ? columns[column] : rows[row] + columns[column];
                alignments.put(key, new Alignment(key, column / 2F, row / 2F));
            }
        }
    }

    public Alignment getAlignment(String name) {
        return alignments.get(name);
    }

    public static ResourceLocation getWantedTexture(String location) {
        return new ResourceLocation(location);
    }
}
