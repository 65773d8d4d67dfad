/*
 * Enforces global per-item loot caps against a FileLootLedger, on the thread that constructed it.
 * Caps are indexed by exact ItemKey. available compares a requested amount with the cap minus the
 * units the ledger snapshot shows as consumed. claim writes a LootPlan carrying the before and
 * after consumption states to the ledger and returns a random claim ID. The caller later reports
 * delivery or failure for that ID through outcome.
 */
package pl.garbenia.gtnhextranerf.loot;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import pl.garbenia.gtnhextranerf.loot.storage.FileLootLedger;
import pl.garbenia.gtnhextranerf.loot.storage.LootClaim;

/** Server-thread coordinator for exact-item global loot limits. */
public final class GlobalLootLimits {

    /**
     * Captured at construction; every method except limited refuses calls from any other thread.
     */
    private final Thread owner = Thread.currentThread();
    private final FileLootLedger ledger;
    private final Map<ItemKey, GlobalItemLimit> limits = new LinkedHashMap<>();

    public GlobalLootLimits(FileLootLedger ledger, GlobalItemLimit... definitions) {
        this.ledger = ledger;
        Set<String> ids = new HashSet<>();
        for (GlobalItemLimit limit : definitions) {
            // Rejects a repeated limit ID and also a second limit for an item already capped, so
            // each item maps to at most one limit.
            if (!ids.add(limit.id()) || limits.putIfAbsent(limit.item(), limit) != null) {
                throw new IllegalArgumentException("Duplicate global loot allowance");
            }
        }
    }

    public boolean limited(ItemKey item) {
        return limits.containsKey(item);
    }

    public boolean available(ItemKey item, int amount) {
        requireThread();
        if (amount <= 0) throw new IllegalArgumentException("Positive reward amount required");
        GlobalItemLimit limit = limits.get(item);
        // Unlimited items are always available. For example, with a cap of 10 and 7 consumed, an
        // amount of 3 passes and 4 fails.
        return limit == null || amount <= limit.maxUnits() - ledger.snapshot().consumedUnits(limit.id());
    }

    /** Records the consumption of a limited reward in the ledger; empty if the allowance is exhausted. */
    public Optional<UUID> claim(UUID player, BagVariant bag, LootReward reward) throws IOException {
        requireThread();
        GlobalItemLimit limit = limits.get(reward.item());
        if (limit == null) throw new IllegalArgumentException("Only limited items require a claim");
        if (!available(reward.item(), reward.amount())) return Optional.empty();

        // A fresh snapshot becomes the plan's before-state, and the next state copies every
        // consumed count and adds this reward to its own limit's count; addExact throws on long
        // overflow instead of wrapping.
        LootState before = ledger.snapshot();
        Map<String, Long> next = new LinkedHashMap<>(before.consumedUnits());
        next.put(limit.id(), Math.addExact(before.consumedUnits(limit.id()), reward.amount()));
        UUID id = UUID.randomUUID();
        // The claim label encodes the limit ID and its cap, and the plan holds exactly one reward.
        ledger.claim(id, player, "native-elb/" + limit.id() + "/" + limit.maxUnits(),
            new LootPlan(bag, before, Collections.singletonList(reward), LootState.fromConsumed(next)));
        return Optional.of(id);
    }

    /**
     * Marks the claim created by claim as DELIVERED or FAILED, and must run on the owner thread
     * like claim.
     */
    public void outcome(UUID id, boolean delivered) throws IOException {
        requireThread();
        ledger.recordOutcome(id, delivered ? LootClaim.Outcome.DELIVERED : LootClaim.Outcome.FAILED);
    }

    private void requireThread() {
        if (Thread.currentThread() != owner) throw new IllegalStateException("Global loot claims require the server thread");
    }
}
