/*
 * Finishes the audit once per test class, after the development start, and keeps its report so
 * tests can check scopes.
 */
package pl.garbenia.gtnhextranerf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditReport;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

/** A development host whose tests read the start's audit report. */
public abstract class AuditedHost extends DevelopmentHost {

    protected static AuditReport report;

    /**
     * JUnit runs a superclass's BeforeAll methods first, so the server is already up when the
     * audit finishes.
     */
    @BeforeAll
    static void finishAudit() {
        report = AuditManager.finish();
    }

    protected static void assertAccepted(AuditScope... scopes) {
        for (AuditScope scope : scopes) assertTrue(report.result(scope.id()).accepted(), scope.id());
    }
}
