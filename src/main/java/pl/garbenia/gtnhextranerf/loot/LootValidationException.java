package pl.garbenia.gtnhextranerf.loot;

/** Load-time loot rejection; development mode recovers from it after rolling the tables back. */
public final class LootValidationException extends IllegalStateException {

    /**
     * Extends IllegalStateException, so LootPatchRunner catches it as a RuntimeException.
     */
    public LootValidationException(String message) {
        super(message);
    }
}
