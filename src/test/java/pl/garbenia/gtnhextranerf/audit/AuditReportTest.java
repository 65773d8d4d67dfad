/*
 * Drives an AuditSession over five hand-made definitions and checks the report it finishes with:
 * each scope's status and acceptance, the one-line summary and the failure report. A second test
 * feeds AuditCounts, given as modified, added and removed, to each expectation kind to show which
 * counts it accepts.
 */
package pl.garbenia.gtnhextranerf.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class AuditReportTest {

    /**
     * A minimal AuditDefinition: the session needs only an id, an expectation and whether the
     * scope is active.
     */
    private record Rule(String id, AuditExpectation expectation, boolean isActive) implements AuditDefinition {}

    private static final AuditExpectation ONE_MODIFIED = AuditExpectation.exact().modified(1).build();

    @Test
    void acceptanceNeedsASuccessfulRunOfEachActiveScope() {
        Rule done = new Rule("done", ONE_MODIFIED, true);
        Rule idle = new Rule("idle", ONE_MODIFIED, false);
        // Inactive like idle, but it is run and its action throws, so it must not count as an
        // accepted skip.
        Rule broken = new Rule("broken", ONE_MODIFIED, false);
        Rule missing = new Rule("missing", ONE_MODIFIED, true);
        // Expects all counts to be zero; it is active and its action skips it, so it ends up
        // SKIPPED rather than passing on zero counts.
        Rule skipped = new Rule("skipped", AuditExpectation.exact().build(), true);
        AuditSession session = new AuditSession(List.of(done, idle, broken, missing, skipped));
        session.run(done, AuditHandle::recipeModified);
        // The action's exception reaches the caller, and the session still records the scope as
        // FAILED.
        assertThrows(IllegalStateException.class, () -> session.run(broken, handle -> {
            throw new IllegalStateException("no data");
        }));
        session.run(skipped, handle -> handle.skip("not today"));
        AuditReport report = session.finish();

        assertTrue(report.result("done").accepted());
        // An inactive scope is accepted without runs, but not after a failed one.
        assertEquals(AuditStatus.SKIPPED, report.result("idle").status());
        assertTrue(report.result("idle").accepted());
        assertEquals(AuditStatus.FAILED, report.result("broken").status());
        assertEquals(AuditStatus.NOT_RUN, report.result("missing").status());
        // An active scope passes only through a successful run: never running it (missing) or
        // skipping it (skipped) both leave it unaccepted.
        assertFalse(report.result("missing").accepted() || report.result("skipped").accepted());
        // Worked counts: modified=1 comes from done alone; the one failed scope is broken; the two
        // skipped are idle and skipped; the one not run is missing.
        assertTrue(report.summary().startsWith("[Extra Nerf] Audit FAILED: observed modified=1, added=0, removed=0;"
            + " failed scopes=1, skipped scopes=2, not run=1;"), report.summary());
        // The regex cuts each line after its first comma or after " inactive;", so only status and
        // expectation kind are compared. The exception text and the skip reason follow their
        // scopes as indented lines.
        assertEquals(List.of("GTNH Extra Nerf integrity check failed:", "- broken: FAILED; expected inactive;",
            "  java.lang.IllegalStateException: no data", "- missing: NOT_RUN; expected exactly modified=1,",
            "- skipped: SKIPPED; expected exactly modified=0,", "  not today"),
            report.failureReport().lines().map(line -> line.replaceAll("(,| inactive;).*", "$1")).toList());
    }

    @Test
    void expectationKindsJudgeTheirCounts() {
        AuditExpectation exact = AuditExpectation.exact().modified(1).removed(7).build();
        // exact needs every count to match, and counts it was not given must be zero: (1, 1, 7)
        // fails only on added.
        assertTrue(exact.accepts(new AuditCounts(1, 0, 7)));
        assertFalse(exact.accepts(new AuditCounts(1, 1, 7)));
        // atLeastModified looks only at modified: 3 passes whatever the added and removed counts
        // are, while 2 fails.
        assertTrue(AuditExpectation.atLeastModified(3).accepts(new AuditCounts(3, 5, 2)));
        assertFalse(AuditExpectation.atLeastModified(3).accepts(new AuditCounts(2, 0, 0)));
        AuditExpectation perModification = AuditExpectation.addedPerModification();
        // addedPerModification needs added equal to modified: (4, 4, 0) passes; zero modifications
        // fail, and so does (2, 2, 1) with a removal.
        assertTrue(perModification.accepts(new AuditCounts(4, 4, 0)));
        assertFalse(perModification.accepts(new AuditCounts(0, 0, 0)));
        assertFalse(perModification.accepts(new AuditCounts(2, 2, 1)));
        // atLeastRemoved(1) accepts two removals, but not when something was also added or when
        // nothing was removed.
        assertTrue(AuditExpectation.atLeastRemoved(1).accepts(new AuditCounts(0, 0, 2)));
        assertFalse(AuditExpectation.atLeastRemoved(1).accepts(new AuditCounts(0, 1, 2)));
        assertFalse(AuditExpectation.atLeastRemoved(1).accepts(new AuditCounts(0, 0, 0)));
    }
}
