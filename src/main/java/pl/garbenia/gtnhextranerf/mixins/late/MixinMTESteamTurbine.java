/*
 * Replaces the steam turbine's efficiency with 600 divided by GeneratorEfficiency.forTier for its
 * tier and a second argument of 1. The original return value is not used.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import gregtech.common.tileentities.generators.MTESteamTurbine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.mixins.support.GeneratorEfficiency;

@Mixin(value = MTESteamTurbine.class, remap = false)
public abstract class MixinMTESteamTurbine {

    @ModifyReturnValue(
            method = "getEfficiency",
            at = @At("RETURN"),
            require = 1)
    private int gtnhextranerf$modifyEfficiency(int original) {
        // Integer division truncates: a forTier result of 70 would give 8.
        return 600 / GeneratorEfficiency.forTier(((MTESteamTurbine) (Object) this).mTier, 1);
    }
}
