/*
 * Offers recipe edits expressed as CraftingDefinitions. Each operation derives a target predicate
 * from a definition and passes it to RecipeEditor, which replaces, removes, adds or counts the
 * matching recipes.
 */
package pl.garbenia.gtnhextranerf.recipes.crafting;

import net.minecraft.item.ItemStack;

import pl.garbenia.gtnhextranerf.recipes.RecipeEditor;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

/** Semantic operations over the live crafting editor. */
public final class CraftingRecipes {

    private final RecipeEditor<CraftingRecipe> editor;

    public CraftingRecipes(RecipeEditor<CraftingRecipe> editor) {
        this.editor = editor;
    }

    public void replaceOne(CraftingDefinition original, CraftingDefinition replacement) {
        // The replacement must satisfy its own target before anything changes, so a definition
        // whose built recipe rejects its own probe fails early.
        CraftingRecipe recipe = replacement.create();
        if (!replacement.target()
            .test(recipe))
            throw new RecipeValidationException("Crafting replacement does not match its expected signature");
        editor.replaceOne(original.target(), recipe);
    }

    public void outputAmount(CraftingDefinition definition, int amount) {
        // The single match is found first, then replaced by identity, so the second lookup cannot
        // pick a different recipe.
        CraftingRecipe original = editor.requireExactlyOne(definition.target());
        editor.replaceOne(recipe -> recipe == original, original.withOutputAmount(amount));
    }

    public void removeOne(CraftingDefinition definition) {
        editor.removeExactly(definition.target(), 1);
    }

    public void addOne(CraftingDefinition definition) {
        editor.addOne(definition.create(), definition.target());
    }

    public void expectOutputCount(ItemStack output, int count) {
        try {
            editor.expectExactly(
                recipe -> recipe.output() != null && recipe.output()
                    .func_77969_a(output),
                count);
        } catch (RecipeValidationException failure) {
            // The editor's message is kept, with the output stack prepended.
            throw new RecipeValidationException(
                "Unexpected production recipes for " + output + ": " + failure.getMessage());
        }
    }
}
