/*
 * Edits one assembly line recipe while AssemblyLineRecipes.run registers it. The builder receiving
 * each addTo call is inspected. If it is an assembly line recipe with a single output of one LuV
 * Fusion Computer, its one dense Netherite plate input is set to 64. The stack from
 * getItemInputsBasic is changed and the same builder is returned to addTo. recipeModified is
 * called only when a stack is changed.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.ModifyReceiver;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.interfaces.IRecipeMap;
import gregtech.api.objects.ItemData;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTRecipeConstants;
import gregtech.loaders.postload.recipes.AssemblyLineRecipes;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

@Mixin(value = AssemblyLineRecipes.class, remap = false)
public class MixinAssemblyLineRecipes {

    @ModifyReceiver(
        method = "run()V",
        at = @At(
            value = "INVOKE",
            target = "Lgregtech/api/util/GTRecipeBuilder;addTo(Lgregtech/api/interfaces/IRecipeMap;)Ljava/util/Collection;"),
        require = 1)
    private GTRecipeBuilder gtnhextranerf$modifyNetheriteAmount(GTRecipeBuilder builder, IRecipeMap map) {
        return AuditManager.auditResult(AuditScope.SET_DENSE_NETHERITE_ASSEMBLY_LINE_AMOUNT_TO_64, unit -> {
            // Builders added to any other recipe map pass through unchanged.
            if (map != GTRecipeConstants.AssemblyLine) {
                return builder;
            }

            ItemStack[] outputs = builder.getItemOutputs();
            // Anything but exactly one non-null output of count 1 that equals FusionComputer_LuV
            // leaves the builder untouched.
            if (outputs == null || outputs.length != 1
                || outputs[0] == null
                || outputs[0].field_77994_a != 1
                || !ItemList.FusionComputer_LuV.isStackEqual(outputs[0])) {
                return builder;
            }

            ItemStack[] inputs = builder.getItemInputsBasic();
            // No basic item inputs means there is nothing to edit.
            if (inputs == null) {
                return builder;
            }

            int netheriteIndex = -1;
            for (int i = 0; i < inputs.length; i++) {
                ItemStack stack = inputs[i];
                // Only single-count stacks are candidates; a plate stack of 2 or more is ignored.
                if (stack == null || stack.field_77994_a != 1) {
                    continue;
                }
                // The ore-dictionary association must have prefix plateDense and material
                // Netherite; stacks with no association come back as null and are skipped.
                ItemData data = GTOreDictUnificator.getAssociation(stack);
                if (data == null || data.mPrefix != OrePrefixes.plateDense
                    || data.mMaterial == null
                    || data.mMaterial.mMaterial != Materials.Netherite) {
                    continue;
                }
                // A second matching stack aborts with no change, so the edit only happens when
                // exactly one candidate exists; e.g. matches at indexes 3 and 5 leave both at 1.
                if (netheriteIndex != -1) {
                    return builder;
                }

                netheriteIndex = i;
            }

            if (netheriteIndex != -1) {
                // Raises that stack's count from 1 to 64.
                inputs[netheriteIndex].field_77994_a = 64;
                unit.recipeModified();
            }

            return builder;
        });
    }
}
