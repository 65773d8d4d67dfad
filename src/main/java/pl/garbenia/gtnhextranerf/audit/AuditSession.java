/*
 * Collects per-definition audit statistics while work runs inside nested, per-thread scopes. open
 * pushes an AuditHandle onto the calling thread's stack, and record and outcome update that
 * handle. close pops it and folds its counts, self time and outcome into the definition's
 * Accumulator. Each of these updates requires the handle to be the top of its owning thread's
 * stack, so scopes nest strictly. finish builds an AuditReport once no scope is open; open,
 * current, record, outcome, close and finish all synchronize on the session.
 */
package pl.garbenia.gtnhextranerf.audit;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.LongSupplier;

public final class AuditSession {

    /**
     * Copied from the constructor argument; its order becomes the order of results in the report.
     */
    private final List<AuditDefinition> definitions;
    /**
     * Keyed by object identity, so open accepts only the exact definition instances given to the
     * constructor; finish clears it.
     */
    private final Map<AuditDefinition, Accumulator> statistics = new IdentityHashMap<>();
    /**
     * Holds one stack per thread that has opened a scope; entries stay, possibly empty, until
     * finish clears them.
     */
    private final Map<Thread, Deque<AuditHandle>> stacks = new LinkedHashMap<>();
    /**
     * Read at open and close; the difference between the two readings is added to the nanos
     * totals.
     */
    private final LongSupplier clock;
    /**
     * Null until finish; once set, open throws and finish returns this same report.
     */
    private AuditReport report;

    public AuditSession(Collection<? extends AuditDefinition> definitions) {
        this(definitions, System::nanoTime);
    }

    public AuditSession(Collection<? extends AuditDefinition> definitions, LongSupplier clock) {
        this.clock = Objects.requireNonNull(clock, "clock");
        this.definitions = new ArrayList<>(definitions);
        Set<String> ids = new HashSet<>();
        for (AuditDefinition definition : this.definitions) {
            // A null id throws NullPointerException, and a repeated id throws
            // IllegalArgumentException, for example two definitions that both return the id X.
            if (!ids.add(Objects.requireNonNull(definition.id(), "Audit id"))) {
                throw new IllegalArgumentException("Duplicate audit id: " + definition.id());
            }
            statistics.put(definition, new Accumulator());
        }
    }

    public synchronized AuditHandle open(AuditDefinition definition) {
        if (report != null) {
            throw new IllegalStateException("Audit session is finished");
        }
        if (!statistics.containsKey(definition)) {
            throw new IllegalArgumentException("Definition does not belong to this session");
        }
        // The start time is taken before the push, and the new handle becomes current for this
        // thread at once.
        AuditHandle handle = new AuditHandle(this, definition, clock.getAsLong());
        stacks.computeIfAbsent(Thread.currentThread(), ignored -> new ArrayDeque<>())
                .push(handle);
        return handle;
    }

    public synchronized AuditHandle current() {
        Deque<AuditHandle> stack = stacks.get(Thread.currentThread());
        if (stack == null || stack.isEmpty()) {
            throw new IllegalStateException("No active audit scope");
        }
        return stack.peek();
    }

    public void run(AuditDefinition definition, Consumer<AuditHandle> action) {
        Objects.requireNonNull(action, "action");
        auditResult(
                definition, handle -> {
                    action.accept(handle);
                    return null;
                });
    }

    /**
     * Opens a scope, runs the action and marks success only if the action left no outcome, so a
     * skip or failure set inside the action stands.
     */
    public <T> T auditResult(AuditDefinition definition, Function<AuditHandle, T> action) {
        Objects.requireNonNull(action, "action");
        try (AuditHandle handle = open(definition)) {
            try {
                T result = action.apply(handle);
                if (handle.outcome == null) {
                    handle.success();
                }
                return result;
            } catch (RuntimeException | Error failure) {
                try {
                    handle.failure(failure);
                } catch (RuntimeException | Error recordingFailure) {
                    // If recording throws, that error is attached as suppressed unless it is the
                    // same object, and the original failure is rethrown either way.
                    if (recordingFailure != failure) {
                        failure.addSuppressed(recordingFailure);
                    }
                }
                throw failure;
            }
        }
    }

