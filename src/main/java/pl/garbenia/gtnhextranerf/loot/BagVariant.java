/*
 * Identifies a loot bag by group number and Fortune level, the bag key that LootPlan records for
 * each claim. Construction validates both values, and equality and hashing use both fields, so
 * equal variants are interchangeable as map keys.
 */
package pl.garbenia.gtnhextranerf.loot;

import java.util.Objects;

public final class BagVariant {

    private final int groupId;
    private final int fortune;

    private BagVariant(int groupId, int fortune) {
        // Group IDs must fit a non-negative short (0 to 32767), and Fortune is limited to 0
        // through 3.
        if (groupId < 0 || groupId > Short.MAX_VALUE) throw new IllegalArgumentException("Invalid bag group ID");
        if (fortune < 0 || fortune > 3) throw new IllegalArgumentException("Fortune must be between 0 and 3");
        this.groupId = groupId;
        this.fortune = fortune;
    }

    public static BagVariant of(int groupId, int fortune) {
        return new BagVariant(groupId, fortune);
    }

    public int groupId() {
        return groupId;
    }

    public int fortune() {
        return fortune;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BagVariant bag)) return false;
        return groupId == bag.groupId && fortune == bag.fortune;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId, fortune);
    }

    @Override
    public String toString() {
        // For example, group 12 with Fortune 2 prints as "bag 12, Fortune 2".
        return "bag " + groupId + ", Fortune " + fortune;
    }
}
