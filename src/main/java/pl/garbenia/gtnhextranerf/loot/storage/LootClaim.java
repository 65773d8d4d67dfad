/*
 * Holds one immutable claim: its opening ID, player, policy revision, bag, rewards and delivery
 * outcome. Only this package can construct a claim, and an outcome change returns a new instance
 * rather than mutating the existing one.
 */
package pl.garbenia.gtnhextranerf.loot.storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import pl.garbenia.gtnhextranerf.loot.BagVariant;
import pl.garbenia.gtnhextranerf.loot.LootReward;

public final class LootClaim {

    /**
     * The ledger allows one move from PENDING to DELIVERED or FAILED, after which the outcome is
     * final.
     */
    public enum Outcome {
        PENDING,
        DELIVERED,
        FAILED
    }

    private final UUID id;
    private final UUID player;
    private final String policy;
    private final BagVariant bag;
    private final List<LootReward> rewards;
    private final Outcome outcome;

    LootClaim(UUID id, UUID player, String policy, BagVariant bag,
              List<LootReward> rewards, Outcome outcome) {
        this.id = id;
        this.player = player;
        this.policy = policy;
        this.bag = bag;
        // The list is copied and wrapped, so later changes to the caller's list or attempts to
        // edit rewards() do not affect the claim.
        this.rewards = Collections.unmodifiableList(new ArrayList<>(rewards));
        this.outcome = outcome;
    }

    public UUID id() {
        return id;
    }

    public UUID player() {
        return player;
    }

    public String policy() {
        return policy;
    }

    public BagVariant bag() {
        return bag;
    }

    public List<LootReward> rewards() {
        return rewards;
    }

    public Outcome outcome() {
        return outcome;
    }

    LootClaim withOutcome(Outcome outcome) {
        return new LootClaim(this.id, this.player, this.policy, this.bag, this.rewards, outcome);
    }
}
