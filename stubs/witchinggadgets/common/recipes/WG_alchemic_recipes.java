// Stand-in for Witching Gadgets: alchemy recipe helper.
package witchinggadgets.common.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;

/**
 * Adds crucible recipes, storing each under research_suffix; a repeat key overwrites.
 */
public class WG_alchemic_recipes {

    public static final Map<String, CrucibleRecipe> recipes = new LinkedHashMap<>();

    public static CrucibleRecipe registerAlchemyRecipe(String research, String suffix, ItemStack output,
        Object catalyst, AspectList aspects) {
        CrucibleRecipe recipe = ThaumcraftApi.addCrucibleRecipe(research, output, catalyst, aspects);
        recipes.put(research + "_" + suffix, recipe);
        return recipe;
    }
}
