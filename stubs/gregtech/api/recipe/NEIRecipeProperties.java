// Stand-in for GregTech 5U: recipe NEI display values.
package gregtech.api.recipe;

import com.gtnewhorizons.modularui.api.math.Pos2d;
import com.gtnewhorizons.modularui.api.math.Size;

import codechicken.nei.recipe.HandlerInfo;

import java.util.function.Consumer;

public final class NEIRecipeProperties {

    public final boolean registerNEI;
    public final Size recipeBackgroundSize;
    public final Pos2d recipeBackgroundOffset;
    public final int[] neiTransferRect;
    public final Consumer<HandlerInfo.Builder> handlerInfoCreator;

    NEIRecipeProperties(boolean registerNEI, Size recipeBackgroundSize, Pos2d recipeBackgroundOffset,
        int[] neiTransferRect, Consumer<HandlerInfo.Builder> handlerInfoCreator) {
        this.registerNEI = registerNEI;
        this.recipeBackgroundSize = recipeBackgroundSize;
        this.recipeBackgroundOffset = recipeBackgroundOffset;
        this.neiTransferRect = neiTransferRect;
        this.handlerInfoCreator = handlerInfoCreator;
    }
}
