/*
 * Records how many units each limit ID has consumed, as a validated, insertion-ordered,
 * unmodifiable copy of the given map. GlobalLootLimits reads counts from ledger snapshots and
 * builds the next state with fromConsumed.
 */
package pl.garbenia.gtnhextranerf.loot;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** Immutable allowance accounting keyed by a stable limit ID. */
public final class LootState {

    private final Map<String, Long> consumed;

    private LootState(Map<String, Long> consumed) {
        Map<String, Long> copy = new LinkedHashMap<>();
        consumed.forEach((id, count) -> {
            Objects.requireNonNull(id, "Limit ID");
            Objects.requireNonNull(count, "Consumed units");
            // Blank IDs and negative counts are rejected, and null keys or values fail earlier, so
            // every stored entry is usable as-is.
            if (id.trim().isEmpty() || count < 0) throw new IllegalArgumentException("Invalid allowance state");
            copy.put(id, count);
        });
        this.consumed = Collections.unmodifiableMap(copy);
    }

    public static LootState empty() {
        return new LootState(Collections.emptyMap());
    }

    public static LootState fromConsumed(Map<String, Long> consumed) {
        return new LootState(consumed);
    }

    public long consumedUnits(String limitId) {
        // An ID with no entry counts as 0 consumed.
        return consumed.getOrDefault(limitId, 0L);
    }

    public Map<String, Long> consumedUnits() {
        return consumed;
    }
}
