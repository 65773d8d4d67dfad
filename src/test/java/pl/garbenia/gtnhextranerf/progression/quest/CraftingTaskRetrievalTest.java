/*
 * Checks that a crafting task counts, per player, the larger of the items crafted and the items
 * held, and only that larger number. Crafted progress and combined progress are saved to NBT
 * separately and both come back after a reload. The task completes once the combined count reaches
 * the requirement, and it then marks the quest dirty for the participants.
 */
package pl.garbenia.gtnhextranerf.progression.quest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import betterquesting.api.questing.IQuest;
import betterquesting.api.utils.BigItemStack;
import betterquesting.api2.utils.ParticipantInfo;

import bq_standard.tasks.ITaskInventory;
import bq_standard.tasks.TaskCrafting;

import com.mojang.authlib.GameProfile;

import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.Test;

class CraftingTaskRetrievalTest {

    @Test
    void aCraftingTaskCountsTheLargerOfCraftedAndHeldItemsAndKeepsBoth() {
        EntityPlayerMP player = new EntityPlayerMP(null, new WorldServer(null, null, new WorldProvider()),
            new GameProfile(UUID.randomUUID(), "Alex"));
        ParticipantInfo participants = new ParticipantInfo(player);
        UUID user = player.func_110124_au();
        Map.Entry<UUID, IQuest> quest = Map.entry(UUID.randomUUID(), new IQuest() {});
        TaskCrafting task = new TaskCrafting();
        // The task requires 8 of this item.
        task.requiredItems.add(new BigItemStack(new ItemStack(Items.field_151145_ak, 8)));

        task.onItemCraft(participants, quest, new ItemStack(Items.field_151145_ak, 3));
        player.field_71071_by.field_70462_a[5] = new ItemStack(Items.field_151145_ak, 5);
        ((ITaskInventory) task).onInventoryChange(quest, participants);
        // 3 crafted and 5 held give a combined progress of max(3, 5) = 5, not 8, so the task is
        // not complete.
        assertArrayEquals(new int[] { 5 }, ((CraftingTaskProgress) task).gtnhextranerf$getCombinedProgress(user));
        assertFalse(task.isComplete(user));

        // Written to NBT and read into a new task with the same requirement: combined stays 5 and
        // crafted stays 3.
        NBTTagCompound saved = task.writeProgressToNBT(new NBTTagCompound(), null);
        TaskCrafting reloaded = new TaskCrafting();
        reloaded.requiredItems.add(new BigItemStack(new ItemStack(Items.field_151145_ak, 8)));
        reloaded.readProgressFromNBT(saved, false);
        assertArrayEquals(new int[] { 5 }, ((CraftingTaskProgress) reloaded).gtnhextranerf$getCombinedProgress(user));
        assertArrayEquals(new int[] { 3 }, reloaded.getUsersProgress(user));

        // Another 3 held makes 8 in the inventory, which meets the 8 required; the 3 crafted are
        // not added on top.
        player.field_71071_by.field_70462_a[6] = new ItemStack(Items.field_151145_ak, 3);
        ((ITaskInventory) reloaded).onInventoryChange(quest, participants);
        assertTrue(reloaded.isComplete(user));
        // Completion adds the quest's id to the participants' dirty quests.
        assertTrue(participants.dirtyQuests.contains(quest.getKey()));
    }
}
