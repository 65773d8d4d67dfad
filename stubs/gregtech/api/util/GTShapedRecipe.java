// Stand-in for GregTech 5U: shaped crafting recipe.
package gregtech.api.util;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

public class GTShapedRecipe extends ShapedOreRecipe {

    public final boolean mRemovableByGT, mKeepingNBT;
    public final Enchantment[] mEnchantmentsAdded;
    public final int[] mEnchantmentLevelsAdded;

    public GTShapedRecipe(ItemStack result, boolean removableByGT, boolean keepingNBT, Enchantment[] enchantmentsAdded,
        int[] enchantmentLevelsAdded, Object... recipe) {
        // The flags and enchantments are only stored: crafting acts as a plain ShapedOreRecipe,
        // while GregTech's version applies them to the result.
        super(result, recipe);
        mRemovableByGT = removableByGT;
        mKeepingNBT = keepingNBT;
        mEnchantmentsAdded = enchantmentsAdded;
        mEnchantmentLevelsAdded = enchantmentLevelsAdded;
    }
}
