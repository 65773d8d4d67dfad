package pl.garbenia.gtnhextranerf.recipes;

/**
 * Raised when restoring a partially-applied transaction itself fails.
 *
 * <p>The original mutation failure remains the cause, while rollback failures
 * are attached to it as suppressed throwables.
 */
public final class RecipeRollbackException extends RuntimeException {
    /**
     * RecipeTransaction.execute throws this when any rollback failed, so stores may hold a mix of
     * committed and restored lists.
     */
    public RecipeRollbackException(RuntimeException cause) {
        super(
            "Recipe transaction failed and its registries could not be restored",
            cause);
    }
}
