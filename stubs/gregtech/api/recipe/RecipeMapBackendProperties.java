// Stand-in for GregTech 5U: recipe backend settings.
package gregtech.api.recipe;

import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;

import java.util.function.Function;
import java.util.function.UnaryOperator;

public final class RecipeMapBackendProperties {

    public final int minItemInputs;
    public final int minFluidInputs;
    public final boolean specialSlotSensitive;
    public final Function<? super GTRecipeBuilder, ? extends Iterable<? extends GTRecipe>> recipeEmitter;
    private final UnaryOperator<GTRecipeBuilder> builderTransformer;
    private final UnaryOperator<GTRecipe> recipeTransformer;

    RecipeMapBackendProperties(int minItemInputs, int minFluidInputs, boolean specialSlotSensitive,
        Function<? super GTRecipeBuilder, ? extends Iterable<? extends GTRecipe>> recipeEmitter,
        UnaryOperator<GTRecipeBuilder> builderTransformer, UnaryOperator<GTRecipe> recipeTransformer) {
        this.minItemInputs = minItemInputs;
        this.minFluidInputs = minFluidInputs;
        this.specialSlotSensitive = specialSlotSensitive;
        this.recipeEmitter = recipeEmitter;
        this.builderTransformer = builderTransformer;
        this.recipeTransformer = recipeTransformer;
    }

    public GTRecipeBuilder transformBuilder(GTRecipeBuilder builder) {
        return builderTransformer.apply(builder);
    }

    public GTRecipe transformRecipe(GTRecipe recipe) {
        return recipeTransformer.apply(recipe);
    }
}
