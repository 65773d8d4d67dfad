/*
 * Wraps each crafting-recipe registration in the BartWorks crafting material loader's run method,
 * inside the ring audit scope. RingRecipeTransformer.replaceStick receives the result and recipe
 * array. When it returns false, the call passes through unchanged. When it returns true, the
 * recipe is counted as modified, and as added if registration returns true.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import bartworks.system.material.werkstoff_loaders.recipe.CraftingMaterialLoader;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.mixins.support.RingRecipeTransformer;

@Mixin(value = CraftingMaterialLoader.class, remap = false)
public class MixinCraftingMaterialLoader {

    @WrapOperation(
        method = "run",
        at = @At(
            value = "INVOKE",
            target = "Lgregtech/api/util/GTModHandler;addCraftingRecipe(Lnet/minecraft/item/ItemStack;J[Ljava/lang/Object;)Z"))
    private boolean modifyRingRecipe(ItemStack aResult, long aBitMask, Object[] aRecipe,
        Operation<Boolean> original) {
        return AuditManager.auditResult(AuditScope.RING_FROM_LONG_STICK_WERKSTOFF_HAND_CRAFTING, audit -> {
            // The same aRecipe array is passed on afterwards, so any change replaceStick made to
            // it reaches the registered recipe.
            if (!RingRecipeTransformer.replaceStick(aResult, aRecipe))
                return original.call(aResult, aBitMask, aRecipe);

            audit.recipeModified();
            boolean registered = original.call(aResult, aBitMask, aRecipe);
            if (registered) audit.recipeAdded();
            return registered;
        });
    }
}
