/*
 * While RecipeMaps initializes, changes the assembler recipe map's declared item output count from
 * 1 to 2. This matches the two output slots that MixinAssemblerOutputs gives assembler machines,
 * and the change is recorded under the same audit scope.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.recipe.RecipeMaps;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Slice;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

@Mixin(value = RecipeMaps.class, remap = false)
public abstract class MixinAssemblerRecipeMap {

    /**
     * The slice limits the match to the maxIO call between the gt.recipe.assembler string constant
     * and the write to assemblerRecipes, so other maps' maxIO calls are left alone. Index 1 is the
     * second int argument, and require and allow of 1 demand exactly one match.
     */
    @ModifyArg(method = "<clinit>", slice = @Slice(from = @At(value = "CONSTANT", args = "stringValue=gt.recipe.assembler"), to = @At(value = "FIELD", target = "Lgregtech/api/recipe/RecipeMaps;assemblerRecipes:Lgregtech/api/recipe/RecipeMap;")), at = @At(value = "INVOKE", target = "Lgregtech/api/recipe/RecipeMapBuilder;maxIO(IIII)Lgregtech/api/recipe/RecipeMapBuilder;"), index = 1, require = 1, allow = 1)
    private static int gtnhextranerf$secondRecipeOutput(int aOutputItems) {
        AuditManager.run(
            AuditScope.EXPAND_ASSEMBLER_OUTPUTS,
            unit -> {
                // Any value other than 1 throws, so a different base count is reported rather than
                // overwritten.
                if (aOutputItems != 1) {
                    throw new IllegalStateException(
                        "Unexpected assembler recipe output count: " + aOutputItems);
                }

                unit.recipeModified();
            });

        return 2;
    }
}
