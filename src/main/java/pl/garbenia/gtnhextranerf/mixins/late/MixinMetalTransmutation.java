/*
 * Rewrites the crucible recipes that the Witching Gadgets GT cluster loader registers for the
 * metal transmutation research. The nugget output becomes two tiny dusts of the same material, and
 * every aspect cost is multiplied by four. Recipes for other research keys pass to the original
 * call unchanged. The rewrite runs inside AuditManager.auditResult under its own scope, and any
 * validation problem is thrown as RecipeValidationException. The change is recorded through
 * auditor.recipeModified only after the original registration has returned a recipe.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.objects.ItemData;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTUtility;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;

@Pseudo
@Mixin(targets = "witchinggadgets.common.recipes.alchemic.WG_alchemic_clusters", remap = false)
public abstract class MixinMetalTransmutation {

    @WrapOperation(
            method = "loadGT5uClusters",
            at = @At(
                    value = "INVOKE",
                    target = "Lwitchinggadgets/common/recipes/WG_alchemic_recipes;"
                            + "registerAlchemyRecipe(Ljava/lang/String;Ljava/lang/String;Lnet/minecraft/item/ItemStack;"
                            + "Ljava/lang/Object;Lthaumcraft/api/aspects/AspectList;)Lthaumcraft/api/crafting/CrucibleRecipe;"),
            require = 1)
    private static CrucibleRecipe gtnhextranerf$metalRecipe(
            String research,
            String suffix,
            ItemStack output,
            Object catalyst,
            AspectList aspects,
            Operation<CrucibleRecipe> original) {
        // Only this research key is rewritten. Any other key, including null, goes straight to the
        // original registration.
        if (!"METALLURGICPERFECTION_TRANSMUTATION".equals(research)) {
            return original.call(research, suffix, output, catalyst, aspects);
        }
        return AuditManager.auditResult(AuditScope.MODIFY_METAL_TRANSMUTATION, auditor -> {
            ItemData data = GTOreDictUnificator.getAssociation(output);
            // The output must be a GT nugget with a known material, because the replacement dust
            // is looked up from that material.
            if (data == null || data.mPrefix != OrePrefixes.nugget
                    || data.mMaterial == null
                    || data.mMaterial.mMaterial == null) {
                throw new RecipeValidationException("Unknown GT transmutation output: " + output);
            }
            Materials material = data.mMaterial.mMaterial;
            // For example, a nugget of material M becomes a stack of 2 tiny dusts of M. If GT has
            // no tiny dust for M, the stack is invalid and the whole rewrite aborts.
            ItemStack dust = GTOreDictUnificator.get(OrePrefixes.dustTiny, material, 2L);
            if (!GTUtility.isStackValid(dust)) {
                throw new RecipeValidationException("Missing tiny dust for transmutation: " + material);
            }

            AspectList cost = new AspectList();
            for (Aspect aspect : aspects.getAspects()) {
                // multiplyExact throws on int overflow instead of wrapping around. An aspect
                // costing 3 becomes 12.
                cost.add(aspect, Math.multiplyExact(aspects.getAmount(aspect), 4));
            }
            // The original registration receives the replaced output and cost. The research,
            // suffix and catalyst pass through unchanged.
            CrucibleRecipe recipe = original.call(research, suffix, dust, catalyst, cost);
            if (recipe == null) {
                throw new RecipeValidationException("Failed to register transmutation for " + material);
            }
            auditor.recipeModified();
            return recipe;
        });
    }
}
