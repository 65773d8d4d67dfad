/*
 * Changes what is left in the grid when a result is taken from the Thaumcraft arcane workbench
 * during a craft that MagicnetizedRods.isCrafting recognises. The whole func_82870_a method is
 * wrapped to set an instance flag, and three call sites inside it read that flag. The
 * container-item check and the lookup return MagicnetizedRods.craftingRemainder. When a remainder
 * would go to the player inventory, a matching flower stack is placed into grid slot 7 instead.
 * After a flagged craft for a server-side player, ArcaneWorkbenchSync.request is called with that
 * player's container.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.items.MagicnetizedRods;
import pl.garbenia.gtnhextranerf.recipes.crafting.ArcaneWorkbenchSync;

import thaumcraft.common.container.SlotCraftingArcaneWorkbench;

@Mixin(value = SlotCraftingArcaneWorkbench.class, remap = false)
public abstract class MixinArcaneCraftingRemainders {

    /**
     * Shadowed grid of the slot; the flag test and slot 7 reads and writes all go through it.
     */
    @Shadow
    @Final
    private IInventory craftMatrix;

    /**
     * True only while a recognised craft is inside func_82870_a; the three call-site wrappers
     * below check it to decide between the custom remainder and the original behaviour.
     */
    @Unique
    private boolean gtnhextranerf$magicnetizing;

    @WrapMethod(method = "func_82870_a")
    private void gtnhextranerf$craft(EntityPlayer player, ItemStack stack, Operation<Void> original) {
        // The old value is saved and restored in finally, so a nested call leaves it correct and
        // it is reset even if the original method throws.
        boolean previous = gtnhextranerf$magicnetizing;

        // Computed before the original runs, because the grid contents are consumed inside it.
        this.gtnhextranerf$magicnetizing = MagicnetizedRods.isCrafting(this.craftMatrix, player, stack);

        try {
            original
                .call(
                    player,
                    stack);

            // Only an EntityPlayerMP triggers the resync; a client-side player skips it. The
            // container passed is the player's field_71070_bA.
            if (this.gtnhextranerf$magicnetizing && player instanceof EntityPlayerMP) {
                ArcaneWorkbenchSync.request((EntityPlayerMP) player, player.field_71070_bA);
            }
        } finally {
            this.gtnhextranerf$magicnetizing = previous;
        }
    }

    @WrapOperation(
        method = "func_82870_a",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/item/Item;hasContainerItem(Lnet/minecraft/item/ItemStack;)Z"),
        require = 1)
    private boolean gtnhextranerf$hasRemainder(Item item, ItemStack stack, Operation<Boolean> original) {
        // && binds tighter than ||, so this means: the flag is set and a remainder exists, or else
        // the original check. When the first part is true, the original call is skipped.
        return this.gtnhextranerf$magicnetizing && MagicnetizedRods.craftingRemainder(stack) != null
            || original.call(
                item,
                stack);
    }

    @WrapOperation(
        method = "func_82870_a",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/item/Item;getContainerItem(Lnet/minecraft/item/ItemStack;)Lnet/minecraft/item/ItemStack;"),
        require = 1)
    private ItemStack gtnhextranerf$remainder(Item item, ItemStack stack, Operation<ItemStack> original) {
        // Falls back to the item's own container item when the flag is off or MagicnetizedRods
        // gives no remainder for this stack.
        if (this.gtnhextranerf$magicnetizing) {
            ItemStack remainder = MagicnetizedRods.craftingRemainder(stack);
            if (remainder != null) {
                return remainder;
            }
        }

        return original.call(
            item,
            stack);
    }

    @WrapOperation(
        method = "func_82870_a",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/entity/player/InventoryPlayer;func_70441_a(Lnet/minecraft/item/ItemStack;)Z"),
        require = 1)
    private boolean gtnhextranerf$keepFlower(InventoryPlayer playerInventory, ItemStack remainder,
        Operation<Boolean> original) {
        if (this.gtnhextranerf$magicnetizing) {
            // The remainder is fed back into craftingRemainder; the result must pass both the
            // func_77969_a and func_77970_a comparisons against the remainder to count as the
            // flower.
            ItemStack flower = MagicnetizedRods.craftingRemainder(remainder);
            // Slot 7 holds the flower; it must be empty, or hold a stack that compares equal the
            // same way and whose field_77994_a is below its func_77976_d.
            ItemStack existingFlower = this.craftMatrix.func_70301_a(7);

            if (flower != null && flower.func_77969_a(remainder)
                && ItemStack.func_77970_a(flower, remainder)
                && (existingFlower == null || (existingFlower.func_77969_a(remainder)
                    && ItemStack.func_77970_a(existingFlower, remainder)
                    && existingFlower.field_77994_a < existingFlower.func_77976_d()))) {
                // A copy goes into the grid rather than the remainder object itself; counts add
                // up, e.g. 3 already in slot 7 plus a remainder of 1 gives 4.
                ItemStack mergedFlower = remainder.func_77946_l();
                if (existingFlower != null) {
                    mergedFlower.field_77994_a += existingFlower.field_77994_a;
                }
                this.craftMatrix.func_70299_a(7, mergedFlower);
                // Returning true reports the remainder as handled, and the original func_70441_a
                // call is skipped.
                return true;
            }
        }

        return original.call(
            playerInventory,
            remainder);
    }
}
