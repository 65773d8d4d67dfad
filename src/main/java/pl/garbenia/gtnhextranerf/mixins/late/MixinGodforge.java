/*
 * Calls TungstenSteelProduction.auditMolten once Godforge.initMoltenModuleRecipes finishes, so the
 * audit runs after the molten module recipes are initialised.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.garbenia.gtnhextranerf.materials.TungstenSteelProduction;

import tectech.loader.recipe.Godforge;

@Mixin(value = Godforge.class, remap = false)
public abstract class MixinGodforge {

    /**
     * The RETURN point injects before each return in the method; require 1 needs at least one.
     */
    @Inject(method = "initMoltenModuleRecipes", at = @At("RETURN"), require = 1)
    private static void auditBrainrotMolten(CallbackInfo callback) {
        TungstenSteelProduction.auditMolten();
    }
}
