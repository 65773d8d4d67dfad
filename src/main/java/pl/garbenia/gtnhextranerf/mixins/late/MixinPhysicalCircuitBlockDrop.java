/*
 * In BlockMachines.breakBlock, a slot that GT rejects as invalid still counts as valid when
 * PhysicalCircuitSlots reports a physical circuit in it. The slot check in breakBlock then passes
 * for that item too.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.common.blocks.BlockMachines;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.mixins.support.PhysicalCircuitSlots;

@Mixin(BlockMachines.class)
public abstract class MixinPhysicalCircuitBlockDrop {

    @WrapOperation(
            method = "breakBlock",
            at = @At(
                    value = "INVOKE",
                    target = "Lgregtech/api/interfaces/tileentity/IGregTechTileEntity;isValidSlot(I)Z",
                    remap = false),
            require = 1,
            allow = 1)
    private boolean gtnhextranerf$dropPhysicalCircuit(
            IGregTechTileEntity tile, int slot, Operation<Boolean> original) {
        // Because of short-circuit evaluation, the circuit lookup runs only for slots that GT's
        // own check rejects.
        return original.call(tile, slot)
                || PhysicalCircuitSlots.containsPhysicalCircuit(tile, slot);
    }
}
