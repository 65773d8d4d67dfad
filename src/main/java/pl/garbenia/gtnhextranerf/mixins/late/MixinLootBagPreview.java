/*
 * Replaces the addAll call inside the loot bag recipe handler's tooltip method, so the tooltip
 * lines change. If the preview class reports the stack as a controller, its own tooltip lines are
 * added in place of the cached ones. For any other stack, the cached lines are kept and two
 * translated lines about base chance and the native limit are appended.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import codechicken.nei.recipe.GuiRecipe;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import eu.usrv.enhancedlootbags.integration.nei.LootBagRecipeHandler;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import pl.garbenia.gtnhextranerf.client.nei.LootAllowancePreview;

@Mixin(value = LootBagRecipeHandler.class, remap = false)
public abstract class MixinLootBagPreview {

    @WrapOperation(
            method = "handleItemTooltip",
            at = @At(value = "INVOKE", target = "Ljava/util/List;addAll(Ljava/util/Collection;)Z"),
            require = 1)
    private boolean gtnhextranerf$showCurrentAllowance(List<String> current, Collection<String> cached,
            Operation<Boolean> original, GuiRecipe<?> gui, ItemStack stack, List<String> tooltip, int recipe) {
        if (LootAllowancePreview.isController(stack)) {
            return original.call(current, LootAllowancePreview.tooltip());
        }
        // Returns true if any of the three additions changed the list, which keeps the boolean
        // meaning of addAll.
        boolean changed = original.call(current, cached);
        changed |= current.add(I18n.func_135052_a("gtnhextranerf.loot.preview.base_chance"));
        changed |= current.add(I18n.func_135052_a("gtnhextranerf.loot.preview.native_limit"));
        return changed;
    }
}
