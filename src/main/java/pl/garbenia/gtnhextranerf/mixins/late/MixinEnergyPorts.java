/*
 * Shuts the energy interface of a GregTech machine base whose meta tile entity is a disabled
 * transformer or a hatch that EnergyHatchCertification reports as locked. Each HEAD injection
 * checks that condition and, when it holds, cancels the original with a neutral answer: false for
 * the five port-capability checks, 0.0 for offered and demanded energy, and 0 for the legacy
 * demand. The four buffer-changing methods are frozen only for locked hatches, so a disabled
 * transformer's stored energy can still change through them.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.metatileentity.BaseMetaTileEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;
import pl.garbenia.gtnhextranerf.progression.EnergyHatchCertification;

@Mixin(value = BaseMetaTileEntity.class, remap = false)
public abstract class MixinEnergyPorts implements ProgressionMachineNerf.TransformerPortHook,
    EnergyHatchCertification.PortHook {

    /**
     * require and allow of 5 mean all five listed signatures must be found and no extra matches
     * are accepted.
     */
    @Inject(
        method = { "inputEnergyFrom(Lnet/minecraftforge/common/util/ForgeDirection;Z)Z",
            "outputsEnergyTo(Lnet/minecraftforge/common/util/ForgeDirection;Z)Z", "isEnetInput()Z",
            "isEnetOutput()Z", "canAcceptEnergyThisTick()Z" },
        at = @At("HEAD"),
        cancellable = true,
        require = 5,
        allow = 5)
    private void gtnhextranerf$closedPorts(CallbackInfoReturnable<Boolean> callback) {
        if (portsClosed()) callback.setReturnValue(false);
    }

    @Inject(
        method = { "getOfferedEnergy", "demandedEnergyUnits" },
        at = @At("HEAD"),
        cancellable = true,
        require = 2,
        allow = 2)
    private void gtnhextranerf$noEnergyOffer(CallbackInfoReturnable<Double> callback) {
        if (portsClosed()) callback.setReturnValue(0.0);
    }

    @Inject(method = "demandsEnergy", at = @At("HEAD"), cancellable = true, require = 1, allow = 1)
    private void gtnhextranerf$noLegacyDemand(CallbackInfoReturnable<Integer> callback) {
        if (portsClosed()) callback.setReturnValue(0);
    }

    /**
     * Returning false reports that no energy was added, removed or set, and the stored value is
     * left as it was.
     */
    @Inject(
        method = { "increaseStoredEnergyUnits", "decreaseStoredEnergyUnits", "decreaseStoredEU", "setStoredEU" },
        at = @At("HEAD"),
        cancellable = true,
        require = 4,
        allow = 4)
    private void gtnhextranerf$freezeHatchBuffer(CallbackInfoReturnable<Boolean> callback) {
        IMetaTileEntity machine = ((BaseMetaTileEntity) (Object) this).getMetaTileEntity();
        if (EnergyHatchCertification.isLocked(machine)) callback.setReturnValue(false);
    }

    /**
     * The condition is evaluated afresh on every call, so the ports reopen as soon as both checks
     * return false.
     */
    @Unique
    private boolean portsClosed() {
        BaseMetaTileEntity base = (BaseMetaTileEntity) (Object) this;
        IMetaTileEntity machine = base.getMetaTileEntity();
        return ProgressionMachineNerf.isDisabledTransformer(machine) || EnergyHatchCertification.isLocked(machine);
    }
}
