// Stand-in for BQ Standard: inventory-watching task.
package bq_standard.tasks;

import java.util.Map;
import java.util.UUID;

import net.minecraft.item.ItemStack;

import betterquesting.api.questing.IQuest;
import betterquesting.api2.utils.ParticipantInfo;

public interface ITaskInventory {

    void onInventoryChange(Map.Entry<UUID, IQuest> quest, ParticipantInfo participants);

    void retrieveItems(ParticipantInfo participants, Map.Entry<UUID, IQuest> quest, ItemStack[] stacks);
}
