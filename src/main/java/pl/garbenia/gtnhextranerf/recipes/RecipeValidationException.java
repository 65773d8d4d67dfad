package pl.garbenia.gtnhextranerf.recipes;

/**
 * A registry check failed at startup. CommonProxy lets development continue past it, while
 * production stops with the integrity failure.
 */
public class RecipeValidationException extends RuntimeException {

    public RecipeValidationException(String message) {
        super(message);
    }

    public RecipeValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