    private void requireCurrent(AuditHandle handle) {
        // current() throws on an empty stack, so a handle whose stack has drained also fails here;
        // the lock is reentrant, so the nested synchronized call is allowed.
        if (handle.closed || handle.owner != Thread.currentThread() || current() != handle) {
            throw new IllegalStateException(
                    "Audit handle must be active, current and used by its owning thread");
        }
    }

    synchronized void record(AuditHandle handle, int modified, int added, int removed) {
        requireCurrent(handle);
        if (handle.outcome != null) {
            throw new IllegalStateException("Audit outcome already set");
        }
        // All three sums are computed before any field is written, so an ArithmeticException on
        // overflow, such as modified at Integer.MAX_VALUE plus 1, leaves the handle unchanged.
        int nextModified = Math.addExact(handle.modified, modified);
        int nextAdded = Math.addExact(handle.added, added);
        int nextRemoved = Math.addExact(handle.removed, removed);
        handle.modified = nextModified;
        handle.added = nextAdded;
        handle.removed = nextRemoved;
    }

    synchronized void outcome(AuditHandle handle, AuditStatus status, String reason) {
        requireCurrent(handle);
        // Once set, an outcome may only be replaced by FAILED: SUCCESS then FAILED is accepted,
        // but FAILED then SUCCESS throws.
        if (handle.outcome != null && status != AuditStatus.FAILED) {
            throw new IllegalStateException("Audit outcome already set");
        }
        handle.outcome = status;
        handle.reason = reason;
    }

    synchronized void close(AuditHandle handle) {
        requireCurrent(handle);
        // Clamped at zero in case the clock reports a value earlier than the start.
        long elapsed = Math.max(0L, clock.getAsLong() - handle.started);
        Deque<AuditHandle> stack = stacks.get(handle.owner);
        if (handle.outcome == null) {
            handle.outcome = AuditStatus.FAILED;
            handle.reason = "Execution closed without an explicit outcome";
        }
        Accumulator value = statistics.get(handle.definition);
        // Totals are computed before the pop, so an overflow throws with both the stack and the
        // accumulator untouched.
        int nextModified = Math.addExact(value.modified, handle.modified);
        int nextAdded = Math.addExact(value.added, handle.added);
        int nextRemoved = Math.addExact(value.removed, handle.removed);
        stack.pop();
        // The parent is charged the child's full elapsed time as nested time: with a 10 ms parent
        // and a 4 ms child, the parent adds 6 ms and the child 4 ms.
        if (!stack.isEmpty()) {
            stack.peek().nestedNanos += elapsed;
        }
        value.modified = nextModified;
        value.added = nextAdded;
        value.removed = nextRemoved;
        value.nanos += Math.max(0L, elapsed - handle.nestedNanos);
        if (handle.outcome == AuditStatus.SUCCESS) {
            value.successes++;
        } else if (handle.outcome == AuditStatus.SKIPPED) {
            value.skips++;
            value.diagnostics.add(handle.reason);
        } else {
            value.failures++;
            value.diagnostics.add(handle.reason);
        }
        handle.closed = true;
    }

    public synchronized AuditReport finish() {
        if (report != null) {
            return report;
        }
        // Checks the stacks of every thread, not only the caller's.
        if (stacks.values().stream().anyMatch(stack -> !stack.isEmpty())) {
            throw new IllegalStateException("Cannot finish audit with active scopes");
        }
        List<AuditResult> results = new ArrayList<>();
        for (AuditDefinition definition : definitions) {
            Accumulator value = statistics.get(definition);
            results.add(new AuditResult(
                    definition,
                    new AuditCounts(value.modified, value.added, value.removed),
                    value.successes,
                    value.failures,
                    value.skips,
                    value.nanos,
                    value.diagnostics));
        }
        report = new AuditReport(results);
        // After clearing, the session can only return the cached report.
        statistics.clear();
        stacks.clear();
        return report;
    }

    private static final class Accumulator {

        int modified;
        int added;
        int removed;
        int successes;
        int failures;
        int skips;
        long nanos;
        final List<String> diagnostics = new ArrayList<>();
    }
}
