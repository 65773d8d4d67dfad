/*
 * Scales the steam use of steam multiblocks by SteamConsumption.MULTIPLIER in two places that must
 * stay consistent: the amount passed to tryConsumeSteam in onRunningTick, and the long constant 20
 * in getWailaBody. MTESteamWaterPump is exempt in both places, so its consumption and displayed
 * figure stay unscaled.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.common.tileentities.machines.multi.steam.MTESteamWaterPump;

import gtPlusPlus.xmod.gregtech.api.metatileentity.implementations.base.MTESteamMultiBlockBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

import pl.garbenia.gtnhextranerf.mixins.support.SteamConsumption;

@Mixin(value = MTESteamMultiBlockBase.class, remap = false)
public abstract class MixinSteamMultiBlock {

    @WrapOperation(method = "onRunningTick",
        at = @At(value = "INVOKE",
            target = "LgtPlusPlus/xmod/gregtech/api/metatileentity/implementations/base/MTESteamMultiBlockBase;tryConsumeSteam(I)Z"),
        require = 1, allow = 1)
    private boolean gtnhextranerf$consumeMoreSteam(MTESteamMultiBlockBase<?> machine, int amount,
        Operation<Boolean> original) {
        // The steam water pump keeps its normal steam usage
        if (machine instanceof MTESteamWaterPump) {
            return original.call(machine, amount);
        }
        // Prevent overflow
        if (amount < 0 || amount > 429496729) {
            // Amounts outside 0 to 429496729 are rejected before multiplying. The call reports
            // false and the original tryConsumeSteam never runs, so no steam is taken.
            return false;
        }

        // The scaled amount goes into a single original call, so success or failure is judged on
        // the full scaled amount.
        return original.call(machine, amount * SteamConsumption.MULTIPLIER);
    }

    @ModifyConstant(
        method = "getWailaBody",
        constant = @Constant(longValue = 20),
        require = 1,
        allow = 1)
    private long gtnhextranerf$displaySteamUsage(long original) {
        return (Object) this instanceof MTESteamWaterPump ? original : original * SteamConsumption.MULTIPLIER;
    }
}
