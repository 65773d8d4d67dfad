/*
 * Freezes the outcome for one audit definition: its counts, run tallies, exclusive time and
 * diagnostics. The acceptance verdict is computed once in the constructor. status then maps these
 * stored values to a single AuditStatus for reports.
 */
package pl.garbenia.gtnhextranerf.audit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AuditResult {

    private final String id;
    private final String expectation;
    private final boolean active;
    private final boolean accepted;
    private final AuditCounts counts;
    private final int successfulRuns;
    private final int failedRuns;
    private final int skippedRuns;
    private final long exclusiveNanos;
    private final List<String> diagnostics;

    AuditResult(
        AuditDefinition definition,
        AuditCounts counts,
        int successfulRuns,
        int failedRuns,
        int skippedRuns,
        long exclusiveNanos,
        List<String> diagnostics
    ) {
        this.id = definition.id();
        this.active = definition.isActive();
        // The expectation is read only for active definitions; inactive ones get the text
        // inactive, and their counts are never judged.
        AuditExpectation contract = active ? definition.expectation() : null;
        this.expectation = active ? contract.describe() : "inactive";
        this.counts = counts;
        this.successfulRuns = successfulRuns;
        this.failedRuns = failedRuns;
        this.skippedRuns = skippedRuns;
        this.exclusiveNanos = exclusiveNanos;
        this.diagnostics = Collections.unmodifiableList(new ArrayList<>(diagnostics));
        // Any failed run rejects. An active definition also needs at least one success, no skips
        // and counts the expectation accepts, so 2 successes and 1 skip are rejected even with
        // matching counts.
        this.accepted = failedRuns == 0 && (
            !active || (successfulRuns > 0 && skippedRuns == 0 && contract.accepts(counts))
        );
    }

    public String id() { return id; }

    public String expectation() { return expectation; }

    public boolean active() { return active; }

    public boolean accepted() { return accepted; }

    public AuditCounts counts() { return counts; }

    public int successfulRuns() { return successfulRuns; }

    public int failedRuns() { return failedRuns; }

    public int skippedRuns() { return skippedRuns; }

    public long exclusiveNanos() { return exclusiveNanos; }

    public List<String> diagnostics() { return diagnostics; }

    public AuditStatus status() {
        if (failedRuns > 0) return AuditStatus.FAILED;
        // No runs at all gives NOT_RUN when active and SKIPPED when inactive.
        if (successfulRuns + skippedRuns == 0) return active ? AuditStatus.NOT_RUN : AuditStatus.SKIPPED;
        if (skippedRuns > 0) return AuditStatus.SKIPPED;
        // Reached only with successes and no skips or failures, so a false verdict here means an
        // active definition's counts missed the expectation.
        return accepted ? AuditStatus.SUCCESS : AuditStatus.FAILED;
    }
}
