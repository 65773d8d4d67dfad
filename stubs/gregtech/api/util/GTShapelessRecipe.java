// Stand-in for GregTech 5U: shapeless crafting recipe.
package gregtech.api.util;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapelessOreRecipe;

public class GTShapelessRecipe extends ShapelessOreRecipe {

    public final boolean mRemovableByGT, mKeepingNBT, mDismantleable;
    public final Enchantment[] mEnchantmentsAdded;
    public final int[] mEnchantmentLevelsAdded;

    public GTShapelessRecipe(ItemStack result, boolean removableByGT, boolean keepingNBT, boolean dismantleable,
        Enchantment[] enchantmentsAdded, int[] enchantmentLevelsAdded, Object... recipe) {
        // The flags and enchantments are only stored: crafting acts as a plain ShapelessOreRecipe,
        // while GregTech's version applies them to the result.
        super(result, recipe);
        mRemovableByGT = removableByGT;
        mKeepingNBT = keepingNBT;
        mDismantleable = dismantleable;
        mEnchantmentsAdded = enchantmentsAdded;
        mEnchantmentLevelsAdded = enchantmentLevelsAdded;
    }
}
