/*
 * Replaces the diesel generator's efficiency with the value GeneratorEfficiency.forTier gives for
 * the machine's tier and a second argument of 1. The value the original method computed is
 * ignored.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import gregtech.common.tileentities.generators.MTEDieselGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.mixins.support.GeneratorEfficiency;

@Mixin(value = MTEDieselGenerator.class, remap = false)
public abstract class MixinMTEDieselGenerator {

    @ModifyReturnValue(
            method = "getEfficiency()I",
            at = @At("RETURN"),
            require = 1)
    private int gtnhextranerf$generatorEfficiency(int original) {
        // The cast through Object lets the mixin read the target's tier field.
        return GeneratorEfficiency.forTier(((MTEDieselGenerator) (Object) this).mTier, 1);
    }
}
