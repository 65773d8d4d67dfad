/*
 * Caps the ME Controller loot. It first checks that exactly two drops give the controller, group
 * 37 with amount 1 and group 38 with amount 4. It then lowers the group 38 drop to the global
 * allowance and verifies the result. verify checks the post-edit amounts, so it fails on tables
 * that were never edited.
 */
package pl.garbenia.gtnhextranerf.loot.modules;

import eu.usrv.enhancedlootbags.core.serializer.LootGroups;

import pl.garbenia.gtnhextranerf.audit.AuditCounts;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.loot.ItemKey;
import pl.garbenia.gtnhextranerf.loot.LootModule;
import pl.garbenia.gtnhextranerf.loot.LootValidationException;
import pl.garbenia.gtnhextranerf.loot.NativeLootTables;

public final class MeControllerLootModule implements LootModule {

    public static final ItemKey ITEM = ItemKey.of("appliedenergistics2:tile.BlockController", 0);
    public static final String LIMIT_ID = "gtnhextranerf:me_controller";
    public static final int GLOBAL_ALLOWANCE = 1;
    private static final String BASIC = "c86156c4-b72c-4ada-9ad2-3bbb229c5664";
    private static final String GOOD = "13a284df-df59-4389-8543-9c3b65fc28dc";

    @Override
    public AuditScope scope() {
        return AuditScope.MODIFY_ME_CONTROLLER_LOOT;
    }

    /**
     * Every check runs before any edit is queued, so an unexpected table throws with nothing
     * changed.
     */
    @Override
    public AuditCounts apply(LootGroups tables) {
        NativeLootTables editor = new NativeLootTables(tables);
        LootGroups.LootGroup.Drop basic = editor.require(37, BASIC, ITEM);
        LootGroups.LootGroup.Drop good = editor.require(38, GOOD, ITEM);
        requireAmount(basic, 1);
        requireAmount(good, 4);
        requireSources(tables);
        editor.amount(38, good, GLOBAL_ALLOWANCE);
        AuditCounts changes = editor.commit();
        verify(tables);
        return changes;
    }

    @Override
    public void verify(LootGroups tables) {
        NativeLootTables editor = new NativeLootTables(tables);
        requireAmount(editor.require(37, BASIC, ITEM), 1);
        requireAmount(editor.require(38, GOOD, ITEM), GLOBAL_ALLOWANCE);
        requireSources(tables);
    }

    /**
     * Besides the amount, the drop must not roll a random amount and must have a positive weight.
     */
    private static void requireAmount(LootGroups.LootGroup.Drop drop, int amount) {
        if (drop.getAmount() != amount || drop.getIsRandomAmount() || drop.getChance() <= 0) throw new LootValidationException(
            "Unexpected ME Controller loot definition: " + drop.getIdentifier());
    }

    /**
     * Counts matches across all groups, so an extra controller drop anywhere, or a missing one,
     * fails both apply and verify.
     */
    private static void requireSources(LootGroups tables) {
        int count = 0;
        for (LootGroups.LootGroup group : tables.getLootTable()) {
            for (LootGroups.LootGroup.Drop drop : group.getDrops()) {
                if (NativeLootTables.item(drop)
                    .equals(ITEM)) count++;
            }
        }
        if (count != 2) throw new LootValidationException(
            "Expected exactly two ME Controller loot sources; got " + count);
    }
}
