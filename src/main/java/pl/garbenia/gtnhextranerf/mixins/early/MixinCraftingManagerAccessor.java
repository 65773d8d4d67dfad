/*
 * Exposes the private recipes list of the vanilla CraftingManager through a generated Mixin
 * accessor, so other code can read or change registered crafting recipes.
 */
package pl.garbenia.gtnhextranerf.mixins.early;

import java.util.List;

import net.minecraft.item.crafting.CraftingManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CraftingManager.class)
public interface MixinCraftingManagerAccessor {

    @Accessor("recipes")
    List<Object> gtnhextranerf$getRecipes();
}
