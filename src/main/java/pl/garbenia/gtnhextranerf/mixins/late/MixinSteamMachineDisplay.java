/*
 * Scales the long constant 40 in the basic machine's getWailaBody by SteamConsumption.MULTIPLIER,
 * but only for machines whose isSteampowered returns true.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.metatileentity.implementations.MTEBasicMachine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

import pl.garbenia.gtnhextranerf.mixins.support.SteamConsumption;

@Mixin(value = MTEBasicMachine.class, remap = false)
public abstract class MixinSteamMachineDisplay {

    @ModifyConstant(
        method = "getWailaBody",
        constant = @Constant(longValue = 40),
        require = 1,
        allow = 1)
    private long gtnhextranerf$displaySteamUsage(long original) {
        MTEBasicMachine machine = (MTEBasicMachine) (Object) this;
        // Machines that are not steam-powered get the constant back unchanged, so their displayed
        // figure is untouched.
        return machine.isSteampowered() ? original * SteamConsumption.MULTIPLIER : original;
    }
}
