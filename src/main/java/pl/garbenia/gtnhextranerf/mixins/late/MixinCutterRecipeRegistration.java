/*
 * Filters cutting saw recipes as they are emitted into a GregTech recipe map backend. In doAdd the
 * wrapped emitter call produces the recipes, and for the cutting saw map only those without water
 * or distilled water inputs are returned. The number dropped is recorded in the water-cutter audit
 * scope as the first AuditCounts value. A recipe that mixes water with another fluid, in its main
 * or alternative inputs, throws RecipeValidationException. Every other map gets the emitted value
 * untouched.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMapBackend;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.audit.AuditCounts;
import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

@Mixin(value = RecipeMapBackend.class, remap = false)
public abstract class MixinCutterRecipeRegistration {

    /**
     * The backend's own map, used to recognise the cutting saw by its unlocalized name.
     */
    @Shadow
    private RecipeMap<?> recipeMap;

    @WrapOperation(
        method = "doAdd",
        at = @At(value = "INVOKE", target = "Ljava/util/function/Function;apply(Ljava/lang/Object;)Ljava/lang/Object;"),
        require = 1)
    private Object gtnhextranerf$filterCutterVariants(Function<?, ?> emitter, Object builder,
        Operation<Object> original) {
        // The emitter always runs first; its result is only reinterpreted for the cutting saw.
        Object emitted = original.call(emitter, builder);
        if (!gtnhextranerf$isCutter()) return emitted;

        List<GTRecipe> kept = new ArrayList<>();
        int filtered = 0;
        // The emitted value is iterated as a collection of GTRecipe.
        for (Object object : (Iterable<?>) emitted) {
            GTRecipe recipe = (GTRecipe) object;
            if (gtnhextranerf$usesWater(recipe)) {
                filtered++;
            } else {
                kept.add(recipe);
            }
        }
        // Auditing happens only when something was removed; count is copied into a final local for
        // the lambda. Example: three emitted, two using water gives one kept and AuditCounts(2, 0,
        // 0).
        if (filtered > 0) {
            int count = filtered;
            AuditManager.run(AuditScope.FILTER_WATER_CUTTER_VARIANTS, audit -> audit.record(new AuditCounts(count, 0, 0)));
        }
        // A new list of kept recipes replaces the emitter's collection as the value doAdd
        // continues with.
        return kept;
    }

    @Unique
    private boolean gtnhextranerf$isCutter() {
        return recipeMap != null && "gt.recipe.cuttingsaw".equals(recipeMap.unlocalizedName);
    }

    @Unique
    private static boolean gtnhextranerf$usesWater(GTRecipe recipe) {
        // Null entries are skipped in both loops. Only distilled water marks usesWater, giving
        // true (filtered); only another fluid, or no fluid, gives false (kept); water plus another
        // fluid throws.
        boolean usesWater = false;
        boolean usesNonWater = false;
        for (FluidStack input : recipe.mFluidInputs) {
            if (input == null) continue;
            if (gtnhextranerf$isWater(input)) {
                usesWater = true;
            } else {
                usesNonWater = true;
            }
        }
        // Alternative input sets may be null, both as a whole and per entry.
        if (recipe.mAltFluidInputs != null) {
            for (FluidStack[] alternative : recipe.mAltFluidInputs) {
                if (alternative == null) continue;
                for (FluidStack input : alternative) {
                    if (input == null) continue;
                    if (gtnhextranerf$isWater(input)) {
                        usesWater = true;
                    } else {
                        usesNonWater = true;
                    }
                }
            }
        }
        if (usesWater && usesNonWater) {
            throw new RecipeValidationException("Cutter recipe mixes water with another fluid: " + recipe);
        }
        return usesWater;
    }

    @Unique
    private static boolean gtnhextranerf$isWater(FluidStack input) {
        // Distilled water is matched by fluid identity taken from a one-unit stack, so the amount
        // does not matter.
        return input.getFluid() == FluidRegistry.WATER
            || input.getFluid() == GTModHandler.getDistilledWater(1L)
                .getFluid();
    }
}
