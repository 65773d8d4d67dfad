/*
 * Builds a Predicate over GTRecipe that ANDs per-field criteria. The Builder keeps at most one
 * criterion per Field in an EnumMap, so a later call for the same field replaces the earlier one.
 * This includes fluidInputs, fluidInputsAnyOf and fluidInputCount, which all share FLUID_INPUTS.
 * Exact item stacks and ore-dictionary names are held separately and merged into one ITEM_INPUTS
 * criterion after every change to either. build() copies the criteria in Field declaration order,
 * and test checks them in that order, stopping at the first failure. anyOf wraps whole matches
 * into a single OR criterion.
 */
package pl.garbenia.gtnhextranerf.recipes.machine;

import gregtech.api.util.GTRecipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public final class RecipeMatch implements Predicate<GTRecipe> {

    private final List<Predicate<GTRecipe>> criteria;

    private RecipeMatch(List<Predicate<GTRecipe>> criteria) {
        this.criteria = new ArrayList<>(criteria);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates a disjunction of match definitions. Supplying a single match is
     * equivalent to that match.
     */
    public static RecipeMatch anyOf(RecipeMatch... alternatives) {
        if (alternatives.length == 0) {
            throw new IllegalArgumentException("At least one recipe alternative is required");
        }
        // The array is cloned and null-checked up front, so later writes to the caller's array do
        // not change the alternatives.
        RecipeMatch[] choices = alternatives.clone();
        for (RecipeMatch choice: choices) {
            Objects.requireNonNull(choice, "Recipe alternative");
        }
        return new RecipeMatch(Collections.singletonList(recipe -> {
            for (RecipeMatch choice: choices) {
                // Alternatives are tried in order and the first success ends the loop.
                if (choice.test(recipe)) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Override
    public boolean test(GTRecipe recipe) {
        // A null recipe never matches, so criteria can dereference the recipe without checking it.
        if (recipe == null) {
            return false;
        }
        for (Predicate<GTRecipe> criterion: this.criteria) {
            if (!criterion.test(recipe)) {
                return false;
            }
        }
        return true;
    }

    private enum Field {
        ITEM_INPUTS,
        ITEM_OUTPUTS,
        FLUID_INPUTS,
        FLUID_OUTPUTS,
        DURATION,
        EUT,
        SPECIAL_VALUE,
        OUTPUT_CHANCES
    }

    public static final class Builder {

        private final EnumMap<Field, Predicate<GTRecipe>> criteria = new EnumMap<>(Field.class);
        private ItemStack[] itemInputs = new ItemStack[0];
        /**
         * Insertion order is kept, and putting the same name again overwrites its amount instead
         * of adding a second entry.
         */
        private final Map<String, Integer> oreInputs = new LinkedHashMap<>();

        private Builder() {
        }

        public Builder itemInputs(ItemStack... inputs) {
            this.itemInputs = MachineRecipeSelector.copyItems(inputs);
            updateItemInputs();
            return this;
        }

        public Builder oreDictInput(String oreDictName, int amount) {
            if (oreDictName == null || oreDictName.trim().isEmpty() || amount <= 0) {
                throw new IllegalArgumentException("An OreDict input requires a name and positive amount");
            }
            this.oreInputs.put(oreDictName, amount);
            updateItemInputs();
            return this;
        }

        private void updateItemInputs() {
            // The criterion is rebuilt from both sources each time, so itemInputs and oreDictInput
            // can be called in any order. The plain exact-input selector is used only while no
            // ore-dictionary name has been added.
            this.criteria.put(
                Field.ITEM_INPUTS,
                this.oreInputs.isEmpty()
                    ? MachineRecipeSelector.itemInputsExactly(this.itemInputs)
                    : MachineRecipeSelector.itemInputsExactlyWithOreDict(this.itemInputs, this.oreInputs));
        }

        public Builder itemOutputs(ItemStack... outputs) {
            this.criteria.put(Field.ITEM_OUTPUTS, MachineRecipeSelector.itemOutputsExactly(outputs));
            return this;
        }

        public Builder fluidInputs(FluidStack... inputs) {
            this.criteria.put(Field.FLUID_INPUTS, MachineRecipeSelector.fluidInputsExactly(inputs));
            return this;
        }

        public Builder fluidInputsAnyOf(FluidStack[]... alternatives) {
            // An empty list of alternatives is rejected, since it could never match anything.
            if (alternatives.length == 0) {
                throw new IllegalArgumentException("At least one fluid alternative is required");
            }
            List<Predicate<GTRecipe>> choices = new ArrayList<>();
            for (FluidStack[] alternative: alternatives) {
                choices.add(MachineRecipeSelector.fluidInputsExactly(alternative));
            }
            this.criteria.put(Field.FLUID_INPUTS, recipe -> {
                for (Predicate<GTRecipe> choice: choices) {
                    if (choice.test(recipe)) {
                        return true;
                    }
                }
                return false;
            });
            return this;
        }

        /**
         * Matches by the number of fluid inputs only.
         */
        public Builder fluidInputCount(int count) {
            if (count < 0) {
                throw new IllegalArgumentException("Fluid input count cannot be negative");
            }
            // A recipe with a null fluid input array fails even when count is 0.
            this.criteria.put(Field.FLUID_INPUTS, recipe -> recipe.mFluidInputs != null &&
                recipe.mFluidInputs.length == count);
            return this;
        }

        public Builder fluidOutputs(FluidStack... outputs) {
            this.criteria.put(Field.FLUID_OUTPUTS, MachineRecipeSelector.fluidOutputsExactly(outputs));
            return this;
        }

        public Builder outputChances(int... chances) {
            // The expected chances are cloned, so the caller can reuse its array afterwards.
            int[] expected = chances.clone();
            this.criteria.put(Field.OUTPUT_CHANCES, recipe -> {
                // The chance list must have exactly one entry per output, and each entry is
                // compared through getOutputChance.
                if (recipe.mOutputs == null || recipe.mOutputs.length != expected.length) {
                    return false;
                }
                for (int i = 0; i < expected.length; i++) {
                    if (recipe.getOutputChance(i) != expected[i]) {
                        return false;
                    }
                }
                return true;
            });
            return this;
        }

        public Builder specialValue(int value) {
            this.criteria.put(Field.SPECIAL_VALUE, recipe -> recipe.mSpecialValue == value);
            return this;
        }

        public Builder duration(int ticks) {
            this.criteria.put(Field.DURATION, recipe -> recipe.mDuration == ticks);
            return this;
        }

        public Builder eut(long eut) {
            // mEUt is widened to long for the comparison, so an eut outside the int range never
            // matches.
            this.criteria.put(Field.EUT, recipe -> recipe.mEUt == eut);
            return this;
        }

        public RecipeMatch build() {
            // A match with no criteria is rejected rather than matching every recipe.
            if (this.criteria.isEmpty()) {
                throw new IllegalStateException("A recipe match must declare at least one field");
            }
            return new RecipeMatch(new ArrayList<>(this.criteria.values()));
        }
    }
}
