// Stand-in for BetterQuesting: item-accepting task.
package betterquesting.api.questing.tasks;

import java.util.Map;
import java.util.UUID;

import net.minecraft.item.ItemStack;

import betterquesting.api.questing.IQuest;

public interface IItemTask {

    boolean canAcceptItem(UUID owner, Map.Entry<UUID, IQuest> quest, ItemStack stack);

    ItemStack submitItem(UUID owner, Map.Entry<UUID, IQuest> quest, ItemStack stack);
}
