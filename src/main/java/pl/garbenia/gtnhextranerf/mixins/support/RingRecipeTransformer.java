/*
 * Changes ring crafting recipes to take a long stick instead of a stick.
 */
package pl.garbenia.gtnhextranerf.mixins.support;

import gregtech.api.enums.OrePrefixes;
import gregtech.api.objects.ItemData;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.item.ItemStack;

public final class RingRecipeTransformer {

    private RingRecipeTransformer() {}

    /**
     * Matches only the four-element form "h ", "fX", 'X', stack, where the output is a ring with a
     * known material and the stack is a stick. It then overwrites recipe[3] in place with one long
     * stick of the ring's material. It returns false and leaves the array untouched when any check
     * fails or no long stick exists.
     */
    public static boolean replaceStick(ItemStack output, Object[] recipe) {
        if (recipe == null || recipe.length != 4 || !"h ".equals(recipe[0]) || !"fX".equals(recipe[1])
            || !Character.valueOf('X')
                .equals(recipe[2])) {
            return false;
        }

        Object ingredient = recipe[3];
        if (!(ingredient instanceof ItemStack stick)) {
            return false;
        }
        ItemData result = GTOreDictUnificator.getAssociation(output);
        if (result == null || result.mPrefix != OrePrefixes.ring
            || result.mMaterial == null
            || !OrePrefixes.stick.contains(stick)) {
            return false;
        }

        ItemStack longStick = GTOreDictUnificator.get(OrePrefixes.stickLong, result.mMaterial.mMaterial, 1L);
        if (longStick == null) {
            return false;
        }
        recipe[3] = longStick;
        return true;
    }
}
