/*
 * Cancels tryFetchingEnergy at its head whenever EnergyHatchCertification.isLocked reports the
 * hatch as locked. This applies to both MTEWirelessEnergy and MTEHatchWirelessMulti. When the
 * hatch is not locked, the method runs unchanged. Each class needs exactly one head injection
 * point.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.metatileentity.MetaTileEntity;
import gregtech.api.metatileentity.implementations.MTEWirelessEnergy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.progression.EnergyHatchCertification;

import tectech.thing.metaTileEntity.hatch.MTEHatchWirelessMulti;

// Locked wireless hatches do not fetch energy from the wireless network.
@Mixin(value = { MTEWirelessEnergy.class, MTEHatchWirelessMulti.class }, remap = false)
public abstract class MixinWirelessHatchCertification implements EnergyHatchCertification.WirelessInputHook {

    @Inject(method = "tryFetchingEnergy", at = @At("HEAD"), cancellable = true, require = 1, allow = 1)
    private void gtnhextranerf$noUnlicensedWithdrawal(CallbackInfo callback) {
        // Both target classes are cast to MetaTileEntity here, so isLocked receives the hatch
        // itself.
        if (EnergyHatchCertification.isLocked((MetaTileEntity) (Object) this)) {
            callback.cancel();
        }
    }
}
