/*
 * Records one reward choice for a bag: the rewards, the allowance state before, and the state once
 * the choice is committed. GlobalLootLimits.claim builds one, through the package-private
 * constructor, and hands it to the ledger.
 */
package pl.garbenia.gtnhextranerf.loot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Complete reward choice, including all allowance consumption and committed state. */
public final class LootPlan {

    private final List<LootReward> rewards;
    private final LootState stateAfterCommit;
    private final LootState beforeState;
    private final BagVariant bag;

    LootPlan(BagVariant bag, LootState beforeState, List<LootReward> rewards, LootState stateAfterCommit) {
        this.bag = bag;
        this.beforeState = beforeState;
        // The rewards are copied into an unmodifiable list, so later changes to the caller's list
        // do not alter the plan.
        this.rewards = Collections.unmodifiableList(new ArrayList<>(rewards));
        this.stateAfterCommit = stateAfterCommit;
    }

    public List<LootReward> rewards() {
        return rewards;
    }

    public BagVariant bag() {
        return bag;
    }

    public LootState beforeState() {
        return beforeState;
    }

    public LootState stateAfterCommit() {
        return stateAfterCommit;
    }
}
