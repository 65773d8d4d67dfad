// Stand-in for GregTech 5U: recipe storage of a map.
package gregtech.api.recipe;

import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraftforge.fluids.FluidStack;

public class RecipeMapBackend {

    private RecipeMap<?> recipeMap;
    protected final RecipeMapBackendProperties properties;
    private final List<GTRecipe> recipes = new ArrayList<>();

    public RecipeMapBackend(RecipeMapBackendProperties properties) {
        this.properties = properties;
    }

    void setRecipeMap(RecipeMap<?> recipeMap) {
        this.recipeMap = recipeMap;
    }

    public RecipeMapBackendProperties getProperties() {
        return properties;
    }

    public Collection<GTRecipe> getAllRecipes() {
        return Collections.unmodifiableList(recipes);
    }

    public Collection<GTRecipe> doAdd(GTRecipeBuilder builder) {
        GTRecipeBuilder prepared = properties.transformBuilder(builder);
        Iterable<? extends GTRecipe> emitted = properties.recipeEmitter.apply(prepared);
        List<GTRecipe> added = new ArrayList<>();
        for (GTRecipe recipe : emitted) {
            if (recipe.mInputs.length < properties.minItemInputs
                || recipe.mFluidInputs.length < properties.minFluidInputs) continue;
            GTRecipe transformed = properties.transformRecipe(recipe);
            if (transformed != null && compileRecipe(transformed) != null) added.add(transformed);
        }
        return added;
    }

    /**
     * This stub only appends the recipe to one flat list, whereas GregTech's backend also indexes
     * each recipe's item and fluid inputs so that a machine can look recipes up by what it holds.
     */
    public GTRecipe compileRecipe(GTRecipe recipe) {
        if (recipe == null) return null;
        if (recipe.getRecipeCategory() == null) recipe.setRecipeCategory(recipeMap.getDefaultRecipeCategory());
        recipes.add(recipe);
        return recipe;
    }

    public void removeRecipes(Collection<? extends GTRecipe> removed) {
        Set<GTRecipe> targets = Collections.newSetFromMap(new IdentityHashMap<>());
        targets.addAll(removed);
        recipes.removeIf(targets::contains);
    }

    public boolean containsInput(FluidStack fluid) {
        if (fluid == null) return false;
        for (GTRecipe recipe : recipes) {
            for (FluidStack input : recipe.mFluidInputs) {
                if (input != null && input.isFluidEqual(fluid)) return true;
            }
        }
        return false;
    }
}
