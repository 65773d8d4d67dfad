/*
 * Makes predicates that match a GTRecipe by its exact item or fluid inputs or outputs, comparing
 * contents as unordered multisets. Expected stacks are copied when a predicate is created, so
 * later changes to the caller's stacks do not change what it matches. The ore-dictionary variant
 * accepts only alternative-input recipes: each named ore must sit in exactly one slot with the
 * given stack size and at least one alternative. Every remaining slot must have no ore id and is
 * matched against the plain items. All comparisons end in unorderedMultisetEquals.
 */
package pl.garbenia.gtnhextranerf.recipes.machine;

import gregtech.api.util.GTRecipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;

final class MachineRecipeSelector {

    private MachineRecipeSelector() {}

    public static Predicate<GTRecipe> itemInputsExactly(ItemStack... expected) {
        ItemStack[] signature = copyItems(expected);
        return recipe -> itemsExactly(recipe.mInputs, signature);
    }

    public static Predicate<GTRecipe> itemInputsExactlyWithOreDict(ItemStack[] expectedItems,
        Map<String, Integer> expectedOres) {
        ItemStack[] itemSignature = copyItems(expectedItems);
        Map<Integer, Integer> oreAmounts = new HashMap<>();
        // Ore names are resolved to ids once, when the predicate is built; two names resolving to
        // the same id leave a single map entry.
        expectedOres.forEach((name, amount) -> oreAmounts.put(OreDictionary.getOreID(name), amount));
        return recipe -> itemInputsExactlyWithOreDict(recipe, itemSignature, oreAmounts);
    }

    public static Predicate<GTRecipe> itemOutputsExactly(ItemStack... expected) {
        ItemStack[] signature = copyItems(expected);
        return recipe -> itemsExactly(recipe.mOutputs, signature);
    }

    public static Predicate<GTRecipe> fluidInputsExactly(FluidStack... expected) {
        FluidStack[] signature = copyFluids(expected);
        return recipe -> fluidsExactly(recipe.mFluidInputs, signature);
    }

    public static Predicate<GTRecipe> fluidOutputsExactly(FluidStack... expected) {
        FluidStack[] signature = copyFluids(expected);
        return recipe -> fluidsExactly(recipe.mFluidOutputs, signature);
    }

    public static boolean itemsExactly(ItemStack[] actual, ItemStack[] expected) {
        // Items are paired with ItemStack::func_77989_b; null entries on either side never pair.
        return unorderedMultisetEquals(actual, expected, ItemStack::func_77989_b);
    }

    private static boolean itemInputsExactlyWithOreDict(GTRecipe recipe, ItemStack[] expectedItems,
        Map<Integer, Integer> oreAmounts) {
        if (!(recipe instanceof GTRecipe.GTRecipe_WithAlt withAlt)) {
            return false;
        }
        // The input count must equal the plain items plus one slot per ore name; for example, 2
        // items and 1 ore require exactly 3 inputs.
        if (!hasExpectedOreDictStructure(withAlt, expectedItems.length + oreAmounts.size())) {
            return false;
        }

        List<ItemStack> ordinaryInputs = new ArrayList<>(expectedItems.length);
        Set<Integer> foundOres = new HashSet<>();
        for (int i = 0; i < withAlt.mInputs.length; i++) {
            ItemStack input = withAlt.mInputs[i];
            // Slots beyond the end of mOreDictIds count as id -1, meaning no ore entry; the
            // structure check allows that array to be shorter than mInputs.
            int slotOreId = i < withAlt.mOreDictIds.length ? withAlt.mOreDictIds[i] : -1;
            Integer amount = oreAmounts.get(slotOreId);
            if (amount != null) {
                // A failed add means this ore already filled an earlier slot, so a second slot for
                // it rejects the recipe. The slot itself must also hold the exact amount.
                if (!foundOres.add(slotOreId) || !isExactOreDictSlot(withAlt, i, input, amount)) {
                    return false;
                }
            } else if (slotOreId == -1) {
                ordinaryInputs.add(input);
            } else {
                return false;
            }
        }

        // Example: ores {A:1}, items [x]; inputs [x, A-slot] with ids [-1, idA] give foundOres
        // {idA} and ordinary inputs [x], so the recipe matches.
        return foundOres.size() == oreAmounts.size()
            && itemsExactly(ordinaryInputs.toArray(new ItemStack[0]), expectedItems);
    }

    private static boolean hasExpectedOreDictStructure(GTRecipe.GTRecipe_WithAlt recipe, int expectedInputCount) {
        return recipe.mInputs != null && recipe.mOreDictIds != null
            && recipe.mOreDictAlt != null
            && recipe.mInputs.length == expectedInputCount
            && recipe.mOreDictIds.length <= recipe.mInputs.length
            && recipe.mOreDictAlt.length <= recipe.mInputs.length;
    }

    private static boolean isExactOreDictSlot(GTRecipe.GTRecipe_WithAlt recipe, int index, ItemStack input,
        int expectedAmount) {
        // The slot's stack size must equal the expected amount, and its alternatives array must
        // exist and be non-empty.
        return input != null && input.field_77994_a == expectedAmount
            && index < recipe.mOreDictAlt.length
            && recipe.mOreDictAlt[index] != null
            && recipe.mOreDictAlt[index].length > 0;
    }

    public static boolean fluidsExactly(FluidStack[] actual, FluidStack[] expected) {
        return unorderedMultisetEquals(actual, expected, FluidStack::isFluidStackIdentical);
    }

    /**
     * Null entries stay null; every other stack is copied with func_77946_l.
     */
    static ItemStack[] copyItems(ItemStack[] stacks) {
        ItemStack[] result = new ItemStack[stacks.length];
        for (int i = 0; i < stacks.length; i++) {
            result[i] = stacks[i] == null ? null : stacks[i].func_77946_l();
        }
        return result;
    }

    private static FluidStack[] copyFluids(FluidStack[] stacks) {
        FluidStack[] result = new FluidStack[stacks.length];
        for (int i = 0; i < stacks.length; i++) {
            result[i] = stacks[i] == null ? null : stacks[i].copy();
        }
        return result;
    }

    /**
     * Pairs greedily: each actual value claims the first unmatched expected value that passes the
     * test. Equal lengths with every actual value claimed means every expected value is claimed
     * too. Null arrays return false, two empty arrays return true, and any null element fails.
     * Example: actual [a, a] against expected [a, b] claims index 0 for the first a, then finds
     * nothing for the second, so it returns false.
     */
    private static <T> boolean unorderedMultisetEquals(T[] actual, T[] expected, BiPredicate<T, T> equals) {
        if (actual == null || expected == null || actual.length != expected.length) {
            return false;
        }
        boolean[] matched = new boolean[expected.length];
        for (T actualValue : actual) {
            boolean found = false;
            for (int i = 0; i < expected.length; i++) {
                if (!matched[i] && actualValue != null && expected[i] != null && equals.test(actualValue, expected[i])) {
                    matched[i] = true;
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
