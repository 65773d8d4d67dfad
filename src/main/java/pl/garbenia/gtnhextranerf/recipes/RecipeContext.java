/*
 * Gives a modifier access to editors within one transaction. Machine and crafting views are
 * created on first request and cached for the life of the context. Each view wraps the
 * transaction's editor for its store.
 */
package pl.garbenia.gtnhextranerf.recipes;

import gregtech.api.recipe.RecipeMap;

import java.util.IdentityHashMap;
import java.util.Map;

import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingRecipeStore;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingRecipes;
import pl.garbenia.gtnhextranerf.recipes.machine.MachineRecipeStore;
import pl.garbenia.gtnhextranerf.recipes.machine.MachineRecipes;

public final class RecipeContext {

    private final RecipeTransaction transaction;
    /**
     * The transaction keys editors by store identity, and every call builds a new
     * MachineRecipeStore. This cache therefore keeps each recipe map on a single store, and so on
     * a single editor; without it, every call would start a separate editor over the same map.
     */
    private final Map<RecipeMap<?>, MachineRecipes> machines = new IdentityHashMap<>();
    private CraftingRecipes crafting;

    RecipeContext(RecipeTransaction transaction) {
        this.transaction = transaction;
    }

    public <T> RecipeEditor<T> edit(RecipeStore<T> store) {
        return transaction.edit(store);
    }

    public MachineRecipes machine(RecipeMap<?> map) {
        return machines.computeIfAbsent(map, key -> new MachineRecipes(key, edit(new MachineRecipeStore(key))));
    }

    public CraftingRecipes crafting() {
        if (crafting == null) crafting = new CraftingRecipes(edit(new CraftingRecipeStore()));
        return crafting;
    }
}
