/*
 * Runs queued tasks at the end of each server tick, at most 64 per tick, and leaves the rest for
 * later ticks. The queue is concurrent, so enqueue can be called from other threads.
 */
package pl.garbenia.gtnhextranerf.progression;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ProgressionServerTasks {

    private static final Queue<Runnable> TASKS = new ConcurrentLinkedQueue<>();

    public static void enqueue(Runnable task) {
        TASKS.add(Objects.requireNonNull(task));
    }

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (int i = 0; i < 64; i++) {
            Runnable task = TASKS.poll();
            if (task == null) break;
            task.run();
        }
    }

    public static void reset() {
        // Pending tasks are dropped without being run.
        TASKS.clear();
    }
}
