/*
 * Makes the mass fabricator refuse to run a recipe unless its fillable fluid slot holds enough UU
 * amplifier. The check runs at the start of checkRecipe. If it fails, the method returns 1 without
 * running its own logic. If it passes, the original logic proceeds unchanged.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.enums.Materials;
import gregtech.api.interfaces.ITexture;
import gregtech.api.metatileentity.implementations.MTEBasicMachine;
import gregtech.common.tileentities.machines.basic.MTEMassfabricator;

import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;

@Mixin(value = MTEMassfabricator.class, remap = false)
public abstract class MixinMassFabricatorAmplifier extends MTEBasicMachine
        implements ProgressionMachineNerf.MassFabricatorHook {

    /**
     * The constructor exists so the class compiles against the MTEBasicMachine superclass.
     */
    protected MixinMassFabricatorAmplifier(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, 8, description, textures, 1, 1);
    }

    @Inject(method = "checkRecipe", at = @At("HEAD"), cancellable = true, require = 1)
    private void gtnhextranerf$requireAmplifier(CallbackInfoReturnable<Integer> callback) {
        FluidStack amplifier = getFillableStack();
        // An empty slot, an amount below sUUAperUUM, or any fluid other than UU amplifier each
        // counts as missing.
        if (amplifier == null || amplifier.amount < MTEMassfabricator.sUUAperUUM
                || !amplifier.isFluidEqual(Materials.UUAmplifier.getFluid(1L))) {
            // Setting a return value cancels the rest of checkRecipe and reports 1.
            callback.setReturnValue(1);
        }
    }
}
