/*
 * Extends BetterQuesting crafting tasks so required items can also count through inventory
 * retrieval or submission, as well as crafting. A lazily created CraftingTaskRetrieval per task
 * tracks found-item progress apart from crafted progress, and combined progress takes the per-item
 * maximum of the two. After each server-side detect or retrieval, the whole party completes the
 * task once any one participant's combined counts meet every required stack size. Retrieval
 * progress is saved in its own NBT sub-tag beside the crafting progress. After readFromNBT the
 * helper is rebuilt, keeping that progress. Methods that touch the helper synchronize on the task.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import betterquesting.api.questing.IQuest;
import betterquesting.api.questing.tasks.IItemTask;
import betterquesting.api.utils.BigItemStack;
import betterquesting.api2.utils.ParticipantInfo;

import bq_standard.tasks.ITaskInventory;
import bq_standard.tasks.TaskCrafting;
import bq_standard.tasks.base.TaskProgressableBase;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.progression.quest.CraftingTaskProgress;
import pl.garbenia.gtnhextranerf.progression.quest.CraftingTaskRetrieval;

@Mixin(value = TaskCrafting.class, remap = false)
public abstract class MixinCraftingTaskRetrieval extends TaskProgressableBase<int[]>
    implements ITaskInventory, IItemTask, CraftingTaskProgress {

    /**
     * Key of the sub-tag that holds the helper's progress inside the task's progress NBT.
     */
    @Unique
    private static final String GTNH_EXTRA_NERF_RETRIEVAL = "gtnhextranerf:retrieval";
    @Unique
    private CraftingTaskRetrieval gtnhextranerf$retrieval;

    @Unique
    private synchronized CraftingTaskRetrieval gtnhextranerf$retrieval() {
        if (gtnhextranerf$retrieval == null) {
            gtnhextranerf$retrieval = new CraftingTaskRetrieval((TaskCrafting) (Object) this, false);
        }
        return gtnhextranerf$retrieval;
    }

    @Override
    public synchronized int[] gtnhextranerf$getCombinedProgress(UUID participant) {
        // Example: crafted [2, 0] and found [1, 3] combine to [2, 3]. The found array needs at
        // least as many entries as the crafted one.
        int[] crafted = getUsersProgress(participant);
        int[] found = gtnhextranerf$retrieval().getUsersProgress(participant);
        int[] combined = crafted.clone();
        for (int i = 0; i < combined.length; i++) {
            combined[i] = Math.max(combined[i], found[i]);
        }
        return combined;
    }

    @Unique
    private synchronized void gtnhextranerf$completeCombined(ParticipantInfo participants,
        Map.Entry<UUID, IQuest> quest) {
        List<BigItemStack> required = ((TaskCrafting) (Object) this).requiredItems;
        // The first participant who meets every requirement completes the task for all
        // participants, marks the party dirty and ends the loop; with no required items, the first
        // participant completes at once.
        for (UUID participant : participants.ALL_UUIDS) {
            int[] progress = gtnhextranerf$getCombinedProgress(participant);
            boolean complete = true;
            for (int i = 0; i < required.size(); i++) {
                // progress is indexed by requirement position, so its length must cover
                // required.size().
                if (progress[i] < required.get(i).stackSize) {
                    complete = false;
                    break;
                }
            }
            if (complete) {
                // Every participant is marked complete, including those whose own combined
                // progress falls short.
                participants.ALL_UUIDS.forEach(user -> this.setComplete(user));
                participants.markDirtyParty(quest.getKey());
                return;
            }
        }
    }

    @Inject(method = "detect", at = @At("RETURN"), require = 1)
    private void gtnhextranerf$detectInventory(ParticipantInfo participants, Map.Entry<UUID, IQuest> quest,
        CallbackInfo callback) {
        // The remote-world flag means client side, where no progress is changed.
        if (participants.PLAYER.field_70170_p.field_72995_K) {
            return;
        }
        // The lock is held across detection and the completion check, so no other synchronized
        // method on this task can run between them.
        synchronized (this) {
            gtnhextranerf$retrieval().detect(participants, quest);
            gtnhextranerf$completeCombined(participants, quest);
        }
    }

    @Override
    public void onInventoryChange(Map.Entry<UUID, IQuest> quest, ParticipantInfo participants) {
        // On the server an inventory change reruns the task's detect, whose injected return hook
        // then performs retrieval detection and the completion check.
        if (!participants.PLAYER.field_70170_p.field_72995_K) ((TaskCrafting) (Object) this).detect(participants, quest);
    }

    @Override
    public synchronized boolean canAcceptItem(UUID owner, Map.Entry<UUID, IQuest> quest, ItemStack stack) {
        // Acceptance is decided only by the retrieval helper; crafted progress plays no part.
        return gtnhextranerf$retrieval().canAcceptItem(owner, quest, stack);
    }

    @Override
    public synchronized ItemStack submitItem(UUID owner, Map.Entry<UUID, IQuest> quest, ItemStack stack) {
        // Submitted items go to the retrieval helper's progress only.
        return gtnhextranerf$retrieval().submitItem(owner, quest, stack);
    }

    @Override
    public synchronized void retrieveItems(ParticipantInfo participants, Map.Entry<UUID, IQuest> quest,
        ItemStack[] filters) {
        if (participants.PLAYER.field_70170_p.field_72995_K) {
            return;
        }
        // Completion is checked right after retrieval, because the new found counts may finish the
        // task.
        gtnhextranerf$retrieval().retrieveItems(participants, quest, filters);
        gtnhextranerf$completeCombined(participants, quest);
    }

    @Override
    public synchronized void resetUser(@Nullable UUID participant) {
        // Crafted and retrieval progress are reset together, with the same participant argument.
        super.resetUser(participant);
        gtnhextranerf$retrieval().resetUser(participant);
    }

    @Override
    public synchronized NBTTagCompound writeProgressToNBT(NBTTagCompound nbt, @Nullable List<UUID> participants) {
        // The parent writes crafting progress into nbt first; the helper's progress is then nested
        // under its own key.
        super.writeProgressToNBT(nbt, participants);
        nbt.func_74782_a(
            GTNH_EXTRA_NERF_RETRIEVAL,
            gtnhextranerf$retrieval().writeProgressToNBT(new NBTTagCompound(), participants));
        return nbt;
    }

    @Override
    public synchronized void readProgressFromNBT(NBTTagCompound nbt, boolean merge) {
        super.readProgressFromNBT(nbt, merge);
        // An absent key makes the lookup return an empty compound, so the helper reads nothing.
        gtnhextranerf$retrieval().readProgressFromNBT(nbt.func_74775_l(GTNH_EXTRA_NERF_RETRIEVAL), merge);
    }

    @Inject(method = "readFromNBT", at = @At("RETURN"), require = 1)
    private synchronized void gtnhextranerf$refreshRequirements(NBTTagCompound nbt, CallbackInfo callback) {
        // With no helper yet, nothing is carried over; the next access builds one from the
        // reloaded task.
        if (gtnhextranerf$retrieval == null) {
            return;
        }
        // The old helper's progress is snapshotted, a new helper is built against the reloaded
        // task, and the snapshot is restored into it before it replaces the old one.
        NBTTagCompound progress = gtnhextranerf$retrieval.writeProgressToNBT(new NBTTagCompound(), null);
        CraftingTaskRetrieval updated = new CraftingTaskRetrieval((TaskCrafting) (Object) this, false);
        updated.readProgressFromNBT(progress, false);
        gtnhextranerf$retrieval = updated;
    }
}
