/*
 * Routes Enhanced Loot Bags opening through ServerLootRuntime. The whole onItemRightClick runs
 * inside ServerLootRuntime.open, which receives the original as a callback. In getRandomLootItems,
 * each drop must pass ServerLootRuntime.allowed before the bag's own permission check, and each
 * created stack is handed to ServerLootRuntime.claim with its drop. Each entity spawned by
 * onItemRightClick that is an item is reported back with its spawn result.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import eu.usrv.enhancedlootbags.core.LootGroupsHandler;
import eu.usrv.enhancedlootbags.core.items.ItemLootBag;
import eu.usrv.enhancedlootbags.core.serializer.LootGroups;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.loot.runtime.ServerLootRuntime;

@Mixin(value = ItemLootBag.class, remap = false)
public abstract class MixinItemLootBag {

    @WrapMethod(method = "onItemRightClick", remap = true, require = 1)
    private ItemStack gtnhextranerf$opening(ItemStack bag, World world, EntityPlayer player,
        Operation<ItemStack> original) {
        // The original opening logic runs only when open invokes the supplier, and open's return
        // value becomes the method's result.
        return ServerLootRuntime.open(bag, world, player, () -> original.call(bag, world, player));
    }

    @WrapOperation(
            method = "getRandomLootItems",
            at = @At(
                value = "INVOKE",
                target = "Leu/usrv/enhancedlootbags/core/LootGroupsHandler;isDropAllowedForPlayer(Lnet/minecraft/entity/player/EntityPlayer;Leu/usrv/enhancedlootbags/core/serializer/LootGroups$LootGroup;Leu/usrv/enhancedlootbags/core/serializer/LootGroups$LootGroup$Drop;Z)Z"),
            require = 1)
    private boolean gtnhextranerf$allow(LootGroupsHandler instance, EntityPlayer player, LootGroups.LootGroup group,
        LootGroups.LootGroup.Drop drop, boolean serverSide, Operation<Boolean> original) {
        // The && short-circuits: when allowed returns false, the original isDropAllowedForPlayer
        // is not called at all.
        return ServerLootRuntime.allowed(drop) && original.call(instance, player, group, drop, serverSide);
    }

    @WrapOperation(
            method = "getRandomLootItems",
            at = @At(
                value = "INVOKE",
                target = "Leu/usrv/enhancedlootbags/core/serializer/LootGroups$LootGroup$Drop;getItemStack(I)Lnet/minecraft/item/ItemStack;"),
            require = 1)
    private ItemStack gtnhextranerf$claim(LootGroups.LootGroup.Drop drop, int size, Operation<ItemStack> original) {
        // The original stack is built first, and whatever claim returns replaces it.
        return ServerLootRuntime.claim(drop, original.call(drop, size));
    }

    @WrapOperation(
            method = "onItemRightClick",
            remap = true,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/World;spawnEntityInWorld(Lnet/minecraft/entity/Entity;)Z"),
            require = 1)
    private boolean gtnhextranerf$observeDelivery(World world, Entity entity, Operation<Boolean> original) {
        // The spawn runs first so that its success is known. Non-item entities pass through
        // unreported.
        boolean spawned = original.call(world, entity);
        if (entity instanceof EntityItem item) ServerLootRuntime.spawned(item, spawned);
        return spawned;
    }
}
