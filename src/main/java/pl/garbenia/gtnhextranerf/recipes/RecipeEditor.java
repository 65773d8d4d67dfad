/*
 * Plans edits on a working list copied from one store's snapshot, and keeps that snapshot for
 * rollback and change detection. RecipeTransaction creates each editor and lets modifiers call the
 * public methods. It then calls validateUnchanged and commit, and calls rollback on failure.
 * Recipes are compared by identity throughout. An identity map of list positions is built lazily,
 * dropped after removals, and patched in place after replacements and additions.
 */
package pl.garbenia.gtnhextranerf.recipes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Exact-count operations on an in-memory copy of one recipe store.
 *
 * <p>Every selection fails unless the predicate matches exactly the expected
 * number of recipes.
 */
public final class RecipeEditor<T> {

    private final RecipeStore<T> store;
    private final List<T> original;
    private final List<T> recipes;
    /**
     * Maps each recipe object to its index in recipes. A value of -1 marks an object that occurs
     * more than once, and null means the map must be rebuilt before use.
     */
    private Map<T, Integer> positions;
    /**
     * Counters of successful edits. commit writes back only when their sum is positive, and result
     * reports them.
     */
    private int added;
    private int modified;
    private int removed;

    RecipeEditor(RecipeStore<T> store) {
        this.store = store;
        this.original = new ArrayList<>(store.snapshot());
        this.recipes = new ArrayList<>(original);
    }

    public void removeExactly(Predicate<T> selector, int expectedCount) {
        List<T> matches = selectExactly(selector, expectedCount);
        // Removal goes by object identity, so only the selected objects leave, never distinct
        // recipes that merely compare equal to them.
        Set<T> identities = Collections.newSetFromMap(new IdentityHashMap<>());
        identities.addAll(matches);
        recipes.removeIf(identities::contains);
        // Removal shifts indices, so the position map is discarded and rebuilt on next use.
        positions = null;
        removed += matches.size();
    }

    public T requireExactlyOne(Predicate<T> selector) {
        return selectExactly(selector, 1).get(0);
    }

    public void expectExactly(Predicate<T> selector, int expectedCount) {
        selectExactly(selector, expectedCount);
    }

    public void retainExactly(
        Predicate<T> scope, Predicate<T> retained, int expectedRetained, int expectedRemoved) {
        // The retained check runs first, so a wrong retained count throws before anything is
        // removed. For example, a scope of 5 recipes with 2 retained needs expectedRetained 2 and
        // expectedRemoved 3.
        expectExactly(scope.and(retained), expectedRetained);
        removeExactly(scope.and(retained.negate()), expectedRemoved);
    }

    public void replaceOne(Predicate<T> selector, T replacement) {
        replaceKnownOne(requireExactlyOne(selector), replacement);
    }

    public void replaceKnownOne(T target, T replacement) {
        Map<T, Integer> knownPositions = positions();
        Integer index = knownPositions.get(target);
        // A missing target, or one stored as -1 because it occurs more than once, has no single
        // index to overwrite.
        if (index == null || index < 0) {
            throw new RecipeValidationException(store.name() + ": expected one occurrence of the known recipe");
        }
        requireUnregistered(replacement);
        recipes.set(index, replacement);
        // Patching the map in place keeps it valid without a rebuild, because no other index
        // moves.
        knownPositions.remove(target);
        knownPositions.put(replacement, index);
        modified++;
    }

    public void addOne(T recipe, Predicate<T> signature) {
        requireUnregistered(recipe);
        // The signature must match the new recipe and nothing already present, so an addition
        // cannot duplicate an existing recipe of the same shape.
        if (!signature.test(recipe)) {
            throw new RecipeValidationException(store.name() + ": invalid addition signature");
        }
        selectExactly(signature, 0);
        recipes.add(recipe);
        // positions is non-null here because requireUnregistered built it; the new recipe takes
        // the last index.
        positions.put(recipe, recipes.size() - 1);
        added++;
    }

    private void requireUnregistered(T recipe) {
        Objects.requireNonNull(recipe, "Recipe cannot be null");
        if (positions().containsKey(recipe)) {
            throw new RecipeValidationException(store.name() + ": recipe is already registered");
        }
    }

    private Map<T, Integer> positions() {
        if (positions == null) {
            positions = new IdentityHashMap<>();
            for (int index = 0; index < recipes.size(); index++) {
                T recipe = recipes.get(index);
                // On a second occurrence the stored index is overwritten with -1, and later
                // occurrences keep it at -1.
                if (positions.putIfAbsent(recipe, index) != null) {
                    positions.put(recipe, -1);
                }
            }
        }
        return positions;
    }

    private List<T> selectExactly(Predicate<T> selector, int expected) {
        if (expected < 0) throw new IllegalArgumentException("Expected count cannot be negative");
        List<T> matches = recipes.stream()
            .filter(selector)
            .collect(Collectors.toList());
        if (matches.size() != expected) {
            throw new RecipeValidationException(
                store.name() + ": expected " + expected + " matches, observed " + matches.size());
        }
        return matches;
    }

    void commit() {
        // An editor with no edits leaves its store unwritten; the store receives a fresh copy
        // rather than the working list.
        if (added + modified + removed > 0) store.replaceAll(new ArrayList<>(recipes));
    }

    void rollback() {
        // Writes back the construction-time snapshot, undoing whatever commit wrote.
        store.replaceAll(new ArrayList<>(original));
    }

    void validateUnchanged() {
        // Compares by identity and order against the construction snapshot, so any addition,
        // removal, reordering or swap made elsewhere before commit aborts the transaction.
        List<T> current = store.snapshot();
        if (current.size() != original.size()) {
            throw new IllegalStateException(store.name() + ": registry changed during planning");
        }
        for (int index = 0; index < original.size(); index++) {
            if (current.get(index) != original.get(index)) {
                throw new IllegalStateException(store.name() + ": registry changed during planning");
            }
        }
    }

    RecipeTransaction.Result result() {
        return new RecipeTransaction.Result(added, modified, removed);
    }
}
