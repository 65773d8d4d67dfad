// Stand-in for GregTech 5U: recipe map builder.
package gregtech.api.recipe;

import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;

import codechicken.nei.recipe.HandlerInfo;

import com.gtnewhorizons.modularui.api.math.Pos2d;
import com.gtnewhorizons.modularui.api.math.Size;

import java.util.Collections;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

public final class RecipeMapBuilder<B extends RecipeMapBackend> {

    private final String unlocalizedName;
    private final Function<RecipeMapBackendProperties, B> backendCreator;
    private final BasicUIPropertiesBuilder uiProperties = new BasicUIPropertiesBuilder();
    private final NEIRecipePropertiesBuilder neiProperties = new NEIRecipePropertiesBuilder();
    private int minItemInputs, minFluidInputs;
    private Function<? super GTRecipeBuilder, ? extends Iterable<? extends GTRecipe>> recipeEmitter =
        builder -> builder.build().map(Collections::singletonList).orElse(Collections.<GTRecipe>emptyList());
    private UnaryOperator<GTRecipe> recipeTransformer = UnaryOperator.identity();
    private BiFunction<BasicUIPropertiesBuilder, NEIRecipePropertiesBuilder, RecipeMapFrontend> frontendCreator =
        RecipeMapFrontend::new;

    private RecipeMapBuilder(String unlocalizedName, Function<RecipeMapBackendProperties, B> backendCreator) {
        this.unlocalizedName = unlocalizedName;
        this.backendCreator = backendCreator;
    }

    public static RecipeMapBuilder<RecipeMapBackend> of(String unlocalizedName) {
        return new RecipeMapBuilder<>(unlocalizedName, RecipeMapBackend::new);
    }

    public RecipeMapBuilder<B> maxIO(int maxItemInputs, int maxItemOutputs, int maxFluidInputs,
        int maxFluidOutputs) {
        uiProperties.maxItemInputs = maxItemInputs;
        uiProperties.maxItemOutputs = maxItemOutputs;
        uiProperties.maxFluidInputs = maxFluidInputs;
        uiProperties.maxFluidOutputs = maxFluidOutputs;
        return this;
    }

    public RecipeMapBuilder<B> minInputs(int minItemInputs, int minFluidInputs) {
        this.minItemInputs = minItemInputs;
        this.minFluidInputs = minFluidInputs;
        return this;
    }

    /** Applied to each recipe as the map adds it (in place), e.g. to read its metadata. */
    public RecipeMapBuilder<B> recipeTransformer(Consumer<GTRecipe> transformer) {
        recipeTransformer = recipe -> {
            transformer.accept(recipe);
            return recipe;
        };
        return this;
    }

    /** Turns each added builder into the recipes the map stores, e.g. one variant per coolant. */
    public RecipeMapBuilder<B> recipeEmitter(
        Function<? super GTRecipeBuilder, ? extends Iterable<? extends GTRecipe>> recipeEmitter) {
        this.recipeEmitter = recipeEmitter;
        return this;
    }

    public RecipeMapBuilder<B> dontUseProgressBar() {
        uiProperties.useProgressBar = false;
        return this;
    }

    public RecipeMapBuilder<B> neiRecipeBackgroundSize(int width, int height) {
        neiProperties.recipeBackgroundSize = new Size(width, height);
        return this;
    }

    public RecipeMapBuilder<B> neiRecipeBackgroundOffset(int x, int y) {
        neiProperties.recipeBackgroundOffset = new Pos2d(x, y);
        return this;
    }

    public RecipeMapBuilder<B> neiTransferRect(int x, int y, int width, int height) {
        neiProperties.neiTransferRect = new int[] { x, y, width, height };
        return this;
    }

    public RecipeMapBuilder<B> neiHandlerInfo(Consumer<HandlerInfo.Builder> handlerInfoCreator) {
        neiProperties.handlerInfoCreator = handlerInfoCreator;
        return this;
    }

    public RecipeMapBuilder<B> frontend(
        BiFunction<BasicUIPropertiesBuilder, NEIRecipePropertiesBuilder, RecipeMapFrontend> frontendCreator) {
        this.frontendCreator = frontendCreator;
        return this;
    }

    public RecipeMap<B> build() {
        // Special-slot sensitivity is always false and the builder transformer always identity
        // here, because this stub builder has no setting for either; GregTech's builder has a
        // specialSlotSensitive option that a map can turn on.
        RecipeMapBackendProperties properties = new RecipeMapBackendProperties(
            minItemInputs,
            minFluidInputs,
            false,
            recipeEmitter,
            UnaryOperator.<GTRecipeBuilder>identity(),
            recipeTransformer);
        return new RecipeMap<>(
            unlocalizedName,
            backendCreator.apply(properties),
            frontendCreator.apply(uiProperties, neiProperties));
    }
}
