/*
 * Creates the assembly item and one ingredient item per FabricationIngredient, keyed by
 * ComponentType, and answers lookups both ways by comparing Item identity. Construction checks
 * that every ComponentType is mapped exactly once, so a lookup by type always finds an entry.
 * Items are created per instance, so two registries would hold distinct Item objects; the identity
 * checks only match registered items when the instance held by ComponentLoader is used.
 */
package pl.garbenia.gtnhextranerf.fabrication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.item.ItemStack;

import pl.garbenia.gtnhextranerf.components.ComponentType;

/** Holds the UFO assembly item and one fabrication ingredient per component type. */
public final class UfoAssemblyRegistry {

    private final FabricationItem assembly = new FabricationItem("ufo_assembly");
    private final Map<ComponentType, FabricationItem> ingredients = new EnumMap<>(ComponentType.class);
    /**
     * Holds the assembly first, then the ingredients in enum declaration order; ComponentLoader
     * registers them in this order.
     */
    private final Collection<FabricationItem> items;

    public UfoAssemblyRegistry() {
        List<FabricationItem> entries = new ArrayList<>();
        entries.add(assembly);
        for (FabricationIngredient definition : FabricationIngredient.values()) {
            FabricationItem item = new FabricationItem(definition.id());
            // put returns the value it replaced, so a non-null result means two constants named
            // the same component.
            if (ingredients.put(definition.component(), item) != null) {
                throw new IllegalStateException("Duplicate fabrication ingredient for " + definition.component());
            }
            entries.add(item);
        }
        // Catches ComponentType values that no constant names; e.g. with nine types and eight
        // constants the sizes 8 and 9 differ and construction fails.
        if (ingredients.size() != ComponentType.values().length) {
            throw new IllegalStateException("Every component requires a fabrication ingredient");
        }
        items = Collections.unmodifiableList(entries);
    }

    public ItemStack assembly() {
        return new ItemStack(assembly);
    }

    public ItemStack ingredient(ComponentType type) {
        // A null type throws NullPointerException with the message "Component type"; every other
        // type is mapped once construction has succeeded.
        return new ItemStack(ingredients.get(Objects.requireNonNull(type, "Component type")));
    }

    public boolean isAssembly(ItemStack stack) {
        return stack != null && stack.func_77973_b() == assembly;
    }

    /**
     * Scans the map linearly; a null stack, the assembly or any unrelated item yields an empty
     * Optional.
     */
    public Optional<ComponentType> componentForIngredient(ItemStack stack) {
        if (stack != null) {
            for (Map.Entry<ComponentType, FabricationItem> entry : ingredients.entrySet()) {
                if (stack.func_77973_b() == entry.getValue()) {
                    return Optional.of(entry.getKey());
                }
            }
        }
        return Optional.empty();
    }

    public Collection<FabricationItem> items() {
        return items;
    }
}
