package pl.garbenia.gtnhextranerf.recipes;

import java.util.List;

/**
 * A named recipe list that can be snapshotted and replaced as a whole.
 */
public interface RecipeStore<T> {
    String name();

    /**
     * Editors compare entries by reference and position, so this must return the current instances
     * in order.
     */
    List<T> snapshot();

    /**
     * Receives a new list on every call.
     */
    void replaceAll(List<T> recipes);
}
