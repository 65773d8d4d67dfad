/*
 * Replaces the crafting task's display name key and GUI. getUnlocalisedName always returns the
 * crafting-or-retrieval key. getTaskGui builds a new CraftingTaskRetrieval with the flag set to
 * true on every call and returns its panel. Both injections cancel at the head, so the original
 * bodies never run.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import betterquesting.api.questing.IQuest;
import betterquesting.api2.client.gui.misc.IGuiRect;
import betterquesting.api2.client.gui.panels.IGuiPanel;

import bq_standard.tasks.TaskCrafting;

import java.util.Map;
import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pl.garbenia.gtnhextranerf.progression.quest.CraftingTaskRetrieval;

@Mixin(value = TaskCrafting.class, remap = false)
public abstract class MixinCraftingTaskRetrievalGui {

    @Inject(method = "getUnlocalisedName", at = @At("HEAD"), cancellable = true, require = 1)
    private void gtnhextranerf$retrievalName(CallbackInfoReturnable<String> callback) {
        callback.setReturnValue("gtnhextranerf.task.crafting_or_retrieval");
    }

    @Inject(method = "getTaskGui", at = @At("HEAD"), cancellable = true, require = 1)
    private void gtnhextranerf$retrievalGui(IGuiRect rect, Map.Entry<UUID, IQuest> quest,
        CallbackInfoReturnable<IGuiPanel> callback) {
        // The helper built here is a fresh instance on each call, not the one stored by
        // MixinCraftingTaskRetrieval.
        callback.setReturnValue(
            new CraftingTaskRetrieval((TaskCrafting) (Object) this, true).getTaskGui(rect, quest));
    }
}
