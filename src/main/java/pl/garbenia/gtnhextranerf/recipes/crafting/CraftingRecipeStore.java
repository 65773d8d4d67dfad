/*
 * Reads and rewrites the crafting manager's recipe list through MixinCraftingManagerAccessor. An
 * identity map links each raw recipe object to its CraftingRecipe wrapper, so repeated snapshots
 * return the same wrapper for an unchanged recipe. replaceAll first publishes any pending output
 * amounts, then swaps the list contents.
 */
package pl.garbenia.gtnhextranerf.recipes.crafting;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.crafting.CraftingManager;

import pl.garbenia.gtnhextranerf.mixins.early.MixinCraftingManagerAccessor;
import pl.garbenia.gtnhextranerf.recipes.RecipeStore;

/** Mutable view of the live Vanilla crafting-recipe list. */
public final class CraftingRecipeStore implements RecipeStore<CraftingRecipe> {

    private final Map<Object, CraftingRecipe> handles = new IdentityHashMap<>();

    @Override
    public String name() {
        return "minecraft crafting";
    }

    @Override
    public List<CraftingRecipe> snapshot() {
        List<CraftingRecipe> result = new ArrayList<>();
        for (Object recipe : recipeList()) {
            CraftingRecipe known = handles.get(recipe);
            // Rewraps when the cached wrapper's output no longer agrees with the handle's, e.g.
            // after the output changed elsewhere.
            if (known == null || !known.hasCurrentOutput()) {
                known = new CraftingRecipe(recipe);
                handles.put(recipe, known);
            }
            result.add(known);
        }
        return result;
    }

    @Override
    public void replaceAll(List<CraftingRecipe> recipes) {
        List<Object> replacement = new ArrayList<>();
        for (CraftingRecipe recipe : recipes) {
            // Writes the amount set by withOutputAmount into the handle, and registers this
            // wrapper so the next snapshot returns it.
            if (!recipe.hasCurrentOutput()) recipe.publishOutput();
            handles.put(recipe.handle(), recipe);
            replacement.add(recipe.handle());
        }

        List<Object> live = recipeList();
        // The list is cleared and refilled in place, so code holding the same list object sees the
        // new contents.
        live.clear();
        live.addAll(replacement);
        // Throws if the refilled list does not equal the requested order and contents.
        if (!live.equals(replacement)) throw new IllegalStateException("Could not publish crafting recipes");
    }

    private static List<Object> recipeList() {
        return ((MixinCraftingManagerAccessor) CraftingManager.func_77594_a())
            .gtnhextranerf$getRecipes();
    }
}
