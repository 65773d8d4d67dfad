/*
 * Replaces the semi-fluid generator's efficiency with GeneratorEfficiency.forTier for its tier and
 * a second argument of 1. The original result is dropped.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import gtPlusPlus.xmod.gregtech.common.tileentities.generators.MTESemiFluidGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.mixins.support.GeneratorEfficiency;

@Mixin(value = MTESemiFluidGenerator.class, remap = false)
public abstract class MixinMTESemiFluidGenerator {

    @ModifyReturnValue(
            method = "getEfficiency()I",
            at = @At("RETURN"),
            require = 1)
    private int gtnhextranerf$generatorEfficiency(int original) {
        // The cast through Object gives the mixin access to the tier field of the target class.
        return GeneratorEfficiency.forTier(((MTESemiFluidGenerator) (Object) this).mTier, 1);
    }
}
