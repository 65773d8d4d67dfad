/*
 * Makes a GregTech meta tile entity report an empty energy buffer and ignore buffer writes while
 * EnergyHatchCertification says it is locked, and changes a constant in its fluid fill. Both
 * buffer injections ask isLocked on the same instance, so reads and writes agree: a locked buffer
 * reads as 0, and setEUVar leaves the stored value as it was.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.metatileentity.MetaTileEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pl.garbenia.gtnhextranerf.mixins.support.SteamConsumption;
import pl.garbenia.gtnhextranerf.progression.EnergyHatchCertification;

@Mixin(value = MetaTileEntity.class, remap = false)
public abstract class MixinMetaTileEntity implements EnergyHatchCertification.BufferHook {

    @Inject(
            method = "getEUVar",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            allow = 1)
    private void gtnhextranerf$hideLockedBuffer(CallbackInfoReturnable<Long> callback) {
        if (EnergyHatchCertification.isLocked((MetaTileEntity) (Object) this)) {
            // Cancels getEUVar at its start with 0, so GT code reading the buffer sees it as empty
            // while the real value stays stored.
            callback.setReturnValue(0L);
        }
    }

    @Inject(
            method = "setEUVar",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            allow = 1)
    private void gtnhextranerf$preserveLockedBuffer(long energy, CallbackInfo callback) {
        if (EnergyHatchCertification.isLocked((MetaTileEntity) (Object) this)) {
            // Skipping the write keeps the hidden amount intact, so it is still there once the
            // lock is lifted.
            callback.cancel();
        }
    }

    /**
     * Both int literals 2 in fill are replaced. With require and allow set to 2, loading fails
     * unless exactly two such constants are matched.
     */
    @ModifyConstant(
            method = "fill(Lnet/minecraftforge/common/util/ForgeDirection;Lnet/minecraftforge/fluids/FluidStack;Z)I",
            constant = @Constant(intValue = 2),
            require = 2,
            allow = 2)
    private int modifySteamRatio(int original) {
        return SteamConsumption.SINGLE_STEAM_PER_EU;
    }
}
