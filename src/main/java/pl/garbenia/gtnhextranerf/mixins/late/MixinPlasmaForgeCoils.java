/*
 * Adds a structure error to the Plasma Forge when its structure otherwise forms but its coils are
 * below UXV heat. The injection runs at TAIL, after GT's own checks have filled the error list, so
 * it can see whether any error was already raised.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.enums.HeatingCoilLevel;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.structure.error.StructureError;
import gregtech.api.structure.error.StructureErrors;
import gregtech.common.tileentities.machines.multi.MTEPlasmaForge;

import java.util.List;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;

@Mixin(value = MTEPlasmaForge.class, remap = false)
public abstract class MixinPlasmaForgeCoils implements ProgressionMachineNerf.PlasmaCoilHook {

    @Inject(method = "checkMachine", at = @At("TAIL"), require = 1)
    private void gtnhextranerf$checkCompletedCoils(
            IGregTechTileEntity tile, ItemStack controller, List<StructureError> errors, CallbackInfo callback) {
        MTEPlasmaForge machine = (MTEPlasmaForge) (Object) this;
        // The error is added only when the list is still empty, so a structure that already fails
        // keeps just its own errors. Coils at or above UXV heat pass the check.
        if (errors.isEmpty() && machine.getCoilLevel().getHeat() < HeatingCoilLevel.UXV.getHeat()) {
            errors.add(StructureErrors.of("gtnhextranerf.structure_error.stinky_coils"));
        }
    }

}
