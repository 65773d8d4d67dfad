/*
 * Adapts a RecipeMap to RecipeStore. Snapshots copy the map's recipes into a new list, and
 * replaceAll makes the backend hold exactly the given instances. It removes absent recipes first,
 * then compiles the new ones, then checks the published result. All membership tests use reference
 * identity, not equals.
 */
package pl.garbenia.gtnhextranerf.recipes.machine;

import gregtech.api.recipe.RecipeMap;
import gregtech.api.util.GTRecipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import pl.garbenia.gtnhextranerf.recipes.RecipeStore;

public final class MachineRecipeStore implements RecipeStore<GTRecipe> {

    private final RecipeMap<?> map;

    public MachineRecipeStore(RecipeMap<?> map) {
        this.map = map;
    }

    @Override
    public String name() {
        return map.unlocalizedName;
    }

    @Override
    public List<GTRecipe> snapshot() {
        return new ArrayList<>(map.getAllRecipes());
    }

    @Override
    public void replaceAll(List<GTRecipe> recipes) {
        List<GTRecipe> current = snapshot();
        // Identity sets keep two distinct recipes that compare equal as separate entries.
        Set<GTRecipe> retained = identities(recipes);
        Set<GTRecipe> existing = identities(current);
        List<GTRecipe> removed = new ArrayList<>();
        for (GTRecipe recipe : current) {
            if (!retained.contains(recipe)) removed.add(recipe);
        }
        // Only recipes missing from the planned list are removed; planned recipes already present
        // are left in place rather than compiled again.
        if (!removed.isEmpty()) {
            map.getBackend()
                .removeRecipes(removed);
        }
        for (GTRecipe recipe : recipes) {
            // compileRecipe must return the very instance passed in; any other result counts as a
            // rejection and throws.
            if (!existing.contains(recipe) && map.getBackend()
                .compileRecipe(recipe) != recipe) {
                throw new IllegalStateException(name() + ": backend rejected a recipe");
            }
        }

        // The backend must now hold exactly the planned recipe instances
        List<GTRecipe> actual = snapshot();
        // The size check catches duplicates the identity set hides. For example, a plan listing
        // the same recipe twice has size 2, but the backend holds it once, so this throws.
        if (actual.size() != recipes.size() || !identities(actual).equals(retained)) {
            throw new IllegalStateException(name() + ": backend did not publish the planned recipes");
        }
    }

    private static Set<GTRecipe> identities(List<GTRecipe> recipes) {
        Set<GTRecipe> result = Collections.newSetFromMap(new IdentityHashMap<>());
        result.addAll(recipes);
        return result;
    }
}
