package pl.garbenia.gtnhextranerf.recipes;

/** Registers a group of {@link RecipeModifier}s. */
@FunctionalInterface
public interface RecipeModule {
    /**
     * Must call register before run(). Registration after that throws.
     */
    void register(RecipeRegistry registry);
}
