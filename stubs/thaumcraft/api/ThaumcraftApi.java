// Stand-in for Thaumcraft 4: recipe and research API.
package thaumcraft.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;
import thaumcraft.api.crafting.ShapedArcaneRecipe;

public class ThaumcraftApi {

    private static final List<Object> craftingRecipes = new ArrayList<>();

    public static List<Object> getCraftingRecipes() {
        return craftingRecipes;
    }

    public static ShapedArcaneRecipe addArcaneCraftingRecipe(String research, ItemStack result, AspectList aspects,
        Object... recipe) {
        ShapedArcaneRecipe arcane = new ShapedArcaneRecipe(research, result, aspects, recipe);
        craftingRecipes.add(arcane);
        return arcane;
    }

    public static CrucibleRecipe addCrucibleRecipe(String key, ItemStack result, Object catalyst, AspectList tags) {
        CrucibleRecipe recipe = new CrucibleRecipe(key, result, catalyst, tags);
        craftingRecipes.add(recipe);
        return recipe;
    }
}
