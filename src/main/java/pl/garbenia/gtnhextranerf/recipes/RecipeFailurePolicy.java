package pl.garbenia.gtnhextranerf.recipes;

/** How registration continues after a modifier reports invalid recipe data. */
public enum RecipeFailurePolicy {
    /**
     * Abort registration on the first invalid recipe data.
     */
    FAIL_FAST,
    /**
     * Skip the failing scope and continue with the other recipe changes.
     */
    CONTINUE_ON_VALIDATION_FAILURE
}
