/*
 * Substitutes SteamConsumption.SINGLE_STEAM_PER_EU for the long constant 2 inside
 * convertEUToSteam(J)J, and exactly one occurrence must match. MixinSteamMachineTank substitutes
 * the same value in getTankInfo, which keeps the two in step.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.objects.overclockdescriber.SteamOverclockDescriber;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

import pl.garbenia.gtnhextranerf.mixins.support.SteamConsumption;

@Mixin(value = SteamOverclockDescriber.class, remap = false)
public abstract class MixinSteamOverclockDescriber {

    @ModifyConstant(method = "convertEUToSteam(J)J", constant = @Constant(longValue = 2), require = 1, allow = 1)
    private static long gtnhextranerf$steamPerEu(long original) {
        return SteamConsumption.SINGLE_STEAM_PER_EU;
    }
}
