/*
 * Replaces the gas turbine's efficiency with the value GeneratorEfficiency.forTier gives for its
 * tier and a second argument of 1. The originally computed value is discarded.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import gregtech.common.tileentities.generators.MTEGasTurbine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.mixins.support.GeneratorEfficiency;

@Mixin(value = MTEGasTurbine.class, remap = false)
public abstract class MixinMTEGasTurbine {

    @ModifyReturnValue(
            method = "getEfficiency()I",
            at = @At("RETURN"),
            require = 1)
    private int gtnhextranerf$generatorEfficiency(int original) {
        // The cast through Object gives access to the target's tier field.
        return GeneratorEfficiency.forTier(((MTEGasTurbine) (Object) this).mTier, 1);
    }
}
