// Stand-in for Thaumcraft 4: crucible recipe.
package thaumcraft.api.crafting;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

import thaumcraft.api.aspects.AspectList;

public class CrucibleRecipe {

    public final String key;
    public final ItemStack recipeOutput;
    public final Object catalyst;
    public final AspectList aspects;

    public CrucibleRecipe(String researchKey, ItemStack result, Object catalyst, AspectList tags) {
        this.key = researchKey;
        this.recipeOutput = result;
        this.catalyst = catalyst;
        this.aspects = tags;
    }

    public boolean catalystMatches(ItemStack stack) {
        return matches(catalyst, stack);
    }

    static boolean matches(Object ingredient, ItemStack stack) {
        if (ingredient == null || stack == null) return false;
        if (ingredient instanceof ItemStack wanted) {
            return wanted.func_77973_b() == stack.func_77973_b()
                && (wanted.func_77960_j() == OreDictionary.WILDCARD_VALUE
                    || wanted.func_77960_j() == stack.func_77960_j());
        }
        if (ingredient instanceof List<?> options) {
            for (Object option : options) if (matches(option, stack)) return true;
            return false;
        }
        // Ore names are resolved at each match here; Thaumcraft turns a String catalyst into its
        // ore list once, in the constructor.
        return matches(OreDictionary.getOres(String.valueOf(ingredient)), stack);
    }
}
