package pl.garbenia.gtnhextranerf.recipes;

/** A unit of recipe mutation registered with {@link RecipeRegistry}. */
@FunctionalInterface
public interface RecipeModifier {
    /**
     * Runs inside one transaction. A RecipeValidationException thrown here discards every edit it
     * planned.
     */
    void modify(RecipeContext context);
}
