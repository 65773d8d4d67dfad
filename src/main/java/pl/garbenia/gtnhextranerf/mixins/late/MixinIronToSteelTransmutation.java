/*
 * Rewrites the GT_IRON_TO_STEEL crucible recipe registered by ThaumcraftRecipes.run; every other
 * crucible registration passes straight through. For that research key, the code first checks the
 * expected original: an iron nugget catalyst, exactly one steel nugget out, and a single Ordo
 * aspect of 1. Any difference throws RecipeValidationException. It then registers an iron ingot
 * catalyst that yields one tiny steel dust, with every aspect amount multiplied by four. The work
 * runs inside AuditManager.auditResult under the iron-to-steel scope, and the method returns what
 * that call yields.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TCAspects;
import gregtech.api.interfaces.internal.IThaumcraftCompat;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTUtility;
import gregtech.loaders.postload.recipes.ThaumcraftRecipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

@Mixin(value = ThaumcraftRecipes.class, remap = false)
public abstract class MixinIronToSteelTransmutation {

    @WrapOperation(
        method = "run",
        at = @At(
            value = "INVOKE",
            target = "Lgregtech/api/interfaces/internal/IThaumcraftCompat;addCrucibleRecipe(Ljava/lang/String;Ljava/lang/Object;Lnet/minecraft/item/ItemStack;Ljava/util/List;)Ljava/lang/Object;"),
        require = 1)
    private Object gtnhextranerf$ironToSteel(IThaumcraftCompat compat, String research, Object catalyst,
        ItemStack output, List<TCAspects.TC_AspectStack> aspects, Operation<Object> original) {
        if (!"GT_IRON_TO_STEEL".equals(research)) return original.call(compat, research, catalyst, output, aspects);
        return AuditManager.auditResult(AuditScope.MODIFY_IRON_TO_STEEL_TRANSMUTATION, audit -> {
            ItemStack steel = GTOreDictUnificator.get(OrePrefixes.nugget, Materials.Steel, 1L);
            // The catalyst is an Object, so both sides are compared through String.valueOf; a null
            // catalyst becomes "null" and fails the check.
            if (!String.valueOf(catalyst).equals(String.valueOf(OrePrefixes.nugget.get(Materials.Iron)))
                || !GTUtility.areStacksEqual(output, steel)
                || output.stackSize != 1
                || aspects.size() != 1
                || aspects.get(0).mAspect != TCAspects.ORDO
                || aspects.get(0).mAmount != 1)
                throw new RecipeValidationException("Unexpected original iron-to-steel transmutation");

            // The tiny dust is validated before registering, so a missing material aborts instead
            // of registering an unusable output.
            ItemStack tinyDust = GTOreDictUnificator.get(OrePrefixes.dustTiny, Materials.Steel, 1L);
            if (!GTUtility.isStackValid(tinyDust)) throw new RecipeValidationException("Missing tiny steel dust");
            List<TCAspects.TC_AspectStack> nerfedAspects = new ArrayList<>();
            // Example: the original Ordo amount of 1 becomes 4. Math.multiplyExact throws
            // ArithmeticException on overflow instead of wrapping.
            for (TCAspects.TC_AspectStack aspect : aspects)
                nerfedAspects.add(aspect.copy(Math.multiplyExact(aspect.mAmount, 4)));
            Object recipe = original.call(
                compat,
                research,
                OrePrefixes.ingot.get(Materials.Iron),
                tinyDust,
                nerfedAspects);
            // A null result from the registration is treated as a failure rather than being
            // returned.
            if (recipe == null)
                throw new RecipeValidationException("Failed to register iron-to-steel transmutation");
            // The modification is reported only after registration returned a recipe.
            audit.recipeModified();
            return recipe;
        });
    }
}
