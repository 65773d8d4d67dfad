/*
 * Sets the item output slot count to 2 for basic machines built through
 * MTEBasicMachineWithRecipeBuilder's Builder when the builder's recipe map is the assembler map.
 * The second int argument of setSlotsCount is replaced at method entry, and builders for any other
 * map keep their value. The change is recorded in the EXPAND_ASSEMBLER_OUTPUTS audit scope.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

@Mixin(
    targets = "gregtech.common.tileentities.machines.basic.MTEBasicMachineWithRecipeBuilder$Builder",
    remap = false)
public abstract class MixinAssemblerOutputs {

    @Shadow
    private RecipeMap<?> recipes;

    @ModifyVariable(method = "setSlotsCount", at = @At("HEAD"), argsOnly = true, ordinal = 1, require = 1, allow = 1)
    private int gtnhextranerf$secondOutput(int itemOutputs) {
        // Identity comparison against the shared assemblerRecipes instance; other maps return
        // before any audit work.
        if (this.recipes != RecipeMaps.assemblerRecipes) {
            return itemOutputs;
        }

        AuditManager.run(AuditScope.EXPAND_ASSEMBLER_OUTPUTS, unit -> {
            // A base count other than 1 throws instead of being quietly replaced, so a different
            // incoming value is reported.
            if (itemOutputs != 1) {
                throw new IllegalStateException("Unexpected assembler output slot count: " + itemOutputs);
            }

            unit.recipeModified();
        });

        return 2;
    }
}
