/*
 * Changes the hand-crafting recipes that ProcessingShaping.registerOre passes to
 * GTModHandler.addCraftingRecipe, so that a ring is made from a long stick instead of a stick. The
 * pattern array is edited in place just before the original call, and the call runs inside an
 * audit scope. auditor.recipeModified is recorded only when a swap actually happens.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.enums.OrePrefixes;
import gregtech.api.objects.ItemData;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.loaders.oreprocessing.ProcessingShaping;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

@Mixin(value = ProcessingShaping.class, remap = false)
public class MixinProcessingShaping {

    @WrapOperation(
            method = "registerOre",
            at =
                    @At(
                            value = "INVOKE",
                            target = "Lgregtech/api/util/GTModHandler;addCraftingRecipe(Lnet/minecraft/item/ItemStack;"
                                    + "J[Ljava/lang/Object;)Z"),
            require = 1)
    private boolean modifyRingRecipe(
            ItemStack aResult, long aBitMask, Object[] aRecipe, Operation<Boolean> original) {
        return AuditManager.auditResult(AuditScope.RING_FROM_LONG_STICK_HAND_CRAFTING, auditor -> {
            // Check if output is a ring
            ItemData outputData = GTOreDictUnificator.getAssociation(aResult);
            // An output with no ore-dict association, or one that is not a ring, skips the search
            // and is registered as given.
            if (outputData != null && outputData.mPrefix == OrePrefixes.ring) {
                // Search for stick in the pattern
                for (int i = 0; i < aRecipe.length; i++) {
                    Object element = aRecipe[i];
                    // Only pattern entries given as ItemData are examined. Entries of any other
                    // type stay as they are.
                    if (element instanceof ItemData) {
                        ItemData data = (ItemData) element;
                        if (data.mPrefix == OrePrefixes.stick) {
                            // Modify the recipe in-place to use a long stick
                            aRecipe[i] = OrePrefixes.stickLong.get(data.mMaterial.mMaterial);
                            auditor.recipeModified();
                            // The loop stops after the first stick, so a pattern with several
                            // stick entries keeps the later ones unchanged.
                            break;
                        }
                    }
                }
            }
            // The recipe is registered whether or not a swap happened, using the array in its
            // current state.
            return original.call(aResult, aBitMask, aRecipe);
        });
    }
}
