// Stand-in for Enhanced Loot Bags: loot bag item.
package eu.usrv.enhancedlootbags.core.items;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import eu.usrv.enhancedlootbags.EnhancedLootBags;
import eu.usrv.enhancedlootbags.core.LootGroupsHandler;
import eu.usrv.enhancedlootbags.core.serializer.LootGroups;

public class ItemLootBag extends Item {

    private final Random random = new Random();

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        return onItemRightClick(stack, world, player);
    }

    public ItemStack onItemRightClick(ItemStack stack, World world, EntityPlayer player) {
        if (world.field_72995_K) return stack;
        LootGroups.LootGroup group = EnhancedLootBags.LootGroupHandler.getGroupByID(stack.func_77960_j());
        if (group == null) return stack;
        for (ItemStack loot : getRandomLootItems(group, player)) {
            world.spawnEntityInWorld(
                new EntityItem(world, player.field_70165_t, player.field_70163_u, player.field_70161_v, loot));
        }
        stack.field_77994_a--;
        return stack;
    }

    public List<ItemStack> getRandomLootItems(LootGroups.LootGroup group, EntityPlayer player) {
        LootGroupsHandler handler = EnhancedLootBags.LootGroupHandler;
        List<LootGroups.LootGroup.Drop> allowed = new ArrayList<>();
        int total = 0;
        for (LootGroups.LootGroup.Drop drop : group.getDrops()) {
            if (drop.getChance() > 0 && handler.isDropAllowedForPlayer(player, group, drop, true)) {
                allowed.add(drop);
                total += drop.getChance();
            }
        }
        List<ItemStack> loot = new ArrayList<>();
        if (total <= 0) return loot;
        int roll = random.nextInt(total);
        for (LootGroups.LootGroup.Drop drop : allowed) {
            roll -= drop.getChance();
            if (roll >= 0) continue;
            int size = drop.getIsRandomAmount() ? 1 + random.nextInt(drop.getAmount()) : drop.getAmount();
            ItemStack stack = drop.getItemStack(size);
            if (stack != null) {
                loot.add(stack);
                if (drop.getLimitedDropCount() > 0) handler.increaseDropCount(player, group, drop);
            }
            break;
        }
        return loot;
    }
}
