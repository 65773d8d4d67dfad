// Stand-in for GregTech 5U: recipe map display.
package gregtech.api.recipe;

import gregtech.nei.GTNEIDefaultHandler;

import java.util.List;

public class RecipeMapFrontend {

    protected final BasicUIProperties uiProperties;
    protected final NEIRecipeProperties neiProperties;

    public RecipeMapFrontend(BasicUIPropertiesBuilder uiPropertiesBuilder,
        NEIRecipePropertiesBuilder neiPropertiesBuilder) {
        uiProperties = uiPropertiesBuilder.build();
        neiProperties = neiPropertiesBuilder.build();
    }

    public BasicUIProperties getUIProperties() {
        return uiProperties;
    }

    public NEIRecipeProperties getNEIProperties() {
        return neiProperties;
    }

    public void drawNEIOverlays(GTNEIDefaultHandler.CachedDefaultRecipe neiCachedRecipe) {}

    protected List<String> handleNEIItemInputTooltip(List<String> currentTip,
        GTNEIDefaultHandler.FixedPositionedStack pStack) {
        return currentTip;
    }
}
