/*
 * Converts a CraftingDefinition into the concrete recipe object for its kind and wraps it in a
 * CraftingRecipe. A visitor converts each ingredient into a raw argument: the ItemStack for item
 * ingredients, and the OreDict name string for ore ones. Universal shaped recipes get a flat
 * nine-slot grid, shapeless kinds get the input list, and GT shaped recipes get pattern rows
 * followed by symbol bindings.
 */
package pl.garbenia.gtnhextranerf.recipes.crafting;

import com.dreammaster.recipes.ShapedUniversalRecipe;
import com.dreammaster.recipes.ShapelessUniversalRecipe;

import gregtech.api.util.GTShapedRecipe;
import gregtech.api.util.GTShapelessRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

import pl.garbenia.gtnhextranerf.mixins.early.MixinShapedOreRecipeAccessor;

final class CraftingRecipeFactory {

    private static final CraftingIngredient.Visitor<Object> NATIVE_INGREDIENT = new CraftingIngredient.Visitor<Object>() {

        @Override
        public Object item(ItemStack stack) {
            return stack;
        }

        @Override
        public Object ore(String name) {
            return name;
        }
    };

    private CraftingRecipeFactory() {}

    static CraftingRecipe create(CraftingDefinition definition) {
        switch (definition.kind) {
            case UNIVERSAL: {
                // Pattern "AB" gives [A, B, null, null, ...]; null slots pass through as null.
                CraftingIngredient[] ingredients = definition.grid();
                Object[] grid = new Object[ingredients.length];
                for (int i = 0; i < ingredients.length; i++)
                    if (ingredients[i] != null) grid[i] = ingredients[i].accept(NATIVE_INGREDIENT);
                return new CraftingRecipe(new ShapedUniversalRecipe(definition.output(), grid));
            }
            case UNIVERSAL_SHAPELESS:
            case SHAPELESS: {
                // Inputs keep the order the builder received them in.
                Object[] inputs = definition.inputs.stream()
                    .map(ingredient -> ingredient.accept(NATIVE_INGREDIENT))
                    .toArray();
                if (definition.kind == CraftingRecipeBuilder.Kind.UNIVERSAL_SHAPELESS)
                    return new CraftingRecipe(new ShapelessUniversalRecipe(definition.output(), inputs));
                return new CraftingRecipe(
                    new GTShapelessRecipe(definition.output(), definition.removable, false, false, null, null, inputs));
            }
            case SHAPED: {
                // The arguments are the rows, then symbol-value pairs in binding order, e.g. "AB",
                // "A ", 'A', stack, 'B', "ingotIron".
                List<Object> args = new ArrayList<>(definition.pattern);
                definition.ingredients.forEach((symbol, ingredient) -> {
                    args.add(symbol);
                    args.add(ingredient.accept(NATIVE_INGREDIENT));
                });
                Object recipe = new GTShapedRecipe(
                    definition.output(),
                    definition.removable,
                    false,
                    null,
                    null,
                    args.toArray());
                ((MixinShapedOreRecipeAccessor) recipe).gtnhextranerf$setMirrored(definition.mirrored);
                // mirrored is set through the accessor after construction, before the recipe is
                // wrapped.
                return new CraftingRecipe(recipe);
            }
            default:
                // All four Kind values are handled above.
                throw new IllegalStateException("Unsupported crafting kind: " + definition.kind);
        }
    }
}
