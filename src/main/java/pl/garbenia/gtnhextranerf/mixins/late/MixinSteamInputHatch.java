/*
 * Raises an int constant in GregtechCustomHatches.run1 tenfold, from 64000 to 640000. Because
 * require and allow are both 1, exactly one occurrence must match or mixin application fails.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gtPlusPlus.xmod.gregtech.registration.gregtech.GregtechCustomHatches;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = GregtechCustomHatches.class, remap = false)
public abstract class MixinSteamInputHatch {

    @ModifyConstant(method = "run1", constant = @Constant(intValue = 64000), require = 1, allow = 1)
    private static int gtnhextranerf$steamInputCapacity(int original) {
        return 640000;
    }
}
