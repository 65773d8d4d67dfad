/*
 * Builds an ordered list of in-place edits to a GTRecipe and applies them as one Consumer. Each
 * Builder method checks its arguments when it is called, throwing IllegalArgumentException, and
 * appends a lambda. build() refuses an empty list, and accept runs the lambdas in declaration
 * order, so each edit sees the recipe as the earlier edits left it. Inside a lambda, targets are
 * located by uniqueItem or uniqueFluid, which throw RecipeValidationException when the target is
 * absent or appears more than once. Chance arrays are rebuilt through chanceAt, remapChances or
 * remapFluidChances so they stay aligned with the item or fluid arrays.
 */
package pl.garbenia.gtnhextranerf.recipes.machine;

import gregtech.api.recipe.RecipeMetadataKey;
import gregtech.api.util.GTRecipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

public final class RecipeChange implements Consumer<GTRecipe> {

    private final List<Consumer<GTRecipe>> changes;

    private RecipeChange(Builder builder) {
        // Copying the builder's list means builder calls made after build() do not alter this
        // instance.
        this.changes = new ArrayList<>(builder.changes);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void accept(GTRecipe recipe) {
        // Edits mutate the recipe directly, so if one throws, the edits before it stay applied and
        // the recipe is left partly changed.
        for (Consumer<GTRecipe> change : changes) {
            change.accept(recipe);
        }
    }

    /**
     * Returns the index of the one non-null stack that matches wanted on the three properties
     * compared below; field_77994_a is not compared, so targets match regardless of amount. A
     * second match throws "Ambiguous" and no match throws "Missing", so duplicated ingredients are
     * never edited by picking the first one.
     */
    private static int uniqueItem(ItemStack[] stacks, ItemStack wanted) {
        int found = -1;
        for (int i = 0; i < stacks.length; i++) {
            ItemStack stack = stacks[i];
            if (stack == null || stack.func_77973_b() != wanted.func_77973_b() ||
                stack.func_77960_j() != wanted.func_77960_j() ||
                !Objects.equals(stack.func_77978_p(), wanted.func_77978_p())) {
                continue;
            }
            if (found >= 0) {
                throw new RecipeValidationException("Ambiguous recipe ingredient or output");
            }
            found = i;
        }
        if (found < 0) {
            throw new RecipeValidationException("Missing recipe ingredient or output");
        }
        return found;
    }

    private static int chanceAt(int[] chances, int index) {
        // A null array or an index past its end counts as 10000, the top of the 0..10000 range the
        // builder accepts; for example, chances {5000} at index 2 gives 10000.
        return chances == null || index >= chances.length ? 10000 : chances[index];
    }

    private static ItemStack[] copyItems(ItemStack[] items) {
        // Arrays.stream throws NullPointerException on a null array, and requireNonNull does the
        // same on any null element, so the result never holds null.
        return Arrays.stream(items).map(Objects::requireNonNull).map(ItemStack::func_77946_l).toArray(ItemStack[]::new);
    }

    private static FluidStack[] copyFluids(FluidStack[] fluids) {
        return Arrays.stream(fluids).map(Objects::requireNonNull).map(FluidStack::copy).toArray(FluidStack[]::new);
    }

    /**
     * Builds a chance array aligned with replacement, starting every slot at 10000 and taking an
     * old chance only when some old stack equals the new one under ItemStack.func_77989_b. For old
     * {A, B} with chances {10000, 2500} and replacement {B, C}, the result is {2500, 10000}. Every
     * element of old must be non-null, since each one is dereferenced.
     */
    private static int[] remapChances(ItemStack[] old, int[] chances, ItemStack[] replacement) {
        int[] result = new int[replacement.length];
        Arrays.fill(result, 10000);
        for (int i = 0; i < replacement.length; i++) {
            for (int j = 0; j < old.length; j++) {
                ItemStack copy = old[j].func_77946_l();
                // Giving the old stack the new stack's field_77994_a first means a change of
                // amount alone does not stop the match.
                copy.field_77994_a = replacement[i].field_77994_a;
                if (ItemStack.func_77989_b(copy, replacement[i])) {
                    // The chance is read at the index found by uniqueItem, which throws if two old
                    // stacks share the matched properties.
                    result[i] = chanceAt(chances, uniqueItem(old, replacement[i]));
                    break;
                }
            }
        }
        return result;
    }

    private static int uniqueFluid(FluidStack[] fluids, FluidStack wanted) {
        int found = -1;
        for (int i = 0; i < fluids.length; i++) {
            // Forge's isFluidEqual compares the fluid and its tag but not the amount, so a target
            // matches at any amount.
            if (fluids[i] == null || !fluids[i].isFluidEqual(wanted)) continue;
            if (found >= 0) {
                throw new RecipeValidationException("Ambiguous recipe fluid");
            }
            found = i;
        }
        if (found < 0) {
            throw new RecipeValidationException("Missing recipe fluid");
        }
        return found;
    }

    /**
     * Fluid counterpart of remapChances; because isFluidEqual ignores amount, no amount alignment
     * is needed. Elements of old must be non-null.
     */
    private static int[] remapFluidChances(FluidStack[] old, int[] chances, FluidStack[] replacement) {
        int[] result = new int[replacement.length];
        Arrays.fill(result, 10000);
        for (int i = 0; i < replacement.length; i++) {
            for (FluidStack fluid: old) {
                if (!fluid.isFluidEqual(replacement[i])) continue;
                result[i] = chanceAt(chances, uniqueFluid(old, replacement[i]));
                break;
            }
        }
        return result;
    }

    /**
     * Scales value by amount/oldAmount exactly: value 6, oldAmount 4, amount 2 gives 12/4 = 3,
     * while value 3, oldAmount 2, amount 1 leaves 3 % 2 != 0 and throws. A zero oldAmount only
     * accepts a zero value, which becomes amount.
     */
    private static int scaled(int value, int oldAmount, int amount) {
        if (oldAmount == 0) {
            if (value == 0) return amount;
            throw new RecipeValidationException("Cannot scale a nonconsumable alternative");
        }
        // The product is taken as a long, so large amounts cannot wrap before the divisibility and
        // range checks.
        long result = (long) value * amount;
        if (result % oldAmount != 0 || result / oldAmount > Integer.MAX_VALUE) {
            throw new RecipeValidationException("Alternative amount cannot be represented exactly");
        }
        return (int) (result / oldAmount);
    }

    /**
     * Every method returns this for chaining and records its edit without touching any recipe
     * until the built RecipeChange is applied.
     */
    public static final class Builder {

        private final List<Consumer<GTRecipe>> changes = new ArrayList<>();

        private Builder() {
        }

        /**
         * Updates one existing exact ingredient. Every ore-dictionary
         * alternative of that slot is scaled proportionally; a new amount of
         * zero turns the slot into a non-consumed index.
         */
        public Builder itemInputAmount(ItemStack input, int amount) {
            if (amount < 0) {
                throw new IllegalArgumentException("Input amount must not be negative");
            }
            // The target is taken through func_77946_l when it is declared, so the lambda works
            // from the value the stack had at this call.
            ItemStack wanted = Objects.requireNonNull(input).func_77946_l();
            this.changes.add(recipe -> {
                int index = uniqueItem(recipe.mInputs, wanted);
                int oldAmount = recipe.mInputs[index].field_77994_a;
                // Alternatives are scaled only for GTRecipe_WithAlt recipes that have a non-null
                // alternative array for this index. Example: the old amount is 2, the new amount
                // is 1 and an alternative holds 4, which becomes 2. A new amount of 0 turns each
                // alternative into 0.
                if (recipe instanceof GTRecipe.GTRecipe_WithAlt wrapper && wrapper.mOreDictAlt != null &&
                    index < wrapper.mOreDictAlt.length && wrapper.mOreDictAlt[index] != null) {
                    for (ItemStack item: wrapper.mOreDictAlt[index]) {
                        // Alternatives are changed in place one at a time, so if scaled throws
                        // partway through, the ones before it are already rescaled and the main
                        // stack keeps its old amount.
                        item.field_77994_a = scaled(item.field_77994_a, oldAmount, amount);
                    }
                }
                recipe.mInputs[index].field_77994_a = amount;
            });
            return this;
        }

        public Builder itemOutputAmount(ItemStack output, int amount) {
            if (amount <= 0) {
                throw new IllegalArgumentException("Output amount must be positive");
            }
            ItemStack wanted = Objects.requireNonNull(output).func_77946_l();
            // Only the amount changes; mOutputChances keeps its position-based alignment because
            // the stack does not move.
            this.changes.add(recipe -> recipe.mOutputs[uniqueItem(recipe.mOutputs, wanted)].field_77994_a = amount);
            return this;
        }

        /**
         * Sets the amount of every output with the same item, damage and NBT;
         * the number of such outputs must equal expectedOccurrences.
         */
        public Builder itemOutputAmounts(ItemStack output, int expectedOccurrences, int amount) {
            if (amount <= 0 || expectedOccurrences <= 0) {
                throw new IllegalArgumentException("Expected positive amount and count");
            }
            ItemStack wanted = Objects.requireNonNull(output).func_77946_l();
            this.changes.add(recipe -> {
                // Matching is done here rather than with uniqueItem, because repeated outputs are
                // expected; the same three properties are compared.
                List<ItemStack> matches = new ArrayList<>();
                for (ItemStack stack: recipe.mOutputs) {
                    if (stack != null && stack.func_77973_b() == wanted.func_77973_b() &&
                        stack.func_77960_j() == wanted.func_77960_j() &&
                        Objects.equals(stack.func_77978_p(), wanted.func_77978_p())) {
                        matches.add(stack);
                    }
                }
                // The count is checked before any stack is changed, so a wrong count leaves every
                // output untouched.
                if (matches.size() != expectedOccurrences) {
                    throw new RecipeValidationException("Unexpected number of repeated outputs: " + matches.size());
                }
                for (ItemStack stack: matches) {
                    stack.field_77994_a = amount;
                }
            });
            return this;
        }

        public Builder outputChance(ItemStack output, int chance) {
            if (chance < 0 || chance > 10000) {
                throw new IllegalArgumentException("Chance must be in 0..10000");
            }
            ItemStack wanted = Objects.requireNonNull(output).func_77946_l();
            this.changes.add(recipe -> {
                int index = uniqueItem(recipe.mOutputs, wanted);
                // The chance array is rebuilt to exactly mOutputs.length, padding missing entries
                // with 10000 and dropping any extras beyond the output count.
                int[] chances = new int[recipe.mOutputs.length];
                for (int i = 0; i < chances.length; i++) {
                    chances[i] = recipe.mOutputChances == null || i >= recipe.mOutputChances.length
                        ? 10000 : recipe.mOutputChances[i];
                }
                chances[index] = chance;
                recipe.mOutputChances = chances;
            });
            return this;
        }

        public Builder duration(int ticks) {
            if (ticks <= 0) {
                throw new IllegalArgumentException("Duration must be positive");
            }
            this.changes.add(recipe -> recipe.mDuration = ticks);
            return this;
        }

        public Builder eut(long value) {
            // The value is bounded here, so the int cast in the lambda cannot wrap.
            if (value <= 0 || value > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("Recipe EU/t must be positive and fit in an integer");
            }
            this.changes.add(recipe -> recipe.mEUt = (int) value);
            return this;
        }

        public Builder specialValue(int value) {
            // No range check is made, so any int, including negatives, is written as is.
            this.changes.add(recipe -> recipe.mSpecialValue = value);
            return this;
        }

        public <T> Builder metadata(RecipeMetadataKey<T> key, T value) {
            Objects.requireNonNull(key, "Metadata key");
            Objects.requireNonNull(value, "Metadata value");
            // Key and value are checked for null when declared, and the same value object is
            // stored into every recipe this change is applied to.
            this.changes.add(recipe -> recipe.getMetadataStorage().store(key, value));
            return this;
        }

        public Builder replaceItemInput(ItemStack input, ItemStack replacement) {
            ItemStack wanted = Objects.requireNonNull(input).func_77946_l();
            ItemStack value = Objects.requireNonNull(replacement).func_77946_l();
            if (value.field_77994_a < 0) {
                throw new IllegalArgumentException("Input amount must not be negative");
            }
            this.changes.add(recipe -> {
                int index = uniqueItem(recipe.mInputs, wanted);
                // The replacement keeps the slot's index, so mInputChances stays aligned without
                // being rebuilt.
                recipe.mInputs[index] = value.func_77946_l();
                // The slot's ore-dictionary alternatives are cleared and its id set to -1, so the
                // replaced slot no longer carries the old ingredient's alternatives.
                if (recipe instanceof GTRecipe.GTRecipe_WithAlt wrapper) {
                    if (wrapper.mOreDictAlt != null && index < wrapper.mOreDictAlt.length) {
                        wrapper.mOreDictAlt[index] = null;
                    }
                    if (wrapper.mOreDictIds != null && index < wrapper.mOreDictIds.length) {
                        wrapper.mOreDictIds[index] = -1;
                    }
                }
            });
            return this;
        }

        public Builder addItemInput(ItemStack input) {
            ItemStack value = Objects.requireNonNull(input).func_77946_l();
            if (value.field_77994_a <= 0) {
                throw new IllegalArgumentException("Added input must be consumed");
            }
            this.changes.add(recipe -> {
                int index = recipe.mInputs.length;
                ItemStack[] inputs = Arrays.copyOf(recipe.mInputs, index + 1);
                inputs[index] = value.func_77946_l();
                recipe.mInputChances = remapChances(recipe.mInputs, recipe.mInputChances, inputs);
                recipe.mInputChances[index] = 10000;
                recipe.mInputs = inputs;
                if (recipe instanceof GTRecipe.GTRecipe_WithAlt wrapper) {
                    if (wrapper.mOreDictAlt != null) {
                        wrapper.mOreDictAlt = Arrays.copyOf(wrapper.mOreDictAlt, index + 1);
                        wrapper.mOreDictAlt[index] = null;
                    }
                    if (wrapper.mOreDictIds != null) {
                        int oldSize = wrapper.mOreDictIds.length;
                        wrapper.mOreDictIds = Arrays.copyOf(wrapper.mOreDictIds, index + 1);
                        // Filling from min(oldSize, index) also covers any gap when the id array
                        // was shorter than the inputs. For example, with oldSize 2 and index 4,
                        // entries 2 to 4 become -1.
                        Arrays.fill(wrapper.mOreDictIds, Math.min(oldSize, index), index + 1, -1);
                    }
                }
            });
            return this;
        }

        public Builder itemInputs(ItemStack... inputs) {
            // Declared inputs are checked up front: a null element throws NullPointerException and
            // a negative field_77994_a throws IllegalArgumentException, and zero is allowed.
            ItemStack[] values = copyItems(inputs);
            for (ItemStack input: values) {
                if (input.field_77994_a < 0) {
                    throw new IllegalArgumentException("Input amount must not be negative");
                }
            }
            this.changes.add(recipe -> {
                // Chances are remapped from the old inputs before they are overwritten. Each
                // application also builds a new array with copyItems, so recipes do not share the
                // array. Both ore-dictionary arrays are dropped, since they were indexed by the
                // old slots.
                recipe.mInputChances = remapChances(recipe.mInputs, recipe.mInputChances, values);
                recipe.mInputs = copyItems(values);
                if (recipe instanceof GTRecipe.GTRecipe_WithAlt wrapper) {
                    wrapper.mOreDictAlt = null;
                    wrapper.mOreDictIds = null;
                }
            });
            return this;
        }

        public Builder itemOutputs(ItemStack... outputs) {
            ItemStack[] values = copyItems(outputs);
            for (ItemStack output: values) {
                if (output.field_77994_a <= 0) {
                    throw new IllegalArgumentException("Output amount must be positive");
                }
            }
            this.changes.add(recipe -> {
                // Same remapping as itemInputs, but every output needs a positive amount and there
                // are no ore-dictionary arrays to reset.
                recipe.mOutputChances = remapChances(recipe.mOutputs, recipe.mOutputChances, values);
                recipe.mOutputs = copyItems(values);
            });
            return this;
        }

        public Builder replaceItemOutput(ItemStack output, ItemStack replacement) {
            ItemStack wanted = Objects.requireNonNull(output).func_77946_l();
            ItemStack value = Objects.requireNonNull(replacement).func_77946_l();
            if (value.field_77994_a <= 0) {
                throw new IllegalArgumentException("Output amount must be positive");
            }
            // The replaced output keeps its index, so its entry in mOutputChances still applies to
            // it.
            this.changes.add(recipe -> recipe.mOutputs[uniqueItem(recipe.mOutputs, wanted)] = value.func_77946_l());
            return this;
        }

        public Builder appendItemOutput(ItemStack output, int chance) {
            if (chance < 0 || chance > 10000) {
                throw new IllegalArgumentException("Chance must be in 0..10000");
            }
            ItemStack value = Objects.requireNonNull(output).func_77946_l();
            if (value.field_77994_a <= 0) {
                throw new IllegalArgumentException("Output amount must be positive");
            }
            this.changes.add(recipe -> {
                // Existing chances are padded through chanceAt before the new one is added. For
                // example, three outputs with chances {5000} and a new chance 2500 give {5000,
                // 10000, 10000, 2500}.
                int oldSize = recipe.mOutputs.length;
                int[] chances = new int[oldSize + 1];
                for (int i = 0; i < oldSize; i++) {
                    chances[i] = chanceAt(recipe.mOutputChances, i);
                }
                chances[oldSize] = chance;
                recipe.mOutputs = Arrays.copyOf(recipe.mOutputs, oldSize + 1);
                recipe.mOutputs[oldSize] = value.func_77946_l();
                recipe.mOutputChances = chances;
            });
            return this;
        }

        public Builder fluidInputAmount(FluidStack input, int amount) {
            // Unlike item inputs, a fluid input amount must be strictly positive, so zero is
            // rejected.
            if (amount <= 0) {
                throw new IllegalArgumentException("Fluid amount must be positive");
            }
            FluidStack wanted = Objects.requireNonNull(input).copy();
            this.changes.add(recipe -> {
                int index = uniqueFluid(recipe.mFluidInputs, wanted);
                int old = recipe.mFluidInputs[index].amount;
                // Alternatives in mAltFluidInputs at this index are scaled in place with the same
                // exact-ratio rule as items. For example, an old amount of 1000, a new amount of
                // 500 and an alternative of 250 give 125.
                if (recipe.mAltFluidInputs != null && index < recipe.mAltFluidInputs.length && recipe.mAltFluidInputs[index] != null) {
                    for (FluidStack fluid: recipe.mAltFluidInputs[index]) {
                        fluid.amount = scaled(fluid.amount, old, amount);
                    }
                }
                recipe.mFluidInputs[index].amount = amount;
            });
            return this;
        }

        public Builder fluidOutputAmount(FluidStack output, int amount) {
            if (amount <= 0) {
                throw new IllegalArgumentException("Fluid amount must be positive");
            }
            FluidStack wanted = Objects.requireNonNull(output).copy();
            this.changes.add(recipe -> recipe.mFluidOutputs[uniqueFluid(recipe.mFluidOutputs, wanted)].amount = amount);
            return this;
        }

        public Builder replaceFluidInput(FluidStack input, FluidStack replacement) {
            FluidStack wanted = Objects.requireNonNull(input).copy();
            FluidStack value = Objects.requireNonNull(replacement).copy();
            if (value.amount <= 0) {
                throw new IllegalArgumentException("Fluid amount must be positive");
            }
            this.changes.add(recipe -> {
                int index = uniqueFluid(recipe.mFluidInputs, wanted);
                recipe.mFluidInputs[index] = value.copy();
                // The slot's fluid alternatives are dropped, so the old fluid's alternatives do
                // not carry over to the replacement.
                if (recipe.mAltFluidInputs != null && index < recipe.mAltFluidInputs.length) {
                    recipe.mAltFluidInputs[index] = null;
                }
            });
            return this;
        }

        public Builder fluidInputs(FluidStack... inputs) {
            FluidStack[] values = copyFluids(inputs);
            for (FluidStack input: values) {
                if (input.amount <= 0) {
                    throw new IllegalArgumentException("Fluid amount must be positive");
                }
            }
            this.changes.add(recipe -> {
                // Old chances are remapped before mFluidInputs is overwritten, and mAltFluidInputs
                // is dropped because its indices referred to the old inputs.
                recipe.mFluidInputChances = remapFluidChances(
                    recipe.mFluidInputs,
                    recipe.mFluidInputChances,
                    values);
                recipe.mFluidInputs = copyFluids(values);
                recipe.mAltFluidInputs = null;
            });
            return this;
        }

        public Builder fluidOutputs(FluidStack... outputs) {
            FluidStack[] values = copyFluids(outputs);
            for (FluidStack output: values) {
                if (output.amount <= 0) {
                    throw new IllegalArgumentException("Fluid amount must be positive");
                }
            }
            this.changes.add(recipe -> {
                recipe.mFluidOutputChances = remapFluidChances(
                    recipe.mFluidOutputs,
                    recipe.mFluidOutputChances,
                    values);
                recipe.mFluidOutputs = copyFluids(values);
            });
            return this;
        }

        public RecipeChange build() {
            // An empty change list is rejected, so every RecipeChange edits something.
            if (this.changes.isEmpty()) {
                throw new IllegalArgumentException("Declare at least one recipe change");
            }
            return new RecipeChange(this);
        }
    }
}
