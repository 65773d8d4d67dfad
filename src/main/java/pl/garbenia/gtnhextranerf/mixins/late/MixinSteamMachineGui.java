/*
 * Multiplies the values shown in the bronze machine GUI by SteamConsumption.MULTIPLIER. It does
 * this by replacing the supplier passed to each LongSyncValue built in build, and exactly two such
 * constructions must exist.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.common.gui.modularui.singleblock.MTEBasicMachineBronzeGui;

import java.util.function.LongSupplier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import pl.garbenia.gtnhextranerf.mixins.support.SteamConsumption;

@Mixin(value = MTEBasicMachineBronzeGui.class, remap = false)
public abstract class MixinSteamMachineGui {

    @ModifyArg(
        method = "build", at = @At(
            value = "INVOKE", target = "Lcom/cleanroommc/modularui/value/sync/LongSyncValue;<init>(Ljava/util/function/LongSupplier;)V"),
        index = 0, require = 2, allow = 2)
    private LongSupplier gtnhextranerf$displaySteamAmount(LongSupplier original) {
        // The wrapper reads the original supplier on every call, so the shown value follows live
        // state.
        return () -> original.getAsLong() * SteamConsumption.MULTIPLIER;
    }
}
