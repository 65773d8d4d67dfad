/*
 * Holds one process-wide AuditSession, created at class load over every AuditScope value. It
 * forwards run, auditResult and finish to that session unchanged, so all callers share the same
 * session state.
 */
package pl.garbenia.gtnhextranerf.audit;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Function;

/// The global entry point to the single audit session covering all scopes.
public final class AuditManager {

    private static final AuditSession SESSION = new AuditSession(Arrays.asList(AuditScope.values()));

    private AuditManager() {}

    public static AuditSession session() {
        return SESSION;
    }

    public static void run(AuditScope scope, Consumer<AuditHandle> action) {
        SESSION.run(scope, action);
    }

    public static <T> T auditResult(AuditScope scope, Function<AuditHandle, T> action) {
        return SESSION.auditResult(scope, action);
    }

    public static AuditReport finish() {
        return SESSION.finish();
    }
}
