/*
 * Checks that TaskCrafting reports the crafting-or-retrieval translation key, and that the task
 * GUI it builds keeps the rectangle it was given as its transform.
 */
package pl.garbenia.gtnhextranerf.progression.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import betterquesting.api.questing.IQuest;
import betterquesting.api2.client.gui.misc.IGuiRect;

import bq_standard.tasks.TaskCrafting;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** Runs in a client launch, where the GUI half of the crafting-task retrieval applies. */
class CraftingTaskRetrievalClientTest {

    @Test
    void aCraftingTaskIsShownAsCraftOrRetrieve() {
        TaskCrafting task = new TaskCrafting();
        assertEquals("gtnhextranerf.task.crafting_or_retrieval", task.getUnlocalisedName());
        // An empty anonymous IGuiRect is enough, because only its identity is checked.
        IGuiRect rect = new IGuiRect() {};
        assertSame(rect, task.getTaskGui(rect, Map.entry(UUID.randomUUID(), new IQuest() {})).getTransform());
    }
}
