/*
 * Immutable triple of non-negative modified, added and removed counts, with ZERO as the starting
 * value for sums. Sums are built with plus, which returns a new instance and never changes either
 * operand.
 */
package pl.garbenia.gtnhextranerf.audit;

public final class AuditCounts {

    public static final AuditCounts ZERO = new AuditCounts(0, 0, 0);

    private final int modified;
    private final int added;
    private final int removed;

    public AuditCounts(int modified, int added, int removed) {
        // Negatives are rejected here, so every instance holds values of zero or more, including
        // any result of plus.
        if (modified < 0 || added < 0 || removed < 0) throw new IllegalArgumentException("Audit counts cannot be negative");
        this.modified = modified;
        this.added = added;
        this.removed = removed;
    }

    public int modified() { return modified; }

    public int added() { return added; }

    public int removed() { return removed; }

    /**
     * Adds component by component; Math.addExact throws ArithmeticException instead of wrapping,
     * so Integer.MAX_VALUE modified plus 1 fails rather than going negative.
     */
    public AuditCounts plus(AuditCounts other) {
        return new AuditCounts(
            Math.addExact(modified, other.modified),
            Math.addExact(added, other.added),
            Math.addExact(removed, other.removed)
        );
    }

    @Override
    public String toString() {
        return "modified=" + modified + ", added=" + added + ", removed=" + removed;
    }
}
