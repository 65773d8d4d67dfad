// Stand-in for GregTech 5U: recipe map.
package gregtech.api.recipe;

import gregtech.api.interfaces.IRecipeMap;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.fluids.FluidStack;

public final class RecipeMap<B extends RecipeMapBackend> implements IRecipeMap {

    public static final Map<String, RecipeMap<?>> ALL_RECIPE_MAPS = new LinkedHashMap<>();

    public final String unlocalizedName;
    private final B backend;
    private final RecipeMapFrontend frontend;
    private final RecipeCategory defaultRecipeCategory;

    RecipeMap(String unlocalizedName, B backend, RecipeMapFrontend frontend) {
        this.unlocalizedName = unlocalizedName;
        this.backend = backend;
        this.frontend = frontend;
        this.defaultRecipeCategory = new RecipeCategory(unlocalizedName, this);
        backend.setRecipeMap(this);
        if (ALL_RECIPE_MAPS.containsKey(unlocalizedName)) {
            throw new IllegalArgumentException("Recipe map " + unlocalizedName + " is already registered");
        }
        ALL_RECIPE_MAPS.put(unlocalizedName, this);
    }

    public B getBackend() {
        return backend;
    }

    public RecipeMapFrontend getFrontend() {
        return frontend;
    }

    public RecipeCategory getDefaultRecipeCategory() {
        return defaultRecipeCategory;
    }

    public Collection<GTRecipe> getAllRecipes() {
        return backend.getAllRecipes();
    }

    public boolean containsInput(FluidStack fluid) {
        return backend.containsInput(fluid);
    }

    @Override
    public Collection<GTRecipe> doAdd(GTRecipeBuilder builder) {
        return backend.doAdd(builder);
    }
}
