/*
 * Checks RecipeTransaction and RecipeRegistry against an in-memory RecipeStore. Edits are planned
 * against snapshots and must match exact counts before anything is published. The commit publishes
 * the stores in order; if one fails, every store already attempted is restored, and a failed
 * restore is reported with the commit failure as its cause. RecipeRegistry runs each AuditScope's
 * modifier under a RecipeFailurePolicy: FAIL_FAST stops at the first failing scope, while the
 * other policy records the failure in the AuditSession and carries on.
 */
package pl.garbenia.gtnhextranerf.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.audit.AuditReport;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.audit.AuditSession;
import pl.garbenia.gtnhextranerf.audit.AuditStatus;

class RecipeTransactionTest {

    /** A live list whose replaceAll calls (counted from 1) listed in failing throw after publishing. */
    private static final class ListStore implements RecipeStore<String> {

        /**
         * replaceAll replaces this list as a whole, while snapshot hands out copies, so tests can
         * tell published lists apart from planned ones.
         */
        List<String> live;
        final List<RuntimeException> thrown = new ArrayList<>();
        Set<Integer> failing = Set.of();
        /**
         * Counts every replaceAll call, including the ones that throw.
         */
        int calls;

        ListStore(String... recipes) {
            live = new ArrayList<>(List.of(recipes));
        }

        @Override
        public String name() {
            return "store";
        }

        @Override
        public List<String> snapshot() {
            return new ArrayList<>(live);
        }

        @Override
        public void replaceAll(List<String> recipes) {
            // The list is published before the failure is thrown, so a failing call still changes
            // live and the rollback has real work to undo.
            live = recipes;
            if (failing.contains(++calls)) {
                thrown.add(new IllegalStateException("replace " + calls));
                // Throws the same instance it recorded, so tests can compare by identity.
                throw thrown.get(thrown.size() - 1);
            }
        }
    }

    @Test
    void planningNeedsExactCounts() {
        ListStore store = new ListStore("a", "b", "ab");
        RecipeValidationException failure = assertThrows(RecipeValidationException.class,
            () -> RecipeTransaction.execute(t -> t.edit(store).removeExactly(r -> r.contains("a"), 1)));
        assertEquals("store: expected 1 matches, observed 2", failure.getMessage());
        // An addition whose signature already matches a live recipe is refused as well.
        assertThrows(RecipeValidationException.class,
            () -> RecipeTransaction.execute(t -> t.edit(store).addOne("b2", r -> r.startsWith("b"))));
        assertEquals(List.of("a", "b", "ab"), store.live);
        // No call at all: failed validation publishes nothing.
        assertEquals(0, store.calls);
    }

    @Test
    void aFailedCommitRestoresEveryAttemptedStore() {
        ListStore first = new ListStore("a");
        ListStore second = new ListStore("b");
        second.failing = Set.of(1);
        // first commits, then second fails on its first call. first is restored from its snapshot,
        // and the original exception comes through.
        RuntimeException failure = assertThrows(IllegalStateException.class, () -> RecipeTransaction.execute(t -> {
            t.edit(first).removeExactly("a"::equals, 1);
            t.edit(second).addOne("c", "c"::equals);
        }));
        assertSame(second.thrown.get(0), failure);
        assertEquals(List.of("a"), first.live);
        // second is back to [b] even though its failed call had published [b, c].
        assertEquals(List.of("b"), second.live);
    }

    @Test
    void aFailedRollbackIsReportedWithTheCommitFailureAsCause() {
        ListStore first = new ListStore("a");
        ListStore second = new ListStore("b");
        // first fails on its second call, which is the restore, so the rollback itself fails.
        first.failing = Set.of(2);
        second.failing = Set.of(1);
        RecipeRollbackException failure = assertThrows(RecipeRollbackException.class,
            () -> RecipeTransaction.execute(t -> {
                t.edit(first).removeExactly("a"::equals, 1);
                t.edit(second).removeExactly("b"::equals, 1);
            }));
        assertSame(second.thrown.get(0), failure.getCause());
        // The failed restore is attached to the commit failure as a suppressed exception.
        assertSame(first.thrown.get(0), failure.getCause().getSuppressed()[0]);
        // The rollback still reached the store that could be restored.
        assertEquals(List.of("b"), second.live);
    }

    @Test
    void aListChangedBehindTheEditorsBackPublishesNothing() {
        ListStore other = new ListStore("c");
        ListStore store = new ListStore("a", "b");
        assertThrows(IllegalStateException.class, () -> RecipeTransaction.execute(t -> {
            t.edit(other).removeExactly("c"::equals, 1);
            t.edit(store).removeExactly("a"::equals, 1);
            // Changing a live list after planning makes the commit's check fail before any store
            // is written, including other.
            store.live.add("z");
        }));
        assertEquals(List.of("c"), other.live);
        assertEquals(0, other.calls + store.calls);
    }

    @Test
    void developmentSkipsAFailingScopeWhileProductionStopsAtIt() {
        for (RecipeFailurePolicy policy : RecipeFailurePolicy.values()) {
            ListStore store = new ListStore("a", "b");
            AuditSession audit = new AuditSession(Arrays.asList(AuditScope.values()));
            // The first scope expects an "x" that the store lacks, the second must never run, and
            // the third replaces "a" with "A".
            RecipeRegistry registry = new RecipeRegistry(audit, policy)
                .register(AuditScope.REMOVE_MV_ENERGY_HATCH_HAND_CRAFTING,
                    context -> context.edit(store).removeExactly("x"::equals, 1))
                // Inactive without TinkerConstruct: never run.
                .register(AuditScope.REMOVE_SLIME_CENTRIFUGE_RECIPES, context -> fail())
                .register(AuditScope.MODIFY_HV_MOTOR_HAND_CRAFTING,
                    context -> context.edit(store).replaceOne("a"::equals, "A"));
            if (policy == RecipeFailurePolicy.FAIL_FAST) {
                // FAIL_FAST stops at the first scope with the scope name put in front of the store
                // message, and the later replace never runs.
                RecipeValidationException failure = assertThrows(RecipeValidationException.class, registry::run);
                assertEquals("Recipe modifier REMOVE_MV_ENERGY_HATCH_HAND_CRAFTING: store: expected 1 matches,"
                    + " observed 0", failure.getMessage());
                assertEquals(List.of("a", "b"), store.live);
                continue;
            }
            registry.run();
            // The other policy skips the failing scope and still applies the replace.
            assertEquals(List.of("A", "b"), store.live);
            AuditReport report = audit.finish();
            assertEquals(AuditStatus.FAILED, report.result("REMOVE_MV_ENERGY_HATCH_HAND_CRAFTING").status());
            assertTrue(report.result("MODIFY_HV_MOTOR_HAND_CRAFTING").accepted());
            // A scope that was never run is still reported as accepted.
            assertTrue(report.result("REMOVE_SLIME_CENTRIFUGE_RECIPES").accepted());
        }
    }
}
