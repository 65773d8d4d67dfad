// Stand-in for GregTech 5U: breeder cell item.
package gregtech.api.items;

import java.util.function.Supplier;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * A plain Item holding the breeder values: nothing here heats or converts it in a reactor, unlike
 * GregTech's breeder cell, which acts as an IC2 reactor component.
 */
public class ItemBreederCell extends Item {

    public final String mEnglish, mEnglishTooltip;
    public final int mHeatBonusStep, mHeatBonusMultiplier, mRequiredPulse;
    public final Supplier<ItemStack> mProduct;

    public ItemBreederCell(String unlocalized, String english, String englishTooltip, int heatBonusStep,
        int heatBonusMultiplier, int requiredPulse, Supplier<ItemStack> product) {
        func_77655_b(unlocalized);
        mEnglish = english;
        mEnglishTooltip = englishTooltip;
        mHeatBonusStep = heatBonusStep;
        mHeatBonusMultiplier = heatBonusMultiplier;
        mRequiredPulse = requiredPulse;
        mProduct = product;
        GameRegistry.registerItem(this, unlocalized, "gregtech");
    }
}
