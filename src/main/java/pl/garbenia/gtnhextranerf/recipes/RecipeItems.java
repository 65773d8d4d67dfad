/*
 * Looks up a named item from another mod through GTModHandler and turns its absence into a
 * RecipeValidationException, so a missing item is reported like other invalid recipe data.
 */
package pl.garbenia.gtnhextranerf.recipes;

import gregtech.api.enums.Mods;
import gregtech.api.util.GTModHandler;

import net.minecraft.item.ItemStack;

public final class RecipeItems {

    private RecipeItems() {}

    /** Resolves a required external item and fails if it is absent. */
    public static ItemStack requireModItem(Mods mod, String name, int amount, int metadata) {
        ItemStack item = GTModHandler.getModItem(mod.ID, name, amount, metadata);
        if (item == null) {
            throw new RecipeValidationException(
                "Missing recipe item: " + mod.ID + ":" + name + ":" + metadata);
        }
        return item;
    }
}
