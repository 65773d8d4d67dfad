// Stand-in for GoodGenerator: its crafting-table recipes, with the recycling data of their outputs.
package goodgenerator.loader;

import goodgenerator.items.GGMaterial;
import goodgenerator.util.ItemRefer;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.objects.ItemData;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.item.ItemStack;

public class CraftingLoader {

    public static void run() {
        ItemStack exchanger = ItemRefer.Extreme_Heat_Exchanger.get(1);
        GTModHandler.addCraftingRecipe(exchanger, GTModHandler.RecipeBits.NOT_REMOVABLE, new Object[] { "EPE", "PHP",
            "SPS", 'E', GTModHandler.getIC2Item("reactorHeatSwitchDiamond", 1L, 1), 'P',
            GTOreDictUnificator.get(OrePrefixes.pipeMedium, Materials.TungstenSteel, 1L), 'H', ItemList.Hull_IV.get(1L),
            'S', GGMaterial.marCeM200.get(OrePrefixes.plate, 1) });
        GTOreDictUnificator.addItemData(exchanger, new ItemData(null, Materials.TungstenSteel));
    }
}
