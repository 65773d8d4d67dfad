/*
 * Holds one cap, pairing a stable namespaced limit ID with an exact item and a positive maximum
 * unit count; GlobalLootLimits indexes these by item and the ledger tracks consumption by ID.
 */
package pl.garbenia.gtnhextranerf.loot;

import java.util.Objects;

/** One exact global cap. */
public final class GlobalItemLimit {

    private final String id;
    private final ItemKey item;
    private final long maxUnits;

    public GlobalItemLimit(String id, ItemKey item, long maxUnits) {
        this.id = Objects.requireNonNull(id, "Limit ID");
        // The ID must be lowercase namespace:path. For example "example:item_cap" passes, while
        // "Example:cap" or "cap" are rejected.
        if (!id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) throw new IllegalArgumentException("Expected stable namespaced limit ID");
        this.item = Objects.requireNonNull(item, "Limited item");
        if (maxUnits <= 0) throw new IllegalArgumentException("Unit limit must be positive");
        this.maxUnits = maxUnits;
    }

    public String id() {
        return id;
    }

    public ItemKey item() {
        return item;
    }

    public long maxUnits() {
        return maxUnits;
    }
}
