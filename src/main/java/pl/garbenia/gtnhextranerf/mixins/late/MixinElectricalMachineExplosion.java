/*
 * Just before doExplosion calls the meta tile entity's onExplosion, reports a machine-explosion
 * incident to ElectricalSafety.record at the machine's own coordinates. With require and allow
 * both 1, the mixin fails to apply unless exactly one such call site exists.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.metatileentity.BaseMetaTileEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.progression.ElectricalSafety;

@Mixin(value = BaseMetaTileEntity.class, remap = false)
public abstract class MixinElectricalMachineExplosion implements ElectricalSafety.MachineExplosionHook {

    @Inject(
        method = "doExplosion",
        at = @At(value = "INVOKE", target = "Lgregtech/api/metatileentity/MetaTileEntity;onExplosion()V"),
        require = 1,
        allow = 1)
    private void gtnhextranerf$machineExploded(long explosionPower, CallbackInfo callback) {
        BaseMetaTileEntity machine = (BaseMetaTileEntity) (Object) this;
        // The explosionPower argument is ignored; only the world and the position are reported.
        ElectricalSafety.record(
            machine.getWorld(),
            ElectricalSafety.Incident.MACHINE_EXPLOSION,
            machine.xCoord,
            machine.yCoord,
            machine.zCoord);
    }
}
