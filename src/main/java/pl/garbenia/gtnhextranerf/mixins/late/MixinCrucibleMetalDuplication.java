/*
 * Wraps ThaumcraftApi.addCrucibleRecipe. When MetalDuplication.replacement returns a dust for the
 * research, output, catalyst and aspects, the recipe is registered with that dust as its output
 * and with aspects from MetalDuplication.scaledAspects. Otherwise the call is unchanged. A
 * replaced registration that returns null stops with an IllegalStateException, and a successful
 * one calls MetalDuplication.registered().
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

import pl.garbenia.gtnhextranerf.recipes.MetalDuplication;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;

@Mixin(value = ThaumcraftApi.class, remap = false)
public abstract class MixinCrucibleMetalDuplication {

    @WrapMethod(
        method = "addCrucibleRecipe",
        require = 1)
    private static CrucibleRecipe gtnhextranerf$nerfMetalDuplication(String research, ItemStack output,
        Object catalyst, AspectList aspects, Operation<CrucibleRecipe> original) {
        ItemStack dust = MetalDuplication.replacement(research, output, catalyst, aspects);
        // A null dust means no replacement applies, so the original arguments are registered.
        if (dust == null) {
            return original.call(research, output, catalyst, aspects);
        }

        CrucibleRecipe recipe = original.call(research, dust, catalyst, MetalDuplication.scaledAspects(aspects));
        if (recipe == null) {
            // Loading stops with the research key in the message rather than returning null to the
            // caller.
            throw new IllegalStateException("Failed to register metal duplication for " + research);
        }
        MetalDuplication.registered();
        return recipe;
    }
}
