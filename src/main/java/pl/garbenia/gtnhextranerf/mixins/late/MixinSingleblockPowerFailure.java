/*
 * Turns a failed energy drain in a single-block basic machine into the loss of the running recipe.
 * The wrap around drainEnergyForProcess records the drain result in a per-machine flag. The
 * injection at the return of the same onPostTick reads that flag and, if the drain failed, clears
 * the recipe state. The two hooks therefore cooperate through that field, in that order, within
 * one tick.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEBasicMachine;

import java.util.Arrays;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MTEBasicMachine.class, remap = false)
public abstract class MixinSingleblockPowerFailure {

    @Unique
    private boolean gtnhextranerf$powerFailed;

    @WrapOperation(method = "onPostTick",
        at = @At(value = "INVOKE",
            target = "Lgregtech/api/metatileentity/implementations/MTEBasicMachine;drainEnergyForProcess(J)Z"),
        require = 1, allow = 1)
    private boolean gtnhextranerf$observePowerDrain(MTEBasicMachine machine, long energy,
        Operation<Boolean> original) {
        boolean supplied = original.call(machine, energy);
        // Overwritten on every drain call, so the flag reflects only the latest drain before
        // onPostTick returns.
        gtnhextranerf$powerFailed = !supplied;
        return supplied;
    }

    @Inject(method = "onPostTick", at = @At("RETURN"), require = 1, allow = 1)
    private void gtnhextranerf$discardInterruptedRecipe(IGregTechTileEntity tile, long tick, CallbackInfo callback) {
        if (!gtnhextranerf$powerFailed) {
            return;
        }

        // Reset before the wipe, so the next tick starts with no stale failure.
        gtnhextranerf$powerFailed = false;

        MTEBasicMachine machine = (MTEBasicMachine) (Object) this;

        // Running out of power throws away the recipe in progress together with its outputs.
        Arrays.fill(machine.mOutputItems, null);
        machine.mOutputFluid = null;
        machine.mEUt = 0;
        machine.mProgresstime = 0;
        machine.mMaxProgresstime = 0;
        machine.mStuttering = false;
        tile.setActive(false);
        machine.abortProcess();
        machine.func_70296_d();
    }
}
