// Stand-in for bartworks: crafting recipes generated per material.
package bartworks.system.material.werkstoff_loaders.recipe;

import bartworks.system.material.Werkstoff;

import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTModHandler;

import net.minecraft.item.ItemStack;

public class CraftingMaterialLoader {

    /**
     * Only the ring recipe is added; the real loader adds many, such as gears.
     */
    public void run(Werkstoff werkstoff) {
        ItemStack ring = werkstoff.get(OrePrefixes.ring);
        ItemStack stick = werkstoff.get(OrePrefixes.stick);
        if (ring == null || stick == null) return;
        GTModHandler.addCraftingRecipe(ring, 0L, new Object[] { "h ", "fX", 'X', stick });
    }
}
