/*
 * Collects one modifier per audit scope, either directly or through modules, and runs the set
 * once. Each active scope runs inside the audit session with a fresh RecipeContext over its own
 * transaction. The transaction's totals are recorded as that scope's audit counts. Under the
 * failure policy, a RecipeValidationException either aborts the run, wrapped with the scope name,
 * or drops that scope while the remaining scopes proceed.
 */
package pl.garbenia.gtnhextranerf.recipes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import pl.garbenia.gtnhextranerf.audit.AuditCounts;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.audit.AuditSession;

/**
 * Runs the registered modifiers in registration order, each in its own
 * transaction. A scope is run or skipped as one unit.
 */
public final class RecipeRegistry {

    private final Map<AuditScope, RecipeModifier> modifiers = new LinkedHashMap<>();
    /**
     * Set by run; from then on, registration and a second run both throw IllegalStateException.
     */
    private boolean started;
    private final AuditSession audit;
    private final RecipeFailurePolicy failurePolicy;

    public RecipeRegistry(AuditSession audit, RecipeFailurePolicy failurePolicy) {
        this.audit = Objects.requireNonNull(audit, "audit");
        this.failurePolicy = Objects.requireNonNull(failurePolicy, "failurePolicy");
    }

    public RecipeRegistry register(RecipeModule module) {
        Objects.requireNonNull(module, "module").register(this);
        return this;
    }

    public RecipeRegistry register(AuditScope scope, RecipeModifier modifier) {
        if (started) throw new IllegalStateException("Recipe registry has already started");
        Objects.requireNonNull(scope, "scope");
        Objects.requireNonNull(modifier, "modifier");
        if (modifiers.containsKey(scope)) {
            throw new IllegalArgumentException("Duplicate recipe modifier: " + scope);
        }
        modifiers.put(scope, modifier);
        return this;
    }

    public void run() {
        if (started) throw new IllegalStateException("Recipe registry can only run once");
        started = true;
        modifiers.forEach((scope, modifier) -> {
            // Inactive scopes are passed over without calling the audit session or opening a
            // transaction.
            if (!scope.isActive()) return;

            try {
                audit.run(scope, handle -> {
                    RecipeTransaction.Result result = RecipeTransaction.execute(
                        transaction -> modifier.modify(new RecipeContext(transaction)));
                    // AuditCounts takes modified first, then added and removed, unlike the
                    // added-first order of Result.
                    handle.record(
                        new AuditCounts(result.modified(), result.added(), result.removed()));
                });
            } catch (RecipeValidationException failure) {
                // Under CONTINUE_ON_VALIDATION_FAILURE the exception is dropped. The transaction
                // has then either committed nothing or restored the stores it attempted. Other
                // exception types, including RecipeRollbackException, propagate under either
                // policy.
                if (failurePolicy == RecipeFailurePolicy.FAIL_FAST) {
                    throw new RecipeValidationException(
                        "Recipe modifier " + scope + ": " + failure.getMessage(),
                        failure);
                }
            }
        });
    }
}
