/*
 * Builds one ComponentItem for every tier and type at construction and answers stack requests by
 * tier and type. Each item gets a lambda capturing its own tier and type, so the appearances
 * function is called later, whenever the item asks for its look, not during construction.
 */
package pl.garbenia.gtnhextranerf.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;

import net.minecraft.item.ItemStack;

/** Holds one component item for every tier and type combination. */
public final class ComponentRegistry {

    /**
     * Nested EnumMaps filled for every constant, so lookups with non-null keys always find an
     * item.
     */
    private final Map<ComponentTier, Map<ComponentType, ComponentItem>> tiers =
        new EnumMap<>(ComponentTier.class);
    private final Collection<ComponentItem> items;

    public ComponentRegistry() {
        this(ComponentTier::appearance);
    }

    public ComponentRegistry(BiFunction<ComponentTier, ComponentType, ItemStack> appearances) {
        Objects.requireNonNull(appearances, "Component appearances");
        List<ComponentItem> entries = new ArrayList<>();
        for (ComponentTier tier : ComponentTier.values()) {
            Map<ComponentType, ComponentItem> components = new EnumMap<>(ComponentType.class);
            for (ComponentType type : ComponentType.values()) {
                ComponentItem item = new ComponentItem(tier, type,
                    () -> appearances.apply(tier, type));
                components.put(type, item);
                entries.add(item);
            }
            tiers.put(tier, components);
        }
        // Read-only list in tier order, then type order.
        items = Collections.unmodifiableList(entries);
    }

    /**
     * Zero is allowed; a null tier or type throws NullPointerException with a labelled message.
     */
    public ItemStack stack(ComponentTier tier, ComponentType type, int amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("Component amount must not be negative");
        }
        return new ItemStack(tiers
            .get(Objects.requireNonNull(tier, "Component tier"))
            .get(Objects.requireNonNull(type, "Component type")), amount);
    }

    public Collection<ComponentItem> items() {
        return items;
    }
}
