/*
 * Describes one reward by exact item, positive amount, NBT string and positive stack size.
 * stackCount converts the amount into the number of stacks it fills.
 */
package pl.garbenia.gtnhextranerf.loot;

import java.util.Objects;

/** One planned reward: an exact item, its amount, NBT string and maximum stack size. */
public final class LootReward {

    private final ItemKey item;
    private final int amount;
    private final String nbt;
    private final int maxStackSize;

    public LootReward(ItemKey item, int amount) {
        // By default the NBT is an empty string and the stack size is 64.
        this(item, amount, "", 64);
    }

    public LootReward(ItemKey item, int amount, String nbt, int maxStackSize) {
        this.item = Objects.requireNonNull(item, "Reward item");
        if (amount <= 0) throw new IllegalArgumentException("Reward amount must be positive");
        if (maxStackSize <= 0) throw new IllegalArgumentException("Stack size must be positive");
        this.amount = amount;
        this.nbt = Objects.requireNonNull(nbt, "Reward NBT");
        this.maxStackSize = maxStackSize;
    }

    public ItemKey item() {
        return item;
    }

    public int amount() {
        return amount;
    }

    public String nbt() {
        return nbt;
    }

    public int maxStackSize() {
        return maxStackSize;
    }

    public LootReward withAmount(int amount) {
        return new LootReward(item, amount, nbt, maxStackSize);
    }

    /** Number of real Minecraft stacks this reward occupies. */
    public int stackCount() {
        // Ceiling division without floating point. With a stack size of 64, amounts 64, 65 and 130
        // give 1, 2 and 3 stacks.
        return 1 + (amount - 1) / maxStackSize;
    }
}
