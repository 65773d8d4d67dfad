package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.BaseMetaTileEntity;
import gregtech.api.metatileentity.MetaTileEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.progression.MachineProgression;

// Central gate for progression-locked GT machines: while locked, the machine's post-tick is skipped on the server.
// BaseMetaTileEntity is the universal per-tile wrapper, hence one gate instead of a mixin per machine.
@Mixin(value = BaseMetaTileEntity.class, remap = false)
public abstract class MixinProgressionTickGate {

    /**
     * Per-tile flag, set only on server ticks while locked. A fresh tile instance starts at false,
     * so a reloaded tile gets no unlock mark.
     */
    @Unique
    private boolean gtnhextranerf$wasCertificationLocked;

    @WrapOperation(method = "doPostTick", at = @At(value = "INVOKE",
        target = "Lgregtech/api/metatileentity/MetaTileEntity;onPostTick(Lgregtech/api/interfaces/tileentity/IGregTechTileEntity;J)V"),
        require = 1, allow = 1)
    private void gtnhextranerf$gate(MetaTileEntity machine, IGregTechTileEntity tile, long tick,
        Operation<Void> original) {
        // The client never takes this branch, so locked machines still run their client-side
        // post-tick.
        if (tile.isServerSide() && MachineProgression.isLocked(machine)) {
            gtnhextranerf$wasCertificationLocked = true;
            tile.setActive(false);
            return;
        }
        // Mark the tile dirty once after the lock has been lifted.
        if (gtnhextranerf$wasCertificationLocked) {
            // Cleared before marking dirty so the mark happens only once per unlock.
            gtnhextranerf$wasCertificationLocked = false;
            ((BaseMetaTileEntity) (Object) this).func_70296_d();
        }
        original.call(machine, tile, tick);
    }
}
