// Stand-in for the NH core mod: shapeless recipe over items and ore-dictionary names.
package com.dreammaster.recipes;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapelessOreRecipe;

public class ShapelessUniversalRecipe extends ShapelessOreRecipe {

    public ShapelessUniversalRecipe(ItemStack result, Object... inputs) {
        super(result, inputs);
    }
}
