package pl.garbenia.gtnhextranerf.audit;

import java.util.Objects;

/// An open audit scope for one definition, owned by the thread that opened it.
public final class AuditHandle implements AutoCloseable {

    final AuditSession session;
    final AuditDefinition definition;
    final Thread owner;
    final long started;
    long nestedNanos;
    int modified;
    int added;
    int removed;
    AuditStatus outcome;
    String reason;
    boolean closed;

    AuditHandle(AuditSession session, AuditDefinition definition, long started) {
        this.session = session;
        this.definition = definition;
        this.started = started;
        // The owner is whichever thread constructs the handle, so it must be created on the thread
        // that will use it.
        this.owner = Thread.currentThread();
    }

    public void record(AuditCounts changes) {
        Objects.requireNonNull(changes, "changes");
        // The counts are passed straight to the session; this class adds nothing itself.
        session.record(this, changes.modified(), changes.added(), changes.removed());
    }

    public void recipeModified() {
        session.record(this, 1, 0, 0);
    }

    public void recipeAdded() {
        session.record(this, 0, 1, 0);
    }

    public void recipeRemoved() {
        session.record(this, 0, 0, 1);
    }

    /// Marks this execution as skipped; a non-blank reason is required.
    public void skip(String reason) {
        // A reason made only of whitespace is rejected, as well as null or empty.
        if (reason == null || reason.trim().isEmpty()) {
            throw new IllegalArgumentException("A skipped execution needs a reason");
        }
        session.outcome(this, AuditStatus.SKIPPED, reason);
    }

    /// Explicitly records success.
    public void success() {
        session.outcome(this, AuditStatus.SUCCESS, null);
    }

    /// Records failure with the throwable's class name and message.
    public void failure(Throwable failure) {
        Objects.requireNonNull(failure, "failure");
        // A null message produces text such as "java.lang.IllegalStateException: null".
        session.outcome(this, AuditStatus.FAILED, failure.getClass().getName() + ": " + failure.getMessage());
    }

    @Override
    public void close() {
        // Close is handed to the session, so the handle can be used in try-with-resources.
        session.close(this);
    }
}
