// Stand-in for the NH core mod: mod item lookup for scripts.
package com.dreammaster.scripts;

import gregtech.api.util.GTModHandler;

import net.minecraft.item.ItemStack;

public final class IngredientFactory {

    private IngredientFactory() {}

    public static ItemStack getModItem(String modID, String itemName, int amount, int meta) {
        return GTModHandler.getModItem(modID, itemName, amount, meta);
    }
}
