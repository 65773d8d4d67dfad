/*
 * Holds a frozen copy of a builder's fields. The constructor copies the pattern, bindings and
 * inputs into unmodifiable collections and keeps func_77946_l of the output. grid lays the
 * ingredients into nine row-major slots, and probe turns each slot into a stack. target pairs that
 * probe with the output, plus the optional matchType, into the predicate used to find recipes.
 * create hands the definition to CraftingRecipeFactory, and toBuilder reopens it for editing.
 */
package pl.garbenia.gtnhextranerf.recipes.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

/** Immutable crafting recipe value plus its separately probeable structure. */
public final class CraftingDefinition {

    final CraftingRecipeBuilder.Kind kind;
    final List<String> pattern;
    final Map<Character, CraftingIngredient> ingredients;
    final List<CraftingIngredient> inputs;
    private final ItemStack output;
    final boolean removable, mirrored;
    final CraftingRecipeType matchType;

    CraftingDefinition(CraftingRecipeBuilder builder) {
        kind = builder.kind;
        pattern = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(builder.pattern)));
        ingredients = Collections.unmodifiableMap(new LinkedHashMap<>(builder.ingredients));
        inputs = Collections.unmodifiableList(new ArrayList<>(builder.inputs));
        output = builder.output.func_77946_l();
        removable = builder.removable;
        mirrored = builder.mirrored;
        matchType = builder.matchType;
    }

    public CraftingRecipeBuilder toBuilder() {
        return new CraftingRecipeBuilder(this);
    }

    ItemStack output() {
        return output.func_77946_l();
    }

    public ItemStack[] probe() {
        CraftingIngredient[] grid = grid();
        ItemStack[] result = new ItemStack[9];
        // Empty slots stay null; an ore ingredient whose name cannot be resolved throws
        // RecipeValidationException here, which also makes target() fail.
        for (int i = 0; i < grid.length; i++) if (grid[i] != null) result[i] = grid[i].probe();
        return result;
    }

    CraftingIngredient[] grid() {
        CraftingIngredient[] grid = new CraftingIngredient[9];
        if (kind.isShapeless()) {
            // Shapeless inputs fill slots 0..n-1 in their list order; build limits n to 9.
            for (int i = 0; i < inputs.size(); i++) grid[i] = inputs.get(i);
        } else {
            // Cell (x, y) goes to slot y*3+x, so a 2x2 pattern fills slots 0, 1, 3 and 4; a space
            // has no binding, so its slot stays null.
            for (int y = 0; y < pattern.size(); y++)
                for (int x = 0; x < pattern.get(y)
                    .length(); x++) grid[y * 3 + x] = ingredients.get(pattern.get(y)
                        .charAt(x));
        }
        return grid;
    }

    CraftingTarget target() {
        CraftingTarget target = CraftingTarget.matching(probe(), output);
        // A null matchType leaves the target accepting any recipe class.
        return matchType == null ? target : target.ofType(matchType);
    }

    CraftingRecipe create() {
        return CraftingRecipeFactory.create(this);
    }
}
