/*
 * Modifiers get editors through edit, one per store object, kept in first-use order. execute runs
 * the modifier, then checks that no editor's store changed in the meantime. It then commits the
 * editors in that order and sums their counts into one Result. If a commit fails, the attempted
 * editors are rolled back newest first. Rollback errors are attached as suppressed exceptions and
 * reported as RecipeRollbackException; otherwise the original failure is rethrown.
 */
package pl.garbenia.gtnhextranerf.recipes;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Plans changes over independent copies of every registry it touches, then
 * publishes those copies as one commit on the calling thread.
 *
 * <p>A planning/validation failure commits nothing; a failure while
 * publishing restores the already attempted registries.
 */
public final class RecipeTransaction {

    private final Map<RecipeStore<?>, RecipeEditor<?>> editors = new IdentityHashMap<>();
    private final List<RecipeEditor<?>> ordered = new ArrayList<>();

    private RecipeTransaction() {}

    public static Result execute(Consumer<RecipeTransaction> modifier) {
        RecipeTransaction transaction = new RecipeTransaction();
        // An exception from the modifier escapes before any commit, leaving every store untouched.
        modifier.accept(transaction);
        // Every store is checked before the first commit, so an outside change aborts the
        // transaction without writing anything.
        for (RecipeEditor<?> editor : transaction.ordered) editor.validateUnchanged();
        List<RecipeEditor<?>> attempted = new ArrayList<>();
        try {
            for (RecipeEditor<?> editor : transaction.ordered) {
                // The editor is recorded before its commit, so the store of the editor that fails
                // is restored as well.
                attempted.add(editor);
                editor.commit();
            }
        } catch (RuntimeException failure) {
            boolean rollbackFailed = false;
            // Undoing the latest commit first reverses the order of publishing. Every rollback is
            // attempted even when an earlier one throws.
            for (int index = attempted.size() - 1; index >= 0; index--) {
                try {
                    attempted.get(index).rollback();
                } catch (RuntimeException rollbackFailure) {
                    failure.addSuppressed(rollbackFailure);
                    rollbackFailed = true;
                }
            }
            if (rollbackFailed) {
                throw new RecipeRollbackException(failure);
            }
            throw failure;
        }
        int added = 0;
        int modified = 0;
        int removed = 0;
        // Editors that made no edits contribute zeros, so the totals equal the sum of the real
        // edits.
        for (RecipeEditor<?> editor : transaction.ordered) {
            Result result = editor.result();
            added += result.added();
            modified += result.modified();
            removed += result.removed();
        }
        return new Result(added, modified, removed);
    }

    @SuppressWarnings("unchecked")
    public <T> RecipeEditor<T> edit(RecipeStore<T> store) {
        // Keyed by identity, so two equal but distinct store objects get separate editors.
        RecipeEditor<?> existing = editors.get(store);
        if (existing == null) {
            existing = new RecipeEditor<>(store);
            editors.put(store, existing);
            ordered.add(existing);
        }
        // The cast holds because the editor was created for this same store object and therefore
        // for its T.
        return (RecipeEditor<T>) existing;
    }

    /**
     * Immutable counts of added, modified and removed recipes, either for one editor or summed
     * across a transaction.
     */
    public static final class Result {
        private final int added;
        private final int modified;
        private final int removed;

        Result(int added, int modified, int removed) {
            this.added = added;
            this.modified = modified;
            this.removed = removed;
        }

        public int added() {
            return added;
        }

        public int modified() {
            return modified;
        }

        public int removed() {
            return removed;
        }
    }
}
