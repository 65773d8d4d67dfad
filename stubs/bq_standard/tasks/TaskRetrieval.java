// Stand-in for BQ Standard: retrieval task.
package bq_standard.tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.item.ItemStack;

import betterquesting.api.questing.IQuest;
import betterquesting.api.questing.tasks.IItemTask;
import betterquesting.api.utils.BigItemStack;
import betterquesting.api2.client.gui.misc.IGuiRect;
import betterquesting.api2.client.gui.panels.IGuiPanel;
import betterquesting.api2.utils.ParticipantInfo;
import bq_standard.tasks.base.TaskProgressableBase;

public class TaskRetrieval extends TaskProgressableBase<int[]> implements ITaskInventory, IItemTask {

    public final List<BigItemStack> requiredItems = new ArrayList<>();
    public boolean partialMatch = true;
    public boolean ignoreNBT = true;

    /**
     * There is no ore dictionary matching here, which the real task offers.
     */
    static boolean matches(BigItemStack required, ItemStack stack, boolean partialMatch, boolean ignoreNBT) {
        ItemStack base = required.getBaseStack();
        return stack != null && base.func_77969_a(stack)
            && (ignoreNBT || partialMatch && !base.func_77942_o() || ItemStack.func_77970_a(base, stack));
    }

    static int[] progress(int[] stored, int size) {
        return stored == null ? new int[size] : stored.length == size ? stored : Arrays.copyOf(stored, size);
    }

    @Override
    public int[] getUsersProgress(UUID uuid) {
        return progress(userProgress.get(uuid), requiredItems.size());
    }

    static String encode(int[] progress) {
        StringBuilder text = new StringBuilder();
        for (int value : progress) text.append(text.length() == 0 ? "" : ",").append(value);
        return text.toString();
    }

    static int[] decode(String progress) {
        return progress.isEmpty() ? new int[0] : Arrays.stream(progress.split(",")).mapToInt(Integer::parseInt).toArray();
    }

    @Override
    protected String writeProgress(int[] progress) {
        return encode(progress);
    }

    @Override
    protected int[] readProgress(String progress) {
        return decode(progress);
    }

    public void detect(ParticipantInfo participants, Map.Entry<UUID, IQuest> quest) {
        retrieveItems(participants, quest, participants.PLAYER.field_71071_by.field_70462_a);
    }

    @Override
    public void onInventoryChange(Map.Entry<UUID, IQuest> quest, ParticipantInfo participants) {
        detect(participants, quest);
    }

    @Override
    public void retrieveItems(ParticipantInfo participants, Map.Entry<UUID, IQuest> quest, ItemStack[] stacks) {
        UUID user = participants.PLAYER.func_110124_au();
        int[] progress = getUsersProgress(user);
        boolean complete = true;
        for (int i = 0; i < requiredItems.size(); i++) {
            BigItemStack required = requiredItems.get(i);
            int found = 0;
            // Items are counted but never taken; the real task has a consume option that removes
            // them.
            for (ItemStack stack : stacks) if (matches(required, stack, partialMatch, ignoreNBT)) found += stack.field_77994_a;
            progress[i] = Math.max(progress[i], Math.min(required.stackSize, found));
            if (progress[i] < required.stackSize) complete = false;
        }
        setUserProgress(user, progress);
        if (complete) {
            for (UUID participant : participants.ALL_UUIDS) setComplete(participant);
            participants.markDirtyParty(quest.getKey());
        }
    }

    @Override
    public boolean canAcceptItem(UUID owner, Map.Entry<UUID, IQuest> quest, ItemStack stack) {
        if (stack == null || isComplete(owner)) return false;
        int[] progress = getUsersProgress(owner);
        for (int i = 0; i < requiredItems.size(); i++) {
            BigItemStack required = requiredItems.get(i);
            if (progress[i] < required.stackSize && matches(required, stack, partialMatch, ignoreNBT)) return true;
        }
        return false;
    }

    @Override
    public ItemStack submitItem(UUID owner, Map.Entry<UUID, IQuest> quest, ItemStack stack) {
        // The real method also returns the stack untouched when the task is complete or does not
        // consume items.
        if (stack == null) return null;
        ItemStack left = stack.func_77946_l();
        int[] progress = getUsersProgress(owner);
        for (int i = 0; i < requiredItems.size() && left.field_77994_a > 0; i++) {
            BigItemStack required = requiredItems.get(i);
            if (!matches(required, left, partialMatch, ignoreNBT)) continue;
            int taken = Math.min(required.stackSize - progress[i], left.field_77994_a);
            if (taken <= 0) continue;
            progress[i] += taken;
            left.field_77994_a -= taken;
        }
        setUserProgress(owner, progress);
        return left.field_77994_a > 0 ? left : null;
    }

    public IGuiPanel getTaskGui(IGuiRect rect, Map.Entry<UUID, IQuest> quest) {
        // A bare panel; the real task builds its progress panel.
        return () -> rect;
    }
}
