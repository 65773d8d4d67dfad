// Stand-in for GregTech 5U: recipe NEI properties.
package gregtech.api.recipe;

import com.gtnewhorizons.modularui.api.math.Pos2d;
import com.gtnewhorizons.modularui.api.math.Size;

import codechicken.nei.recipe.HandlerInfo;

import java.util.function.Consumer;

public final class NEIRecipePropertiesBuilder {

    boolean registerNEI = true;
    Size recipeBackgroundSize = new Size(170, 82);
    Pos2d recipeBackgroundOffset = new Pos2d(3, 3);
    int[] neiTransferRect;
    Consumer<HandlerInfo.Builder> handlerInfoCreator = builder -> {};

    NEIRecipeProperties build() {
        return new NEIRecipeProperties(registerNEI, recipeBackgroundSize, recipeBackgroundOffset, neiTransferRect,
            handlerInfoCreator);
    }
}
