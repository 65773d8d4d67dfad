/*
 * Names the four recipe classes that CraftingRecipeFactory creates, so a target can require one of
 * them. matches compares the handle's exact runtime class, so a subclass of a listed class does
 * not match.
 */
package pl.garbenia.gtnhextranerf.recipes.crafting;

import com.dreammaster.recipes.ShapedUniversalRecipe;
import com.dreammaster.recipes.ShapelessUniversalRecipe;

import gregtech.api.util.GTShapedRecipe;
import gregtech.api.util.GTShapelessRecipe;

/** Explicit crafting matching class when one query can match several recipe object types. */
public enum CraftingRecipeType {
    GT_SHAPED(GTShapedRecipe.class),
    GT_SHAPELESS(GTShapelessRecipe.class),
    UNIVERSAL_SHAPED(ShapedUniversalRecipe.class),
    UNIVERSAL_SHAPELESS(ShapelessUniversalRecipe.class);

    private final Class<?> type;

    CraftingRecipeType(Class<?> type) {
        this.type = type;
    }

    boolean matches(CraftingRecipe recipe) {
        return recipe.handle()
            .getClass() == type;
    }
}
