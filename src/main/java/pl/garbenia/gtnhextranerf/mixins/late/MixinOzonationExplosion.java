/*
 * Guards MTEMultiBlockBase.explodeMultiblock for machines that also implement OzoneSafetyHook,
 * which MixinOzonationSafety adds to the ozonation unit. Three injections work together: one skips
 * the whole explosion once the base tile is gone, one snapshots the hatches before they are
 * iterated, and one skips doExplosion on a null tile. Every other multiblock takes GT's original
 * path in all three.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.google.common.collect.Lists;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.MetaTileEntity;
import gregtech.api.metatileentity.implementations.MTEMultiBlockBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;

@Mixin(value = MTEMultiBlockBase.class, remap = false)
public abstract class MixinOzonationExplosion implements ProgressionMachineNerf.OzoneExplosionHook {

    @Inject(
            method = "explodeMultiblock",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            allow = 1)
    private void gtnhextranerf$skipRepeatedOzoneExplosion(CallbackInfo callback) {
        // When the base tile is already gone, the call is cancelled before any work, so a repeated
        // explosion of an ozonation unit does nothing.
        if (this instanceof ProgressionMachineNerf.OzoneSafetyHook
                && ((MTEMultiBlockBase) (Object) this).getBaseMetaTileEntity() == null) {
            callback.cancel();
        }
    }

    /**
     * Iterables.concat returns a lazy view that reads the hatch lists while the loop runs. Copying
     * fixes the set of hatches before any of them explodes.
     */
    @ModifyExpressionValue(
            method = "explodeMultiblock",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/google/common/collect/Iterables;concat([Ljava/lang/Iterable;)"
                            + "Ljava/lang/Iterable;"),
            require = 1,
            allow = 1)
    private Iterable<MetaTileEntity> gtnhextranerf$stableExplosionHatches(Iterable<MetaTileEntity> original) {
        // For ozonation units, iterate over a copy of the hatches instead of the lazy concatenation.
        return this instanceof ProgressionMachineNerf.OzoneSafetyHook
                ? Lists.newArrayList(original)
                : original;
    }

    /**
     * With require and allow set to 2, explodeMultiblock must call doExplosion exactly twice, and
     * both calls are wrapped.
     */
    @WrapOperation(
            method = "explodeMultiblock",
            at = @At(
                    value = "INVOKE",
                    target = "Lgregtech/api/interfaces/tileentity/IGregTechTileEntity;doExplosion(J)V"),
            require = 2,
            allow = 2)
    private void gtnhextranerf$skipAlreadyDestroyedTile(
            IGregTechTileEntity tile, long power, Operation<Void> original) {
        // Ozonation units never ask a missing tile to explode.
        if (tile != null || !(this instanceof ProgressionMachineNerf.OzoneSafetyHook)) {
            original.call(tile, power);
        }
    }
}
