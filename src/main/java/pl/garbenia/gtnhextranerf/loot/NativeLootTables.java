/*
 * Stages edits to an Enhanced Loot Bags table set and applies them in one pass. The lookups group
 * and require fail unless their target is found exactly once. Each edit method checks its input at
 * once but only queues a closure, which leaves the tables untouched until commit. commit runs the
 * queued closures in order, recomputes every group's max weight and checks each group's weight sum
 * against it. The counters count queued edits and are returned as audit counts.
 */
package pl.garbenia.gtnhextranerf.loot;

import eu.usrv.enhancedlootbags.core.serializer.LootGroups;
import eu.usrv.enhancedlootbags.core.serializer.LootGroupsFactory;

import java.util.ArrayList;
import java.util.List;

import pl.garbenia.gtnhextranerf.audit.AuditCounts;

public final class NativeLootTables {

    private final LootGroups tables;
    private final List<Runnable> edits = new ArrayList<>();
    private int modified;
    private int added;
    private int removed;

    public NativeLootTables(LootGroups tables) {
        this.tables = tables;
    }

    /**
     * Scans every group instead of stopping at the first match, so a duplicated id is reported
     * rather than one copy being picked silently.
     */
    public LootGroups.LootGroup group(int id) {
        LootGroups.LootGroup found = null;
        for (LootGroups.LootGroup group : tables.getLootTable()) {
            if (group.getGroupID() == id) {
                if (found != null) throw new LootValidationException("Duplicate loot group " + id);
                found = group;
            }
        }
        if (found == null) throw new LootValidationException("Missing loot group " + id);
        return found;
    }

    /**
     * A drop matches only when both its identifier and its parsed item key agree; zero matches or
     * two matches throw.
     */
    public LootGroups.LootGroup.Drop require(int group, String id, ItemKey item) {
        LootGroups.LootGroup.Drop found = null;
        for (LootGroups.LootGroup.Drop drop : group(group).getDrops()) {
            if (drop.getIdentifier()
                .equals(id) && item(drop).equals(item)) {
                if (found != null) throw new LootValidationException("Ambiguous loot target " + group + "/" + id);
                found = drop;
            }
        }
        if (found == null) throw new LootValidationException("Missing loot target " + group + "/" + id + ": " + item);
        return found;
    }

    /**
     * The membership check and validation happen now, but the list changes only at commit; the
     * index is looked up when the closure runs, after any edits queued before it.
     */
    public void replace(int group, LootGroups.LootGroup.Drop original, LootGroups.LootGroup.Drop replacement) {
        List<LootGroups.LootGroup.Drop> drops = group(group).getDrops();
        if (!drops.contains(original)) throw new IllegalStateException("Foreign loot entry");
        validate(replacement);
        edits.add(() -> drops.set(drops.indexOf(original), replacement));
        modified++;
    }

    /**
     * Fixes the amount and clears the random-amount flag, but keeps the drop's weight.
     */
    public void amount(int group, LootGroups.LootGroup.Drop original, int amount) {
        replace(group, original, copy(original, amount, false, original.getChance()));
    }

    /**
     * Keeps the amount and the random-amount flag and changes only the chance, which serves as the
     * weight.
     */
    public void weight(int group, LootGroups.LootGroup.Drop original, int weight) {
        replace(group, original, copy(original, original.getAmount(), original.getIsRandomAmount(), weight));
    }

    public void add(int group, LootGroups.LootGroup.Drop drop) {
        LootGroups.LootGroup target = group(group);
        validate(drop);
        edits.add(() -> target.getDrops()
            .add(drop));
        added++;
    }

    public void remove(int group, LootGroups.LootGroup.Drop drop) {
        LootGroups.LootGroup target = group(group);
        if (!target.getDrops()
            .contains(drop)) throw new IllegalStateException("Foreign loot entry");
        edits.add(() -> target.getDrops()
            .remove(drop));
        removed++;
    }

    /**
     * The counters are never reset, so a second commit on the same object reports cumulative
     * counts.
     */
    public AuditCounts commit() {
        for (Runnable edit : edits) edit.run();
        refreshWeights(tables);
        edits.clear();
        return new AuditCounts(modified, added, removed);
    }

    /**
     * updateMaxWeight must run after drops change and before verifyWeights, or the stale-weight
     * check throws.
     */
    public static void refreshWeights(LootGroups tables) {
        for (LootGroups.LootGroup group : tables.getLootTable()) group.updateMaxWeight();
        verifyWeights(tables);
    }

    /**
     * The weights are summed in a long, so overflow is detected instead of wrapping. For example,
     * two drops with a chance of 2,000,000,000 each sum to 4,000,000,000 and throw. Every drop is
     * also revalidated on the way.
     */
    public static void verifyWeights(LootGroups tables) {
        for (LootGroups.LootGroup group : tables.getLootTable()) {
            long weight = 0;
            for (LootGroups.LootGroup.Drop drop : group.getDrops()) {
                validate(drop);
                weight += drop.getChance();
            }
            if (weight > Integer.MAX_VALUE) throw new LootValidationException(
                "Loot weight overflow in "
                    + group.getGroupID());
            if (group.getMaxWeight() != weight) throw new LootValidationException("Stale native loot weight");
        }
    }

    /**
     * For "minecraft:stone" the first and last ':' coincide, so the metadata is 0. For
     * "minecraft:wool:14" the key is "minecraft:wool" with metadata 14. A name with no ':' also
     * gets metadata 0.
     */
    public static ItemKey item(LootGroups.LootGroup.Drop drop) {
        String value = drop.getItemName();
        // A second ':' marks a trailing metadata value; without it the metadata is 0
        int last = value.lastIndexOf(':');
        return value.indexOf(':') == last ? ItemKey.of(value, 0)
            : ItemKey.of(value.substring(0, last), Integer.parseInt(value.substring(last + 1)));
    }

    /**
     * Builds a new drop through the factory, copying all other fields, so the original object
     * stays unchanged until commit swaps it in.
     */
    private static LootGroups.LootGroup.Drop copy(LootGroups.LootGroup.Drop source, int amount, boolean randomAmount,
        int weight) {
        return new LootGroupsFactory().createDrop(
            source.getItemName(),
            source.getIdentifier(),
            source.getNBTTag(),
            amount,
            randomAmount,
            weight,
            source.getLimitedDropCount(),
            source.getItemDropGroup());
    }

    /**
     * A chance of zero passes; only a negative chance or an amount of zero or less fails.
     */
    private static void validate(LootGroups.LootGroup.Drop drop) {
        if (drop == null || drop.getAmount() <= 0 || drop.getChance() < 0) throw new LootValidationException(
            "Invalid native loot entry");
    }
}
