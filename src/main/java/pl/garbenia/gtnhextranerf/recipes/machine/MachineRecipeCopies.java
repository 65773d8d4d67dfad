/*
 * Builds a fresh GTRecipe from an existing one. It takes item and fluid stacks from a detached
 * copy of the original. It clones the original's chance arrays and carries over timing, power,
 * special data, metadata, flags and the NEI description through a GTRecipeBuilder. Only the plain
 * recipe class and its alternative-input subclass are accepted; anything else throws
 * RecipeValidationException. The one-argument form keeps the original's category, while the
 * two-argument form lets a caller place the copy in another category.
 */
package pl.garbenia.gtnhextranerf.recipes.machine;

import gregtech.api.recipe.RecipeCategory;
import gregtech.api.recipe.RecipeMetadataKey;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;

import java.util.ArrayList;

import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

final class MachineRecipeCopies {

    private MachineRecipeCopies() {}

    static GTRecipe copy(GTRecipe original) {
        return copy(original, original.getRecipeCategory());
    }

    static GTRecipe copy(GTRecipe original, RecipeCategory category) {
        // The class is compared exactly rather than with instanceof, so any further subclass of
        // either accepted type is rejected here.
        if (original.getClass() != GTRecipe.class && original.getClass() != GTRecipe.GTRecipe_WithAlt.class) {
            throw new RecipeValidationException(
                "Unsupported recipe subtype: " + original.getClass()
                    .getName());
        }
        // Stacks come from the detached copy, but the chance arrays are cloned from the original
        // through the int[] helper below.
        GTRecipe detached = original.copy();
        GTRecipeBuilder builder = GTRecipeBuilder.builder()
            .itemInputsUnified(detached.mInputs, copy(original.mInputChances))
            .itemOutputs(detached.mOutputs, copy(original.mOutputChances))
            .fluidInputs(detached.mFluidInputs, copy(original.mFluidInputChances))
            .fluidOutputs(detached.mFluidOutputs, copy(original.mFluidOutputChances))
            .duration(original.mDuration)
            .eut(original.mEUt)
            .special(original.mSpecialItems)
            .specialValue(original.mSpecialValue)
            .recipeCategory(category);

        // Each metadata entry goes through copyMetadata, which binds the key's type parameter so
        // the value can be cast and handed to the builder.
        original.getMetadataStorage()
            .getEntries()
            .forEach(entry -> copyMetadata(builder, entry.getKey(), entry.getValue()));

        // Each flag reaches the builder only when the original has it set, or, for enabled and
        // buffering, has it cleared.
        if (!original.mEnabled) builder.disabled();
        if (original.mHidden) builder.hidden();
        if (original.mFakeRecipe) builder.fake();
        if (!original.mCanBeBuffered) builder.noBuffer();
        if (original.mNeedsEmptyOutput) builder.needsEmptyOutput();
        if (original.isNBTSensitive) builder.nbtSensitive();
        // The NEI description array is cloned, so later edits to one recipe's description do not
        // show up in the other's.
        if (original.getNeiDesc() != null) builder.setNEIDesc(original.getNeiDesc()
            .clone());

        GTRecipe copied;
        // Forcing ore-dictionary input makes buildWithAlt produce the alternative-input subclass,
        // which the cast depends on; an empty result throws.
        if (detached instanceof GTRecipe.GTRecipe_WithAlt source) {
            GTRecipe.GTRecipe_WithAlt target = (GTRecipe.GTRecipe_WithAlt) builder.forceOreDictInput()
                .buildWithAlt()
                .orElseThrow(() -> new RecipeValidationException("Could not copy recipe with alternative inputs"));
            // Restore the alternative-input arrays exactly as the detached copy holds them
            target.mInputs = source.mInputs;
            target.mOreDictAlt = source.mOreDictAlt;
            target.mOreDictIds = source.mOreDictIds;
            target.mAltFluidInputs = source.mAltFluidInputs;
            copied = target;
        } else {
            copied = builder.build()
                .orElseThrow(() -> new RecipeValidationException("Could not copy recipe"));
        }
        // The special value is written again after building, and owners and stackTraces get new
        // lists, so appending to the copy's lists leaves the original's unchanged.
        copied.mSpecialValue = original.mSpecialValue;
        copied.owners = original.owners == null ? null : new ArrayList<>(original.owners);
        copied.stackTraces = original.stackTraces == null ? null : new ArrayList<>(original.stackTraces);
        return copied;
    }

    /**
     * A null chance array stays null instead of failing.
     */
    private static int[] copy(int[] values) {
        return values == null ? null : values.clone();
    }

    /**
     * Generic helper that turns the wildcard key from the entry set into a typed key; key.cast
     * converts the stored Object to that type.
     */
    private static <T> void copyMetadata(GTRecipeBuilder builder, RecipeMetadataKey<T> key, Object value) {
        builder.metadata(key, key.cast(value));
    }
}
