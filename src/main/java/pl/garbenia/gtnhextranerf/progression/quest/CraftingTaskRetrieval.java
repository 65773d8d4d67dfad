/*
 * Presents a crafting task as a retrieval task. The constructor copies the crafting task's
 * required items and matching flags into this task. Completion reads and writes go to the wrapped
 * task. When built as a view, progress is read from the wrapped task's combined progress rather
 * than from this task's own.
 */
package pl.garbenia.gtnhextranerf.progression.quest;

import bq_standard.tasks.TaskCrafting;
import bq_standard.tasks.TaskRetrieval;

import java.util.UUID;

public final class CraftingTaskRetrieval extends TaskRetrieval {

    private final TaskCrafting original;
    private final boolean view;

    public CraftingTaskRetrieval(TaskCrafting original, boolean view) {
        this.original = original;
        this.view = view;
        requiredItems.addAll(original.requiredItems);
        partialMatch = original.partialMatch;
        ignoreNBT = original.ignoreNBT;
    }

    public boolean isComplete(UUID uuid) {
        return original.isComplete(uuid);
    }

    public void setComplete(UUID uuid) {
        original.setComplete(uuid);
    }

    @Override
    public int[] getUsersProgress(UUID uuid) {
        // The cast requires the wrapped task to implement CraftingTaskProgress; otherwise a
        // ClassCastException is thrown.
        if (view) return ((CraftingTaskProgress) original).gtnhextranerf$getCombinedProgress(uuid);
        else return super.getUsersProgress(uuid);
    }
}
