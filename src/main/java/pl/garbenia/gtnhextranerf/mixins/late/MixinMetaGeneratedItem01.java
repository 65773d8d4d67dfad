/*
 * Filters the shaped crafting recipes that craftingShapedRecipes registers for the LV electric
 * motor. A result of one LV motor with the iron pattern is skipped, and the call still reports
 * true. The steel pattern is registered with the dismantleable bit added. Any other recipe
 * registers unchanged. Patterns are matched by comparing the whole ingredient array entry by
 * entry, with ingredients identified by ore prefix and material, and each change is recorded
 * through an AuditManager scope.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.objects.ItemData;
import gregtech.api.util.GTModHandler;
import gregtech.common.items.MetaGeneratedItem01;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

@Mixin(value = MetaGeneratedItem01.class, remap = false)
public class MixinMetaGeneratedItem01 {

    @WrapOperation(
            method = "craftingShapedRecipes",
            at = @At(
                    value = "INVOKE",
                    target = "Lgregtech/api/util/GTModHandler;addCraftingRecipe(Lnet/minecraft/item/ItemStack;J[Ljava/lang/Object;)Z"),
            require = 1)
    private boolean modifyLvMotorRecipe(
            ItemStack aResult,
            long aBitMask,
            Object[] aRecipe,
            Operation<Boolean> operation) {
        // Non-motor results go straight through with their original arguments.
        if (!isLvMotor(aResult)) {
            return operation.call(aResult, aBitMask, aRecipe);
        }

        if (isMotorRecipe(aRecipe, Materials.IronMagnetic, Materials.AnyIron)) {
            // Returning true without calling the operation tells the caller registration succeeded
            // while no recipe is added; the audit unit records a removal.
            return AuditManager.auditResult(AuditScope.REMOVE_IRON_LV_MOTOR_HAND_CRAFTING, unit -> {
                unit.recipeRemoved();
                return true;
            });
        }

        if (isMotorRecipe(aRecipe, Materials.SteelMagnetic, Materials.Steel)) {
            return AuditManager.auditResult(AuditScope.MARK_STEEL_LV_MOTOR_HAND_CRAFTING_DISMANTLEABLE, unit -> {
                // OR keeps every bit the caller passed and adds DISMANTLEABLE.
                long dismantleableBits = aBitMask | GTModHandler.RecipeBits.DISMANTLEABLE;
                unit.recipeModified();
                boolean registered = operation.call(aResult, dismantleableBits, aRecipe);
                // recipeAdded is recorded only if registration actually succeeded, while
                // recipeModified is recorded either way.
                if (registered) {
                    unit.recipeAdded();
                }
                return registered;
            });
        }

        // Motor recipes that match neither pattern register exactly as requested.
        return operation.call(aResult, aBitMask, aRecipe);
    }

    @Unique
    private static boolean isLvMotor(ItemStack result) {
        // A null result never matches, and the stack size must be exactly 1 and the item must
        // match the LV motor from ItemList.
        return result != null
                && result.field_77994_a == 1
                && ItemList.Electric_Motor_LV.get(1).func_77969_a(result);
    }

    @Unique
    private static boolean isMotorRecipe(Object[] recipe, Materials magneticMaterial, Materials rodMaterial) {
        // Exactly 11 entries are required: three shape rows, then the keys I, R, W and C, each
        // followed by its ingredient. Any extra, missing or reordered entry makes the match fail.
        return recipe.length == 11
                && "CWR".equals(recipe[0])
                && "WIW".equals(recipe[1])
                && "RWC".equals(recipe[2])
                && Character.valueOf('I').equals(recipe[3])
                && isPrefixMaterial(recipe[4], OrePrefixes.stick, magneticMaterial)
                && Character.valueOf('R').equals(recipe[5])
                && isPrefixMaterial(recipe[6], OrePrefixes.stick, rodMaterial)
                && Character.valueOf('W').equals(recipe[7])
                && isPrefixMaterial(recipe[8], OrePrefixes.wireGt01, Materials.AnyCopper)
                && Character.valueOf('C').equals(recipe[9])
                && isPrefixMaterial(recipe[10], OrePrefixes.cableGt01, Materials.Tin);
    }

    @Unique
    private static boolean isPrefixMaterial(Object ingredient, OrePrefixes prefix, Materials material) {
        // Only ItemData carries prefix and material, so any other ingredient type fails the match.
        if (!(ingredient instanceof ItemData)) {
            return false;
        }
        ItemData data = (ItemData) ingredient;
        // Materials are compared by identity, and a null material entry fails the match instead of
        // throwing.
        return data.mPrefix == prefix
                && data.mMaterial != null
                && data.mMaterial.mMaterial == material;
    }
}
