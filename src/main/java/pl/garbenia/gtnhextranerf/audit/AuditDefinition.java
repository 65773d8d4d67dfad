package pl.garbenia.gtnhextranerf.audit;

/// Declares how the changes recorded for a rule are judged.
public interface AuditDefinition {

    /// Identifier used by reports.
    String id();

    /// The current expectation for this rule.
    AuditExpectation expectation();

    /// For inactive definitions no expectation is judged.
    default boolean isActive() {
        // Inactive definitions are still rejected if any run failed.
        return true;
    }
}
