// Stand-in for GregTech 5U: shaping recipes registered per ore-dictionary entry.
package gregtech.loaders.oreprocessing;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.objects.ItemData;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.item.ItemStack;

public class ProcessingShaping {

    /** An ingot's material gets its ring filed from a stick at the crafting table. */
    public void registerOre(OrePrefixes aPrefix, Materials aMaterial, String aOreDictName, String aModName,
        ItemStack aStack) {
        ItemStack ring = GTOreDictUnificator.get(OrePrefixes.ring, aMaterial, 1L);
        if (aPrefix != OrePrefixes.ingot || ring == null) return;
        GTModHandler.addCraftingRecipe(ring, 0L,
            new Object[] { "h ", "fX", 'X', new ItemData(OrePrefixes.stick, aMaterial) });
    }
}
