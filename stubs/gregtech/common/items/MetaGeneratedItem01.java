// Stand-in for GregTech 5U: first meta item set and its shaped crafting recipes.
package gregtech.common.items;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTModHandler;

import net.minecraft.item.Item;

public class MetaGeneratedItem01 extends Item {

    public void craftingShapedRecipes() {
        GTModHandler.addCraftingRecipe(
            ItemList.Electric_Motor_LV.get(1L),
            0L,
            new Object[] { "CWR", "WIW", "RWC", 'I', OrePrefixes.stick.get(Materials.IronMagnetic), 'R',
                OrePrefixes.stick.get(Materials.AnyIron), 'W', OrePrefixes.wireGt01.get(Materials.AnyCopper), 'C',
                OrePrefixes.cableGt01.get(Materials.Tin) });
        GTModHandler.addCraftingRecipe(
            ItemList.Electric_Motor_LV.get(1L),
            0L,
            new Object[] { "CWR", "WIW", "RWC", 'I', OrePrefixes.stick.get(Materials.SteelMagnetic), 'R',
                OrePrefixes.stick.get(Materials.Steel), 'W', OrePrefixes.wireGt01.get(Materials.AnyCopper), 'C',
                OrePrefixes.cableGt01.get(Materials.Tin) });
    }
}
