/*
 * Builds the predicates that decide whether a rule's AuditCounts are acceptable, each paired with
 * a describe text kept in reports. The static factories return anonymous implementations that
 * capture their arguments. exact() hands out a mutable ExactBuilder, and its build() freezes the
 * current values into an AuditCounts, so setter calls after build() do not change an expectation
 * already built.
 */
package pl.garbenia.gtnhextranerf.audit;

/// The invariant enforced for one rule.
public interface AuditExpectation {

    boolean accepts(AuditCounts counts);

    /// Human-readable form preserved in the audit report.
    String describe();

    static ExactBuilder exact() {
        return new ExactBuilder();
    }

    static AuditExpectation atLeastModified(int minimum) {
        if (minimum < 0) throw new IllegalArgumentException("Minimum cannot be negative");
        return new AuditExpectation() {

            @Override
            public boolean accepts(AuditCounts counts) {
                // Only the modified count is checked, so 3 modified, 5 added and 2 removed pass a
                // minimum of 3.
                return counts.modified() >= minimum;
            }

            @Override
            public String describe() {
                return "at least " + minimum + " modified; added/removed unrestricted";
            }
        };
    }

    static AuditExpectation addedPerModification() {
        return new AuditExpectation() {

            @Override
            public boolean accepts(AuditCounts counts) {
                // Added must equal modified and nothing may be removed: 2 modified with 2 added
                // passes, 2 with 3 added fails, and all-zero counts fail because modified must be
                // positive.
                return counts.modified() > 0 && counts.added() == counts.modified() && counts.removed() == 0;
            }

            @Override
            public String describe() {
                return "at least one modified, one added per modification, zero removed";
            }
        };
    }

    static AuditExpectation atLeastRemoved(int minimum) {
        if (minimum < 0) throw new IllegalArgumentException("Minimum cannot be negative");
        return new AuditExpectation() {

            @Override
            public boolean accepts(AuditCounts counts) {
                // Any added or modified count fails even when removals meet the minimum; with a
                // minimum of 0 only zero added and zero modified are required.
                return counts.removed() >= minimum && counts.added() == 0 && counts.modified() == 0;
            }

            @Override
            public String describe() {
                return "at least " + minimum + " removed, zero added/modified";
            }
        };
    }

    final class ExactBuilder {

        /**
         * Fields start at zero, so a component never set is expected to be exactly zero.
         */
        private int modified;
        private int added;
        private int removed;

        private ExactBuilder() {}

        public ExactBuilder modified(int value) {
            this.modified = value;
            return this;
        }

        public ExactBuilder added(int value) {
            this.added = value;
            return this;
        }

        public ExactBuilder removed(int value) {
            this.removed = value;
            return this;
        }

        public AuditExpectation build() {
            // Negative values are caught only here, by the AuditCounts constructor, not by the
            // setters.
            AuditCounts expected = new AuditCounts(modified, added, removed);
            return new AuditExpectation() {

                @Override
                public boolean accepts(AuditCounts actual) {
                    // All three components must match; 1 modified, 0 added, 0 removed fails an
                    // expectation of 1, 1, 0.
                    return actual.modified() == expected.modified()
                        && actual.added() == expected.added()
                        && actual.removed() == expected.removed();
                }

                @Override
                public String describe() {
                    return "exactly " + expected;
                }
            };
        }
    }
}
