/*
 * Works on one RecipeMap through a RecipeEditor. To modify, it copies the matched recipe, applies
 * a RecipeChange to the copy and lets the editor swap original for replacement, so the original
 * instance is never mutated. To add, it either copies a recipe into this map's category or runs a
 * builder through the backend's transforms and emitter, validates the single result and passes it
 * to the editor. Lookups, removals and retention go straight to the editor.
 */
package pl.garbenia.gtnhextranerf.recipes.machine;

import gregtech.api.recipe.RecipeCategory;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMapBackendProperties;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import pl.garbenia.gtnhextranerf.recipes.RecipeEditor;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

public final class MachineRecipes {

    private final RecipeMap<?> map;
    private final RecipeEditor<GTRecipe> editor;

    public MachineRecipes(RecipeMap<?> map, RecipeEditor<GTRecipe> editor) {
        this.map = map;
        this.editor = editor;
    }

    public void modifyOne(Predicate<GTRecipe> signature, RecipeChange mutation) {
        modifyKnownOne(editor.requireExactlyOne(signature), mutation);
    }

    public void modifyKnownOne(GTRecipe original, RecipeChange mutation) {
        GTRecipe replacement = MachineRecipeCopies.copy(original);
        mutation.accept(replacement);
        editor.replaceKnownOne(original, replacement);
    }

    public void addCopyOne(GTRecipe original, RecipeChange mutation, Predicate<GTRecipe> signature) {
        GTRecipe variant = copyForMap(original);
        mutation.accept(variant);
        editor.addOne(variant, signature);
    }

    public void addCopyOne(GTRecipe original, Predicate<GTRecipe> signature) {
        editor.addOne(copyForMap(original), signature);
    }

    private GTRecipe copyForMap(GTRecipe original) {
        RecipeCategory category = original.getRecipeCategory();
        // A category from another map is swapped for this map's default, while a null category is
        // kept as null.
        if (category != null && category.recipeMap != map) category = map.getDefaultRecipeCategory();
        return MachineRecipeCopies.copy(original, category);
    }

    public void removeExactly(Predicate<GTRecipe> signature, int expectedCount) {
        editor.removeExactly(signature, expectedCount);
    }

    public GTRecipe requireExactlyOne(Predicate<GTRecipe> signature) {
        return editor.requireExactlyOne(signature);
    }

    public void retainExactly(Predicate<GTRecipe> scope, Predicate<GTRecipe> retained, int expectedRetained,
        int expectedRemoved) {
        editor.retainExactly(scope, retained, expectedRetained, expectedRemoved);
    }

    public void addOne(GTRecipeBuilder builder, Predicate<GTRecipe> signature) {
        RecipeMapBackendProperties properties = map.getBackend()
            .getProperties();
        // The backend's builder transform runs on a copy, so the caller's builder is left as it
        // was.
        GTRecipeBuilder prepared = builder.copy();
        properties.transformBuilder(prepared);

        List<GTRecipe> emitted = new ArrayList<>();
        // The emitter may yield any number of recipes; only exactly one is accepted.
        for (GTRecipe recipe : properties.recipeEmitter.apply(prepared)) {
            emitted.add(recipe);
        }
        if (emitted.size() != 1) {
            throw new RecipeValidationException(
                map.unlocalizedName + ": expected one emitted recipe, observed " + emitted.size());
        }

        GTRecipe recipe = emitted.get(0);
        // Minimum input counts are checked on the emitted recipe before transformRecipe runs.
        if (recipe.mInputs.length < properties.minItemInputs || recipe.mFluidInputs.length < properties.minFluidInputs) {
            throw new RecipeValidationException(map.unlocalizedName + ": addition has insufficient inputs");
        }
        properties.transformRecipe(recipe);
        if (recipe.getRecipeCategory() != null && recipe.getRecipeCategory().recipeMap != map) {
            throw new RecipeValidationException(map.unlocalizedName + ": addition belongs to another map");
        }
        // The collision check runs only when both the builder and the global switch enable it. It
        // then requires zero enabled, non-fake existing recipes with matching inputs. When the
        // backend is special-slot sensitive, only recipes without special items are counted.
        if (prepared.isCheckForCollision() && GTRecipeBuilder.ENABLE_COLLISION_CHECK) {
            editor.expectExactly(
                existing -> existing.mEnabled && !existing.mFakeRecipe && (!properties.specialSlotSensitive
                    || existing.mSpecialItems == null)
                    && existing.isRecipeInputEqual(false, true, recipe.mFluidInputs, recipe.mInputs),
                0);
        }
        // The signature goes to the editor together with the recipe for its own checking.
        editor.addOne(recipe, signature);
    }
}
