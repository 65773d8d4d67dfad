package pl.garbenia.gtnhextranerf.items;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.GregTechAPI;

import net.minecraft.item.Item;

/** Blighted soybean item that replaces the HarvestCraft soybean crop drop. */
public final class BlightedSoybean {

    /**
     * Built when the class loads, so item() returns the same instance before and after register().
     */
    private static final Item ITEM = new Item().func_77655_b("gtnhextranerf.blighted_soybean")
            .func_111206_d("gtnhextranerf:blighted_soybean")
            .func_77637_a(GregTechAPI.TAB_GREGTECH_MATERIALS);

    private BlightedSoybean() {}

    public static void register() {
        GameRegistry.registerItem(ITEM, "blighted_soybean");
    }

    public static Item item() {
        return ITEM;
    }

    /** Returns the blighted soybean for a soybean drop; any other item is returned unchanged. */
    public static Item replaceCropDrop(Item original) {
        // Compared by identity with the item registered as harvestcraft:soybeanItem, looked up
        // again on each call.
        return original == GameRegistry.findItem("harvestcraft", "soybeanItem") ? ITEM : original;
    }
}
