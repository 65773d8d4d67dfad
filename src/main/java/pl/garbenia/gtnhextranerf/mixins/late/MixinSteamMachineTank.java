/*
 * Replaces both occurrences of the int constant 2 in the bronze machine's getTankInfo with
 * SteamConsumption.SINGLE_STEAM_PER_EU. getTankInfo then uses the same value that
 * MixinSteamOverclockDescriber puts into convertEUToSteam.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.metatileentity.implementations.MTEBasicMachineBronze;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

import pl.garbenia.gtnhextranerf.mixins.support.SteamConsumption;

@Mixin(value = MTEBasicMachineBronze.class, remap = false)
public abstract class MixinSteamMachineTank {

    @ModifyConstant(
        method = "getTankInfo",
        constant = @Constant(intValue = 2),
        require = 2,
        allow = 2)
    private int gtnhextranerf$displaySteamTankRatio(int original) {
        return SteamConsumption.SINGLE_STEAM_PER_EU;
    }
}
