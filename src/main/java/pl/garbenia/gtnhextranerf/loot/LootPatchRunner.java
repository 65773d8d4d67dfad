/*
 * Runs one LootModule against the native loot tables inside an audit session, rolling the tables
 * back if the run fails. Before the run it copies the group list and each group's drop list. The
 * module's apply, then verify, run inside the audit callback, and counts are recorded only after
 * verification succeeds.
 */
package pl.garbenia.gtnhextranerf.loot;

import eu.usrv.enhancedlootbags.core.serializer.LootGroups;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.garbenia.gtnhextranerf.audit.AuditCounts;
import pl.garbenia.gtnhextranerf.audit.AuditSession;

public final class LootPatchRunner {

    private LootPatchRunner() {}

    /**
     * Applies {@code module} inside {@code audit}. On failure the native tables are restored; in development mode a
     * {@link LootValidationException} makes this return false, any other failure is rethrown.
     */
    public static boolean apply(LootModule module, LootGroups tables, AuditSession audit, boolean development) {
        // The copies are taken before any change, since the module edits the same LootGroups
        // objects in place.
        List<LootGroups.LootGroup> groups = new ArrayList<>(tables.getLootTable());
        Map<LootGroups.LootGroup, List<LootGroups.LootGroup.Drop>> originalDrops = new LinkedHashMap<>();
        for (LootGroups.LootGroup group : groups) originalDrops.put(group, new ArrayList<>(group.getDrops()));
        try {
            audit.run(module.scope(), handle -> {
                AuditCounts changes = module.apply(tables);
                module.verify(tables);
                handle.record(changes);
            });
            return true;
        } catch (RuntimeException | Error failure) {
            // Rollback puts the original group objects back in order, refills each group's drops
            // and recomputes its maximum weight.
            try {
                tables.getLootTable().clear();
                tables.getLootTable().addAll(groups);
                originalDrops.forEach((group, drops) -> {
                    group.getDrops().clear();
                    group.getDrops().addAll(drops);
                    group.updateMaxWeight();
                });
            } catch (RuntimeException | Error rollbackFailure) {
                // If rollback itself fails, the original failure is kept as suppressed on the
                // rollback error so neither is lost.
                rollbackFailure.addSuppressed(failure);
                throw new IllegalStateException("Could not roll back native loot patch", rollbackFailure);
            }
            // Only validation failures in development mode are swallowed; every other failure, and
            // any failure outside development, propagates after rollback.
            if (development && failure instanceof LootValidationException) return false;
            throw failure;
        }
    }
}
