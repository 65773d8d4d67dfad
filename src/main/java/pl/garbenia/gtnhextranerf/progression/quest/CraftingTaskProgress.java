/*
 * Declares a lookup of combined progress, as an int array, for one questing UUID.
 */
package pl.garbenia.gtnhextranerf.progression.quest;

import java.util.UUID;

public interface CraftingTaskProgress {
    int[] gtnhextranerf$getCombinedProgress(UUID questingUuid);
}
