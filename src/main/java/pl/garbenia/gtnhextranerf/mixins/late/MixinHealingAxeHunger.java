/*
 * Changes the Extra Utilities healing axe. Each server-side update in a player's inventory marks
 * the stack through HungryAxe.mark. The food gain onUpdate would grant is replaced by
 * HungryAxe.drain on the same FoodStats, and marked stacks show HungryAxe's display name.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.rwtema.extrautils.item.ItemHealingAxe;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.FoodStats;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.items.HungryAxe;

@Mixin(value = ItemHealingAxe.class, remap = false)
public abstract class MixinHealingAxeHunger extends Item {

    @Inject(
        method = "onUpdate",
        remap = true,
        at = @At("HEAD"),
        require = 1)
    private void gtnhextranerf$taken(ItemStack stack, World world, Entity entity, int slot, boolean selected,
        CallbackInfo callback) {
        // Client updates and non-player holders leave the stack unmarked.
        if (!world.isRemote && entity instanceof EntityPlayer) HungryAxe.mark(stack);
    }

    @WrapOperation(
        method = "onUpdate",
        remap = true,
        at = @At(value = "INVOKE", target = "Lnet/minecraft/util/FoodStats;addStats(IF)V"),
        require = 1)
    private void gtnhextranerf$hunger(FoodStats food, int units, float saturation, Operation<Void> original) {
        // The original addStats call is never made, so the units and saturation passed to it are
        // discarded.
        HungryAxe.drain(food);
    }

    /**
     * Since the mixin extends Item, this override becomes part of ItemHealingAxe; unmarked stacks
     * fall back to the inherited name.
     */
    @Override
    public String func_77653_i(ItemStack stack) {
        return HungryAxe.isMarked(stack) ? HungryAxe.displayName() : super.func_77653_i(stack);
    }
}
