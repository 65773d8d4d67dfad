/*
 * Rewrites the ingredient arrays of crafting recipes that the AE2 script registers in loadRecipes,
 * before they are added. Three wrappers cover the script's own shaped and shapeless helpers and
 * the static GTModHandler.addCraftingRecipe with flags. Each one passes the output stack, the
 * original inputs and the audit unit to Ae2RecipeIngredients.crafting. It then makes the original
 * call with the array that comes back, leaving the output and other arguments unchanged. All three
 * share the AE2_TPV_CRAFTING audit scope.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.dreammaster.scripts.ScriptAppliedEnergistics2;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.mixins.support.Ae2RecipeIngredients;

@Mixin(value = ScriptAppliedEnergistics2.class, remap = false)
public abstract class MixinAe2Crafting {

    /**
     * require = 1 makes loading fail if loadRecipes has no addShapedRecipe call to wrap; the
     * boolean from the original call is returned as is.
     */
    @WrapOperation(method = "loadRecipes", at = @At(value = "INVOKE", target = "Lcom/dreammaster/scripts/ScriptAppliedEnergistics2;addShapedRecipe(Lnet/minecraft/item/ItemStack;[Ljava/lang/Object;)Z"), require = 1)
    private boolean gtnhextranerf$tpvShaped(ScriptAppliedEnergistics2 recipes, ItemStack producing, Object[] inputs,
        Operation<Boolean> original) {
        return AuditManager.auditResult(
            AuditScope.AE2_TPV_CRAFTING,
            audit -> original
                .call(recipes, producing, Ae2RecipeIngredients.crafting(producing, inputs, audit)));
    }

    /**
     * Shapeless recipes go through the same Ae2RecipeIngredients.crafting rewrite as shaped ones,
     * so it has to handle both input layouts.
     */
    @WrapOperation(method = "loadRecipes", at = @At(value = "INVOKE", target = "Lcom/dreammaster/scripts/ScriptAppliedEnergistics2;addShapelessRecipe(Lnet/minecraft/item/ItemStack;[Ljava/lang/Object;)Z"), require = 1)
    private boolean gtnhextranerf$tpvShapeless(ScriptAppliedEnergistics2 recipes, ItemStack producing, Object[] inputs,
        Operation<Boolean> original) {
        return AuditManager.auditResult(
            AuditScope.AE2_TPV_CRAFTING,
            audit -> original
                .call(recipes, producing, Ae2RecipeIngredients.crafting(producing, inputs, audit)));
    }

    /**
     * The wrapped call is static, so there is no receiver; the flags value goes through untouched
     * and only the inputs array is replaced.
     */
    @WrapOperation(method = "loadRecipes", at = @At(value = "INVOKE", target = "Lgregtech/api/util/GTModHandler;addCraftingRecipe(Lnet/minecraft/item/ItemStack;J[Ljava/lang/Object;)Z"), require = 1)
    private boolean gtnhextranerf$tpvGtShapedWithFlags(ItemStack producing, long flags, Object[] inputs,
        Operation<Boolean> original) {
        return AuditManager.auditResult(
            AuditScope.AE2_TPV_CRAFTING,
            audit -> original
                .call(producing, flags, Ae2RecipeIngredients.crafting(producing, inputs, audit)));
    }
}
