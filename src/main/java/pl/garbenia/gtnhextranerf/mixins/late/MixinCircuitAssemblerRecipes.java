/*
 * Wraps each recipe-builder registration made inside the circuit assembler loader's
 * recipesEditedByBW method. A circuit assembler recipe whose first output matches a nano or
 * quantum processor has every basic item input multiplied by six, capped at 64, before it is
 * registered. The whole wrapper runs inside an audit scope. That scope records a modification
 * before registration, and an addition only when registration returns a non-empty collection.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.dreammaster.gthandler.recipes.CircuitAssemblerRecipes;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.enums.ItemList;
import gregtech.api.interfaces.IRecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;

import java.util.Collection;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

@Mixin(value = CircuitAssemblerRecipes.class, remap = false)
public class MixinCircuitAssemblerRecipes {

    @WrapOperation(
        method = "recipesEditedByBW",
        at = @At(
            value = "INVOKE",
            target = "Lgregtech/api/util/GTRecipeBuilder;addTo(Lgregtech/api/interfaces/IRecipeMap;)Ljava/util/Collection;"))
    private Collection<GTRecipe> scaleNanoQuantumRecipes(GTRecipeBuilder builder, IRecipeMap map,
        Operation<Collection<GTRecipe>> operation) {
        return AuditManager.auditResult(AuditScope.SCALE_NANO_QUANTUM_CIRCUIT_ASSEMBLER_INPUTS, audit -> {
            // Other recipe maps registered from the same method pass through unchanged.
            if (map != RecipeMaps.circuitAssemblerRecipes) return operation.call(builder, map);
            ItemStack[] outputs = builder.getItemOutputs();
            // A builder with no first output cannot be matched to a processor, so it registers
            // as-is.
            if (outputs == null || outputs.length == 0 || outputs[0] == null)
                return operation.call(builder, map);
            ItemStack output = outputs[0];
            boolean nano = ItemList.Circuit_Nanoprocessor.get(1L)
                .func_77969_a(output);
            boolean quantum = ItemList.Circuit_Quantumprocessor.get(1L)
                .func_77969_a(output);
            if (!nano && !quantum) return operation.call(builder, map);
            for (ItemStack input : builder.getItemInputsBasic()) {
                // The product is taken in long before the cap, so large sizes cannot overflow int;
                // for example 4 becomes 24, and 16 becomes 96 and is then capped to 64. The stacks
                // are changed in place, so this must happen before operation.call builds the
                // recipe.
                if (input != null) input.field_77994_a = (int) Math.min(64L, input.field_77994_a * 6L);
            }
            // The recipe counts as modified even if the registration that follows adds nothing.
            audit.recipeModified();
            Collection<GTRecipe> recipes = operation.call(builder, map);
            if (recipes != null && !recipes.isEmpty()) audit.recipeAdded();
            return recipes;
        });
    }
}
