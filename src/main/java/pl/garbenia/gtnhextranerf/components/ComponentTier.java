/*
 * Each tier gives the id used in item names and translation keys, a display abbreviation, and a
 * rule choosing each type's appearance stack; UQV, the only tier, looks like that type's UEV
 * GregTech part.
 */
package pl.garbenia.gtnhextranerf.components;

import java.util.function.Function;

import net.minecraft.item.ItemStack;

public enum ComponentTier {
    UQV("uqv", "UQV", ComponentType::uevAppearance);

    private final String id;
    private final String abbreviation;
    private final Function<ComponentType, ItemStack> appearance;

    ComponentTier(String id, String abbreviation, Function<ComponentType, ItemStack> appearance) {
        this.id = id;
        this.abbreviation = abbreviation;
        this.appearance = appearance;
    }

    public String id() { return id; }
    public String abbreviation() { return abbreviation; }
    public ItemStack appearance(ComponentType type) { return appearance.apply(type); }
}
