/*
 * In BaseMetaTileEntity.doExplosion, a slot that GT treats as invalid is still accepted when
 * PhysicalCircuitSlots reports a physical circuit in it. The explosion's slot check then includes
 * that item.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.metatileentity.BaseMetaTileEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.mixins.support.PhysicalCircuitSlots;

@Mixin(value = BaseMetaTileEntity.class, remap = false)
public abstract class MixinPhysicalCircuitExplosionDrop {

    @WrapOperation(
            method = "doExplosion",
            at = @At(
                    value = "INVOKE",
                    target = "Lgregtech/api/metatileentity/BaseMetaTileEntity;isValidSlot(I)Z"),
            require = 1,
            allow = 1)
    private boolean gtnhextranerf$dropPhysicalCircuit(
            BaseMetaTileEntity tile, int slot, Operation<Boolean> original) {
        // The slot passes when either check accepts it. The circuit check runs only after GT's own
        // check has said no.
        return original.call(tile, slot)
                || PhysicalCircuitSlots.containsPhysicalCircuit(tile, slot);
    }
}
