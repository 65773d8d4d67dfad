// Stand-in for GregTech 5U: first meta item set and its shaped crafting recipes.
package gregtech.common.items;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.objects.ItemData;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class MetaGeneratedItem01 extends Item {

    /** A material form is named after its material and ore prefix, as "Bronze Ingot" or "Tin Cable". */
    @Override
    public String func_77653_i(ItemStack stack) {
        ItemData data = GTOreDictUnificator.getAssociation(stack);
        if (data == null || data.mMaterial == null) return super.func_77653_i(stack);
        String prefix = data.mPrefix.name().replaceAll("[A-Z0-9].*", "");
        return data.mMaterial.mMaterial.mDefaultLocalName + " " + Character.toUpperCase(prefix.charAt(0))
            + prefix.substring(1);
    }

    /** The LV motor: from a magnetic iron or a magnetic steel rod. */
    public void craftingShapedRecipes() {
        Materials[][] rods = { { Materials.IronMagnetic, Materials.AnyIron }, { Materials.SteelMagnetic, Materials.Steel } };
        for (Materials[] rod : rods) GTModHandler.addCraftingRecipe(
            ItemList.Electric_Motor_LV.get(1L),
            0L,
            new Object[] { "CWR", "WIW", "RWC", 'I', new ItemData(OrePrefixes.stick, rod[0]), 'R',
                new ItemData(OrePrefixes.stick, rod[1]), 'W', new ItemData(OrePrefixes.wireGt01, Materials.AnyCopper),
                'C', new ItemData(OrePrefixes.cableGt01, Materials.Tin) });
    }
}
