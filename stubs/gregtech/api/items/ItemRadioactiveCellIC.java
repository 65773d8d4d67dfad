// Stand-in for GregTech 5U: radioactive fuel cell item.
package gregtech.api.items;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * A plain Item holding the cell values: nothing here runs it in a reactor, unlike GregTech's cell,
 * which acts as an IC2 reactor component.
 */
public class ItemRadioactiveCellIC extends Item {

    public final String mEnglish;
    public final int mCellCount, mMaxDamage, mRadiation;
    public final float mEnergy, mHeat, mHeatBonus;
    public final ItemStack mDepleted;
    public final boolean mMox;

    public ItemRadioactiveCellIC(String unlocalized, String english, int cellCount, int maxDamage, float energy,
        int radiation, float heat, ItemStack depleted, boolean mox, float heatBonus) {
        func_77655_b(unlocalized);
        mEnglish = english;
        mCellCount = cellCount;
        mMaxDamage = maxDamage;
        mEnergy = energy;
        mRadiation = radiation;
        mHeat = heat;
        mDepleted = depleted;
        mMox = mox;
        mHeatBonus = heatBonus;
        GameRegistry.registerItem(this, unlocalized, "gregtech");
    }
}
