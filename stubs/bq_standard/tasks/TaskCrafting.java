// Stand-in for BQ Standard: crafting task.
package bq_standard.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import betterquesting.api.questing.IQuest;
import betterquesting.api.utils.BigItemStack;
import betterquesting.api2.client.gui.misc.IGuiRect;
import betterquesting.api2.client.gui.panels.IGuiPanel;
import betterquesting.api2.utils.ParticipantInfo;
import bq_standard.tasks.base.TaskProgressableBase;

/**
 * Lacks the real task's options for counting smelting and anvil results, so every onItemCraft call
 * counts.
 */
public class TaskCrafting extends TaskProgressableBase<int[]> {

    public final List<BigItemStack> requiredItems = new ArrayList<>();
    public boolean partialMatch = true;
    public boolean ignoreNBT = true;

    public String getUnlocalisedName() {
        return "bq_standard.task.crafting";
    }

    @Override
    public int[] getUsersProgress(UUID uuid) {
        return TaskRetrieval.progress(userProgress.get(uuid), requiredItems.size());
    }

    @Override
    protected String writeProgress(int[] progress) {
        return TaskRetrieval.encode(progress);
    }

    @Override
    protected int[] readProgress(String progress) {
        return TaskRetrieval.decode(progress);
    }

    public void onItemCraft(ParticipantInfo participants, Map.Entry<UUID, IQuest> quest, ItemStack stack) {
        UUID user = participants.PLAYER.func_110124_au();
        int[] progress = getUsersProgress(user);
        for (int i = 0; i < requiredItems.size(); i++) {
            BigItemStack required = requiredItems.get(i);
            if (TaskRetrieval.matches(required, stack, partialMatch, ignoreNBT)) {
                progress[i] = Math.min(required.stackSize, progress[i] + stack.field_77994_a);
            }
        }
        setUserProgress(user, progress);
        detect(participants, quest);
    }

    public void detect(ParticipantInfo participants, Map.Entry<UUID, IQuest> quest) {
        for (UUID user : participants.ALL_UUIDS) {
            int[] progress = getUsersProgress(user);
            boolean complete = true;
            for (int i = 0; i < requiredItems.size(); i++) {
                if (progress[i] < requiredItems.get(i).stackSize) complete = false;
            }
            if (complete && !isComplete(user)) {
                setComplete(user);
                participants.markDirtyParty(quest.getKey());
            }
        }
    }

    public void readFromNBT(NBTTagCompound nbt) {
        partialMatch = nbt.func_74767_n("partialMatch");
        ignoreNBT = nbt.func_74767_n("ignoreNBT");
        requiredItems.clear();
        NBTTagCompound items = nbt.func_74775_l("requiredItems");
        // Reads numbered compounds; the real task reads a tag list of items.
        for (int i = 0; items.func_150297_b(Integer.toString(i), 10); i++) {
            ItemStack stack = ItemStack.func_77949_a(items.func_74775_l(Integer.toString(i)));
            if (stack != null) requiredItems.add(new BigItemStack(stack));
        }
    }

    public IGuiPanel getTaskGui(IGuiRect rect, Map.Entry<UUID, IQuest> quest) {
        // A bare panel; the real task builds its progress panel.
        return () -> rect;
    }
}
